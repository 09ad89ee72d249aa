package pack.ala_coach;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import common_function.HorizontalScrollViewListener;

import draw_view.AnalysisBgDraw;
import draw_view.LineDraw;
import java.util.ArrayList;

/**
 * This activity shows the results of one workout as a list of title and data pairs and several
 * line charts. It receives horizontal scroll and map screenshot callbacks through the two
 * interfaces it implements.
 */
public class result_page_file_datashow extends Activity
        implements HorizontalScrollViewListener, AMap.OnMapScreenShotListener {

    /**
     * These are the raw heart rate samples. Only every third sample is copied into the rainbow
     * chart.
     */
    private ArrayList<Integer> listHeartRate;

    private float   screen_factor  = 1.0f;

    private String str_email = "";

    private int  int_unit = 0;
    /**
     * This default matches the fallback used in load_MyProfile, so the zone fields below agree
     * with it before any profile is loaded.
     */
    private int  int_max_heart_rate = 190;
    /**
     * These are 90% to 50% of 190. load_MyProfile recomputes them from the stored maximum.
     */
    private int  i_heart_rate_90p = 171;
    private int  i_heart_rate_80p = 152;
    private int  i_heart_rate_70p = 133;
    private int  i_heart_rate_60p = 114;
    private int  i_heart_rate_50p = 95;

    /**
     * The value 1 switches the speed chart to the larger axis scale.
     */
    private int  i_sport_idx  = 0;

    /**
     * This flag selects between the exp and the all variants of the heart rate x-axis and line.
     */
    private boolean  b_rainbow_exp_chart  = false;


    private SharedPreferences para_profile;

    //Update ListDataItem
    private void makeSportListDataItem_2(String str_Title, String str_Data){

        // Each pair of items shares one table row: items 2 and 3 use rows 1 and 2, and after that
        // items k and k+1 share row (k+1)/2. The row has to be made visible as well, because a
        // visible TextView inside a hidden row is still not shown.
        showListRow1();

        TextView id_txt_title_2 = (TextView) findViewById(R.id.id_txt_title_2);

        if(id_txt_title_2!=null){
            id_txt_title_2.setText(str_Title);
            id_txt_title_2.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_2 = (TextView) findViewById(R.id.id_txt_data_2);

        if(id_txt_data_2!=null){
            id_txt_data_2.setText(str_Data);
            id_txt_data_2.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Items 3 and 4 share row 2. Calling either one makes the whole row pair visible.
     */
    private void makeSportListDataItem_3(String str_Title, String str_Data){

        showListRow2();

        TextView id_txt_title_3 = (TextView) findViewById(R.id.id_txt_title_3);

        if(id_txt_title_3!=null){
            id_txt_title_3.setText(str_Title);
            id_txt_title_3.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_3 = (TextView) findViewById(R.id.id_txt_data_3);

        if(id_txt_data_3!=null){
            id_txt_data_3.setText(str_Data);
            id_txt_data_3.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_4(String str_Title, String str_Data){

        showListRow2();

        TextView id_txt_title_4 = (TextView) findViewById(R.id.id_txt_title_4);

        if(id_txt_title_4!=null){
            id_txt_title_4.setText(str_Title);
            id_txt_title_4.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_4 = (TextView) findViewById(R.id.id_txt_data_4);

        if(id_txt_data_4!=null){
            id_txt_data_4.setText(str_Data);
            id_txt_data_4.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_5(String str_Title, String str_Data){

        showListRow3();

        TextView id_txt_title_5 = (TextView) findViewById(R.id.id_txt_title_5);

        if(id_txt_title_5!=null){
            id_txt_title_5.setText(str_Title);
            id_txt_title_5.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_5 = (TextView) findViewById(R.id.id_txt_data_5);

        if(id_txt_data_5!=null){
            id_txt_data_5.setText(str_Data);
            id_txt_data_5.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_6(String str_Title, String str_Data){

        showListRow3();

        TextView id_txt_title_6 = (TextView) findViewById(R.id.id_txt_title_6);

        if(id_txt_title_6!=null){
            id_txt_title_6.setText(str_Title);
            id_txt_title_6.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_6 = (TextView) findViewById(R.id.id_txt_data_6);

        if(id_txt_data_6!=null){
            id_txt_data_6.setText(str_Data);
            id_txt_data_6.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_7(String str_Title, String str_Data){

        showListRow4();

        TextView id_txt_title_7 = (TextView) findViewById(R.id.id_txt_title_7);

        if(id_txt_title_7!=null){
            id_txt_title_7.setText(str_Title);
            id_txt_title_7.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_7 = (TextView) findViewById(R.id.id_txt_data_7);

        if(id_txt_data_7!=null){
            id_txt_data_7.setText(str_Data);
            id_txt_data_7.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_8(String str_Title, String str_Data){

        showListRow4();

        TextView id_txt_title_8 = (TextView) findViewById(R.id.id_txt_title_8);

        if(id_txt_title_8!=null){
            id_txt_title_8.setText(str_Title);
            id_txt_title_8.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_8 = (TextView) findViewById(R.id.id_txt_data_8);

        if(id_txt_data_8!=null){
            id_txt_data_8.setText(str_Data);
            id_txt_data_8.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_9(String str_Title, String str_Data){

        showListRow5();

        TextView id_txt_title_9 = (TextView) findViewById(R.id.id_txt_title_9);

        if(id_txt_title_9!=null){
            id_txt_title_9.setText(str_Title);
            id_txt_title_9.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_9 = (TextView) findViewById(R.id.id_txt_data_9);

        if(id_txt_data_9!=null){
            id_txt_data_9.setText(str_Data);
            id_txt_data_9.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_10(String str_Title, String str_Data){

        showListRow5();

        TextView id_txt_title_10 = (TextView) findViewById(R.id.id_txt_title_10);

        if(id_txt_title_10!=null){
            id_txt_title_10.setText(str_Title);
            id_txt_title_10.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_10 = (TextView) findViewById(R.id.id_txt_data_10);

        if(id_txt_data_10!=null){
            id_txt_data_10.setText(str_Data);
            id_txt_data_10.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_11(String str_Title, String str_Data){

        showListRow6();

        TextView id_txt_title_11 = (TextView) findViewById(R.id.id_txt_title_11);

        if(id_txt_title_11!=null){
            id_txt_title_11.setText(str_Title);
            id_txt_title_11.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_11 = (TextView) findViewById(R.id.id_txt_data_11);

        if(id_txt_data_11!=null){
            id_txt_data_11.setText(str_Data);
            id_txt_data_11.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_12(String str_Title, String str_Data){

        showListRow6();

        TextView id_txt_title_12 = (TextView) findViewById(R.id.id_txt_title_12);

        if(id_txt_title_12!=null){
            id_txt_title_12.setText(str_Title);
            id_txt_title_12.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_12 = (TextView) findViewById(R.id.id_txt_data_12);

        if(id_txt_data_12!=null){
            id_txt_data_12.setText(str_Data);
            id_txt_data_12.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_13(String str_Title, String str_Data){

        showListRow7();

        TextView id_txt_title_13 = (TextView) findViewById(R.id.id_txt_title_13);

        if(id_txt_title_13!=null){
            id_txt_title_13.setText(str_Title);
            id_txt_title_13.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_13 = (TextView) findViewById(R.id.id_txt_data_13);

        if(id_txt_data_13!=null){
            id_txt_data_13.setText(str_Data);
            id_txt_data_13.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_14(String str_Title, String str_Data){

        showListRow7();

        TextView id_txt_title_14 = (TextView) findViewById(R.id.id_txt_title_14);

        if(id_txt_title_14!=null){
            id_txt_title_14.setText(str_Title);
            id_txt_title_14.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_14 = (TextView) findViewById(R.id.id_txt_data_14);

        if(id_txt_data_14!=null){
            id_txt_data_14.setText(str_Data);
            id_txt_data_14.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Items 15 and 16 share row 8, which is the last row pair.
     */
    private void makeSportListDataItem_15(String str_Title, String str_Data){

        showListRow8();

        TextView id_txt_title_15 = (TextView) findViewById(R.id.id_txt_title_15);

        if(id_txt_title_15!=null){
            id_txt_title_15.setText(str_Title);
            id_txt_title_15.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_15 = (TextView) findViewById(R.id.id_txt_data_15);

        if(id_txt_data_15!=null){
            id_txt_data_15.setText(str_Data);
            id_txt_data_15.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_16(String str_Title, String str_Data){

        showListRow8();

        TextView id_txt_title_16 = (TextView) findViewById(R.id.id_txt_title_16);

        if(id_txt_title_16!=null){
            id_txt_title_16.setText(str_Title);
            id_txt_title_16.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_16 = (TextView) findViewById(R.id.id_txt_data_16);

        if(id_txt_data_16!=null){
            id_txt_data_16.setText(str_Data);
            id_txt_data_16.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Both the row and its "a" companion are shown together. The null checks let a layout that
     * lacks either row skip it instead of throwing.
     */
    private void showListRow1(){
        TableRow  id_tr_1 = (TableRow) findViewById(R.id.id_tr_1);
        if(id_tr_1 != null){
            id_tr_1.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_1a = (TableRow) findViewById(R.id.id_tr_1a);
        if(id_tr_1a != null){
            id_tr_1a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow2(){
        TableRow  id_tr_2 = (TableRow) findViewById(R.id.id_tr_2);
        if(id_tr_2 != null){
            id_tr_2.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_2a = (TableRow) findViewById(R.id.id_tr_2a);
        if(id_tr_2a != null){
            id_tr_2a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow3(){
        TableRow  id_tr_3 = (TableRow) findViewById(R.id.id_tr_3);
        if(id_tr_3 != null){
            id_tr_3.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_3a = (TableRow) findViewById(R.id.id_tr_3a);
        if(id_tr_3a != null){
            id_tr_3a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow4(){
        TableRow  id_tr_4 = (TableRow) findViewById(R.id.id_tr_4);
        if(id_tr_4 != null){
            id_tr_4.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_4a = (TableRow) findViewById(R.id.id_tr_4a);
        if(id_tr_4a != null){
            id_tr_4a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow5(){
        TableRow  id_tr_5 = (TableRow) findViewById(R.id.id_tr_5);
        if(id_tr_5 != null){
            id_tr_5.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_5a = (TableRow) findViewById(R.id.id_tr_5a);
        if(id_tr_5a != null){
            id_tr_5a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow6(){
        TableRow  id_tr_6 = (TableRow) findViewById(R.id.id_tr_6);
        if(id_tr_6 != null){
            id_tr_6.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_6a = (TableRow) findViewById(R.id.id_tr_6a);
        if(id_tr_6a != null){
            id_tr_6a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow7(){
        TableRow  id_tr_7 = (TableRow) findViewById(R.id.id_tr_7);
        if(id_tr_7 != null){
            id_tr_7.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_7a = (TableRow) findViewById(R.id.id_tr_7a);
        if(id_tr_7a != null){
            id_tr_7a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow8(){
        TableRow  id_tr_8 = (TableRow) findViewById(R.id.id_tr_8);
        if(id_tr_8 != null){
            id_tr_8.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_8a = (TableRow) findViewById(R.id.id_tr_8a);
        if(id_tr_8a != null){
            id_tr_8a.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The image and the titles are set first. The list is reloaded last, after setSportData.
     */
    private void updateSportListPage(){
        makeSportImage();

        setTitle();
        setSubTitle();

        setSportData();
        reloadListView();

    }
    private void load_MyProfile(){

        // The profile is read from a private SharedPreferences file named para_profile.
        para_profile = getSharedPreferences("para_profile", Context.MODE_PRIVATE);

        // If a key is missing, the unit falls back to 0, the maximum heart rate to 190 and the
        // email to an empty string. This method must run before the chart and level methods,
        // because they read these fields.
        int_unit = para_profile.getInt("int_unit", 0);
        int_max_heart_rate = para_profile.getInt("int_max_heart_rate", 190);
        // The zone thresholds are computed with integer division, so fractions are truncated. A
        // maximum of 185 gives 166, 148, 129, 111 and 92. With the default of 190 they match the
        // field initial values exactly.
        i_heart_rate_90p = int_max_heart_rate * 9 / 10;
        i_heart_rate_80p = int_max_heart_rate * 8 / 10;
        i_heart_rate_70p = int_max_heart_rate * 7 / 10;
        i_heart_rate_60p = int_max_heart_rate * 6 / 10;
        i_heart_rate_50p = int_max_heart_rate * 5 / 10;

        str_email = para_profile.getString("str_email","");

    }

    /**
     * The labels from top to bottom show 100%, 90%, 80%, 70%, 60% and 50% of the maximum heart
     * rate. Until load_MyProfile has run they show the values derived from 190.
     */
    private void updateHRMChartLevel(){

        TextView    rainbow_hrm_lv5 = (TextView) findViewById(R.id.rainbow_hrm_lv5);
        TextView    rainbow_hrm_lv4 = (TextView)findViewById(R.id.rainbow_hrm_lv4);
        TextView    rainbow_hrm_lv3= (TextView) findViewById(R.id.rainbow_hrm_lv3);
        TextView    rainbow_hrm_lv2 = (TextView)findViewById(R.id.rainbow_hrm_lv2);
        TextView    rainbow_hrm_lv1 = (TextView)findViewById(R.id.rainbow_hrm_lv1);
        TextView    rainbow_hrm_lv0 = (TextView)findViewById(R.id.rainbow_hrm_lv0);

        if(rainbow_hrm_lv5 != null){
            rainbow_hrm_lv5.setText(""+int_max_heart_rate);
        }

        if(rainbow_hrm_lv4 != null){
            rainbow_hrm_lv4.setText(""+i_heart_rate_90p);
        }

        if(rainbow_hrm_lv3 != null){
            rainbow_hrm_lv3.setText(""+i_heart_rate_80p);
        }

        if(rainbow_hrm_lv2 != null){
            rainbow_hrm_lv2.setText(""+i_heart_rate_70p);
        }

        if(rainbow_hrm_lv1 != null){
            rainbow_hrm_lv1.setText(""+i_heart_rate_60p);
        }

        if(rainbow_hrm_lv0 != null){
            rainbow_hrm_lv0.setText(""+i_heart_rate_50p);
        }

    }

    /**
     * The rainbow chart uses white for its line and circles, while the speed, cadence, gradient
     * and incline charts use blue.
     */
    private void init_rainbow_chart_para(){

        TextView result_rainbow_chart_button = (TextView) findViewById(R.id.result_rainbow_chart_button);
        if(result_rainbow_chart_button != null){
            result_rainbow_chart_button.setOnClickListener(result_rainbow_chart_button_ClickListener);
        }

        LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
        if(id_result_rainbow_line_chart != null){
            id_result_rainbow_line_chart.lineColor          = Color.WHITE;
            id_result_rainbow_line_chart.circleColor        = Color.WHITE;
        }
    }

    private void init_speed_chart_para(){

            TextView result_speed_chart_button = (TextView) findViewById(R.id.result_speed_chart_button);
            if(result_speed_chart_button != null){
                result_speed_chart_button.setOnClickListener(result_speed_chart_button_ClickListener);
            }

            LineDraw id_result_speed_line_chart = (LineDraw)findViewById(R.id.id_result_speed_line_chart);
            if(id_result_speed_line_chart != null){

                // screen_factor is copied into the chart as a float when the chart is set up. A
                // later change to the field does not reach charts that were already initialised.
                id_result_speed_line_chart.screen_factor            = screen_factor;

                id_result_speed_line_chart.lineColor            = Color.BLUE;
                id_result_speed_line_chart.circleColor          = Color.BLUE;

            }

            TextView    id_speed_txt_y_axis_lv1 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv1);
            TextView    id_speed_txt_y_axis_lv2 = (TextView)findViewById(R.id.id_speed_txt_y_axis_lv2);
            TextView    id_speed_txt_y_axis_lv3 = (TextView)findViewById(R.id.id_speed_txt_y_axis_lv3);

            // The scale is chosen by sport index. Index 1 multiplies both the axis labels and
            // maxValue by four (20/40/60 with 800, against 5/10/15 with 200), which keeps each
            // label at the same height on the chart.
            if(i_sport_idx != 1){
                id_speed_txt_y_axis_lv1.setText("5");
                id_speed_txt_y_axis_lv2.setText("10");
                id_speed_txt_y_axis_lv3.setText("15");
                id_result_speed_line_chart.maxValue = 200;
            }
            else{
                id_speed_txt_y_axis_lv1.setText("20");
                id_speed_txt_y_axis_lv2.setText("40");
                id_speed_txt_y_axis_lv3.setText("60");
                id_result_speed_line_chart.maxValue = 800;
            }

            // The unit setup runs after maxValue and the axis labels have been chosen for the
            // sport.
            init_SpeedChart_ViewUnit();
    }

    private  void  init_cadence_chart_para(){

        TextView result_cadence_chart_button = (TextView) findViewById(R.id.result_cadence_chart_button);
        if(result_cadence_chart_button != null){
            result_cadence_chart_button.setOnClickListener(result_cadence_chart_button_ClickListener);
        }

        LineDraw id_result_cadence_line_chart = (LineDraw)findViewById(R.id.id_result_cadence_line_chart);
        if(id_result_cadence_line_chart != null){

            id_result_cadence_line_chart.screen_factor            = screen_factor;

            id_result_cadence_line_chart.lineColor          = Color.BLUE;
            id_result_cadence_line_chart.circleColor        = Color.BLUE;

        }

    }

    private void init_gradient_chart_para(){

        TextView result_gradient_chart_button = (TextView) findViewById(R.id.result_gradient_chart_button);
        if(result_gradient_chart_button != null){
            result_gradient_chart_button.setOnClickListener(result_gradient_chart_button_ClickListener);
        }

        LineDraw id_result_gradient_line_chart = (LineDraw)findViewById(R.id.id_result_gradient_line_chart);
        if(id_result_gradient_line_chart != null){

            id_result_gradient_line_chart.screen_factor            = screen_factor;

            id_result_gradient_line_chart.lineColor            = Color.BLUE;
            id_result_gradient_line_chart.circleColor          = Color.BLUE;

        }
    }

    private  void  init_incline_chart_para(){

        TextView result_incline_chart_button = (TextView) findViewById(R.id.result_incline_chart_button);
        if(result_incline_chart_button != null){
            result_incline_chart_button.setOnClickListener(result_incline_chart_button_ClickListener);
        }

        LineDraw id_result_incline_line_chart = (LineDraw)findViewById(R.id.id_result_incline_line_chart);
        if(id_result_incline_line_chart != null){

            id_result_incline_line_chart.screen_factor          = screen_factor;

            id_result_incline_line_chart.lineColor              = Color.BLUE;
            id_result_incline_line_chart.circleColor            = Color.BLUE;

        }

        // The incline y-axis is set up only after the chart's colours and scale factor have been
        // assigned.
        initInclineChartView_Yaxis();

    }

    /**
     * Two line charts are stacked here, the first drawn in green and the second in red, over a
     * separate background view.
     */
    private  void  init_analysis_chart_para(){

        TextView result_analysis_chart_button = (TextView) findViewById(R.id.result_analysis_chart_button);
        if(result_analysis_chart_button != null){
            result_analysis_chart_button.setOnClickListener(result_analysis_chart_button_ClickListener);
        }

        LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
        if(id_result_analysis_line_chart1 != null){

            id_result_analysis_line_chart1.screen_factor            = screen_factor;

            id_result_analysis_line_chart1.lineColor                = getResources().getColor(R.color.green);
            id_result_analysis_line_chart1.circleColor              = getResources().getColor(R.color.green);

        }

        LineDraw id_result_analysis_line_chart2 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart2);
        if(id_result_analysis_line_chart2 != null){

            id_result_analysis_line_chart2.screen_factor            = screen_factor;

            id_result_analysis_line_chart2.lineColor                = Color.RED;
            id_result_analysis_line_chart2.circleColor              = Color.RED;

        }


        AnalysisBgDraw       id_result_analysis_background = (AnalysisBgDraw)findViewById(R.id.id_result_analysis_background);
        if(id_result_analysis_background != null){
            id_result_analysis_line_chart1.screen_factor            = screen_factor;
        }
        id_result_analysis_background.invalidate();
    }

    /**
     * This method expects listHeartRate to be set before it is called. It only touches the chart
     * when both the line view and its frame are present.
     */
    private void updateHRMChartView(){
        //for HRRP View
        byte u8_drawCnt=0;

        LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
        FrameLayout id_result_rainbow_chart_frame = (FrameLayout)findViewById(R.id.id_result_rainbow_chart_frame);

        if((id_result_rainbow_line_chart != null)&&(id_result_rainbow_chart_frame != null)){

            id_result_rainbow_line_chart.screen_factor          = screen_factor;

            // The vertical range is set from 40% to 110% of the maximum heart rate, so every zone
            // line from 50% to 100% sits inside the chart with some margin. With 190 this gives 76
            // to 209, using integer division.
            id_result_rainbow_line_chart.maxValue               = int_max_heart_rate*11/10;
            id_result_rainbow_line_chart.minValue               = int_max_heart_rate*4/10;

            // The chart's list is cleared before it is refilled, so calling this more than once
            // does not append the same samples twice.
            id_result_rainbow_line_chart.lineList.clear();

            // plot only every third heart rate sample
            for(int iCnt=0; iCnt<listHeartRate.size(); iCnt++) {
                // The counter runs 0, 1, 2, so the samples at indexes 2, 5, 8 and so on are
                // plotted. A list with fewer than three samples plots nothing. The byte never
                // passes 2, so it cannot overflow.
                if(u8_drawCnt==2) {
                    id_result_rainbow_line_chart.lineList.add(listHeartRate.get(iCnt));
                    u8_drawCnt=0;
                }
                else{
                    u8_drawCnt++;
                }
            }

            // The flag chooses which x-axis and line pair to draw. Both calls run after lineList
            // has been refilled, and the invalidate below runs last, so the redraw uses the new
            // samples.
            if(b_rainbow_exp_chart){
                updateHRMChartX_axis_exp();
                updateHRMChartLineExp();
            }
            else{
                updateHRMChartX_axis_all();
                updateHRMChartLineAll();
            }

            id_result_rainbow_line_chart.invalidate();
        }
    }

}
