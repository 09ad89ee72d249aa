/*
 * Runs one settings sync with a BLE sport watch. It loads the user profile and watch options from
 * SharedPreferences, finds the enabled watch address in the sensor_wat files, then binds
 * BluetoothLeService_nWAT and connects through it. Service broadcasts reach
 * mGattUpdateReceiver_WAT, which tracks the link, finds the write and measurement characteristics
 * and passes data strings to getSportWatchData. Checksum-valid replies can advance i_WAT_send_step
 * and iConnect_Status in Wat_dataRespond. Meanwhile OneSecTimer, started by the start button,
 * writes the block chosen by i_WAT_send_step once a second until the step reaches 6. The start
 * button stays disabled until a valid reply arrives while the status is 2, which is also when the
 * settings are copied into the service.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nWAT;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common_function.CommonFun;
import common_function.FileOper;

import java.util.List;
import java.util.UUID;

public class sensor_page_wat_sync_operation_page extends Activity{
	
	private SharedPreferences para_profile;
	private SharedPreferences para_sportwatch;
	
	// my profile parameters
	private int  int_gender = 0;
	/**
	 * These defaults are replaced in onCreate by load_MyProfile, which falls back to the same
	 * values when a key is absent.
	 */
	private int  int_birthday_year = 1900;
	private int  int_birthday_month = 0;
	private int  int_birthday_day = 1;
	private int  int_height = 160;
	private int  int_weight = 600;
	private int  int_unit = 0;
	private int int_max_heart_rate = 190;
	
	// SportWatch Page 1 
	private boolean b_heart_rate_alarm = false;
	
	// SportWatch Page 2
	private boolean b_heart_rate_sensor = false;
	private boolean b_foot_pod_sensor = false;
	
	// SportWatch Page 3
	private int i_running_stride = 180;
	private int i_walking_stride = 180;
	
	// SportWatch Page 4
	private int i_target_mode_idx = 0;
	private int i_target_heart_rate_zone_Max = 144;
	private int i_target_heart_rate_zone_Min = 129;
	private int i_target_distance = 0;
	private int i_target_duration = 0;
	private int i_target_calories = 0;
	private int i_target_steps = 0;
	
	// SportWatch Page 5
	private boolean b_time_sync = false;
	private int i_time_display_mode = 0;
	private int i_time_system = 0;
	private boolean b_time_alarm = false;
	private int i_time_alarm_setting = 0;
	
	// SportWatch Page 6
	private boolean b_display_trip_time = true;
	private boolean b_display_speed = true;
	private boolean b_display_cadence = true;
	private boolean b_display_pace = true;
	private boolean b_display_trip_distance = true;
	private boolean b_display_step = true;
	private boolean b_display_calories = true;
	private boolean b_display_date_time = true;	
	
	// setting parameter
	private String str_sensorName= "";
	private String str_sensorSn = "";
	/**
	 * Status code shown by updateStatus: 0 not connected, 2 connected, 3 to 6 the sync stage being
	 * sent, 7 finished. The receiver sets 0 and 2, the start button sets 3, and Wat_dataRespond
	 * sets 4 to 7.
	 */
	private int iConnect_Status = 0;
	
	// BLE
	BluetoothAdapter mBluetoothAdapter;
	
	// receive watch setting
	private int i_age;
	/**
	 * Last reply that parsed completely: sixteen values. Index 2 selects the next send step and
	 * index 15 must equal the XOR of indexes 1 to 14; index 0 is not part of the check.
	 */
	private int[] i_arr_watdataGET = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	/**
	 * Block the next timer tick writes: 1 user profile, 2 target, 3 time, 4 display, 5 finish. At
	 * 6 OneSecTimer stops writing and reposting.
	 */
	private int i_WAT_send_step = 0;
	/**
	 * Set only after the finish block has been written twice; Wat_dataRespond needs it before
	 * moving step 5 to 6.
	 */
	private boolean b_send_Finish = false;
	
	/**
	 * Set in onDestroy so a tick that is already running does not post another one.
	 */
	private boolean b_exit = false;
	private Handler handle_triggerTimer = new Handler();
	/**
	 * Animation frame counter advanced by each timer tick and wrapped from 6 back to 0.
	 */
	private int i_arrow_cnt = 0;
	
	//-------------------------Action
		//back page
		 View.OnClickListener backBtn_ClickListener = new View.OnClickListener() 
		 {
		 public void onClick(View v) 
		 {
			 backPage();
		 }
		 };
		 
		 		 
		 // start sync
		 View.OnClickListener id_start_ClickListener = new View.OnClickListener() {
		        public void onClick(View v) {

		    			// Sync always restarts at the user-profile block. The button is then
		    			// disabled, so a second press cannot start a second timer chain.
		    			i_WAT_send_step = 1;

		    			setStartBtn(false);
		    			
		    			iConnect_Status = 3;
		    			
		    			handle_triggerTimer.postDelayed(OneSecTimer, 1000);		    			
		    			
		    			updateStatus();

		        }
		 };
		 
		 
		    /**
		     * Runs on the main looper once a second. Each tick resends the current block, so a
		     * block repeats until a reply moves i_WAT_send_step on.
		     */
		    private final Runnable OneSecTimer = new Runnable() {
		        public void run() {
		        		// Once step 6 is reached the tick neither writes nor reposts, which ends
		        		// the chain.
		        		if(i_WAT_send_step != 6)
		        		{
		        			write_Characteristic_WAT();
		        			// Counts 1 to 5 show arrow_02 to arrow_06; count 6 falls to the
		        			// default arrow_01 and is then reset to 0.
		        			setArrowImg(++i_arrow_cnt);
		        			if(i_arrow_cnt >= 6)
		        				i_arrow_cnt = 0;
			        		if(b_exit == false)
			        			handle_triggerTimer.postDelayed(OneSecTimer, 1000);
		        		}

		        }
		    };
						 
			//-------------------------sport watch
			// use for connection
			private BluetoothGattCharacteristic Data_characteristic_WAT = null;
			/**
			 * Both are filled by displayGattServices_WAT and cleared on disconnect; writes are
			 * skipped while Send_characteristic_WAT is null.
			 */
			private BluetoothGattCharacteristic Send_characteristic_WAT = null;
			 private String mDeviceAddress_WAT;
			 private boolean mConnected_WAT = false;
			 /**
			  * True between Connect_WAT and Disconnect_WAT, so the receiver is unregistered and
			  * the service unbound only once per connect.
			  */
			 private boolean mRegistered_WAT = false;
			 
			private CommonFun mCommFun;
			private Handler handle_reConnectTimer_WAT = new Handler();
			private BluetoothGattCharacteristic mNotifyCharacteristic_WAT;
			private BluetoothLeService_nWAT mBluetoothLeService_WAT;
			private boolean b_sensor_DataIn_WAT = false;
			
			/**
			 * 16-bit UUIDs on the Bluetooth base UUID, compared against every characteristic after
			 * service discovery.
			 */
			private final static UUID UUID_SPORT_WATCH_WRITE = UUID.fromString("0000ff09-0000-1000-8000-00805f9b34fb");
			private final static UUID UUID_SPORT_WATCH_MEASUREMENT = UUID.fromString("0000ff07-0000-1000-8000-00805f9b34fb");
			
			private FileOper mFileOper;
		// -------------------------- 		 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			 
			setContentView(R.layout.sensor_page_wat_sync_operation_page);
			
			mCommFun = new CommonFun();
			mFileOper = new FileOper();
			
			// initValue runs first because initUI displays the sensor name and serial it reads;
			// initBLE comes last since it may connect at once.
			initValue();
			
			makeListener();
			
			initUI();
			initBLE();
		}
		
	    @Override
	    protected void onResume() {
	        super.onResume();
	    }
	
	    @Override
	    protected void onPause() 
	    {
	        super.onPause();
	    }
		
	    protected void onDestroy() 
		{
	        super.onDestroy();
	        // b_exit is set before the callbacks are removed so no tick reposts itself.
	        // Disconnect_WAT then releases the receiver and binding if they are still held.
	        b_exit = true;
	        handle_triggerTimer.removeCallbacks(OneSecTimer);
	        handle_checkBLE_Enable_Timer.removeCallbacks(checkBLE_Enable_Timer);
	        handle_reConnectTimer_WAT.removeCallbacks(reConnectTimer_WAT);
			Disconnect_WAT();
	    }
	
		private void initValue()
		{
			// The launching intent must carry extras with the sensor name and serial number; both
			// are only displayed.
			Bundle bundle = this.getIntent().getExtras();
			str_sensorName = bundle.getString("str_sensorName");
			str_sensorSn = bundle.getString("str_sensorSn");
			
			load_MyProfile();
			load_SportsWatchPara();
			// Age comes from the birth year alone; month and day are loaded but not passed to
			// getAge.
			i_age = mCommFun.getAge(int_birthday_year);
			
			b_send_Finish = false;
		}
		
		private void initUI()
		{
			TextView textView_sensor_name = (TextView) this.findViewById(R.id.textView_sensor_name);
			if (textView_sensor_name != null)
				textView_sensor_name.setText(str_sensorName);
			
			TextView textView_serial_number = (TextView) this.findViewById(R.id.textView_serial_number);
			if (textView_serial_number != null)
				textView_serial_number.setText(str_sensorSn);	
			
			// Start stays disabled until Wat_dataRespond sees a valid reply while the status is 2.
			setStartBtn(false);
		}
		
		private void updateStatus()
		{
			TextView textView_status_show = (TextView) this.findViewById(R.id.textView_status_show);
			if (textView_status_show != null)
			{
				// The text changes only when this runs, so a code set elsewhere shows up at the
				// next call from the start button or Wat_dataRespond.
				switch(iConnect_Status)
				{
				case 0:
					textView_status_show.setText(getResources().getString(R.string.not_connected));
					break;
				case 1:
					textView_status_show.setText(getResources().getString(R.string.connecting));
					break;
				case 2:
					textView_status_show.setText(getResources().getString(R.string.connected));
					break;
				case 3:
					textView_status_show.setText(getResources().getString(R.string.user_set_sync));
					break;
				case 4:
					textView_status_show.setText(getResources().getString(R.string.target_sync));
					break;
				case 5:
					textView_status_show.setText(getResources().getString(R.string.time_sync));
					break;
				case 6:
					textView_status_show.setText(getResources().getString(R.string.display_sync));
					break;
				// The finished state also fills the OK label, and no other case clears it.
				case 7:
					textView_status_show.setText(getResources().getString(R.string.finish));
					TextView textView_ok_show = (TextView) this.findViewById(R.id.textView_ok_show);
					if(textView_ok_show != null)
					{
						textView_ok_show.setText(getResources().getString(R.string.ok));
					}
					break;
					

				default:
					textView_status_show.setText(getResources().getString(R.string.unknow));
					break;
				}
			}				
		}
		
		private void setStartBtn(boolean b_enable)
		{
			// Enabling sets the selector background and white text; disabling sets the mask
			// drawable and gray text, so the look follows the enabled state.
			Button id_start = (Button) this.findViewById(R.id.id_start);
			id_start.setEnabled(b_enable);
			if(b_enable)
			{
				id_start.setBackgroundResource(R.layout.green_button_selector);
				id_start.setTextColor(getResources().getColor(R.color.white));
			}
			else
			{
				id_start.setBackgroundResource(R.drawable.btn_green_mask);
				id_start.setTextColor(getResources().getColor(R.color.gray));
			}			
			
		}
		
		/**
		 * Indexes 0 to 5 pick arrow_01 to arrow_06; any other index, including the 6 that
		 * OneSecTimer passes, shows arrow_01.
		 */
		private void setArrowImg(int i_imgIdx)
		{
			ImageView imageView_arrow = (ImageView) this.findViewById(R.id.imageView_arrow);
			if(imageView_arrow != null)
			{
				switch(i_imgIdx)
				{
				case 0:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_01));
					break;
				case 1:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_02));
					break;
				case 2:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_03));
					break;
				case 3:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_04));
					break;
				case 4:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_05));
					break;
				case 5:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_06));
					break;
				default:
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_01));
					break;
				}
			}
		}
		
		private void makeListener()
		{
			findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
			findViewById(R.id.id_start).setOnClickListener(id_start_ClickListener);		 

		}
	
		// back key
		 public boolean onKeyDown(int keyCode, KeyEvent event) 
		 {	     
		     // Back leaves through backPage. False is returned for every key, so none is reported
		     // as handled here.
		     if (keyCode == KeyEvent.KEYCODE_BACK) 
		     {
		    	  backPage();
		     }
		     return false;
		 }
				 
		 // back page
		 private void backPage()
		 {
				// CLEAR_TOP removes any activities above an existing sensor_page_wat_sync in the
				// task before it is shown; finish then closes this page, whose onDestroy
				// disconnects.
				Intent intent = new Intent();
				intent.setClass(sensor_page_wat_sync_operation_page.this, sensor_page_wat_sync.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);
				
				finish();
		 }
		 
		 // load user profile
		 private void load_MyProfile()
		 {
			 para_profile = this.getSharedPreferences("para_profile", Activity.MODE_PRIVATE);
			 int_gender = para_profile.getInt("int_gender", 0);
			 int_birthday_year = para_profile.getInt("int_birthday_year", 1900);
			 int_birthday_month = para_profile.getInt("int_birthday_month", 0);
			 int_birthday_day = para_profile.getInt("int_birthday_day", 1);
			 int_height = para_profile.getInt("int_height", 160);
			 int_weight = para_profile.getInt("int_weight", 600);
			 int_unit = para_profile.getInt("int_unit", 0);
			 int_max_heart_rate = para_profile.getInt("int_max_heart_rate", 190);
		 }
		 
		 private void load_SportsWatchPara()
		 {
			 para_sportwatch = this.getSharedPreferences("para_sportwatch", Activity.MODE_PRIVATE);
			 
			// SportWatch Page 1 
			 b_heart_rate_alarm = para_sportwatch.getBoolean("b_heart_rate_alarm", false);
			 
			// SportWatch Page 2
			 b_heart_rate_sensor = para_sportwatch.getBoolean("b_heart_rate_sensor", false);
			 b_foot_pod_sensor = para_sportwatch.getBoolean("b_foot_pod_sensor", false);
			 
			// SportWatch Page 3
			 i_running_stride = para_sportwatch.getInt("i_running_stride", 180);
			 i_walking_stride = para_sportwatch.getInt("i_walking_stride", 180);
			 
			// SportWatch Page 4
			 i_target_mode_idx = para_sportwatch.getInt("i_target_mode_idx", 0);
			 i_target_heart_rate_zone_Max = para_sportwatch.getInt("i_target_heart_rate_zone_Max", 144);
			 i_target_heart_rate_zone_Min = para_sportwatch.getInt("i_target_heart_rate_zone_Min", 129);
			 // When a key is absent the targets default to 20, 30, 500 and 500, not to the zero
			 // field initializers.
			 i_target_distance = para_sportwatch.getInt("i_target_distance", 20);
			 i_target_duration = para_sportwatch.getInt("i_target_duration", 30);
			 i_target_calories = para_sportwatch.getInt("i_target_calories", 500);
			 i_target_steps = para_sportwatch.getInt("i_target_steps", 500);
			 
			// SportWatch Page 5
			 b_time_sync = para_sportwatch.getBoolean("b_time_sync", false);
			 i_time_display_mode = para_sportwatch.getInt("i_time_display_mode", 0);
			 i_time_system = para_sportwatch.getInt("i_time_system", 0);
			 b_time_alarm = para_sportwatch.getBoolean("b_time_alarm", false);
			 i_time_alarm_setting = para_sportwatch.getInt("i_time_alarm_setting", 0);
			 
			// SportWatch Page 6
			 b_display_trip_time = para_sportwatch.getBoolean("b_display_trip_time", true);
			 b_display_speed = para_sportwatch.getBoolean("b_display_speed", true);
			 b_display_cadence = para_sportwatch.getBoolean("b_display_cadence", true);
			 b_display_pace = para_sportwatch.getBoolean("b_display_pace", true);
			 b_display_trip_distance = para_sportwatch.getBoolean("b_display_trip_distance", true);
			 b_display_step = para_sportwatch.getBoolean("b_display_step", true);
			 b_display_calories = para_sportwatch.getBoolean("b_display_calories", true);
			 b_display_date_time = para_sportwatch.getBoolean("b_display_date_time", true);			
		 }
		 		 
		 private void initData_WAT()
		 {
			 // Null when no sensor file is enabled; the value is passed to connect unchanged.
			 mDeviceAddress_WAT = get_EnableSensor_Address();
		 }
			 
		 private void clearUI_WAT() {
		}
			 
		 // BLE
		 private void Connect_WAT()
		 {
			Intent gattServiceIntent = new Intent(this, BluetoothLeService_nWAT.class);
			 	
			// Binding completes later, so the service reference is set and connect is called in
			// onServiceConnected.
			bindService(gattServiceIntent, mServiceConnection_WAT, BIND_AUTO_CREATE);
			
			// The receiver stays registered until Disconnect_WAT, including while the page is
			// paused.
			registerReceiver(mGattUpdateReceiver_WAT, makeGattUpdateIntentFilter_WAT());
			mRegistered_WAT = true;

			if (mBluetoothLeService_WAT != null) {
			    mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
			 } 
			else
			 {
			    // With no bound service yet, reConnectTimer_WAT retries the connect once a second.
			    handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000);
			 }
		 }
		
		 private void Disconnect_WAT() 
		 {
			 // Receiver and binding are released whenever Connect_WAT has set them up;
			 // otherwise this does nothing.
			 if(mRegistered_WAT)
			 {
				// Unregistering a receiver that is not registered throws IllegalArgumentException;
				// the flag prevents a second release.
				mRegistered_WAT = false;
				unregisterReceiver(mGattUpdateReceiver_WAT);
				
				unbindService(mServiceConnection_WAT);
				// A null reference makes writes, makeSyncDataPage and the next Connect_WAT treat
				// the service as absent.
				mBluetoothLeService_WAT = null;
			 }
		 }
		 
		 private final ServiceConnection mServiceConnection_WAT = new ServiceConnection() {

			    public void onServiceConnected(ComponentName componentName, IBinder service) {
			        // The binder is cast to the service's LocalBinder, so the service must run in
			        // this process.
			        mBluetoothLeService_WAT = ((BluetoothLeService_nWAT.LocalBinder) service).getService();
			        if (!mBluetoothLeService_WAT.initialize()) {
			            finish();
			        }
			        // Automatically connects to the device upon successful start-up initialization.
			        mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
			        
			    }
	
			    public void onServiceDisconnected(ComponentName componentName) {
			        mBluetoothLeService_WAT = null;
			    }
		 };
		 
		 // Handles various events fired by the Service.
		 // ACTION_GATT_CONNECTED: connected to a GATT server.
		 // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
		 // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
		 // ACTION_DATA_AVAILABLE: received data from the device.  This can be a result of read or notification operations.
		 	private final BroadcastReceiver mGattUpdateReceiver_WAT = new BroadcastReceiver() 
			{
			    @Override
			    public void onReceive(Context context, Intent intent) {
			        final String action = intent.getAction();
			        // Only the code changes here; the text updates at the next updateStatus call.
			        if ("ACTION_GATT_CONNECTED_WAT".equals(action)) {
			            mConnected_WAT = true;
	
			            iConnect_Status = 2;
			        } else if ("ACTION_GATT_DISCONNECTED_WAT".equals(action)) {
	
					    // Disconnect_WAT unregisters the receiver and unbinds the service before
					    // Connect_WAT registers and binds them again.
					    Disconnect_WAT();
					    
					    // The service reference is now null, so Connect_WAT takes the retry path
					    // and onServiceConnected connects again once binding completes. Clearing
					    // the characteristics stops writes until services are rediscovered.
					    Send_characteristic_WAT = null;
					    Data_characteristic_WAT = null;
					    mConnected_WAT = false;
					    b_sensor_DataIn_WAT = false; 
						clearUI_WAT();
						Connect_WAT();
						// Status is reset after Connect_WAT, so it reads 0 until the next
						// connected broadcast.
						iConnect_Status = 0;
			        } else if ("ACTION_GATT_SERVICES_DISCOVERED_WAT".equals(action)) {
			            // Look up the write and measurement characteristics.
			            displayGattServices_WAT(mBluetoothLeService_WAT.getSupportedGattServices());
			        } else if ("ACTION_DATA_AVAILABLE_WAT".equals(action)) 
			        {
			        	if(b_sensor_DataIn_WAT == false)
			        		b_sensor_DataIn_WAT = true;
			        	
			        	// The extra may be null; getSportWatchData drops null and short strings.
			        	getSportWatchData(intent.getStringExtra("EXTRA_DATA_WAT"));
			        }
			    }
			};
			
	    private final Runnable reConnectTimer_WAT = new Runnable() {
	        public void run() {
	        	// Stops reposting once the service is bound, then calls connect once.
	        	if(mBluetoothLeService_WAT != null)
	        		mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
	        	else
	        		handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000);
	        }
	    };
	    
		// Finds the write and measurement characteristics and starts receiving from the measurement one.
		private void displayGattServices_WAT(List<BluetoothGattService> gattServices) {
		    // Scans every characteristic of every service; when a UUID appears more than once, the
		    // last one found is kept.
		    if (gattServices == null) return;
		    for (BluetoothGattService gattService : gattServices)
		    {
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				for(BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics)
				{
					if(gattCharacteristic.getUuid().equals(UUID_SPORT_WATCH_WRITE))
						Send_characteristic_WAT = gattCharacteristic;
					else if(gattCharacteristic.getUuid().equals(UUID_SPORT_WATCH_MEASUREMENT))
						Data_characteristic_WAT = gattCharacteristic;
				}
		    }
		    
		    // Only the measurement characteristic gets read or notification set up; the write
		    // characteristic is just stored.
		    if(Data_characteristic_WAT != null)
			 {
				setReceiver_WAT(Data_characteristic_WAT);
			 }
		}
		
		private void setReceiver_WAT(BluetoothGattCharacteristic gattCharacteristic)
		{
		    final int charaProp = gattCharacteristic.getProperties();
		    // A readable characteristic is read once, after notification on any previously tracked
		    // characteristic is turned off.
		    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
		        // If there is an active notification on a characteristic, clear
		        // it first so it doesn't update the data field on the user interface.
		        if (mNotifyCharacteristic_WAT != null) {
		        	mBluetoothLeService_WAT.setCharacteristicNotification(
		            		mNotifyCharacteristic_WAT, false);
		            mNotifyCharacteristic_WAT = null;
		        }
		        mBluetoothLeService_WAT.readCharacteristic(gattCharacteristic);
		    }
		    // A notifying characteristic is then enabled and remembered so a later call can turn
		    // it off.
		    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
		    	mNotifyCharacteristic_WAT = gattCharacteristic;
		    	mBluetoothLeService_WAT.setCharacteristicNotification(
		                gattCharacteristic, true);
		    }
		}
		
		private static IntentFilter makeGattUpdateIntentFilter_WAT() {
		    final IntentFilter intentFilter = new IntentFilter();
		    // The actions are plain strings, so only broadcasts using exactly these names reach
		    // the receiver.
		    intentFilter.addAction("ACTION_GATT_CONNECTED_WAT");
		    intentFilter.addAction("ACTION_GATT_DISCONNECTED_WAT");
		    intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_WAT");
		    intentFilter.addAction("ACTION_DATA_AVAILABLE_WAT");		  
		    return intentFilter;
		}
		
		private void connBLE()
		{
			// The address must be looked up before Connect_WAT, because every connect call uses
			// it.
			initData_WAT();
			Connect_WAT();

		}

		private String get_EnableSensor_Address()
		{
			String str_sensor_uuid = null;
			
			String operation_folder = "sensor_wat";
			
			// After listFile the loop reads names from mFileOper.str_fileName. After each
			// readPropertiesFile it reads b_sensor_enable and str_sensor_uuid back from mFileOper.
			mFileOper.makeDir(this, operation_folder);
			mFileOper.listFile(this, operation_folder);
			
			for(int iCnt = 0 ; iCnt < mFileOper.str_fileName.length ; iCnt++)
			{
				mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt],operation_folder);
				// The first enabled file wins; with none enabled the result stays null.
				if(mFileOper.b_sensor_enable)
				{
 					str_sensor_uuid = mFileOper.str_sensor_uuid;   
 					break;
				}
			}	

			return str_sensor_uuid;
		}
	
		/**
		 * Number of enable checks made. At 50 checks 100 ms apart, the page waits about five
		 * seconds before giving up.
		 */
		private int checkBLE_count = 0;
		private final static int DEF_checkBLE_Number = 50;
		private Handler handle_checkBLE_Enable_Timer = new Handler();
	    private final Runnable checkBLE_Enable_Timer = new Runnable() {
	        public void run() {
	        	// After the fiftieth failed check, the next run shows the dialog instead of
	        	// posting again.
	        	if(checkBLE_count < DEF_checkBLE_Number) 
	        	{
	        		checkBLE_count++;
	        		if(mBluetoothAdapter.isEnabled())
	        			connBLE();
	        		else
	        			handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
	        	}
	        	else
	        	{
	        		BLE_Still_Off_Dialog();
	        	}
	        }
	    };
	    
		private void initBLE()  
		{
			// check BLE support
			if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
				Toast.makeText(this, "BLE not support",Toast.LENGTH_SHORT).show();
				finish();
			}
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
	
			if (mBluetoothAdapter == null) {
				Toast.makeText(this, "BLE not support",Toast.LENGTH_SHORT).show();
				finish();
			}
			else if (!mBluetoothAdapter.isEnabled()) {
				// enable only requests the switch-on and the adapter reports enabled later, hence
				// the polling.
				mBluetoothAdapter.enable();
				checkBLE_count = 0;
				handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
			}
			else
			{
				connBLE();
			}
		}
	    
		private void BLE_Still_Off_Dialog() {
	        // The OK button returns to the previous page through backPage.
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

		/**
		 * Guards getSportWatchData against re-entry. It is set while a parse runs and cleared in
		 * the finally block on every exit path.
		 */
		private boolean mWATLock = false;
		
		// Parses "<WAT>" followed by 15 comma-separated values and a final value ended by ';'
		private void getSportWatchData(String str_SportWatch)		
		{
			String strHead;
			String strBody;

			int Dataidx = 0;
			String strData = "";

				// Strings shorter than the five-character header are dropped.
				if(str_SportWatch == null || str_SportWatch.length() < 5)
					return;

				strHead = str_SportWatch.substring(0, 5);
				strBody = str_SportWatch.substring(5, str_SportWatch.length());
	
			String strTemp = strBody;
						
				// Messages with another header, or arriving while a parse is in progress, are
				// ignored.
				if(strHead.equals("<WAT>") && mWATLock == false)
				{
					mWATLock = true;
					try
					{
						// Values go into a temporary array, so a malformed message leaves the last
						// good reply untouched.
						int[] i_arr_parsed = new int[i_arr_watdataGET.length];
						// Example: body 0,0,4,0,0,0,0,0,0,0,0,0,0,0,0,4; gives fifteen comma-ended
						// values in indexes 0 to 14 and the ';'-ended 4 in index 15.
						for(int iCnt = 0 ; iCnt < 15 ; iCnt++)
						{
							Dataidx = strTemp.indexOf(",");
							// A missing comma ends parsing without a reply; the finally block
							// still clears the lock.
							if(Dataidx < 0)
								return;
							strData = strTemp.substring(0, Dataidx);
							// Integer.valueOf rejects empty fields and spaces with
							// NumberFormatException, which drops the message.
							i_arr_parsed[iCnt] = Integer.valueOf(strData);

							strTemp = strTemp.substring(Dataidx + 1 , strTemp.length());
						}
						Dataidx = strTemp.indexOf(";");
						if(Dataidx < 0)
							return;
						strData = strTemp.substring(0, Dataidx);
						i_arr_parsed[15] = Integer.valueOf(strData);

						// The shared array changes only after all sixteen values parsed.
						System.arraycopy(i_arr_parsed, 0, i_arr_watdataGET, 0, i_arr_parsed.length);
						Wat_dataRespond();
					}
					catch(NumberFormatException e)
					{
						return;
					}
					finally
					{
						mWATLock = false;
					}
				}
		
		}
		
		// Value 15 is the XOR checksum of values 1 to 14
		private void Wat_dataRespond()
		{
			// Example: 0,0,4, then twelve zeros, then 4 passes, since 4 XOR zeros is 4. A reply
			// that fails the check changes nothing.
			if(i_arr_watdataGET[15] == (i_arr_watdataGET[1]^i_arr_watdataGET[2]^i_arr_watdataGET[3]^i_arr_watdataGET[4]^i_arr_watdataGET[5]^
					i_arr_watdataGET[6]^i_arr_watdataGET[7]^i_arr_watdataGET[8]^i_arr_watdataGET[9]^i_arr_watdataGET[10]^
					i_arr_watdataGET[11]^i_arr_watdataGET[12]^i_arr_watdataGET[13]^i_arr_watdataGET[14]))
			{
				// A valid reply enables the button and copies the settings into the service only
				// at status 2, before start is pressed; once start sets status 3 this is skipped.
				if(iConnect_Status == 2)
				{		
					setStartBtn(true);
					makeSyncDataPage();
				}
				// Index 2 chooses the next block: 4 moves to target, 5 to time when time sync is
				// on and otherwise straight to display, 6 to display. Example: 5 with b_time_sync
				// false gives step 4 and status 6.
				if(i_arr_watdataGET[2] == 4)
				{
					i_WAT_send_step = 2;
					iConnect_Status = 4;
				}
				else if(i_arr_watdataGET[2] == 5)
				{
					if(b_time_sync)
					{
						i_WAT_send_step = 3;
						iConnect_Status = 5;
					}
					else
					{
						i_WAT_send_step = 4;
						iConnect_Status = 6;
					}
					
				}
				else if(i_arr_watdataGET[2] == 6)
				{
					i_WAT_send_step = 4;
					iConnect_Status = 6;
				}
				else if(i_WAT_send_step == 5 && b_send_Finish == true)
				{
					i_WAT_send_step = 6;
					iConnect_Status = 7;
				}
				else if(i_arr_watdataGET[2] == 0)
					i_WAT_send_step = 5;
				
				// Runs for every valid reply, so it also shows status codes set earlier by the
				// receiver.
				updateStatus();
			}
		}

		private void makeSyncDataPage()
		{
			// Skipped without a bound service; the values are then not copied until another valid
			// reply arrives at status 2.
			if(mBluetoothLeService_WAT != null)
			{
				// my profile parameters
				mBluetoothLeService_WAT.int_gender = int_gender;
				mBluetoothLeService_WAT.int_birthday_year = int_birthday_year;
				mBluetoothLeService_WAT.int_birthday_month = int_birthday_month;
				mBluetoothLeService_WAT.int_birthday_day = int_birthday_day;
				mBluetoothLeService_WAT.int_height=int_height;
				mBluetoothLeService_WAT.int_weight = int_weight;
				mBluetoothLeService_WAT.int_unit = int_unit;
				mBluetoothLeService_WAT.int_max_heart_rate = int_max_heart_rate;
				
				// SportWatch Page 1 
				mBluetoothLeService_WAT.b_heart_rate_alarm = b_heart_rate_alarm;
				
				// SportWatch Page 2
				mBluetoothLeService_WAT.b_heart_rate_sensor = b_heart_rate_sensor;
				mBluetoothLeService_WAT.b_foot_pod_sensor = b_foot_pod_sensor;
				
				// SportWatch Page 3
				mBluetoothLeService_WAT.i_running_stride = i_running_stride;
				mBluetoothLeService_WAT.i_walking_stride = i_walking_stride;
				
				// SportWatch Page 4
				mBluetoothLeService_WAT.i_target_mode_idx = i_target_mode_idx;
				mBluetoothLeService_WAT.i_target_heart_rate_zone_Max = i_target_heart_rate_zone_Max;
				mBluetoothLeService_WAT.i_target_heart_rate_zone_Min = i_target_heart_rate_zone_Min;
				mBluetoothLeService_WAT.i_target_distance = i_target_distance;
				mBluetoothLeService_WAT.i_target_duration = i_target_duration;
				mBluetoothLeService_WAT.i_target_calories = i_target_calories;
				mBluetoothLeService_WAT.i_target_steps = i_target_steps;
				
				// SportWatch Page 5
				mBluetoothLeService_WAT.b_time_sync = b_time_sync;
				mBluetoothLeService_WAT.i_time_display_mode = i_time_display_mode;
				mBluetoothLeService_WAT.i_time_system = i_time_system;
				mBluetoothLeService_WAT.b_time_alarm = b_time_alarm;
				mBluetoothLeService_WAT.i_time_alarm_setting = i_time_alarm_setting;
				
				// SportWatch Page 6
				mBluetoothLeService_WAT.b_display_trip_time = b_display_trip_time;
				mBluetoothLeService_WAT.b_display_speed = b_display_speed;
				mBluetoothLeService_WAT.b_display_cadence = b_display_cadence;
				mBluetoothLeService_WAT.b_display_pace = b_display_pace;
				mBluetoothLeService_WAT.b_display_trip_distance = b_display_trip_distance;
				mBluetoothLeService_WAT.b_display_step = b_display_step;
				mBluetoothLeService_WAT.b_display_calories = b_display_calories;
				mBluetoothLeService_WAT.b_display_date_time = b_display_date_time;
				
				mBluetoothLeService_WAT.i_age = i_age;
			}
		}
		private void write_Characteristic_WAT()
		{
			// With no service or write characteristic the tick writes nothing, but OneSecTimer
			// keeps running and retries a second later.
			if(mBluetoothLeService_WAT != null)
			{
				if(Send_characteristic_WAT != null)
				{
					switch(i_WAT_send_step)
					{
					case 1:
						mBluetoothLeService_WAT.writeCharacteristicUserProfile(Send_characteristic_WAT);
						break;
					case 2:
						mBluetoothLeService_WAT.writeCharacteristicTarget(Send_characteristic_WAT);
						break;
					case 3:
						mBluetoothLeService_WAT.writeCharacteristicTime(Send_characteristic_WAT);
						break;
					case 4:
						mBluetoothLeService_WAT.writeCharacteristicDisplay(Send_characteristic_WAT);
						break;
					// The finish block is written twice, 500 ms apart. Each sleep holds the
					// calling thread, the main looper here, for half a second.
					case 5:
						mBluetoothLeService_WAT.writeCharacteristicFinish(Send_characteristic_WAT);
						try
						{
							Thread.sleep(500);
						}
						catch(InterruptedException e)
						{
							
						}
						mBluetoothLeService_WAT.writeCharacteristicFinish(Send_characteristic_WAT);
						try
						{
							Thread.sleep(500);
						}
						catch(InterruptedException e)
						{
							
						}
						// Set only after both writes, letting the next valid reply complete the
						// sync.
						b_send_Finish = true;
						break;
					}
				}
			}
		}
}
