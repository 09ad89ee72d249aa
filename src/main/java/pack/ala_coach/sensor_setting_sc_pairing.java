/*
 * Lets the user pick a cycling speed/cadence sensor over Bluetooth LE and save it as the active
 * sensor. While the screen is in the foreground it scans for devices whose names start with one of
 * a few prefixes and lists them with a signal icon. Tapping a device stops the scan and connects
 * through a bound service. The broadcast receiver then finds the battery characteristic and shows
 * its level, and the battery icon blinks until a value arrives. Back saves the device under the
 * edited name in a properties folder, disables every other saved sensor and sets a preference
 * switch on.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nCSC;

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
import android.os.Handler;
import android.os.IBinder;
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
import java.util.List;

public class sensor_setting_sc_pairing extends Activity {
	/**
	 * Request code for the system prompt that asks the user to turn Bluetooth on.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Folder passed to every FileOper call, so cleanFlg only walks files saved by this screen.
	 */
	private static final String operation_folder = "sensor_sc";
	/**
	 * Matched by exact string equality against getUuid().toString(), which yields lower-case text,
	 * so this constant must stay lower-case.
	 */
	private static final String BATTERY_MEASUREMENT = "00002a19-0000-1000-8000-00805f9b34fb";
	/**
	 * Prefix that getBatteryValue expects on the service's data string; for example "<BAT>85;"
	 * parses to 85.
	 */
	private static final String BATT_FILTER = "<BAT>";
	/**
	 * Status values kept in BLEDeviceInfo.status; getView shows the checkmark only for DEF_PAIRED,
	 * and the tap handler leaves exactly one entry in that state.
	 */
	private static final int DEF_NON_PAIR = 0;
	private static final int DEF_PAIRED = 1;
	/**
	 * Preference key set to true whenever a sensor is saved from this screen.
	 */
	private static final String SWITCH_KEY = "b_sensor_speed_cadence_sw";
	/**
	 * A scanned device is listed when its name starts with any of these; "CSC-12" matches "CSC",
	 * while the four-character name "Cycl" is rejected by the length check before comparing with
	 * "Cycling".
	 */
	private static final ArrayList<String> PICK_DEVICE_CSC = new ArrayList<String>(){
		private static final long serialVersionUID = 1L;{
		add("CSC");
		add("Cycling");
		add("SC002");
	}};
	
	/**
	 * Kept in step by the broadcast receiver; myConnect reads it to decide whether to disconnect
	 * before connecting to a newly tapped device.
	 */
	private boolean mConnected = false;
    private String mDeviceName;
    /**
     * Set only by a list tap, so it stays null until then; saveFile then skips saving, and a
     * service bound before any tap is asked to connect to null.
     */
    private String mDeviceAddress;
    private BLEUse mBLEUse; 
    private BluetoothLeService_nCSC mBluetoothLeService_nCSC;
    private FileOper mFileOper; 
    private BluetoothAdapter mBluetoothAdapter;
    LeDeviceListAdapter mLeDeviceListAdapter;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * One list instance shared by the scan callback, the tap handler and the adapter, which holds
     * the same reference, so changes appear after notifyDataSetChanged.
     */
    private ArrayList<BLEDeviceInfo> myDeviceInfoList = new ArrayList<BLEDeviceInfo>();
    /**
     * Runs halfSecondRun for the battery blink; its callbacks are removed in onDestroy.
     */
    private Handler mHandlerHelfSecTrigger = new Handler();
    /**
     * Set true by setBatteryIcon; the blink runnable stops reposting once it sees true.
     */
    private boolean b_battery_got = false;
    /**
     * Makes a tick that finds the flag already set do nothing; it is set and cleared again within
     * one run.
     */
    private boolean b_timerLock = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_setting_sc_pairing);
        
        mFileOper = new FileOper(); 
        mBLEUse = new BLEUse(); 
        myDeviceInfoList.clear();
        
        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = 
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter means the device has no Bluetooth; the activity then finishes without
        // binding, which is why onDestroy unbinds only when the adapter is non-null.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            finish();
        } else {
            //ListView initialization
            initDeviceListView();  
            
            //back button and sensor name listeners
            makeListener();
            
            //EditText could not be entered at this sub activity
            editText_setable(false);
            
            // BIND_AUTO_CREATE starts the service if needed; onServiceConnected then initializes
            // it and connects.
            Intent gattServiceIntent = new Intent(this, BluetoothLeService_nCSC.class);
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }
    
   
    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so GATT broadcasts are handled only while
        // this screen is in the foreground.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (mBluetoothAdapter.isEnabled() == false) {
            if (!mBluetoothAdapter.isEnabled()) {
            	Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Scanning below starts right away, whatever the user answers to this prompt.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        
        // Scanning runs on every resume and stops in onPause or when a device is tapped.
        scanLeDevice(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanLeDevice(false);
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending blink ticks so the runnable no longer touches this activity's views.
        mHandlerHelfSecTrigger.removeCallbacks(halfSecondRun);
        if (mBluetoothAdapter != null) {
        	unbindService(mServiceConnection);
        }
        mBluetoothLeService_nCSC = null;

    }
    
    private void makeListener(){
    	//back button click
    	findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    	//sensor name enter keyboard down check
    	findViewById(R.id.sensor_editText).setOnKeyListener(sensor_KeyListener);
    }
    
    /**
     * Editing the name is enabled only once the tap handler has picked a device.
     */
    private void editText_setable(boolean enable){
    	findViewById(R.id.sensor_editText).setEnabled(enable);
    }
    
    /**
     * The same callback instance must be passed to stop, or the scan started with it keeps
     * running.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
        	mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
        	mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                byte[] scanRecord) {
            // Scan results can arrive off the UI thread, while the list and adapter are changed
            // only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Devices that advertise no name are ignored.
                	if(device != null && device.getAddress() != null && device.getName() != null){
                		//add pick range
                		for(String str_device : PICK_DEVICE_CSC){
	                		// Checking the length first keeps substring in range; a device named
	                		// "SC" is skipped for the prefix "SC002".
	                		if(device.getName().length() >= str_device.length()){
	                			String keyNameHead = device.getName().substring(0, str_device.length()); 
	                			if(keyNameHead.equals(str_device)){
			                    	BLEDeviceInfo myBLEDeviceInfo = new BLEDeviceInfo();
			                    	myBLEDeviceInfo.DeviceName = device.getName();
			                		myBLEDeviceInfo.DeviceAddress = device.getAddress();
			                		myBLEDeviceInfo.DeviceRSSI = rssi;
			        				// A fresh record is built for each advertisement;
			        				// updateDeviceInfoList replaces an existing entry by address
			        				// and keeps its status.
			        				updateDeviceInfoList(myBLEDeviceInfo);
			            			mLeDeviceListAdapter.notifyDataSetChanged();                			}}}}}});}};
    
    
    /**
     * Matches by address, so a device seen again gets its new name and RSSI but keeps its pairing
     * status and checkmark; an unseen address is appended as DEF_NON_PAIR.
     */
    private void updateDeviceInfoList(BLEDeviceInfo BLEDeviceInfo){
    	boolean b_DeviceExist = false;
    	for(int iCnt = 0 ; iCnt < myDeviceInfoList.size() ; iCnt++){ 
    		if(myDeviceInfoList.get(iCnt).DeviceAddress.equals(BLEDeviceInfo.DeviceAddress)){
    			b_DeviceExist = true; 
    			BLEDeviceInfo.status = myDeviceInfoList.get(iCnt).status;
    			myDeviceInfoList.set(iCnt, BLEDeviceInfo);
    			break;
    		}
    	}
    	if(b_DeviceExist == false){
    		BLEDeviceInfo.status = DEF_NON_PAIR;
    		myDeviceInfoList.add(BLEDeviceInfo);  
    	}  	
    }
    
    private void initDeviceListView(){
    	ListView sc_sensor_listView = (ListView)findViewById(R.id.sc_sensor_listView);
    	sc_sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	// When the list is empty, the single row is the "Searching" placeholder, so a tap
            	// on it does nothing.
            	if(myDeviceInfoList.size()!= 0){
            		// Clears every entry first so that only the tapped device carries DEF_PAIRED.
            		for(int iCnt = 0 ; iCnt < myDeviceInfoList.size() ; iCnt++){
            			myDeviceInfoList.get(iCnt).status = DEF_NON_PAIR;
            		}    		
        			mDeviceAddress = myDeviceInfoList.get(position).DeviceAddress;
        			mDeviceName = myDeviceInfoList.get(position).DeviceName;
        			myDeviceInfoList.get(position).status = DEF_PAIRED;
        			mLeDeviceListAdapter.notifyDataSetChanged();
        			EditText sensor_editText = (EditText)findViewById(R.id.sensor_editText);
        			sensor_editText.setText(myDeviceInfoList.get(position).DeviceName);
        			TextView textView_sn_data = (TextView)findViewById(R.id.textView_sn_data);
        			textView_sn_data.setText(mDeviceAddress);
        			TextView textView_status = (TextView)findViewById(R.id.textView_status);
        			textView_status.setText("OK");
        			
        			// Stops scanning before connecting so the list no longer changes while the
        			// chosen sensor is in use.
        			scanLeDevice(false);   
        			myConnect();  
        			// setBatteryIcon(-1) shows the detecting icon but also sets b_battery_got
        			// true, so the next line must reset it to false before the blink loop is
        			// posted.
        			setBatteryIcon(-1);
        			b_battery_got = false;
					// The first blink happens 500 ms after the tap and repeats until a battery
					// value arrives.
					mHandlerHelfSecTrigger.postDelayed(halfSecondRun, 500);
        			editText_setable(true);        			
        		}
            }
    	}); 
    	
    	// Initializes list view adapter.
    	mLeDeviceListAdapter = new LeDeviceListAdapter(this, myDeviceInfoList);
    	sc_sensor_listView.setAdapter(mLeDeviceListAdapter);   	
    }
    
    /**
     * Renders either one placeholder row or one row per discovered device.
     */
    private class LeDeviceListAdapter extends BaseAdapter {
    	ArrayList<BLEDeviceInfo> myDeviceInfoList = null; 
        private LayoutInflater myInflater;
        
        public LeDeviceListAdapter(Context ctxt, ArrayList<BLEDeviceInfo> mmyDeviceInfoList) {
            super();
            myInflater = LayoutInflater.from(ctxt);    
            this.myDeviceInfoList = mmyDeviceInfoList;
        }

        @Override
        public int getCount() {
        	// Returns 1 for an empty list so the "Searching" row with its progress bar is shown.
        	return myDeviceInfoList.size()==0 ? 1:myDeviceInfoList.size();
        }

        @Override
        public Object getItem(int position) {
        	return myDeviceInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
		@Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for every call, with no view recycling.
            view = myInflater.inflate(R.layout.sensor_listitem, viewGroup, false);
            TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);  
            TextView ItemText = (TextView) view.findViewById(R.id.ItemText);  
            ImageView sensor_strength = (ImageView) view.findViewById(R.id.sensor_strength); 
            ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar); 
            ImageView sensor_checkmark = (ImageView) view.findViewById(R.id.sensor_checkmark); 
            
            if(myDeviceInfoList.size() == 0){
                ItemTitle.setText("Searching");
                ItemText.setText("");
                sensor_strength.setVisibility(View.INVISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
                sensor_checkmark.setVisibility(View.INVISIBLE);
            }else{
                ItemTitle.setText(myDeviceInfoList.get(i).DeviceName);
                ItemText.setText(myDeviceInfoList.get(i).DeviceAddress);
                sensor_strength.setVisibility(View.VISIBLE);
                
            	//show check mark on the picked device
            	switch(myDeviceInfoList.get(i).status){
            	case DEF_NON_PAIR:
            		progress_bar.setVisibility(View.INVISIBLE);
            		sensor_checkmark.setVisibility(View.INVISIBLE);
            		break;
            	case DEF_PAIRED:
            		progress_bar.setVisibility(View.INVISIBLE);
            		sensor_checkmark.setVisibility(View.VISIBLE);
            		break;
            	}
                
            	// mBLEUse turns the RSSI into a level; levels 0 to 5 each pick an icon, and any
            	// other value leaves the layout's default image.
            	switch(mBLEUse.get_signal_Level(myDeviceInfoList.get(i).DeviceRSSI)){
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
            //set background
            if(myDeviceInfoList.size() == 0 || myDeviceInfoList.size() == 1){
            	view.setBackgroundResource(R.layout.table_one_item_selector);	
            }else if(i == 0){
            	view.setBackgroundResource(R.layout.table_top_selector);
            }else if(i == myDeviceInfoList.size()-1){
            	view.setBackgroundResource(R.layout.table_bottom_selector);	
            }else{
            	view.setBackgroundResource(R.layout.table_between_selector);	
            }

            return view;
        }
    }
    
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {

        	// The binder must be the service's LocalBinder for this cast to succeed.
        	mBluetoothLeService_nCSC = ((BluetoothLeService_nCSC.LocalBinder) service).getService();
            if (!mBluetoothLeService_nCSC.initialize()) {finish();}
            // Automatically connects to the device upon successful start-up initialization.
            mBluetoothLeService_nCSC.connect(mDeviceAddress);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        	mBluetoothLeService_nCSC = null;
        }
    };
    /**
     * Drops an existing link first so that switching devices does not keep the old one; if the
     * service is not bound yet nothing happens here and onServiceConnected connects later.
     */
    private void myConnect(){
    	if (mBluetoothLeService_nCSC != null) {
            if(mConnected){mBluetoothLeService_nCSC.disconnect();}
            mBluetoothLeService_nCSC.connect(mDeviceAddress);
        }
    }
    
    /**
     * Splits off the "<BAT>" head, then reads up to the first ";"; for "<BAT>85;" the body is
     * "85;", the index is 2 and the result is 85. Null, short or non-battery strings give -1.
     */
    private int getBatteryValue(String str_batt) {
    	int i_battery_value = -1;
    	//data : <BAT> + value + ;
    	if(str_batt != null ){
    		if(str_batt.length() > BATT_FILTER.length()){
	    		String strHead = str_batt.substring(0, BATT_FILTER.length());    		
	    		String strBody = str_batt.substring( BATT_FILTER.length(), str_batt.length());
	    		if(strHead.equals(BATT_FILTER)){
					int Dataidx = strBody.indexOf(";");
					String strData = strBody.substring(0, Dataidx);
					i_battery_value  = Integer.valueOf(strData);
	    		}
    		}
    	}
    	return i_battery_value;
    }
    
    /**
     * -1 shows the detecting icon; otherwise the level from mBLEUse, 0 to 4, picks battery_1 to
     * battery_5. Setting b_battery_got ends the blink loop at its next tick.
     */
    private void setBatteryIcon(int i_battery_value){
    	b_battery_got = true;
    	ImageView sensor_battery = (ImageView)findViewById(R.id.sensor_battery);
    	if(i_battery_value == -1){
    		sensor_battery.setImageResource(R.drawable.battery_detect);
    		sensor_battery.setVisibility(View.VISIBLE);
    	}else{
    		switch(mBLEUse.get_battery_Level(i_battery_value)){
    		case 0:
    			sensor_battery.setImageResource(R.drawable.battery_1);
    			break;
    		case 1:
    			sensor_battery.setImageResource(R.drawable.battery_2);
    			break;
    		case 2:
    			sensor_battery.setImageResource(R.drawable.battery_3);
    			break;
    		case 3:
    			sensor_battery.setImageResource(R.drawable.battery_4);
    			break;
    		case 4:
    			sensor_battery.setImageResource(R.drawable.battery_5);
    			break;
    		}
    		sensor_battery.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Kept between discoveries; it is not reset per call, so a device with no match leaves the
     * previous characteristic in place.
     */
    private BluetoothGattCharacteristic Bat_characteristic = null;
    /**
     * Walks every characteristic of every service; if several match, the last one found is used.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        String uuid = null;

        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            // Loops through available Characteristics.
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            	
            	uuid = gattCharacteristic.getUuid().toString();   
                if(uuid.equals(BATTERY_MEASUREMENT)){
                	Bat_characteristic = gattCharacteristic;
                }
            }
        }
        addressConnect(Bat_characteristic);
    }
    
    /**
     * A readable characteristic is read once after any earlier notification is turned off; a
     * notifying one is then subscribed. One with both properties gets a read and then
     * notifications.
     */
    private void addressConnect(BluetoothGattCharacteristic characteristic){
    	if (characteristic != null) {
            final int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                // If there is an active notification on a characteristic, clear
                // it first so it doesn't update the data field on the user interface.
                if (mNotifyCharacteristic != null) {
                	mBluetoothLeService_nCSC.setCharacteristicNotification(
                        		mNotifyCharacteristic, false);
                    mNotifyCharacteristic = null;
                }
                mBluetoothLeService_nCSC.readCharacteristic(characteristic);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                mNotifyCharacteristic = characteristic;
                mBluetoothLeService_nCSC.setCharacteristicNotification(
                		characteristic, true);
            }
        }
    }
    
    
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // These action strings must match those added in makeGattUpdateIntentFilter.
            if ("ACTION_GATT_CONNECTED_CSC".equals(action)) {
                mConnected = true;
            } else if ("ACTION_GATT_DISCONNECTED_CSC".equals(action)) {
                mConnected = false;

            } else if ("ACTION_GATT_SERVICES_DISCOVERED_CSC".equals(action)) {
                // Look for the battery characteristic among the supported services.
            	displayGattServices(mBluetoothLeService_nCSC.getSupportedGattServices());              

            } else if ("ACTION_DATA_AVAILABLE_CSC".equals(action)) {
            	// Any data string that is not a battery string parses to -1, which shows the
            	// detecting icon again.
            	int batt = getBatteryValue(intent.getStringExtra("EXTRA_DATA_CSC"));
            	setBatteryIcon(batt);
            }
        }
    };
    
    //back Btn Listener
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			// Same save-then-leave path as the hardware back key.
			saveAndBackPage();
		}
	};

    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){    	
        // Back always goes through save; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	saveAndBackPage();
        }
        return false;
    }
    
    /**
     * Leaves only when saveFile reports success; when the overwrite dialog is shown, the dialog's
     * buttons handle leaving instead.
     */
    private void saveAndBackPage(){
    	if(saveFile()){
    		backPage();
    	}
    }
    
    private void backPage(){
    	Intent intent = new Intent();
        intent.setClass(sensor_setting_sc_pairing.this, sensor_page_sc_setting.class);
        // CLEAR_TOP brings back an existing settings page from the stack, and finish closes this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    
    //sensor name edit text check
    View.OnKeyListener sensor_KeyListener = new View.OnKeyListener()
    {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Hide key board and exit
		    if(keyCode == KeyEvent.KEYCODE_ENTER)
		    {
		        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        if(imm.isActive())
		            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
		        return true;
		    }
			return false;
		}
    };
    
    /**
     * With no device picked it returns true without saving, so back simply leaves. The edited text
     * becomes both the device name and the file name.
     */
    private boolean saveFile(){
    	boolean b_save = true;
    	if(mDeviceAddress != null){
    		EditText sensor_editText = (EditText)findViewById(R.id.sensor_editText);
        	mDeviceName = sensor_editText.getText().toString();
        	
    		//check name exist do overwrite
        	if(mFileOper.fileExist(sensor_setting_sc_pairing.this, mDeviceName, operation_folder)){
        		// A file with the same name exists, so the user decides in the dialog and this
        		// call reports that nothing was saved yet.
        		showAlertDialog();
            	b_save = false;
    		}else{
	    		//clean all flag
	    		cleanFlg();
			    //save file
			    saveSensorFile();  
			    //set switch	    
			    saveSensorSwitch();
    		}
    	}
	    return b_save;
    }
    
    /**
     * Reads every file in the folder, clears its enable flag and writes it back, so afterwards no
     * saved sensor is enabled; it ends with the shared FileOper flag set true again.
     */
    private void cleanFlg(){
    	//clean all flag
	    mFileOper.listFile(sensor_setting_sc_pairing.this,operation_folder); 
	    for(int iCnt = 0 ; iCnt < mFileOper.str_fileName.length ; iCnt++){	    	
	    	mFileOper.readPropertiesFile(sensor_setting_sc_pairing.this, mFileOper.str_fileName[iCnt], operation_folder);
	    	mFileOper.b_sensor_enable = false;
	    	mFileOper.savePropertiesFile(sensor_setting_sc_pairing.this, mFileOper.str_fileName[iCnt], operation_folder);
        }
	    mFileOper.b_sensor_enable = true;
    }
    
    private void saveSensorFile(){
	    //set setting data 
	    mFileOper.b_sensor_enable = true;
	    // The MAC address is stored in the uuid field, and the file is named after the edited
	    // name.
	    mFileOper.str_sensor_uuid = mDeviceAddress;
	    mFileOper.savePropertiesFile(sensor_setting_sc_pairing.this, mDeviceName, operation_folder);
    }
    
    private void saveSensorSwitch(){
    	// Mode 0 is MODE_PRIVATE; commit writes synchronously before the page changes.
    	SharedPreferences para_sensor = getSharedPreferences("para_sensor", 0);
	    SharedPreferences.Editor PE = para_sensor.edit();
	    PE.putBoolean(SWITCH_KEY, true);
	    PE.commit();
    }
    
    //pop up the ALOG
    private void showAlertDialog(){
    	//make dialog
    	AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(sensor_setting_sc_pairing.this); 
        MyAlertDialog.setTitle(getString(R.string.overwrite_q)); 
        MyAlertDialog.setMessage(getString(R.string.same_sensor_name_p_c_overwrite_p_qm)); 
        // Overwrite path: the same clean, save and switch steps as saveFile, then leaves.
        DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){ 
            public void onClick(DialogInterface dialog, int which){
            	//clean all flag
        	    cleanFlg();
        	    //save file
        	    saveSensorFile();
        	    //set switch	    
        	    saveSensorSwitch();
        	    //back Page
            	backPage();
            } 
        }; 
        // Leaves without saving anything.
        DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){ 
            public void onClick(DialogInterface dialog, int which){ 
            	//back Page
            	backPage();
            } 
        }; 
        // The button labelled cancel is attached as the positive button and the one labelled ok as
        // the negative button, so each label still runs the matching action.
        MyAlertDialog.setPositiveButton(getString(R.string.cancel),CancelClick); 
        MyAlertDialog.setNegativeButton(getString(R.string.ok),OkClick);
        MyAlertDialog.show(); 
    }
    
    /**
     * One scanned device: its name, address, last RSSI and DEF_NON_PAIR or DEF_PAIRED status.
     */
    class BLEDeviceInfo {
		public String DeviceName;
		public String DeviceAddress;
		public int DeviceRSSI;
		public int status;
	} 
    
    /**
     * Each tick toggles the battery icon and reposts itself 500 ms later until b_battery_got
     * becomes true.
     */
    private  final Runnable halfSecondRun = new Runnable() {
		public void run() {
			if(b_timerLock == false){
				b_timerLock = true;
				if(b_battery_got == true){
					b_timerLock = false;
				}else{					
					blinkBattery();
					if(b_battery_got == false){
						mHandlerHelfSecTrigger.postDelayed(this, 500);
					}
					b_timerLock = false;
				}
			}
		}
	};
	
	/**
	 * Toggles visibility, so the icon alternates on and off every half second.
	 */
	private void blinkBattery(){
		ImageView sensor_battery = (ImageView) findViewById(R.id.sensor_battery);
		if(sensor_battery.getVisibility() == View.VISIBLE){
			sensor_battery.setVisibility(View.INVISIBLE);
		}else{
			sensor_battery.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The four service actions this screen listens for; the receiver compares against these same
	 * strings.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
	    final IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction("ACTION_GATT_CONNECTED_CSC");
	    intentFilter.addAction("ACTION_GATT_DISCONNECTED_CSC");
	    intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_CSC");
	    intentFilter.addAction("ACTION_DATA_AVAILABLE_CSC");
	    return intentFilter;
	}
}
