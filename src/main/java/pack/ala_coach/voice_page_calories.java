/*
 * shows the calories voice-feedback setting as six radio buttons and keeps the choice as an index
 * from 0 to 5. onCreate reads the index from the preferences file of the sport chosen in the
 * app-wide GlobalVariable and checks the matching button. onPause reads the checked button back
 * into the index and writes it to that same file. The index field is the only state the load, UI
 * and save steps share. Every way off the page, the four tabs and both back paths, starts another
 * activity and then finishes this one, which runs onPause and so saves the choice.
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

public class voice_page_calories extends Activity {




	/**
	 * index of the checked option, 0 for radio_calories_off up to 5 for radio_calories_1000, in
	 * the same order as the checks in onPause and the cases in initUI; a stored value outside 0..5
	 * leaves every radio unchecked
	 */
	private int int_voice_feedback_calories_idx=0;
	
    /**
     * preferences file of the current sport; load_activity and save_activity each reassign it from
     * the sport index before they use it
     */
    private SharedPreferences para_activity;  
	

	
	
	
	/**
	 * the four tab listeners differ only in the page number they pass to gotoPage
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
	/**
	 * handles the on-screen back control, which takes the same path as the hardware back key in
	 * onKeyDown
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// the layout must be set before the init steps, because initListener and initUI look up
		// its views by id
		setContentView(R.layout.voice_page_calories);	

		
		
		// must run before initUI, which checks the radio that matches the loaded index
		initValue();
		
		initListener();
		
		initUI();

	}	
	/**
	 * runs whenever the page leaves the foreground, including after the finish() calls in gotoPage
	 * and backPage, so the current choice is stored on every way out
	 */
	public void onPause() {
		super.onPause();
		

		RadioButton radio_calories_off       = (RadioButton) findViewById(R.id.radio_calories_off);
		RadioButton radio_calories_50       = (RadioButton) findViewById(R.id.radio_calories_50);
		RadioButton radio_calories_100       = (RadioButton) findViewById(R.id.radio_calories_100);
		RadioButton radio_calories_200       = (RadioButton) findViewById(R.id.radio_calories_200);
		RadioButton radio_calories_500       = (RadioButton) findViewById(R.id.radio_calories_500);
		RadioButton radio_calories_1000       = (RadioButton) findViewById(R.id.radio_calories_1000);
		
		
		// the first checked button wins; if none is checked, the index keeps the value from
		// load_activity, so a loaded 3 is written back as 3
		if (radio_calories_off.isChecked()) {
			int_voice_feedback_calories_idx=0;
		} else
		if (radio_calories_50.isChecked()) {
			int_voice_feedback_calories_idx=1;
		} else
		if (radio_calories_100.isChecked()) {
			int_voice_feedback_calories_idx=2;
		} else
		if (radio_calories_200.isChecked()) {
			int_voice_feedback_calories_idx=3;
		} else
		if (radio_calories_500.isChecked()) {
			int_voice_feedback_calories_idx=4;
		} else
		if (radio_calories_1000.isChecked()) {
			int_voice_feedback_calories_idx=5;
		}

		
		// example: with sport index 1 and radio_calories_200 checked, 3 is stored under
		// "int_voice_feedback_calories_idx" in "para_activity_bike"
		save_activity();
		

		
	}	
	void initValue()
	{
		load_activity();
	}
	
	void initUI()
	{
		// draws the fourth tab as focused: its button gets tab_setting_f and its layout gets
		// tab_bar_focus, while the other three get their _o image and tab_bar_draw
		setImasge(3);
		

		RadioButton radio_calories_off       = (RadioButton) findViewById(R.id.radio_calories_off);
		RadioButton radio_calories_50       = (RadioButton) findViewById(R.id.radio_calories_50);
		RadioButton radio_calories_100       = (RadioButton) findViewById(R.id.radio_calories_100);
		RadioButton radio_calories_200       = (RadioButton) findViewById(R.id.radio_calories_200);
		RadioButton radio_calories_500       = (RadioButton) findViewById(R.id.radio_calories_500);
		RadioButton radio_calories_1000       = (RadioButton) findViewById(R.id.radio_calories_1000);
		
		

		
		
        // with no stored value the loaded index is 0, so radio_calories_off is checked
        switch (int_voice_feedback_calories_idx)
        {
	        case 0 :     	radio_calories_off.setChecked(true);     break;	        
	        case 1 :     	radio_calories_50 .setChecked(true);     break;	        
	        case 2 :     	radio_calories_100.setChecked(true);     break;	        
	        case 3 :     	radio_calories_200.setChecked(true);     break;	        
	        case 4 :     	radio_calories_500.setChecked(true);     break;	        
	        case 5 :     	radio_calories_1000.setChecked(true);     break;	        
	        
	        
	    } 
		
		
	}
	
	/**
	 * each tab's image button and its text share one listener, so tapping either opens the same
	 * page
	 */
	void initListener()
	{
		findViewById(R.id.dummy_button1 			).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1 				).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2 			).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2 				).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3 			).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3 				).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4 			).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4				).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView		).setOnClickListener(backBtn_ClickListener);
		
	}

    
	
	
	
    /**
     * i picks which of the four tabs is drawn as focused; a value outside 0..3 changes nothing
     */
    private void setImasge(int i){
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1 );
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2 );
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3 );
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4 );
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
    	switch(i){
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
     * i from 0 to 3 opens main_page_home, main_page_result, main_page_health or main_page_setting;
     * any other value does nothing and the page stays open
     */
    private void gotoPage(int i){
    	
    	switch(i){
    		case 0:
    			
    			{
	    			Intent intent = new Intent();
	    			 intent.setClass(voice_page_calories.this, main_page_home.class);
	    			 // if the target is already in the task, CLEAR_TOP closes the activities above
	    			 // it
	    			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			 startActivity(intent);
	    			 // finishing this page triggers onPause, which saves the selection
	    			 finish();
	    			
    			}

    		break;
    		case 1:
    		{
    			
    			 Intent intent = new Intent();
    			 intent.setClass(voice_page_calories.this, main_page_result.class);
    			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			 startActivity(intent);
    			 finish();
    		}

    		break;
    		case 2:
    		{
    			
    			 Intent intent = new Intent();
    			 intent.setClass(voice_page_calories.this, main_page_health.class);
    			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			 startActivity(intent);
    			 finish();
    		}

    		break;
    		case 3:
    		{
    			
    			 Intent intent = new Intent();
    			 intent.setClass(voice_page_calories.this, main_page_setting.class);
    			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			 startActivity(intent);
    			 finish();
    		}

    		break;
    	}
    }
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	
    	
    	 // the back key goes to the voice feedback subpage in the same way as the on-screen back
    	 // control
    	 if (keyCode == KeyEvent.KEYCODE_BACK) {
    		 backPage();
	     }
		// returns false for every key, the back key included, so this method never reports a key
		// as handled
		return false;
    }     
    /**
     * opens activity_page_subpage_voice_feedback with CLEAR_TOP and then closes this page
     */
    private void backPage(){
		Intent intent = new Intent();
		intent.setClass(voice_page_calories.this, activity_page_subpage_voice_feedback.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
    }



	/**
	 * fills the index field from storage; the default is 0 when the key has never been written
	 */
	public void load_activity() {
		

		
		
        // the cast needs the application object to be a GlobalVariable; its sport index picks the
        // file
        GlobalVariable globalVariable = (GlobalVariable)getApplicationContext(); 

        // each sport keeps its settings in its own preferences file
    	switch (globalVariable.gi_active_settingPage_sport_idx)
    	{
    	case 0:
    		// mode 0 is Context.MODE_PRIVATE
    		para_activity = getSharedPreferences("para_activity_run",0);
        break;
    	case 1 : 
    		para_activity = getSharedPreferences("para_activity_bike",0);	
     	break;
    	case 2 : 
    		para_activity = getSharedPreferences("para_activity_cardio",0);	
         break;
    	case 3 : 
    		para_activity = getSharedPreferences("para_activity_walk",0);	
         break;
    	case 4 : 
    		para_activity = getSharedPreferences("para_activity_hike",0);	
         break;
    	case 5 : 
    		para_activity = getSharedPreferences("para_activity_fitness",0);	
         break;
    		
            
    	}
        // precondition: the sport index is 0..5, because for any other value para_activity is not
        // reassigned above and keeps whatever it held before
        int_voice_feedback_calories_idx   = para_activity.getInt    ("int_voice_feedback_calories_idx",         0);
       
	}
	
	/**
	 * picks the file again instead of reusing the one from load_activity, so it writes to the
	 * sport that is current when the page pauses
	 */
	public void save_activity() {

        GlobalVariable globalVariable = (GlobalVariable)getApplicationContext(); 

    	switch (globalVariable.gi_active_settingPage_sport_idx)
    	{
    	case 0:
    		para_activity = getSharedPreferences("para_activity_run",0);
        break;
    	case 1 : 
    		para_activity = getSharedPreferences("para_activity_bike",0);	
     	break;
    	case 2 : 
    		para_activity = getSharedPreferences("para_activity_cardio",0);	
         break;
    	case 3 : 
    		para_activity = getSharedPreferences("para_activity_walk",0);	
         break;
    	case 4 : 
    		para_activity = getSharedPreferences("para_activity_hike",0);	
         break;
    	case 5 : 
    		para_activity = getSharedPreferences("para_activity_fitness",0);	
         break;
    		
            
    	}

        
        // only the calories key is written, so other keys in the same sport file are kept
        SharedPreferences.Editor PE = para_activity.edit();

        
        
        PE.putInt    ("int_voice_feedback_calories_idx",       int_voice_feedback_calories_idx); 
        
        // commit writes synchronously before onPause returns; its boolean result is not checked
        PE.commit();
	
	}



}
