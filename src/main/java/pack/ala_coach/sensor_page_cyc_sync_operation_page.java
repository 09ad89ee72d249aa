/*
 * Activity that sends the stored rider profile and cycling settings to a BLE cycling computer and
 * shows how far that sync has got. onCreate reads the sensor name and serial from the launching
 * intent and loads both SharedPreferences files. It then asks for Bluetooth to be enabled if it is
 * off, binds BluetoothLeService_nCYC and connects to the address of the first enabled sensor file
 * in the sensor_cyc folder. GATT broadcasts from the service move iConnect_Status, and each
 * "<CYC>" frame that passes its XOR check can advance i_CYC_send_step. After Start is pressed, a
 * one-second timer writes the block chosen by that step until the step becomes DEF_SEND_FINISH_OK;
 * onDestroy stops the timers and unbinds.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nCYC;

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

public class sensor_page_cyc_sync_operation_page extends Activity {

    private FileOper mFileOper;
    private CommonFun mCommFun;

    /**
     * These profile fields start at the same defaults load_MyProfile passes to getInt, and
     * onCreate overwrites them from the para_profile preferences before anything reads them.
     */
    private SharedPreferences para_profile;
    private int int_gender = 0;
    private int int_birthday_year = 1900;
    private int int_birthday_month = 0;
    private int int_birthday_day = 1;
    private int int_height = 160;
    private int int_weight = 600;
    private int int_unit = 0;
    private int int_max_heart_rate = 190;

    /**
     * Cycling settings are loaded by load_SportsWatchPara in onCreate. Because that load always
     * runs, the getInt defaults there apply when a key is missing: target distance 20, duration 30
     * and calories 500, not the 0 these fields start with.
     */
    private SharedPreferences para_cycling;
    private boolean b_heart_rate_alarm = false;
    private boolean b_heart_rate_sensor = false;
    private boolean b_cycling_sensor = false;
    private int     i_wheel_size = 2070;
    private boolean b_auto_lap = false;
    private int     i_auto_lap_distance = 1;
    private int     i_target_mode_idx = 0;
    private int     i_target_heart_rate_zone_Max = 144;
    private int     i_target_heart_rate_zone_Min = 129;
    private int     i_target_distance = 0;
    private int     i_target_duration = 0;
    private int     i_target_calories = 0;
    private boolean b_time_sync = false;
    private int     i_time_display_mode = 0;
    private int     i_time_system = 0;
    private boolean b_display_trip_time = true;
    private boolean b_display_trip_distance = true;
    private boolean b_display_calories = true;
    private boolean b_display_gradient = true;
    private boolean b_display_altitude = true;
    
    /**
     * Set once in initValue from the birth year alone, through CommonFun.getAge, and passed on to
     * the service with the other settings.
     */
    private int     i_age;

    /**
     * Filled from the intent extras and used only to label the page in initUI.
     */
    private String str_sensorName = "";
    private String str_sensorSn = "";

    //0:Unconnect, 3:connecting, 4:connected, 5-8:syncing, 9:finish
    private int iConnect_Status = 0;

    private static final int DEF_UNCONNECT  = 0;
    private static final int DEF_CONNECTING = 3;
    private static final int DEF_CONNECTED  = 4;

    /**
     * Each sync phase has its own status code so that updateStatus can show which block is being
     * sent.
     */
    private static final int DEF_SYNCING_USERSET = 5;
    private static final int DEF_SYNCING_TARGET  = 6;
    private static final int DEF_SYNCING_TIME    = 7;
    private static final int DEF_SYNCING_DISPLAY = 8;
    private static final int DEF_SYNC_FINISH     = 9;

    /**
     * displayGattServices matches characteristics against these two UUIDs: the measurement one is
     * read and notified, and the write one carries every sync block.
     */
    private static final UUID UUID_CYCLING_COMPUTER_MEASUREMENT = UUID.fromString("0000ff0c-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CYCLING_COMPUTER_WRITE = UUID.fromString("0000ff0e-0000-1000-8000-00805f9b34fb");

    /**
     * Holds the sixteen integers of the latest frame, filled in place by getCyclingComputerData.
     * Index 2 is read as the device's reply code and index 15 as the checksum. A frame that fails
     * partway through parsing still leaves its earlier indexes overwritten.
     */
    private int[] i_arr_cycdataGET = {0,0,0,0, 0,0,0,0,
                                      0,0,0,0, 0,0,0,0};

    /**
     * Selects which block OneSecTimer writes next. Cyc_dataRespond changes it, and the value
     * DEF_SEND_FINISH_OK stops the timer.
     */
    private int i_CYC_send_step = 0;
    /**
     * These reply codes are compared with field 2 of a received frame. DEF_SEND_FINISH_OK is also
     * compared with i_CYC_send_step.
     */
    private static final int DEF_SEND_WAIT       = 0;
    private static final int DEF_SEND_READY_SEND = 1;
    private static final int DEF_SEND_USER_OK    = 2;
    private static final int DEF_SEND_TARGET_OK  = 3;
    private static final int DEF_SEND_TIME_OK    = 4;

    /**
     * Step values that write_Characteristic_CYC maps to one write each.
     * DEF_SEND_READY_to_SEND_FINISH has the same number, 5, as DEF_SEND_DISPLAY_OK, but the first
     * is only compared with the step and the second only with field 2.
     */
    private static final int DEF_SEND_READY_to_SEND_USER    = 1;
    private static final int DEF_SEND_READY_to_SEND_TARGET  = 2;
    private static final int DEF_SEND_READY_to_SEND_TIME    = 3;
    private static final int DEF_SEND_READY_to_SEND_DISPLAY = 4;
    private static final int DEF_SEND_READY_to_SEND_FINISH  = 5;

    private static final int DEF_SEND_DISPLAY_OK = 5;
    private static final int DEF_SEND_FINISH_OK  = 6;

    /**
     * Becomes true when the finish block is written. Cyc_dataRespond needs it before it will move
     * to the finish state. Only initValue clears it, so it stays true for the rest of this
     * activity.
     */
    private boolean b_send_Finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sensor_page_cyc_sync_operation_page);

        mFileOper = new FileOper();
        mCommFun = new CommonFun();

        // initValue must run before initUI, which displays the name and serial it loads. initBLE
        // goes last because it may start connecting at once.
        initValue();
        makeListener();
        initUI();
        initBLE();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // OneSecTimer checks this flag before re-posting itself, so a run already under way cannot
        // schedule another.
        b_exit = true;
        // All three runnables are removed so that none of them fires against a destroyed activity.
        handle_triggerTimer.removeCallbacks(OneSecTimer);
        handle_reConnectTimer_CYC.removeCallbacks(reConnectTimer_CYC);
        handle_checkBLE_Enable_Timer.removeCallbacks(checkBLE_Enable_Timer);
        // Disconnect_CYC unregisters the receiver and unbinds only if Connect_CYC bound them, so
        // this is harmless when Bluetooth never came on.
        Disconnect_CYC();
    }

    private boolean b_exit = false;

    private void initValue()
    {
        // The launching intent must carry extras. getExtras() returns null otherwise, and the
        // getString calls would then throw.
        Bundle bundle = this.getIntent().getExtras();
        str_sensorName = bundle.getString("str_sensorName");
        str_sensorSn   = bundle.getString("str_sensorSn");

        load_MyProfile();
        load_SportsWatchPara();
        i_age = mCommFun.getAge(int_birthday_year);

        // Starts false so the finish state can only be reached after this activity has itself
        // written the finish block.
        b_send_Finish = false;
    }

    private void makeSyncDataPage()
    {
        // Copies every loaded setting and the age into the service's public fields, and does
        // nothing while the service is not bound. Cyc_dataRespond calls it for each valid frame
        // while the status is still DEF_CONNECTED, so the values are in place before Start can be
        // pressed.
        if (mBluetoothLeService_CYC != null)
        {
            mBluetoothLeService_CYC.int_gender             = int_gender;
            mBluetoothLeService_CYC.int_birthday_year      = int_birthday_year;
            mBluetoothLeService_CYC.int_birthday_month     = int_birthday_month;
            mBluetoothLeService_CYC.int_birthday_day       = int_birthday_day;
            mBluetoothLeService_CYC.int_height             = int_height;
            mBluetoothLeService_CYC.int_weight             = int_weight;
            mBluetoothLeService_CYC.int_unit               = int_unit;
            mBluetoothLeService_CYC.int_max_heart_rate     = int_max_heart_rate;

            mBluetoothLeService_CYC.b_heart_rate_alarm     = b_heart_rate_alarm;
            mBluetoothLeService_CYC.b_heart_rate_sensor    = b_heart_rate_sensor;
            mBluetoothLeService_CYC.b_cycling_sensor       = b_cycling_sensor;

            mBluetoothLeService_CYC.i_wheel_size           = i_wheel_size;
            mBluetoothLeService_CYC.b_auto_lap             = b_auto_lap;
            mBluetoothLeService_CYC.i_auto_lap_distance    = i_auto_lap_distance;
            mBluetoothLeService_CYC.i_target_mode_idx      = i_target_mode_idx;
            mBluetoothLeService_CYC.i_target_heart_rate_zone_Max     = i_target_heart_rate_zone_Max;
            mBluetoothLeService_CYC.i_target_heart_rate_zone_Min     = i_target_heart_rate_zone_Min;
            mBluetoothLeService_CYC.i_target_distance      = i_target_distance;
            mBluetoothLeService_CYC.i_target_duration      = i_target_duration;
            mBluetoothLeService_CYC.i_target_calories      = i_target_calories;
            mBluetoothLeService_CYC.b_time_sync            = b_time_sync;
            mBluetoothLeService_CYC.i_time_display_mode    = i_time_display_mode;
            mBluetoothLeService_CYC.i_time_system          = i_time_system;
            mBluetoothLeService_CYC.b_display_trip_time    = b_display_trip_time;
            mBluetoothLeService_CYC.b_display_trip_distance= b_display_trip_distance;
            mBluetoothLeService_CYC.b_display_calories     = b_display_calories;
            mBluetoothLeService_CYC.b_display_gradient     = b_display_gradient;
            mBluetoothLeService_CYC.b_display_altitude     = b_display_altitude;
            
            mBluetoothLeService_CYC.i_age                  = i_age;
        }
    }

    private void initUI()
    {
        TextView textView_sensor_name = (TextView) findViewById(R.id.textView_sensor_name);
        if (textView_sensor_name != null)
        {
            textView_sensor_name.setText(str_sensorName);
        }

        TextView textView_serial_number = (TextView) findViewById(R.id.textView_serial_number);
        if (textView_serial_number != null)
        {
            textView_serial_number.setText(str_sensorSn);
        }

        // Start stays disabled until Cyc_dataRespond sees a valid frame while connected.
        setStartBtn(false);
    }

    private void updateStatus()
    {
        // Nothing redraws the status on its own. Callers must run this after changing
        // iConnect_Status, which Cyc_dataRespond and the Start handler do and the GATT receiver
        // does not.
        TextView textView_status_show = (TextView) findViewById(R.id.textView_status_show);
        if (textView_status_show != null)
        {
            switch(iConnect_Status)
            {
                case DEF_UNCONNECT:
                    textView_status_show.setText(getResources().getString(R.string.not_connected));
                    break;
                case DEF_CONNECTING:
                    textView_status_show.setText(getResources().getString(R.string.connecting));
                    break;
                case DEF_CONNECTED:
                    textView_status_show.setText(getResources().getString(R.string.connected));
                    break;
                case DEF_SYNCING_USERSET:
                    textView_status_show.setText(getResources().getString(R.string.user_set_sync));
                    break;
                case DEF_SYNCING_TARGET:
                    textView_status_show.setText(getResources().getString(R.string.target_sync));
                    break;
                case DEF_SYNCING_TIME:
                    textView_status_show.setText(getResources().getString(R.string.time_sync));
                    break;
                case DEF_SYNCING_DISPLAY:
                    textView_status_show.setText(getResources().getString(R.string.display_sync));
                    break;
                // Only the finish state also fills the separate OK label.
                case DEF_SYNC_FINISH:
                    textView_status_show.setText(getResources().getString(R.string.finish));
                    TextView textView_ok_show = (TextView) findViewById(R.id.textView_ok_show);
                    if (textView_ok_show != null)
                    {
                        textView_ok_show.setText(getResources().getString(R.string.ok));
                    }
                    break;
                // Codes not listed above, such as 1 or 2, show the unknown text.
                default:
                    textView_status_show.setText(getResources().getString(R.string.unknow));
                    break;
            }
        }
    }

    private void setStartBtn(boolean b_enable)
    {
        Button id_start = (Button) findViewById(R.id.id_start);
        id_start.setEnabled(b_enable);
        if (b_enable)
        {
            // The enabled and disabled looks differ in both background and text colour, so the
            // button shows whether Start can be pressed.
            id_start.setBackgroundResource(R.layout.green_button_selector);
            id_start.setTextColor(getResources().getColor(R.color.white));
        }
        else
        {
            id_start.setBackgroundResource(R.drawable.btn_green_mask);
            id_start.setTextColor(getResources().getColor(R.color.gray));
        }
    }
    
    private void setArrowImg(int i_imgIdx)
    {
        ImageView imageView_arrow = (ImageView) findViewById(R.id.imageView_arrow);
        if (imageView_arrow != null)
        {
            // OneSecTimer passes 1 to 6. Indexes 1 to 5 show arrow_02 to arrow_06, and 6 falls
            // through to the default arrow_01, which completes a loop of six images.
            switch (i_imgIdx)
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
    View.OnClickListener backBtn_ClickListener  = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            backPage();
        }
    };

    View.OnClickListener id_start_ClickListener  = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Sync always starts with the user profile block. The button is disabled at once so a
            // second press cannot restart the sequence.
            i_CYC_send_step = DEF_SEND_READY_to_SEND_USER;
            
            setStartBtn(false);

            iConnect_Status = DEF_SYNCING_USERSET;
            // The first write happens one second after the press, not immediately.
            handle_triggerTimer.postDelayed(OneSecTimer, 1000);

            updateStatus();
        }
    };

    private Handler handle_triggerTimer = new Handler();

    private int i_arrow_cnt = 0;

    private final Runnable OneSecTimer = new Runnable()
    {
        public void run()
        {
            // Once the step reaches DEF_SEND_FINISH_OK the timer stops re-posting itself and
            // writes nothing more.
            if(i_CYC_send_step != DEF_SEND_FINISH_OK)
            {
                // The current step's block is written again every second until a reply frame moves
                // the step on.
                write_Characteristic_CYC();

                // Pre-increment followed by a reset at 6 keeps the counter in 1..6. For example, 5
                // becomes 6, arrow_01 is shown, and the counter goes back to 0.
                setArrowImg(++i_arrow_cnt);
                if (i_arrow_cnt >= 6)
                {
                    i_arrow_cnt = 0;
                }

                if (b_exit == false)
                {
                    handle_triggerTimer.postDelayed(OneSecTimer, 1000);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                backPage();
                break;
        }
        return false;
    }

    private void backPage()
    {
        Intent intent = new Intent();

        intent.setClass(this, sensor_page_cyc_sync.class);
        // With CLEAR_TOP, if the sync list page is already in this task it is brought forward and
        // the activities above it are closed. finish() then removes this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }

    private void load_MyProfile()
    {
        // Mode 0 is Context.MODE_PRIVATE. The keys must match the ones the settings pages save
        // under.
        para_profile = getSharedPreferences("para_profile", 0);
        int_gender            = para_profile.getInt("int_gender", 0);
        int_birthday_year     = para_profile.getInt("int_birthday_year", 1900);
        int_birthday_month    = para_profile.getInt("int_birthday_month", 0);
        int_birthday_day      = para_profile.getInt("int_birthday_day", 1);
        int_height            = para_profile.getInt("int_height", 160);
        int_weight            = para_profile.getInt("int_weight", 600);
        int_unit              = para_profile.getInt("int_unit", 0);
        int_max_heart_rate    = para_profile.getInt("int_max_heart_rate", 190);
    }

    private void load_SportsWatchPara()
    {
        para_cycling = getSharedPreferences("para_cycling", 0);
        b_heart_rate_alarm    = para_cycling.getBoolean("b_heart_rate_alarm", false);
        b_heart_rate_sensor   = para_cycling.getBoolean("b_heart_rate_sensor", false);
        b_cycling_sensor      = para_cycling.getBoolean("b_cycling_sensor", false);
        i_wheel_size          = para_cycling.getInt("i_wheel_size", 2070);
        b_auto_lap            = para_cycling.getBoolean("b_auto_lap", false);
        i_auto_lap_distance   = para_cycling.getInt("i_auto_lap_distance", 1);

        i_target_mode_idx              = para_cycling.getInt("i_target_mode_idx", 0);
        i_target_heart_rate_zone_Max   = para_cycling.getInt("i_target_heart_rate_zone_Max", 144);
        i_target_heart_rate_zone_Min   = para_cycling.getInt("i_target_heart_rate_zone_Min", 129);
        i_target_distance              = para_cycling.getInt("i_target_distance", 20);
        i_target_duration              = para_cycling.getInt("i_target_duration", 30);
        i_target_calories              = para_cycling.getInt("i_target_calories", 500);

        b_time_sync           = para_cycling.getBoolean("b_time_sync", false);
        i_time_display_mode   = para_cycling.getInt("i_time_display_mode", 0);
        i_time_system         = para_cycling.getInt("i_time_system", 0);

        b_display_trip_time   = para_cycling.getBoolean("b_display_trip_time", true);
        b_display_trip_distance = para_cycling.getBoolean("b_display_trip_distance", true);
        b_display_calories    = para_cycling.getBoolean("b_display_calories", true);
        b_display_gradient    = para_cycling.getBoolean("b_display_gradient", true);
        b_display_altitude    = para_cycling.getBoolean("b_display_altitude", true);
    }

    //BLE func --------------------------------------------------------------
    BluetoothAdapter mBluetoothAdapter;

    /**
     * Set in onServiceConnected and cleared on service disconnect or in Disconnect_CYC.
     * Connect_CYC and reConnectTimer_CYC test it to decide whether connect can be called yet.
     */
    private BluetoothLeService_nCYC mBluetoothLeService_CYC;
    private String mDeviceAddress_CYC;

    /**
     * Remembers the characteristic whose notifications are on, so setReceiver_CYC can turn them
     * off before issuing a new read.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic_CYC;

    /**
     * Both characteristics are null until services are discovered and are cleared again on
     * disconnect. Writes are skipped while Send_characteristic_CYC is null.
     */
    private BluetoothGattCharacteristic Data_characteristic_CYC = null;
    private BluetoothGattCharacteristic Send_characteristic_CYC = null;

    private boolean mConnected_CYC = false;
    /**
     * Records that a receiver is registered and a binding exists, so Disconnect_CYC never
     * unregisters or unbinds twice.
     */
    private boolean b_bound_CYC = false;

    private Handler handle_reConnectTimer_CYC = new Handler();

    private boolean b_sensor_DataIn_CYC = false;

    private void initData_CYC()
    {
        // The address is null when no sensor file is enabled.
        mDeviceAddress_CYC = get_EnableSensor_Address();
    }

    private void Connect_CYC()
    {
        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nCYC.class);
        // Binding is asynchronous: the service field is usually still null when bindService
        // returns, and onServiceConnected calls connect later.
        bindService(gattServiceIntent, mServiceConnection_CYC, BIND_AUTO_CREATE);
        registerReceiver(mGattUpdateReceiver_CYC, makeGattUpdateIntentFilter_CYC());
        b_bound_CYC = true;

        if (mBluetoothLeService_CYC != null)
        {
            mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
        }
        else
        {
            // When the service isn't bound yet, reConnectTimer_CYC retries every second until it
            // is.
            handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000);
        }
    }

    private final ServiceConnection mServiceConnection_CYC = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName componentName, IBinder service)
        {
            mBluetoothLeService_CYC = ((BluetoothLeService_nCYC.LocalBinder) service).getService();
            if (!mBluetoothLeService_CYC.initialize())
            {
                // finish() only schedules the activity's teardown, so execution continues to the
                // connect call below.
                finish();
            }
            mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
        }

        public void onServiceDisconnected(ComponentName componentName)
        {
            mBluetoothLeService_CYC = null;
        }
    };

    /**
     * Does nothing unless Connect_CYC has registered the receiver and bound the service.
     */
    private void Disconnect_CYC()
    {
        // The flag is cleared first, so a second call does nothing.
        if (b_bound_CYC == true)
        {
            b_bound_CYC = false;
            unregisterReceiver(mGattUpdateReceiver_CYC);
            unbindService(mServiceConnection_CYC);
            mBluetoothLeService_CYC = null;
        }
    }

    private final BroadcastReceiver mGattUpdateReceiver_CYC = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            // These action strings must match the ones the service broadcasts and the ones
            // makeGattUpdateIntentFilter_CYC registers.
            if ("ACTION_GATT_CONNECTED_CYC".equals(action))
            {
                mConnected_CYC = true;
                // The new status is not drawn here. It shows when the next valid frame reaches
                // Cyc_dataRespond.
                iConnect_Status = DEF_CONNECTED;
            }
            else if ("ACTION_GATT_DISCONNECTED_CYC".equals(action))
            {
                // This must run before Connect_CYC below, so that the receiver is unregistered
                // and the service unbound before they are registered and bound again.
                Disconnect_CYC();

                Send_characteristic_CYC  = null;
                Data_characteristic_CYC = null;

                mConnected_CYC = false;
                b_sensor_DataIn_CYC = false;

                // Right after Disconnect_CYC the service field is null, so this call binds again
                // and posts the retry timer. onServiceConnected also connects once the new binding
                // completes.
                Connect_CYC();

                iConnect_Status = DEF_UNCONNECT;
            }
            else if ("ACTION_GATT_SERVICES_DISCOVERED_CYC".equals(action))
            {
                // Finds the two characteristics and turns on notification for the measurement one.
                displayGattServices_CYC(mBluetoothLeService_CYC.getSupportedGattServices());
            }
            else if ("ACTION_DATA_AVAILABLE_CYC".equals(action))
            {
                if (b_sensor_DataIn_CYC != true)
                {
                    b_sensor_DataIn_CYC = true;
                }
                // Every data broadcast is parsed, and getCyclingComputerData drops anything that
                // isn't a "<CYC>" frame.
                getCyclingComputerData(intent.getStringExtra("EXTRA_DATA_CYC"));
            }
        }
    };

    private final Runnable reConnectTimer_CYC = new Runnable()
    {
        public void run()
        {
            // The timer keeps re-posting only while the service is unbound. After one connect call
            // it stops.
            if (mBluetoothLeService_CYC != null)
            {
                mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
            }
            else
            {
                handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000);
            }
        }
    };

    private void displayGattServices_CYC(List<BluetoothGattService> gattServices)
    {
        if (gattServices == null)
        {
            return;
        }

        // Every characteristic of every service is checked, so if a UUID appears more than once
        // the last match is kept.
        for (BluetoothGattService gattService : gattServices)
        {
            List<BluetoothGattCharacteristic> gattCharacteristics =gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic: gattCharacteristics)
            {
                if (gattCharacteristic.getUuid().equals(UUID_CYCLING_COMPUTER_WRITE))
                {
                    Send_characteristic_CYC = gattCharacteristic;
                }
                else if (gattCharacteristic.getUuid().equals(UUID_CYCLING_COMPUTER_MEASUREMENT))
                {
                    Data_characteristic_CYC = gattCharacteristic;
                }
            }
        }

        // Notification is only set up when the measurement characteristic exists. The write
        // characteristic alone is enough for writes.
        if(Data_characteristic_CYC != null)
        {
            setReceiver_CYC(Data_characteristic_CYC);
        }
    }

    private void setReceiver_CYC(BluetoothGattCharacteristic gattCharacteristic)
    {
        final int charaProp = gattCharacteristic.getProperties();
        // A readable characteristic gets a one-off read, and any earlier notification is turned
        // off first.
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0)
        {
            if (mNotifyCharacteristic_CYC != null)
            {
                mBluetoothLeService_CYC.setCharacteristicNotification(mNotifyCharacteristic_CYC, false);
                mNotifyCharacteristic_CYC = null;
            }
            mBluetoothLeService_CYC.readCharacteristic(gattCharacteristic);
        }
        // This check is separate from the read check, so a characteristic that is both readable
        // and notifying gets a read and then notifications.
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)
        {
            mNotifyCharacteristic_CYC = gattCharacteristic;
            mBluetoothLeService_CYC.setCharacteristicNotification(gattCharacteristic, true);
        }
    }

    private static IntentFilter makeGattUpdateIntentFilter_CYC()
    {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED_CYC");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_CYC");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_CYC");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_CYC");
        return intentFilter;
    }

    private void connBLE()
    {
        initData_CYC();
        Connect_CYC();
    }

    private String get_EnableSensor_Address()
    {
        String operation_folder = "sensor_cyc";

        // makeDir ensures the folder exists before listFile fills mFileOper.str_fileName.
        mFileOper.makeDir(this, operation_folder);

        mFileOper.listFile(this, operation_folder);

        for (int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++)
        {
            // readPropertiesFile leaves its results in mFileOper's b_sensor_enable and
            // str_sensor_uuid fields, which are read before the next file overwrites them.
            mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
            if (mFileOper.b_sensor_enable)
            {
                // The first enabled file wins, and its str_sensor_uuid value is what Connect_CYC
                // passes to connect() as the device address.
                return mFileOper.str_sensor_uuid;
            }
        }

        return null;
    }

    private void initBLE()
    {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
            // finish() does not return, so execution continues to the adapter lookup below.
            finish();
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null)
        {
            Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        else if (!mBluetoothAdapter.isEnabled())
        {
            // enable() only asks for Bluetooth to be turned on and does not wait, so readiness is
            // polled every 100 ms.
            mBluetoothAdapter.enable();
            checkBLE_count = 0;
            handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
        }
        else
        {
            connBLE();
        }
    }

    private Handler handle_checkBLE_Enable_Timer = new Handler();
    private int checkBLE_count = 0;
    private static final int DEF_checkBLE_Number = 50;

    private final Runnable checkBLE_Enable_Timer = new Runnable()
    {
        public void run()
        {
            // The adapter is checked up to 50 times at 100 ms apart, about 5 seconds in all,
            // before the failure dialog is shown.
            if (checkBLE_count < DEF_checkBLE_Number)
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

    private void BLE_Still_Off_Dialog()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(sensor_page_cyc_sync_operation_page.this);
        // Pressing OK leaves through backPage, the same way as the Back button.
        builder.setMessage("Can not enable BLE.").setPositiveButton("OK", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which)
            {
                backPage();
            }
        });
        AlertDialog about_dialog = builder.create();
        about_dialog.show();
    }

    private void getCyclingComputerData(String str_CyclingComputer)
    {
        // A frame is "<CYC>" followed by fifteen comma-terminated integers and one
        // semicolon-terminated integer; anything after the semicolon is ignored. For example,
        // "<CYC>0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,1;" yields index 3 = 1 and index 15 = 1.
        String strHead = str_CyclingComputer.substring(0, 5);
        String strBody = str_CyclingComputer.substring(5, str_CyclingComputer.length());
        String strTemp = strBody;
        if (strHead.equals("<CYC>"))
        {
            // A frame that arrives while the flag is set is dropped, not queued.
            if (mCYCLock == false)
            {
                mCYCLock = true;
                try
                {
                int Dataidx = 0;
                for (int iCnt = 0; iCnt < 15; iCnt++)
                {
                    // A missing comma makes indexOf return -1, so substring(0, -1) throws and the
                    // catch below drops the frame.
                    Dataidx = strTemp.indexOf(",");
                    strBody = strTemp.substring(0, Dataidx);
                    i_arr_cycdataGET[iCnt] = Integer.valueOf(strBody);
                    strTemp = strTemp.substring(Dataidx+1, strTemp.length());
                }
                Dataidx = strTemp.indexOf(";");

                strBody = strTemp.substring(0, Dataidx);
                i_arr_cycdataGET[15] = Integer.valueOf(strBody);

                // The reply is handled only after all sixteen fields have parsed.
                Cyc_dataRespond();
                }
                catch (StringIndexOutOfBoundsException | NumberFormatException e)
                {
                    // A short or malformed frame is dropped.
                }
                finally
                {
                    // The flag is cleared in finally, so a failed parse cannot block later frames.
                    mCYCLock = false;
                }
            }
        }
    }

    private boolean mCYCLock = false; // set while a received packet is being parsed
    /**
     * Index 0 is left out of the check. In the example frame, fields 1 to 14 XOR to 1, which
     * equals index 15, so the frame is accepted; if any field were changed, it would be ignored
     * without any effect.
     */
    private void Cyc_dataRespond()
    {
        // last field is the XOR checksum of fields 1..14
        if (i_arr_cycdataGET[15] == (i_arr_cycdataGET[1] ^ i_arr_cycdataGET[2] ^ i_arr_cycdataGET[3] ^ i_arr_cycdataGET[4] ^ i_arr_cycdataGET[5] ^
                                     i_arr_cycdataGET[6] ^ i_arr_cycdataGET[7] ^ i_arr_cycdataGET[8] ^ i_arr_cycdataGET[9] ^ i_arr_cycdataGET[10] ^
                                     i_arr_cycdataGET[11] ^ i_arr_cycdataGET[12] ^ i_arr_cycdataGET[13] ^ i_arr_cycdataGET[14]))
        {
            // While only connected, a valid frame enables Start and refreshes the service's
            // settings. Once syncing starts the status has moved on, so this is skipped.
            if(iConnect_Status == DEF_CONNECTED)
            {
                setStartBtn(true);
                makeSyncDataPage();
            }

            // Reply codes 4, 5 and 6 in field 2 are checked before the finish test, so a frame
            // carrying one of them always sets the next step.
            if      (i_arr_cycdataGET[2] == DEF_SEND_TIME_OK)
            {
                i_CYC_send_step   = DEF_SEND_READY_to_SEND_TARGET;
                iConnect_Status   = DEF_SYNCING_TARGET;
            }
            else if (i_arr_cycdataGET[2] == DEF_SEND_DISPLAY_OK)
            {
                // With time sync on, the time block is sent at this point; otherwise the display
                // block is.
                if(b_time_sync)
                {
                    i_CYC_send_step = DEF_SEND_READY_to_SEND_TIME;
                    iConnect_Status = DEF_SYNCING_TIME;
                }
                else
                {
                    i_CYC_send_step = DEF_SEND_READY_to_SEND_DISPLAY;
                    iConnect_Status = DEF_SYNCING_DISPLAY;
                }
            }
            else if (i_arr_cycdataGET[2] == DEF_SEND_FINISH_OK)
            {
                i_CYC_send_step = DEF_SEND_READY_to_SEND_DISPLAY;
                iConnect_Status = DEF_SYNCING_DISPLAY;
            }
            else if(i_CYC_send_step == DEF_SEND_READY_to_SEND_FINISH && b_send_Finish)
            {
                i_CYC_send_step = DEF_SEND_FINISH_OK;
                iConnect_Status = DEF_SYNC_FINISH;
            }
            else if(i_arr_cycdataGET[2] == DEF_SEND_WAIT)
            {
                i_CYC_send_step   = DEF_SEND_READY_to_SEND_FINISH;
            }

            // Runs for every frame that passes the checksum, even when no branch changed anything.
            updateStatus();
        }
    }

    private void write_Characteristic_CYC()
    {
        if (Send_characteristic_CYC != null)
        {
            if (Send_characteristic_CYC != null)
            {
                // Which bytes each write method sends is decided in the service; this code only
                // picks the method from the step. Steps 0 and 6 match no case, so nothing is
                // written.
                switch(i_CYC_send_step)
                {
                    case DEF_SEND_READY_to_SEND_USER   : mBluetoothLeService_CYC.writeCharacteristicUserProfile(Send_characteristic_CYC);  break;
                    case DEF_SEND_READY_to_SEND_TARGET : mBluetoothLeService_CYC.writeCharacteristicTarget(Send_characteristic_CYC);      break;
                    case DEF_SEND_READY_to_SEND_TIME   : mBluetoothLeService_CYC.writeCharacteristicTime(Send_characteristic_CYC);        break;
                    case DEF_SEND_READY_to_SEND_DISPLAY: mBluetoothLeService_CYC.writeCharacteristicDisplay(Send_characteristic_CYC);     break;
                    // Only the finish write sets b_send_Finish, which Cyc_dataRespond requires
                    // before it accepts the finish state.
                    case DEF_SEND_READY_to_SEND_FINISH : mBluetoothLeService_CYC.writeCharacteristicFinish(Send_characteristic_CYC);      
                                                         b_send_Finish = true;      break;
                }
            }
        }
    }
}
