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
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import animation_function.AnimationController;
import common_function.BLEUse;
import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import draw_view.BarDraw;
import draw_view.Compass_pin;
import draw_view.LineDraw;
import draw_view.PageCtrl_point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Workout screen that shows live sport data. It receives GPS fixes, media player completion and
 * errors, text-to-speech init, horizontal scroll callbacks and device sensor events through the
 * interfaces it implements.
 *
 * This activity shows live sport data from up to five kinds of BLE sensor. Each kind has its own
 * service field, bound ServiceConnection, broadcast receiver and reconnect runnable with its own
 * Handler.
 *
 * Live sport data screen. It listens for location, media playback, text-to-speech, scroll and
 * sensor events itself, and branches on i_sport_idx (0 to 5) for layout, icons, chart scales and
 * setup.
 *
 * Activity that shows live sport data; it is also the listener for location updates, media
 * playback completion and errors, text-to-speech init, horizontal scrolling and device sensors.
 *
 * Shows live sport data on a ViewPager whose first and last real pages are copied at both ends so
 * swiping wraps around.
 *
 * This screen shows live exercise data: heart rate zones, distance, duration, speed and incline,
 * plus line charts. The charts have an expanded scrolling view and a fitted whole-session view.
 *
 * Screen that shows recorded sport data as scrollable charts for heart rate, speed, cadence,
 * incline and gradient. It also receives location, media, text-to-speech, scroll and sensor
 * callbacks. DefaultLocale is suppressed for the whole class.
 *
 * Workout data screen that loads profile, app and per-sport settings from SharedPreferences and
 * writes sensor readings into the sport, bike and fitness views. It also receives location, media,
 * speech, sensor and chart-scroll callbacks.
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
	 *
	 * Number of readings with no crank change that are tolerated before cadence is forced to 0.
	 */
	private static int DEF_CADTOZERO = 3;
	/**
	 * This is the number of no-movement CSC updates tolerated before the speed drops to zero.
	 */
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
	private CommonFun mCommFun; // 	用於參數存取
	private FileOper mFileOper; //	取得FileDir用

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
	private int int_birthday_year = 1900; // yyyy
	private int int_weight = 600;
	// 0 shows distances in miles (except in fitness mode), otherwise in km
	private int int_unit = 0; //0:mile 1:Km
	private int int_fitness_vo2max = 24;
	/**
	 * Used for the heart rate chart bounds; 190 is the default.
	 */
	private int int_max_heart_rate = 190;
	/**
	 * These defaults are 90, 80, 70, 60 and 50 percent of the default maximum heart rate of 190
	 * (190*0.9 = 171, 190*0.8 = 152, 190*0.7 = 133, 190*0.6 = 114, 190*0.5 = 95). They only agree
	 * with int_max_heart_rate while it keeps 190.
	 */
	private int i_heart_rate_90p = 171;
	private int i_heart_rate_80p = 152;
	/**
	 * Heart rates at or below this count toward fat calories.
	 */
	private int i_heart_rate_70p = 133;
	private int i_heart_rate_60p = 114;
	private int i_heart_rate_50p = 95;

	private boolean b_enable_keep_screen_on = true;
	/**
	 * Auto page swap starts on. Auto pause and voice feedback start off. Each is flipped by its
	 * table-row listener.
	 */
	private boolean b_app_auto_swap_sw = true;
	/**
	 * Counted in calls to swapPage, not measured as time. A value of 0 turns auto-swap off.
	 */
	private int int_app_swap_seconds = 20;
	private boolean b_app_auto_start = true;
	private boolean b_app_start_count_down = true;
	/**
	 * Countdown length for every index except 5.
	 */
	private int int_app_count_down_count = 5;
	private boolean b_app_auto_pause = false;
	/**
	 * Counted in autoPause calls, not in time units.
	 */
	private int int_app_wait_auto_pause = 20;

	private boolean b_zone_visual_alert = false;

	private boolean b_voice_feedback_sw = false;
	private boolean b_voice_feedback_current_bpm_sw = false;
	private int int_voice_feedback_current_bpm_idx = 0;
	private boolean b_voice_feedback_zone_name_sw = false; //語音回報的心律區間說明
	private boolean b_voice_feedback_zone_Range_sw = false; //語音回報的心律區間範圍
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
	 *
	 * There are 20 workout stages. Speed values use the same tenths-plus-one scale as
	 * updateFitnessSpeedArray, and 10 matches the default minimum speed.
	 *
	 * 20-stage profiles. The REAL arrays hold the profile as given, and the TEMP arrays hold the
	 * copy that the user adjusts and that gets drawn.
	 */
	private int[] arr_REAL_DRAW_SPEED = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	private int[] arr_REAL_DRAW_INCLINE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * There are 20 entries per profile, matching the 20-step save loops. Changing the length
	 * requires changing those loops and the stored keys.
	 */
	private int[] arr_TEMP_DRAW_SPEED = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	private int[] arr_TEMP_DRAW_INCLINE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * This is sent as the timer value in the set-condition command.
	 */
	private int i_fitness_Time_temp = 30; //preset training timer = 30m

	private int i_profileIdx = 0;
	/**
	 * Holds 0 or 1 and is flipped by the fitness speed button.
	 */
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
	 *
	 * A 16-byte packet that Fit_commandMake_PRI fills.
	 */
	private byte[] u8_fitdataSEND = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};

	private int[] i_arr_fitdataGET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};

	private Boolean isack = false;
	private byte sendstep = 0;
	private byte backackcnt = 0;
	private byte program = 0;

	/**
	 * Only read for sport index 5: mode 4 advances the duration and mode 6 shows the pause frame.
	 */
	private int i_ble_STA_MODE = 0;
	int i_ble_STA_FROFILE;

	private int i_fitnessUpdateCnt = 0;
	private boolean b_frofileSended = false;

	private int csc_CADtoZeroCnt = 0;

	/**
	 * This counts CSC updates in a row with no movement (see getSpeedCSC).
	 */
	private int csc_SPDtoZeroCnt = 0;

	private boolean b_haveInfo = false;

	private int i_maxSpd = 200;

	private int i_minSpd = 10;

	private int i_maxLev = 20;
	private int i_minLev = 0;
	private int i_LevNo = 0;

	private boolean b_device_exit =false;

	private int page_idx = 0;

	/**
	 * The default of 2 makes make_sensor_detect_Q build the cardio queue.
	 *
	 * 5 selects km units and the fitness duration, 0 shows pace, and 3 and 4 show steps.
	 */
	private int i_sport_idx = 2; // run bike cardio walk hike fitness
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

	/**
	 * Exist flags mark a configured sensor, and DataIn flags mark that it has delivered data.
	 * checkAllSensorReady pairs them.
	 */
	private boolean b_sensor_Exist_GPS = false;
	private boolean b_sensor_Exist_HRM = false;
	private boolean b_sensor_Exist_RSC = false;
	private boolean b_sensor_Exist_CSC = false;
	private boolean b_sensor_Exist_BTM = false;
	private boolean b_sensor_Exist_WAT = false;
	private boolean b_sensor_Exist_CYC = false; //bike cycling

	private boolean b_sensor_Detect_GPS = false;
	/**
	 * Detect becomes true when GATT services are discovered. Both flag sets are cleared when the
	 * sensor disconnects.
	 */
	private boolean b_sensor_Detect_HRM = false; //心率传感器检测到
	private boolean b_sensor_Detect_RSC = false; //运动鞋传感器检测到
	private boolean b_sensor_Detect_CSC = false; //速度踏频传感器检测到
	private boolean b_sensor_Detect_BTM = false;
	private boolean b_sensor_Detect_WAT = false; //手表传感器检测到
	private boolean b_sensor_Detect_CYC = false; //码表传感器检测到

	private boolean b_sensor_DataIn_GPS = false;
	/**
	 * DataIn becomes true on the first parsed data packet of a connection.
	 */
	private boolean b_sensor_DataIn_HRM = false; //有心率传感器的输入数据
	private boolean b_sensor_DataIn_RSC = false; //有运动鞋传感器的输入数据
	private boolean b_sensor_DataIn_CSC = false; //有速度踏频传感器的输入数据
	private boolean b_sensor_DataIn_BTM = false;
	private boolean b_sensor_DataIn_WAT = false; //有手表传感器的输入数据
	private boolean b_sensor_DataIn_CYC = false; //有码表传感器的输入数据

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
	 *
	 * Drives the 250 ms QuarterSecTimer loop.
	 */
	private Handler handle_triggerTimer = new Handler();
	private Handler popup_tool = new Handler();
	private Handler popdown_tool = new Handler();
	private Handler popup_map = new Handler();
	private Handler popdown_map = new Handler();

	private BluetoothLeService_nBTM mBluetoothLeService_BTM;
	/**
	 * Each service field is set in onServiceConnected. It stays null until the service is bound
	 * and is set back to null when the binding drops.
	 */
	private BluetoothLeService_nHRM mBluetoothLeService_HRM; //掌上雷达服务
	private BluetoothLeService_nCSC mBluetoothLeService_CSC; //速度踏频服务
	private BluetoothLeService_nRSC mBluetoothLeService_RSC; //运动鞋服务
	private BluetoothLeService_nCYC mBluetoothLeService_CYC; //码表服务
	private BluetoothLeService_nWAT mBluetoothLeService_WAT; //运动手表服务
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

	/**
	 * Total length shown by the whole-session axis. Below 50 that axis switches to a fixed 0..50
	 * scale.
	 */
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
	private int i_sport_data_DISTANCE = 0; // m
	/**
	 * A value of 0 means no baseline yet (see getDistanceCSC).
	 */
	private int i_csc_pre_WheelRevolotionsTEMP = 0;
	private float f_sport_data_SPEED = 0; //  (use GPS)    use GPS and csc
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

	private int i_fit_FitStage = 0; // fitness stage index;

	private double df_gps_height = 0;

	float f_unit_distance = 0;

	/**
	 * Cleared by initValue() before the start time is read.
	 */
	long pre_micro_time = 0;
	/**
	 * Byte counter, kept the same type as DEF_DRAW_TRIGGER (3).
	 *
	 * Cycles 0, 1, 2 in RunSport.
	 */
	private byte u8_drawCnt = 0;
	/**
	 * Horizontal scroll offset in pixels, used by the scrolling axis to pick both label positions
	 * and label times.
	 */
	private int i_scroll_x = 0;

	/**
	 * Each chart has its own follow flag. While a flag is true, that chart's expanded view is
	 * scrolled to its right end on every update.
	 */
	private boolean b_scroll_follow_rainbow = true;
	private boolean b_scroll_follow_speed = true;
	private boolean b_scroll_follow_cadence = true;
	private boolean b_scroll_follow_gradient = true;
	private boolean b_scroll_follow_incline = true;

	/**
	 * Starts at -1, which is below every DEF_ code in this class, until a routine mode is
	 * assigned.
	 */
	private int i_routine_mode = -1; /** 0 => music album, 1 => time, 2 => distance, 3 => kcal, 4 => zone, 5 => steps */
	public String str_routine_music_album = null; /** 選擇快取音樂 */

	private int i_routine_time_secs = 0; /** 時間 (秒) */
	private int i_routine_distance = 0; /** 距離 */
	private int i_routine_kcal = 0;

	private int i_routine_zone_mode = 0; /** 0: time, 1: Distance */
	private int i_routine_warmup_zone_idx = 0; /** WarmUp zone index */
	private int i_routine_warmup_time = 0; /** WarmUp time (s) */
	private int i_routine_warmup_distance = 0; /** WarmUp distance */

	private int i_routine_workout_zone_idx = 0; /** Workout zone index */
	private int i_routine_workout_time = 0; /** Workout time (s) */
	private int i_routine_workout_distance = 0; /** Workout distance */

	private int i_routine_cooldown_zone_idx = 0; /** CoolDown zone index */
	private int i_routine_cooldown_time = 0; /** CoolDown time (s) */
	private int i_routine_cooldown_distance = 0; /** CoolDown distance */

	private int i_routine_step = 0; /** 步數 */

	/**
	 * i_status_for_routine uses the same 0/1/2 values as the IDLE, PAUSE and START constants
	 * below.
	 */
	private int i_status_for_routine = 0; //0: Idle; 1: Pause; 2: Start;

	/**
	 * The number of voiceFeedBack calls left to skip after a heart-rate announcement.
	 */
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
	 *
	 * These are 16-bit IDs in the standard Bluetooth base UUID form. Each device type has a
	 * measurement and a write characteristic, matched in the displayGattServices methods.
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
	private ArrayList<ArrayList<Double>> groupGPSlists; // GPS 軌跡點 (lat, lng)

	protected static final int SEARCH_MUSIC_SUCCESS = 0;

	BluetoothAdapter mBluetoothAdapter;
	private String mDeviceAddress_HRM; // 传感器MAC地址 - 掌上雷达
	private BluetoothGattCharacteristic mNotifyCharacteristic_HRM;
	private String mDeviceAddress_RSC; // 传感器MAC地址 - 运动鞋
	private BluetoothGattCharacteristic mNotifyCharacteristic_RSC;
	private String mDeviceAddress_CSC; // 传感器MAC地址 - 速度踏频
	private BluetoothGattCharacteristic mNotifyCharacteristic_CSC;
	private String mDeviceAddress_BTM;
	private BluetoothGattCharacteristic mNotifyCharacteristic_BTM;
	private String mDeviceAddress_WAT; // 传感器MAC地址 - 运动手表
	private BluetoothGattCharacteristic mNotifyCharacteristic_WAT;
	private String mDeviceAddress_CYC; // 传感器MAC地址 - 码表
	private BluetoothGattCharacteristic mNotifyCharacteristic_CYC;

	private Dialog exit_dialog;

	private MediaPlayer mp;
	private int currIndex = 0;
	private int currState = 0; //0：Stop 1：Play 2：Pause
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

    /**
     * 0 waits for sensors, 1 runs the countdown, 2 runs the sport. flowSelect ignores any other
     * value.
     */
    private int i_StartFlowStatus = 0; //0:NG, 1:count down start, 2.no count down but check sensors
							//3: before exercise start (sensors are ok or ignored, but timer still 0)
							//4: fitness started and timer still counting

    // --------------------------------------------------------------------------------
    // Button Press -->> Done
    View.OnClickListener Donebtn_page_tool_page_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first collapse step is posted on popup_tool. Later steps repost on popdown_tool,
            // so cancelling only popdown_tool does not stop this first one. Saving runs
            // immediately and does not wait for the animation.
            popup_tool.postDelayed(tool_popdown, 20);
            save_app();
            save_activity();
        }
    };
    // --------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------
    // Slider key drag
    View.OnTouchListener btn_slider_key_Listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventaction = event.getAction();
            int now_getRawX = (int) event.getRawX();

            switch (eventaction) {
                case MotionEvent.ACTION_DOWN:
                    // Drag offsets are measured from the raw screen X recorded at touch-down, not
                    // from the previous move.
                    pre_getRawX = now_getRawX;
                    b_KeyDownFlg = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (b_KeyDownFlg == true) {
                        int diff_x = (now_getRawX - pre_getRawX);
                        move_sliderKey(diff_x);
                        Log.w("diff_x", "diff_x:" + diff_x);
                    }
                    break;
                // On release the key is moved with an offset of 0 and the down flag is cleared, so
                // later moves are ignored until the next ACTION_DOWN.
                case MotionEvent.ACTION_UP:
                    b_KeyDownFlg = false;
                    pre_getRawX = 0;
                    move_sliderKey(pre_getRawX);
                    break;
            }
            // Returning false leaves the event to the view's own handling.
            return false;
        }
    };

    View.OnClickListener btn_resume_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resume clears both pause flags and the swap count. The dialog is hidden, not
            // dismissed, so it can be shown again.
            exit_dialog.hide();
            b_onPause = false;
            i_swapPageCount = 0;
            b_PauseFramebyAuto = false;
        }
    };

    View.OnClickListener btn_exit_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exit clears the manual pause and swap count but leaves b_PauseFramebyAuto as it is.
            b_onPause = false;
            i_swapPageCount = 0;
            exitOperation();
        }
    };

    View.OnClickListener tableRow_voice_feedback_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_voice_feedback_sw = !b_voice_feedback_sw;
            updateToggleButton_VoiceFeedback();
        }
    };

    View.OnClickListener tableRow_swap_screen_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_app_auto_swap_sw = !b_app_auto_swap_sw;
            updateToggleButton_SwapScreen();
        }
    };

    View.OnClickListener tableRow_auto_pause_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_app_auto_pause = !b_app_auto_pause;
            updateToggleButton_AutoPause();
        }
    };

    View.OnClickListener id_sport_start_btn_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FrameLayout id_frame_start_touch = (FrameLayout) findViewById(R.id.id_frame_start_touch);
            if (id_frame_start_touch != null) {
                id_frame_start_touch.setVisibility(View.GONE);
            }
        }
    };

    View.OnClickListener id_target_completion_btn_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // If a saved file named fileNameTemp exists under "sportdata", it is opened. Otherwise
            // the user goes back.
            if (fileExist(fileNameTemp, "sportdata")) {
                gotoFileContent(fileNameTemp);
            } else {
                backPage();
            }
        }
    };

    View.OnClickListener id_sport_rainbow_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_rainbow_chart_button = (TextView) findViewById(R.id.id_sport_rainbow_chart_button);
            if (id_sport_rainbow_chart_button != null) {
                // The mode flips only when the button view is found. The line data and the x axis
                // are then redrawn in the new mode.
                b_rainbow_exp_chart = !b_rainbow_exp_chart;
                if (b_rainbow_exp_chart == true) {
                    updateHRMChartLineExp();
                    updateHRMChartX_axis_exp();
                    id_sport_rainbow_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_exp));
                } else {
                    updateHRMChartLineAll();
                    updateHRMChartX_axis_all();
                    id_sport_rainbow_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_speed_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_speed_chart_button = (TextView) findViewById(R.id.id_sport_speed_chart_button);
            if (id_sport_speed_chart_button != null) {
                b_speed_exp_chart = !b_speed_exp_chart;
                if (b_speed_exp_chart == true) {
                    updateSpeedChartLineExp();
                    updateSpeedChartX_axis_exp();
                    id_sport_speed_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_exp));
                } else {
                    updateSpeedChartLineAll();
                    updateSpeedChartX_axis_all();
                    id_sport_speed_chart_button.setBackground(getResources()
                            .getDrawable(R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_cadence_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_cadence_chart_button = (TextView) findViewById(R.id.id_sport_cadence_chart_button);
            if (id_sport_cadence_chart_button != null) {
                b_cadence_exp_chart = !b_cadence_exp_chart;
                if (b_cadence_exp_chart == true) {
                    updateCadenceChartLineExp();
                    updateCadenceChartX_axis_exp();
                    id_sport_cadence_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_exp));
                } else {
                    updateCadenceChartLineAll();
                    updateCadenceChartX_axis_all();
                    id_sport_cadence_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_gradient_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_gradient_chart_button = (TextView) findViewById(R.id.id_sport_gradient_chart_button);
            if (id_sport_gradient_chart_button != null) {
                b_gradient_exp_chart = !b_gradient_exp_chart;
                if (b_gradient_exp_chart == true) {
                    updateGradientChartLineExp();
                    updateGradientChartX_axis_exp();
                    id_sport_gradient_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_exp));
                } else {
                    updateGradientChartLineAll();
                    updateGradientChartX_axis_all();
                    id_sport_gradient_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_all));
                }
            }
        }
    };

    View.OnClickListener id_sport_incline_chart_button_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView id_sport_incline_chart_button = (TextView) findViewById(R.id.id_sport_incline_chart_button);
            if (id_sport_incline_chart_button != null) {
                // This toggles b_gradient_exp_chart, the same flag the gradient button uses.
                // Pressing either button changes the mode the other one will switch to next.
                b_gradient_exp_chart = !b_gradient_exp_chart;
                if (b_gradient_exp_chart == true) {
                    updateInclineChartLineExp();
                    updateInclineChartX_axis_exp();
                    id_sport_incline_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_exp));
                } else {
                    updateInclineChartLineAll();
                    updateInclineChartX_axis_all();
                    id_sport_incline_chart_button
                            .setBackground(getResources().getDrawable(
                                    R.drawable.chart_all));
                }
            }
        }
    };

    ViewPager.OnPageChangeListener viewPager_PageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // ViewPager scroll states: 0 is idle and 2 is settling. State 1 (dragging) is ignored.
            switch (arg0) {
                case 0: // idle
                    // The adapter has an extra copy page at each end so paging wraps around. Once
                    // the pager is idle on copy 0 it jumps without animation to the real last page
                    // (count - 2). On the last copy (count - 1) it jumps to the real first page
                    // (1). For example, with count 6 the real pages are 1 to 4: item 0 becomes 4
                    // and item 5 becomes 1.
                    if (viewPager.getCurrentItem() == 0) {
                        // wrap-around page at the start
                        viewPager.setCurrentItem(
                                viewPager.getAdapter().getCount() - 2, false);
                    } else if (viewPager.getCurrentItem() == viewPager
                            .getAdapter().getCount() - 1) {
                        // wrap-around page at the end
                        viewPager.setCurrentItem(1, false);
                    }
                    updateRainbowBarView();
                    updateStatusView();
                    updateInfoView();
                    updateHRMChartView();
                    updateHRMChartLevel();
                    updateSpeedChartView();
                    updateCadenceChartView();
                    updateGradientChartView();
                    updateInclineChartView();
                    updateFitnessChartPage();
                    // Only the idle branch rebuilds the fitness chart button listeners. The
                    // settling branch refreshes views only.
                    makeFitnessChartBtnListener();
                    System.gc();

                    break;

                case 2: // settling
                    // Any page change that reaches settling restarts the swap count.
                    i_swapPageCount = 0;
                    // page indicator follows the wrap-around pages

                    if (viewPager.getCurrentItem() == 0) {
                        updateInfoView();
                        ppoint.current_idx = viewPager.getAdapter().getCount() - 2;
                        ppoint.invalidate();

                    } else if (viewPager.getCurrentItem() == viewPager
                            .getAdapter().getCount() - 1) {
                        updateInfoView();
                        ppoint.current_idx = 1;
                        ppoint.invalidate();
                    } else {
                        ppoint.current_idx = viewPager.getCurrentItem();
                        ppoint.invalidate();
                    }

                    updateRainbowBarView();
                    updateStatusView();
                    updateInfoView();
                    updateHRMChartView();
                    updateHRMChartLevel();
                    updateSpeedChartView();
                    updateCadenceChartView();
                    updateGradientChartView();
                    updateInclineChartView();
                    updateFitnessChartPage();


                    break;
            }
        }
    };

    /**
     * Runs every 250 ms on handle_triggerTimer.
     */
    private final Runnable QuarterSecTimer = new Runnable() {
        // 0.25 seconds
        @Override
        public void run() {

            RunFitness();

            // The counter runs 0, 1, 2, 3 and then resets. flowSelect therefore runs on every
            // fourth 250 ms tick, once a second, while RunFitness runs on every tick.
            if (i_fitnessUpdateCnt < 3) {
                i_fitnessUpdateCnt++;
            } else {
                i_fitnessUpdateCnt = 0; // 1 seconds to update once
                flowSelect();
            }

            // The timer reposts itself unless the flow status is 3. Once status 3 is seen the loop
            // ends, and a new post is needed to restart it.
            if (i_StartFlowStatus != 3) {
                handle_triggerTimer.postDelayed(QuarterSecTimer, 250);// 0.25
                // Second
            }
        }
    };

    private final Runnable tool_popup = new Runnable() {
        @Override
        public void run() {
            // params must already be attached to page_tool_page. The edited object is set back so
            // the new height takes effect.
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_tool_page
                    .getLayoutParams();

            // The height grows by page_move_distance every 20 ms and snaps to pageHeight within
            // one step of it. With pageHeight 100 and a step of 30, the heights are 30, 60, 90,
            // then 100. page_move_distance must be positive or the repost never stops.
            if (params.height >= (pageHeight - page_move_distance)) {
                params.height = pageHeight;
                page_tool_page.setLayoutParams(params);
            } else {
                params.height += page_move_distance;
                page_tool_page.setLayoutParams(params);
                popup_tool.postDelayed(tool_popup, 20);
            }
        }
    };

    private final Runnable tool_popdown = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_tool_page
                    .getLayoutParams();

            // The height shrinks by one step every 20 ms until less than a step remains, then it
            // is set to 0. For example, 100 with a step of 30 goes 70, 40, 10, then 0. A step of 0
            // would repost forever.
            if (params.height < page_move_distance) {
                params.height = 0;
                page_tool_page.setLayoutParams(params);
            } else {
                params.height -= page_move_distance;
                page_tool_page.setLayoutParams(params);
                popdown_tool.postDelayed(tool_popdown, 20);
            }
        }
    };

    private final Runnable map_popup = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_map_page
                    .getLayoutParams();

            // This uses the same stepping as the tool page but applies it to the map page.
            if (params.height >= (pageHeight - page_move_distance)) {
                params.height = pageHeight;
                page_map_page.setLayoutParams(params);
            } else {
                params.height += page_move_distance;
                page_map_page.setLayoutParams(params);
                popup_map.postDelayed(map_popup, 20);
            }
        }
    };

    private final Runnable map_popdown = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) page_map_page
                    .getLayoutParams();

            // This collapses the map page in the same steps as tool_popdown.
            if (params.height < page_move_distance) {
                params.height = 0;
                page_map_page.setLayoutParams(params);

                // The compass sensor starts only after the map page has fully collapsed, and only
                // if the compass layout is present.
                if (b_view_exist_SPORT_COMPASS == true
                        && findViewById(R.id.id_compass_pin) != null) {
                    // start sensor for angle
                    startCompass();
                }

                System.gc();

            } else {
                params.height -= page_move_distance;
                page_map_page.setLayoutParams(params);
                popdown_map.postDelayed(map_popdown, 20);
            }
        }
    };

    /**
     * Message 0 comes from MyThread after the music search and dismisses the progress dialog.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 dismisses the progress dialog pd. Other message codes are ignored.
                case 0:
                    pd.dismiss();
                    break;

            }
        }
    };


    View.OnClickListener id_sport_fitness_speed_inc_btn_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only modes 0 and 1 are produced here. Any other value is reset to 0.
            if (b_profile_diisplaymode == 0) {
                b_profile_diisplaymode = 1;
            } else {
                b_profile_diisplaymode = 0;
            }

            updateFitnessChartPage();
        }
    };


    final String[] ListStr = {"User Profile 1", "User Profile 2",
            "User Profile 3", "User Profile 4"};

    /////////////////////////////////// HRM ///////////////////////////////////////
    private BluetoothGattCharacteristic Data_characteristic_HRM = null; //掌上雷达数据特征
    private BluetoothGattCharacteristic Batt_characteristic_HRM = null; //掌上雷达电池特征
    /**
     * -1 means the battery level has not been read yet. displayGattServices_HRM uses this to
     * decide whether to read the battery or the data characteristic.
     */
    private int BattValue_HRM = -1; //掌上雷达电池的状态
    private boolean mConnected_HRM = false; //掌上雷达是否已连接标识
    /**
     * A Handler made with no arguments uses the looper of the thread that builds the activity, so
     * reconnect retries run on that thread.
     */
    private Handler handle_reConnectTimer_HRM = new Handler();

    private final ServiceConnection mServiceConnection_HRM = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {

            mBluetoothLeService_HRM = ((BluetoothLeService_nHRM.LocalBinder) service)
                    .getService();
            // If initialisation fails, the activity is finished. connect is still called
            // afterwards with mDeviceAddress_HRM, so the address has to be set before binding.
            if (!mBluetoothLeService_HRM.initialize()) {
                finish();
            }
            // Automatically connects to the device upon successful start-up
            // initialization.
            mBluetoothLeService_HRM.connect(mDeviceAddress_HRM);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The service reference becomes null when the service disconnects, so later uses must
            // check it for null.
            mBluetoothLeService_HRM = null;
        }
    };

	/**
	 * Lost-link counters exist only for the heart-rate, foot-pod and speed/cadence sensors. Each
	 * receiver sets its counter back to zero when a packet arrives.
	 */
	private int lostLink_HRM = 0; //心率
	private int lostLink_RSC = 0; //运动鞋
	private int lostLink_CSC = 0; //速度踏频
	
	private final BroadcastReceiver mGattUpdateReceiver_HRM = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_HRM".equals(action)) {
				mConnected_HRM = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
			} else if ("ACTION_GATT_DISCONNECTED_HRM".equals(action)) {
				// The sensor is disconnected and its characteristics and flags are cleared before
				// Connect_HRM. This keeps the old characteristics from being used by the new
				// connection and brings the detection frame back.
				Disconnect_HRM();
				
				Batt_characteristic_HRM = null;
				Data_characteristic_HRM = null;
				
				mConnected_HRM = false;
				
				//隐藏掉传感器
				b_sensor_Detect_HRM = false;
				b_sensor_DataIn_HRM = false;
				
				// This undoes the switch made when data first arrived: the detection frame is
				// shown again and the sport bar slider is turned off.
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				//重新连接
				Connect_HRM();
				
				// The sensor list is refreshed last so it shows the cleared connected and detected
				// flags.
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_HRM"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_HRM != null && mBluetoothLeService_HRM.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_HRM = true;
					// Detect is set before the refresh, so the sensor shows as found but with no
					// data yet.
					sensorDetectFrameSetSensors();
					
					displayGattServices_HRM(mBluetoothLeService_HRM.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_HRM".equals(action)) {
				
	    		// BattValue_HRM at -1 means no battery level yet, so the first data broadcast
	    		// after discovery is read as the battery value, not as heart rate. Only after that
	    		// does setReceiver_HRM turn on the heart-rate data characteristic, so battery and
	    		// heart-rate packets never need telling apart.
	    		if(BattValue_HRM == -1) //没有获取到电池电量
	    		{
	    			BattValue_HRM = getBattery(intent.getStringExtra(
							"EXTRA_DATA_HRM"));
	    			
	    			sensorDetectFrameSetSensors();
	    			
	    			//开启心率
	    			setReceiver_HRM(Data_characteristic_HRM);
	    		}
	    		else //已经获取到电池电量了
	    		{
	    			// The UI switches from the detection frame to the sport bar only on the first
	    			// data packet of a connection. The disconnect branch clears this flag, so the
	    			// switch happens again after a reconnect.
	    			if(!b_sensor_DataIn_HRM) //传感器还未显示出数据
	    			{
	    				//显示出 传感器的数据输入
	    				b_sensor_DataIn_HRM = true;
	    				
	    				sensorDetectFrame(false);
	    				set_sport_bar_slider(true);
	    				
	    				sensorDetectFrameSetSensors();
	    			}
	    			
	    			//解析传感器数据
	    			getHeartRateData(intent.getStringExtra(
							"EXTRA_DATA_HRM"));
	    			
	    			// Every parsed heart-rate packet sets the lost-link count back to zero.
	    			lostLink_HRM = 0;
	    		}
	    		
	    		
			}
		}
		
	};
	
	/**
	 * While the service is not bound, this retries every 1000 ms until the binding sets the field.
	 * Once the service is bound, it calls connect once and does not post itself again.
	 */
	private final Runnable reConnectTimer_HRM = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_HRM != null)
				mBluetoothLeService_HRM.connect(mDeviceAddress_HRM);
			else
				handle_reConnectTimer_HRM.postDelayed(reConnectTimer_HRM, 1000); //1秒钟之后重连
		}
		
	};
	
	private BluetoothGattCharacteristic Data_characteristic_CSC = null; //速度踏频数据特征
	private BluetoothGattCharacteristic Batt_characteristic_CSC = null; //速度踏频电池特征
	private int 						BattValue_CSC=-1; //速度踏频电池的状态
	private boolean 					mConnected_CSC = false; //速度踏频是否已连接标识
	
	private Handler handle_reConnectTimer_CSC = new Handler();
	
	/**
	 * Binding gives the service and starts the first connect to mDeviceAddress_CSC. This runs
	 * before any reconnect attempt.
	 */
	private final ServiceConnection mServiceConnection_CSC = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_CSC = ((BluetoothLeService_nCSC.LocalBinder) service)
					.getService();
			// If the service cannot initialize, the activity is finished.
			if (!mBluetoothLeService_CSC.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_CSC.connect(mDeviceAddress_CSC);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Nulling the field here makes the reconnect runnable keep polling each second until
			// the service is bound again.
			mBluetoothLeService_CSC = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_CSC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_CSC".equals(action)) {
				mConnected_CSC = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
			} else if ("ACTION_GATT_DISCONNECTED_CSC".equals(action)) {
				Disconnect_CSC();
				
				Batt_characteristic_CSC = null;
				Data_characteristic_CSC = null;
				
				mConnected_CSC = false;
				
				//隐藏掉传感器
				b_sensor_Detect_CSC = false;
				b_sensor_DataIn_CSC = false;
				
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				// 自动连接
				Connect_CSC();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_CSC"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_CSC != null && mBluetoothLeService_CSC.getSupportedGattServices()!=null) {
					//显示出 传感器未检测到数据
					b_sensor_Detect_CSC = true;
					
					sensorDetectFrameSetSensors();
							
					displayGattServices_CSC(mBluetoothLeService_CSC.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_CSC".equals(action)) {
				//接着读取电池状态
	    		if(BattValue_CSC == -1) //没有获取到电池电量
	    		{
	    			// Same battery-first handshake as the heart-rate sensor: the first CSC
	    			// broadcast is read as battery, then speed and cadence notifications are
	    			// enabled.
	    			BattValue_CSC = getBattery(intent.getStringExtra(
							"EXTRA_DATA_CSC"));
	    			
	    			sensorDetectFrameSetSensors();
	    			
	    			//开启速度踏频
	    			setReceiver_CSC(Data_characteristic_CSC);
	    		}
	    		else //已经获取到电池电量了
	    		{
	    			if(!b_sensor_DataIn_CSC) //传感器还未显示出数据
	    			{
	    				//显示出 传感器的数据输入
	    				b_sensor_DataIn_CSC = true;
	    				
	    				sensorDetectFrame(false);
	    				set_sport_bar_slider(true);
	    				
	    				sensorDetectFrameSetSensors();
	    			}
	    			
	    			//解析传感器数据
	    			getSpeedCadenceData(intent.getStringExtra(
		    				"EXTRA_DATA_CSC"));
	    			
	    			lostLink_CSC = 0;
	    		}
			}
		}
		
	};
	
	private final Runnable reConnectTimer_CSC = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_CSC != null)
				mBluetoothLeService_CSC.connect(mDeviceAddress_CSC);
			else
				handle_reConnectTimer_CSC.postDelayed(reConnectTimer_CSC, 1000); //1秒钟之后重连
		}
		
	};
	
	private BluetoothGattCharacteristic Data_characteristic_RSC = null; //运动鞋数据特征
	private BluetoothGattCharacteristic Batt_characteristic_RSC = null; //运动鞋电池特征
	private int 						BattValue_RSC=-1; //运动鞋电池的状态
	private boolean 					mConnected_RSC = false; //运动鞋是否已连接标识
	
	private Handler handle_reConnectTimer_RSC = new Handler();
	
	private final ServiceConnection mServiceConnection_RSC = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_RSC = ((BluetoothLeService_nRSC.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService_RSC.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_RSC = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_RSC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_RSC".equals(action)) {
				mConnected_RSC = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
			} else if ("ACTION_GATT_DISCONNECTED_RSC".equals(action)) {
				Disconnect_RSC();
				
				Batt_characteristic_RSC = null;
				Data_characteristic_RSC = null;
				
				mConnected_RSC = false;
				
				//隐藏掉传感器
				b_sensor_Detect_RSC = false;
				b_sensor_DataIn_RSC = false;
				
				// Unlike the heart-rate and CSC branches, this branch also clears the foot-pod
				// values from the screen before reconnecting.
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				//清除UI
				clearUI_RSC();
				
				// 自动连接
				Connect_RSC();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_RSC"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_RSC != null && mBluetoothLeService_RSC.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_RSC = true;
					
					sensorDetectFrameSetSensors();
					
					displayGattServices_RSC(mBluetoothLeService_RSC.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_RSC".equals(action)) {
	    		if(BattValue_RSC == -1) //没有获取到电池电量
	    		{
	    			// Same battery-first handshake: the first RSC broadcast is read as battery,
	    			// then foot-pod data is enabled.
	    			BattValue_RSC = getBattery(intent.getStringExtra(
							"EXTRA_DATA_RSC"));
	    			
	    			sensorDetectFrameSetSensors();

	    			//开启运动鞋
	    			setReceiver_RSC(Data_characteristic_RSC);
	    		}
	    		else //已经获取到电池电量了
	    		{
	    			if(!b_sensor_DataIn_RSC) //传感器还未显示出数据
	    			{
	    				//显示出 传感器的数据输入
	    				b_sensor_DataIn_RSC = true;
	    				
	    				sensorDetectFrame(false);
	    				set_sport_bar_slider(true);
	    				
	    				sensorDetectFrameSetSensors();
	    			}
	    			
	    			//解析传感器数据
	    			getFootPodData(intent.getStringExtra(
		    				"EXTRA_DATA_RSC"));
	    			
	    			lostLink_RSC = 0;
	    		}
			}
		}
		
	};
	
	private final Runnable reConnectTimer_RSC = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_RSC != null)
				mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
			else
				handle_reConnectTimer_RSC.postDelayed(reConnectTimer_RSC, 1000); //1秒钟之后重连
		}
		
	};
	
	/**
	 * The watch keeps a send characteristic where other sensors keep a battery characteristic.
	 */
	private BluetoothGattCharacteristic Data_characteristic_WAT = null;
	private BluetoothGattCharacteristic Send_characteristic_WAT = null;
	private boolean 					mConnected_WAT = false; //运动手表已连接标识
	
	private Handler handle_reConnectTimer_WAT = new Handler();
	
	private final ServiceConnection mServiceConnection_WAT = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_WAT = ((BluetoothLeService_nWAT.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService_WAT.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_WAT = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_WAT = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_WAT".equals(action)) {
				mConnected_WAT = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
				Log.v("mDEVICE_TEST", "ACTION_GATT_CONNECTED_WAT");
			} else if ("ACTION_GATT_DISCONNECTED_WAT".equals(action)) {
				Disconnect_WAT();
				
				Send_characteristic_WAT = null;
				Data_characteristic_WAT = null;
				
				mConnected_WAT = false;
				
				//隐藏掉传感器
				b_sensor_Detect_WAT = false;
				b_sensor_DataIn_WAT = false;
				
				// The watch values are also cleared from the screen before reconnecting.
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				//清楚UI
				clearUI_WAT();
				
				// 自动连接
				Connect_WAT();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_WAT"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_WAT != null && mBluetoothLeService_WAT.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_WAT = true;
					
					sensorDetectFrameSetSensors();
					
					displayGattServices_WAT(mBluetoothLeService_WAT.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_WAT".equals(action)) {
				
				// The watch has no battery step, so every broadcast, including the first, is
				// parsed as watch data.
				if(!b_sensor_DataIn_WAT) //传感器还未显示出数据
				{
					//显示出 传感器的数据输入
					b_sensor_DataIn_WAT = true;
					
					sensorDetectFrame(false);
					set_sport_bar_slider(true);
					
					sensorDetectFrameSetSensors();
				}
				
				//获取运动手表数据
    			getSportWatchData(intent.getStringExtra(
	    				"EXTRA_DATA_WAT"));
			}
		}
		
	};
	
	private final Runnable reConnectTimer_WAT = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_WAT != null)
				mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
			else
				handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000); //1秒钟之后重连
		}
		
	};
	
	/**
	 * Like the watch, the cycling computer keeps a send characteristic and no battery value.
	 */
	private BluetoothGattCharacteristic Data_characteristic_CYC = null;
	private BluetoothGattCharacteristic Send_characteristic_CYC = null;
	private boolean 					mConnected_CYC = false; //码表已连接
	
	private Handler handle_reConnectTimer_CYC = new Handler();
	
	private final ServiceConnection mServiceConnection_CYC = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_CYC = ((BluetoothLeService_nCYC.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService_CYC.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_CYC = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_CYC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_CYC".equals(action)) {
				mConnected_CYC = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
				Log.v("mConn", "ACTION_GATT_CONNECTED");
			} else if ("ACTION_GATT_DISCONNECTED_CYC".equals(action)) {
				Disconnect_CYC();
				
				Send_characteristic_CYC = null;
				Data_characteristic_CYC = null;
				
				mConnected_CYC = false;
				
				//隐藏掉传感器
				b_sensor_Detect_CYC = false;
				b_sensor_DataIn_CYC = false;
				
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				// 自动连接
				Connect_CYC();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_CYC"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_CYC != null && mBluetoothLeService_CYC.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_CYC = true;
					
					sensorDetectFrameSetSensors();
					
					displayGattServices_CYC(mBluetoothLeService_CYC.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_CYC".equals(action)) {
				
				// The cycling computer has no battery step either, so every broadcast is parsed as
				// cycling computer data.
				if(!b_sensor_DataIn_CYC) //传感器还未显示出数据
				{
					//显示出 传感器的数据输入
					b_sensor_DataIn_CYC = true;
					
					sensorDetectFrame(false);
					set_sport_bar_slider(true);
					
					sensorDetectFrameSetSensors();
				}
				
				//获取码表数据
    			getCyclingComputerData(intent.getStringExtra(
	    				"EXTRA_DATA_CYC"));
			}
		}
		
	};
	
	private final Runnable reConnectTimer_CYC = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_CYC != null)
				mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
			else
				handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000); //1秒钟之后重连
		}
		
	};
	
	private BluetoothGattCharacteristic Data_characteristic_BTM = null;
	private BluetoothGattCharacteristic Send_characteristic_BTM = null;
	private boolean 					mConnected_BTM = false;
	
	private Handler handle_reConnectTimer_BTM = new Handler();

	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  BTM 連線部分  */
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	private final ServiceConnection mServiceConnection_BTM = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service)
		{
			// The cast to LocalBinder only works when the service runs in this same process.
			mBluetoothLeService_BTM = ((BluetoothLeService_nBTM.LocalBinder) service).getService();
			if (!mBluetoothLeService_BTM.initialize())
			{
				finish();
			}
			mBluetoothLeService_BTM.connect(mDeviceAddress_BTM);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			mBluetoothLeService_BTM = null;
		}
	};

	// 處理 BTM service 送來的連線、斷線、服務與資料事件
	private final BroadcastReceiver mGattUpdateReceiver_BTM = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_BTM".equals(action))
			{
				Log.v("nBTM", "ACTION_GATT_CONNECTED");
				mConnected_BTM = true;
				sensorDetectFrameSetSensors();
			}
			else if ("ACTION_GATT_DISCONNECTED_BTM".equals(action))
			{
				// Clears both characteristics and the detect and data flags before reconnecting.
				// This way the next first data packet switches the UI back out of the detect
				// frame.
				Disconnect_BTM();
				Send_characteristic_BTM = null;
				Data_characteristic_BTM = null;
				mConnected_BTM = false;
				b_sensor_Detect_BTM = false;
				b_sensor_DataIn_BTM = false;
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				Connect_BTM();																	// 斷線後重新連線
				sensorDetectFrameSetSensors();
			}
			else if ("ACTION_GATT_SERVICES_DISCOVERED_BTM".equals(action))
			{
				// Detection is marked only once the service is bound and reports a non-null
				// service list.
				if (mBluetoothLeService_BTM != null && mBluetoothLeService_BTM.getSupportedGattServices() != null)
				{
					b_sensor_Detect_BTM = true;
					sensorDetectFrameSetSensors();
					displayGattServices_BTM(mBluetoothLeService_BTM.getSupportedGattServices());
				}
			}
			else if ("ACTION_DATA_AVAILABLE_BTM".equals(action))
			{
				// The UI switch happens only on the first packet after a connect. Later packets
				// only pass the data string on, both to the fitness calculation and to the
				// display.
				if (!b_sensor_DataIn_BTM)														// 第一筆資料進來
				{
					b_sensor_DataIn_BTM = true;
					sensorDetectFrame(false);
					set_sport_bar_slider(true);
					sensorDetectFrameSetSensors();
				}
				getFitnessData(intent.getStringExtra("EXTRA_DATA_BTM"));
				displayData_BTM(intent.getStringExtra("EXTRA_DATA_BTM"));
			}
		}
	};

	// service 尚未綁定時每秒重試一次
	private final Runnable reConnectTimer_BTM = new Runnable()
	{
		@Override
		public void run()
		{
			if (mBluetoothLeService_BTM != null)
			{
				mBluetoothLeService_BTM.connect(mDeviceAddress_BTM);
			}
			else
			{
				handle_reConnectTimer_BTM.postDelayed(reConnectTimer_BTM, 1000);
			}
		}
	};

	private boolean b_AllSensorReady = false;
	private int i_retry_Alert = 0;
	private Handler handle_checkBLE_Enable_Timer = new Handler();
	private int checkBLE_count = 0;

	// 每 100ms 檢查藍牙是否已開啟，最多 50 次
	private final Runnable checkBLE_Enable_Timer = new Runnable()
	{
		@Override
		public void run()
		{
			if (checkBLE_count < 50)
			{
				checkBLE_count++;
				if (mBluetoothAdapter.isEnabled())
				{
					connBLE();
				}
				else
				{
					handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
				}
			}
			else
			{
				BLE_Still_Off_Dialog();
			}
		}
	};

	// 每秒執行流程，直到 i_StartFlowStatus 為 3
	private final Runnable OneSecTimer = new Runnable()
	{
		// Runs flowSelect every second and stops rescheduling once i_StartFlowStatus reaches 3.
		// onDestroy sets 3 so the loop ends with the activity.
		@Override
		public void run()
		{
			flowSelect();
			if (i_StartFlowStatus != 3)
			{
				handle_triggerTimer.postDelayed(OneSecTimer, 1000);
			}
		}
	};

	private boolean mHRMLock = false;
	private boolean mCSCLock = false;
	private boolean mRSCLock = false;
	private boolean mWATLock = false;
	private boolean pageFlg = false;
	private boolean mCYCLock = false;
	private boolean mBTMLock = false;
	private boolean b_gpsAsked = false;
	private int lostLink_BTM = 0;
	private int lostLink_WAT = 0;
	private int lostLink_CYC = 0; //bike cycling
	private boolean b_BLE_started = false;
	private boolean mBound_HRM = false, mBound_CSC = false, mBound_RSC = false, mBound_WAT = false, mBound_CYC = false, mBound_BTM = false;

	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  初始化 Activity   */
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void onWindowFocusChanged (boolean hasFocus)
	{    
		// UI sizes are recomputed on every focus change, not just the first one.
		super.onWindowFocusChanged(hasFocus);
		getUISize();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)		///////// APP初始化 : onCreate /////////
	{			
		super.onCreate(savedInstanceState);
		load_app();																				// load app function when open apk
		initKeepScreenOn();																		// Keep screen	
		setContentView(R.layout.sport_page_datashow);											// 自行設定
		mFileOper = new FileOper();
		mBLEUse = new BLEUse();
		mCommFun = new CommonFun();
		initValue();																			// 初始化變數								
		initUI();	     																		// 初始化 UI 部分
		makeListener(); 																		// initial all listener
		initDialog();																			// 初始化所有 Dialog					
		initPopView();		
		initMusic();																			// 初始化 Music
		tts_sport = new TextToSpeech(this, this);												// 初始化 TTS
		// Sport index 5 uses the quarter-second display timer instead of the one-second detection
		// flow. The one-second flow starts 100ms after creation.
		if(i_sport_idx==5) handle_triggerTimer.postDelayed(this.QuarterSecTimer, 250);			// 1/4 sec 切換顯示值 
		else handle_triggerTimer.postDelayed(this.OneSecTimer, 100);							// 1 sec 偵測有哪些sensors開機
		
		make_sensor_detect_Q();
		// Both map buttons are enabled or disabled together, depending on whether GPS exists.
		ImageButton btn_map = (ImageButton)findViewById(R.id.btn_map);							// 這兩個 map要一起作用
		ImageButton btn_temp_map = (ImageButton)findViewById(R.id.btn_temp_map);																	
		if(b_sensor_Exist_GPS) 
		{
			status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
			if (status == 0) initGoogleMap();
			else initHighMap();
			
			if(btn_map != null)
			{
				btn_map.setEnabled(true);
				btn_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map));
			}
			if(btn_temp_map != null)
			{
				btn_temp_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map));
			}
		}
		else
		{
			if(btn_map != null)
			{
				btn_map.setEnabled(false);														// 無GPS
				btn_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map_click));
			}
			if(btn_temp_map != null)
			{
				btn_temp_map.setEnabled(false);
				btn_temp_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map_click));
			}
		}
		if(i_sport_idx==4) initCompass();														// 開始 (Compass)
		
		initSerialData();
		
		// Initial all sensors
		sensorDetectFrame(true);
		updateHeartRate();
		
		
	} // activity onCreate
	
	@Override
	protected void onResume() 																///////// APP重開 : onResume /////////
	{
		super.onResume();
		
		// When GPS is used, BLE sensors are started only if initnGPS returns 0. Without GPS, they
		// start whenever any BLE sensor type is enabled.
		if(b_sensor_Exist_GPS)
		{
			if(initnGPS() == 0)
			{
				if(b_sensor_Exist_HRM == true || b_sensor_Exist_RSC == true || b_sensor_Exist_CSC == true || b_sensor_Exist_BTM == true || b_sensor_Exist_WAT == true || b_sensor_Exist_CYC == true)
				{
					initBLE();
				}
			}
		}
		else
		{
			if(b_sensor_Exist_HRM == true || b_sensor_Exist_RSC == true || b_sensor_Exist_CSC == true || b_sensor_Exist_BTM == true || b_sensor_Exist_WAT == true || b_sensor_Exist_CYC == true)
			{
				initBLE();
			}
		}
	} // activity onResume
	
	@Override
	protected void onPause() ///////// APP停止 : onPause /////////
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	    
	    // Setting 3 stops OneSecTimer from posting again after the activity is gone.
	    i_StartFlowStatus = 3;
	    
	    Disconnect_HRM();  						
		Disconnect_CSC();
		Disconnect_RSC();
		Disconnect_WAT();
		Disconnect_CYC();
		Disconnect_BTM();
		
		releasenGPS();			
		releaseTTS();
		releaseMusic();
		releaseCompass();
		handle_triggerTimer.removeCallbacksAndMessages(null);
		handle_checkBLE_Enable_Timer.removeCallbacksAndMessages(null);
		handle_reConnectTimer_HRM.removeCallbacksAndMessages(null);
		handle_reConnectTimer_CSC.removeCallbacksAndMessages(null);
		handle_reConnectTimer_RSC.removeCallbacksAndMessages(null);
		handle_reConnectTimer_WAT.removeCallbacksAndMessages(null);
		handle_reConnectTimer_CYC.removeCallbacksAndMessages(null);
		handle_reConnectTimer_BTM.removeCallbacksAndMessages(null);
		popup_tool.removeCallbacksAndMessages(null);
		popdown_tool.removeCallbacksAndMessages(null);
		popup_map.removeCallbacksAndMessages(null);
		popdown_map.removeCallbacksAndMessages(null);
		
		System.gc();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  聲音輸出設定 */
	/////////////////////////////////////////////////////////////////////////////////////////////////////// 
	
	// init TTS engine
	@Override
	public void onInit(int status)
	{	
		// If the US English voice is missing or unsupported, pitch and rate stay at the engine
		// defaults.
		if (status == TextToSpeech.SUCCESS)
		{
			int result = tts_sport.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) 
			{																													
				// Lanuage data is missing or the language is not supported.
			} 
			else {
				tts_sport.setPitch((float) 0.85);
				tts_sport.setSpeechRate((float) 1.0);
			}
		}
	}
	
	private void releaseTTS()
	{
		if (tts_sport != null) 
		{
			tts_sport.stop();
			tts_sport.shutdown();
			tts_sport = null;
		}
	}
	
	private void speechTTS(String str_speech)
	{
		if(tts_sport != null && b_voice_feedback_sw==true) 
		{
			// QUEUE_FLUSH drops any phrase still queued, so only the latest feedback is spoken.
			// Nothing is spoken unless voice feedback is switched on.
			tts_sport.speak(str_speech, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  GPS Locator 部分  */
	//////////////////////////////////////////////////////////////////////////////////////////////////////// 

	public Criteria getCriteria()
	{
		Criteria c = new Criteria();
	
		c.setAccuracy(Criteria.ACCURACY_FINE);                            /* ACCURACY_FINE,ACCURACY_COARSE*/        
		c.setSpeedRequired(false);                                       /* 設定需不需要其providers提供有關速度的訊息。*/
		c.setCostAllowed(false);                                         /* 設定是不是允許付費(通用)服務。*/
		c.setBearingRequired(false);                                    /* 設定是不是提供需要有關方向的訊息。*/
		
		// Altitude is the only optional field requested. Speed and bearing are not required from
		// the provider.
		c.setAltitudeRequired(true);                                    /* 設定是不是需要高度的訊息。*/       
 
		c.setPowerRequirement(Criteria.POWER_MEDIUM);                            /* POWER_HIGH, POWER_LOW, POWER_MEDIUM*/
                                        
		return c;
	}
	
	public void updateView(Location newLocation)
	{
		if (newLocation != null)
		{
			showMarkerMe(newLocation.getLatitude(),newLocation.getLongitude());
			updateCompassGPS_Str(newLocation);
		}  
	}  

	private void updateCompassGPS_Str(Location newLocation)
	{
		// With no location, both fields show zeros as 00°00'00".
		if(newLocation == null)
		{
			TextView id_lat_txt = (TextView)findViewById(R.id.id_lat_txt);
    		// The N and E suffixes are fixed, whatever the sign of the value.
    		if(id_lat_txt != null) id_lat_txt.setText(makeLocationStr(0) + "N");
    		
    		TextView id_long_txt = (TextView)findViewById(R.id.id_long_txt);
    		if(id_long_txt != null) id_long_txt.setText(makeLocationStr(0) + "E");
		}
		else
		{
			TextView id_lat_txt = (TextView)findViewById(R.id.id_lat_txt);
    		if(id_lat_txt != null) id_lat_txt.setText(makeLocationStr(newLocation.getLatitude())+"N");
    		
    		TextView id_long_txt = (TextView)findViewById(R.id.id_long_txt);
    		if(id_long_txt != null) id_long_txt.setText(makeLocationStr(newLocation.getLongitude())+"E");
		}
	}

    /**
     * Converts decimal degrees to degrees, minutes and seconds, truncating each part. For example,
     * 120.123456 gives 120, then 0.123456 × 60 = 7.40736 gives 7 minutes, then 0.40736 × 60 =
     * 24.44 gives 24 seconds, so the result is 120°07'24". It expects a non-negative value,
     * because each int cast truncates toward zero. The degree part is padded to two digits only,
     * so 24 stays "24" and 120 stays "120".
     */
    private String makeLocationStr(double lat_long)
    {
    	// 120.123456 to 120°07'24"
    	double d = -1;
    	int angle;
    	int minute;
    	int second;
    	String re_Str;
    	
    	angle = (int)lat_long;
    	d = (lat_long-angle)*60;
    	minute = (int)d;
    	second = (int)((d-minute)*60);
    	
    	re_Str = String.format("%02d", angle) + "°" + String.format("%02d", minute) + "'" + String.format("%02d", second) + "\"";
    	
    	return re_Str;
    }

    void initGoogleMap() 
	{
		((FrameLayout)findViewById(R.id.g_amp)).setVisibility(View.VISIBLE);
		map = ((MapFragment)getFragmentManager().findFragmentById(R.id.google_map)).getMap();
		// The Google map and the AMap start at the same coordinates, at zoom 16.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(NKUT, 16));
	}

    void initHighMap() 
	{
		((FrameLayout)findViewById(R.id.h_amp)).setVisibility(View.VISIBLE);
		aMap = ((com.amap.api.maps2d.MapFragment)getFragmentManager().findFragmentById(R.id.map)).getMap();
		aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(HNKUT, 16));
	}

    /**
     * Removes the previous marker from either map before adding a new one, so only one position
     * marker is ever shown.
     */
    private void showMarkerMe(double lat, double lng)
    {
    	if (googlemarkerMe != null) 
    	{
			googlemarkerMe.remove();
		}
    	if(high_markerMe != null) {
    		high_markerMe.remove();
    	}
    	// status is only set in onCreate when GPS exists. The maps are also only created on that
    	// path.
    	if(status == 0)
    	{
    		MarkerOptions googleMarkerOpt = new MarkerOptions();
			googleMarkerOpt.position(new LatLng(lat,lng));
			googlemarkerMe = map.addMarker(googleMarkerOpt);
			}
    	else
    	{
    		com.amap.api.maps2d.model.MarkerOptions highMarkerOpt = new com.amap.api.maps2d.model.MarkerOptions();
    		highMarkerOpt.position(new com.amap.api.maps2d.model.LatLng(lat,lng));
    		high_markerMe = aMap.addMarker(highMarkerOpt);
    	}
	}
  
    /**
     * 畫線
     */
    private void drawPolyline()
    {
    	int iCnt;
    	if(groupGPSlists.size()>=2)
    	{
    		// status 0 means the Play Services check in onCreate succeeded, so the Google map is
    		// in use. Any other value means the AMap fallback is used.
    		if(status == 0)
        	{
	    		PolylineOptions googlePolylineOpt = new PolylineOptions();
	    		for(iCnt = groupGPSlists.size()-2; iCnt < groupGPSlists.size(); iCnt++)
	    		{
	    			googlePolylineOpt.add(new LatLng(groupGPSlists.get(iCnt).get(0),groupGPSlists.get(iCnt).get(1)));
	    		}
	    		googlePolylineOpt.color(Color.BLUE);
	    		Polyline polyline = map.addPolyline(googlePolylineOpt);
	    		polyline.setWidth(screen_factor*10);
        	}
    		else
    		{
    			com.amap.api.maps2d.model.PolylineOptions  polylineOpt = new com.amap.api.maps2d.model.PolylineOptions();
        		for(iCnt = groupGPSlists.size()-2; iCnt < groupGPSlists.size(); iCnt++)
        		{
        			polylineOpt.add(new com.amap.api.maps2d.model.LatLng(groupGPSlists.get(iCnt).get(0),groupGPSlists.get(iCnt).get(1)));
        		}
        		polylineOpt.color(Color.BLUE);
        		com.amap.api.maps2d.model.Polyline polyline = aMap.addPolyline(polylineOpt);
        		polyline.setWidth(screen_factor*10);
    		}
    	}

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  方位畫面部分  */
	/////////////////////////////////////////////////////////////////////////////////////////////////////// 
    private void initCompass()
    {
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		accSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		mSensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
		startCompass();
    }
    
    /**
     * Registers only the magnetic sensor. The accelerometer keeps its registration from
     * initCompass.
     */
    private void startCompass()
    {
		mSensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    
    private void releaseCompass()
    {
    	if(mSensorManager != null) mSensorManager.unregisterListener(this);
    }
    
	@Override
	public void onSensorChanged(SensorEvent event) {
    float Rot[]=null ; //rotation matrix
    float I[]=null; //inclination matrix
    boolean success = false;
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) mGravity = event.values;
    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) mGeomagnetic = event.values;
    // A rotation matrix needs both an accelerometer reading and a magnetic reading. Until each
    // sensor has reported at least once, events are ignored.
    if (mGravity != null && mGeomagnetic != null)
    {
    	  Rot=new float[9];
    	  I=new float[9];
	      success = SensorManager.getRotationMatrix(Rot, I, mGravity, mGeomagnetic);
	      if (success)
	      {
		        float orientation[] = new float[3];
		        SensorManager.getOrientation(Rot, orientation);
		        // at this point, orientation contains the azimuth(direction), pitch and roll values.
		        azimut = orientation[0]; // orientation contains: azimut, pitch and roll
            
            // getOrientation returns the azimuth in radians, in the range -π..π. After converting
            // to degrees, negative values are shifted by 360 so updateCompass always gets 0..359
            // once truncated to int.
            float azimuth = (float) Math.toDegrees(azimut);
    		    if(azimuth < 0) azimuth = (float) (azimuth + 360.0);
            updateCompass((int)(azimuth));
	      }
    }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /*  Compass顯示         */
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * update_flg blocks a nested call from updating the views while an update is already running.
     * The angle text is refreshed on every call. The pin is only redrawn when the whole-degree
     * angle differs from the last one drawn.
     */
    private void updateCompass(int i_angle)
    {
    	if(update_flg == true) return;   // 鎖住Data的更新
    	update_flg = true;
    	
    	if(findViewById(R.id.id_compass_pin)!=null)
	    {
	    	TextView id_angle_txt = (TextView)findViewById(R.id.id_angle_txt);
	    	id_angle_txt.setText(makeAngleStr(i_angle));
	    	if(pre_angle != i_angle)
	    	{
	    		((Compass_pin)findViewById(R.id.id_compass_pin)).setAngle(i_angle);
	    		((Compass_pin)findViewById(R.id.id_compass_pin)).invalidate();
	    		pre_angle = i_angle;
	    	}
	    }		

    	update_flg = false;
    }
    
    /**
     * Maps 0..359 degrees to one of 16 compass sectors, each 22.5° wide. Adding 11.25 centres
     * sector 0 on north. For example, 11 gives 22.25 / 22.5 = 0.98, which is N. 12 gives 1.03,
     * which is NNE. 350 gives 16.05, which is zone 16 and falls to the default case.
     */
    private String makeAngleStr(int angle)
    {
    	// N  => -11.25 ~ 11.25
    	double d = (angle + 11.25)/22.5;
    	int angle_zone = (int)d;
    	String str_Direct_Temp = "-";
    	
    	switch (angle_zone)
		{
			case 0:															// N
					str_Direct_Temp=getResources().getString(R.string.direct_N);
					break;
				case 1:															// NNE
					str_Direct_Temp=getResources().getString(R.string.direct_NNE);
					break;
				case 2:															// NE
					str_Direct_Temp=getResources().getString(R.string.direct_NE);
					break;
				case 3:															// ENE
					str_Direct_Temp=getResources().getString(R.string.direct_ENE);
					break;
				case 4:															// E
					str_Direct_Temp=getResources().getString(R.string.direct_E);
					break;
				case 5:															// ESE
					str_Direct_Temp=getResources().getString(R.string.direct_ESE);
					break;
				case 6:															// SE
					str_Direct_Temp=getResources().getString(R.string.direct_SE);
					break;
				case 7:															// SSE
					str_Direct_Temp=getResources().getString(R.string.direct_SSE);
					break;
				case 8:															// S
					str_Direct_Temp=getResources().getString(R.string.direct_S);
					break;
				case 9:															// SSW
					str_Direct_Temp=getResources().getString(R.string.direct_SSW);
					break;
				case 10:														// SW
					str_Direct_Temp=getResources().getString(R.string.direct_SW);
					break;
				case 11:														// WSW
					str_Direct_Temp=getResources().getString(R.string.direct_WSW);
					break;
				case 12:														// W
					str_Direct_Temp=getResources().getString(R.string.direct_W);
					break;
				case 13:														// WNW
					str_Direct_Temp=getResources().getString(R.string.direct_WNW);
					break;
				case 14:														// NW
					str_Direct_Temp=getResources().getString(R.string.direct_NW);
					break;
				case 15:														// NNW
					str_Direct_Temp=getResources().getString(R.string.direct_NNW);
					break;
				// Only zone 16 reaches this case, which covers 348.75 up to 360, so it wraps back
				// to N.
				default:														// N (348.75 ~ 360)
					str_Direct_Temp=getResources().getString(R.string.direct_N);
					break;
		}
    	
    	return str_Direct_Temp + " " + angle + "°";
    }

	/**
	 * findViewById returns null until a layout is set, so this must run after setContentView.
	 */
	void makeListener() {
		findViewById(R.id.btn_slider_key).setOnTouchListener(
				btn_slider_key_Listener);
		findViewById(R.id.btn_play).setOnClickListener(btn_play_Listener);
		findViewById(R.id.btn_map).setOnClickListener(btn_map_Listener);
		findViewById(R.id.btn_tool).setOnClickListener(btn_tool_Listener);
		findViewById(R.id.sport_btn_start).setOnClickListener(
				sport_btn_start_Listener);
		findViewById(R.id.sport_btn_cancel).setOnClickListener(
				sport_btn_cancel_Listener);

		findViewById(R.id.tableRow_voice_feedback).setOnClickListener(
				tableRow_voice_feedback_Listener);
		findViewById(R.id.tableRow_swap_screen).setOnClickListener(
				tableRow_swap_screen_Listener);
		findViewById(R.id.tableRow_auto_pause).setOnClickListener(
				tableRow_auto_pause_Listener);

		findViewById(R.id.id_sport_start_btn).setOnClickListener(
				id_sport_start_btn_Listener);
		findViewById(R.id.id_target_completion_btn).setOnClickListener(
				id_target_completion_btn_Listener);
	}

	private void init_list_page_para() {
		// Indexes 0, 3 and 4 share the step/pace cell. Index 5 shows the fitness label instead.
		// Every index gets its units set.
		if (i_sport_idx == 0 || i_sport_idx == 3 || i_sport_idx == 4) {
			// Step Pace
			init_list_page_step_pace();
		} else if (i_sport_idx == 5) {
			updateFitnessLabel();
		}

		init_List_ViewUnit();
	}

	private void init_list_page_step_pace() {
		ImageView id_sport_step_pace_img = (ImageView) findViewById(R.id.id_sport_step_pace_img);
		TextView id_sport_step_pace_unit = (TextView) findViewById(R.id.id_sport_step_pace_unit);

		// Nothing changes unless both the icon and the unit view exist in the current layout.
		if ((id_sport_step_pace_img != null)
				&& (id_sport_step_pace_unit != null)) {
			// Index 0 shows pace; indexes 3 and 4 show steps.
			if (i_sport_idx == 0) {
				id_sport_step_pace_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.list_icon_pace));
				id_sport_step_pace_unit.setText(getResources().getString(
						R.string.pace));
			} else if (i_sport_idx == 3 || i_sport_idx == 4) {
				id_sport_step_pace_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.list_icon_step));
				id_sport_step_pace_unit.setText(getResources().getString(
						R.string.steps));
			}
		}
	}

	private void init_rainbow_chart_para() {
		TextView id_sport_rainbow_chart_button = (TextView) findViewById(R.id.id_sport_rainbow_chart_button);
		if (id_sport_rainbow_chart_button != null) {
			id_sport_rainbow_chart_button
					.setOnClickListener(id_sport_rainbow_chart_button_ClickListener);
		}

		LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
		if (id_sport_rainbow_line_chart != null) {
			id_sport_rainbow_line_chart.screen_factor = screen_factor;
			// The rainbow chart is drawn in white; the other charts use blue.
			id_sport_rainbow_line_chart.lineColor = Color.WHITE;
			id_sport_rainbow_line_chart.circleColor = Color.WHITE;
		}
	}

	private void init_speed_chart_para() {
		TextView id_sport_speed_chart_button = (TextView) findViewById(R.id.id_sport_speed_chart_button);
		if (id_sport_speed_chart_button != null) {
			id_sport_speed_chart_button
					.setOnClickListener(id_sport_speed_chart_button_ClickListener);
		}
		LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
		if (id_sport_speed_line_chart != null) {
			id_sport_speed_line_chart.screen_factor = screen_factor;
			id_sport_speed_line_chart.lineColor = Color.BLUE;
			id_sport_speed_line_chart.circleColor = Color.BLUE;
		}
		init_SpeedChart_ViewUnit();

		TextView textView_speed_status_bar_icon = (TextView) findViewById(R.id.textView_speed_status_bar_icon);
		if (textView_speed_status_bar_icon != null) {
			init_status_bar_icon(textView_speed_status_bar_icon);
		}

		TextView id_speed_txt_y_axis_lv1 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv1);
		TextView id_speed_txt_y_axis_lv2 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv2);
		TextView id_speed_txt_y_axis_lv3 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv3);
		// The y-axis labels and maxValue change together. Index 1 scales both by 4 (15/200 and
		// 60/800), so each label stays at the same height on the chart.
		if (i_sport_idx != 1) {
			id_speed_txt_y_axis_lv1.setText("5");
			id_speed_txt_y_axis_lv2.setText("10");
			id_speed_txt_y_axis_lv3.setText("15");
			id_sport_speed_line_chart.maxValue = 200;
		} else {
			id_speed_txt_y_axis_lv1.setText("20");
			id_speed_txt_y_axis_lv2.setText("40");
			id_speed_txt_y_axis_lv3.setText("60");
			id_sport_speed_line_chart.maxValue = 800;
		}
	}

	private void init_cadence_chart_para() {
		TextView id_sport_cadence_chart_button = (TextView) findViewById(R.id.id_sport_cadence_chart_button);
		if (id_sport_cadence_chart_button != null) {
			id_sport_cadence_chart_button
					.setOnClickListener(id_sport_cadence_chart_button_ClickListener);
		}

		LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
		if (id_sport_cadence_line_chart != null) {
			id_sport_cadence_line_chart.screen_factor = screen_factor;
			id_sport_cadence_line_chart.lineColor = Color.BLUE;
			id_sport_cadence_line_chart.circleColor = Color.BLUE;
		}

		TextView textView_cadence_status_bar_icon = (TextView) findViewById(R.id.textView_cadence_status_bar_icon);
		if (textView_cadence_status_bar_icon != null) {
			init_status_bar_icon(textView_cadence_status_bar_icon);
		}
	}

	private void init_gradient_chart_para() {
		TextView id_sport_gradient_chart_button = (TextView) findViewById(R.id.id_sport_gradient_chart_button);
		if (id_sport_gradient_chart_button != null) {
			id_sport_gradient_chart_button
					.setOnClickListener(id_sport_gradient_chart_button_ClickListener);
		}

		LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
		if (id_sport_gradient_line_chart != null) {
			id_sport_gradient_line_chart.screen_factor = screen_factor;
			id_sport_gradient_line_chart.lineColor = Color.BLUE;
			id_sport_gradient_line_chart.circleColor = Color.BLUE;
		}

		TextView textView_slope_status_bar_icon = (TextView) findViewById(R.id.textView_slope_status_bar_icon);
		if (textView_slope_status_bar_icon != null) {
			init_status_bar_icon(textView_slope_status_bar_icon);
		}
	}

	private void init_incline_chart_para() {
		TextView id_sport_incline_chart_button = (TextView) findViewById(R.id.id_sport_incline_chart_button);
		if (id_sport_incline_chart_button != null) {
			id_sport_incline_chart_button
					.setOnClickListener(id_sport_incline_chart_button_ClickListener);
		}

		LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
		if (id_sport_incline_line_chart != null) {
			id_sport_incline_line_chart.screen_factor = screen_factor;
			id_sport_incline_line_chart.lineColor = Color.BLUE;
			id_sport_incline_line_chart.circleColor = Color.BLUE;
		}

		TextView textView_incline_status_bar_icon = (TextView) findViewById(R.id.textView_incline_status_bar_icon);
		if (textView_incline_status_bar_icon != null) {
			init_status_bar_icon(textView_incline_status_bar_icon);
		}
		// The incline y-axis labels are set after the chart and its icon are configured.
		initInclineChartView_Yaxis();
	}

	/**
	 * Indexes 0 to 5 select the run, bike, cardio, walk, hike or fitness background. Any other
	 * index leaves the background unchanged.
	 */
	private void init_status_bar_icon(TextView textView_temp) {
		if (textView_temp != null) {
			switch (i_sport_idx) {
			case 0:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_run));
				break;
			case 1:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_bike));
				break;
			case 2:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_cardio));
				break;
			case 3:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_walk));
				break;
			case 4:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_hike));
				break;
			case 5:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_fitness));
				break;
			default:
				break;
			}
		}
	}

	void initDialog() {
		exit_dialog = new Dialog(this, R.style.MyDialog);
		exit_dialog.setContentView(R.layout.sport_exit_message_layout);

		// A touch outside the dialog does not dismiss it; resume and exit are handled by its
		// buttons.
		exit_dialog.setCanceledOnTouchOutside(false);

		btn_resume = (TextView) (TextView) exit_dialog
				.findViewById(R.id.btn_resume);
		btn_exit = (TextView) (TextView) exit_dialog.findViewById(R.id.btn_exit);

		btn_resume.setOnClickListener(btn_resume_Listener);
		btn_exit.setOnClickListener(btn_exit_Listener);

	}

	void initPopView() {
		page_sport_data_show = (LinearLayout) findViewById(R.id.page_sport_data_show);

		page_tool_page = (LinearLayout) findViewById(R.id.page_tool_page);
		findViewById(R.id.Donebtn_page_tool_page).setOnClickListener(
				Donebtn_page_tool_page_ClickListener);

		page_map_page = (LinearLayout) findViewById(R.id.page_map_page);
		findViewById(R.id.Donebtn_page_map_page).setOnClickListener(
				Donebtn_page_map_page_ClickListener);
	}

	/**
	 * Keeps the slider key inside the bar. For example, a 300 px bar with a 60 px key gives
	 * positions 0 to 240; a negative drag snaps to 0.
	 */
	private void move_sliderKey(int posX) {
		if (posX < 0) {
			posX = 0;
		}
		// slider reached the end: ask whether to exit
		if (posX >= (i_slider_bar_width - i_slider_key_width)) {
			posX = (i_slider_bar_width - i_slider_key_width);
			exit_dialog.show();
			b_PauseFramebyAuto = false;
			b_onPause = true;
		}

		Button btn_slider_key = (Button) findViewById(R.id.btn_slider_key);
		btn_slider_key.layout(posX, btn_slider_key.getTop(), posX
				+ btn_slider_key.getWidth(), btn_slider_key.getBottom());
	}

	void initValue() {
		cleanSportValue();
		// get screen factor
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Layout scale relative to a 320 px wide screen. For example, 720 px gives 2.25. The chart
		// setup methods copy this value, so they must run after this line or they keep the default
		// of 1.
		screen_factor = dm.widthPixels / 320f;

		getParameters();

		GlobalVariable global_var = (GlobalVariable) getApplicationContext();
		// i_sport_idx and i_outdoor_idx are taken from the application state after
		// getParameters(). The load calls below run with these values.
		i_sport_idx = global_var.gi_sport_idx;
		i_outdoor_idx = global_var.gi_outdoor_idx;

		load_sensor();

		// A fresh array of five zero counters is created on every initValue call.
		sensorDetectArray = new int[5];
		for (int iCnt = 0; iCnt < 5; iCnt++) {
			sensorDetectArray[iCnt] = 0;
		}

		load_MyProfile();
		// load activity information
		load_activity();

		// load footpod information
		load_FootPod();

		// load Cycling information
		load_Cycling();

		// load Calibration parameter information
		getCALParameter();

		u8_drawCnt = 0;

		// For index 5 the fitness parameters and files are loaded, and all connection and
		// send-step state is reset, so every session starts from step 0 with no acknowledgement
		// pending.
		if (i_sport_idx == 5) {
			load_fitness_sport_para();

			initFileOperation();

			getFitnessInfo();

			i_fitnessUpdateCnt = 0;
			b_frofileSended = false;
			sendstep = 0;

			// connection state variables
			isconnected = false;
			ischeck = false;
			checkcnt = 0;
			sendflg = false;
			isconnected = false;
			persn = 0;
			percnt = 0;
			isack = false;
			sendstep = 0;
			backackcnt = 0;
			program = 0;

			i_fit_FitStage = 0;
		}

		// Index 5 counts down from 3. Every other index uses int_app_count_down_count.
		if (i_sport_idx == 5) {
			int_count_down = 3;
		} else {
			int_count_down = int_app_count_down_count;
		}

		// The previous time is cleared before getStartTime() so the first tick does not measure
		// against an earlier session.
		pre_micro_time = 0;
		getStartTime();

		b_target_completion = false;

		i_status_for_routine = 0;
		i_voiceCnt = 0;

		csc_CADtoZeroCnt = 0;
		csc_SPDtoZeroCnt = 0;

	}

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

    // Page codes: 0 sport list, 1 heart rate, 2 speed, 3 cadence, 4 incline, 5 slope, 6 compass, 7 fitness.
    // Sport index: 0, 3, 4 foot, 1 bike, 2 cardio, 5 fitness.
    private void makePagesQ() {
        // Each -1 marks an unused slot. At most 7 entries are ever used: one leading copy, the
        // list page, up to four sensor pages for any one sport, and one trailing copy.
        page_mode = new int[11];
        int i_cnt;

        for (i_cnt = 0; i_cnt < page_mode.length; i_cnt++) {
            page_mode[i_cnt] = -1;
        }

        // Index 0 is reserved for the copy of the last real page, so the list page always sits at
        // index 1.
        page_idx = 1;
        page_mode[page_idx] = 0;
        page_idx++;

        if (b_sensor_fitness_sw && (i_sport_idx == 5)) {
            page_mode[page_idx] = 7;
            page_idx++;
        }

        if (b_sensor_heart_rate_sw) {
            page_mode[page_idx] = 1;
            b_view_exist_SPORT_RAINBOW = true;
            page_idx++;
        }

        if (((b_sensor_gps_sw) && (i_outdoor_idx == 1)) ||
                ((b_sensor_foot_sw) && ((i_sport_idx == 0) || (i_sport_idx == 3) || (i_sport_idx == 4))) ||
                ((b_sensor_speed_cadence_sw) && (i_sport_idx == 1)) ||
                ((b_sensor_fitness_sw) && (i_sport_idx == 5))) {
            page_mode[page_idx] = 2;
            b_view_exist_SPORT_SPEED = true;
            page_idx++;
        }

        if (((b_sensor_foot_sw) && ((i_sport_idx == 0) || (i_sport_idx == 3) || (i_sport_idx == 4))) ||
                ((b_sensor_speed_cadence_sw) && (i_sport_idx == 1))) {
            page_mode[page_idx] = 3;
            b_view_exist_SPORT_CADENCE = true;
            page_idx++;
        }

        if ((b_sensor_fitness_sw) && (i_sport_idx == 5)) {
            page_mode[page_idx] = 4;
            b_view_exist_SPORT_INCLINE = true;
            page_idx++;
        }

        if ((b_sensor_gps_sw) && (i_sport_idx == 1)) {
            page_mode[page_idx] = 5;
            b_view_exist_SPORT_SLOPE = true;
            page_idx++;
        }

        if ((i_sport_idx == 4) && (i_outdoor_idx == 1)) {
            page_mode[page_idx] = 6;
            b_view_exist_SPORT_COMPASS = true;
            page_idx++;
        }

        // pad both ends with copies of the first and last real pages so paging wraps around
        page_mode[page_idx] = page_mode[1];
        page_idx++;

        // After the trailing copy, page_idx - 2 is the last real page, which becomes the leading
        // copy at index 0. With the list and heart rate pages, page_mode is [1, 0, 1, 0] and
        // page_idx is 4.
        page_mode[0] = page_mode[page_idx - 2];

        // only the list page: no wrap-around
        if(page_idx <= 3){
            for (i_cnt = 0; i_cnt < page_mode.length; i_cnt++) {
                page_mode[i_cnt] = -1;
            }

            page_mode[0] = 0;
            page_idx = 1;
        }

        // The dot count leaves out the two copies. In single-page mode page_idx is already 1, so
        // it is passed unchanged.
        if(page_idx < 3){
            makePageControlPoint(page_idx);
        }else {
            makePageControlPoint(page_idx - 2);
        }

    }

    private void makePages() {
        int iCnt = 0;
        listViews = new ArrayList<View>();
        // The loop runs over the copies too, so each copy gets its own inflated view. Slots
        // holding -1 lie beyond page_idx and are never read.
        for (iCnt = 0; iCnt < page_idx; iCnt++) {
            switch (page_mode[iCnt]) {
                case 0:
                    if (i_sport_idx == 2) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_cardio, null));
                    } else if ((i_sport_idx == 0) || (i_sport_idx == 3) || (i_sport_idx == 4)) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_foot, null));
                    } else if (i_sport_idx == 1) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_bike, null));
                    } else if (i_sport_idx == 5) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_fitness, null));
                    }
                    break;

                case 1:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_rainbow, null));
                    break;

                case 2:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_speed, null));
                    break;

                case 3:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_cadence, null));
                    break;

                case 5:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_slope, null));
                    break;

                case 4:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_incline, null));
                    break;

                case 6:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_compass, null));
                    break;

                case 7:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_fitness, null));
                    break;
                default:
                    break;
            }
        }

        viewPager = (ViewPager) findViewById(R.id.file_pager);
        viewPager.setAdapter(new MyPagerAdapter(listViews));
        // In wrap mode, item 1 is the list page, not its copy.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(viewPager_PageChangeListener);
    }

    private void makePageControlPoint(int point_number) {
        ppoint = (PageCtrl_point) findViewById(R.id.page_ctrl);
        ppoint.point_number = point_number;
        ppoint.invalidate();
    }

    private void RunFitness() {
        // The fitness command is sent only after data from the BTM device has arrived.
        if (b_sensor_DataIn_BTM) {
            Log.v("mConn", "RunFitness");
            Fit_commandSend();
        }
    }

    private void autoStartbyAutoPause() {
        // The dialog is hidden and sport resumes only when the pause came from auto-pause. The
        // idle counter resets either way.
        if (b_PauseFramebyAuto) {
            b_PauseFramebyAuto = false;
            exit_dialog.hide();
            b_onPause = false;

            i_swapPageCount = 0;
        }

        i_autoPauseCount = 0;
    }


    /**
     * Each list exists only when initSerialData created it, so these sensor conditions must match
     * those in initSerialData.
     */
    private void recordSerialData() {
        if (b_sensor_Exist_HRM) {
            // In fitness mode, samples are recorded only while i_ble_STA_MODE is 4. Cadence has no
            // such gate.
            if (i_sport_idx == 5) {
                if (i_ble_STA_MODE == 4) {
                    listHeartRate.add(i_sport_data_HRM);
                }
            } else {
                listHeartRate.add(i_sport_data_HRM);
            }

            // Revert_hrm_data runs once, on the first nonzero heart rate after b_flg_zone is set.
            if(b_flg_zone){
                if(i_sport_data_HRM != 0) {
                    Revert_hrm_data();
                    b_flg_zone = false;
                }
            }

        }

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC || b_sensor_Exist_GPS || b_sensor_Exist_BTM) {
            if (i_sport_idx == 5) {
                if (i_ble_STA_MODE == 4) {
                    listSpeed.add(f_sport_data_SPEED);
                }
            } else {
                listSpeed.add(f_sport_data_SPEED);
            }
        }

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC) {
            listCadence.add(i_sport_data_CADENCE);
        }

        if (b_sensor_Exist_GPS || b_sensor_Exist_BTM) {
            if (i_sport_idx == 5) {
                if (i_ble_STA_MODE == 4) {
                    listGradient.add(i_sport_data_GRADIENT);
                }
            } else {
                listGradient.add(i_sport_data_GRADIENT);
            }
        }

        if (b_sensor_Exist_GPS) {
        }
    }

    /**
     * Lists for absent sensors stay null. This must run after the b_sensor_Exist flags are set and
     * before anything records samples or GPS fixes.
     */
    private void initSerialData() {
        if (b_sensor_Exist_HRM)
            listHeartRate = new ArrayList<Integer>();

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC || b_sensor_Exist_GPS || b_sensor_Exist_BTM)
            listSpeed = new ArrayList<Float>();

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC)
            listCadence = new ArrayList<Integer>();

        if (b_sensor_Exist_GPS || b_sensor_Exist_BTM)
            listGradient = new ArrayList<Integer>();

        if (b_sensor_Exist_GPS)
            groupGPSlists = new ArrayList<ArrayList<Double>>();

    }

    private void add_GPSDataToArray(Location m_Location) {
        // Each entry is [latitude, longitude, altitude, duration]. getGPSCalculate and getGradient
        // read indexes 0, 1 and 2 by position.
        ArrayList<Double> signalGPSlist = new ArrayList<Double>();
        signalGPSlist.add(m_Location.getLatitude());
        signalGPSlist.add(m_Location.getLongitude());
        signalGPSlist.add(m_Location.getAltitude());
        signalGPSlist.add((double) i64_duration);
        groupGPSlists.add(signalGPSlist);
    }

    private void getGPSCalculate() {
        Date dt = new Date();
        long now_micro_time = dt.getTime();
        // Fewer than two fixes resets distance, speed, gradient and height, and starts the speed
        // timer from now.
        if (groupGPSlists.size() < 2) {
            df_gps_height = 0;
            i_sport_data_GRADIENT = 0;
            i_sport_data_DISTANCE = 0;
            f_sport_data_SPEED = 0;
            pre_micro_time = now_micro_time;
        } else {
            df_gps_height = groupGPSlists.get(groupGPSlists.size() - 1).get(2);
            float[] results = new float[3];
            Location.distanceBetween(groupGPSlists.get(groupGPSlists.size() - 2).get(0), groupGPSlists.get(groupGPSlists.size() - 2).get(1)
                    , groupGPSlists.get(groupGPSlists.size() - 1).get(0), groupGPSlists.get(groupGPSlists.size() - 1).get(1), results);

            f_unit_distance = results[0];

            // drop implausible jumps between two fixes
            if (f_unit_distance > 100) {
                f_unit_distance = 0;
            }

            getGradient();


            if ((int_distance_option_type == 1) || (!checkDistanceSensor())) {
                // GPS distance is used when distance option 1 is chosen, or when no RSC/CSC data
                // arrives for the sport. Each step's fraction of a metre is truncated away.
                i_sport_data_DISTANCE += (int) f_unit_distance;
            }

            // metres per millisecond to km/h
            if ((int_speed_option_type == 1) || (!checkDistanceSensor())) {
                // Metres per millisecond times 3600 gives km/h. For example, 5 m in 1000 ms is 18
                // km/h.
                f_sport_data_SPEED = (f_unit_distance * 3600) / ((now_micro_time - pre_micro_time));
            }

            pre_micro_time = now_micro_time;
        }
    }

    private void getGradient() {
        float f_grad_distance;
        double  f_grad_height;
        float[] results = new float[3];

        // recompute every 20 fixes over the last 20 points
        if (groupGPSlists.size() > 20) {
            // This runs only when the count is a multiple of 20, so the first gradient comes at 40
            // fixes. It spans entries size-20 to size-1, which is 19 intervals.
            if (groupGPSlists.size() % 20 == 0) {
                Location.distanceBetween(groupGPSlists.get(groupGPSlists.size() - 20).get(0), groupGPSlists.get(groupGPSlists.size() - 20).get(1)
                        , groupGPSlists.get(groupGPSlists.size() - 1).get(0), groupGPSlists.get(groupGPSlists.size() - 1).get(1), results);

                f_grad_distance = results[0];
                f_grad_height = groupGPSlists.get(groupGPSlists.size() - 1).get(2) - groupGPSlists.get(groupGPSlists.size() - 20).get(2);
                if (f_grad_distance != 0) {
                    // This gives a percent grade: a 3 m rise over 100 m yields 3. A zero distance
                    // leaves the previous gradient in place.
                    i_sport_data_GRADIENT = (int) ((100 * f_grad_height) / f_grad_distance);

                    // Descents and grades above 30 read as 0.
                    if ((i_sport_data_GRADIENT > 30) || (i_sport_data_GRADIENT < 0)) {
                        i_sport_data_GRADIENT = 0;
                    }
                }
            }
        }
    }

    /**
     * Only foot sports with RSC data, or bike with CSC data, count as having a distance sensor.
     * Cardio, fitness and any other index report false, so GPS supplies their distance and speed.
     */
    private boolean checkDistanceSensor() {
        boolean b_sensor_status = false;

        switch (i_sport_idx) {
            case 2:
                b_sensor_status = false;
                break;

            case 3:
            case 0:
            case 4:
                if (b_sensor_DataIn_RSC) {
                    b_sensor_status = true;
                } else {
                    b_sensor_status = false;
                }
                break;

            case 1:
                if (b_sensor_DataIn_CSC) {
                    b_sensor_status = true;
                } else {
                    b_sensor_status = false;
                }
                break;

            default:
                break;
        }

        return b_sensor_status;
    }

    /**
     * Cardio shows only distance besides duration and kcal; an unknown sport index updates just
     * those two.
     */
    private void updateInfoView() {
        updateDuration();
        updateKcalView();

        switch (i_sport_idx) {
            case 4:
            case 3:
            case 0:
                updateFootDistanceView();
                updateFootSpeedView();
                updateFootPaceView();
                updateFootStepsView();
                updateFootStrideFreqView();
                break;
            case 1:
                updateBikeDistanceView();
                updateBikeSpeedView();
                updateBikeCadenceView();
                updateBikeGradientView();

                break;
            case 2:
                updateCardioDistanceView();

                break;
            case 5:
                updateFitnessInclineView();
                updateFitnessSpeedView();
                updateFitnessAvgInclineView();
                updateFitnessAvgSpeedView();
                updateFitnessPaceView();
                updateFitnessDistanceView();
                break;

            default:
                break;
        }

    }


    private void updateHRMChartView() {
        // In fitness mode the chart updates only while i_ble_STA_MODE is 4.
        if ((b_view_exist_SPORT_RAINBOW) && (i_sport_idx != 5 || i_ble_STA_MODE == 4)) {
            LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
            FrameLayout id_sport_rainbow_chart_frame = (FrameLayout) findViewById(R.id.id_sport_rainbow_chart_frame);

            if ((id_sport_rainbow_line_chart != null) && (id_sport_rainbow_chart_frame != null)) {
                id_sport_rainbow_line_chart.screen_factor = screen_factor;
                // The chart range is 40% to 110% of the maximum heart rate; with 190 that is 76 to
                // 209, using integer division.
                id_sport_rainbow_line_chart.maxValue = ((int_max_heart_rate * 11) / 10);
                id_sport_rainbow_line_chart.minValue = ((int_max_heart_rate * 4) / 10);

                // A point is appended only when u8_drawCnt is 2, while the x axis is redrawn on
                // every call.
                if (u8_drawCnt == 2) {
                    id_sport_rainbow_line_chart.lineList.add(i_sport_data_HRM);
                    if (b_rainbow_exp_chart) {
                        updateHRMChartLineExp();
                    } else {
                        updateHRMChartLineAll();
                    }
                }

                if (b_rainbow_exp_chart) {
                    updateHRMChartX_axis_exp();
                } else {
                    updateHRMChartX_axis_all();
                }
            }

            TextView id_sport_rainbow_chart_bpm = (TextView) findViewById(R.id.id_sport_rainbow_chart_bpm);
            TextView id_sport_rainbow_chart_duration = (TextView) findViewById(R.id.id_sport_rainbow_chart_duration);

            if (id_sport_rainbow_chart_bpm != null) {
                id_sport_rainbow_chart_bpm.setText("" + i_sport_data_HRM);
            }

            if (id_sport_rainbow_chart_duration != null) {
                id_sport_rainbow_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
            }
        }
    }

    private void updateSpeedChartView() {
        if ((b_view_exist_SPORT_SPEED) && (i_sport_idx != 5 || i_ble_STA_MODE == 4)) {
            LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
            FrameLayout id_sport_speed_chart_frame = (FrameLayout) findViewById(R.id.id_sport_speed_chart_frame);

            if ((id_sport_speed_line_chart != null) && (id_sport_speed_chart_frame != null)) {
                id_sport_speed_line_chart.screen_factor = screen_factor;
                id_sport_speed_line_chart.maxValue = 80;
                id_sport_speed_line_chart.minValue = 0;

                if (u8_drawCnt == 2) {
                    // km to miles
                    if (int_unit == 0 && i_sport_idx != 5) {
                        id_sport_speed_line_chart.lineList.add((int) ((f_sport_data_SPEED * 0.6213712f)));
                    } else {
                        id_sport_speed_line_chart.lineList.add((int) ((f_sport_data_SPEED)));
                    }

                    if (b_speed_exp_chart) {
                        updateSpeedChartLineExp();
                    } else {
                        updateSpeedChartLineAll();
                    }
                }

                if (b_speed_exp_chart) {
                    updateSpeedChartX_axis_exp();
                } else {
                    updateSpeedChartX_axis_all();
                }
            }
        }
    }

    private void updateCadenceChartView() {
        if (b_view_exist_SPORT_CADENCE) {
            LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
            FrameLayout id_sport_cadence_chart_frame = (FrameLayout) findViewById(R.id.id_sport_cadence_chart_frame);

            if ((id_sport_cadence_line_chart != null) && (id_sport_cadence_chart_frame != null)) {
                id_sport_cadence_line_chart.screen_factor = screen_factor;
                id_sport_cadence_line_chart.maxValue = 200;
                id_sport_cadence_line_chart.minValue = 0;


                if (u8_drawCnt == 2) {
                    id_sport_cadence_line_chart.lineList.add(i_sport_data_CADENCE);
                    if (b_cadence_exp_chart) {
                        updateCadenceChartLineExp();
                    } else {
                        updateCadenceChartLineAll();
                    }
                }

                if (b_cadence_exp_chart) {
                    updateCadenceChartX_axis_exp();
                } else {
                    updateCadenceChartX_axis_all();
                }
            }
        }
    }


    private void updateGradientChartView() {
        if ((b_view_exist_SPORT_SLOPE)) {
            LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
            FrameLayout id_sport_gradient_chart_frame = (FrameLayout) findViewById(R.id.id_sport_gradient_chart_frame);

            if ((id_sport_gradient_line_chart != null) && (id_sport_gradient_chart_frame != null)) {
                id_sport_gradient_line_chart.screen_factor = screen_factor;
                id_sport_gradient_line_chart.maxValue = 30;
                id_sport_gradient_line_chart.minValue = 0;


                if (u8_drawCnt == 2) {
                    id_sport_gradient_line_chart.lineList.add(i_sport_data_GRADIENT);
                    if (b_gradient_exp_chart) {
                        updateGradientChartLineExp();
                    } else {
                        updateGradientChartLineAll();
                    }
                }

                if (b_gradient_exp_chart) {
                    updateGradientChartX_axis_exp();
                } else {
                    updateGradientChartX_axis_all();
                }
            }
        }
    }

    private void updateInclineChartView() {
        if ((b_view_exist_SPORT_INCLINE) && (i_sport_idx != 5 || i_ble_STA_MODE == 4)) {
            LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
            FrameLayout id_sport_incline_chart_frame = (FrameLayout) findViewById(R.id.id_sport_incline_chart_frame);

            if ((id_sport_incline_line_chart != null) && (id_sport_incline_chart_frame != null)) {
                id_sport_incline_line_chart.screen_factor = screen_factor;
                id_sport_incline_line_chart.maxValue = 20;
                id_sport_incline_line_chart.minValue = 0;


                if (u8_drawCnt == 2) {

                    // The incline chart plots i_sport_data_GRADIENT and shares
                    // b_gradient_exp_chart with the slope chart, so the expanded mode applies to
                    // both.
                    id_sport_incline_line_chart.lineList.add(i_sport_data_GRADIENT);
                    if (b_gradient_exp_chart) {
                        updateInclineChartLineExp();
                    } else {
                        updateInclineChartLineAll();
                    }
                }

                if (b_gradient_exp_chart) {
                    updateInclineChartX_axis_exp();
                } else {
                    updateInclineChartX_axis_all();
                }
            }
        }
    }

    private void updateRainbowBarView()
    {
        int img_widht;

    	ImageView rainbow_bar_heart = (ImageView) findViewById(R.id.rainbow_bar_heart);
       
        if( null != rainbow_bar_heart )
        {
	        float helf_f_screen_unit_width;
	        int i_PosX;
	
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	
	        // half of one of the six zone widths across the screen
	        helf_f_screen_unit_width = dm.widthPixels / 12.0f;
	
	        // Before the first layout pass the width is 0, so the marker's left edge sits on the
	        // slot centre instead of being centred on it.
	        img_widht = rainbow_bar_heart.getWidth();
	        
	        // The tests are strict, so a reading equal to a limit falls into the zone below it.
	        // For example, 171 lands in the 80% slot. Readings above the maximum share the top
	        // slot, and a reading of 0 goes to the first slot.
	        if( i_sport_data_HRM > i_heart_rate_90p ) 
	        {
	    	   i_PosX = (int)(11.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_80p )
	        {
	    	   i_PosX = (int)(9.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_70p )
	        {
	    	   i_PosX = (int)(7.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_60p )
	        {
	    	   i_PosX = (int)(5.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_50p )
	        {
	    	   i_PosX = (int)(3.0f * helf_f_screen_unit_width);
	        }
	        else {
	    	   i_PosX = (int)(1.0f * helf_f_screen_unit_width);
	        }
	        
	        i_PosX = i_PosX - (img_widht/2);
	        
	        // The position is set directly through layout() and not through layout params, so a
	        // later layout pass of the parent can move the marker back.
	        rainbow_bar_heart.layout(i_PosX, rainbow_bar_heart.getTop(), i_PosX+img_widht, rainbow_bar_heart.getBottom());        
        }
    }

    /**
     * Each call with a nonzero reading adds one to exactly one bucket. A reading of 0 is treated
     * as no reading and is counted nowhere.
     */
    private void setHeartRateZoneSec()
    {
          if( 0 != i_sport_data_HRM )
          {
		   // The tests are strict, unlike a lower-bound check. A reading of exactly 190 counts in
		   // zone 5, not above, and 150 counts in zone 3 because it is over 133 but not over 152.
		   if( i_sport_data_HRM > int_max_heart_rate )
		   {		    	
		    	i_sport_data_above++;
		   }                                
		
		   else if (i_sport_data_HRM > i_heart_rate_90p )
		   {		    	
		    	i_sport_data_zone5++;
		   }                                
		
		   else if (i_sport_data_HRM > i_heart_rate_80p )
		   {				   
		    	i_sport_data_zone4++;
		   }                                
		                            
		   else if (i_sport_data_HRM > i_heart_rate_70p )
		   {		    	
		    	i_sport_data_zone3++;
		   }                                
		                 
		   else if (i_sport_data_HRM > i_heart_rate_60p )
		   {		    	
		    	i_sport_data_zone2++;
		   }                                
		
		   else if (i_sport_data_HRM > i_heart_rate_50p )
		   {    	
		    	i_sport_data_zone1++;
		   }                                
		                           
		   else
		   {        
		    	i_sport_data_below++;
		   }
           }
    }

    /**
     * This refreshes the text of every chart panel from the current field values. Each update
     * skips views that are not in the current layout.
     */
    private void updateStatusView()
    {
        updateRainbowChartStatusView();
        updateSpeedChartStatusView();
        updateCadenceChartStatusView();
        updateInclineChartStatusView();
        updateSlopeChartStatusView();
        updateFitnessChartStatusView();
    }

    private void updateRainbowChartStatusView()
    {    	
    	TextView id_sport_rainbow_chart_bpm = (TextView) findViewById(R.id.id_sport_rainbow_chart_bpm);
        if( null != id_sport_rainbow_chart_bpm )
        {
            id_sport_rainbow_chart_bpm.setText(""+i_sport_data_HRM);
      	}

        TextView id_sport_rainbow_chart_duration = (TextView) findViewById(R.id.id_sport_rainbow_chart_duration);
        if( null != id_sport_rainbow_chart_duration )
        {
        	// Sport index 5 shows the fitness duration. Every other index shows i64_duration.
        	if (i_sport_idx == 5)
        		id_sport_rainbow_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 0));
        	else
        		id_sport_rainbow_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}
    }
    
    private void updateCadenceChartStatusView()
    {    	
        TextView id_sport_cadence_chart_distance = (TextView) findViewById(R.id.id_sport_cadence_chart_distance);
        if( null != id_sport_cadence_chart_distance )
        {
        	// Miles apply only when int_unit is 0 and the sport index is not 5. Index 5 always
        	// shows km whatever the unit setting.
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		// Metres are turned into km and then into miles. For example, 5000 m is 5 km,
        		// which is 3.106856 miles and shows as "3.11". The "#.##" format drops trailing
        		// zeros, so 5000 m in km shows as "5".
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_cadence_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_cadence_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_cadence_chart_duration = (TextView) findViewById(R.id.id_sport_cadence_chart_duration);
        if( null != id_sport_cadence_chart_duration )
        {
        	// Unlike the rainbow, speed and incline views, this duration always uses i64_duration,
        	// even for sport index 5.
        	id_sport_cadence_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}        
    }

    private void updateInclineChartStatusView()
    {
        TextView id_sport_incline_chart_distance = (TextView) findViewById(R.id.id_sport_incline_chart_distance);
        if( null != id_sport_incline_chart_distance )
        {
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_incline_chart_distance.setText(	df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}	
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_incline_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_incline_chart_duration = (TextView) findViewById(R.id.id_sport_incline_chart_duration);
        if( null != id_sport_incline_chart_duration )
        {
        	if (i_sport_idx == 5)
        		id_sport_incline_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 0));        		
        	else
        		id_sport_incline_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}
    }

    private void updateSlopeChartStatusView()
    {
        TextView id_sport_slope_chart_distance = (TextView) findViewById(R.id.id_sport_slope_chart_distance);
        if( null != id_sport_slope_chart_distance )
        {
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_slope_chart_distance.setText(	df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}	
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_slope_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_slope_chart_duration = (TextView) findViewById(R.id.id_sport_slope_chart_duration);
        if( null != id_sport_slope_chart_duration )
        {
        	// This also always uses i64_duration, even for sport index 5.
        	id_sport_slope_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}
    }
    
    private void updateSpeedChartStatusView()
    {
        TextView id_sport_speed_chart_distance = (TextView) findViewById(R.id.id_sport_speed_chart_distance);
        if( null != id_sport_speed_chart_distance )
        {
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_speed_chart_distance.setText(	df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}	
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_speed_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_speed_chart_duration = (TextView) findViewById(R.id.id_sport_speed_chart_duration);
        if( null != id_sport_speed_chart_duration )
        {
	    	if (i_sport_idx == 5)
	    		id_sport_speed_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 0));        		
	    	else
	    	id_sport_speed_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}        
    }

    private void updateFitnessChartStatusView()
    {
        TextView id_sport_fitness_chart_duration = (TextView) findViewById(R.id.id_sport_fitness_chart_duration);
        if( null != id_sport_fitness_chart_duration )
        {
        	id_sport_fitness_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 3));
      	}
        TextView id_sport_fitness_chart_incline = (TextView) findViewById(R.id.id_sport_fitness_chart_incline);
        if( null != id_sport_fitness_chart_incline )
        {
        	// At level 5 the gradient is halved and shown with one decimal, so 7 becomes "3.5
        	// inc". At other levels the raw integer is shown.
        	if (i_LevNo == 5)
        	{
	         	double df_inc = ((double)i_sport_data_GRADIENT)/2;
        		DecimalFormat double_format = new DecimalFormat("0.0");
        		String str_inc = double_format.format(df_inc);
	         	id_sport_fitness_chart_incline.setText(str_inc + " inc");
        	}
        	else
        	 	id_sport_fitness_chart_incline.setText(i_sport_data_GRADIENT  + " inc");
      	}
        TextView id_sport_fitness_chart_speed = (TextView) findViewById(R.id.id_sport_fitness_chart_speed);
        if( null != id_sport_fitness_chart_speed )
        {
	        // Speed is always labelled km/h and is not converted by int_unit. The "#.#" format
	        // shows at most one decimal and drops a trailing zero.
	        DecimalFormat df = new DecimalFormat("#.#");
	        id_sport_fitness_chart_speed.setText(df.format(f_sport_data_SPEED)  + " " + getResources().getString(R.string.km_h));
      	}
    }

    private void updateHRMChartLineExp()
    {
    	LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
    	FrameLayout id_sport_rainbow_chart_frame = (FrameLayout) findViewById(R.id.id_sport_rainbow_chart_frame);
    	if( null != id_sport_rainbow_line_chart )
    	{
	    	ViewGroup.LayoutParams lp = id_sport_rainbow_line_chart.getLayoutParams();
	        // In this view 200 points fill one frame width. For example, 400 points on a 1000 px
	        // frame give a 2000 px chart that the scroll view can pan across.
	        lp.width = (int) (id_sport_rainbow_line_chart.lineList.size() * id_sport_rainbow_chart_frame.getWidth() / 200.0f);
	        // Setting the params asks for a new layout at the new width. The invalidate call that
	        // follows redraws the line itself.
	        id_sport_rainbow_line_chart.setLayoutParams(lp);
	        id_sport_rainbow_line_chart.invalidate();
	            
	        myHorizontalScrollView id_sport_rainbow_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_rainbow_chart_scrollview);
		    if( null != id_sport_rainbow_chart_scrollview )
		    {
		   		// When following is on, the view jumps to the right end so the newest point stays
		   		// visible. The listener is set again on every update and routes scroll events back
		   		// to this activity.
		   		if( true == b_scroll_follow_rainbow )
		   			id_sport_rainbow_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_rainbow_chart_scrollview.setHorizontalScrollViewListener(this);
		 	}
    	}
    }

    /**
     * This is the whole-session view of the heart-rate chart. The width follows the elapsed
     * duration, not a scroll position.
     */
    private void updateHRMChartLineAll()
    {
    	LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
    	FrameLayout id_sport_rainbow_chart_frame = (FrameLayout) findViewById(R.id.id_sport_rainbow_chart_frame);
    	
    	// Under 51 units of duration the width grows by one frame per 17 points, so 34 points on a
    	// 1000 px frame give 2000 px. From 51 on, the whole series is fitted into one frame width.
    	// The second branch always runs when the first does not.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_rainbow_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_rainbow_line_chart.lineList.size() * id_sport_rainbow_chart_frame.getWidth() / 17.0f);
            id_sport_rainbow_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_rainbow_line_chart.getLayoutParams();
	            lp.width = id_sport_rainbow_chart_frame.getWidth();
	            id_sport_rainbow_line_chart.setLayoutParams(lp);
         }

         id_sport_rainbow_line_chart.invalidate();
     }

    private void updateSpeedChartLineExp()
    {
    	LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
    	FrameLayout id_sport_speed_chart_frame = (FrameLayout) findViewById(R.id.id_sport_speed_chart_frame);
    	if( null != id_sport_speed_line_chart )
    	{
            ViewGroup.LayoutParams lp = id_sport_speed_line_chart.getLayoutParams();
            // In this view 200 points fill one frame width, the same scale as the heart-rate
            // chart.
            lp.width = (int) (id_sport_speed_line_chart.lineList.size() * id_sport_speed_chart_frame.getWidth() / 200.0f);
            id_sport_speed_line_chart.setLayoutParams(lp);
            id_sport_speed_line_chart.invalidate();
            
	       
	        myHorizontalScrollView id_sport_speed_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_speed_chart_scrollview);
            if( null != id_sport_speed_chart_scrollview )
            {	        
		   		// When following is on, the view jumps to the newest point. The listener is set
		   		// again on every update.
		   		if( true == b_scroll_follow_speed )
		   			id_sport_speed_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_speed_chart_scrollview.setHorizontalScrollViewListener(this);
            }    	
    	}
    }

    private void updateSpeedChartLineAll()
    {
    	LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
    	FrameLayout id_sport_speed_chart_frame = (FrameLayout) findViewById(R.id.id_sport_speed_chart_frame);
    	
    	// This uses the same rule as the heart-rate chart: 17 points per frame width under 51
    	// units of duration, then the series is fitted into the frame.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_speed_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_speed_line_chart.lineList.size() * id_sport_speed_chart_frame.getWidth() / 17.0f);
            id_sport_speed_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_speed_line_chart.getLayoutParams();
	            lp.width = id_sport_speed_chart_frame.getWidth();
	            id_sport_speed_line_chart.setLayoutParams(lp);
         }

         id_sport_speed_line_chart.invalidate(); 
    }

    private void updateCadenceChartLineExp()
    {
    	LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
    	FrameLayout id_sport_cadence_chart_frame = (FrameLayout) findViewById(R.id.id_sport_cadence_chart_frame);
    	if( null != id_sport_cadence_line_chart )
    	{
            ViewGroup.LayoutParams lp = id_sport_cadence_line_chart.getLayoutParams();
	        // The scale is 200 points per frame width, matching the other expanded charts.
	        lp.width = (int) (id_sport_cadence_line_chart.lineList.size() * id_sport_cadence_chart_frame.getWidth() / 200.0f);
	        id_sport_cadence_line_chart.setLayoutParams(lp);
	        id_sport_cadence_line_chart.invalidate();
	            
	       
	        myHorizontalScrollView id_sport_cadence_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_cadence_chart_scrollview);
	        if( null != id_sport_cadence_chart_scrollview )
	        {
		   		if( true == b_scroll_follow_cadence )
		   			id_sport_cadence_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_cadence_chart_scrollview.setHorizontalScrollViewListener(this);
            }    	
    	}
    }

    private void updateCadenceChartLineAll()
    {
    	LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
    	FrameLayout id_sport_cadence_chart_frame = (FrameLayout) findViewById(R.id.id_sport_cadence_chart_frame);
    	
    	// This uses the same rule: 17 points per frame width under 51 units of duration, then the
    	// series is fitted into one frame width.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_cadence_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_cadence_line_chart.lineList.size() * id_sport_cadence_chart_frame.getWidth() / 17.0f);
            id_sport_cadence_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_cadence_line_chart.getLayoutParams();
	            lp.width = id_sport_cadence_chart_frame.getWidth();
	            id_sport_cadence_line_chart.setLayoutParams(lp);
         }

         id_sport_cadence_line_chart.invalidate();
    }

    private void updateGradientChartLineExp()
    {
    	LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
    	FrameLayout id_sport_gradient_chart_frame = (FrameLayout) findViewById(R.id.id_sport_gradient_chart_frame);
    	if( null != id_sport_gradient_line_chart )
    	{
	        ViewGroup.LayoutParams lp = id_sport_gradient_line_chart.getLayoutParams();
	        // The scale is 200 points per frame width, matching the other expanded charts.
	        lp.width = (int) (id_sport_gradient_line_chart.lineList.size() * id_sport_gradient_chart_frame.getWidth() / 200.0f);
	        id_sport_gradient_line_chart.setLayoutParams(lp);
	        id_sport_gradient_line_chart.invalidate();

	        myHorizontalScrollView id_sport_gradient_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_gradient_chart_scrollview);
	        if( null != id_sport_gradient_chart_scrollview )
	        {
		   		if( true == b_scroll_follow_gradient )
		   			id_sport_gradient_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_gradient_chart_scrollview.setHorizontalScrollViewListener(this);
            }
    	}
    }

    private void updateGradientChartLineAll()
    {
    	LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
    	FrameLayout id_sport_gradient_chart_frame = (FrameLayout) findViewById(R.id.id_sport_gradient_chart_frame);
    	
    	// This uses the same rule: 17 points per frame width under 51 units of duration, then the
    	// series is fitted into one frame width.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_gradient_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_gradient_line_chart.lineList.size() * id_sport_gradient_chart_frame.getWidth() / 17.0f);
            id_sport_gradient_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_gradient_line_chart.getLayoutParams();
	            lp.width = id_sport_gradient_chart_frame.getWidth();
	            id_sport_gradient_line_chart.setLayoutParams(lp);
         }

         id_sport_gradient_line_chart.invalidate();
    }

	private void updateInclineChartLineExp()
    {
    	LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
    	FrameLayout id_sport_incline_chart_frame = (FrameLayout) findViewById(R.id.id_sport_incline_chart_frame);
    	if( null != id_sport_incline_line_chart )
    	{
	        ViewGroup.LayoutParams lp = id_sport_incline_line_chart.getLayoutParams();
	        // The scale is 200 points per frame width, matching the other expanded charts.
	        lp.width = (int) (id_sport_incline_line_chart.lineList.size() * id_sport_incline_chart_frame.getWidth() / 200.0f);
	        id_sport_incline_line_chart.setLayoutParams(lp);
	        id_sport_incline_line_chart.invalidate(); 
                                
	        myHorizontalScrollView id_sport_incline_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_incline_chart_scrollview);
	        if( null != id_sport_incline_chart_scrollview )
	        {
		   		if( true == b_scroll_follow_incline )
		   			id_sport_incline_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_incline_chart_scrollview.setHorizontalScrollViewListener(this);
            }
    	}     
    }

	private void updateInclineChartLineAll()
    {
    	LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
    	FrameLayout id_sport_incline_chart_frame = (FrameLayout) findViewById(R.id.id_sport_incline_chart_frame);
    	
    	// This uses the same rule: 17 points per frame width under 51 units of duration, then the
    	// series is fitted into one frame width.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_incline_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_incline_line_chart.lineList.size() * id_sport_incline_chart_frame.getWidth() / 17.0f);
            id_sport_incline_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_incline_line_chart.getLayoutParams();
	            lp.width = id_sport_incline_chart_frame.getWidth();
	            id_sport_incline_line_chart.setLayoutParams(lp);
         }

         id_sport_incline_line_chart.invalidate();
     }
    
    /**
     * Copies the maximum and zone values into the six heart-rate chart labels, top level first. A
     * label missing from the layout is skipped.
     */
    private void updateHRMChartLevel()  {
    	TextView rainbow_hrm_lv5;
    	TextView rainbow_hrm_lv4;
    	TextView rainbow_hrm_lv3;
    	TextView rainbow_hrm_lv2;
    	TextView rainbow_hrm_lv1;
    	TextView rainbow_hrm_lv0;
    	
    	rainbow_hrm_lv5 = (TextView)findViewById(R.id.rainbow_hrm_lv5);
    	rainbow_hrm_lv4 = (TextView)findViewById(R.id.rainbow_hrm_lv4);
    	rainbow_hrm_lv3 = (TextView)findViewById(R.id.rainbow_hrm_lv3);
    	rainbow_hrm_lv2 = (TextView)findViewById(R.id.rainbow_hrm_lv2);
    	rainbow_hrm_lv1 = (TextView)findViewById(R.id.rainbow_hrm_lv1);
    	rainbow_hrm_lv0 = (TextView)findViewById(R.id.rainbow_hrm_lv0);
    	
		if( rainbow_hrm_lv5 != null )
			rainbow_hrm_lv5.setText("" + int_max_heart_rate);
		if( rainbow_hrm_lv4 != null )
			rainbow_hrm_lv4.setText("" + i_heart_rate_90p);
		if( rainbow_hrm_lv3 != null )
			rainbow_hrm_lv3.setText("" + i_heart_rate_80p);
		if( rainbow_hrm_lv2 != null )
			rainbow_hrm_lv2.setText("" + i_heart_rate_70p);
		if( rainbow_hrm_lv1 != null )
			rainbow_hrm_lv1.setText("" + i_heart_rate_60p);
		if( rainbow_hrm_lv0 != null )
			rainbow_hrm_lv0.setText("" + i_heart_rate_50p);
    }
    
	private void updateHRMChartX_axis_exp()  {
		updateChartX_axis_exp(1);
	}
	
	private void updateHRMChartX_axis_all()  {
		updateChartX_axis_all(1);
	}
	
	private void updateSpeedChartX_axis_exp()  {
		updateChartX_axis_exp(2);
	}
	
	private void updateSpeedChartX_axis_all()  {
		updateChartX_axis_all(2);
	}
	
	private void updateCadenceChartX_axis_exp()  {
		updateChartX_axis_exp(3);
	}
	
	private void updateCadenceChartX_axis_all()  {
		updateChartX_axis_all(3);
	}

	private void updateGradientChartX_axis_exp()  {
		updateChartX_axis_exp(5);
	}

	private void updateGradientChartX_axis_all()  {
		updateChartX_axis_all(5);
	}

	private void updateInclineChartX_axis_exp()  {
		updateChartX_axis_exp(4);
	}

	private void updateInclineChartX_axis_all()  {
		updateChartX_axis_all(4);
	}
	
	/**
	 * Lays out the eight x-axis labels of the scrolling chart view for one page. Mode 1 is heart
	 * rate, 2 speed, 3 cadence, 4 incline and 5 gradient. Any other mode, or a missing frame,
	 * chart or label, leaves the labels unchanged.
	 */
	private void updateChartX_axis_exp( int i_page_mode )  {
		FrameLayout id_sport_common_chart_frame;
		LineDraw id_sport_common_line_chart;
		
		TextView common_x_axis_0;
		TextView common_x_axis_1;
		TextView common_x_axis_2;
		TextView common_x_axis_3;
		TextView common_x_axis_4;
		TextView common_x_axis_5;
		TextView common_x_axis_6;
		TextView common_x_axis_7;
		
		switch( i_page_mode )  {
			case 1:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_rainbow_chart_frame);
				break;
			case 2:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_speed_chart_frame);
				break;
			case 3:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_cadence_chart_frame);
				break;
			case 4:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_incline_chart_frame);
				break;
			case 5:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_gradient_chart_frame);
				break;
			default:
				return;
		}
		
		if( id_sport_common_chart_frame != null )  {
			switch( i_page_mode )  {
				case 1:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_rainbow_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.rainbow_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.rainbow_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.rainbow_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.rainbow_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.rainbow_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.rainbow_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.rainbow_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.rainbow_x_axis_7);
					break;
				case 2:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_speed_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_speed_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_speed_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_speed_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_speed_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_speed_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_speed_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_speed_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_speed_x_axis_7);
					break;
				case 3:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_cadence_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_cadence_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_cadence_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_cadence_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_cadence_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_cadence_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_cadence_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_cadence_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_cadence_x_axis_7);
					break;
				case 4:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_incline_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_incline_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_incline_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_incline_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_incline_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_incline_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_incline_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_incline_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_incline_x_axis_7);
					break;
				case 5:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_gradient_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_gradient_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_gradient_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_gradient_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_gradient_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_gradient_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_gradient_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_gradient_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_gradient_x_axis_7);
					break;
				default:
					return;
			}
			
		if( id_sport_common_line_chart != null )  {
			if( common_x_axis_0 != null && common_x_axis_1 != null && common_x_axis_2 != null &&
				common_x_axis_3 != null && common_x_axis_4 != null && common_x_axis_5 != null &&
				common_x_axis_6 != null && common_x_axis_7 != null )  {
				
				float f_PosX;
				float f_unitX;
				float f_helf_width;
				
				int i_width;
				int i_posX_0;
				int i_posX_1;
				int i_posX_2;
				int i_posX_3;
				int i_posX_4;
				int i_posX_5;
				int i_posX_6;
				int i_posX_7;
				
				long i64_posX_time;
				
				// Labels 6 and 7 are hidden by the whole-session layout, so they must be shown
				// again here.
				common_x_axis_6.setVisibility( View.VISIBLE );
				common_x_axis_7.setVisibility( View.VISIBLE );
				
				// Five graduations span the frame width minus the chart's f_grip_para. For
				// example, a 560 px frame with a 60 px grip gives 100 px per graduation.
				f_unitX = (id_sport_common_chart_frame.getWidth() - 
						 id_sport_common_line_chart.f_grip_para) / 5.0F;
				
				// Shifts the first graduation left by the part of a graduation already scrolled
				// past. With 100 px units and a scroll of 250, the shift is 50 px. The modulus
				// uses the unit truncated to int, so the frame must be laid out with at least 1 px
				// per unit, or the % divides by zero.
				f_PosX = (float)id_sport_common_chart_frame.getLeft() -
                        (i_scroll_x % (int)f_unitX);
				
				// Every label is assumed to be as wide as label 0; that width is used to centre
				// each label on its tick.
				f_helf_width = (float)common_x_axis_0.getWidth() / 2f;
				i_width = (int)common_x_axis_0.getWidth();
				
				// Label 0 sits one graduation before the visible start, so there is a label ready
				// when the view scrolls right. Each following position adds the unit to an already
				// truncated int, so fractional pixels are lost at every step.
				i_posX_0 = (int)(f_PosX - f_unitX - f_helf_width);
				i_posX_1 = (int)(i_posX_0 + f_unitX);
				i_posX_2 = (int)(i_posX_1 + f_unitX);
				i_posX_3 = (int)(i_posX_2 + f_unitX);
				i_posX_4 = (int)(i_posX_3 + f_unitX);
				i_posX_5 = (int)(i_posX_4 + f_unitX);
				i_posX_6 = (int)(i_posX_5 + f_unitX);
				i_posX_7 = (int)(i_posX_6 + f_unitX);
				
				// Counts the whole graduations scrolled past, at 120 time units each. A scroll of
				// 250 with 100 px units gives 2 * 120 = 240 for label 1, and 120 for label 0.
				i64_posX_time = (int)(i_scroll_x / f_unitX) * 120;//120 per graduation
				
				// Until a full graduation has been scrolled, label 0 would show a time before
				// zero, so it is hidden.
				if( i_scroll_x < f_unitX ) //do not display "beyond range" text
				{
					common_x_axis_0.setVisibility( View.INVISIBLE);
				}
				else
				{
					common_x_axis_0.setVisibility( View.VISIBLE);
				}
				common_x_axis_0.setLeft( i_posX_0 );
				common_x_axis_0.setRight( common_x_axis_0.getLeft() + i_width );
				common_x_axis_0.setText( mCommFun.makeTimeString( i64_posX_time - 120, (byte)1 ) );
				
				common_x_axis_1.setLeft( i_posX_1 );
				common_x_axis_1.setRight( common_x_axis_1.getLeft() + i_width );
				common_x_axis_1.setText( mCommFun.makeTimeString( i64_posX_time, (byte)1 ) );

				common_x_axis_2.setLeft( i_posX_2 );
				common_x_axis_2.setRight( common_x_axis_2.getLeft() + i_width );
				common_x_axis_2.setText( mCommFun.makeTimeString( i64_posX_time + 120, (byte)1 ) );
				
				common_x_axis_3.setLeft( i_posX_3 );
				common_x_axis_3.setRight( common_x_axis_3.getLeft() + i_width );
				common_x_axis_3.setText( mCommFun.makeTimeString( i64_posX_time + 240, (byte)1 ) );

				common_x_axis_4.setLeft( i_posX_4 );
				common_x_axis_4.setRight( common_x_axis_4.getLeft() + i_width );
				common_x_axis_4.setText( mCommFun.makeTimeString( i64_posX_time + 360, (byte)1 ) );
				
				common_x_axis_5.setLeft( i_posX_5 );
				common_x_axis_5.setRight( common_x_axis_5.getLeft() + i_width );
				common_x_axis_5.setText( mCommFun.makeTimeString( i64_posX_time + 480, (byte)1 ) );
				
				common_x_axis_6.setLeft( i_posX_6 );
				common_x_axis_6.setRight( common_x_axis_6.getLeft() + i_width );
				common_x_axis_6.setText( mCommFun.makeTimeString( i64_posX_time + 600, (byte)1 ) );
				
				common_x_axis_7.setLeft( i_posX_7 );
				common_x_axis_7.setRight( common_x_axis_7.getLeft() + i_width );
				common_x_axis_7.setText( mCommFun.makeTimeString( i64_posX_time + 720, (byte)1 ) );
				
			}
		}
			
		}
	}
	
	/**
	 * Lays out the whole session across five graduations, using only labels 0 to 5. The page modes
	 * are the same as for the scrolling view. Unlike the scrolling view, the line chart is not
	 * null-checked before f_grip_para is read.
	 */
	private void updateChartX_axis_all( int i_page_mode )  {
		FrameLayout id_sport_common_chart_frame;
		LineDraw id_sport_common_line_chart;
		
		TextView common_x_axis_0;
		TextView common_x_axis_1;
		TextView common_x_axis_2;
		TextView common_x_axis_3;
		TextView common_x_axis_4;
		TextView common_x_axis_5;
		TextView common_x_axis_6;
		TextView common_x_axis_7;
		
		switch( i_page_mode )  {
			case 1:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_rainbow_chart_frame);
				break;
			case 2:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_speed_chart_frame);
				break;
			case 3:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_cadence_chart_frame);
				break;
			case 4:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_incline_chart_frame);
				break;
			case 5:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_gradient_chart_frame);
				break;
			default:
				return;
		}
		
		if( id_sport_common_chart_frame != null )  {
			switch( i_page_mode )  {
				case 1:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_rainbow_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.rainbow_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.rainbow_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.rainbow_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.rainbow_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.rainbow_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.rainbow_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.rainbow_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.rainbow_x_axis_7);
					break;
				case 2:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_speed_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_speed_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_speed_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_speed_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_speed_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_speed_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_speed_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_speed_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_speed_x_axis_7);
					break;
				case 3:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_cadence_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_cadence_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_cadence_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_cadence_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_cadence_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_cadence_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_cadence_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_cadence_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_cadence_x_axis_7);
					break;
				case 4:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_incline_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_incline_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_incline_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_incline_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_incline_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_incline_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_incline_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_incline_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_incline_x_axis_7);
					break;
				case 5:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_gradient_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_gradient_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_gradient_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_gradient_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_gradient_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_gradient_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_gradient_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_gradient_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_gradient_x_axis_7);
					break;
				default:
					return;
			}
				
				float f_PosX;
				float unitX;
				float f_helf_width;
				
				// Ticks start at the frame's left edge and are not shifted by the scroll offset.
				f_PosX = (float)id_sport_common_chart_frame.getLeft();
				
				unitX = (id_sport_common_chart_frame.getWidth() - 
						 id_sport_common_line_chart.f_grip_para) / 5.0F;
				
				if( common_x_axis_0 != null )  {
					common_x_axis_0.setVisibility( View.VISIBLE);
					
					// The width is halved in integer arithmetic, so for an odd width the centring
					// is off by half a pixel.
					f_helf_width = common_x_axis_0.getWidth() / 2;
					common_x_axis_0.setLeft( (int)(f_PosX + unitX * 0f - f_helf_width) );
					common_x_axis_0.setRight( (int)(f_PosX + unitX * 0f + f_helf_width) );

					if( i64_duration < 50 )  {
						common_x_axis_0.setText( mCommFun.makeTimeString( 0, (byte)2 ) );
					}  else  {
						common_x_axis_0.setText( mCommFun.makeTimeString( 0, (byte)2 ) );
					}

				}

				if( common_x_axis_1 != null )  {					
					f_helf_width = common_x_axis_1.getWidth() / 2;
					common_x_axis_1.setLeft( (int)(f_PosX + unitX * 1f - f_helf_width) );
					common_x_axis_1.setRight( (int)(f_PosX + unitX * 1f + f_helf_width) );

					if( i64_duration < 50 )  {
						// For short sessions the axis shows a fixed 0, 10, 20, 30, 40, 50 scale
						// instead of fractions of the duration.
						common_x_axis_1.setText( mCommFun.makeTimeString( 10, (byte)2 ) );
					}  else  {						
						// Labels divide the duration into fifths with integer division, so they
						// may not be evenly spaced. For example, a duration of 300 gives 60, 120,
						// 180, 240 and 300, while 52 gives 10, 20, 31, 41 and 52.
						common_x_axis_1.setText( mCommFun.makeTimeString( i64_duration / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_2 != null )  {
					f_helf_width = common_x_axis_2.getWidth() / 2;
					common_x_axis_2.setLeft( (int)(f_PosX + unitX * 2f - f_helf_width) );
					common_x_axis_2.setRight( (int)(f_PosX + unitX * 2f + f_helf_width) );

					if( i64_duration < 50 )  {
						common_x_axis_2.setText( mCommFun.makeTimeString( 20, (byte)2 ) );
					}  else  {
						common_x_axis_2.setText( mCommFun.makeTimeString( i64_duration * 2 / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_3 != null )  {
					f_helf_width = common_x_axis_3.getWidth() / 2;
					common_x_axis_3.setLeft( (int)(f_PosX + unitX * 3f - f_helf_width) );
					common_x_axis_3.setRight( (int)(f_PosX + unitX * 3f + f_helf_width) );

					if( i64_duration < 50 )  {
						common_x_axis_3.setText( mCommFun.makeTimeString( 30, (byte)2 ) );
					}  else  {
						common_x_axis_3.setText( mCommFun.makeTimeString( i64_duration * 3 / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_4 != null )  {
					f_helf_width = common_x_axis_4.getWidth() / 2;
					common_x_axis_4.setLeft( (int)(f_PosX + unitX * 4f - f_helf_width) );
					common_x_axis_4.setRight( (int)(f_PosX + unitX * 4f + f_helf_width));

					if( i64_duration < 50 )  {
						common_x_axis_4.setText( mCommFun.makeTimeString( 40, (byte)2 ) );
					}  else  {						
						common_x_axis_4.setText( mCommFun.makeTimeString(  i64_duration * 4 / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_5 != null )  {
					f_helf_width = common_x_axis_5.getWidth() / 2;
					common_x_axis_5.setLeft( (int)(f_PosX + unitX * 5f - f_helf_width));
					common_x_axis_5.setRight( (int)(f_PosX + unitX * 5f + f_helf_width));

					if( i64_duration < 50 )  {
						common_x_axis_5.setText( mCommFun.makeTimeString( 50, (byte)2 ) );
					}  else  {
						common_x_axis_5.setText( mCommFun.makeTimeString( i64_duration, (byte)2 ) );
					}

				}

				// Only six ticks fit five graduations, so labels 6 and 7 are hidden. The scrolling
				// view shows them again.
				if( common_x_axis_6 != null )  {
					common_x_axis_6.setVisibility( View.INVISIBLE);
				}

				if( common_x_axis_7 != null )  {
					common_x_axis_7.setVisibility( View.INVISIBLE);
				}
			
		}
	}

	/**
	 * Does not call super, so Activity's default key handling never runs. Returning false reports
	 * every key as unhandled.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )  {
		return false;
	}

	public class MyThread implements Runnable {
		String pathName = "/Music";
		String[] ext = {".mp3"}; // 要查詢的文件類型
		File rootPath = Environment.getExternalStorageDirectory();
		File file;

		public MyThread(Object i_str_routine_music_album) {
			// A non-null album that is not a String throws ClassCastException here.
			if(null != i_str_routine_music_album)
				pathName += "/" + (String)i_str_routine_music_album;
			
			// The search root is external storage plus "/Music" and the optional album. With
			// storage at /storage/emulated/0, this gives /storage/emulated/0/Music/<album>.
			file = new File(rootPath.getPath() + pathName);
		}

		@Override
		public void run() {

			// Runs off the UI thread. Message 0 to hander is sent only after the whole tree has
			// been walked.
			search(file, ext);
			hander.sendEmptyMessage(0);
		}

	}
	private void backPage() {
		
		Intent intent = new Intent(); 
		intent.setClass(sport_page_datashow.this, main_page_home.class); 
		// CLEAR_TOP reuses an existing home activity and drops everything above it. This page then
		// finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		sport_page_datashow.this.startActivity(intent); 
		this.finish();		
	}
	
	/** Start new Page */
	private void gotoFileContent(String str_fileName)
	{	
		Intent intent = new Intent(); 
		intent.setClass(this, result_page_file_datashow.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		
		Bundle bundle = new Bundle();
		// The result page reads the file name under the key "str_fileName".
		bundle.putString("str_fileName", str_fileName);
		intent.putExtras(bundle); 		
		
		this.startActivity(intent); 
		this.finish();
	}
	
    // 音樂撥放
	private void initMusic() {
		list = new ArrayList<String>();
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this); // 完成時調用的方法
		mp.setOnErrorListener(this); // 當錯誤時調用的方法
		make_playlist();

	}
	
	private void releaseMusic()
	{
		if (mp != null) {
			// stop() is only called while playing. release() always runs, after which mp must not
			// be used again.
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
			mp = null;
		}		
	}

	private void make_playlist() {
		// The playlist is emptied before each search, so tracks from an earlier album do not
		// linger.
		list.clear();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// This dialog stays up until something dismisses it after the search finishes.
			pd = ProgressDialog.show(this, "", "Searching Music", true);
			
			Runnable r = new MyThread(str_routine_music_album);
			new Thread(r).start();
			
		} else
			Toast.makeText(this, "Please insert extern storage", 1).show();
	}

	// 音樂搜索
	private void search(File file, String[] ext) {
		if (file != null) {
			if (file.isDirectory()) {
				File[] listFile = file.listFiles();
				if (listFile != null) {
					for (int i = 0; i < listFile.length; i++) {
						search(listFile[i], ext);
					}
				}
			} else {
				String filename = file.getAbsolutePath();
				// Matching is case-sensitive, so ".MP3" files are skipped. The break stops a file
				// from being added twice when several extensions match.
				for (int i = 0; i < ext.length; i++) {
					if (filename.endsWith(ext[i])) {
						list.add(filename);
						break;
					}
				}
			}
		}
	}

	// 撥放音樂
	private void play() {
		// currState follows the comment on its field: 0 stop, 1 play, 2 pause. A press in state 0
		// loads the track at currIndex, and later presses toggle between pause and resume.
		switch (currState) {
		case 0:
			start();
			ImageButton btn_play = (ImageButton) findViewById(R.id.btn_play);
			btn_play.setBackgroundResource(R.layout.selector_sport_bar_pause);
			break;
		case 1:
			mp.pause();
			((ImageButton) findViewById(R.id.btn_play))
					.setBackgroundResource(R.layout.selector_sport_bar_play);
			currState = 2;
			break;
		case 2:
			mp.start();
			ImageButton btn_play2 = (ImageButton) findViewById(R.id.btn_play);
			btn_play2.setBackgroundResource(R.layout.selector_sport_bar_pause);
			currState = 1;
			break;
		default:
			break;
		}
	}

	// 切換歌曲文件
	private void next() {
		// Past the last track, playback wraps round to the first.
		if (currIndex + 1 < list.size()) {
			currIndex++;
			start();
		} else{
			currIndex = 0;
			start();
		}
	}

	// 播放
	private void start() {
		
		if (list.size() > 0 && currIndex < list.size()) { // 歌單不為空
			String SongPath = list.get(currIndex);
			// setDataSource is only accepted in the idle state, so the player is reset first, even
			// when switching tracks mid-song.
			mp.reset();
			try {
				mp.setDataSource(SongPath);
				mp.prepare();
				mp.start();
				currState = 1;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else
			Toast.makeText(this, "playlist empty", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (list.size() > 0) {
			next(); // 自動播放下首歌
		} else {
			Toast.makeText(this, "Playlist is empty", 0).show();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so playback moves on
		// to the next track.
		mp.reset(); // 錯誤時，復位處理狀態
		return false;
	}

	//-------------------------------------------------------------------
	
	private		void getParameters()
	{
		Bundle bundle = this.getIntent().getExtras();		
		
		if(null != bundle)
		{				
			/** routine mode info */
			if(bundle.containsKey("i_routine_mode")) i_routine_mode = bundle.getInt("i_routine_mode");				

			switch(i_routine_mode)
			{
			case 0:
				if(bundle.containsKey("str_routine_music_album")) str_routine_music_album = bundle.getString("str_routine_music_album");				
				break;
			case 1:								
				if(bundle.containsKey("i_routine_time_secs")) i_routine_time_secs = bundle.getInt("i_routine_time_secs");				
				break;
			case 2:								
				if(bundle.containsKey("i_routine_distance")) i_routine_distance = bundle.getInt("i_routine_distance");				
				break;
			case 3:								
				if(bundle.containsKey("i_routine_kcal")) i_routine_kcal = bundle.getInt("i_routine_kcal");				
				break;
			case 4: /** zone */								
				if(bundle.containsKey("i_routine_zone_mode")) i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");				
				
				if(bundle.containsKey("i_routine_warmup_zone_idx")) i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");				
				if(bundle.containsKey("i_routine_warmup_time")) i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");				
				if(bundle.containsKey("i_routine_warmup_distance")) i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");				
				
				if(bundle.containsKey("i_routine_workout_zone_idx")) i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");				
				if(bundle.containsKey("i_routine_workout_time")) i_routine_workout_time = bundle.getInt("i_routine_workout_time");
				if(bundle.containsKey("i_routine_workout_distance")) i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");				
				
				if(bundle.containsKey("i_routine_cooldown_zone_idx")) i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");				
				if(bundle.containsKey("i_routine_cooldown_time")) i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");				
				if(bundle.containsKey("i_routine_cooldown_distance")) i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");				
				break;
			case 5:
				if(bundle.containsKey("i_routine_step")) i_routine_step = bundle.getInt("i_routine_step");				
				break;
			}
			
			/** general info */ 
			if(bundle.containsKey("i_routine_distance")) i_routine_distance = bundle.getInt("i_routine_distance");
		}
		
	}
	
	/**
	 * Always returns false. Completion is signalled through b_target_completion and exitOperation,
	 * not through the return value.
	 */
	private		boolean checkTarget()
	{		
		if(i_routine_mode != -1)
		{
			switch(i_routine_mode)
			{
			case 1: /** time */
				// The test is strictly greater than, so a 600 s target completes at 601 s. The
				// zone phases use greater-or-equal.
				if(i64_duration > i_routine_time_secs)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			case 2: /** Distance */
			{
				// Distance is divided by 10 first. For unit 0, when i_sport_idx is not 5, it is
				// scaled by the kilometre-to-mile factor and truncated. For example, 12345 becomes
				// 1234, and then 766.
				int i_distTemp = i_sport_data_DISTANCE/10;
				if(int_unit == 0 && i_sport_idx != 5)
					i_distTemp = (int)((float)i_distTemp * 0.6213712f);
				
				if(i_distTemp >= i_routine_distance)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			}
			case 3: /** kcal */
				if(i_sport_data_KCAL >= i_routine_kcal)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			case 4: /** HR Zone */				
				if(i_routine_zone_mode == 1)
					checkTargetHRZ_distance();
				else
					checkTargetHRZ_time();

				updateZoneLabel();
				showZoneTips();
				break;
			case 5: 
				if(i_sport_data_STEPS >= i_routine_step)
				{
					b_target_completion = true;
					exitOperation();
				}
				break;
			}
		}
		
		return false;
	}
	
	private	void	checkTargetHRZ_distance()
	{		
		// This uses the same scaling as the distance target. Keep the two in step, or the phase
		// changes will disagree with mode 2.
		int i_distTemp = i_sport_data_DISTANCE/10;
		if(int_unit == 0 && i_sport_idx != 5)
			i_distTemp = (int)((float)i_distTemp * 0.6213712f);				
		
		switch(i_status_for_routine)
		{
		case 0: /** Warm-Up */
			if(i_distTemp >= i_routine_warmup_distance)
			{
				i_status_for_routine = 1;
				speechTTS("workout");
			}
			break;
		case 1: /** Workout */
			// Phase limits are cumulative. With warm-up 300, workout 1200 and cool-down 300, the
			// workout starts at 300, the cool-down at 1500, and the routine ends at 1800.
			if(i_distTemp >= i_routine_warmup_distance + i_routine_workout_distance)
			{
				i_status_for_routine = 2;
				speechTTS("cool down");
			}
			break;
		case 2: /** CoolDown */
			if(i_distTemp >= i_routine_warmup_distance + i_routine_workout_distance + i_routine_cooldown_distance)
			{
				b_target_completion = true;
				exitOperation();
				
				// Resetting to warm-up after completion means that any further calls start the
				// phase sequence again from zero distance.
				i_status_for_routine = 0;
			}			
			break;
		}
	}
	
	private	void	checkTargetHRZ_time()
	{
		switch(i_status_for_routine)
		{
		case 0: /** Warm-Up */
			if(i64_duration >= i_routine_warmup_time)
			{
				// Setting 5 here silences tips for this call and the next four, because
				// showZoneTips runs later in the same checkTarget pass and decrements the count at
				// once. The spoken phase name is therefore not talked over.
				i_voiceCnt = 5;
				i_status_for_routine = 1;
				speechTTS("workout");
			}
			break;
		case 1: /** Workout */
			if(i64_duration >= i_routine_warmup_time + i_routine_workout_time)
			{
				i_voiceCnt = 5;
				i_status_for_routine = 2;
				speechTTS("cool down");
			}
			break;
		case 2: /** CoolDown */
			if(i64_duration >= i_routine_warmup_time + i_routine_workout_time + i_routine_cooldown_time)
			{
				b_target_completion = true;
				exitOperation();
				
				i_status_for_routine = 0;
			}			
			break;
		}
	}
	
	private	void	updateZoneLabel()
	{
		TextView	id_fitness_state_lab = (TextView) findViewById(R.id.id_fitness_state_lab);
		
		if(id_fitness_state_lab != null)
		{
			id_fitness_state_lab.setVisibility(View.VISIBLE);
			
			switch(i_status_for_routine)
			{
			case 0: /** Warm-up */
				id_fitness_state_lab.setText(getResources().getString(R.string.warm_up));
				id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_orange));
				break;
			case 1: /** Workout */
				id_fitness_state_lab.setText(getResources().getString(R.string.workout));
				id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_green));
				break;
			case 2: /** CoolDown */
				id_fitness_state_lab.setText(getResources().getString(R.string.cool_down));
				id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_blue));
				break;
			}
		}		
	}
	
	private	void	showZoneTips()
	{		
		if(i_voiceCnt > 0) i_voiceCnt--;
		else
		{
			int i_routine_zone_idx = i_routine_warmup_zone_idx;
			
			switch(i_status_for_routine)
			{
			case 0: /** Warm-up */
				i_routine_zone_idx = i_routine_warmup_zone_idx;
				break;
			case 1: /** Workout */
				i_routine_zone_idx = i_routine_workout_zone_idx;
				break;
			case 2: /** CoolDown */
				i_routine_zone_idx = i_routine_cooldown_zone_idx;				
				break;
			}
			
			// Each zone index N accepts the band between two adjacent thresholds, with both edges
			// included. For zone 0, a rate from 95 to 114 gives no tip. Zone 4 tops out at
			// int_max_heart_rate. An index outside 0 to 4 never tips.
			switch(i_routine_zone_idx)
			{
			case 0:
				if(i_sport_data_HRM < i_heart_rate_50p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_60p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 1:
				if(i_sport_data_HRM < i_heart_rate_60p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_70p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 2:
				if(i_sport_data_HRM < i_heart_rate_70p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_80p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 3:
				if(i_sport_data_HRM < i_heart_rate_80p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > i_heart_rate_90p)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			case 4:
				if(i_sport_data_HRM < i_heart_rate_90p)
				{
					speechTTS("speed up");
					hrz_tips_Frame(0);
				}
				else if(i_sport_data_HRM > int_max_heart_rate)
				{
					speechTTS("speed down");
					hrz_tips_Frame(1);
				}
				break;
			}
			
			// After a tip, the next three calls stay silent, so tips come at most every fourth
			// call.
			i_voiceCnt = 3;
		}
		
	}		
	
	private	void	hrz_tips_Frame(int i_updown) /** 0:up, 1:down */
	{
		FrameLayout frame_hrz_tips = (FrameLayout) findViewById(R.id.id_frame_hrz_tips);	
		TextView id_hrz_tips_text = (TextView) findViewById(R.id.id_hrz_tips_text);
		
		if(frame_hrz_tips != null && id_hrz_tips_text != null)
		{
			
			if(i_updown == 0)
				id_hrz_tips_text.setBackground(getResources().getDrawable(R.drawable.arrow_up));
			else
				id_hrz_tips_text.setBackground(getResources().getDrawable(R.drawable.arrow_down));			
			
			if(frame_hrz_tips != null)
			{
				AnimationController	ac = new AnimationController();
				ac.fadeIn(frame_hrz_tips, 200, 0);
				ac.fadeOut(frame_hrz_tips, 200, 800);
			}
		}
	}
	
	private	void	hrz_zone_show_Frame()		
	{
		if(b_zone_visual_alert)
		{
			FrameLayout frame_hrz_show_zone = (FrameLayout) findViewById(R.id.id_frame_hrz_show_zone);	
			TextView id_show_zone_name_text = (TextView) findViewById(R.id.id_show_zone_name_text);
			TextView id_show_zone_range_text = (TextView) findViewById(R.id.id_show_zone_range_text);
		
			int		zone_show_NowZone;
			String	str_zoneName;
			String	str_zoneRange;
			
			// Comparisons are strict, so a rate equal to a threshold belongs to the lower zone.
			// For example, 171 is zone 4 and 172 is zone 5.
			if(i_sport_data_HRM > int_max_heart_rate)
			{
				zone_show_NowZone = 6;
				str_zoneName = getResources().getString(R.string.fitness_lv6);
				str_zoneRange = getResources().getString(R.string.over) + " " + int_max_heart_rate + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_90p)
			{
				zone_show_NowZone = 5;
				str_zoneName = getResources().getString(R.string.fitness_lv5);
				str_zoneRange = i_heart_rate_90p + " " + getResources().getString(R.string.to)  + " " + int_max_heart_rate + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_80p)
			{
				zone_show_NowZone = 4;
				str_zoneName = getResources().getString(R.string.fitness_lv4);
				str_zoneRange = i_heart_rate_80p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_90p + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_70p)
			{
				zone_show_NowZone = 3;
				str_zoneName = getResources().getString(R.string.fitness_lv3);
				str_zoneRange = i_heart_rate_70p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_80p + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_60p)
			{
				zone_show_NowZone = 2;
				str_zoneName = getResources().getString(R.string.fitness_lv2);
				str_zoneRange = i_heart_rate_60p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_70p + " BPM";
			}
			else if(i_sport_data_HRM > i_heart_rate_50p)
			{
				zone_show_NowZone = 1;
				str_zoneName = getResources().getString(R.string.fitness_lv1);
				str_zoneRange = i_heart_rate_50p + " " + getResources().getString(R.string.to) + " " + i_heart_rate_60p + " BPM";
			}
			else
			{
				zone_show_NowZone = 0;
				str_zoneName = getResources().getString(R.string.fitness_lv0);
				str_zoneRange = getResources().getString(R.string.below) + " " + i_heart_rate_50p + " BPM";
			}
			
			// The popup only appears when the zone changes. zone_show_PreZone starts at 0, so a
			// first reading in zone 0 shows nothing.
			if(zone_show_PreZone != zone_show_NowZone)
			{
				if(id_show_zone_name_text != null)
					id_show_zone_name_text.setText(str_zoneName);
				if(id_show_zone_range_text != null)
					id_show_zone_range_text.setText(str_zoneRange);
				
				if(frame_hrz_show_zone != null)
				{
					AnimationController	ac = new AnimationController();
					ac.fadeIn(frame_hrz_show_zone, 200, 0);
					ac.fadeOut(frame_hrz_show_zone, 200, 2000);
				}
				zone_show_PreZone = zone_show_NowZone;
			}
		}
	}
	
	private	void	sensorDetectFrame(boolean b_show)
	{
		// The flag is recorded before the view is touched. Sensors are set up before the frame
		// becomes visible.
		sensorDetectFrameOn	= b_show;
		
		final FrameLayout	frame_sensor_detect = (FrameLayout) findViewById(R.id.id_frame_sensor_detect);	
		
		if(b_show)
		{
			sensorDetectFrameSetSensors();
			frame_sensor_detect.setVisibility(View.VISIBLE);
		}
		else
		{
			frame_sensor_detect.setVisibility(View.INVISIBLE);
		}
	}	

    //-----------------------------------sport_data_show_start_step---------------------------------------

    private void sensorDetectFrameSetSensors() {
        // This reads the first five entries of sensorDetectArray, which must hold at least five.
        // Code 0 hides the slot, and 1 to 7 pick the sensor shown.
        View include_sensor_detect_page = findViewById(R.id.include_sensor_detect_page);
        //  5 sensor slots
        for( int iCnt = 0; iCnt < 5; iCnt ++ )
        {
            ImageView img_sensor;
            ProgressBar progress_bar_sensor;
            TextView text_sensor;
            ImageView sensor_battery;
            switch( iCnt )
            {
                case 0: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor1 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor1 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor1 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_1 );
                    break;
                case 1: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor2 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor2 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor2 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_2 );
                    break;
                case 2: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor3 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor3 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor3 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_3 );
                    break;
                case 3: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor4 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor4 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor4 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_4 );
                    break;
                case 4: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor5 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor5 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor5 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_5 );
                    break;
                default:
                    return;
            }

            if (sensorDetectArray[iCnt] == 0) {
                img_sensor.setVisibility(ImageView.INVISIBLE);
                progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                text_sensor.setVisibility(TextView.INVISIBLE);
                sensor_battery.setVisibility(ImageView.INVISIBLE);
            } else {
                img_sensor.setVisibility(ImageView.VISIBLE);
                progress_bar_sensor.setVisibility(ProgressBar.VISIBLE);
                text_sensor.setVisibility(TextView.VISIBLE);
                //  only HRM, RSC and CSC report a battery level
                if (sensorDetectArray[iCnt] == 2 || sensorDetectArray[iCnt] == 3 || sensorDetectArray[iCnt] == 4)
                    sensor_battery.setVisibility(ImageView.VISIBLE);
                else
                    sensor_battery.setVisibility(ImageView.INVISIBLE);
            }

            // Each sensor has three states. With data arriving, the full icon shows and the
            // spinner is hidden. When detected without data, the "_g" icon shows and the spinner
            // stays. With neither, the icon is hidden but the spinner and label stay visible.
            switch (sensorDetectArray[iCnt]) {
                case 1:
                    if (b_sensor_DataIn_GPS) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_gps);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_GPS) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_gps_g);
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.gps);
                    break;
                case 2:
                    if (b_sensor_DataIn_HRM) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_hrm);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_HRM) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_hrm_g);
                        // The battery image is set only in the detected-without-data state. A
                        // value of -1 means no level has been read yet, and levels outside 0 to 4
                        // leave the previous image.
                        if( BattValue_HRM >= 0 )
                        {
                                switch(mBLEUse.get_battery_Level(BattValue_HRM))
                                {
                                    case 4: sensor_battery.setImageResource(R.drawable.battery_5); break;
                                    case 3: sensor_battery.setImageResource(R.drawable.battery_4); break;
                                    case 2: sensor_battery.setImageResource(R.drawable.battery_3); break;
                                    case 1: sensor_battery.setImageResource(R.drawable.battery_2); break;
                                    case 0: sensor_battery.setImageResource(R.drawable.battery_1); break;
                                    default: break;
                                }
                        }
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.heart_rate);
                    break;
                case 3:
                    if (b_sensor_DataIn_RSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_rsc);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_RSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_rsc_g);
                        if (BattValue_RSC >= 0) {
                            switch(mBLEUse.get_battery_Level(BattValue_RSC))
                            {
                                case 4: sensor_battery.setImageResource(R.drawable.battery_5); break;
                                case 3: sensor_battery.setImageResource(R.drawable.battery_4); break;
                                case 2: sensor_battery.setImageResource(R.drawable.battery_3); break;
                                case 1: sensor_battery.setImageResource(R.drawable.battery_2); break;
                                case 0: sensor_battery.setImageResource(R.drawable.battery_1); break;
                                default: break;
                            }
                        }
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.foot_pod);
                    break;
                case 4:
                    if (b_sensor_DataIn_CSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_csc);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_CSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_csc_g);
                        if (BattValue_CSC >= 0) {
                            switch(mBLEUse.get_battery_Level(BattValue_CSC))
                            {
                                case 4: sensor_battery.setImageResource(R.drawable.battery_5); break;
                                case 3: sensor_battery.setImageResource(R.drawable.battery_4); break;
                                case 2: sensor_battery.setImageResource(R.drawable.battery_3); break;
                                case 1: sensor_battery.setImageResource(R.drawable.battery_2); break;
                                case 0: sensor_battery.setImageResource(R.drawable.battery_1); break;
                                default: break;
                            }
                        }
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.speed_cadence);
                    break;
                case 5:
                    if (b_sensor_DataIn_WAT) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_wat);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_WAT) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_wat_g);
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.sport_watch);
                    break;
                 case 6:
                     if (b_sensor_DataIn_CYC) {
                         img_sensor.setImageResource(R.drawable.sport_sensordetect_cyc);
                         progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                     } else if (b_sensor_Detect_CYC) {
                         img_sensor.setImageResource(R.drawable.sport_sensordetect_cyc_g);
                     } else {
                         img_sensor.setVisibility(ImageView.INVISIBLE);
                     }
                     text_sensor.setText(R.string.cycling_computer);
                     break;
                case 7:
                    // The fitness slot uses b_frofileSended as its data-arriving flag.
                    if (b_frofileSended) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_btm);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_BTM) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_btm_g);
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.fitness);
                    break;
                default:
                    break;
            }
        }
        if (b_AllSensorReady) {
        }
    }


    private void sportCountDownFrame(int i_cnt_Num)
    {
        FrameLayout id_frame_number_count_down = (FrameLayout) findViewById( R.id.id_frame_number_count_down );
        if( id_frame_number_count_down != null )
        {
            AnimationController animationController = new AnimationController();
            animationController.fadeOut(id_frame_number_count_down, 200, 500);
            // The frame always fades out. Only a count above 0 sets the number and fades it back
            // in, so 0 or less leaves it hidden.
            if( i_cnt_Num > 0 )
            {
                TextView id_count_down_number_text = (TextView) findViewById( R.id.id_count_down_number_text );
                id_count_down_number_text.setText( "" + i_cnt_Num );
                animationController.fadeIn(id_frame_number_count_down, 200, 0);
            }
        }
    }
    //-----------------------------------sport_sensor_detect_finish_step---------------------------------------

    // update duration to showing
    private void updateDuration()
    {
        TextView duration_show = (TextView) findViewById( R.id.duration_show );
        if( duration_show != null )
        {
            // Sport 5 shows i32_fitnessDuration, and every other sport shows i64_duration.
            if( i_sport_idx == 5 )
                duration_show.setText( mCommFun.makeTimeString(i32_fitnessDuration, (byte)0 ) );
            else
                duration_show.setText( mCommFun.makeTimeString(i64_duration, (byte)0 ) );
        }
    }

    /**
     * This must run before getCaloriesData, which reads both values set here.
     */
    private void getCALParameter()
    {
        //  favorite cal parameter
        int i_user_age = mCommFun.getAge(int_birthday_year);

        if( int_gender == 0 )
        {
            // These values are scaled ×1000. The constant -59394 shared by both branches is
            // subtracted later in getCaloriesData. int_weight is in 0.1 kg, so int_weight / 10 is
            // whole kg: 600 and 609 both give 60. Example for gender 0, age 30, weight 600, vo2max
            // 24: -36378 + 8130 + 23640 + 969 = -3639.
            i32_KcalOtherParaM1000 = -36378 + i_user_age * 271 + ( int_weight / 10 ) * 394 + int_fitness_vo2max * 404 / 10;
        }
        else
        {
            i32_KcalOtherParaM1000 = i_user_age * 274 + ( int_weight / 10 ) * 103 + int_fitness_vo2max * 380 / 10;
        }

        // Example: 600 × 0.02552 = 15.3, stored as 15. This is the floor for calories per second.
        i32_BMR_PER_SEC = (int)( (float) int_weight * 0.02552 );
        Log.v( "Fitness", "int_weight" + int_weight );
        Log.v( "Fitness", "i32_BMR_PER_SEC" + i32_BMR_PER_SEC );
    }

    /**
     * Each call adds one second of calories. A heart rate below 20 adds nothing, not even the BMR
     * floor.
     */
    private void getCaloriesData()
    {
        //  cal & fat calculate
        if( i_sport_data_HRM >= 20 )
        {
            int i32_joult = 0, i32_SportData_CAL_ONESECOND = 0;

            // This tests == 1 while getCALParameter tests == 0, so the two branches pair up only
            // while int_gender is 0 or 1.
            if( int_gender == 1 )
            {
                i32_joult = i32_KcalOtherParaM1000 - 59394 + i_sport_data_HRM * 450;
            }
            else
            {
                i32_joult = i32_KcalOtherParaM1000 - 59394 + i_sport_data_HRM * 634;
            }

            if( i32_joult > 0 )
            {
                // i32_joult is kJ per minute ×1000, and 251 ≈ 4.184 × 60, so the quotient is
                // thousandths of a kcal per second. Example with the profile above and heart rate
                // 140 on the gender 0 branch: -3639 - 59394 + 88760 = 25727, and 25727 / 251 = 102.
                i32_SportData_CAL_ONESECOND = i32_joult / 251;
                if( i32_SportData_CAL_ONESECOND < i32_BMR_PER_SEC )
                {
                    i32_SportData_CAL_ONESECOND = i32_BMR_PER_SEC;
                }
            }
            else
            {
                i32_SportData_CAL_ONESECOND = i32_BMR_PER_SEC;
            }

            // Heart rates at or below i_heart_rate_70p also count toward fat calories.
            if( i_sport_data_HRM <= i_heart_rate_70p )
            {
                i_sport_fat_cal += i32_SportData_CAL_ONESECOND;
            }
            i_sport_data_cal += i32_SportData_CAL_ONESECOND;

            // This carries whole kcal out of the thousandths. A remainder of exactly 1000 stays
            // until the next addition.
            while( i_sport_data_cal > 1000 )
            {
                i_sport_data_cal -= 1000;
                i_sport_data_KCAL++;
            }
            while( i_sport_fat_cal > 1000 )
            {
                i_sport_fat_cal -= 1000;
                i_sport_fat_KCAL++;
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    //  refresh display
    //  Calories
    private void updateKcalView()
    {
        TextView id_sport_calories_show = (TextView) findViewById( R.id.id_sport_calories_show );
        if( id_sport_calories_show != null )
        {
            id_sport_calories_show.setText( "" + i_sport_data_KCAL );
        }
    }


    //---------------------------------------------------------------------------------------------------------------------------
    //  for foot
    private void getSpeedRSC()
    {
        // The speed is left to GPS only when the option selects GPS and GPS data is arriving;
        // otherwise the foot pod sets it.
        if( int_speed_option_type ==1 && b_sensor_DataIn_GPS == true )
        {} // do not get speed from rsc and get it from gps
        else
        {
            if( i_foot_Cadence == 0 )
            {
                f_sport_data_SPEED = 0.0f;
            }
            else
            {
                float float_maxricSpeed;            //  km per hour
                // At 60 steps/min or more the run stride is used, and below that the walk stride.
                if (i_foot_Cadence >= 60)
                {
                    // Cadence × stride cm × 60 / 100,000 = cadence × stride × 3 / 5000 km/h.
                    // Example: 180 × 180 × 3 / 5000 = 19.44 km/h.
                    float_maxricSpeed = (float) i_foot_Cadence * (float)i_run_stride * 3.0f / 5000.0f;
                }
                else
                {
                    float_maxricSpeed = (float) i_foot_Cadence * (float)i_walk_stride * 3.0f / 5000.0f;
                }

                f_sport_data_SPEED = float_maxricSpeed;
            }
        }
    }

    private void getPace()
    {
    	// Other sports leave i_sport_data_PACE at its last value.
    	if( i_sport_idx == 5 || i_sport_idx == 0 )
    	{        
	        // Below 0.6 km/h the pace is 0, which the pace view shows as "--:--". This also avoids
	        // dividing by zero.
	        if( f_sport_data_SPEED < 0.6 )
	        {
	            i_sport_data_PACE = 0;
	        }
	        else
	        {
	            // The result is seconds per mile when int_unit is 0, except in sport 5, which
	            // always gets seconds per km. Example: 12 km/h gives 300 s/km (05:00) or 3600 /
	            // 7.456 = 482 s/mile (08:02).
	            if( int_unit == 0 && i_sport_idx != 5 )
	                i_sport_data_PACE = (int) ( 3600.0 / ( f_sport_data_SPEED * 0.6213712f ) );
	            else
	                i_sport_data_PACE = (int) ( 3600.0 / ( f_sport_data_SPEED ) );
	        }
    	}
    }

    private void getDistanceRSC()
    {
        if( int_distance_option_type == 1 && b_sensor_DataIn_GPS == true )
        {} // do not get distance from rsc and get it from gps
        else
        {
            if( i_foot_Cadence != 0 )
            {
                if (i_foot_Cadence >= 60) {
                    // Cadence (steps/min) times stride (cm) gives cm per minute. 6,000,000 = 60 s
                    // × 100,000 cm/km, so each call adds the km for one second. Example: 180 × 180
                    // / 6,000,000 = 0.0054 km.
                    df_distance += ( (double) i_foot_Cadence * (double)i_run_stride ) / 6000000.0;
                } else {
                    df_distance += ( (double) i_foot_Cadence * (double)i_walk_stride ) / 6000000.0;
                }
            // This is in meters. It overwrites the whole total from df_distance instead of adding
            // to it, so distance added to i_sport_data_DISTANCE elsewhere is replaced on the next
            // call here.
            i_sport_data_DISTANCE = (int) ( df_distance * 1000.0 );
            }
        }


    }

    private void getStrideFreqRSC()
    {
       i_sport_data_CADENCE = i_foot_Cadence;
    }
    private void getStepsRSC()
    {
        // A previous count of 0 only seeds the baseline. A count that went down adds nothing but
        // still becomes the new baseline.
        if( i_foot_pre_step <  i_foot_step && i_foot_pre_step != 0 )
        {
            i_sport_data_STEPS += (i_foot_step - i_foot_pre_step);
        }
        i_foot_pre_step = i_foot_step;
    }


    private void updateFootDistanceView()
    {
        TextView id_sport_distance_data = (TextView) findViewById(R.id.id_sport_distance_data);
        if (id_sport_distance_data != null)
        {
            // int_unit 0 shows miles, except in sport 5, which always shows km. "#.##" gives up to
            // two decimals with trailing zeros dropped, using the default locale's separator: 5400
            // m shows as 5.4 km or 3.36 mi.
            if (int_unit == 0 && i_sport_idx != 5 )
            {
                float f_distanceTemp = (float)i_sport_data_DISTANCE / 1000.0f * 0.6213712f;
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_distance_data.setText( "" + df.format( f_distanceTemp ) );
            }
            else
            {
                float f_distanceTemp = (float)i_sport_data_DISTANCE / 1000.0f;
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_distance_data.setText( "" + df.format( f_distanceTemp ) );
            }
        }
    }

    private void updateFootSpeedView()
    {
        TextView id_sport_speed_data = (TextView) findViewById(R.id.id_sport_speed_data);
        if (id_sport_speed_data != null)
        {
            if (int_unit == 0 && i_sport_idx != 5 )
            {
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_speed_data.setText( "" + df.format( f_sport_data_SPEED * 0.6213712f ) );
            }
            else
            {
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_speed_data.setText( "" + df.format( f_sport_data_SPEED ) );
            }
        }
    }

    private void updateFootPaceView()
    {
        TextView id_sport_step_pace_data = (TextView) findViewById(R.id.id_sport_step_pace_data);
        if (id_sport_step_pace_data != null)
        {
            // This TextView is shared with updateFootStepsView. Only sport 0 writes pace here.
            if( i_sport_idx == 0 )
            {
                if( i_sport_data_PACE == 0 )
                {
                    id_sport_step_pace_data.setText( "--:--" );
                }
                else
                {
                    String pace_min = String.format("%02d", (int) (i_sport_data_PACE / 60));
                    String pace_sec = String.format("%02d", (int) (i_sport_data_PACE % 60));
                    id_sport_step_pace_data.setText(pace_min + ":" + pace_sec);
                }
            }
        }
    }

    private void updateFootStepsView()
    {
        TextView id_sport_step_pace_data = (TextView) findViewById(R.id.id_sport_step_pace_data);
        if (id_sport_step_pace_data != null)
        {
            // This TextView is shared with updateFootPaceView. Only sports 3 and 4 write steps
            // here.
            if( i_sport_idx == 3 || i_sport_idx == 4 )
            {
                id_sport_step_pace_data.setText("" +  i_sport_data_STEPS);
            }
        }
    }

    private void updateFootStrideFreqView()
    {
        TextView id_sport_footspm_data = (TextView) findViewById(R.id.id_sport_footspm_data);
        if (id_sport_footspm_data != null)
        {
            id_sport_footspm_data.setText( "" + i_sport_data_CADENCE );
        }
    }

    private void getSpeedCSC()
    {
        if( int_speed_option_type ==1 && b_sensor_DataIn_GPS == true )
        {} // do not get speed from csc and get it from gps
        else
        {
            // The previous counters are read here but never advanced, so whatever calls this must
            // update them between readings.
            int WheelTime_diff;
            // Both counters are treated as 16-bit, and a current value below the previous one is
            // taken as a wrap. Example: previous 65000 and current 500 give 535 + 500 = 1035.
            int WheelRevolotions_diff;
            //  handle counter rollover
            if (i_csc_WheelTime >= i_csc_pre_WheelTime)
                WheelTime_diff = i_csc_WheelTime - i_csc_pre_WheelTime;
            else
                WheelTime_diff = 65535 - i_csc_pre_WheelTime + i_csc_WheelTime;

            //  handle counter rollover
            if (i_csc_WheelRevolotions >= i_csc_pre_WheelRevolotions)
                WheelRevolotions_diff = i_csc_WheelRevolotions - i_csc_pre_WheelRevolotions;
            else
                WheelRevolotions_diff = 65535 - i_csc_pre_WheelRevolotions + i_csc_WheelRevolotions;
            
            if( WheelTime_diff > 0 && WheelRevolotions_diff > 0 )
            {
            	// Wheel time counts in 1/1024 s, so (time diff / revolution diff) / 1024 is
            	// seconds per revolution, and circumference in mm / 1,000,000 is km per
            	// revolution. The time division is integer, so a fraction of a tick per revolution
            	// is dropped. Example: 2070 mm, 1024 ticks over 2 revolutions gives 512 / 1024 =
            	// 0.5 s, and 0.00207 / 0.5 * 3600 = 14.9 km/h.
            	float f_sport_data_SPEED_temp = ( (float) i_wheel_circum / 1000000.0f ) / ( ( WheelTime_diff / WheelRevolotions_diff ) / 1024.0f ) * 3600.0f;
                // A reading above 100 km/h is dropped and the last speed is kept, while the zero
                // counter still resets.
                if( f_sport_data_SPEED_temp <= 100.0f )
                    f_sport_data_SPEED = f_sport_data_SPEED_temp;                                         // km / hour
                csc_SPDtoZeroCnt = 0;
            }
            else
            {
            	//  drop the speed to zero only after several updates without movement
            	if( csc_SPDtoZeroCnt < DEF_SPDTOZERO )
            	{
                    // With DEF_SPDTOZERO at 3, the speed goes to zero on the fourth update in a
                    // row with no time or revolution change. Any update with movement resets the
                    // count.
                    csc_SPDtoZeroCnt ++;
            	}
            	else
                {
                    f_sport_data_SPEED = 0.0f;
                    csc_SPDtoZeroCnt = 0;
                }
            }

            // This runs for every nonzero speed, including a speed held over from an update with
            // no movement.
            if (f_sport_data_SPEED != 0.0f) {
                autoStartbyAutoPause();
            }
        }
    }

    private void getDistanceCSC()
    {
        if( int_distance_option_type ==1 && b_sensor_DataIn_GPS == true )
        {} // do not get distance from csc and get it from gps
        else
        {
        	// A stored baseline of 0 means unset, so the first nonzero revolution count only seeds
        	// it and adds no distance.
        	if( i_csc_pre_WheelRevolotionsTEMP == 0 && ( i_csc_WheelRevolotions != 0 ) )
        	{
        		i_csc_pre_WheelRevolotionsTEMP = i_csc_WheelRevolotions;
        	}
        	else
            {
                // A count at or below the baseline adds nothing and leaves the baseline as is.
                // Each call adds whole meters: 2070 mm over 3 revolutions is 6.21 m, stored as 6.
                if( i_csc_WheelRevolotions > i_csc_pre_WheelRevolotionsTEMP ) {
                    i_sport_data_DISTANCE += (int) ( (float) i_wheel_circum / 1000.0f * ( i_csc_WheelRevolotions - i_csc_pre_WheelRevolotionsTEMP ) );
                    i_csc_pre_WheelRevolotionsTEMP = i_csc_WheelRevolotions;
                }
            }
        }
    }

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
			if (i_sport_idx == DEF_CARDIO) {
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



	// Load the stored fitness parameters
	private void load_fitness_sport_para()
	{
		para_fitness = getSharedPreferences("para_fitness", Context.MODE_PRIVATE);

		i_fitness_Time_temp = para_fitness.getInt("i_fitness_Time_temp", 30);
		i_profileIdx = para_fitness.getInt("i_profileIdx", 0);
			
		// Each stage is stored under the key "arr_REAL_DRAW_SPEED[n]". The defaults match the
		// field initializers, so a missing key leaves the stage at its initial value.
		arr_REAL_DRAW_SPEED[0] = para_fitness.getInt("arr_REAL_DRAW_SPEED[0]", 10);
		arr_REAL_DRAW_SPEED[1] = para_fitness.getInt("arr_REAL_DRAW_SPEED[1]", 10);
		arr_REAL_DRAW_SPEED[2] = para_fitness.getInt("arr_REAL_DRAW_SPEED[2]", 10);
		arr_REAL_DRAW_SPEED[3] = para_fitness.getInt("arr_REAL_DRAW_SPEED[3]", 10);
		arr_REAL_DRAW_SPEED[4] = para_fitness.getInt("arr_REAL_DRAW_SPEED[4]", 10);
		arr_REAL_DRAW_SPEED[5] = para_fitness.getInt("arr_REAL_DRAW_SPEED[5]", 10);
		arr_REAL_DRAW_SPEED[6] = para_fitness.getInt("arr_REAL_DRAW_SPEED[6]", 10);
		arr_REAL_DRAW_SPEED[7] = para_fitness.getInt("arr_REAL_DRAW_SPEED[7]", 10);
		arr_REAL_DRAW_SPEED[8] = para_fitness.getInt("arr_REAL_DRAW_SPEED[8]", 10);
		arr_REAL_DRAW_SPEED[9] = para_fitness.getInt("arr_REAL_DRAW_SPEED[9]", 10);    
		arr_REAL_DRAW_SPEED[10] = para_fitness.getInt("arr_REAL_DRAW_SPEED[10]", 10);
		arr_REAL_DRAW_SPEED[11] = para_fitness.getInt("arr_REAL_DRAW_SPEED[11]", 10);
		arr_REAL_DRAW_SPEED[12] = para_fitness.getInt("arr_REAL_DRAW_SPEED[12]", 10);
		arr_REAL_DRAW_SPEED[13] = para_fitness.getInt("arr_REAL_DRAW_SPEED[13]", 10);
		arr_REAL_DRAW_SPEED[14] = para_fitness.getInt("arr_REAL_DRAW_SPEED[14]", 10);
		arr_REAL_DRAW_SPEED[15] = para_fitness.getInt("arr_REAL_DRAW_SPEED[15]", 10);
		arr_REAL_DRAW_SPEED[16] = para_fitness.getInt("arr_REAL_DRAW_SPEED[16]", 10);
		arr_REAL_DRAW_SPEED[17] = para_fitness.getInt("arr_REAL_DRAW_SPEED[17]", 10);
		arr_REAL_DRAW_SPEED[18] = para_fitness.getInt("arr_REAL_DRAW_SPEED[18]", 10);
		arr_REAL_DRAW_SPEED[19] = para_fitness.getInt("arr_REAL_DRAW_SPEED[19]", 10);
		copyFitnessSpeed();
		
		arr_REAL_DRAW_INCLINE[0] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[0]", 0);
		arr_REAL_DRAW_INCLINE[1] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[1]", 0);
		arr_REAL_DRAW_INCLINE[2] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[2]", 0);
		arr_REAL_DRAW_INCLINE[3] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[3]", 0);
		arr_REAL_DRAW_INCLINE[4] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[4]", 0);
		arr_REAL_DRAW_INCLINE[5] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[5]", 0);
		arr_REAL_DRAW_INCLINE[6] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[6]", 0);
		arr_REAL_DRAW_INCLINE[7] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[7]", 0);
		arr_REAL_DRAW_INCLINE[8] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[8]", 0);
		arr_REAL_DRAW_INCLINE[9] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[9]", 0);
		arr_REAL_DRAW_INCLINE[10] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[10]", 0);
		arr_REAL_DRAW_INCLINE[11] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[11]", 0);
		arr_REAL_DRAW_INCLINE[12] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[12]", 0);
		arr_REAL_DRAW_INCLINE[13] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[13]", 0);
		arr_REAL_DRAW_INCLINE[14] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[14]", 0);
		arr_REAL_DRAW_INCLINE[15] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[15]", 0);
		arr_REAL_DRAW_INCLINE[16] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[16]", 0);
		arr_REAL_DRAW_INCLINE[17] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[17]", 0);
		arr_REAL_DRAW_INCLINE[18] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[18]", 0);
		arr_REAL_DRAW_INCLINE[19] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[19]", 0);
		copyFitnessIncline();
	}
	
	/** Read a sensor properties file from the given folder */
	private void readPropertiesFileBTM(String f_name,String f_path)
	{
		mFileOper.readPropertiesFileBTM(sport_page_datashow.this, f_name, f_path);
	}
	
	/** sensor_btm folder initialization */
	private void initFileOperation()
	{
		mFileOper.makeDir(sport_page_datashow.this, "sensor_btm");
		listFile("sensor_btm");
	}
	
	private void listFile(String sub_dir){
		mFileOper.listFile(sport_page_datashow.this, sub_dir);
	}
	
	/** Get the fitness mode information of the first enabled sensor file */
	private void getFitnessInfo(){
		// Stops at the first file whose sensor is enabled. Limits are reset to defaults before
		// each file, so a disabled file never leaves its values behind. If no file is enabled, the
		// defaults from the last reset stay in place. With no files, the fields keep their current
		// values.
		for(int iCnt=0; iCnt<mFileOper.str_fileName.length; iCnt++){
			readPropertiesFileBTM(mFileOper.str_fileName[iCnt], "sensor_btm");
			b_haveInfo = false;
			i_maxSpd = 200;
			i_minSpd = 10;
			i_maxLev = 20;
			i_minLev = 0;
			i_LevNo = 0;
			// An enabled sensor without info still ends the search, and the default limits are
			// used.
			if(mFileOper.b_sensor_enable){
				b_haveInfo = mFileOper.b_haveInfo;
				if(b_haveInfo){
					i_maxSpd = mFileOper.i_maxSpd;
					i_minSpd = mFileOper.i_minSpd;
					i_maxLev = mFileOper.i_maxLev;
					i_minLev = mFileOper.i_minLev;
					i_LevNo = mFileOper.i_LevNo;
				}
				break;
			}
			else{
				continue;
			}
		}
	}
	
	/** Calculate the speed value */
	private void updateFitnessSpeedArray(){
		// In sport 5, the stage values only follow live data when the link mode is 4.
		if((i_sport_idx != 5) || (i_ble_STA_MODE == 4))
		{
			// Stored speed is speed times 10, truncated, plus 1. For example, 5.3 gives 53 + 1 =
			// 54. The array is only rewritten when that value differs, which avoids redrawing on
			// every sample.
			if((int)(f_sport_data_SPEED * 10.f) + 1 != arr_TEMP_DRAW_SPEED[i_fit_FitStage])
			{
				arr_TEMP_DRAW_SPEED[i_fit_FitStage] = (int)(f_sport_data_SPEED * 10.f) + 1;
				// Display mode 1 makes the chart show speed. The incline update sets it back to 0.
				b_profile_diisplaymode = 1;
				growUpFitnessSpeed();
			}
		}
	}
	
	/** Calculate slope value */
	private void updateFitnessInclineArray(){


			if((i_sport_idx != 5) || (i_ble_STA_MODE == 4))
			{
				if(i_sport_data_GRADIENT != arr_TEMP_DRAW_INCLINE[i_fit_FitStage]){
					arr_TEMP_DRAW_INCLINE[i_fit_FitStage] = i_sport_data_GRADIENT;
					b_profile_diisplaymode = 0;
					growUpFitnessIncline();
				}

		}
	}
	
	/** Profiles 6 and 7 show an HRC image instead of the bar chart */
	private void updateFitnessChartPage(){
		BarDraw id_sport_fitness_bar = (BarDraw)this.findViewById(R.id.id_sport_fitness_bar);
		ImageView id_sport_fitness_hrc_image = (ImageView)this.findViewById(R.id.id_sport_fitness_hrc_image);
		// Does nothing until both views exist in the current layout.
		if(id_sport_fitness_bar == null || id_sport_fitness_hrc_image == null){
			return;
		}
		// Profiles 6 and 7 skip the stage arrays entirely, so their values are not updated while
		// those profiles are active.
		if((i_profileIdx != 6) && (i_profileIdx != 7)){
			id_sport_fitness_bar.setVisibility(View.VISIBLE);
			id_sport_fitness_hrc_image.setVisibility(View.INVISIBLE);
			// Incline is updated before speed, so if both change in one pass, speed decides the
			// display mode and the chart shows speed.
			updateFitnessInclineArray();
			updateFitnessSpeedArray();
			if(b_profile_diisplaymode == 0){
				updateFitnessChartIncline();
			}
			else{
				updateFitnessChartSpeed();
			}
			updateFitnessSelectBtn();
		}
		else{
			id_sport_fitness_bar.setVisibility(View.INVISIBLE);
			id_sport_fitness_hrc_image.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateFitnessSelectBtn(){
		TextView id_sport_fitness_speed_inc_btn = (TextView)this.findViewById(R.id.id_sport_fitness_speed_inc_btn);
		if(id_sport_fitness_speed_inc_btn == null){
			return;
		}
		// Mode 1 shows the speed button and label. Any other value shows incline.
		if(b_profile_diisplaymode == 1){
			id_sport_fitness_speed_inc_btn.setBackgroundResource(R.drawable.fit_spd_btn);
			id_sport_fitness_speed_inc_btn.setText(getResources().getString(R.string.speed));
		}
		else{
			id_sport_fitness_speed_inc_btn.setBackgroundResource(R.drawable.fit_inc_btn);
			id_sport_fitness_speed_inc_btn.setText(getResources().getString(R.string.incline));
		}
	}
	
	private void updateFitnessChartSpeed(){
		BarDraw id_sport_fitness_bar = (BarDraw)this.findViewById(R.id.id_sport_fitness_bar);
		if(id_sport_fitness_bar == null){
			return;
		}

	
		id_sport_fitness_bar.screen_factor = screen_factor;
		id_sport_fitness_bar.barColor = getResources().getColor(R.color.cr_green);
		id_sport_fitness_bar.minValue = i_minSpd;
		id_sport_fitness_bar.maxValue = i_maxSpd;
		// The axis is divided into steps of ten. For example, a maximum speed of 200 gives 20 axis
		// levels.
		id_sport_fitness_bar.i_y_axis_level = i_maxSpd / 10;
		id_sport_fitness_bar.i_focusBarIdx = i_fit_FitStage;
		// Blinking is only changed in sport 5. In other sports the bar's existing blink flags are
		// left as they are.
		if((i_sport_idx == 5))
		{		
			if(i_ble_STA_MODE == 4)
			{			
				id_sport_fitness_bar.b_inBlinkFlg = true;
			}
			else
			{
				id_sport_fitness_bar.b_blinkSwitchOn = false;
				id_sport_fitness_bar.b_inBlinkFlg = false;
			}
		}
		id_sport_fitness_bar.barList.clear();
		// Always draws all 20 stages, regardless of the workout time.
		for(int iCnt=0; iCnt<20; iCnt++){
			id_sport_fitness_bar.barList.add(arr_TEMP_DRAW_SPEED[iCnt]);
		}
		id_sport_fitness_bar.invalidate();
	}
	
	private void updateFitnessChartIncline(){
		BarDraw id_sport_fitness_bar = (BarDraw)this.findViewById(R.id.id_sport_fitness_bar);
		if(id_sport_fitness_bar == null){
			return;
		}
		id_sport_fitness_bar.screen_factor = screen_factor;
		id_sport_fitness_bar.barColor = getResources().getColor(R.color.cr_orange);
		id_sport_fitness_bar.minValue = i_minLev;
		id_sport_fitness_bar.maxValue = i_maxLev;
		id_sport_fitness_bar.i_y_axis_level = i_maxLev;
		id_sport_fitness_bar.i_focusBarIdx = i_fit_FitStage;
		if((i_sport_idx == 5))
		{		
			if(i_ble_STA_MODE == 4)
			{
				id_sport_fitness_bar.b_inBlinkFlg = true;
			}
			else
			{
				id_sport_fitness_bar.b_blinkSwitchOn = false;
				id_sport_fitness_bar.b_inBlinkFlg = false;
			}
		}
		id_sport_fitness_bar.barList.clear();
		for(int iCnt=0; iCnt<20; iCnt++){
			id_sport_fitness_bar.barList.add(arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		id_sport_fitness_bar.invalidate();
	}


	/** In order to support fitness event creation listening */
	private void makeFitnessChartBtnListener(){
		TextView id_sport_fitness_speed_inc_btn = (TextView)this.findViewById(R.id.id_sport_fitness_speed_inc_btn);
		if(id_sport_fitness_speed_inc_btn != null){
			id_sport_fitness_speed_inc_btn.setOnClickListener(id_sport_fitness_speed_inc_btn_ClickListener);
		}
	}


	/**
	 * Builds "sta:020" followed by the program as one ASCII digit. The digit is only correct for
	 * programs 0–9. Bytes 9–15 are zeroed so nothing from an earlier command remains. Byte 0 is
	 * never written by any of these builders.
	 */
	private void Fit_commandMake_STA(){
			u8_fitdataSEND[1] = 's';
			u8_fitdataSEND[2] = 't';
			u8_fitdataSEND[3] = 'a';
			u8_fitdataSEND[4] = ':';
			u8_fitdataSEND[5] = '0';
			u8_fitdataSEND[6] = '2';
			u8_fitdataSEND[7] = '0';
			// For example, program 3 gives 0x33, which is '3'.
			u8_fitdataSEND[8] = (byte)((byte)program + 0x30);
			u8_fitdataSEND[9] = 0x0;	
			u8_fitdataSEND[10] = 0x0;
			u8_fitdataSEND[11] = 0x0;
			u8_fitdataSEND[12] = 0x0;
			u8_fitdataSEND[13] = 0x0;
			u8_fitdataSEND[14] = 0x0;
			u8_fitdataSEND[15] = 0x0;	
	}
	
	private void Fit_commandMake_CHECK(){
		// This is a one-shot command. The flag is cleared here, so "sta:0000" is built once for
		// each time ischeck is set.
		if (ischeck)
		{
			ischeck = false;
			u8_fitdataSEND[1] = 's';
			u8_fitdataSEND[2] = 't';
			u8_fitdataSEND[3] = 'a';
			u8_fitdataSEND[4] = ':';
			u8_fitdataSEND[5] = '0';
			u8_fitdataSEND[6] = '0';
			u8_fitdataSEND[7] = '0';
			u8_fitdataSEND[8] = '0';
			u8_fitdataSEND[9] = 0x0;
			u8_fitdataSEND[10] = 0x0;
			u8_fitdataSEND[11] = 0x0;
			u8_fitdataSEND[12] = 0x0;
			u8_fitdataSEND[13] = 0x0;
			u8_fitdataSEND[14] = 0x0;
			u8_fitdataSEND[15] = 0x0;
		}
	}
	
	/**
	 * Builds "set:" plus age (2 digits), weight (3 digits) and duration (2 digits) as ASCII digits
	 * in bytes 5–11. Each value is clamped first so every field fits its digit count: age 10–99,
	 * weight 30–180, duration 4–99.
	 */
	private void Fit_commandMake_SET(int i_age,int i_weight,int i_duration){
		//set:AAWWWDD (age, weight, duration as ASCII digits)
		byte age_tens,age_ones,weight_huns,weight_tens,weight_ones,duration_tens,duration_ones;
		if(i_age > 99) i_age = 99;
		if(i_age < 10) i_age = 10;
		
		if(i_weight > 180) i_weight = 180;
		if(i_weight < 30) i_weight = 30;
		
		if(i_duration > 99) i_duration = 99;
		// A duration of 0 is kept as 0 and is not raised to 4. Only durations 1–3 are raised.
		if((i_duration < 4) && (i_duration != 0)) i_duration = 4;
		
					
		age_tens = (byte)((byte)(i_age / 10) + 0x30);
		age_ones = (byte)((byte)(i_age % 10) + 0x30);
		
		// Example: weight 72 gives '0','7','2', and age 35 gives '3','5'.
		weight_huns = (byte)((byte)(i_weight / 100) + 0x30);
		weight_tens = (byte)((byte)((i_weight % 100) / 10)+ 0x30);	
		weight_ones = (byte)((byte)(i_weight % 10)+ 0x30);
		
		duration_tens = (byte)((byte)(i_duration / 10) + 0x30);
		duration_ones = (byte)((byte)(i_duration % 10)+ 0x30);
		
		u8_fitdataSEND[1] = 's';
		u8_fitdataSEND[2] = 'e';
		u8_fitdataSEND[3] = 't';
		u8_fitdataSEND[4] = ':';
		u8_fitdataSEND[5] = age_tens;
		u8_fitdataSEND[6] = age_ones;
		u8_fitdataSEND[7] = weight_huns;
		u8_fitdataSEND[8] = weight_tens;
		u8_fitdataSEND[9] = weight_ones;
		u8_fitdataSEND[10] = duration_tens;
		u8_fitdataSEND[11] = duration_ones;
		u8_fitdataSEND[12] = 0x0;
		u8_fitdataSEND[13] = 0x0;
		u8_fitdataSEND[14] = 0x0;
		u8_fitdataSEND[15] = 0x0;
	}

	/**
	 * Sends ten speed stages per packet. Group 1 sends stages 0–9 and group 2 sends stages 10–19.
	 * Byte 5 holds the index of the first stage in the packet.
	 */
	private void Fit_commandMake_PRS(byte u8_comIdx){
			//prs:

		u8_fitdataSEND[1] = 'p';
		u8_fitdataSEND[2] = 'r';
		u8_fitdataSEND[3] = 's';
		u8_fitdataSEND[4] = ':';
		
		// Any other index rewrites only the header. In that case bytes 5–15 keep whatever the
		// previous command left there.
		if(u8_comIdx == DEF_SENDDATA_GROUP1){
			u8_fitdataSEND[5] = 0;//first stage index
			// The cast keeps only the low 8 bits of each stage value. For example, 200 is stored
			// as 0xC8.
			u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_SPEED[0];
			u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_SPEED[1];
			u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_SPEED[2];
			u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_SPEED[3];
			u8_fitdataSEND[10] =(byte)arr_REAL_DRAW_SPEED[4];
			u8_fitdataSEND[11] =(byte)arr_REAL_DRAW_SPEED[5];
			u8_fitdataSEND[12] =(byte)arr_REAL_DRAW_SPEED[6];
			u8_fitdataSEND[13] =(byte)arr_REAL_DRAW_SPEED[7];
			u8_fitdataSEND[14] =(byte)arr_REAL_DRAW_SPEED[8];
			u8_fitdataSEND[15] =(byte)arr_REAL_DRAW_SPEED[9];
		}
		else if(u8_comIdx == DEF_SENDDATA_GROUP2){
			u8_fitdataSEND[5] = 10;//first stage index
			u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_SPEED[10];
			u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_SPEED[11];
			u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_SPEED[12];
			u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_SPEED[13];
			u8_fitdataSEND[10] =(byte)arr_REAL_DRAW_SPEED[14];
			u8_fitdataSEND[11] =(byte)arr_REAL_DRAW_SPEED[15];
			u8_fitdataSEND[12] =(byte)arr_REAL_DRAW_SPEED[16];
			u8_fitdataSEND[13] =(byte)arr_REAL_DRAW_SPEED[17];
			u8_fitdataSEND[14] =(byte)arr_REAL_DRAW_SPEED[18];
			u8_fitdataSEND[15] =(byte)arr_REAL_DRAW_SPEED[19];
		}
	}

    /**
     * Fills bytes 1..15 of the 16-byte packet; byte 0 is never written here. Bytes 1..4 hold
     * "pri:", byte 5 holds the stage offset of the group (0 or 10), and bytes 6..15 hold the ten
     * inclines of that half of the 20-stage real profile. Any other index leaves bytes 5..15 as
     * they were from the last call. The (byte) cast keeps only the low 8 bits of each incline.
     */
    private void Fit_commandMake_PRI(byte u8_comIdx) {
        u8_fitdataSEND[1] = 'p';
        u8_fitdataSEND[2] = 'r';
        u8_fitdataSEND[3] = 'i';
        u8_fitdataSEND[4] = ':';

        if(u8_comIdx == DEF_SENDDATA_GROUP1) {
            u8_fitdataSEND[5] = (byte)0;
        }
        else if(u8_comIdx == DEF_SENDDATA_GROUP2) {
            u8_fitdataSEND[5] = (byte)10;
        }

        if(u8_comIdx == DEF_SENDDATA_GROUP1){
            u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_INCLINE[0];
            u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_INCLINE[1];
            u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_INCLINE[2];
            u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_INCLINE[3];
            u8_fitdataSEND[10] = (byte)arr_REAL_DRAW_INCLINE[4];
            u8_fitdataSEND[11] = (byte)arr_REAL_DRAW_INCLINE[5];
            u8_fitdataSEND[12] = (byte)arr_REAL_DRAW_INCLINE[6];
            u8_fitdataSEND[13] = (byte)arr_REAL_DRAW_INCLINE[7];
            u8_fitdataSEND[14] = (byte)arr_REAL_DRAW_INCLINE[8];
            u8_fitdataSEND[15] = (byte)arr_REAL_DRAW_INCLINE[9];
        }
        else if(u8_comIdx == DEF_SENDDATA_GROUP2){
            u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_INCLINE[10];
            u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_INCLINE[11];
            u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_INCLINE[12];
            u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_INCLINE[13];
            u8_fitdataSEND[10] = (byte)arr_REAL_DRAW_INCLINE[14];
            u8_fitdataSEND[11] = (byte)arr_REAL_DRAW_INCLINE[15];
            u8_fitdataSEND[12] = (byte)arr_REAL_DRAW_INCLINE[16];
            u8_fitdataSEND[13] = (byte)arr_REAL_DRAW_INCLINE[17];
            u8_fitdataSEND[14] = (byte)arr_REAL_DRAW_INCLINE[18];
            u8_fitdataSEND[15] = (byte)arr_REAL_DRAW_INCLINE[19];
        }
    }

    private void updateFitnessLabel() {
        TextView id_fitness_state_lab = (TextView) findViewById(R.id.id_fitness_state_lab);

        // The label shows only for sport 5 with a mode of 3, 4 or 5. It is hidden in every other
        // case.
        if(id_fitness_state_lab != null){
            // sport type 5: fitness
            if(i_sport_idx == 5){
                id_fitness_state_lab.setVisibility(View.VISIBLE);

                // 3: warm up, 4: workout, 5: cool down
                if(i_ble_STA_MODE == 3) {
                    id_fitness_state_lab.setText(getResources().getString(R.string.warm_up));
                    id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_orange));
                }
                else if(i_ble_STA_MODE == 4) {
                    id_fitness_state_lab.setText(getResources().getString(R.string.workout));
                    id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_green));
                }
                else if(i_ble_STA_MODE == 5) {
                    id_fitness_state_lab.setText(getResources().getString(R.string.cool_down));
                    id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_blue));
                }
                else {
                    id_fitness_state_lab.setVisibility(View.INVISIBLE);
                }
            }
            else{
                id_fitness_state_lab.setVisibility(View.INVISIBLE);
            }
        }
    }

	private void copyFitnessSpeed() {
		// Throws away the user's changes by resetting the working profile to the real one, all 20
		// stages.
		for(int iCnt = 0; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_SPEED[iCnt] = arr_REAL_DRAW_SPEED[iCnt];
		}
	}
	private void copyFitnessIncline() {
		for(int iCnt = 0; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_INCLINE[iCnt] = arr_REAL_DRAW_INCLINE[iCnt];
		}
	}

	private void growUpFitnessSpeed() {
		// Shifts every stage after the current one by the user's change at the current stage, so
		// the rest of the profile keeps its shape. For example, with real 10 and temp 15 at the
		// current stage the offset is +5, so a later real 12 becomes 17, and a real 198 becomes
		// 203 and is clamped to 200. Stages up to the current one keep their values.
		// i_fit_FitStage must lie in 0..19 or the array index throws.
		int i_SpeedTemp = arr_TEMP_DRAW_SPEED[i_fit_FitStage] - arr_REAL_DRAW_SPEED[i_fit_FitStage];

		for(int iCnt = i_fit_FitStage+1; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_SPEED[iCnt] = arr_REAL_DRAW_SPEED[iCnt] + i_SpeedTemp;
			if(arr_TEMP_DRAW_SPEED[iCnt] > 200) 	 arr_TEMP_DRAW_SPEED[iCnt] = 200;
			if(arr_TEMP_DRAW_SPEED[iCnt] < 0) 		arr_TEMP_DRAW_SPEED[iCnt] = 0;
		}
	}

	private void growUpFitnessIncline() {
		// Same offset rule as the speed profile, but clamped to 0..20. For example, with real 4
		// and temp 2 at the current stage the offset is -2, so a later real 1 becomes -1 and is
		// clamped to 0.
		int i_InclineTemp = arr_TEMP_DRAW_INCLINE[i_fit_FitStage] - arr_REAL_DRAW_INCLINE[i_fit_FitStage];

		for(int iCnt = i_fit_FitStage+1; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_INCLINE[iCnt] = arr_REAL_DRAW_INCLINE[iCnt] + i_InclineTemp;
			if(arr_TEMP_DRAW_INCLINE[iCnt] > 20) 	   arr_TEMP_DRAW_INCLINE[iCnt] = 20;
			if(arr_TEMP_DRAW_INCLINE[iCnt] < 0) 	  arr_TEMP_DRAW_INCLINE[iCnt] = 0;
		}
	}

    private void set_sport_bar_slider(boolean b_on) {
        FrameLayout id_sport_bar_view = (FrameLayout) findViewById(R.id.id_sport_bar_view);
        FrameLayout id_pre_sport_bar_view = (FrameLayout) findViewById(R.id.id_pre_sport_bar_view);

        // Exactly one of the two bars is visible at a time. Nothing changes if either view is
        // missing.
        if((id_sport_bar_view != null) && (id_pre_sport_bar_view != null)) {
            if(b_on){
                id_sport_bar_view.setVisibility(View.VISIBLE);
                id_pre_sport_bar_view.setVisibility(View.INVISIBLE);
            }
            else{
                id_sport_bar_view.setVisibility(View.INVISIBLE);
                id_pre_sport_bar_view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void exitOperation () {
        // start flow status 3: end
        i_StartFlowStatus = 3;
        if(btn_exit != null){
            btn_exit.setEnabled(false);
        }
        {
            fileNameTemp = makeFileName(i_date_year, u8_date_month, u8_date_day, u8_date_hour, u8_date_minute, u8_date_sec);
            // The same "more than 60" test guards gotoFileContent below, so the content page only
            // opens a file that was just written.
            if(i64_duration > 60) {
                saveSportListFile(fileNameTemp, "sportdata");
            }
            releaseMusic();

            releaseCompass();

            if(b_device_exit == false) {
                // The WAT and CYC pages are sent five times with 500 ms gaps, which blocks the
                // calling thread for up to 2.5 s. The sleeps happen only when at least one
                // characteristic is set, and interruptions are ignored. This whole burst is
                // skipped when b_device_exit is true.
                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

            }

            retry_dialog = null;
            continue_dialog = null;

            if(b_target_completion == true) {
                FrameLayout id_frame_target_completion = (FrameLayout) findViewById(R.id.id_frame_target_completion);
                if (id_frame_target_completion != null) {
                    id_frame_target_completion.setVisibility(View.VISIBLE);
                    // When the completion frame is missing, TTS is released instead of used, so
                    // nothing is spoken.
                    speechTTS("target completion");
                }else {
                    releaseTTS();
                }
            }
            else {
                // fitness sport (5) outside profiles 6 and 7 asks the user what to do next
                if(i_sport_idx == 5 && i_profileIdx != 6 && i_profileIdx != 7) {
                    ShowAlertDialogAndList();
                    return;
                }
                else {
                    if(i64_duration > 60) {
                        gotoFileContent(fileNameTemp);
                    }
                    else {
                        backPage();
                    }
                }
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    private boolean fileExist(String fileNameTemp, String list_folder) {
		return mFileOper.fileExist(this, fileNameTemp, list_folder);
	}

    private void getStartTime() {
        final Calendar calendar = Calendar.getInstance();

        i_date_year     = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0..11) and DAY_OF_WEEK runs 1..7 starting at Sunday. These
        // values are stored and saved exactly as Calendar gives them.
        u8_date_month   = (byte)calendar.get(Calendar.MONTH);
        u8_date_day     = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        u8_date_weekday = (byte)calendar.get(Calendar.DAY_OF_WEEK);
        u8_date_hour    = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        u8_date_minute  = (byte)calendar.get(Calendar.MINUTE);
        u8_date_sec     = (byte)calendar.get(Calendar.SECOND);
    }

    private void saveSportListFile(String fileName, String folder) {
        File file = getFilesDir();
        String path = file.getAbsolutePath();

        String pathx = path + "/" + folder + "/" + fileName;

        Properties prop = new Properties();

        prop.put("i_sport_idx", Integer.toString(i_sport_idx));

        prop.put("i_date_year", Integer.toString(i_date_year));
        prop.put("u8_date_month", Byte.toString(u8_date_month));
        prop.put("u8_date_day", Byte.toString(u8_date_day));
        prop.put("u8_date_weekday", Byte.toString(u8_date_weekday));
        prop.put("u8_date_hour", Byte.toString(u8_date_hour));
        prop.put("u8_date_minute", Byte.toString(u8_date_minute));
        prop.put("u8_date_sec", Byte.toString(u8_date_sec));

        prop.put("i_sport_data_above", Integer.toString(i_sport_data_above));
        prop.put("i_sport_data_zone5", Integer.toString(i_sport_data_zone5));
        prop.put("i_sport_data_zone4", Integer.toString(i_sport_data_zone4));
        prop.put("i_sport_data_zone3", Integer.toString(i_sport_data_zone3));
        prop.put("i_sport_data_zone2", Integer.toString(i_sport_data_zone2));
        prop.put("i_sport_data_zone1", Integer.toString(i_sport_data_zone1));
        prop.put("i_sport_data_below", Integer.toString(i_sport_data_below));

        prop.put("i64_duration", Long.toString(i64_duration));

        // Only the max and average heart rates are saved; the current i_sport_data_HRM is not.
        prop.put("i_sport_data_MAX_HRM", Integer.toString(i_sport_data_MAX_HRM));
        prop.put("i_sport_data_AVG_HRM", Integer.toString(i_sport_data_AVG_HRM));

        prop.put("i_sport_data_KCAL", Integer.toString(i_sport_data_KCAL));
        prop.put("i_sport_fat_KCAL", Integer.toString(i_sport_fat_KCAL));
        prop.put("i_sport_data_DISTANCE", Integer.toString(i_sport_data_DISTANCE));
        prop.put("i_sport_data_STEPS", Integer.toString(i_sport_data_STEPS));

        prop.put("i_sport_data_AVG_SPEED", Integer.toString(i_sport_data_AVG_SPEED));
        prop.put("i_sport_data_AVG_INCLINE", Integer.toString(i_sport_data_AVG_INCLINE));

        prop.put("i_LevNo", Integer.toString(i_LevNo));

        mFileOper.saveConfig(this, pathx, prop);

        // Each series goes to its own folder under the same file name as the properties file. Null
        // or empty lists write no file, so readers must handle a missing series.
        if((listHeartRate != null) && (listHeartRate.size() > 0))
            writeArrayToFile(listHeartRate, fileName, "rainbow");

        if((listSpeed != null) && (listSpeed.size() > 0))
            writeArrayToFile(listSpeed, fileName, "speed");

        if((listCadence != null) && (listCadence.size() > 0))
            writeArrayToFile(listCadence, fileName, "cadence");

        if((listGradient != null) && (listGradient.size() > 0))
            writeArrayToFile( listGradient, fileName, "gradient");

        if((groupGPSlists != null) && (groupGPSlists.size() > 0))
            writeArrayToFile( groupGPSlists, fileName, "gps");
    }

    public void writeArrayToFile( ArrayList<?> mArrayList, String fileName, String folder)
    {
        File file = getFilesDir();
        String path = file.getAbsolutePath();
        String pathx = path + "/" + folder + "/" + fileName;

        FileOutputStream fos;
        try {
            // FileOutputStream does not create folders, so the target folder must already exist.
            // Any failure is only printed, and the caller is never told.
            fos = new FileOutputStream(pathx);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(mArrayList);
            oos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	private String makeFileName(int i_year, byte u8_month, byte u8_day, byte u8_hour, byte u8_minute, byte u8_sec) {
        // Zero-pads the fields to 4+2+2+2+2+2 digits, giving 14 characters, so names sort in time
        // order. The month comes from Calendar.MONTH and is zero-based, so the first month is
        // written as "00".
        String str_fileName = String.format("%04d%02d%02d%02d%02d%02d", i_year, u8_month, u8_day, u8_hour, u8_minute, u8_sec);
        return str_fileName;
    }

	private void updateToggleButton_VoiceFeedback() {
        ToggleButton toggleButton_voice_feedback = (ToggleButton) findViewById(R.id.toggleButton_voice_feedback);
        if(toggleButton_voice_feedback != null) {
            toggleButton_voice_feedback.setChecked(b_voice_feedback_sw);
        }
    }

    private void updateToggleButton_SwapScreen() {
        ToggleButton toggleButton_swap_screen = (ToggleButton) findViewById(R.id.toggleButton_swap_screen);
        if(toggleButton_swap_screen != null) {
            toggleButton_swap_screen.setChecked(b_app_auto_swap_sw);
        }
    }

    private void updateToggleButton_AutoPause() {
        ToggleButton toggleButton_auto_pause = (ToggleButton) findViewById(R.id.toggleButton_auto_pause);
        if(toggleButton_auto_pause != null) {
            toggleButton_auto_pause.setChecked(b_app_auto_pause);
        }
    }

	private void swapPage() {
        // A value of 0 turns auto-swap off entirely. Otherwise the page changes once every
        // int_app_swap_seconds calls to this method.
        if(int_app_swap_seconds == 0) return;

        i_swapPageCount++;
        if(i_swapPageCount >= int_app_swap_seconds) {
            i_swapPageCount = 0;
        }
        else {
            return;
        }

        // The counter is cleared even when no swap happens, so a swap waits a full interval after
        // it becomes allowed again.
        if (b_app_auto_swap_sw == false) {
            i_swapPageCount = 0;
            return;
        }
        if (b_onPause == true) {
            i_swapPageCount = 0;
            return;
        }
        if (viewPager == null) {
            i_swapPageCount = 0;
            return;
        }

        int i_pageidx = viewPager.getCurrentItem();


        // On the last page it jumps to page 0 without animation, then animates to page 1. For
        // example, with 3 pages, from page 2 it shows 0 and then slides to 1. getAdapter() must
        // not be null here.
        if (i_pageidx >= (viewPager.getAdapter().getCount() - 1)) {
            i_pageidx = 0;
            viewPager.setCurrentItem(i_pageidx, false);
            ++i_pageidx;
        }
        else {
            ++i_pageidx;
        }
        viewPager.setCurrentItem(i_pageidx, true);
    }

	private void voiceFeedBack() {
        if(b_voice_feedback_sw == false) return;

        // While i_voiceCnt is above zero, each call uses up one count and speaks nothing.
        if(i_voiceCnt > 0) {
            i_voiceCnt--;
        }
        else {
            // Each announcement needs its switch on and a nonzero interval index. Zone feedback
            // runs if either the name switch or the range switch is on.
            if((b_voice_feedback_current_bpm_sw == true) && (int_voice_feedback_current_bpm_idx != 0))        voiceFeedBack_HRM();
            if((b_voice_feedback_zone_name_sw == true) || (b_voice_feedback_zone_Range_sw == true))           voiceFeedBack_HR_ZONE();
            if((b_voice_feedback_calories_sw == true) && (int_voice_feedback_calories_idx != 0))          voiceFeedBack_Calories();
            if((b_voice_feedback_distance_sw == true) && (int_voice_feedback_distance_idx != 0))        voiceFeedBack_Distance();
            if((b_voice_feedback_time_sw == true) && (int_voice_feedback_elapsed_idx != 0))                  voiceFeedBack_Time();
        }
    }

    private void voiceFeedBack_HRM() {
        // Speaks only once the duration reaches the current trigger, then moves the trigger
        // forward. The 3 counts hold back every announcement for the next three calls.
        if(i64_duration >= feedbackTrigger_HrmTime) {
            speechTTS(i_sport_data_HRM + " B P M");
            getFeedbackTrigger_HrmTime();
            i_voiceCnt = 3; // add delay voice Count with 3 time
        }
    }
	
     
    //-------------------------------------------------------Voice Feed Back---------------------------------------------------//
    private void voiceFeedBack_HR_ZONE(){
    	int feedbackTrigger_NowZone=0;
    	String str_zoneName="";
    	String str_zoneRange="";
    	
    	// Zones are tested from the top down with strict greater-than, so a value equal to a
    	// threshold falls into the lower zone. For example, 171 is zone 4, not 5. The defaults 95
    	// to 171 are 50% to 90% of the default maximum of 190.
    	if(i_sport_data_HRM>int_max_heart_rate){
    		feedbackTrigger_NowZone=6;
    		str_zoneName="over maximum heart rate ";
    		str_zoneRange="over "+int_max_heart_rate+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_90p){
    		feedbackTrigger_NowZone=5;
    		str_zoneName="v o 2 maximum zone ";
    		str_zoneRange=i_heart_rate_90p+" to "+int_max_heart_rate+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_80p){
    		feedbackTrigger_NowZone=4;
    		str_zoneName="anaerobic zone ";
    		str_zoneRange=i_heart_rate_80p+" to "+i_heart_rate_90p+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_70p){
    		feedbackTrigger_NowZone=3;
    		str_zoneName="aerobic zone ";
    		str_zoneRange=i_heart_rate_70p+" to "+i_heart_rate_80p+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_60p){
    		feedbackTrigger_NowZone=2;
    		str_zoneName="fitness zone ";
    		str_zoneRange=i_heart_rate_60p+" to "+i_heart_rate_70p+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_50p){
    		feedbackTrigger_NowZone=1;
    		str_zoneName="easy zone ";
    		str_zoneRange=i_heart_rate_50p+" to "+i_heart_rate_60p+" B P M";
    	}else{
    		feedbackTrigger_NowZone=0;
    		str_zoneName="below minimum heart rate ";
    		str_zoneRange="below "+i_heart_rate_50p+" B P M";
    	}
    	
    	// Speech fires only when the zone index changes, so a steady heart rate is announced once.
    	// If both switches are off, an empty string is still passed to speechTTS and the zone is
    	// still recorded.
    	if(feedbackTrigger_PreZone!=feedbackTrigger_NowZone){
    		String str_voiceString="";
    		if(b_voice_feedback_zone_name_sw)
    		{
    			str_voiceString=str_zoneName;
    		}
    		if(b_voice_feedback_zone_Range_sw)
    		{
    			str_voiceString+=str_zoneRange;
    		}
    		speechTTS(str_voiceString);
    		i_voiceCnt=3;
    		feedbackTrigger_PreZone=feedbackTrigger_NowZone;
    	}
    	
    }
    
    private void voiceFeedBack_Calories(){
    	// The threshold spoken is the trigger, not the measured value. Moving the trigger on
    	// afterwards keeps each threshold from being repeated.
    	if(i_sport_data_KCAL>=feedbackTrigger_Calories)
    	{
    		speechTTS(feedbackTrigger_Calories+" Calories");
    		getFeedbackTrigger_Calories();
    		i_voiceCnt=3;
    	}
    }
    
    private void voiceFeedBack_Distance(){
    	int i_sport_data_DISTANCE=this.i_sport_data_DISTANCE;
    	String str_unit="";
    	if(this.int_unit==0 && this.i_sport_idx!=5)//----------------換算成英哩
    	{
    		// Converts to miles with 0.6213712 miles per km; for example, 5000 becomes 3106. This
    		// is skipped when i_sport_idx is 5, and the spoken unit then stays "k m" even when
    		// int_unit is 0.
    		i_sport_data_DISTANCE=(int)(this.i_sport_data_DISTANCE*0.6213712f);
    		str_unit="mile";
    	}else{
    		str_unit="k m";
    	}
    	if(i_sport_data_DISTANCE>=feedbackTrigger_Distance)
    	{
    		// The spoken figure is the reached threshold, not the measured distance. The trigger
    		// is divided by 1000, and "#.###" drops trailing zeros, so 1500 is spoken as "1.5".
    		double df_dist=feedbackTrigger_Distance/1000.0;
    		DecimalFormat df = new DecimalFormat("#.###");
    		speechTTS(df.format(df_dist)+" "+str_unit);
    		getFeedbackTrigger_Distance();
    		i_voiceCnt=3;
    	}
    }
    
    private void voiceFeedBack_Time(){
    	// A zero trigger turns time feedback off. Otherwise i64_duration is taken as seconds, and
    	// 3725 is spoken as "01:02". Seconds are not spoken.
    	if(feedbackTrigger_Time!=0 && i64_duration>=feedbackTrigger_Time)
    	{
    		// 1 h = 3600 s
    		int i_hours=(int) (i64_duration/3600);
    		int i_mins=(int) (i64_duration%3600/60);
    		String str_time = String.format("%02d:%02d", i_hours,i_mins);
    		speechTTS(str_time);
    		getFeedbackTrigger_Time();
    		i_voiceCnt=3;
    	}
    }
	//-------------------------------------------------------Save Fitness Data---------------------------------------------------//
	private void save_fitness_userSet0(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			// Keys take the form DEF_SPEED_U0[5], one key per entry, and the suffix U0 to U3
			// selects the profile. commit writes synchronously before the dialog moves on.
			PE.putInt("DEF_SPEED_U0["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U0["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	private void save_fitness_userSet1(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			PE.putInt("DEF_SPEED_U1["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U1["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	private void save_fitness_userSet2(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			PE.putInt("DEF_SPEED_U2["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U2["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	private void save_fitness_userSet3(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			PE.putInt("DEF_SPEED_U3["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U3["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	

	
   
	//-------------------------------------------------------Alert Dialog---------------------------------------------------//
	private void ShowAlertDialogAndList()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Save to User profile");
		DialogInterface.OnClickListener ListClick = new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which) {
				// which is the row of ListStr, 0 to 3. After saving, or after Cancel without
				// saving, a session over 60 seconds opens the file content and a shorter one goes
				// back.
				switch(which) 
				{ 
					case 0: 
						save_fitness_userSet0();
					break; 
					case 1: 
						save_fitness_userSet1();
					break; 
					case 2: 
						save_fitness_userSet2();
					break; 
					case 3: 
						save_fitness_userSet3();
					break; 
					default: 
					break; 
				}
				if(i64_duration>60)
					gotoFileContent(fileNameTemp);
				else
					backPage();
			} 
    	}; 
	
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){ 
    		public void onClick(DialogInterface dialog, int which) {
    			if(i64_duration>60)
    				gotoFileContent(fileNameTemp);
    			else
					backPage();
    		} 
    	}; 
	
		MyAlertDialog.setItems(ListStr, ListClick); 
		MyAlertDialog.setNeutralButton("Cancel", OkClick);
		MyAlertDialog.show();
	}
	   
   
	//-------------------------------------------------------Revert Heart Rate Data---------------------------------------------------//
    private void Revert_hrm_data()
    {
    	// The list must hold at least one sample, or this get throws. The last sample is the end
    	// point of the gap, and the loop walks back to the nearest nonzero sample before it,
    	// counting the zeros in between. Index 0 is never used as the start value.
    	int iEndValue=listHeartRate.get(listHeartRate.size()-1);
    	int iStartValue=0;
    	int iCount=0;
    	for(int iCnt=listHeartRate.size()-2; iCnt>0; iCnt--)
    	{
    		if(listHeartRate.get(iCnt)!=0)
    		{
    			iStartValue=listHeartRate.get(iCnt);
    			break;
    		}
    		else
    		{
    			iCount++;
    		}
    	}
    	
    	// The fill runs only when a real gap exists with nonzero samples on both sides. A trailing
    	// zero, no earlier nonzero value, or adjacent samples leave the list and the chart
    	// untouched.
    	if(iEndValue!=0 && iStartValue!=0 && iCount!=0)
    	{
    		// Linear fill across the zero gap. For example, a tail of 100, 0, 0, 130 gives iCount
    		// 2 and df_diff 15, so the three slots from the start sample onward become 100, 115,
    		// 130. The cast truncates each step toward zero.
    		double df_diff=((double)iEndValue-(double)iStartValue)/(double)iCount;
			for(int i=0; i<iCount+1;i++){
				int i_temp=iStartValue+(int)(i*df_diff);
				listHeartRate.set(listHeartRate.size()-iCount-2+i, i_temp);
			}
			
			// The chart is rebuilt from scratch with every third sample (indices 2, 5, 8, ...), so
			// the chart holds about a third as many points as listHeartRate.
			int iDrawCount=0;
			LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
			id_sport_rainbow_line_chart.lineList.clear();
			for(int iCnt=0; iCnt<listHeartRate.size();iCnt++){
				if(iDrawCount==2){
					iDrawCount=0;
					id_sport_rainbow_line_chart.lineList.add((listHeartRate.get(iCnt)));
				}else{
					iDrawCount++;
				}
			}
			id_sport_rainbow_line_chart.invalidate();
    	}
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Connect HRM Service//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    private void initData_HRM(){
		mDeviceAddress_HRM=get_EnableSensor_Address(2);
	}
        
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    private void Connect_HRM() {
    	Intent gattServiceIntent = new Intent(this, BluetoothLeService_nHRM.class);
        bindService(gattServiceIntent, mServiceConnection_HRM, BIND_AUTO_CREATE);
        mBound_HRM = true;
        registerReceiver(mGattUpdateReceiver_HRM, makeGattUpdateIntentFilter_HRM());
        // bindService returns before the service connects, so the field is usually still null
        // here. The timer then retries after 1000 ms. The receiver is registered on every call.
        if (mBluetoothLeService_HRM != null) {
            mBluetoothLeService_HRM.connect(mDeviceAddress_HRM);
        } else {
        	handle_reConnectTimer_HRM.postDelayed(reConnectTimer_HRM, 1000);
        }

    }
    
	private void Disconnect_HRM() {
        // The receiver and binding are released only while they are registered. Otherwise nothing
        // changes and the service field is kept.
        if (mBound_HRM) {
            mBound_HRM = false;
            unregisterReceiver(mGattUpdateReceiver_HRM);
  			unbindService(mServiceConnection_HRM);
  			mBluetoothLeService_HRM = null;
        }
    }
	
	private void displayGattServices_HRM(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        //-- Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                // The battery characteristic is matched first, and continue keeps it from also
                // being tested as the data characteristic. If a UUID appears in more than one
                // service, the last match wins.
                if(gattCharacteristic.getUuid().equals(UUID_BATTERY_MEASUREMENT)) {
                	Batt_characteristic_HRM = gattCharacteristic;
                	continue;
                }
                if(gattCharacteristic.getUuid().equals(UUID_HEART_RATE_MEASUREMENT)) {
                	Data_characteristic_HRM = gattCharacteristic;
                }
            }

        }
		//-- display characteristic
        if(BattValue_HRM==-1 && Batt_characteristic_HRM != null) {
        	setReceiver_HRM(Batt_characteristic_HRM);
        }
        else if(Data_characteristic_HRM != null) {
        	setReceiver_HRM(Data_characteristic_HRM);
        }
        
    }
	
	private void setReceiver_HRM(BluetoothGattCharacteristic gattCharacteristic) {
		int charaProp = gattCharacteristic.getProperties();
        // Any notification left on a previously chosen characteristic is switched off before the
        // new one is read, so at most one characteristic per sensor notifies at a time.
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // If there is an active notification on a characteristic, clear
            // it first so it doesn't update data field on the user interface.
            if (mNotifyCharacteristic_HRM != null) {
            	mBluetoothLeService_HRM.setCharacteristicNotification(
                		mNotifyCharacteristic_HRM, false);
                mNotifyCharacteristic_HRM = null;
            }
            mBluetoothLeService_HRM.readCharacteristic(gattCharacteristic);
        }
        // The notifying characteristic is remembered here so the next call can switch its
        // notification off.
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
        	mNotifyCharacteristic_HRM = gattCharacteristic;
        	mBluetoothLeService_HRM.setCharacteristicNotification(
                    gattCharacteristic, true);
        }
	}
    
    private static IntentFilter makeGattUpdateIntentFilter_HRM() {
        final IntentFilter intentFilter = new IntentFilter();
        // Action names carry a _HRM suffix so this receiver does not react to the CSC and RSC
        // services' broadcasts. The strings must match what BluetoothLeService_nHRM sends.
        intentFilter.addAction("ACTION_GATT_CONNECTED_HRM");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_HRM");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_HRM");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_HRM");
        return intentFilter;
    }
    
    //////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Connect CSC Service//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    private void initData_CSC(){
		mDeviceAddress_CSC=get_EnableSensor_Address(4);
	}
    
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    private void Connect_CSC() {
    	Intent gattServiceIntent = new Intent(this, BluetoothLeService_nCSC.class);
        bindService(gattServiceIntent, mServiceConnection_CSC, BIND_AUTO_CREATE);
        mBound_CSC = true;
        registerReceiver(mGattUpdateReceiver_CSC, makeGattUpdateIntentFilter_CSC());
        if (mBluetoothLeService_CSC != null) {
            mBluetoothLeService_CSC.connect(mDeviceAddress_CSC);
        } else {
        	handle_reConnectTimer_CSC.postDelayed(reConnectTimer_CSC, 1000);
        }

    }
    
	private void Disconnect_CSC() {
        if (mBound_CSC) {
            mBound_CSC = false;
            unregisterReceiver(mGattUpdateReceiver_CSC);
  			unbindService(mServiceConnection_CSC);
  			mBluetoothLeService_CSC = null;
        }
    }
	
	private void displayGattServices_CSC(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        //-- Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_BATTERY_MEASUREMENT)) {
                	Batt_characteristic_CSC = gattCharacteristic;
                	continue;
                }
                if(gattCharacteristic.getUuid().equals(UUID_CYCLE_MEASUREMENT)) {
                	Data_characteristic_CSC = gattCharacteristic;
                }
            }

        }
		//-- display characteristic
        if(BattValue_CSC==-1 && Batt_characteristic_CSC != null) {
        	setReceiver_CSC(Batt_characteristic_CSC);
        }
        else if(Data_characteristic_CSC != null) {
        	setReceiver_CSC(Data_characteristic_CSC);
        }
        
    }
	
	private void setReceiver_CSC(BluetoothGattCharacteristic gattCharacteristic) {
		int charaProp = gattCharacteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // If there is an active notification on a characteristic, clear
            // it first so it doesn't update data field on the user interface.
            if (mNotifyCharacteristic_CSC != null) {
            	mBluetoothLeService_CSC.setCharacteristicNotification(
                		mNotifyCharacteristic_CSC, false);
                mNotifyCharacteristic_CSC = null;
            }
            mBluetoothLeService_CSC.readCharacteristic(gattCharacteristic);
        }
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
        	mNotifyCharacteristic_CSC = gattCharacteristic;
        	mBluetoothLeService_CSC.setCharacteristicNotification(
                    gattCharacteristic, true);
        }
	}
    
    private static IntentFilter makeGattUpdateIntentFilter_CSC() {
        final IntentFilter intentFilter = new IntentFilter();
        // Suffixed with _CSC to keep cadence broadcasts apart from the heart rate and stride ones.
        // The strings must match BluetoothLeService_nCSC.
        intentFilter.addAction("ACTION_GATT_CONNECTED_CSC");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_CSC");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_CSC");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_CSC");
        return intentFilter;
    }
    
    //////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Connect RSC Service//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    private void initData_RSC(){
		mDeviceAddress_RSC=get_EnableSensor_Address(3);
	}
    
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	private void clearUI_RSC() {}
	private void Connect_RSC() {
    	Intent gattServiceIntent = new Intent(this, BluetoothLeService_nRSC.class);
        bindService(gattServiceIntent, mServiceConnection_RSC, BIND_AUTO_CREATE);
        mBound_RSC = true;
        registerReceiver(mGattUpdateReceiver_RSC, makeGattUpdateIntentFilter_RSC());
        if (mBluetoothLeService_RSC != null) {
            mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
        } else {
        	handle_reConnectTimer_RSC.postDelayed(reConnectTimer_RSC, 1000);
        }

    }
    
	private void Disconnect_RSC() {
        if (mBound_RSC) {
            mBound_RSC = false;
            unregisterReceiver(mGattUpdateReceiver_RSC);
  			unbindService(mServiceConnection_RSC);
  			mBluetoothLeService_RSC = null;
        }
    }
	
	private void displayGattServices_RSC(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        //-- Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_BATTERY_MEASUREMENT)) {
                	Batt_characteristic_RSC = gattCharacteristic;
                	continue;
                }
                if(gattCharacteristic.getUuid().equals(UUID_FOOTPOD_MEASUREMENT)) {
                	Data_characteristic_RSC = gattCharacteristic;
                }
            }

        }
        // Logs the characteristics found, null if absent, before choosing which one to read.
        Log.v("m_sum", "Batt_characteristic_RSC:"+Batt_characteristic_RSC);
        Log.v("m_sum", "Data_characteristic_RSC:"+Data_characteristic_RSC);
		//-- display characteristic
        if(BattValue_RSC==-1 && Batt_characteristic_RSC != null) {
        	setReceiver_RSC(Batt_characteristic_RSC);
        }
        else if(Data_characteristic_RSC != null) {
        	// Stride data is set up only after the battery level is known or no battery
        	// characteristic exists, as for HRM and CSC.
        	setReceiver_RSC(Data_characteristic_RSC);
        }
        
    }

    /**
     * A null characteristic is ignored. Notification on the previously tracked characteristic is
     * turned off before the read, so only the newest one stays tracked for notification.
     */
    private void setReceiver_RSC(BluetoothGattCharacteristic characteristic){
        if(characteristic != null){
            final int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (mNotifyCharacteristic_RSC != null) {
                    mBluetoothLeService_RSC.setCharacteristicNotification(mNotifyCharacteristic_RSC, false);
                    mNotifyCharacteristic_RSC = null;
                }
                mBluetoothLeService_RSC.readCharacteristic(characteristic);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                mNotifyCharacteristic_RSC = characteristic;
                mBluetoothLeService_RSC.setCharacteristicNotification(characteristic, true);
            }
        }

    }

    /**
     * The receiver only gets intents whose action matches one of these strings exactly. The _RSC
     * suffix keeps them apart from the other sensor types.
     */
    private static IntentFilter makeGattUpdateIntentFilter_RSC() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_RSC");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_RSC");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_RSC");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_RSC");

        return intentFilter;
    }

    private void initData_WAT(){
        // Slot 5 is read for the WAT address; CYC uses 6 and BTM uses 7.
        mDeviceAddress_WAT = get_EnableSensor_Address(5);
    }

    private void clearUI_WAT() {
    }

    /**
     * bindService returns before the service connects, so the service field may still be null
     * here. In that case the retry runnable is posted for 1000 ms later. The receiver is
     * registered again on every call.
     */
    private void Connect_WAT(){
        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nWAT.class);
        bindService(gattServiceIntent, mServiceConnection_WAT, BIND_AUTO_CREATE);
        mBound_WAT = true;
        registerReceiver(mGattUpdateReceiver_WAT, makeGattUpdateIntentFilter_WAT());
        if(mBluetoothLeService_WAT != null){
            mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
        }
        else{
            handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000);
        }
    }

    /**
     * Unregisters and unbinds only while the receiver and binding are registered; otherwise
     * nothing is released.
     */
    private void Disconnect_WAT(){
        if(mBound_WAT) {
            mBound_WAT = false;
            unregisterReceiver(mGattUpdateReceiver_WAT);
            unbindService(mServiceConnection_WAT);
            mBluetoothLeService_WAT = null;
            mConnected_WAT = false;
        }
    }

    /**
     * Scans every characteristic of every service; a later match overwrites an earlier one. Only
     * the measurement characteristic is subscribed; the write characteristic is just kept. A null
     * list is ignored.
     */
    private void displayGattServices_WAT(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_SPORT_WATCH_WRITE)) {
                    Send_characteristic_WAT = gattCharacteristic;
                }
                else if(gattCharacteristic.getUuid().equals(UUID_SPORT_WATCH_MEASUREMENT)) {
                    Data_characteristic_WAT = gattCharacteristic;
                }
            }
        }

        if(Data_characteristic_WAT != null) {
            setReceiver_WAT(Data_characteristic_WAT);
        }
    }

    /**
     * Unlike the RSC version, there is no null check, so the caller must pass a non-null
     * characteristic.
     */
    private void setReceiver_WAT(BluetoothGattCharacteristic characteristic){
        final int charaProp = characteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            if (mNotifyCharacteristic_WAT != null) {
                mBluetoothLeService_WAT.setCharacteristicNotification(mNotifyCharacteristic_WAT, false);
                mNotifyCharacteristic_WAT = null;
            }
            mBluetoothLeService_WAT.readCharacteristic(characteristic);
        }
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            mNotifyCharacteristic_WAT = characteristic;
            mBluetoothLeService_WAT.setCharacteristicNotification(characteristic, true);
        }
    }

    private static IntentFilter makeGattUpdateIntentFilter_WAT() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_WAT");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_WAT");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_WAT");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_WAT");

        return intentFilter;
    }

    private void initData_CYC(){
        mDeviceAddress_CYC = get_EnableSensor_Address(6);
    }

    /**
     * Same bind, register and retry sequence as the WAT connection, for the CYC service.
     */
    private void Connect_CYC(){
        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nCYC.class);
        bindService(gattServiceIntent, mServiceConnection_CYC, BIND_AUTO_CREATE);
        mBound_CYC = true;
        registerReceiver(mGattUpdateReceiver_CYC, makeGattUpdateIntentFilter_CYC());
        if(mBluetoothLeService_CYC != null){
            mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
        }
        else{
            handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000);
        }
    }

    private void Disconnect_CYC(){
        if(mBound_CYC) {
            mBound_CYC = false;
            unregisterReceiver(mGattUpdateReceiver_CYC);
            unbindService(mServiceConnection_CYC);
            mBluetoothLeService_CYC = null;
            mConnected_CYC = false;
        }
    }

    /**
     * Same scan as for WAT, matched against the cycling computer UUIDs.
     */
    private void displayGattServices_CYC(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_CYCLING_COMPUTER_WRITE)) {
                    Send_characteristic_CYC = gattCharacteristic;
                }
                else if(gattCharacteristic.getUuid().equals(UUID_CYCLING_COMPUTER_MEASUREMENT)) {
                    Data_characteristic_CYC = gattCharacteristic;
                }
            }
        }

        if(Data_characteristic_CYC != null) {
            setReceiver_CYC(Data_characteristic_CYC);
        }
    }

    private void setReceiver_CYC(BluetoothGattCharacteristic characteristic){
        final int charaProp = characteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            if (mNotifyCharacteristic_CYC != null) {
                mBluetoothLeService_CYC.setCharacteristicNotification(mNotifyCharacteristic_CYC, false);
                mNotifyCharacteristic_CYC = null;
            }
            mBluetoothLeService_CYC.readCharacteristic(characteristic);
        }
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            mNotifyCharacteristic_CYC = characteristic;
            mBluetoothLeService_CYC.setCharacteristicNotification(characteristic, true);
        }
    }

    private static IntentFilter makeGattUpdateIntentFilter_CYC() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_CYC");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_CYC");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_CYC");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_CYC");

        return intentFilter;
    }

    private void initData_BTM(){
        mDeviceAddress_BTM = get_EnableSensor_Address(7);
    }

    /**
     * Same bind, register and retry sequence as the WAT connection, for the BTM service.
     */
    private void Connect_BTM(){
        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nBTM.class);
        bindService(gattServiceIntent, mServiceConnection_BTM, BIND_AUTO_CREATE);
        mBound_BTM = true;
        registerReceiver(mGattUpdateReceiver_BTM, makeGattUpdateIntentFilter_BTM());
        if(mBluetoothLeService_BTM != null){
            mBluetoothLeService_BTM.connect(mDeviceAddress_BTM);
        }
        else{
            handle_reConnectTimer_BTM.postDelayed(reConnectTimer_BTM, 1000);
        }
    }

    private void Disconnect_BTM(){
        if(mBound_BTM) {
            mBound_BTM = false;
            unregisterReceiver(mGattUpdateReceiver_BTM);
            unbindService(mServiceConnection_BTM);
            mBluetoothLeService_BTM = null;
        }
    }

    /**
     * Only logs the data; nothing is displayed.
     */
    private void displayData_BTM(String data) {
        if (data != null) {
            Log.v("BLE_DATA","BTM:"+data);
        }
    }

    /**
     * Same scan as for WAT, matched against the fitness UUIDs.
     */
    private void displayGattServices_BTM(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_FITNESS_WRITE)) {
                    Send_characteristic_BTM = gattCharacteristic;
                }
                else if(gattCharacteristic.getUuid().equals(UUID_FITNESS_MEASUREMENT)) {
                    Data_characteristic_BTM = gattCharacteristic;
                }
            }
        }

        if(Data_characteristic_BTM != null) {
            setReceiver_BTM(Data_characteristic_BTM);
        }
    }
    private void setReceiver_BTM(BluetoothGattCharacteristic characteristic){
        final int charaProp = characteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            if (mNotifyCharacteristic_BTM != null) {
                mBluetoothLeService_BTM.setCharacteristicNotification(mNotifyCharacteristic_BTM, false);
                mNotifyCharacteristic_BTM = null;
            }
            mBluetoothLeService_BTM.readCharacteristic(characteristic);
        }
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            mNotifyCharacteristic_BTM = characteristic;
            mBluetoothLeService_BTM.setCharacteristicNotification(characteristic, true);
        }
    }

    private static IntentFilter makeGattUpdateIntentFilter_BTM() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_BTM");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_BTM");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_BTM");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_BTM");

        return intentFilter;
    }

    // Parses a "<BAT>value;" message; returns -1 for no message, 0 for another header
    private int getBattery(String str_Battery){
        int i = -1;
        if (str_Battery != null) {
            int max = str_Battery.length();
            if(max >= 5){
                String strHead = str_Battery.substring(0,5);
                String strBody = str_Battery.substring(5,str_Battery.length() );
                String strTemp = strBody;
                // For "<BAT>85;" the body is "85;" and the result is 85. The body needs a ';' with
                // an integer before it, or substring or valueOf throws.
                if(strHead.equals("<BAT>")){
                    int Dataidx = strTemp.indexOf(";");
                    String strData = strTemp.substring(0,Dataidx);
                    i = Integer.valueOf(strData);
                }
                else{
                    i = 0;
                }
            }
        }
        return i;
    }

    /**
     * enable() does not switch the adapter on at once, so the timer posted after 100 ms polls for
     * it, with checkBLE_count starting from zero. finish() does not return from this method.
     */
    private void initBLE(){
        if (b_BLE_started) return;
        b_BLE_started = true;
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
            finish();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if(mBluetoothAdapter == null){
            Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
            finish();
        }
        else if(mBluetoothAdapter.isEnabled() == false){
            mBluetoothAdapter.enable();
            checkBLE_count = 0;
            handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
        }
        else{
            connBLE();
        }
    }

    /**
     * The OK button leaves the page through backPage.
     */
    private void BLE_Still_Off_Dialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Can not enable BLE.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backPage();
                    }
                });
        AlertDialog about_dialog=builder.create();
        about_dialog.show();
    }

    /**
     * Only sensors flagged as existing are initialised and connected. GPS is not handled here.
     */
    private void connBLE(){
        if(b_sensor_Exist_HRM) {
            initData_HRM();
            Connect_HRM();
        }
        if(b_sensor_Exist_RSC) {
            initData_RSC();
            Connect_RSC();
        }
        if(b_sensor_Exist_CSC) {
            initData_CSC();
            Connect_CSC();
        }
        if(b_sensor_Exist_BTM) {
            initData_BTM();
            Connect_BTM();
        }
        if(b_sensor_Exist_WAT) {
            initData_WAT();
            Connect_WAT();
        }
        if(b_sensor_Exist_CYC) {
            initData_CYC();
            Connect_CYC();
        }
    }

    /**
     * True once every configured sensor has sent data. BTM counts as ready when its profile has
     * been sent, not on data. With no sensors configured this is true on the first check.
     */
    private boolean checkAllSensorReady(){

        return (!b_sensor_Exist_GPS ||b_sensor_DataIn_GPS)&&(!b_sensor_Exist_HRM || b_sensor_DataIn_HRM)&&(!b_sensor_Exist_RSC || b_sensor_DataIn_RSC)&&(!b_sensor_Exist_CSC || b_sensor_DataIn_CSC)&&(!b_sensor_Exist_BTM || b_frofileSended)&&(!b_sensor_Exist_WAT || b_sensor_DataIn_WAT)&&(!b_sensor_Exist_CYC || b_sensor_DataIn_CYC);
    }

    /**
     * If int_count_down starts at 3, four calls show and speak 3, 2, 1, "go" (or "warm up" when
     * i_routine_mode is 4). The fifth call finds -1 and switches to running. With
     * b_app_start_count_down false, the first call goes straight to running.
     */
    private void countDown(){
        if(b_app_start_count_down && int_count_down >= 0) {
            sportCountDownFrame(int_count_down);
            if(int_count_down == 0){
                if(i_routine_mode == 4){
                    speechTTS("warm up");
                }
                else {
                    speechTTS("go");
                }
            }
            else {
                speechTTS("" + int_count_down);
            }
            int_count_down--;
        }
        else{
            i_StartFlowStatus = 2;
        }
    }

    /**
     * Once b_AllSensorReady turns true it is never reset here, so readiness is decided once. While
     * not ready and no retry dialog is open, the 31st failed check shows the dialog and restarts
     * the count. While the dialog is open the count is frozen.
     */
    private void checkSensor(){
        if(b_AllSensorReady == false) {
            b_AllSensorReady = checkAllSensorReady();
            if (b_AllSensorReady) {
                if(retry_dialog != null){
                    retry_dialog.dismiss();
                    retry_dialog = null;
                }
                sensorDetectFrame(false);
                set_sport_bar_slider(true);
                i_StartFlowStatus = 1;
            } else {
                if (retry_dialog == null) {
                    if (i_retry_Alert < 30) {
                        i_retry_Alert++;
                    } else {
                        ShowRetryDialog();
                        i_retry_Alert = 0;
                    }
                }
            }
        }
    }

    private void flowSelect(){
        switch(i_StartFlowStatus){
            case 0:
                checkSensor();
                break;
            case 1:
                countDown();
                break;
            case 2:
                RunSport();
                break;
            default:
                break;
        }
    }

    /**
     * Each call is one tick of a running session. Heart rate, charts and link checks still update
     * while paused, but nothing after the b_onPause return runs, so duration, targets and saving
     * stop.
     */
    private void RunSport(){
        updateHeartRate();
        updateRainbowBarView();
        updateFitnessChartPage();
        lostLinkCheck();
        if(b_onPause)return;

        checkTarget();
        voiceFeedBack();
        hrz_zone_show_Frame();

        autoPause();

        swapPage();

        if(b_sensor_DataIn_HRM) {
            setHeartRateZoneSec();
        }
        if(b_sensor_DataIn_RSC) {
            getStrideFreqRSC();
            getStepsRSC();
            getSpeedRSC();
            getDistanceRSC();
        }
        // For sport index 5 the duration advances only in station mode 4, and the pause frame
        // follows mode 6. Other sports count every tick.
        if(i_sport_idx == 5) {
            if (i_ble_STA_MODE == 4) {
                i64_duration++;
            }

            FrameLayout id_frame_pause = (FrameLayout) findViewById(R.id.id_frame_pause);
            if (id_frame_pause != null) {
                if (i_ble_STA_MODE == 6) {
                    id_frame_pause.setVisibility(View.VISIBLE);
                } else {
                    id_frame_pause.setVisibility(View.INVISIBLE);
                }
            }
        }
        else{
            i64_duration++;
        }


        // Saves on ticks 600, 1200 and so on, using a file name built from the session start date
        // fields.
        if(i64_duration > 0) {
            if (i64_duration%600==0) {
                fileNameTemp = makeFileName(i_date_year,u8_date_month,u8_date_day,u8_date_hour,u8_date_minute,u8_date_sec);
                if(i64_duration > 60) {
                    saveSportListFile(fileNameTemp,"sportdata");
                }
            }
        }

        getPace();

        // Duration is split as seconds. For example, 3725 gives 1 h, 2 min, 5 s. The byte casts
        // wrap once the hour value passes 127.
        u8_dur_hour = (byte)(i64_duration/3600);
        u8_dur_min = (byte)((i64_duration%3600)/60);
        u8_dur_sec = (byte)((i64_duration)%60);

        getCaloriesData();

        recordSerialData();
        updateInfoView();

        updateHRMChartView();
        updateSpeedChartView();
        updateCadenceChartView();
        updateGradientChartView();
        updateInclineChartView();
        updateFitnessChartPage();
        updateStatusView();
        u8_drawCnt++;
        if(u8_drawCnt >= 3){
            u8_drawCnt = 0;
        }
        sendWATdataPage();
        sendCYCdataPage();
    }

    /**
     * Acts only while RSC or CSC data is coming in, and counts only while b_app_auto_pause is true
     * and the sensor detection frame is hidden. After int_app_wait_auto_pause counting calls (20
     * by default) it pauses and shows exit_dialog, which must already exist.
     */
    private void autoPause(){
        if(b_sensor_DataIn_RSC ||b_sensor_DataIn_CSC) {
            if (sensorDetectFrameOn == false) {
                if (b_app_auto_pause) {
                    i_autoPauseCount++;
                    if (i_autoPauseCount >= int_app_wait_auto_pause) {
                        b_PauseFramebyAuto = true;
                        i_autoPauseCount = 0;
                        b_onPause = true;
                        exit_dialog.show();
                    }
                } else {
                    i_autoPauseCount = 0;
                }
            } else {
                i_autoPauseCount = 0;
            }
        }
    }


	/* +++ block : ble Interface +++ */

	private void getHeartRateData(String str_HRMData)
	{
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_HRMData.substring(0,5);
			strBody = str_HRMData.substring(5,str_HRMData.length());
			strTemp = strBody;

			if( strHead.equals("<HRM>") )
			{
				/* Lock updating */
				if( mHRMLock == false )
				{
					// Each parser sets its lock flag while it parses, so a packet that comes in
					// during parsing is dropped, not queued. The flag has to be cleared on every
					// path that finishes normally.
					mHRMLock = true;
					Dataidx  = strBody.indexOf(";");
					String strData = strTemp.substring(0,Dataidx);
					i_sport_data_HRM = Integer.valueOf(strData);

					// Readings below 30 are still stored and shown as the current rate, but they
					// never reach max, average or the running sum. Because of this check, the > 20
					// test below always passes, and only the 220 upper bound filters.
					if( i_sport_data_HRM < 30 )
					{	
						mHRMLock = false;	
					}
					else
					{
						// While paused the current rate keeps updating, but max and average stay
						// frozen.
						if( b_onPause == false )
						{
							/* MAX HRM update */
							if( i_sport_data_MAX_HRM < i_sport_data_HRM )
								i_sport_data_MAX_HRM = i_sport_data_HRM;
							/* AVG HRM update */
							if( i_sport_data_AVG_HRM == 0 )
								i_sport_data_AVG_HRM = i_sport_data_HRM;
							if (( i_sport_data_HRM > 20) && (i_sport_data_HRM < 220 ))
							{
								i32_sport_data_HRM_SUM += i_sport_data_HRM;
								i32_sport_data_HRM_Cnt++;
								// Integer average that truncates: readings 100, 101 and 101 give
								// 302 / 3 = 100.
								i_sport_data_AVG_HRM = i32_sport_data_HRM_SUM / i32_sport_data_HRM_Cnt;
							}
						}
						
						mHRMLock = false;
					}
				}
			}
		}
	}

	private void updateHeartRate()
	{
		TextView heart_rate_show = (TextView)findViewById(R.id.heart_rate_show);
		if( heart_rate_show != null )
		{
			// Zero is shown with the hrm_zero string rather than as the digit 0. The max and
			// average fields below follow the same rule.
			if( i_sport_data_HRM == 0 )
				heart_rate_show.setText(getString(R.string.hrm_zero));
			else
				heart_rate_show.setText(i_sport_data_HRM + "");
		}
		
		TextView heart_max_data  = (TextView)findViewById(R.id.heart_max_data);
		if( heart_max_data  != null )
		{
			if( i_sport_data_MAX_HRM == 0 )
				heart_max_data.setText(getString(R.string.hrm_zero));
			else
				heart_max_data.setText(i_sport_data_MAX_HRM + "");
		}
		
		TextView heart_avg_data = (TextView)findViewById(R.id.heart_avg_data);
		if( heart_avg_data != null )
		{
			if( i_sport_data_AVG_HRM == 0 )
				heart_avg_data.setText(getString(R.string.hrm_zero));
			else
				heart_avg_data.setText(i_sport_data_AVG_HRM + "");
		}
	}

	private void getSpeedCadenceData(String str_SpeedCadenceData)
	{
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			if( str_SpeedCadenceData.length() < 5 )
				return;

			strHead = str_SpeedCadenceData.substring(0,5);
			strBody = str_SpeedCadenceData.substring(5,str_SpeedCadenceData.length());
			strTemp = strBody;
	
			if( strHead.equals("<CSC>") )
			{
				if( mCSCLock == false )
				{
					mCSCLock = true;
					// Sensor detection starts only on the first CSC packet of the session. After
					// that the flag stays true.
					if( b_sensor_DataIn_CSC == false )
					{
						b_sensor_DataIn_CSC = true;
						/* start sensor detection once CSC data arrives */
						sensorDetectFrameSetSensors();
					}
					// The fields come in a fixed order: previous and current wheel revolutions,
					// previous and current wheel time, previous and current crank revolutions,
					// previous and current crank time. The last one ends in ';'. All eight must be
					// stored before the speed, distance and cadence helpers below run.
					Dataidx = strTemp.indexOf(",");
					String strData1 = strTemp.substring(0,Dataidx);
					i_csc_pre_WheelRevolotions = Integer.valueOf(strData1);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData2 = strTemp.substring(0,Dataidx);
					i_csc_WheelRevolotions = Integer.valueOf(strData2);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData3 = strTemp.substring(0,Dataidx);
					i_csc_pre_WheelTime = Integer.valueOf(strData3);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData4 = strTemp.substring(0,Dataidx);
					i_csc_WheelTime = Integer.valueOf(strData4);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData5 = strTemp.substring(0,Dataidx);
					i_csc_pre_CrankRevolotions = Integer.valueOf(strData5);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData6 = strTemp.substring(0,Dataidx);
					i_csc_CrankRevolotions = Integer.valueOf(strData6);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData7 = strTemp.substring(0,Dataidx);
					i_csc_pre_CrankTime = Integer.valueOf(strData7);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(";");
					String strData8 = strTemp.substring(0,Dataidx);
					i_csc_CrankTime = Integer.valueOf(strData8);
		
					getSpeedCSC();
					getDistanceCSC();
					getCadenceCSC();
		
					mCSCLock = false;
				}
			}
		}
	}
	
	private void getFootPodData(String str_FootPodData)
	{
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_FootPodData.substring(0,5);
			strBody = str_FootPodData.substring(5,str_FootPodData.length());
			strTemp = strBody;

			if( strHead.equals("<RSC>") )
			{
				if( mRSCLock == false )
				{
					mRSCLock = true;
					
					/* only cadence (3rd) and steps (7th) are used */
					Dataidx = strTemp.indexOf(",");
					String strData1 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData2 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData3 = strTemp.substring(0,Dataidx);
					i_foot_Cadence = Integer.valueOf(strData3);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData4 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData5 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData6 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData7 = strTemp.substring(0,Dataidx);
					i_foot_step = Integer.valueOf(strData7);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
		
					Dataidx = strTemp.indexOf(";");
					String strData8 = strTemp.substring(0,Dataidx);
		
					// Any cadence other than zero counts as movement and may restart a session
					// that was auto-paused.
					if( i_foot_Cadence != 0 )
						autoStartbyAutoPause();
					
					mRSCLock = false;
				}
			}
		}
	}

	private void getSportWatchData(String str_SportWatchData)
	{
		int  i32_dat = 0;
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_SportWatchData.substring(0,5);
			strBody = str_SportWatchData.substring(5,str_SportWatchData.length());
			strTemp = strBody;

			if( strHead.equals("<WAT>") )
			{
				if( mWATLock == false )
				{
					mWATLock = true;
					
					try
					{
					for( int iCnt = 0 ; iCnt < 2 ; iCnt++ )
					{				
						Dataidx = strTemp.indexOf(",");
						String strData1 = strTemp.substring(0,Dataidx);
						
						if( iCnt == 1)
						{
							/* 第二個參數為flag */
							i32_dat = Integer.valueOf(strData1);
						}
						strTemp = strTemp.substring(Dataidx + 1,strTemp.length());					
					}
					}
					catch( StringIndexOutOfBoundsException | NumberFormatException e )
					{
						// A short or malformed frame is dropped.
						mWATLock = false;
						return;
					}

					/* 運動手錶STOP PRESS */
					if( (i32_dat & 0x08) != 0 )
					{
						b_device_exit = true;
						exitOperation();
					}
	
					mWATLock = false;
				}
			}
		}
	}

	
	  //● sendunit for WAT►►►►►►►►
	  private void sendWATdataPage()
	  {
	      if( mConnected_WAT )
	      {
	        if( Send_characteristic_WAT != null )
	        {
	          if( pageFlg == false )
	          {
	            /* ● A53 Display Set */
	        	makeWATdataPage1();
	        	mBluetoothLeService_WAT.writeCharacteristicPage1(Send_characteristic_WAT);
	          }
	          else
	          {
	            /* ● A53 Display Set */
	        	makeWATdataPage2();
	        	mBluetoothLeService_WAT.writeCharacteristicPage2(Send_characteristic_WAT);
	          }

	          // Pages take turns: one call sends page 1 (rate, speed, distance, cadence, steps,
	          // duration) and the next sends page 2 (calories).
	          if( pageFlg == true )
	            pageFlg = false;
	          else
	            pageFlg = true;
	        }
	      }
	  }
	  private void makeWATdataPage1()
	  {
	    if( mConnected_WAT )
	    {
	    	if( int_unit == 0 )
	            {
					mBluetoothLeService_WAT.b_UNIT = true;
	            }
	            else
	            {
					mBluetoothLeService_WAT.b_UNIT = false;
	            }
	    	
	    	
	    	mBluetoothLeService_WAT.b_PauseFlg = false;
			
			if( i_StartFlowStatus == 3 )
			{
				mBluetoothLeService_WAT.b_StopFlg = true;
			}
		    else
			{
			    mBluetoothLeService_WAT.b_StopFlg = false;
			}
			
			// The cast to byte keeps only the low 8 bits, so values above 127 arrive as negative
			// Java bytes; 180 becomes -76.
			mBluetoothLeService_WAT.u8_BPM = ((byte)i_sport_data_HRM);
			
	    		if( int_unit == 0 )
		        {
			        /* 單位轉換 km/hr -> m/h */
			        mBluetoothLeService_WAT.i32_Speed = ((int)((f_sport_data_SPEED * 10) * 0.6213712F));
			        /* 單位轉換 m -> mile */
		        	mBluetoothLeService_WAT.i32_Dist  = ((int)((i_sport_data_DISTANCE/10.0F) * 0.6213712F));
		        }
			    else
			    {
			    	mBluetoothLeService_WAT.i32_Speed = (int)(f_sport_data_SPEED * 10);
				    mBluetoothLeService_WAT.i32_Dist = i_sport_data_DISTANCE/10;
			    }
			
			mBluetoothLeService_WAT.u8_RPM = ((byte)i_sport_data_CADENCE);
			
			mBluetoothLeService_WAT.i32_Step = (i_sport_data_STEPS);
			
			mBluetoothLeService_WAT.u8_Trip_Hour = (u8_dur_hour);
			mBluetoothLeService_WAT.u8_Trip_Min = (u8_dur_min);
			mBluetoothLeService_WAT.u8_Trip_Sec = (u8_dur_sec);
	    }
	  }
	  private void makeWATdataPage2()
	  {
	    if( mConnected_WAT )
	    {
	    	if( i_StartFlowStatus == 3 )
			{
				mBluetoothLeService_WAT.b_StopFlg = true;
			}
		    else
			{
			    mBluetoothLeService_WAT.b_StopFlg = false;
			}
			
			mBluetoothLeService_WAT.i32_KCAL = (i_sport_data_KCAL);
	    }
	  }
	  //■ sendunit for WAT◄◄◄◄◄◄◄◄
	  

	  //● sendunit for CYC►►►►►►►►
	  private void sendCYCdataPage()
	  {
	    if( mConnected_CYC )
	    {
	        makeCYCdataPage1();
	        // The page fields are filled even when no characteristic is available yet; only the
	        // write is skipped.
	        if( Send_characteristic_CYC != null )
	        	mBluetoothLeService_CYC.writeCharacteristicPage1(Send_characteristic_CYC);
	    }

	  }
	  private void makeCYCdataPage1()
	  {
	    if(mConnected_CYC)
	    {
	    	if( int_unit == 0 )
        	{
				mBluetoothLeService_CYC.b_UNIT = true;
        	}
            else
            {
				mBluetoothLeService_CYC.b_UNIT = false;
            }

	    	mBluetoothLeService_CYC.b_PauseFlg  = false;
			
			if( i_StartFlowStatus == 3 )
			{
				mBluetoothLeService_CYC.b_StopFlg = true;
			}
		    else
			{
			    mBluetoothLeService_CYC.b_StopFlg = false;
			}
			
			mBluetoothLeService_CYC.u8_BPM = ((byte)i_sport_data_HRM);

	    		// When i_sport_idx is 5, the metric values are sent even if int_unit asks for
	    		// imperial.
	    		if( int_unit == 0 && i_sport_idx != 5 )
		        {
			        /* 單位轉換 km/hr -> m/h */
	        		mBluetoothLeService_CYC.i32_Speed = ((int)((f_sport_data_SPEED * 10) * 0.6213712F));
			        /* 單位轉換 m -> mile */
		        	mBluetoothLeService_CYC.i32_Dist  = ((int)((i_sport_data_DISTANCE/10.0F) * 0.6213712F));
		        }
			    else
			    {
			    	mBluetoothLeService_CYC.i32_Speed = (int)(f_sport_data_SPEED * 10);
				    mBluetoothLeService_CYC.i32_Dist = i_sport_data_DISTANCE/10;
			    }
			
			mBluetoothLeService_CYC.u8_RPM = ((byte)i_sport_data_CADENCE);

			mBluetoothLeService_CYC.i32_KCAL = (i_sport_data_KCAL);
			
			mBluetoothLeService_CYC.u8_Trip_Hour = (u8_dur_hour);
			mBluetoothLeService_CYC.u8_Trip_Min = (u8_dur_min);
			mBluetoothLeService_CYC.u8_Trip_Sec = (u8_dur_sec);
			
			mBluetoothLeService_CYC.u8_Slope = ((byte)i_sport_data_GRADIENT);
			// The cast to short drops the fraction of the GPS height and wraps any value beyond
			// the short range.
			mBluetoothLeService_CYC.i16_Altitude = ((short)df_gps_height);
	    }
	  }
	  //■ sendunit for CYC◄◄◄◄◄◄◄◄
	  
	private void getCyclingComputerData(String str_CyclingComputer)
	{
		int  i32_dat = 0;
		int  Dataidx;
		String strHead;
		String strBody, strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_CyclingComputer.substring(0,5);
			strBody = str_CyclingComputer.substring(5,str_CyclingComputer.length());
			strTemp = strBody;

			if( strHead.equals("<CYC>") )
			{
				if( mCYCLock == false )
				{
					mCYCLock = true;

					// Only the second comma-separated field is parsed; it holds the flag bits. Bit
					// 0x08 ends the session.
					try
					{
					for( int iCnt = 0 ; iCnt < 2 ; iCnt++ )
					{				
						Dataidx = strTemp.indexOf(",");
						String strData1 = strTemp.substring(0,Dataidx);
						
						if( iCnt == 1)
						{
							/* 第二個參數為flag */
							i32_dat = Integer.valueOf(strData1);
						}
						strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					}
					}
					catch( StringIndexOutOfBoundsException | NumberFormatException e )
					{
						// A short or malformed frame is dropped.
						mCYCLock = false;
						return;
					}

					/* STOP pressed on the device */
					if( (i32_dat & 0x08) != 0 )
					{
						// b_device_exit is set before exitOperation() runs.
						b_device_exit = true;
						exitOperation();
					}

					mCYCLock = false;
				}
			}
		}
	}
	
	private void getFitnessData(String str_FitnessData)
	{
		int  Dataidx;
		String strHead;
		String strBody, strTemp;
		
		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_FitnessData.substring(0,5);
			strBody = str_FitnessData.substring(5,str_FitnessData.length());
			strTemp = strBody;

			if( strHead.equals("<BTM>") )
			{
				/* Lock updating */
				if( mBTMLock == false )
				{
					mBTMLock = true;
					
					// The packet carries 16 numbers: 15 ending in commas and the last ending in
					// ';'. They fill i_arr_fitdataGET in order, slot 0 being the sequence value.
					for( int iCnt=0 ; iCnt < 15 ; iCnt++ )
					{
						Dataidx = strTemp.indexOf(",");
						String strData1 = strTemp.substring(0,Dataidx);
						i_arr_fitdataGET[iCnt] = Integer.valueOf(strData1);
						strTemp = strTemp.substring(Dataidx + 1,strTemp.length());		
					}
					
					Dataidx = strTemp.indexOf(";");
					String strData2 = strTemp.substring(0,Dataidx);
					i_arr_fitdataGET[15] = Integer.valueOf(strData2);
	
					Fit_dataRespond();
	
					mBTMLock = false;
				}
			}
		}
	}

	/**
	 * Runs only on a fresh packet: slot 0 holds a sequence value, and a packet whose slot 0 equals
	 * the last one handled (persn) is dropped as a repeat. sendstep then walks the handshake: 0
	 * waits for the "app" reply, 1 for the status echo of the chosen program, 2 to 5 for the
	 * prs/pri replies (program 9 only), 6 for "set", and 7 is the live data stage.
	 */
	private void Fit_dataRespond()
	{
		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
		  Boolean PC_break = false;

		  if( i_arr_fitdataGET != null ) {
			  if( persn != i_arr_fitdataGET[0] ) {

				persn = i_arr_fitdataGET[0];

				switch( sendstep ) {
					case 0:
					{
						/* "app" response */
						if( (i_arr_fitdataGET[1] == 0x61) &&
							(i_arr_fitdataGET[2] == 0x70) &&
							(i_arr_fitdataGET[3] == 0x70) )
						{
							// Profile index 6 picks program 7, index 7 picks program 8, and any
							// other index picks 9. Only program 9 goes through the prs/pri steps 2
							// to 5; the others jump from step 1 straight to 6.
							if( i_profileIdx == 6 )
								program	= 7;
							else if( i_profileIdx == 7 )
								program	= 8;
							else
								program	= 9;

							sendstep 	= 1; 
							sendflg  	= true;
							isconnected = true;
						}

						/* "sta:" status response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) )
						{
							// Each byte is an ASCII digit, so subtracting 0x30 gives its value.
							// Bytes '0','2','0','7' give mode 2 and profile 7.
							i_ble_STA_MODE   = ((i_arr_fitdataGET[5] - 0x30) * 10) + (i_arr_fitdataGET[6] - 0x30);							
							i_ble_STA_FROFILE= ((i_arr_fitdataGET[7] - 0x30) * 10) + (i_arr_fitdataGET[8] - 0x30);
						}
					}
					break;

					case 1:
					{
						/* "sta:020" followed by the selected program digit */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) &&

							(i_arr_fitdataGET[5] == 0x30) &&
							(i_arr_fitdataGET[6] == 0x32) &&
							(i_arr_fitdataGET[7] == 0x30) &&

							(i_arr_fitdataGET[8] == (program + 48)) ) {
							if (program == 9) {
								sendstep = 2;
							} else {
								sendstep = 6;
							}

							sendflg  = true;
							isack 	 = false;
						}
					}
					break;

					case 2:
					{
						/* "prs:" response with value 0 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x73) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 0) )
						{
							sendstep 	= 3;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 3:
					{
						/* "prs:" response with value 10 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x73) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 10) )
						{
							sendstep = 4;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 4:
					{
						/* "pri:" response with value 0 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x69) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 0) )
						{
							sendstep = 5;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 5:
					{
						/* "pri:" response with value 10 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x69) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 10) )
						{
							sendstep	= 6;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 6:
					{
						/* "set" response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x65) &&
							(i_arr_fitdataGET[3] == 0x74) )
						{
							// Unlike the earlier steps, this one leaves sendflg as it is and only
							// clears isack.
							b_frofileSended = true;
							sensorDetectFrameSetSensors();

							sendstep = 7;

							isack 		= false;
						}
					}
					break;

					case 7:
					{
						/* "sta:" status response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) )
						{
							// In the running stage the mode is read from slot 6 alone, as a single
							// digit; slot 5 is not used here.
							i_ble_STA_MODE= i_arr_fitdataGET[6] - 0x30;							
							i_ble_STA_FROFILE = 
								((i_arr_fitdataGET[7] - 0x30) * 10) + (i_arr_fitdataGET[8] - 0x30);
						}

						/* "end": STOP pressed */
						if( (i_arr_fitdataGET[1] == 0x65) &&
							(i_arr_fitdataGET[2] == 0x6e) &&
							(i_arr_fitdataGET[3] == 0x64) )
						{
							exitOperation();
							// Leaves the switch, so the '@' data check below is never reached for
							// an "end" packet.
							break;
						}

						/* '@': real time fitness data */
						if( (i_arr_fitdataGET[1] == 0x40) )
						{
							/* packet sequence filter */
							if( (percnt < i_arr_fitdataGET[0]) )
							{
								percnt = i_arr_fitdataGET[0];
								PC_break = true;
							}
							else if( (i_arr_fitdataGET[0] == 0x61) ||    /* 'a' */
									 (i_arr_fitdataGET[0] == 0x62) ||    /* 'b' */
									 (i_arr_fitdataGET[0] == 0x63) ||    /* 'c' */
									 (i_arr_fitdataGET[0] == 0x64) )     /* 'd' */
							{
								percnt = 0x61; /* 'a' */
								PC_break = true;
							}

							if( PC_break == true )
							{
								dataAnalysis();

								updateFitnessLabel();
							}
						}
					}
					break;

					default:
					{
						/* "sta:" status response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) )
						{
							i_ble_STA_MODE   = ((i_arr_fitdataGET[5] - 0x30) * 10) + (i_arr_fitdataGET[6] - 0x30);
							i_ble_STA_FROFILE= ((i_arr_fitdataGET[7] - 0x30) * 10) + (i_arr_fitdataGET[8] - 0x30);
						}
					}
					break;
				}
			}
		  }
		}
	}
	/* --- block : ble Interface --- */
	
	//index 2 of the received frame selects the data group
	private void dataAnalysis(){
		// Only group values 0 and 1 are decoded. Any other value leaves every field unchanged, but
		// the max heart-rate check below still runs.
		if(i_arr_fitdataGET[2] == 0){
			// Group 0 frame. Bytes 3 and 4 combine as byte3*60+byte4, so 2 and 15 give 135.
			i32_fitnessDuration =i_arr_fitdataGET[3]*60 + i_arr_fitdataGET[4];
			// The speed byte is in tenths, so 85 becomes 8.5.
			f_sport_data_SPEED   = i_arr_fitdataGET[5]/(float)10.0;
			i_sport_data_GRADIENT= i_arr_fitdataGET[6];
			// Bytes 7 and 8 are a high/low pair scaled by 10, so 1 and 44 give (256+44)*10 = 3000.
			i_sport_data_DISTANCE=(i_arr_fitdataGET[7]*256+i_arr_fitdataGET[8])*10;
			// The high/low pair 1 and 2 gives 258.
			i_sport_data_KCAL 	 = i_arr_fitdataGET[9]*256+i_arr_fitdataGET[10];
			i_sport_data_HRM =i_arr_fitdataGET[11];
			i_fit_FitStage = i_arr_fitdataGET[12];
		}else if(i_arr_fitdataGET[2] == 1){
			i_sport_data_PACE = i_arr_fitdataGET[3]*60 + i_arr_fitdataGET[4];
			i_sport_data_AVG_SPEED = i_arr_fitdataGET[5];
			i_sport_data_AVG_INCLINE = i_arr_fitdataGET[6];
			i_sport_data_AVG_HRM = i_arr_fitdataGET[7];
		}
		// This keeps the highest heart rate seen. Group 1 frames never change i_sport_data_HRM, so
		// the check only moves after a group 0 frame.
		if(i_sport_data_MAX_HRM<i_sport_data_HRM){
			i_sport_data_MAX_HRM = i_sport_data_HRM;
		}
		
			
	}
	private void ShowRetryDialog(){
		// A non-null retry_dialog means one is already showing, so calls never stack dialogs. Both
		// buttons clear it so a later call can show it again.
		if(retry_dialog==null){
			AlertDialog.Builder MyRetryDialog = new AlertDialog.Builder(sport_page_datashow.this);
			MyRetryDialog.setTitle(getString(R.string.sensor_problem));
			MyRetryDialog.setMessage(getString(R.string.sensors_are_not_ready) );
			 
			DialogInterface.OnClickListener RetryClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					ReConnnnect();
					dialog.dismiss();
					retry_dialog = null;
				}
			};
				
			DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					exitOperation();
					dialog.dismiss();
					retry_dialog = null;
				}
			};
				
			MyRetryDialog.setPositiveButton(getString(R.string.retry), RetryClick);
			MyRetryDialog.setNegativeButton(getString(R.string.cancel), CancelClick);
			// Not cancelable, so the user must choose retry or cancel.
			MyRetryDialog.setCancelable(false);
			exit_dialog.setCanceledOnTouchOutside(true);
			retry_dialog = MyRetryDialog.show();
		}

	}
	
	/**
	 * Only sensors that exist and have no data are disconnected and connected again. The others
	 * are left alone.
	 */
	private void ReConnnnect(){
		ReConnnnect_HRM();
		ReConnnnect_CSC();
		ReConnnnect_RSC();
		ReConnnnect_BTM();
		ReConnnnect_WAT();
		ReConnnnect_CYC();
		
	}
	
	private void ReConnnnect_HRM(){
		if(b_sensor_Exist_HRM && !b_sensor_DataIn_HRM){
			Disconnect_HRM();
			Connect_HRM();
		}
		
	}
	
	private void ReConnnnect_CSC(){
		if(b_sensor_Exist_CSC && !b_sensor_DataIn_CSC){
			Disconnect_CSC();
			Connect_CSC();
		}
		
	}
	
	private void ReConnnnect_RSC(){
		if(b_sensor_Exist_RSC && !b_sensor_DataIn_RSC){
			Disconnect_RSC();
			Connect_RSC();
		}
		
	}
	
	private void ReConnnnect_BTM(){
		if(b_sensor_Exist_BTM && !b_sensor_DataIn_BTM){
			Disconnect_BTM();
			Connect_BTM();
		}
		
	}
	private void ReConnnnect_WAT(){
		if(b_sensor_Exist_WAT && !b_sensor_DataIn_WAT){
			Disconnect_WAT();
			Connect_WAT();
		}
		
	}
	private void ReConnnnect_CYC(){
		if(b_sensor_Exist_CYC && !b_sensor_DataIn_CYC){
			Disconnect_CYC();
			Connect_CYC();
		}
		
	}
	
	
	private void ShowContinueDialog(){
		 
		if(continue_dialog==null){
			AlertDialog.Builder MyContinueDialog = new AlertDialog.Builder(sport_page_datashow.this);
			MyContinueDialog.setTitle(getString(R.string.sensor_detecting));
			MyContinueDialog.setMessage(getString(R.string.sensors_are_not_ready) );
			 
			// Continuing without sensors hides the detect frame, sets the countdown to -1 and
			// moves the flow to status 1.
			DialogInterface.OnClickListener ContinueAnyWayClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					sensorDetectFrame(false);
					dialog.dismiss();
					int_count_down = -1;
					set_sport_bar_slider(true);
					continue_dialog = null;
					i_StartFlowStatus = 1;
				}
			};
				
			DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.dismiss();
					continue_dialog = null;
				}
			};
				
			MyContinueDialog.setPositiveButton(getString(R.string.str_continue), ContinueAnyWayClick);
			MyContinueDialog.setNegativeButton(getString(R.string.cancel), CancelClick);
			MyContinueDialog.setCancelable(false);
			exit_dialog.setCanceledOnTouchOutside(true);
			continue_dialog = MyContinueDialog.show();
		}
	}
	private void Fit_commandSend(){
		// In status 3 nothing is sent and the ack counter is not advanced.
		if(i_StartFlowStatus != 3){
			if(isconnected){//if connected
				// checkcnt counts calls while connected. It rolls from 5 back to 0, so a command
				// goes out on every sixth connected call.
				if(checkcnt>4){
					checkcnt=0;
					ischeck = true;//check
					sendflg=true;
				}else{
					checkcnt++;	
				}
				if(sendflg){
					sendflg = false;
					// sendstep picks the command. Any value outside 1..6, including 0, sends the
					// check command.
					switch(sendstep){
					case 0x01:
						Fit_commandMake_STA();break;//Start or Pause
					case 0x02:
						Fit_commandMake_PRS(DEF_SENDDATA_GROUP1);break;//Present(group 1)
					case 0x03:
						Fit_commandMake_PRS(DEF_SENDDATA_GROUP2);break;//Present(group 2)
					case 0x04:
						Fit_commandMake_PRI(DEF_SENDDATA_GROUP1);break;//Preset group 1
					case 0x05:
						Fit_commandMake_PRI(DEF_SENDDATA_GROUP2);break;//Preset group 2
					case 0x06:
						Calendar c=Calendar.getInstance();
						// The age sent is the current year minus the birth year. With the default
						// 1900, that is the current year minus 1900.
						int i_thisYearTemp = c.get(Calendar.YEAR);
						i_thisYearTemp = i_thisYearTemp - int_birthday_year;
						
						// Weight is divided by 10, so the default 600 goes out as 60. The preset
						// timer goes out as 30.
						Fit_commandMake_SET(i_thisYearTemp,int_weight/10,i_fitness_Time_temp);
						break;//set exercise condition
						default:
						Fit_commandMake_CHECK();break;//chk
					}
					// This copies u8_fitdataSEND, so the command builder above must fill it first.
					sendBTMdataPage();//send data
					isack = true;
					backackcnt = 0;
				}
			}//endif
			
			// Once a command is out, isack stays set. backackcnt counts later calls, and when it
			// passes 5 sendflg is forced, so the next connected call sends again without waiting
			// for checkcnt.
			if(isack){
				backackcnt++;
				if(backackcnt>5){
					sendflg = true;
				}
			}
		}//no data send at the very begining (join the fitness logic)
		
	}
	private void sendBTMdataPage(){//send data
		// Nothing goes out unless the BTM link is up. If the characteristic is still null, the
		// buffer is filled but not written.
		if(mConnected_BTM==true){
			makeBTMdataPage1();
			if(Send_characteristic_BTM!=null){
				mBluetoothLeService_BTM.writeCharacteristicPage(Send_characteristic_BTM);
			}
		}
	}
	private void makeBTMdataPage1(){//copy the command into the BLE service buffer
		if(mConnected_BTM==true){
			// Exactly 16 bytes are copied, the length of u8_fitdataSEND, so arr_data must hold at
			// least 16 entries.
			for(int iDataCnt=0 ; iDataCnt<16 ; iDataCnt++){
				mBluetoothLeService_BTM.arr_data[iDataCnt] = 	u8_fitdataSEND[iDataCnt];
			}
		}
	}
	
	
//GPS open can run-------------------------------------GPS

	private int initnGPS() {
		 
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// If GPS is off, the first call opens the settings prompt and the next call shows the
		// dialog that leaves the page. It returns 1 when no updates were requested and 0 when they
		// were.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (!b_gpsAsked) {
				b_gpsAsked = true;
				openGPS_AlertDialog(); 
				return 1;
			} else {
				GPS_Still_Off_Dialog();
				return 1;
			}
		} else {
			// Fixes arrive no more often than every 2 seconds and 10 metres of movement.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 
					2000,	  // 2 sec
					10,	     // 10 m
					this);
			return 0;
		}
	}

	private void openGPS_AlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u958b\u555f\u5b9a\u4f4d?")
				.setPositiveButton("\u78ba\u5b9a",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(intent);
							}
						});
		AlertDialog about_dialog = builder.create();
		about_dialog.show();        	        	
    }
    
    private void GPS_Still_Off_Dialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Can not enable GPS.")
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	backPage();
                }
              });
        AlertDialog about_dialog = builder.create();
        about_dialog.show();        	        	
    }
    
    
    
	private void releasenGPS() {
		// The null check and reset let this run more than once without a second removeUpdates
		// call.
		if(locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		String s = "Latitude: " + location.getLatitude() + " \n"
				+ "Longitude: " + location.getLongitude();

		autoStartbyAutoPause();
		updateView(location);
		
		add_GPSDataToArray(location);
		
		drawPolyline();
		
		getGPSCalculate();
		
		// Only the first fix marks GPS data as present and refreshes the sensor-detect frame.
		if(!b_sensor_DataIn_GPS){
			b_sensor_DataIn_GPS = true;
			sensorDetectFrameSetSensors();
		}
		
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText(getBaseContext(), "Gps turned off ", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(getBaseContext(), "Gps turned on ", Toast.LENGTH_LONG).show();
	}



	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	
	
	//=========[lost link check: clear data after 5 ticks, reconnect after 10]=========
	private void lostLinkCheck(){
		lostLinkCheck_HRM();
		lostLinkCheck_CSC();
		lostLinkCheck_RSC();
		lostLinkCheck_BTM();
		lostLinkCheck_WAT();
		lostLinkCheck_CYC();
	}
	/**
	 * Counts ticks while HRM is known to exist but sends no data. At tick 5 the shown value is
	 * cleared. At tick 10 it reconnects and the count starts again from 0.
	 */
	private void lostLinkCheck_HRM(){
		if(b_sensor_Exist_HRM && !b_sensor_DataIn_HRM){
			if(lostLink_HRM<10){
				lostLink_HRM++;
				if(lostLink_HRM == 5){
					i_sport_data_HRM = 0;
				}
				if(lostLink_HRM==10){
					ReConnnnect_HRM();
					lostLink_HRM=0;
				}
			}
		}
	}
	/**
	 * Same scheme as HRM. At tick 5, cadence and speed are cleared.
	 */
	private void lostLinkCheck_CSC(){
		if(b_sensor_Exist_CSC && !b_sensor_DataIn_CSC){
			if(lostLink_CSC<10){
				lostLink_CSC++;
				if(lostLink_CSC == 5){
					i_sport_data_CADENCE = 0;
					f_sport_data_SPEED = 0;
				}
				if(lostLink_CSC==10){
					ReConnnnect_CSC();
					lostLink_CSC=0;
				}
			}
		}
	}
	/**
	 * Same scheme. At tick 5, pace, both cadences and speed are cleared.
	 */
	private void lostLinkCheck_RSC(){
		if(b_sensor_Exist_RSC && !b_sensor_DataIn_RSC){
			if(lostLink_RSC<10){
				lostLink_RSC++;
				if(lostLink_RSC == 5){
					i_sport_data_PACE = 0;
					i_sport_data_CADENCE = 0;
					i_foot_Cadence = 0;
					f_sport_data_SPEED = 0;
				}
				if(lostLink_RSC==10){
					ReConnnnect_RSC();
					lostLink_RSC=0;
				}
			}
		}
	}
	private void lostLinkCheck_BTM(){
		if(b_sensor_Exist_BTM && !b_sensor_DataIn_BTM){
			if(lostLink_BTM<10){
				lostLink_BTM++;
				if(lostLink_BTM == 5){
				}
				if(lostLink_BTM==10){
					ReConnnnect_BTM();
					lostLink_BTM=0;
				}
			}
		}
	}
	private void lostLinkCheck_WAT(){
		if(b_sensor_Exist_WAT && !b_sensor_DataIn_WAT){
			if(lostLink_WAT<10){
				lostLink_WAT++;
				if(lostLink_WAT == 5){
				}
				if(lostLink_WAT==10){
					ReConnnnect_WAT();
					lostLink_WAT=0;
				}
			}
		}
	}
	private void lostLinkCheck_CYC(){
		if(b_sensor_Exist_CYC && !b_sensor_DataIn_CYC){
			if(lostLink_CYC<10){
				lostLink_CYC++;
				if(lostLink_CYC == 5){
				}
				if(lostLink_CYC==10){
					ReConnnnect_CYC();
					lostLink_CYC=0;
				}
			}
		}
	}




	private class MyPagerAdapter extends PagerAdapter {
		private List<View> mListView;
		   			
		private MyPagerAdapter(List<View> list) {
			mListView = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView(mListView.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return mListView.size();
		}

		/**
		 * page_mode is indexed by pager position, so it must be at least as long as the view list.
		 * Modes other than 0 to 6 only add the view.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(mListView.get(position), 0); 
			updateRainbowBarView();
			updateStatusView();
			if(page_mode[position]==0){
				
				init_list_page_para();
				
				
			}else if(page_mode[position]==1){
				init_rainbow_chart_para();
			}else if(page_mode[position]==2){
				init_speed_chart_para();
			}else if(page_mode[position]==3){
				init_cadence_chart_para();
			}else if(page_mode[position]==5){
				init_gradient_chart_para();
			}else if(page_mode[position]==4){
				init_incline_chart_para();
			}else if(page_mode[position]==6){	//compass for GPS
				updateCompassGPS_Str(null);
			}
			
			return mListView.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so identity matches them.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
}
