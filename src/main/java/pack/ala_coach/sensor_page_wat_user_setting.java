/*
 * Runs a settings screen that reads a user profile and sports-watch parameters from two
 * SharedPreferences files into fields, shows them as text rows, toggle buttons and segmented
 * buttons, and lets the user change them. Control always runs in the same order: load the fields,
 * draw every row from them, then attach click listeners. Each click either flips a flag, picks a
 * segment, or opens a date or number-picker dialog whose OK handler writes one field and redraws
 * only that row. Edits live only in the fields until onPause writes all of them back, and onResume
 * reloads and redraws from the files, so the screen and the stored values agree after each return.
 * A four-button tab bar and the back controls leave the screen by starting another page with
 * FLAG_ACTIVITY_CLEAR_TOP and finishing this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.CommonFun;

import java.text.DecimalFormat;

/**
 * Activity that owns every edited value as a plain field; the views hold no state of their own
 * that is read back, because each setUI_ method pushes a field into its view and each listener
 * changes the field first and then calls that method.
 */
public class sensor_page_wat_user_setting extends Activity {

	/**
	 * 0 highlights the left gender segment and any other value the right one; both click handlers
	 * only ever store 0 or 1, and the value persists under the key "int_gender" in para_profile.
	 */
	private int int_gender = 0;
	/**
	 * Birth year; it is the only part of the birthday passed to getAge, so changing the month or
	 * day alone does not change the shown age.
	 */
	private int int_birthday_year 	= 1900;
	/**
	 * Month as the zero-based index that DatePickerDialog reports and expects, so 0 is January; it
	 * is handed straight back to the dialog when it is reopened.
	 */
	private int int_birthday_month 	= 0;
	private int int_birthday_day 	= 1;
	/**
	 * Height is always stored in whole centimetres, whatever the unit setting; the US dialog
	 * converts feet and inches back to centimetres before storing, so 160 stays 160 after a US
	 * round trip (5' 3").
	 */
	private int int_height 			= 160; // cm
	/**
	 * Weight stays in tenths of a kilogram in every unit mode, so 600 is shown as 60.0 kg in
	 * metric and as 132.3 lbs in US mode; the US dialog converts back to this unit on OK.
	 */
	private int int_weight 			= 600; // unit = 0.1 kg
	/**
	 * Only changes how height, weight and the distance target are shown and which picker dialogs
	 * open; switching it does not rescale any stored number.
	 */
	private int int_unit 			= 0; // 0 --> US(mi, lbs, ft/in), 1 --> Metric(km, kg, cm)
	/**
	 * Edited by a three-digit picker whose hundreds digit runs 0 to 2, so the dialog can produce
	 * values from 0 to 299.
	 */
	private int int_max_heart_rate 	= 190; // bpm
	private boolean b_heart_rate_alarm 		= false;
	private boolean b_heart_rate_sensor 	= false;
	private boolean b_foot_pod_sensor 		= false;
	private int i_running_stride 	= 180; // cm
	private int i_walking_stride 	= 180; // cm
	/**
	 * Index into the eight labels built in setUI_TargetMode and
	 * numberPicker_DialogShow_targetMode, whose order must match the list here; setUI_TargetMode
	 * turns any index above 7 into 0 before using it.
	 */
	private int i_target_mode_idx = 0; //0 --> user set, 1 --> energetic, 2 --> mod intensity, 3 --> light intensity, 4 --> time, 5 --> dist, 6 --> steps, 7 --> calories
	/**
	 * Upper bound of the target heart-rate zone in bpm; it is edited independently of the minimum
	 * below, through the same three-digit picker layout as the maximum heart rate.
	 */
	private int i_target_heart_rate_zone_Max 	= 144; 
	private int i_target_heart_rate_zone_Min 	= 129;
	/**
	 * Distance target in tenths of the current distance unit, so 20 is shown as 2.0 mile or 2.0 km
	 * depending on int_unit; the picker offers up to 999.9.
	 */
	private int i_target_distance	= 0;
	/**
	 * Duration target in whole minutes; the picker splits it into a /60 part and a %60 part, so 95
	 * opens as 1 and 35.
	 */
	private int i_target_duration	= 0;
	/**
	 * Calorie target entered through four decimal digit pickers, so the dialog can produce 0 to
	 * 9999.
	 */
	private int i_target_calories	= 0;
	/**
	 * Step target entered through five decimal digit pickers, so the dialog can produce 0 to
	 * 99999.
	 */
	private int i_target_steps		= 0;
	private boolean b_time_sync 		= false;
	/**
	 * Selects one of three segments: 0 the left, 1 the centre, and any other value the right; the
	 * click handlers store only 0, 1 or 2.
	 */
	private int i_time_display_mode 	= 0;
	/**
	 * Two-segment choice where 0 highlights the left button and any other value the right;
	 * handlers store only 0 or 1.
	 */
	private int i_time_system 			= 0;
	private boolean b_time_alarm = false;
	/**
	 * Kept in whole minutes like the duration target and edited by the same hours-style split: 75
	 * opens as 1 and 15.
	 */
	private int i_time_alarm_setting = 0; // minutes
	
	/**
	 * Each of these display flags mirrors one ToggleButton; its table row flips the flag and
	 * redraws the toggle, and all of them default to true when no value is stored.
	 */
	private boolean b_display_trip_time 	= true;
	private boolean b_display_speed 		= true;
	private boolean b_display_cadence 		= true;
	private boolean b_display_pace 			= true;
	private boolean b_display_trip_distance =  true;
	private boolean b_display_step 			= true;
    private boolean b_display_calories 		= true;
	private boolean b_display_date_time 	= true;
	
	boolean b_datePacker_update_flg = false;
		
	/**
	 * Helper used for the age derived from the birth year and for the text of the duration and
	 * alarm rows; it is created in onCreate before initValue needs it.
	 */
	private CommonFun mCommFun;
	/**
	 * Both preference handles are re-fetched by every load and save method, so their earlier
	 * values are never relied upon.
	 */
	private SharedPreferences para_profile,para_sportwatch;
	/**
	 * Cached age, recomputed from int_birthday_year both in initValue and each time setUI_Age
	 * runs, so it never lags behind a date picked in the dialog.
	 */
	int i_age;
	/**
	 * Each picker dialog keeps its freshly inflated content here so its OK handler can find the
	 * pickers again; opening the same dialog again replaces the field, so the handler always reads
	 * the latest layout.
	 */
	View height_picker_layout,weight_picker_layout,max_heart_rate_picker_layout;
	View target_target_mode_picker_layout, target_heart_rate_zone_max_picker_layout, target_heart_rate_zone_min_picker_layout;
	View target_distance_picker_layout, target_duration_picker_layout, target_calories_picker_layout;
	View target_steps_picker_layout, time_alarm_setting_picker_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires the superclass call before any other work in onCreate.
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initUI and makeListener, since both look views up by id in
		// it.
		setContentView(R.layout.sensor_page_wat_user_setting);
		
		// Created before initValue because initValue calls getAge on it right away.
		mCommFun = new CommonFun();
		
		// Values are loaded before drawing so every setUI_ method reads stored settings rather
		// than the field initializers.
		initValue();
		
		initUI();
		// Listeners are attached once here only; onResume redraws values but reuses these
		// listeners, which stay valid because they read the fields at click time.
		makeListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		// The only place edits reach storage; because onResume reloads from the files, skipping
		// these saves would let the next resume overwrite in-memory changes with the old stored
		// values.
		save_MyProfile();	
		save_SportsWatchPara();
	}
	
	@Override
	public void onResume(){
		super.onResume();	
		// On first start this repeats the load and draw already done in onCreate, as onResume
		// always follows onCreate; on later returns it picks up any values another page saved
		// meanwhile.
		initValue();
		initUI();
	}
	
	/**
	 * Loads both preference files into the fields and derives the age; it must run before initUI
	 * so drawing uses loaded values.
	 */
	void initValue(){
		load_MyProfile();
		load_SportsWatchPara();
		i_age = mCommFun.getAge(int_birthday_year);
		// Reset on each load; no shown code sets it back to true.
		b_datePacker_update_flg = false;
	}
	
	/**
	 * Redraws every row from the current fields; it reads no view state, so it can be called again
	 * at any time to resync the screen.
	 */
	void initUI(){
		// Index 3 marks the fourth tab as the current one in the bottom bar.
		setImasge(3);
		
		// setUI_Unit also redraws distance, height and weight, whose text depends on the unit, so
		// they are correct even before their own calls below.
		setUI_Unit();
		setUI_Gender();
		setUI_Age();
		setUI_Height();
		setUI_Weight();
		setUI_MaxHeartRate();
		setUI_HeartRateAlarm();
		setUI_HeartRateSensor();
		setUI_FootPodSensor();
		setUI_RunningStride();
		setUI_WalkingStride();
		setUI_TargetMode();
		setUI_TargetHeartRateZoneMax();
		setUI_TargetHeartRateZoneMin();
		setUI_TargetDistance();
		setUI_TargetDuration();
		setUI_TargetCalories();
		setUI_TargetSteps();
		setUI_TimeSync();
		setUI_TimeDisplayMode();
		setUI_TimeSystem();
		setUI_TimeAlarm();
		setUI_TimeAlarmSetting();
		setUI_Display_TripTime();
		setUI_Display_Speed();
		setUI_Display_Cadence();
		setUI_Display_Pace();
		setUI_Display_TripDistance();
		setUI_Display_Steps();
		setUI_Display_Calories();
		setUI_Display_DateTime();
	}
	
	/**
	 * Highlights the unit segment and then redraws the three rows whose text depends on int_unit;
	 * both unit click handlers rely on this cascade instead of redrawing those rows themselves.
	 */
	void setUI_Unit(){
		Button select_button_unit1 = (Button)findViewById(R.id.select_button_unit1);
		Button select_button_unit2 = (Button)findViewById(R.id.select_button_unit2);
		
		// If either segment button is missing from the layout, nothing is drawn and the dependent
		// rows are not refreshed here.
		if((select_button_unit1 != null) && (select_button_unit2 != null)){
			if(int_unit == 0){
				select_button_unit1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
				select_button_unit2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
			}else{
				select_button_unit1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
				select_button_unit2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
			}
			// Rows that format by unit must be redrawn after every unit change, otherwise they
			// keep the old unit's text.
			setUI_TargetDistance();
			setUI_Height();
			setUI_Weight();
		}
	}
	
	void setUI_Gender(){
		Button select_button_gender1 = (Button)findViewById(R.id.select_button_gender1);
		Button select_button_gender2 = (Button)findViewById(R.id.select_button_gender2);
		
		if((select_button_gender1 != null) && (select_button_gender2 != null)){
			if(int_gender == 0){
				select_button_gender1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
				select_button_gender2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
			}else{
				select_button_gender1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
				select_button_gender2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
			}
		}		
	}
	
	/**
	 * Recomputes the age from the birth year each time, so the date dialog only needs to call this
	 * method after storing the new date.
	 */
	void setUI_Age(){
		i_age = mCommFun.getAge(int_birthday_year);
		TextView textView_wat_profile_age = (TextView)findViewById(R.id.textView_wat_profile_age);
		if(textView_wat_profile_age != null){
			// Concatenating with an empty string turns the int into its decimal text.
			textView_wat_profile_age.setText("" + i_age);
		}		
	}
	
	/**
	 * Shows the stored centimetres either as feet and inches or as plain centimetres; the stored
	 * value itself is never changed here.
	 */
	void setUI_Height(){
		TextView textView_wat_profile_height = (TextView)findViewById(R.id.textView_wat_profile_height);
		
		if(textView_wat_profile_height != null){
			if(int_unit == 0){
				int i_ft, i_inch;
				// Converts centimetres to inches and adds 0.5 before the cast to round to the
				// nearest inch: 160 cm gives 62.99 + 0.5 = 63.49, truncated to 63.
				i_inch = (int)((int_height*0.39370078f) + 0.5); //Inch
				// Splits total inches into feet and the remaining inches, so 63 becomes 5 feet and
				// 3 inches, shown as 5' 3".
				i_ft = i_inch/12;
				i_inch = i_inch - i_ft*12;
				textView_wat_profile_height.setText(i_ft + "' " + i_inch + "\"");
			}else{
				textView_wat_profile_height.setText(int_height + " " + getResources().getString(R.string.cm));
			}	
		}
	}
	
	/**
	 * Formats the tenth-kilogram weight with one decimal in either unit; 600 becomes 132.3 lbs in
	 * US mode and 60.0 kg in metric mode.
	 */
	void setUI_Weight(){
		TextView textView_wat_profile_weight = (TextView)findViewById(R.id.textView_wat_profile_weight);
		
		if(textView_wat_profile_weight != null){
			if(int_unit == 0){
				// Multiplying tenths of a kilogram by 0.22046226 gives pounds directly, since one
				// tenth of a kilogram is 0.22046226 lb: 600 × 0.22046226 = 132.277.
				float f_lbs = int_weight*0.22046226f;
				// The pattern keeps one decimal place and DecimalFormat rounds half-even by
				// default, so 132.277 becomes 132.3; the # integer part means a value below 1
				// prints without a leading zero.
				DecimalFormat df = new DecimalFormat("#.0");
				textView_wat_profile_weight.setText(df.format(f_lbs) + " " + getResources().getString(R.string.lbs));
			}else{
				float f_kg = int_weight*0.1f;
				DecimalFormat df = new DecimalFormat("#.0");
				textView_wat_profile_weight.setText(df.format(f_kg) + " " + getResources().getString(R.string.kg));
			}	
		}
	}
	
	/**
	 * Appends the localized bpm label to the stored maximum heart rate, with no range check on
	 * display.
	 */
	void setUI_MaxHeartRate(){
		TextView textView_wat_profile_max_heart_rate = (TextView)findViewById(R.id.textView_wat_profile_max_heart_rate);
		
		if(textView_wat_profile_max_heart_rate != null){
			textView_wat_profile_max_heart_rate.setText(int_max_heart_rate + " " + getResources().getString(R.string.bpm));
		}		
	}
	
	/**
	 * Copies the field into the toggle so the visual state always follows the field, which is the
	 * value that gets saved.
	 */
	void setUI_HeartRateAlarm(){
		ToggleButton id_wat_heart_rate_alarm_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_heart_rate_alarm_ToggleButton);
		
		if(id_wat_heart_rate_alarm_ToggleButton != null){
			id_wat_heart_rate_alarm_ToggleButton.setChecked(b_heart_rate_alarm);
		}
	}
	
	void setUI_HeartRateSensor(){
		ToggleButton id_wat_heart_rate_sensor_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_heart_rate_sensor_ToggleButton);
		
		if(id_wat_heart_rate_sensor_ToggleButton != null){
			id_wat_heart_rate_sensor_ToggleButton.setChecked(b_heart_rate_sensor);
		}
	}
	
	void setUI_FootPodSensor(){
		ToggleButton id_wat_foot_pod_sensor_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_foot_pod_sensor_ToggleButton);
		
		if(id_wat_foot_pod_sensor_ToggleButton != null){
			id_wat_foot_pod_sensor_ToggleButton.setChecked(b_foot_pod_sensor);
		}
	}
	
	/**
	 * Shows the running stride in centimetres regardless of the unit setting.
	 */
	void setUI_RunningStride(){
		TextView textView_wat_running_stride = (TextView)findViewById(R.id.textView_wat_running_stride);
		
		if(textView_wat_running_stride != null){
			textView_wat_running_stride.setText(i_running_stride + " " + getResources().getString(R.string.cm));
		}		
	}
	
	void setUI_WalkingStride(){
		TextView textView_wat_walking_stride = (TextView)findViewById(R.id.textView_wat_walking_stride);
		
		if(textView_wat_walking_stride != null){
			textView_wat_walking_stride.setText(i_walking_stride + " " + getResources().getString(R.string.cm));
		}		
	}
	
	/**
	 * Builds the eight labels in the same order as the index comment on i_target_mode_idx and
	 * shows the one at the current index.
	 */
	void setUI_TargetMode(){
		TextView textView_wat_target_mode = (TextView)findViewById(R.id.textView_wat_target_mode);
		
		if(textView_wat_target_mode != null){
			String[] arr_TargetMod = new String[]{getResources().getString(R.string.hr_zone_user_set),
					getResources().getString(R.string.hr_zone_hard),
					getResources().getString(R.string.hr_zone_mod),
					getResources().getString(R.string.hr_zone_light),
					getResources().getString(R.string.target_time),
					getResources().getString(R.string.target_distance),
					getResources().getString(R.string.target_steps),
					getResources().getString(R.string.target_calories)
					};
			// Out-of-range stored values above 7 are replaced with 0 before indexing, and the
			// replacement stays in the field, so it is what onPause later saves.
			if(i_target_mode_idx > 7)
				i_target_mode_idx = 0;
			textView_wat_target_mode.setText(arr_TargetMod[i_target_mode_idx]);
		}		
	}
	
	void setUI_TargetHeartRateZoneMax(){
		TextView textView_wat_heart_rate_zone_max = (TextView)findViewById(R.id.textView_wat_heart_rate_zone_max);
		
		if(textView_wat_heart_rate_zone_max != null){
			textView_wat_heart_rate_zone_max.setText(i_target_heart_rate_zone_Max + " " + getResources().getString(R.string.bpm));
		}		
	}
	
	void setUI_TargetHeartRateZoneMin(){
		TextView textView_wat_heart_rate_zone_min = (TextView)findViewById(R.id.textView_wat_heart_rate_zone_min);
		
		if(textView_wat_heart_rate_zone_min != null){
			textView_wat_heart_rate_zone_min.setText(i_target_heart_rate_zone_Min + " " + getResources().getString(R.string.bpm));
		}		
	}
	
	/**
	 * Divides the tenths by 10.0 and appends either the mile or the km label; the number itself is
	 * the same in both modes, so 20 shows as 2.0 mile or 2.0 km.
	 */
	void setUI_TargetDistance(){
		TextView textView_wat_distance = (TextView)findViewById(R.id.textView_wat_distance);
		
		if(textView_wat_distance != null){
			DecimalFormat df = new DecimalFormat("#.0");
			// Converting to double before dividing keeps the tenth, which integer division would
			// drop.
			String str_distance = df.format(((double)i_target_distance)/10.0);
			
			if(int_unit == 0){
				textView_wat_distance.setText(str_distance + " " + getResources().getString(R.string.mile));
			}else{
				textView_wat_distance.setText(str_distance + " " + getResources().getString(R.string.km));
			}	
		}				
	}
	
	/**
	 * Passes the minute value scaled by 60, with the format flag 0x01, to the helper and shows
	 * whatever text it returns.
	 */
	void setUI_TargetDuration(){
		TextView textView_wat_duration = (TextView)findViewById(R.id.textView_wat_duration);
		
		if(textView_wat_duration != null){
			textView_wat_duration.setText(mCommFun.makeTimeString(i_target_duration*60, (byte)0x01));
		}		
	}
	
	/**
	 * Shows the calorie target with the localized kcal label.
	 */
	void setUI_TargetCalories(){
		TextView textView_wat_calories = (TextView)findViewById(R.id.textView_wat_calories);
		
		if(textView_wat_calories != null){
			textView_wat_calories.setText(i_target_calories + " " + getResources().getString(R.string.kcal));
		}		
	}
	
	/**
	 * Shows the step target with the localized steps label.
	 */
	void setUI_TargetSteps(){
		TextView textView_wat_step = (TextView)findViewById(R.id.textView_wat_step);
		
		if(textView_wat_step != null){
			textView_wat_step.setText(i_target_steps + " " + getResources().getString(R.string.steps));
		}		
	}
	
	/**
	 * Mirrors the time-sync flag into its toggle button.
	 */
	void setUI_TimeSync(){
		ToggleButton id_wat_time_sync_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_time_sync_ToggleButton);
		
		if(id_wat_time_sync_ToggleButton != null){
			id_wat_time_sync_ToggleButton.setChecked(b_time_sync);
		}
	}
	
	/**
	 * Gives exactly one of the three segments its selected background; any mode other than 0 or 1
	 * falls into the last branch and highlights the right segment.
	 */
	void setUI_TimeDisplayMode(){
		Button select_button_time_mode1 = (Button)findViewById(R.id.select_button_time_mode1);
		Button select_button_time_mode2 = (Button)findViewById(R.id.select_button_time_mode2);
		Button select_button_time_mode3 = (Button)findViewById(R.id.select_button_time_mode3);
		
		// All three buttons must be present, otherwise no segment is redrawn.
		if((select_button_time_mode1 != null) && (select_button_time_mode2 != null) && (select_button_time_mode3 != null)){
			if(i_time_display_mode == 0){
				select_button_time_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
				select_button_time_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_center_unselected));
				select_button_time_mode3.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
			}else if(i_time_display_mode == 1){
				select_button_time_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
				select_button_time_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_center_selected));
				select_button_time_mode3.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
			}else{
				select_button_time_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
				select_button_time_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_center_unselected));
				select_button_time_mode3.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
			}
		}				
	}
	
	/**
	 * Two-segment highlight for the time system, chosen by whether the field is 0.
	 */
	void setUI_TimeSystem(){
		Button select_button_time_system1 = (Button)findViewById(R.id.select_button_time_system1);
		Button select_button_time_system2 = (Button)findViewById(R.id.select_button_time_system2);
		
		if((select_button_time_system1 != null) && (select_button_time_system2 != null)){
			if(i_time_system == 0){
				select_button_time_system1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
				select_button_time_system2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
			}else{
				select_button_time_system1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
				select_button_time_system2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
			}
		}			
	}
	
	/**
	 * Mirrors the time-alarm flag into its toggle button.
	 */
	void setUI_TimeAlarm(){
		ToggleButton id_wat_time_alarm_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_time_alarm_ToggleButton);
		
		if(id_wat_time_alarm_ToggleButton != null){
			id_wat_time_alarm_ToggleButton.setChecked(b_time_alarm);
		}
	}
	
	/**
	 * Uses the same minutes-times-60 call and 0x01 flag as the duration row, so both rows format
	 * alike.
	 */
	void setUI_TimeAlarmSetting(){
		TextView textView_wat_alarm_setting = (TextView)findViewById(R.id.textView_wat_alarm_setting);
		
		if(textView_wat_alarm_setting != null){
			textView_wat_alarm_setting.setText(mCommFun.makeTimeString(i_time_alarm_setting*60, (byte)0x01));
		}		
	}
	
	/**
	 * Each setUI_Display_ method below copies one display flag into its own ToggleButton and skips
	 * the update if the button is not in the layout.
	 */
	void setUI_Display_TripTime(){
		ToggleButton id_wat_trip_time_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_trip_time_ToggleButton);
		
		if(id_wat_trip_time_ToggleButton != null){
			id_wat_trip_time_ToggleButton.setChecked(b_display_trip_time);
		}
	}
	
	void setUI_Display_Speed(){
		ToggleButton id_wat_speed_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_speed_ToggleButton);
		
		if(id_wat_speed_ToggleButton != null){
			id_wat_speed_ToggleButton.setChecked(b_display_speed);
		}
	}
	
	void setUI_Display_Cadence(){
		ToggleButton id_wat_cadence_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_cadence_ToggleButton);
		
		if(id_wat_cadence_ToggleButton != null){
			id_wat_cadence_ToggleButton.setChecked(b_display_cadence);
		}
	}
	
	void setUI_Display_Pace(){
		ToggleButton id_wat_pace_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_pace_ToggleButton);
		
		if(id_wat_pace_ToggleButton != null){
			id_wat_pace_ToggleButton.setChecked(b_display_pace);
		}
	}
	
	void setUI_Display_TripDistance(){
		ToggleButton id_wat_trip_distance_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_trip_distance_ToggleButton);
		
		if(id_wat_trip_distance_ToggleButton != null){
			id_wat_trip_distance_ToggleButton.setChecked(b_display_trip_distance);
		}
	}
	
	void setUI_Display_Steps(){
		ToggleButton id_wat_step_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_step_ToggleButton);
		
		if(id_wat_step_ToggleButton != null){
			id_wat_step_ToggleButton.setChecked(b_display_step);
		}
	}
	
	void setUI_Display_Calories(){
		ToggleButton id_wat_calories_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_calories_ToggleButton);
		
		if(id_wat_calories_ToggleButton != null){
			id_wat_calories_ToggleButton.setChecked(b_display_calories);
		}
	}
	
	void setUI_Display_DateTime(){
		ToggleButton id_wat_date_time_ToggleButton = (ToggleButton)findViewById(R.id.id_wat_date_time_ToggleButton);
		
		if(id_wat_date_time_ToggleButton != null){
			id_wat_date_time_ToggleButton.setChecked(b_display_date_time);
		}
	}
	
	/**
	 * Every id used here must exist in the layout, since the lookup result is used without a null
	 * check; a missing id would throw when the screen is created.
	 */
	void makeListener(){
		// Each tab icon and its caption text share one listener, so tapping either opens the same
		// page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
        
        // The back text leads to set_page_sensor, while the hardware back key goes to
        // main_page_setting.
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
        
        // Segment buttons get listeners directly; the other settings listen on their whole table
        // row, so tapping anywhere on a row works.
        findViewById(R.id.select_button_unit1).setOnClickListener(select_button_unit1_ClickListener);
        findViewById(R.id.select_button_unit2).setOnClickListener(select_button_unit2_ClickListener);
        
        findViewById(R.id.select_button_gender1).setOnClickListener(select_button_gender1_ClickListener);
        findViewById(R.id.select_button_gender2).setOnClickListener(select_button_gender2_ClickListener);
        
        // Row listeners either toggle a flag or open an editing dialog; none of them saves, since
        // saving happens only in onPause.
        findViewById(R.id.tableRow_wat_profile_age).setOnClickListener(tableRow_wat_profile_age_ClickListener);
        findViewById(R.id.tableRow_wat_profile_height).setOnClickListener(tableRow_wat_profile_height_ClickListener);
        findViewById(R.id.tableRow_wat_profile_weight).setOnClickListener(tableRow_wat_profile_weight_ClickListener);
        findViewById(R.id.tableRow_wat_profile_max_heart_rate).setOnClickListener(tableRow_wat_profile_max_heart_rate_ClickListener);
        findViewById(R.id.tableRow_wat_heart_rate_alarm).setOnClickListener(tableRow_wat_heart_rate_alarm_ClickListener);
        findViewById(R.id.tableRow_wat_heart_rate_sensor).setOnClickListener(tableRow_wat_heart_rate_sensor_ClickListener);
        findViewById(R.id.tableRow_wat_foot_pod_sensor).setOnClickListener(tableRow_wat_foot_pod_sensor_ClickListener);
        findViewById(R.id.tableRow_wat_target_mode).setOnClickListener(tableRow_wat_target_mode_ClickListener);
        findViewById(R.id.tableRow_wat_heart_rate_zone_max).setOnClickListener(tableRow_wat_heart_rate_zone_max_ClickListener);
        findViewById(R.id.tableRow_wat_heart_rate_zone_min).setOnClickListener(tableRow_wat_heart_rate_zone_min_ClickListener);
        findViewById(R.id.tableRow_wat_distance).setOnClickListener(tableRow_wat_distance_ClickListener);
        findViewById(R.id.tableRow_wat_duration).setOnClickListener(tableRow_wat_duration_ClickListener);
        findViewById(R.id.tableRow_wat_calories).setOnClickListener(tableRow_wat_calories_ClickListener);
        findViewById(R.id.tableRow_wat_step).setOnClickListener(tableRow_wat_step_ClickListener);
        findViewById(R.id.tableRow_wat_time_sync).setOnClickListener(tableRow_wat_time_sync_ClickListener);
        // Segment listeners for the time display mode and time system set a fixed value and redraw
        // their group.
        findViewById(R.id.select_button_time_mode1).setOnClickListener(select_button_time_mode1_ClickListener);
        findViewById(R.id.select_button_time_mode2).setOnClickListener(select_button_time_mode2_ClickListener);
        findViewById(R.id.select_button_time_mode3).setOnClickListener(select_button_time_mode3_ClickListener);
        findViewById(R.id.select_button_time_system1).setOnClickListener(select_button_time_system1_ClickListener);
        findViewById(R.id.select_button_time_system2).setOnClickListener(select_button_time_system2_ClickListener);
        findViewById(R.id.tableRow_wat_time_alarm).setOnClickListener(tableRow_wat_time_alarm_ClickListener);
        findViewById(R.id.tableRow_wat_alarm_setting).setOnClickListener(tableRow_wat_alarm_setting_ClickListener);
        findViewById(R.id.tableRow_wat_display_trip_time).setOnClickListener(tableRow_wat_display_trip_time_ClickListener);
        findViewById(R.id.tableRow_wat_display_speed).setOnClickListener(tableRow_wat_display_speed_ClickListener);
        findViewById(R.id.tableRow_wat_display_cadence).setOnClickListener(tableRow_wat_display_cadence_ClickListener);
        findViewById(R.id.tableRow_wat_display_pace).setOnClickListener(tableRow_wat_display_pace_ClickListener);
        findViewById(R.id.tableRow_wat_display_trip_distance).setOnClickListener(tableRow_wat_display_trip_distance_ClickListener);
        findViewById(R.id.tableRow_wat_display_step).setOnClickListener(tableRow_wat_display_step_ClickListener);
        findViewById(R.id.tableRow_wat_display_calories).setOnClickListener(tableRow_wat_display_calories_ClickListener);
        findViewById(R.id.tableRow_wat_display_date_time).setOnClickListener(tableRow_wat_display_date_time_ClickListener);
    }
	
    /**
     * The tab listeners pass indices 0 to 3, which gotoPage maps to the home, result, health and
     * setting pages.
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
	 * Leaves through backPage, which also finishes this activity, so onPause saves the current
	 * edits.
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * Stores US units and lets setUI_Unit redraw the segments plus the unit-dependent rows.
	 */
	View.OnClickListener select_button_unit1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_unit = 0;
			setUI_Unit();
		}
	};
	
	/**
	 * Stores metric units and redraws the same way as the US button.
	 */
	View.OnClickListener select_button_unit2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_unit = 1;
			setUI_Unit();
		}
	};
	
	/**
	 * Stores 0 and redraws the gender segments.
	 */
	View.OnClickListener select_button_gender1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_gender = 0;
			setUI_Gender();
		}
	};
	
	/**
	 * Stores 1 and redraws the gender segments.
	 */
	View.OnClickListener select_button_gender2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int_gender = 1;
			setUI_Gender();
		}
	};
	
	/**
	 * Age is not typed directly; the user picks a birth date and the age is derived from its year.
	 */
	View.OnClickListener tableRow_wat_profile_age_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			datePickerDialogShow();
		}
	};
	
	/**
	 * The dialog is chosen by the unit at click time: feet and inches pickers in US mode, three
	 * centimetre digits otherwise; both store centimetres.
	 */
	View.OnClickListener tableRow_wat_profile_height_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(int_unit == 0)
				numberPickerDialogShow_Height_US();
			else
				numberPickerDialogShow_Height();
		}
	};
	
	/**
	 * US mode edits tenths of a pound and converts on OK; metric edits tenths of a kilogram
	 * directly.
	 */
	View.OnClickListener tableRow_wat_profile_weight_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(int_unit == 0)
				numberPickerDialogShow_Weight_US();
			else
				numberPickerDialogShow_Weight();
		}
	};
	
	/**
	 * Opens the three-digit picker for the maximum heart rate.
	 */
	View.OnClickListener tableRow_wat_profile_max_heart_rate_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_MaxHeartRate();
		}
	};
	
	/**
	 * Flipping the field and then redrawing keeps the ToggleButton in step with the field that
	 * onPause saves; the toggle itself has no listener in this code.
	 */
	View.OnClickListener tableRow_wat_heart_rate_alarm_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_heart_rate_alarm = !b_heart_rate_alarm;
			setUI_HeartRateAlarm();
		}
	};
	
	View.OnClickListener tableRow_wat_heart_rate_sensor_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_heart_rate_sensor = !b_heart_rate_sensor;
			setUI_HeartRateSensor();
		}
	};
	
	View.OnClickListener tableRow_wat_foot_pod_sensor_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_foot_pod_sensor = !b_foot_pod_sensor;
			setUI_FootPodSensor();
		}
	};
	
	/**
	 * Opens a single picker whose wheel shows the eight target mode labels.
	 */
	View.OnClickListener tableRow_wat_target_mode_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetMode();
		}
	};
	
	/**
	 * Opens the three-digit picker for the zone maximum.
	 */
	View.OnClickListener tableRow_wat_heart_rate_zone_max_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetHeartRateZoneMax();
		}
	};
	
	/**
	 * Opens the three-digit picker for the zone minimum.
	 */
	View.OnClickListener tableRow_wat_heart_rate_zone_min_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetHeartRateZoneMin();
		}
	};
	
	/**
	 * Opens the distance picker, which edits tenths with a fixed decimal point.
	 */
	View.OnClickListener tableRow_wat_distance_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetDistance();
		}
	};
	
	/**
	 * Opens the minutes picker split around a fixed colon.
	 */
	View.OnClickListener tableRow_wat_duration_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetDuration();
		}
	};
	
	/**
	 * Opens the four-digit calorie picker.
	 */
	View.OnClickListener tableRow_wat_calories_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetCalories();
		}
	};
	
	/**
	 * Opens the five-digit step picker.
	 */
	View.OnClickListener tableRow_wat_step_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_targetSteps();
		}
	};
	
	/**
	 * Toggles time sync and redraws its button.
	 */
	View.OnClickListener tableRow_wat_time_sync_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_time_sync = !b_time_sync;
			setUI_TimeSync();
		}
	};
	
	/**
	 * Each time mode button stores its own fixed index 0, 1 or 2 and redraws all three segments.
	 */
	View.OnClickListener select_button_time_mode1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_time_display_mode = 0;
			setUI_TimeDisplayMode();
		}
	};
	
	View.OnClickListener select_button_time_mode2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_time_display_mode = 1;
			setUI_TimeDisplayMode();
		}
	};
	
	View.OnClickListener select_button_time_mode3_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_time_display_mode = 2;
			setUI_TimeDisplayMode();
		}
	};
	
	/**
	 * Time system buttons store 0 or 1 and redraw the pair.
	 */
	View.OnClickListener select_button_time_system1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_time_system = 0;
			setUI_TimeSystem();
		}
	};
	
	View.OnClickListener select_button_time_system2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_time_system = 1;
			setUI_TimeSystem();
		}
	};
	
	/**
	 * Toggles the time alarm and redraws its button.
	 */
	View.OnClickListener tableRow_wat_time_alarm_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_time_alarm = !b_time_alarm;
			setUI_TimeAlarm();
		}
	};
	
	/**
	 * Opens the minutes picker for the alarm setting.
	 */
	View.OnClickListener tableRow_wat_alarm_setting_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_timeAlarmSetting();
		}
	};
	
	/**
	 * Display rows each flip one flag and redraw its toggle, following the same pattern as the
	 * sensor rows above.
	 */
	View.OnClickListener tableRow_wat_display_trip_time_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_trip_time = !b_display_trip_time;
			setUI_Display_TripTime();
		}
	};
	
	View.OnClickListener tableRow_wat_display_speed_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_speed = !b_display_speed;
			setUI_Display_Speed();
		}
	};
	
	View.OnClickListener tableRow_wat_display_cadence_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_cadence = !b_display_cadence;
			setUI_Display_Cadence();
		}
	};
	
	View.OnClickListener tableRow_wat_display_pace_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_pace = !b_display_pace;
			setUI_Display_Pace();
		}
	};
	
	View.OnClickListener tableRow_wat_display_trip_distance_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_trip_distance = !b_display_trip_distance;
			setUI_Display_TripDistance();
		}
	};
	
	View.OnClickListener tableRow_wat_display_step_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_step = !b_display_step;
			setUI_Display_Steps();
		}
	};
	
	View.OnClickListener tableRow_wat_display_calories_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_calories = !b_display_calories;
			setUI_Display_Calories();
		}
	};
	
	View.OnClickListener tableRow_wat_display_date_time_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b_display_date_time = !b_display_date_time;
			setUI_Display_DateTime();
		}
	};
	
	/**
	 * Returns to set_page_sensor and finishes this activity; finishing triggers onPause first, so
	 * the current edits are saved on the way out.
	 */
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(sensor_page_wat_user_setting.this, set_page_sensor.class);
		// CLEAR_TOP brings an existing set_page_sensor instance forward and removes the activities
		// above it, rather than piling a new copy on the stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);				
		// Finishing here means pressing back on the next page does not return to this screen.
		finish();
	}
	
	/**
	 * Opens a date dialog preset to the stored birthday; only the OK path stores anything, and
	 * cancelling or tapping outside leaves the fields untouched.
	 */
	private void datePickerDialogShow() {
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                	// The dialog reports a zero-based month, matching the convention used by the
                	// stored field and by the preset arguments below.
                	int_birthday_year 	= year;
                	int_birthday_month 	= monthOfYear;
                	int_birthday_day 	= dayOfMonth;
                	// Only the age row is redrawn, since no other row shows the birthday.
                	setUI_Age();
                }    
            }, int_birthday_year, int_birthday_month, int_birthday_day);
        
        // Allows dismissal by back key or outside tap, which skips onDateSet and keeps the old
        // date.
        mDatePickerDialog.setCancelable(true);
        mDatePickerDialog.setCanceledOnTouchOutside(true);
        mDatePickerDialog.show();
    }
	
	/**
	 * Edits the centimetre height through three decimal digit pickers, hundreds, tens and units,
	 * and recombines them on OK.
	 */
	private void numberPickerDialogShow_Height(){
		LayoutInflater inflater = getLayoutInflater();		
		// A fresh layout is inflated on every open, so no picker state carries over from a
		// previous dialog.
		height_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_3 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
		
		// The pickers are configured only when all three are found in the inflated layout.
		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			// The hundreds digit runs 0 to 2 and the others 0 to 9, so the dialog can produce 0 to
			// 299 cm.
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			// Blocking descendant focus stops the picker's text field from taking focus, so values
			// change only by scrolling rather than by keyboard entry.
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);			
			// Splits the height into digits: 175 becomes 1, 7 and 5.
			numberPicker_3.setValue(int_height/100);
			numberPicker_2.setValue((int_height%100)/10);
			numberPicker_1.setValue(int_height%10);
						
		}
		
		// Cancel passes a null listener, which just closes the dialog without touching the field.
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.height))
		.setView(height_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_3, numberPicker_2, numberPicker_1;
						// The pickers are looked up again through the field because the earlier
						// local variables belong to the enclosing method's scope.
						numberPicker_3 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the digits: 1, 7 and 5 give 175 cm.
						int_height = numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue();												
                    	setUI_Height();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits height as feet and inches with labelled wheels and converts the result back to whole
	 * centimetres on OK.
	 */
	private void numberPickerDialogShow_Height_US(){
		int i_ft, i_inch;
		LayoutInflater inflater = getLayoutInflater();		
		height_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_2, numberPicker_1;
		numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
		// NumberPicker needs at least as many displayed labels as the value range holds: nine for
		// feet 0 to 8 and twelve for inches 0 to 11.
		String[] arr_Ft = new String[]{"0'", "1'", "2'", "3'", "4'", "5'", "6'", "7'", "8'"};
		String[] arr_Inch = new String[]{"0\"", "1\"", "2\"", "3\"", "4\"", "5\"", "6\"", "7\"", "8\"", "9\"", "10\"", "11\""};		
		if((numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);			
			numberPicker_2.setMaxValue(8);
			numberPicker_1.setMaxValue(11);			
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);			
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
						
			// Same rounding and split as setUI_Height, so the wheels open on the value the row
			// shows: 160 cm opens as 5 feet 3 inches.
			i_inch = (int)((int_height*0.39370078f) + 0.5); //Inch
			i_ft = i_inch/12;
			i_inch = i_inch - i_ft*12;
			
			// Feet are capped at 8 to stay within the feet wheel's range; the inch remainder is
			// always 0 to 11 from the split, so it needs no cap.
			if(i_ft > 8){
				i_ft = 8 ;
			}
			
			// Labels replace the plain numbers on each wheel while the picked value stays the
			// numeric index.
			numberPicker_2.setDisplayedValues(arr_Ft);
			numberPicker_1.setDisplayedValues(arr_Inch);
			
			numberPicker_2.setValue(i_ft);
			numberPicker_1.setValue(i_inch);
						
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.height))
		.setView(height_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_2, numberPicker_1;
				
						numberPicker_2 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Rebuilds total inches from the wheels: 5 feet and 3 inches give 63.
						int i_inch = numberPicker_2.getValue()*12 + numberPicker_1.getValue();												
						// Converts inches to centimetres with rounding: 63 × 2.54 = 160.02, plus
						// 0.5 is 160.52, truncated to 160, matching the value the dialog opened
						// with.
						int_height = (int)((((float)i_inch)*2.54f) + 0.5);
						
                    	setUI_Height();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the tenth-kilogram weight as four digits with a fixed decimal point shown before the
	 * last digit.
	 */
	private void numberPickerDialogShow_Weight(){
		LayoutInflater inflater = getLayoutInflater();		
		weight_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_5, numberPicker_4, numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_5 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
		numberPicker_4 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
		numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_5 != null) && (numberPicker_4 != null) && (numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			// Picker 5 runs 0 to 2, so the largest value is 2999, shown as 299.9 kg; picker 2 has
			// a single value and serves only as the separator.
			numberPicker_5.setMaxValue(2);
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			numberPicker_2.setMaxValue(0);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_5.setMinValue(0);
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
			numberPicker_5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// Splits tenths into digits: 725 (72.5 kg) becomes 0, 7, 2 and 5, with the point
			// between the 2 and the 5.
			numberPicker_5.setValue(int_weight/1000);
			numberPicker_4.setValue((int_weight%1000)/100);
			numberPicker_3.setValue((int_weight%100)/10);
			numberPicker_1.setValue((int_weight%10));
			
			// A single label on a one-value wheel turns picker 2 into a fixed "." separator; its
			// value is never read back.
			numberPicker_2.setValue(0);
			numberPicker_2.setDisplayedValues(new String[]{"."});
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.weight))
		.setView(weight_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_5, numberPicker_4, numberPicker_3, numberPicker_1;
						numberPicker_5 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
						numberPicker_4 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
						numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines only the four digit pickers, skipping the separator: 0, 7, 2
						// and 5 give 725.
						int_weight = numberPicker_5.getValue()*1000 + numberPicker_4.getValue()*100 + numberPicker_3.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_Weight();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits weight in tenths of a pound using the same five-picker layout as the metric dialog,
	 * then converts back to tenths of a kilogram on OK.
	 */
	private void numberPickerDialogShow_Weight_US(){
		LayoutInflater inflater = getLayoutInflater();		
		weight_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_5, numberPicker_4, numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_5 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
		numberPicker_4 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
		numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
				
		if((numberPicker_5 != null) && (numberPicker_4 != null) && (numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			// Picker 5 runs 0 to 6, so the wheels can show up to 699.9 lb.
			numberPicker_5.setMaxValue(6);
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			numberPicker_2.setMaxValue(0);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_5.setMinValue(0);
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
		 
			numberPicker_5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// The stored weight is in 0.1 kg, so multiplying by 2.2046225 gives the weight in 0.1
			// lb. That matches the four digit pickers with a fixed "." before the last digit.
			// Adding 0.5 before the cast rounds: 600 (60.0 kg) gives 1322.77, which is shown as
			// 132.3 lbs.
			int int_lbs = (int)((int_weight*2.2046225f) + 0.5f);
			
			// Clamping to 6000 keeps the leading digit at 6 or below, within picker 5's range:
			// 6000 / 1000 = 6.
			if( int_lbs > 6000){
				int_lbs = 6000;
			}
			
			// Splits the tenths of a pound into digits the same way as the metric dialog: 1323
			// becomes 1, 3, 2 and 3.
			numberPicker_5.setValue(int_lbs/1000);
			numberPicker_4.setValue((int_lbs%1000)/100);
			numberPicker_3.setValue((int_lbs%100)/10);
			numberPicker_1.setValue(int_lbs%10);
			
			numberPicker_2.setValue(0);
			numberPicker_2.setDisplayedValues(new String[]{"."});
						
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.weight))
		.setView(weight_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_5, numberPicker_4, numberPicker_3, numberPicker_1;
						numberPicker_5 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
						numberPicker_4 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
						numberPicker_3 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_1 = (NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Rebuilds tenths of a pound from the four digit wheels, skipping the
						// separator.
						int int_lbs = numberPicker_5.getValue()*1000 + numberPicker_4.getValue()*100 + numberPicker_3.getValue()*10 + numberPicker_1.getValue();												
						// Converts 0.1 lb back to 0.1 kg, rounding to the nearest tenth, so opening
						// this dialog and pressing OK keeps the stored weight. For example, 600
						// is read in as 1323, and 1323 × 0.45359236 = 600.10, which is stored as
						// 600 (60.0 kg).
						int_weight = (int)((int_lbs*0.45359236f) + 0.5f);
                    	setUI_Weight();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the maximum heart rate through three decimal digit pickers in the same way as the
	 * centimetre height dialog.
	 */
	private void numberPickerDialogShow_MaxHeartRate(){
		LayoutInflater inflater = getLayoutInflater();		
		max_heart_rate_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_3 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
		 
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits the stored rate into digits: 190 becomes 1, 9 and 0.
			numberPicker_3.setValue(int_max_heart_rate/100);
			numberPicker_2.setValue((int_max_heart_rate%100)/10);
			numberPicker_1.setValue((int_max_heart_rate%10));
						
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.max_heart_rate))
		.setView(max_heart_rate_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_3, numberPicker_2,numberPicker_1;
						numberPicker_3 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_2 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the three digits into bpm; with the hundreds wheel capped at
						// 2, the result is at most 299.
						int_max_heart_rate = numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_MaxHeartRate();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Shows the eight target mode labels on one wheel and stores the picked index.
	 */
	private void numberPickerDialogShow_targetMode(){
		String[] arr_TargetMod = new String[]{getResources().getString(R.string.hr_zone_user_set),
				getResources().getString(R.string.hr_zone_hard),
				getResources().getString(R.string.hr_zone_mod),
				getResources().getString(R.string.hr_zone_light),
				getResources().getString(R.string.target_time),
				getResources().getString(R.string.target_distance),
				getResources().getString(R.string.target_steps),
				getResources().getString(R.string.target_calories)
				};
		LayoutInflater inflater = getLayoutInflater();		
		target_target_mode_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_1;
		numberPicker_1 = (NumberPicker)target_target_mode_picker_layout.findViewById(R.id.numberPicker_1);
		
		if(numberPicker_1 != null){
			numberPicker_1.setVisibility(View.VISIBLE);			
			// The range 0 to 7 gives exactly eight values, one per label in arr_TargetMod.
			numberPicker_1.setMaxValue(7);		 
			numberPicker_1.setMinValue(0);			
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);			
			// The stored index selects the starting label; the labels are attached after the range
			// is set so their count matches it.
			numberPicker_1.setValue(i_target_mode_idx);
			numberPicker_1.setDisplayedValues(arr_TargetMod);			
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.target_mode))
		.setView(target_target_mode_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_1;
						numberPicker_1 = (NumberPicker)target_target_mode_picker_layout.findViewById(R.id.numberPicker_1);						
						// The wheel's value is the label's index, which is what setUI_TargetMode
						// and storage expect.
						i_target_mode_idx = numberPicker_1.getValue();
                    	setUI_TargetMode();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the zone maximum through three digit pickers, split and recombined like the maximum
	 * heart rate.
	 */
	private void numberPickerDialogShow_targetHeartRateZoneMax(){
		LayoutInflater inflater = getLayoutInflater();		
		target_heart_rate_zone_max_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_3 = (NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
		 
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits the stored value into digits: 144 becomes 1, 4 and 4.
			numberPicker_3.setValue(i_target_heart_rate_zone_Max/100);
			numberPicker_2.setValue((i_target_heart_rate_zone_Max%100)/10);
			numberPicker_1.setValue((i_target_heart_rate_zone_Max%10));
						
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.heart_rate_zone_max))
		.setView(target_heart_rate_zone_max_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_3, numberPicker_2,numberPicker_1;
						numberPicker_3 = (NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_2 = (NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the digits into bpm; nothing here compares the result with
						// the zone minimum.
						i_target_heart_rate_zone_Max = numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_TargetHeartRateZoneMax();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the zone minimum through the same three-digit scheme as the maximum.
	 */
	private void numberPickerDialogShow_targetHeartRateZoneMin(){
		LayoutInflater inflater = getLayoutInflater();		
		target_heart_rate_zone_min_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_3 = (NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			numberPicker_3.setMaxValue(2);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
		 
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits the stored value into digits: 129 becomes 1, 2 and 9.
			numberPicker_3.setValue(i_target_heart_rate_zone_Min/100);
			numberPicker_2.setValue((i_target_heart_rate_zone_Min%100)/10);
			numberPicker_1.setValue((i_target_heart_rate_zone_Min%10));
						
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.heart_rate_zone_min))
		.setView(target_heart_rate_zone_min_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_3, numberPicker_2,numberPicker_1;
						numberPicker_3 = (NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_2 = (NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the digits into bpm, independently of the zone maximum.
						i_target_heart_rate_zone_Min = numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_TargetHeartRateZoneMin();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the distance target in tenths with a fixed decimal point before the last digit, in
	 * whichever unit is current.
	 */
	private void numberPickerDialogShow_targetDistance(){
		LayoutInflater inflater = getLayoutInflater();		
		target_distance_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_5, numberPicker_4, numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_5 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_5);
		numberPicker_4 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_4);
		numberPicker_3 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_5 != null) && (numberPicker_4 != null) && (numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
			// Three leading digits of 0 to 9 plus one decimal allow 0 to 9999 tenths, shown up to
			// 999.9.
			numberPicker_5.setMaxValue(9);
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			numberPicker_2.setMaxValue(0);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_5.setMinValue(0);
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			
			numberPicker_5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// Splits tenths into digits: the default 20 becomes 0, 0, 2 and 0, read on the wheels
			// as 002.0.
			numberPicker_5.setValue(i_target_distance/1000);
			numberPicker_4.setValue((i_target_distance%1000)/100);
			numberPicker_3.setValue((i_target_distance%100)/10);
			numberPicker_1.setValue((i_target_distance%10));
			
			numberPicker_2.setValue(0);
			// Picker 2 is a fixed "." separator and is ignored when reading back.
			numberPicker_2.setDisplayedValues(new String[]{"."});
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.target_distance))
		.setView(target_distance_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_5, numberPicker_4, numberPicker_3, numberPicker_1;
						numberPicker_5 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_5);
						numberPicker_4 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_4);
						numberPicker_3 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_1 = (NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the four digit wheels: 0, 0, 2 and 0 give 20, shown as 2.0.
						i_target_distance = numberPicker_5.getValue()*1000 + numberPicker_4.getValue()*100 + numberPicker_3.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_TargetDistance();
					}
			   })
		.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the duration in minutes as two wheels separated by a fixed ":" and stores their first
	 * value times 60 plus their second.
	 */
	private void numberPickerDialogShow_targetDuration(){
		LayoutInflater inflater = getLayoutInflater();		
		target_duration_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3, numberPicker_2,numberPicker_1;
		numberPicker_3 = (NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_1);
		
		if(numberPicker_3 != null && numberPicker_2 != null && numberPicker_1 != null){
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);		
			// Both outer wheels run 0 to 60, so the largest combination is 60 × 60 + 60 = 3660
			// minutes.
			numberPicker_3.setMaxValue(60);
			numberPicker_2.setMaxValue(0);
			numberPicker_1.setMaxValue(60);		 
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits minutes into the /60 and %60 parts: the default 30 opens as 0 and 30, and 95
			// as 1 and 35.
			numberPicker_3.setValue(i_target_duration/60);
			numberPicker_1.setValue((i_target_duration%60));
			numberPicker_2.setValue(0);
			// The one-value middle wheel shows only ":" and is skipped when reading back.
			numberPicker_2.setDisplayedValues(new String[]{":"});
			
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.target_time))
		.setView(target_duration_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_3, numberPicker_1;
						numberPicker_3 = (NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_1 = (NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the wheels: 1 and 35 give 60 + 35 = 95 minutes.
						i_target_duration = numberPicker_3.getValue()*60 + numberPicker_1.getValue() ;												
                    	setUI_TargetDuration();
					}
			 })
		     .setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}

	/**
	 * Edits the calorie target through four decimal digit pickers, thousands down to units.
	 */
	private void numberPickerDialogShow_targetCalories(){
		LayoutInflater inflater = getLayoutInflater();		
		target_calories_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_4,numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_4 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_4);
		numberPicker_3 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_4 != null) && (numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);			
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);		 
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
		
			numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits calories into digits: the default 500 becomes 0, 5, 0 and 0.
			numberPicker_4.setValue(i_target_calories/1000);
			numberPicker_3.setValue((i_target_calories%1000)/100);	 
			numberPicker_2.setValue((i_target_calories%100)/10);
			numberPicker_1.setValue((i_target_calories%10));
			
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.target_calories))
		.setView(target_calories_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_4,numberPicker_3, numberPicker_2,numberPicker_1;
						numberPicker_4 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_4);
						numberPicker_3 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_2 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the four digits into a value between 0 and 9999.
						i_target_calories = numberPicker_4.getValue()*1000 + numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_TargetCalories();
					}
			 })
		     .setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the step target through five decimal digit pickers, ten-thousands down to units.
	 */
	private void numberPickerDialogShow_targetSteps(){
		LayoutInflater inflater = getLayoutInflater();		
		target_steps_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_5,numberPicker_4,numberPicker_3, numberPicker_2, numberPicker_1;
		numberPicker_5 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_5);
		numberPicker_4 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_4);
		numberPicker_3 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_1);
		
		if((numberPicker_5 != null) && (numberPicker_4 != null) && (numberPicker_3 != null) && (numberPicker_2 != null) && (numberPicker_1 != null)){
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);			
			numberPicker_5.setMaxValue(9);
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);		 
			numberPicker_5.setMinValue(0);
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
		
			numberPicker_5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits steps into digits: the default 1000 becomes 0, 1, 0, 0 and 0.
			numberPicker_5.setValue(i_target_steps/10000);
			numberPicker_4.setValue((i_target_steps%10000)/1000);
			numberPicker_3.setValue((i_target_steps%1000)/100);	 
			numberPicker_2.setValue((i_target_steps%100)/10);
			numberPicker_1.setValue((i_target_steps%10));								
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.target_steps))
		.setView(target_steps_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_5,numberPicker_4,numberPicker_3, numberPicker_2,numberPicker_1;
						numberPicker_5 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_5);
						numberPicker_4 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_4);
						numberPicker_3 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_2 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_2);
						numberPicker_1 = (NumberPicker)target_steps_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the five digits into a value between 0 and 99999.
						i_target_steps = numberPicker_5.getValue()*10000 + numberPicker_4.getValue()*1000 + numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue() ;												
                    	setUI_TargetSteps();
					}
			 })
		     .setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Edits the alarm setting in minutes with the same two-wheel and colon layout as the duration
	 * dialog.
	 */
	private void numberPickerDialogShow_timeAlarmSetting(){
		LayoutInflater inflater = getLayoutInflater();		
		time_alarm_setting_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup)findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3,numberPicker_2,numberPicker_1;
		numberPicker_3 = (NumberPicker)time_alarm_setting_picker_layout.findViewById(R.id.numberPicker_3);
		numberPicker_2 = (NumberPicker)time_alarm_setting_picker_layout.findViewById(R.id.numberPicker_2);
		numberPicker_1 = (NumberPicker)time_alarm_setting_picker_layout.findViewById(R.id.numberPicker_1);
		
		if(numberPicker_3 != null && numberPicker_2 != null && numberPicker_1 != null){
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);		
			numberPicker_3.setMaxValue(60);
			numberPicker_2.setMaxValue(0);
			numberPicker_1.setMaxValue(60);		 
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits minutes into the /60 and %60 parts: 75 opens as 1 and 15.
			numberPicker_3.setValue(i_time_alarm_setting/60);
			numberPicker_1.setValue((i_time_alarm_setting%60));
			numberPicker_2.setValue(0);
			numberPicker_2.setDisplayedValues(new String[]{":"});
			
		}
		
		new AlertDialog.Builder(this)	
		.setTitle(getResources().getString(R.string.alarm_setting))
		.setView(time_alarm_setting_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok),				
			   new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NumberPicker numberPicker_3, numberPicker_1;
						numberPicker_3 = (NumberPicker)time_alarm_setting_picker_layout.findViewById(R.id.numberPicker_3);
						numberPicker_1 = (NumberPicker)time_alarm_setting_picker_layout.findViewById(R.id.numberPicker_1);
						
						// Recombines the wheels: 1 and 15 give 75 minutes.
						i_time_alarm_setting = numberPicker_3.getValue()*60 + numberPicker_1.getValue() ;												
                    	setUI_TimeAlarmSetting();
					}
			 })
		     .setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Marks one of the four tab buttons as current by giving it its _f image and the tab_bar_focus
	 * background and giving the other three their _o image and tab_bar_draw background; an index
	 * outside 0 to 3 changes nothing.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1, ib2, ib3, ib4;
		// setting image button
		ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1, ll2, ll3, ll4;
		// setting linear layout contains image button
		ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		// Each case sets all eight resources, so the result does not depend on which tab was
		// highlighted before.
		switch (imgIdx) {
		case 0: // button 1
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;

		case 1: // button 2
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;

		case 2: // button 3
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;

		case 3: // button 4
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
	 * Maps tab indices 0 to 3 to the home, result, health and setting pages; any other index does
	 * nothing and this screen stays open.
	 */
	private void gotoPage(int pageIdx) {
		Intent intent = null;
		switch (pageIdx) {
		case 0: // button 1
			intent = new Intent();
			intent.setClass(sensor_page_wat_user_setting.this,main_page_home.class);
			// CLEAR_TOP reuses an existing instance of the target page and drops the activities
			// above it, then finish removes this one, which also triggers the save in onPause.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 1: // button 2
			intent = new Intent();
			intent.setClass(sensor_page_wat_user_setting.this,main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 2: // button 3
			intent = new Intent();
			intent.setClass(sensor_page_wat_user_setting.this,main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 3: // button 4
			intent = new Intent();
			intent.setClass(sensor_page_wat_user_setting.this,main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * Sends the hardware back key to main_page_setting and finishes this screen; the key is still
	 * reported as unhandled by the return value below.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is acted on; all other keys fall through to the same return.
		if (keyCode == KeyEvent.KEYCODE_BACK) // Close this page
		{
			Intent intent = new Intent();
			intent.setClass(sensor_page_wat_user_setting.this,main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		// Returning false tells the framework the key was not handled, for every key including
		// back.
		return false;
	}
	
	/**
	 * Reads the profile fields from para_profile; each default matches the field's initializer, so
	 * a missing key yields the same value as a fresh start.
	 */
	private void load_MyProfile(){
		// Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
		para_profile = getSharedPreferences("para_profile", 0);
		int_gender 			= para_profile.getInt("int_gender",				0);
		int_birthday_year 	= para_profile.getInt("int_birthday_year",		1900);
		int_birthday_month 	= para_profile.getInt("int_birthday_month",		0);
		int_birthday_day 	= para_profile.getInt("int_birthday_day",		1);
		int_height 			= para_profile.getInt("int_height",				160); // cm
		int_weight 			= para_profile.getInt("int_weight",				600); // unit = 0.1 kg
		int_unit 			= para_profile.getInt("int_unit",				0); // 0 --> US(mi, lbs, ft/in), 1 --> Metric(km, kg, cm)
		int_max_heart_rate 	= para_profile.getInt("int_max_heart_rate",		190); // bpm
	}
	
	/**
	 * Writes every profile field under the same key it is loaded from; a changed key name on
	 * either side would silently fall back to the default on the next load.
	 */
	private void save_MyProfile(){
		para_profile = getSharedPreferences("para_profile", 0);
		SharedPreferences.Editor PE = para_profile.edit();
		PE.putInt("int_gender", 			int_gender);
		PE.putInt("int_birthday_year",		int_birthday_year);
		PE.putInt("int_birthday_month",		int_birthday_month);
		PE.putInt("int_birthday_day",		int_birthday_day);
		PE.putInt("int_height", 			int_height); // cm
		PE.putInt("int_weight", 			int_weight); // unit = 0.1 kg
		PE.putInt("int_unit", 				int_unit); // 0 --> US(mi, lbs, ft/in), 1 --> Metric(km, kg, cm)
		PE.putInt("int_max_heart_rate", 	int_max_heart_rate); // bpm
		// commit writes synchronously on the calling thread before onPause returns.
		PE.commit();		
	}
	
	/**
	 * Reads the sports-watch fields from para_sportwatch; the target defaults here (20, 30, 500,
	 * 1000) are what a first run shows, since this load always runs before any row is drawn.
	 */
	private void load_SportsWatchPara(){
		para_sportwatch = getSharedPreferences("para_sportwatch", 0);
		b_heart_rate_alarm 				= para_sportwatch.getBoolean("b_heart_rate_alarm", 	false);
		b_heart_rate_sensor 			= para_sportwatch.getBoolean("b_heart_rate_sensor", false);
		b_foot_pod_sensor 				= para_sportwatch.getBoolean("b_foot_pod_sensor", 	false);
		i_running_stride 				= para_sportwatch.getInt("i_running_stride", 		180); // cm
		i_walking_stride 				= para_sportwatch.getInt("i_walking_stride", 		180); // cm
		// The stored index is not range-checked here; setUI_TargetMode replaces values above 7
		// when it draws.
		i_target_mode_idx 				= para_sportwatch.getInt("i_target_mode_idx", 		0); //0 --> user set, 1 --> energetic, 2 --> mod intensity, 3 --> light intensity, 4 --> time, 5 --> dist, 6 --> steps, 7 --> calories
		i_target_heart_rate_zone_Max 	= para_sportwatch.getInt("i_target_heart_rate_zone_Max", 144); 
		i_target_heart_rate_zone_Min 	= para_sportwatch.getInt("i_target_heart_rate_zone_Min", 129); 
		// Defaults are 2.0 distance units, 30 minutes, 500 kcal and 1000 steps, which override the
		// zero initializers of these fields.
		i_target_distance 				= para_sportwatch.getInt("i_target_distance", 		20); 
		i_target_duration				= para_sportwatch.getInt("i_target_duration", 		30); 
		i_target_calories				= para_sportwatch.getInt("i_target_calories", 		500); 
		i_target_steps					= para_sportwatch.getInt("i_target_steps", 			1000); 
		b_time_sync 					= para_sportwatch.getBoolean("b_time_sync", 		false);
		i_time_display_mode 			= para_sportwatch.getInt("i_time_display_mode", 	0);
		i_time_system 					= para_sportwatch.getInt("i_time_system",			0);
		b_time_alarm 					= para_sportwatch.getBoolean("b_time_alarm", 		false);
		i_time_alarm_setting 			= para_sportwatch.getInt("i_time_alarm_setting", 	0); // minutes
		b_display_trip_time 			= para_sportwatch.getBoolean("b_display_trip_time", 	true);
		b_display_speed 				= para_sportwatch.getBoolean("b_display_speed", 		true);
		b_display_cadence 				= para_sportwatch.getBoolean("b_display_cadence", 		true);
		b_display_pace 					= para_sportwatch.getBoolean("b_display_pace", 			true);
		b_display_trip_distance 		= para_sportwatch.getBoolean("b_display_trip_distance", true);
		b_display_step 					= para_sportwatch.getBoolean("b_display_step", 			true);
		b_display_calories 				= para_sportwatch.getBoolean("b_display_calories", 		true);
		b_display_date_time 			= para_sportwatch.getBoolean("b_display_date_time", 	true);
	}
	
	/**
	 * Writes every sports-watch field under the key it is loaded from, in one editor so all values
	 * are committed together.
	 */
	private void save_SportsWatchPara(){
		para_sportwatch = getSharedPreferences("para_sportwatch", 0);
		SharedPreferences.Editor PE = para_sportwatch.edit();
		PE.putBoolean("b_heart_rate_alarm", b_heart_rate_alarm);
		PE.putBoolean("b_heart_rate_sensor", b_heart_rate_sensor);
		PE.putBoolean("b_foot_pod_sensor", b_foot_pod_sensor);
		PE.putInt("i_running_stride", i_running_stride);
		PE.putInt("i_walking_stride", i_walking_stride);
		PE.putInt("i_target_mode_idx", i_target_mode_idx);
		PE.putInt("i_target_heart_rate_zone_Max", i_target_heart_rate_zone_Max);
		PE.putInt("i_target_heart_rate_zone_Min", i_target_heart_rate_zone_Min);
		PE.putInt("i_target_distance", i_target_distance);
		PE.putInt("i_target_duration", i_target_duration);
		PE.putInt("i_target_calories", i_target_calories);
		PE.putInt("i_target_steps", i_target_steps);
		PE.putBoolean("b_time_sync", b_time_sync);
		PE.putInt("i_time_display_mode", i_time_display_mode);
		PE.putInt("i_time_system", i_time_system);
		PE.putBoolean("b_time_alarm", b_time_alarm);
		PE.putInt("i_time_alarm_setting", i_time_alarm_setting);
		PE.putBoolean("b_display_trip_time", b_display_trip_time);
		PE.putBoolean("b_display_speed", b_display_speed);
		PE.putBoolean("b_display_cadence", b_display_cadence);
		PE.putBoolean("b_display_pace", b_display_pace);
		PE.putBoolean("b_display_trip_distance", b_display_trip_distance);
		PE.putBoolean("b_display_step", b_display_step);
		PE.putBoolean("b_display_calories", b_display_calories);
		PE.putBoolean("b_display_date_time", b_display_date_time);
		
		// commit applies all the edits at once and writes synchronously before onPause finishes.
		PE.commit();
	}
	
}
