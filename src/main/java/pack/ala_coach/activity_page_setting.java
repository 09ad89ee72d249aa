/*
 * Shows and stores two two-way choices, a distance option and a speed option, for one sport picked
 * through the shared application state, and sends the user to tabs, sub-pages or the parent
 * screen. onCreate loads the saved pair from a preferences file named after the sport index, wires
 * the click listeners, then draws the tab bar, the sport-specific rows and the selected button
 * states. Each choice tap updates a field and redraws the buttons; onPause writes both fields back
 * to the same file. Every navigation path starts its target with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes this activity.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class activity_page_setting extends Activity
{
	/**
	 * Distance choice: 0 means the left button is selected. setSelectBtn treats any other value,
	 * such as the 1 set by the second button, as the right button. It is loaded from and saved to
	 * the sport's preferences file.
	 */
	private int int_distance_option_type = 0;
	/**
	 * Speed choice, with the same rule as the distance choice: 0 is left, anything else is right.
	 */
	private int int_speed_option_type = 0;  
	
	/**
	 * Preferences file for the current sport; load_activity and save_activity each reassign it
	 * from the sport index at the time of the call.
	 */
	private SharedPreferences para_activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_setting);

		// Order matters: the fields must be loaded before initUI, because setSelectBtn reads them
		// to pick the button backgrounds.
		initValue();
		initListener();
		initUI();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving here covers every exit, since each navigation path calls finish and a finishing
		// activity passes through onPause; until then the selections live only in the two fields.
		save_activity();
	}

	void initValue()
	{
		load_activity();
	}

	void initUI()
	{
		// Index 3 highlights the fourth tab, the settings tab, which this page sits under.
		setImasge(3);
		
		setViewbySportMode();
		setSelectBtn();
	}

	void initListener()
	{
		// Each tab has an icon and a text label; both share one listener, so a tap on either goes
		// to the same page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		
		// Row taps open sub-pages; the cycle-choice row is hidden for every sport except bike, so
		// only that sport can reach it.
		findViewById(R.id.activity_setting_row_voice_feedback).setOnClickListener(activity_setting_row_voice_feedback_ClickListener);
		findViewById(R.id.activity_setting_row_cycle_choice).setOnClickListener(activity_setting_row_cycle_choice_ClickListener);
		
		findViewById(R.id.select_button_distance_oprion1).setOnClickListener(select_button_distance_oprion1_ClickListener);
		findViewById(R.id.select_button_distance_oprion2).setOnClickListener(select_button_distance_oprion2_ClickListener);
		findViewById(R.id.select_button_speed_oprion1).setOnClickListener(select_button_speed_oprion1_ClickListener);
		findViewById(R.id.select_button_speed_oprion2).setOnClickListener(select_button_speed_oprion2_ClickListener);
	}
	
	/**
	 * Paints the two segmented pairs from the fields alone and reads no preferences, so call it
	 * after any field change to keep the buttons in step. Example: distance 1 and speed 0 give
	 * distance left unselected and right selected, and speed left selected and right unselected.
	 */
	private void setSelectBtn()
	{
		 Button select_button_distance_oprion1 = (Button)findViewById(R.id.select_button_distance_oprion1);
		 Button select_button_distance_oprion2 = (Button)findViewById(R.id.select_button_distance_oprion2);
		 
		 Button select_button_speed_oprion1 = (Button)findViewById(R.id.select_button_speed_oprion1);
		 Button select_button_speed_oprion2 = (Button)findViewById(R.id.select_button_speed_oprion2);
		 
		 if(int_distance_option_type == 0) {
			 select_button_distance_oprion1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
			 select_button_distance_oprion2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
		 }
		 else {
			 select_button_distance_oprion1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
			 select_button_distance_oprion2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
		 }
		 
		 if(int_speed_option_type == 0) {
			 select_button_speed_oprion1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
			 select_button_speed_oprion2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
		 }
		 else {
			 select_button_speed_oprion1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
			 select_button_speed_oprion2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
		 }
	}
	
	/**
	 * Sets the header texts and the sport title from gi_active_settingPage_sport_idx, then hides
	 * rows that do not apply. Only case 1 (bike) shows the cycle-choice row. Cases 2 (cardio) and
	 * 5 (fitness) also hide the distance and speed rows and give the voice-feedback row the
	 * bottom-row background, since it then ends the table. Rows are only hidden here, never
	 * restored, which works because each onCreate inflates a fresh layout. An index outside 0 to 5
	 * matches no case and leaves the layout's defaults in place.
	 */
	private void setViewbySportMode(){
		GlobalVariable globalVariable = ((GlobalVariable)getApplicationContext());
		TextView Nav_textView = (TextView)findViewById(R.id.Nav_textView);
		TextView backbtn_textView = (TextView)findViewById(R.id.backbtn_textView);
		TextView txt_avtivity_setting_title = (TextView)findViewById(R.id.txt_avtivity_setting_title);
		TableRow activity_setting_row_cycle_choice = (TableRow)findViewById(R.id.activity_setting_row_cycle_choice);
		TableRow activity_setting_row_voice_feedback = (TableRow)findViewById(R.id.activity_setting_row_voice_feedback);
		TableRow activity_setting_row_distance_option = (TableRow)findViewById(R.id.activity_setting_row_distance_option);
		TableRow activity_setting_row_speed_option = (TableRow)findViewById(R.id.activity_setting_row_speed_option);

		switch(globalVariable.gi_active_settingPage_sport_idx) {
		case 0:
			Nav_textView.setText(R.string.my_activity_setting);
			backbtn_textView.setText(R.string.activity);
			txt_avtivity_setting_title.setText(R.string.run);
			activity_setting_row_cycle_choice.setVisibility(View.GONE);
			break;
		case 1:
			Nav_textView.setText(R.string.my_activity_setting);
			backbtn_textView.setText(R.string.activity);
			txt_avtivity_setting_title.setText(R.string.bike);
			activity_setting_row_cycle_choice.setVisibility(View.VISIBLE);
			break;
		case 2:
			Nav_textView.setText(R.string.my_activity_setting);
			backbtn_textView.setText(R.string.activity);
			txt_avtivity_setting_title.setText(R.string.cardio);
			activity_setting_row_cycle_choice.setVisibility(View.GONE);
			activity_setting_row_voice_feedback.setBackgroundResource(R.layout.table_bottom_selector);
			activity_setting_row_distance_option.setVisibility(View.GONE);
			activity_setting_row_speed_option.setVisibility(View.GONE);
			break;
		case 3:
			Nav_textView.setText(R.string.my_activity_setting);
			backbtn_textView.setText(R.string.activity);
			txt_avtivity_setting_title.setText(R.string.walk);
			activity_setting_row_cycle_choice.setVisibility(View.GONE);
			break;
		case 4:
			Nav_textView.setText(R.string.my_activity_setting);
			backbtn_textView.setText(R.string.activity);
			txt_avtivity_setting_title.setText(R.string.hike);
			activity_setting_row_cycle_choice.setVisibility(View.GONE);
			break;
		case 5:
			Nav_textView.setText(R.string.my_activity_setting);
			backbtn_textView.setText(R.string.activity);
			txt_avtivity_setting_title.setText(R.string.fitness);
			activity_setting_row_cycle_choice.setVisibility(View.GONE);
			activity_setting_row_voice_feedback.setBackgroundResource(R.layout.table_bottom_selector);
			activity_setting_row_distance_option.setVisibility(View.GONE);
			activity_setting_row_speed_option.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Marks one of the four tabs as current: the chosen index gets its _f icon and the
	 * tab_bar_focus background, and the other three get _o icons and tab_bar_draw. Indices outside
	 * 0 to 3 change nothing.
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

		switch( imgIdx ) {
		// Home Screen
		case 0 :
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1 :
			// Result Screen
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2 :
			// Health Screen
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 3 :
			// Setting Screen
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
	 * Maps a tab index to its main page: 0 is home, 1 result, 2 health and 3 setting. Each case
	 * clears activities above an existing instance of the target and finishes this one; other
	 * indices do nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch( pageIdx ) {
		case 0: {
			Intent intent = new Intent();
			intent.setClass(activity_page_setting.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		case 1: {
			Intent intent = new Intent();
			intent.setClass(activity_page_setting.this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		case 2: {
			Intent intent = new Intent();
			intent.setClass(activity_page_setting.this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		case 3: {
			Intent intent = new Intent();
			intent.setClass(activity_page_setting.this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		}
	}
	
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
	 * Shared by the on-screen back label and, through backPage, the hardware back key.
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * Leaves for the voice-feedback sub-page; finish leads to onPause, so the current choices are
	 * saved as the page closes.
	 */
	View.OnClickListener activity_setting_row_voice_feedback_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity_page_setting.this, activity_page_subpage_voice_feedback.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	View.OnClickListener activity_setting_row_cycle_choice_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity_page_setting.this, bike_page_cycle_choice.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	/**
	 * Choice taps only change the field and repaint; nothing is written until onPause.
	 */
	View.OnClickListener select_button_distance_oprion1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_distance_option_type = 0;
			setSelectBtn();
		}
	};
	
	View.OnClickListener select_button_distance_oprion2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_distance_option_type = 1;
			setSelectBtn();
		}
	};
	
	View.OnClickListener select_button_speed_oprion1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_speed_option_type = 0;
			setSelectBtn();
		}
	};
	
	View.OnClickListener select_button_speed_oprion2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_speed_option_type = 1;
			setSelectBtn();
		}
	};
	
	/**
	 * The back key runs backPage on key-down. Every key, back included, returns false, and no
	 * other key triggers any action here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
			return false;
		}

		return false;
	}

	/**
	 * Chooses the parent screen from gi_active_setting_parentPage: 1 returns to
	 * sport_page_routine, and any other value, including the default 0, returns to
	 * set_page_activity.
	 */
	private void backPage() {
		Intent intent = new Intent();
		final GlobalVariable globalVariable = ((GlobalVariable)getApplicationContext());
		
		if( globalVariable.gi_active_setting_parentPage == 1)
		{
			intent.setClass(activity_page_setting.this, sport_page_routine.class);
		}
		else
		{
			intent.setClass(activity_page_setting.this, set_page_activity.class);	
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Selects the preferences file by sport index, one file per sport (index 1 opens
	 * "para_activity_bike"), then reads both choices. The index must be 0 to 5 so that one case
	 * assigns para_activity before the reads.
	 */
	public void load_activity()
	{
		GlobalVariable globalVariable =  ((GlobalVariable)getApplicationContext());
		
		switch(globalVariable.gi_active_settingPage_sport_idx)
		{
		case 0:
			para_activity = getSharedPreferences("para_activity_run", 0);
			break;
		case 1:
			para_activity = getSharedPreferences("para_activity_bike", 0);
			break;
		case 2:
			para_activity = getSharedPreferences("para_activity_cardio", 0);
			break;
		case 3:
			para_activity = getSharedPreferences("para_activity_walk", 0);
			break;
		case 4:
			para_activity = getSharedPreferences("para_activity_hike", 0);
			break;
		case 5:
			para_activity = getSharedPreferences("para_activity_fitness", 0);
			break;
		}
		// A sport never saved before starts with both choices at 0, the left buttons.
		int_distance_option_type = para_activity.getInt("int_distance_option_type", 0);
		int_speed_option_type = para_activity.getInt("int_speed_option_type", 0);
	}
	
	/**
	 * Resolves the file the same way as load_activity, using the index current at pause time, and
	 * writes both fields. Example: on the bike page after tapping the second distance button,
	 * "para_activity_bike" gets int_distance_option_type 1.
	 */
	public void save_activity()
	{
		GlobalVariable globalVariable =  ((GlobalVariable)getApplicationContext());
		
		switch(globalVariable.gi_active_settingPage_sport_idx)
		{
		case 0:
			para_activity = getSharedPreferences("para_activity_run", 0);
			break;
		case 1:
			para_activity = getSharedPreferences("para_activity_bike", 0);
			break;
		case 2:
			para_activity = getSharedPreferences("para_activity_cardio", 0);
			break;
		case 3:
			para_activity = getSharedPreferences("para_activity_walk", 0);
			break;
		case 4:
			para_activity = getSharedPreferences("para_activity_hike", 0);
			break;
		case 5:
			para_activity = getSharedPreferences("para_activity_fitness", 0);
			break;
		}
		
		SharedPreferences.Editor PE = para_activity.edit();
		PE.putInt("int_distance_option_type", int_distance_option_type);
		PE.putInt("int_speed_option_type", int_speed_option_type);
		// Unlike apply, commit writes the values to storage before it returns.
		PE.commit();
	}
	
}
