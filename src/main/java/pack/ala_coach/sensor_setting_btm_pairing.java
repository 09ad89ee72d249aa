/*
 * Scans for Bluetooth LE devices whose name starts with a fixed prefix and lists them with signal
 * strength and pairing state. It connects to the tapped device through a bound
 * BluetoothLeService_nBTM and learns of connection state, discovered services and incoming data
 * through broadcasts handled by mGattUpdateReceiver. After service discovery it finds one
 * characteristic, reads it or subscribes to it, and parses each text record through getDataValue
 * and Fit_dataRespond. A record that passes the checks marks the device paired and enables the
 * name field. Leaving the screen saves the chosen device as a properties file through FileOper,
 * asking first if a file with that name already exists.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nBTM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common_function.BLEUse;
import common_function.FileOper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class sensor_setting_btm_pairing extends Activity {
	/**
	 * Compared against the string form of every characteristic UUID found after service discovery,
	 * so it must stay in the lowercase form UUID.toString produces.
	 */
	private static final String BTM_MEASUREMENT = "0000ff02-0000-1000-8000-00805f9b34fb";
	/**
	 * Prefix a data record must start with; getDataValue always splits after the first five
	 * characters, so this value must stay five characters long.
	 */
	private static final String DATA_FILTER = "<BTM>";
	/**
	 * Preference key in "para_sensor" that is set to true whenever a sensor is saved.
	 */
	private static final String SWITCH_KEY = "b_sensor_fitness_sw";
	/**
	 * Folder passed to every FileOper call; saved sensors are stored here under their device name.
	 */
	private static final String operation_folder = "sensor_btm";
	
	// device name prefixes accepted while scanning
	private static final ArrayList<String> PICK_DEVICE_BTM = new ArrayList<String>(Arrays.asList("ALATECH BTM"));
	
	/**
	 * Status codes kept in BLEDeviceInfo.status and shown by getView; a list tap resets every
	 * entry, so at most one entry is DEF_PAIRING at a time.
	 */
	private static final int DEF_PAIRED = 2;
	private static final int DEF_PAIRING = 1;
	private static final int DEF_NON_PAIR = 0;
	/**
	 * Request code passed with the enable-Bluetooth request in onResume.
	 */
	private static final int REQUEST_ENABLE_BT = 1;

	private FileOper mFileOper;
	private BLEUse mBLEUse;

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * The address is set by a list tap and stays null until then, in which case saveFile saves
	 * nothing; the name is replaced by the edit field's text when saving.
	 */
	private String mDeviceAddress,mDeviceName;

	private BluetoothLeService_nBTM mBluetoothLeService_nBTM;
	/**
	 * Updated from connect and disconnect broadcasts; myConnect reads it to drop the current link
	 * before connecting elsewhere.
	 */
	private boolean mConnected = false;
	LeDeviceListAdapter mLeDeviceListAdapter;

	/**
	 * The adapter holds this same list object, so changes here appear in the list after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BLEDeviceInfo> myDeviceInfoList = new ArrayList<BLEDeviceInfo>();
	private BluetoothGattCharacteristic mNotifyCharacteristic;

	/**
	 * Set and cleared within one getDataValue call; while it is set, getDataValue returns 1 and
	 * ignores the record.
	 */
	private boolean b_datarLock = false;
	/**
	 * Sixteen values of the last fully parsed record; overwritten only when all sixteen parse.
	 */
	private int [] i_arr_fitdataGET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * First value of the last accepted record; Fit_dataRespond ignores records whose first value
	 * equals it. It starts at 0, so a first record whose first value is 0 is ignored.
	 */
	private int persn = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensor_setting_btm_pairing);
		// create the instance
		mFileOper = new FileOper();
		mBLEUse = new BLEUse();
		// The list is only cleared here, so entries from earlier scans stay while the activity
		// lives.
		myDeviceInfoList.clear();

		final BluetoothManager bluetoothManager =
				(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// Check the device is support BLE Function or not
		if (mBluetoothAdapter == null) {
			finish();
			return;
		}

		// init device list
		initDeviceListView();

		// make listener
		makeListener();
		
		// reset edit text
		editText_setable(false);		

		// to Start the BluetoothLeService_nBTM
		Intent gattServiceIntent = new Intent(this, BluetoothLeService_nBTM.class);
		// Binding is asynchronous; onServiceConnected runs later and connects to whatever address
		// is chosen by then.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so broadcasts are only handled while the
		// screen is in the foreground; the two calls must stay paired.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		// Ensures Bluetooth is enabled on the device.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The request is asynchronous, so scanning below starts without waiting for the
			// answer.
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}

		// Scanning restarts on every resume, including after a list tap stopped it.
		scanLeDevice(true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Scanning stops whenever the screen leaves the foreground, before the receiver is
		// removed.
		scanLeDevice(false);
		unregisterReceiver(mGattUpdateReceiver);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the service is only bound when a Bluetooth adapter exists
		if (mServiceConnection != null && mBluetoothAdapter != null)
			unbindService(mServiceConnection);
		mBluetoothLeService_nBTM = null;
	}
	private void makeListener(){
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.sensor_editText).setOnKeyListener(sensor_KeyListener);		
		
	}
	private void editText_setable(boolean enable) {
		findViewById(R.id.sensor_editText).setEnabled(enable);
		
	}

	/**
	 * Enter hides the soft keyboard and is consumed; other keys return false and pass through, so
	 * normal typing still works.
	 */
	View.OnKeyListener sensor_KeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean consumed = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							InputMethodManager.RESULT_UNCHANGED_SHOWN);
				}
				consumed = true;
			}
			return consumed;
		}
	};
	// Device scan callback.
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

			// The list and its adapter are only touched on the UI thread, so each scan result is
			// posted there.
			sensor_setting_btm_pairing.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {


					if(device != null){
						if(device.getAddress() != null){
							if(device.getName() != null){
								// Each prefix is matched against the name's leading characters.
								// For example, "ALATECH BTM 01" is accepted, while "ALATECH" is
								// shorter than the eleven-character prefix and is skipped.
								for(String str_device: PICK_DEVICE_BTM){
									if(device.getName().length()>=str_device.length()){
										String keyNameHead = device.getName().substring(0,str_device.length());
										if(keyNameHead.equals(str_device)){

											BLEDeviceInfo myBLEDeviceInfo = new BLEDeviceInfo();
											myBLEDeviceInfo.DeviceName = device.getName();
											myBLEDeviceInfo.DeviceAddress = device.getAddress();
											myBLEDeviceInfo.DeviceRSSI = rssi;
											updateDeviceInfoList(myBLEDeviceInfo);
											mLeDeviceListAdapter.notifyDataSetChanged();

										}
									}
								}

							}
						}
					}
				}
			});
		}
	};
	/**
	 * The same callback object must be passed to stop the scan that it started.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable){
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		}else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}
	/**
	 * Entries are keyed by address. A repeated advertisement replaces the stored entry with the
	 * new name and RSSI but copies over the old status, so a pairing or paired mark survives
	 * rescans. For example, an entry at -80 becomes -60 and stays DEF_PAIRING. An unseen address
	 * is appended as DEF_NON_PAIR.
	 */
	private void updateDeviceInfoList(BLEDeviceInfo myTmpBLE) {
		boolean b_DeviceExist = false;
		for(int iCnt = 0 ; iCnt< myDeviceInfoList.size();iCnt++){
			if(myDeviceInfoList.get(iCnt).DeviceAddress.equals(myTmpBLE.DeviceAddress)){
				b_DeviceExist = true;
				myTmpBLE.status = myDeviceInfoList.get(iCnt).status;
				myDeviceInfoList.set(iCnt, myTmpBLE);
				break;
			}
		}	
		if(!b_DeviceExist){
			myTmpBLE.status = DEF_NON_PAIR;
			myDeviceInfoList.add(myTmpBLE);
		}

	}
	private void initDeviceListView() {
		ListView btm_sensor_listView = (ListView) findViewById(R.id.btm_sensor_listView);
		btm_sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// With an empty list the adapter shows a single "Searching" row, and this guard
				// makes tapping it do nothing.
				if(myDeviceInfoList.size() != 0){
					for(int iCnt = 0 ; iCnt< myDeviceInfoList.size();iCnt++){
						myDeviceInfoList.get(iCnt).status = DEF_NON_PAIR;
					}

					// The position indexes the list directly, since the adapter shows one row per
					// entry whenever the list is non-empty.
					mDeviceAddress = myDeviceInfoList.get(position).DeviceAddress;
					mDeviceName = myDeviceInfoList.get(position).DeviceName;
					myDeviceInfoList.get(position).status = DEF_PAIRING;
					mLeDeviceListAdapter.notifyDataSetChanged();
					EditText sensor_editText = (EditText)findViewById(R.id.sensor_editText);

					sensor_editText.setText(myDeviceInfoList.get(position).DeviceName);
					TextView textView_sn_data = (TextView)findViewById(R.id.textView_sn_data);
					textView_sn_data.setText(mDeviceAddress);
					// Scanning stops before connecting and only resumes on the next onResume.
					scanLeDevice(false);	
					myConnect();
					
				}
			}
		});
		mLeDeviceListAdapter = new LeDeviceListAdapter(this,myDeviceInfoList);
		btm_sensor_listView.setAdapter(mLeDeviceListAdapter);
	}
	/**
	 * Does nothing while the service is unbound; the address is then picked up by
	 * onServiceConnected. An existing link is disconnected first so that only one device is
	 * connected.
	 */
	private void myConnect(){
		if (mBluetoothLeService_nBTM != null) 
		{
			if(mConnected)
				mBluetoothLeService_nBTM.disconnect();
			mBluetoothLeService_nBTM.connect(mDeviceAddress);	
		}

	}
	
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// The cast relies on the service returning its LocalBinder, which works because it
			// runs in the same process.
			mBluetoothLeService_nBTM = ((BluetoothLeService_nBTM.LocalBinder) service).getService();
			if (!mBluetoothLeService_nBTM.initialize()) {
				finish();
			}
			// Automatically connects to the device upon successful start-up initialization.
			mBluetoothLeService_nBTM.connect(mDeviceAddress);	
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_nBTM = null;
		}
	};

	class BLEDeviceInfo {
		public String DeviceAddress;
		public String DeviceName;
		public int DeviceRSSI;
		public int status;
	}
	private class LeDeviceListAdapter extends BaseAdapter {
		private LayoutInflater myInflater;
		ArrayList<BLEDeviceInfo> myDeviceInfoList = null;

		/**
		 * Keeps a reference to the activity's list rather than a copy, so the activity's updates
		 * show up here.
		 */
		public LeDeviceListAdapter(Context ctxt, ArrayList<BLEDeviceInfo> myDeviceInfoList) {
			myInflater = LayoutInflater.from(ctxt);
			this.myDeviceInfoList = myDeviceInfoList;
		}

		@Override
		public int getCount() { 
			// one "Searching" row while no device has been found
			return myDeviceInfoList.size()==0?1 : myDeviceInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return myDeviceInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("ViewHolder")
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, which is what the
			// ViewHolder lint suppression covers.
			View itemView = myInflater.inflate(R.layout.sensor_listitem, parent, false);
			TextView ItemTitle = (TextView) itemView.findViewById(R.id.ItemTitle);
			TextView ItemText = (TextView) itemView.findViewById(R.id.ItemText);
			ImageView sensor_strength = (ImageView) itemView.findViewById(R.id.sensor_strength);
			ProgressBar progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
			ImageView sensor_checkmark = (ImageView) itemView.findViewById(R.id.sensor_checkmark);

			if(myDeviceInfoList.size()==0){
				ItemTitle.setText("Searching");
				ItemText.setText("");
				sensor_strength.setVisibility(View.INVISIBLE);
				progress_bar.setVisibility(View.VISIBLE);				
				sensor_checkmark.setVisibility(View.INVISIBLE);				

			}else{
				ItemTitle.setText(myDeviceInfoList.get(position).DeviceName);
				ItemText.setText(myDeviceInfoList.get(position).DeviceAddress);
				sensor_strength.setVisibility(View.VISIBLE);
				// Maps the status to the spinner and the checkmark: spinner only while pairing,
				// checkmark only once paired.
				switch(myDeviceInfoList.get(position).status){
				case DEF_NON_PAIR:
					progress_bar.setVisibility(View.INVISIBLE);					
					sensor_checkmark.setVisibility(View.INVISIBLE);				
					break;
				case DEF_PAIRING:
					progress_bar.setVisibility(View.VISIBLE);					
					sensor_checkmark.setVisibility(View.INVISIBLE);				
					break;
				case DEF_PAIRED:
					progress_bar.setVisibility(View.INVISIBLE);					
					sensor_checkmark.setVisibility(View.VISIBLE);				
					break;
				}

				// BLEUse turns the RSSI into a level; levels 0 to 5 pick an icon, and any other
				// value leaves the layout's default image.
				switch(mBLEUse.get_signal_Level(myDeviceInfoList.get(position).DeviceRSSI)){
				case 0:
					sensor_strength.setImageResource(R.drawable.ble_0);
					break;
				case 1:
					sensor_strength.setImageResource(R.drawable.ble_1);
					break;
				case 2:
					sensor_strength.setImageResource(R.drawable.ble_2);
					break;
				case 3:
					sensor_strength.setImageResource(R.drawable.ble_3);
					break;
				case 4:
					sensor_strength.setImageResource(R.drawable.ble_4);
					break;
				case 5:
					sensor_strength.setImageResource(R.drawable.ble_5);
					break;
				}
			}

			// The background depends on the row's place. With three devices, row 0 gets the top
			// style, row 1 the between style and row 2 the bottom style; one device or the
			// placeholder gets the one-item style.
			if(myDeviceInfoList.size() != 0 && myDeviceInfoList.size() != 1){
				if (position == 0)
					itemView.setBackgroundResource(R.layout.table_top_selector);
				else if (position == myDeviceInfoList.size() - 1) 
					itemView.setBackgroundResource(R.layout.table_bottom_selector);
				else 
					itemView.setBackgroundResource(R.layout.table_between_selector);
			}else{
				itemView.setBackgroundResource(R.layout.table_one_item_selector);
			}

			return itemView;
		}
	}
	private BluetoothGattCharacteristic Btm_characteristic = null;
	/**
	 * Walks every characteristic of every service, and the last one matching BTM_MEASUREMENT wins.
	 * The field is not reset, so a discovery without a match reuses the earlier one.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null) 
			return;
		for (BluetoothGattService gattService : gattServices) {
			List<BluetoothGattCharacteristic> gattCharacteristics =
					gattService.getCharacteristics();

			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				if (gattCharacteristic.getUuid().toString().equals(BTM_MEASUREMENT)) {
					Btm_characteristic = gattCharacteristic;
				}
			}
		}
		addressConnect(Btm_characteristic);
	}
	/**
	 * A readable characteristic triggers a read, after turning off notifications on any previous
	 * notify characteristic. A notifiable one is then subscribed. Both results come back as
	 * ACTION_DATA_AVAILABLE_BTM broadcasts.
	 */
	private void addressConnect(BluetoothGattCharacteristic _mCharacteristic) {
		if (_mCharacteristic != null) {
			final int charaProp = _mCharacteristic.getProperties();
			if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
				if (mNotifyCharacteristic != null) {
					mBluetoothLeService_nBTM.setCharacteristicNotification(mNotifyCharacteristic, false);
					mNotifyCharacteristic = null;
				}
				mBluetoothLeService_nBTM.readCharacteristic(_mCharacteristic);
			}

			if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
				mNotifyCharacteristic = _mCharacteristic;
				mBluetoothLeService_nBTM.setCharacteristicNotification(
						_mCharacteristic, true);
			}
		}
	}

	// Handles various events fired by the Service.
	// ACTION_GATT_CONNECTED: connected to a GATT server.
	// ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	// ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
	// ACTION_DATA_AVAILABLE: received data from the device.  This can be a result of read or notification operations.
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// These action strings must match those added in makeGattUpdateIntentFilter, or the
			// events never arrive here.
			if ("ACTION_GATT_CONNECTED_BTM".equals(action)) {
				mConnected = true;
			} else if ("ACTION_GATT_DISCONNECTED_BTM".equals(action)) {
				mConnected = false;
			} else if ("ACTION_GATT_SERVICES_DISCOVERED_BTM".equals(action)) {
				// Look up the BTM characteristic among the supported services.
				displayGattServices(mBluetoothLeService_nBTM.getSupportedGattServices());
			} else if ("ACTION_DATA_AVAILABLE_BTM".equals(action)) {
				getDataValue(intent.getStringExtra("EXTRA_DATA_BTM"));
			}
		}
	};
	/**
	 * Returns 1 if a call is already in progress, otherwise 0, even when the record is rejected.
	 * The text must be longer than five characters and start with DATA_FILTER, followed by fifteen
	 * comma-terminated integers and a sixteenth ending at ';'. For example,
	 * "<BTM>3,97,112,112,58,10,1,20,1,16,0,0,0,0,0,7;" yields sixteen values with the last being
	 * 7.
	 */
	private int getDataValue(String str_data) {
		if(!b_datarLock){
			b_datarLock = true;
			if(str_data!=null){
				if(str_data.length()>5){
					String strHead = str_data.substring(0, 5);
					String strBody = str_data.substring(5,str_data.length());
					int Dataidx;
					String strTemp = strBody;
					String strData;
					if(strHead.equals(DATA_FILTER)){
						
						// 15 comma separated values followed by a last one ending with ';'
						int [] i_arr_values = new int[i_arr_fitdataGET.length];
						boolean b_complete = true;
						try{
							for(int iCnt = 0; iCnt<15;iCnt++){
								// Each pass takes the text up to the next comma. An empty or
								// non-numeric piece makes Integer.valueOf throw, which is caught
								// below and rejects the record.
								Dataidx = strTemp.indexOf((String)",");
								if(Dataidx < 0){
									b_complete = false;
									break;
								}
								strData = strTemp.substring(0, Dataidx);
								i_arr_values[iCnt] = Integer.valueOf(strData);
								strTemp = strTemp.substring(Dataidx+1, strTemp.length());
							}
							if(b_complete){
								// The sixteenth value ends at the first ';', and anything after it
								// is ignored.
								Dataidx = strTemp.indexOf((String)";");
								if(Dataidx < 0){
									b_complete = false;
								}else{
									strData = strTemp.substring(0, Dataidx);	
									i_arr_values[15] = Integer.valueOf(strData);
								}
							}
						}catch(NumberFormatException e){
							b_complete = false;
						}
						
						if(b_complete){
							System.arraycopy(i_arr_values, 0, i_arr_fitdataGET, 0, i_arr_values.length);
							Fit_dataRespond();
						}
					}
					
				}
			}			
			b_datarLock = false;
			return 0;
		}else{
			return 1;
		}
	}
	private void Fit_dataRespond() {
		// Runs only when the first value differs from the last accepted one, and only acts if
		// values 1 to 3 equal 97, 112 and 112.
		if((i_arr_fitdataGET!=null)&&(persn!=i_arr_fitdataGET[0])){
			persn = i_arr_fitdataGET[0];
			if((i_arr_fitdataGET[1]==97)&&(i_arr_fitdataGET[2]==112)&&(i_arr_fitdataGET[3]==112)){
				// Only when value 4 is 58 are values 5 to 9 copied into FileOper. Otherwise
				// b_haveInfo is cleared, but the device is still marked paired below.
				if(i_arr_fitdataGET[4]==58){
					mFileOper.b_haveInfo = true;
					mFileOper.i_maxSpd = i_arr_fitdataGET[5]; 
					mFileOper.i_minSpd = i_arr_fitdataGET[6];
					mFileOper.i_maxLev = i_arr_fitdataGET[7]; 
					mFileOper.i_minLev = i_arr_fitdataGET[8];
					mFileOper.i_LevNo = i_arr_fitdataGET[9];
				}else{
					mFileOper.b_haveInfo = false;
				}				
				Log.v("mDEVICE_TEST", "b_haveInfo" + mFileOper.b_haveInfo);
				Log.v("mDEVICE_TEST", "i_maxSpd" + mFileOper.i_maxSpd);
				Log.v("mDEVICE_TEST", "i_minSpd" + mFileOper.i_minSpd);
				Log.v("mDEVICE_TEST", "i_maxLev" + mFileOper.i_maxLev);
				Log.v("mDEVICE_TEST", "i_minLev" + mFileOper.i_minLev);
				Log.v("mDEVICE_TEST", "i_LevNo" + mFileOper.i_LevNo);
				// Accepting a record shows "OK" and unlocks the name field so the user can rename
				// the sensor before saving.
				TextView textView_status = (TextView)findViewById(R.id.textView_status);
				textView_status.setText("OK");
				editText_setable(true);
				mLeDeviceListAdapter.notifyDataSetChanged();
				setPairedStatus();
			}
		}
	}
	/**
	 * Swaps every DEF_PAIRING entry for a new object marked DEF_PAIRED with the same name, address
	 * and RSSI.
	 */
	private void setPairedStatus(){
		for(int iCnt = 0 ; iCnt< myDeviceInfoList.size();iCnt++){
			if(myDeviceInfoList.get(iCnt).status == DEF_PAIRING){
				BLEDeviceInfo myBLEDeviceInfo = new BLEDeviceInfo();
				myBLEDeviceInfo.DeviceName = myDeviceInfoList.get(iCnt).DeviceName;
				myBLEDeviceInfo.DeviceAddress = myDeviceInfoList.get(iCnt).DeviceAddress;
				myBLEDeviceInfo.DeviceRSSI = myDeviceInfoList.get(iCnt).DeviceRSSI;
				myBLEDeviceInfo.status = DEF_PAIRED;
				myDeviceInfoList.set(iCnt, myBLEDeviceInfo);
				mLeDeviceListAdapter.notifyDataSetChanged();

			}
		}	
	}
	
	/**
	 * Lists the four actions that mGattUpdateReceiver distinguishes.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GATT_CONNECTED_BTM");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED_BTM");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_BTM");
		intentFilter.addAction("ACTION_DATA_AVAILABLE_BTM");
		return intentFilter;
	}

	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			saveAndBackPage();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass; Back only triggers the
		// save-and-leave path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndBackPage();
		}
		return false;
	}
	/**
	 * Leaves at once only when saveFile returns true; when the overwrite dialog is shown, its
	 * buttons do the navigation.
	 */
	private void saveAndBackPage() {
		if(saveFile()){
			backPage();
		}
	}
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(this, sensor_page_btm_setting.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);	    	
		this.finish();
	}
	/**
	 * Returns true when no device was chosen (leave without saving) or after saving. Returns false
	 * when a file with the edited name already exists and the dialog decides.
	 */
	private boolean saveFile() {
		boolean backPage = true;
		if(mDeviceAddress != null){
			EditText sensor_editText = (EditText)findViewById(R.id.sensor_editText);
			// The edited text becomes both the saved name and the file name checked for
			// duplicates.
			mDeviceName = sensor_editText.getText().toString();
			if(mFileOper.fileExist(this, mDeviceName,operation_folder)){
				showAlertDialog();
				backPage = false;
			}else{
				cleanFlg();
				saveSensorFile();
				saveSensorSwitch();
			}
		}
		return backPage;
	}
	/**
	 * Loads each existing sensor file, clears its enable flag and writes it back. It must run
	 * before saveSensorFile so that only the file saved next ends up enabled.
	 */
	private void cleanFlg() {
		mFileOper.listFile(this,operation_folder);
		for(int iCnt = 0; iCnt<mFileOper.str_fileName.length;iCnt++){
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt],operation_folder);
			mFileOper.b_sensor_enable = false;
			mFileOper.savePropertiesFile(this, mFileOper.str_fileName[iCnt],operation_folder);
		}
		mFileOper.b_sensor_enable = true;
	}
	/**
	 * Stores the chosen address as str_sensor_uuid in a file named after mDeviceName, with the
	 * enable flag set.
	 */
	private void saveSensorFile() {
		mFileOper.b_sensor_enable = true;
		mFileOper.str_sensor_uuid = mDeviceAddress;		
		mFileOper.savePropertiesFileBTM(this, mDeviceName,operation_folder);

	}
	
	/**
	 * commit writes synchronously, so the switch is stored before backPage starts the next screen.
	 */
	private void saveSensorSwitch() {
		SharedPreferences para_sensor = getSharedPreferences("para_sensor", 0);
		SharedPreferences.Editor PE = para_sensor.edit();
		PE.putBoolean(SWITCH_KEY, true);
		PE.commit();
	}
	/**
	 * The positive button carries the cancel label and leaves without saving. The negative button
	 * carries the ok label and overwrites the existing file before leaving.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(getString(R.string.overwrite_q) );
		MyAlertDialog.setMessage(getString(R.string.same_sensor_name_p_c_overwrite_p_qm));
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cleanFlg();
				saveSensorFile();
				saveSensorSwitch();
				backPage();
			}
		};

		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				backPage();
			}
		};
		MyAlertDialog.setPositiveButton(getString(R.string.cancel),CancelClick);
		MyAlertDialog.setNegativeButton(getString(R.string.ok),OkClick);
		MyAlertDialog.show();
	}
}
