/*
 * Shows and edits the voice-feedback settings of one sport, kept in a SharedPreferences file
 * chosen from the application's gi_active_settingPage_sport_idx. onCreate loads every value into
 * the fields, wires the click listeners, then copies the fields into the toggle buttons and
 * trigger labels. Row clicks flip a boolean field, while trigger rows open an AlertDialogRadio
 * whose choice returns through onPositiveClick as a (position, idx) pair. The fields hold the
 * working copy; onPause reads the toggles back into them and commits everything. The tab buttons
 * and back key move to other pages with FLAG_ACTIVITY_CLEAR_TOP and finish this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.AlertDialogRadio;

/**
 * Implements the radio dialog's positive listener so that onPositiveClick receives each picker's
 * selection, told apart by the idx that each trigger row sets before showing the dialog.
 */
public class activity_page_subpage_voice_feedback extends Activity implements
														AlertDialogRadio.AlertPositiveListener {



	/**
	 * Reassigned by both load_activity and save_activity to the file for the current sport. Each
	 * sport (run, bike, cardio, walk, hike, fitness) has its own file under identical key names,
	 * so settings never mix between sports.
	 */
	private SharedPreferences para_activity;

	//========================data==================//
	private boolean b_voice_feedback_sw = false;
	/**
	 * Loaded and saved unchanged; no control on this page reads or changes it, so it is only
	 * carried through from load to save.
	 */
	private int int_voice_feedback_type = 0;
	private boolean b_voice_feedback_current_bpm_sw = false;
	/**
	 * Index into the ten-entry interval list shown by setDataLabel and offered by the heart-rate
	 * trigger dialog; 0 means off and 9 selects str_1_hour.
	 */
	private int int_voice_feedback_current_bpm_idx = 0;
	private boolean b_voice_feedback_zone_name_sw = false;
	private boolean b_voice_feedback_zone_Range_sw = false;
	private boolean b_voice_feedback_calories_sw = false;
	/**
	 * Index into the six-entry calorie list; 0 means off and 5 selects str_1000_calories.
	 */
	private int int_voice_feedback_calories_idx = 0;
	private boolean b_voice_feedback_distance_sw = false;
	/**
	 * Index into the ten-entry distance list; 0 means off, 1 selects str_1_8_km and 9 selects
	 * str_5_km.
	 */
	private int int_voice_feedback_distance_idx = 0;
	private boolean b_voice_feedback_time_sw = false;
	/**
	 * Uses the same ten interval labels as the heart-rate index, but is stored under its own key.
	 */
	private int int_voice_feedback_elapsed_idx = 0;



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_subpage_voice_feedback);
        // Values must be loaded before initUI runs, because initUI only copies the fields into the
        // views; calling it first would show every default as off.
        initValue();
        initListener();
        initUI();
    }

	@Override
	public void onPause(){
		super.onPause(); 

		// The toggles are read back here because tapping a ToggleButton itself changes its checked
		// state without passing through the row listeners that update the fields. Reading them
		// makes the views decide what gets saved.
		ToggleButton voicefeedback_subitem_voice_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_voice_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_heart_rate_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_heart_rate_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_heart_rate_zone_name_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_heart_rate_zone_name_ToggleButton);
		ToggleButton voicefeedback_subitem_heart_rate_zone_range_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_heart_rate_zone_range_ToggleButton);
		ToggleButton voicefeedback_subitem_calories_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_calories_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_distance_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_distance_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_time_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_time_feedback_ToggleButton);

		b_voice_feedback_sw = voicefeedback_subitem_voice_feedback_ToggleButton.isChecked();
		b_voice_feedback_current_bpm_sw = voicefeedback_subitem_heart_rate_feedback_ToggleButton.isChecked();
		b_voice_feedback_zone_name_sw = voicefeedback_subitem_heart_rate_zone_name_ToggleButton.isChecked();
		b_voice_feedback_zone_Range_sw = voicefeedback_subitem_heart_rate_zone_range_ToggleButton.isChecked();
		b_voice_feedback_calories_sw = voicefeedback_subitem_calories_feedback_ToggleButton.isChecked();
		b_voice_feedback_distance_sw = voicefeedback_subitem_distance_feedback_ToggleButton.isChecked();
		b_voice_feedback_time_sw = voicefeedback_subitem_time_feedback_ToggleButton.isChecked();
		
		// Saving on every pause also covers leaving through the tabs, the back text or the back
		// key, since each of those calls finish(), which passes the activity through onPause.
		save_activity();

	}

    private void initValue() {

    	load_activity();

    }

    private void initUI() {
    	
    	// Index 3 highlights the fourth tab, the one gotoPage(3) maps to main_page_setting.
    	setImasge(3);
    	setSelectBtn();
    	setSwitchBtn();
    	setDataLabel();

    }

    private void initListener() {
    	
    	// Each image button and the text beside it share one listener, so a tap on either opens
    	// the same page.
    	findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
    	findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);

		// The on-screen back text takes the same route as the hardware back key, through backPage.
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);

		// Rows for on/off items flip a field and re-sync the toggles; the rows named trigger or
		// tigger open a picker dialog instead.
		findViewById(R.id.voicefeedback_subitem_voice_feedback_TableRow).setOnClickListener(voicefeedback_subitem_voice_feedback_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_heart_rate_feedback_TableRow).setOnClickListener(voicefeedback_subitem_heart_rate_feedback_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_heart_rate_trigger_TableRow).setOnClickListener(voicefeedback_subitem_heart_rate_trigger_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_heart_rate_zone_name_TableRow).setOnClickListener(voicefeedback_subitem_heart_rate_zone_name_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_heart_rate_zone_range_TableRow).setOnClickListener(voicefeedback_subitem_heart_rate_zone_range_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_calories_feedback_TableRow).setOnClickListener(voicefeedback_subitem_calories_feedback_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_calories_tigger_TableRow).setOnClickListener(voicefeedback_subitem_calories_tigger_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_distance_feedback_TableRow).setOnClickListener(voicefeedback_subitem_distance_feedback_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_distance_tigger_TableRow).setOnClickListener(voicefeedback_subitem_distance_tigger_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_time_feedback_TableRow).setOnClickListener(voicefeedback_subitem_time_feedback_TableRow_ClickListener);
		findViewById(R.id.voicefeedback_subitem_time_tigger_TableRow).setOnClickListener(voicefeedback_subitem_time_tigger_TableRow_ClickListener);

    }

    /**
     * Copies all seven boolean fields into their toggles. It runs at start-up and after every row
     * click, so a flipped field is shown at once.
     */
    private void setSelectBtn(){

		ToggleButton voicefeedback_subitem_voice_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_voice_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_heart_rate_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_heart_rate_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_heart_rate_zone_name_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_heart_rate_zone_name_ToggleButton);
		ToggleButton voicefeedback_subitem_heart_rate_zone_range_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_heart_rate_zone_range_ToggleButton);
		ToggleButton voicefeedback_subitem_calories_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_calories_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_distance_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_distance_feedback_ToggleButton);
		ToggleButton voicefeedback_subitem_time_feedback_ToggleButton = (ToggleButton) findViewById(R.id.voicefeedback_subitem_time_feedback_ToggleButton);

		voicefeedback_subitem_voice_feedback_ToggleButton.setChecked(b_voice_feedback_sw);
		voicefeedback_subitem_heart_rate_feedback_ToggleButton.setChecked(b_voice_feedback_current_bpm_sw);
		voicefeedback_subitem_heart_rate_zone_name_ToggleButton.setChecked(b_voice_feedback_zone_name_sw);
		voicefeedback_subitem_heart_rate_zone_range_ToggleButton.setChecked(b_voice_feedback_zone_Range_sw);
		voicefeedback_subitem_calories_feedback_ToggleButton.setChecked(b_voice_feedback_calories_sw);
		voicefeedback_subitem_distance_feedback_ToggleButton.setChecked(b_voice_feedback_distance_sw);
		voicefeedback_subitem_time_feedback_ToggleButton.setChecked(b_voice_feedback_time_sw);
    }
    
    private void setDataLabel(){

    	TextView voicefeedback_subitem_heart_rate_trigger_Data = (TextView)findViewById(R.id.voicefeedback_subitem_heart_rate_trigger_Data);
    	TextView voicefeedback_subitem_calories_tigger_Data = (TextView)findViewById(R.id.voicefeedback_subitem_calories_tigger_Data);
    	TextView voicefeedback_subitem_distance_tigger_Data = (TextView)findViewById(R.id.voicefeedback_subitem_distance_tigger_Data);
    	TextView voicefeedback_subitem_time_tigger_Data = (TextView)findViewById(R.id.voicefeedback_subitem_time_tigger_Data);

    	// Each switch maps a stored index to a label. Case order must match the arrays built in
    	// the trigger-row listeners, because the position picked in the dialog is stored directly
    	// as this index. An index outside the cases leaves the label's layout text. Example: index
    	// 4 shows str_5_minutes, since the list jumps from 3 to 5 minutes.
    	switch(int_voice_feedback_current_bpm_idx){
		case 0:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.off);
			break;
		case 1:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_1_minute);
			break;
		case 2:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_2_minutes);
			break;
		case 3:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_3_minutes);
			break;
		case 4:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_5_minutes);
			break;
		case 5:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_10_minutes);
			break;
		case 6:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_15_minutes);
			break;
		case 7:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_20_minutes);
			break;
		case 8:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_30_minutes);
			break;
		case 9:
			voicefeedback_subitem_heart_rate_trigger_Data.setText(R.string.str_1_hour);
			break;
		}

		// Six cases, 0 to 5, matching the six-entry array in the calories trigger listener.
		switch(int_voice_feedback_calories_idx){
		case 0:
			voicefeedback_subitem_calories_tigger_Data.setText(R.string.off);
			break;
		case 1:
			voicefeedback_subitem_calories_tigger_Data.setText(R.string.str_50_calories);
			break;
		case 2:
			voicefeedback_subitem_calories_tigger_Data.setText(R.string.str_100_calories);
			break;
		case 3:
			voicefeedback_subitem_calories_tigger_Data.setText(R.string.str_200_calories);
			break;
		case 4:
			voicefeedback_subitem_calories_tigger_Data.setText(R.string.str_500_calories);
			break;
		case 5:
			voicefeedback_subitem_calories_tigger_Data.setText(R.string.str_1000_calories);
			break;
		}

		// Ten cases matching the distance array; for example index 5 shows str_1_km and index 6
		// shows str_2_km.
		switch(int_voice_feedback_distance_idx){
		case 0:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.off);
			break;
		case 1:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_1_8_km);
			break;
		case 2:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_1_4_km);
			break;
		case 3:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_1_2_km);
			break;
		case 4:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_3_4_km);
			break;
		case 5:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_1_km);
			break;
		case 6:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_2_km);
			break;
		case 7:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_3_km);
			break;
		case 8:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_4_km);
			break;
		case 9:
			voicefeedback_subitem_distance_tigger_Data.setText(R.string.str_5_km);
			break;
		}

		// Same index-to-label mapping as the heart-rate switch, applied to the elapsed-time label.
		switch(int_voice_feedback_elapsed_idx){
		case 0:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.off);
			break;
		case 1:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_1_minute);
			break;
		case 2:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_2_minutes);
			break;
		case 3:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_3_minutes);
			break;
		case 4:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_5_minutes);
			break;
		case 5:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_10_minutes);
			break;
		case 6:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_15_minutes);
			break;
		case 7:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_20_minutes);
			break;
		case 8:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_30_minutes);
			break;
		case 9:
			voicefeedback_subitem_time_tigger_Data.setText(R.string.str_1_hour);
			break;
		}

    }

    private void setSwitchBtn(){

    }



    /**
     * Marks one tab of the four-tab bar: the tab at imgIdx gets its _f image and the tab_bar_focus
     * background, and the other three get their _o image and tab_bar_draw. A value outside 0 to 3
     * changes nothing.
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
    	
    	switch(imgIdx)
    	{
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
    
    private void gotoPage(int pageIdx)
    {
		// Indices 0 to 3 match dummy_button1 to dummy_button4. Each case starts its main page with
		// FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of that
		// page in the task. Then it finishes this activity so it does not stay on the back stack.
		switch(pageIdx)
		{
		case 0:
			Intent intent0 = new Intent();
			intent0.setClass(activity_page_subpage_voice_feedback.this, main_page_home.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent0);
			activity_page_subpage_voice_feedback.this.finish();

			break;
		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(activity_page_subpage_voice_feedback.this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent1);
			activity_page_subpage_voice_feedback.this.finish();
			break;
			
			
		case 2:
			Intent intent2 = new Intent();
			intent2.setClass(activity_page_subpage_voice_feedback.this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent2);
			activity_page_subpage_voice_feedback.this.finish();
			break;
			
			
		case 3:

			Intent intent3 = new Intent();
			intent3.setClass(activity_page_subpage_voice_feedback.this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent3);
			activity_page_subpage_voice_feedback.this.finish();
			break;
		}

    }
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    
	    // The back key goes to activity_page_setting through backPage. The method returns false
	    // for every key, so the framework's own key handling still runs afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

	    	backPage();
	    	
	    } 
	    
	    return false;
	}
    
    /**
     * Returns to activity_page_setting, clearing activities above it, and finishes this page;
     * onPause then saves the current values.
     */
    private void backPage()
    {
    	Intent intent = new Intent();
		intent.setClass(activity_page_subpage_voice_feedback.this, activity_page_setting.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
		activity_page_subpage_voice_feedback.this.finish();
    }


    public void load_activity(){


		// The application object must be a GlobalVariable; the cast throws ClassCastException
		// otherwise.
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

		// This sport-to-file switch appears in both load_activity and save_activity. Both must
		// name the same files, or the values would be read from one file and written to another.
		switch(globalVariable.gi_active_settingPage_sport_idx){
		case 0://run
			para_activity = getSharedPreferences("para_activity_run",MODE_PRIVATE);
			break;
		case 1://bike
			para_activity = getSharedPreferences("para_activity_bike",MODE_PRIVATE);
			break;
		case 2://cardio
			para_activity = getSharedPreferences("para_activity_cardio",MODE_PRIVATE);
			break;
		case 3://walk
			para_activity = getSharedPreferences("para_activity_walk",MODE_PRIVATE);
			break;
		case 4://hike
			para_activity = getSharedPreferences("para_activity_hike",MODE_PRIVATE);
			break;
		case 5://fitness
			para_activity = getSharedPreferences("para_activity_fitness",MODE_PRIVATE);
			break;
		}

		// Missing keys fall back to false and 0, so a sport opened for the first time shows every
		// switch and every trigger as off.
		b_voice_feedback_sw = this.para_activity.getBoolean("b_voice_feedback_sw", false);
		int_voice_feedback_type = this.para_activity.getInt("int_voice_feedback_type", 0);
		b_voice_feedback_zone_name_sw = this.para_activity.getBoolean("b_voice_feedback_zone_name_sw", false);
		b_voice_feedback_zone_Range_sw = this.para_activity.getBoolean("b_voice_feedback_zone_Range_sw", false);
		int_voice_feedback_current_bpm_idx = this.para_activity.getInt("int_voice_feedback_current_bpm_idx", 0);
		int_voice_feedback_calories_idx = this.para_activity.getInt("int_voice_feedback_calories_idx", 0);
		int_voice_feedback_elapsed_idx = this.para_activity.getInt("int_voice_feedback_elapsed_idx", 0);
		int_voice_feedback_distance_idx = this.para_activity.getInt("int_voice_feedback_distance_idx", 0);
		b_voice_feedback_current_bpm_sw = this.para_activity.getBoolean("b_voice_feedback_current_bpm_sw", false);
		b_voice_feedback_calories_sw = this.para_activity.getBoolean("b_voice_feedback_calories_sw", false);
		b_voice_feedback_distance_sw = this.para_activity.getBoolean("b_voice_feedback_distance_sw", false);
		b_voice_feedback_time_sw = this.para_activity.getBoolean("b_voice_feedback_time_sw", false);

    }

	/**
	 * Writes every field to the current sport's file. It is called from onPause after the toggles
	 * have been read back into the fields.
	 */
	public void save_activity()
	{
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

		switch(globalVariable.gi_active_settingPage_sport_idx){
		case 0://run
			para_activity = getSharedPreferences("para_activity_run",MODE_PRIVATE);
			break;
		case 1://bike
			para_activity = getSharedPreferences("para_activity_bike",MODE_PRIVATE);
			break;
		case 2://cardio
			para_activity = getSharedPreferences("para_activity_cardio",MODE_PRIVATE);
			break;
		case 3://walk
			para_activity = getSharedPreferences("para_activity_walk",MODE_PRIVATE);
			break;
		case 4://hike
			para_activity = getSharedPreferences("para_activity_hike",MODE_PRIVATE);
			break;
		case 5://fitness
			para_activity = getSharedPreferences("para_activity_fitness",MODE_PRIVATE);
			break;
		}

		// All twelve keys are written on each save, so the file always holds a full set of values.
		SharedPreferences.Editor PE = para_activity.edit();

		PE.putBoolean("b_voice_feedback_sw", b_voice_feedback_sw);
		PE.putInt("int_voice_feedback_type", int_voice_feedback_type);
		PE.putBoolean("b_voice_feedback_current_bpm_sw", b_voice_feedback_current_bpm_sw);
		PE.putInt("int_voice_feedback_current_bpm_idx", int_voice_feedback_current_bpm_idx);
		PE.putBoolean("b_voice_feedback_zone_name_sw", b_voice_feedback_zone_name_sw);
		PE.putBoolean("b_voice_feedback_zone_Range_sw", b_voice_feedback_zone_Range_sw);
		PE.putBoolean("b_voice_feedback_calories_sw", b_voice_feedback_calories_sw);
		PE.putInt("int_voice_feedback_calories_idx", int_voice_feedback_calories_idx);
		PE.putBoolean("b_voice_feedback_distance_sw", b_voice_feedback_distance_sw);
		PE.putInt("int_voice_feedback_distance_idx", int_voice_feedback_distance_idx);
		PE.putBoolean("b_voice_feedback_time_sw", b_voice_feedback_time_sw);
		PE.putInt("int_voice_feedback_elapsed_idx", int_voice_feedback_elapsed_idx);
		// commit writes synchronously before it returns, so the values are stored before the next
		// page can read them.
		PE.commit();
	}

	
	//========================backbtn click=================//
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {
			 backPage();
         } 
	}; 



	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() { 

		@Override 
		public void onClick(View v)  
		{
			// The first tab leads to main_page_home; the next three listeners lead to result,
			// health and setting.
			gotoPage(0);
		} 
	}; 

	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() { 

		@Override 
		public void onClick(View v)  
		{
			gotoPage(1);
		} 
	}; 

	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() { 

		@Override 
		public void onClick(View v)  
		{
			gotoPage(2);
		} 
	}; 

	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() { 

		@Override 
		public void onClick(View v)  
		{
			gotoPage(3);
		} 
	}; 
	
	//===================voice_feedback_subitems click======================//
	
	View.OnClickListener voicefeedback_subitem_voice_feedback_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 // Flips the field first, then setSelectBtn makes the toggle match it. Toggle and
			 // field agree again afterwards, which onPause relies on when it reads the toggles.
			 b_voice_feedback_sw = !b_voice_feedback_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_heart_rate_feedback_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 b_voice_feedback_current_bpm_sw = !b_voice_feedback_current_bpm_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_heart_rate_trigger_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 // The order of these ten labels must match the heart-rate cases in setDataLabel,
			 // because the chosen position becomes int_voice_feedback_current_bpm_idx.
			 String [] code = {getResources().getString(R.string.off),
					 getResources().getString(R.string.str_1_minute),
					 getResources().getString(R.string.str_2_minutes),
					 getResources().getString(R.string.str_3_minutes),
					 getResources().getString(R.string.str_5_minutes),
					 getResources().getString(R.string.str_10_minutes),
					 getResources().getString(R.string.str_15_minutes),
					 getResources().getString(R.string.str_20_minutes),
					 getResources().getString(R.string.str_30_minutes),
					 getResources().getString(R.string.str_1_hour)};
			 								
		     FragmentManager fm = getFragmentManager();
		     AlertDialogRadio level = new AlertDialogRadio();
		     level.setTitle(getResources().getString(R.string.heart_rate_trigger));
		     // idx 1 tells onPositiveClick to store the choice in the heart-rate index; the other
		     // trigger rows use 2 for calories, 3 for distance and 4 for elapsed time.
		     level.setidx(1);
		     level.setCode(code);
		     
		 	Bundle b = new Bundle();
		 	// The current index is passed under the key "position", the same name onPositiveClick
		 	// uses for the chosen entry.
		 	b.putInt("position", int_voice_feedback_current_bpm_idx);
		 	level.setArguments(b);
		 	
		     // All four pickers share the tag "alert_dialog_radio"; only the idx set above tells
		     // their results apart.
		     level.show(fm, "alert_dialog_radio");
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_heart_rate_zone_name_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 b_voice_feedback_zone_name_sw = !b_voice_feedback_zone_name_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_heart_rate_zone_range_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 b_voice_feedback_zone_Range_sw = !b_voice_feedback_zone_Range_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_calories_feedback_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 b_voice_feedback_calories_sw = !b_voice_feedback_calories_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_calories_tigger_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {
			// Six labels in the same order as the calorie cases in setDataLabel, so position n
			// maps back to label n.
			String [] code = {getResources().getString(R.string.off),
							getResources().getString(R.string.str_50_calories),
							getResources().getString(R.string.str_100_calories),
							getResources().getString(R.string.str_200_calories),
							getResources().getString(R.string.str_500_calories),
							getResources().getString(R.string.str_1000_calories)};

			 FragmentManager fm = getFragmentManager();
		     AlertDialogRadio level = new AlertDialogRadio();
		     level.setidx(2);
		     level.setTitle(getResources().getString(R.string.calories));
		     level.setCode(code);
			 
		 	Bundle b = new Bundle();
		 	b.putInt("position", int_voice_feedback_calories_idx);
		 	level.setArguments(b);
		     level.show(fm, "alert_dialog_radio");

         } 
	}; 

	View.OnClickListener voicefeedback_subitem_distance_feedback_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 b_voice_feedback_distance_sw = !b_voice_feedback_distance_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_distance_tigger_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			// Ten labels in the same order as the distance cases in setDataLabel; picking the
			// third entry stores index 2, which shows str_1_4_km.
			String [] code = {getResources().getString(R.string.off),
							getResources().getString(R.string.str_1_8_km),
							getResources().getString(R.string.str_1_4_km),
							getResources().getString(R.string.str_1_2_km),
							getResources().getString(R.string.str_3_4_km),
							getResources().getString(R.string.str_1_km),
							getResources().getString(R.string.str_2_km),
							getResources().getString(R.string.str_3_km),
							getResources().getString(R.string.str_4_km),
							getResources().getString(R.string.str_5_km)};

			 FragmentManager fm = getFragmentManager();
		     AlertDialogRadio level = new AlertDialogRadio();
		     level.setidx(3);
		     level.setTitle(getResources().getString(R.string.distance));
		     level.setCode(code);
			 
		 	Bundle b = new Bundle();
		 	b.putInt("position", int_voice_feedback_distance_idx);
		 	level.setArguments(b);
		     level.show(fm, "alert_dialog_radio");

         } 
	}; 

	View.OnClickListener voicefeedback_subitem_time_feedback_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {

			 b_voice_feedback_time_sw = !b_voice_feedback_time_sw;

			 setSelectBtn();
         } 
	}; 

	View.OnClickListener voicefeedback_subitem_time_tigger_TableRow_ClickListener = new View.OnClickListener() { 
        
		 @Override 
         public void onClick(View v)  
         {
			// Same ten labels as the heart-rate picker, but idx 4 makes onPositiveClick store the
			// choice in the elapsed-time index.
			String [] code = {getResources().getString(R.string.off),
							getResources().getString(R.string.str_1_minute),
							getResources().getString(R.string.str_2_minutes),
							getResources().getString(R.string.str_3_minutes),
							getResources().getString(R.string.str_5_minutes),
							getResources().getString(R.string.str_10_minutes),
							getResources().getString(R.string.str_15_minutes),
							getResources().getString(R.string.str_20_minutes),
							getResources().getString(R.string.str_30_minutes),
							getResources().getString(R.string.str_1_hour)};

			 FragmentManager fm = getFragmentManager();
		     AlertDialogRadio level = new AlertDialogRadio();
		     level.setidx(4);
		     level.setTitle(getResources().getString(R.string.elapsed_time));
		     level.setCode(code);
			 
		 	Bundle b = new Bundle();
		 	b.putInt("position", int_voice_feedback_elapsed_idx);
		 	level.setArguments(b);
		     level.show(fm, "alert_dialog_radio");

         } 
	}; 

	
	//========================== Dialog CallBack=
	
	
	@Override
	public void onPositiveClick(int position, int idx) {
		
		
		// Stores the picked position in the index chosen by idx; any other idx is ignored.
		// Example: the third entry of the distance picker gives position 2 and idx 3, so the
		// distance index becomes 2 and the label shows str_1_4_km. initUI redraws the tabs,
		// toggles and all four labels. The new value stays in memory until onPause saves it.
		switch(idx){
		case 1:
			int_voice_feedback_current_bpm_idx = position;
			initUI();
			break;
		case 2:
			int_voice_feedback_calories_idx = position;
			initUI();
			break;
		case 3:
			int_voice_feedback_distance_idx = position;
			initUI();
			break;
		case 4:
			int_voice_feedback_elapsed_idx = position;
			initUI();
			break;
		}
	}

}
