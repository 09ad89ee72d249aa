/*
 * Lets the user pick the sport type for a routine being edited, as one step of a chain of
 * routine-setting screens. onCreate resets the routine fields, loads them from the launching
 * intent's extras, wires the tab bar and back controls, and checks the radio button matching the
 * stored sport mode. Leaving by the back label or back key reads the checked radio's position into
 * the sport mode. It then reopens the settings screen chosen by the routine mode, handing the
 * routine fields on in a bundle. Choosing a tab instead jumps to a main page without passing any
 * routine data.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

//routine_set_page_sport_type.java
public class routine_set_page_sport_type  extends Activity{
	/**
	 * Routine state carried between the setting screens; it is filled from the incoming extras in
	 * getParameters and written back out in setParameters.
	 */
	private String str_routine_name = new String();
	private int i_routine_sportmode = 0;
	private int i_routine_outdoor = 0;
	private int i_routine_mode = 0;	
	private String str_routine_music_album = new String();
	private int i_routine_time_secs = 0;
	private int i_routine_distance = 0;
	private int i_routine_kcal = 0;
	/**
	 * The heart-rate-zone fields from here to the cooldown distance are read and written only when
	 * the routine mode is DEF_HRZ.
	 */
	private int i_routine_zone_mode = 0;
	private int i_zone_level = 0;
	private int i_routine_warmup_zone_idx = 0;
	private int i_routine_warmup_time = 0;
	private int i_routine_warmup_distance = 0;
	private int i_routine_workout_zone_idx = 0;
	private int i_routine_workout_time = 0;
	private int i_routine_workout_distance = 0;
	private int i_routine_cooldown_zone_idx = 0;
	private int i_routine_cooldown_time = 0;
	private int i_routine_cooldown_distance = 0;
	/**
	 * Read and written only when the routine mode is DEF_STEPS.
	 */
	private int i_routine_step = 0;
	
	//enumer sport_mode ;
	private static final int DEF_RUN = 0;
	/**
	 * These sport-mode codes double as radio positions: set_sport_mode_radio maps code n to radio
	 * n, and backPage stores the checked button's child index as the code.
	 */
	private static final int DEF_BIKE = 1; 
	private static final int DEF_CARDIO= 2;
	private static final int DEF_WALK = 3;
	private static final int DEF_HIKE = 4;
	
	//enumer mode ;
	private static final int DEF_MUSIC = 0; 
	/**
	 * Routine-mode codes select which fields travel in the bundle, which back label is shown and
	 * which screen backPage returns to.
	 */
	private static final int DEF_TIME = 1;
	private static final int DEF_DISTANCE= 2;
	private static final int DEF_CALORIES = 3;
	private static final int DEF_HRZ= 4;
	private static final int DEF_STEPS= 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initUI reads i_routine_mode and i_routine_sportmode, so initValue
		// must run first, and setContentView must come before any findViewById.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_set_page_sport_type);
		initValue();
		initListener();
		initUI();
	}
	
	/**
	 * Resetting first means a key missing from the extras leaves its field at zero or an empty
	 * string rather than a stale value.
	 */
	void initValue() {
    	initParameters();
    	getParameters();
	}
	
    /**
     * Each tab's image button and its caption share one listener, so tapping either opens the same
     * page.
     */
    void initListener() {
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
	 * Tab listeners map to page indices 0 to 3 in gotoPage; the back label's listener runs the
	 * same path as the hardware back key.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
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
			backPage();
		}
	};
	
	void initUI() {
		// Index 3 highlights the fourth tab, the settings tab, as the current section.
		setImasge(3);
		set_UI_Value();
		// The literal 5 equals DEF_STEPS; in that mode the second and third sport choices are
		// hidden. They stay in the group as children, so the positions read in backPage still line
		// up with the sport codes.
		if(i_routine_mode == 5 ) {
			RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
			radio1.setVisibility(View.GONE);
			RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
			radio2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Gives the tab at imgIdx its focused icon and focus bar background, and every other tab its
	 * plain icon and bar. An index outside 0 to 3 leaves the bar unchanged.
	 */
	private void setImasge(int imgIdx){
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		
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
	 * Each case opens a main page with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. No
	 * routine extras are attached, so choices made here are not passed on. An index outside 0 to 3
	 * does nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch( pageIdx) {
		case 0:		
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 1:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 2:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 3:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		}
	}
	
	private void getParameters() {
		// getExtras() is dereferenced directly, so this screen expects to be started with an
		// extras bundle.
		Bundle bundle = this.getIntent().getExtras();		
		if (bundle.containsKey("str_routine_name")) {
			str_routine_name = bundle.getString("str_routine_name");
		}	
		if (bundle.containsKey("i_routine_sportmode")) {
			i_routine_sportmode = bundle.getInt("i_routine_sportmode");
		}	
		if (bundle.containsKey("i_routine_outdoor")) {
			i_routine_outdoor = bundle.getInt("i_routine_outdoor");
		}	
		if (bundle.containsKey("i_routine_mode")) {
			i_routine_mode = bundle.getInt("i_routine_mode");
		}	
		// Only the fields belonging to the routine mode just read are loaded. For example, with
		// mode 1 (DEF_TIME), only i_routine_time_secs is taken, and a stray i_routine_distance key
		// would be ignored.
		switch(i_routine_mode) {
		case DEF_MUSIC:
			if (bundle.containsKey("str_routine_music_album")) {
				str_routine_music_album = bundle.getString("str_routine_music_album");
			}
			break;
		case DEF_TIME:
			if (bundle.containsKey("i_routine_time_secs")) {
				i_routine_time_secs = bundle.getInt("i_routine_time_secs");
			}
			break;
		case DEF_DISTANCE:
			if (bundle.containsKey("i_routine_distance")) {
				i_routine_distance = bundle.getInt("i_routine_distance");
			}
			break;
		case DEF_CALORIES:
			if (bundle.containsKey("i_routine_kcal")) {
				i_routine_kcal = bundle.getInt("i_routine_kcal");
			}
			break;
		// Eleven zone values are read, each guarded separately, so any subset may be present.
		case DEF_HRZ:
			if (bundle.containsKey("i_routine_zone_mode")) {
				i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");
			}
			if (bundle.containsKey("i_zone_level")) {
				i_zone_level = bundle.getInt("i_zone_level");
			}
			if (bundle.containsKey("i_routine_warmup_zone_idx")) {
				i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");
			}
			if (bundle.containsKey("i_routine_warmup_time")) {
				i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");
			}
			if (bundle.containsKey("i_routine_warmup_distance")) {
				i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");
			}
						
			if (bundle.containsKey("i_routine_workout_zone_idx")) {
				i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");
			}
			if (bundle.containsKey("i_routine_workout_time")) {
				i_routine_workout_time = bundle.getInt("i_routine_workout_time");
			}
			if (bundle.containsKey("i_routine_workout_distance")) {
				i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");
			}
						
			if (bundle.containsKey("i_routine_cooldown_zone_idx")) {
				i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");
			}
			if (bundle.containsKey("i_routine_cooldown_time")) {
				i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");
			}
			if (bundle.containsKey("i_routine_cooldown_distance")) {
				i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");
			}
			
			break;
		case DEF_STEPS:
			if (bundle.containsKey("i_routine_step")) {
				i_routine_step = bundle.getInt("i_routine_step");
			}
			break;
		}

	}
	
	/**
	 * Writes the fields that getParameters reads, using the same key names and the same per-mode
	 * selection, so the next screen sees the same set of values.
	 */
	private void setParameters(Bundle bundle) {
		bundle.putString("str_routine_name", str_routine_name);
		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		
		// Selection uses the current i_routine_mode, which this screen never changes, so the
		// mode-specific keys match what arrived.
		switch(i_routine_mode) {
		case DEF_MUSIC:
			bundle.putString("str_routine_music_album", str_routine_music_album);
			break;
		case DEF_TIME:
			bundle.putInt("i_routine_time_secs", i_routine_time_secs);
			break;
		case DEF_DISTANCE:
			bundle.putInt("i_routine_distance", i_routine_distance);
			break;
		case DEF_CALORIES:
			bundle.putInt("i_routine_kcal", i_routine_kcal);
			break;
		case DEF_HRZ:
			bundle.putInt("i_routine_zone_mode", i_routine_zone_mode);
			bundle.putInt("i_zone_level", i_zone_level);
			
			bundle.putInt("i_routine_warmup_zone_idx", i_routine_warmup_zone_idx );
			bundle.putInt("i_routine_warmup_time", i_routine_warmup_time );
			bundle.putInt("i_routine_warmup_distance", i_routine_warmup_distance );
			
			bundle.putInt("i_routine_workout_zone_idx", i_routine_workout_zone_idx );
			bundle.putInt("i_routine_workout_time", i_routine_workout_time );
			bundle.putInt("i_routine_workout_distance", i_routine_workout_distance );
			
			bundle.putInt("i_routine_cooldown_zone_idx", i_routine_cooldown_zone_idx );
			bundle.putInt("i_routine_cooldown_time", i_routine_cooldown_time );
			bundle.putInt("i_routine_cooldown_distance", i_routine_cooldown_distance );
			
			break;
		case DEF_STEPS:
			bundle.putInt("i_routine_step", i_routine_step);
			break;
		}

	}
	
	/**
	 * Puts every field back to zero or an empty string; getParameters overwrites only the keys it
	 * finds.
	 */
	private void initParameters() {
		str_routine_name = "";
		i_routine_sportmode = 0;
		i_routine_outdoor = 0;
		i_routine_mode = 0;
		str_routine_music_album = "";
		i_routine_time_secs = 0;
		i_routine_distance = 0;
		i_routine_kcal = 0;
		
		i_routine_zone_mode = 0;
		i_zone_level = 0;
		i_routine_warmup_zone_idx = 0;
		i_routine_warmup_time = 0;
		i_routine_warmup_distance = 0;

		i_routine_workout_zone_idx = 0;
		i_routine_workout_time = 0;
		i_routine_workout_distance = 0;

		i_routine_cooldown_zone_idx = 0;
		i_routine_cooldown_time = 0;
		i_routine_cooldown_distance = 0;

		i_routine_step = 0;
	}
    
    /**
     * Fills in the back label text and the preselected sport radio from the loaded values.
     */
    private void set_UI_Value() {
    	set_back_btn();
    	set_sport_mode_radio();
    	
    }
    
    private void set_back_btn() {
    	TextView backbtn_textView = (TextView)findViewById(R.id.backbtn_textView);
        // The label is looked up by id and left untouched if absent. An unknown routine mode also
        // leaves its layout text in place.
        if(backbtn_textView != null ) {
			switch(i_routine_mode)
			{
				case DEF_MUSIC:
					backbtn_textView.setText(R.string.music_routine_set);
                     break;  
				case DEF_TIME:
				   	 backbtn_textView.setText(R.string.time_routine_set);
				    break;
				case DEF_DISTANCE:
					backbtn_textView.setText(R.string.distance_routine_set);
				    break;
				case DEF_CALORIES:
					backbtn_textView.setText(R.string.calories_routine_set);
				    break;
				case DEF_HRZ:
				   	 // The heart-rate-zone mode uses the time-and-heart-rate-zone title rather
				   	 // than a plain zone title.
				   	 backbtn_textView.setText(R.string.time_amp_hr_zone_set);
				    break;
				case DEF_STEPS:
				   	 backbtn_textView.setText(R.string.steps_routine_set);
				    break;
				  default:
				    break;
			}
        }
    }
    
    private void set_sport_mode_radio() {    	 
		  // Checks the radio whose position matches the sport code. A code outside 0 to 4 leaves
		  // the group's default checked state.
		  switch(i_routine_sportmode)
		  {
		      case DEF_RUN:
		    	  {
		    		  RadioButton radio0 = (RadioButton) findViewById(R.id.radio0);
		    		  radio0.setChecked(true);
		    	  }
		          break;  
		      case DEF_BIKE:
		    	  {
		    		  RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
		    		  radio1.setChecked(true);
		    	  }
		          break;  
		      case DEF_CARDIO:
		    	  {
		    		  RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
		    		  radio2.setChecked(true);
		    	  }
		          break;  
		      case DEF_WALK:
		    	  {
		    		  RadioButton radio3 = (RadioButton) findViewById(R.id.radio3);
		    		  radio3.setChecked(true);
		    	  }
		          break;  
		      case DEF_HIKE:
		    	  {
		    		  RadioButton radio4 = (RadioButton) findViewById(R.id.radio4);
		    		  radio4.setChecked(true);
		    	  }
		          break;  
		      default:
		          break; 	                  		  
		  }	      
    }
    
    /**
     * Only the back key is acted on, and it runs the same exit path as the back label; the method
     * returns false for every key.
     */
    public boolean onKeyDown(int keyCode , KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK ){
    		backPage();
    	}
    	return false;
    }
    
    private void backPage() {
       	// Turns the checked button into a sport code by its position among the group's children.
       	// If the third child is checked, idx is 2, giving DEF_CARDIO. This only works while the
       	// layout's children stay in the DEF_RUN to DEF_HIKE order.
       	RadioGroup radioButtonGroup = (RadioGroup) findViewById(R.id.sportType_radioGroup);
       	
    	int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
    	View radioButton = radioButtonGroup.findViewById(radioButtonID);
    	int idx = radioButtonGroup.indexOfChild(radioButton);

    	// This is the only place the sport mode changes; it is saved just before the bundle is
    	// built.
    	i_routine_sportmode = idx;

    	Intent intent = new Intent();
    	
    	// Returns to the settings screen for the current routine mode, for example
    	// routine_set_page_time for mode 1. An unknown mode falls back to the home page.
    	switch(i_routine_mode)
    	{
    	case DEF_MUSIC:
    		{
	      		intent.setClass(this, routine_set_page_music.class);		
	      	}
    		break;
		case DEF_TIME:
			{
	      		intent.setClass(this, routine_set_page_time.class);							
	      	}
			break;
		case DEF_DISTANCE:
			{
	      		intent.setClass(this, routine_set_page_distance.class);							
	      	}
			break;
		case DEF_CALORIES:
			{
	      		intent.setClass(this, routine_set_page_calories.class);							
	      	}
			break;
		case DEF_HRZ:
			{
	      		intent.setClass(this, routine_set_page_heart_rate_zone.class);							
	      	}
			break;
		case DEF_STEPS:
			{
	      		intent.setClass(this, routine_set_page_steps.class);							
	      	}
			break;
      default:
    {
  		intent.setClass(this, main_page_home.class);
    }
      break; 
    }

		// CLEAR_TOP brings an existing instance of the target screen forward if one is in the
		// task. finish() then removes this screen so it is not left behind the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  		Bundle bundle = new Bundle();        	   	  
  		// setParameters must run before putExtras so the updated sport mode and the mode-specific
  		// fields travel with the intent.
  		setParameters(bundle);
  		intent.putExtras(bundle);  		
  		startActivity(intent);        
    	finish();
    }
    
}
