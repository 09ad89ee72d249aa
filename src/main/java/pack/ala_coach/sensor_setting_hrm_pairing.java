/*
 * Scans for Bluetooth LE heart rate sensors whose names start with one of the listed prefixes and
 * shows them in a list, where the user picks one, and then saves that choice as the enabled
 * sensor. Scan results go through mLeScanCallback into myDeviceInfoList, which LeDeviceListAdapter
 * draws. A tap stops scanning, connects through the bound BluetoothLeService_nHRM, and starts a
 * half-second timer that blinks the battery icon until a battery broadcast arrives. Leaving the
 * page writes a properties file named after the edited sensor name, clears the enabled flag on
 * every other file in the folder, and sets a shared preference switch.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nHRM;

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

public class sensor_setting_hrm_pairing extends Activity{

	/**
	 * Folder that FileOper lists, reads and writes, holding one properties file per saved sensor,
	 * named by the sensor's display name.
	 */
	private static final String operation_folder = "sensor_hrm";
	
    /**
     * Name prefixes that a scanned device must start with to be listed. The double-brace
     * initializer makes an anonymous ArrayList subclass, which is why it declares its own
     * serialVersionUID.
     */
    private static final ArrayList<String> PICK_DEVICE_HRM = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
            add("HRM");
            add("TICKR");
            add("Viiiiva");
        }
    };

    private BluetoothAdapter mBluetoothAdapter;
    private static final int REQUEST_ENABLE_BT = 1;

    private String mDeviceName;
    private String mDeviceAddress;
    /**
     * Set and cleared only by the GATT connected and disconnected broadcasts. myConnect reads it
     * to decide whether to disconnect first.
     */
    private boolean mConnected = false;

    LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Shared by reference with LeDeviceListAdapter, so changes made here show up once
     * notifyDataSetChanged is called.
     */
    private ArrayList<BLEDeviceInfo> myDeviceInfoList = new ArrayList<BLEDeviceInfo>();

    /**
     * Five-character prefix that getBatteryValue expects at the start of a battery data string.
     */
    private static final String BATT_FILTER = "<BAT>";
    /**
     * Full 128-bit form of the Bluetooth SIG Battery Level characteristic UUID 0x2A19, compared as
     * a lowercase string.
     */
    private static final String BATTERY_MEASUREMENT = "00002a19-0000-1000-8000-00805f9b34fb";
    
    /**
     * Created on the main thread, so halfSecondRun runs on the UI thread and can touch views
     * directly.
     */
    private Handler mHandlerHelfSecTrigger = new Handler();
    
    private BluetoothLeService_nHRM mBluetoothLeService_nHRM;
    /**
     * The characteristic whose notifications are currently on, kept so addressConnect can turn
     * them off before reading another one.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    
    /**
     * Becomes true once setBatteryIcon runs; halfSecondRun stops rescheduling itself when it sees
     * true.
     */
    private boolean b_battery_got = false;
    private boolean b_timerLock = false;
    
    private FileOper mFileOper;
    private BLEUse mBLEUse;
    
    /**
     * Values of BLEDeviceInfo.status; getView shows the checkmark only for DEF_PAIRED.
     */
    private static final int DEF_NON_PAIR = 0;
    private static final int DEF_PAIRED = 1;
    
    private static final String SWITCH_KEY = "b_sensor_heart_rate_sw";
 
    /**
     * Enter hides the soft keyboard and is consumed by returning true. Every other key returns
     * false and goes on to the EditText as usual.
     */
    View.OnKeyListener sensor_KeyListener = new View.OnKeyListener(){
    	
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            
            if (keyCode == KeyEvent.KEYCODE_ENTER){
            	
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                }
                
                handled = true;
            }
            return handled;
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_setting_hrm_pairing);
        
        mFileOper = new FileOper();
        mBLEUse = new BLEUse();
        
        myDeviceInfoList.clear();

        // mBluetoothAdapter is null on a device with no Bluetooth. In that case the activity
        // finishes and the service is never bound, which onDestroy relies on.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            this.finish();
        }else{
        	
            initDeviceListView();
            makeListener();
            editText_setable(false);
            
            Intent gattServiceIntent = new Intent(sensor_setting_hrm_pairing.this, BluetoothLeService_nHRM.class);
            // Binding is asynchronous, so mBluetoothLeService_nHRM stays null until
            // mServiceConnection receives it. Until then myConnect does nothing.
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so GATT broadcasts only update the views
        // while the page is in the foreground.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        // If Bluetooth is off, the system enable dialog is requested. The result code is not
        // handled, and scanning starts right away anyway.
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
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
        
        // Stops a pending blink tick so the runnable never touches views of a destroyed activity.
        mHandlerHelfSecTrigger.removeCallbacks(halfSecondRun);
        // Mirrors the condition in onCreate: unbinding a connection that was never bound would
        // throw.
        if (mBluetoothAdapter != null)unbindService(mServiceConnection);
        mBluetoothLeService_nHRM = null;
    }

    private void makeListener(){
    	findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    	findViewById(R.id.sensor_editText).setOnKeyListener(sensor_KeyListener);
    }
    
    private void editText_setable(boolean enable){
    	findViewById(R.id.sensor_editText).setEnabled(enable);
    }
    
    /**
     * Scan results may arrive off the main thread, so the list and adapter updates are posted with
     * runOnUiThread. A name matches a prefix when its first prefix-length characters are equal.
     * For example, "TICKR 1A2B" matches "TICKR", while "HR" is shorter than "HRM" and is skipped.
     * No prefix in the list is a prefix of another, so a device is added at most once per result.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                    	if (device.getAddress() != null) {
                    		if (device.getName() != null) {
		                	    for(String str_device : PICK_DEVICE_HRM) {
		                            if (device.getName().length() >= str_device.length()) {
		
											String keyNameHead = device.getName().substring(0, str_device.length());
		                                    
		                                    if (keyNameHead.equals(str_device)) {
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
     * One list row. status takes DEF_NON_PAIR or DEF_PAIRED, and DeviceRSSI is the last signal
     * strength seen for that address.
     */
    class BLEDeviceInfo {

        public String DeviceAddress;
        public String DeviceName;
        public int DeviceRSSI;
        public int status;
    }

    /**
     * Draws myDeviceInfoList, or a single "Searching" row with a spinner while the list is empty.
     */
    private class LeDeviceListAdapter extends BaseAdapter {
        ArrayList<BLEDeviceInfo> myDeviceInfoList = null;
        private LayoutInflater myInflater;
        
        public LeDeviceListAdapter(Context ctxt, ArrayList<BLEDeviceInfo> myDeviceInfoList){
            myInflater = LayoutInflater.from(ctxt);
            this.myDeviceInfoList = myDeviceInfoList;
        }
        
        @Override
        public int getCount() {
            // Reports one row for an empty list so the placeholder row is drawn. getView checks
            // for the empty list again before indexing.
            return myDeviceInfoList.size()== 0 ?1: myDeviceInfoList.size();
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
	    public View getView(int position, View convertView, ViewGroup parent) {
        	
            // A fresh row is inflated on every call and convertView is never reused, which is why
            // the ViewHolder lint check is suppressed.
            View view = myInflater.inflate(R.layout.sensor_listitem, parent, false);
            
            TextView ItemTitle = (TextView)view.findViewById(R.id.ItemTitle);
            TextView ItemText = (TextView)view.findViewById(R.id.ItemText); 
            ImageView sensor_strength = (ImageView)view.findViewById(R.id.sensor_strength);
            ProgressBar progress_bar = (ProgressBar)view.findViewById(R.id.progress_bar);  
            ImageView sensor_checkmark = (ImageView)view.findViewById(R.id.sensor_checkmark);  
            
            if(myDeviceInfoList.size() == 0){
                ItemTitle.setText("Searching");
                ItemText.setText("");
                
                sensor_strength.setVisibility(View.INVISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
                sensor_checkmark.setVisibility(View.INVISIBLE);
            }else{
        	
            	ItemTitle.setText(myDeviceInfoList.get(position).DeviceName);
            	ItemText.setText(myDeviceInfoList.get(position).DeviceAddress);
            	
            	sensor_strength.setVisibility(View.VISIBLE);

            	// status 0 hides the checkmark and status 1 shows it. The spinner is hidden in
            	// both cases, since it only belongs to the placeholder row.
            	switch(myDeviceInfoList.get(position).status){
            		case 0:
            			progress_bar.setVisibility(View.INVISIBLE);
            			sensor_checkmark.setVisibility(View.INVISIBLE);
            			break;
            		case 1:
            			progress_bar.setVisibility(View.INVISIBLE);
            			sensor_checkmark.setVisibility(View.VISIBLE);
            			break;
            		default:
            			break;
            	}
            	
            	// BLEUse maps the RSSI to a level from 0 to 5, one drawable per level. Any other
            	// level leaves the layout's default image.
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
            		default:
            			break;
            	}
            }

            // Background shapes make the rows look like a grouped table. One row, or the
            // placeholder, gets the single-item shape. With three devices, row 0 gets top, row 2
            // gets bottom and row 1 gets between.
            if(myDeviceInfoList.size() == 0 || myDeviceInfoList.size() == 1){
                view.setBackgroundResource(R.layout.table_one_item_selector);
            }else{
            	
            	if(position == 0){
                    view.setBackgroundResource(R.layout.table_top_selector);
            	}else if(position == myDeviceInfoList.size() -1){
                    view.setBackgroundResource(R.layout.table_bottom_selector);
            	}else{
            		view.setBackgroundResource(R.layout.table_between_selector);
            	}
            }
            
            return view;
	    }
    }

    /**
     * Removes duplicates by address. A known device is replaced by the new scan result but keeps
     * its previous status, so a checked device stays checked while its name and RSSI refresh. An
     * unknown device is appended as not paired.
     */
    private void updateDeviceInfoList(BLEDeviceInfo deviceInfo) {
        boolean b_DeviceExist = false;
        for (int iCnt = 0; iCnt < myDeviceInfoList.size(); iCnt++) {
            
            if (myDeviceInfoList.get(iCnt).DeviceAddress.equals(deviceInfo.DeviceAddress)) {
                b_DeviceExist = true;
                deviceInfo.status = myDeviceInfoList.get(iCnt).status;
                myDeviceInfoList.set(iCnt, deviceInfo);
                break;
            }
        }
        if (b_DeviceExist == false) {
        	deviceInfo.status = DEF_NON_PAIR;
            myDeviceInfoList.add(deviceInfo);
        }
    }

    private void initDeviceListView(){
        ListView hrm_sensor_listView = (ListView) findViewById(R.id.hrm_sensor_listView);
        hrm_sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	
                // The empty check stops a tap on the "Searching" placeholder from indexing an
                // empty list.
                if(myDeviceInfoList.size()!=0){
                    // Clears every status before marking the tapped row, so only one row shows a
                    // checkmark.
                    for (int iCnt = 0; iCnt < myDeviceInfoList.size(); iCnt++){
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
                    
                    // Scanning stops before connecting, and it is not restarted until the next
                    // onResume.
                    scanLeDevice(false);
                    myConnect();
                    
                    // setBatteryIcon shows the detecting icon but also sets b_battery_got to true.
                    // The reset on the next line must come after it, or the first timer tick would
                    // see true and never blink.
                    setBatteryIcon(-1);
            	    b_battery_got = false;
                    mHandlerHelfSecTrigger.postDelayed(halfSecondRun, 500);

                    // The name field becomes editable only after a device is chosen. saveFile uses
                    // its text as the saved file name.
                    editText_setable(true);
                }
            }
        });

        mLeDeviceListAdapter = new LeDeviceListAdapter(this, myDeviceInfoList);
        hrm_sensor_listView.setAdapter(mLeDeviceListAdapter);
    }

    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stopping needs the same callback object that was passed to startLeScan, which is why
            // mLeScanCallback is a field.
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Any current connection is dropped before connecting to mDeviceAddress, so one service
     * instance holds only the newest selection.
     */
    private void myConnect() {
        if (mBluetoothLeService_nHRM != null) {
            if (mConnected) {
                mBluetoothLeService_nHRM.disconnect();
            }
            mBluetoothLeService_nHRM.connect(mDeviceAddress);
        }
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_GATT_CONNECTED_HRM".equals(action)) {
                mConnected = true;
            } else if ("ACTION_GATT_DISCONNECTED_HRM".equals(action)) {
                mConnected = false;
            } else if ("ACTION_GATT_SERVICES_DISCOVERED_HRM".equals(action)) {
                // Service discovery on the connected device leads to locating the battery
                // characteristic and reading it.
                displayGattServices(mBluetoothLeService_nHRM.getSupportedGattServices());
            } else if ("ACTION_DATA_AVAILABLE_HRM".equals(action)) {
                // Every data broadcast calls setBatteryIcon, including one that is not a battery
                // string. That gives -1, the detecting icon, and sets b_battery_got, which ends
                // the blinking.
                int batt = getBatteryValue(intent.getStringExtra("EXTRA_DATA_HRM"));
                setBatteryIcon(batt);
            }
        }
    };
    
    /**
     * Parses strings of the form "<BAT>" followed by a number and ';'. For example, "<BAT>87;"
     * gives head "<BAT>", body "87;", ';' at index 2, and the value 87. A null string, one of five
     * characters or fewer, or any other head returns -1.
     */
    private int getBatteryValue(String str_batt) {
        int i_battery_value = -1;
        if (str_batt != null && str_batt.length() > 5) {
            String strHead = str_batt.substring(0, 5);
            String strBody = str_batt.substring(5, str_batt.length());
            String strTemp = strBody;

            if (strHead.equals(BATT_FILTER)) {
                int Dataidx = strBody.indexOf(";");
                String strData = strTemp.substring(0, Dataidx);
                i_battery_value = Integer.valueOf(strData);
            }
        }
        return i_battery_value;
    }
    
    /**
     * -1 means unknown and shows the detecting image. Otherwise BLEUse maps the percentage to a
     * level from 0 to 4, shown as battery_1 to battery_5. Other levels keep the current image.
     */
    private void setBatteryIcon(int i_battery_value){
        b_battery_got = true;

    	ImageView sensor_battery = (ImageView)findViewById(R.id.sensor_battery);
        
		// -1 sets b_battery_got too, so the timer stops blinking unless the caller clears the flag
		// afterwards, as onItemClick does.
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
       		default:
       			break;
       	 }
       	 sensor_battery.setVisibility(View.VISIBLE);
        }  
    }
    
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The local binder gives direct access to the service object, so calls go straight to
            // it without IPC.
            mBluetoothLeService_nHRM = ((BluetoothLeService_nHRM.LocalBinder) service).getService();
            if (!mBluetoothLeService_nHRM.initialize()) {
            	sensor_setting_hrm_pairing.this.finish();
            }
            // Connects to whatever address has been selected by the time binding completes. Before
            // any row is tapped, mDeviceAddress has not been set yet.
            mBluetoothLeService_nHRM.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService_nHRM = null;
        }
    };

    /**
     * The same four action strings that mGattUpdateReceiver compares in onReceive; a string
     * changed in only one place is silently dropped.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_HRM");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_HRM");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_HRM");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_HRM");
        return intentFilter;
    }

    /**
     * Walks every characteristic of every discovered service and keeps the Battery Level one. If
     * several match, the last wins. Bat_characteristic is a field, so a value from an earlier
     * discovery stays when a later one finds none.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        for (BluetoothGattService gattService : gattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                String uuid = gattCharacteristic.getUuid().toString();
                if (uuid.equals(BATTERY_MEASUREMENT)) {
                    Bat_characteristic = gattCharacteristic;
                }
            }
        }
        if (Bat_characteristic != null) {
            addressConnect(Bat_characteristic);
        }
    }
    
    /**
     * A readable characteristic first has the previous notification subscription cancelled, and
     * then a single read is issued. A notifiable one becomes the new subscription. A
     * characteristic with both properties gets both the read and the subscription.
     */
    private void addressConnect(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            final int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (mNotifyCharacteristic != null) {
                    mBluetoothLeService_nHRM.setCharacteristicNotification(mNotifyCharacteristic, false);
                    mNotifyCharacteristic = null;
                }
                mBluetoothLeService_nHRM.readCharacteristic(characteristic);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                mNotifyCharacteristic = characteristic;
                mBluetoothLeService_nHRM.setCharacteristicNotification(characteristic, true);
            }
        }
    }
    private BluetoothGattCharacteristic Bat_characteristic = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back runs the same save path as the on-screen back button; the method returns false
        	// after starting it.
        	saveAndBackPage();
        }
        return false;
    }
    
    View.OnClickListener backBtn_ClickListener=new View.OnClickListener(){

    	@Override
    	public void onClick(View v) {
    		saveAndBackPage();
    	}
    };
    
    /**
     * Navigates only on a direct save. When the name already exists, saveFile returns false and
     * the dialog's buttons do the navigation instead.
     */
    private void saveAndBackPage(){
    	if(saveFile() == true){
    	    backPage();
    	}
     }

    private void backPage(){
        Intent intent = new Intent();
        intent.setClass(sensor_setting_hrm_pairing.this, sensor_page_hrm_setting.class);
        // CLEAR_TOP removes activities stacked above an existing settings page instead of pushing
        // a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        sensor_setting_hrm_pairing.this.finish();
    }
    
    
    /**
     * With no device chosen, nothing is saved and true is returned, so the page simply closes.
     * Otherwise the edited name becomes the file name, and an existing file with that name
     * triggers the overwrite dialog.
     */
    private boolean saveFile(){
    	boolean b_checked = true;
    	if(mDeviceAddress != null){
    		EditText sensor_editText = (EditText)findViewById(R.id.sensor_editText);
    		mDeviceName = sensor_editText.getText().toString();
    		
    		if(mFileOper.fileExist(this, mDeviceName, operation_folder) == true){
    			showAlertDialog();
    			b_checked = false;
    		}else{
    			cleanFlg();
    			saveSensorFile();
    			saveSensorSwitch();
    		}
    	}
		return b_checked;

    }
    
    /**
     * FileOper holds the loaded properties in its own fields. For each listed file it reads,
     * clears b_sensor_enable and writes back, so after the later saveSensorFile only the new
     * sensor is enabled. This is why cleanFlg must run before saveSensorFile.
     */
    private void cleanFlg(){
        
        mFileOper.listFile(this, operation_folder);
        
        for(int iCnt = 0 ; iCnt < mFileOper.str_fileName.length ; iCnt ++){
        	mFileOper.readPropertiesFile(sensor_setting_hrm_pairing.this, mFileOper.str_fileName[iCnt], operation_folder);
        	
    		mFileOper.b_sensor_enable = false;
    		
    		mFileOper.savePropertiesFile(sensor_setting_hrm_pairing.this, mFileOper.str_fileName[iCnt], operation_folder);
        }
        
        mFileOper.b_sensor_enable = true;
    }
    
    /**
     * Writes the chosen address as the sensor UUID into the file named after the edited name,
     * overwriting any file with that name.
     */
    private void saveSensorFile(){
    	mFileOper.b_sensor_enable = true;
    	mFileOper.str_sensor_uuid = mDeviceAddress;
    	mFileOper.savePropertiesFile(sensor_setting_hrm_pairing.this, mDeviceName, operation_folder);
    }
    
    private void saveSensorSwitch(){
    	
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the switch is stored before
		// backPage starts the next activity.
		SharedPreferences para_sensor = getSharedPreferences("para_sensor", 0);
		SharedPreferences.Editor PE= para_sensor.edit();
    	
        PE.putBoolean(SWITCH_KEY, true);
        PE.commit();
    }

    private void showAlertDialog(){
    	AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
    	MyAlertDialog.setTitle(getString(R.string.overwrite_q));
    	MyAlertDialog.setMessage(getString(R.string.same_sensor_name_p_c_overwrite_p_qm));
    	DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){

    		@Override
			public void onClick(DialogInterface dialog, int which) {
    			cleanFlg();
    			saveSensorFile();
    			saveSensorSwitch();
    			backPage();
			}
    	};
    	DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){

    		@Override
			public void onClick(DialogInterface dialog, int which) {
    			backPage();
			}
    	};
    	
    	// The positive button slot holds the Cancel label and handler, and the negative slot holds
    	// OK. Either choice returns to the settings page. Only OK writes files.
    	MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick);
    	MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
    	MyAlertDialog.show();
    }
    
    /*
     * 
     * battery icon blink
     * 
     * */
    private void blinkBattery(){
    	// Each call flips visibility, so two half-second ticks make one full blink.
    	ImageView ibattery = (ImageView)findViewById(R.id.sensor_battery);
    	if(ibattery.getVisibility() == View.VISIBLE){
    		ibattery.setVisibility(View.INVISIBLE);
    	}else{
    		ibattery.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Reposts itself every 500 ms until b_battery_got becomes true. When the flag is already set
     * on entry, the tick does nothing and does not repost, which ends the cycle. b_timerLock is
     * set on entry and cleared before each return.
     */
    private final Runnable halfSecondRun = new Runnable(){

        @Override
        public void run(){
            
        	if(b_timerLock == false){
        		b_timerLock = true;
            	if(b_battery_got){
            		b_timerLock = false;
            	}else{                    		
		            blinkBattery();
		            
		            // The flag is checked again after blinking so that no further tick is queued
		            // once the battery value has arrived.
		            if(b_battery_got == false){
		                mHandlerHelfSecTrigger.postDelayed(this, 500);
		            }
		            b_timerLock = false;
            	}
        	}

        }
    };
}
