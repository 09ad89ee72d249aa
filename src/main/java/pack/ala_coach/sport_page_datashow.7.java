package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import common_function.CommonFun;
import common_function.HorizontalScrollViewListener;
import draw_view.LineDraw;
import draw_view.PageCtrl_point;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows live sport data on a ViewPager whose first and last real pages are copied at both ends so
 * swiping wraps around.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener {

    private Dialog exit_dialog;

    private ArrayList<Integer> listHeartRate;
    private ArrayList<Float> listSpeed;
    private ArrayList<Integer> listCadence;
    private ArrayList<Integer> listGradient;
    private ArrayList<ArrayList<Double>> groupGPSlists;

    private List<View> listViews;

    private CommonFun mCommFun;
    private ViewPager viewPager;
    private PageCtrl_point ppoint;

    private int int_unit = 0;
    /**
     * Used for the heart rate chart bounds; 190 is the default.
     */
    private int int_max_heart_rate = 190;
    private int int_distance_option_type = 0;
    private int int_speed_option_type = 0;
    private int i_ble_STA_MODE = 0;

    private int page_idx = 0;
    private int[] page_mode;

    /**
     * Defaults to cardio until a sport is chosen.
     */
    private int i_sport_idx = 2;
    private int i_outdoor_idx = 0;
    private boolean b_view_exist_SPORT_RAINBOW = false;
    private boolean b_view_exist_SPORT_SPEED = false;
    private boolean b_view_exist_SPORT_CADENCE = false;
    private boolean b_view_exist_SPORT_INCLINE = false;
    private boolean b_view_exist_SPORT_SLOPE = false;
    private boolean b_view_exist_SPORT_COMPASS = false;
    private boolean b_sensor_gps_sw = false;
    private boolean b_sensor_heart_rate_sw = false;
    private boolean b_sensor_foot_sw = false;
    private boolean b_sensor_speed_cadence_sw = false;
    private boolean b_sensor_fitness_sw = false;
    private boolean b_sensor_Exist_GPS = false;
    private boolean b_sensor_Exist_HRM = false;
    private boolean b_sensor_Exist_RSC = false;
    private boolean b_sensor_Exist_CSC = false;
    private boolean b_sensor_Exist_BTM = false;
    private boolean b_sensor_DataIn_RSC = false;
    private boolean b_sensor_DataIn_CSC = false;
    private boolean b_sensor_DataIn_BTM = false;

    private boolean b_rainbow_exp_chart = false;
    private boolean b_speed_exp_chart = false;
    private boolean b_cadence_exp_chart = false;
    private boolean b_gradient_exp_chart = false;

    private float screen_factor = 1.0f;

    private long i64_duration = 0;
    private int i_sport_data_HRM = 0;
    private int i_sport_data_DISTANCE = 0;
    private float f_sport_data_SPEED = 0.0f;
    private int i_sport_data_CADENCE = 0;
    private int i_sport_data_GRADIENT = 0;
    private double df_gps_height = 0;

    float f_unit_distance = 0;

    long pre_micro_time = 0;

    private byte u8_drawCnt = 0;
    private boolean b_onPause = false;
    private int i_swapPageCount = 0;
    private int i_autoPauseCount = 0;
    private boolean b_PauseFramebyAuto = false;
    private Boolean b_flg_zone = false;

    // Page codes: 0 sport list, 1 heart rate, 2 speed, 3 cadence, 4 incline, 5 slope, 6 compass, 7 fitness.
    // Sport index: 0, 3, 4 foot, 1 bike, 2 cardio, 5 fitness.
    private void makePagesQ() {
        // Each -1 marks an unused slot. At most 7 entries are ever used: one leading copy, the
        // list page, up to four sensor pages for any one sport, and one trailing copy.
        page_mode = new int[11];
        int i_cnt;

        for (i_cnt = 0; i_cnt < page_mode.length; i_cnt++) {
            page_mode[i_cnt] = -1;
        }

        // Index 0 is reserved for the copy of the last real page, so the list page always sits at
        // index 1.
        page_idx = 1;
        page_mode[page_idx] = 0;
        page_idx++;

        if (b_sensor_fitness_sw && (i_sport_idx == 5)) {
            page_mode[page_idx] = 7;
            page_idx++;
        }

        if (b_sensor_heart_rate_sw) {
            page_mode[page_idx] = 1;
            b_view_exist_SPORT_RAINBOW = true;
            page_idx++;
        }

        if (((b_sensor_gps_sw) && (i_outdoor_idx == 1)) ||
                ((b_sensor_foot_sw) && ((i_sport_idx == 0) || (i_sport_idx == 3) || (i_sport_idx == 4))) ||
                ((b_sensor_speed_cadence_sw) && (i_sport_idx == 1)) ||
                ((b_sensor_fitness_sw) && (i_sport_idx == 5))) {
            page_mode[page_idx] = 2;
            b_view_exist_SPORT_SPEED = true;
            page_idx++;
        }

        if (((b_sensor_foot_sw) && ((i_sport_idx == 0) || (i_sport_idx == 3) || (i_sport_idx == 4))) ||
                ((b_sensor_speed_cadence_sw) && (i_sport_idx == 1))) {
            page_mode[page_idx] = 3;
            b_view_exist_SPORT_CADENCE = true;
            page_idx++;
        }

        if ((b_sensor_fitness_sw) && (i_sport_idx == 5)) {
            page_mode[page_idx] = 4;
            b_view_exist_SPORT_INCLINE = true;
            page_idx++;
        }

        if ((b_sensor_gps_sw) && (i_sport_idx == 1)) {
            page_mode[page_idx] = 5;
            b_view_exist_SPORT_SLOPE = true;
            page_idx++;
        }

        if ((i_sport_idx == 4) && (i_outdoor_idx == 1)) {
            page_mode[page_idx] = 6;
            b_view_exist_SPORT_COMPASS = true;
            page_idx++;
        }

        // pad both ends with copies of the first and last real pages so paging wraps around
        page_mode[page_idx] = page_mode[1];
        page_idx++;

        // After the trailing copy, page_idx - 2 is the last real page, which becomes the leading
        // copy at index 0. With the list and heart rate pages, page_mode is [1, 0, 1, 0] and
        // page_idx is 4.
        page_mode[0] = page_mode[page_idx - 2];

        // only the list page: no wrap-around
        if(page_idx <= 3){
            for (i_cnt = 0; i_cnt < page_mode.length; i_cnt++) {
                page_mode[i_cnt] = -1;
            }

            page_mode[0] = 0;
            page_idx = 1;
        }

        // The dot count leaves out the two copies. In single-page mode page_idx is already 1, so
        // it is passed unchanged.
        if(page_idx < 3){
            makePageControlPoint(page_idx);
        }else {
            makePageControlPoint(page_idx - 2);
        }

    }

    private void makePages() {
        int iCnt = 0;
        listViews = new ArrayList<View>();
        // The loop runs over the copies too, so each copy gets its own inflated view. Slots
        // holding -1 lie beyond page_idx and are never read.
        for (iCnt = 0; iCnt < page_idx; iCnt++) {
            switch (page_mode[iCnt]) {
                case 0:
                    if (i_sport_idx == 2) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_cardio, null));
                    } else if ((i_sport_idx == 0) || (i_sport_idx == 3) || (i_sport_idx == 4)) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_foot, null));
                    } else if (i_sport_idx == 1) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_bike, null));
                    } else if (i_sport_idx == 5) {
                        listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_list_fitness, null));
                    }
                    break;

                case 1:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_rainbow, null));
                    break;

                case 2:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_speed, null));
                    break;

                case 3:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_cadence, null));
                    break;

                case 5:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_slope, null));
                    break;

                case 4:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_incline, null));
                    break;

                case 6:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_compass, null));
                    break;

                case 7:
                    listViews.add(View.inflate(getApplicationContext(), R.layout.sport_page_item_fitness, null));
                    break;
                default:
                    break;
            }
        }

        viewPager = (ViewPager) findViewById(R.id.file_pager);
        viewPager.setAdapter(new MyPagerAdapter(listViews));
        // In wrap mode, item 1 is the list page, not its copy.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(viewPager_PageChangeListener);
    }

    private void makePageControlPoint(int point_number) {
        ppoint = (PageCtrl_point) findViewById(R.id.page_ctrl);
        ppoint.point_number = point_number;
        ppoint.invalidate();
    }

    private void RunFitness() {
        // The fitness command is sent only after data from the BTM device has arrived.
        if (b_sensor_DataIn_BTM) {
            Log.v("mConn", "RunFitness");
            Fit_commandSend();
        }
    }

    private void autoStartbyAutoPause() {
        // The dialog is hidden and sport resumes only when the pause came from auto-pause. The
        // idle counter resets either way.
        if (b_PauseFramebyAuto) {
            b_PauseFramebyAuto = false;
            exit_dialog.hide();
            b_onPause = false;

            i_swapPageCount = 0;
        }

        i_autoPauseCount = 0;
    }


    /**
     * Each list exists only when initSerialData created it, so these sensor conditions must match
     * those in initSerialData.
     */
    private void recordSerialData() {
        if (b_sensor_Exist_HRM) {
            // In fitness mode, samples are recorded only while i_ble_STA_MODE is 4. Cadence has no
            // such gate.
            if (i_sport_idx == 5) {
                if (i_ble_STA_MODE == 4) {
                    listHeartRate.add(i_sport_data_HRM);
                }
            } else {
                listHeartRate.add(i_sport_data_HRM);
            }

            // Revert_hrm_data runs once, on the first nonzero heart rate after b_flg_zone is set.
            if(b_flg_zone){
                if(i_sport_data_HRM != 0) {
                    Revert_hrm_data();
                    b_flg_zone = false;
                }
            }

        }

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC || b_sensor_Exist_GPS || b_sensor_Exist_BTM) {
            if (i_sport_idx == 5) {
                if (i_ble_STA_MODE == 4) {
                    listSpeed.add(f_sport_data_SPEED);
                }
            } else {
                listSpeed.add(f_sport_data_SPEED);
            }
        }

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC) {
            listCadence.add(i_sport_data_CADENCE);
        }

        if (b_sensor_Exist_GPS || b_sensor_Exist_BTM) {
            if (i_sport_idx == 5) {
                if (i_ble_STA_MODE == 4) {
                    listGradient.add(i_sport_data_GRADIENT);
                }
            } else {
                listGradient.add(i_sport_data_GRADIENT);
            }
        }

        if (b_sensor_Exist_GPS) {
        }
    }

    /**
     * Lists for absent sensors stay null. This must run after the b_sensor_Exist flags are set and
     * before anything records samples or GPS fixes.
     */
    private void initSerialData() {
        if (b_sensor_Exist_HRM)
            listHeartRate = new ArrayList<Integer>();

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC || b_sensor_Exist_GPS || b_sensor_Exist_BTM)
            listSpeed = new ArrayList<Float>();

        if (b_sensor_Exist_RSC || b_sensor_Exist_CSC)
            listCadence = new ArrayList<Integer>();

        if (b_sensor_Exist_GPS || b_sensor_Exist_BTM)
            listGradient = new ArrayList<Integer>();

        if (b_sensor_Exist_GPS)
            groupGPSlists = new ArrayList<ArrayList<Double>>();

    }

    private void add_GPSDataToArray(Location m_Location) {
        // Each entry is [latitude, longitude, altitude, duration]. getGPSCalculate and getGradient
        // read indexes 0, 1 and 2 by position.
        ArrayList<Double> signalGPSlist = new ArrayList<Double>();
        signalGPSlist.add(m_Location.getLatitude());
        signalGPSlist.add(m_Location.getLongitude());
        signalGPSlist.add(m_Location.getAltitude());
        signalGPSlist.add((double) i64_duration);
        groupGPSlists.add(signalGPSlist);
    }

    private void getGPSCalculate() {
        Date dt = new Date();
        long now_micro_time = dt.getTime();
        // Fewer than two fixes resets distance, speed, gradient and height, and starts the speed
        // timer from now.
        if (groupGPSlists.size() < 2) {
            df_gps_height = 0;
            i_sport_data_GRADIENT = 0;
            i_sport_data_DISTANCE = 0;
            f_sport_data_SPEED = 0;
            pre_micro_time = now_micro_time;
        } else {
            df_gps_height = groupGPSlists.get(groupGPSlists.size() - 1).get(2);
            float[] results = new float[3];
            Location.distanceBetween(groupGPSlists.get(groupGPSlists.size() - 2).get(0), groupGPSlists.get(groupGPSlists.size() - 2).get(1)
                    , groupGPSlists.get(groupGPSlists.size() - 1).get(0), groupGPSlists.get(groupGPSlists.size() - 1).get(1), results);

            f_unit_distance = results[0];

            // drop implausible jumps between two fixes
            if (f_unit_distance > 100) {
                f_unit_distance = 0;
            }

            getGradient();


            if ((int_distance_option_type == 1) || (!checkDistanceSensor())) {
                // GPS distance is used when distance option 1 is chosen, or when no RSC/CSC data
                // arrives for the sport. Each step's fraction of a metre is truncated away.
                i_sport_data_DISTANCE += (int) f_unit_distance;
            }

            // metres per millisecond to km/h
            if ((int_speed_option_type == 1) || (!checkDistanceSensor())) {
                // Metres per millisecond times 3600 gives km/h. For example, 5 m in 1000 ms is 18
                // km/h.
                f_sport_data_SPEED = (f_unit_distance * 3600) / ((now_micro_time - pre_micro_time));
            }

            pre_micro_time = now_micro_time;
        }
    }

    private void getGradient() {
        float f_grad_distance;
        double  f_grad_height;
        float[] results = new float[3];

        // recompute every 20 fixes over the last 20 points
        if (groupGPSlists.size() > 20) {
            // This runs only when the count is a multiple of 20, so the first gradient comes at 40
            // fixes. It spans entries size-20 to size-1, which is 19 intervals.
            if (groupGPSlists.size() % 20 == 0) {
                Location.distanceBetween(groupGPSlists.get(groupGPSlists.size() - 20).get(0), groupGPSlists.get(groupGPSlists.size() - 20).get(1)
                        , groupGPSlists.get(groupGPSlists.size() - 1).get(0), groupGPSlists.get(groupGPSlists.size() - 1).get(1), results);

                f_grad_distance = results[0];
                f_grad_height = groupGPSlists.get(groupGPSlists.size() - 1).get(2) - groupGPSlists.get(groupGPSlists.size() - 20).get(2);
                if (f_grad_distance != 0) {
                    // This gives a percent grade: a 3 m rise over 100 m yields 3. A zero distance
                    // leaves the previous gradient in place.
                    i_sport_data_GRADIENT = (int) ((100 * f_grad_height) / f_grad_distance);

                    // Descents and grades above 30 read as 0.
                    if ((i_sport_data_GRADIENT > 30) || (i_sport_data_GRADIENT < 0)) {
                        i_sport_data_GRADIENT = 0;
                    }
                }
            }
        }
    }

    /**
     * Only foot sports with RSC data, or bike with CSC data, count as having a distance sensor.
     * Cardio, fitness and any other index report false, so GPS supplies their distance and speed.
     */
    private boolean checkDistanceSensor() {
        boolean b_sensor_status = false;

        switch (i_sport_idx) {
            case 2:
                b_sensor_status = false;
                break;

            case 3:
            case 0:
            case 4:
                if (b_sensor_DataIn_RSC) {
                    b_sensor_status = true;
                } else {
                    b_sensor_status = false;
                }
                break;

            case 1:
                if (b_sensor_DataIn_CSC) {
                    b_sensor_status = true;
                } else {
                    b_sensor_status = false;
                }
                break;

            default:
                break;
        }

        return b_sensor_status;
    }

    /**
     * Cardio shows only distance besides duration and kcal; an unknown sport index updates just
     * those two.
     */
    private void updateInfoView() {
        updateDuration();
        updateKcalView();

        switch (i_sport_idx) {
            case 4:
            case 3:
            case 0:
                updateFootDistanceView();
                updateFootSpeedView();
                updateFootPaceView();
                updateFootStepsView();
                updateFootStrideFreqView();
                break;
            case 1:
                updateBikeDistanceView();
                updateBikeSpeedView();
                updateBikeCadenceView();
                updateBikeGradientView();

                break;
            case 2:
                updateCardioDistanceView();

                break;
            case 5:
                updateFitnessInclineView();
                updateFitnessSpeedView();
                updateFitnessAvgInclineView();
                updateFitnessAvgSpeedView();
                updateFitnessPaceView();
                updateFitnessDistanceView();
                break;

            default:
                break;
        }

    }


    private void updateHRMChartView() {
        // In fitness mode the chart updates only while i_ble_STA_MODE is 4.
        if ((b_view_exist_SPORT_RAINBOW) && (i_sport_idx != 5 || i_ble_STA_MODE == 4)) {
            LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
            FrameLayout id_sport_rainbow_chart_frame = (FrameLayout) findViewById(R.id.id_sport_rainbow_chart_frame);

            if ((id_sport_rainbow_line_chart != null) && (id_sport_rainbow_chart_frame != null)) {
                id_sport_rainbow_line_chart.screen_factor = screen_factor;
                // The chart range is 40% to 110% of the maximum heart rate; with 190 that is 76 to
                // 209, using integer division.
                id_sport_rainbow_line_chart.maxValue = ((int_max_heart_rate * 11) / 10);
                id_sport_rainbow_line_chart.minValue = ((int_max_heart_rate * 4) / 10);

                // A point is appended only when u8_drawCnt is 2, while the x axis is redrawn on
                // every call.
                if (u8_drawCnt == 2) {
                    id_sport_rainbow_line_chart.lineList.add(i_sport_data_HRM);
                    if (b_rainbow_exp_chart) {
                        updateHRMChartLineExp();
                    } else {
                        updateHRMChartLineAll();
                    }
                }

                if (b_rainbow_exp_chart) {
                    updateHRMChartX_axis_exp();
                } else {
                    updateHRMChartX_axis_all();
                }
            }

            TextView id_sport_rainbow_chart_bpm = (TextView) findViewById(R.id.id_sport_rainbow_chart_bpm);
            TextView id_sport_rainbow_chart_duration = (TextView) findViewById(R.id.id_sport_rainbow_chart_duration);

            if (id_sport_rainbow_chart_bpm != null) {
                id_sport_rainbow_chart_bpm.setText("" + i_sport_data_HRM);
            }

            if (id_sport_rainbow_chart_duration != null) {
                id_sport_rainbow_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
            }
        }
    }

    private void updateSpeedChartView() {
        if ((b_view_exist_SPORT_SPEED) && (i_sport_idx != 5 || i_ble_STA_MODE == 4)) {
            LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
            FrameLayout id_sport_speed_chart_frame = (FrameLayout) findViewById(R.id.id_sport_speed_chart_frame);

            if ((id_sport_speed_line_chart != null) && (id_sport_speed_chart_frame != null)) {
                id_sport_speed_line_chart.screen_factor = screen_factor;
                id_sport_speed_line_chart.maxValue = 80;
                id_sport_speed_line_chart.minValue = 0;

                if (u8_drawCnt == 2) {
                    // km to miles
                    if (int_unit == 0 && i_sport_idx != 5) {
                        id_sport_speed_line_chart.lineList.add((int) ((f_sport_data_SPEED * 0.6213712f)));
                    } else {
                        id_sport_speed_line_chart.lineList.add((int) ((f_sport_data_SPEED)));
                    }

                    if (b_speed_exp_chart) {
                        updateSpeedChartLineExp();
                    } else {
                        updateSpeedChartLineAll();
                    }
                }

                if (b_speed_exp_chart) {
                    updateSpeedChartX_axis_exp();
                } else {
                    updateSpeedChartX_axis_all();
                }
            }
        }
    }

    private void updateCadenceChartView() {
        if (b_view_exist_SPORT_CADENCE) {
            LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
            FrameLayout id_sport_cadence_chart_frame = (FrameLayout) findViewById(R.id.id_sport_cadence_chart_frame);

            if ((id_sport_cadence_line_chart != null) && (id_sport_cadence_chart_frame != null)) {
                id_sport_cadence_line_chart.screen_factor = screen_factor;
                id_sport_cadence_line_chart.maxValue = 200;
                id_sport_cadence_line_chart.minValue = 0;


                if (u8_drawCnt == 2) {
                    id_sport_cadence_line_chart.lineList.add(i_sport_data_CADENCE);
                    if (b_cadence_exp_chart) {
                        updateCadenceChartLineExp();
                    } else {
                        updateCadenceChartLineAll();
                    }
                }

                if (b_cadence_exp_chart) {
                    updateCadenceChartX_axis_exp();
                } else {
                    updateCadenceChartX_axis_all();
                }
            }
        }
    }


    private void updateGradientChartView() {
        if ((b_view_exist_SPORT_SLOPE)) {
            LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
            FrameLayout id_sport_gradient_chart_frame = (FrameLayout) findViewById(R.id.id_sport_gradient_chart_frame);

            if ((id_sport_gradient_line_chart != null) && (id_sport_gradient_chart_frame != null)) {
                id_sport_gradient_line_chart.screen_factor = screen_factor;
                id_sport_gradient_line_chart.maxValue = 0;
                id_sport_gradient_line_chart.minValue = 30;


                if (u8_drawCnt == 2) {
                    id_sport_gradient_line_chart.lineList.add(i_sport_data_GRADIENT);
                    if (b_gradient_exp_chart) {
                        updateGradientChartLineExp();
                    } else {
                        updateGradientChartLineAll();
                    }
                }

                if (b_gradient_exp_chart) {
                    updateGradientChartX_axis_exp();
                } else {
                    updateGradientChartX_axis_all();
                }
            }
        }
    }

    private void updateInclineChartView() {
        if ((b_view_exist_SPORT_INCLINE) && (i_sport_idx != 5 || i_ble_STA_MODE == 4)) {
            LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
            FrameLayout id_sport_incline_chart_frame = (FrameLayout) findViewById(R.id.id_sport_incline_chart_frame);

            if ((id_sport_incline_line_chart != null) && (id_sport_incline_chart_frame != null)) {
                id_sport_incline_line_chart.screen_factor = screen_factor;
                id_sport_incline_line_chart.maxValue = 20;
                id_sport_incline_line_chart.minValue = 0;


                if (u8_drawCnt == 2) {

                    // The incline chart plots i_sport_data_GRADIENT and shares
                    // b_gradient_exp_chart with the slope chart, so the expanded mode applies to
                    // both.
                    id_sport_incline_line_chart.lineList.add(i_sport_data_GRADIENT);
                    if (b_gradient_exp_chart) {
                        updateInclineChartLineExp();
                    } else {
                        updateInclineChartLineAll();
                    }
                }

                if (b_gradient_exp_chart) {
                    updateInclineChartX_axis_exp();
                } else {
                    updateInclineChartX_axis_all();
                }
            }
        }
    }

}
