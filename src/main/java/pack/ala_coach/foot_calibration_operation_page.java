/*
 * Runs one foot-pod stride calibration. It counts steps from the cadence a Bluetooth LE running
 * sensor reports, and takes the covered distance either from GPS fixes or from one of four preset
 * lengths. onCreate loads the unit and stored strides, reads the sensor name, serial and mode from
 * the intent, then starts GPS updates, the BLE connection and a one-second step timer. Broadcasts
 * from BluetoothLeService_nRSC drive iConnect_Status, which gates the Start/Stop button. Stop ends
 * the run and derives a stride in centimetres. If that value is between 10 and 600, the user can
 * save it to SharedPreferences and to a named properties file.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nRSC;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import common_function.FileOper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class foot_calibration_operation_page extends Activity {
	/**
	 * Shared helper that lists and reads sensor property files when the BLE address is looked up,
	 * and writes the named stride file; get_EnableSensor_Address reads its public fields right
	 * after each call.
	 */
	public FileOper mFileOper;
	
	/**
	 * Subfolder of the app files directory where save_foot_stride writes named stride files;
	 * get_EnableSensor_Address declares its own local with the same name for sensor files.
	 */
	private static final String operation_folder = "foot_calib";
	/**
	 * Display unit from para_profile: 0 shows miles, any other value shows metres. It changes
	 * labels only; getStride's preset distances do not depend on it.
	 */
	private int int_unit = 0;

/* val. bluetooth --------------------------------------------------------- */
	private static final int DEF_UNCONNECT 	   = 0;
	/**
	 * Status moves from CONNECTING or UNCONNECT to CONNECTED on the GATT connect broadcast, to
	 * START_RUNNING on Start, and to FINISH on Stop; a disconnect broadcast sets UNCONNECT again.
	 */
	private static final int DEF_CONNECTING    = 3;
	private static final int DEF_CONNECTED     = 4;
	private static final int DEF_START_RUNNING = 5;
	private static final int DEF_FINISH		   = 6;
	/**
	 * Sensor mode from the caller: updateMode labels 0 as run, 1 as walk and 2 as reset. Saving
	 * writes the run stride for 0 and the walk stride for every other value.
	 */
	private int i_Mode	= 0;
	/**
	 * Stride lengths in centimetres; load_FootPod replaces these defaults (160 walk, 180 run) with
	 * stored values, and a saved calibration overwrites one of them.
	 */
	private int i_walk_stride	= 160;
	private int i_run_stride	= 180;
	private String str_sensorName = "";
	private String str_sensorSn = "";
	/**
	 * 0 measures distance with GPS; 1 uses the preset distance chosen by i_DistanceIdx.
	 */
	private int i_CalibMode = 0;
	/**
	 * Index 0..3 into the preset distance lists; the number picker keeps it in that range, which
	 * both the label arrays and getStride rely on.
	 */
	private int i_DistanceIdx = 0;
	/**
	 * Fractional step count, grown by cadence/30 every second so partial steps accumulate; it is
	 * truncated only for display and for the stride division.
	 */
	private double df_steps = 0.0;
	private int    iConnect_Status = DEF_UNCONNECT;
	/**
	 * Set in onDestroy so a timer tick already running does not post itself again.
	 */
	private boolean b_exit = false;
	private Handler handle_triggerTimer = new Handler();
	/**
	 * Latest cadence parsed from the third RSC field; zero until the first packet arrives, so
	 * steps do not grow before then.
	 */
	private int i_foot_Cadence = 0;
	
	/**
	 * Previous GPS fix; latitude and longitude of 0.0 act as a "no fix yet" marker checked in
	 * getCurrentDistance.
	 */
	Location oldLocation = new Location("dummyprovider");
	LocationManager mLocationManager;
	/**
	 * Accumulated GPS distance in metres; getStride converts it to centimetres.
	 */
	double df_gps_distance = 0.0;
	float  f_unit_distance = 0.0f;
	View distance_picker_layout;
	View save_alert_layout;
	BluetoothAdapter mBluetoothAdapter;

/*
 * func. main -------------------------------------------------------------
 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foot_calibration_operation_page);
		mFileOper = new FileOper();
		// initValue must run before initUI, since the UI labels read the loaded unit, mode and
		// extras. makeListener only needs the views that setContentView created.
		initValue();
		makeListener();
		initUI();
		initGPS();
		initBLE();

		// Starts the step counter at once, so steps accumulate before Start; the Start click
		// zeroes them.
		handle_triggerTimer.postDelayed(OneSecTimer, 1000);
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Teardown stops GPS and removes every pending timer and retry before the BLE service is
		// unbound, so no callback touches a released service.
		b_exit = true;
		releaseGPS();
		handle_triggerTimer.removeCallbacks(OneSecTimer);
		handle_reConnectTimer_RSC.removeCallbacks(reConnectTimer_RSC);
		handle_checkBLE_Enable_Timer.removeCallbacks(checkBLE_Enable_Timer);
		Disconnect_RSC();
	}

/*
 * func. init. -------------------------------------------------------------
 */
	private void initValue() {
		load_MyProfile();
		load_FootPod();
		// Intent extras override the defaults; a missing key leaves the empty name or serial and
		// mode 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("str_sensorName")) {
				str_sensorName = bundle.getString("str_sensorName");
			}
			if (bundle.containsKey("str_sensorSn")) {
				str_sensorSn = bundle.getString("str_sensorSn");
			}
			if (bundle.containsKey("i_Mode")) {
				i_Mode = bundle.getInt("i_Mode");
			}
		}
		// Each calibration starts in GPS mode at the first preset with zero steps and distance,
		// and with no previous fix.
		i_CalibMode = 0;
		i_DistanceIdx = 0;
		df_steps = 0.0;
		oldLocation.setLatitude(0.0);
		oldLocation.setLongitude(0.0);
		df_gps_distance = 0.0;
		f_unit_distance = 0.0f;
	}

	private void initUI() {
		updateMode();
		updateName();
		updateSerialNum();
		updateCalibMode();
		updateCalibDistance();
		updateCurrentDistance();
		updateCurrentStep();
		// Start stays disabled as a green Start button until the GATT connected broadcast enables
		// it.
		setStartBtn(false, 0);
	}

	private void updateMode() {
		TextView textView_sensor_mode = (TextView) findViewById(R.id.textView_sensor_mode);
		if (textView_sensor_mode != null) {
			switch (i_Mode) {
			case 0: {
				textView_sensor_mode.setText(getResources().getString(R.string.run));
			}
			break;
			case 1: {
				textView_sensor_mode.setText(getResources().getString(R.string.walk));
			}
			break;
			case 2: {
				textView_sensor_mode.setText(getResources().getString(R.string.reset));
			}
			break;
			default: {
				textView_sensor_mode.setText(getResources().getString(R.string.unknow));
			}
			break;
			}
		}
	}

	private void updateName() {
		TextView textView_sensor_name = (TextView) findViewById(R.id.textView_sensor_name);
		if (textView_sensor_name != null) {
			textView_sensor_name.setText(str_sensorName);
		}
	}

	private void updateSerialNum() {
		TextView textView_serial_number = (TextView) findViewById(R.id.textView_serial_number);
		if (textView_serial_number != null) {
			textView_serial_number.setText(str_sensorSn);
		}
	}
	
	private void updateCalibMode(){
		Button select_button_calib_mode1 = (Button) findViewById(R.id.select_button_calib_mode1);
		Button select_button_calib_mode2 = (Button) findViewById(R.id.select_button_calib_mode2);
		if ((select_button_calib_mode1 != null) && (select_button_calib_mode2 != null)) {
			// Mode 0 highlights the left (GPS) button and greys out the preset field; any other
			// value highlights the right button and enables the field.
			if (i_CalibMode == 0) {
				select_button_calib_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
				select_button_calib_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
				setToGPSMode();
			}else {
				select_button_calib_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
				select_button_calib_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
				setToDistanceMode();
			}
		}
	}
	
	private void setToGPSMode(){
		TextView textView_calib_distance_title = (TextView) findViewById(R.id.textView_calib_distance_title);
		if (textView_calib_distance_title != null) {
			textView_calib_distance_title.setTextColor(getResources().getColor(R.color.cr_text_dark_gray));
		}
		EditText editText_calib_distance = (EditText) findViewById(R.id.editText_calib_distance);
		if (editText_calib_distance != null) {
			editText_calib_distance.setTextColor(getResources().getColor(R.color.cr_text_dark_gray));
			// The preset field is disabled in GPS mode so the distance picker cannot be opened.
			editText_calib_distance.setEnabled(false);
		}
		TextView textView_current_distance_title = (TextView) findViewById(R.id.textView_current_distance_title);
		if (textView_current_distance_title != null) {
			textView_current_distance_title.setTextColor(getResources().getColor(R.color.cr_text_white));
		}
		TextView textView_current_distance = (TextView) findViewById(R.id.textView_current_distance);
		if (textView_current_distance != null) {
			textView_current_distance.setTextColor(getResources().getColor(R.color.cr_text_white));
		}		
	}
	
	private void setToDistanceMode(){
		TextView textView_calib_distance_title = (TextView) findViewById(R.id.textView_calib_distance_title);
		if (textView_calib_distance_title != null) {
			textView_calib_distance_title.setTextColor(getResources().getColor(R.color.cr_text_white));
		}
		EditText editText_calib_distance = (EditText) findViewById(R.id.editText_calib_distance);
		if (editText_calib_distance != null) {
			editText_calib_distance.setTextColor(getResources().getColor(R.color.cr_text_black));
			editText_calib_distance.setEnabled(true);
		}
		TextView textView_current_distance_title = (TextView) findViewById(R.id.textView_current_distance_title);
		if (textView_current_distance_title != null) {
			textView_current_distance_title.setTextColor(getResources().getColor(R.color.cr_text_dark_gray));
		}
		TextView textView_current_distance = (TextView) findViewById(R.id.textView_current_distance);
		if (textView_current_distance != null) {
			textView_current_distance.setTextColor(getResources().getColor(R.color.cr_text_dark_gray));
		}
	}
	
	private void numberPickerDialogShow_Distance() {
		String[] arr_SportMod;
		// The picker labels mirror those in updateCalibDistance, but the metric ones are padded
		// with leading spaces to align in the wheel.
		if (int_unit == 0) {
			String[] tempArr = {//
			"0.25 " + getResources().getString(R.string.mile), //
					"0.5 " + getResources().getString(R.string.mile), //
					"0.75 " + getResources().getString(R.string.mile), //
					"1 " + getResources().getString(R.string.mile) //
			};
			arr_SportMod = tempArr;
		}else {
			String[] tempArr = {//
			"  400 " + getResources().getString(R.string.m), //
					"  800 " + getResources().getString(R.string.m), //
					"1200 " + getResources().getString(R.string.m), //
					"1600 " + getResources().getString(R.string.m) //
			};
			arr_SportMod = tempArr;
		}
		
		LayoutInflater inflater = getLayoutInflater();
		distance_picker_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_1 = (NumberPicker) distance_picker_layout.findViewById(R.id.numberPicker_1);
		if (numberPicker_1 != null) {
			numberPicker_1.setVisibility(NumberPicker.VISIBLE);
			// Limits the wheel to the four preset entries, so i_DistanceIdx can only become 0..3.
			numberPicker_1.setMaxValue(3);
			numberPicker_1.setMinValue(0);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Preselects the current index, so reopening the picker shows the last choice.
			numberPicker_1.setValue(i_DistanceIdx);
			numberPicker_1.setDisplayedValues(arr_SportMod);
		}
 
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.distance))
				.setView(distance_picker_layout)
				.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										NumberPicker numberPicker_1 = (NumberPicker) distance_picker_layout.findViewById(R.id.numberPicker_1);
										// Only OK copies the wheel value; Cancel leaves
										// i_DistanceIdx and the field unchanged.
										i_DistanceIdx = numberPicker_1.getValue();
										updateCalibDistance();
									}
								})
				.setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	
	private void updateCalibDistance() {
		EditText editText_calib_distance = (EditText) findViewById(R.id.editText_calib_distance);
		if (editText_calib_distance != null) {
			// Making the field non-focusable means a tap goes to the click listener that opens the
			// picker, rather than starting text entry.
			editText_calib_distance.setCursorVisible(false);
			editText_calib_distance.setFocusable(false);
            editText_calib_distance.setFocusableInTouchMode(false);
 
			String[] arr_SportMod;
			if (int_unit == 0) {
				String[] tempArr = {//
				"0.25 " + getResources().getString(R.string.mile), //
						"0.5 " + getResources().getString(R.string.mile), //
						"0.75 " + getResources().getString(R.string.mile), //
						"1 " + getResources().getString(R.string.mile) //
				};
				arr_SportMod = tempArr;
			}else{
				String[] tempArr = {//
				"400 " + getResources().getString(R.string.m), //
						"800 " + getResources().getString(R.string.m), //
						"1200 " + getResources().getString(R.string.m), //
						"1600 " + getResources().getString(R.string.m) //
				};
				arr_SportMod = tempArr;
			}
				// Shows the preset label for the current index, e.g. index 2 with int_unit 1 shows
				// "1200 m" and with int_unit 0 shows "0.75 mile".
				editText_calib_distance.setText(arr_SportMod[i_DistanceIdx]);
		}
	}
	
	private void updateCurrentDistance(){
		TextView textView_current_distance = (TextView) findViewById(R.id.textView_current_distance);
		if (textView_current_distance != null) {
			if (int_unit == 0) {
				// Metres to miles: 1609.344 m × 0.000621371192 ≈ 1.0, which the "#.####" pattern
				// prints as "1".
				double df_mile = df_gps_distance * 0.000621371192;//總距離
				DecimalFormat df = new DecimalFormat("#.####");
				textView_current_distance.setText(df.format(df_mile) + " " + getResources().getString(R.string.mile));
			}else{
				DecimalFormat df = new DecimalFormat("#.##");
				textView_current_distance.setText(df.format(df_gps_distance) + " " + getResources().getString(R.string.m));
			}
		}
	}
	
	private void updateCurrentStep(){
		TextView textView_steps_show = (TextView) findViewById(R.id.textView_steps_show);
		if (textView_steps_show!= null) {
			// The cast truncates, so 12.9 accumulated steps display as 12.
			textView_steps_show.setText("" + (int)df_steps);
		}
	}
	
	private void updateStatus(){
		TextView textView_status_show = (TextView) findViewById(R.id.textView_status_show);
		if (textView_status_show != null) {
			switch (iConnect_Status) {
			case DEF_UNCONNECT:{
				textView_status_show.setText(getResources().getString(R.string.not_connected));
			} break;
			case DEF_CONNECTING:{
				textView_status_show.setText(getResources().getString(R.string.connecting));
			} break;
			case DEF_CONNECTED:{
				textView_status_show.setText(getResources().getString(R.string.connected));
			} break;
			case DEF_START_RUNNING:{
				textView_status_show.setText(getResources().getString(R.string.running));
			} break;
			// Finish is the only status that also fills the OK indicator.
			case DEF_FINISH:{
				textView_status_show.setText(getResources().getString(R.string.finish));
				TextView textView_ok_show = (TextView) findViewById(R.id.textView_ok_show);
				if (textView_ok_show!= null) {
					textView_ok_show.setText(getResources().getString(R.string.ok));
				}
			} break;
			default:{
				textView_status_show.setText(getResources().getString(R.string.unknow));
			} break;
			}
		}
	}
	
	/**
	 * i_btn_mode 0 draws a Start button (green), 1 draws a Stop button (red); any other value
	 * changes only the enabled state.
	 */
	private void setStartBtn(boolean b_enable, int i_btn_mode){
		Button id_start = (Button) findViewById(R.id.id_start);
		// The button is not null-checked, unlike the other views here.
		id_start.setEnabled(b_enable);
		if (i_btn_mode == 0) {
			id_start.setText(getResources().getString(R.string.start));
			if (b_enable) {
				id_start.setBackgroundResource(R.layout.green_button_selector);
				id_start.setTextColor(getResources().getColor(R.color.white));
			}else{
				id_start.setBackgroundResource(R.drawable.btn_green_mask);
				id_start.setTextColor(getResources().getColor(R.color.gray));
			}
		}
		if (i_btn_mode == 1) {
			id_start.setText(getResources().getString(R.string.stop));
			if (b_enable) {
				id_start.setBackgroundResource(R.layout.red_button_selector);
				id_start.setTextColor(getResources().getColor(R.color.white));
			}else{
				id_start.setBackgroundResource(R.drawable.btn_red_mask);
				id_start.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}
	
	/**
	 * Locks the mode buttons and the preset field once a run starts, so the distance source cannot
	 * change mid-run.
	 */
	private void disableFunctionButton(){
		Button select_button_calib_mode1 = (Button) findViewById(R.id.select_button_calib_mode1);
		if (select_button_calib_mode1 != null) {
			select_button_calib_mode1.setEnabled(false);
		}
		Button select_button_calib_mode2 = (Button) findViewById(R.id.select_button_calib_mode2);
		if (select_button_calib_mode2 != null) {
			select_button_calib_mode2.setEnabled(false);
		}
		EditText editText_calib_distance = (EditText) findViewById(R.id.editText_calib_distance);
		if (editText_calib_distance != null) {
			editText_calib_distance.setEnabled(false);
		}
	}

	private void makeListener() {
		findViewById(R.id.backbtn_textView).setOnClickListener(
				backBtn_ClickListener);
		findViewById(R.id.id_start).setOnClickListener(id_start_ClickListener);
		findViewById(R.id.select_button_calib_mode1)
				.setOnClickListener(select_button_calib_mode1_ClickListener);
		findViewById(R.id.select_button_calib_mode2)
				.setOnClickListener(select_button_calib_mode2_ClickListener);
		findViewById(R.id.editText_calib_distance)
				.setOnClickListener(editText_calib_distance_ClickListener);
	}

	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};

	View.OnClickListener id_start_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// From CONNECTED this click starts a run; any other status reaching the else branch
			// (in practice, a running session) finishes it.
			if (iConnect_Status == DEF_CONNECTED) {
				iConnect_Status = DEF_START_RUNNING;
				setStartBtn(true, 1);
				// Both counters have been growing since onCreate, so they are zeroed so that only
				// the run itself counts.
				df_steps = 0.0;
				df_gps_distance = 0.0;
				updateCurrentStep();
				updateCurrentDistance();
				updateStatus();
				disableFunctionButton();
			}else{
				iConnect_Status = DEF_FINISH;
				updateStatus();
				setStartBtn(false, 1);
				Disconnect_RSC();
				releaseGPS();
				// Strides outside 10..600 cm, including the 0 that getStride returns under 10
				// steps, lead to the failure dialog.
				if (getStride() >= 10 && getStride() <= 600) {
					ShowAlertDialog();
				} else {
					ShowFailAlertDialog();
				}
			}
		}
	};

	View.OnClickListener select_button_calib_mode1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			i_CalibMode = 0;
			updateCalibMode();
		}
	};
	
	View.OnClickListener select_button_calib_mode2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			i_CalibMode = 1;
			updateCalibMode();
		}
	};
	
	View.OnClickListener editText_calib_distance_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			numberPickerDialogShow_Distance();
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the same way as the on-screen back button; the method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		return false;
	};

	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(this, foot_calibration_page_subpage_select.class);
		// CLEAR_TOP brings back an existing selection page; the extras return the same sensor and
		// mode to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("str_sensorName", str_sensorName);
		bundle.putString("str_sensorSn", str_sensorSn);
		bundle.putInt("i_Mode", i_Mode);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void load_MyProfile() {
		// Only the unit is read from the profile; 0 is used when it is absent.
		para_profile = (SharedPreferences) getSharedPreferences("para_profile", Context.MODE_PRIVATE);
		int_unit = para_profile.getInt("int_unit", 0);
	}

	private void save_FootPod() {
		para_foot_pod = (SharedPreferences) getSharedPreferences("para_foot_pod",Context.MODE_PRIVATE);
		SharedPreferences.Editor PE = para_foot_pod.edit();
		PE.putInt("i_walk_stride", i_walk_stride);
		PE.putInt("i_run_stride", i_run_stride);
		// commit writes synchronously, so the strides are stored before the naming dialog opens.
		PE.commit();
	}

	private void load_FootPod() {
		para_foot_pod = (SharedPreferences) getSharedPreferences("para_foot_pod",Context.MODE_PRIVATE);
		// Defaults match the field initialisers when no calibration has been saved yet.
		i_walk_stride = para_foot_pod.getInt("i_walk_stride", 160);
		i_run_stride = para_foot_pod.getInt("i_run_stride", 180);
	}
	
	private SharedPreferences para_profile;
	private SharedPreferences para_foot_pod;

	private void ShowAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);

		if (i_Mode == 0) {
			MyAlertDialog.setTitle(getResources().getString(R.string.save_running_stride_q));
			// The message shows the stride from the just-finished run in centimetres.
			MyAlertDialog.setMessage(getResources().getString(R.string.running_stride_p_colon)+" "+getStride()+" "+getResources().getString(R.string.cm));
		} else {
			MyAlertDialog.setTitle(getResources().getString(R.string.save_walking_stride_q));
			MyAlertDialog.setMessage(getResources().getString(R.string.walking_stride_p_colon)+" "+getStride()+" "+getResources().getString(R.string.cm));
		}
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				// Mode 0 updates the run stride; modes 1 and 2 both update the walk stride.
				if (i_Mode == 0) {
					i_run_stride = getStride();
				} else {
					i_walk_stride = getStride();
				}
				save_FootPod();
				ShowSaveAlertDialog();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				backPage();
			}
		};
		// The positive slot carries the "Cancel" label and the back-navigation handler, and the
		// negative slot carries "OK" and the save handler; each label matches its action.
		MyAlertDialog.setPositiveButton("Cancel",CancelClick);
		MyAlertDialog.setNegativeButton("OK",OkClick);
		MyAlertDialog.show();
	}

	private void ShowSaveAlertDialog() {

		LayoutInflater inflater = getLayoutInflater();
		// The dialog view is kept in a field so the watcher and the OK handler can look up its
		// EditText again.
		save_alert_layout = inflater.inflate(
				R.layout.layout_edit_text,
				(ViewGroup) findViewById(R.id.layout_edittext));
		TextView textView_text_0 = (TextView) save_alert_layout
				.findViewById(R.id.textView_text_0);
		
		EditText editText_0 = (EditText) save_alert_layout.findViewById(R.id.editText_0);
		
		// "Stride" is the default file name, with the cursor placed after it.
		editText_0.setText("Stride");
		editText_0.setSelection(editText_0.length());
		
		textView_text_0.setText(getResources().getString(R.string.name) + ":");
		editText_0.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 
				
				// Each edit is re-filtered through stringFilter; any removed characters are
				// written back and the cursor moves to the end.
				EditText editText_0 = (EditText) save_alert_layout.findViewById(R.id.editText_0);
				
				String editable = editText_0.getText().toString();
				String str = stringFilter(editable);
			   
				// The comparison stops recursion: setText fires this watcher again, but the second
				// pass finds nothing left to strip.
				if(!editable.equals(str)){
					editText_0.setText(str);
				}
				editText_0.setSelection(editText_0.length());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 
			}
			
		});
		  
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.stride_save))
		.setView(save_alert_layout)
		.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				EditText editText_0 = (EditText) save_alert_layout.findViewById(R.id.editText_0);
				
				String str_temp = editText_0.getText().toString();
				
				// An empty name reopens a fresh dialog instead of saving.
				if (str_temp.length() == 0) {
					dialog.dismiss();			
					ShowSaveAlertDialog();
				} else {
					dialog.dismiss();
					// Writes to <files dir>/foot_calib/<name>; the name has already passed
					// stringFilter through the watcher.
					save_foot_stride(editText_0.getText().toString(),operation_folder);
					backPage();
				}
			}
		})
		.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				backPage();
			}
		}).show();
	}

	private void ShowFailAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(getResources().getString(R.string.fail));
		if (i_Mode == 0) {
			// Either path of the failure dialog ends with backPage; nothing is saved.
			MyAlertDialog.setMessage(getResources().getString(R.string.running_stride_fail));
		} else {
			MyAlertDialog.setMessage(getResources().getString(R.string.walking_stride_fail));
		}
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				backPage();
			}
		};
		MyAlertDialog.setPositiveButton("OK", CancelClick);
		MyAlertDialog.show();
	}

	private int getStride() {
		int cm_distance = 0;
		// GPS mode converts the measured metres to centimetres, truncating; e.g. 412.37 m becomes
		// 41237 cm.
		if (i_CalibMode == 0) {
			cm_distance = (int) (df_gps_distance*100);
		}else {
			// The presets are fixed at 400, 800, 1200 and 1600 m in centimetres, whatever int_unit
			// says; an index outside 0..3 would leave 0 cm.
			switch (i_DistanceIdx) {
				case 0: {
					cm_distance = 40000;
				} break;
				case 1: {
					cm_distance = 80000;
				} break;
				case 2: {
					cm_distance = 120000;
				} break;
				case 3: {
					cm_distance = 160000;
				} break;
				default:
					break;
			}
		}
		// Fewer than 10 steps returns 0, which the 10..600 check rejects; this also avoids
		// dividing by zero.
		if (df_steps < 10) {
			return 0;
		}else {
			// Integer division, then doubled: 40000 cm over 500 steps gives 2 × 80 = 160 cm.
			return 2 * (cm_distance / (int) df_steps);
		}
	}

/*
 * Timer -------------------------------------------------------------------
 */
	private final Runnable OneSecTimer = new Runnable() {
		public void run() {	
			// At cadence 90, each tick adds 3.0, so 100 seconds add 300 steps.
			df_steps += i_foot_Cadence/30.0;
			updateCurrentStep();
			if (!b_exit) {
				// Reposting stops after finish or destroy; otherwise the timer runs about once a
				// second.
				if (iConnect_Status != DEF_FINISH) {
					handle_triggerTimer.postDelayed(OneSecTimer, 1000);
				}
			}
		}
	};
	
/*
 * GPS -------------------------------------------------------------------
 */
	private void initGPS(){
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Passing true picks only enabled providers; null means none matches, and no updates are
		// requested.
		String bestProvider = mLocationManager.getBestProvider(getCriteria(), true);
		if (bestProvider != null) {
			// Zero minimum time and distance deliver every fix the provider produces.
			mLocationManager.requestLocationUpdates(bestProvider, 0, 0f, mLocationListener);
		}
	}
	
	private void releaseGPS(){
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(mLocationListener);
		}
	}
	
	private Criteria getCriteria() {
		 Criteria c = new Criteria();
		 // Coarse accuracy and low power widen the choice of providers; altitude is required.
		 c.setAccuracy(Criteria.ACCURACY_COARSE);
		 c.setSpeedRequired(false);
		 c.setCostAllowed(false);
		 c.setBearingRequired(false);
		 c.setAltitudeRequired(true);
		 c.setPowerRequirement(Criteria.POWER_LOW);
		 return c;
	}	
	
	 LocationListener mLocationListener = new LocationListener() {
	  @Override
	  public void onLocationChanged(Location location) {
		  // Every new fix is folded into the running GPS distance.
		  getCurrentDistance(location);
	  }
	  @Override
	  public void onProviderDisabled(String provider) {
	  }
	  @Override
	  public void onProviderEnabled(String provider) {
		  Location mLocation = mLocationManager.getLastKnownLocation(provider);
		  // no cached fix may exist yet for a freshly enabled provider
		  if (mLocation != null) {
			  getCurrentDistance(mLocation);
		  }
	  }
	  @Override
	  public void onStatusChanged(String provider, int status, Bundle extras) {
	  }
	 };
	
	 private void getCurrentDistance(Location newLocation) {
		 	// The first fix only seeds oldLocation; a previous fix with latitude or longitude
		 	// exactly 0.0 is treated as absent.
		 	if (oldLocation.getLatitude() != 0.0 && oldLocation.getLongitude() != 0.0) {
		 		float[] results = new float[3];
		 		Location.distanceBetween(oldLocation.getLatitude(), oldLocation.getLongitude(), newLocation.getLatitude(), newLocation.getLongitude(), results);
				// results[0] is the distance in metres between the two fixes.
				f_unit_distance = results[0];
				// Single jumps of 1000 m or more are not added, but the fix still becomes the new
				// reference below.
				if (f_unit_distance<1000) {
					df_gps_distance += f_unit_distance;
				}
				updateCurrentDistance();
			}
			// The reference always moves to the newest fix, so the next delta is measured from
			// here.
			oldLocation.setLatitude(newLocation.getLatitude());
			oldLocation.setLongitude(newLocation.getLongitude());
		}
	 
	 public static String stringFilter(String str) throws PatternSyntaxException {
			 	// 清除掉所有特殊字符
			 	String regEx = "[/\\:*?<>|\"\n\t]";                    
			 	// Removes /, :, *, ?, <, >, |, the double quote, newline and tab from the file
			 	// name.
			 	Pattern   p   =   Pattern.compile(regEx);
			 	return p.matcher(str).replaceAll("");
			 }
	 
		private void save_foot_stride(String fileName,String folder) {
			File file = getFilesDir();
			String path = file.getAbsolutePath();
			// The folder is not created here; saveConfig receives the full path.
			String pathx = path + "/" + folder + "/" + fileName;
			Properties prop = new Properties();
			prop.put("i_Mode", Integer.toString(i_Mode));
			prop.put("i_run_stride", Integer.toString(i_run_stride));
			prop.put("i_walk_stride", Integer.toString(i_walk_stride));
			// The file stores the mode and both strides, so the run stride and the walk stride are
			// each written whatever the mode.
			mFileOper.saveConfig(this, pathx, prop);
		}
/*
 * bluetooth -------------------------------------------------------------
 */
	private void initData_RSC() {
		// Null when no enabled sensor file exists; that value is what gets passed to connect.
		mDeviceAddress_RSC = get_EnableSensor_Address();
	}

	private void clearUI_RSC() {
		
	}
	
	/**
	 * Standard Bluetooth RSC Measurement characteristic, matched during service discovery.
	 */
	private static final UUID UUID_FOOTPOD_MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");
	
	private BluetoothLeService_nRSC mBluetoothLeService_RSC;
	private BluetoothGattCharacteristic mNotifyCharacteristic_RSC;
	
	private BluetoothGattCharacteristic Data_characteristic_RSC = null;
	private boolean mConnected_RSC = false;
	private String mDeviceAddress_RSC;
	private Handler handle_reConnectTimer_RSC = new Handler();	
	private Handler handle_checkBLE_Enable_Timer = new Handler();	
	/**
	 * 50 checks at 100 ms give about 5 seconds for the adapter to turn on.
	 */
	private static final int DEF_checkBLE_Number = 50;
	private int    checkBLE_count = 0;
	/**
	 * Set on the first data packet; cleared when the sensor disconnects.
	 */
	private boolean b_sensor_DataIn_RSC = false;
	/**
	 * Tracks whether the receiver is registered and the service bound, so Disconnect_RSC undoes
	 * them only once.
	 */
	private boolean mReceiverBound_RSC = false;
	
	private void Connect_RSC() {
		Intent gattServiceIntent = new Intent(this, BluetoothLeService_nRSC.class);
		bindService(gattServiceIntent, mServiceConnection_RSC, BIND_AUTO_CREATE);
		// The receiver is registered before connect so the connect and data broadcasts are
		// received.
		registerReceiver(mGattUpdateReceiver_RSC, makeGattUpdateIntentFilter_RSC());
		mReceiverBound_RSC = true;
		// Binding is asynchronous, so the service is usually still null here and the retry timer
		// takes over.
		if (mBluetoothLeService_RSC != null) {
			mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
		} else {
			// Polls once a second until onServiceConnected has set the service.
			handle_reConnectTimer_RSC.postDelayed(reConnectTimer_RSC, 1000);
		}
	}

	private void Disconnect_RSC() {
		// Does nothing unless Connect_RSC has registered the receiver and bound the service.
		if (mReceiverBound_RSC) {
			unregisterReceiver(mGattUpdateReceiver_RSC);
			unbindService(mServiceConnection_RSC);
			mReceiverBound_RSC = false;
			mBluetoothLeService_RSC = null;
		}
	}
	
	private final Runnable reConnectTimer_RSC = new Runnable() {
		public void run() {
			// Keeps retrying every second until the service reference exists.
			if (mBluetoothLeService_RSC != null) {
				mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
			} else {
				handle_reConnectTimer_RSC.postDelayed(reConnectTimer_RSC, 1000);
			}
		}
	};
	
	private final ServiceConnection mServiceConnection_RSC = new ServiceConnection() {

		public void onServiceConnected(ComponentName componentName,	IBinder service) {
			// LocalBinder gives direct access to the in-process service instance.
			mBluetoothLeService_RSC = ((BluetoothLeService_nRSC.LocalBinder) service).getService();
			if (!mBluetoothLeService_RSC.initialize()) {
				finish();
			}
			// Connects to the address from get_EnableSensor_Address as soon as the service is
			// bound.
			mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
		}

		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_RSC = null;
		}

	};

	private final BroadcastReceiver mGattUpdateReceiver_RSC = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();			
			// A connection enables the green Start button; no run starts until the user taps it.
			if ("ACTION_GATT_CONNECTED_RSC".equals(action)) {
				mConnected_RSC = true;
				iConnect_Status = DEF_CONNECTED;
				setStartBtn(true, 0);
				updateStatus();
			} else if ("ACTION_GATT_DISCONNECTED_RSC".equals(action)) {
				// Must run before Connect_RSC below, so the receiver is unregistered and the
				// service unbound before they are registered and bound again.
				Disconnect_RSC();
				Data_characteristic_RSC = null;
				mConnected_RSC = false;
				b_sensor_DataIn_RSC = false;
				clearUI_RSC();
				// Rebinding starts a fresh connection attempt, so the sensor reconnects by itself;
				// an interrupted run drops back to not connected.
				Connect_RSC();
				iConnect_Status = DEF_UNCONNECT;
				setStartBtn(false, 0);
				updateStatus();
			} else if ("ACTION_GATT_SERVICES_DISCOVERED_RSC".equals(action)) {
				// The characteristic search runs only after service discovery completes.
				displayGattServices_RSC(mBluetoothLeService_RSC.getSupportedGattServices());
			} else if ("ACTION_DATA_AVAILABLE_RSC".equals(action)) {
				if (!b_sensor_DataIn_RSC) {
					b_sensor_DataIn_RSC = true;
					
				}
				// The payload is a string built by the service; only "<RSC>"-prefixed ones are
				// parsed.
				getFootPodData(intent.getStringExtra("EXTRA_DATA_RSC"));
				Log.v("m_calibration", intent.getStringExtra("EXTRA_DATA_RSC"));
				
			}
		}
	};
	
	private void displayGattServices_RSC(List<BluetoothGattService> gattServices) {
		// A null list is ignored and leaves any earlier characteristic in place.
		if (gattServices == null)
			return;
		for (BluetoothGattService gattService : gattServices) {
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
				// If several services expose this UUID, the last one found wins.
				if (characteristic.getUuid().equals(UUID_FOOTPOD_MEASUREMENT)) {// FootPod
					Data_characteristic_RSC = characteristic;
				}
			}
		}
		// Nothing is subscribed when no RSC characteristic exists, so cadence stays 0.
		if (Data_characteristic_RSC != null) {
			setReceiver_RSC(Data_characteristic_RSC);
		}
	}
	
	private void setReceiver_RSC(BluetoothGattCharacteristic gattCharacteristic) {
		final int charaProp = gattCharacteristic.getProperties();
		// A readable characteristic first drops any earlier notification subscription, then gets
		// one immediate read.
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
			if (mNotifyCharacteristic_RSC != null) {
				mBluetoothLeService_RSC.setCharacteristicNotification(mNotifyCharacteristic_RSC, false);
				mNotifyCharacteristic_RSC = null;
			}
			mBluetoothLeService_RSC.readCharacteristic(gattCharacteristic);
		}
		// Notifying characteristics are subscribed so that later measurements arrive as data
		// broadcasts.
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mNotifyCharacteristic_RSC = gattCharacteristic;
			mBluetoothLeService_RSC.setCharacteristicNotification(gattCharacteristic, true);
		}
	}
	
	private static IntentFilter makeGattUpdateIntentFilter_RSC() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GATT_CONNECTED_RSC");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED_RSC");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_RSC");
		intentFilter.addAction("ACTION_DATA_AVAILABLE_RSC");
		return intentFilter;
	}
	
	private String get_EnableSensor_Address() {
		// Stays null when no file has b_sensor_enable set.
		String str_sensor_uuid = null;
		// The local folder name hides the field; sensor records live in "sensor_foot", not in
		// "foot_calib".
		String operation_folder = "sensor_foot";
		mFileOper.makeDir(this, operation_folder);
		mFileOper.listFile(this, operation_folder);
		// listFile fills str_fileName, and each readPropertiesFile call refreshes b_sensor_enable
		// and str_sensor_uuid for that file.
		for (int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt],operation_folder);
			// The first enabled sensor in listing order is chosen.
			if (mFileOper.b_sensor_enable) {
				str_sensor_uuid = mFileOper.str_sensor_uuid;
				break;
			}
		}
		return str_sensor_uuid;
	}
	
	private void initBLE(){
		// Without BLE the activity is asked to finish after a toast.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		}else if (!mBluetoothAdapter.isEnabled()) {
			// enable() only requests power-on, so the timer polls for the adapter to turn on.
			mBluetoothAdapter.enable();
			checkBLE_count = 0;
			handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
		}else{
			// With Bluetooth already on, the connection starts at once and the status becomes
			// connecting.
			connBLE();
			iConnect_Status = DEF_CONNECTING;
		}
	}
	
	private void BLE_Still_Off_Dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Can not enable BLE.")
			   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						backPage();
					}
				});
		AlertDialog about_dialog = builder.create();
		about_dialog.show();		
	}
	
	private final Runnable checkBLE_Enable_Timer = new Runnable() {
		public void run() {
			// Polls up to 50 times; when the adapter is on, connBLE runs and polling stops.
			if (checkBLE_count < DEF_checkBLE_Number) {
				checkBLE_count++;
				if (mBluetoothAdapter.isEnabled()) {
					connBLE();
				} else {
					handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
				}
			} else {
				// After about 5 seconds with no adapter, a dialog offers only a return to the
				// previous page.
				BLE_Still_Off_Dialog();
			}
		}
	};
	
	private void connBLE(){
		initData_RSC();
		Connect_RSC();
	}
	
	private boolean mRSCLock = false;
	private void getFootPodData(String str_FootPodData){
		// Payloads shorter than five characters throw here.
		String strHead = str_FootPodData.substring(0, 5); // <RSC>
		String strBody = str_FootPodData.substring(5, str_FootPodData.length());
		int Dataidx = 0;
		String strTemp = strBody;
		if (strHead.equals("<RSC>")) {
			// The flag prevents a second parse from entering while one is still in progress.
			if (!mRSCLock) {
				mRSCLock = true;
				// eight comma-separated fields ending with ';'; only the third (cadence) is used
				Dataidx = strTemp.indexOf(",");
				String buff = strTemp.substring(0, Dataidx);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				Dataidx = strTemp.indexOf(",");
				buff = strTemp.substring(0, Dataidx);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				Dataidx = strTemp.indexOf(",");
				// For a body like "a,b,92,d,e,f,g,h;" this stores 92. A missing comma makes
				// substring throw, and a non-integer field throws NumberFormatException.
				i_foot_Cadence = Integer.valueOf(strTemp.substring(0, Dataidx));
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				Dataidx = strTemp.indexOf(",");
				buff = strTemp.substring(0, Dataidx);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				Dataidx = strTemp.indexOf(",");
				buff = strTemp.substring(0, Dataidx);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				Dataidx = strTemp.indexOf(",");
				buff = strTemp.substring(0, Dataidx);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				Dataidx = strTemp.indexOf(",");
				buff = strTemp.substring(0, Dataidx);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
				// Reading up to ';' checks that the terminator is there; the other fields are read
				// but not used.
				Dataidx = strTemp.indexOf(";");
				buff = strTemp.substring(0, Dataidx);
				mRSCLock = false;
			}

		}
	}
}
