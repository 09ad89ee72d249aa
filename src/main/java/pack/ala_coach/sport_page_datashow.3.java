package pack.ala_coach;
import ala_ble.BluetoothLeService_nCSC;
import ala_ble.BluetoothLeService_nCYC;
import ala_ble.BluetoothLeService_nHRM;
import ala_ble.BluetoothLeService_nRSC;
import ala_ble.BluetoothLeService_nWAT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import common_function.HorizontalScrollViewListener;

/**
 * This activity shows live sport data from up to five kinds of BLE sensor. Each kind has its own
 * service field, bound ServiceConnection, broadcast receiver and reconnect runnable with its own
 * Handler.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener
{
	/**
	 * Each service field is set in onServiceConnected. It stays null until the service is bound
	 * and is set back to null when the binding drops.
	 */
	private BluetoothLeService_nHRM mBluetoothLeService_HRM; //掌上雷达服务
	private BluetoothLeService_nRSC mBluetoothLeService_RSC; //运动鞋服务
	private BluetoothLeService_nCSC mBluetoothLeService_CSC; //速度踏频服务
	private BluetoothLeService_nWAT mBluetoothLeService_WAT; //运动手表服务
	private BluetoothLeService_nCYC mBluetoothLeService_CYC; //码表服务
	
	/**
	 * Detect becomes true when GATT services are discovered. Both flag sets are cleared when the
	 * sensor disconnects.
	 */
	private boolean b_sensor_Detect_HRM = false; //心率传感器检测到
	private boolean b_sensor_Detect_RSC = false; //运动鞋传感器检测到
	private boolean b_sensor_Detect_CSC = false; //速度踏频传感器检测到
	private boolean b_sensor_Detect_WAT = false; //手表传感器检测到
	private boolean b_sensor_Detect_CYC = false; //码表传感器检测到
	
	/**
	 * DataIn becomes true on the first parsed data packet of a connection.
	 */
	private boolean b_sensor_DataIn_HRM = false; //有心率传感器的输入数据
	private boolean b_sensor_DataIn_RSC = false; //有运动鞋传感器的输入数据
	private boolean b_sensor_DataIn_CSC = false; //有速度踏频传感器的输入数据
	private boolean b_sensor_DataIn_WAT = false; //有手表传感器的输入数据
	private boolean b_sensor_DataIn_CYC = false; //有码表传感器的输入数据
	
	private String mDeviceAddress_HRM; // 传感器MAC地址 - 掌上雷达
	private String mDeviceAddress_RSC; // 传感器MAC地址 - 运动鞋
	private String mDeviceAddress_CSC; // 传感器MAC地址 - 速度踏频
	private String mDeviceAddress_WAT; // 传感器MAC地址 - 运动手表
	private String mDeviceAddress_CYC; // 传感器MAC地址 - 码表
	
	private BluetoothGattCharacteristic Data_characteristic_HRM = null; //掌上雷达数据特征
	private BluetoothGattCharacteristic Batt_characteristic_HRM = null; //掌上雷达电池特征
	/**
	 * -1 means no battery reading has been taken on this link yet.
	 */
	private int 						BattValue_HRM=-1; //掌上雷达电池的状态
	private boolean 					mConnected_HRM = false; //掌上雷达是否已连接标识
	
	/**
	 * A Handler made with no arguments uses the looper of the thread that builds the activity, so
	 * reconnect retries run on that thread.
	 */
	private Handler handle_reConnectTimer_HRM = new Handler();
	/**
	 * Lost-link counters exist only for the heart-rate, foot-pod and speed/cadence sensors. Each
	 * receiver sets its counter back to zero when a packet arrives.
	 */
	private int lostLink_HRM = 0; //心率
	private int lostLink_RSC = 0; //运动鞋
	private int lostLink_CSC = 0; //速度踏频
	
	private final BroadcastReceiver mGattUpdateReceiver_HRM = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_HRM".equals(action)) {
				mConnected_HRM = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
			} else if ("ACTION_GATT_DISCONNECTED_HRM".equals(action)) {
				// The sensor is disconnected and its characteristics and flags are cleared before
				// Connect_HRM. This keeps the old characteristics from being used by the new
				// connection and brings the detection frame back.
				Disconnect_HRM();
				
				Batt_characteristic_HRM = null;
				Data_characteristic_HRM = null;
				
				mConnected_HRM = false;
				
				//隐藏掉传感器
				b_sensor_Detect_HRM = false;
				b_sensor_DataIn_HRM = false;
				
				// This undoes the switch made when data first arrived: the detection frame is
				// shown again and the sport bar slider is turned off.
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				//重新连接
				Connect_HRM();
				
				// The sensor list is refreshed last so it shows the cleared connected and detected
				// flags.
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_HRM"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_HRM != null && mBluetoothLeService_HRM.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_HRM = true;
					// Detect is set before the refresh, so the sensor shows as found but with no
					// data yet.
					sensorDetectFrameSetSensors();
					
					displayGattServices_HRM(mBluetoothLeService_HRM.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_HRM".equals(action)) {
				
	    		// BattValue_HRM at -1 means no battery level yet, so the first data broadcast
	    		// after discovery is read as the battery value, not as heart rate. Only after that
	    		// does setReceiver_HRM turn on the heart-rate data characteristic, so battery and
	    		// heart-rate packets never need telling apart.
	    		if(BattValue_HRM == -1) //没有获取到电池电量
	    		{
	    			BattValue_HRM = getBattery(intent.getStringExtra(
							"EXTRA_DATA_HRM"));
	    			
	    			sensorDetectFrameSetSensors();
	    			
	    			//开启心率
	    			setReceiver_HRM(Data_characteristic_HRM);
	    		}
	    		else //已经获取到电池电量了
	    		{
	    			// The UI switches from the detection frame to the sport bar only on the first
	    			// data packet of a connection. The disconnect branch clears this flag, so the
	    			// switch happens again after a reconnect.
	    			if(!b_sensor_DataIn_HRM) //传感器还未显示出数据
	    			{
	    				//显示出 传感器的数据输入
	    				b_sensor_DataIn_HRM = true;
	    				
	    				sensorDetectFrame(false);
	    				set_sport_bar_slider(true);
	    				
	    				sensorDetectFrameSetSensors();
	    			}
	    			
	    			//解析传感器数据
	    			getHeartRateData(intent.getStringExtra(
							"EXTRA_DATA_HRM"));
	    			
	    			// Every parsed heart-rate packet sets the lost-link count back to zero.
	    			lostLink_HRM = 0;
	    		}
	    		
	    		
			}
		}
		
	};
	
	/**
	 * While the service is not bound, this retries every 1000 ms until the binding sets the field.
	 * Once the service is bound, it calls connect once and does not post itself again.
	 */
	private final Runnable reConnectTimer_HRM = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_HRM != null)
				mBluetoothLeService_HRM.connect(mDeviceAddress_HRM);
			else
				handle_reConnectTimer_HRM.postDelayed(reConnectTimer_HRM, 1000); //1秒钟之后重连
		}
		
	};
	
	private BluetoothGattCharacteristic Data_characteristic_CSC = null; //速度踏频数据特征
	private BluetoothGattCharacteristic Batt_characteristic_CSC = null; //速度踏频电池特征
	private int 						BattValue_CSC=-1; //速度踏频电池的状态
	private boolean 					mConnected_CSC = false; //速度踏频是否已连接标识
	
	private Handler handle_reConnectTimer_CSC = new Handler();
	
	/**
	 * Binding gives the service and starts the first connect to mDeviceAddress_CSC. This runs
	 * before any reconnect attempt.
	 */
	private final ServiceConnection mServiceConnection_CSC = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_CSC = ((BluetoothLeService_nCSC.LocalBinder) service)
					.getService();
			// If the service cannot initialize, the activity is finished.
			if (!mBluetoothLeService_CSC.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_CSC.connect(mDeviceAddress_CSC);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Nulling the field here makes the reconnect runnable keep polling each second until
			// the service is bound again.
			mBluetoothLeService_CSC = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_CSC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_CSC".equals(action)) {
				mConnected_CSC = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
			} else if ("ACTION_GATT_DISCONNECTED_CSC".equals(action)) {
				Disconnect_CSC();
				
				Batt_characteristic_CSC = null;
				Data_characteristic_CSC = null;
				
				mConnected_CSC = false;
				
				//隐藏掉传感器
				b_sensor_Detect_CSC = false;
				b_sensor_DataIn_CSC = false;
				
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				// 自动连接
				Connect_CSC();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_CSC"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_CSC != null && mBluetoothLeService_CSC.getSupportedGattServices()!=null) {
					//显示出 传感器未检测到数据
					b_sensor_Detect_CSC = true;
					
					sensorDetectFrameSetSensors();
							
					displayGattServices_CSC(mBluetoothLeService_CSC.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_CSC".equals(action)) {
				//接着读取电池状态
	    		if(BattValue_CSC == -1) //没有获取到电池电量
	    		{
	    			// Same battery-first handshake as the heart-rate sensor: the first CSC
	    			// broadcast is read as battery, then speed and cadence notifications are
	    			// enabled.
	    			BattValue_CSC = getBattery(intent.getStringExtra(
							"EXTRA_DATA_CSC"));
	    			
	    			sensorDetectFrameSetSensors();
	    			
	    			//开启速度踏频
	    			setReceiver_CSC(Data_characteristic_CSC);
	    		}
	    		else //已经获取到电池电量了
	    		{
	    			if(!b_sensor_DataIn_CSC) //传感器还未显示出数据
	    			{
	    				//显示出 传感器的数据输入
	    				b_sensor_DataIn_CSC = true;
	    				
	    				sensorDetectFrame(false);
	    				set_sport_bar_slider(true);
	    				
	    				sensorDetectFrameSetSensors();
	    			}
	    			
	    			//解析传感器数据
	    			getSpeedCadenceData(intent.getStringExtra(
		    				"EXTRA_DATA_CSC"));
	    			
	    			lostLink_CSC = 0;
	    		}
			}
		}
		
	};
	
	private final Runnable reConnectTimer_CSC = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_CSC != null)
				mBluetoothLeService_CSC.connect(mDeviceAddress_CSC);
			else
				handle_reConnectTimer_CSC.postDelayed(reConnectTimer_CSC, 1000); //1秒钟之后重连
		}
		
	};
	
	private BluetoothGattCharacteristic Data_characteristic_RSC = null; //运动鞋数据特征
	private BluetoothGattCharacteristic Batt_characteristic_RSC = null; //运动鞋电池特征
	private int 						BattValue_RSC=-1; //运动鞋电池的状态
	private boolean 					mConnected_RSC = false; //运动鞋是否已连接标识
	
	private Handler handle_reConnectTimer_RSC = new Handler();
	
	private final ServiceConnection mServiceConnection_RSC = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_RSC = ((BluetoothLeService_nRSC.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService_RSC.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_RSC = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_RSC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_RSC".equals(action)) {
				mConnected_RSC = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
			} else if ("ACTION_GATT_DISCONNECTED_RSC".equals(action)) {
				Disconnect_RSC();
				
				Batt_characteristic_RSC = null;
				Data_characteristic_RSC = null;
				
				mConnected_RSC = false;
				
				//隐藏掉传感器
				b_sensor_Detect_RSC = false;
				b_sensor_DataIn_RSC = false;
				
				// Unlike the heart-rate and CSC branches, this branch also clears the foot-pod
				// values from the screen before reconnecting.
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				//清除UI
				clearUI_RSC();
				
				// 自动连接
				Connect_RSC();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_RSC"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_RSC != null && mBluetoothLeService_RSC.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_RSC = true;
					
					sensorDetectFrameSetSensors();
					
					displayGattServices_RSC(mBluetoothLeService_RSC.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_RSC".equals(action)) {
	    		if(BattValue_RSC == -1) //没有获取到电池电量
	    		{
	    			// Same battery-first handshake: the first RSC broadcast is read as battery,
	    			// then foot-pod data is enabled.
	    			BattValue_RSC = getBattery(intent.getStringExtra(
							"EXTRA_DATA_RSC"));
	    			
	    			sensorDetectFrameSetSensors();

	    			//开启运动鞋
	    			setReceiver_RSC(Data_characteristic_RSC);
	    		}
	    		else //已经获取到电池电量了
	    		{
	    			if(!b_sensor_DataIn_RSC) //传感器还未显示出数据
	    			{
	    				//显示出 传感器的数据输入
	    				b_sensor_DataIn_RSC = true;
	    				
	    				sensorDetectFrame(false);
	    				set_sport_bar_slider(true);
	    				
	    				sensorDetectFrameSetSensors();
	    			}
	    			
	    			//解析传感器数据
	    			getFootPodData(intent.getStringExtra(
		    				"EXTRA_DATA_RSC"));
	    			
	    			lostLink_RSC = 0;
	    		}
			}
		}
		
	};
	
	private final Runnable reConnectTimer_RSC = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_RSC != null)
				mBluetoothLeService_RSC.connect(mDeviceAddress_RSC);
			else
				handle_reConnectTimer_RSC.postDelayed(reConnectTimer_RSC, 1000); //1秒钟之后重连
		}
		
	};
	
	/**
	 * The watch keeps a send characteristic where other sensors keep a battery characteristic.
	 */
	private BluetoothGattCharacteristic Data_characteristic_WAT = null;
	private BluetoothGattCharacteristic Send_characteristic_WAT = null;
	private boolean 					mConnected_WAT = false; //运动手表已连接标识
	
	private Handler handle_reConnectTimer_WAT = new Handler();
	
	private final ServiceConnection mServiceConnection_WAT = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_WAT = ((BluetoothLeService_nWAT.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService_WAT.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_WAT = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_WAT = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_WAT".equals(action)) {
				mConnected_WAT = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
				Log.v("mDEVICE_TEST", "ACTION_GATT_CONNECTED_WAT");
			} else if ("ACTION_GATT_DISCONNECTED_WAT".equals(action)) {
				Disconnect_WAT();
				
				Send_characteristic_WAT = null;
				Data_characteristic_WAT = null;
				
				mConnected_WAT = false;
				
				//隐藏掉传感器
				b_sensor_Detect_WAT = false;
				b_sensor_DataIn_WAT = false;
				
				// The watch values are also cleared from the screen before reconnecting.
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				//清楚UI
				clearUI_WAT();
				
				// 自动连接
				Connect_WAT();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_WAT"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_WAT != null && mBluetoothLeService_WAT.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_WAT = true;
					
					sensorDetectFrameSetSensors();
					
					displayGattServices_WAT(mBluetoothLeService_WAT.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_WAT".equals(action)) {
				
				// The watch has no battery step, so every broadcast, including the first, is
				// parsed as watch data.
				if(!b_sensor_DataIn_WAT) //传感器还未显示出数据
				{
					//显示出 传感器的数据输入
					b_sensor_DataIn_WAT = true;
					
					sensorDetectFrame(false);
					set_sport_bar_slider(true);
					
					sensorDetectFrameSetSensors();
				}
				
				//获取运动手表数据
    			getSportWatchData(intent.getStringExtra(
	    				"EXTRA_DATA_WAT"));
			}
		}
		
	};
	
	private final Runnable reConnectTimer_WAT = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_WAT != null)
				mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
			else
				handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000); //1秒钟之后重连
		}
		
	};
	
	/**
	 * Like the watch, the cycling computer keeps a send characteristic and no battery value.
	 */
	private BluetoothGattCharacteristic Data_characteristic_CYC = null;
	private BluetoothGattCharacteristic Send_characteristic_CYC = null;
	private boolean 					mConnected_CYC = false; //码表已连接
	
	private Handler handle_reConnectTimer_CYC = new Handler();
	
	private final ServiceConnection mServiceConnection_CYC = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_CYC = ((BluetoothLeService_nCYC.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService_CYC.initialize()) {
				finish();
			}
			// 自动连接
			mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_CYC = null;
		}
	};
	
	private final BroadcastReceiver mGattUpdateReceiver_CYC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_CYC".equals(action)) {
				mConnected_CYC = true;
				
				//显示出 已连接传感器
				sensorDetectFrameSetSensors();
				
				Log.v("mConn", "ACTION_GATT_CONNECTED");
			} else if ("ACTION_GATT_DISCONNECTED_CYC".equals(action)) {
				Disconnect_CYC();
				
				Send_characteristic_CYC = null;
				Data_characteristic_CYC = null;
				
				mConnected_CYC = false;
				
				//隐藏掉传感器
				b_sensor_Detect_CYC = false;
				b_sensor_DataIn_CYC = false;
				
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				
				// 自动连接
				Connect_CYC();
				
				sensorDetectFrameSetSensors();
			} 
			else if ("ACTION_GATT_SERVICES_DISCOVERED_CYC"
					.equals(action)) {
				// 显示所有支持的服务和特征
				if (mBluetoothLeService_CYC != null && mBluetoothLeService_CYC.getSupportedGattServices()!=null) {
					
					//显示出 传感器未检测到数据
					b_sensor_Detect_CYC = true;
					
					sensorDetectFrameSetSensors();
					
					displayGattServices_CYC(mBluetoothLeService_CYC.getSupportedGattServices());
				}
			} 	
			else if ("ACTION_DATA_AVAILABLE_CYC".equals(action)) {
				
				// The cycling computer has no battery step either, so every broadcast is parsed as
				// cycling computer data.
				if(!b_sensor_DataIn_CYC) //传感器还未显示出数据
				{
					//显示出 传感器的数据输入
					b_sensor_DataIn_CYC = true;
					
					sensorDetectFrame(false);
					set_sport_bar_slider(true);
					
					sensorDetectFrameSetSensors();
				}
				
				//获取码表数据
    			getCyclingComputerData(intent.getStringExtra(
	    				"EXTRA_DATA_CYC"));
			}
		}
		
	};
	
	private final Runnable reConnectTimer_CYC = new Runnable() {

		@Override
		public void run() {
			//尝试重新连接
			if(mBluetoothLeService_CYC != null)
				mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
			else
				handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000); //1秒钟之后重连
		}
		
	};
	
	private BluetoothGattCharacteristic Data_characteristic_BTM = null;
	private BluetoothGattCharacteristic Send_characteristic_BTM = null;
	private boolean 					mConnected_BTM = false;
	
	private Handler handle_reConnectTimer_BTM = new Handler();
}
