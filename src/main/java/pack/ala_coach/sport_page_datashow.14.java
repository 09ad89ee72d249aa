package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,  TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener {

	private FileOper mFileOper;

    private TextView btn_exit;

    private ViewPager viewPager;

	// application control
    private boolean b_app_auto_swap_sw = true;
    /**
     * Counted in calls to swapPage, not measured as time. A value of 0 turns auto-swap off.
     */
    private int int_app_swap_seconds = 20;
    private boolean b_app_auto_pause = false;

    // voice control
    private boolean b_voice_feedback_sw = false;

    private boolean b_voice_feedback_current_bpm_sw = false;
    private int int_voice_feedback_current_bpm_idx = 0;

    private boolean b_voice_feedback_zone_name_sw = false;
    private boolean b_voice_feedback_zone_Range_sw = false;

    private boolean b_voice_feedback_calories_sw = false;
    private int int_voice_feedback_calories_idx   = 0;

    private boolean b_voice_feedback_distance_sw = false;
    private int int_voice_feedback_distance_idx  = 0;

    private int int_voice_feedback_elapsed_idx = 0;
    private boolean b_voice_feedback_time_sw = false;

    private int feedbackTrigger_HrmTime = 0;

	private ArrayList<Integer> listHeartRate;
	private ArrayList<Float> listSpeed;
    private ArrayList<Integer> listGradient;
    private ArrayList<Integer> listCadence;
    private ArrayList<ArrayList<Double>> groupGPSlists;

    private static byte     DEF_SENDDATA_GROUP1						= 0;
    private static byte     DEF_SENDDATA_GROUP2						= 1;

    /**
     * 20-stage profiles. The REAL arrays hold the profile as given, and the TEMP arrays hold the
     * copy that the user adjusts and that gets drawn.
     */
    private int[] arr_REAL_DRAW_SPEED = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    private int[] arr_REAL_DRAW_INCLINE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int[] arr_TEMP_DRAW_SPEED = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    private int[] arr_TEMP_DRAW_INCLINE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int     		i_profileIdx = 0;

    /**
     * A 16-byte packet that Fit_commandMake_PRI fills.
     */
    private byte[] u8_fitdataSEND = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private int    i_ble_STA_MODE = 0;

    private int    i_LevNo = 0;

    private boolean	b_device_exit = false;

    // for save to file
    private int    i_sport_idx  = 2;

    /* Dialog */
    AlertDialog retry_dialog = null;
    AlertDialog continue_dialog = null;

    private int    i_date_year  = 1900;
    private byte  u8_date_month = 1;
    private byte  u8_date_day = 1;
    private byte  u8_date_weekday = 1;
    private byte  u8_date_hour = 0;
    private byte  u8_date_minute = 0;
    private byte  u8_date_sec = 0;

    private int   i_sport_data_above 	    = 0;
    private int   i_sport_data_zone5 	    = 0;
    private int   i_sport_data_zone4 	    = 0;
    private int   i_sport_data_zone3 	    = 0;
    private int   i_sport_data_zone2 	    = 0;
    private int   i_sport_data_zone1 	    = 0;
    private int   i_sport_data_below 	    = 0;

    private long      i64_duration          = 0;
    private int   i_sport_data_HRM 	        = 0;
    private int   i_sport_data_MAX_HRM 	    = 0;
    private int   i_sport_data_AVG_HRM 	    = 0;
    private int   i_sport_data_KCAL 	    = 0;
    private int   i_sport_fat_KCAL 	        = 0;
    private int   i_sport_data_DISTANCE     = 0;
    private int   i_sport_data_STEPS        = 0;

    private int   i_sport_data_AVG_SPEED    = 0;
    private int   i_sport_data_AVG_INCLINE  = 0;

    private int   i_fit_FitStage  = 0;
    /**
     * The number of voiceFeedBack calls left to skip after a heart-rate announcement.
     */
    private int   i_voiceCnt  = 0;
    private boolean b_target_completion           = false;

    String fileNameTemp = null;

    private boolean b_onPause = false;
    private int i_swapPageCount = 0;

    private BluetoothGattCharacteristic Send_characteristic_WAT = null;
    private BluetoothGattCharacteristic Send_characteristic_CYC = null;

    private int    i_StartFlowStatus = 0;

    /**
     * Fills bytes 1..15 of the 16-byte packet; byte 0 is never written here. Bytes 1..4 hold
     * "pri:", byte 5 holds the stage offset of the group (0 or 10), and bytes 6..15 hold the ten
     * inclines of that half of the 20-stage real profile. Any other index leaves bytes 5..15 as
     * they were from the last call. The (byte) cast keeps only the low 8 bits of each incline.
     */
    private void Fit_commandMake_PRI(byte u8_comIdx) {
        u8_fitdataSEND[1] = 'p';
        u8_fitdataSEND[2] = 'r';
        u8_fitdataSEND[3] = 'i';
        u8_fitdataSEND[4] = ':';

        if(u8_comIdx == DEF_SENDDATA_GROUP1) {
            u8_fitdataSEND[5] = (byte)0;
        }
        else if(u8_comIdx == DEF_SENDDATA_GROUP2) {
            u8_fitdataSEND[5] = (byte)10;
        }

        if(u8_comIdx == DEF_SENDDATA_GROUP1){
            u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_INCLINE[0];
            u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_INCLINE[1];
            u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_INCLINE[2];
            u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_INCLINE[3];
            u8_fitdataSEND[10] = (byte)arr_REAL_DRAW_INCLINE[4];
            u8_fitdataSEND[11] = (byte)arr_REAL_DRAW_INCLINE[5];
            u8_fitdataSEND[12] = (byte)arr_REAL_DRAW_INCLINE[6];
            u8_fitdataSEND[13] = (byte)arr_REAL_DRAW_INCLINE[7];
            u8_fitdataSEND[14] = (byte)arr_REAL_DRAW_INCLINE[8];
            u8_fitdataSEND[15] = (byte)arr_REAL_DRAW_INCLINE[9];
        }
        else if(u8_comIdx == DEF_SENDDATA_GROUP2){
            u8_fitdataSEND[6] = (byte)arr_REAL_DRAW_INCLINE[10];
            u8_fitdataSEND[7] = (byte)arr_REAL_DRAW_INCLINE[11];
            u8_fitdataSEND[8] = (byte)arr_REAL_DRAW_INCLINE[12];
            u8_fitdataSEND[9] = (byte)arr_REAL_DRAW_INCLINE[13];
            u8_fitdataSEND[10] = (byte)arr_REAL_DRAW_INCLINE[14];
            u8_fitdataSEND[11] = (byte)arr_REAL_DRAW_INCLINE[15];
            u8_fitdataSEND[12] = (byte)arr_REAL_DRAW_INCLINE[16];
            u8_fitdataSEND[13] = (byte)arr_REAL_DRAW_INCLINE[17];
            u8_fitdataSEND[14] = (byte)arr_REAL_DRAW_INCLINE[18];
            u8_fitdataSEND[15] = (byte)arr_REAL_DRAW_INCLINE[19];
        }
    }

    private void updateFitnessLabel() {
        TextView id_fitness_state_lab = (TextView) findViewById(R.id.id_fitness_state_lab);

        // The label shows only for sport 5 with a mode of 3, 4 or 5. It is hidden in every other
        // case.
        if(id_fitness_state_lab != null){
            // sport type 5: fitness
            if(i_sport_idx == 5){
                id_fitness_state_lab.setVisibility(View.VISIBLE);

                // 3: warm up, 4: workout, 5: cool down
                if(i_ble_STA_MODE == 3) {
                    id_fitness_state_lab.setText(getResources().getString(R.string.warm_up));
                    id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_orange));
                }
                else if(i_ble_STA_MODE == 4) {
                    id_fitness_state_lab.setText(getResources().getString(R.string.workout));
                    id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_green));
                }
                else if(i_ble_STA_MODE == 5) {
                    id_fitness_state_lab.setText(getResources().getString(R.string.cool_down));
                    id_fitness_state_lab.setBackgroundColor(getResources().getColor(R.color.cr_blue));
                }
                else {
                    id_fitness_state_lab.setVisibility(View.INVISIBLE);
                }
            }
            else{
                id_fitness_state_lab.setVisibility(View.INVISIBLE);
            }
        }
    }

	private void copyFitnessSpeed() {
		// Throws away the user's changes by resetting the working profile to the real one, all 20
		// stages.
		for(int iCnt = 0; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_SPEED[iCnt] = arr_REAL_DRAW_SPEED[iCnt];
		}
	}
	private void copyFitnessIncline() {
		for(int iCnt = 0; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_INCLINE[iCnt] = arr_REAL_DRAW_INCLINE[iCnt];
		}
	}

	private void growUpFitnessSpeed() {
		// Shifts every stage after the current one by the user's change at the current stage, so
		// the rest of the profile keeps its shape. For example, with real 10 and temp 15 at the
		// current stage the offset is +5, so a later real 12 becomes 17, and a real 198 becomes
		// 203 and is clamped to 200. Stages up to the current one keep their values.
		// i_fit_FitStage must lie in 0..19 or the array index throws.
		int i_SpeedTemp = arr_TEMP_DRAW_SPEED[i_fit_FitStage] - arr_REAL_DRAW_SPEED[i_fit_FitStage];

		for(int iCnt = i_fit_FitStage+1; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_SPEED[iCnt] = arr_REAL_DRAW_SPEED[iCnt] + i_SpeedTemp;
			if(arr_TEMP_DRAW_SPEED[iCnt] > 200) 	 arr_TEMP_DRAW_SPEED[iCnt] = 200;
			if(arr_TEMP_DRAW_SPEED[iCnt] < 0) 		arr_TEMP_DRAW_SPEED[iCnt] = 0;
		}
	}

	private void growUpFitnessIncline() {
		// Same offset rule as the speed profile, but clamped to 0..20. For example, with real 4
		// and temp 2 at the current stage the offset is -2, so a later real 1 becomes -1 and is
		// clamped to 0.
		int i_InclineTemp = arr_TEMP_DRAW_INCLINE[i_fit_FitStage] - arr_REAL_DRAW_INCLINE[i_fit_FitStage];

		for(int iCnt = i_fit_FitStage+1; iCnt<20; iCnt++)
		{
			arr_TEMP_DRAW_INCLINE[iCnt] = arr_REAL_DRAW_INCLINE[iCnt] + i_InclineTemp;
			if(arr_TEMP_DRAW_INCLINE[iCnt] > 20) 	   arr_TEMP_DRAW_INCLINE[iCnt] = 20;
			if(arr_TEMP_DRAW_INCLINE[iCnt] < 0) 	  arr_TEMP_DRAW_INCLINE[iCnt] = 0;
		}
	}

    private void set_sport_bar_slider(boolean b_on) {
        FrameLayout id_sport_bar_view = (FrameLayout) findViewById(R.id.id_sport_bar_view);
        FrameLayout id_pre_sport_bar_view = (FrameLayout) findViewById(R.id.id_pre_sport_bar_view);

        // Exactly one of the two bars is visible at a time. Nothing changes if either view is
        // missing.
        if((id_sport_bar_view != null) && (id_pre_sport_bar_view != null)) {
            if(b_on){
                id_sport_bar_view.setVisibility(View.VISIBLE);
                id_pre_sport_bar_view.setVisibility(View.INVISIBLE);
            }
            else{
                id_sport_bar_view.setVisibility(View.INVISIBLE);
                id_pre_sport_bar_view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void exitOperation () {
        // start flow status 3: end
        i_StartFlowStatus = 3;
        if(btn_exit != null){
            btn_exit.setEnabled(false);
        }
        {
            fileNameTemp = makeFileName(i_date_year, u8_date_month, u8_date_day, u8_date_hour, u8_date_minute, u8_date_sec);
            // The same "more than 60" test guards gotoFileContent below, so the content page only
            // opens a file that was just written.
            if(i64_duration > 60) {
                saveSportListFile(fileNameTemp, "sportdata");
            }
            releaseMusic();

            releaseCompass();

            if(b_device_exit == false) {
                // The WAT and CYC pages are sent five times with 500 ms gaps, which blocks the
                // calling thread for up to 2.5 s. The sleeps happen only when at least one
                // characteristic is set, and interruptions are ignored. This whole burst is
                // skipped when b_device_exit is true.
                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                sendWATdataPage();
                sendCYCdataPage();

                if((Send_characteristic_WAT != null) || (Send_characteristic_CYC != null)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

            }

            retry_dialog = null;
            continue_dialog = null;

            if(b_target_completion == true) {
                FrameLayout id_frame_target_completion = (FrameLayout) findViewById(R.id.id_frame_target_completion);
                if (id_frame_target_completion != null) {
                    id_frame_target_completion.setVisibility(View.VISIBLE);
                    // When the completion frame is missing, TTS is released instead of used, so
                    // nothing is spoken.
                    speechTTS("target completion");
                }else {
                    releaseTTS();
                }
            }
            else {
                // fitness sport (5) outside profiles 6 and 7 asks the user what to do next
                if(i_sport_idx == 5 && i_profileIdx != 6 && i_profileIdx != 7) {
                    ShowAlertDialogAndList();
                    return;
                }
                else {
                    if(i64_duration > 60) {
                        gotoFileContent(fileNameTemp);
                    }
                    else {
                        backPage();
                    }
                }
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    private boolean fileExist(String fileNameTemp, String list_folder) {
		return mFileOper.fileExist(this, fileNameTemp, list_folder);
	}

    private void getStartTime() {
        final Calendar calendar = Calendar.getInstance();

        i_date_year     = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0..11) and DAY_OF_WEEK runs 1..7 starting at Sunday. These
        // values are stored and saved exactly as Calendar gives them.
        u8_date_month   = (byte)calendar.get(Calendar.MONTH);
        u8_date_day     = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        u8_date_weekday = (byte)calendar.get(Calendar.DAY_OF_WEEK);
        u8_date_hour    = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        u8_date_minute  = (byte)calendar.get(Calendar.MINUTE);
        u8_date_sec     = (byte)calendar.get(Calendar.SECOND);
    }

    private void saveSportListFile(String fileName, String folder) {
        File file = getFilesDir();
        String path = file.getAbsolutePath();

        String pathx = path + "/" + folder + "/" + fileName;

        Properties prop = new Properties();

        prop.put("i_sport_idx", Integer.toString(i_sport_idx));

        prop.put("i_date_year", Integer.toString(i_date_year));
        prop.put("u8_date_month", Byte.toString(u8_date_month));
        prop.put("u8_date_day", Byte.toString(u8_date_day));
        prop.put("u8_date_weekday", Byte.toString(u8_date_weekday));
        prop.put("u8_date_hour", Byte.toString(u8_date_hour));
        prop.put("u8_date_minute", Byte.toString(u8_date_minute));
        prop.put("u8_date_sec", Byte.toString(u8_date_sec));

        prop.put("i_sport_data_above", Integer.toString(i_sport_data_above));
        prop.put("i_sport_data_zone5", Integer.toString(i_sport_data_zone5));
        prop.put("i_sport_data_zone4", Integer.toString(i_sport_data_zone4));
        prop.put("i_sport_data_zone3", Integer.toString(i_sport_data_zone3));
        prop.put("i_sport_data_zone2", Integer.toString(i_sport_data_zone2));
        prop.put("i_sport_data_zone1", Integer.toString(i_sport_data_zone1));
        prop.put("i_sport_data_below", Integer.toString(i_sport_data_below));

        prop.put("i64_duration", Long.toString(i64_duration));

        // Only the max and average heart rates are saved; the current i_sport_data_HRM is not.
        prop.put("i_sport_data_MAX_HRM", Integer.toString(i_sport_data_MAX_HRM));
        prop.put("i_sport_data_AVG_HRM", Integer.toString(i_sport_data_AVG_HRM));

        prop.put("i_sport_data_KCAL", Integer.toString(i_sport_data_KCAL));
        prop.put("i_sport_fat_KCAL", Integer.toString(i_sport_fat_KCAL));
        prop.put("i_sport_data_DISTANCE", Integer.toString(i_sport_data_DISTANCE));
        prop.put("i_sport_data_STEPS", Integer.toString(i_sport_data_STEPS));

        prop.put("i_sport_data_AVG_SPEED", Integer.toString(i_sport_data_AVG_SPEED));
        prop.put("i_sport_data_AVG_INCLINE", Integer.toString(i_sport_data_AVG_INCLINE));

        prop.put("i_LevNo", Integer.toString(i_LevNo));

        mFileOper.saveConfig(this, pathx, prop);

        // Each series goes to its own folder under the same file name as the properties file. Null
        // or empty lists write no file, so readers must handle a missing series.
        if((listHeartRate != null) && (listHeartRate.size() > 0))
            writeArrayToFile(listHeartRate, fileName, "rainbow");

        if((listSpeed != null) && (listSpeed.size() > 0))
            writeArrayToFile(listSpeed, fileName, "speed");

        if((listCadence != null) && (listCadence.size() > 0))
            writeArrayToFile(listCadence, fileName, "cadence");

        if((listGradient != null) && (listGradient.size() > 0))
            writeArrayToFile( listGradient, fileName, "gradient");

        if((groupGPSlists != null) && (groupGPSlists.size() > 0))
            writeArrayToFile( groupGPSlists, fileName, "gps");
    }

    public void writeArrayToFile( ArrayList<?> mArrayList, String fileName, String folder)
    {
        File file = getFilesDir();
        String path = file.getAbsolutePath();
        String pathx = path + "/" + folder + "/" + fileName;

        FileOutputStream fos;
        try {
            // FileOutputStream does not create folders, so the target folder must already exist.
            // Any failure is only printed, and the caller is never told.
            fos = new FileOutputStream(pathx);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(mArrayList);
            oos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	private String makeFileName(int i_year, byte u8_month, byte u8_day, byte u8_hour, byte u8_minute, byte u8_sec) {
        // Zero-pads the fields to 4+2+2+2+2+2 digits, giving 14 characters, so names sort in time
        // order. The month comes from Calendar.MONTH and is zero-based, so the first month is
        // written as "00".
        String str_fileName = String.format("%04d%02d%02d%02d%02d%02d", i_year, u8_month, u8_day, u8_hour, u8_minute, u8_sec);
        return str_fileName;
    }

	private void updateToggleButton_VoiceFeedback() {
        ToggleButton toggleButton_voice_feedback = (ToggleButton) findViewById(R.id.toggleButton_voice_feedback);
        if(toggleButton_voice_feedback != null) {
            toggleButton_voice_feedback.setChecked(b_voice_feedback_sw);
        }
    }

    private void updateToggleButton_SwapScreen() {
        ToggleButton toggleButton_swap_screen = (ToggleButton) findViewById(R.id.toggleButton_swap_screen);
        if(toggleButton_swap_screen != null) {
            toggleButton_swap_screen.setChecked(b_app_auto_swap_sw);
        }
    }

    private void updateToggleButton_AutoPause() {
        ToggleButton toggleButton_auto_pause = (ToggleButton) findViewById(R.id.toggleButton_auto_pause);
        if(toggleButton_auto_pause != null) {
            toggleButton_auto_pause.setChecked(b_app_auto_pause);
        }
    }

	private void swapPage() {
        // A value of 0 turns auto-swap off entirely. Otherwise the page changes once every
        // int_app_swap_seconds calls to this method.
        if(int_app_swap_seconds == 0) return;

        i_swapPageCount++;
        if(i_swapPageCount >= int_app_swap_seconds) {
            i_swapPageCount = 0;
        }
        else {
            return;
        }

        // The counter is cleared even when no swap happens, so a swap waits a full interval after
        // it becomes allowed again.
        if (b_app_auto_swap_sw == false) {
            i_swapPageCount = 0;
            return;
        }
        if (b_onPause == true) {
            i_swapPageCount = 0;
            return;
        }
        if (viewPager == null) {
            i_swapPageCount = 0;
            return;
        }

        int i_pageidx = viewPager.getCurrentItem();


        // On the last page it jumps to page 0 without animation, then animates to page 1. For
        // example, with 3 pages, from page 2 it shows 0 and then slides to 1. getAdapter() must
        // not be null here.
        if (i_pageidx >= (viewPager.getAdapter().getCount() - 1)) {
            i_pageidx = 0;
            viewPager.setCurrentItem(i_pageidx, false);
            ++i_pageidx;
        }
        else {
            ++i_pageidx;
        }
        viewPager.setCurrentItem(i_pageidx, true);
    }

	private void voiceFeedBack() {
        if(b_voice_feedback_sw == false) return;

        // While i_voiceCnt is above zero, each call uses up one count and speaks nothing.
        if(i_voiceCnt > 0) {
            i_voiceCnt--;
        }
        else {
            // Each announcement needs its switch on and a nonzero interval index. Zone feedback
            // runs if either the name switch or the range switch is on.
            if((b_voice_feedback_current_bpm_sw == true) && (int_voice_feedback_current_bpm_idx != 0))        voiceFeedBack_HRM();
            if((b_voice_feedback_zone_name_sw == true) || (b_voice_feedback_zone_Range_sw == true))           voiceFeedBack_HR_ZONE();
            if((b_voice_feedback_calories_sw == true) && (int_voice_feedback_calories_idx != 0))          voiceFeedBack_Calories();
            if((b_voice_feedback_distance_sw == true) && (int_voice_feedback_distance_idx != 0))        voiceFeedBack_Distance();
            if((b_voice_feedback_time_sw == true) && (int_voice_feedback_elapsed_idx != 0))                  voiceFeedBack_Time();
        }
    }

    private void voiceFeedBack_HRM() {
        // Speaks only once the duration reaches the current trigger, then moves the trigger
        // forward. The 3 counts hold back every announcement for the next three calls.
        if(i64_duration >= feedbackTrigger_HrmTime) {
            speechTTS(i_sport_data_HRM + " B P M");
            getFeedbackTrigger_HrmTime();
            i_voiceCnt = 3; // add delay voice Count with 3 time
        }
    }

}
