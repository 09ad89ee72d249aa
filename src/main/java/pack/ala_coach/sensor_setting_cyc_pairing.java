/*
 * Lets the user pick a cycling sensor from a Bluetooth LE scan and save it as the active sensor.
 * onResume asks for Bluetooth to be turned on and starts the scan. The scan callback moves to the
 * UI thread, keeps devices whose name starts with a listed prefix, and merges them into
 * myDeviceInfoList, which the list adapter shares and redraws. Tapping a row marks it, fills the
 * name and address fields, stops scanning and unlocks the name field. The back button or back key
 * then writes a properties file in the "sensor_cyc" folder and sets a preference switch, asking
 * first if a file with that name already exists.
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

public class sensor_setting_cyc_pairing extends Activity {
	
	/**
	 * Name prefixes for the scan filter: a device is listed when its name begins with any entry.
	 */
	private final static ArrayList<String> PICK_DEVICE_CYC =new ArrayList<String>() {
		private static final long serialVersionUID = 1L;{
	    add("SMART CYCLING");
	}};

	/**
	 * Values of BLEDeviceInfo.status, which getView switches on to show or hide the checkmark.
	 */
	private static final int DEF_NON_PAIR = 0;
	private static final int DEF_PAIRED = 1;
	
	/**
	 * Key in the "para_sensor" preferences that saveSensorSwitch sets to true on every save.
	 */
	private static final String SWITCH_KEY = "b_sensor_cycling_computer_sw";
	/**
	 * Folder passed to every FileOper call, so all cycling sensor files live together.
	 */
	private static final String operation_folder = "sensor_cyc";
	
	private BluetoothAdapter mBluetoothAdapter;
	private static final int REQUEST_ENABLE_BT = 1;
	private BLEUse mBLEUse;
	private FileOper mFileOper;
	/**
	 * The adapter holds this same list instance, so it is cleared in place rather than reassigned;
	 * a new list would leave the adapter showing the old one.
	 */
	private ArrayList<BLEDeviceInfo> myDeviceInfoList = new ArrayList<BLEDeviceInfo>();
	/**
	 * Set only by a row click; while it is null, saveFile writes nothing and the page just closes.
	 */
	private String mDeviceAddress;
	private String mDeviceName;
	LeDeviceListAdapter mLeDeviceListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sensor_setting_cyc_pairing);
		
		//File Operation Procedure
		mFileOper = new FileOper();
		
		//BLE Use Procedure
		mBLEUse = new BLEUse();
		//BLE device list clear
		myDeviceInfoList.clear();
		// Initializes a Bluetooth adapter through BluetoothManager.
		final BluetoothManager bluetoothManager =
				(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			finish();
		} else {
			initDeviceListView();
			makeListener();
			// The name field stays locked until a device is chosen, because saveFile takes the
			// saved file name from it.
			editText_setable(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Scanning starts in this same call whether or not the user has finished turning Bluetooth
		// on.
		if (!mBluetoothAdapter.isEnabled()) {
			if (!mBluetoothAdapter.isEnabled()) {
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
		// Scanning runs only while the page is in the foreground; onPause stops it.
		scanLeDevice(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanLeDevice(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void makeListener() {
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);	
		findViewById(R.id.sensor_editText).setOnKeyListener(sensor_KeyListener);
	}
	
	private void editText_setable(boolean enable) { 
		findViewById( R.id.sensor_editText).setEnabled(enable);
	}
	
	/**
	 * Start and stop both pass the same callback object, since stopLeScan identifies the scan by
	 * that callback.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				byte[] scanRecord) {
			// List and adapter changes are posted to the UI thread so they happen only there,
			// together with notifyDataSetChanged.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (device != null) {
						if (device.getAddress() != null) {
							if (device.getName() != null) {
								for(String str_device:PICK_DEVICE_CYC){
								    // The length check keeps substring in range: "SMART CYCLING
								    // 12" yields the head "SMART CYCLING" and matches, while a
								    // device named "SMART" is skipped without an exception.
								    if(device.getName().length() >= str_device.length()){
								    	String keyNameHead = device.getName().substring(0, str_device.length());
								    	// Matches devices by name prefix
										if(keyNameHead.equals(str_device)) {
											BLEDeviceInfo myBLEDeviceInfo = new BLEDeviceInfo();
											myBLEDeviceInfo.DeviceName = device.getName();
											myBLEDeviceInfo.DeviceAddress = device.getAddress();
											myBLEDeviceInfo.DeviceRSSI = rssi ;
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
	 * Deduplicates by address: a repeat sighting replaces the old entry with fresh name and RSSI
	 * but keeps its status, so the checkmark survives rescans. An unseen address is appended as
	 * non-paired, so repeated adverts from two sensors keep the list at two rows.
	 */
	private void updateDeviceInfoList(BLEDeviceInfo deviceInfo)
	{
		boolean b_DeviceExist = false ;	
        for( int iCnt = 0 ; iCnt < myDeviceInfoList.size() ; iCnt ++ ) {
        	if( myDeviceInfoList.get(iCnt).DeviceAddress.equals(deviceInfo.DeviceAddress) ) {
        		b_DeviceExist = true ;
        		deviceInfo.status = myDeviceInfoList.get(iCnt).status;
        		myDeviceInfoList.set(iCnt, deviceInfo);
        		break ;
        	}
        }
        if( b_DeviceExist == false ) {
        	deviceInfo.status = DEF_NON_PAIR ;
        	myDeviceInfoList.add(deviceInfo) ;
        }
	}
	
	/**
	 * Consumes Enter by hiding the keyboard and returning true; all other keys return false and
	 * reach the EditText.
	 */
	View.OnKeyListener sensor_KeyListener = new View.OnKeyListener() { 
		public boolean onKey(View v, int keyCode, KeyEvent event) 
		{ 
			boolean b_ret = false ;	
			// hide the soft keyboard on enter
			if (keyCode == KeyEvent.KEYCODE_ENTER) { 
				InputMethodManager imm = (InputMethodManager) v.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 				
				}
				b_ret = true ;	
			} 
			return b_ret; 
		} 
	};
	
	private void initDeviceListView() {
		ListView cyc_sensor_listView = (ListView)findViewById(R.id.cyc_sensor_listView);
		cyc_sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no devices the list shows only the "Searching" placeholder at position 0,
				// and this guard ignores clicks on it.
				if (myDeviceInfoList.size() != 0) {
					// All statuses are reset first so at most one row carries the checkmark.
					for (int iCnt = 0; iCnt < myDeviceInfoList.size(); iCnt++) {
						myDeviceInfoList.get(iCnt).status = DEF_NON_PAIR;
					}
					mDeviceAddress = myDeviceInfoList.get(position).DeviceAddress;
					mDeviceName = myDeviceInfoList.get(position).DeviceName;
					myDeviceInfoList.get(position).status = DEF_PAIRED;
					mLeDeviceListAdapter.notifyDataSetChanged();

					EditText sensor_editText = (EditText) findViewById(R.id.sensor_editText);
					sensor_editText
							.setText(myDeviceInfoList.get(position).DeviceName);
					TextView textView_sn_data = (TextView) findViewById(R.id.textView_sn_data);
					textView_sn_data.setText(mDeviceAddress);
					((TextView) findViewById(R.id.textView_status)).setText("OK");
					
					// Stopping the scan freezes the list while the user edits the name; onResume
					// starts it again.
					scanLeDevice(false);
					editText_setable(true);
				}
			}
		});

		mLeDeviceListAdapter = new LeDeviceListAdapter(this, myDeviceInfoList);
		cyc_sensor_listView.setAdapter(mLeDeviceListAdapter);	
	}
	
	private class LeDeviceListAdapter extends BaseAdapter {	
		private LayoutInflater myInflater;
		ArrayList<BLEDeviceInfo> myDeviceInfoList = null ;
		
        public LeDeviceListAdapter(Context ctxt, ArrayList<BLEDeviceInfo> myDeviceInfoList) {
                myInflater = LayoutInflater.from(ctxt);
                this.myDeviceInfoList = myDeviceInfoList;
        }

        @Override
        public int getCount() {
            // Reports one row when empty so the "Searching" placeholder is drawn.
            return myDeviceInfoList.size() == 0 ? 1 : myDeviceInfoList.size() ;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            
        	// A fresh row is inflated on every call and the recycled view is ignored, which is why
        	// the ViewHolder lint is suppressed.
        	view = myInflater.inflate(R.layout.sensor_listitem, viewGroup, false);
			
        	TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
			TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
        	ImageView sensor_strength = (ImageView) view.findViewById(R.id.sensor_strength);
			ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
			ImageView sensor_checkmark = (ImageView) view.findViewById(R.id.sensor_checkmark);
			   
			if(myDeviceInfoList.size() == 0) {
				ItemTitle.setText("Searching");
				ItemText.setText("");
				sensor_strength.setVisibility(View.INVISIBLE);
				progress_bar.setVisibility(View.VISIBLE);
				sensor_checkmark.setVisibility(View.INVISIBLE);
			}
			else {
				ItemTitle.setText(myDeviceInfoList.get(position).DeviceName);
				ItemText.setText(myDeviceInfoList.get(position).DeviceAddress);
				sensor_strength.setVisibility(View.VISIBLE);
				
				switch(myDeviceInfoList.get(position).status) {
				case DEF_NON_PAIR:
					progress_bar.setVisibility(View.INVISIBLE);
					sensor_checkmark.setVisibility(View.INVISIBLE);
					break;
				case DEF_PAIRED:
					progress_bar.setVisibility(View.INVISIBLE);
					sensor_checkmark.setVisibility(View.VISIBLE);
					break;
				}
				
				// The raw RSSI is mapped to a level by BLEUse; levels 0 to 5 pick an icon, and any
				// other value leaves the layout's default image.
				switch (mBLEUse.get_signal_Level(myDeviceInfoList.get(position).DeviceRSSI)) {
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
			// setting background and color of item for top and bottom
			if(myDeviceInfoList.size() == 0 || myDeviceInfoList.size() == 1) {
				view.setBackgroundResource(R.layout.table_one_item_selector);
			}
			else {
				if (position == 0) {
					view.setBackgroundResource(R.layout.table_top_selector);
				} else if (position == myDeviceInfoList.size() - 1) {
					view.setBackgroundResource(R.layout.table_bottom_selector);
				} else {
					view.setBackgroundResource(R.layout.table_between_selector);
				}			
			}
			return view;
        }  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key runs the same save-then-leave path as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndBackPage();
		}
		return false;
	}
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			saveAndBackPage();
		}
	};
	
	/**
	 * Leaves only when saveFile finished; if it showed the overwrite dialog, that dialog's buttons
	 * call backPage instead.
	 */
	private void saveAndBackPage() {
		if (saveFile() == true) {
			backPage();
		}
	}
	
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(this, sensor_page_cyc_setting.class);
		// CLEAR_TOP brings back an existing settings page and drops the pages above it, and finish
		// also closes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	 
//------------------------------------------------------------------------------------------------------------------------
	class BLEDeviceInfo {
		public String DeviceName;
		public String DeviceAddress;
		/**
		 * Raw signal strength from the last scan result, turned into an icon level in getView.
		 */
		public int DeviceRSSI;
		public int status;  //0:Non-pair 1:Paired
	}	
	
	// Saves the selected sensor; returns false when an overwrite dialog is shown instead
	private boolean saveFile() {	
		// Stays true when no device was chosen, so leaving the page writes nothing.
		boolean saved = true;
		
		if (mDeviceAddress != null) {
			EditText sensor_editText = (EditText) findViewById(R.id.sensor_editText);
			// The file name is whatever the user typed, so renaming the sensor to an existing name
			// triggers the overwrite prompt.
			mDeviceName = sensor_editText.getText().toString();
			if (mFileOper.fileExist(this, mDeviceName, operation_folder) == true) {
				showAlertDialog();
				saved = false;
			} else {
				cleanFlg();
				saveSensorFile();
				saveSensorSwitch();
			}
		}
		
		return saved;
	}
	
	/**
	 * Lists the folder into str_fileName, then rewrites each file with its enable flag false, so
	 * only the sensor saved next is enabled. Because each read loads a file into mFileOper's
	 * fields, saveSensorFile sets the flag and address afterwards, just before writing.
	 */
	private void cleanFlg() {
		mFileOper.listFile(this, operation_folder);
		for (int iCnt=0; iCnt<mFileOper.str_fileName.length; iCnt++) {
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
			mFileOper.b_sensor_enable = false;
			mFileOper.savePropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
		}
		// Restores the flag after the loop so the shared FileOper is left enabled for the
		// following save.
		mFileOper.b_sensor_enable = true;
	}
	
	private void saveSensorFile() {
		mFileOper.b_sensor_enable = true;
		mFileOper.str_sensor_uuid = mDeviceAddress;
		mFileOper.savePropertiesFile(this, mDeviceName, operation_folder);
	}
	
	private void saveSensorSwitch() {
		SharedPreferences para_sensor = getSharedPreferences("para_sensor", Context.MODE_PRIVATE);
		SharedPreferences.Editor PE = para_sensor.edit();
		PE.putBoolean(SWITCH_KEY, true);
		// commit writes synchronously, so the switch is stored before backPage opens the settings
		// page.
		PE.commit();
	}
	
//===============================================================================
//	AlertDialog
//===============================================================================
	private void showAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(sensor_setting_cyc_pairing.this);
		String strTitle = getString(R.string.overwrite_q);
		MyAlertDialog.setTitle(strTitle);
		String strMsg = getString(R.string.same_sensor_name_p_c_overwrite_p_qm);
		MyAlertDialog.setMessage(strMsg);
		
		// Overwrite path: runs the same three saves as saveFile's no-conflict branch, in the same
		// order, then leaves.
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
    	     @Override
    	     public void onClick(DialogInterface dialog, int which) {
    	    	 cleanFlg();
    	    	 saveSensorFile();
    	    	 saveSensorSwitch();
    	    	 backPage();
    	     }
    	};
    	
    	// Declining keeps every file unchanged but still leaves the page.
    	DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
    	     @Override
    	     public void onClick(DialogInterface dialog, int which) {
    	    	 backPage();
    	     }
    	};
		
		// The button labelled with the cancel string is given the leave-only listener and the one
		// labelled ok the overwrite listener, whatever their positive or negative roles.
		MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick);
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick); 
		MyAlertDialog.show();
	}
}
