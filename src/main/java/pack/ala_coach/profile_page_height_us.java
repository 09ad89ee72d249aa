/*
 * Edits the stored body height as feet and inches on two NumberPickers, while keeping it in
 * preferences as whole centimetres. onCreate loads the saved centimetres, wires the tab-bar and
 * back listeners, then fills the pickers by converting centimetres to inches. onPause converts the
 * picked feet and inches back to centimetres and writes them. Because onPause also runs after
 * gotoPage or backPage call finish, the value is saved however the screen is left. The int_height
 * field is the only state carried between the load, the pickers and the save.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class profile_page_height_us extends Activity {
	
	// account Height
	private int int_height = 160;
	private SharedPreferences para_profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initValue must run before initUI, because initUI turns the loaded int_height into picker
		// positions; every step needs setContentView to have run first so findViewById can find
		// the views.
		super.onCreate(savedInstanceState);
		// set layout
		setContentView(R.layout.profile_page_height_us);
		// init the values
		initValue();
		// init listener
		initListener();
		// init UI and global variables
		initUI();
	}
	
	@Override
	public void onPause() {
		// Runs whenever this screen leaves the foreground, so a picked height is saved by any
		// route out, including the tab bar and the back key.
		super.onPause();
		// get the input from the NumberPickers
		NumberPicker numberPicker_height_ft = (NumberPicker) findViewById(R.id.numberPicker_height_ft);
		NumberPicker numberPicker_height_inch = (NumberPicker) findViewById(R.id.numberPicker_height_inch);
		// put the height into int_height
		int int_total_inch = (numberPicker_height_ft.getValue()*12)+numberPicker_height_inch.getValue();
		double df_cm = int_total_inch*2.54;
		// pick a cm value that converts back to the same inch count in initUI
		if(df_cm-(int)df_cm > 0) {
			// Plain truncation would lose an inch: 63 in is 160.02 cm, truncated to 160, and
			// 160/2.54 = 62.99 reads back as 62. Here (63+1)*2.54 = 162.56 truncates to 162, minus
			// one gives 161, and 161/2.54 = 63.38 reads back as 63.
			int_height =(int)((int_total_inch+1)*2.54);
			int_height--;
		} else {
			// Taken only when the product has no fractional part, as for 0 inches, where
			// truncation loses nothing.
			int_height = (int)(int_total_inch*2.54);
		}
		// save the setting
		save_accountHeight();
	}
	
	void initValue() {
		// load the setting
		load_accountHeight();
	}
	
	/**
	 * Fills the pickers from int_height, so it must run after initValue has loaded that field.
	 */
	void initUI() {
		// set the image
		setImasge(3); // page_setting
		// load height
		NumberPicker numberPicker_height_ft = (NumberPicker) findViewById(R.id.numberPicker_height_ft);
		NumberPicker numberPicker_height_inch = (NumberPicker) findViewById(R.id.numberPicker_height_inch);
		// set the range
		numberPicker_height_ft.setMaxValue(9);
		numberPicker_height_inch.setMaxValue(11);
		// set the displayed values
		numberPicker_height_ft.setDisplayedValues(
				new String[]{
						"0'","1'","2'",
						"3'","4'","5'",
						"6'","7'","8'",
						"9'"
				});
		numberPicker_height_inch.setDisplayedValues(
				new String[]{
						"0\"","1\"","2\"",
						"3\"","4\"","5\"",
						"6\"","7\"","8\"",
						"9\"","10\"","11\""
				});
		// not focus-able
		numberPicker_height_ft.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_height_inch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// put the value into the NumberPickers
		int int_total_inch = (int)((int_height)/2.54);
		// Integer division and remainder split the inches, e.g. 63 gives 5 feet and 3 inches.
		numberPicker_height_ft.setValue(int_total_inch/12);
		numberPicker_height_inch.setValue(int_total_inch%12);
	}
	
	// init button listener
	void initListener() {
		// set the navgation bar button listener
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		// Each tab's icon and its text label share one listener, so tapping either opens the same
		// page.
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		// return button
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}
	
	/* start of navigation button click listener */
	
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	/* end of navigation button click listener */
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * Marks tab imgIdx (0 to 3) as current: its icon gets the _f image and its frame
	 * tab_bar_focus, while the other three get _o images and tab_bar_draw; any other index leaves
	 * the bar unchanged.
	 */
	private void setImasge(int imgIdx) {
		// set images
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		
		// set frames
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
			// backgroud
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
			// backgroud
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
			// backgroud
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
			// backgroud
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default :
			break;
		}
	}
	
	/**
	 * Opens tab pageIdx (0 home, 1 result, 2 health, 3 setting) with FLAG_ACTIVITY_CLEAR_TOP,
	 * which removes activities above an existing instance of the target, then finishes this
	 * screen; other indices do nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch(pageIdx) {
		case 0:
			// click home page
			// go to layout main_page_home.java
			Intent intent0 = new Intent();
			intent0.setClass(profile_page_height_us.this, main_page_home.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			finish();
			break;
		case 1:
			// click result page
			// go to layout main_page_result.java
			Intent intent1 = new Intent();
			intent1.setClass(profile_page_height_us.this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
			break;
		case 2:
			// click health page
			// go to layout main_page_health.java
			Intent intent2 = new Intent();
			intent2.setClass(profile_page_height_us.this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;
		case 3:
			// click setting page
			// go to layout main_page_setting.java
			Intent intent3 = new Intent();
			intent3.setClass(profile_page_height_us.this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leads to the profile screen the same way as the on-screen back button.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		// False is returned for every key, including back, so the event is reported as not
		// handled.
		return false;
	}
	
	private void backPage() {
		// go to layout set_page_profile.java
		Intent intent_setting = new Intent();
		intent_setting.setClass(profile_page_height_us.this, set_page_profile.class);
		intent_setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent_setting);
		finish();
	}
	// --- starts of setting loader ---
	// load setting
	public void load_accountHeight() {
		// Same preferences file the mail page uses for its str_email key.
		this.para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		int_height = this.para_profile.getInt("int_height", 160);
	}
	// save setting
	public void save_accountHeight() {
		this.para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		SharedPreferences.Editor PE = this.para_profile.edit();
		PE.putInt("int_height", int_height);
		// commit writes synchronously before returning; its boolean result is not checked.
		PE.commit();
	}
	// --- end of setting loader ---
}
