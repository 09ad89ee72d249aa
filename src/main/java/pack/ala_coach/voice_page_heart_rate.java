/*
 * Activity screen where the user picks one of ten voice feedback options, kept as an index 0 to 9
 * in the SharedPreferences file of the sport selected in the global application object. onCreate
 * loads the index, attaches the tab bar and back listeners, then checks the matching radio button.
 * onPause reads the checked button back into the index and commits it, so the choice is written
 * each time the screen leaves the foreground. Every navigation path starts its target activity
 * with FLAG_ACTIVITY_CLEAR_TOP and then finishes this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class voice_page_heart_rate extends Activity {
	
	/**
	 * Selected option as a position 0 to 9 in the radio button order used by both onPause and
	 * initUI, where 0 is the off button; it is stored under a key of the same name.
	 */
	private int int_voice_feedback_current_bpm_idx=0;

	/**
	 * Preferences file for the current sport, reassigned by both load_activity and save_activity
	 * from the global sport index, so the file written is the one matching the sport at save time.
	 */
	private SharedPreferences para_activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_page_heart_rate);
		
		// Order matters: the index must be loaded before initUI uses it to decide which radio
		// button to check.
		initValue();
		initListener();
		initUI();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Lookups are repeated here rather than kept from initUI; the buttons are read in the same
		// order that initUI uses to set them.
		RadioButton radio_elapsed_off = (RadioButton)findViewById(R.id.radio_elapsed_off);
		RadioButton radio_elapsed_1m = (RadioButton)findViewById(R.id.radio_elapsed_1m);
		RadioButton radio_elapsed_2m = (RadioButton)findViewById(R.id.radio_elapsed_2m);
		RadioButton radio_elapsed_3m = (RadioButton)findViewById(R.id.radio_elapsed_3m);
		RadioButton radio_elapsed_5m = (RadioButton)findViewById(R.id.radio_elapsed_5m);
		RadioButton radio_elapsed_10m = (RadioButton)findViewById(R.id.radio_elapsed_10m);
		RadioButton radio_elapsed_15m = (RadioButton)findViewById(R.id.radio_elapsed_15m);
		RadioButton radio_elapsed_20m = (RadioButton)findViewById(R.id.radio_elapsed_20m);
		RadioButton radio_elapsed_30m = (RadioButton)findViewById(R.id.radio_elapsed_30m);
		RadioButton radio_elapsed_1hr = (RadioButton)findViewById(R.id.radio_elapsed_1hr);	

		// Converts the checked button back to its position, e.g. the 10m button gives 5. If no
		// button is checked, the index keeps the value loaded in onCreate, so the saved value
		// stays the same.
		if(radio_elapsed_off.isChecked())
		{
			int_voice_feedback_current_bpm_idx=0;
		}else if(radio_elapsed_1m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=1;
		}else if(radio_elapsed_2m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=2;
		}else if(radio_elapsed_3m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=3;
		}else if(radio_elapsed_5m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=4;
		}else if(radio_elapsed_10m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=5;
		}else if(radio_elapsed_15m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=6;
		}else if(radio_elapsed_20m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=7;
		}else if(radio_elapsed_30m.isChecked())
		{
			int_voice_feedback_current_bpm_idx=8;
		}else if(radio_elapsed_1hr.isChecked())
		{
			int_voice_feedback_current_bpm_idx=9;
		}	
		
		// Saving here covers leaving by a tab, by the back control or by the system, since finish
		// also takes a resumed activity through onPause.
		save_activity();
	}
		
	void initValue(){
		load_activity();
	}
		
	void initUI(){
		// Shows the fourth tab, the settings icon, as focused, and the other three tabs with their
		// plain icons.
		setImasge(3);
		
		RadioButton radio_elapsed_off = (RadioButton)findViewById(R.id.radio_elapsed_off);
		RadioButton radio_elapsed_1m = (RadioButton)findViewById(R.id.radio_elapsed_1m);
		RadioButton radio_elapsed_2m = (RadioButton)findViewById(R.id.radio_elapsed_2m);
		RadioButton radio_elapsed_3m = (RadioButton)findViewById(R.id.radio_elapsed_3m);
		RadioButton radio_elapsed_5m = (RadioButton)findViewById(R.id.radio_elapsed_5m);
		RadioButton radio_elapsed_10m = (RadioButton)findViewById(R.id.radio_elapsed_10m);
		RadioButton radio_elapsed_15m = (RadioButton)findViewById(R.id.radio_elapsed_15m);
		RadioButton radio_elapsed_20m = (RadioButton)findViewById(R.id.radio_elapsed_20m);
		RadioButton radio_elapsed_30m = (RadioButton)findViewById(R.id.radio_elapsed_30m);
		RadioButton radio_elapsed_1hr = (RadioButton)findViewById(R.id.radio_elapsed_1hr);	

		// Maps the stored index to its button, e.g. a stored 4 checks the 5m button. A value
		// outside 0 to 9 matches no case and leaves the buttons as the layout defines them.
		switch(int_voice_feedback_current_bpm_idx)
		{
			case 0:
				radio_elapsed_off.setChecked(true);
				break;
			case 1:
				radio_elapsed_1m.setChecked(true);
				break;
			case 2:
				radio_elapsed_2m.setChecked(true);
				break;
			case 3:
				radio_elapsed_3m.setChecked(true);
				break;
			case 4:
				radio_elapsed_5m.setChecked(true);
				break;
			case 5:
				radio_elapsed_10m.setChecked(true);
				break;
			case 6:
				radio_elapsed_15m.setChecked(true);
				break;
			case 7:
				radio_elapsed_20m.setChecked(true);
				break;
			case 8:
				radio_elapsed_30m.setChecked(true);
				break;
			case 9:
				radio_elapsed_1hr.setChecked(true);
				break;
		}
	}
	
	/**
	 * Each tab listener is attached to both the tab's image button and its text label, so tapping
	 * either goes to the same page index.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}};	
		
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}};	
		
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}};	
		
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}};	
		
	/**
	 * The on-screen back text and the hardware back key both end in backPage, so they lead to the
	 * same screen.
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			backPage();
		}};		
		
	void initListener(){
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}
		  
	/**
	 * For imgIdx 0 to 3 the chosen tab gets its _f icon and the tab_bar_focus background, while
	 * the other three get _o icons and tab_bar_draw; any other value changes nothing.
	 */
	private void setImasge(int imgIdx)
	{
			ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
			ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
			ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
			ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
			
			LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
			LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
			LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
			LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
			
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
	
	/**
	 * Page index 0 to 3 follows the tab order used by setImasge: home, result, health, setting.
	 * CLEAR_TOP removes activities above an existing instance of the target in the task, and
	 * finish drops this screen; other indices do nothing.
	 */
	private void gotoPage(int pageIdx) {

		switch(pageIdx ) {
		
		case 0:
			Intent intent_home_page = new Intent();
			intent_home_page.setClass(voice_page_heart_rate.this, main_page_home.class);
			intent_home_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_home_page);
			finish();
			break;
		case 1:
			Intent intent_result_page = new Intent();
			intent_result_page.setClass(voice_page_heart_rate.this, main_page_result.class);
			intent_result_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_result_page);
			finish();			
			break;		
		case 2:
			Intent intent_health_page = new Intent();
			intent_health_page.setClass(voice_page_heart_rate.this, main_page_health.class);
			intent_health_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_health_page);
			finish();			
			break;			
		case 3:
			Intent intent_setting_page = new Intent();
			intent_setting_page.setClass(voice_page_heart_rate.this, main_page_setting.class);
			intent_setting_page.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_setting_page);
			finish();			
			break;		
		}
	}	
	
	
	/**
	 * Back key goes to the voice feedback subpage instead of using the default handling; the
	 * method returns false for every key without calling the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 處理 Back key

	    if (keyCode == KeyEvent.KEYCODE_BACK)  // 按[Back]鍵
	    	backPage();	    

	    return false;
	}	
	
	/**
	 * Returns to the voice feedback settings screen with CLEAR_TOP and finishes, so this screen is
	 * not left in the back stack and onPause saves the selection on the way out.
	 */
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(voice_page_heart_rate.this, activity_page_subpage_voice_feedback.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	    finish();	
	}	
	
	/**
	 * Picks the preferences file from the global sport index: 0 run, 1 bike, 2 cardio, 3 walk, 4
	 * hike, 5 fitness. Each sport thus keeps its own saved option.
	 */
	public void load_activity()
	{
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

		switch (globalVariable.gi_active_settingPage_sport_idx)
		{
			case 0:
				para_activity = getSharedPreferences("para_activity_run",MODE_PRIVATE);
				break;
			case 1:
				para_activity = getSharedPreferences("para_activity_bike",MODE_PRIVATE);
				break;
			case 2:
				para_activity = getSharedPreferences("para_activity_cardio",MODE_PRIVATE);
				break;
			case 3:
				para_activity = getSharedPreferences("para_activity_walk",MODE_PRIVATE);
				break;
			case 4:
				para_activity = getSharedPreferences("para_activity_hike",MODE_PRIVATE);
				break;
			case 5:
				para_activity = getSharedPreferences("para_activity_fitness",MODE_PRIVATE);
				break;
		}
		
		// A key that was never written yields 0, so a first visit for a sport shows the off button
		// checked.
		int_voice_feedback_current_bpm_idx = para_activity.getInt("int_voice_feedback_current_bpm_idx",0); 			
	}
	
	/**
	 * Resolves the file again with the same sport mapping as load_activity instead of reusing the
	 * field, so a sport index changed since onCreate decides where the value goes.
	 */
	public void save_activity()
	{
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

		switch (globalVariable.gi_active_settingPage_sport_idx)
		{
			case 0:
				para_activity = getSharedPreferences("para_activity_run",MODE_PRIVATE);
				break;
			case 1:
				para_activity = getSharedPreferences("para_activity_bike",MODE_PRIVATE);
				break;
			case 2:
				para_activity = getSharedPreferences("para_activity_cardio",MODE_PRIVATE);
				break;
			case 3:
				para_activity = getSharedPreferences("para_activity_walk",MODE_PRIVATE);
				break;
			case 4:
				para_activity = getSharedPreferences("para_activity_hike",MODE_PRIVATE);
				break;
			case 5:
				para_activity = getSharedPreferences("para_activity_fitness",MODE_PRIVATE);
				break;
		}
		SharedPreferences.Editor PE = para_activity.edit();
		PE.putInt( "int_voice_feedback_current_bpm_idx", int_voice_feedback_current_bpm_idx);  
		// commit writes synchronously and returns only after the write, so this runs on the main
		// thread inside onPause.
		PE.commit();		
	}
}
