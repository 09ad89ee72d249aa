package pack.ala_coach;
import ala_ble.BluetoothLeService_nCSC;
import ala_ble.BluetoothLeService_nHRM;
import ala_ble.BluetoothLeService_nRSC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import common_function.HorizontalScrollViewListener;
import draw_view.LineDraw;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements
LocationListener,MediaPlayer.OnCompletionListener, 
MediaPlayer.OnErrorListener,
TextToSpeech.OnInitListener,
HorizontalScrollViewListener,
SensorEventListener
{ 
	//--------------Heart Rate Service--------------//
	private final static UUID UUID_HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
	//--------------Cycling Cadence Sensor--------------//
	private final static UUID UUID_CYCLE_MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
	//--------------Running Speed & Cadence Sensor--------------//
	private final static UUID UUID_FOOTPOD_MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");
	//--------------Battery Service--------------//
	private final static UUID UUID_BATTERY_MEASUREMENT = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
	
	private ArrayList<Integer> listHeartRate;
	
	private int int_unit=0;//0:mile 1:Km
	private int int_max_heart_rate=190; 
	private int i_heart_rate_90p=171;
	private int i_heart_rate_80p=152;
	private int i_heart_rate_70p=133;
	private int i_heart_rate_60p=114;
	private int i_heart_rate_50p=95;
	
	private boolean b_voice_feedback_zone_name_sw=false;//語音回報的心律區間說明
	private boolean b_voice_feedback_zone_Range_sw=false;//語音回報的心律區間範圍
	private int feedbackTrigger_PreZone=0;
	private int feedbackTrigger_Calories=0;
	private int feedbackTrigger_Distance=0;
	private int feedbackTrigger_Time=0;
	
	private int i_sport_idx=2;
	private long i64_duration=0;
	private int i_sport_data_HRM=0;
	private int i_sport_data_KCAL=0;
	private int i_sport_data_DISTANCE=0;
	
	private int i_voiceCnt=0;
	
	String fileNameTemp=null;
	///////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////Connect HRM Service//////////////////////////////
	//--------------Heart Rate Service--------------//
	private BluetoothGattCharacteristic Data_characteristic_HRM = null;
	private BluetoothGattCharacteristic Batt_characteristic_HRM = null;
	/**
	 * -1 means the battery level has not been read yet. displayGattServices_HRM uses this to
	 * decide whether to read the battery or the data characteristic.
	 */
	private int BattValue_HRM = -1;
	
	private String mDeviceAddress_HRM;

	private BluetoothLeService_nHRM mBluetoothLeService_HRM;
	private boolean mConnected_HRM = false;
    private BluetoothGattCharacteristic mNotifyCharacteristic_HRM;
    private Handler handle_reConnectTimer_HRM = new Handler();
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    
    //////////////////////////////Connect Cadence Sensor//////////////////////////////
	//--------------Cycling Cadence Sensor--------------//
	private BluetoothGattCharacteristic Data_characteristic_CSC = null;
	private BluetoothGattCharacteristic Batt_characteristic_CSC = null;
	private int BattValue_CSC = -1;
	
	private String mDeviceAddress_CSC;

	private BluetoothLeService_nCSC mBluetoothLeService_CSC;
	private boolean mConnected_CSC = false;
    private BluetoothGattCharacteristic mNotifyCharacteristic_CSC;
    private Handler handle_reConnectTimer_CSC = new Handler();
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    	
	
	//////////////////////////////Connect Stride Sensor//////////////////////////////
	//--------------Running Speed & Cadence Sensor--------------//
	private BluetoothGattCharacteristic Data_characteristic_RSC = null;
	private BluetoothGattCharacteristic Batt_characteristic_RSC = null;
	private int BattValue_RSC = -1;
	
	private String mDeviceAddress_RSC;

	private BluetoothLeService_nRSC mBluetoothLeService_RSC;
	private boolean mConnected_RSC = false;
    private Handler handle_reConnectTimer_RSC = new Handler();
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
	
	private SharedPreferences para_fitness;
	/**
	 * There are 20 entries per profile, matching the 20-step save loops. Changing the length
	 * requires changing those loops and the stored keys.
	 */
	private int[] arr_TEMP_DRAW_SPEED={10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10};
	private int[] arr_TEMP_DRAW_INCLINE={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	final String [] ListStr = { "User Profile 1" , "User Profile 2", "User Profile 3", "User Profile 4"};
	
     
    //-------------------------------------------------------Voice Feed Back---------------------------------------------------//
    private void voiceFeedBack_HR_ZONE(){
    	int feedbackTrigger_NowZone=0;
    	String str_zoneName="";
    	String str_zoneRange="";
    	
    	// Zones are tested from the top down with strict greater-than, so a value equal to a
    	// threshold falls into the lower zone. For example, 171 is zone 4, not 5. The defaults 95
    	// to 171 are 50% to 90% of the default maximum of 190.
    	if(i_sport_data_HRM>int_max_heart_rate){
    		feedbackTrigger_NowZone=6;
    		str_zoneName="over maximum heart rate ";
    		str_zoneRange="over "+int_max_heart_rate+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_90p){
    		feedbackTrigger_NowZone=5;
    		str_zoneName="v o 2 maximum zone ";
    		str_zoneRange=i_heart_rate_90p+" to "+int_max_heart_rate+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_80p){
    		feedbackTrigger_NowZone=4;
    		str_zoneName="anaerobic zone ";
    		str_zoneRange=i_heart_rate_80p+" to "+i_heart_rate_90p+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_70p){
    		feedbackTrigger_NowZone=3;
    		str_zoneName="aerobic zone ";
    		str_zoneRange=i_heart_rate_70p+" to "+i_heart_rate_80p+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_60p){
    		feedbackTrigger_NowZone=2;
    		str_zoneName="fitness zone ";
    		str_zoneRange=i_heart_rate_60p+" to "+i_heart_rate_70p+" B P M";
    	}else if(i_sport_data_HRM>i_heart_rate_50p){
    		feedbackTrigger_NowZone=1;
    		str_zoneName="easy zone ";
    		str_zoneRange=i_heart_rate_50p+" to "+i_heart_rate_60p+" B P M";
    	}else{
    		feedbackTrigger_NowZone=0;
    		str_zoneName="below minimum heart rate ";
    		str_zoneRange="below "+i_heart_rate_50p+" B P M";
    	}
    	
    	// Speech fires only when the zone index changes, so a steady heart rate is announced once.
    	// If both switches are off, an empty string is still passed to speechTTS and the zone is
    	// still recorded.
    	if(feedbackTrigger_PreZone!=feedbackTrigger_NowZone){
    		String str_voiceString="";
    		if(b_voice_feedback_zone_name_sw)
    		{
    			str_voiceString=str_zoneName;
    		}
    		if(b_voice_feedback_zone_Range_sw)
    		{
    			str_voiceString+=str_zoneRange;
    		}
    		speechTTS(str_voiceString);
    		i_voiceCnt=3;
    		feedbackTrigger_PreZone=feedbackTrigger_NowZone;
    	}
    	
    }
    
    private void voiceFeedBack_Calories(){
    	// The threshold spoken is the trigger, not the measured value. Moving the trigger on
    	// afterwards keeps each threshold from being repeated.
    	if(i_sport_data_KCAL>=feedbackTrigger_Calories)
    	{
    		speechTTS(feedbackTrigger_Calories+" Calories");
    		getFeedbackTrigger_Calories();
    		i_voiceCnt=3;
    	}
    }
    
    private void voiceFeedBack_Distance(){
    	int i_sport_data_DISTANCE=this.i_sport_data_DISTANCE;
    	String str_unit="";
    	if(this.int_unit==0 && this.i_sport_idx!=5)//----------------換算成英哩
    	{
    		// Converts to miles with 0.6213712 miles per km; for example, 5000 becomes 3106. This
    		// is skipped when i_sport_idx is 5, and the spoken unit then stays "k m" even when
    		// int_unit is 0.
    		i_sport_data_DISTANCE=(int)(this.i_sport_data_DISTANCE*0.6213712f);
    		str_unit="mile";
    	}else{
    		str_unit="k m";
    	}
    	if(i_sport_data_DISTANCE>=feedbackTrigger_Distance)
    	{
    		// The spoken figure is the reached threshold, not the measured distance. The trigger
    		// is divided by 1000, and "#.###" drops trailing zeros, so 1500 is spoken as "1.5".
    		double df_dist=feedbackTrigger_Distance/1000.0;
    		DecimalFormat df = new DecimalFormat("#.###");
    		speechTTS(df.format(df_dist)+" "+str_unit);
    		getFeedbackTrigger_Distance();
    		i_voiceCnt=3;
    	}
    }
    
    private void voiceFeedBack_Time(){
    	// A zero trigger turns time feedback off. Otherwise i64_duration is taken as seconds, and
    	// 3725 is spoken as "01:02". Seconds are not spoken.
    	if(feedbackTrigger_Time!=0 && i64_duration>=feedbackTrigger_Time)
    	{
    		// 1 h = 3600 s
    		int i_hours=(int) (i64_duration/3600);
    		int i_mins=(int) (i64_duration%3600/60);
    		String str_time = String.format("%02d:%02d", i_hours,i_mins);
    		speechTTS(str_time);
    		getFeedbackTrigger_Time();
    		i_voiceCnt=3;
    	}
    }
	//-------------------------------------------------------Save Fitness Data---------------------------------------------------//
	private void save_fitness_userSet0(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			// Keys take the form DEF_SPEED_U0[5], one key per entry, and the suffix U0 to U3
			// selects the profile. commit writes synchronously before the dialog moves on.
			PE.putInt("DEF_SPEED_U0["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U0["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	private void save_fitness_userSet1(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			PE.putInt("DEF_SPEED_U1["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U1["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	private void save_fitness_userSet2(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			PE.putInt("DEF_SPEED_U2["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U2["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	private void save_fitness_userSet3(){
		para_fitness = getSharedPreferences("para_fitness", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_fitness.edit();
		for(int iCnt=0; iCnt<20;iCnt++)
		{
			PE.putInt("DEF_SPEED_U3["+iCnt+"]", arr_TEMP_DRAW_SPEED[iCnt]);
			PE.putInt("DEF_INCLINE_U3["+iCnt+"]", arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		PE.commit();
	}
	

	
   
	//-------------------------------------------------------Alert Dialog---------------------------------------------------//
	private void ShowAlertDialogAndList()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Save to User profile");
		DialogInterface.OnClickListener ListClick = new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which) {
				// which is the row of ListStr, 0 to 3. After saving, or after Cancel without
				// saving, a session over 60 seconds opens the file content and a shorter one goes
				// back.
				switch(which) 
				{ 
					case 0: 
						save_fitness_userSet0();
					break; 
					case 1: 
						save_fitness_userSet1();
					break; 
					case 2: 
						save_fitness_userSet2();
					break; 
					case 3: 
						save_fitness_userSet3();
					break; 
					default: 
					break; 
				}
				if(i64_duration>60)
					gotoFileContent(fileNameTemp);
				else
					backPage();
			} 
    	}; 
	
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){ 
    		public void onClick(DialogInterface dialog, int which) {
    			if(i64_duration>60)
    				gotoFileContent(fileNameTemp);
    			else
					backPage();
    		} 
    	}; 
	
		MyAlertDialog.setItems(ListStr, ListClick); 
		MyAlertDialog.setNeutralButton("Cancel", OkClick);
		MyAlertDialog.show();
	}
	   
   
	//-------------------------------------------------------Revert Heart Rate Data---------------------------------------------------//
    private void Revert_hrm_data()
    {
    	// The list must hold at least one sample, or this get throws. The last sample is the end
    	// point of the gap, and the loop walks back to the nearest nonzero sample before it,
    	// counting the zeros in between. Index 0 is never used as the start value.
    	int iEndValue=listHeartRate.get(listHeartRate.size()-1);
    	int iStartValue=0;
    	int iCount=0;
    	for(int iCnt=listHeartRate.size()-2; iCnt>0; iCnt--)
    	{
    		if(listHeartRate.get(iCnt)!=0)
    		{
    			iStartValue=listHeartRate.get(iCnt);
    			break;
    		}
    		else
    		{
    			iCount++;
    		}
    	}
    	
    	// The fill runs only when a real gap exists with nonzero samples on both sides. A trailing
    	// zero, no earlier nonzero value, or adjacent samples leave the list and the chart
    	// untouched.
    	if(iEndValue!=0 && iStartValue!=0 && iCount!=0)
    	{
    		// Linear fill across the zero gap. For example, a tail of 100, 0, 0, 130 gives iCount
    		// 2 and df_diff 15, so the three slots from the start sample onward become 100, 115,
    		// 130. The cast truncates each step toward zero.
    		double df_diff=((double)iEndValue-(double)iStartValue)/(double)iCount;
			for(int i=0; i<iCount+1;i++){
				int i_temp=iStartValue+(int)(i*df_diff);
				listHeartRate.set(listHeartRate.size()-iCount-2+i, i_temp);
			}
			
			// The chart is rebuilt from scratch with every third sample (indices 2, 5, 8, ...), so
			// the chart holds about a third as many points as listHeartRate.
			int iDrawCount=0;
			LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
			id_sport_rainbow_line_chart.lineList.clear();
			for(int iCnt=0; iCnt<listHeartRate.size();iCnt++){
				if(iDrawCount==2){
					iDrawCount=0;
					id_sport_rainbow_line_chart.lineList.add((listHeartRate.get(iCnt)));
				}else{
					iDrawCount++;
				}
			}
			id_sport_rainbow_line_chart.invalidate();
    	}
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Connect HRM Service//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    private void initData_HRM(){
		mDeviceAddress_HRM=get_EnableSensor_Address(2);
	}
        
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    private void Connect_HRM() {
    	Intent gattServiceIntent = new Intent(this, BluetoothLeService_nHRM.class);
        bindService(gattServiceIntent, mServiceConnection_HRM, BIND_AUTO_CREATE);
        registerReceiver(mGattUpdateReceiver_HRM, makeGattUpdateIntentFilter_HRM());
        // bindService returns before the service connects, so the field is usually still null
        // here. The timer then retries after 1000 ms. The receiver is registered on every call.
        if (mBluetoothLeService_HRM != null) {
            mBluetoothLeService_HRM.connect(mDeviceAddress_HRM);
        } else {
        	handle_reConnectTimer_HRM.postDelayed(reConnectTimer_HRM, 1000);
        }

    }
    
	private void Disconnect_HRM() {
        // The receiver and binding are released only while mConnected_HRM is true. Otherwise both
        // stay registered and the service field is kept.
        if (mConnected_HRM) {
            unregisterReceiver(mGattUpdateReceiver_HRM);
  			unbindService(mServiceConnection_HRM);
  			mBluetoothLeService_HRM = null;
        }
    }
	
	private void displayGattServices_HRM(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        //-- Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                // The battery characteristic is matched first, and continue keeps it from also
                // being tested as the data characteristic. If a UUID appears in more than one
                // service, the last match wins.
                if(gattCharacteristic.getUuid().equals(UUID_BATTERY_MEASUREMENT)) {
                	Batt_characteristic_HRM = gattCharacteristic;
                	continue;
                }
                if(gattCharacteristic.getUuid().equals(UUID_HEART_RATE_MEASUREMENT)) {
                	Data_characteristic_HRM = gattCharacteristic;
                }
            }

        }
		//-- display characteristic
        if(BattValue_HRM==-1 && Batt_characteristic_HRM != null) {
        	setReceiver_HRM(Batt_characteristic_HRM);
        }
        else if(Data_characteristic_HRM != null) {
        	setReceiver_HRM(Data_characteristic_HRM);
        }
        
    }
	
	private void setReceiver_HRM(BluetoothGattCharacteristic gattCharacteristic) {
		int charaProp = gattCharacteristic.getProperties();
        // Any notification left on a previously chosen characteristic is switched off before the
        // new one is read, so at most one characteristic per sensor notifies at a time.
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // If there is an active notification on a characteristic, clear
            // it first so it doesn't update data field on the user interface.
            if (mNotifyCharacteristic_HRM != null) {
            	mBluetoothLeService_HRM.setCharacteristicNotification(
                		mNotifyCharacteristic_HRM, false);
                mNotifyCharacteristic_HRM = null;
            }
            mBluetoothLeService_HRM.readCharacteristic(gattCharacteristic);
        }
        // The notifying characteristic is remembered here so the next call can switch its
        // notification off.
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
        	mNotifyCharacteristic_HRM = gattCharacteristic;
        	mBluetoothLeService_HRM.setCharacteristicNotification(
                    gattCharacteristic, true);
        }
	}
    
    private static IntentFilter makeGattUpdateIntentFilter_HRM() {
        final IntentFilter intentFilter = new IntentFilter();
        // Action names carry a _HRM suffix so this receiver does not react to the CSC and RSC
        // services' broadcasts. The strings must match what BluetoothLeService_nHRM sends.
        intentFilter.addAction("ACTION_GATT_CONNECTED_HRM");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_HRM");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_HRM");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_HRM");
        return intentFilter;
    }
    
    //////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Connect CSC Service//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    private void initData_CSC(){
		mDeviceAddress_CSC=get_EnableSensor_Address(4);
	}
    
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    private void Connect_CSC() {
    	Intent gattServiceIntent = new Intent(this, BluetoothLeService_nCSC.class);
        bindService(gattServiceIntent, mServiceConnection_CSC, BIND_AUTO_CREATE);
        registerReceiver(mGattUpdateReceiver_CSC, makeGattUpdateIntentFilter_CSC());
        if (mBluetoothLeService_CSC != null) {
            mBluetoothLeService_CSC.connect(mDeviceAddress_CSC);
        } else {
        	handle_reConnectTimer_CSC.postDelayed(reConnectTimer_CSC, 1000);
        }

    }
    
	private void Disconnect_CSC() {
        if (mConnected_CSC) {
            unregisterReceiver(mGattUpdateReceiver_CSC);
  			unbindService(mServiceConnection_CSC);
  			mBluetoothLeService_CSC = null;
        }
    }
	
	private void displayGattServices_CSC(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        //-- Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_BATTERY_MEASUREMENT)) {
                	Batt_characteristic_CSC = gattCharacteristic;
                	continue;
                }
                if(gattCharacteristic.getUuid().equals(UUID_CYCLE_MEASUREMENT)) {
                	Data_characteristic_CSC = gattCharacteristic;
                }
            }

        }
		//-- display characteristic
        if(BattValue_CSC==-1 && Batt_characteristic_CSC != null) {
        	setReceiver_CSC(Batt_characteristic_CSC);
        }
        else if(Data_characteristic_CSC != null) {
        	setReceiver_CSC(Data_characteristic_CSC);
        }
        
    }
	
	private void setReceiver_CSC(BluetoothGattCharacteristic gattCharacteristic) {
		int charaProp = gattCharacteristic.getProperties();
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            // If there is an active notification on a characteristic, clear
            // it first so it doesn't update data field on the user interface.
            if (mNotifyCharacteristic_CSC != null) {
            	mBluetoothLeService_CSC.setCharacteristicNotification(
                		mNotifyCharacteristic_CSC, false);
                mNotifyCharacteristic_CSC = null;
            }
            mBluetoothLeService_CSC.readCharacteristic(gattCharacteristic);
        }
        if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
        	mNotifyCharacteristic_CSC = gattCharacteristic;
        	mBluetoothLeService_CSC.setCharacteristicNotification(
                    gattCharacteristic, true);
        }
	}
    
    private static IntentFilter makeGattUpdateIntentFilter_CSC() {
        final IntentFilter intentFilter = new IntentFilter();
        // Suffixed with _CSC to keep cadence broadcasts apart from the heart rate and stride ones.
        // The strings must match BluetoothLeService_nCSC.
        intentFilter.addAction("ACTION_GATT_CONNECTED_CSC");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED_CSC");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_CSC");
        intentFilter.addAction("ACTION_DATA_AVAILABLE_CSC");
        return intentFilter;
    }
    
    //////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////Connect RSC Service//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    private void initData_RSC(){
		mDeviceAddress_RSC=get_EnableSensor_Address(3);
	}
    
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	private void clearUI_RSC() {}
	private void Connect_RSC() {
    	Intent gattServiceIntent = new Intent(this, BluetoothLeService_nRSC.class);
        bindService(gattServiceIntent, mServiceConnection_RSC, BIND_AUTO_CREATE);
        registerReceiver(mGattUpdateReceiver_RSC, makeGattUpdateIntentFilter_RSC());
        if (mBluetoothLeService_RSC != null) {
            mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
        } else {
        	handle_reConnectTimer_RSC.postDelayed(reConnectTimer_RSC, 1000);
        }

    }
    
	private void Disconnect_RSC() {
        if (mConnected_RSC) {
            unregisterReceiver(mGattUpdateReceiver_RSC);
  			unbindService(mServiceConnection_RSC);
  			mBluetoothLeService_RSC = null;
        }
    }
	
	private void displayGattServices_RSC(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        //-- Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if(gattCharacteristic.getUuid().equals(UUID_BATTERY_MEASUREMENT)) {
                	Batt_characteristic_RSC = gattCharacteristic;
                	continue;
                }
                if(gattCharacteristic.getUuid().equals(UUID_FOOTPOD_MEASUREMENT)) {
                	Data_characteristic_RSC = gattCharacteristic;
                }
            }

        }
        // Logs the characteristics found, null if absent, before choosing which one to read.
        Log.v("m_sum", "Batt_characteristic_RSC:"+Batt_characteristic_RSC);
        Log.v("m_sum", "Data_characteristic_RSC:"+Data_characteristic_RSC);
		//-- display characteristic
        if(BattValue_RSC==-1 && Batt_characteristic_RSC != null) {
        	setReceiver_RSC(Batt_characteristic_RSC);
        }
        else if(Data_characteristic_RSC != null) {
        	// Stride data is set up only after the battery level is known or no battery
        	// characteristic exists, as for HRM and CSC.
        	setReceiver_RSC(Data_characteristic_RSC);
        }
        
    }
   
}
