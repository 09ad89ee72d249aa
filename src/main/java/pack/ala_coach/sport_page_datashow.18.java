package pack.ala_coach;

import ala_ble.BluetoothLeService_nBTM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import common_function.HorizontalScrollViewListener;

import java.io.File;
import java.util.Calendar;
import java.util.List;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity  
				implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
						,TextToSpeech.OnInitListener, HorizontalScrollViewListener
						,SensorEventListener
						,LocationListener
{
	private int int_birthday_year=1900;
	private int int_weight = 600;
	
	private List<String> list;
	private int[] page_mode;
	
	/**
	 * This is sent as the timer value in the set-condition command.
	 */
	private int i_fitness_Time_temp=30;		//preset training timer = 30m
	
	//-------------------------BLE PAGE------------------start
	private static byte DEF_SENDDATA_GROUP1 = 0;
	private static byte DEF_SENDDATA_GROUP2 = 1;
	private boolean ischeck = false;
	private byte checkcnt = 0;
	private boolean sendflg = false;
	private boolean isconnected = false;
	private byte[]u8_fitdataSEND={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0} ;
	private int[]i_arr_fitdataGET={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0} ;
	private Boolean isack = false;                              	                      	   
	private byte sendstep = 0;                       	               	                      	             
	private byte backackcnt = 0;                 	                                  	     
	//------------------------BLE PAGE-------------------end
	
	//----------------------chk sensor exist?---------------start
	private boolean b_sensor_Exist_HRM = false;
	private boolean b_sensor_Exist_RSC = false;
	private boolean b_sensor_Exist_CSC = false;
	private boolean b_sensor_Exist_BTM = false;
	private boolean b_sensor_Exist_WAT = false;
	private boolean b_sensor_Exist_CYC = false;		//bike cycling
	private boolean b_sensor_DataIn_GPS = false;
	private boolean b_sensor_DataIn_HRM = false;
	private boolean b_sensor_DataIn_RSC = false;
	private boolean b_sensor_DataIn_CSC = false;
	private boolean b_sensor_DataIn_BTM = false;
	private boolean b_sensor_DataIn_WAT = false;
	private boolean b_sensor_DataIn_CYC = false;		//bike cycling
	//----------------------chk sensor exist?---------------end
	
	//----------------------BLE -------------start
	private boolean mConnected_BTM = false;
	private Dialog exit_dialog;
	AlertDialog retry_dialog = null;
	AlertDialog continue_dialog = null;
	//----------------------BLE -------------end

	//---------------------count down---------------start
	private int int_count_down = 0;
	//---------------------count down---------------end
	
	//---------------------sport data-------------------start
	private int i32_fitnessDuration = 0;
	private int i_sport_data_HRM	= 0;
	private int i_sport_data_MAX_HRM = 0;
	private int i_sport_data_AVG_HRM = 0;
	private int i_sport_data_KCAL	= 0;
	private int i_sport_data_DISTANCE=0;
	private float f_sport_data_SPEED=0;
	private int i_sport_data_CADENCE=0;
	private int i_sport_data_GRADIENT=0;
	private int i_sport_data_PACE=0;
	private int i_sport_data_AVG_SPEED=0;
	private int i_sport_data_AVG_INCLINE=0;
	private int i_foot_Cadence=0;
	private int i_fit_FitStage=0;
	//---------------------sport data-------------------end
	
	//-----state flag---start
	private int i_StartFlowStatus = 0;   //0:NG, 1:count down start, 2.no count down but check sensors
							//3: before exercise start (sensors are ok or ignored, but timer still 0)
							//4: fitness started and timer still counting
							
	
	private boolean b_gpsAsked = false;
	//-----state flag---end
	
	private LocationManager locationManager;
	
	/**
	 * Message 0 comes from MyThread after the music search and dismisses the progress dialog.
	 */
	private Handler hander = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch(what){			
			case 0:
				pd.dismiss();
				break;				

			}
		};
	};

	private BluetoothGattCharacteristic Send_characteristic_BTM = null;
	private BluetoothLeService_nBTM mBluetoothLeService_BTM;
	
	public class MyThread implements Runnable{
		String pathName = "/0/Music";
		String[] ext = {".mp3"};
		File rootPath ;		//ROOT
		File file;
		/**
		 * The path is built from the parent of external storage plus "/0/Music". If storage is
		 * /storage/emulated/0, the folder is /storage/emulated/0/Music. A non-null argument is
		 * cast to String and appended as a sub folder.
		 */
		public MyThread(Object object){
			rootPath = Environment.getExternalStorageDirectory();
			if(object!=null){//optional sub folder
				pathName += "/"+(String)object;
			}
			file = new File(rootPath.getParent()+pathName);
			
		}
		@Override
		public void run() {
			search(file,ext);
			hander.sendEmptyMessage(0); 
		
		}
		
		
	}
	
	//index 2 of the received frame selects the data group
	private void dataAnalysis(){
		// Only group values 0 and 1 are decoded. Any other value leaves every field unchanged, but
		// the max heart-rate check below still runs.
		if(i_arr_fitdataGET[2] == 0){
			// Group 0 frame. Bytes 3 and 4 combine as byte3*60+byte4, so 2 and 15 give 135.
			i32_fitnessDuration =i_arr_fitdataGET[3]*60 + i_arr_fitdataGET[4];
			// The speed byte is in tenths, so 85 becomes 8.5.
			f_sport_data_SPEED   = i_arr_fitdataGET[5]/(float)10.0;
			i_sport_data_GRADIENT= i_arr_fitdataGET[6];
			// Bytes 7 and 8 are a high/low pair scaled by 10, so 1 and 44 give (256+44)*10 = 3000.
			i_sport_data_DISTANCE=(i_arr_fitdataGET[7]*256+i_arr_fitdataGET[8])*10;
			// The high/low pair 1 and 2 gives 258.
			i_sport_data_KCAL 	 = i_arr_fitdataGET[9]*256+i_arr_fitdataGET[10];
			i_sport_data_HRM =i_arr_fitdataGET[11];
			i_fit_FitStage = i_arr_fitdataGET[12];
		}else if(i_arr_fitdataGET[2] == 1){
			i_sport_data_PACE = i_arr_fitdataGET[3]*60 + i_arr_fitdataGET[4];
			i_sport_data_AVG_SPEED = i_arr_fitdataGET[5];
			i_sport_data_AVG_INCLINE = i_arr_fitdataGET[6];
			i_sport_data_AVG_HRM = i_arr_fitdataGET[7];
		}
		// This keeps the highest heart rate seen. Group 1 frames never change i_sport_data_HRM, so
		// the check only moves after a group 0 frame.
		if(i_sport_data_MAX_HRM<i_sport_data_HRM){
			i_sport_data_MAX_HRM = i_sport_data_HRM;
		}
		
			
	}
	private void ShowRetryDialog(){
		// A non-null retry_dialog means one is already showing, so calls never stack dialogs. Both
		// buttons clear it so a later call can show it again.
		if(retry_dialog==null){
			AlertDialog.Builder MyRetryDialog = new AlertDialog.Builder(sport_page_datashow.this);
			MyRetryDialog.setTitle(getString(R.string.sensor_problem));
			MyRetryDialog.setMessage(getString(R.string.sensors_are_not_ready) );
			 
			DialogInterface.OnClickListener RetryClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					ReConnnnect();
					dialog.dismiss();
					retry_dialog = null;
				}
			};
				
			DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					exitOperation();
					dialog.dismiss();
					retry_dialog = null;
				}
			};
				
			MyRetryDialog.setPositiveButton(getString(R.string.retry), RetryClick);
			MyRetryDialog.setNegativeButton(getString(R.string.cancel), CancelClick);
			// Not cancelable, so the user must choose retry or cancel.
			MyRetryDialog.setCancelable(false);
			exit_dialog.setCanceledOnTouchOutside(true);
			retry_dialog = MyRetryDialog.show();
		}

	}
	
	/**
	 * Only sensors that exist and have no data are disconnected and connected again. The others
	 * are left alone.
	 */
	private void ReConnnnect(){
		ReConnnnect_HRM();
		ReConnnnect_CSC();
		ReConnnnect_RSC();
		ReConnnnect_BTM();
		ReConnnnect_WAT();
		ReConnnnect_CYC();
		
	}
	
	private void ReConnnnect_HRM(){
		if(b_sensor_Exist_HRM && !b_sensor_DataIn_HRM){
			Disconnect_HRM();
			Connect_HRM();
		}
		
	}
	
	private void ReConnnnect_CSC(){
		if(b_sensor_Exist_CSC && !b_sensor_DataIn_CSC){
			Disconnect_CSC();
			Connect_CSC();
		}
		
	}
	
	private void ReConnnnect_RSC(){
		if(b_sensor_Exist_RSC && !b_sensor_DataIn_RSC){
			Disconnect_RSC();
			Connect_RSC();
		}
		
	}
	
	private void ReConnnnect_BTM(){
		if(b_sensor_Exist_BTM && !b_sensor_DataIn_BTM){
			Disconnect_BTM();
			Connect_BTM();
		}
		
	}
	private void ReConnnnect_WAT(){
		if(b_sensor_Exist_WAT && !b_sensor_DataIn_WAT){
			Disconnect_WAT();
			Connect_WAT();
		}
		
	}
	private void ReConnnnect_CYC(){
		if(b_sensor_Exist_CYC && !b_sensor_DataIn_CYC){
			Disconnect_CYC();
			Connect_CYC();
		}
		
	}
	
	
	private void ShowContinueDialog(){
		 
		if(continue_dialog==null){
			AlertDialog.Builder MyContinueDialog = new AlertDialog.Builder(sport_page_datashow.this);
			MyContinueDialog.setTitle(getString(R.string.sensor_detecting));
			MyContinueDialog.setMessage(getString(R.string.sensors_are_not_ready) );
			 
			// Continuing without sensors hides the detect frame, sets the countdown to -1 and
			// moves the flow to status 1.
			DialogInterface.OnClickListener ContinueAnyWayClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					sensorDetectFrame(false);
					dialog.dismiss();
					int_count_down = -1;
					set_sport_bar_slider(true);
					continue_dialog = null;
					i_StartFlowStatus = 1;
				}
			};
				
			DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.dismiss();
					continue_dialog = null;
				}
			};
				
			MyContinueDialog.setPositiveButton(getString(R.string.str_continue), ContinueAnyWayClick);
			MyContinueDialog.setNegativeButton(getString(R.string.cancel), CancelClick);
			MyContinueDialog.setCancelable(false);
			exit_dialog.setCanceledOnTouchOutside(true);
			continue_dialog = MyContinueDialog.show();
		}
	}
	private void Fit_commandSend(){
		// In status 3 nothing is sent and the ack counter is not advanced.
		if(i_StartFlowStatus != 3){
			if(isconnected){//if connected
				// checkcnt counts calls while connected. It rolls from 5 back to 0, so a command
				// goes out on every sixth connected call.
				if(checkcnt>4){
					checkcnt=0;
					ischeck = true;//check
					sendflg=true;
				}else{
					checkcnt++;	
				}
				if(sendflg){
					sendflg = false;
					// sendstep picks the command. Any value outside 1..6, including 0, sends the
					// check command.
					switch(sendstep){
					case 0x01:
						Fit_commandMake_STA();break;//Start or Pause
					case 0x02:
						Fit_commandMake_PRS(DEF_SENDDATA_GROUP1);break;//Present(group 1)
					case 0x03:
						Fit_commandMake_PRS(DEF_SENDDATA_GROUP2);break;//Present(group 2)
					case 0x04:
						Fit_commandMake_PRI(DEF_SENDDATA_GROUP1);break;//Preset group 1
					case 0x05:
						Fit_commandMake_PRI(DEF_SENDDATA_GROUP2);break;//Preset group 2
					case 0x06:
						Calendar c=Calendar.getInstance();
						// The age sent is the current year minus the birth year. With the default
						// 1900, that is the current year minus 1900.
						int i_thisYearTemp = c.get(Calendar.YEAR);
						i_thisYearTemp = i_thisYearTemp - int_birthday_year;
						
						// Weight is divided by 10, so the default 600 goes out as 60. The preset
						// timer goes out as 30.
						Fit_commandMake_SET(i_thisYearTemp,int_weight/10,i_fitness_Time_temp);
						break;//set exercise condition
						default:
						Fit_commandMake_CHECK();break;//chk
					}
					// This copies u8_fitdataSEND, so the command builder above must fill it first.
					sendBTMdataPage();//send data
					isack = true;
					backackcnt = 0;
				}
			}//endif
			
			// Once a command is out, isack stays set. backackcnt counts later calls, and when it
			// passes 5 sendflg is forced, so the next connected call sends again without waiting
			// for checkcnt.
			if(isack){
				backackcnt++;
				if(backackcnt>5){
					sendflg = true;
				}
			}
		}//no data send at the very begining (join the fitness logic)
		
	}
	private void sendBTMdataPage(){//send data
		// Nothing goes out unless the BTM link is up. If the characteristic is still null, the
		// buffer is filled but not written.
		if(mConnected_BTM==true){
			makeBTMdataPage1();
			if(Send_characteristic_BTM!=null){
				mBluetoothLeService_BTM.writeCharacteristicPage(Send_characteristic_BTM);
			}
		}
	}
	private void makeBTMdataPage1(){//copy the command into the BLE service buffer
		if(mConnected_BTM==true){
			// Exactly 16 bytes are copied, the length of u8_fitdataSEND, so arr_data must hold at
			// least 16 entries.
			for(int iDataCnt=0 ; iDataCnt<16 ; iDataCnt++){
				mBluetoothLeService_BTM.arr_data[iDataCnt] = 	u8_fitdataSEND[iDataCnt];
			}
		}
	}
	
	
//GPS open can run-------------------------------------GPS

	private int initnGPS() {
		 
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// If GPS is off, the first call opens the settings prompt and the next call shows the
		// dialog that leaves the page. It returns 1 when no updates were requested and 0 when they
		// were.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (!b_gpsAsked) {
				b_gpsAsked = true;
				openGPS_AlertDialog(); 
				return 1;
			} else {
				GPS_Still_Off_Dialog();
				return 1;
			}
		} else {
			// Fixes arrive no more often than every 2 seconds and 10 metres of movement.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 
					2000,	  // 2 sec
					10,	     // 10 m
					this);
			return 0;
		}
	}

	private void openGPS_AlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u958b\u555f\u5b9a\u4f4d?")
				.setPositiveButton("\u78ba\u5b9a",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(intent);
							}
						});
		AlertDialog about_dialog = builder.create();
		about_dialog.show();        	        	
    }
    
    private void GPS_Still_Off_Dialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Can not enable GPS.")
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	backPage();
                }
              });
        AlertDialog about_dialog = builder.create();
        about_dialog.show();        	        	
    }
    
    
    
	private void releasenGPS() {
		// The null check and reset let this run more than once without a second removeUpdates
		// call.
		if(locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		String s = "Latitude: " + location.getLatitude() + " \n"
				+ "Longitude: " + location.getLongitude();

		autoStartbyAutoPause();
		updateView(location);
		
		add_GPSDataToArray(location);
		
		drawPolyline();
		
		getGPSCalculate();
		
		// Only the first fix marks GPS data as present and refreshes the sensor-detect frame.
		if(!b_sensor_DataIn_GPS){
			b_sensor_DataIn_GPS = true;
			sensorDetectFrameSetSensors();
		}
		
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText(getBaseContext(), "Gps turned off ", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(getBaseContext(), "Gps turned on ", Toast.LENGTH_LONG).show();
	}



	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	
	
	//=========[lost link check: clear data after 5 ticks, reconnect after 10]=========
	private void lostLinkCheck(){
		lostLinkCheck_HRM();
		lostLinkCheck_CSC();
		lostLinkCheck_RSC();
		lostLinkCheck_BTM();
		lostLinkCheck_WAT();
		lostLinkCheck_CYC();
	}
	
	private int lostLink_HRM=0;
	/**
	 * Counts ticks while HRM is known to exist but sends no data. At tick 5 the shown value is
	 * cleared. At tick 10 it reconnects and the count starts again from 0.
	 */
	private void lostLinkCheck_HRM(){
		if(b_sensor_Exist_HRM && !b_sensor_DataIn_HRM){
			if(lostLink_HRM<10){
				lostLink_HRM++;
				if(lostLink_HRM == 5){
					i_sport_data_HRM = 0;
				}
				if(lostLink_HRM==10){
					ReConnnnect_HRM();
					lostLink_HRM=0;
				}
			}
		}
	}
	
	private int lostLink_CSC=0;				
	/**
	 * Same scheme as HRM. At tick 5, cadence and speed are cleared.
	 */
	private void lostLinkCheck_CSC(){
		if(b_sensor_Exist_CSC && !b_sensor_DataIn_CSC){
			if(lostLink_CSC<10){
				lostLink_CSC++;
				if(lostLink_CSC == 5){
					i_sport_data_CADENCE = 0;
					f_sport_data_SPEED = 0;
				}
				if(lostLink_CSC==10){
					ReConnnnect_CSC();
					lostLink_CSC=0;
				}
			}
		}
	}
	
	private int lostLink_RSC=0;				
	/**
	 * Same scheme. At tick 5, pace, both cadences and speed are cleared.
	 */
	private void lostLinkCheck_RSC(){
		if(b_sensor_Exist_RSC && !b_sensor_DataIn_RSC){
			if(lostLink_RSC<10){
				lostLink_RSC++;
				if(lostLink_RSC == 5){
					i_sport_data_PACE = 0;
					i_sport_data_CADENCE = 0;
					i_foot_Cadence = 0;
					f_sport_data_SPEED = 0;
				}
				if(lostLink_RSC==10){
					ReConnnnect_RSC();
					lostLink_RSC=0;
				}
			}
		}
	}
	private int lostLink_BTM=0;				
	private void lostLinkCheck_BTM(){
		if(b_sensor_Exist_BTM && !b_sensor_DataIn_BTM){
			if(lostLink_BTM<10){
				lostLink_BTM++;
				if(lostLink_BTM == 5){
				}
				if(lostLink_BTM==10){
					ReConnnnect_BTM();
					lostLink_BTM=0;
				}
			}
		}
	}
	private int lostLink_WAT=0;				
	private void lostLinkCheck_WAT(){
		if(b_sensor_Exist_WAT && !b_sensor_DataIn_WAT){
			if(lostLink_WAT<10){
				lostLink_WAT++;
				if(lostLink_WAT == 5){
				}
				if(lostLink_WAT==10){
					ReConnnnect_WAT();
					lostLink_WAT=0;
				}
			}
		}
	}
	private int lostLink_CYC=0;						//bike cycling				
	private void lostLinkCheck_CYC(){
		if(b_sensor_Exist_CYC && !b_sensor_DataIn_CYC){
			if(lostLink_CYC<10){
				lostLink_CYC++;
				if(lostLink_CYC == 5){
				}
				if(lostLink_CYC==10){
					ReConnnnect_CYC();
					lostLink_CYC=0;
				}
			}
		}
	}




	private class MyPagerAdapter extends PagerAdapter {
		private List<View> mListView;
		   			
		private MyPagerAdapter(List<View> list) {
			mListView = list;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView(mListView.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return mListView.size();
		}

		/**
		 * page_mode is indexed by pager position, so it must be at least as long as the view list.
		 * Modes other than 0 to 6 only add the view.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(mListView.get(position), 0); 
			updateRainbowBarView();
			updateStatusView();
			if(page_mode[position]==0){
				
				init_list_page_para();
				
				
			}else if(page_mode[position]==1){
				init_rainbow_chart_para();
			}else if(page_mode[position]==2){
				init_speed_chart_para();
			}else if(page_mode[position]==3){
				init_cadence_chart_para();
			}else if(page_mode[position]==5){
				init_gradient_chart_para();
			}else if(page_mode[position]==4){
				init_incline_chart_para();
			}else if(page_mode[position]==6){	//compass for GPS
				updateCompassGPS_Str(null);
			}
			
			return mListView.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so identity matches them.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
	
	
}
