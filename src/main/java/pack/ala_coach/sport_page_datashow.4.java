package pack.ala_coach;

import ala_ble.BluetoothLeService_nBTM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import common_function.BLEUse;
import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import draw_view.Compass_pin;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("DefaultLocale") public class sport_page_datashow extends Activity implements LocationListener, MediaPlayer.OnCompletionListener,
														    					MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener
{
	//  for google map
	private GoogleMap map;
	private Marker googlemarkerMe;
	private LatLng NKUT = new LatLng(24.123195,120.660074);

	private ArrayList<ArrayList<Double>> groupGPSlists;											// GPS 軌跡點 (lat, lng)

	private CommonFun mCommFun;																	// 	用於參數存取
	private FileOper mFileOper;																	//	取得FileDir用
	private BLEUse mBLEUse;

	private TextToSpeech tts_sport;
	private boolean b_voice_feedback_sw = false;
	private int i_sport_idx = 2;
	private float screen_factor = 1.0F;
	private Handler handle_triggerTimer = new Handler();

	// 各 sensor 是否存在
	private boolean b_sensor_Exist_GPS = false;
	private boolean b_sensor_Exist_HRM = false;
	private boolean b_sensor_Exist_RSC = false;
	private boolean b_sensor_Exist_CSC = false;
	private boolean b_sensor_Exist_BTM = false;
	private boolean b_sensor_Exist_WAT = false;
	private boolean b_sensor_Exist_CYC = false;

	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  BTM 連線部分  */
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeService_nBTM mBluetoothLeService_BTM;
	private String mDeviceAddress_BTM;
	private boolean b_sensor_Detect_BTM = false;
	private boolean b_sensor_DataIn_BTM = false;
	private BluetoothGattCharacteristic Data_characteristic_BTM = null;
	private BluetoothGattCharacteristic Send_characteristic_BTM = null;
	private boolean mConnected_BTM = false;
	private Handler handle_reConnectTimer_BTM = new Handler();

	private final ServiceConnection mServiceConnection_BTM = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service)
		{
			// The cast to LocalBinder only works when the service runs in this same process.
			mBluetoothLeService_BTM = ((BluetoothLeService_nBTM.LocalBinder) service).getService();
			if (!mBluetoothLeService_BTM.initialize())
			{
				finish();
			}
			mBluetoothLeService_BTM.connect(mDeviceAddress_BTM);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			mBluetoothLeService_BTM = null;
		}
	};

	// 處理 BTM service 送來的連線、斷線、服務與資料事件
	private final BroadcastReceiver mGattUpdateReceiver_BTM = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_BTM".equals(action))
			{
				Log.v("nBTM", "ACTION_GATT_CONNECTED");
				mConnected_BTM = true;
				sensorDetectFrameSetSensors();
			}
			else if ("ACTION_GATT_DISCONNECTED_BTM".equals(action))
			{
				// Clears both characteristics and the detect and data flags before reconnecting.
				// This way the next first data packet switches the UI back out of the detect
				// frame.
				Disconnect_BTM();
				Send_characteristic_BTM = null;
				Data_characteristic_BTM = null;
				mConnected_BTM = false;
				b_sensor_Detect_BTM = false;
				b_sensor_DataIn_BTM = false;
				sensorDetectFrame(true);
				set_sport_bar_slider(false);
				Connect_BTM();																	// 斷線後重新連線
				sensorDetectFrameSetSensors();
			}
			else if ("ACTION_GATT_SERVICES_DISCOVERED_BTM".equals(action))
			{
				// Detection is marked only once the service is bound and reports a non-null
				// service list.
				if (mBluetoothLeService_BTM != null && mBluetoothLeService_BTM.getSupportedGattServices() != null)
				{
					b_sensor_Detect_BTM = true;
					sensorDetectFrameSetSensors();
					displayGattServices_BTM(mBluetoothLeService_BTM.getSupportedGattServices());
				}
			}
			else if ("ACTION_DATA_AVAILABLE_BTM".equals(action))
			{
				// The UI switch happens only on the first packet after a connect. Later packets
				// only pass the data string on, both to the fitness calculation and to the
				// display.
				if (!b_sensor_DataIn_BTM)														// 第一筆資料進來
				{
					b_sensor_DataIn_BTM = true;
					sensorDetectFrame(false);
					set_sport_bar_slider(true);
					sensorDetectFrameSetSensors();
				}
				getFitnessData(intent.getStringExtra("EXTRA_DATA_BTM"));
				displayData_BTM(intent.getStringExtra("EXTRA_DATA_BTM"));
			}
		}
	};

	// service 尚未綁定時每秒重試一次
	private final Runnable reConnectTimer_BTM = new Runnable()
	{
		@Override
		public void run()
		{
			if (mBluetoothLeService_BTM != null)
			{
				mBluetoothLeService_BTM.connect(mDeviceAddress_BTM);
			}
			else
			{
				handle_reConnectTimer_BTM.postDelayed(reConnectTimer_BTM, 1000);
			}
		}
	};

	private boolean b_AllSensorReady = false;
	private int i_StartFlowStatus = 0;
	private int i_retry_Alert = 0;
	private Handler handle_checkBLE_Enable_Timer = new Handler();
	private int checkBLE_count = 0;

	// 每 100ms 檢查藍牙是否已開啟，最多 50 次
	private final Runnable checkBLE_Enable_Timer = new Runnable()
	{
		@Override
		public void run()
		{
			if (checkBLE_count < 50)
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

	// 每秒執行流程，直到 i_StartFlowStatus 為 3
	private final Runnable OneSecTimer = new Runnable()
	{
		// Runs flowSelect every second and stops rescheduling once i_StartFlowStatus reaches 3.
		// onDestroy sets 3 so the loop ends with the activity.
		@Override
		public void run()
		{
			flowSelect();
			if (i_StartFlowStatus != 3)
			{
				handle_triggerTimer.postDelayed(OneSecTimer, 1000);
			}
		}
	};

	private boolean mHRMLock = false;
	private boolean mCSCLock = false;
	private boolean mRSCLock = false;
	private boolean mWATLock = false;
	private boolean pageFlg = false;
	private boolean mCYCLock = false;
	private boolean mBTMLock = false;
	private boolean b_gpsAsked = false;
	private int lostLink_HRM = 0;
	private int lostLink_CSC = 0;
	private int lostLink_RSC = 0;
	private int lostLink_BTM = 0;
	private int lostLink_WAT = 0;
	private int lostLink_CYC = 0;

	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  初始化 Activity   */
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public void onWindowFocusChanged (boolean hasFocus)
	{    
		// UI sizes are recomputed on every focus change, not just the first one.
		super.onWindowFocusChanged(hasFocus);
		getUISize();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)		///////// APP初始化 : onCreate /////////
	{			
		super.onCreate(savedInstanceState);
		load_app();																				// load app function when open apk
		initKeepScreenOn();																		// Keep screen	
		setContentView(R.layout.sport_page_datashow);											// 自行設定
		mFileOper = new FileOper();
		mBLEUse = new BLEUse();
		mCommFun = new CommonFun();
		initValue();																			// 初始化變數								
		initUI();	     																		// 初始化 UI 部分
		makeListener(); 																		// initial all listener
		initDialog();																			// 初始化所有 Dialog					
		initPopView();		
		initMusic();																			// 初始化 Music
		tts_sport = new TextToSpeech(this, this);												// 初始化 TTS
		// Sport index 5 uses the quarter-second display timer instead of the one-second detection
		// flow. The one-second flow starts 100ms after creation.
		if(i_sport_idx==5) handle_triggerTimer.postDelayed(this.QuarterSecTimer, 250);			// 1/4 sec 切換顯示值 
		else handle_triggerTimer.postDelayed(this.OneSecTimer, 100);							// 1 sec 偵測有哪些sensors開機
		
		make_sensor_detect_Q();
		// Both map buttons are enabled or disabled together, depending on whether GPS exists.
		ImageButton btn_map = (ImageButton)findViewById(R.id.btn_map);							// 這兩個 map要一起作用
		ImageButton btn_temp_map = (ImageButton)findViewById(R.id.btn_temp_map);																	
		if(b_sensor_Exist_GPS) 
		{
			status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
			if (status == 0) initGoogleMap();
			else initHighMap();
			
			if(btn_map != null)
			{
				btn_map.setEnabled(true);
				btn_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map));
			}
			if(btn_temp_map != null)
			{
				btn_temp_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map));
			}
		}
		else
		{
			if(btn_map != null)
			{
				btn_map.setEnabled(false);														// 無GPS
				btn_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map_click));
			}
			if(btn_temp_map != null)
			{
				btn_temp_map.setEnabled(false);
				btn_temp_map.setImageDrawable(getResources().getDrawable(R.drawable.sport_bar_map_click));
			}
		}
		if(i_sport_idx==4) initCompass();														// 開始 (Compass)
		
		initSerialData();
		
		// Initial all sensors
		sensorDetectFrame(true);
		updateHeartRate();
		
		
	} // activity onCreate
	
	@Override
	protected void onResume() 																///////// APP重開 : onResume /////////
	{
		super.onResume();
		
		// When GPS is used, BLE sensors are started only if initnGPS returns 0. Without GPS, they
		// start whenever any BLE sensor type is enabled.
		if(b_sensor_Exist_GPS)
		{
			if(initnGPS() == 0)
			{
				if(b_sensor_Exist_HRM == true || b_sensor_Exist_RSC == true || b_sensor_Exist_CSC == true || b_sensor_Exist_BTM == true || b_sensor_Exist_WAT == true || b_sensor_Exist_CYC == true)
				{
					initBLE();
				}
			}
		}
		else
		{
			if(b_sensor_Exist_HRM == true || b_sensor_Exist_RSC == true || b_sensor_Exist_CSC == true || b_sensor_Exist_BTM == true || b_sensor_Exist_WAT == true || b_sensor_Exist_CYC == true)
			{
				initBLE();
			}
		}
	} // activity onResume
	
	@Override
	protected void onPause() ///////// APP停止 : onPause /////////
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	    
	    // Setting 3 stops OneSecTimer from posting again after the activity is gone.
	    i_StartFlowStatus = 3;
	    
	    Disconnect_HRM();  						
		Disconnect_CSC();
		Disconnect_RSC();
		Disconnect_WAT();
		Disconnect_CYC();
		Disconnect_BTM();
		
		releasenGPS();			
		
		System.gc();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  聲音輸出設定 */
	/////////////////////////////////////////////////////////////////////////////////////////////////////// 
	
	// init TTS engine
	@Override
	public void onInit(int status)
	{	
		// If the US English voice is missing or unsupported, pitch and rate stay at the engine
		// defaults.
		if (status == TextToSpeech.SUCCESS)
		{
			int result = tts_sport.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) 
			{																													
				// Lanuage data is missing or the language is not supported.
			} 
			else {
				tts_sport.setPitch((float) 0.85);
				tts_sport.setSpeechRate((float) 1.0);
			}
		}
	}
	
	private void releaseTTS()
	{
		if (tts_sport != null) 
		{
			tts_sport.stop();
			tts_sport.shutdown();
			tts_sport = null;
		}
	}
	
	private void speechTTS(String str_speech)
	{
		if(tts_sport != null && b_voice_feedback_sw==true) 
		{
			// QUEUE_FLUSH drops any phrase still queued, so only the latest feedback is spoken.
			// Nothing is spoken unless voice feedback is switched on.
			tts_sport.speak(str_speech, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  GPS Locator 部分  */
	//////////////////////////////////////////////////////////////////////////////////////////////////////// 

	public Criteria getCriteria()
	{
		Criteria c = new Criteria();
	
		c.setAccuracy(Criteria.ACCURACY_FINE);                            /* ACCURACY_FINE,ACCURACY_COARSE*/        
		c.setSpeedRequired(false);                                       /* 設定需不需要其providers提供有關速度的訊息。*/
		c.setCostAllowed(false);                                         /* 設定是不是允許付費(通用)服務。*/
		c.setBearingRequired(false);                                    /* 設定是不是提供需要有關方向的訊息。*/
		
		// Altitude is the only optional field requested. Speed and bearing are not required from
		// the provider.
		c.setAltitudeRequired(true);                                    /* 設定是不是需要高度的訊息。*/       
 
		c.setPowerRequirement(Criteria.POWER_MEDIUM);                            /* POWER_HIGH, POWER_LOW, POWER_MEDIUM*/
                                        
		return c;
	}
	
	public void updateView(Location newLocation)
	{
		if (newLocation != null)
		{
			showMarkerMe(newLocation.getLatitude(),newLocation.getLongitude());
			updateCompassGPS_Str(newLocation);
		}  
	}  

	private void updateCompassGPS_Str(Location newLocation)
	{
		// With no location, both fields show zeros as 00°00'00".
		if(newLocation == null)
		{
			TextView id_lat_txt = (TextView)findViewById(R.id.id_lat_txt);
    		// The N and E suffixes are fixed, whatever the sign of the value.
    		if(id_lat_txt != null) id_lat_txt.setText(makeLocationStr(0) + "N");
    		
    		TextView id_long_txt = (TextView)findViewById(R.id.id_long_txt);
    		if(id_long_txt != null) id_long_txt.setText(makeLocationStr(0) + "E");
		}
		else
		{
			TextView id_lat_txt = (TextView)findViewById(R.id.id_lat_txt);
    		if(id_lat_txt != null) id_lat_txt.setText(makeLocationStr(newLocation.getLatitude())+"N");
    		
    		TextView id_long_txt = (TextView)findViewById(R.id.id_long_txt);
    		if(id_long_txt != null) id_long_txt.setText(makeLocationStr(newLocation.getLongitude())+"E");
		}
	}

    /**
     * Converts decimal degrees to degrees, minutes and seconds, truncating each part. For example,
     * 120.123456 gives 120, then 0.123456 × 60 = 7.40736 gives 7 minutes, then 0.40736 × 60 =
     * 24.44 gives 24 seconds, so the result is 120°07'24". It expects a non-negative value,
     * because each int cast truncates toward zero. The degree part is padded to two digits only,
     * so 24 stays "24" and 120 stays "120".
     */
    private String makeLocationStr(double lat_long)
    {
    	// 120.123456 to 120°07'24"
    	double d = -1;
    	int angle;
    	int minute;
    	int second;
    	String re_Str;
    	
    	angle = (int)lat_long;
    	d = (lat_long-angle)*60;
    	minute = (int)d;
    	second = (int)((d-minute)*60);
    	
    	re_Str = String.format("%02d", angle) + "°" + String.format("%02d", minute) + "'" + String.format("%02d", second) + "\"";
    	
    	return re_Str;
    }

    void initGoogleMap() 
	{
		((FrameLayout)findViewById(R.id.g_amp)).setVisibility(View.VISIBLE);
		map = ((MapFragment)getFragmentManager().findFragmentById(R.id.google_map)).getMap();
		// The Google map and the AMap start at the same coordinates, at zoom 16.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(NKUT, 16));
	}
    private com.amap.api.maps2d.model.Marker high_markerMe;
    private com.amap.api.maps2d.AMap aMap;
    private com.amap.api.maps2d.model.LatLng HNKUT = new com.amap.api.maps2d.model.LatLng(24.123195,120.660074);

    void initHighMap() 
	{
		((FrameLayout)findViewById(R.id.h_amp)).setVisibility(View.VISIBLE);
		aMap = ((com.amap.api.maps2d.MapFragment)getFragmentManager().findFragmentById(R.id.map)).getMap();
		aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(HNKUT, 16));
	}

    /**
     * Removes the previous marker from either map before adding a new one, so only one position
     * marker is ever shown.
     */
    private void showMarkerMe(double lat, double lng)
    {
    	if (googlemarkerMe != null) 
    	{
			googlemarkerMe.remove();
		}
    	if(high_markerMe != null) {
    		high_markerMe.remove();
    	}
    	// status is only set in onCreate when GPS exists. The maps are also only created on that
    	// path.
    	if(status == 0)
    	{
    		MarkerOptions googleMarkerOpt = new MarkerOptions();
			googleMarkerOpt.position(new LatLng(lat,lng));
			googlemarkerMe = map.addMarker(googleMarkerOpt);
			}
    	else
    	{
    		com.amap.api.maps2d.model.MarkerOptions highMarkerOpt = new com.amap.api.maps2d.model.MarkerOptions();
    		highMarkerOpt.position(new com.amap.api.maps2d.model.LatLng(lat,lng));
    		high_markerMe = aMap.addMarker(highMarkerOpt);
    	}
	}
  
    /**
     * 畫線
     */
    private void drawPolyline()
    {
    	int iCnt;
    	if(groupGPSlists.size()>=2)
    	{
    		// status 0 means the Play Services check in onCreate succeeded, so the Google map is
    		// in use. Any other value means the AMap fallback is used.
    		if(status == 0)
        	{
	    		PolylineOptions googlePolylineOpt = new PolylineOptions();
	    		for(iCnt = groupGPSlists.size()-2; iCnt < groupGPSlists.size(); iCnt++)
	    		{
	    			googlePolylineOpt.add(new LatLng(groupGPSlists.get(iCnt).get(0),groupGPSlists.get(iCnt).get(1)));
	    		}
	    		googlePolylineOpt.color(Color.BLUE);
	    		Polyline polyline = map.addPolyline(googlePolylineOpt);
	    		polyline.setWidth(screen_factor*10);
        	}
    		else
    		{
    			com.amap.api.maps2d.model.PolylineOptions  polylineOpt = new com.amap.api.maps2d.model.PolylineOptions();
        		for(iCnt = groupGPSlists.size()-2; iCnt < groupGPSlists.size(); iCnt++)
        		{
        			polylineOpt.add(new com.amap.api.maps2d.model.LatLng(groupGPSlists.get(iCnt).get(0),groupGPSlists.get(iCnt).get(1)));
        		}
        		polylineOpt.color(Color.BLUE);
        		com.amap.api.maps2d.model.Polyline polyline = aMap.addPolyline(polylineOpt);
        		polyline.setWidth(screen_factor*10);
    		}
    	}

    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////// 
	/*  方位畫面部分  */
	/////////////////////////////////////////////////////////////////////////////////////////////////////// 
    SensorManager  mSensorManager;
    Sensor accSensor;
    Sensor magnetSensor;
    float azimut;

    private void initCompass()
    {
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		accSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		mSensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
		startCompass();
    }
    
    /**
     * Registers only the magnetic sensor. The accelerometer keeps its registration from
     * initCompass.
     */
    private void startCompass()
    {
		mSensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    
    private void releaseCompass()
    {
    	if(mSensorManager != null) mSensorManager.unregisterListener(this);
    }
    
    float[] mGravity;
    float[] mGeomagnetic;
    int status;
    
	@Override
	public void onSensorChanged(SensorEvent event) {
    float Rot[]=null ; //rotation matrix
    float I[]=null; //inclination matrix
    boolean success = false;
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) mGravity = event.values;
    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) mGeomagnetic = event.values;
    // A rotation matrix needs both an accelerometer reading and a magnetic reading. Until each
    // sensor has reported at least once, events are ignored.
    if (mGravity != null && mGeomagnetic != null)
    {
    	  Rot=new float[9];
    	  I=new float[9];
	      success = SensorManager.getRotationMatrix(Rot, I, mGravity, mGeomagnetic);
	      if (success)
	      {
		        float orientation[] = new float[3];
		        SensorManager.getOrientation(Rot, orientation);
		        // at this point, orientation contains the azimuth(direction), pitch and roll values.
		        azimut = orientation[0]; // orientation contains: azimut, pitch and roll
            
            // getOrientation returns the azimuth in radians, in the range -π..π. After converting
            // to degrees, negative values are shifted by 360 so updateCompass always gets 0..359
            // once truncated to int.
            float azimuth = (float) Math.toDegrees(azimut);
    		    if(azimuth < 0) azimuth = (float) (azimuth + 360.0);
            updateCompass((int)(azimuth));
	      }
    }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /*  Compass顯示         */
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private Boolean update_flg = false;
    private int pre_angle = 0;
    /**
     * update_flg blocks a nested call from updating the views while an update is already running.
     * The angle text is refreshed on every call. The pin is only redrawn when the whole-degree
     * angle differs from the last one drawn.
     */
    private void updateCompass(int i_angle)
    {
    	if(update_flg == true) return;   // 鎖住Data的更新
    	update_flg = true;
    	
    	if(findViewById(R.id.id_compass_pin)!=null)
	    {
	    	TextView id_angle_txt = (TextView)findViewById(R.id.id_angle_txt);
	    	id_angle_txt.setText(makeAngleStr(i_angle));
	    	if(pre_angle != i_angle)
	    	{
	    		((Compass_pin)findViewById(R.id.id_compass_pin)).setAngle(i_angle);
	    		((Compass_pin)findViewById(R.id.id_compass_pin)).invalidate();
	    		pre_angle = i_angle;
	    	}
	    }		

    	update_flg = false;
    }
    
    /**
     * Maps 0..359 degrees to one of 16 compass sectors, each 22.5° wide. Adding 11.25 centres
     * sector 0 on north. For example, 11 gives 22.25 / 22.5 = 0.98, which is N. 12 gives 1.03,
     * which is NNE. 350 gives 16.05, which is zone 16 and falls to the default case.
     */
    private String makeAngleStr(int angle)
    {
    	// N  => -11.25 ~ 11.25
    	double d = (angle + 11.25)/22.5;
    	int angle_zone = (int)d;
    	String str_Direct_Temp = "-";
    	
    	switch (angle_zone)
		{
			case 0:															// N
					str_Direct_Temp=getResources().getString(R.string.direct_N);
					break;
				case 1:															// NNE
					str_Direct_Temp=getResources().getString(R.string.direct_NNE);
					break;
				case 2:															// NE
					str_Direct_Temp=getResources().getString(R.string.direct_NE);
					break;
				case 3:															// ENE
					str_Direct_Temp=getResources().getString(R.string.direct_ENE);
					break;
				case 4:															// E
					str_Direct_Temp=getResources().getString(R.string.direct_E);
					break;
				case 5:															// ESE
					str_Direct_Temp=getResources().getString(R.string.direct_ESE);
					break;
				case 6:															// SE
					str_Direct_Temp=getResources().getString(R.string.direct_SE);
					break;
				case 7:															// SSE
					str_Direct_Temp=getResources().getString(R.string.direct_SSE);
					break;
				case 8:															// S
					str_Direct_Temp=getResources().getString(R.string.direct_S);
					break;
				case 9:															// SSW
					str_Direct_Temp=getResources().getString(R.string.direct_SSW);
					break;
				case 10:														// SW
					str_Direct_Temp=getResources().getString(R.string.direct_SW);
					break;
				case 11:														// WSW
					str_Direct_Temp=getResources().getString(R.string.direct_WSW);
					break;
				case 12:														// W
					str_Direct_Temp=getResources().getString(R.string.direct_W);
					break;
				case 13:														// WNW
					str_Direct_Temp=getResources().getString(R.string.direct_WNW);
					break;
				case 14:														// NW
					str_Direct_Temp=getResources().getString(R.string.direct_NW);
					break;
				case 15:														// NNW
					str_Direct_Temp=getResources().getString(R.string.direct_NNW);
					break;
				// Only zone 16 reaches this case, which covers 348.75 up to 360, so it wraps back
				// to N.
				default:														// N (348.75 ~ 360)
					str_Direct_Temp=getResources().getString(R.string.direct_N);
					break;
		}
    	
    	return str_Direct_Temp + " " + angle + "°";
    }
} // end of class
