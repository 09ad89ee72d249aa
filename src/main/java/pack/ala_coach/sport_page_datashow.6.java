package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import common_function.HorizontalScrollViewListener;

/**
 * Activity that shows live sport data; it is also the listener for location updates, media
 * playback completion and errors, text-to-speech init, horizontal scrolling and device sensors.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity
		implements
		LocationListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		TextToSpeech.OnInitListener,
		HorizontalScrollViewListener,
		SensorEventListener 
{
	int i_ble_STA_FROFILE;
	private int pageHeight = 0;
	private int page_move_distance=0;
	private int int_gender=0;
	private int int_birthday_year=1900;
	private int int_weight= 600;
	private int int_unit=0;
	private int int_fitness_vo2max=24;
	private int int_max_heart_rate=190;
	/**
	 * Zone thresholds are fixed shares of the 190 default maximum: 190 x 0.9 = 171, x 0.8 = 152, x
	 * 0.7 = 133, x 0.6 = 114, x 0.5 = 95. Change them together with int_max_heart_rate.
	 */
	private int i_heart_rate_90p=171;
	private int i_heart_rate_80p=152;
	private int i_heart_rate_70p=133;
	private int i_heart_rate_60p=114;
	private int i_heart_rate_50p=95;
	private boolean b_app_start_count_down = true;
	private int int_app_count_down_count = 5;
	private int feedbackTrigger_HrmTime = 0; 
	private int feedbackTrigger_PreZone = 0;
	private int feedbackTrigger_Calories = 0;    
	private int feedbackTrigger_Distance = 0;
	private int feedbackTrigger_Time = 0;
	private int zone_show_PreZone = 0;
	private int int_distance_option_type = 0;
	private int int_speed_option_type = 0;
	private int i_walk_stride=160;
	private int i_run_stride = 180;
	private int i_wheel_circum= 2070;		
	private double df_distance=0.0d;
	private int i_fitness_Time_temp=30;
	private int i_profileIdx=0;
	private byte b_profile_diisplaymode=0;
	private boolean ischeck=false;
	private byte checkcnt = 0;
	private boolean sendflg = false;
	private boolean isconnected = false;
	private int persn = 0;
	private int percnt = 0;
	private Boolean isack = false;	
	private byte sendstep = 0;
	private byte backackcnt = 0;
	private byte program = 0; 
	private int i_ble_STA_MODE = 0;
	private int i_fitnessUpdateCnt=0;
	private boolean b_frofileSended = false;
	private int page_idx = 0;
	/**
	 * The default of 2 makes make_sensor_detect_Q build the cardio queue.
	 */
	private int i_sport_idx = 2;
	private int i_outdoor_idx=0;
	private boolean b_view_exist_SPORT_RAINBOW   = false;
	private boolean b_view_exist_SPORT_SPEED     = false;
	private boolean b_view_exist_SPORT_CADENCE   = false;
	private boolean b_view_exist_SPORT_INCLINE   = false;
	private boolean b_view_exist_SPORT_SLOPE     = false;
	private boolean b_view_exist_SPORT_COMPASS   = false;	
	private boolean b_sensor_gps_sw = false;
	private boolean b_sensor_heart_rate_sw = false;
	private boolean b_sensor_foot_sw = false;
	private boolean b_sensor_speed_cadence_sw = false;
	private boolean b_sensor_fitness_sw = false;
	private boolean b_sensor_sport_watch_sw = false;
	private boolean b_sensor_cycling_computer_sw = false;
	private boolean b_sensor_Exist_GPS = false;
	private boolean b_sensor_Exist_HRM = false;
	private boolean b_sensor_Exist_RSC = false;
	private boolean b_sensor_Exist_CSC = false;
	private boolean b_sensor_Exist_BTM = false;
	private boolean b_sensor_Exist_WAT = false;
	private boolean b_sensor_Exist_CYC = false;	
	private boolean b_sensor_Detect_GPS = false;
	private boolean b_sensor_Detect_HRM = false;
	private boolean b_sensor_Detect_RSC = false;
	private boolean b_sensor_Detect_CSC = false;
	private boolean b_sensor_Detect_BTM = false;
	private boolean b_sensor_Detect_WAT = false;
	private boolean b_sensor_Detect_CYC = false;	
	private boolean b_sensor_DataIn_GPS = false;
	private boolean b_sensor_DataIn_HRM = false;
	private boolean b_sensor_DataIn_RSC = false;
	private boolean b_sensor_DataIn_CSC = false;
	private boolean b_sensor_DataIn_BTM = false;
	private boolean b_sensor_DataIn_WAT = false;
	private boolean b_sensor_DataIn_CYC = false;
	AlertDialog     retry_dialog    = null;
	AlertDialog     continue_dialog = null;	
	private boolean b_rainbow_exp_chart = false;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;
	private float screen_factor = 1.0f;
	private boolean b_KeyDownFlg = false;
	private int i_slider_bar_width = 0;
	private int i_slider_key_width = 0;
	private int pre_getRawX = 0;
	private int int_count_down = 0;
	private int i_date_year      = 1900;
	private byte u8_date_month   = 1;
	private byte u8_date_day     = 1;
	private byte u8_date_weekday = 1;
	private byte u8_date_hour    = 0;
	private byte u8_date_minute  = 0;
	private byte u8_date_sec     = 0;	
	private int i_sport_data_above = 0;
	private int i_sport_data_zone5 = 0;
	private int i_sport_data_zone4 = 0;
	private int i_sport_data_zone3 = 0;
	private int i_sport_data_zone2 = 0;
	private int i_sport_data_zone1 = 0;	
	private int i_sport_data_below = 0;
	private long i64_duration = 0;	
	private int i_foot_step               = 0;

	/**
	 * Puts every session field back to its start value so a new session begins from a blank state.
	 * Dialogs are only set to null here, not dismissed. A field added to the session state needs a
	 * matching reset line here.
	 */
	void cleanSportValue() {
		int_gender                     = 0;
		int_birthday_year              = 1900;
		int_weight                     = 600;
		int_unit                       = 0;
		// The zone thresholds below are reset as the same fixed shares of this value.
		int_max_heart_rate             = 190;   
		int_fitness_vo2max             = 24;
		i_heart_rate_90p               = 171; 
		i_heart_rate_80p               = 152; 
		i_heart_rate_70p               = 133; 
		i_heart_rate_60p               = 114; 
		i_heart_rate_50p               = 95;
		int_app_count_down_count       = 3;
		b_app_start_count_down         = true;
		i_walk_stride                  = 160;
		i_run_stride                   = 180;
		i_wheel_circum                 = 2070;		
		i_fitness_Time_temp            = 30;
		i_profileIdx                   = 0;
		b_profile_diisplaymode         = 0;
		ischeck                        = false;
		checkcnt                       = 0;
		sendflg                        = false;
		isconnected                    = false;
		persn                          = 0;
		percnt                         = 0;
		isack                          = false;
		sendstep                       = 0;
		backackcnt                     = 0;
		program                        = 0;
		i_ble_STA_MODE                 = 0;
		i_ble_STA_FROFILE              = 0;
		i_fitnessUpdateCnt             = 0;
		b_frofileSended                = false;
		page_idx                       = 0;
		i_sport_idx                    = 2;
		i_outdoor_idx                  = 0;
		b_view_exist_SPORT_RAINBOW     = false;
		b_view_exist_SPORT_SPEED       = false;
		b_view_exist_SPORT_CADENCE     = false;
		b_view_exist_SPORT_INCLINE     = false;
		b_view_exist_SPORT_SLOPE       = false;
		b_view_exist_SPORT_COMPASS     = false;		
		
		b_sensor_gps_sw                = false;
		b_sensor_heart_rate_sw         = false;
		b_sensor_foot_sw               = false;
		b_sensor_speed_cadence_sw      = false;
		b_sensor_fitness_sw            = false;
		b_sensor_sport_watch_sw        = false;
		b_sensor_cycling_computer_sw   = false;		
		b_sensor_Exist_GPS             = false;
		b_sensor_Exist_HRM             = false;
		b_sensor_Exist_RSC             = false;
		b_sensor_Exist_CSC             = false;
		b_sensor_Exist_BTM             = false;
		b_sensor_Exist_WAT             = false;
		b_sensor_Exist_CYC             = false;		
		b_sensor_Detect_GPS            = false;
		b_sensor_Detect_HRM            = false;
		b_sensor_Detect_RSC            = false;
		b_sensor_Detect_CSC            = false;
		b_sensor_Detect_BTM            = false;
		b_sensor_Detect_WAT            = false;
		b_sensor_Detect_CYC            = false;		
		b_sensor_DataIn_GPS            = false;
		b_sensor_DataIn_HRM            = false;
		b_sensor_DataIn_RSC            = false;
		b_sensor_DataIn_CSC            = false;
		b_sensor_DataIn_BTM            = false;
		b_sensor_DataIn_WAT            = false;
		b_sensor_DataIn_CYC            = false;		
		retry_dialog                   = null;
		continue_dialog                = null;	
		b_rainbow_exp_chart            = false;
		b_speed_exp_chart              = false;
		b_cadence_exp_chart            = false;
		b_gradient_exp_chart           = false;		
		screen_factor                  = 1.0f;
		pageHeight                     = 0;
		page_move_distance             = 0;
		b_KeyDownFlg                   = false;
		i_slider_bar_width             = 0;
		i_slider_key_width             = 0;
		pre_getRawX                    = 0;
		int_count_down                 = 0;
		i_date_year                    = 1900;
		u8_date_month                  = 1;
		u8_date_day                    = 1;
		u8_date_weekday                = 0;
		u8_date_hour                   = 0;
		u8_date_minute                 = 0;
		u8_date_sec                    = 0;		
		i_sport_data_above             = 0;
		i_sport_data_zone5             = 0;
		i_sport_data_zone4             = 0;
		i_sport_data_zone3             = 0;
		i_sport_data_zone2             = 0;
		i_sport_data_zone1             = 0;
		i_sport_data_below             = 0;
		i64_duration                   = 0;
		i32_fitnessDuration            = 0;
		u8_dur_hour                    = 0;
		u8_dur_min                     = 0;
		u8_dur_sec                     = 0;
		i_sport_data_HRM               = 0;
		i_sport_data_MAX_HRM           = 0;
		i_sport_data_AVG_HRM           = 0;
		i32_sport_data_HRM_SUM         = 0;
		i32_sport_data_HRM_Cnt         = 0;
		i32_KcalOtherParaM1000         = 0;
		i32_BMR_PER_SEC                = 0;
		i_sport_data_cal               = 0;
		i_sport_data_KCAL              = 0;
		i_sport_fat_cal                = 0;
		i_sport_fat_KCAL               = 0;
		i_sport_data_DISTANCE          = 0;
		i_csc_pre_WheelRevolotionsTEMP = 0;	
		f_sport_data_SPEED             = 0;	
		i_sport_data_CADENCE           = 0;
		i_sport_data_GRADIENT          = 0;
		i_sport_data_STEPS             = 0;
		i_sport_data_PACE              = 0;
		i_sport_data_AVG_SPEED         = 0;
		i_sport_data_AVG_INCLINE       = 0;
		i_foot_Cadence                 = 0;
		i_foot_step                    = 0;
		i_foot_pre_step                = 0;
		i_csc_pre_WheelRevolotions     = 0;
		i_csc_WheelRevolotions         = 0;
		i_csc_pre_WheelTime            = 0;
		i_csc_WheelTime                = 0;
		i_csc_pre_CrankRevolotions     = 0;
		i_csc_CrankRevolotions         = 0;
	    i_csc_pre_CrankTime            = 0;
	    i_csc_CrankTime                = 0;
	    i_fit_FitStage                 = 0;
	    df_gps_height                  = 0.0d;
		pre_micro_time                 = 0;
		u8_drawCnt                     = 0;
		i_scroll_x                     = 0;
		b_scroll_follow_rainbow        = true;
		b_scroll_follow_speed          = true;
		b_scroll_follow_cadence        = true;
		b_scroll_follow_gradient       = true;
		b_scroll_follow_incline        = true;
		i_routine_mode                 = 0;
		i_routine_time_secs            = 0;
		i_routine_distance             = 0;
		i_routine_kcal                 = 0;
		i_routine_zone_mode            = 0;
		i_routine_warmup_zone_idx      = 0;
		i_routine_warmup_time          = 0;
		i_routine_warmup_distance      = 0;
		i_routine_workout_zone_idx     = 0;
		i_routine_workout_time         = 0;
		i_routine_workout_distance     = 0;
		i_routine_cooldown_zone_idx    = 0;
		i_routine_cooldown_time        = 0;
		i_routine_cooldown_distance    = 0;
		i_routine_step                 = 0;
		currIndex                      = 0;
		currState                      = 0;
		pre_angle                      = 0;
		update_flg                     = false;
		df_distance                    = 0.0d;
		feedbackTrigger_HrmTime        = 0;
		feedbackTrigger_PreZone        = 0;
		feedbackTrigger_Calories       = 0;
		feedbackTrigger_Distance       = 0;
		feedbackTrigger_Time           = 0;
		zone_show_PreZone              = 0;
		int_distance_option_type       = 0;
		int_speed_option_type          = 0;
	}

	/**
	 * Only the GPS switch defaults to on when no value has been stored; every other sensor
	 * defaults to off.
	 */
	private void load_sensor() {
		para_sensor = getSharedPreferences("para_sensor", Activity.MODE_PRIVATE);
		b_sensor_gps_sw = para_sensor.getBoolean("b_sensor_gps_sw",true);
		b_sensor_heart_rate_sw = para_sensor.getBoolean("b_sensor_heart_rate_sw",false);
		b_sensor_foot_sw = para_sensor.getBoolean("b_sensor_foot_sw",false);
		b_sensor_speed_cadence_sw = para_sensor.getBoolean("b_sensor_speed_cadence_sw", false);
		b_sensor_fitness_sw = para_sensor.getBoolean("b_sensor_fitness_sw",false);
		b_sensor_sport_watch_sw = para_sensor.getBoolean("b_sensor_sport_watch_sw", false);
		b_sensor_cycling_computer_sw = para_sensor.getBoolean("b_sensor_cycling_computer_sw", false);		
	}

	/**
	 * Sport indexes 0, 3 and 4 share the foot queue, 1 is bike, 2 is cardio and 5 is fitness. Any
	 * other index leaves the queue untouched.
	 */
	private void make_sensor_detect_Q() {
		switch(i_sport_idx) {
		case 0:
			make_sensor_detect_Q_FOOT();
			break;
		case 1:
			make_sensor_detect_Q_BIKE();
			break;
		case 2:
			make_sensor_detect_Q_CARDIO();
			break;
		case 3:
			make_sensor_detect_Q_FOOT();
			break;
		case 4:
			make_sensor_detect_Q_FOOT();
			break;
		case 5:
			make_sensor_detect_Q_FITNESS();
			break;
		}
	}

	// Sensor codes: 1 GPS, 2 HRM, 3 foot pod, 4 speed/cadence, 5 watch, 6 cycling computer, 7 fitness machine
	private void make_sensor_detect_Q_FOOT() {
		// Slots are filled from index 0 in a fixed order: GPS, heart rate, then the sport-specific
		// sensors. Slots after the last one written keep whatever they held before.
		int i_sensorIdx = 0;
		// On foot, GPS is queued only outdoors and only when its switch is on.
		if(i_outdoor_idx == 1) { 		    	 
			if(b_sensor_gps_sw) {
				sensorDetectArray[i_sensorIdx] = 1;
		        b_sensor_Exist_GPS = true;
		        i_sensorIdx++;	
			}
		}
		if(b_sensor_heart_rate_sw) {
			sensorDetectArray[i_sensorIdx] = 2;
		    b_sensor_Exist_HRM = true;
		    i_sensorIdx++;
		}
		if(b_sensor_foot_sw) {
			sensorDetectArray[i_sensorIdx] = 3;
		    b_sensor_Exist_RSC = true;
		    i_sensorIdx++;
		}
		if(b_sensor_sport_watch_sw) {
			// The last entry does not advance the index because nothing is queued after it.
			sensorDetectArray[i_sensorIdx] = 5;
		    b_sensor_Exist_WAT = true;
		}
	}

	private void make_sensor_detect_Q_BIKE() {
		int i_sensorIdx = 0;
		// For bike, GPS is queued whenever outdoors; b_sensor_gps_sw is not checked.
		if(i_outdoor_idx == 1) { 		    	 
			sensorDetectArray[i_sensorIdx] = 1;
		    b_sensor_Exist_GPS = true;
		    i_sensorIdx++;	
		}
		if(b_sensor_heart_rate_sw) {
			sensorDetectArray[i_sensorIdx] = 2;
		    b_sensor_Exist_HRM = true;
		    i_sensorIdx++;
		}
		if(b_sensor_speed_cadence_sw) {
			sensorDetectArray[i_sensorIdx] = 4;
		    b_sensor_Exist_CSC = true;
		    i_sensorIdx++;
		}
		if(b_sensor_cycling_computer_sw) {
			sensorDetectArray[i_sensorIdx] = 6;
		    b_sensor_Exist_CYC = true;
		}
	}

	private void make_sensor_detect_Q_CARDIO() {
		int i_sensorIdx = 0;
		// For cardio, GPS is queued whenever outdoors; b_sensor_gps_sw is not checked.
		if(i_outdoor_idx == 1) { 		    	 
			sensorDetectArray[i_sensorIdx] = 1;
		    b_sensor_Exist_GPS = true;
		    i_sensorIdx++;	
		}
		if(b_sensor_heart_rate_sw) {
			sensorDetectArray[i_sensorIdx] = 2;
		    b_sensor_Exist_HRM = true;
		    i_sensorIdx++;
		}
		if(b_sensor_sport_watch_sw) {
			sensorDetectArray[i_sensorIdx] = 5;
		    b_sensor_Exist_WAT = true;
		}
	}

	/**
	 * Fitness queues at most one entry and never uses GPS or heart rate.
	 */
	private void make_sensor_detect_Q_FITNESS() {
		int i_sensorIdx = 0;
		if(b_sensor_fitness_sw) {
			sensorDetectArray[i_sensorIdx] = 7;
		    b_sensor_Exist_BTM = true;
		}
	}

	/**
	 * Returns the uuid of the first enabled sensor stored for this sensor code. It returns null
	 * for code 1 (GPS), for unknown codes, and when no stored entry is enabled.
	 */
	private String get_EnableSensor_Address(int i_sensor) {
		String s = null;
        String operation_folder;
        
        switch(i_sensor) {
        case 2:             
        	operation_folder = "sensor_hrm";
        	break;
        case 3:            
        	operation_folder = "sensor_foot";
        	break;
        case 4:             
        	operation_folder = "sensor_sc";
        	break;
        case 5:             
        	operation_folder = "sensor_wat";
        	break;
        case 6:             
        	operation_folder = "sensor_cyc";
        	break;
        case 7:
        	operation_folder = "sensor_btm";
        	break;
        default:
        	return s;
        }
        
        // The folder is made before it is listed, so a sensor type that has never been saved still
        // yields a listing.
        mFileOper.makeDir(this, operation_folder);
        mFileOper.listFile(this, operation_folder);
        // The files are checked in the order listFile returns them. The first one whose read
        // leaves b_sensor_enable set wins, so later enabled entries are ignored.
        for(int iCnt=0; iCnt < mFileOper.str_fileName.length; iCnt++)
		{
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);			
			if(mFileOper.b_sensor_enable) {
				s = mFileOper.str_sensor_uuid;
				break;
			}			
		}

		return s;
	}

	/**
	 * Pages are built before the heart rate chart, slider and toggle buttons are updated, so those
	 * steps act on the views makePages produced.
	 */
	private void initUI() 
	{		
		makePagesQ();
		makePages();
		updateHRMChartView();
		updateHRMChartLevel();
		updateHRMChartX_axis_all();
		set_sport_bar_slider(false);
		updateToggleButton_VoiceFeedback();
		updateToggleButton_SwapScreen();
		updateToggleButton_AutoPause();
	}

	private void initKeepScreenOn()
	{
		// The flag is only ever set here. Turning the option off does not clear it for a window
		// where it is already on.
		if(b_enable_keep_screen_on) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}	

	private void initInclineChartView_Yaxis() {
		// Axis labels are written only for the five-level chart: 0.0, 2.5, 5.0 and 7.5, one step
		// of 2.5 per level.
		if (i_LevNo == 5) {
			TextView id_incline_txt_y_axis_lv0 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv0);
			// Each label is null-checked because the current layout may not contain it.
			if (id_incline_txt_y_axis_lv0 != null) {
				id_incline_txt_y_axis_lv0.setText("0.0");
			}
			TextView id_incline_txt_y_axis_lv1 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv1);
			if (id_incline_txt_y_axis_lv1 != null) {
				id_incline_txt_y_axis_lv1.setText("2.5");
			}
			TextView id_incline_txt_y_axis_lv2 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv2);
			if (id_incline_txt_y_axis_lv2 != null) {
				id_incline_txt_y_axis_lv2.setText("5.0");
			}
			TextView id_incline_txt_y_axis_lv3 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv3);
			if (id_incline_txt_y_axis_lv3 != null) {
				id_incline_txt_y_axis_lv3.setText("7.5");
			}
		}
	}	
	
    private void init_List_ViewUnit() {
		TextView id_cardio_distance_unit = (TextView) findViewById(R.id.id_cardio_distance_unit);
		if (id_cardio_distance_unit != null) {
			// Sport index 5 always shows kilometres. Miles appear only when int_unit is 0 and the
			// sport is not 5. The same rule is applied to every unit label below.
			if (int_unit == 0 && i_sport_idx != 5) { 
				id_cardio_distance_unit.setText(getResources().getString(R.string.mile));
			}
			else {	
				id_cardio_distance_unit.setText(getResources().getString(R.string.km));
			}
		}
		TextView id_sport_speed_unit = (TextView) findViewById(R.id.id_sport_speed_unit);
		if (id_sport_speed_unit != null) {
			if(int_unit == 0 && i_sport_idx != 5) {
				id_sport_speed_unit.setText(getResources().getString(R.string.mile_h));
			}
			else {
				id_sport_speed_unit.setText(getResources().getString(R.string.km_h));
			}
		}
		TextView id_sport_distance_unit = (TextView) findViewById(R.id.id_sport_distance_unit);
		if (id_sport_distance_unit != null) {
			if (int_unit == 0 && i_sport_idx != 5) { 
				id_sport_distance_unit.setText(getResources().getString(R.string.mile));
			}
			else {	
				id_sport_distance_unit.setText(getResources().getString(R.string.km));
			}
		}
    }
    
    private void init_SpeedChart_ViewUnit() 
    {
    	TextView id_speed_chart_unit = (TextView) findViewById(R.id.id_speed_chart_unit);
		if (id_speed_chart_unit != null) {
			// Same unit rule as the list view: miles only for int_unit 0 outside sport index 5.
			if (int_unit == 0 && i_sport_idx != 5) { 
				id_speed_chart_unit.setText(getResources().getString(R.string.mile));
			}
			else {	
				id_speed_chart_unit.setText(getResources().getString(R.string.km));
			}
		}
    }
    
	/**
	 * Widths and heights read as 0 until layout has run, so this must be called after the views
	 * have been measured.
	 */
	private void getUISize() 
	{
		FrameLayout slider_bar = (FrameLayout) findViewById(R.id.slider_bar);
		Button btn_slider_key = (Button) findViewById(R.id.btn_slider_key);
		i_slider_bar_width = slider_bar.getWidth();
		i_slider_key_width = btn_slider_key.getWidth();
		
		pageHeight = page_sport_data_show.getHeight();
		// Integer division gives a tenth of the page height per move, for example 1920 / 10 = 192
		// pixels. A page under 10 pixels tall gives 0.
		page_move_distance = pageHeight / 10;
	}

}
