/*
 * Lets the user pick a birthday on a DatePicker and stores it in the para_profile preferences,
 * together with a maximum heart rate derived from it. onCreate loads the stored date into fields,
 * wires the tab bar and the back text, and pushes the fields into the picker. onPause reads the
 * picker back and saves, so any exit that pauses the page writes the current date, including tab
 * taps and back, which finish the activity. The tab bar shows the settings tab as selected, and
 * back returns to set_page_profile.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import common_function.CommonFun;

public class profile_page_birthday extends Activity{

	/**
	 * These defaults match those used for absent keys in load_accountBirthday; the month is
	 * zero-based as DatePicker expects, so 0 means January.
	 */
	private int int_birthday_year = 1900, int_birthday_month = 0, int_birthday_day = 1;
	private int int_max_heart_rate = 190;
	private CommonFun mCommFun;
	
	/**
	 * Reopened under the same file name on each load and save.
	 */
	private SharedPreferences para_profile; //save age to preference
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//show user-define layout 
		setContentView(R.layout.profile_page_birthday);
		mCommFun = new CommonFun();
		// initValue must run before initUI, because initUI copies the loaded fields into the
		// picker.
		initValue();
		initListener();
		initUI();
	    //initial image setting
		setImasge(3);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		// The picker is read here rather than on each change, so the fields keep the loaded values
		// until the page pauses.
		DatePicker datePicker_birthday = (DatePicker)findViewById(R.id.datePicker_birthday);
		int_birthday_year = datePicker_birthday.getYear();
		int_birthday_month = datePicker_birthday.getMonth();
		int_birthday_day = datePicker_birthday.getDayOfMonth();
		
		save_accountBirthday();
	}
	
	void initValue(){
		load_accountBirthday();
	}
	
	void initUI(){
		
		//initial image setting
		setImasge(3);
		
		int x=0, y=0, z=0;

		final DatePicker datePicker_birthday = (DatePicker)findViewById(R.id.datePicker_birthday);

		x = int_birthday_year;
		y = int_birthday_month;
		z = int_birthday_day;
		// updateDate takes the year, zero-based month and day, the same convention the values were
		// stored in, so no conversion is needed; with nothing saved, the picker opens at 1 January
		// 1900.
		datePicker_birthday.updateDate(x, y, z);

	}
	
	void initListener(){
		
		//register dummy-button's click-event handler
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		
		// The back text does the same as the back key, returning to set_page_profile.
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}
	
	
	//last tab image or layout
	private void setImasge(int imgIdx)
	{
		//set bottom tab_button's image 
		final ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		final ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		final ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		final ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		//set line_top tab_bar's image 
		final LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		final LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		final LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		final LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
		//setting btn background image and layout color
		switch(imgIdx){
		// The chosen index gets the _f image and focus bar, the others the _o image and plain bar;
		// index 3, used here, highlights the settings tab.
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			//tab bar's background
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
			//tab bar's background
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
			//tab bar's background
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
			//tab bar's background
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default:
			
		}
	}
	
	/*dummy-button1's click-event*/
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(0);				
		}
	};
	
	/*dummy-button2's click-event*/
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(1);				
		}
	};
	
	/*dummy-button3's click-event*/
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(2);				
		}
	};
	
	/*dummy-button4's click-event*/
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Unlike on main_page_setting, the fourth tab here leaves the sub-page and starts
			// main_page_setting.
			gotoPage(3);				
		}
	};
	
	/*backButton click event*/
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			backPage();				
		}
	};
	
	/*go to main page by idx*/
	private void gotoPage(int pageIdx)
	{
		// Each case starts one main tab with FLAG_ACTIVITY_CLEAR_TOP and finishes this page, which
		// also leads to onPause and the save.
		switch(pageIdx)
		{
		case 0:
			Intent intent = new Intent();
			intent.setClass(profile_page_birthday.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent);
			finish();
			break;
		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(profile_page_birthday.this, main_page_result.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent2);
			finish();
			break;
		case 2:
			Intent intent3 = new Intent();
			intent3.setClass(profile_page_birthday.this, main_page_health.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent3);
			finish();
			break;
		case 3:
			Intent intent4 = new Intent();
			intent4.setClass(profile_page_birthday.this, main_page_setting.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent4);
			finish();
			break;
		default:
			
		}
	}
	
	/*back key press*/
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backPage();
        }
        // False is returned for every key, back included.
        return false;
    }
	
	/*back to profile setting page*/
	private void backPage()
	{
		Intent intent = new Intent();
		intent.setClass(profile_page_birthday.this, set_page_profile.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
		finish();	
	}
	
	public void load_accountBirthday() {
		
		para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		// Missing keys fall back to 1 January 1900, the same values as the field initialisers.
		int_birthday_year  = para_profile.getInt("int_birthday_year", 1900);
		int_birthday_month = para_profile.getInt("int_birthday_month", 0);
		int_birthday_day   = para_profile.getInt("int_birthday_day", 1);
	}
	
	/* save birthday and the max heart rate derived from it
	 */
	public void save_accountBirthday() {
		para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_profile.edit();

		PE.putInt("int_birthday_year", int_birthday_year);
		PE.putInt("int_birthday_month", int_birthday_month);
		PE.putInt("int_birthday_day", int_birthday_day);
		
		// getAge receives only the year; the stored maximum heart rate is 220 minus that age, so
		// an age of 30 stores 190, and it is recomputed on every save.
		int age = mCommFun.getAge(int_birthday_year); //every time write in preference
		PE.putInt("int_max_heart_rate", (220 - age));
		// commit writes synchronously on the calling thread, so the values are stored before
		// onPause returns.
		PE.commit();
	}
}
