/*
 * An Android screen for editing one resting heart rate record: beats per minute, a date, a time
 * and a note. The record starts as the current date and time with 80 bpm, and is overwritten from
 * a properties file when the launching intent names one. The values are shown in a summary table
 * and in three input areas (a three-digit number picker, a date picker and a time picker), with
 * only one area expanded at a time. Every picker listener writes back to the fields and redraws
 * the table through initTableData. Leaving through back saves the record under a file named after
 * its date and returns to health_page_rest; footer navigation leaves without saving.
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

// HEALTH REST(SET) 画面用のクラス定義
public class health_page_rest_set extends Activity {

	/**
	 * Subfolder of the app's internal files directory; records are read from and written to
	 * filesDir/hea_rest/<name>.
	 */
	private static final String operation_folder = "hea_rest";		// HEALTH REST データ保存用フォルダ

    /**
     * Measured from the rest picker frame by getUISize. changePicker gives this height to the
     * chosen frame and 0 to the others, so while it is still 0 no frame can be expanded.
     */
    private int  i_picker_height  = 0;				// ピッカー部分の高さ

	/**
	 * Split into one picker per decimal digit, with the hundreds digit capped at 2, so the pickers
	 * can express 0 to 299.
	 */
	private int  i_health_resting;					// 安静時心拍数(bpm)
	/**
	 * Month is held 1-based here; every DatePicker call subtracts or adds 1 because the widget
	 * counts months from 0.
	 */
	private int  i_health_date_year;				// 日付指定用の｢年｣ 設定範囲 0000～9999
	private int  i_health_date_month;				// 日付指定用の｢月｣ 設定範囲 1～12
	private int  i_health_date_day;					// 日付指定用の｢日｣ 設定範囲 1～31
	private int  i_health_time_hour;				// 時刻指定用の｢時間｣ 設定範囲 0～23
	private int  i_health_time_minute;				// 時刻指定用の｢分｣ 設定範囲 0～59
	/**
	 * Becomes null when a loaded file has no note key; noteEdit_Disable replaces it with the
	 * EditText contents, which may be an empty string.
	 */
	private String str_note;						// メモ用の文字列

    /**
     * Set only from the intent extra and used only for loading; backPage builds its own save name
     * from the date fields.
     */
    private String filename;						// データを保存するファイル名

	// フォーカスが変わったときに呼ばれる
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// View heights are only known after layout, so the picker frame is measured on focus
		// change rather than in onCreate.
		super.onWindowFocusChanged(hasFocus);

		// Viewのサイズを取得
		getUISize();
	}

	// 起動時に呼ばれる
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initValue fills the fields, initUI pushes them into the views, and
        // initListener attaches listeners after the pickers already hold those values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_page_rest_set);

        // 各変数の初期化
        initValue();

        // 各オブジェクトの初期設定
        initUI();

        // 各オブジェクトのリスナ登録
        initListener();
    }

	// 各変数の初期化
	void initValue() {
		// One Date instance feeds all five fields, so date and time come from the same instant.
		Date dt = new Date();

		// 今日の日付を取得
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        // Each part is obtained by formatting with a single pattern and parsing the text back,
        // e.g. 09:05 gives "09" and "05", stored as 9 and 5.
        i_health_date_year = Integer.parseInt(sdf.format(dt));			// 年(yyyy)

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM", Locale.getDefault());
        i_health_date_month = Integer.parseInt(sdf1.format(dt));		// 月(MM)

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd", Locale.getDefault());
        i_health_date_day = Integer.parseInt(sdf2.format(dt));			// 日(dd)

		// 現在の時刻を取得
		SimpleDateFormat sdf3 = new SimpleDateFormat("HH", Locale.getDefault());
        i_health_time_hour = Integer.parseInt(sdf3.format(dt));			// 時間(HH)

        SimpleDateFormat sdf4 = new SimpleDateFormat("mm", Locale.getDefault());
        i_health_time_minute = Integer.parseInt(sdf4.format(dt));		// 分(mm)

		// Default shown when no file is loaded; readPropertiesFile below replaces it.
		i_health_resting = 80;		// 最初に80bpmを設定

		// 明示的にintentにファイル名が指定されたか確認する
		Bundle bundle = this.getIntent().getExtras();
		// Loading happens only when the caller supplies a "filename" extra; otherwise the record
		// keeps the current date, time and 80 bpm.
		if (bundle != null && bundle.containsKey("filename")) {

			String fname;
			fname = bundle.getString("filename");

			this.filename = fname;

			// ファイルからデータを読み込む
			readPropertiesFile(this.filename, operation_folder);
		}
	}

	// 各オブジェクトの初期設定 ========================================
	private void initUI() {
		// フッターの選択状態を設定する
		setImasge(3);

		// データテーブルの初期値を設定
		initTableData();

		// ピッカーの初期設定
		initPicker_Rest();

		// DatePickerの初期表示設定
		initDatePicker();

		// TimePickerの初期表示設定
		initTimePicker();

		// メモの初期設定
		noteEdit_Disable();
	}

	// データテーブルの初期値を設定
	private void initTableData() {
		// Rebuilds every row from the fields on each call, which is why the picker listeners can
		// call it after any single change.
		String str_rest;		// 安静時心拍数表示用
		String str_date;		// 記録日付表示用
		String str_time;		// 記録時刻表示用

		TextView txt_health_rest_set_data
			= (TextView) findViewById(R.id.txt_health_rest_set_data);				// 安静時心拍数表示用

		TextView txt_health_rest_set_date_data
			= (TextView) findViewById(R.id.txt_health_rest_set_date_data);			// 記録日付表示用

		TextView txt_health_rest_set_time_data
			= (TextView) findViewById(R.id.txt_health_rest_set_time_data);			// 記録時刻表示用

		TextView txt_health_rest_set_notes_data
			= (TextView) findViewById(R.id.txt_health_rest_set_notes_data);			// メモ用の文字列
		EditText editText_noteInput = (EditText)findViewById(R.id.editText_noteInput);	// メモ入力用テキスト

		// 安静時心拍数を表示する
		str_rest = new String();
		// For example 72 becomes "72 bpm".
		str_rest = Integer.toString(this.i_health_resting) + " bpm";
		txt_health_rest_set_data.setText(str_rest);

		// 日付を表示する
		str_date = Integer.toString(this.i_health_date_year);
		// Each part is left-padded with zeros below, so month 3 becomes "03" and the date reads
		// year/month/day.
		String str_month = Integer.toString(this.i_health_date_month);
		String str_day   = Integer.toString(this.i_health_date_day);

		// YYYY:4桁数字
		while(str_date.length() < 4)
			str_date = "0" + str_date;

		// MM:2桁数字
		while(str_month.length() < 2)
			str_month = "0" + str_month;

		// DD:2桁数字
		while(str_day.length() < 2)
			str_day = "0" + str_day;

		str_date =  str_date + "/" + str_month + "/" + str_day;

		// 表示更新
		txt_health_rest_set_date_data.setText(str_date);

		// 時刻を表示する
		str_time = Integer.toString(this.i_health_time_hour);
		String str_minute   = Integer.toString(this.i_health_time_minute);

		// HH:2桁数字
		while(str_time.length() < 2)
			str_time = "0" + str_time;

		// MM:2桁数字
		while(str_minute.length() < 2)
			str_minute = "0" + str_minute;

		// Hour 9 and minute 5 give "09:05".
		str_time =  str_time + ":" + str_minute;

		// 表示更新
		txt_health_rest_set_time_data.setText(str_time);

		// メモを表示する
		if(str_note != null && str_note.length() != 0) {
			// 表示更新
			txt_health_rest_set_notes_data.setText(str_note);
		}
		else {
			// デフォルトの文字列で表示
			txt_health_rest_set_notes_data.setText(R.string.enter_your_comments);
		}
		// The loaded note must reach the EditText here, because noteEdit_Disable, run next in
		// initUI, reads str_note back from the EditText.
		editText_noteInput.setText(str_note);
	}

	// ピッカーの初期設定
	private void initPicker_Rest() {
		// Each picker holds one decimal digit of the bpm value.
		NumberPicker numberPicker_health_rest_hundred = (NumberPicker) findViewById(R.id.numberPicker_health_rest_hundred);	// 安静時心拍数のピッカー：100の位
		NumberPicker numberPicker_health_rest_ten = (NumberPicker) findViewById(R.id.numberPicker_health_rest_ten);			// 安静時心拍数のピッカー：10の位
		NumberPicker numberPicker_health_rest_one = (NumberPicker) findViewById(R.id.numberPicker_health_rest_one);			// 安静時心拍数のピッカー：1の位

		// ピッカーの最大値を設定
		numberPicker_health_rest_hundred.setMaxValue(2);
		// Minimum stays at the NumberPicker default of 0, so the tens and ones pickers cover 0 to
		// 9.
		numberPicker_health_rest_ten.setMaxValue(9);
		numberPicker_health_rest_one.setMaxValue(9);

		// ピッカーに入力を許可しない
		numberPicker_health_rest_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values change only by scrolling and no keyboard opens.
		numberPicker_health_rest_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_health_rest_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		// ピッカーの位置を指定する
		numberPicker_health_rest_hundred.setValue(this.i_health_resting / 100);
		// Digits are split by division and remainder: 80 gives 0, 8, 0 and 172 gives 1, 7, 2.
		numberPicker_health_rest_ten.setValue((this.i_health_resting % 100) / 10);
		numberPicker_health_rest_one.setValue(this.i_health_resting % 10);
	}

	// DatePickerの初期表示設定
	void initDatePicker() {
		DatePicker datePicker_health_rest_set
			= (DatePicker) findViewById(R.id.datePicker_health_rest_set);	// 記録日付のピッカー

		// The month is converted to the widget's 0-based form.
		datePicker_health_rest_set.updateDate(this.i_health_date_year, this.i_health_date_month - 1, this.i_health_date_day);
	}

	// TimePickerの初期表示設定
	void initTimePicker() {
		TimePicker timePicker_health_rest_set
			= (TimePicker) findViewById(R.id.timePicker_health_rest_set);	// 記録時刻のピッカー

		// 表示時刻の時刻を設定
		timePicker_health_rest_set.setCurrentHour(this.i_health_time_hour);
		// Values are in 24-hour form, matching the "HH" pattern used in initValue.
		timePicker_health_rest_set.setCurrentMinute(this.i_health_time_minute);
	}

	// Viewのサイズを取得
	void getUISize() {
		FrameLayout frame_rest_picker = (FrameLayout) findViewById(R.id.frame_rest_picker);		// 安静時心拍数のFrame
		// Height is 0 before layout and also after changePicker has collapsed this frame.
		int i_height = frame_rest_picker.getHeight();
		// Only a positive height is kept, so a later focus change while the frame is collapsed
		// does not erase the stored height.
		if (i_height > 0) {
			i_picker_height = i_height;
		}
	}

	// 各オブジェクトのリスナ登録 ========================================
	void initListener() {
		// Each footer icon and its label share one listener, so a tap on either one navigates to
		// the same page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		// The four menu rows choose which editor opens: rest, date and time each expand one picker
		// frame, and notes opens text input.
		findViewById(R.id.health_rest_set).setOnClickListener(health_rest_set_ClickListener);
		findViewById(R.id.health_rest_set_date).setOnClickListener(health_rest_set_date_ClickListener);
		findViewById(R.id.health_rest_set_time).setOnClickListener(health_rest_set_time_ClickListener);
		findViewById(R.id.health_rest_set_notes).setOnClickListener(health_rest_set_notes_ClickListener);

		// メモの入力オブジェクトの取得
		EditText noteEditText = (EditText)findViewById(R.id.editText_noteInput);
		// Any editor action on the note ends editing and commits the text.
		noteEditText.setOnEditorActionListener(editText_noteInput_EditListener);

		// ピッカーの設定
		NumberPicker numberPicker_health_rest_hundred = (NumberPicker) findViewById(R.id.numberPicker_health_rest_hundred);	// 安静時心拍数のピッカー：100の位
		NumberPicker numberPicker_health_rest_ten = (NumberPicker) findViewById(R.id.numberPicker_health_rest_ten);			// 安静時心拍数のピッカー：10の位
		NumberPicker numberPicker_health_rest_one = (NumberPicker) findViewById(R.id.numberPicker_health_rest_one);			// 安静時心拍数のピッカー：1の位

		DatePicker datePicker_health_rest_set
			= (DatePicker) findViewById(R.id.datePicker_health_rest_set);	// 記録日付のピッカー

		TimePicker timePicker_health_rest_set
			= (TimePicker) findViewById(R.id.timePicker_health_rest_set);	// 記録時刻のピッカー

		numberPicker_health_rest_hundred.setOnValueChangedListener(numberPicker_health_rest_hundred_Listener);
		numberPicker_health_rest_ten.setOnValueChangedListener(numberPicker_health_rest_ten_Listener);
		numberPicker_health_rest_one.setOnValueChangedListener(numberPicker_health_rest_one_Listener);
		// DatePicker.init both sets the date (0-based month) and registers the listener in one
		// call.
		datePicker_health_rest_set.init(i_health_date_year, i_health_date_month-1, i_health_date_day, datePicker_health_rest_set_Listener);
		timePicker_health_rest_set.setOnTimeChangedListener(timePicker_health_rest_set_Listener);
	}

	// １／１０／１００の位のピッカー変更用
	private void update_rest_value() {
		NumberPicker numberPicker_health_rest_hundred = (NumberPicker) findViewById(R.id.numberPicker_health_rest_hundred);	// 安静時心拍数のピッカー：100の位
		NumberPicker numberPicker_health_rest_ten = (NumberPicker) findViewById(R.id.numberPicker_health_rest_ten);			// 安静時心拍数のピッカー：10の位
		NumberPicker numberPicker_health_rest_one = (NumberPicker) findViewById(R.id.numberPicker_health_rest_one);			// 安静時心拍数のピッカー：1の位

		int i_rest_hundred;		// 安静時心拍数の100の位
		int i_rest_ten;			// 安静時心拍数の10の位
		int i_rest_one;			// 安静時心拍数の1の位

		int res_Temp;

		// All three pickers are read, not just the one that changed, so the result is always the
		// full three-digit value.
		i_rest_hundred = numberPicker_health_rest_hundred.getValue();
		i_rest_ten = numberPicker_health_rest_ten.getValue();
		i_rest_one = numberPicker_health_rest_one.getValue();

		// 安静時心拍数の更新
		res_Temp = (i_rest_hundred * 100 + i_rest_ten * 10 + i_rest_one);
		i_health_resting = res_Temp;

		// データテーブルを更新
		initTableData();
	}

	// ピッカーの切り替え設定
	private void changePicker(int pickerIdx) {
		// Collapses all three frames and then expands the one chosen by index: 0 rest, 1 date, 2
		// time. Any other index, such as the -1 passed by noteEdit_Enable, leaves all three
		// collapsed.
		FrameLayout frame_rest_picker = (FrameLayout) findViewById(R.id.frame_rest_picker);		// 安静時心拍数のFrame
		FrameLayout frame_date_picker = (FrameLayout) findViewById(R.id.frame_date_picker);		// 日付指定のFrame
		FrameLayout frame_time_picker = (FrameLayout) findViewById(R.id.frame_time_picker);		// 時刻指定のFrame
		EditText editText_noteInput = (EditText)findViewById(R.id.editText_noteInput);			// メモの文字読み取り

		// キーボードを消す
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden because opening a picker ends note editing.
		imm.hideSoftInputFromWindow(editText_noteInput.getWindowToken(), 0);

		// メモはデフォルトの表示色にする
		noteEdit_Disable();

		ViewGroup.LayoutParams params;

		// 一旦全てのピッカーのサイズを0にする
		params = frame_rest_picker.getLayoutParams();
		// The height is set to 0 rather than hiding the view, so that expanding only has to
		// restore i_picker_height.
		params.height = 0;
		frame_rest_picker.setLayoutParams(params);

		params = frame_date_picker.getLayoutParams();
		params.height = 0;
		frame_date_picker.setLayoutParams(params);

		params = frame_time_picker.getLayoutParams();
		params.height = 0;
		frame_time_picker.setLayoutParams(params);

		switch(pickerIdx) {
		case 0:
			// 安静時心拍数
			params = frame_rest_picker.getLayoutParams();
			// If i_picker_height is still 0, this frame stays collapsed.
			params.height = i_picker_height;
			frame_rest_picker.setLayoutParams(params);
			break;

		case 1:
			// 日付指定
			params = frame_date_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_date_picker.setLayoutParams(params);
			break;

		case 2:
			// 時刻指定
			params = frame_time_picker.getLayoutParams();
			params.height = i_picker_height;
			frame_time_picker.setLayoutParams(params);
			break;

		default:
			break;
		}
	}

	// メモの読み取り設定
	private void noteEdit_Enable() {
		// 全てのピッカーを0にする
		changePicker(-1);

		// changePicker(-1) above runs noteEdit_Disable, which hides the EditText, so the
		// visibility swap below must come after it.
		TextView tv_note_data = (TextView) findViewById(R.id.txt_health_rest_set_notes_data);	// メモの表示
		EditText et_note_data = (EditText) findViewById(R.id.editText_noteInput);				// メモの文字読み取り

		// TextViewを隠す
		tv_note_data.setVisibility(View.GONE);

		// EditTextを表示
		et_note_data.setVisibility(View.VISIBLE);

		// メモ入力状態(カーソルを表示させるなどして、文字が入力できる状態)にする
		et_note_data.requestFocus();

		// キーボードを表示
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The toggle brings up the keyboard for the EditText that now has focus.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// メモの読み取り設定の解除
	private void noteEdit_Disable() {
		// Commits the note from the EditText into the display TextView and str_note, and switches
		// back to display mode. It is called from initUI, changePicker, backPage and the editor
		// action listener.
		TextView tv_note_data = (TextView) findViewById(R.id.txt_health_rest_set_notes_data);	// メモの表示
		EditText et_note_data = (EditText) findViewById(R.id.editText_noteInput);				// メモの文字読み取り

		// TextViewを隠さない
		tv_note_data.setVisibility(View.VISIBLE);
		et_note_data.setVisibility(View.GONE);

		// Both branches use the same text color; only the text differs between entered text and
		// the placeholder.
		if(et_note_data.getText().length() != 0) {
			tv_note_data.setText(et_note_data.getText());
			tv_note_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));	// 入力した文字列の色
		}
		else {
			// デフォルトの文字列と色で表示
			tv_note_data.setText(R.string.enter_your_comments);

			// 表示色
			tv_note_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}
		// str_note always takes the EditText text, so an empty field yields "", which
		// savePropertiesFile then leaves out.
		str_note = et_note_data.getText().toString();
	}

	// フッターの選択状態を設定する
	private void setImasge(int imgIdx) {
		// ボタン
		ImageButton ib1=(ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2=(ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3=(ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4=(ImageButton)findViewById(R.id.dummy_button4);
		// レイアウト
		LinearLayout ll1=(LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2=(LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3=(LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4=(LinearLayout)findViewById(R.id.btnLayout4);

		// The index selects which of the four footer tabs shows the focused icon and background;
		// initUI passes 3.
		switch(imgIdx) {
		case 0:
			// home画面に変更する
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
			// result画面に変更する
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
			// health画面に変更する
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
			// setting画面に変更する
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

	// 対象のページに遷移
	private void gotoPage(int pageIdx) {
		// Each case opens a main page with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen
		// without saving; only backPage saves.
		switch(pageIdx) {
		case 0:
			// HOME画面に遷移
			Intent intent = new Intent();
			intent.setClass(this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 1:
			// RESULT画面に遷移
			Intent intent1 = new Intent();
			intent1.setClass(this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
			break;

		case 2:
			// HEALTH画面に遷移
			Intent intent2 = new Intent();
			intent2.setClass(this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;

		case 3:
			// SET画面に遷移
			Intent intent3 = new Intent();
			intent3.setClass(this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();
			break;

		default:
			break;
		}
	}

	// コールバック(キーが押された)
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back triggers the save-and-return path; the method returns false for every key,
		// including back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			// 戻るボタン押下
			// 共通アクション
			backPage();
			break;
		}
		return false;
	}

	// 前の画面に戻る
	private void backPage() {
		String str_year;		// 年
		String str_month;		// 月
		String str_day;			// 日

		// この画面を離れる時はデータをファイルに出力し、前の画面に移動
		String str_FileName =new String();
		Log.w("backPage", "backPage");

		// ファイル名の指定
		str_year  = Integer.toString(this.i_health_date_year);
		str_month = Integer.toString(this.i_health_date_month);
		str_day   = Integer.toString(this.i_health_date_day);

		// YYYY:4桁数字
		while(str_year.length() < 4)
			str_year = "0" + str_year;

		// MM:2桁数字
		while(str_month.length() < 2)
			str_month = "0" + str_month;

		// DD:2桁数字
		while(str_day.length() < 2)
			str_day = "0" + str_day;

		// The name is eight digits of year, month and day, so all records share one file per day
		// and a later save for the same date overwrites the earlier one.
		str_FileName =  str_year + str_month + str_day;
		Log.w("str_FileName", "str_FileName:" + str_FileName);
		// 入力中のメモを反映する
		noteEdit_Disable();
		// noteEdit_Disable runs first so that text still being typed reaches str_note before it is
		// written.
		savePropertiesFile(str_FileName, operation_folder);

		// 前の画面(一覧表示画面)に戻る
        Intent intent = new Intent();
        // Returns to the list screen, clearing activities above it, and finishes this one.
        intent.setClass(this, health_page_rest.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
	}

	// 値の保存処理
	private void savePropertiesFile(String fileName, String folder){
		Log.w("savePropertiesFile", "savePropertiesFile");
		Log.w("fileName", "fileName:" + fileName);
		Log.w("folder", "folder:" + folder);
		// 保存先のパス取得
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		// The folder is not created here; the write depends on filesDir/hea_rest already existing.
		path = path + "/" + folder + "/" + fileName;
		Log.w("pathx", "pathx:" + path);

		Properties prop = new Properties();

		// 保存用データをキー値に変換して設定する
		prop.put("i_health_resting", Integer.toString(i_health_resting));			// 安静時心拍数(bpm)
		// All values are stored as decimal strings under their field names; readPropertiesFile
		// expects these same keys.
		prop.put("i_health_date_year", Integer.toString(i_health_date_year));		// 日付指定用の｢年｣ 設定範囲 0000～9999
		prop.put("i_health_date_month", Integer.toString(i_health_date_month));		// 日付指定用の｢月｣ 設定範囲 1～12
		prop.put("i_health_date_day", Integer.toString(i_health_date_day));			// 日付指定用の｢日｣ 設定範囲 1～31
		prop.put("i_health_time_hour", Integer.toString(i_health_time_hour));		// 時刻指定用の｢時間｣ 設定範囲 0～23
		prop.put("i_health_time_minute", Integer.toString(i_health_time_minute));	// 時刻指定用の｢分｣  設定範囲 0～59
		// The note key is written only when the note is non-empty, so reading a record without a
		// note returns null for it.
		if(str_note != null && str_note.length() != 0) {
			prop.put("str_note", str_note); 										// メモ用の文字列
		}

		saveConfig(this, path, prop);		//保存データをファイル出力
	}

	// 値の読み込み処理
    private void readPropertiesFile(String fileName, String folder){
    	// 保存先のパス取得
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		path = path + "/" + folder + "/" + fileName;

    	Properties prop = new Properties();
    	// loadConfig returns null when the file does not exist or cannot be opened.
    	prop = loadConfig(this, path);			//ファイル名からファイルを読み込んで値を取得

    	// 文字列形式のデータをセットする
    	i_health_resting = Integer.parseInt(prop.getProperty("i_health_resting"));					// 安静時心拍数(bpm)
		i_health_date_year = Integer.parseInt(prop.getProperty("i_health_date_year"));				// 日付指定用の｢年｣ 設定範囲 0000～9999
		i_health_date_month = Integer.parseInt(prop.getProperty("i_health_date_month"));			// 日付指定用の｢月｣ 設定範囲 1～12
		i_health_date_day = Integer.parseInt(prop.getProperty("i_health_date_day"));				// 日付指定用の｢日｣ 設定範囲 1～31
		i_health_time_hour = Integer.parseInt(prop.getProperty("i_health_time_hour"));			 	// 時刻指定用の｢時間｣ 設定範囲 0～23
		i_health_time_minute =  Integer.parseInt(prop.getProperty("i_health_time_minute"));			// 時刻指定用の｢分｣ 設定範囲 0～59
		// null when the record was saved without a note; initTableData then shows the placeholder.
		str_note = prop.getProperty("str_note");													// メモ用の文字列
 	}

	// ファイルから値の読み込み
    public Properties loadConfig(Context context, String file) {
    	// Stays null unless the file exists; failures are logged and whatever has been set so far
    	// is returned.
    	Properties properties = null;
    	try {
    		// プロパティファイルの存在チェック
    		File f = new File(file);
    		if (f.exists()) {
    			FileInputStream fis = new FileInputStream(file);
    			// プロパティファイルから値を読込
    			properties = new Properties();
    			properties.load(fis);
    		}
    	} catch (Exception e) {
    		Log.e(e.getMessage(), e.getMessage());
    	}
    	return properties;
    }

    // ファイルに値の保存
    public void saveConfig(Context context, String file, Properties properties){
    	try {
	        // Opening with append set to false truncates any earlier record with the same name.
	        FileOutputStream fos = new FileOutputStream(file, false); 		// ファイルを上書きモードで開く
	        // Properties.store writes "store" as a comment line, followed by a timestamp comment
	        // and the key=value lines.
	        properties.store(fos, "store");									// ファイルにプロパティを書き出し
	    } catch (Exception e) {
	        // Failures are only printed; the caller goes on to navigate away regardless.
	        e.printStackTrace();
	    }
    }

	// 各オブジェクトのリスナー ========================================
	// フッターボタン　ＨＯＭＥ押下時
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
        // Navigates home through gotoPage(0), which does not save the record.
        public void onClick(View v) {
			// フッターボタン　ＨＯＭＥ押下時は、ＨＯＭＥに戻る
			gotoPage(0);
        }
	};

	// フッターボタン　ＲＥＳＵＬＴ押下時
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
			// フッターボタン　ＲＥＳＵＬＴ押下時は、ＲＥＳＵＬＴに移動
			gotoPage(1);
        }
	};

	// フッターボタン　ＨＥＡＬＴＨ押下時
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
			// フッターボタン　ＨＥＡＬＴＨ押下時は、ＨＥＡＬＴＨに移動
			gotoPage(2);
        }
	};

	// フッターボタン　ＳＥＴＴＩＮＧ押下時
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
			// フッターボタン　ＳＥＴＴＩＮＧ押下時は、ＳＥＴＴＩＮＧに移動
			gotoPage(3);
        }
	};

	// 画面左上の｢←BACK｣押下時
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	// Same save-and-return path as the hardware back key.
        	backPage();
        }
	};

	// メニューから｢Resting｣押下時
	View.OnClickListener health_rest_set_ClickListener = new View.OnClickListener() {
        // Index 0 expands the bpm picker frame.
        public void onClick(View v) {
			// 安静時心拍数の設定に関するピッカーを表示できるようにする
			changePicker(0);
        }
	};

	// メニューから｢Date｣押下時
	View.OnClickListener health_rest_set_date_ClickListener = new View.OnClickListener() {
        // Index 1 expands the date picker frame.
        public void onClick(View v) {
			// 記録日付用のピッカーを表示できるようにする
			changePicker(1);
        }
	};

	// メニューから｢Time｣押下時
	View.OnClickListener health_rest_set_time_ClickListener = new View.OnClickListener() {
        // Index 2 expands the time picker frame.
        public void onClick(View v) {
			// 記録時刻のピッカーを表示できるようにする
			changePicker(2);
        }
	};

	// メニューから｢Notes｣押下時
	View.OnClickListener health_rest_set_notes_ClickListener = new View.OnClickListener() {
        // Collapses all pickers and opens the note for typing.
        public void onClick(View v) {
			// メモを選択可能にする ピッカーはなし
			noteEdit_Enable();
        }
	};

	// 100の位の心拍数のピッカーが変化した時
    NumberPicker.OnValueChangeListener numberPicker_health_rest_hundred_Listener = new NumberPicker.OnValueChangeListener() {
		// Every digit picker calls the same recompute, which reads all three digits.
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// データ更新と表示更新
			update_rest_value();
		}
    };

	// 10の位の心拍数のピッカーが変化した時
    NumberPicker.OnValueChangeListener numberPicker_health_rest_ten_Listener = new NumberPicker.OnValueChangeListener() {
		// Same recompute as the hundreds picker.
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// データ更新と表示更新
			update_rest_value();
		}
    };

	// 1の位の心拍数のピッカーが変化した時
    NumberPicker.OnValueChangeListener numberPicker_health_rest_one_Listener = new NumberPicker.OnValueChangeListener() {
		// Same recompute as the hundreds picker.
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// データ更新と表示更新
			update_rest_value();
		}
    };

	// 記録日付のピッカーが変化した時
    DatePicker.OnDateChangedListener datePicker_health_rest_set_Listener = new DatePicker.OnDateChangedListener() {
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            i_health_date_year = year;
            // The widget's 0-based month is stored 1-based, e.g. 0 becomes 1.
            i_health_date_month = monthOfYear + 1;
            i_health_date_day = dayOfMonth;

			// 内部データ更新
			initTableData();
        }
    };

	// 記録時刻のピッカーが変化した時
    TimePicker.OnTimeChangedListener timePicker_health_rest_set_Listener = new TimePicker.OnTimeChangedListener() {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			// Stored in 24-hour form, the same form initTimePicker sets.
			i_health_time_hour 	  = hourOfDay;
			i_health_time_minute  = minute;

			// 内部データ更新
			initTableData();
		}
	};

	// 入力完了時のEditActionListener
	TextView.OnEditorActionListener editText_noteInput_EditListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// どのイベントでもデフォルトの色にする
			noteEdit_Disable();

			// Returning false lets the default action for the key, such as closing the keyboard on
			// Done, still run.
			return false;
		}
	};
}
