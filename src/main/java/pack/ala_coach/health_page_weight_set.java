/*
 * Shows an editor screen for one weight and body-fat record, with its date, time and a free-text
 * note, and writes it to a properties file under the app's private files directory. Startup fills
 * the fields with the current date and time, then with the stored record if the launching intent
 * names one, and reads the weight unit from shared preferences. Each picker's listener writes its
 * value back into the fields and redraws the summary table through initTableData. Leaving through
 * the back button or back key saves the fields to a file named after the record's date and returns
 * to the weight page.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class health_page_weight_set extends Activity {

	/**
	 * Last non-zero height of the weight picker frame, recorded by getUISize; changePicker gives
	 * the chosen frame this height, so it stays 0 until a window focus change has measured a
	 * laid-out frame.
	 */
	private int i_picker_height = 0;

	/**
	 * Preferences store holding the unit setting, opened by load_Unit.
	 */
	private SharedPreferences para_profile;

	/**
	 * Display unit: 0 shows and edits weight in pounds, any other value in kilograms.
	 */
	private int int_unit = 0;

	/**
	 * Weight in tenths of a kilogram, so the default 700 is 70.0 kg; this is the value saved to
	 * and read from the record file whatever the display unit.
	 */
	private int i_health_weight = 700;
	/**
	 * Body fat in tenths of a percent, so the default 180 is shown as 18.0; kept within 0 to 490
	 * by the table code.
	 */
	private int i_health_bodyFat = 180;
	private int i_health_date_year = 0;
	/**
	 * Month is 1-based here; the DatePicker calls convert to and from its 0-based month.
	 */
	private int i_health_date_month = 0;
	private int i_health_date_day = 0;
	private int i_health_time_hour = 0;
	private int i_health_time_minute = 0;
	/**
	 * Note text; null when the record file has no note, and replaced by the edit box contents each
	 * time noteEdit_Disable runs.
	 */
	private String str_note = null;
	/**
	 * Name of the record file passed in the launching intent, if any.
	 */
	private String filename = null;

	/**
	 * Subfolder of the files directory that holds one record file per date.
	 */
	private static final String operation_folder = "hea_weight";

	/**
	 * Called when the window gains or loses focus, by which time the layout has been measured, so
	 * the picker frame height can be captured here rather than in onCreate.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		getUISize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_weight_set);

        // Values must be set before the views are filled, and the views must exist before
        // listeners are attached to them.
        initValue();
		initUI();
		initListener();
	}

	/**
	 * Seeds the date and time with the current moment, formatting each part separately and parsing
	 * it back to an int, so at 14:05 on 3 March the hour is 14 and the month 3. A stored record
	 * then overrides these values, and the unit is read last.
	 */
	void initValue() {
        Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
		i_health_date_year = Integer.parseInt(sdf.format(dt));
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM", Locale.getDefault());
		i_health_date_month = Integer.parseInt(sdf1.format(dt));
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd", Locale.getDefault());
		i_health_date_day = Integer.parseInt(sdf2.format(dt));
		SimpleDateFormat sdf3 = new SimpleDateFormat("HH", Locale.getDefault());
		i_health_time_hour = Integer.parseInt(sdf3.format(dt));
		SimpleDateFormat sdf4 = new SimpleDateFormat("mm", Locale.getDefault());
		i_health_time_minute = Integer.parseInt(sdf4.format(dt));
		
		// Only a "filename" extra causes a load; without one the screen starts as a new record at
		// the current time with the default weight and body fat.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("filename")) {
				filename = bundle.getString("filename");
				readPropertiesFile(filename, operation_folder);
			}
		}
		load_Unit();
	}

	/**
	 * initTableData has to run before noteEdit_Disable: it copies str_note into the edit box, and
	 * noteEdit_Disable then reads str_note back from that box.
	 */
	private void initUI() {
		// Index 3 marks the fourth tab button and layout as the focused ones.
		setImasge(3);
		initTableData();
		initPicker_Weight();
		initPicker_BodyFat();
		initDatePicker();
		initTimePicker();
		noteEdit_Disable();
	}

	/**
	 * Redraws the summary rows from the fields and is called after every picker change. Weight is
	 * converted and truncated to whole units, body fat is clamped and shown with one decimal, the
	 * date as yyyy/MM/dd and the time as HH:mm with zero padding.
	 */
	private void initTableData() {
		TextView txt_health_weight_set_weight_data = (TextView) findViewById(R.id.txt_health_weight_set_weight_data);
		TextView txt_health_weight_set_bodyfat_data = (TextView) findViewById(R.id.txt_health_weight_set_bodyfat_data);
		TextView txt_health_weight_set_date_data = (TextView) findViewById(R.id.txt_health_weight_set_date_data);
		TextView txt_health_weight_set_time_data = (TextView) findViewById(R.id.txt_health_weight_set_time_data);
		TextView txt_health_weight_set_notes_data = (TextView) findViewById(R.id.txt_health_weight_set_notes_data);
        EditText editText_noteInput = (EditText) findViewById(R.id.editText_noteInput);
        int int_weight = i_health_weight;
        String str_weight = new String();
        if (int_unit == 0) {
            // Tenths of a kilogram times 0.220462262 gives pounds: 700 becomes 154.32, truncated
            // to 154 lbs.
            double df_weight_temp = int_weight * 0.220462262;
            int int_weight_temp = (int) df_weight_temp;
            str_weight = Integer.toString(int_weight_temp) + " " + getResources().getString(R.string.lbs);
        } else {
            // Integer division drops the tenth, so 705 is shown as 70 kg.
            int int_weight_temp = int_weight / 10;
            str_weight = Integer.toString(int_weight_temp) + " " + getResources().getString(R.string.kg);
        }
        txt_health_weight_set_weight_data.setText(str_weight);

		// Clamping here also changes the stored field, so the saved value stays in the 0 to 49.0
		// percent range the pickers can show.
		if (i_health_bodyFat < 0) {
			i_health_bodyFat = 0;
		}
		if (i_health_bodyFat > 490) {
			i_health_bodyFat = 490;
		}
		// 180 becomes 18.0 and is formatted as "18.0"; 5 becomes "0.5" because the pattern keeps
		// one leading digit.
		double df_bodyfat_temp = (double) i_health_bodyFat / 10.0;
		DecimalFormat df = new DecimalFormat("0.0");
		String str_bodyfat = df.format(df_bodyfat_temp);
		txt_health_weight_set_bodyfat_data.setText(str_bodyfat);

		String str_year = Integer.toString(i_health_date_year);
		String str_month = Integer.toString(i_health_date_month);
		String str_day = Integer.toString(i_health_date_day);
		while (str_year.length() < 4) {
			str_year = "0" + str_year;
		}
		while (str_month.length() < 2) {
			str_month = "0" + str_month;
		}
		while (str_day.length() < 2) {
			str_day = "0" + str_day;
		}
		String str_date = str_year + "/" + str_month + "/" + str_day;
		txt_health_weight_set_date_data.setText(str_date);

		String str_hour = Integer.toString(i_health_time_hour);
		String str_minute = Integer.toString(i_health_time_minute);
		while (str_hour.length() < 2) {
			str_hour = "0" + str_hour;
		}
		while (str_minute.length() < 2) {
			str_minute = "0" + str_minute;
		}
		String str_time = str_hour + ":" + str_minute;
		txt_health_weight_set_time_data.setText(str_time);

		Log.w("str_note", "str_note:" + str_note);
		// An empty or missing note shows the prompt text instead of a blank row.
		if ((str_note == null) || (str_note.length() == 0)) {
			txt_health_weight_set_notes_data.setText(R.string.enter_your_comments);
		} else {
			txt_health_weight_set_notes_data.setText(str_note);
		}
		editText_noteInput.setText(str_note);
	}

	/**
	 * Sets up three digit wheels for hundreds, tens and ones of the whole-unit weight. The
	 * hundreds limit allows up to 499 lbs or 299 kg, and the starting digits come from the same
	 * truncated conversion the summary uses.
	 */
	private void initPicker_Weight() {
		NumberPicker numberPicker_health_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_health_weight_hundred);
		NumberPicker numberPicker_health_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_health_weight_ten);
		NumberPicker numberPicker_health_weight_one = (NumberPicker) findViewById(R.id.numberPicker_health_weight_one);

		if (int_unit == 0) {
			numberPicker_health_weight_hundred.setMaxValue(4);
        } else {
			numberPicker_health_weight_hundred.setMaxValue(2);
		}
		numberPicker_health_weight_ten.setMaxValue(9);
		numberPicker_health_weight_one.setMaxValue(9);

		// Blocking descendant focus stops the wheels' inner text fields from taking focus and
		// opening the keyboard.
		numberPicker_health_weight_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_weight_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_weight_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		int int_weight = i_health_weight;
		int int_weight_temp;
        if (int_unit == 0) {
			double df_weight_temp = int_weight * 0.220462262;
			int_weight_temp = (int)df_weight_temp;
        } else {
        	int_weight_temp = int_weight / 10;
		}
		// For 154 lbs the wheels start at 1, 5 and 4.
		numberPicker_health_weight_hundred.setValue(int_weight_temp / 100);
		numberPicker_health_weight_ten.setValue((int_weight_temp % 100) / 10);
		numberPicker_health_weight_one.setValue(int_weight_temp % 10);
	}

	/**
	 * Splits the body fat into a whole-percent wheel (0 to 49) and a tenths wheel (0 to 9), so 183
	 * becomes 18 and 3.
	 */
	void initPicker_BodyFat() {
		NumberPicker numberPicker_health_bodyfat_ten = (NumberPicker) findViewById(R.id.numberPicker_health_bodyfat_ten);
		NumberPicker numberPicker_health_bodyfat_one = (NumberPicker) findViewById(R.id.numberPicker_health_bodyfat_one);

		numberPicker_health_bodyfat_ten.setMaxValue(49);
		numberPicker_health_bodyfat_one.setMaxValue(9);

		numberPicker_health_bodyfat_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_bodyfat_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		if (i_health_bodyFat < 0) {
			i_health_bodyFat = 0;
		}
		int i_bodyFat_ten = i_health_bodyFat / 10;
		int i_bodyFat_one = i_health_bodyFat % 10;

		// Caps the whole-percent wheel at its maximum of 49 for values above 499.
		if (i_bodyFat_ten > 49) {
			i_bodyFat_ten = 49;
		}

		numberPicker_health_bodyfat_ten.setValue(i_bodyFat_ten);
		numberPicker_health_bodyfat_one.setValue(i_bodyFat_one);
	}

	void initDatePicker() {
		DatePicker datePicker_health_weight_set = (DatePicker) findViewById(R.id.datePicker_health_weight_set);
        // DatePicker months are 0-based, hence the minus one.
        datePicker_health_weight_set.updateDate(i_health_date_year, i_health_date_month - 1, i_health_date_day);
	}

	void initTimePicker() {
		TimePicker timePicker_health_weight_set = (TimePicker) findViewById(R.id.timePicker_health_weight_set);
		timePicker_health_weight_set.setCurrentHour(i_health_time_hour);
		timePicker_health_weight_set.setCurrentMinute(i_health_time_minute);
	}

	/**
	 * Reads the weight frame's height; it is the only frame measured, so all four pickers expand
	 * to that same height.
	 */
	void getUISize() {
		FrameLayout frame_weight_picker = (FrameLayout) findViewById(R.id.frame_weight_picker);
		int i_height = frame_weight_picker.getHeight();
		// A collapsed weight frame measures 0, so the last real height is kept.
		if (i_height > 0) {
			i_picker_height = i_height;
		}
	}

	/**
	 * Binds each tab button and its caption to the same page switch, each summary row to opening
	 * its picker or the note editor, and every picker to the handler that stores its value.
	 */
	void initListener() {
		findViewById(R.id.dummy_button1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(
				dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(
				dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView)
				.setOnClickListener(backBtn_ClickListener);

		findViewById(R.id.health_weight_set_weight).setOnClickListener(
				health_weight_set_weight_ClickListener);
		findViewById(R.id.health_weight_set_bodyfat).setOnClickListener(
				health_weight_set_bodyfat_ClickListener);
		findViewById(R.id.health_weight_set_date).setOnClickListener(
				health_weight_set_date_ClickListener);
		findViewById(R.id.health_weight_set_time).setOnClickListener(
				health_weight_set_time_ClickListener);
		findViewById(R.id.health_weight_set_notes).setOnClickListener(
				health_weight_set_notes_ClickListener);
        EditText noteEditText = (EditText) findViewById(R.id.editText_noteInput);
        noteEditText.setOnEditorActionListener(editText_noteInput_EditListener);

		NumberPicker numberPicker_health_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_health_weight_hundred);
		NumberPicker numberPicker_health_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_health_weight_ten);
		NumberPicker numberPicker_health_weight_one = (NumberPicker) findViewById(R.id.numberPicker_health_weight_one);
		NumberPicker numberPicker_health_bodyfat_ten = (NumberPicker) findViewById(R.id.numberPicker_health_bodyfat_ten);
		NumberPicker numberPicker_health_bodyfat_one = (NumberPicker) findViewById(R.id.numberPicker_health_bodyfat_one);

        DatePicker datePicker_health_weight_set = (DatePicker) findViewById(R.id.datePicker_health_weight_set);
		TimePicker timePicker_health_weight_set = (TimePicker) findViewById(R.id.timePicker_health_weight_set);

		
		numberPicker_health_weight_hundred
				.setOnValueChangedListener(numberPicker_health_weight_hundred_Listener);
		numberPicker_health_weight_ten
				.setOnValueChangedListener(numberPicker_health_weight_ten_Listener);
		numberPicker_health_weight_one
				.setOnValueChangedListener(numberPicker_health_weight_one_Listener);
		numberPicker_health_bodyfat_ten
				.setOnValueChangedListener(numberPicker_health_bodyfat_ten_Listener);
		numberPicker_health_bodyfat_one
		.setOnValueChangedListener(numberPicker_health_bodyfat_one_Listener);
		// init sets the date again and attaches the change listener; DatePicker has no separate
		// setter for this listener.
		datePicker_health_weight_set.init(i_health_date_year,
                i_health_date_month - 1, i_health_date_day,
 				datePicker_health_weight_set_Listener);
		timePicker_health_weight_set
				.setOnTimeChangedListener(timePicker_health_weight_set_Listener);

	}

	/**
	 * Tab handlers: indexes 0 to 3 open the home, result, health and setting pages without saving
	 * this record.
	 */
	View.OnClickListener dummy_button1_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
		}
	};

	View.OnClickListener dummy_button2_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
		}
	};

	View.OnClickListener dummy_button3_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};

	View.OnClickListener dummy_button4_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
		}
	};

	/**
	 * The on-screen back control saves the record before leaving, same as the hardware back key.
	 */
	View.OnClickListener backBtn_ClickListener = new Button.OnClickListener() {

		public void onClick(View v) {
			backPage();
		}
	};

	/**
	 * Row handlers pass the index of the picker frame to expand: 0 weight, 1 body fat, 2 date, 3
	 * time.
	 */
	View.OnClickListener health_weight_set_weight_ClickListener = new Button.OnClickListener() {

		public void onClick(View v) {
			changePicker(0);
		}
	};

	View.OnClickListener health_weight_set_bodyfat_ClickListener = new Button.OnClickListener() {

		public void onClick(View v) {
			changePicker(1);
		}
	};

	View.OnClickListener health_weight_set_date_ClickListener = new Button.OnClickListener() {

		public void onClick(View v) {
			changePicker(2);
		}
	};

	View.OnClickListener health_weight_set_time_ClickListener = new Button.OnClickListener() {

		public void onClick(View v) {
			changePicker(3);
		}
	};

	NumberPicker.OnValueChangeListener numberPicker_health_weight_hundred_Listener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 新値をTextViewに表示する
			update_Weight_value();
		}
	};

	NumberPicker.OnValueChangeListener numberPicker_health_weight_ten_Listener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 新値をTextViewに表示する
			update_Weight_value();
		}
	};

	NumberPicker.OnValueChangeListener numberPicker_health_weight_one_Listener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 新値をTextViewに表示する
			update_Weight_value();
		}
	};

	NumberPicker.OnValueChangeListener numberPicker_health_bodyfat_ten_Listener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 新値をTextViewに表示する
			update_BodyFat_value();
		}
	};

	NumberPicker.OnValueChangeListener numberPicker_health_bodyfat_one_Listener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// 新値をTextViewに表示する
			update_BodyFat_value();
		}
	};

	/**
	 * Converts the picker's 0-based month to the 1-based field before redrawing the table.
	 */
	DatePicker.OnDateChangedListener datePicker_health_weight_set_Listener = new DatePicker.OnDateChangedListener() {

		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
            i_health_date_year = year;
            i_health_date_month = monthOfYear + 1;
            i_health_date_day = dayOfMonth;
			initTableData();
		}

	};

	TimePicker.OnTimeChangedListener timePicker_health_weight_set_Listener = new TimePicker.OnTimeChangedListener() {

		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			i_health_time_hour = hourOfDay;
			i_health_time_minute = minute;
			initTableData();
		}
	};

	/**
	 * Rebuilds the weight from the three wheels as ten times the whole-unit value, then stores it
	 * in tenths of a kilogram. In kilogram mode this is already the stored unit; in pound mode it
	 * is divided by 2.20462262 and adjusted so that converting back shows the same pound figure.
	 */
	private void update_Weight_value() {
		NumberPicker numberPicker_health_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_health_weight_hundred);
		NumberPicker numberPicker_health_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_health_weight_ten);
		NumberPicker numberPicker_health_weight_one = (NumberPicker) findViewById(R.id.numberPicker_health_weight_one);

		int i_weight_hundred = numberPicker_health_weight_hundred.getValue();
		int i_weight_ten = numberPicker_health_weight_ten.getValue();
        int i_weight_one = numberPicker_health_weight_one.getValue();

        int weightTemp = i_weight_hundred * 1000 + i_weight_ten * 100 + i_weight_one * 10;

        if (int_unit == 0) {
			// Example: 154 lbs gives 1540, and 1540 / 2.20462262 is 698.53, truncated to 698.
			double df_weight = weightTemp / 2.20462262;
			int i_weight = (int) df_weight;
			// 698 converts back to 1538, below 1540, so the loop steps to 699, which gives 1541
			// and stops; the table then shows 699 × 0.220462262 = 154.1, that is 154 lbs, matching
			// the wheels.
			while ((int) (i_weight * 2.20462262) < weightTemp) {
				i_weight += 1;
				Log.w("while", "while");
			}
			i_health_weight = i_weight;
        } else {
        	i_health_weight = weightTemp;
		}
		Log.w("i_health_weight", "i_health_weight:" + i_health_weight);
		initTableData();
	}

	private void update_BodyFat_value() {
		NumberPicker numberPicker_health_bodyfat_ten = (NumberPicker) findViewById(R.id.numberPicker_health_bodyfat_ten);
		NumberPicker numberPicker_health_bodyfat_one = (NumberPicker) findViewById(R.id.numberPicker_health_bodyfat_one);
		int i_bodyfat_ten = numberPicker_health_bodyfat_ten.getValue();
		int i_bodyfat_one = numberPicker_health_bodyfat_one.getValue();
        // Whole percent times ten plus the tenths digit, so wheels 18 and 3 give 183.
        i_health_bodyFat = i_bodyfat_ten * 10 + i_bodyfat_one;
		initTableData();
	}

	/**
	 * Collapses all four picker frames to height 0 and then expands the one chosen by index to the
	 * measured height, so at most one picker is open; any index outside 0 to 3, such as -1, leaves
	 * all closed. It also hides the keyboard and closes the note editor, storing any typed text.
	 */
	private void changePicker(int pickerIdx) {
		FrameLayout frame_weight_picker = (FrameLayout) findViewById(R.id.frame_weight_picker);
		FrameLayout frame_bodyfat_picker = (FrameLayout) findViewById(R.id.frame_bodyfat_picker);
		FrameLayout frame_date_picker = (FrameLayout) findViewById(R.id.frame_date_picker);
		FrameLayout frame_time_picker = (FrameLayout) findViewById(R.id.frame_time_picker);
		
		EditText editText_noteInput = (EditText) findViewById(R.id.editText_noteInput);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText_noteInput.getWindowToken(),0);
		noteEdit_Disable();

		ViewGroup.LayoutParams params;
		params = frame_weight_picker.getLayoutParams();
		params.height = 0;
		frame_weight_picker.setLayoutParams(params);
		params = frame_bodyfat_picker.getLayoutParams();
		params.height = 0;
		frame_bodyfat_picker.setLayoutParams(params);
		params = frame_date_picker.getLayoutParams();
		params.height = 0;
		frame_date_picker.setLayoutParams(params);
		params = frame_time_picker.getLayoutParams();
		params.height = 0;
		frame_time_picker.setLayoutParams(params);

		switch (pickerIdx) {
		case 0:
			params = frame_weight_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_weight_picker.setLayoutParams(params);
			break;
		case 1:
			params = frame_bodyfat_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_bodyfat_picker.setLayoutParams(params);
			break;
		case 2:
			params = frame_date_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_date_picker.setLayoutParams(params);
			break;
		case 3:
			params = frame_time_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_time_picker.setLayoutParams(params);
			break;

		default:
			break;
		}

	}

	/**
	 * Closes all pickers first, which also stores the current note, then swaps the note label for
	 * the edit box, focuses it and toggles the soft keyboard on.
	 */
	private void noteEdit_Enable() {
		changePicker(-1);

		TextView tv_note_data = (TextView) findViewById(R.id.txt_health_weight_set_notes_data);
		EditText et_note_data = (EditText) findViewById(R.id.editText_noteInput);

		tv_note_data.setVisibility(View.GONE);
		et_note_data.setVisibility(View.VISIBLE);
		et_note_data.requestFocus();

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	
	/**
	 * Shows the note label again, copying the typed text into it or the prompt when empty, and
	 * saves the box contents into str_note; an empty box leaves str_note as an empty string, which
	 * the save step skips.
	 */
	private void noteEdit_Disable() {
		
		TextView tv_note_data = (TextView) findViewById(R.id.txt_health_weight_set_notes_data);
		EditText et_note_data = (EditText) findViewById(R.id.editText_noteInput);
		
		tv_note_data.setVisibility(View.VISIBLE);
		et_note_data.setVisibility(View.GONE);

		if (et_note_data.getText().length() != 0) {
			tv_note_data.setText(et_note_data.getText());
			tv_note_data.setTextColor(getResources().getColor(
					R.color.cr_text_data_color));
		} else {
			tv_note_data.setText(R.string.enter_your_comments);
			tv_note_data.setTextColor(getResources().getColor(
					R.color.cr_text_data_color));
		}
		str_note = et_note_data.getText().toString();
	}

	View.OnClickListener health_weight_set_notes_ClickListener = new Button.OnClickListener() {

		public void onClick(View v) {
			noteEdit_Enable();
		}
	};

	/**
	 * Any editor action, such as pressing done, ends editing; returning false lets the default
	 * action handling continue.
	 */
	TextView.OnEditorActionListener editText_noteInput_EditListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			noteEdit_Disable();
			return false;
		}
	};

	/**
	 * Sets each tab's icon and bar background: the tab at imgIdx gets its focused image and bar,
	 * the other three their normal ones; other indexes change nothing.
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
		switch (imgIdx) {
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
		default:
			break;
		}
	}

	/**
	 * Each case clears activities above the target page and finishes this one, so the unsaved
	 * record is discarded.
	 */
	private void gotoPage(int pageIdx) {

		switch (pageIdx) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			this.finish();
			break;
		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent1);
			this.finish();
			break;
		case 2:
			Intent intent2 = new Intent();
			intent2.setClass(this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent2);
			this.finish();
			break;
		case 3:
			Intent intent3 = new Intent();
			intent3.setClass(this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent3);
			this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * The back key runs the same save-and-return path as the back button; every key returns false,
	 * and keys other than back get no handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backPage();
			break;
		}
		return false;
	}

	/**
	 * Names the file from the record's date as yyyyMMdd, for example 2024, 3, 7 gives "20240307",
	 * so saving a record overwrites any earlier record for the same day. When the date was
	 * changed, the file named by the launching intent is left as it was.
	 */
	private void backPage() {
        String str_FileName = new String();
		Log.w("backPage", "backPage");
		String str_year = Integer.toString(i_health_date_year);
		String str_month = Integer.toString(i_health_date_month);
		String str_day = Integer.toString(i_health_date_day);
		while (str_year.length() < 4) {
			str_year = "0" + str_year;
		}
		while (str_month.length() < 2) {
			str_month = "0" + str_month;
		}
		while (str_day.length() < 2) {
			str_day = "0" + str_day;
		}
		str_FileName = str_year + str_month + str_day;

		Log.w("str_FileName", "str_FileName:" + str_FileName);
		// Closes the note editor first so text still being typed is copied into str_note before
		// the save.
		noteEdit_Disable();
		savePropertiesFile(str_FileName, operation_folder);

		Intent intent = new Intent();
		intent.setClass(this, health_page_weight.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * Reads the unit setting, defaulting to 0 (pounds) when the preference has never been written.
	 */
	public void load_Unit() {
		this.para_profile = this.getSharedPreferences("para_profile",
				MODE_PRIVATE);
		int_unit = this.para_profile.getInt("int_unit", 0);
	}

	/**
	 * Writes the seven integer fields as strings, plus the note only when it is non-empty, to
	 * files directory / folder / fileName.
	 */
	private void savePropertiesFile(String fileName, String folder) {
		Log.w("savePropertiesFile", "savePropertiesFile");
		Log.w("fileName", "fileName:" + fileName);
		Log.w("folder", "folder:" + folder);
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		Log.w("pathx", "pathx:" + pathx);
		Properties prop = new Properties();
		prop.put("i_health_weight", Integer.toString(i_health_weight));
		prop.put("i_health_bodyFat", Integer.toString(i_health_bodyFat));
		prop.put("i_health_date_year", Integer.toString(i_health_date_year));
		prop.put("i_health_date_month", Integer.toString(i_health_date_month));
		prop.put("i_health_date_day", Integer.toString(i_health_date_day));
		prop.put("i_health_time_hour", Integer.toString(i_health_time_hour));
		prop.put("i_health_time_minute", Integer.toString(i_health_time_minute));
		if ((str_note != null) && (str_note.length() != 0)) {
			prop.put("str_note", str_note);
		}
		this.saveConfig(this, pathx, prop);
	}
	/**
	 * Expects the file to exist and hold all seven integer keys, since each is parsed directly;
	 * str_note stays null when the note key is absent.
	 */
	private void readPropertiesFile(String fileName, String folder) {
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		Properties prop = new Properties();
		prop = this.loadConfig(this, pathx);
		i_health_weight = Integer.parseInt(prop.getProperty("i_health_weight"));
		i_health_bodyFat = Integer.parseInt(prop.getProperty("i_health_bodyFat"));
		i_health_date_year = Integer.parseInt(prop.getProperty("i_health_date_year"));
		i_health_date_month = Integer.parseInt(prop.getProperty("i_health_date_month"));
		i_health_date_day = Integer.parseInt(prop.getProperty("i_health_date_day"));
		i_health_time_hour = Integer.parseInt(prop.getProperty("i_health_time_hour"));
		i_health_time_minute = Integer.parseInt(prop.getProperty("i_health_time_minute"));
		str_note = prop.getProperty("str_note");
	}
	/**
	 * Returns the loaded properties, or null when the file does not exist or loading throws, in
	 * which case the exception message is logged.
	 */
	public Properties loadConfig(Context context, String file) {
		Properties properties = null;
		try {
			File f = new File(file);
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(file);
				properties = new Properties();
				properties.load(fis);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage());
		}
		return properties;
	}

	/**
	 * Truncates and rewrites the file with "store" as the header comment; the folder must already
	 * exist, since FileOutputStream does not create directories, and any failure is only printed.
	 */
	public void saveConfig(Context context, String file, Properties properties) {
		try {
			FileOutputStream fos = new FileOutputStream(file, false);
			properties.store(fos, "store");
		} catch (Exception e) {
           e.printStackTrace();
		}
	}
}
