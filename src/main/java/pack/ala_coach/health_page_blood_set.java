/*
 * Edits one blood-pressure record: systolic and diastolic values, a date, a time and a free-text
 * note, all kept in instance fields. onCreate fills the fields from the clock and, if the
 * launching intent has a "filename" extra, overwrites them from a properties file in the
 * "hea_blood" folder under the app's files directory; then it pushes them into the summary rows
 * and the pickers. Only one picker frame is open at a time: tapping a summary row collapses all
 * four frames and expands the chosen one to a height measured from the systolic frame when window
 * focus changes. Every picker change writes back into the fields and rebuilds the summary text.
 * Leaving by the back button or Back key saves the fields to a file named after the record's date
 * and opens the blood list page, while the four tab buttons leave without saving.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class health_page_blood_set extends Activity{
	/**
	 * Folder name used for both reading and writing, so a record path is always
	 * filesDir/hea_blood/<name>.
	 */
	private static final String operation_folder = "hea_blood";
	/**
	 * Height given to whichever picker frame is opened; it stays 0 until getUISize sees the
	 * systolic frame with a nonzero height, so a picker opened before that is expanded to height
	 * 0.
	 */
	private int i_picker_height = 0;
	/**
	 * Defaults used when no file is read; each value is later split into three digit pickers whose
	 * hundreds picker stops at 2, so the pickers can show 0 to 299.
	 */
	private int i_health_blood_syst = 120;
	private int i_health_blood_dias = 80;
	private int i_health_date_year = 0;
	/**
	 * Month is kept as 1 to 12; every exchange with DatePicker, which counts months from 0,
	 * subtracts or adds 1.
	 */
	private int i_health_date_month = 0;
	private int i_health_date_day = 0;
	private int i_health_time_hour = 0;
	private int i_health_time_minute = 0;
	/**
	 * Null when nothing was read or the file had no note key; after noteEdit_Disable runs it holds
	 * the EditText's text, an empty string when nothing was typed.
	 */
	private String str_note = null;
	/**
	 * Name passed in by the caller and used only for reading; saving builds its own name from the
	 * record's date, so a record whose date was changed is written to a different file.
	 */
	private String filename = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initValue must fill the fields before initUI copies them into views, and
        // initListener comes last so the pickers already hold their starting values when the
        // change listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_page_blood_set);
        initValue();
        initUI();
        initListener();
    }
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Views have their laid-out sizes once the window gains focus, unlike in onCreate, where
		// heights are still 0.
		getUISize();
	}
    
    void initValue() {
       	// One Date is formatted five times so year, month, day, hour and minute all come from the
       	// same instant; "MM" yields 1 to 12 and "HH" yields 0 to 23, so 9:05 gives hour 9 and
       	// minute 5.
       	Date dt = new Date();
       	SimpleDateFormat sdf   = new SimpleDateFormat("yyyy", Locale.getDefault());
       	i_health_date_year = Integer.parseInt(sdf.format(dt));
       	SimpleDateFormat sdf1   = new SimpleDateFormat("MM", Locale.getDefault());
       	i_health_date_month = Integer.parseInt(sdf1.format(dt));
       	SimpleDateFormat sdf2   = new SimpleDateFormat("dd", Locale.getDefault());
       	i_health_date_day = Integer.parseInt(sdf2.format(dt));
       	SimpleDateFormat sdf3   = new SimpleDateFormat("HH", Locale.getDefault());
       	i_health_time_hour = Integer.parseInt(sdf3.format(dt));
       	SimpleDateFormat sdf4   = new SimpleDateFormat("mm", Locale.getDefault());
       	i_health_time_minute = Integer.parseInt(sdf4.format(dt));
       	
       	Bundle bundle = this.getIntent().getExtras();
		// Without extras the clock values set above stay as the record's values.
		if (bundle !=null) {
			// 是否包含檔名呼叫參數
			if(bundle.containsKey("filename")){
				filename = bundle.getString("filename");
				// Overwrites all seven numeric fields and the note, replacing the clock values
				// just read.
				readPropertiesFile(filename, operation_folder);
			}
		}
    }
    
	private void initUI() {
		// Index 3 marks the fourth tab as focused. initTableData must run before noteEdit_Disable,
		// because that method reads the EditText text that initTableData has just set from
		// str_note; reversed, str_note would be reset to the EditText's empty starting text.
		setImasge(3);
		initTableData();
		initPicker_blood_Syst();
		initPicker_blood_Dist();
		initDatePicker();
		initTimePicker();
		noteEdit_Disable();
	}

	/**
	 * Rebuilds all five summary rows from the fields; every picker listener calls it, so the rows
	 * always mirror the fields.
	 */
	private void initTableData() {
		TextView txt_health_blood_set_syst_data = (TextView) findViewById(R.id.txt_health_blood_set_syst_data);
		TextView txt_health_blood_set_dias_data = (TextView) findViewById(R.id.txt_health_blood_set_dias_data);
		TextView txt_health_blood_set_date_data = (TextView) findViewById(R.id.txt_health_blood_set_date_data);
		TextView txt_health_blood_set_time_data = (TextView) findViewById(R.id.txt_health_blood_set_time_data);
		TextView txt_health_blood_set_notes_data = (TextView) findViewById(R.id.txt_health_blood_set_notes_data);
		EditText editText_noteInput = (EditText) findViewById(R.id.editText_noteInput);
		
		String str_syst = new String();
		str_syst = Integer.toString(i_health_blood_syst)+" mmHg";
		txt_health_blood_set_syst_data.setText(str_syst);

		String str_dias = new String();
		str_dias = Integer.toString(i_health_blood_dias)+" mmHg";
		txt_health_blood_set_dias_data.setText(str_dias);

		String str_year = Integer.toString(i_health_date_year);
		String str_month = Integer.toString(i_health_date_month);
		String str_day = Integer.toString(i_health_date_day);
		// Left-pads with zeros: month 3 becomes "03" and day 7 becomes "07", giving the yyyy/MM/dd
		// form shown.
		while(str_year.length()<4)
			str_year = "0"+str_year;
		while(str_month.length()<2)
			str_month = "0"+str_month;
		while(str_day.length()<2)
			str_day = "0"+str_day;
		String str_date = str_year+"/"+str_month+"/"+str_day;
		txt_health_blood_set_date_data.setText(str_date);
		
		String str_hour = Integer.toString(i_health_time_hour);
		String str_minute = Integer.toString(i_health_time_minute);
		// Hour 9 and minute 5 become "09:05".
		while(str_hour.length()<2)
			str_hour = "0"+str_hour;
		while(str_minute.length()<2)
			str_minute = "0"+str_minute;
		String str_time = str_hour+":"+str_minute;
		txt_health_blood_set_time_data.setText(str_time);
		// A null or empty note shows the placeholder string instead of blank text.
		if(str_note == null || str_note.length()==0){
			txt_health_blood_set_notes_data.setText(R.string.enter_your_comments);
		}else{
			txt_health_blood_set_notes_data.setText(str_note);
		}
		// The EditText also gets the raw note, so opening the editor starts from the stored text
		// and noteEdit_Disable can read it back.
		editText_noteInput.setText(str_note);
	}

	/**
	 * Splits the systolic value into three digit pickers: 120 gives hundreds 1, tens 2, ones 0.
	 */
	private void initPicker_blood_Syst() {
		NumberPicker numberPicker_health_blood_syst_hundred = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_hundred);
		NumberPicker numberPicker_health_blood_syst_ten = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_ten);
		NumberPicker numberPicker_health_blood_syst_one = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_one);
		// 設定 max value, min value 會自動帶入 0
		numberPicker_health_blood_syst_hundred.setMaxValue(2);
		numberPicker_health_blood_syst_ten.setMaxValue(9);
		numberPicker_health_blood_syst_one.setMaxValue(9);
		// 設定 Picker 無法點選
		numberPicker_health_blood_syst_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_blood_syst_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_blood_syst_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// 設定 Picker Value
		numberPicker_health_blood_syst_hundred.setValue(i_health_blood_syst / 100);
		numberPicker_health_blood_syst_ten.setValue((i_health_blood_syst%100) / 10);
		numberPicker_health_blood_syst_one.setValue(i_health_blood_syst%10);
	}

	/**
	 * Same digit split for the diastolic value: 80 gives hundreds 0, tens 8, ones 0.
	 */
	private void initPicker_blood_Dist() {
		NumberPicker numberPicker_health_blood_dias_hundred = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_hundred);
		NumberPicker numberPicker_health_blood_dias_ten = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_ten);
		NumberPicker numberPicker_health_blood_dias_one = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_one);
		// 設定 max value, min value 會自動帶入 0
		numberPicker_health_blood_dias_hundred.setMaxValue(2);
		numberPicker_health_blood_dias_ten.setMaxValue(9);
		numberPicker_health_blood_dias_one.setMaxValue(9);
		// 設定 Picker 無法點選
		numberPicker_health_blood_dias_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_blood_dias_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_blood_dias_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// 設定 Picker Value
		numberPicker_health_blood_dias_hundred.setValue(i_health_blood_dias / 100);
		numberPicker_health_blood_dias_ten.setValue((i_health_blood_dias%100) / 10);
		numberPicker_health_blood_dias_one.setValue(i_health_blood_dias%10);
	}
	
	void initDatePicker() {
		DatePicker datePicker_health_blood_set = (DatePicker) findViewById(R.id.datePicker_health_blood_set);
		// DatePicker counts months from 0, so stored month 3 is passed as 2.
		datePicker_health_blood_set.updateDate(i_health_date_year, i_health_date_month-1 , i_health_date_day);
	}
	
	void initTimePicker() {
		TimePicker timePicker_health_blood_set = (TimePicker) findViewById(R.id.timePicker_health_blood_set);
		// Takes the 0 to 23 hour whatever the picker's 12- or 24-hour display.
		timePicker_health_blood_set.setCurrentHour(i_health_time_hour);
		timePicker_health_blood_set.setCurrentMinute(i_health_time_minute);
	}
	
	/**
	 * Only the systolic frame is measured; its height is reused for all four frames, so they share
	 * one expanded height.
	 */
	void getUISize() {
		FrameLayout frame_blood_syst_picker = (FrameLayout) findViewById(R.id.frame_blood_syst_picker);
		// Read again on every focus change, from the systolic frame as it is laid out at that
		// moment. A collapsed frame (height 0) keeps the last measured height.
		if (frame_blood_syst_picker.getHeight() > 0)
			i_picker_height = frame_blood_syst_picker.getHeight();
	}
	
	void initListener() {
		// Each tab's image button and its text label share one listener, so either opens the same
		// page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		// The five summary rows: the first four open their picker, the notes row opens the text
		// editor.
		findViewById(R.id.health_blood_set_syst).setOnClickListener(health_blood_set_syst_ClickListener);
		findViewById(R.id.health_blood_set_dias).setOnClickListener(health_blood_set_dias_ClickListener);
		findViewById(R.id.health_blood_set_date).setOnClickListener(health_blood_set_date_ClickListener);
		findViewById(R.id.health_blood_set_time).setOnClickListener(health_blood_set_time_ClickListener);
		findViewById(R.id.health_blood_set_notes).setOnClickListener(health_blood_set_notes_ClickListener);
		EditText noteEditText = (EditText) findViewById(R.id.editText_noteInput);
		noteEditText.setOnEditorActionListener(editText_noteInput_EditListener);

		NumberPicker numberPicker_health_blood_syst_hundred = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_hundred);
		NumberPicker numberPicker_health_blood_syst_ten = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_ten);
		NumberPicker numberPicker_health_blood_syst_one = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_one);
		NumberPicker numberPicker_health_blood_dias_hundred = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_hundred);
		NumberPicker numberPicker_health_blood_dias_ten = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_ten);
		NumberPicker numberPicker_health_blood_dias_one = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_one);
		DatePicker datePicker_health_blood_set = (DatePicker) findViewById(R.id.datePicker_health_blood_set);
		TimePicker timePicker_health_blood_set = (TimePicker) findViewById(R.id.timePicker_health_blood_set);
		
		numberPicker_health_blood_syst_hundred.setOnValueChangedListener(numberPicker_health_blood_syst_hundred_Listener);
		numberPicker_health_blood_syst_ten.setOnValueChangedListener(numberPicker_health_blood_syst_ten_Listener);
		numberPicker_health_blood_syst_one.setOnValueChangedListener(numberPicker_health_blood_syst_one_Listener);
		numberPicker_health_blood_dias_hundred.setOnValueChangedListener(numberPicker_health_blood_dias_hundred_Listener);
		numberPicker_health_blood_dias_ten.setOnValueChangedListener(numberPicker_health_blood_dias_ten_Listener);
		numberPicker_health_blood_dias_one.setOnValueChangedListener(numberPicker_health_blood_dias_one_Listener);
		// init sets the shown date again from the fields, month passed 0-based, and attaches the
		// change listener in the same call.
		datePicker_health_blood_set.init(i_health_date_year, i_health_date_month-1, i_health_date_day, datePicker_health_blood_set_Listener);
		timePicker_health_blood_set.setOnTimeChangedListener(timePicker_health_blood_set_Listener);
	}
	
	/**
	 * The four tab listeners map tabs 1 to 4 onto gotoPage indexes 0 to 3.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	// 回上一頁
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();				
		}
	};
	// [收縮壓] 按鈕
	View.OnClickListener health_blood_set_syst_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePicker(0);
		}
	};
	// [舒張壓] 按鈕
	View.OnClickListener health_blood_set_dias_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePicker(1);
		}
	};
	// [日期] 按鈕
	View.OnClickListener health_blood_set_date_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePicker(2);
		}
	};
	// [時間] 按鈕
	View.OnClickListener health_blood_set_time_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePicker(3);
		}
	};
	// 收縮壓 numberPicker 百位數選取後將新的值再重新回到TextView中顯示
	NumberPicker.OnValueChangeListener numberPicker_health_blood_syst_hundred_Listener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			update_blood_Syst_value();
		}
	};
	// 收縮壓 numberPicker 十位數選取後將新的值再重新回到TextView中顯示
	NumberPicker.OnValueChangeListener numberPicker_health_blood_syst_ten_Listener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			update_blood_Syst_value();
		}
	};
	// 收縮壓 numberPicker 原點數選取後將新的值再重新回到TextView中顯示
	NumberPicker.OnValueChangeListener numberPicker_health_blood_syst_one_Listener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			update_blood_Syst_value();
		}
	};
	// 舒張壓 numberPicker 百位數選取後將新的值再重新回到TextView中顯示
	NumberPicker.OnValueChangeListener numberPicker_health_blood_dias_hundred_Listener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			update_blood_Dias_value();
		}
	};
	// 舒張壓 numberPicker 十位數選取後將新的值再重新回到TextView中顯示
	NumberPicker.OnValueChangeListener numberPicker_health_blood_dias_ten_Listener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			update_blood_Dias_value();
		}
	};
	// 舒張壓 numberPicker 原點數選取後將新的值再重新回到TextView中顯示
	NumberPicker.OnValueChangeListener numberPicker_health_blood_dias_one_Listener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			update_blood_Dias_value();
		}
	};
	DatePicker.OnDateChangedListener datePicker_health_blood_set_Listener = new DatePicker.OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			i_health_date_year = year;
			i_health_date_month = monthOfYear+1;	//原始值=設定值-1
			i_health_date_day = dayOfMonth;
			initTableData();
		}
	};
	// 在 TimePicker 上設定 OnTimeChangedListener 事件監聽器
	TimePicker.OnTimeChangedListener timePicker_health_blood_set_Listener = new TimePicker.OnTimeChangedListener() {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			i_health_time_hour = hourOfDay;
			i_health_time_minute = minute;
			initTableData();
		}
	};
	// 血壓備註 按鈕
	View.OnClickListener health_blood_set_notes_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			noteEdit_Enable();
		}
	};
	/**
	 * Any editor action, such as Done or Enter, closes the note editor and stores the typed text
	 * in str_note.
	 */
	TextView.OnEditorActionListener editText_noteInput_EditListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			noteEdit_Disable();
			// Returning false reports the action as not consumed, so the framework's default
			// handling for it still runs.
			return false;
		}
	};

	/**
	 * Composes the systolic value from the three pickers: hundreds 1, tens 3, ones 5 give 135;
	 * with the hundreds maximum of 2 the result lies between 0 and 299.
	 */
	private void update_blood_Syst_value() {
		NumberPicker numberPicker_health_blood_syst_hundred = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_hundred);
		NumberPicker numberPicker_health_blood_syst_ten = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_ten);
		NumberPicker numberPicker_health_blood_syst_one = (NumberPicker)findViewById(R.id.numberPicker_health_blood_syst_one);
		
		int i_syst_hundred = numberPicker_health_blood_syst_hundred.getValue();
		int i_syst_ten = numberPicker_health_blood_syst_ten.getValue();
		int i_syst_one = numberPicker_health_blood_syst_one.getValue();

		int blood_syst_Temp = i_syst_hundred*100+i_syst_ten*10+i_syst_one;
		
		i_health_blood_syst = blood_syst_Temp;
		initTableData();
	}

	/**
	 * Same composition for the diastolic value: hundreds 0, tens 9, ones 2 give 92.
	 */
	private void update_blood_Dias_value() {
		NumberPicker numberPicker_health_blood_dias_hundred = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_hundred);
		NumberPicker numberPicker_health_blood_dias_ten = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_ten);
		NumberPicker numberPicker_health_blood_dias_one = (NumberPicker)findViewById(R.id.numberPicker_health_blood_dias_one);
		
		int i_dias_hundred = numberPicker_health_blood_dias_hundred.getValue();
		int i_dias_ten = numberPicker_health_blood_dias_ten.getValue();
		int i_dias_one = numberPicker_health_blood_dias_one.getValue();

		int blood_dias_Temp = i_dias_hundred*100+i_dias_ten*10+i_dias_one;
		
		i_health_blood_dias = blood_dias_Temp;
		initTableData();
	}
	
	/**
	 * Hides the keyboard and closes the note editor, collapses all four frames to height 0, then
	 * expands only the frame picked by index. An index outside 0 to 3, such as the -1 passed by
	 * noteEdit_Enable, matches no case and leaves every frame collapsed.
	 */
	private void changePicker(int pickerIdx) {
		FrameLayout frame_blood_syst_picker = (FrameLayout) findViewById(R.id.frame_blood_syst_picker);
		FrameLayout frame_blood_dias_picker = (FrameLayout) findViewById(R.id.frame_blood_dias_picker);
		FrameLayout frame_date_picker = (FrameLayout) findViewById(R.id.frame_date_picker);
		FrameLayout frame_time_picker = (FrameLayout) findViewById(R.id.frame_time_picker);
		EditText editText_noteInput = (EditText)findViewById(R.id.editText_noteInput);
		
		// The EditText's window token is the activity window's, so this hides the keyboard opened
		// for the note editor.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);							//-----[確認在EditText上]
		imm.hideSoftInputFromWindow(editText_noteInput.getWindowToken(), 0);																						//-----[確認在EditText上]
		// 關閉血壓備註Edit
		noteEdit_Disable();
		// 收縮壓PICKER
		ViewGroup.LayoutParams params = frame_blood_syst_picker.getLayoutParams();
		params.height = 0;
		frame_blood_syst_picker.setLayoutParams(params);
		// 舒張壓PICKER
		params = frame_blood_dias_picker.getLayoutParams();
		params.height = 0;
		frame_blood_dias_picker.setLayoutParams(params);
		// 日期PICKER
		params = frame_date_picker.getLayoutParams();
		params.height = 0;
		frame_date_picker.setLayoutParams(params);
		// 時間PICKER
		params = frame_time_picker.getLayoutParams();
		params.height = 0;
		frame_time_picker.setLayoutParams(params);
		// 開啟要使用的PICKER
		switch(pickerIdx){
			case 0:
				// 收縮壓PICKER
				params = frame_blood_syst_picker.getLayoutParams();
				// Expands to the measured height; if getUISize has not yet seen a nonzero height
				// this is 0 and the frame stays closed.
				params.height = i_picker_height;
				frame_blood_syst_picker.setLayoutParams(params);
				break;
			case 1:
				// 舒張壓PICKER
				params = frame_blood_dias_picker.getLayoutParams();
				params.height = i_picker_height;
				frame_blood_dias_picker.setLayoutParams(params);
				break;
			case 2:
				// 日期PICKER
				params = frame_date_picker.getLayoutParams();
				params.height = i_picker_height;
				frame_date_picker.setLayoutParams(params);
				break;
			case 3:
				// 時間PICKER
				params = frame_time_picker.getLayoutParams();
				params.height = i_picker_height;
				frame_time_picker.setLayoutParams(params);
				break;
		}
	}
	
	/**
	 * Calls changePicker first because changePicker itself runs noteEdit_Disable; called
	 * afterwards, it would hide the EditText just shown.
	 */
	private void noteEdit_Enable() {
		changePicker(-1);
		TextView tv_note_data = (TextView) findViewById(R.id.txt_health_blood_set_notes_data);
		EditText et_note_data = (EditText) findViewById(R.id.editText_noteInput);
		tv_note_data.setVisibility(View.GONE);
		et_note_data.setVisibility(View.VISIBLE);
		et_note_data.requestFocus();
		// 喚起鍵盤
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state; changePicker has just hidden it, so here the
		// toggle opens it.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Swaps the EditText back to the read-only label and copies its text into str_note. It runs
	 * from initUI, changePicker, the editor action and backPage, so a note typed but not confirmed
	 * is still stored before saving.
	 */
	private void noteEdit_Disable() {
		TextView tv_note_data = (TextView) findViewById(R.id.txt_health_blood_set_notes_data);
		EditText et_note_data = (EditText) findViewById(R.id.editText_noteInput);
		tv_note_data.setVisibility(View.VISIBLE);
		et_note_data.setVisibility(View.GONE);
		// Empty text shows the placeholder; both branches set the same text color.
		if(et_note_data.getText().length()!=0){
			tv_note_data.setText(et_note_data.getText());
			tv_note_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}else{
			tv_note_data.setText(R.string.enter_your_comments);
			tv_note_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}
		str_note =(String)et_note_data.getText().toString();
	}
	
	/**
	 * Indexes 0 to 3 pick the tab whose button gets its "_f" image and whose layout gets the focus
	 * background; the other three get the "_o" image and the plain background. Any other index
	 * changes nothing.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		switch(imgIdx) {
			case 0:
				ib1.setImageResource(R.drawable.tab_home_f);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_o);
				ll1.setBackgroundResource(R.drawable.tab_bar_focus);
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);
				break;
			case 1:
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_f);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_o);
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);
				ll2.setBackgroundResource(R.drawable.tab_bar_focus);
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);
				break;
			case 2:
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_f);
				ib4.setImageResource(R.drawable.tab_setting_o);
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);
				ll3.setBackgroundResource(R.drawable.tab_bar_focus);
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);
				break;
			case 3:
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_f);
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);
				ll4.setBackgroundResource(R.drawable.tab_bar_focus);
				break;
		}
	}
	
	/**
	 * Each case opens one tab page with FLAG_ACTIVITY_CLEAR_TOP, which reuses that activity and
	 * clears the ones above it if it is already in the task, then finishes this screen. Nothing is
	 * saved here, so unsaved edits are dropped; an index outside 0 to 3 does nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch(pageIdx) {
			case 0:
				Intent intent0 = new Intent();
				intent0.setClass(this,main_page_home.class);
				intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent0);
				finish();
				break;
			case 1:
				Intent intent1 = new Intent();
				intent1.setClass(this,main_page_result.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				finish();
				break;
			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(this,main_page_health.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
				break;
			case 3:
				Intent intent3 = new Intent();
				intent3.setClass(this,main_page_setting.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent3);
				finish();
				break;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back goes through the same save-and-leave path as the on-screen back button.
    	if (keyCode == KeyEvent.KEYCODE_BACK ) {
			backPage();	
    	}
    	// Returns false for every key, including Back, without calling the superclass.
    	return false;
     }
	
	// 回上一頁
	private void backPage() {
		String str_FileName = new String();
		Log.w("backPage", "backPage");
		String str_year = Integer.toString(i_health_date_year);
		String str_month = Integer.toString(i_health_date_month);
		String str_day = Integer.toString(i_health_date_day);
		while(str_year.length()<4)
			str_year = "0"+str_year;
		while(str_month.length()<2)
			str_month = "0"+str_month;
		while(str_day.length()<2)
			str_day = "0"+str_day;
		
		str_FileName = str_year+str_month+str_day;
		Log.w("str_FileName", "str_FileName:"+str_FileName);
		// Run before saving so text still open in the note editor reaches str_note.
		noteEdit_Disable();
		savePropertiesFile(str_FileName, operation_folder);
		Intent intent = new Intent();
		intent.setClass(health_page_blood_set.this, health_page_blood.class);
		// Opens the blood list page with CLEAR_TOP and closes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// 血壓紀錄
	private void savePropertiesFile(String fileName, String folder) {
		Log.w("savePropertiesFile", "savePropertiesFile");
		Log.w("fileName", "fileName:"+fileName);
		Log.w("folder", "folder:"+folder);
		File file = getFilesDir(); 
		String path = file.getAbsolutePath();
		// Writing needs the hea_blood folder to exist already, since FileOutputStream does not
		// create directories; on failure saveConfig only prints the stack trace.
		String pathx = path+ "/"+folder+"/"+fileName ;
		Log.w("pathx", "pathx:"+pathx);
		Properties prop = new Properties();
		prop.put("i_health_blood_syst", Integer.toString(i_health_blood_syst));
		prop.put("i_health_blood_dias", Integer.toString(i_health_blood_dias));
		prop.put("i_health_date_year", Integer.toString(i_health_date_year));
		prop.put("i_health_date_month", Integer.toString(i_health_date_month));
		prop.put("i_health_date_day", Integer.toString(i_health_date_day));
		prop.put("i_health_time_hour", Integer.toString(i_health_time_hour));
		prop.put("i_health_time_minute", Integer.toString(i_health_time_minute));
		// The note key is added only when this check passes; when it is absent, a later read
		// leaves str_note null.
		if(str_note != null && str_note != "")
			prop.put("str_note", str_note);
		saveConfig(this, pathx, prop); 
	}
	// 讀取血壓紀錄
	private void readPropertiesFile(String fileName, String folder) {
		String path;
		File file = getFilesDir(); 
		path = file.getAbsolutePath();
		String pathx = path+ "/"+folder+"/"+fileName ;
		Properties prop = new Properties();
		prop = loadConfig(this, pathx);
		i_health_blood_syst = Integer.parseInt(prop.getProperty("i_health_blood_syst"));
		i_health_blood_dias = Integer.parseInt(prop.getProperty("i_health_blood_dias"));
		i_health_date_year = Integer.parseInt(prop.getProperty("i_health_date_year"));
		i_health_date_month = Integer.parseInt(prop.getProperty("i_health_date_month"));
		i_health_date_day = Integer.parseInt(prop.getProperty("i_health_date_day"));
		i_health_time_hour = Integer.parseInt(prop.getProperty("i_health_time_hour"));
		i_health_time_minute = Integer.parseInt(prop.getProperty("i_health_time_minute"));		
		// getProperty returns null for a missing note key, which initTableData shows as the
		// placeholder.
		str_note = prop.getProperty("str_note");
	}

	// 讀取血壓紀錄
	public Properties loadConfig(Context context, String file) {
    	Properties properties = null;
    	try {
    		File f=new File(file);
    		if(f.exists()){
	    		FileInputStream  fis = new FileInputStream (file);
	    		properties = new Properties();
				properties.load(fis);
    		}
    	} catch (Exception e) {
    		Log.e(e.getMessage(), e.getMessage());
    	}
    	
    	return properties;
	}
	// 儲存血壓紀錄
    public void saveConfig(Context context, String file, Properties properties) {
    	try {
    		FileOutputStream s = new FileOutputStream(file, false);
    		properties.store(s, "store");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
