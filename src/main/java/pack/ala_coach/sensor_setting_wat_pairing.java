/*
 * Scans for Bluetooth LE devices whose names start with a listed prefix, shows them in a list, and
 * lets the user pick one and rename it. On leaving, it saves the picked device's address to a
 * properties file named after the edited text and turns a sensor switch on in SharedPreferences.
 * The scan callback, the row-click handler and the list adapter all share one ArrayList of device
 * entries. The adapter is created in onCreate before onResume starts scanning, and scanning stops
 * on pause or when a row is picked. mDeviceAddress stays null until a pick, which decides whether
 * anything is saved.
 */
package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/**
 * class: sensor_setting_wat_pairing.java
 * Content: Pairing and setting Watch
 */

public class sensor_setting_wat_pairing extends Activity {

	//LOCAL PARA
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Request code passed to startActivityForResult when asking the user to switch Bluetooth on.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Holds one entry per device address; the adapter is given this same list object, so changes
	 * show after notifyDataSetChanged.
	 */
	private ArrayList<BLEDeviceInfo> myDeviceInfoList = new ArrayList<BLEDeviceInfo>();
	/**
	 * mDeviceAddress is set only by a row tap and gates saveFile. mDeviceName is replaced by the
	 * edit text at save time and used as the file name.
	 */
	private String mDeviceAddress, mDeviceName;
	/**
	 * Folder name passed to FileOper for every sensor file listed, read or written here.
	 */
	private static final String operation_folder = "sensor_wat";
	private FileOper mFileOper;
	private BLEUse mBLEUse;
	/**
	 * Key in the "para_sensor" preferences, set to true after each save.
	 */
	private static final String SWITCH_KEY = "b_sensor_sport_watch_sw";

	//CONNECTION STATUS DEF
	private static final int DEF_NON_PAIR = 0;
	/**
	 * Status values for BLEDeviceInfo.status; a tap resets every entry before marking one, so
	 * after a tap exactly one entry is DEF_PAIRED.
	 */
	private static final int DEF_PAIRED = 1;

	//Adapter of the Device Listview
	LeDeviceListAdapter mLeDeviceListAdapter;

	//PICK DEVICE WORDS
	private static final ArrayList<String> PICK_DEVICE_WAT = new ArrayList<String>()
	{
		private static final long serialVersionUID = 1L;
		{
			// Name prefixes. "SMART WATCH 01" matches; "SMART" is shorter than the prefix and is
			// skipped by the length check.
			add("SMART WATCH");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sensor_setting_wat_pairing);

		//declare
		mFileOper = new FileOper();
		mBLEUse = new BLEUse();

		//clear device list
		myDeviceInfoList.clear();

		//get ble status
		final BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		//Checks whether the device supports Bluetooth
		if (mBluetoothAdapter == null) {
			// Without an adapter the page closes, and the return skips the list and listener
			// set-up.
			finish();
			return;
		}

		//init device list view
		initDeviceListView();
		//make listener
		makeListener();
		//EDITTEXT PARA
		editText_setable(false);
	}

	//onResume
	@Override
	protected void onResume() {
		super.onResume();

		//If the Device BLE is off, ask the user to turn it on
		if (!mBluetoothAdapter.isEnabled()) {
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The enable screen runs asynchronously, so the scan below starts without waiting
				// for the user's answer.
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
		//scan device
		scanLeDevice(true);
	}

	//onPause
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the scan started in onResume so results stop arriving while the page is hidden.
		scanLeDevice(false);
	}

	//onDestroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void makeListener(){
		//BACK BUTTON
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		//EDITTEXT LISTENER
		findViewById(R.id.sensor_editText).setOnKeyListener(sensor_KeyListener);
	}

	private void editText_setable(boolean enable){
		//EDITTEXT PARA
		findViewById(R.id.sensor_editText).setEnabled(enable);
	}

	//Scan the bluetooth device
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// Start and stop get the same callback field, which stopLeScan needs in order to match
			// the running scan.
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	//Callback of the scanning device
	private BluetoothAdapter.LeScanCallback mLeScanCallback =
			new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			// Scan results can arrive off the main thread, so the list and adapter are touched
			// only on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Devices without a name are dropped because the prefix test needs one.
					if(device != null && device.getAddress() != null && device.getName() != null){
						for (String str_device : PICK_DEVICE_WAT) {
							if(device.getName().length() >= str_device.length()) {
								// The length check above keeps substring in range; only the
								// leading characters are compared.
								String keyNameHead = device.getName().substring(0, str_device.length());
								if (keyNameHead.equals(str_device)) {
									BLEDeviceInfo myBLEDeviceInfo = new BLEDeviceInfo();
									myBLEDeviceInfo.DeviceName = device.getName();
									myBLEDeviceInfo.DeviceAddress = device.getAddress();
									myBLEDeviceInfo.DeviceRSSI = rssi;

									//add device to the list view
									updateDeviceInfoList(myBLEDeviceInfo);
									// The list is refreshed after every matching advertisement, so
									// the signal icon updates as new RSSI values come in.
									mLeDeviceListAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			});

		}
	};

	/**
	 * Merges by address. A known address is replaced by the fresh entry (new name and RSSI) but
	 * keeps its old status. A new address is appended as DEF_NON_PAIR.
	 */
	private void updateDeviceInfoList(BLEDeviceInfo deviceInfo)
	{
		boolean b_DeviceExist = false;
		for(int iCnt = 0; iCnt < myDeviceInfoList.size(); iCnt++)
		{
			if(myDeviceInfoList.get(iCnt).DeviceAddress.equals(deviceInfo.DeviceAddress))
			{
				b_DeviceExist = true;
				deviceInfo.status = myDeviceInfoList.get(iCnt).status;
				myDeviceInfoList.set(iCnt, deviceInfo);
				break;
			}
		}
		if(!b_DeviceExist) {
			deviceInfo.status = DEF_NON_PAIR;
			myDeviceInfoList.add(deviceInfo);
		}
	}

	private void initDeviceListView() {
		ListView wat_sensor_listView = (ListView) findViewById(R.id.wat_sensor_listView);

		//listview listener, do pairing
		wat_sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//check device buffer
				if(myDeviceInfoList.size() != 0) {
					//all devices to "non-paired" status
					for (int iCnt = 0; iCnt < myDeviceInfoList.size(); iCnt++) {
						// Clears every mark first so only the tapped row shows the checkmark.
						myDeviceInfoList.get(iCnt).status = DEF_NON_PAIR;
					}
					//set the address and name of the device
					mDeviceAddress = myDeviceInfoList.get(position).DeviceAddress;
					// The stored name is only a default; saveFile reads the final name from the
					// edit text.
					mDeviceName = myDeviceInfoList.get(position).DeviceName;
					//selected device to "paired" status
					myDeviceInfoList.get(position).status = DEF_PAIRED;

					//update the list view
					mLeDeviceListAdapter.notifyDataSetChanged();
					//update name editText
					EditText sensor_editText = (EditText) findViewById(R.id.sensor_editText);
					sensor_editText.setText(myDeviceInfoList.get(position).DeviceName);
					//address textview
					TextView textView_sn_data = (TextView) findViewById(R.id.textView_sn_data);
					textView_sn_data.setText(mDeviceAddress);
					//status textview
					TextView textView_status = (TextView) findViewById(R.id.textView_status);
					// Picking a row also stops scanning and enables the name field below.
					textView_status.setText("OK");
					//stop scan device
					scanLeDevice(false);
					//editText setable
					editText_setable(true);
				}
			}
		});

		// The adapter receives the activity's list itself, not a copy, so scan updates appear in
		// it.
		mLeDeviceListAdapter = new LeDeviceListAdapter(this, myDeviceInfoList);
		wat_sensor_listView.setAdapter(mLeDeviceListAdapter);
	}

	//ADAPTER FOR SEARCHING LIST
	private class LeDeviceListAdapter extends BaseAdapter {
		private LayoutInflater myInflater;
		/**
		 * Shadows the activity field but refers to the same ArrayList.
		 */
		ArrayList<BLEDeviceInfo> myDeviceInfoList = null;

		public LeDeviceListAdapter(Context ctxt, ArrayList<BLEDeviceInfo> myDeviceInfoList) {
			myInflater = LayoutInflater.from(ctxt);
			this.myDeviceInfoList = myDeviceInfoList;
		}

		@Override
		public int getCount() {
			//one "Searching" row while the list is empty
			return myDeviceInfoList.size() == 0? 1:myDeviceInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return myDeviceInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder") @Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row is inflated on every call instead of reusing view, hence the ViewHolder
			// lint suppression.
			view = myInflater.inflate(R.layout.sensor_listitem, viewGroup,false);

			//declare
			final TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
			final TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
			final ImageView sensor_strength =(ImageView) view.findViewById(R.id.sensor_strength);
			final ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
			final ImageView sensor_checkmark = (ImageView) view.findViewById(R.id.sensor_checkmark);

			//if arraylist == 0 means: no detect device
			if(myDeviceInfoList.size() ==  0) {
				ItemTitle.setText("Searching");
				ItemText.setText("");
				sensor_strength.setVisibility(View.INVISIBLE);
				progress_bar.setVisibility(View.VISIBLE);
				sensor_checkmark.setVisibility(View.INVISIBLE);

			}
			else {
				//device name
				ItemTitle.setText(myDeviceInfoList.get(i).DeviceName);
				//device address
				ItemText.setText(myDeviceInfoList.get(i).DeviceAddress);

				//signal strength View
				sensor_strength.setVisibility(View.VISIBLE);
				// Status only toggles the checkmark; the progress spinner appears only on the
				// "Searching" row.
				switch (myDeviceInfoList.get(i).status) {
					case DEF_NON_PAIR:
						progress_bar.setVisibility(View.INVISIBLE);
						sensor_checkmark.setVisibility(View.INVISIBLE);
						break;
					case DEF_PAIRED: {
						progress_bar.setVisibility(View.INVISIBLE);
						sensor_checkmark.setVisibility(View.VISIBLE);
						break;
					}
				}

				//signal strength
				switch (mBLEUse.get_signal_Level(myDeviceInfoList.get(i).DeviceRSSI)) {
					// BLEUse levels 0 to 5 map to ble_0 to ble_5; any other level leaves the
					// layout's default image.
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

			//handle item background view
			if(myDeviceInfoList.size() == 0 || myDeviceInfoList.size() == 1) view.setBackgroundResource(R.layout.table_one_item_selector);
			else if(i == 0) view.setBackgroundResource(R.layout.table_top_selector);
			else if(i == myDeviceInfoList.size() - 1) view.setBackgroundResource(R.layout.table_bottom_selector);
			else view.setBackgroundResource(R.layout.table_between_selector);

			// The background above depends on position. A single row, including "Searching", gets
			// the one-item shape. With three devices, row 0 gets top, row 1 between and row 2
			// bottom.
			return view;
		}
	}

	//EDITTEXT RETURN BUTTON LISTENER
	View.OnKeyListener sensor_KeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Enter hides the keyboard and is consumed; other keys return false so the
					// EditText handles them normally.
					result = true;
					break;
			}
			return result;
		}
	};

	//condition handle
	class BLEDeviceInfo {
		/**
		 * Filled by the scan callback; status holds DEF_NON_PAIR or DEF_PAIRED.
		 */
		public String DeviceAddress;
		public String DeviceName;
		public int DeviceRSSI;
		public int status;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back runs the same save-and-leave path as the back button; the method still
				// returns false, so the key is not marked handled.
				saveAndBackPage();
		}
		return false;
	}

	//BACK BUTTON LISTENER
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			saveAndBackPage();
		}
	};

	private void saveAndBackPage(){
		// saveFile returns false only when a file with the chosen name exists; the dialog then
		// handles navigation.
		if(saveFile()){
			backPage();
		}
	}

	private void backPage(){
		Intent intent = new Intent();
		intent.setClass(sensor_setting_wat_pairing.this, sensor_page_wat_setting.class);
		// CLEAR_TOP brings back the settings page already in the task and clears anything above
		// it; finish also closes this page.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private boolean saveFile(){
		boolean backable = true;

		// With no row picked, nothing is written and true is returned, so back leaves at once.
		if(mDeviceAddress != null) {
			EditText sensor_editText = (EditText) findViewById(R.id.sensor_editText);
			// The file name is the edit text as typed, e.g. device "SMART WATCH 01" renamed "Left"
			// is saved as "Left".
			mDeviceName = sensor_editText.getText().toString();
			if(mFileOper.fileExist(this, mDeviceName, operation_folder))
			{
				showAlertDialog();
				backable = false;
			}
			else {
				cleanFlg();
				saveSensorFile();
				saveSensorSwitch();
			}
		}
		return backable;
	}

	private void cleanFlg(){
		mFileOper.listFile(this, operation_folder);
		// Loads each existing file in the folder, sets b_sensor_enable false and writes it back.
		// It must run before saveSensorFile; in the other order the new file would be disabled
		// too.
		for(int iCnt=0; iCnt < mFileOper.str_fileName.length; iCnt++){
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
			mFileOper.b_sensor_enable = false;
			mFileOper.savePropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
		}
		// Restores the flag after the loop, because the last loaded file left it false on the
		// shared FileOper.
		mFileOper.b_sensor_enable = true;
	}

	private void saveSensorFile(){
		mFileOper.b_sensor_enable = true;
		mFileOper.str_sensor_uuid = mDeviceAddress;
		// Writes the address and the enable flag, set on the shared FileOper, under the chosen
		// name.
		mFileOper.savePropertiesFile(this, mDeviceName, operation_folder);
	}

	private void saveSensorSwitch(){
		SharedPreferences para_sensor = getSharedPreferences("para_sensor", Context.MODE_PRIVATE);
		SharedPreferences.Editor PE = para_sensor.edit();
		PE.putBoolean(SWITCH_KEY, true);
		// commit writes synchronously, so the switch is stored before navigation.
		PE.commit();
	}

	private void showAlertDialog(){
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(getString(R.string.overwrite_q));
		MyAlertDialog.setMessage(getString(R.string.same_sensor_name_p_c_overwrite_p_qm));

		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Overwrite runs the same three steps as saveFile's else branch, then leaves.
				cleanFlg();
				saveSensorFile();
				saveSensorSwitch();
				backPage();
			}
		};

		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel leaves the page without writing anything.
				backPage();
			}
		};

		// The positive slot carries the cancel label and the negative slot the OK label, and each
		// label is wired to its matching handler.
		MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick);
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
		MyAlertDialog.show();
	}
}
