/*
 * Lets the user pick a foot sensor from a live Bluetooth LE scan, connect to it, show its battery
 * level, and save it as the single enabled foot sensor. Scan results come in through
 * mLeScanCallback, are merged by address into myDeviceInfoList, and are drawn by
 * LeDeviceListAdapter, which shares that same list. Tapping a row stops the scan, connects through
 * the bound BluetoothLeService_nRSC, and starts a half-second blink of the battery icon.
 * Broadcasts from the service then drive connection state, service discovery and battery parsing.
 * Leaving the page through the back key or back button saves the sensor through FileOper and
 * SharedPreferences before returning to sensor_page_foot_setting.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nRSC;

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

public class sensor_setting_foot_pairing extends Activity
{
    private static final int REQUEST_ENABLE_BT = 1;                //藍芽列舉用
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Folder that FileOper uses for the per-sensor properties files; every file in it is treated
     * as one saved foot sensor by cleanFlg.
     */
    private static final String  operation_folder             = "sensor_foot";
    /**
     * Key written as true in the "para_sensor" preferences whenever a sensor is saved.
     */
    private static final String  SWITCH_KEY                   = "b_sensor_foot_sw";        // sensor switch
    /**
     * Prefix expected at the start of a battery data string; its five characters match the fixed
     * substring(0, 5) split in getBatteryValue.
     */
    private static final String  BATT_FILTER                = "<BAT>";

    /**
     * Name prefixes accepted from the scan; a device is listed only if its advertised name starts
     * with one of these, for example "RSC-01" or "Running A".
     */
    private static final ArrayList<String> PICK_DEVICE_RSC = new ArrayList<String>()
    {
		private static final long serialVersionUID = 1L;
	{
        add("RSC");
        add("Running");        // BLE user discript
    }};

    /**
     * Row status values used by the adapter; at most one row is DEF_PAIRED at a time, because a
     * list click resets all rows before marking one.
     */
    private static final int DEF_NON_PAIR           =   0;
    private static final int DEF_PAIRED             =   1;

    private BluetoothLeService_nRSC mBluetoothLeService_nRSC;
    /**
     * Set only by a list click; while mDeviceAddress is still null, saveFile saves nothing and
     * lets the page close.
     */
    private String mDeviceName;
    private String mDeviceAddress;
    /**
     * Characteristic that currently has notifications switched on, remembered so addressConnect
     * can switch them off before a new read.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    /**
     * Tracks the link state reported by the service's connect and disconnect broadcasts; myConnect
     * reads it to decide whether to disconnect first.
     */
    private boolean mConnected = false;

    private FileOper mFileOper;

    /**
     * Shared with LeDeviceListAdapter by reference, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<BLEDeviceInfo> myDeviceInfoList = new ArrayList<BLEDeviceInfo>();

    private BLEUse mBLEUse;

    /**
     * Posts halfSecondRun on the main thread; onDestroy removes any pending post.
     */
    private Handler       mHandlerHelfSecTrigger = new Handler();
    /**
     * Cleared when a device is chosen and set by setBatteryIcon; halfSecondRun stops rescheduling
     * once it is true.
     */
    private boolean b_battery_got = false;
    /**
     * Set for the duration of one halfSecondRun pass and cleared on both of its exits.
     */
    private boolean b_timerLock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_setting_foot_pairing);

        mFileOper = new FileOper();
        mBLEUse = new BLEUse();

        // The list is an instance field, so it starts empty; until a device arrives, the adapter
        // shows a single "Searching" row.
        myDeviceInfoList.clear();

        //確認是否支援藍芽***********************************************************************
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null)
        {
            // Without an adapter the page cannot scan; returning here also skips bindService,
            // which is why onDestroy unbinds only when the adapter is non-null.
            finish();
            return;
        }

        initDeviceListView();
        makeListener();

        // The name field stays locked until a device row is tapped, because saveFile uses its text
        // as the file name.
        editText_setable(false);


        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nRSC.class);
        // The service reference arrives later in onServiceConnected, so until then
        // mBluetoothLeService_nRSC is null and myConnect does nothing.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registered here and unregistered in onPause, so GATT broadcasts are handled only while
        // the page is in the foreground.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled())
            {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }

        // The scan restarts each time the page resumes, including after the enable-Bluetooth
        // dialog returns.
        scanLeDevice(true);

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Scanning stops whenever the page leaves the foreground, matching the start in onResume.
        scanLeDevice(false);
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops any pending blink so halfSecondRun does not touch views after the activity is
        // destroyed.
        mHandlerHelfSecTrigger.removeCallbacks(halfSecondRun);
        if(mBluetoothAdapter != null)unbindService(mServiceConnection);
        mBluetoothLeService_nRSC = null;
    }

    private void makeListener()
    {
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
        findViewById(R.id.sensor_editText).setOnKeyListener(sensor_KeyListener);
    }

    private void editText_setable(boolean enable)
    {
        findViewById(R.id.sensor_editText).setEnabled(enable);
    }

    private void scanLeDevice(final boolean enable)
    {
        if (enable) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback()
            {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord)
                {
                    // Scan results are handled on the UI thread because they change
                    // myDeviceInfoList and notify the adapter, which must happen on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            // Entries with no address or name are ignored, since the address is
                            // the merge key and the name is needed for the prefix match.
                            if(    (device == null)
                                    || (device.getAddress() == null)
                                    || (device.getName() == null))
                            {
                                return;
                            }

                            for (String str_device : PICK_DEVICE_RSC)
                            {
                                // The length check keeps substring from throwing when a name is
                                // shorter than the prefix, for example "RS" against "RSC".
                                if(device.getName().length() >= str_device.length())
                                {
                                    String keyNameHead = device.getName().substring(0, str_device.length());
                                    if(keyNameHead.equals(str_device))
                                    {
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
                    });
                }
            };

    LeDeviceListAdapter mLeDeviceListAdapter;

    /**
     * Merges a scan hit into the list by address: a known address is replaced in place but keeps
     * its old status, so a repeat advertisement updates name and RSSI without removing the
     * checkmark; an unknown address is added at the end as DEF_NON_PAIR.
     */
    private void updateDeviceInfoList(BLEDeviceInfo deviceInfo)
    {
        boolean        b_DeviceExist      = false;

        for(int iCnt = 0;  iCnt < myDeviceInfoList.size();  iCnt++)
        {
            if(myDeviceInfoList.get(iCnt).DeviceAddress.equals(deviceInfo.DeviceAddress))
            {
                b_DeviceExist = true;
                deviceInfo.status = myDeviceInfoList.get(iCnt).status;
                myDeviceInfoList.set(iCnt, deviceInfo);
                break;
            }
        }

        if (b_DeviceExist == false)
        {
            deviceInfo.status = DEF_NON_PAIR;
            myDeviceInfoList.add(deviceInfo);
        }
    }

    private BluetoothGattCharacteristic Bat_characteristic = null;
    private void initDeviceListView()
    {
        ListView foot_sensor_listView = (ListView) findViewById(R.id.foot_sensor_listView);
        foot_sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id)
            {
                // With an empty list the only row is the "Searching" placeholder, which has no
                // entry behind it, so the click is ignored.
                if(myDeviceInfoList.size() == 0)return;

                // Every row is reset first, so only the tapped row keeps the checkmark.
                for (int iCnt = 0; iCnt < myDeviceInfoList.size(); iCnt++)
                    myDeviceInfoList.get(iCnt).status = DEF_NON_PAIR;

                mDeviceAddress = myDeviceInfoList.get(i).DeviceAddress;
                mDeviceName = myDeviceInfoList.get(i).DeviceName;

                myDeviceInfoList.get(i).status = DEF_PAIRED;

                mLeDeviceListAdapter.notifyDataSetChanged();

                EditText sensor_editText = (EditText) findViewById(R.id.sensor_editText);
                sensor_editText.setText(myDeviceInfoList.get(i).DeviceName);

                TextView textView_sn_data = (TextView) findViewById(R.id.textView_sn_data);
                textView_sn_data.setText(mDeviceAddress);

                TextView textView_status = (TextView) findViewById(R.id.textView_status);
                textView_status.setText("OK");

                // Scanning stops before connecting, and the list no longer changes while the
                // chosen sensor is in use.
                scanLeDevice(false);
                myConnect();

                // The detect icon is shown first, and b_battery_got is cleared after it because
                // setBatteryIcon sets the flag even for -1; the reverse order would stop the blink
                // at once.
                setBatteryIcon(-1); // -1 -> detect
                b_battery_got = false;
                mHandlerHelfSecTrigger.postDelayed(halfSecondRun, 500);

                editText_setable(true);
            }
        });

        mLeDeviceListAdapter = new LeDeviceListAdapter(sensor_setting_foot_pairing.this, myDeviceInfoList);
        foot_sensor_listView.setAdapter(mLeDeviceListAdapter);
    }

    /**
     * Connects the service to mDeviceAddress, dropping an existing link first when mConnected says
     * one is up; nothing happens while the service is not yet bound.
     */
    private void myConnect()
    {
        if (mBluetoothLeService_nRSC != null)
        {
            // 如果已經連接過, 先disconnect
            if(mConnected)
                mBluetoothLeService_nRSC.disconnect();

            mBluetoothLeService_nRSC.connect(mDeviceAddress);
        }
    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service)
        {
            // The service lives in the same process, so its binder is cast to LocalBinder to get
            // the service object directly.
            mBluetoothLeService_nRSC = ((BluetoothLeService_nRSC.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService_nRSC.initialize())
            {
                finish();
            }
            // Automatically connects to the device upon successful start-up initialization.
            mBluetoothLeService_nRSC.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            mBluetoothLeService_nRSC = null;
        }
    };

    /**
     * Enter in the sensor name field only hides the soft keyboard; returning true consumes the key
     * so the field does not receive it. The event action is not checked, so both the down and up
     * events of Enter take this path.
     */
    View.OnKeyListener sensor_KeyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            boolean result = false;
            if(keyCode == KeyEvent.KEYCODE_ENTER)
            {

                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
                }

                result = true;
            }
            return result;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // These action strings must match those added in makeGattUpdateIntentFilter, or the
            // receiver never sees them.
            final String action = intent.getAction();

            if("ACTION_GATT_CONNECTED_RSC".equals(action))
            {
                mConnected = true;
            }
            else if("ACTION_GATT_DISCONNECTED_RSC".equals(action))
            {
                mConnected = false;
            }
            else if("ACTION_GATT_SERVICES_DISCOVERED_RSC".equals(action))
            {
                // After discovery the battery characteristic is located, then read or subscribed
                // to through addressConnect.
                displayGattServices(mBluetoothLeService_nRSC.getSupportedGattServices());
            }
            else if("ACTION_DATA_AVAILABLE_RSC".equals(action))
            {
                String strData = intent.getStringExtra("EXTRA_DATA_RSC");
                // Text that is not battery data parses to -1, which setBatteryIcon shows as the
                // detect icon.
                int batt = getBatteryValue(strData);

                setBatteryIcon(batt);
            }
        }
    };

    /**
     * Reads the number from a string of the form "<BAT>value;". For "<BAT>87;" the head is
     * "<BAT>", the body is "87;", the semicolon is at index 2, and the result is 87. A null
     * string, a string of five characters or fewer, or a different head gives -1.
     */
    private int getBatteryValue(String str_batt)
    {
        int i_battery_value = -1;
        if(str_batt == null || str_batt.length() <= 5)return i_battery_value;

        String strHead = str_batt.substring(0, 5);
        String strBody = str_batt.substring(5, str_batt.length());
        if(strHead.equals(BATT_FILTER))
        {
            int Dataidx = strBody.indexOf(";");
            String strData = strBody.substring(0, Dataidx);
            i_battery_value = Integer.valueOf(strData);
        }

        return i_battery_value;
    }

    /**
     * Maps a raw battery value to one of five icons through mBLEUse.get_battery_Level, whose
     * levels 0 to 4 select battery_1 to battery_5; a value of -1 shows battery_detect. Marking
     * b_battery_got here ends the blink loop on its next tick.
     */
    private void setBatteryIcon(int i_battery_value)
    {
        b_battery_got = true;
        ImageView sensor_battery = (ImageView) findViewById(R.id.sensor_battery);
        if(i_battery_value == -1)
        {
            sensor_battery.setImageResource(R.drawable.battery_detect);
            sensor_battery.setVisibility(View.VISIBLE);
        }
        else
        {
            switch(mBLEUse.get_battery_Level(i_battery_value))
            {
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
     * Standard Bluetooth SIG Battery Level characteristic UUID, compared as a lowercase string
     * against getUuid().toString().
     */
    private static final String BATTERY_MEASUREMENT = "00002a19-0000-1000-8000-00805f9b34fb";
    /**
     * Walks every characteristic of every discovered service and keeps the last one whose UUID
     * matches the battery level. If none matches, Bat_characteristic keeps whatever it held
     * before.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices)
    {
        if (gattServices == null) return;

        for (BluetoothGattService gattService : gattServices)
        {
            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics)
            {
                if(gattCharacteristic.getUuid().toString().equals(BATTERY_MEASUREMENT))
                {
                    Bat_characteristic = gattCharacteristic;
                }
            }
        }

        addressConnect(Bat_characteristic);
    }

    /**
     * For a readable characteristic it switches off any earlier notification and issues a read;
     * for a notifiable one it then turns notifications on and remembers the characteristic. A
     * characteristic with both properties gets both steps, read first. A null characteristic does
     * nothing.
     */
    private void addressConnect (BluetoothGattCharacteristic characteristic)
    {
        if (characteristic != null)
        {
            final int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0)
            {
                // If there is an active notification on a characteristic, clear
                // it first so it doesn't update the data field on the user interface.
                if (mNotifyCharacteristic != null)
                {
                    mBluetoothLeService_nRSC.setCharacteristicNotification(
                            mNotifyCharacteristic, false);
                    mNotifyCharacteristic = null;
                }
                mBluetoothLeService_nRSC.readCharacteristic(characteristic);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)
            {
                mNotifyCharacteristic = characteristic;
                mBluetoothLeService_nRSC.setCharacteristicNotification(
                        characteristic, true);
            }
        }
    }

    /**
     * Static, because it only builds the action filter and uses no activity state; it is rebuilt
     * on each onResume.
     */
    private static IntentFilter makeGattUpdateIntentFilter()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_RSC");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_RSC");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_RSC");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_RSC");
        return intentFilter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key runs the same save path as the on-screen back button.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            saveAndBackPage();
        }

        return false;
    }

    View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            saveAndBackPage();
        }
    };

    /**
     * Navigation happens only when saveFile returns true; on a name clash the dialog buttons call
     * backPage themselves.
     */
    private void saveAndBackPage()
    {
        if(saveFile())
        {
            backPage();
        }
    }

    private void backPage()
    {
        Intent intent = new Intent();
        intent.setClass(this, sensor_page_foot_setting.class);
        // CLEAR_TOP removes any activities above an existing sensor_page_foot_setting instance,
        // and finish then removes this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    /**
     * Returns true when nothing needs confirming: either no device was chosen or the sensor was
     * saved under a new name. The file name is the edited text in the name field, not the
     * advertised device name, so renaming here changes which file is written.
     */
    private boolean saveFile()
    {
        boolean result = true;
        if(mDeviceAddress == null)return result;

        EditText sensor_editText = (EditText) findViewById(R.id.sensor_editText);
        mDeviceName = sensor_editText.getText().toString();

        // An existing file with the same name triggers the overwrite dialog, and false is returned
        // so the page stays open until the user answers.
        if(mFileOper.fileExist(this, mDeviceName, operation_folder))
        {
            result = false;
            showAlertDialog();
        }
        else
        {
            cleanFlg();
            saveSensorFile();
            saveSensorSwitch();
        }

        return result;
    }

    /**
     * Rewrites every saved sensor file with b_sensor_enable cleared, so the file written next is
     * the only enabled one. It reuses the shared mFileOper fields, loading each file into them and
     * saving them back.
     */
    private void cleanFlg()
    {
        mFileOper.listFile(this, operation_folder);

        for(int iCnt = 0;  iCnt < mFileOper.str_fileName.length;  iCnt++)
        {
            mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
            mFileOper.b_sensor_enable = false;
            mFileOper.savePropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
        }

        mFileOper.b_sensor_enable = true;
    }

    /**
     * Sets only the enable flag and the address on mFileOper before saving, so any other fields
     * are saved with whatever values mFileOper holds at that point.
     */
    private void saveSensorFile()
    {
        mFileOper.b_sensor_enable = true;
        mFileOper.str_sensor_uuid = mDeviceAddress;
        mFileOper.savePropertiesFile(this, mDeviceName, operation_folder);
    }

    private void saveSensorSwitch()
    {
        // Mode 0 is the private mode; commit writes synchronously before the page navigates away.
        SharedPreferences para_sensor = getSharedPreferences("para_sensor", 0);
        SharedPreferences.Editor PE = para_sensor.edit();
        PE.putBoolean(SWITCH_KEY, true);
        PE.commit();
    }

    /**
     * Asks before overwriting a sensor file of the same name. The button with the ok label
     * overwrites and leaves, while the cancel label leaves without saving; either way the page
     * closes.
     */
    private void showAlertDialog()
    {
        AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);

        MyAlertDialog.setTitle(getString(R.string.overwrite_q));
        MyAlertDialog.setMessage(getString(R.string.same_sensor_name_p_c_overwrite_p_qm));
        DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                cleanFlg();
                saveSensorFile();
                saveSensorSwitch();
                backPage();
            }
        };

        DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                backPage();
            }
        };

        // The cancel label is placed on the positive button and the ok label on the negative
        // button, so each label's listener is attached to the opposite slot.
        MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick);
        MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
        MyAlertDialog.show();
    }

    /**
     * One scanned device as shown in a list row; status holds DEF_NON_PAIR or DEF_PAIRED.
     */
    class BLEDeviceInfo
    {
        public String       DeviceName;
        public String       DeviceAddress;
        public int          DeviceRSSI;
        public int          status;
    }


    /**
     * Draws myDeviceInfoList as rows, with one placeholder row while it is empty.
     */
    private class LeDeviceListAdapter extends BaseAdapter
    {
        ArrayList<BLEDeviceInfo> myDeviceInfoList = null;
        private LayoutInflater myInflater;

        public LeDeviceListAdapter(Context ctxt, ArrayList<BLEDeviceInfo> myDeviceInfoList)
        {
            myInflater = LayoutInflater.from(ctxt);
            this.myDeviceInfoList = myDeviceInfoList;
        }

        @Override
        public int getCount()
        {
            // Reports one row for an empty list so the "Searching" placeholder is drawn; getItem
            // must not be called in that state, because position 0 has no entry.
            return myDeviceInfoList.size() == 0?1:myDeviceInfoList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return myDeviceInfoList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
		public View getView(int i, View view, ViewGroup viewGroup)
        {
            // A new row is inflated on every call and the recycled view is not reused, which the
            // lint suppression above acknowledges.
            View view2 = myInflater.inflate(R.layout.sensor_listitem, viewGroup,false);
            TextView ItemTitle = (TextView) view2.findViewById(R.id.ItemTitle);
            TextView ItemText = (TextView) view2.findViewById(R.id.ItemText);
            ImageView sensor_strength = (ImageView) view2.findViewById(R.id.sensor_strength);
            ProgressBar progress_bar = (ProgressBar) view2.findViewById(R.id.progress_bar);
            ImageView sensor_checkmark = (ImageView) view2.findViewById(R.id.sensor_checkmark);


            if(myDeviceInfoList.size() == 0)
            {
                ItemTitle.setText("Searching");
                ItemText.setText("");
                sensor_strength.setVisibility(View.INVISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
                sensor_checkmark.setVisibility(View.INVISIBLE);
            }
            else
            {
                ItemTitle.setText(myDeviceInfoList.get(i).DeviceName);
                ItemText.setText(myDeviceInfoList.get(i).DeviceAddress);
                sensor_strength.setVisibility(View.VISIBLE);
                switch(myDeviceInfoList.get(i).status)
                {
                    case DEF_NON_PAIR:
                        progress_bar.setVisibility(View.INVISIBLE);
                        sensor_checkmark.setVisibility(View.INVISIBLE);
                        break;
                    case DEF_PAIRED:
                        progress_bar.setVisibility(View.INVISIBLE);
                        sensor_checkmark.setVisibility(View.VISIBLE);
                        break;
                }

                // mBLEUse.get_signal_Level turns the RSSI into a level from 0 to 5 that selects
                // ble_0 to ble_5; any other level leaves the layout's default image.
                switch(mBLEUse.get_signal_Level(myDeviceInfoList.get(i).DeviceRSSI))
                {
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

            // Background selectors give rounded group edges. A single row, or the placeholder,
            // gets the one-item style; for three devices, row 0 is the top, row 2 the bottom and
            // row 1 a middle.
            if(myDeviceInfoList.size() == 0 || myDeviceInfoList.size() == 1)
            {
                view2.setBackgroundResource(R.layout.table_one_item_selector);
            }
            else
            {
                if (i == 0)
                {// Top
                    view2.setBackgroundResource(R.layout.table_top_selector);
                }
                else if (i == myDeviceInfoList.size() - 1)
                {// Bottom
                    view2.setBackgroundResource(R.layout.table_bottom_selector);
                }
                else
                {// Middle
                    view2.setBackgroundResource(R.layout.table_between_selector);
                }
            }

            return view2;
        }
    }

    // Blinks the battery icon every half second until a battery value arrives.
    private final Runnable halfSecondRun = new Runnable()
    {
        @Override
        public void run()
        {
            // The lock makes an overlapping pass return without doing anything, and it is cleared
            // on both exits so the next tick can run.
            if(!b_timerLock)
            {
                b_timerLock = true;
                if(b_battery_got)
                {
                    b_timerLock = false;
                    return;
                }

                blinkBattery();
                if(!b_battery_got)
                {
                    // The runnable reposts itself only while no battery value has arrived, so the
                    // loop ends by itself once setBatteryIcon runs.
                    mHandlerHelfSecTrigger.postDelayed(this, 500);
                }

                b_timerLock = false;
            }

        }
    };

    /**
     * Toggles the icon between visible and invisible, so repeated calls every 500 ms make it blink
     * once per second.
     */
    private void blinkBattery()
    {
        ImageView sensor_battery = (ImageView) findViewById(R.id.sensor_battery);
        if(sensor_battery.getVisibility() == View.VISIBLE)
            sensor_battery.setVisibility(View.INVISIBLE);
        else
            sensor_battery.setVisibility(View.VISIBLE);
    }
}
