package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;

import draw_view.BarDraw;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity 
	implements
		LocationListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		TextToSpeech.OnInitListener,
		HorizontalScrollViewListener,
		SensorEventListener {
	private SharedPreferences para_fitness;
	private FileOper mFileOper;
	/**
	 * There are 20 workout stages. Speed values use the same tenths-plus-one scale as
	 * updateFitnessSpeedArray, and 10 matches the default minimum speed.
	 */
	private int[] arr_REAL_DRAW_SPEED = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
	private int[] arr_REAL_DRAW_INCLINE = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	private int[] arr_TEMP_DRAW_SPEED = { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 };
	private int[] arr_TEMP_DRAW_INCLINE = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private static byte DEF_SENDDATA_GROUP1 = 0;
	private static byte DEF_SENDDATA_GROUP2 = 1;
	
	private int i_fitness_Time_temp = 30;
	private int i_profileIdx = 0;
	private byte b_profile_diisplaymode = 0;
	private boolean ischeck = false;
	private byte[] u8_fitdataSEND = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private byte program = 0;
	
	private int i_ble_STA_MODE = 0;

	private boolean b_haveInfo = false;
	private int i_maxSpd = 200;
	private int i_minSpd = 10;
	private int i_maxLev = 20;
	private int i_minLev = 0;
	private int i_LevNo = 0;

	private int i_sport_idx = 2;
	private float screen_factor = 1f;
	private float f_sport_data_SPEED = 0f;
	private int i_sport_data_GRADIENT = 0;
	private int i_fit_FitStage = 0;



	// Load the stored fitness parameters
	private void load_fitness_sport_para()
	{
		para_fitness = getSharedPreferences("para_fitness", Context.MODE_PRIVATE);

		i_fitness_Time_temp = para_fitness.getInt("i_fitness_Time_temp", 30);
		i_profileIdx = para_fitness.getInt("i_profileIdx", 0);
			
		// Each stage is stored under the key "arr_REAL_DRAW_SPEED[n]". The defaults match the
		// field initializers, so a missing key leaves the stage at its initial value.
		arr_REAL_DRAW_SPEED[0] = para_fitness.getInt("arr_REAL_DRAW_SPEED[0]", 10);
		arr_REAL_DRAW_SPEED[1] = para_fitness.getInt("arr_REAL_DRAW_SPEED[1]", 10);
		arr_REAL_DRAW_SPEED[2] = para_fitness.getInt("arr_REAL_DRAW_SPEED[2]", 10);
		arr_REAL_DRAW_SPEED[3] = para_fitness.getInt("arr_REAL_DRAW_SPEED[3]", 10);
		arr_REAL_DRAW_SPEED[4] = para_fitness.getInt("arr_REAL_DRAW_SPEED[4]", 10);
		arr_REAL_DRAW_SPEED[5] = para_fitness.getInt("arr_REAL_DRAW_SPEED[5]", 10);
		arr_REAL_DRAW_SPEED[6] = para_fitness.getInt("arr_REAL_DRAW_SPEED[6]", 10);
		arr_REAL_DRAW_SPEED[7] = para_fitness.getInt("arr_REAL_DRAW_SPEED[7]", 10);
		arr_REAL_DRAW_SPEED[8] = para_fitness.getInt("arr_REAL_DRAW_SPEED[8]", 10);
		arr_REAL_DRAW_SPEED[9] = para_fitness.getInt("arr_REAL_DRAW_SPEED[9]", 10);    
		arr_REAL_DRAW_SPEED[10] = para_fitness.getInt("arr_REAL_DRAW_SPEED[10]", 10);
		arr_REAL_DRAW_SPEED[11] = para_fitness.getInt("arr_REAL_DRAW_SPEED[11]", 10);
		arr_REAL_DRAW_SPEED[12] = para_fitness.getInt("arr_REAL_DRAW_SPEED[12]", 10);
		arr_REAL_DRAW_SPEED[13] = para_fitness.getInt("arr_REAL_DRAW_SPEED[13]", 10);
		arr_REAL_DRAW_SPEED[14] = para_fitness.getInt("arr_REAL_DRAW_SPEED[14]", 10);
		arr_REAL_DRAW_SPEED[15] = para_fitness.getInt("arr_REAL_DRAW_SPEED[15]", 10);
		arr_REAL_DRAW_SPEED[16] = para_fitness.getInt("arr_REAL_DRAW_SPEED[16]", 10);
		arr_REAL_DRAW_SPEED[17] = para_fitness.getInt("arr_REAL_DRAW_SPEED[17]", 10);
		arr_REAL_DRAW_SPEED[18] = para_fitness.getInt("arr_REAL_DRAW_SPEED[18]", 10);
		arr_REAL_DRAW_SPEED[19] = para_fitness.getInt("arr_REAL_DRAW_SPEED[19]", 10);
		copyFitnessSpeed();
		
		arr_REAL_DRAW_INCLINE[0] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[0]", 0);
		arr_REAL_DRAW_INCLINE[1] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[1]", 0);
		arr_REAL_DRAW_INCLINE[2] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[2]", 0);
		arr_REAL_DRAW_INCLINE[3] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[3]", 0);
		arr_REAL_DRAW_INCLINE[4] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[4]", 0);
		arr_REAL_DRAW_INCLINE[5] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[5]", 0);
		arr_REAL_DRAW_INCLINE[6] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[6]", 0);
		arr_REAL_DRAW_INCLINE[7] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[7]", 0);
		arr_REAL_DRAW_INCLINE[8] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[8]", 0);
		arr_REAL_DRAW_INCLINE[9] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[9]", 0);
		arr_REAL_DRAW_INCLINE[10] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[10]", 0);
		arr_REAL_DRAW_INCLINE[11] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[11]", 0);
		arr_REAL_DRAW_INCLINE[12] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[12]", 0);
		arr_REAL_DRAW_INCLINE[13] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[13]", 0);
		arr_REAL_DRAW_INCLINE[14] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[14]", 0);
		arr_REAL_DRAW_INCLINE[15] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[15]", 0);
		arr_REAL_DRAW_INCLINE[16] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[16]", 0);
		arr_REAL_DRAW_INCLINE[17] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[17]", 0);
		arr_REAL_DRAW_INCLINE[18] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[18]", 0);
		arr_REAL_DRAW_INCLINE[19] = para_fitness.getInt("arr_REAL_DRAW_INCLINE[19]", 0);
		copyFitnessIncline();
	}
	
	/** Read a sensor properties file from the given folder */
	private void readPropertiesFileBTM(String f_name,String f_path)
	{
		mFileOper.readPropertiesFileBTM(sport_page_datashow.this, f_name, f_path);
	}
	
	/** sensor_btm folder initialization */
	private void initFileOperation()
	{
		mFileOper.makeDir(sport_page_datashow.this, "sensor_btm");
		listFile("sensor_btm");
	}
	
	private void listFile(String sub_dir){
		mFileOper.listFile(sport_page_datashow.this, sub_dir);
	}
	
	/** Get the fitness mode information of the first enabled sensor file */
	private void getFitnessInfo(){
		// Stops at the first file whose sensor is enabled. Limits are reset to defaults before
		// each file, so a disabled file never leaves its values behind. If no file is enabled, the
		// defaults from the last reset stay in place. With no files, the fields keep their current
		// values.
		for(int iCnt=0; iCnt<mFileOper.str_fileName.length; iCnt++){
			readPropertiesFileBTM(mFileOper.str_fileName[iCnt], "sensor_btm");
			b_haveInfo = false;
			i_maxSpd = 200;
			i_minSpd = 10;
			i_maxLev = 20;
			i_minLev = 0;
			i_LevNo = 0;
			// An enabled sensor without info still ends the search, and the default limits are
			// used.
			if(mFileOper.b_sensor_enable){
				b_haveInfo = mFileOper.b_haveInfo;
				if(b_haveInfo){
					i_maxSpd = mFileOper.i_maxSpd;
					i_minSpd = mFileOper.i_minSpd;
					i_maxLev = mFileOper.i_maxLev;
					i_minLev = mFileOper.i_minLev;
					i_LevNo = mFileOper.i_LevNo;
				}
				break;
			}
			else{
				continue;
			}
		}
	}
	
	/** Calculate the speed value */
	private void updateFitnessSpeedArray(){
		// In sport 5, the stage values only follow live data when the link mode is 4.
		if((i_sport_idx != 5) || (i_ble_STA_MODE == 4))
		{
			// Stored speed is speed times 10, truncated, plus 1. For example, 5.3 gives 53 + 1 =
			// 54. The array is only rewritten when that value differs, which avoids redrawing on
			// every sample.
			if((int)(f_sport_data_SPEED * 10.f) + 1 != arr_TEMP_DRAW_SPEED[i_fit_FitStage])
			{
				arr_TEMP_DRAW_SPEED[i_fit_FitStage] = (int)(f_sport_data_SPEED * 10.f) + 1;
				// Display mode 1 makes the chart show speed. The incline update sets it back to 0.
				b_profile_diisplaymode = 1;
				growUpFitnessSpeed();
			}
		}
	}
	
	/** Calculate slope value */
	private void updateFitnessInclineArray(){


			if((i_sport_idx != 5) || (i_ble_STA_MODE == 4))
			{
				if(i_sport_data_GRADIENT != arr_TEMP_DRAW_INCLINE[i_fit_FitStage]){
					arr_TEMP_DRAW_INCLINE[i_fit_FitStage] = i_sport_data_GRADIENT;
					b_profile_diisplaymode = 0;
					growUpFitnessIncline();
				}

		}
	}
	
	/** Profiles 6 and 7 show an HRC image instead of the bar chart */
	private void updateFitnessChartPage(){
		BarDraw id_sport_fitness_bar = (BarDraw)this.findViewById(R.id.id_sport_fitness_bar);
		ImageView id_sport_fitness_hrc_image = (ImageView)this.findViewById(R.id.id_sport_fitness_hrc_image);
		// Does nothing until both views exist in the current layout.
		if(id_sport_fitness_bar == null || id_sport_fitness_hrc_image == null){
			return;
		}
		// Profiles 6 and 7 skip the stage arrays entirely, so their values are not updated while
		// those profiles are active.
		if((i_profileIdx != 6) && (i_profileIdx != 7)){
			id_sport_fitness_bar.setVisibility(View.VISIBLE);
			id_sport_fitness_hrc_image.setVisibility(View.INVISIBLE);
			// Incline is updated before speed, so if both change in one pass, speed decides the
			// display mode and the chart shows speed.
			updateFitnessInclineArray();
			updateFitnessSpeedArray();
			if(b_profile_diisplaymode == 0){
				updateFitnessChartIncline();
			}
			else{
				updateFitnessChartSpeed();
			}
			updateFitnessSelectBtn();
		}
		else{
			id_sport_fitness_bar.setVisibility(View.INVISIBLE);
			id_sport_fitness_hrc_image.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateFitnessSelectBtn(){
		TextView id_sport_fitness_speed_inc_btn = (TextView)this.findViewById(R.id.id_sport_fitness_speed_inc_btn);
		if(id_sport_fitness_speed_inc_btn == null){
			return;
		}
		// Mode 1 shows the speed button and label. Any other value shows incline.
		if(b_profile_diisplaymode == 1){
			id_sport_fitness_speed_inc_btn.setBackgroundResource(R.drawable.fit_spd_btn);
			id_sport_fitness_speed_inc_btn.setText(getResources().getString(R.string.speed));
		}
		else{
			id_sport_fitness_speed_inc_btn.setBackgroundResource(R.drawable.fit_inc_btn);
			id_sport_fitness_speed_inc_btn.setText(getResources().getString(R.string.incline));
		}
	}
	
	private void updateFitnessChartSpeed(){
		BarDraw id_sport_fitness_bar = (BarDraw)this.findViewById(R.id.id_sport_fitness_bar);
		if(id_sport_fitness_bar == null){
			return;
		}

	
		id_sport_fitness_bar.screen_factor = screen_factor;
		id_sport_fitness_bar.barColor = getResources().getColor(R.color.cr_green);
		id_sport_fitness_bar.minValue = i_minSpd;
		id_sport_fitness_bar.maxValue = i_maxSpd;
		// The axis is divided into steps of ten. For example, a maximum speed of 200 gives 20 axis
		// levels.
		id_sport_fitness_bar.i_y_axis_level = i_maxSpd / 10;
		id_sport_fitness_bar.i_focusBarIdx = i_fit_FitStage;
		// Blinking is only changed in sport 5. In other sports the bar's existing blink flags are
		// left as they are.
		if((i_sport_idx == 5))
		{		
			if(i_ble_STA_MODE == 4)
			{			
				id_sport_fitness_bar.b_inBlinkFlg = true;
			}
			else
			{
				id_sport_fitness_bar.b_blinkSwitchOn = false;
				id_sport_fitness_bar.b_inBlinkFlg = false;
			}
		}
		id_sport_fitness_bar.barList.clear();
		// Always draws all 20 stages, regardless of the workout time.
		for(int iCnt=0; iCnt<20; iCnt++){
			id_sport_fitness_bar.barList.add(arr_TEMP_DRAW_SPEED[iCnt]);
		}
		id_sport_fitness_bar.invalidate();
	}
	
	private void updateFitnessChartIncline(){
		BarDraw id_sport_fitness_bar = (BarDraw)this.findViewById(R.id.id_sport_fitness_bar);
		if(id_sport_fitness_bar == null){
			return;
		}
		id_sport_fitness_bar.screen_factor = screen_factor;
		id_sport_fitness_bar.barColor = getResources().getColor(R.color.cr_orange);
		id_sport_fitness_bar.minValue = i_minLev;
		id_sport_fitness_bar.maxValue = i_maxLev;
		id_sport_fitness_bar.i_y_axis_level = i_maxLev;
		id_sport_fitness_bar.i_focusBarIdx = i_fit_FitStage;
		if((i_sport_idx == 5))
		{		
			if(i_ble_STA_MODE == 4)
			{
				id_sport_fitness_bar.b_inBlinkFlg = true;
			}
			else
			{
				id_sport_fitness_bar.b_blinkSwitchOn = false;
				id_sport_fitness_bar.b_inBlinkFlg = false;
			}
		}
		id_sport_fitness_bar.barList.clear();
		for(int iCnt=0; iCnt<20; iCnt++){
			id_sport_fitness_bar.barList.add(arr_TEMP_DRAW_INCLINE[iCnt]);
		}
		id_sport_fitness_bar.invalidate();
	}


	/** In order to support fitness event creation listening */
	private void makeFitnessChartBtnListener(){
		TextView id_sport_fitness_speed_inc_btn = (TextView)this.findViewById(R.id.id_sport_fitness_speed_inc_btn);
		if(id_sport_fitness_speed_inc_btn != null){
			id_sport_fitness_speed_inc_btn.setOnClickListener(id_sport_fitness_speed_inc_btn_ClickListener);
		}
	}


	/**
	 * Builds "sta:020" followed by the program as one ASCII digit. The digit is only correct for
	 * programs 0–9. Bytes 9–15 are zeroed so nothing from an earlier command remains. Byte 0 is
	 * never written by any of these builders.
	 */
	private void Fit_commandMake_STA(){
			u8_fitdataSEND[1] = 's';
			u8_fitdataSEND[2] = 't';
			u8_fitdataSEND[3] = 'a';
			u8_fitdataSEND[4] = ':';
			u8_fitdataSEND[5] = '0';
			u8_fitdataSEND[6] = '2';
			u8_fitdataSEND[7] = '0';
			// For example, program 3 gives 0x33, which is '3'.
			u8_fitdataSEND[8] = (byte)((byte)program + 0x30);
			u8_fitdataSEND[9] = 0x0;	
			u8_fitdataSEND[10] = 0x0;
			u8_fitdataSEND[11] = 0x0;
			u8_fitdataSEND[12] = 0x0;
			u8_fitdataSEND[13] = 0x0;
			u8_fitdataSEND[14] = 0x0;
			u8_fitdataSEND[15] = 0x0;	
	}
	
	private void Fit_commandMake_CHECK(){
		// This is a one-shot command. The flag is cleared here, so "sta:0000" is built once for
		// each time ischeck is set.
		if (ischeck)
		{
			ischeck = false;
			u8_fitdataSEND[1] = 's';
			u8_fitdataSEND[2] = 't';
			u8_fitdataSEND[3] = 'a';
			u8_fitdataSEND[4] = ':';
			u8_fitdataSEND[5] = '0';
			u8_fitdataSEND[6] = '0';
			u8_fitdataSEND[7] = '0';
			u8_fitdataSEND[8] = '0';
			u8_fitdataSEND[9] = 0x0;
			u8_fitdataSEND[10] = 0x0;
			u8_fitdataSEND[11] = 0x0;
			u8_fitdataSEND[12] = 0x0;
			u8_fitdataSEND[13] = 0x0;
			u8_fitdataSEND[14] = 0x0;
			u8_fitdataSEND[15] = 0x0;
		}
	}
	
	/**
	 * Builds "set:" plus age (2 digits), weight (3 digits) and duration (2 digits) as ASCII digits
	 * in bytes 5–11. Each value is clamped first so every field fits its digit count: age 10–99,
	 * weight 30–180, duration 4–99.
	 */
	private void Fit_commandMake_SET(int i_age,int i_weight,int i_duration){
		//set:AAWWWDD (age, weight, duration as ASCII digits)
		byte age_tens,age_ones,weight_huns,weight_tens,weight_ones,duration_tens,duration_ones;
		if(i_age > 99) i_age = 99;
		if(i_age < 10) i_age = 10;
		
		if(i_weight > 180) i_weight = 180;
		if(i_weight < 30) i_weight = 30;
		
		if(i_duration > 99) i_duration = 99;
		// A duration of 0 is kept as 0 and is not raised to 4. Only durations 1–3 are raised.
		if((i_duration < 4) && (i_duration != 0)) i_duration = 4;
		
					
		age_tens = (byte)((byte)(i_age / 10) + 0x30);
		age_ones = (byte)((byte)(i_age % 10) + 0x30);
		
		// Example: weight 72 gives '0','7','2', and age 35 gives '3','5'.
		weight_huns = (byte)((byte)(i_weight / 100) + 0x30);
		weight_tens = (byte)((byte)((i_weight % 100) / 10)+ 0x30);	
		weight_ones = (byte)((byte)(i_weight % 10)+ 0x30);
		
		duration_tens = (byte)((byte)(i_duration / 10) + 0x30);
		duration_ones = (byte)((byte)(i_duration % 10)+ 0x30);
		
		u8_fitdataSEND[1] = 's';
		u8_fitdataSEND[2] = 'e';
		u8_fitdataSEND[3] = 't';
		u8_fitdataSEND[4] = ':';
		u8_fitdataSEND[5] = age_tens;
		u8_fitdataSEND[6] = age_ones;
		u8_fitdataSEND[7] = weight_huns;
		u8_fitdataSEND[8] = weight_tens;
		u8_fitdataSEND[9] = weight_ones;
		u8_fitdataSEND[10] = duration_tens;
		u8_fitdataSEND[11] = duration_ones;
		u8_fitdataSEND[12] = 0x0;
		u8_fitdataSEND[13] = 0x0;
		u8_fitdataSEND[14] = 0x0;
		u8_fitdataSEND[15] = 0x0;
	}

	/**
	 * Sends ten speed stages per packet. Group 1 sends stages 0–9 and group 2 sends stages 10–19.
	 * Byte 5 holds the index of the first stage in the packet.
	 */
	private void Fit_commandMake_PRS(byte u8_comIdx){
			//prs:

		u8_fitdataSEND[1] = 'p';
		u8_fitdataSEND[2] = 'r';
		u8_fitdataSEND[3] = 's';
		u8_fitdataSEND[4] = ':';
		
		// Any other index rewrites only the header. In that case bytes 5–15 keep whatever the
		// previous command left there.
		if(u8_comIdx == DEF_SENDDATA_GROUP1){
			u8_fitdataSEND[5] = 0;//first stage index
			// The cast keeps only the low 8 bits of each stage value. For example, 200 is stored
			// as 0xC8.
			u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_SPEED[0];
			u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_SPEED[1];
			u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_SPEED[2];
			u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_SPEED[3];
			u8_fitdataSEND[10] =(byte)arr_REAL_DRAW_SPEED[4];
			u8_fitdataSEND[11] =(byte)arr_REAL_DRAW_SPEED[5];
			u8_fitdataSEND[12] =(byte)arr_REAL_DRAW_SPEED[6];
			u8_fitdataSEND[13] =(byte)arr_REAL_DRAW_SPEED[7];
			u8_fitdataSEND[14] =(byte)arr_REAL_DRAW_SPEED[8];
			u8_fitdataSEND[15] =(byte)arr_REAL_DRAW_SPEED[9];
		}
		else if(u8_comIdx == DEF_SENDDATA_GROUP2){
			u8_fitdataSEND[5] = 10;//first stage index
			u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_SPEED[10];
			u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_SPEED[11];
			u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_SPEED[12];
			u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_SPEED[13];
			u8_fitdataSEND[10] =(byte)arr_REAL_DRAW_SPEED[14];
			u8_fitdataSEND[11] =(byte)arr_REAL_DRAW_SPEED[15];
			u8_fitdataSEND[12] =(byte)arr_REAL_DRAW_SPEED[16];
			u8_fitdataSEND[13] =(byte)arr_REAL_DRAW_SPEED[17];
			u8_fitdataSEND[14] =(byte)arr_REAL_DRAW_SPEED[18];
			u8_fitdataSEND[15] =(byte)arr_REAL_DRAW_SPEED[19];
		}
	}

}
