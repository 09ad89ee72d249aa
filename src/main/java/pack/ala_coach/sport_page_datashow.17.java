package pack.ala_coach;
import ala_ble.BluetoothLeService_nCYC;
import ala_ble.BluetoothLeService_nWAT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;
import common_function.HorizontalScrollViewListener;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity
                                 implements LocationListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
                                            TextToSpeech.OnInitListener, HorizontalScrollViewListener,SensorEventListener 
{
	int  i_ble_STA_FROFILE;
	
	/* block bluetooth low energy(Smart bluetooth)  data */
	private BluetoothLeService_nCYC mBluetoothLeService_CYC;
	private BluetoothLeService_nWAT mBluetoothLeService_WAT;

	private int  int_unit   				= 0;
	private int  i_profileIdx   			= 0;

	private boolean sendflg 				= false;
	private boolean isconnected 			= false;
	private int persn 						= 0;
	private int percnt						= 0;
	
	private int[] i_arr_fitdataGET 			= {0,0,0,0,0,
		                                       0,0,0,0,0,
		                                       0,0,0,0,0,
		                                       0};
	
	private Boolean isack 					= false;
	private byte  sendstep 					= 0;
	private byte  program 					= 0;
	private int   i_ble_STA_MODE 			= 0;

	private boolean b_frofileSended 		= false;
	private boolean b_device_exit 			= false;

	private int i_sport_idx 				= 2;

	private boolean b_sensor_DataIn_CSC 	= false;

	private byte  u8_dur_hour  				= 0;
	private byte  u8_dur_min   				= 0;
	private byte  u8_dur_sec   				= 0;

	private int i_sport_data_HRM 			= 0;
	private int i_sport_data_MAX_HRM 		= 0;
	private int i_sport_data_AVG_HRM 		= 0;
	private int i32_sport_data_HRM_SUM 		= 0;
	private int i32_sport_data_HRM_Cnt 		= 0;

	private int i_sport_data_KCAL 			= 0;
	private int i_sport_data_DISTANCE 		= 0;
	private float f_sport_data_SPEED      	= 0;
	private int i_sport_data_CADENCE 		= 0;
	private int i_sport_data_GRADIENT 		= 0;
	private int i_sport_data_STEPS 			= 0;

	private int i_foot_Cadence 				= 0;
	private int i_foot_step 				= 0;
	

	private int i_csc_pre_WheelRevolotions 	= 0;
	private int i_csc_WheelRevolotions 		= 0;
	private int i_csc_pre_WheelTime 		= 0;
	private int i_csc_WheelTime 			= 0;
	private int i_csc_pre_CrankRevolotions 	= 0;
	private int i_csc_CrankRevolotions 		= 0;
	private int i_csc_pre_CrankTime 		= 0;
	private int i_csc_CrankTime 			= 0;

	private double  df_gps_height 			= 0;

	private boolean b_onPause 				= false;

	
	
	/* block watch */
	private BluetoothGattCharacteristic Send_characteristic_WAT = null;
	private boolean mConnected_WAT = false;
	
	/* block bicycle computer */
	private BluetoothGattCharacteristic Send_characteristic_CYC = null;
	private boolean mConnected_CYC = false;

	/* start flow */
	private int i_StartFlowStatus 			= 0;

	
	/* Call Back Lock */
	private boolean mHRMLock = false;
	private boolean mCSCLock = false;
	private boolean mRSCLock = false;
	private boolean mWATLock = false;
	private boolean pageFlg  = false;
	
	private boolean mCYCLock = false;
	private boolean mBTMLock = false;


	/* +++ block : ble Interface +++ */

	private void getHeartRateData(String str_HRMData)
	{
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_HRMData.substring(0,5);
			strBody = str_HRMData.substring(5,str_HRMData.length());
			strTemp = strBody;

			if( strHead.equals("<HRM>") )
			{
				/* Lock updating */
				if( mHRMLock == false )
				{
					// Each parser sets its lock flag while it parses, so a packet that comes in
					// during parsing is dropped, not queued. The flag has to be cleared on every
					// path that finishes normally.
					mHRMLock = true;
					Dataidx  = strBody.indexOf(";");
					String strData = strTemp.substring(0,Dataidx);
					i_sport_data_HRM = Integer.valueOf(strData);

					// Readings below 30 are still stored and shown as the current rate, but they
					// never reach max, average or the running sum. Because of this check, the > 20
					// test below always passes, and only the 220 upper bound filters.
					if( i_sport_data_HRM < 30 )
					{	
						mHRMLock = false;	
					}
					else
					{
						// While paused the current rate keeps updating, but max and average stay
						// frozen.
						if( b_onPause == false )
						{
							/* MAX HRM update */
							if( i_sport_data_MAX_HRM < i_sport_data_HRM )
								i_sport_data_MAX_HRM = i_sport_data_HRM;
							/* AVG HRM update */
							if( i_sport_data_AVG_HRM == 0 )
								i_sport_data_AVG_HRM = i_sport_data_HRM;
							if (( i_sport_data_HRM > 20) && (i_sport_data_HRM < 220 ))
							{
								i32_sport_data_HRM_SUM += i_sport_data_HRM;
								i32_sport_data_HRM_Cnt++;
								// Integer average that truncates: readings 100, 101 and 101 give
								// 302 / 3 = 100.
								i_sport_data_AVG_HRM = i32_sport_data_HRM_SUM / i32_sport_data_HRM_Cnt;
							}
						}
						
						mHRMLock = false;
					}
				}
			}
		}
	}

	private void updateHeartRate()
	{
		TextView heart_rate_show = (TextView)findViewById(R.id.heart_rate_show);
		if( heart_rate_show != null )
		{
			// Zero is shown with the hrm_zero string rather than as the digit 0. The max and
			// average fields below follow the same rule.
			if( i_sport_data_HRM == 0 )
				heart_rate_show.setText(getString(R.string.hrm_zero));
			else
				heart_rate_show.setText(i_sport_data_HRM + "");
		}
		
		TextView heart_max_data  = (TextView)findViewById(R.id.heart_max_data);
		if( heart_max_data  != null )
		{
			if( i_sport_data_MAX_HRM == 0 )
				heart_max_data.setText(getString(R.string.hrm_zero));
			else
				heart_max_data.setText(i_sport_data_MAX_HRM + "");
		}
		
		TextView heart_avg_data = (TextView)findViewById(R.id.heart_avg_data);
		if( heart_avg_data != null )
		{
			if( i_sport_data_AVG_HRM == 0 )
				heart_avg_data.setText(getString(R.string.hrm_zero));
			else
				heart_avg_data.setText(i_sport_data_AVG_HRM + "");
		}
	}

	private void getSpeedCadenceData(String str_SpeedCadenceData)
	{
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			if( str_SpeedCadenceData.length() < 5 )
				return;

			strHead = str_SpeedCadenceData.substring(0,5);
			strBody = str_SpeedCadenceData.substring(5,str_SpeedCadenceData.length());
			strTemp = strBody;
	
			if( strHead.equals("<CSC>") )
			{
				if( mCSCLock == false )
				{
					mCSCLock = true;
					// Sensor detection starts only on the first CSC packet of the session. After
					// that the flag stays true.
					if( b_sensor_DataIn_CSC == false )
					{
						b_sensor_DataIn_CSC = true;
						/* start sensor detection once CSC data arrives */
						sensorDetectFrameSetSensors();
					}
					// The fields come in a fixed order: previous and current wheel revolutions,
					// previous and current wheel time, previous and current crank revolutions,
					// previous and current crank time. The last one ends in ';'. All eight must be
					// stored before the speed, distance and cadence helpers below run.
					Dataidx = strTemp.indexOf(",");
					String strData1 = strTemp.substring(0,Dataidx);
					i_csc_pre_WheelRevolotions = Integer.valueOf(strData1);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData2 = strTemp.substring(0,Dataidx);
					i_csc_WheelRevolotions = Integer.valueOf(strData2);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData3 = strTemp.substring(0,Dataidx);
					i_csc_pre_WheelTime = Integer.valueOf(strData3);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData4 = strTemp.substring(0,Dataidx);
					i_csc_WheelTime = Integer.valueOf(strData4);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData5 = strTemp.substring(0,Dataidx);
					i_csc_pre_CrankRevolotions = Integer.valueOf(strData5);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData6 = strTemp.substring(0,Dataidx);
					i_csc_CrankRevolotions = Integer.valueOf(strData6);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData7 = strTemp.substring(0,Dataidx);
					i_csc_pre_CrankTime = Integer.valueOf(strData7);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(";");
					String strData8 = strTemp.substring(0,Dataidx);
					i_csc_CrankTime = Integer.valueOf(strData8);
		
					getSpeedCSC();
					getDistanceCSC();
					getCadenceCSC();
		
					mCSCLock = false;
				}
			}
		}
	}
	
	private void getFootPodData(String str_FootPodData)
	{
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_FootPodData.substring(0,5);
			strBody = str_FootPodData.substring(5,str_FootPodData.length());
			strTemp = strBody;

			if( strHead.equals("<RSC>") )
			{
				if( mRSCLock == false )
				{
					mRSCLock = true;
					
					/* only cadence (3rd) and steps (7th) are used */
					Dataidx = strTemp.indexOf(",");
					String strData1 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData2 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData3 = strTemp.substring(0,Dataidx);
					i_foot_Cadence = Integer.valueOf(strData3);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData4 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData5 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData6 = strTemp.substring(0,Dataidx);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					
					Dataidx = strTemp.indexOf(",");
					String strData7 = strTemp.substring(0,Dataidx);
					i_foot_step = Integer.valueOf(strData7);
					strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
		
					Dataidx = strTemp.indexOf(";");
					String strData8 = strTemp.substring(0,Dataidx);
		
					// Any cadence other than zero counts as movement and may restart a session
					// that was auto-paused.
					if( i_foot_Cadence != 0 )
						autoStartbyAutoPause();
					
					mRSCLock = false;
				}
			}
		}
	}

	private void getSportWatchData(String str_SportWatchData)
	{
		int  i32_dat = 0;
		int  Dataidx;
		String strHead;
		String strBody,strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_SportWatchData.substring(0,5);
			strBody = str_SportWatchData.substring(5,str_SportWatchData.length());
			strTemp = strBody;

			if( strHead.equals("WAT") )
			{
				if( mWATLock == false )
				{
					mWATLock = true;
					
					for( int iCnt = 0 ; iCnt < 2 ; iCnt++ )
					{				
						Dataidx = strTemp.indexOf(",");
						String strData1 = strTemp.substring(0,Dataidx);
						
						if( iCnt == 1)
						{
							/* 第二個參數為flag */
							i32_dat = Integer.valueOf(strData1);
						}
						strTemp = strTemp.substring(Dataidx + 1,strTemp.length());					
					}

					/* 運動手錶STOP PRESS */
					if( (i32_dat & 0x08) != 0 )
					{
						b_device_exit = true;
						exitOperation();
					}
	
					mWATLock = false;
				}
			}
		}
	}

	
	  //● sendunit for WAT►►►►►►►►
	  private void sendWATdataPage()
	  {
	      if( mConnected_WAT )
	      {
	        if( Send_characteristic_WAT != null )
	        {
	          if( pageFlg == false )
	          {
	            /* ● A53 Display Set */
	        	makeWATdataPage1();
	        	mBluetoothLeService_WAT.writeCharacteristicPage1(Send_characteristic_WAT);
	          }
	          else
	          {
	            /* ● A53 Display Set */
	        	makeWATdataPage2();
	        	mBluetoothLeService_WAT.writeCharacteristicPage2(Send_characteristic_WAT);
	          }

	          // Pages take turns: one call sends page 1 (rate, speed, distance, cadence, steps,
	          // duration) and the next sends page 2 (calories).
	          if( pageFlg == true )
	            pageFlg = false;
	          else
	            pageFlg = true;
	        }
	      }
	  }
	  private void makeWATdataPage1()
	  {
	    if( mConnected_WAT )
	    {
	    	if( int_unit == 0 )
	            {
					mBluetoothLeService_WAT.b_UNIT = true;
	            }
	            else
	            {
					mBluetoothLeService_WAT.b_UNIT = false;
	            }
	    	
	    	
	    	mBluetoothLeService_WAT.b_PauseFlg = false;
			
			if( i_StartFlowStatus == 3 )
			{
				mBluetoothLeService_WAT.b_StopFlg = true;
			}
		    else
			{
			    mBluetoothLeService_WAT.b_StopFlg = false;
			}
			
			// The cast to byte keeps only the low 8 bits, so values above 127 arrive as negative
			// Java bytes; 180 becomes -76.
			mBluetoothLeService_WAT.u8_BPM = ((byte)i_sport_data_HRM);
			
	    		if( int_unit == 0 )
		        {
			        /* 單位轉換 km/hr -> m/h */
			        mBluetoothLeService_WAT.i32_Speed = ((int)((f_sport_data_SPEED * 10) * 0.6213712F));
			        /* 單位轉換 m -> mile */
		        	mBluetoothLeService_WAT.i32_Dist  = ((int)((i_sport_data_DISTANCE/10.0F) * 0.6213712F));
		        }
			    else
			    {
			    	mBluetoothLeService_WAT.i32_Speed = (int)(f_sport_data_SPEED * 10);
				    mBluetoothLeService_WAT.i32_Dist = i_sport_data_DISTANCE/10;
			    }
			
			mBluetoothLeService_WAT.u8_RPM = ((byte)i_sport_data_CADENCE);
			
			mBluetoothLeService_WAT.i32_Step = (i_sport_data_STEPS);
			
			mBluetoothLeService_WAT.u8_Trip_Hour = (u8_dur_hour);
			mBluetoothLeService_WAT.u8_Trip_Min = (u8_dur_min);
			mBluetoothLeService_WAT.u8_Trip_Sec = (u8_dur_sec);
	    }
	  }
	  private void makeWATdataPage2()
	  {
	    if( mConnected_WAT )
	    {
	    	if( i_StartFlowStatus == 3 )
			{
				mBluetoothLeService_WAT.b_StopFlg = true;
			}
		    else
			{
			    mBluetoothLeService_WAT.b_StopFlg = false;
			}
			
			mBluetoothLeService_WAT.i32_KCAL = (i_sport_data_KCAL);
	    }
	  }
	  //■ sendunit for WAT◄◄◄◄◄◄◄◄
	  

	  //● sendunit for CYC►►►►►►►►
	  private void sendCYCdataPage()
	  {
	    if( mConnected_CYC )
	    {
	        makeCYCdataPage1();
	        // The page fields are filled even when no characteristic is available yet; only the
	        // write is skipped.
	        if( Send_characteristic_CYC != null )
	        	mBluetoothLeService_CYC.writeCharacteristicPage1(Send_characteristic_CYC);
	    }

	  }
	  private void makeCYCdataPage1()
	  {
	    if(mConnected_CYC)
	    {
	    	if( int_unit == 0 )
        	{
				mBluetoothLeService_CYC.b_UNIT = true;
        	}
            else
            {
				mBluetoothLeService_CYC.b_UNIT = false;
            }

	    	mBluetoothLeService_CYC.b_PauseFlg  = false;
			
			if( i_StartFlowStatus == 3 )
			{
				mBluetoothLeService_CYC.b_StopFlg = true;
			}
		    else
			{
			    mBluetoothLeService_CYC.b_StopFlg = false;
			}
			
			mBluetoothLeService_CYC.u8_BPM = ((byte)i_sport_data_HRM);

	    		// When i_sport_idx is 5, the metric values are sent even if int_unit asks for
	    		// imperial.
	    		if( int_unit == 0 && i_sport_idx != 5 )
		        {
			        /* 單位轉換 km/hr -> m/h */
	        		mBluetoothLeService_CYC.i32_Speed = ((int)((f_sport_data_SPEED * 10) * 0.6213712F));
			        /* 單位轉換 m -> mile */
		        	mBluetoothLeService_CYC.i32_Dist  = ((int)((i_sport_data_DISTANCE/10.0F) * 0.6213712F));
		        }
			    else
			    {
			    	mBluetoothLeService_CYC.i32_Speed = (int)(f_sport_data_SPEED * 10);
				    mBluetoothLeService_CYC.i32_Dist = i_sport_data_DISTANCE/10;
			    }
			
			mBluetoothLeService_CYC.u8_RPM = ((byte)i_sport_data_CADENCE);

			mBluetoothLeService_CYC.i32_KCAL = (i_sport_data_KCAL);
			
			mBluetoothLeService_CYC.u8_Trip_Hour = (u8_dur_hour);
			mBluetoothLeService_CYC.u8_Trip_Min = (u8_dur_min);
			mBluetoothLeService_CYC.u8_Trip_Sec = (u8_dur_sec);
			
			mBluetoothLeService_CYC.u8_Slope = ((byte)i_sport_data_GRADIENT);
			// The cast to short drops the fraction of the GPS height and wraps any value beyond
			// the short range.
			mBluetoothLeService_CYC.i16_Altitude = ((short)df_gps_height);
	    }
	  }
	  //■ sendunit for CYC◄◄◄◄◄◄◄◄
	  
	private void getCyclingComputerData(String str_CyclingComputer)
	{
		int  i32_dat = 0;
		int  Dataidx;
		String strHead;
		String strBody, strTemp;

		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_CyclingComputer.substring(0,5);
			strBody = str_CyclingComputer.substring(5,str_CyclingComputer.length());
			strTemp = strBody;

			if( strHead.equals("<CYC>") )
			{
				if( mCYCLock == false )
				{
					mCYCLock = true;

					// Only the second comma-separated field is parsed; it holds the flag bits. Bit
					// 0x08 ends the session.
					for( int iCnt = 0 ; iCnt < 2 ; iCnt++ )
					{				
						Dataidx = strTemp.indexOf(",");
						String strData1 = strTemp.substring(0,Dataidx);
						
						if( iCnt == 1)
						{
							/* 第二個參數為flag */
							i32_dat = Integer.valueOf(strData1);
						}
						strTemp = strTemp.substring(Dataidx + 1,strTemp.length());
					}

					/* STOP pressed on the device */
					if( (i32_dat & 0x08) != 0 )
					{
						// b_device_exit is set before exitOperation() runs.
						b_device_exit = true;
						exitOperation();
					}

					mCYCLock = false;
				}
			}
		}
	}
	
	private void getFitnessData(String str_FitnessData)
	{
		int  Dataidx;
		String strHead;
		String strBody, strTemp;
		
		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
			strHead = str_FitnessData.substring(0,5);
			strBody = str_FitnessData.substring(5,str_FitnessData.length());
			strTemp = strBody;

			if( strHead.equals("<BTM>") )
			{
				/* Lock updating */
				if( mBTMLock == false )
				{
					mBTMLock = true;
					
					// The packet carries 16 numbers: 15 ending in commas and the last ending in
					// ';'. They fill i_arr_fitdataGET in order, slot 0 being the sequence value.
					for( int iCnt=0 ; iCnt < 15 ; iCnt++ )
					{
						Dataidx = strTemp.indexOf(",");
						String strData1 = strTemp.substring(0,Dataidx);
						i_arr_fitdataGET[iCnt] = Integer.valueOf(strData1);
						strTemp = strTemp.substring(Dataidx + 1,strTemp.length());		
					}
					
					Dataidx = strTemp.indexOf(";");
					String strData2 = strTemp.substring(0,Dataidx);
					i_arr_fitdataGET[15] = Integer.valueOf(strData2);
	
					Fit_dataRespond();
	
					mBTMLock = false;
				}
			}
		}
	}

	/**
	 * Runs only on a fresh packet: slot 0 holds a sequence value, and a packet whose slot 0 equals
	 * the last one handled (persn) is dropped as a repeat. sendstep then walks the handshake: 0
	 * waits for the "app" reply, 1 for the status echo of the chosen program, 2 to 5 for the
	 * prs/pri replies (program 9 only), 6 for "set", and 7 is the live data stage.
	 */
	private void Fit_dataRespond()
	{
		/* 停止小紀錄後就不接收資料 */
		if( i_StartFlowStatus != 3 )
		{
		  Boolean PC_break = false;

		  if( i_arr_fitdataGET != null ) {
			  if( persn != i_arr_fitdataGET[0] ) {

				persn = i_arr_fitdataGET[0];

				switch( sendstep ) {
					case 0:
					{
						/* "app" response */
						if( (i_arr_fitdataGET[1] == 0x61) &&
							(i_arr_fitdataGET[2] == 0x70) &&
							(i_arr_fitdataGET[3] == 0x70) )
						{
							// Profile index 6 picks program 7, index 7 picks program 8, and any
							// other index picks 9. Only program 9 goes through the prs/pri steps 2
							// to 5; the others jump from step 1 straight to 6.
							if( i_profileIdx == 6 )
								program	= 7;
							else if( i_profileIdx == 7 )
								program	= 8;
							else
								program	= 9;

							sendstep 	= 1; 
							sendflg  	= true;
							isconnected = true;
						}

						/* "sta:" status response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) )
						{
							// Each byte is an ASCII digit, so subtracting 0x30 gives its value.
							// Bytes '0','2','0','7' give mode 2 and profile 7.
							i_ble_STA_MODE   = ((i_arr_fitdataGET[5] - 0x30) * 10) + (i_arr_fitdataGET[6] - 0x30);							
							i_ble_STA_FROFILE= ((i_arr_fitdataGET[7] - 0x30) * 10) + (i_arr_fitdataGET[8] - 0x30);
						}
					}
					break;

					case 1:
					{
						/* "sta:020" followed by the selected program digit */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) &&

							(i_arr_fitdataGET[5] == 0x30) &&
							(i_arr_fitdataGET[6] == 0x32) &&
							(i_arr_fitdataGET[7] == 0x30) &&

							(i_arr_fitdataGET[8] == (program + 48)) ) {
							if (program == 9) {
								sendstep = 2;
							} else {
								sendstep = 6;
							}

							sendflg  = true;
							isack 	 = false;
						}
					}
					break;

					case 2:
					{
						/* "prs:" response with value 0 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x73) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 0) )
						{
							sendstep 	= 3;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 3:
					{
						/* "prs:" response with value 10 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x73) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 10) )
						{
							sendstep = 4;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 4:
					{
						/* "pri:" response with value 0 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x69) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 0) )
						{
							sendstep = 5;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 5:
					{
						/* "pri:" response with value 10 */
						if( (i_arr_fitdataGET[1] == 0x70) &&
							(i_arr_fitdataGET[2] == 0x72) &&
							(i_arr_fitdataGET[3] == 0x69) &&
							(i_arr_fitdataGET[4] == 0x3a) &&
							(i_arr_fitdataGET[5] == 10) )
						{
							sendstep	= 6;

							sendflg  	= true;
							isack 		= false;
						}
					}
					break;

					case 6:
					{
						/* "set" response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x65) &&
							(i_arr_fitdataGET[3] == 0x74) )
						{
							// Unlike the earlier steps, this one leaves sendflg as it is and only
							// clears isack.
							b_frofileSended = true;
							sensorDetectFrameSetSensors();

							sendstep = 7;

							isack 		= false;
						}
					}
					break;

					case 7:
					{
						/* "sta:" status response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) )
						{
							// In the running stage the mode is read from slot 6 alone, as a single
							// digit; slot 5 is not used here.
							i_ble_STA_MODE= i_arr_fitdataGET[6] - 0x30;							
							i_ble_STA_FROFILE = 
								((i_arr_fitdataGET[7] - 0x30) * 10) + (i_arr_fitdataGET[8] - 0x30);
						}

						/* "end": STOP pressed */
						if( (i_arr_fitdataGET[1] == 0x65) &&
							(i_arr_fitdataGET[2] == 0x6e) &&
							(i_arr_fitdataGET[3] == 0x64) )
						{
							exitOperation();
							// Leaves the switch, so the '@' data check below is never reached for
							// an "end" packet.
							break;
						}

						/* '@': real time fitness data */
						if( (i_arr_fitdataGET[1] == 0x40) )
						{
							/* packet sequence filter */
							if( (percnt < i_arr_fitdataGET[0]) )
							{
								percnt = i_arr_fitdataGET[0];
								PC_break = true;
							}
							else if( (i_arr_fitdataGET[0] == 0x61) ||    /* 'a' */
									 (i_arr_fitdataGET[0] == 0x62) ||    /* 'b' */
									 (i_arr_fitdataGET[0] == 0x63) ||    /* 'c' */
									 (i_arr_fitdataGET[0] == 0x64) )     /* 'd' */
							{
								percnt = 0x61; /* 'a' */
								PC_break = true;
							}

							if( PC_break == true )
							{
								dataAnalysis();

								updateFitnessLabel();
							}
						}
					}
					break;

					default:
					{
						/* "sta:" status response */
						if( (i_arr_fitdataGET[1] == 0x73) &&
							(i_arr_fitdataGET[2] == 0x74) &&
							(i_arr_fitdataGET[3] == 0x61) &&
							(i_arr_fitdataGET[4] == 0x3a) )
						{
							i_ble_STA_MODE   = ((i_arr_fitdataGET[5] - 0x30) * 10) + (i_arr_fitdataGET[6] - 0x30);
							i_ble_STA_FROFILE= ((i_arr_fitdataGET[7] - 0x30) * 10) + (i_arr_fitdataGET[8] - 0x30);
						}
					}
					break;
				}
			}
		  }
		}
	}
	/* --- block : ble Interface --- */

}
