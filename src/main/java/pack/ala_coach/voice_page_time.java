/*
 * Lets the user choose one of ten elapsed-time intervals for voice feedback and keeps the choice
 * separately for each sport. onCreate loads the saved index from the SharedPreferences file chosen
 * by the application-wide sport index, wires the tab and back listeners, then checks the matching
 * radio button. onPause reads whichever radio button is checked, maps it to an index from 0 to 9
 * and commits it to the file chosen by the sport index at that moment. The four tab buttons, the
 * back text and the back key all start another activity with FLAG_ACTIVITY_CLEAR_TOP and finish
 * this one.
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

/**
 * Screen placed under the settings tab; its only local state is the selected interval index, and
 * para_activity holds the preferences file that was last resolved.
 */
public class voice_page_time extends Activity{
	
	// Preferences of the selected sport
	private SharedPreferences para_activity;
	
	// Local para
	private int int_voice_feedback_elapsed_idx = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods run, because all of them look up views
		// with findViewById.
		setContentView(R.layout.voice_page_time);
		
		// Initiate the coding
		initValue();
		// initValue must run before initUI, because initUI checks the radio button that matches
		// the index loaded here.
		initListener();
		initUI();
	}
	
	@Override
	public void onPause(){
		// Saving here keeps the choice on every way out, since gotoPage and backPage call
		// finish(), which still passes through onPause.
		super.onPause();
		// Read the selected value
		RadioButton radio_elapsed_off = (RadioButton) findViewById(R.id.radio_elapsed_off);
		RadioButton radio_elapsed_1m = (RadioButton) findViewById(R.id.radio_elapsed_1m);
		RadioButton radio_elapsed_2m = (RadioButton) findViewById(R.id.radio_elapsed_2m);
		RadioButton radio_elapsed_3m = (RadioButton) findViewById(R.id.radio_elapsed_3m);
		RadioButton radio_elapsed_5m = (RadioButton) findViewById(R.id.radio_elapsed_5m);
		RadioButton radio_elapsed_10m = (RadioButton) findViewById(R.id.radio_elapsed_10m);
		RadioButton radio_elapsed_15m = (RadioButton) findViewById(R.id.radio_elapsed_15m);
		RadioButton radio_elapsed_20m = (RadioButton) findViewById(R.id.radio_elapsed_20m);
		RadioButton radio_elapsed_30m = (RadioButton) findViewById(R.id.radio_elapsed_30m);
		RadioButton radio_elapsed_1hr = (RadioButton) findViewById(R.id.radio_elapsed_1hr);
		
		// Set the parameter
		if(radio_elapsed_off.isChecked()){
			// The stored index is the button's position in the list, not a number of minutes: for
			// example, 5m maps to 4 and 10m maps to 5. If no button is checked, none of these
			// branches runs and the index keeps the value loaded in onCreate.
			int_voice_feedback_elapsed_idx = 0;
		} else if (radio_elapsed_1m.isChecked()){
			int_voice_feedback_elapsed_idx = 1;
		} else if (radio_elapsed_2m.isChecked()){
			int_voice_feedback_elapsed_idx = 2;
		} else if (radio_elapsed_3m.isChecked()){
			int_voice_feedback_elapsed_idx = 3;
		} else if (radio_elapsed_5m.isChecked()){
			int_voice_feedback_elapsed_idx = 4;
		} else if (radio_elapsed_10m.isChecked()){
			int_voice_feedback_elapsed_idx = 5;
		} else if (radio_elapsed_15m.isChecked()){
			int_voice_feedback_elapsed_idx = 6;
		} else if (radio_elapsed_20m.isChecked()){
			int_voice_feedback_elapsed_idx = 7;
		} else if (radio_elapsed_30m.isChecked()){
			int_voice_feedback_elapsed_idx = 8;
		}else if (radio_elapsed_1hr.isChecked()){
			int_voice_feedback_elapsed_idx = 9;
		}
		// save_activity resolves the preferences file again from the current sport index, so the
		// value is written to that sport's file.
		save_activity();	
	}
	
	// Function
	void initValue(){
		// Fills int_voice_feedback_elapsed_idx from the file of the sport currently selected in
		// GlobalVariable.
		load_activity();	
  	}

	void initUI(){
		// Index 3 highlights the fourth tab, the settings tab, because this screen belongs to that
		// section.
		setImasge(3);
		
  		// RadioButton
  		RadioButton radio_elapsed_off = (RadioButton) findViewById(R.id.radio_elapsed_off);
  		RadioButton radio_elapsed_1m = (RadioButton) findViewById(R.id.radio_elapsed_1m);
  		RadioButton radio_elapsed_2m = (RadioButton) findViewById(R.id.radio_elapsed_2m);
  		RadioButton radio_elapsed_3m = (RadioButton) findViewById(R.id.radio_elapsed_3m);
  		RadioButton radio_elapsed_5m = (RadioButton) findViewById(R.id.radio_elapsed_5m);
  		RadioButton radio_elapsed_10m = (RadioButton) findViewById(R.id.radio_elapsed_10m);
  		RadioButton radio_elapsed_15m = (RadioButton) findViewById(R.id.radio_elapsed_15m);
  		RadioButton radio_elapsed_20m = (RadioButton) findViewById(R.id.radio_elapsed_20m);
  		RadioButton radio_elapsed_30m = (RadioButton) findViewById(R.id.radio_elapsed_30m);
  		RadioButton radio_elapsed_1hr = (RadioButton) findViewById(R.id.radio_elapsed_1hr);
  		
  		// Reverse of the mapping in onPause: for example, a stored 8 checks the 30m button. An
  		// index outside 0 to 9 matches no case, so the radio buttons keep the checked state set in
  		// the layout.
  		switch(int_voice_feedback_elapsed_idx){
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
	 * Each tab icon and its text label share one listener, so a tap on either one opens the same
	 * page.
	 */
	void initListener(){
		// Button Listener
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

	// TabHost Listener
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() { 
	    public void onClick(View v) { 
	        // Tab 1 opens the home page; the other tab listeners pass 1, 2 and 3 in the same way.
	        gotoPage(0); 
	    } 
	};
	
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() { 
	    public void onClick(View v) { 
	        gotoPage(1); 
	    } 
	};
	
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() { 
	    public void onClick(View v) { 
	        gotoPage(2); 
	    } 
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() { 
	    public void onClick(View v) { 
	        gotoPage(3); 
	    } 
	};
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() { 
	    public void onClick(View v) { 
	    	// The on-screen back text behaves the same as the hardware back key in onKeyDown.
	    	backPage();	    	
	    } 
	};

	// TabHose change page
	private void setImasge(int imgIdx){
		
		// For imgIdx 0 to 3, that tab gets its "_f" icon and the tab_bar_focus background, while
		// the other three get their "_o" icon and tab_bar_draw. Any other value changes nothing.
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);

		///////////////////////////////////////////////////////////
		switch(imgIdx){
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
	
	private void gotoPage(int pageIdx){
		// Indexes 0 to 3 open the home, result, health and setting pages. CLEAR_TOP brings an
		// existing instance of the target to the front and removes the activities above it in the
		// stack. Any other index does nothing.
		switch(pageIdx){
		case 0:
			Intent intent1 = new Intent();
			intent1.setClass(voice_page_time.this, main_page_home.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1); 	//切換Activity 
			voice_page_time.this.finish(); 	//關閉原本的Activity  
			break;
		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(voice_page_time.this, main_page_result.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2); 	//切換Activity 
			voice_page_time.this.finish(); 	//關閉原本的Activity  
			break;
		case 2:
			Intent intent3 = new Intent();
			intent3.setClass(voice_page_time.this, main_page_health.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3); 	//切換Activity 
			voice_page_time.this.finish(); 	//關閉原本的Activity   
			break;
		case 3:
			Intent intent4 = new Intent();
			intent4.setClass(voice_page_time.this, main_page_setting.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4); 	//切換Activity 
			voice_page_time.this.finish(); 	//關閉原本的Activity   
			break;
		}
	}
	
	/**
	 * super.onKeyDown is never called, so the default key handling of Activity does not run from
	 * here. Returning false reports every key, back included, as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	backPage();
	    	break;
		}
		return false;
	}
	
	private void backPage(){
    	// Returns to the voice-feedback subpage using the same clear-top-and-finish pattern as
    	// gotoPage.
    	Intent intent = new Intent();
		intent.setClass(voice_page_time.this, activity_page_subpage_voice_feedback.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		voice_page_time.this.finish(); 
    }
		
	// Load saved value
    public void load_activity(){
  		// This cast only succeeds if the manifest declares GlobalVariable as the application
  		// class; otherwise it throws ClassCastException.
  		GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
  		
  		// Each sport from 0 to 5 has its own preferences file, so every sport keeps an independent
  		// interval setting.
  		switch(globalVariable.gi_active_settingPage_sport_idx){
		case 0:	// Run
			para_activity = getSharedPreferences("para_activity_run", MODE_PRIVATE);				
			break;
		case 1:	// Bike
			para_activity = getSharedPreferences("para_activity_bike", MODE_PRIVATE);				
			break;
		case 2:	// Cardio
			para_activity = getSharedPreferences("para_activity_cardio", MODE_PRIVATE);				
			break;
		case 3:	// Walk
			para_activity = getSharedPreferences("para_activity_walk", MODE_PRIVATE);				
			break;
		case 4:	// Hike
			para_activity = getSharedPreferences("para_activity_hike", MODE_PRIVATE);				
			break;
		case 5:	// Fitness
			para_activity = getSharedPreferences("para_activity_fitness", MODE_PRIVATE);				
			break;
  		}
		
		// When the key has never been saved, the default of 0 means the Off button is checked.
		int_voice_feedback_elapsed_idx = para_activity.getInt("int_voice_feedback_elapsed_idx", 0);
    }

    public void save_activity(){
    	// The file is resolved again here instead of reusing the one found in load_activity, so
    	// the save goes to whichever sport is selected when the page pauses.
    	GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
  		
  		switch(globalVariable.gi_active_settingPage_sport_idx){
		case 0:	// Run
			para_activity = getSharedPreferences("para_activity_run", MODE_PRIVATE);				
			break;
		case 1:	// Bike
			para_activity = getSharedPreferences("para_activity_bike", MODE_PRIVATE);				
			break;
		case 2:	// Cardio
			para_activity = getSharedPreferences("para_activity_cardio", MODE_PRIVATE);				
			break;
		case 3:	// Walk
			para_activity = getSharedPreferences("para_activity_walk", MODE_PRIVATE);				
			break;
		case 4:	// Hike
			para_activity = getSharedPreferences("para_activity_hike", MODE_PRIVATE);				
			break;
		case 5:	// Fitness
			para_activity = getSharedPreferences("para_activity_fitness", MODE_PRIVATE);				
			break;
  		}
  		
    	// Only the interval key is changed; any other keys already in this sport's file are left
    	// as they are.
    	SharedPreferences.Editor PE = para_activity.edit();
    	
    	PE.putInt("int_voice_feedback_elapsed_idx", int_voice_feedback_elapsed_idx);
	
    	// commit writes the change synchronously before it returns, so the value is stored before
    	// the next activity reads it. The boolean result is not checked.
    	PE.commit();
		 
    }
	
}
