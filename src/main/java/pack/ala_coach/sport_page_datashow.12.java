package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import java.text.DecimalFormat;

/**
 * Workout data screen that loads profile, app and per-sport settings from SharedPreferences and
 * writes sensor readings into the sport, bike and fitness views. It also receives location, media,
 * speech, sensor and chart-scroll callbacks.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener {

	// sharedPreferences
	private SharedPreferences para_activity;
	private SharedPreferences para_app;
	private SharedPreferences para_profile;

	// parameters
	private int int_gender = 0;
	private int int_birthday_year = 1900; // yyyy
	private int int_weight = 600;
	private int int_unit = 0;
	private int int_fitness_vo2max = 24;
	private int int_max_heart_rate = 190;
	/**
	 * These zone limits are built from the default 190 here and must be rebuilt whenever
	 * int_max_heart_rate changes, as load_MyProfile does.
	 */
	private int i_heart_rate_90p = (int_max_heart_rate * 9 / 10);
	private int i_heart_rate_80p = (int_max_heart_rate * 8 / 10);
	private int i_heart_rate_70p = (int_max_heart_rate * 7 / 10);
	private int i_heart_rate_60p = (int_max_heart_rate * 6 / 10);
	private int i_heart_rate_50p = (int_max_heart_rate * 5 / 10);

	private boolean b_enable_keep_screen_on = true;

	private boolean b_app_auto_swap_sw = true;
	private int int_app_swap_seconds = 20;

	private boolean b_app_auto_start = true;
	private boolean b_app_start_count_down = true;
	private int int_app_count_down_count = 5;
	private boolean b_app_auto_pause = false;
	private int int_app_wait_auto_pause = 20;

	private boolean b_zone_visual_alert = false;
	// audio
	private boolean b_voice_feedback_sw = false;
	private boolean b_voice_feedback_current_bpm_sw = false;
	private int int_voice_feedback_current_bpm_idx = 0;
	private boolean b_voice_feedback_zone_name_sw = false;

	private boolean b_voice_feedback_zone_Range_sw = false;

	private boolean b_voice_feedback_calories_sw = false;
	private int int_voice_feedback_calories_idx = 0;
	private boolean b_voice_feedback_distance_sw = false;
	private int int_voice_feedback_distance_idx = 0;
	private int int_voice_feedback_elapsed_idx = 0;
	private boolean b_voice_feedback_time_sw = false;

	private int feedbackTrigger_HrmTime = 0;
	private int feedbackTrigger_Calories = 0;
	private int feedbackTrigger_Distance = 0;
	private int feedbackTrigger_Time = 0;

	// activity - cardio

	private int int_distance_option_type = 0;
	private int int_speed_option_type = 0;
	// activity - cycling
	private SharedPreferences para_cycling;

	private SharedPreferences para_foot_pod;

	// Foot_pod
	private int i_walk_stride = 160;
	private int i_run_stride = 180;

	// Bike
	private int i_wheel_circum = 2070;
	private int csc_CADtoZeroCnt = 0;
	/**
	 * Number of readings with no crank change that are tolerated before cadence is forced to 0.
	 */
	private static int DEF_CADTOZERO = 3;

	private int i_LevNo = 0;
	private int i_sport_idx = 2;// run bike cardio walk hike fitness

	private boolean b_rainbow_exp_chart = false;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;

	// Sport Data
	private int i_sport_data_DISTANCE = 0;
	private float f_sport_data_SPEED = 0;
	private int i_sport_data_CADENCE = 0;
	private int i_sport_data_GRADIENT = 0;
	private int i_sport_data_PACE = 0;
	private int i_sport_data_AVG_SPEED = 0;
	private int i_sport_data_AVG_INCLINE = 0;

	// Bike CSC
	private int i_csc_pre_CrankRevolotions = 0;
	private int i_csc_CrankRevolotions = 0;
	private int i_csc_pre_CrankTime = 0;
	private int i_csc_CrankTime = 0;

	private int i_scroll_x = 0;
	private boolean b_scroll_follow_rainbow = true;
	private boolean b_scroll_follow_speed = true;
	private boolean b_scroll_follow_cadence = true;
	private boolean b_scroll_follow_gradient = true;
	private boolean b_scroll_follow_incline = true;

	/**
	 * Derives cadence in rpm from the last two CSC crank readings (revolution count and event
	 * time, both 16-bit counters). A reading with no change leaves the old cadence in place until
	 * DEF_CADTOZERO such readings have passed.
	 */
	private void getCadenceCSC() {
		int i_sport_data_CADENCE_temp = 0;

		int CrankTime_diff = 0;
		// A smaller current value means the counter wrapped past 65535. For example, pre 65000 and
		// current 500 give 65535 - 65000 + 500 = 1035.
		if (i_csc_CrankTime >= i_csc_pre_CrankTime) {
			CrankTime_diff = i_csc_CrankTime - i_csc_pre_CrankTime;
		}
		else {
			CrankTime_diff = 65535 - i_csc_pre_CrankTime + i_csc_CrankTime;
		}
		int CrankRevolotions_diff = 0;
		if (i_csc_CrankRevolotions >= i_csc_pre_CrankRevolotions) {
			CrankRevolotions_diff = i_csc_CrankRevolotions - i_csc_pre_CrankRevolotions;
		}
		else {
			CrankRevolotions_diff = 65535 - i_csc_pre_CrankRevolotions + i_csc_CrankRevolotions;			
		}
		
		if ((CrankTime_diff != 0) && (CrankRevolotions_diff != 0)) {
			// crank time is in 1/1024 s units
			float time_diff_sec =  CrankTime_diff / CrankRevolotions_diff / (float)1024;
			float timer_cnt_min = 60 / time_diff_sec;
			i_sport_data_CADENCE_temp = (int) timer_cnt_min;
			// Values above 200 rpm are dropped and the previous cadence is kept, but the zero
			// counter below is still reset.
			if (i_sport_data_CADENCE_temp <= 200) {
				i_sport_data_CADENCE = i_sport_data_CADENCE_temp;
			}
			csc_CADtoZeroCnt = 0;
		}
		else {
			// The counter goes 0 -> 1 -> 2 -> 3 on unchanged readings, so the fourth one in a row
			// sets cadence to 0.
			if (csc_CADtoZeroCnt < DEF_CADTOZERO) {
				csc_CADtoZeroCnt = csc_CADtoZeroCnt + 1;
			}
			else {
				i_sport_data_CADENCE = 0;
				csc_CADtoZeroCnt = 0;				
			}
		}
		
		// This runs for any nonzero cadence, including one held over from an earlier reading.
		if (i_sport_data_CADENCE != 0) {
			autoStartbyAutoPause();				
		}
	}

	private void updateBikeDistanceView() {

		TextView id_sport_distance_data = (TextView) findViewById(R.id.id_sport_distance_data);
		if (id_sport_distance_data != null) {
			// Distance is divided by 1000 for display. For example, 5000 becomes 5, or about 3.11
			// when converted below.
			float f_distanceTemp = (float) (i_sport_data_DISTANCE / (float) 1000);

			// int_unit 0 applies the 0.6213712 factor, except in fitness mode (index 5), which
			// always shows the unconverted value.
			if ((int_unit == 0) && (i_sport_idx != 5)) {
				f_distanceTemp = f_distanceTemp * (float) 0.6213712;
			}
			// "#.##" rounds to at most two decimals and drops trailing zeros, so 3.10 shows as 3.1
			// and 5.00 as 5.
			DecimalFormat df = new DecimalFormat("#.##");
			id_sport_distance_data.setText("" + df.format(f_distanceTemp));
		}
	}

	private void updateBikeSpeedView() {

		TextView id_sport_speed_data = (TextView) findViewById(R.id.id_sport_speed_data);
		if (id_sport_speed_data != null) {
			if ((int_unit == 0) && (i_sport_idx != 5)) {
				DecimalFormat df = new DecimalFormat("#.##");
				id_sport_speed_data.setText("" + df.format((f_sport_data_SPEED * (float) 0.6213712)));
			} else {
				DecimalFormat df = new DecimalFormat("#.##");
				id_sport_speed_data.setText("" + df.format(f_sport_data_SPEED));
			}
		}
	}

	private void updateBikeCadenceView() {
		TextView id_sport_bike_cadence_data = (TextView) findViewById(R.id.id_sport_bike_cadence_data);
		if (id_sport_bike_cadence_data != null) {
			id_sport_bike_cadence_data.setText("" + i_sport_data_CADENCE);
		}
	}

	private void updateBikeGradientView() {
		TextView id_sport_bike_gradient_data = (TextView) findViewById(R.id.id_sport_bike_gradient_data);
		if (id_sport_bike_gradient_data != null) {
			id_sport_bike_gradient_data.setText("" + i_sport_data_GRADIENT);
		}
	}
	
	private void updateCardioDistanceView() {

		TextView id_cardio_distance_data = (TextView) findViewById(R.id.id_cardio_distance_data);
		if (id_cardio_distance_data != null) {
			if (i_sport_idx == 5) {
				DecimalFormat df = new DecimalFormat("#.##");
				// Cardio distance is shown as the raw integer with no division by 1000, unlike the
				// bike and fitness views.
				id_cardio_distance_data.setText("" + df.format((float) i_sport_data_DISTANCE));
			}
		}
	}
	
	private void updateFitnessInclineView() {

		TextView id_fit_incline_data = (TextView) findViewById(R.id.id_fit_incline_data);
		if (id_fit_incline_data != null) {
			if (i_sport_idx == 5) {
				// At level 5 the gradient is held in half steps, so 7 shows as 3.5. Other levels
				// show the integer as is.
				if (i_LevNo == 5) {
					String str_inc;
					double df_inc = (double) (i_sport_data_GRADIENT / (double) 2);
					DecimalFormat double_format = new DecimalFormat("0.0");
					str_inc = double_format.format(df_inc);
					id_fit_incline_data.setText(str_inc);
				}
				else {
					id_fit_incline_data.setText("" + i_sport_data_GRADIENT);
				}
			}
		}
	}
	
	private void updateFitnessSpeedView() {

		TextView id_fit_speed_data = (TextView) findViewById(R.id.id_fit_speed_data);
		if (id_fit_speed_data != null) {
			if (i_sport_idx == 5) {
				DecimalFormat df = new DecimalFormat("#.#");
				id_fit_speed_data.setText("" + df.format(f_sport_data_SPEED));
			}
		}
	}
	
	private void updateFitnessAvgInclineView() {

		TextView id_fit_avg_incline_data = (TextView) findViewById(R.id.id_fit_avg_incline_data);
		if (id_fit_avg_incline_data != null) {
			if (i_sport_idx == 5) {
				id_fit_avg_incline_data.setText("" + i_sport_data_AVG_INCLINE);
			}
		}
	}
	
	private void updateFitnessAvgSpeedView() {

		TextView id_fit_avg_speed_data = (TextView) findViewById(R.id.id_fit_avg_speed_data);
		if (id_fit_avg_speed_data != null) {
			if (i_sport_idx == 5) {
				DecimalFormat df = new DecimalFormat("#.#");
				// Average speed is held in tenths, so 123 shows as 12.3.
				id_fit_avg_speed_data.setText("" + df.format((float)((i_sport_data_AVG_SPEED)/(float)10)));
			}
		}
	}

	private void updateFitnessPaceView() {

		TextView id_fit_pace_data = (TextView) findViewById(R.id.id_fit_pace_data);
		if (id_fit_pace_data != null) {
			if (i_sport_idx == 5) {
				// Pace is held in whole seconds, so 125 shows as 02:05. Minutes above 99 show with
				// three digits.
				int i_pace_mins = (i_sport_data_PACE / 60);
				int i_pace_secs = i_sport_data_PACE - (i_pace_mins * 60);
				DecimalFormat df = new DecimalFormat("00");
				id_fit_pace_data.setText(df.format(i_pace_mins) + ":" + df.format(i_pace_secs));
			}
		}
	}

	private void updateFitnessDistanceView() {

		TextView id_fit_distance_data = (TextView) findViewById(R.id.id_fit_distance_data);
		if (id_fit_distance_data != null) {
			if (i_sport_idx == 5) {
				DecimalFormat df = new DecimalFormat("#.##");
				id_fit_distance_data.setText("" + df.format((float) (i_sport_data_DISTANCE / (float) 1000)));
			}
		}
	}

	private void load_MyProfile() {
		para_profile = getSharedPreferences("para_profile", 0);

		int_gender = para_profile.getInt("int_gender", 0);
		int_birthday_year = para_profile.getInt("int_birthday_year", 1900);
		int_weight = para_profile.getInt("int_weight", 600);
		int_unit = para_profile.getInt("int_unit", 0);
		int_max_heart_rate = para_profile.getInt("int_max_heart_rate", 190);
		// Integer arithmetic truncates each limit. For example, 190 * 9 / 10 = 171 and 185 * 7 /
		// 10 = 129.
		i_heart_rate_90p = (int_max_heart_rate * 9 / 10);
		i_heart_rate_80p = (int_max_heart_rate * 8 / 10);
		i_heart_rate_70p = (int_max_heart_rate * 7 / 10);
		i_heart_rate_60p = (int_max_heart_rate * 6 / 10);
		i_heart_rate_50p = (int_max_heart_rate * 5 / 10);
		int_fitness_vo2max = para_profile.getInt("int_fitness_vo2max", 240);
	}

	private void load_app() {
		para_app = getSharedPreferences("para_app", 0);
		b_enable_keep_screen_on = para_app.getBoolean("b_enable_keep_screen_on", true);
		b_app_auto_swap_sw = para_app.getBoolean("b_app_auto_swap_sw", true);
		int_app_swap_seconds = para_app.getInt("int_app_swap_seconds", 20);
		b_app_auto_start = para_app.getBoolean("b_app_auto_start", true);
		b_app_start_count_down = para_app.getBoolean("b_app_start_count_down", true);
		int_app_count_down_count = para_app.getInt("int_app_count_down_count", 5);
		// With no stored value, auto pause defaults to true here, even though the field starts as
		// false.
		b_app_auto_pause = para_app.getBoolean("b_app_auto_pause", true);
		int_app_wait_auto_pause = para_app.getInt("int_app_wait_auto_pause", 20);
		b_zone_visual_alert = para_app.getBoolean("b_zone_visual_alert", false);
	}

	/**
	 * Only the swap, start, count-down and pause settings are written. b_zone_visual_alert is read
	 * in load_app but never saved here.
	 */
	private void save_app() {
		para_app = getSharedPreferences("para_app", 0);
		SharedPreferences.Editor PE = para_app.edit();

		PE.putBoolean("b_enable_keep_screen_on", b_enable_keep_screen_on);

		PE.putBoolean("b_app_auto_swap_sw", b_app_auto_swap_sw);
		PE.putInt("int_app_swap_seconds", int_app_swap_seconds);

		PE.putBoolean("b_app_auto_start", b_app_auto_start);
		PE.putBoolean("b_app_start_count_down", b_app_start_count_down);
		PE.putInt("int_app_count_down_count", int_app_count_down_count);
		PE.putBoolean("b_app_auto_pause", b_app_auto_pause);
		PE.putInt("int_app_wait_auto_pause", int_app_wait_auto_pause);
		PE.commit();
	}

	private void load_activity() {

		// i_sport_idx must be 0–5. Any other value leaves para_activity unchanged, and it is null
		// if nothing was loaded before, so the reads below would throw.
		switch (i_sport_idx) {
		case 0: // Running
			para_activity = getSharedPreferences("para_activity_run", 0);
			break;
		case 1: // Cycling
			para_activity = getSharedPreferences("para_activity_bike", 0);
			break;
			case 2: // Cardio
			para_activity = getSharedPreferences("para_activity_cardio", 0);
			break;
			case 3: // Walking
			para_activity = getSharedPreferences("para_activity_walk", 0);
			break;
			case 4: // Hiking
			para_activity = getSharedPreferences("para_activity_hike", 0);
			break;
			case 5: // Fitness
			para_activity = getSharedPreferences("para_activity_fitness", 0);
			break;			
		}

		b_voice_feedback_sw = para_activity.getBoolean("b_voice_feedback_sw", false);
		b_voice_feedback_zone_name_sw = para_activity.getBoolean("b_voice_feedback_zone_name_sw", false);
		b_voice_feedback_zone_Range_sw = para_activity.getBoolean("b_voice_feedback_zone_Range_sw", false);

		int_voice_feedback_current_bpm_idx = para_activity.getInt("int_voice_feedback_current_bpm_idx", 0);
		int_voice_feedback_calories_idx = para_activity.getInt("int_voice_feedback_calories_idx", 0);
		int_voice_feedback_elapsed_idx = para_activity.getInt("int_voice_feedback_elapsed_idx", 0);
		int_voice_feedback_distance_idx = para_activity.getInt("int_voice_feedback_distance_idx", 0);

		b_voice_feedback_current_bpm_sw = para_activity.getBoolean("b_voice_feedback_current_bpm_sw", false);

		b_voice_feedback_calories_sw = para_activity.getBoolean("b_voice_feedback_calories_sw", false);
		b_voice_feedback_distance_sw = para_activity.getBoolean("b_voice_feedback_distance_sw", false);
		b_voice_feedback_time_sw = para_activity.getBoolean("b_voice_feedback_time_sw", false);

		int_distance_option_type = para_activity.getInt("int_distance_option_type", 0);
		int_speed_option_type = para_activity.getInt("int_speed_option_type", 0);

		// These calls add to the current trigger values instead of replacing them. They must run
		// after the index fields above are read.
		getFeedbackTrigger_HrmTime();
		getFeedbackTrigger_Calories();
		getFeedbackTrigger_Distance();
		getFeedbackTrigger_Time();
	}

	/**
	 * Adds the chosen voice interval in seconds (60 to 3600) to feedbackTrigger_HrmTime. Index 0
	 * or any unknown index adds nothing, and calling it again adds the interval again.
	 */
	private void getFeedbackTrigger_HrmTime() {
		switch (int_voice_feedback_current_bpm_idx) {
		case 0:
			break;
		case 1:
			feedbackTrigger_HrmTime += 60;
			break;
		case 2:
			feedbackTrigger_HrmTime += 120;
			break;
		case 3:
			feedbackTrigger_HrmTime += 180;
			break;
		case 4:
			feedbackTrigger_HrmTime += 300;
			break;
		case 5:
			feedbackTrigger_HrmTime += 600;
			break;
		case 6:
			feedbackTrigger_HrmTime += 900;
			break;
		case 7:
			feedbackTrigger_HrmTime += 1200;
			break;
		case 8:
			feedbackTrigger_HrmTime += 1800;
			break;
		case 9:
			feedbackTrigger_HrmTime += 3600;
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the chosen calorie step (50 to 1000) to feedbackTrigger_Calories. Index 0 or any
	 * unknown index adds nothing.
	 */
	private void getFeedbackTrigger_Calories() {
		switch (int_voice_feedback_calories_idx) {
		case 0:
			break;
		case 1:
			feedbackTrigger_Calories += 50;
			break;
		case 2:
			feedbackTrigger_Calories += 100;
			break;
		case 3:
			feedbackTrigger_Calories += 200;
			break;
		case 4:
			feedbackTrigger_Calories += 500;
			break;
		case 5:
			feedbackTrigger_Calories += 1000;
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the chosen distance step (125 to 5000) to feedbackTrigger_Distance. Index 0 or any
	 * unknown index adds nothing.
	 */
	private void getFeedbackTrigger_Distance() {
		switch (int_voice_feedback_distance_idx) {
		case 0:
			break;
		case 1:
			feedbackTrigger_Distance += 125;
			break;
		case 2:
			feedbackTrigger_Distance += 250;
			break;
		case 3:
			feedbackTrigger_Distance += 500;
			break;
		case 4:
			feedbackTrigger_Distance += 750;
			break;
		case 5:
			feedbackTrigger_Distance += 1000;
			break;
		case 6:
			feedbackTrigger_Distance += 2000;
			break;
		case 7:
			feedbackTrigger_Distance += 3000;
			break;
		case 8:
			feedbackTrigger_Distance += 4000;
			break;
		case 9:
			feedbackTrigger_Distance += 5000;
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the chosen elapsed-time interval in seconds (60 to 3600) to feedbackTrigger_Time. Index
	 * 0 or any unknown index adds nothing.
	 */
	private void getFeedbackTrigger_Time() {
		switch (int_voice_feedback_elapsed_idx) {
		case 0:
			break;
		case 1:
			feedbackTrigger_Time += 60;
			break;
		case 2:
			feedbackTrigger_Time += 120;
			break;
		case 3:
			feedbackTrigger_Time += 180;
			break;
		case 4:
			feedbackTrigger_Time += 300;
			break;
		case 5:
			feedbackTrigger_Time += 600;
			break;
		case 6:
			feedbackTrigger_Time += 900;
			break;
		case 7:
			feedbackTrigger_Time += 1200;
			break;
		case 8:
			feedbackTrigger_Time += 1800;
			break;
		case 9:
			feedbackTrigger_Time += 3600;
			break;
		default:
			break;
		}
	}

	public void save_activity() // Save the activity parameters
	{
		// Picks the same per-sport file as load_activity, so both must use the same index-to-name
		// mapping.
		switch (i_sport_idx) {
		case 0: // Running
			para_activity = getSharedPreferences("para_activity_run", 0);
			break;
		case 1: // Cycling
			para_activity = getSharedPreferences("para_activity_bike", 0);
			break;
			case 2: // Cardio
			para_activity = getSharedPreferences("para_activity_cardio", 0);
			break;
			case 3: // Walking
			para_activity = getSharedPreferences("para_activity_walk", 0);
			break;
			case 4: // Hiking
			para_activity = getSharedPreferences("para_activity_hike", 0);
			break;
			case 5: // Fitness
			para_activity = getSharedPreferences("para_activity_fitness", 0);
			break;			
		}
		SharedPreferences.Editor PE = para_activity.edit();

		// Only the voice feedback switch is saved. The other per-sport values read in
		// load_activity are never written back here.
		PE.putBoolean("b_voice_feedback_sw", b_voice_feedback_sw);
		PE.commit();
	}

	private void load_FootPod() {
		para_foot_pod = getSharedPreferences("para_foot_pod", 0);
		i_walk_stride = para_foot_pod.getInt("i_walk_stride", 160);
		i_run_stride = para_foot_pod.getInt("i_run_stride", 180);
	}

	private void load_Cycling() {
		para_cycling = getSharedPreferences("para_cycling", 0);
		i_wheel_circum = para_cycling.getInt("i_wheel_circum", 2070);
	}

	/**
	 * Each expanded chart tracks whether it follows new data. Scrolling left turns following off,
	 * and scrolling to within 10 px of the right end turns it back on. All charts share
	 * i_scroll_x, so it holds the last chart scrolled.
	 */
	@Override
	public void onScrollChanged(HorizontalScrollView horizontalScrollView, int x, int y, int oldx, int oldy) {

		myHorizontalScrollView id_sport_rainbow_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_rainbow_chart_scrollview);
		if ((horizontalScrollView == id_sport_rainbow_chart_scrollview) && b_rainbow_exp_chart) {
			this.i_scroll_x = x;
			this.updateHRMChartX_axis_exp();
			if (b_scroll_follow_rainbow == false) {
				// Assumes the scroll view's first child holds the whole chart. Its measured width
				// minus the visible width is the largest possible x.
				int scrollViewMeasuredWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
				if (x > ((scrollViewMeasuredWidth - horizontalScrollView.getWidth()) - 10)) {
					b_scroll_follow_rainbow = true;
				}
			}
			else {
				if (oldx > x) {
					b_scroll_follow_rainbow = false;
				}
			}

		}

		myHorizontalScrollView id_sport_speed_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_speed_chart_scrollview);
		if ((horizontalScrollView == id_sport_speed_chart_scrollview) && b_speed_exp_chart) {
			this.i_scroll_x = x;
			this.updateSpeedChartX_axis_exp();
			if (b_scroll_follow_speed == false) {
				int scrollViewMeasuredWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
				if (x > ((scrollViewMeasuredWidth - horizontalScrollView.getWidth()) - 10)) {
					b_scroll_follow_speed = true;
				}
			}
			else {
				if (oldx > x) {
					b_scroll_follow_speed = false;
				}
			}

		}

		myHorizontalScrollView id_sport_cadence_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_cadence_chart_scrollview);
		if ((horizontalScrollView == id_sport_cadence_chart_scrollview) && b_cadence_exp_chart) {
			this.i_scroll_x = x;
			this.updateCadenceChartX_axis_exp();
			if (b_scroll_follow_cadence == false) {
				int scrollViewMeasuredWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
				if (x > ((scrollViewMeasuredWidth - horizontalScrollView.getWidth()) - 10)) {
					b_scroll_follow_cadence = true;
				}
			}
			else {
				if (oldx > x) {
					b_scroll_follow_cadence = false;
				}
			}
		}

		myHorizontalScrollView id_sport_gradient_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_gradient_chart_scrollview);
		if ((horizontalScrollView == id_sport_gradient_chart_scrollview) && b_gradient_exp_chart) {
			this.i_scroll_x = x;
			this.updateGradientChartX_axis_exp();
			if (b_scroll_follow_gradient == false) {
				int scrollViewMeasuredWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
				if (x > ((scrollViewMeasuredWidth - horizontalScrollView.getWidth()) - 10)) {
					b_scroll_follow_gradient = true;
				}
			}
			else {
				if (oldx > x) {
					b_scroll_follow_gradient = false;
				}
			}
		}

		myHorizontalScrollView id_sport_incline_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_incline_chart_scrollview);
		// The incline chart uses the rainbow chart's expand flag and the heart-rate axis update,
		// not an incline-specific one.
		if ((horizontalScrollView == id_sport_incline_chart_scrollview) && b_rainbow_exp_chart) {
			this.i_scroll_x = x;
			this.updateHRMChartX_axis_exp();
			if (b_scroll_follow_incline == false) {
				int scrollViewMeasuredWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth();
				if (x > ((scrollViewMeasuredWidth - horizontalScrollView.getWidth()) - 10)) {
					b_scroll_follow_incline = true;
				}
			}
			else {
				if (oldx > x) {
					b_scroll_follow_incline = false;
				}
			}
		}
	}
}
