package pack.ala_coach;

import ala_ble.BluetoothLeService_nBTM;
import ala_ble.BluetoothLeService_nCYC;
import ala_ble.BluetoothLeService_nRSC;
import ala_ble.BluetoothLeService_nWAT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import common_function.HorizontalScrollViewListener;
import java.util.List;
import java.util.UUID;


@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener{

    /**
     * These are 16-bit IDs in the standard Bluetooth base UUID form. Each device type has a
     * measurement and a write characteristic, matched in the displayGattServices methods.
     */
    private static final UUID UUID_CYCLING_COMPUTER_MEASUREMENT = UUID.fromString("0000ff0c-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CYCLING_COMPUTER_WRITE = UUID.fromString("0000ff0e-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SPORT_WATCH_MEASUREMENT = UUID.fromString("0000ff07-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SPORT_WATCH_WRITE = UUID.fromString("0000ff09-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_FITNESS_MEASUREMENT = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_FITNESS_WRITE = UUID.fromString("0000ff05-0000-1000-8000-00805f9b34fb");


    private Dialog exit_dialog;

    BluetoothAdapter mBluetoothAdapter;

    private boolean b_app_start_count_down = true;
    private boolean b_app_auto_pause = false;
    /**
     * Counted in autoPause calls, not in time units.
     */
    private int int_app_wait_auto_pause = 20;
    /**
     * Only read for sport index 5: mode 4 advances the duration and mode 6 shows the pause frame.
     */
    private int i_ble_STA_MODE = 0;

    private boolean b_frofileSended = false;
    private int i_sport_idx = 2;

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
    private boolean b_sensor_Exist_CYC = false;
    private boolean b_sensor_DataIn_GPS = false;
    private boolean b_sensor_DataIn_HRM = false;
    private boolean b_sensor_DataIn_RSC = false;
    private boolean b_sensor_DataIn_CSC = false;
    private boolean b_sensor_DataIn_WAT = false;
    private boolean b_sensor_DataIn_CYC = false;

    AlertDialog retry_dialog = null;

    private boolean sensorDetectFrameOn = false;

    private int int_count_down = 0;
    private int i_date_year = 1900;
    private byte u8_date_month = 1;
    private byte u8_date_day = 1;
    private byte u8_date_hour = 0;
    private byte u8_date_minute = 0;
    private byte u8_date_sec = 0;
    private long i64_duration = 0;
    private byte u8_dur_hour = 0;
    private byte u8_dur_min = 0;
    private byte u8_dur_sec = 0;
    /**
     * Cycles 0, 1, 2 in RunSport.
     */
    private byte u8_drawCnt = 0;
    private int i_routine_mode = -1;
    String fileNameTemp = null;
    private boolean b_onPause = false;
    private int i_autoPauseCount = 0;
    private boolean b_PauseFramebyAuto = false;

    private BluetoothLeService_nRSC mBluetoothLeService_RSC;
    private BluetoothGattCharacteristic mNotifyCharacteristic_RSC;

    /**
     * A null characteristic is ignored. Notification on the previously tracked characteristic is
     * turned off before the read, so only the newest one stays tracked for notification.
     */
    private void setReceiver_RSC(BluetoothGattCharacteristic characteristic){
        if(characteristic != null){
            final int charaProp = characteristic.getProperties();
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (mNotifyCharacteristic_RSC != null) {
                    mBluetoothLeService_RSC.setCharacteristicNotification(mNotifyCharacteristic_RSC, false);
                    mNotifyCharacteristic_RSC = null;
                }
                mBluetoothLeService_RSC.readCharacteristic(characteristic);
            }
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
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

    private BluetoothLeService_nWAT mBluetoothLeService_WAT;
    private BluetoothGattCharacteristic Data_characteristic_WAT = null;
    private BluetoothGattCharacteristic Send_characteristic_WAT = null;
    private String mDeviceAddress_WAT;

    private boolean mConnected_WAT = false;
    private BluetoothGattCharacteristic mNotifyCharacteristic_WAT;

    private Handler handle_reConnectTimer_WAT = new Handler();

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
        registerReceiver(mGattUpdateReceiver_WAT, makeGattUpdateIntentFilter_WAT());
        if(mBluetoothLeService_WAT != null){
            mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
        }
        else{
            handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000);
        }
    }

    /**
     * Unregisters and unbinds only when mConnected_WAT is true; otherwise the receiver and binding
     * are left as they are.
     */
    private void Disconnect_WAT(){
        if(mConnected_WAT) {
            unregisterReceiver(mGattUpdateReceiver_WAT);
            unbindService(mServiceConnection_WAT);
            mBluetoothLeService_WAT = null;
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
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            if (mNotifyCharacteristic_WAT != null) {
                mBluetoothLeService_WAT.setCharacteristicNotification(mNotifyCharacteristic_WAT, false);
                mNotifyCharacteristic_WAT = null;
            }
            mBluetoothLeService_WAT.readCharacteristic(characteristic);
        }
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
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
    private BluetoothLeService_nCYC mBluetoothLeService_CYC;
    private BluetoothGattCharacteristic Data_characteristic_CYC = null;
    private BluetoothGattCharacteristic Send_characteristic_CYC = null;
    private String mDeviceAddress_CYC;
    private BluetoothGattCharacteristic mNotifyCharacteristic_CYC;
    private boolean mConnected_CYC = false;

    private Handler handle_reConnectTimer_CYC = new Handler();

    private void initData_CYC(){
        mDeviceAddress_CYC = get_EnableSensor_Address(6);
    }

    /**
     * Same bind, register and retry sequence as the WAT connection, for the CYC service.
     */
    private void Connect_CYC(){
        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nCYC.class);
        bindService(gattServiceIntent, mServiceConnection_CYC, BIND_AUTO_CREATE);
        registerReceiver(mGattUpdateReceiver_CYC, makeGattUpdateIntentFilter_CYC());
        if(mBluetoothLeService_CYC != null){
            mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
        }
        else{
            handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000);
        }
    }

    private void Disconnect_CYC(){
        if(mConnected_CYC) {
            unregisterReceiver(mGattUpdateReceiver_CYC);
            unbindService(mServiceConnection_CYC);
            mBluetoothLeService_CYC = null;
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
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            if (mNotifyCharacteristic_CYC != null) {
                mBluetoothLeService_CYC.setCharacteristicNotification(mNotifyCharacteristic_CYC, false);
                mNotifyCharacteristic_CYC = null;
            }
            mBluetoothLeService_CYC.readCharacteristic(characteristic);
        }
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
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
    private BluetoothLeService_nBTM mBluetoothLeService_BTM;
    private BluetoothGattCharacteristic Data_characteristic_BTM = null;
    private BluetoothGattCharacteristic Send_characteristic_BTM = null;
    private String mDeviceAddress_BTM;
    private BluetoothGattCharacteristic mNotifyCharacteristic_BTM;
    private boolean mConnected_BTM = false;

    private Handler handle_reConnectTimer_BTM = new Handler();

    private void initData_BTM(){
        mDeviceAddress_BTM = get_EnableSensor_Address(7);
    }

    /**
     * Same bind, register and retry sequence as the WAT connection, for the BTM service.
     */
    private void Connect_BTM(){
        Intent gattServiceIntent = new Intent(this, BluetoothLeService_nBTM.class);
        bindService(gattServiceIntent, mServiceConnection_BTM, BIND_AUTO_CREATE);
        registerReceiver(mGattUpdateReceiver_BTM, makeGattUpdateIntentFilter_BTM());
        if(mBluetoothLeService_BTM != null){
            mBluetoothLeService_BTM.connect(mDeviceAddress_BTM);
        }
        else{
            handle_reConnectTimer_BTM.postDelayed(reConnectTimer_BTM, 1000);
        }
    }

    private void Disconnect_BTM(){
        if(mConnected_BTM) {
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
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            if (mNotifyCharacteristic_BTM != null) {
                mBluetoothLeService_BTM.setCharacteristicNotification(mNotifyCharacteristic_BTM, false);
                mNotifyCharacteristic_BTM = null;
            }
            mBluetoothLeService_BTM.readCharacteristic(characteristic);
        }
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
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

    private Handler handle_checkBLE_Enable_Timer = new Handler();
    private int checkBLE_count = 0;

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

    private boolean b_AllSensorReady = false;
    /**
     * 0 waits for sensors, 1 runs the countdown, 2 runs the sport. flowSelect ignores any other
     * value.
     */
    private int i_StartFlowStatus = 0;

    private int i_retry_Alert = 0;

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

}
