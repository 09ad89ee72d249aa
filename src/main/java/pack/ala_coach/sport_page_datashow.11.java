package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import animation_function.AnimationController;

import common_function.BLEUse;
import common_function.CommonFun;
import common_function.HorizontalScrollViewListener;
import java.text.DecimalFormat;

@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity
implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener, HorizontalScrollViewListener,
        LocationListener, SensorEventListener
{
    /**
     * This is the number of no-movement CSC updates tolerated before the speed drops to zero.
     */
    private static int    DEF_SPDTOZERO = 3;

    private CommonFun mCommFun;

    //  user profile
    private int int_gender                 = 0;
    private int int_birthday_year          = 1900;
    private int int_weight                 = 600;
    private int int_unit                   = 0;

    //  fitness vo2max
    private int int_fitness_vo2max          = 24;
    /**
     * Heart rates at or below this count toward fat calories.
     */
    private int i_heart_rate_70p            = 133;

    //  option setting
    private int int_distance_option_type    = 0;
    private int int_speed_option_type       = 0;

    private int i_walk_stride               = 160;
    private int i_run_stride                = 180;
    private int i_wheel_circum              = 2070;

    private double df_distance              = 0;
    

    private boolean b_frofileSended         = false;
    /**
     * This counts CSC updates in a row with no movement (see getSpeedCSC).
     */
    private int csc_SPDtoZeroCnt            = 0;

    /**
     * 5 selects km units and the fitness duration, 0 shows pace, and 3 and 4 show steps.
     */
    private int i_sport_idx = 2;

    //  for get one sensor     Start   ---------------------------------------
    private boolean b_sensor_Detect_GPS  = false;
    private boolean b_sensor_Detect_HRM  = false;
    private boolean b_sensor_Detect_RSC  = false;
    private boolean b_sensor_Detect_CSC  = false;
    private boolean b_sensor_Detect_BTM  = false;
    private boolean b_sensor_Detect_WAT  = false;
    private boolean b_sensor_Detect_CYC  = false;
    
    private boolean b_sensor_DataIn_GPS  = false;
    private boolean b_sensor_DataIn_HRM  = false;
    private boolean b_sensor_DataIn_RSC  = false;
    private boolean b_sensor_DataIn_CSC  = false;
    private boolean b_sensor_DataIn_WAT  = false;
    private boolean b_sensor_DataIn_CYC  = false;
    //  for get one sensor     End     ---------------------------------------

    //-----------------------------------------------------------------------------------------------------------
    //  start time --- variable
    private long i64_duration            = 0;
    private int i32_fitnessDuration      = 0;

    //-----------------------------------------------------------------------------------------------------------
    //  heart rate --- variable
    private int i_sport_data_HRM            = 0;

    //-----------------------------------------------------------------------------------------------------------
    //  calories --- variable
    private int i32_KcalOtherParaM1000      = 0;
    private int i32_BMR_PER_SEC             = 0;

    private int i_sport_data_cal            = 0;
    private int i_sport_data_KCAL           = 0;
    private int i_sport_fat_cal             = 0;
    private int i_sport_fat_KCAL            = 0;

    //-----------------------------------------------------------------------------------------------------------
    //  location --- variable
    private int i_sport_data_DISTANCE       = 0;
    /**
     * A value of 0 means no baseline yet (see getDistanceCSC).
     */
    private int i_csc_pre_WheelRevolotionsTEMP	= 0;
    private float f_sport_data_SPEED            = 0.0f;                   //  (use GPS)    use GPS and csc

    //-----------------------------------------------------------------------------------------------------------
    private int i_sport_data_CADENCE        = 0;
    private int i_sport_data_STEPS          = 0;
    private int i_sport_data_PACE           = 0;

    //-----------------------------------------------------------------------------------------------------------

    //  foot pod and csc --- variable
    private int i_foot_Cadence      = 0;
    private int i_foot_step         = 0;
    private int i_foot_pre_step     = 0;

    private int i_csc_pre_WheelRevolotions  = 0;
    private int i_csc_WheelRevolotions      = 0;
    private int i_csc_pre_WheelTime         = 0;
    private int i_csc_WheelTime             = 0;

    //-----------------------------------------------------------------------------------------------------------

    //	Battery value --- variable
    private int BattValue_HRM = -1;
    private int BattValue_CSC = -1;
    private int BattValue_RSC = -1;

    //--------------------------------------------------------------------------------------------------------

    private boolean b_AllSensorReady        = false;

    //-----------------------------------------------------------------------------------------------------------


    //-----------------------------------sport_sensor_detect_finish_step---------------------------------------

    private int[] sensorDetectArray;
    private BLEUse mBLEUse;

    //-----------------------------------sport_data_show_start_step---------------------------------------

    private void sensorDetectFrameSetSensors() {
        // This reads the first five entries of sensorDetectArray, which must hold at least five.
        // Code 0 hides the slot, and 1 to 7 pick the sensor shown.
        View include_sensor_detect_page = findViewById(R.id.include_sensor_detect_page);
        //  5 sensor slots
        for( int iCnt = 0; iCnt < 5; iCnt ++ )
        {
            ImageView img_sensor;
            ProgressBar progress_bar_sensor;
            TextView text_sensor;
            ImageView sensor_battery;
            switch( iCnt )
            {
                case 0: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor1 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor1 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor1 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_1 );
                    break;
                case 1: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor2 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor2 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor2 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_2 );
                    break;
                case 2: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor3 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor3 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor3 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_3 );
                    break;
                case 3: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor4 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor4 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor4 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_4 );
                    break;
                case 4: img_sensor = (ImageView) include_sensor_detect_page.findViewById( R.id.img_sensor5 );
                    progress_bar_sensor = (ProgressBar) include_sensor_detect_page.findViewById( R.id.progress_bar_sensor5 );
                    text_sensor = (TextView) include_sensor_detect_page.findViewById( R.id.text_sensor5 );
                    sensor_battery = (ImageView) include_sensor_detect_page.findViewById( R.id.sensor_battery_5 );
                    break;
                default:
                    return;
            }

            if (sensorDetectArray[iCnt] == 0) {
                img_sensor.setVisibility(ImageView.INVISIBLE);
                progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                text_sensor.setVisibility(TextView.INVISIBLE);
                sensor_battery.setVisibility(ImageView.INVISIBLE);
            } else {
                img_sensor.setVisibility(ImageView.VISIBLE);
                progress_bar_sensor.setVisibility(ProgressBar.VISIBLE);
                text_sensor.setVisibility(TextView.VISIBLE);
                //  only HRM, RSC and CSC report a battery level
                if (sensorDetectArray[iCnt] == 2 || sensorDetectArray[iCnt] == 3 || sensorDetectArray[iCnt] == 4)
                    sensor_battery.setVisibility(ImageView.VISIBLE);
                else
                    sensor_battery.setVisibility(ImageView.INVISIBLE);
            }

            // Each sensor has three states. With data arriving, the full icon shows and the
            // spinner is hidden. When detected without data, the "_g" icon shows and the spinner
            // stays. With neither, the icon is hidden but the spinner and label stay visible.
            switch (sensorDetectArray[iCnt]) {
                case 1:
                    if (b_sensor_DataIn_GPS) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_gps);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_GPS) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_gps_g);
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.gps);
                    break;
                case 2:
                    if (b_sensor_DataIn_HRM) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_hrm);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_HRM) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_hrm_g);
                        // The battery image is set only in the detected-without-data state. A
                        // value of -1 means no level has been read yet, and levels outside 0 to 4
                        // leave the previous image.
                        if( BattValue_HRM >= 0 )
                        {
                                switch(mBLEUse.get_battery_Level(BattValue_HRM))
                                {
                                    case 4: sensor_battery.setImageResource(R.drawable.battery_5); break;
                                    case 3: sensor_battery.setImageResource(R.drawable.battery_4); break;
                                    case 2: sensor_battery.setImageResource(R.drawable.battery_3); break;
                                    case 1: sensor_battery.setImageResource(R.drawable.battery_2); break;
                                    case 0: sensor_battery.setImageResource(R.drawable.battery_1); break;
                                    default: break;
                                }
                        }
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.heart_rate);
                    break;
                case 3:
                    if (b_sensor_DataIn_RSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_rsc);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_RSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_rsc_g);
                        if (BattValue_RSC >= 0) {
                            switch(mBLEUse.get_battery_Level(BattValue_RSC))
                            {
                                case 4: sensor_battery.setImageResource(R.drawable.battery_5); break;
                                case 3: sensor_battery.setImageResource(R.drawable.battery_4); break;
                                case 2: sensor_battery.setImageResource(R.drawable.battery_3); break;
                                case 1: sensor_battery.setImageResource(R.drawable.battery_2); break;
                                case 0: sensor_battery.setImageResource(R.drawable.battery_1); break;
                                default: break;
                            }
                        }
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.foot_pod);
                    break;
                case 4:
                    if (b_sensor_DataIn_CSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_csc);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_CSC) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_csc_g);
                        if (BattValue_CSC >= 0) {
                            switch(mBLEUse.get_battery_Level(BattValue_CSC))
                            {
                                case 4: sensor_battery.setImageResource(R.drawable.battery_5); break;
                                case 3: sensor_battery.setImageResource(R.drawable.battery_4); break;
                                case 2: sensor_battery.setImageResource(R.drawable.battery_3); break;
                                case 1: sensor_battery.setImageResource(R.drawable.battery_2); break;
                                case 0: sensor_battery.setImageResource(R.drawable.battery_1); break;
                                default: break;
                            }
                        }
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.speed_cadence);
                    break;
                case 5:
                    if (b_sensor_DataIn_WAT) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_wat);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_WAT) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_wat_g);
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.sport_watch);
                    break;
                 case 6:
                     if (b_sensor_DataIn_CYC) {
                         img_sensor.setImageResource(R.drawable.sport_sensordetect_cyc);
                         progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                     } else if (b_sensor_Detect_CYC) {
                         img_sensor.setImageResource(R.drawable.sport_sensordetect_cyc_g);
                     } else {
                         img_sensor.setVisibility(ImageView.INVISIBLE);
                     }
                     text_sensor.setText(R.string.cycling_computer);
                     break;
                case 7:
                    // The fitness slot uses b_frofileSended as its data-arriving flag.
                    if (b_frofileSended) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_btm);
                        progress_bar_sensor.setVisibility(ProgressBar.INVISIBLE);
                    } else if (b_sensor_Detect_BTM) {
                        img_sensor.setImageResource(R.drawable.sport_sensordetect_btm_g);
                    } else {
                        img_sensor.setVisibility(ImageView.INVISIBLE);
                    }
                    text_sensor.setText(R.string.fitness);
                    break;
                default:
                    break;
            }
        }
        if (b_AllSensorReady) {
        }
    }


    private void sportCountDownFrame(int i_cnt_Num)
    {
        FrameLayout id_frame_number_count_down = (FrameLayout) findViewById( R.id.id_frame_number_count_down );
        if( id_frame_number_count_down != null )
        {
            AnimationController animationController = new AnimationController();
            animationController.fadeOut(id_frame_number_count_down, 200, 500);
            // The frame always fades out. Only a count above 0 sets the number and fades it back
            // in, so 0 or less leaves it hidden.
            if( i_cnt_Num > 0 )
            {
                TextView id_count_down_number_text = (TextView) findViewById( R.id.id_count_down_number_text );
                id_count_down_number_text.setText( "" + i_cnt_Num );
                animationController.fadeIn(id_frame_number_count_down, 200, 0);
            }
        }
    }
    //-----------------------------------sport_sensor_detect_finish_step---------------------------------------

    // update duration to showing
    private void updateDuration()
    {
        TextView duration_show = (TextView) findViewById( R.id.duration_show );
        if( duration_show != null )
        {
            // Sport 5 shows i32_fitnessDuration, and every other sport shows i64_duration.
            if( i_sport_idx == 5 )
                duration_show.setText( mCommFun.makeTimeString(i32_fitnessDuration, (byte)0 ) );
            else
                duration_show.setText( mCommFun.makeTimeString(i64_duration, (byte)0 ) );
        }
    }

    /**
     * This must run before getCaloriesData, which reads both values set here.
     */
    private void getCALParameter()
    {
        //  favorite cal parameter
        int i_user_age = mCommFun.getAge(int_birthday_year);

        if( int_gender == 0 )
        {
            // These values are scaled ×1000. The constant -59394 shared by both branches is
            // subtracted later in getCaloriesData. int_weight / 100 is integer division, so 600
            // and 699 both give 6. Example for gender 0, age 30, weight 600, vo2max 24: -36378 +
            // 8130 + 2364 + 969 = -24915.
            i32_KcalOtherParaM1000 = -36378 + i_user_age * 271 + ( int_weight / 100 ) * 394 + int_fitness_vo2max * 404 / 10;
        }
        else
        {
            i32_KcalOtherParaM1000 = i_user_age * 274 + ( int_weight / 100 ) * 103 + int_fitness_vo2max * 380 / 10;
        }

        // Example: 600 × 0.02552 = 15.3, stored as 15. This is the floor for calories per second.
        i32_BMR_PER_SEC = (int)( (float) int_weight * 0.02552 );
        Log.v( "Fitness", "int_weight" + int_weight );
        Log.v( "Fitness", "i32_BMR_PER_SEC" + i32_BMR_PER_SEC );
    }

    /**
     * Each call adds one second of calories. A heart rate below 20 adds nothing, not even the BMR
     * floor.
     */
    private void getCaloriesData()
    {
        //  cal & fat calculate
        if( i_sport_data_HRM >= 20 )
        {
            int i32_joult = 0, i32_SportData_CAL_ONESECOND = 0;

            // This tests == 1 while getCALParameter tests == 0, so the two branches pair up only
            // while int_gender is 0 or 1.
            if( int_gender == 1 )
            {
                i32_joult = i32_KcalOtherParaM1000 - 59394 + i_sport_data_HRM * 450;
            }
            else
            {
                i32_joult = i32_KcalOtherParaM1000 - 59394 + i_sport_data_HRM * 634;
            }

            if( i32_joult > 0 )
            {
                // i32_joult is kJ per minute ×1000, and 251 ≈ 4.184 × 60, so the quotient is
                // thousandths of a kcal per second. Example with the profile above and heart rate
                // 140 on the gender 0 branch: -24915 - 59394 + 88760 = 4451, and 4451 / 251 = 17.
                i32_SportData_CAL_ONESECOND = i32_joult / 251;
                if( i32_SportData_CAL_ONESECOND < i32_BMR_PER_SEC )
                {
                    i32_SportData_CAL_ONESECOND = i32_BMR_PER_SEC;
                }
            }
            else
            {
                i32_SportData_CAL_ONESECOND = i32_BMR_PER_SEC;
            }

            // Heart rates at or below i_heart_rate_70p also count toward fat calories.
            if( i_sport_data_HRM <= i_heart_rate_70p )
            {
                i_sport_fat_cal += i32_SportData_CAL_ONESECOND;
            }
            i_sport_data_cal += i32_SportData_CAL_ONESECOND;

            // This carries whole kcal out of the thousandths. A remainder of exactly 1000 stays
            // until the next addition.
            while( i_sport_data_cal > 1000 )
            {
                i_sport_data_cal -= 1000;
                i_sport_data_KCAL++;
            }
            while( i_sport_fat_cal > 1000 )
            {
                i_sport_fat_cal -= 1000;
                i_sport_fat_KCAL++;
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------
    //  refresh display
    //  Calories
    private void updateKcalView()
    {
        TextView id_sport_calories_show = (TextView) findViewById( R.id.id_sport_calories_show );
        if( id_sport_calories_show != null )
        {
            id_sport_calories_show.setText( "" + i_sport_data_KCAL );
        }
    }


    //---------------------------------------------------------------------------------------------------------------------------
    //  for foot
    private void getSpeedRSC()
    {
        // The speed is left to GPS only when the option selects GPS and GPS data is arriving;
        // otherwise the foot pod sets it.
        if( int_speed_option_type ==1 && b_sensor_DataIn_GPS == true )
        {} // do not get speed from rsc and get it from gps
        else
        {
            if( i_foot_Cadence == 0 )
            {
                f_sport_data_SPEED = 0.0f;
            }
            else
            {
                float float_maxricSpeed;            //  km per hour
                // At 60 steps/min or more the run stride is used, and below that the walk stride.
                if (i_foot_Cadence >= 60)
                {
                    // Cadence × stride cm × 60 / 100,000 = cadence × stride × 3 / 5000 km/h.
                    // Example: 180 × 180 × 3 / 5000 = 19.44 km/h.
                    float_maxricSpeed = (float) i_foot_Cadence * (float)i_run_stride * 3.0f / 5000.0f;
                }
                else
                {
                    float_maxricSpeed = (float) i_foot_Cadence * (float)i_walk_stride * 3.0f / 5000.0f;
                }

                f_sport_data_SPEED = float_maxricSpeed;
            }
        }
    }

    private void getPace()
    {
    	// Other sports leave i_sport_data_PACE at its last value.
    	if( i_sport_idx == 5 || i_sport_idx == 0 )
    	{        
	        // Below 0.6 km/h the pace is 0, which the pace view shows as "--:--". This also avoids
	        // dividing by zero.
	        if( f_sport_data_SPEED < 0.6 )
	        {
	            i_sport_data_PACE = 0;
	        }
	        else
	        {
	            // The result is seconds per mile when int_unit is 0, except in sport 5, which
	            // always gets seconds per km. Example: 12 km/h gives 300 s/km (05:00) or 3600 /
	            // 7.456 = 482 s/mile (08:02).
	            if( int_unit == 0 && i_sport_idx != 5 )
	                i_sport_data_PACE = (int) ( 3600.0 / ( f_sport_data_SPEED * 0.6213712f ) );
	            else
	                i_sport_data_PACE = (int) ( 3600.0 / ( f_sport_data_SPEED ) );
	        }
    	}
    }

    private void getDistanceRSC()
    {
        if( int_distance_option_type == 1 && b_sensor_DataIn_GPS == true )
        {} // do not get distance from rsc and get it from gps
        else
        {
            if( i_foot_Cadence != 0 )
            {
                if (i_foot_Cadence >= 60) {
                    // Cadence (steps/min) times stride (cm) gives cm per minute. 6,000,000 = 60 s
                    // × 100,000 cm/km, so each call adds the km for one second. Example: 180 × 180
                    // / 6,000,000 = 0.0054 km.
                    df_distance += ( (double) i_foot_Cadence * (double)i_run_stride ) / 6000000.0;
                } else {
                    df_distance += ( (double) i_foot_Cadence * (double)i_walk_stride ) / 6000000.0;
                }
            // This is in meters. It overwrites the whole total from df_distance instead of adding
            // to it, so distance added to i_sport_data_DISTANCE elsewhere is replaced on the next
            // call here.
            i_sport_data_DISTANCE = (int) ( df_distance * 1000.0 );
            }
        }


    }

    private void getStrideFreqRSC()
    {
       i_sport_data_CADENCE = i_foot_Cadence;
    }
    private void getStepsRSC()
    {
        // A previous count of 0 only seeds the baseline. A count that went down adds nothing but
        // still becomes the new baseline.
        if( i_foot_pre_step <  i_foot_step && i_foot_pre_step != 0 )
        {
            i_sport_data_STEPS += (i_foot_step - i_foot_pre_step);
        }
        i_foot_pre_step = i_foot_step;
    }


    private void updateFootDistanceView()
    {
        TextView id_sport_distance_data = (TextView) findViewById(R.id.id_sport_distance_data);
        if (id_sport_distance_data != null)
        {
            // int_unit 0 shows miles, except in sport 5, which always shows km. "#.##" gives up to
            // two decimals with trailing zeros dropped, using the default locale's separator: 5400
            // m shows as 5.4 km or 3.36 mi.
            if (int_unit == 0 && i_sport_idx != 5 )
            {
                float f_distanceTemp = (float)i_sport_data_DISTANCE / 1000.0f * 0.6213712f;
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_distance_data.setText( "" + df.format( f_distanceTemp ) );
            }
            else
            {
                float f_distanceTemp = (float)i_sport_data_DISTANCE / 1000.0f;
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_distance_data.setText( "" + df.format( f_distanceTemp ) );
            }
        }
    }

    private void updateFootSpeedView()
    {
        TextView id_sport_speed_data = (TextView) findViewById(R.id.id_sport_speed_data);
        if (id_sport_speed_data != null)
        {
            if (int_unit == 0 && i_sport_idx != 5 )
            {
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_speed_data.setText( "" + df.format( f_sport_data_SPEED * 0.6213712f ) );
            }
            else
            {
                DecimalFormat df = new DecimalFormat("#.##");
                id_sport_speed_data.setText( "" + df.format( f_sport_data_SPEED ) );
            }
        }
    }

    private void updateFootPaceView()
    {
        TextView id_sport_step_pace_data = (TextView) findViewById(R.id.id_sport_step_pace_data);
        if (id_sport_step_pace_data != null)
        {
            // This TextView is shared with updateFootStepsView. Only sport 0 writes pace here.
            if( i_sport_idx == 0 )
            {
                if( i_sport_data_PACE == 0 )
                {
                    id_sport_step_pace_data.setText( "--:--" );
                }
                else
                {
                    String pace_min = String.format("%02d", (int) (i_sport_data_PACE / 60));
                    String pace_sec = String.format("%02d", (int) (i_sport_data_PACE % 60));
                    id_sport_step_pace_data.setText(pace_min + ":" + pace_sec);
                }
            }
        }
    }

    private void updateFootStepsView()
    {
        TextView id_sport_step_pace_data = (TextView) findViewById(R.id.id_sport_step_pace_data);
        if (id_sport_step_pace_data != null)
        {
            // This TextView is shared with updateFootPaceView. Only sports 3 and 4 write steps
            // here.
            if( i_sport_idx == 3 || i_sport_idx == 4 )
            {
                id_sport_step_pace_data.setText("" +  i_sport_data_STEPS);
            }
        }
    }

    private void updateFootStrideFreqView()
    {
        TextView id_sport_footspm_data = (TextView) findViewById(R.id.id_sport_footspm_data);
        if (id_sport_footspm_data != null)
        {
            id_sport_footspm_data.setText( "" + i_sport_data_CADENCE );
        }
    }

    private void getSpeedCSC()
    {
        if( int_speed_option_type ==1 && b_sensor_DataIn_GPS == true )
        {} // do not get speed from csc and get it from gps
        else
        {
            // The previous counters are read here but never advanced, so whatever calls this must
            // update them between readings.
            int WheelTime_diff;
            // Both counters are treated as 16-bit, and a current value below the previous one is
            // taken as a wrap. Example: previous 65000 and current 500 give 535 + 500 = 1035.
            int WheelRevolotions_diff;
            //  handle counter rollover
            if (i_csc_WheelTime >= i_csc_pre_WheelTime)
                WheelTime_diff = i_csc_WheelTime - i_csc_pre_WheelTime;
            else
                WheelTime_diff = 65535 - i_csc_pre_WheelTime + i_csc_WheelTime;

            //  handle counter rollover
            if (i_csc_WheelRevolotions >= i_csc_pre_WheelRevolotions)
                WheelRevolotions_diff = i_csc_WheelRevolotions - i_csc_pre_WheelRevolotions;
            else
                WheelRevolotions_diff = 65535 - i_csc_pre_WheelRevolotions + i_csc_WheelRevolotions;
            
            if( WheelTime_diff > 0 && WheelRevolotions_diff > 0 )
            {
            	// Wheel time counts in 1/1024 s, so (time diff / revolution diff) / 1024 is
            	// seconds per revolution, and circumference in mm / 1,000,000 is km per
            	// revolution. The time division is integer, so a fraction of a tick per revolution
            	// is dropped. Example: 2070 mm, 1024 ticks over 2 revolutions gives 512 / 1024 =
            	// 0.5 s, and 0.00207 / 0.5 * 3600 = 14.9 km/h.
            	float f_sport_data_SPEED_temp = ( (float) i_wheel_circum / 1000000.0f ) / ( ( WheelTime_diff / WheelRevolotions_diff ) / 1024.0f ) * 3600.0f;
                // A reading above 100 km/h is dropped and the last speed is kept, while the zero
                // counter still resets.
                if( f_sport_data_SPEED_temp <= 100.0f )
                    f_sport_data_SPEED = f_sport_data_SPEED_temp;                                         // km / hour
                csc_SPDtoZeroCnt = 0;
            }
            else
            {
            	//  drop the speed to zero only after several updates without movement
            	if( csc_SPDtoZeroCnt < DEF_SPDTOZERO )
            	{
                    // With DEF_SPDTOZERO at 3, the speed goes to zero on the fourth update in a
                    // row with no time or revolution change. Any update with movement resets the
                    // count.
                    csc_SPDtoZeroCnt ++;
            	}
            	else
                {
                    f_sport_data_SPEED = 0.0f;
                    csc_SPDtoZeroCnt = 0;
                }
            }

            // This runs for every nonzero speed, including a speed held over from an update with
            // no movement.
            if (f_sport_data_SPEED != 0.0f) {
                autoStartbyAutoPause();
            }
        }
    }

    private void getDistanceCSC()
    {
        if( int_distance_option_type ==1 && b_sensor_DataIn_GPS == true )
        {} // do not get distance from csc and get it from gps
        else
        {
        	// A stored baseline of 0 means unset, so the first nonzero revolution count only seeds
        	// it and adds no distance.
        	if( i_csc_pre_WheelRevolotionsTEMP == 0 && ( i_csc_WheelRevolotions != 0 ) )
        	{
        		i_csc_pre_WheelRevolotionsTEMP = i_csc_WheelRevolotions;
        	}
        	else
            {
                // A count at or below the baseline adds nothing and leaves the baseline as is.
                // Each call adds whole meters: 2070 mm over 3 revolutions is 6.21 m, stored as 6.
                if( i_csc_WheelRevolotions > i_csc_pre_WheelRevolotionsTEMP ) {
                    i_sport_data_DISTANCE += (int) ( (float) i_wheel_circum / 1000.0f * ( i_csc_WheelRevolotions - i_csc_pre_WheelRevolotionsTEMP ) );
                    i_csc_pre_WheelRevolotionsTEMP = i_csc_WheelRevolotions;
                }
            }
        }
    }

}
