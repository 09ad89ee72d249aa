/*
 * Shows and edits a user profile (name, e-mail, gender, birthday, height, weights, unit system,
 * heart rates, fitness level and VO2max), held in fields of one activity and stored in the
 * "para_profile" shared preferences. Each time the page is created or resumed it reloads every
 * field from preferences (initValue) and redraws every row (initUI). onPause writes all fields
 * back, so an edit lives only in the fields until the page pauses. Row clicks open dialogs whose
 * OK handlers update one field and then redraw either the whole screen or a single row. The tab
 * buttons and the back key move to other pages, clearing the activities above the target and
 * finishing this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import common_function.AlertDialogRadio;
import common_function.CommonFun;

import java.text.DecimalFormat;

/**
 * Implements the radio-dialog listener so the fitness-level chooser can report its choice through
 * onPositiveClick. Field conventions used throughout: int_gender and int_unit are 0 or 1, and
 * int_unit 0 means feet, inches and pounds on screen while 1 means centimetres and kilograms.
 * int_birthday_month is zero-based as DatePicker supplies it. int_height is centimetres, both
 * weights are tenths of a kilogram (600 is 60 kg), int_fitness_level runs 0 to 9, and
 * int_fitness_vo2max is ten times the shown value (240 shows 24).
 */
public class set_page_profile extends Activity implements AlertDialogRadio.AlertPositiveListener {

	// 名字
	private String str_name = "";
	// E-mail
	private String str_email = "";
	// 性別
	private int int_gender = 0;
	// 生日（西元年）
	private int int_birthday_year = 1900;
	// 生日（月）
	private int int_birthday_month = 0;
	// 生日（日）
	private int int_birthday_day = 1;
	// 身高
	private int int_height = 160;
	// 體重
	private int int_weight = 600;
	// 目標體重
	private int int_target_weight = 600;
	// 公制英制
	private int int_unit = 0;
	// 最大心跳 
	private int int_max_heart_rate = 190;
	// 靜止心跳
	private int int_resting_rate = 60;
	// 體能程度
	private int int_fitness_level = 0;
	// vo2max
	private int int_fitness_vo2max = 240;
	
	/**
	 * Its getAge is called only when a birthday is picked, to derive the maximum heart rate, so it
	 * must exist before any date dialog can fire.
	 */
	private CommonFun mCommFun;

	// ---------------------------------------------------------------
	View user_name_layout;
	/**
	 * These hold the inflated content of the dialogs. Each show method overwrites its field with a
	 * fresh inflation, and that dialog's OK listener finds its pickers again through the same
	 * field when the button is pressed.
	 */
	View user_mail_layout;
	/**
	 * Shared by the weight and target-weight dialogs; each inflation replaces the view held here,
	 * and both OK handlers read their pickers back through this field.
	 */
	View weight_picker_layout;
	View height_picker_layout;
	View max_heart_rate_picker_layout;
	View rest_heart_rate_picker_layout;
	View vo2max_layout;
	// shared preference名稱
	private SharedPreferences para_profile;
	// ---------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 載入Layout
		setContentView(R.layout.set_page_profile);
		// Created before initValue and initUI so it is ready for any later birthday pick.
		mCommFun = new CommonFun();
		// 設定初始值
		initValue();
		// 設定介面
		initUI();
		// 設定listenser
		initListener();
	}

	@Override
	public void onDestroy() {
		// Nothing is saved here; persistence happens in onPause, which the platform runs before
		// onDestroy.
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // This is the only call that writes the profile, so every dialog edit and toggle reaches
	    // storage here. The name and e-mail dialogs rely on this save running before the new
	    // instance they start loads its values.
	    save_MyProfile();  
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Reloads from preferences and redraws, so on first start the load and draw done in
	    // onCreate run a second time. Returning to this page after it paused shows whatever was
	    // last saved.
	    initValue();
	    initUI();
	}
	
	// 設定初始值
	void initValue() {
		// The whole initial state comes from preferences, with the same defaults as the field
		// initializers.
		load_MyProfile();
	}

	// 設定介面
	void initUI() {
		// 設定圖示
		setImasge(3);

		// 姓名資料
		TextView txt_profile_account_name_data = (TextView) findViewById(R.id.txt_profile_account_name_data);
		// Shown as stored; an empty name leaves the row blank.
		txt_profile_account_name_data.setText(str_name);

		// E-mail資料
		TextView txt_profile_account_email_data = (TextView) findViewById(R.id.txt_profile_account_email_data);
		txt_profile_account_email_data.setText(str_email);

		// 性別
		Button select_button_gender1 = (Button) findViewById(R.id.select_button_gender1);
		Button select_button_gender2 = (Button) findViewById(R.id.select_button_gender2);
		// Gender 0 highlights the left button; any other value highlights the right one.
		if (int_gender == 0) {
			select_button_gender1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
			select_button_gender2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
		}
		else {
			select_button_gender1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
			select_button_gender2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
		}

		// 生日資料
		String str_birthday = new String();
		// The month is zero-based, so one is added for display: year 1900, month 0, day 1 shows as
		// 1900/1/1.
		str_birthday += int_birthday_year + "/" + (int_birthday_month + 1) + "/" + int_birthday_day;
		TextView txt_profile_account_birthday_data = (TextView) findViewById(R.id.txt_profile_account_birthday_data);
		txt_profile_account_birthday_data.setText(str_birthday);
		
		// 身高資料
		TextView txt_profile_account_height_data = (TextView) findViewById(R.id.txt_profile_account_height_data);
		if (int_unit == 0) {
			// Imperial height rounds to the nearest inch, as the height dialog and setUI_Height do:
			// 160 cm is 62.99 in, so 63 in, which shows as 5 ft 3 in.
			int int_inch = (int)((float)int_height * 0.39370078f + 0.5);
			// Whole feet come from integer division and the remainder stays as inches.
			int int_fit = int_inch / 12;
			int_inch = int_inch % 12;
			txt_profile_account_height_data.setText("" + int_fit + getResources().getString(R.string.ft_mark) + " " + int_inch + getResources().getString(R.string.inch_mark));
		}
		else {
			txt_profile_account_height_data.setText(int_height + " " + getResources().getString(R.string.cm));
		}

		// 體重資料
		TextView txt_profile_account_weight_data = (TextView) findViewById(R.id.txt_profile_account_weight_data);
		if (int_unit == 0) {
			// Weight is tenths of a kilogram, so the factor is pounds per kilogram divided by ten;
			// the cast truncates, so 600 gives 132.28 and shows as 132.
			int lbs = (int)(int_weight * 0.220462262);
			txt_profile_account_weight_data.setText("" + lbs + " " + getResources().getString(R.string.lbs));
		}
		else {
			// Integer division drops the tenths, so 605 shows as 60 kg.
			txt_profile_account_weight_data.setText((int_weight / 10) + " " + getResources().getString(R.string.kg));
		}

		// 目標體重資料
		TextView txt_profile_account_targetWeight_data = (TextView) findViewById(R.id.txt_profile_account_targetWeight_data);
		if (int_unit == 0) {
			// Same truncating conversion as the weight row: 700 gives 154.3 and shows as 154.
			int lbs = (int)(int_target_weight * 0.220462262);
			txt_profile_account_targetWeight_data.setText("" + lbs + " " + getResources().getString(R.string.lbs));
		}
		else {
			txt_profile_account_targetWeight_data.setText((int_target_weight / 10) + " " + getResources().getString(R.string.kg));
		}
		
		// 公制英制
		Button select_button_unit1 = (Button) findViewById(R.id.select_button_unit1);
		Button select_button_unit2 = (Button) findViewById(R.id.select_button_unit2);
		// Unit 0 (imperial display) highlights the left button and any other value the right one,
		// matching the branch used for height and weight above.
		if (int_unit == 0) {
			select_button_unit1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
			select_button_unit2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
		}
		else {
			select_button_unit1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
			select_button_unit2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
		}

		// 最大心跳資料
		TextView txt_profile_fitness_max_hr_data = (TextView) findViewById(R.id.txt_profile_fitness_max_hr_data);
		txt_profile_fitness_max_hr_data.setText(int_max_heart_rate + " " + getResources().getString(R.string.bpm));

		// 靜止心跳資料
		TextView txt_profile_fitness_resting_hr_data = (TextView) findViewById(R.id.txt_profile_fitness_resting_hr_data);
		txt_profile_fitness_resting_hr_data.setText(int_resting_rate + " " + getResources().getString(R.string.bpm));

		// 體能程度資料
		TextView txt_profile_fitness_fitness_level_data = (TextView) findViewById(R.id.txt_profile_fitness_fitness_level_data);
		// Levels 0 to 9 map in order to the ten label strings; a value outside that range matches
		// no case and leaves the view's previous text.
		switch (int_fitness_level) {
		case 0:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_1));
			break;
		case 1:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_2));
			break;
		case 2:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_3));
			break;
		case 3:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_4));
			break;
		case 4:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_5));
			break;
		case 5:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_6));
			break;
		case 6:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_7));
			break;
		case 7:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_8));
			break;
		case 8:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_9));
			break;
		case 9:
			txt_profile_fitness_fitness_level_data.setText("" + getResources().getString(R.string.fit_level_item_10));
			break;
		}

		// 體能程度百分比的字串處理
		String str_fitrank = new String();
		// The rank is the level plus one in tens of percent: level 0 shows 10 % and level 9 shows
		// 100 %.
		str_fitrank += (((int_fitness_level + 1) * 10)) + " %";
		TextView txt_profile_fitness_fitrank_data = (TextView) findViewById(R.id.txt_profile_fitness_fitrank_data);
		txt_profile_fitness_fitrank_data.setText(str_fitrank);

		// vo2max資料
		TextView txt_profile_fitness_vo2max_data = (TextView) findViewById(R.id.txt_profile_fitness_vo2max_data);
		// The stored value is ten times the shown one, and integer division drops the last digit:
		// 240 shows 24, 245 also shows 24.
		txt_profile_fitness_vo2max_data.setText("" + ((int_fitness_vo2max / 10)));

		// BMR資料
		TextView txt_profile_fitness_BMR_data = (TextView) findViewById(R.id.txt_profile_fitness_BMR_data);
		// Computed from whole pounds times ten whatever the unit setting: 600 tenths of a kilogram
		// give 132 lbs and so 1320 kcal.
		txt_profile_fitness_BMR_data.setText(((int)((float)int_weight * 0.220462262) * 10) + " " + getResources().getString(R.string.kcal));
	}

	/**
	 * Called once from onCreate; onResume only redraws, and the same views keep their listeners.
	 * Each tab is wired on both its icon and its text so either opens the same page, and the back
	 * text view reuses the settings-tab listener.
	 */
	void initListener() {
		// Tab order 0 to 3 here matches the page indices gotoPage accepts and the icon indices
		// setImasge accepts.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(dummy_button4_ClickListener);
		// Row 3 of the account group is not given a listener here; gender is edited through its
		// two buttons instead.
		findViewById(R.id.set_account_row1).setOnClickListener(account_row_name_ClickListener);
		findViewById(R.id.set_account_row2).setOnClickListener(account_row_mail_ClickListener);
		findViewById(R.id.set_account_row4).setOnClickListener(account_row_birthday_ClickListener);
		findViewById(R.id.set_account_row5).setOnClickListener(account_row_height_ClickListener);
		findViewById(R.id.set_account_row6).setOnClickListener(account_row_weight_ClickListener);
		findViewById(R.id.set_account_row7).setOnClickListener(account_row_targetweight_ClickListener);
		findViewById(R.id.set_fitness_row1).setOnClickListener(fitness_row_maxHR_ClickListener);
		findViewById(R.id.set_fitness_row2).setOnClickListener(fitness_row_restingHR_ClickListener);
		findViewById(R.id.set_fitness_row3).setOnClickListener(fitness_row_fitnessLevel_ClickListener);
		findViewById(R.id.set_fitness_row5).setOnClickListener(fitness_row_vo2Max_ClickListener);
		findViewById(R.id.select_button_gender1).setOnClickListener(select_button_gender1_ClickListener);
		findViewById(R.id.select_button_gender2).setOnClickListener(select_button_gender2_ClickListener);
		findViewById(R.id.select_button_unit1).setOnClickListener(select_button_unit1_ClickListener);
		findViewById(R.id.select_button_unit2).setOnClickListener(select_button_unit2_ClickListener);
	}
	
	//====================== 
	// ImageButton的相關設定
	private void setImasge(int imgIdx) {
		// The four tab icons and the four bar layouts behind them are looked up on every call.
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		
		// The chosen tab gets its _f icon and the focus bar while the other three get the _o icon
		// and the plain bar; this page passes 3, so the settings tab is highlighted. An index
		// outside 0 to 3 changes nothing.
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
		}
	}

	//====================== 
	// 其他頁面的跳轉
	private void gotoPage(int pageIdx) {
		// Each case starts its page with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that
		// page in the task is brought forward with the activities above it closed. The case then
		// finishes this page, which runs onPause and saves the profile. An index outside 0 to 3
		// does nothing.
		switch (pageIdx) {
			case 0: {
				Intent intent = new Intent();
				intent.setClass(set_page_profile.this, main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
			case 1: {
				Intent intent = new Intent();
				intent.setClass(set_page_profile.this, main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
				startActivity(intent);
				finish();
				break;
			}
			case 2: {
				Intent intent = new Intent();
				intent.setClass(set_page_profile.this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
				startActivity(intent);
				finish();
				break;
			}
			case 3: {
				Intent intent = new Intent();
				intent.setClass(set_page_profile.this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
				startActivity(intent);
				finish();
				break;
			}
		}
	}

	//===================== 
	// Button Listener 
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
    View.OnClickListener account_row_name_ClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		name_DialogShow();
    	}
    };
    View.OnClickListener account_row_mail_ClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		mail_DialogShow();
    	}
    };
    View.OnClickListener account_row_birthday_ClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// 顯示DatePickerDialog
    		datePickerDialogShow();
    	}
    };
    /**
     * Both branches end with int_height in centimetres; only the way it is entered depends on the
     * unit setting.
     */
    View.OnClickListener account_row_height_ClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// 顯示NumberPickerDialog
    		if (int_unit == 0) {
    			numberPickerDialogShow_Height_US();
    		}
    		else {
    			numberPickerDialogShow_Height();
    		}
    	}
    };
    /**
     * The weight dialog picks its digit ranges and conversion from int_unit when it opens.
     */
    View.OnClickListener account_row_weight_ClickListener = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// 顯示NumberPickerDialog
    		numberPickerDialogShow_Weight();
    	}
    };
    View.OnClickListener account_row_targetweight_ClickListener = new View.OnClickListener() {
     	@Override
     	public void onClick(View v) {
     		// 顯示NumberPickerDialog
     		profile_target_weight();
     	}
    };
    
    /**
     * A value entered here replaces the one derived from a birthday pick, and a later birthday
     * pick replaces it again.
     */
    View.OnClickListener fitness_row_maxHR_ClickListener = new View.OnClickListener() {
    	@Override
     	public void onClick(View v) {
    		// 顯示NumberPickerDialog
    		numberPickerDialogShow_MaxHeartRate();
		}
    };
    
    View.OnClickListener fitness_row_restingHR_ClickListener = new View.OnClickListener() {
    	@Override
     	public void onClick(View v) {
    		// 顯示NumberPickerDialog
    		numberPickerDialogShow_RestHeartRate();
		}
    };
    
    View.OnClickListener fitness_row_fitnessLevel_ClickListener = new View.OnClickListener() {
     	@Override
     	public void onClick(View v) {
     		// 顯示Fitness level的dialog
    		DialogShow_fitness_row_fitnessLevel();
		}
    };    

    View.OnClickListener fitness_row_vo2Max_ClickListener = new View.OnClickListener() {
     	@Override
     	public void onClick(View v) {
     		// 顯示Vo2Max的dialog
    		DialogShow_vo2max();
		}
    };    
    
    View.OnClickListener select_button_gender1_ClickListener = new View.OnClickListener() {
       	@Override
       	public void onClick(View v) {
    		// Only the field and the screen change; preferences get the new gender on the next
    		// onPause.
    		int_gender = 0;
    		initUI();
		}
    };    
    
    View.OnClickListener select_button_gender2_ClickListener = new View.OnClickListener() {
       	@Override
       	public void onClick(View v) {
    		int_gender = 1;
    		initUI();
		}
    };
    
    View.OnClickListener select_button_unit1_ClickListener = new View.OnClickListener() {
       	@Override
       	public void onClick(View v) {
       		// Switching units rewrites no stored value; initUI renders the same centimetre and
       		// tenth-kilogram numbers in the other system.
       		int_unit = 0;
    		initUI();
		}
    };

    View.OnClickListener select_button_unit2_ClickListener = new View.OnClickListener() {
       	@Override
       	public void onClick(View v) {
       		int_unit = 1;
    		initUI();
		}
    };
    
    // 返回鍵回到設定頁
  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) 
  	{
  		 // Back opens the settings page with the activities above it cleared and finishes this
  		 // one, which saves in onPause. Every key, back included, returns false from this method.
  		 if (keyCode == KeyEvent.KEYCODE_BACK) 
  		 {
 	    	 Intent intent = new Intent();
 	 		 intent.setClass(set_page_profile.this, main_page_setting.class);
 	 		 //Intent.FLAG_ACTIVITY_CLEAR_TOP：若是設定為此旗標，且要啟動Activity他會把這個Activity之上的所有其他Activity全結束
 	 		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
 	 		 startActivity(intent);
 	 		 finish();
  		 } 
  		 return false;
  	}
  	
  	//////////////////////////////////////////////////////////////////
  	private void load_MyProfile() {
  		// The defaults here equal the field initializers, so with nothing stored the page shows
  		// 1900/1/1, 160 cm, 60 kg, 190 and 60 bpm, level 0 and VO2max 24. The key strings must
  		// stay identical to those in save_MyProfile.
  		para_profile = getSharedPreferences("para_profile", Activity.MODE_PRIVATE);
		str_name = para_profile.getString("str_name", "");
		    Log.w("str_name", "load_MyProfile:" + str_name);             
		str_email = para_profile.getString("str_email", "");
		int_gender = para_profile.getInt("int_gender", 0);      
		int_birthday_year = para_profile.getInt("int_birthday_year", 1900);
		int_birthday_month = para_profile.getInt("int_birthday_month", 0);    
		int_birthday_day = para_profile.getInt("int_birthday_day", 1);    
		int_height = para_profile.getInt("int_height", 160);
		int_weight = para_profile.getInt("int_weight", 600);
		int_target_weight = para_profile.getInt("int_target_weight", 600);
		int_unit = para_profile.getInt("int_unit", 0);     
		int_max_heart_rate = para_profile.getInt("int_max_heart_rate", 190); 
		int_resting_rate = para_profile.getInt("int_resting_rate", 60);
		int_fitness_level = para_profile.getInt("int_fitness_level", 0);
		int_fitness_vo2max = para_profile.getInt("int_fitness_vo2max", 240);
  	}
  	//////////////////////////////////////////////////////////////////
  	private void save_MyProfile() {
  		// Every field is written, so the defaults loaded on a first run become stored values after
  		// the first pause.
  		para_profile = getSharedPreferences("para_profile", Activity.MODE_PRIVATE);
  		SharedPreferences.Editor PE = para_profile.edit();
  		PE.putString("str_name", str_name);
  		    Log.w("save_MyProfile", "str_name:" + str_name);  		    
  		PE.putString("str_email", str_email);
  		PE.putInt("int_gender", int_gender);
  		PE.putInt("int_birthday_year", int_birthday_year);
  		PE.putInt("int_birthday_month", int_birthday_month);
  		PE.putInt("int_birthday_day", int_birthday_day);
  		PE.putInt("int_height", int_height);
  		PE.putInt("int_weight", int_weight);
  		PE.putInt("int_target_weight", int_target_weight);
  		PE.putInt("int_unit", int_unit);
  		PE.putInt("int_max_heart_rate", int_max_heart_rate);
  		PE.putInt("int_resting_rate", int_resting_rate);
  		PE.putInt("int_fitness_level", int_fitness_level);
  		PE.putInt("int_fitness_vo2max", int_fitness_vo2max);
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		PE.commit();
  	}
  	
  	//////////////////////////////////////////////////////////////////
  	//設定資料name
  	private void name_DialogShow() {
  	 	LayoutInflater inflater = getLayoutInflater();
   	    // The dialog gets no builder buttons; the layout's own OK button confirms the entry, and
   	    // closing the dialog any other way leaves str_name unchanged.
   	    user_name_layout = inflater.inflate(R.layout.profile_dialog_name,
   	                                    (ViewGroup) findViewById(R.id.layout_user_name));
   	    
   	 	final EditText editText = (EditText)user_name_layout.findViewById(R.id.editText1);
   	 	Button btntrue = (Button)user_name_layout.findViewById(R.id.dialog_button_ok);
   	 	btntrue.setOnClickListener(new Button.OnClickListener()
   	 	{
   	 		@Override
   	 		public void onClick(View v) {
   	 			// The text is taken as typed, so an empty entry stores an empty name.
   	 			str_name = editText.getText().toString();
   	 		    initUI();
   	 		    // A new instance of this page starts and this one finishes, which closes the
   	 		    // dialog with the old window. This instance's onPause saves the new name, and the
   	 		    // new instance then reads it back in onCreate and onResume.
   	 		    Intent soundVibIntent = new Intent(set_page_profile.this, set_page_profile.class);
   	 		    startActivity(soundVibIntent);
   	 		    set_page_profile.this.finish();
   	 		}
   	 	});
   	 	     
       	    new AlertDialog.Builder(this).setView(user_name_layout).show();
	}
  	
  	//////////////////////////////////////////////////////////////////
  	//設定資料mail
  	private void mail_DialogShow() {
  	 	LayoutInflater inflater = getLayoutInflater();
   	    user_mail_layout = inflater.inflate(R.layout.profile_dialog_mail,
   	                                    (ViewGroup) findViewById(R.id.layout_user_mail));
   	    
   	 	// Same flow as the name dialog, writing str_email instead.
   	 	final EditText editText = (EditText)user_mail_layout.findViewById(R.id.editText1);
   	 	Button btntrue = (Button)user_mail_layout.findViewById(R.id.dialog_button_ok);
   	 	btntrue.setOnClickListener(new Button.OnClickListener()
   	 	{
   	 		@Override
   	 		public void onClick(View v) {
   	 			// The text is stored as typed, with no format check.
   	 			str_email = editText.getText().toString();
   	 		    initUI();
   	 		    // Recreating the page saves the e-mail through this instance's onPause before the
   	 		    // new instance loads it.
   	 		    Intent soundVibIntent = new Intent(set_page_profile.this, set_page_profile.class);
   	 		    startActivity(soundVibIntent);
   	 		    set_page_profile.this.finish();
   	 		}
   	 	});
   	 	     
       	    new AlertDialog.Builder(this).setView(user_mail_layout).show();
	}

    //////////////////////////////////////////////////////////////////
  	//設定資料Btirthday
  	private void datePickerDialogShow() {
		//請注意：月份是由0為1月開始計的
		DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					// The dialog opens on the stored date, so the zero-based month goes in
					// unchanged.
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Values are stored as the picker supplies them; month stays zero-based
						// for the display step in initUI.
						int_birthday_year = year;
						int_birthday_month = monthOfYear;
						int_birthday_day = dayOfMonth;
						initUI();
						
					    // getAge receives only the birth year, and 220 minus that age replaces any
					    // maximum heart rate entered by hand; an age of 30 gives 190. initUI has
					    // already run, so the row shows the new maximum on the next full redraw.
					    int age = mCommFun.getAge(int_birthday_year);
					    int_max_heart_rate = 220 - age;
					}
				}, int_birthday_year, int_birthday_month, int_birthday_day);
		// Back or a touch outside closes the dialog without calling onDateSet, so the birthday and
		// maximum heart rate stay as they were.
		mDatePickerDialog.setCancelable(true);
		mDatePickerDialog.setCanceledOnTouchOutside(true);
		mDatePickerDialog.show();
	}
  	
    // 設定資訊 Dialog
    private void numberPickerDialogShow_Weight(){
    	
    	LayoutInflater inflater 			= getLayoutInflater();
    	weight_picker_layout  				= inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

    	// The three pickers act as hundreds, tens and ones digits of the weight in the current
    	// unit.
    	NumberPicker numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);

		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){

			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			if(int_unit == 0){
				// Imperial allows up to 499 lbs; metric allows up to 299 kg.
				numberPicker_3.setMaxValue(4);
			}else{
				numberPicker_3.setMaxValue(2);
			}
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			int int_weight_temp;
			if(int_unit == 0){
				// Shown pounds truncate like the screen row: 600 gives 132.27 and opens as 132,
				// split into digits 1, 3 and 2.
				double df_weight_temp = ((double)int_weight * 0.220462262);
				int_weight_temp = (int)df_weight_temp;
			}else{
				// Metric opens on whole kilograms: 605 becomes 60, split into 0, 6 and 0.
				int_weight_temp = int_weight/10;
			}
			numberPicker_3.setValue(int_weight_temp / 100);
			numberPicker_2.setValue((int_weight_temp % 100) / 10);
			numberPicker_1.setValue(int_weight_temp % 10);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.weight))
			.setView(weight_picker_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which){
					// The pickers are found again through the layout field as it stands when OK is
					// pressed.
					NumberPicker numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);

					// The digits rejoin into one number in the current unit: 1, 3 and 2 give 132.
					int int_weight_temp = numberPicker_3.getValue() * 100 + numberPicker_2.getValue() * 10 + numberPicker_1.getValue();
					if(int_unit == 0){
						// Pounds convert back to tenths of a kilogram. For 132 lbs the quotient is
						// 598.74; because it has a fraction, the value is recomputed from one
						// pound more: 133 gives 603.28, truncated to 603, minus one is 602, which
						// shows again as 132 lbs. An exact quotient skips the adjustment, and 0
						// lbs stores 0.
						double df_weight = ((double)int_weight_temp)/ 0.220462262;
						int_weight = (int)df_weight;	// 公斤
						if((df_weight - int_weight) > 0){
							int_weight = int_weight + 1;
							df_weight = ((double)(int_weight_temp + 1))/ 0.220462262;
							int_weight = (int)df_weight;
							int_weight = int_weight - 1;
						}
					}else{
						// Metric entry is whole kilograms, so 60 becomes 600 and any stored tenths
						// are replaced.
						int_weight = int_weight_temp * 10;
					}
					// A full redraw, so the BMR row follows the new weight as well.
					initUI();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
    }
	
  //////////////////////////////////////////////////////////////////
  	//設定資料target weight
  	private void profile_target_weight() {

    	LayoutInflater inflater = getLayoutInflater();
    	// This inflation replaces whatever the weight dialog left in the shared layout field.
    	weight_picker_layout = inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

		NumberPicker numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);

		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){

			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			if(int_unit == 0){
				// Same digit ranges as the weight dialog: up to 499 lbs or 299 kg.
				numberPicker_3.setMaxValue(4);
			}else{
				numberPicker_3.setMaxValue(2);
			}
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			int int_weight_temp;
			if(int_unit == 0){
				// Opens on the target weight truncated to whole pounds or whole kilograms.
				double df_weight_temp = ((double)int_target_weight * 0.220462262);
				int_weight_temp = (int)df_weight_temp;
			}else{
				int_weight_temp = int_target_weight / 10;
			}
			numberPicker_3.setValue(int_weight_temp / 100);
			numberPicker_2.setValue((int_weight_temp % 100) / 10);
			numberPicker_1.setValue(int_weight_temp % 10);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.weight))
			.setView(weight_picker_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NumberPicker numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
					
					// Digits rejoin into the target in the current unit.
					int int_weight_temp = numberPicker_3.getValue() * 100 + numberPicker_2.getValue() * 10 + numberPicker_1.getValue();
					if(int_unit == 0){
						// The same pound-to-tenth conversion as the weight dialog: 154 lbs gives
						// 698.53, adjusted from 155 lbs (703.07, so 703) to 702.
						double df_weight = ((double)int_weight_temp)/ 0.220462262;
						int_target_weight = (int)df_weight;	// 公斤
						if((df_weight - int_target_weight) > 0){
							int_target_weight = int_target_weight + 1;
							df_weight = ((double)(int_weight_temp + 1))/ 0.220462262;
							int_target_weight = (int)df_weight;
							int_target_weight = int_target_weight - 1;
						}
					}else{
						// Whole kilograms times ten, so 70 stores 700.
						int_target_weight = int_weight_temp * 10;
					}
					initUI();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();

	}
    
    //////////////////////////////////////////////////////////////////
  	//DatePickerDialog
	private void PickerDialogShow()
    {
		// Same date dialog as the birthday row, but the picked date does not change the maximum
		// heart rate.
		DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
			new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
				{
					int_birthday_year = year;
					int_birthday_month = monthOfYear;
					int_birthday_day = dayOfMonth;
					initUI();
				}

			}, int_birthday_year, int_birthday_month, int_birthday_day);
		mDatePickerDialog.setCancelable(true);
		mDatePickerDialog.setCanceledOnTouchOutside(true);
		mDatePickerDialog.show();
    }
    
    // 顯示NumberPickerDialog 
    private void numberPickerDialogShow_Height(){
    	
    	LayoutInflater inflater 			= getLayoutInflater();
    	// Hundreds, tens and ones of the height in centimetres.
    	height_picker_layout  				= inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

    	NumberPicker numberPicker_3 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);

		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){

			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			// The hundreds digit tops out at 2, so 0 to 299 cm can be entered.
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// 160 opens as 1, 6 and 0.
			numberPicker_3.setValue(int_height / 100);
			numberPicker_2.setValue((int_height % 100) / 10);
			numberPicker_1.setValue(int_height % 10);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.height))
			.setView(height_picker_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which){
					NumberPicker numberPicker_3 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);

					// The digits rejoin directly as centimetres; all zeros store 0.
					int_height = numberPicker_3.getValue() * 100 + numberPicker_2.getValue() * 10 + numberPicker_1.getValue();
					// Redraws only the height row instead of the whole screen.
					setUI_Height();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
    }
    
    // 顯示NumberPickerDialog 
    private void numberPickerDialogShow_Height_US(){
    	
    	LayoutInflater inflater 			= getLayoutInflater();
    	height_picker_layout  				= inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

    	// Only the tens and ones pickers are configured here, as feet and inches.
    	NumberPicker numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);

		// One label per picker value: nine entries for feet 0 to 8 and twelve for inches 0 to 11,
		// matching the ranges set below.
		String arr_Ft[] = {"0'", "1'", "2'", "3'", "4'", "5'", "6'", "7'", "8'"};
		String arr_Inch[] = {"0\"", "1\"", "2\"", "3\"", "4\"", "5\"", "6\"", "7\"", "8\"", "9\"", "10\"", "11\""};
		
		if((numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			numberPicker_2.setMaxValue(8);
			numberPicker_1.setMaxValue(11);
			
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			int i_inch = (int)((float)int_height * 0.39370078f + 0.5);
			int i_ft = i_inch / 12;
			// The inch remainder always falls in 0 to 11, inside the inch picker's range.
			i_inch = i_inch - i_ft * 12;
			// Clamps to the feet picker's top: 275 cm is 108 in, which is 9 ft 0 in and opens as
			// 8' 0".
			if(i_ft > 8){i_ft = 8;}
			
			numberPicker_2.setDisplayedValues(arr_Ft);
			numberPicker_1.setDisplayedValues(arr_Inch);
			numberPicker_2.setValue(i_ft);
			numberPicker_1.setValue(i_inch);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.height))
			.setView(height_picker_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which){
					NumberPicker numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);

					int i_inch = 0;
					// Feet and inches become total inches: 5' 3" gives 63.
					i_inch = numberPicker_2.getValue() * 12 + numberPicker_1.getValue();
					
					// 63 in × 2.54 is 160.02; adding 0.5 and truncating rounds to 160 cm, which
					// converts back to 63 in on display.
					int_height = (int)((float)i_inch * 2.54f + 0.5);
					
					setUI_Height();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
    }
    
    // 顯示NumberPickerDialog 
    private void numberPickerDialogShow_MaxHeartRate(){
    	
    	LayoutInflater inflater 			= getLayoutInflater();
    	max_heart_rate_picker_layout  				= inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

    	NumberPicker numberPicker_3 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);

		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){

			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			// The hundreds digit tops out at 2, so 0 to 299 bpm can be entered.
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// 190 opens as 1, 9 and 0.
			numberPicker_3.setValue(int_max_heart_rate / 100);
			numberPicker_2.setValue((int_max_heart_rate % 100) / 10);
			numberPicker_1.setValue(int_max_heart_rate % 10);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.max_heart_rate))
			.setView(max_heart_rate_picker_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which){
					NumberPicker numberPicker_3 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);

					// The entered value replaces any maximum derived from the birthday.
					int_max_heart_rate = numberPicker_3.getValue() * 100 + numberPicker_2.getValue() * 10 + numberPicker_1.getValue();
					// Redraws only the maximum heart rate row.
					setUI_MaxHeartRate();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
    }
    
    // 顯示NumberPickerDialog 
    private void numberPickerDialogShow_RestHeartRate(){
    	
    	LayoutInflater inflater 			= getLayoutInflater();
    	rest_heart_rate_picker_layout  				= inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

    	NumberPicker numberPicker_3 = (NumberPicker)rest_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker)rest_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)rest_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);

		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){

			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			// Same digit ranges as the maximum rate: 0 to 299 bpm.
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// 60 opens as 0, 6 and 0.
			numberPicker_3.setValue(int_resting_rate / 100);
			numberPicker_2.setValue((int_resting_rate % 100) / 10);
			numberPicker_1.setValue(int_resting_rate % 10);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.resting_hr))
			.setView(rest_heart_rate_picker_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which){
					NumberPicker numberPicker_3 = (NumberPicker)rest_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker)rest_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker)rest_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);

					// Digits rejoin as beats per minute; all zeros store 0.
					int_resting_rate = numberPicker_3.getValue() * 100 + numberPicker_2.getValue() * 10 + numberPicker_1.getValue();
					// Redraws only the resting heart rate row.
					setUI_RestHeartRate();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
    }

    // 顯示DialogFragment
    private void DialogShow_fitness_row_fitnessLevel(){
      	// Labels follow the same order as initUI's level switch, so a list position equals the
      	// stored level.
      	String[] code = {getResources().getString(R.string.fit_level_item_1),
			     		getResources().getString(R.string.fit_level_item_2),
			     		getResources().getString(R.string.fit_level_item_3),
			     		getResources().getString(R.string.fit_level_item_4),
			     		getResources().getString(R.string.fit_level_item_5),
			     		getResources().getString(R.string.fit_level_item_6),
			     		getResources().getString(R.string.fit_level_item_7),
			     		getResources().getString(R.string.fit_level_item_8),
			     		getResources().getString(R.string.fit_level_item_9),
			     		getResources().getString(R.string.fit_level_item_10)};
    	FragmentManager manager = getFragmentManager();
		AlertDialogRadio level = new AlertDialogRadio();
		level.setTitle(getResources().getString(R.string.fitness_level));
		level.setidx(0);
		level.setCode(code);
		Bundle b = new Bundle();
		// The current level goes into the fragment's arguments under "position".
		b.putInt("position",int_fitness_level);
		level.setArguments(b);
		// The chosen position arrives through onPositiveClick, this activity's
		// AlertDialogRadio.AlertPositiveListener callback.
		level.show(manager, "alert_dialog_radio");
    }
    
    /**
     * The reported position becomes the level with no range check, and idx is not read; positions
     * 0 to 9 match the ten labels and the 10 % to 100 % rank.
     */
    public void onPositiveClick(int position, int idx){
    	int_fitness_level = position;
    	initUI();
	}

    // 顯示VO2max 
    private void DialogShow_vo2max(){
    	
    	LayoutInflater inflater 			= getLayoutInflater();
    	vo2max_layout  				= inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));

    	// Two pickers give the tens and ones of the displayed VO2max.
    	NumberPicker numberPicker_2 = (NumberPicker)vo2max_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker)vo2max_layout.findViewById(R.id.numberPicker_1);

		if((numberPicker_2 != null) && (numberPicker_1 != null)){

			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
//			repaint => not allow user to input value
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			// 240 opens as 2 and 4; the stored last digit is ignored, so 245 also opens as 2 and
			// 4.
			numberPicker_2.setValue(int_fitness_vo2max / 100);
			numberPicker_1.setValue(int_fitness_vo2max % 100 / 10);
		}

	    new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.vo2_max))
			.setView(vo2max_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which){
					NumberPicker numberPicker_vo2max_ten = (NumberPicker)vo2max_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_vo2max_one = (NumberPicker)vo2max_layout.findViewById(R.id.numberPicker_1);

					// The two digits become ten times the shown value: 2 and 4 store 240, so
					// stored values run 0 to 990 in steps of ten.
					int_fitness_vo2max = numberPicker_vo2max_ten.getValue() * 100 + numberPicker_vo2max_one.getValue() * 10;
					initUI();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
    }
    
    /**
     * Redraws only the height row. Imperial uses literal foot and inch marks rather than the
     * string resources initUI uses, with the same rounding: 160 cm shows 5' 3".
     */
    void setUI_Height(){
    	TextView txt_profile_account_height_data = (TextView) findViewById(R.id.txt_profile_account_height_data);
    	if(txt_profile_account_height_data != null){
			if(int_unit == 0){
				int i_inch = (int)((float)int_height * 0.39370078f + 0.5);
				int i_ft = i_inch / 12;
				i_inch = i_inch - i_ft * 12;
				txt_profile_account_height_data.setText(i_ft + "' " + i_inch + "\"");
			}else{
				txt_profile_account_height_data.setText(int_height + " " + getResources().getString(R.string.cm));
			}
		}
    }
    /**
     * One decimal place through "#.#", which drops a trailing zero: 605 shows 133.4 lbs or 60.5
     * kg, and 600 shows 60 kg.
     */
    void setUI_Weight(){
    	TextView txt_profile_account_weight_data = (TextView) findViewById(R.id.txt_profile_account_weight_data);
    	if(txt_profile_account_weight_data != null){
			if(int_unit == 0){
				float f_lbs = (float)int_weight * 0.22046226f;
				DecimalFormat df = new DecimalFormat("#.#"); 
				txt_profile_account_weight_data.setText(df.format(f_lbs) + " " + getResources().getString(R.string.lbs));
			}else{
				float f_kg = (float)int_weight * 0.1f;				
				DecimalFormat df = new DecimalFormat("#.#"); 
				txt_profile_account_weight_data.setText(df.format(f_kg) + " " + getResources().getString(R.string.kg));
			}
		}
    }
    /**
     * Formats the target weight the same way, with one decimal through "#.#", and does nothing
     * when findViewById returns null.
     */
    void setUI_TargetWeight(){
    	TextView txt_profile_account_targetWeight = (TextView) findViewById(R.id.txt_profile_account_targetWeight);
    	if(txt_profile_account_targetWeight != null){
			if(int_unit == 0){
				float f_lbs = (float)int_target_weight * 0.22046226f;
				DecimalFormat df = new DecimalFormat("#.#"); 
				txt_profile_account_targetWeight.setText(df.format(f_lbs) + " " + getResources().getString(R.string.lbs));
			}else{
				float f_kg = (float)int_target_weight * 0.1f;
				DecimalFormat df = new DecimalFormat("#.#"); 
				txt_profile_account_targetWeight.setText(df.format(f_kg) + " " + getResources().getString(R.string.kg));
			}
		}
    }
    /**
     * Refreshes only the maximum heart rate row with the value and the bpm label.
     */
    void setUI_MaxHeartRate(){
    	TextView txt_profile_fitness_max_hr_data = (TextView) findViewById(R.id.txt_profile_fitness_max_hr_data);
    	txt_profile_fitness_max_hr_data.setText(int_max_heart_rate + " " + getResources().getString(R.string.bpm));
		if(txt_profile_fitness_max_hr_data != null){
			txt_profile_fitness_max_hr_data.setText(int_max_heart_rate + " " + getResources().getString(R.string.bpm));
		}
    }
    /**
     * Refreshes only the resting heart rate row; its text ends as int_resting_rate followed by the
     * bpm label.
     */
    void setUI_RestHeartRate(){
    	TextView txt_profile_fitness_resting_hr_data = (TextView) findViewById(R.id.txt_profile_fitness_resting_hr_data);
    	txt_profile_fitness_resting_hr_data.setText(txt_profile_fitness_resting_hr_data + " " +getResources().getString(R.string.bpm));
		if(txt_profile_fitness_resting_hr_data != null){
			txt_profile_fitness_resting_hr_data.setText(int_resting_rate + " " + getResources().getString(R.string.bpm));
		}
    }

}
