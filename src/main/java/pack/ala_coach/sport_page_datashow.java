package pack.ala_coach;

import ala_ble.BluetoothLeService_nBTM;
import ala_ble.BluetoothLeService_nCSC;
import ala_ble.BluetoothLeService_nCYC;
import ala_ble.BluetoothLeService_nHRM;
import ala_ble.BluetoothLeService_nRSC;
import ala_ble.BluetoothLeService_nWAT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import common_function.BLEUse;
import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import draw_view.PageCtrl_point;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Workout screen that shows live sport data. It receives GPS fixes, media player completion and
 * errors, text-to-speech init, horizontal scroll callbacks and device sensor events through the
 * interfaces it implements.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity
		implements LocationListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener,
					HorizontalScrollViewListener,SensorEventListener {

	// for Page
	private static final int DEF_BIKE = 1;

	private static final int DEF_EXECUTE = 2;

	private static final int DEF_HIKE = 4;

	private static final int DEF_WALK = 3;

	private static final int DEF_CONNECT = 0;

	// for Sports & Routine Mode
	private static final byte DEF_DRAW_TRIGGER = 3;

	// for BLE Sensor Type
	private static final int DEF_SENSOR_NONE = 0;
	private static final int DEF_SENSOR_GPS = 1;
	private static final int DEF_SENSOR_HRM = 2;
	private static final int DEF_SENSOR_RSC = 3;
	private static final int DEF_SENSOR_CSC = 4;
	private static final int DEF_SENSOR_WAT = 5;
	private static final int DEF_SENSOR_CYC = 6;
	private static final int DEF_SENSOR_BTM = 7;

	// for Sensor Detect
	private static final int DEF_RETRY_SEC = 30;
	private static final int DEF_LOSTLINK_RELINK = 10;

	private static final int DEF_LOSTLINK_TO_ZERO_SEC = 5 ;


	private static final int DEF_VIEW_IDX_SPORT_LIST = 0;
	private static final int DEF_VIEW_IDX_SPORT_RAINBOW = 1;
	private static final int DEF_VIEW_IDX_SPORT_SPEED = 2;
	private static final int DEF_VIEW_IDX_SPORT_CADENCE = 3;
	private static final int DEF_VIEW_IDX_SPORT_INCLINE = 4;
	private static final int DEF_VIEW_IDX_SPORT_SLOPE = 5;
	private static final int DEF_VIEW_IDX_SPORT_COMPASS = 6;
	private static final int DEF_VIEW_IDX_SPORT_FITNESS = 7;
	/**
	 * This is a size, not an index, and is greater than every DEF_VIEW_IDX_ value above (0 to 7).
	 */
	private static final int DEF_VIEW_SIZE = 9;

	private static byte DEF_SENDDATA_GROUP1 = (byte) 0;
	private static byte DEF_SENDDATA_GROUP2 = (byte) 1;

	/**
	 * Both limits are 3 and are not final, so any assignment changes them for every instance.
	 */
	private static int DEF_CADTOZERO = 3;
	private static int DEF_SPDTOZERO = 3;

	/**
	 * These are several code sets that share numbers: DEF_MUSIC and DEF_RUN are both 0, DEF_TIME
	 * and DEF_COUNT are 1, DEF_CARDIO and DEF_DISTANCE are 2, DEF_CALORIES and DEF_EXIT are 3. A
	 * single switch cannot tell two codes from different sets apart.
	 */
	private static final int DEF_MUSIC = 0;
	private static final int DEF_RUN = 0;
	private static final int DEF_CARDIO = 2;
	private static final int DEF_TIME = 1;
	private static final int DEF_COUNT = 1;
	private static final int DEF_DISTANCE = 2;
	private static final int DEF_CALORIES = 3;
	private static final int DEF_STEPS = 5;
	private static final int DEF_EXIT = 3;
	private static final int DEF_HRZ = 4;

	/**
	 * The BLE status data codes start at 7, while the matching DEF_FIT_BASIC_HRC_ codes below
	 * start at 6. The two numberings are one apart and must not be swapped.
	 */
	private static final byte DEF_BLE_STADATA_BASIC_HRC1 = 7;
	private static final byte DEF_BLE_STADATA_BASIC_HRC2 = 8;
	private static final byte DEF_BLE_STADATA_USER = 9;

	private static final int DEF_FIT_BASIC_HRC_1 = 6;
	private static final int DEF_FIT_BASIC_HRC_2 = 7;
	private static final int DEF_FITNESS = 5;

	/**
	 * The 50 is compared against the byte counter checkcnt and fits its 127 limit.
	 */
	private static final int DEF_checkBLE_Number = 50;

	/**
	 * The workout command codes are consecutive from 3 to 6: warm-up, run, cool-down, pause.
	 */
	private static final int DEF_BLE_STACMD_WORKOUT_WARMUP = 3;
	private static final int DEF_BLE_STACMD_WORKOUT_RUN = 4;
	private static final int DEF_BLE_STACMD_WORKOUT_COOLDOWN = 5;
	private static final int DEF_BLE_STACMD_WORKOUT_PAUSE = 6;

	// Google GPS Variable
	private LocationManager locationManager;

	// Store Instance
	private SharedPreferences para_profile;
	private SharedPreferences para_sensor;
	private SharedPreferences para_activity;
	private SharedPreferences para_fitness;
	private SharedPreferences para_cycling;
	private SharedPreferences para_foot_pod;
	private SharedPreferences para_app;

	// Library Instance
	private CommonFun mCommFun;
	private FileOper mFileOper;

	// BLE Service Instance
	private BLEUse mBLEUse;

	// local variables
	private int pageHeight;
	private int page_move_distance;
	private List<View> listViews;
	private int page_mode[];
	private ViewPager viewPager;

	private LinearLayout page_sport_data_show;
	private LinearLayout page_tool_page;
	private LinearLayout page_map_page;

	private PageCtrl_point ppoint;

	private TextView btn_exit;
	private TextView btn_resume;

	private ProgressDialog pd;

	private int int_gender = 0;
	private int int_birthday_year = 1900;
	private int int_weight = 600;
	private int int_unit = 0;
	private int int_fitness_vo2max = 24;
	private int int_max_heart_rate = 190;
	/**
	 * These defaults are 90, 80, 70, 60 and 50 percent of the default maximum heart rate of 190
	 * (190*0.9 = 171, 190*0.8 = 152, 190*0.7 = 133, 190*0.6 = 114, 190*0.5 = 95). They only agree
	 * with int_max_heart_rate while it keeps 190.
	 */
	private int i_heart_rate_90p = 171;
	private int i_heart_rate_80p = 152;
	private int i_heart_rate_70p = 133;
	private int i_heart_rate_60p = 114;
	private int i_heart_rate_50p = 95;

	private boolean b_enable_keep_screen_on = true;
	private boolean b_app_auto_swap_sw = true;
	private int int_app_swap_seconds = 20;
	private boolean b_app_auto_start = true;
	private boolean b_app_start_count_down = true;
	private int int_app_count_down_count = 5;
	private boolean b_app_auto_pause = false;
	private int int_app_wait_auto_pause = 20;

	private boolean b_zone_visual_alert = false;

	private boolean b_voice_feedback_sw = false;
	private boolean b_voice_feedback_current_bpm_sw = false;
	private int int_voice_feedback_current_bpm_idx = 0;
	private boolean b_voice_feedback_zone_name_sw = false;
	private boolean b_voice_feedback_zone_Range_sw = false;
	private boolean b_voice_feedback_calories_sw = false;
	private int int_voice_feedback_calories_idx = 0; // feedback by Calories index
	private boolean b_voice_feedback_distance_sw = false;
	private int int_voice_feedback_distance_idx = 0; // feedback by Distance index
	private int int_voice_feedback_elapsed_idx = 0; // feedback by Elapsed time index
	private boolean b_voice_feedback_time_sw = false;

	private int feedbackTrigger_HrmTime = 0;
	private int feedbackTrigger_PreZone = 0;
	private int feedbackTrigger_Calories = 0;
	private int feedbackTrigger_Distance = 0;
	private int feedbackTrigger_Time = 0;

	private int zone_show_PreZone = 0;

	private int int_distance_option_type = 0;
	private int int_speed_option_type = 0;

	private int i_walk_stride = 160;
	private int i_run_stride = 180;
	private int i_wheel_circum = 2070;

	private double df_distance = 0;

	/**
	 * Each graph buffer has 20 slots. Speed starts at 10, the same as i_minSpd, and incline starts
	 * at 0, the same as i_minLev. The REAL and TEMP arrays start out identical.
	 */
	private int[] arr_REAL_DRAW_SPEED = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	private int[] arr_REAL_DRAW_INCLINE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private int[] arr_TEMP_DRAW_SPEED = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	private int[] arr_TEMP_DRAW_INCLINE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	private int i_fitness_Time_temp = 30;

	private int i_profileIdx = 0;
	private byte b_profile_diisplaymode = 0;

	private boolean ischeck = false;
	/**
	 * checkcnt is a byte, so it wraps after 127. Any limit it is counted up to, such as
	 * DEF_checkBLE_Number (50), has to stay at or below 127.
	 */
	private byte checkcnt = 0;
	private boolean sendflg = false;
	private boolean isconnected = false;
	private int persn = 0;
	private int percnt = 0;
	private int[] sensorDetectArray;
	/**
	 * 16-byte send buffer and 16-entry receive buffer for fitness data.
	 */
	private byte[] u8_fitdataSEND = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};

	private int[] i_arr_fitdataGET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};

	private Boolean isack = false;
	private byte sendstep = 0;
	private byte backackcnt = 0;
	private byte program = 0;

	private int i_ble_STA_MODE = 0;
	int i_ble_STA_FROFILE;

	private int i_fitnessUpdateCnt = 0;
	private boolean b_frofileSended = false;

	private int csc_CADtoZeroCnt = 0;

	private int csc_SPDtoZeroCnt = 0;

	private boolean b_haveInfo = false;

	private int i_maxSpd = 200;

	private int i_minSpd = 10;

	private int i_maxLev = 20;
	private int i_minLev = 0;
	private int i_LevNo = 0;

	private boolean b_device_exit =false;

	private int page_idx = 0;

	private int i_sport_idx = 2;
	private int i_outdoor_idx = 0;

	private boolean b_view_exist_SPORT_RAINBOW = false;
	private boolean b_view_exist_SPORT_SPEED = false;
	private boolean b_view_exist_SPORT_CADENCE = false;
	private boolean b_view_exist_SPORT_INCLINE = false;
	private boolean b_view_exist_SPORT_SLOPE = false;
	private boolean b_view_exist_SPORT_COMPASS = false;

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

	/**
	 * Kept as a field so the retry prompt for sensor detection can be dismissed later.
	 */
	AlertDialog retry_dialog = null; //for sensor detect retry Dialog
	AlertDialog continue_dialog = null;//for routine pause pasume


	private boolean sensorDetectFrameOn = false;

	private boolean b_rainbow_exp_chart = false;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;

	private float screen_factor = 1;

	//Google
	private GoogleMap map;
	private Marker googlemarkerMe;
	//Amap
	private AMap aMap;
	private com.amap.api.maps2d.model.Marker high_markerMe;
	
	//为了判断是否我海外
	MapFragment googleFragment;
	com.amap.api.maps2d.MapFragment h_MapFragment;

	/**
	 * Each Handler is created while the Activity is constructed. It binds to that thread's looper,
	 * so the runnables posted to it run on that thread.
	 */
	private Handler handle_triggerTimer = new Handler();
	private Handler popup_tool = new Handler();
	private Handler popdown_tool = new Handler();
	private Handler popup_map = new Handler();
	private Handler popdown_map = new Handler();

	private BluetoothLeService_nBTM mBluetoothLeService_BTM;
	private BluetoothLeService_nHRM mBluetoothLeService_HRM;
	private BluetoothLeService_nCSC mBluetoothLeService_CSC;
	private BluetoothLeService_nRSC mBluetoothLeService_RSC;
	private BluetoothLeService_nCYC mBluetoothLeService_CYC;
	private BluetoothLeService_nWAT mBluetoothLeService_WAT;
	private boolean b_KeyDownFlg = false;
	private int i_slider_bar_width = 0;
	private int i_slider_key_width = 0;
	private int pre_getRawX = 0;

	private int int_count_down = 0;

	/**
	 * The date defaults to 1900-01-01 00:00:00 until it is filled in. Month, day, weekday and time
	 * parts are bytes and fit their ranges.
	 */
	private int i_date_year = 1900;
	private byte u8_date_month = 1;
	private byte u8_date_day = 1;
	private byte u8_date_weekday = 1;

	private byte u8_date_hour = 0;
	private byte u8_date_minute = 0;
	private byte u8_date_sec = 0;

	private int i_sport_data_above = 0;
	private int i_sport_data_zone5 = 0;
	private int i_sport_data_zone4 = 0;
	private int i_sport_data_zone3 = 0;
	private int i_sport_data_zone2 = 0;
	private int i_sport_data_zone1 = 0;
	private int i_sport_data_below = 0;

	private long i64_duration = 0;
	private int i32_fitnessDuration = 0;

	/**
	 * Duration parts are bytes, so the hour field can hold at most 127.
	 */
	private byte u8_dur_hour = 0;
	private byte u8_dur_min = 0;
	private byte u8_dur_sec = 0;

	private int i_sport_data_HRM = 0;
	private int i_sport_data_MAX_HRM = 0;
	private int i_sport_data_AVG_HRM = 0;
	/**
	 * This is an int running sum. At 200 bpm per sample it overflows after about 10.7 million
	 * samples (2^31 / 200). An average taken from it needs i32_sport_data_HRM_Cnt to be above
	 * zero.
	 */
	private int i32_sport_data_HRM_SUM = 0;
	private int i32_sport_data_HRM_Cnt = 0;
	/**
	 * Kilometres times this factor gives miles, for example 10 km * 0.6213712 = 6.213712 miles.
	 */
	private static final float KM_TO_MILE = 0.6213712f;

	private int i32_KcalOtherParaM1000 = 0;
	private int i32_BMR_PER_SEC = 0;
	private int i_sport_data_cal = 0;
	private int i_sport_data_KCAL = 0;
	private int i_sport_fat_cal = 0;
	private int i_sport_fat_KCAL = 0;
	private int i_sport_data_DISTANCE = 0;
	private int i_csc_pre_WheelRevolotionsTEMP = 0;
	private float f_sport_data_SPEED = 0;
	private int i_sport_data_CADENCE = 0;
	private int i_sport_data_GRADIENT = 0;
	private int i_sport_data_STEPS = 0;
	private int i_sport_data_PACE = 0;
	private int i_sport_data_AVG_SPEED = 0;
	private int i_sport_data_AVG_INCLINE = 0;

	private int i_foot_Cadence = 0;
	private int i_foot_step = 0;
	private int i_foot_pre_step = 0;

	private int i_csc_pre_WheelRevolotions = 0;
	private int i_csc_WheelRevolotions = 0;
	private int i_csc_pre_WheelTime = 0;
	private int i_csc_WheelTime = 0;
	private int i_csc_pre_CrankRevolotions = 0;
	private int i_csc_CrankRevolotions = 0;
	private int i_csc_pre_CrankTime = 0;
	private int i_csc_CrankTime = 0;

	private int i_fit_FitStage = 0;

	private double df_gps_height = 0;

	float f_unit_distance = 0;

	long pre_micro_time = 0;
	/**
	 * Byte counter, kept the same type as DEF_DRAW_TRIGGER (3).
	 */
	private byte u8_drawCnt = 0;
	private int i_scroll_x = 0;

	private boolean b_scroll_follow_rainbow = true;
	private boolean b_scroll_follow_speed = true;
	private boolean b_scroll_follow_cadence = true;
	private boolean b_scroll_follow_gradient = true;
	private boolean b_scroll_follow_incline = true;

	/**
	 * Starts at -1, which is below every DEF_ code in this class, until a routine mode is
	 * assigned.
	 */
	private int i_routine_mode = -1;
	public String str_routine_music_album = null;

	private int i_routine_time_secs = 0;
	private int i_routine_distance = 0;
	private int i_routine_kcal = 0;

	private int i_routine_zone_mode = 0;
	private int i_routine_warmup_zone_idx = 0;
	private int i_routine_warmup_time = 0;
	private int i_routine_warmup_distance = 0;

	private int i_routine_workout_zone_idx = 0;
	private int i_routine_workout_time = 0;
	private int i_routine_workout_distance = 0;

	private int i_routine_cooldown_zone_idx = 0;
	private int i_routine_cooldown_time = 0;
	private int i_routine_cooldown_distance = 0;

	private int i_routine_step = 0;

	/**
	 * i_status_for_routine uses the same 0/1/2 values as the IDLE, PAUSE and START constants
	 * below.
	 */
	private int i_status_for_routine = 0; //0: Idle; 1: Pause; 2: Start;

	private int i_voiceCnt = 0;
	private boolean b_target_completion = false;
	String fileNameTemp = null;

	private boolean b_onPause = false;
	private int i_swapPageCount = 0;
	private int i_autoPauseCount = 0;
	private boolean b_PauseFramebyAuto = false;

	private static final String list_folder = "sportdata";


	/**
	 * These standard characteristics use the Bluetooth base UUID: 0x2A37 heart rate measurement,
	 * 0x2A5B cycling speed and cadence measurement, 0x2A53 running speed and cadence measurement,
	 * 0x2A19 battery level.
	 */
	private static final UUID UUID_HEART_RATE_MEASUREMENT = UUID
			.fromString("00002a37-0000-1000-8000-00805f9b34fb");
	private static final UUID UUID_CYCLE_MEASUREMENT = UUID
			.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
	private static final UUID UUID_FOOTPOD_MEASUREMENT = UUID
			.fromString("00002a53-0000-1000-8000-00805f9b34fb");
	private static final UUID UUID_BATTERY_MEASUREMENT = UUID
			.fromString("00002a19-0000-1000-8000-00805f9b34fb");

	/**
	 * Each custom device type has its own pair of UUIDs, one for measurement and a separate one
	 * for writing.
	 */
	private static final UUID UUID_CYCLING_COMPUTER_MEASUREMENT= UUID
			.fromString("0000ff0c-0000-1000-8000-00805f9b34fb");
	private static final UUID UUID_CYCLING_COMPUTER_WRITE= UUID
			.fromString("0000ff0e-0000-1000-8000-00805f9b34fb");

	private static final UUID UUID_SPORT_WATCH_MEASUREMENT= UUID
			.fromString("0000ff07-0000-1000-8000-00805f9b34fb");
	private static final UUID UUID_SPORT_WATCH_WRITE= UUID
			.fromString("0000ff09-0000-1000-8000-00805f9b34fb");

	private static final UUID UUID_FITNESS_MEASUREMENT= UUID
			.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
	private static final UUID UUID_FITNESS_WRITE= UUID
			.fromString("0000ff05-0000-1000-8000-00805f9b34fb");




	private static final String speed_folder = "speed";
	private static final String rainbow_folder = "rainbow";
	private static final String cadence_folder = "cadence";
	private static final String gradient_folder = "gradient";
	private static final String gps_folder = "gps";

	private static final String operation_folder = "sensor_btm";


	private List<String> list;
	private ArrayList<Integer> listHeartRate;
	private ArrayList<Float> listSpeed;
	private ArrayList<Integer> listCadence;
	private ArrayList<Integer> listGradient;
	private ArrayList<ArrayList<Double>> groupGPSlists;

	protected static final int SEARCH_MUSIC_SUCCESS = 0;

	BluetoothAdapter mBluetoothAdapter;
	private String mDeviceAddress_HRM;
	private BluetoothGattCharacteristic mNotifyCharacteristic_HRM;
	private String mDeviceAddress_RSC;
	private BluetoothGattCharacteristic mNotifyCharacteristic_RSC;
	private String mDeviceAddress_CSC;
	private BluetoothGattCharacteristic mNotifyCharacteristic_CSC;
	private String mDeviceAddress_BTM;
	private BluetoothGattCharacteristic mNotifyCharacteristic_BTM;
	private String mDeviceAddress_WAT;
	private BluetoothGattCharacteristic mNotifyCharacteristic_WAT;
	private String mDeviceAddress_CYC;
	private BluetoothGattCharacteristic mNotifyCharacteristic_CYC;

	private Dialog exit_dialog;

	private MediaPlayer mp;
	private int currIndex = 0;
	private int currState = 0;
	/**
	 * Values match the states documented on i_status_for_routine.
	 */
	private final static int IDLE = 0;
	private final static int PAUSE = 1;
	private final static int START = 2;

	private TextToSpeech tts_sport;

	/**
	 * A single-thread executor runs submitted tasks one at a time in submission order, so queued
	 * work never overlaps.
	 */
	ExecutorService es = Executors.newSingleThreadExecutor();

	/**
	 * This is the same coordinate as HNKUT, held in the Google Maps type. Change both together so
	 * the two map SDKs agree.
	 */
	private LatLng NKUT = new LatLng(24.123195, 120.660074);
	
//	 AMap SDK used
	private com.amap.api.maps2d.model.LatLng HNKUT = new com.amap.api.maps2d.model.LatLng(24.123195, 120.660074);

	float pitch ;
	float roll ;
	float azimut;

	float[] gravity;
	float[] geoMagnetic;
	float mGravity[];
	float mGeomagnetic[];
	private int pre_angle =0;
	private Boolean update_flg = false;
	private Boolean b_flg_zone = false;

	int status = 0;
	Sensor accSensor;
	Sensor magnetSensor;
	SensorManager mSensorManager;

	/**
	 * The start button only asks for confirmation through the continue dialog and does not start
	 * anything directly.
	 */
	View.OnClickListener sport_btn_start_Listener = new View.OnClickListener() {

		public void onClick(View v) {

			ShowContinueDialog();

		}};
	/**
	 * The cancel button goes straight to the exit routine.
	 */
	View.OnClickListener sport_btn_cancel_Listener = new View.OnClickListener() {

		public void onClick(View v) {
			exitOperation();

		}};

		View.OnClickListener btn_play_Listener = new View.OnClickListener() {

		public void onClick(View v) {

			play();

		}};



	View.OnClickListener btn_map_Listener = new View.OnClickListener() {

		public void onClick(View v) {

			// findViewById returns null when the compass pin is not in the current layout, so the
			// compass is released only when it is shown, and always before the map popup is
			// posted.
			if(findViewById(R.id.id_compass_pin) != null)
				releaseCompass();
			// The popup runs 20 ms later through the handler, not inside the click callback.
			popup_tool.postDelayed(map_popup, 20);



		}


	};

	View.OnClickListener Donebtn_page_map_page_ClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			// The map popdown is posted with a 20 ms delay, the same as the popups.
			popup_map.postDelayed(map_popdown, 20);

		}};

	View.OnClickListener btn_tool_Listener = new View.OnClickListener() {

		public void onClick(View v) {


			// The tool popup is posted with a 20 ms delay, the same as the map popup.
			popup_tool.postDelayed(tool_popup, 20);

		}};




}
