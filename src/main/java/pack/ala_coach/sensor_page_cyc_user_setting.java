/*
 * Edits and stores a user profile and a set of cycling-watch options on one settings screen.
 * initValue loads both SharedPreferences files into plain fields, initUI copies every field into
 * its row, and makeListener wires the rows and buttons. A tap either flips a boolean, sets a fixed
 * option, or opens a date or number-picker dialog whose OK handler writes the field and redraws
 * the rows it affects. Nothing is written back until onPause saves both files, and onResume
 * reloads and redraws, so a resume shows what the pause saved. Leaving the screen starts another
 * activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.CommonFun;

import java.text.DecimalFormat;

/**
 * The fields, not the views, are the source of truth here: each setUI_ method only renders one
 * field into its view. A new setting therefore needs a field, a matching key in both the load and
 * save methods, a setUI_ method called from initUI, and a listener registered in makeListener;
 * leaving out the save key would lose edits on the next resume.
 */
public class sensor_page_cyc_user_setting extends Activity {
    /**
     * Helper used for the age derived from the birth year and for the target duration text. It is
     * created in onCreate before initValue, which already calls getAge on it.
     */
    private CommonFun mCommFun;

    // USER PROFILE
    /* 性別；0:男；1:女*/
    private int int_gender=0;
    /**
     * Birth year as returned by the date dialog. It is the only part of the birthday that is
     * passed on to getAge, so it alone decides the age shown on the page.
     */
    private int int_birthday_year=1900;
    /* 生日月份；0~11代表1~12月*/
    private int int_birthday_month=0;
    /* 生日日期；1~31*/
    private int int_birthday_day=1;
    /**
     * Derived age that is never saved. It is recomputed from int_birthday_year in initValue and
     * again in setUI_Age, so it cannot drift from the stored birth year.
     */
    int i_age;
    /* 身高；例如：170代表170cm*/
    private int int_height=160;
    /* 體重；例如：613代表61.3kg*/
    private int int_weight=600;
    /* 度量單位；0:US；1:Euro*/
    private int int_unit=0;
    /* 最大心跳；例如：180代表180BPM*/
    private int int_max_heart_rate=190;

    // USER SETTING
    /* 是否需要心率警報*/
    private boolean b_heart_rate_alarm=false;

    /* 是否需要心跳模拟採樣*/
    private boolean b_heart_rate_sensor=false;

    /* 是否需要自行車運動模擬採樣*/
    private boolean b_cycling_sensor=false;

    /* 輪胎周長；例如：2070代表2070mm*/
    private int i_wheel_size=2070;

    /* 自動圈速
     * false:Off
     * true:On*/
    private boolean b_auto_lap=false;
    /* 自動圈速距離；1~5 mile/km*/
    private int i_auto_lap_distance=1;

    /* 目標模式選擇；0~7*/
    private int i_target_mode_idx=0;
    /* 目標心率區間最大值*/
    private int i_target_heart_rate_zone_Max=144;
    /* 目標心率區間最小值*/
    private int i_target_heart_rate_zone_Min=129;
    /* 目標距離；例如：20代表2.0*/
    private int i_target_distance=0;
    /* 目標時間；單位：分鐘*/
    private int i_target_duration=0;
    /* 目標卡路里*/
    private int i_target_calories=0;

    /* 手表時間与手机同步
     * false:Off
     * true:On*/
    private boolean b_time_sync=false;
    /* 顯示模式；0~2*/
    private int i_time_display_mode=0;
    /* 時間系統；0~1*/
    private int i_time_system=0;

    /* 運動中顯示切換
     * false:Hidden
     * true:Shown*/
    private boolean b_display_trip_time=true;
    /**
     * Like b_display_trip_time, each of these four flags is flipped by tapping its row and saved
     * under a key with the same name. All of them fall back to true when no saved value exists.
     */
    private boolean b_display_trip_distance=true;
    private boolean b_display_calories=true;
    private boolean b_display_gradient=true;
    private boolean b_display_altitude=true;

    /* 手表參數*/
    private SharedPreferences para_profile;
    /**
     * Both handles are fetched again by name in every load and save method, so these fields only
     * hold the latest handle. The names "para_profile" and "para_cycling" must be spelled the same
     * in the load and save methods, or values would go to a different file.
     */
    private SharedPreferences para_cycling;

    /**
     * Root of the most recently inflated picker view for each dialog. An OK handler runs after its
     * builder method has returned, so it reads the chosen digits back through these fields. The
     * two height dialogs share height_picker_layout, and the two weight dialogs share
     * weight_picker_layout.
     */
    View height_picker_layout;
    View weight_picker_layout;
    View max_heart_rate_picker_layout;
    View wheel_size_picker_layout;
    View autoLap_distance_picker_layout;
    View target_target_mode_picker_layout;
    View target_heart_rate_zone_max_picker_layout;
    View target_heart_rate_zone_min_picker_layout;
    View target_distance_picker_layout;
    View target_duration_picker_layout;
    View target_calories_picker_layout;

    boolean b_datePacker_update_flg=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI and makeListener look up rows by id, because
        // findViewById finds nothing until a content view exists. The helper is built before
        // initValue, which calls getAge.
        setContentView(R.layout.sensor_page_cyc_user_setting);
        mCommFun=new CommonFun();
        initValue();
        initUI();
        // Listeners are attached only once, here. initValue and initUI run again in onResume, so
        // on first launch the values are loaded and drawn twice.
        makeListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every edit lives only in fields until this point. Saving here means that any way of
        // leaving, whether the tab bar, either back path or another app coming to the front,
        // writes both files before onResume reloads them.
        save_MyProfile();
        save_SportsWatchPara();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload, then redraw. After a pause this replaces the fields with the values onPause has
        // just committed, so the screen shows the same values it had before.
        initValue();
        initUI();
    }

    /**
     * Fills the fields from storage and derives the age. It touches no views, so it can run before
     * or after the layout is built.
     */
    void initValue() {
        load_MyProfile();
        load_SportsWatchPara();
        /* 生日*/
        i_age=mCommFun.getAge(int_birthday_year);
        b_datePacker_update_flg=false;
    }

    /**
     * Renders every field into its row. setUI_Unit already redraws the target distance, auto-lap,
     * height and weight rows, so the later calls for those rows repeat work but give the same
     * result. Any new row whose text depends on the unit must also be redrawn from setUI_Unit.
     */
    void initUI() {
        // Index 3 marks the last tab as current: the one gotoPage(3) opens, main_page_setting.
        setImasge(3);
        /* 單位*/
        setUI_Unit();
        /* 性別*/
        setUI_Gender();
        /* 生日*/
        setUI_Age();
        /* 身高*/
        setUI_Height();
        /* 體重*/
        setUI_Weight();
        /* 最大心跳*/
        setUI_MaxHeartRate();
        /* 心率警報*/
        setUI_HeartRateAlarm();
        /* 心跳模拟采样*/
        setUI_HeartRateSensor();
        /* 自行車運動模擬采样*/
        setUI_CyclingSensor();
        /* 輪胎周長*/
        setUI_WheelSize();
        /* 自動圈速*/
        setUI_AutoLap();
        /* 自動圈速距離*/
        setUI_AutoLapDistance();
        /* 運動目標模式*/
        setUI_TargetMode();
        /* 目標心率區間最大值*/
        setUI_TargetHeartRateZoneMax();
        /* 目標心率區間最小值*/
        setUI_TargetHeartRateZoneMin();
        /* 目標距離*/
        setUI_TargetDistance();
        /* 目標時間*/
        setUI_TargetDuration();
        /* 目標卡路里*/
        setUI_TargetCalories();
        /* 時間同步*/
        setUI_TimeSync();
        /* 時間顯示模式*/
        setUI_TimeDisplayMode();
        /* 時間系統*/
        setUI_TimeSystem();
        /* 運動界面顯示「運動時間」*/
        setUI_Display_TripTime();
        /* 運動界面顯示「運動距離」*/
        setUI_Display_TripDistance();
        /* 運動界面顯示「消耗卡路里」*/
        setUI_Display_Calories();
        /* 運動界面顯示「坡度」*/
        setUI_Display_Gradient();
        /* 運動界面顯示「海拔高度」*/
        setUI_Display_Altitude();
    }

    /**
     * Two-segment selector: unit 0 lights the left segment and any other value lights the right.
     * The stored height, weight and distances do not depend on the unit, so a unit change only
     * re-renders those rows. For example, int_height 160 shows as 5' 3" under unit 0 and as 160 cm
     * under unit 1, and stays 160 in the field.
     */
    void setUI_Unit() {
        Button select_button_unit1=(Button)findViewById(R.id.select_button_unit1);
        Button select_button_unit2=(Button)findViewById(R.id.select_button_unit2);
        // The dependent rows are redrawn only when both segment buttons exist, because those calls
        // sit inside this check.
        if (select_button_unit1!=null&&select_button_unit2!=null) {
            if (int_unit==0) {
                select_button_unit1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
                select_button_unit2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
            } else {
                select_button_unit1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
                select_button_unit2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
            }
            //mile <-> km
            setUI_TargetDistance();
            // Neither distance is converted when the unit changes; only the suffix follows
            // int_unit. A stored target of 20 reads 2.0 mile or 2.0 km, and an auto-lap distance
            // of 3 reads 3 mile or 3 km.
            setUI_AutoLapDistance();
            //inch,ft <-> cm
            setUI_Height();
            //lbs <-> kg
            setUI_Weight();
        }
    }

    /**
     * Same two-segment pattern as the unit selector: gender 0 lights the left segment and any
     * other value lights the right.
     */
    void setUI_Gender() {
        Button select_button_gender1=(Button)findViewById(R.id.select_button_gender1);
        Button select_button_gender2=(Button)findViewById(R.id.select_button_gender2);
        if (select_button_gender1!=null&&select_button_gender2!=null) {
            if (int_gender==0) {
                select_button_gender1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
                select_button_gender2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
            } else {
                select_button_gender1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
                select_button_gender2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
            }
        }
    }

    /**
     * The age is recomputed before it is shown, so a birthday set in the date dialog takes effect
     * at once. Only the year reaches getAge, so picking a different month or day does not change
     * the age drawn here.
     */
    void setUI_Age() {
        i_age=mCommFun.getAge(int_birthday_year);
        TextView textView_cyc_profile_age=(TextView)findViewById(R.id.textView_cyc_profile_age);
        if (textView_cyc_profile_age!=null) {
            textView_cyc_profile_age.setText(""+i_age);
        }
    }

    /**
     * The field holds whole centimetres in both unit systems. The US branch converts only the text
     * it shows.
     */
    void setUI_Height() {
        TextView textView_cyc_profile_height=(TextView)findViewById(R.id.textView_cyc_profile_height);
        if (textView_cyc_profile_height!=null) {
            //US
            if (int_unit==0) {
                int i_ft=0;
                int i_inch=0;
                int i_height_tmp=int_height;
                // Centimetres become whole inches, rounded half up by adding 0.5 before the cast
                // truncates. For 160 cm: 0.39370078 × 160 = 62.99, plus 0.5 = 63.49, which gives
                // 63 inches.
                i_inch=(int)(0.39370078f*((float)i_height_tmp)+0.5);
                // Split into feet and leftover inches. 63 / 12 = 5 feet and 63 − 60 = 3 inches,
                // shown as 5' 3".
                i_ft=i_inch/12;
                i_inch-=12*i_ft;
                textView_cyc_profile_height.setText(i_ft+"' "+i_inch+"\"");
                //Euro
            } else {
                textView_cyc_profile_height.setText(int_height+" "+getResources().getString(R.string.cm));
            }
        }
    }

    /**
     * int_weight is in tenths of a kilogram in both unit systems. Each branch scales it to the
     * display unit and formats it with one decimal.
     */
    void setUI_Weight() {
        TextView textView_cyc_profile_weight=(TextView)findViewById(R.id.textView_cyc_profile_weight);
        if (textView_cyc_profile_weight!=null) {
            //US
            if (int_unit==0) {
                float f_lbs_tmp=0;
                DecimalFormat df;

                // Tenths of a kilogram times 0.22046226 gives pounds directly, because that factor
                // is 0.1 × 2.2046226. A stored 600 gives 132.28, which is formatted as 132.3.
                f_lbs_tmp=((float)int_weight)*0.22046226f;
                // With "#.0", DecimalFormat prints exactly one decimal using its default half-even
                // rounding, and prints no digit before the point for values under 1. For example,
                // 0.5 becomes ".5".
                df=new DecimalFormat("#.0");
                textView_cyc_profile_weight.setText(df.format(f_lbs_tmp)+" "+getResources().getString(R.string.lbs));
                //Euro
            } else {
                float f_kg_tmp=0;
                DecimalFormat df;

                // Multiplying by 0.1 turns tenths into kilograms, so 600 becomes 60.0.
                f_kg_tmp=((float)int_weight)*0.1f;
                df=new DecimalFormat("#.0");
                textView_cyc_profile_weight.setText(df.format(f_kg_tmp)+" "+getResources().getString(R.string.kg));
            }
        }
    }

    /**
     * Maximum heart rate needs no conversion, so it is shown as stored, in bpm, under either unit
     * setting.
     */
    void setUI_MaxHeartRate() {
        TextView textView_cyc_profile_max_heart_rate=(TextView)findViewById(R.id.textView_cyc_profile_max_heart_rate);
        if (textView_cyc_profile_max_heart_rate!=null) {
            textView_cyc_profile_max_heart_rate.setText(int_max_heart_rate+" "+getResources().getString(R.string.bpm));
        }
    }

    /**
     * Mirrors the field into its ToggleButton. The row's click listener flips the field and then
     * calls this, and initUI calls it after loading, so the button follows the field rather than
     * the reverse.
     */
    void setUI_HeartRateAlarm() {
        ToggleButton id_cyc_heart_rate_alarm_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_heart_rate_alarm_ToggleButton);
        if (id_cyc_heart_rate_alarm_ToggleButton!=null) {
            id_cyc_heart_rate_alarm_ToggleButton.setChecked(b_heart_rate_alarm);
        }
    }

    /**
     * Mirrors b_heart_rate_sensor into its toggle, in the same way as setUI_HeartRateAlarm.
     */
    void setUI_HeartRateSensor() {
        ToggleButton id_cyc_heart_rate_sensor_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_heart_rate_sensor_ToggleButton);
        if (id_cyc_heart_rate_sensor_ToggleButton!=null) {
            id_cyc_heart_rate_sensor_ToggleButton.setChecked(b_heart_rate_sensor);
        }
    }

    /**
     * Mirrors b_cycling_sensor into its toggle. It is called after each row tap and from initUI.
     */
    void setUI_CyclingSensor() {
        ToggleButton id_cyc_cycling_sensor_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_cycling_sensor_ToggleButton);
        if (id_cyc_cycling_sensor_ToggleButton!=null) {
            id_cyc_cycling_sensor_ToggleButton.setChecked(b_cycling_sensor);
        }
    }

    /**
     * Wheel size is shown in millimetres under either unit setting, for example 2070 mm.
     * setUI_Unit does not redraw this row.
     */
    void setUI_WheelSize() {
        TextView textView_cyc_wheel_size=(TextView)findViewById(R.id.textView_cyc_wheel_size);
        if (textView_cyc_wheel_size!=null) {
            textView_cyc_wheel_size.setText(i_wheel_size+" "+getResources().getString(R.string.mm));
        }
    }

    /**
     * Mirrors b_auto_lap into its toggle. The lap distance row is separate and stays editable
     * whatever the toggle shows.
     */
    void setUI_AutoLap() {
        ToggleButton id_cyc_auto_lap_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_auto_lap_ToggleButton);
        if (id_cyc_auto_lap_ToggleButton!=null) {
            id_cyc_auto_lap_ToggleButton.setChecked(b_auto_lap);
        }
    }

    /**
     * The stored whole number, 1 to 5 when set from the picker, is shown with mile under unit 0
     * and km otherwise. It keeps its number when the unit changes.
     */
    void setUI_AutoLapDistance() {
        TextView textView_cyc_auto_lap_distance=(TextView)findViewById(R.id.textView_cyc_auto_lap_distance);
        if (textView_cyc_auto_lap_distance!=null) {
            //US
            if (int_unit==0) {
                textView_cyc_auto_lap_distance.setText(i_auto_lap_distance+" "+getResources().getString(R.string.mile));
                //Euro
            } else {
                textView_cyc_auto_lap_distance.setText(i_auto_lap_distance+" "+getResources().getString(R.string.km));
            }
        }
    }

    /**
     * Maps the stored index to its label. This array must list the labels in the same order as the
     * one in numberPickerDialogShow_targetMode, because the index chosen there is rendered from
     * here.
     */
    void setUI_TargetMode() {
        TextView textView_cyc_target_mode=(TextView)findViewById(R.id.textView_cyc_target_mode);
        if (textView_cyc_target_mode!=null) {
            String arr_TargetMod[]={getResources().getString(R.string.hr_zone_user_set),
                    getResources().getString(R.string.hr_zone_hard),
                    getResources().getString(R.string.hr_zone_mod),
                    getResources().getString(R.string.hr_zone_light),
                    getResources().getString(R.string.target_time),
                    getResources().getString(R.string.target_distance),
                    getResources().getString(R.string.target_steps),
                    getResources().getString(R.string.target_calories)};
            // An index above 7 would run past the eight labels, so the field itself is reset to 0.
            // That reset value is then saved on the next pause.
            if (i_target_mode_idx>7)
                i_target_mode_idx=0;
            textView_cyc_target_mode.setText(arr_TargetMod[i_target_mode_idx]);
        }
    }

    /**
     * Zone bounds are shown as stored, in bpm, whatever the unit setting. Each bound has its own
     * row and its own dialog.
     */
    void setUI_TargetHeartRateZoneMax() {
        TextView textView_cyc_heart_rate_zone_max=(TextView)findViewById(R.id.textView_cyc_heart_rate_zone_max);
        if (textView_cyc_heart_rate_zone_max!=null) {
            textView_cyc_heart_rate_zone_max.setText(i_target_heart_rate_zone_Max+" "+getResources().getString(R.string.bpm));
        }
    }

    /**
     * Lower zone bound, rendered in the same way as the upper bound row.
     */
    void setUI_TargetHeartRateZoneMin() {
        TextView textView_cyc_heart_rate_zone_min=(TextView)findViewById(R.id.textView_cyc_heart_rate_zone_min);
        if (textView_cyc_heart_rate_zone_min!=null) {
            textView_cyc_heart_rate_zone_min.setText(i_target_heart_rate_zone_Min+" "+getResources().getString(R.string.bpm));
        }
    }

    /**
     * i_target_distance is in tenths of the chosen unit. 20 / 10.0 = 2.0, which "#.0" formats as
     * 2.0 and which is shown as 2.0 mile or 2.0 km.
     */
    void setUI_TargetDistance() {
        TextView textView_cyc_distance=(TextView)findViewById(R.id.textView_cyc_distance);
        if (textView_cyc_distance!=null) {
            DecimalFormat df;
            String str_distance=null;

            df=new DecimalFormat("#.0");
            // Dividing by 10.0 rather than 10 keeps the tenth: integer division would turn 25 into
            // 2 instead of 2.5.
            str_distance=df.format(i_target_distance/10.0);
            //US
            if (int_unit==0) {
                textView_cyc_distance.setText(str_distance+" "+getResources().getString(R.string.mile));
                //Euro
            } else {
                textView_cyc_distance.setText(str_distance+" "+getResources().getString(R.string.km));
            }
        }
    }

    /**
     * Duration is stored in minutes. It is multiplied by 60 so the helper receives seconds; for
     * example, 30 minutes is passed as 1800.
     */
    void setUI_TargetDuration() {
        TextView textView_cyc_duration=(TextView)findViewById(R.id.textView_cyc_duration);
        if (textView_cyc_duration!=null) {
            textView_cyc_duration.setText(mCommFun.makeTimeString((i_target_duration*60),(byte)1));
        }
    }

    /**
     * Calories are stored and shown as whole kcal, with no unit conversion.
     */
    void setUI_TargetCalories() {
        TextView textView_cyc_calories=(TextView)findViewById(R.id.textView_cyc_calories);
        if (textView_cyc_calories!=null) {
            textView_cyc_calories.setText(i_target_calories+" "+getResources().getString(R.string.kcal));
        }
    }

    /**
     * Mirrors b_time_sync into its toggle after a row tap or a reload.
     */
    void setUI_TimeSync() {
        ToggleButton id_cyc_time_sync_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_time_sync_ToggleButton);
        if (id_cyc_time_sync_ToggleButton!=null) {
            id_cyc_time_sync_ToggleButton.setChecked(b_time_sync);
        }
    }

    /**
     * Three-segment selector: mode 0 lights the left segment, mode 1 the center, and any other
     * value the right. A stored value outside 0 to 2 therefore still shows one segment as
     * selected.
     */
    void setUI_TimeDisplayMode() {
        Button select_button_time_mode1=(Button)findViewById(R.id.select_button_time_mode1);
        Button select_button_time_mode2=(Button)findViewById(R.id.select_button_time_mode2);
        Button select_button_time_mode3=(Button)findViewById(R.id.select_button_time_mode3);
        if (select_button_time_mode1!=null&&select_button_time_mode2!=null&&select_button_time_mode3!=null) {
            if (i_time_display_mode==0) {
                select_button_time_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
                select_button_time_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_center_unselected));
                select_button_time_mode3.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
            } else if (i_time_display_mode==1) {
                select_button_time_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
                select_button_time_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_center_selected));
                select_button_time_mode3.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
            } else {
                select_button_time_mode1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
                select_button_time_mode2.setBackground(getResources().getDrawable(R.drawable.select_button_center_unselected));
                select_button_time_mode3.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
            }
        }
    }

    /**
     * Two-segment selector: time system 0 lights the left segment and any other value lights the
     * right.
     */
    void setUI_TimeSystem() {
        Button select_button_time_system1=(Button)findViewById(R.id.select_button_time_system1);
        Button select_button_time_system2=(Button)findViewById(R.id.select_button_time_system2);
        if (select_button_time_system1!=null&&select_button_time_system2!=null) {
            if (i_time_system==0) {
                select_button_time_system1.setBackground(getResources().getDrawable(R.drawable.select_button_left_selected));
                select_button_time_system2.setBackground(getResources().getDrawable(R.drawable.select_button_right_unselected));
            } else {
                select_button_time_system1.setBackground(getResources().getDrawable(R.drawable.select_button_left_unselected));
                select_button_time_system2.setBackground(getResources().getDrawable(R.drawable.select_button_right_selected));
            }
        }
    }

    /**
     * The five display toggles from here on share one pattern: render the field with setChecked,
     * and call this after each row tap flips the field.
     */
    void setUI_Display_TripTime() {
        ToggleButton id_cyc_trip_time_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_trip_time_ToggleButton);
        if (id_cyc_trip_time_ToggleButton!=null) {
            id_cyc_trip_time_ToggleButton.setChecked(b_display_trip_time);
        }
    }

    void setUI_Display_TripDistance() {
        ToggleButton id_cyc_trip_distance_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_trip_distance_ToggleButton);
        if (id_cyc_trip_distance_ToggleButton!=null) {
            id_cyc_trip_distance_ToggleButton.setChecked(b_display_trip_distance);
        }
    }

    void setUI_Display_Calories() {
        ToggleButton id_cyc_calories_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_calories_ToggleButton);
        if (id_cyc_calories_ToggleButton!=null) {
            id_cyc_calories_ToggleButton.setChecked(b_display_calories);
        }
    }

    void setUI_Display_Gradient() {
        ToggleButton id_cyc_gradient_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_gradient_ToggleButton);
        if (id_cyc_gradient_ToggleButton!=null) {
            id_cyc_gradient_ToggleButton.setChecked(b_display_gradient);
        }
    }

    void setUI_Display_Altitude() {
        ToggleButton id_cyc_altitude_ToggleButton=(ToggleButton)findViewById(R.id.id_cyc_altitude_ToggleButton);
        if (id_cyc_altitude_ToggleButton!=null) {
            id_cyc_altitude_ToggleButton.setChecked(b_display_altitude);
        }
    }

    /**
     * Attaches every click handler, once, from onCreate. Each bottom tab is wired twice, to its
     * icon and to its caption, so tapping either one navigates. Toggle settings listen on the
     * whole table row rather than on the ToggleButton. Each findViewById result is used directly,
     * so every id listed here must exist in this screen's layout.
     */
    void makeListener() {
        /* 底部分頁按鈕*/
        findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);

        /* 單位*/
        findViewById(R.id.select_button_unit1).setOnClickListener(select_button_unit1_ClickListener);
        findViewById(R.id.select_button_unit2).setOnClickListener(select_button_unit2_ClickListener);
        /* 性別*/
        findViewById(R.id.select_button_gender1).setOnClickListener(select_button_gender1_ClickListener);
        findViewById(R.id.select_button_gender2).setOnClickListener(select_button_gender2_ClickListener);
        findViewById(R.id.tableRow_cyc_profile_age).setOnClickListener(tableRow_cyc_profile_age_ClickListener);
        findViewById(R.id.tableRow_cyc_profile_height).setOnClickListener(tableRow_cyc_profile_height_ClickListener);
        findViewById(R.id.tableRow_cyc_profile_weight).setOnClickListener(tableRow_cyc_profile_weight_ClickListener);
        /* 最大心跳*/
        findViewById(R.id.tableRow_cyc_profile_max_heart_rate).setOnClickListener(tableRow_cyc_profile_max_heart_rate_ClickListener);
        /* 心率警報*/
        findViewById(R.id.tableRow_cyc_heart_rate_alarm).setOnClickListener(tableRow_cyc_heart_rate_alarm_ClickListener);
        /* 心跳模拟采样*/
        findViewById(R.id.tableRow_cyc_heart_rate_sensor).setOnClickListener(tableRow_cyc_heart_rate_sensor_ClickListener);
        /* 自行車運動模擬采样*/
        findViewById(R.id.tableRow_cyc_cycling_sensor).setOnClickListener(tableRow_cyc_cycling_sensor_ClickListener);
        /* 輪胎周長*/
        findViewById(R.id.tableRow_cyc_wheel_size).setOnClickListener(tableRow_cyc_wheel_size_ClickListener);
        /* 自動圈速*/
        findViewById(R.id.tableRow_cyc_auto_lap).setOnClickListener(tableRow_cyc_auto_lap_ClickListener);
        /* 自動圈速距離*/
        findViewById(R.id.tableRow_cyc_auto_lap_distance).setOnClickListener(tableRow_cyc_auto_lap_distance_ClickListener);
        /* 運動目標模式*/
        findViewById(R.id.tableRow_cyc_target_mode).setOnClickListener(tableRow_cyc_target_mode_ClickListener);
        /* 目標心率區間最大值*/
        findViewById(R.id.tableRow_cyc_heart_rate_zone_max).setOnClickListener(tableRow_cyc_heart_rate_zone_max_ClickListener);
        /* 目標心率區間最小值*/
        findViewById(R.id.tableRow_cyc_heart_rate_zone_min).setOnClickListener(tableRow_cyc_heart_rate_zone_min_ClickListener);
        /* 目標距離*/
        findViewById(R.id.tableRow_cyc_distance).setOnClickListener(tableRow_cyc_distance_ClickListener);
        /* 目標時間*/
        findViewById(R.id.tableRow_cyc_duration).setOnClickListener(tableRow_cyc_duration_ClickListener);
        /* 目標卡路里*/
        findViewById(R.id.tableRow_cyc_calories).setOnClickListener(tableRow_cyc_calories_ClickListener);
        /* 時間同步*/
        findViewById(R.id.tableRow_cyc_time_sync).setOnClickListener(tableRow_cyc_time_sync_ClickListener);
        /* 時間顯示模式*/
        findViewById(R.id.select_button_time_mode1).setOnClickListener(select_button_time_mode1_ClickListener);
        findViewById(R.id.select_button_time_mode2).setOnClickListener(select_button_time_mode2_ClickListener);
        findViewById(R.id.select_button_time_mode3).setOnClickListener(select_button_time_mode3_ClickListener);
        /* 時間系統*/
        findViewById(R.id.select_button_time_system1).setOnClickListener(select_button_time_system1_ClickListener);
        findViewById(R.id.select_button_time_system2).setOnClickListener(select_button_time_system2_ClickListener);
        /* 運動界面顯示「運動時間」*/
        findViewById(R.id.tableRow_cyc_display_trip_time).setOnClickListener(tableRow_cyc_display_trip_time_ClickListener);
        /* 運動界面顯示「運動距離」*/
        findViewById(R.id.tableRow_cyc_display_trip_distance).setOnClickListener(tableRow_cyc_display_trip_distance_ClickListener);
        /* 運動界面顯示「消耗卡路里」*/
        findViewById(R.id.tableRow_cyc_display_calories).setOnClickListener(tableRow_cyc_display_calories_ClickListener);
        /* 運動界面顯示「坡度」*/
        findViewById(R.id.tableRow_cyc_display_gradient).setOnClickListener(tableRow_cyc_display_gradient_ClickListener);
        /* 運動界面顯示「海拔高度」*/
        findViewById(R.id.tableRow_cyc_display_altitude).setOnClickListener(tableRow_cyc_display_altitude_ClickListener);
    }

    // All Button Click
    /*---------------------------------------------------------------------------*/
    View.OnClickListener dummy_button1_ClickListener=new View.OnClickListener() {
        // The four tab listeners map tab positions 0 to 3 to gotoPage. Those numbers must stay in
        // line with gotoPage's cases and with setImasge's indices.
        @Override
        public void onClick(View v) {
            gotoPage(0);
        }
    };

    View.OnClickListener dummy_button2_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(1);
        }
    };

    View.OnClickListener dummy_button3_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(2);
        }
    };

    View.OnClickListener dummy_button4_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(3);
        }
    };
    /*---------------------------------------------------------------------------*/
    View.OnClickListener backBtn_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The on-screen back control returns to set_page_sensor, whereas the hardware back key
            // in onKeyDown opens main_page_setting.
            backPage();
        }
    };

    View.OnClickListener select_button_unit1_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is set first and the row redrawn after, because setUI_Unit reads int_unit
            // to choose both the highlighted segment and the suffix of every dependent row.
            int_unit=0;
            setUI_Unit();
        }
    };

    View.OnClickListener select_button_unit2_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unit 1 selects the right segment; any value other than 0 renders as this choice.
            int_unit=1;
            setUI_Unit();
        }
    };

    View.OnClickListener select_button_gender1_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Gender appears on screen only as the selector highlight. It is saved with the rest
            // of the profile on pause.
            int_gender=0;
            setUI_Gender();
        }
    };

    View.OnClickListener select_button_gender2_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int_gender=1;
            setUI_Gender();
        }
    };

    View.OnClickListener tableRow_cyc_profile_age_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The date dialog opens on the stored birthday. Setting a date updates all three
            // birthday fields and the age row.
            datePickerDialogShow();
        }
    };

    View.OnClickListener tableRow_cyc_profile_height_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //US
            if (int_unit==0) {
                // The dialog follows the unit: unit 0 edits feet and inches, and any other value
                // edits centimetres. Both dialogs store centimetres in int_height.
                numberPickerDialogShow_Height_US();
                //Euro
            } else {
                numberPickerDialogShow_Height();
            }
        }
    };

    View.OnClickListener tableRow_cyc_profile_weight_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //US
            if (int_unit==0) {
                // Unit 0 edits tenths of a pound, and other units edit tenths of a kilogram. Both
                // dialogs store tenths of a kilogram in int_weight.
                numberPickerDialogShow_Weight_US();
                //Euro
            } else {
                numberPickerDialogShow_Weight();
            }
        }
    };

    View.OnClickListener tableRow_cyc_profile_max_heart_rate_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            numberPickerDialogShow_MaxHeartRate();
        }
    };

    View.OnClickListener tableRow_cyc_heart_rate_alarm_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Comparing with false flips the flag. The toggle is redrawn afterwards because the
            // field, not the view, is what gets saved.
            b_heart_rate_alarm=(b_heart_rate_alarm==false);
            setUI_HeartRateAlarm();
        }
    };

    View.OnClickListener tableRow_cyc_heart_rate_sensor_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the sensor flag and mirrors it into the toggle; the new value is saved on
            // pause.
            b_heart_rate_sensor=(b_heart_rate_sensor==false);
            setUI_HeartRateSensor();
        }
    };

    View.OnClickListener tableRow_cyc_cycling_sensor_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the cycling flag and mirrors it into the toggle; the new value is saved on
            // pause.
            b_cycling_sensor=(b_cycling_sensor==false);
            setUI_CyclingSensor();
        }
    };

    View.OnClickListener tableRow_cyc_wheel_size_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Wheel size is edited digit by digit in millimetres, and the unit does not affect it.
            numberPickerDialogShow_WheelSize();
        }
    };

    View.OnClickListener tableRow_cyc_auto_lap_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flipping auto lap leaves i_auto_lap_distance unchanged, so the distance chosen
            // earlier is kept while auto lap is off.
            b_auto_lap=(b_auto_lap==false);
            setUI_AutoLap();
        }
    };

    View.OnClickListener tableRow_cyc_auto_lap_distance_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The lap picker offers only whole values from 1 to 5.
            numberPickerDialogShow_AutoLap_distance();
        }
    };

    View.OnClickListener tableRow_cyc_target_mode_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The mode picker shows labels but stores their index.
            numberPickerDialogShow_targetMode();
        }
    };

    View.OnClickListener tableRow_cyc_heart_rate_zone_max_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two zone bounds open separate dialogs, and each one changes only its own field.
            numberPickerDialogShow_targetHeartRateZoneMax();
        }
    };

    View.OnClickListener tableRow_cyc_heart_rate_zone_min_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            numberPickerDialogShow_targetHeartRateZoneMin();
        }
    };

    View.OnClickListener tableRow_cyc_distance_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The distance picker edits tenths; the unit decides only the suffix shown afterwards.
            numberPickerDialogShow_targetDistance();
        }
    };

    View.OnClickListener tableRow_cyc_duration_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The duration picker edits hours and minutes but stores total minutes.
            numberPickerDialogShow_targetDuration();
        }
    };

    View.OnClickListener tableRow_cyc_calories_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            numberPickerDialogShow_targetCalories();
        }
    };

    View.OnClickListener tableRow_cyc_time_sync_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the time sync flag and redraws its toggle; the new value is saved on pause.
            b_time_sync=(b_time_sync==false);
            setUI_TimeSync();
        }
    };

    View.OnClickListener select_button_time_mode1_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each segment stores its own position: left 0, center 1, right 2. These are the
            // values setUI_TimeDisplayMode renders.
            i_time_display_mode=0;
            setUI_TimeDisplayMode();
        }
    };

    View.OnClickListener select_button_time_mode2_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            i_time_display_mode=1;
            setUI_TimeDisplayMode();
        }
    };

    View.OnClickListener select_button_time_mode3_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            i_time_display_mode=2;
            setUI_TimeDisplayMode();
        }
    };

    View.OnClickListener select_button_time_system1_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The left segment stores 0 and the right stores 1, matching setUI_TimeSystem.
            i_time_system=0;
            setUI_TimeSystem();
        }
    };

    View.OnClickListener select_button_time_system2_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            i_time_system=1;
            setUI_TimeSystem();
        }
    };

    View.OnClickListener tableRow_cyc_display_trip_time_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The display toggles all flip their field and redraw only their own row.
            b_display_trip_time=(b_display_trip_time==false);
            setUI_Display_TripTime();
        }
    };

    View.OnClickListener tableRow_cyc_display_trip_distance_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_display_trip_distance=(b_display_trip_distance==false);
            setUI_Display_TripDistance();
        }
    };

    View.OnClickListener tableRow_cyc_display_calories_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_display_calories=(b_display_calories==false);
            setUI_Display_Calories();
        }
    };

    View.OnClickListener tableRow_cyc_display_gradient_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_display_gradient=(b_display_gradient==false);
            setUI_Display_Gradient();
        }
    };

    View.OnClickListener tableRow_cyc_display_altitude_ClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            b_display_altitude=(b_display_altitude==false);
            setUI_Display_Altitude();
        }
    };

    // PageView Control 
    /*---------------------------------------------------------------------------*/
    private void backPage() {
        Intent intent=new Intent();
        intent.setClass(sensor_page_cyc_user_setting.this,set_page_sensor.class);
        // CLEAR_TOP closes any activities above an existing set_page_sensor in the task instead of
        // stacking a new copy. finish then removes this screen, and its onPause saves the settings
        // on the way out.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // PickerDialog
    /*---------------------------------------------------------------------------*/
    // DatePickerDialog
    private void datePickerDialogShow() {
        // 生日
        DatePickerDialog mDatePickerDialog=new DatePickerDialog(sensor_page_cyc_user_setting.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) {
                        // monthOfYear arrives as 0 to 11 and is stored as is, which is why
                        // int_birthday_month is zero-based. The same values are handed back when
                        // the dialog opens again.
                        int_birthday_year=year;
                        int_birthday_month=monthOfYear;
                        int_birthday_day=dayOfMonth;
                        // The age row is refreshed here because the age is derived, not stored.
                        setUI_Age();
                        b_datePacker_update_flg=false;
                    }
                },
                int_birthday_year,int_birthday_month,int_birthday_day);
        // Cancelling or touching outside closes the dialog without calling onDateSet, so the old
        // birthday stays.
        mDatePickerDialog.setCancelable(true);
        mDatePickerDialog.setCanceledOnTouchOutside(true);
        mDatePickerDialog.show();
    }

    //身高
    private void numberPickerDialogShow_Height() {
        // A fresh picker view is inflated each time the dialog opens. It is kept in
        // height_picker_layout because the OK handler, which runs later, reads the digits back
        // from it.
        LayoutInflater inflater=getLayoutInflater();
        height_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        // Three digit wheels, hundreds to units. The hundreds wheel stops at 2, so the range is 0
        // to 299 cm.
        NumberPicker numberPicker_3=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            // Only the wheels this dialog uses are made visible; the others keep whatever
            // visibility the layout gives them.
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_3.setMaxValue(2);
            numberPicker_2.setMaxValue(9);
            numberPicker_1.setMaxValue(9);

            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            // Blocking descendant focus stops the wheel's text field from taking focus, so values
            // change only by scrolling and no keyboard appears.
            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始身高*/
            numberPicker_3.setValue(int_height/100);
            // The stored value is split into digits: 160 gives 160 / 100 = 1, (160 % 100) / 10 = 6
            // and 160 % 10 = 0.
            numberPicker_2.setValue((int_height%100)/10);
            numberPicker_1.setValue(int_height%10);
        }
        // The dialog is shown even if a wheel was not found. Cancel has no listener, so it only
        // closes the dialog and leaves the field unchanged.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.height))
                .setView(height_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_3=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_2=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
                        // The digits are put back together: 1·100 + 6·10 + 0 = 160 cm.
                        int_height=numberPicker_3.getValue()*100+
                                numberPicker_2.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_Height();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    /**
     * Height is edited as feet and inches on two wheels while centimetres are still what gets
     * stored, so each confirm converts the value and can shift it by rounding.
     */
    private void numberPickerDialogShow_Height_US() {
        LayoutInflater inflater=getLayoutInflater();
        height_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_2=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
        // These labels replace the wheel numbers one for one: nine entries for feet 0 to 8 and
        // twelve for inches 0 to 11, matching the ranges set below.
        String[] arr_Ft={"0'","1'","2'","3'","4'","5'","6'","7'","8'"};
        String[] arr_Inch={"0\"","1\"","2\"","3\"","4\"","5\"","6\"","7\"","8\"","9\"","10\"","11\""};
        if (numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_2.setMaxValue(8);
            numberPicker_1.setMaxValue(11);

            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始身高*/
            int i_ft=0;
            int i_inch=0;
            int i_height_tmp=int_height;
            // Uses the same rounding as setUI_Height, so the dialog opens on the feet and inches
            // shown on the row.
            i_inch=(int)(0.39370078f*((float)i_height_tmp)+0.5);
            i_ft=i_inch/12;
            i_inch-=12*i_ft;
            // The feet wheel stops at 8. A taller stored height is capped at 8 feet while the
            // leftover inches are kept: 280 cm is 110 inches, or 9' 2", and opens as 8' 2".
            if (i_ft>8)
                i_ft=8;
            numberPicker_2.setDisplayedValues(arr_Ft);
            numberPicker_1.setDisplayedValues(arr_Inch);
            numberPicker_2.setValue(i_ft);
            numberPicker_1.setValue(i_inch);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.height))
                .setView(height_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_2=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)height_picker_layout.findViewById(R.id.numberPicker_1);
                        // Total inches: 5 feet and 3 inches give 5·12 + 3 = 63.
                        int i_inch=numberPicker_2.getValue()*12+numberPicker_1.getValue();
                        // Inches become centimetres, rounded half up: 2.54 × 63 = 160.02, plus 0.5
                        // truncates to 160, so 160 cm comes back unchanged after opening the
                        // dialog and pressing OK.
                        int_height=(int)(2.54f*((float)i_inch)+0.5);
                        setUI_Height();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    //體重
    private void numberPickerDialogShow_Weight() {
        // Five wheels show tenths of a kilogram as three whole digits, a point and one decimal
        // digit. The hundreds wheel stops at 2, so the range is 0.0 to 299.9 kg, or int_weight 0
        // to 2999.
        LayoutInflater inflater=getLayoutInflater();
        weight_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_5=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
        NumberPicker numberPicker_4=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
        NumberPicker numberPicker_3=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_5!=null&&numberPicker_4!=null&&numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_5.setVisibility(View.VISIBLE);
            numberPicker_4.setVisibility(View.VISIBLE);
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_5.setMaxValue(2);
            numberPicker_4.setMaxValue(9);
            numberPicker_3.setMaxValue(9);
            // numberPicker_2 has a single value, 0. It serves only to draw the decimal point
            // between the whole and tenth digits.
            numberPicker_2.setMaxValue(0);
            numberPicker_1.setMaxValue(9);

            numberPicker_5.setMinValue(0);
            numberPicker_4.setMinValue(0);
            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_5.setDescendantFocusability(numberPicker_5.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_4.setDescendantFocusability(numberPicker_4.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始體重*/
            numberPicker_5.setValue(int_weight/1000);
            // The digits of 600 (60.0 kg) are 600 / 1000 = 0, (600 % 1000) / 100 = 6, (600 % 100)
            // / 10 = 0 and 600 % 10 = 0, so the wheels show 0 6 0 . 0.
            numberPicker_4.setValue((int_weight%1000)/100);
            numberPicker_3.setValue((int_weight%100)/10);
            numberPicker_1.setValue(int_weight%10);

            /* 圖標「.」*/
            numberPicker_2.setValue(0);
            numberPicker_2.setDisplayedValues(new String[]{"."});
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.weight))
                .setView(weight_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_5=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
                        NumberPicker numberPicker_4=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
                        NumberPicker numberPicker_3=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_1=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
                        // The point wheel is skipped when reading back, so 0 6 0 . 0 becomes
                        // 0·1000 + 6·100 + 0·10 + 0 = 600.
                        int_weight=numberPicker_5.getValue()*1000+
                                numberPicker_4.getValue()*100+
                                numberPicker_3.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_Weight();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    /**
     * Edits tenths of a pound on the same five-wheel layout as the metric dialog, converting from
     * and back to the stored tenths of a kilogram.
     */
    private void numberPickerDialogShow_Weight_US() {
        LayoutInflater inflater=getLayoutInflater();
        weight_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_5=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
        NumberPicker numberPicker_4=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
        NumberPicker numberPicker_3=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_5!=null&&numberPicker_4!=null&&numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_5.setVisibility(View.VISIBLE);
            numberPicker_4.setVisibility(View.VISIBLE);
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            // The leading wheel reaches 6, so the wheels alone could show up to 699.9 lb. The cap
            // below limits only the value the dialog opens on.
            numberPicker_5.setMaxValue(6);
            numberPicker_4.setMaxValue(9);
            numberPicker_3.setMaxValue(9);
            numberPicker_2.setMaxValue(0);
            numberPicker_1.setMaxValue(9);

            numberPicker_5.setMinValue(0);
            numberPicker_4.setMinValue(0);
            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_5.setDescendantFocusability(numberPicker_5.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_4.setDescendantFocusability(numberPicker_4.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始體重*/
            int int_lbs=0;
            // int_weight holds tenths of a kilogram, so multiplying by 2.2046225 gives tenths of a
            // pound, rounded half up. For example, 600 (60.0 kg) gives 1322.77, so the dialog opens
            // on 1 3 2 . 3, matching the 132.3 that setUI_Weight shows on the row label.
            int_lbs=(int)(int_weight*2.2046225f+0.5);
            // A heavier stored weight opens at 600.0 lb. For example, 2999 (299.9 kg) converts to
            // 6612 and is capped to 6000.
            if (int_lbs>6000)
                int_lbs=6000;
            numberPicker_5.setValue(int_lbs/1000);
            numberPicker_4.setValue((int_lbs%1000)/100);
            numberPicker_3.setValue((int_lbs%100)/10);
            numberPicker_1.setValue(int_lbs%10);

            /* 圖標「.」*/
            numberPicker_2.setValue(0);
            numberPicker_2.setDisplayedValues(new String[]{"."});
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.weight))
                .setView(weight_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_5=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_5);
                        NumberPicker numberPicker_4=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_4);
                        NumberPicker numberPicker_3=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_1=(NumberPicker)weight_picker_layout.findViewById(R.id.numberPicker_1);
                        int int_lbs=0;
                        int_lbs=numberPicker_5.getValue()*1000+
                                numberPicker_4.getValue()*100+
                                numberPicker_3.getValue()*10+
                                numberPicker_1.getValue();
                        // Tenths of a pound are turned back into tenths of a kilogram, rounded
                        // half up. For example, 1323 (132.3 lb) times 0.45359236 is 600.10, which
                        // is stored as 600 (60.0 kg).
                        int_weight=(int)(int_lbs*0.45359236f+0.5);
                        setUI_Weight();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 最大心跳
    private void numberPickerDialogShow_MaxHeartRate() {
        // Three digit wheels with the hundreds wheel capped at 2 give 0 to 299 bpm.
        LayoutInflater inflater=getLayoutInflater();
        max_heart_rate_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_3=(NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_3.setMaxValue(2);
            numberPicker_2.setMaxValue(9);
            numberPicker_1.setMaxValue(9);

            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始最大心跳*/
            numberPicker_3.setValue(int_max_heart_rate/100);
            // A stored 190 splits into 1, 9 and 0.
            numberPicker_2.setValue((int_max_heart_rate%100)/10);
            numberPicker_1.setValue(int_max_heart_rate%10);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.max_heart_rate))
                .setView(max_heart_rate_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_3=(NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_2=(NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)max_heart_rate_picker_layout.findViewById(R.id.numberPicker_1);
                        // Only the OK path writes the field, so Cancel keeps the old rate.
                        int_max_heart_rate=numberPicker_3.getValue()*100+
                                numberPicker_2.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_MaxHeartRate();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 輪胎周長
    private void numberPickerDialogShow_WheelSize() {
        // Four full digit wheels cover 0 to 9999 mm.
        LayoutInflater inflater=getLayoutInflater();
        wheel_size_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_4=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_4);
        NumberPicker numberPicker_3=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_4!=null&&numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_4.setVisibility(View.VISIBLE);
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_4.setMaxValue(9);
            numberPicker_3.setMaxValue(9);
            numberPicker_2.setMaxValue(9);
            numberPicker_1.setMaxValue(9);

            numberPicker_4.setMinValue(0);
            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_4.setDescendantFocusability(numberPicker_4.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始輪胎周長*/
            numberPicker_4.setValue(i_wheel_size/1000);
            // 2070 splits into 2, 0, 7 and 0, and OK rebuilds it in the same way, 2·1000 + 0·100 +
            // 7·10 + 0.
            numberPicker_3.setValue((i_wheel_size%1000)/100);
            numberPicker_2.setValue((i_wheel_size%100)/10);
            numberPicker_1.setValue(i_wheel_size%10);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.wheel_size))
                .setView(wheel_size_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_4=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_4);
                        NumberPicker numberPicker_3=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_2=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)wheel_size_picker_layout.findViewById(R.id.numberPicker_1);
                        i_wheel_size=numberPicker_4.getValue()*1000+
                                numberPicker_3.getValue()*100+
                                numberPicker_2.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_WheelSize();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 自動圈速距離
    private void numberPickerDialogShow_AutoLap_distance() {
        // One wheel limited to 1 to 5. Apart from loading, this dialog is the only thing on the
        // screen that sets i_auto_lap_distance.
        LayoutInflater inflater=getLayoutInflater();
        autoLap_distance_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_1=(NumberPicker)autoLap_distance_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_1!=null) {
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_1.setMaxValue(5);
            numberPicker_1.setMinValue(1);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始自動圈速距離*/
            numberPicker_1.setValue(i_auto_lap_distance);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.auto_lap_distance))
                .setView(autoLap_distance_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_1=(NumberPicker)autoLap_distance_picker_layout.findViewById(R.id.numberPicker_1);
                        i_auto_lap_distance=numberPicker_1.getValue();
                        setUI_AutoLapDistance();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 目標模式
    private void numberPickerDialogShow_targetMode() {
        // Labels are in index order 0 to 7. The order must match setUI_TargetMode, because the
        // wheel's value is stored as i_target_mode_idx and rendered from that other array.
        String arr_TargetMod[]={getResources().getString(R.string.hr_zone_user_set),
                getResources().getString(R.string.hr_zone_hard),
                getResources().getString(R.string.hr_zone_mod),
                getResources().getString(R.string.hr_zone_light),
                getResources().getString(R.string.target_time),
                getResources().getString(R.string.target_distance),
                getResources().getString(R.string.target_steps),
                getResources().getString(R.string.target_calories)};
        LayoutInflater inflater=getLayoutInflater();
        target_target_mode_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_1=(NumberPicker)target_target_mode_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_1!=null) {
            numberPicker_1.setVisibility(View.VISIBLE);

            // The range 0 to 7 gives one value for each of the eight labels passed to
            // setDisplayedValues, which needs a label for every value in the range.
            numberPicker_1.setMaxValue(7);
            numberPicker_1.setMinValue(0);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始目標模式*/
            numberPicker_1.setValue(i_target_mode_idx);
            numberPicker_1.setDisplayedValues(arr_TargetMod);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.target_mode))
                .setView(target_target_mode_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_1=(NumberPicker)target_target_mode_picker_layout.findViewById(R.id.numberPicker_1);
                        // The index is stored, not the label text, so changing the label strings
                        // does not change saved settings.
                        i_target_mode_idx=numberPicker_1.getValue();
                        setUI_TargetMode();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 目標心率區間最大值
    private void numberPickerDialogShow_targetHeartRateZoneMax() {
        // Same three-wheel 0 to 299 layout as the maximum heart rate dialog; a stored 144 splits
        // into 1, 4 and 4.
        LayoutInflater inflater=getLayoutInflater();
        target_heart_rate_zone_max_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_3=(NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_3.setMaxValue(2);
            numberPicker_2.setMaxValue(9);
            numberPicker_1.setMaxValue(9);

            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始目標心率區間最大值*/
            numberPicker_3.setValue(i_target_heart_rate_zone_Max/100);
            numberPicker_2.setValue((i_target_heart_rate_zone_Max%100)/10);
            numberPicker_1.setValue(i_target_heart_rate_zone_Max%10);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.heart_rate_zone_max))
                .setView(target_heart_rate_zone_max_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_3=(NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_2=(NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)target_heart_rate_zone_max_picker_layout.findViewById(R.id.numberPicker_1);
                        i_target_heart_rate_zone_Max=numberPicker_3.getValue()*100+
                                numberPicker_2.getValue()*10+
                                numberPicker_1.getValue();
                        // Only the upper bound is redrawn; the lower bound keeps its own value and
                        // row.
                        setUI_TargetHeartRateZoneMax();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 目標心率區間最小值
    private void numberPickerDialogShow_targetHeartRateZoneMin() {
        // Lower-bound counterpart of the upper zone dialog; a stored 129 splits into 1, 2 and 9.
        LayoutInflater inflater=getLayoutInflater();
        target_heart_rate_zone_min_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_3=(NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_3.setMaxValue(2);
            numberPicker_2.setMaxValue(9);
            numberPicker_1.setMaxValue(9);

            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始目標心率區間最小值*/
            numberPicker_3.setValue(i_target_heart_rate_zone_Min/100);
            numberPicker_2.setValue((i_target_heart_rate_zone_Min%100)/10);
            numberPicker_1.setValue(i_target_heart_rate_zone_Min%10);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.heart_rate_zone_min))
                .setView(target_heart_rate_zone_min_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_3=(NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_2=(NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)target_heart_rate_zone_min_picker_layout.findViewById(R.id.numberPicker_1);
                        i_target_heart_rate_zone_Min=numberPicker_3.getValue()*100+
                                numberPicker_2.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_TargetHeartRateZoneMin();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 目標距離
    private void numberPickerDialogShow_targetDistance() {
        // Edits tenths of a distance unit. Four digit wheels plus the point wheel give 0.0 to
        // 999.9, stored as 0 to 9999 in i_target_distance.
        LayoutInflater inflater=getLayoutInflater();
        target_distance_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_5=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_5);
        NumberPicker numberPicker_4=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_4);
        NumberPicker numberPicker_3=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_5!=null&&numberPicker_4!=null&&numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_5.setVisibility(View.VISIBLE);
            numberPicker_4.setVisibility(View.VISIBLE);
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_5.setMaxValue(9);
            numberPicker_4.setMaxValue(9);
            numberPicker_3.setMaxValue(9);
            numberPicker_2.setMaxValue(0);
            numberPicker_1.setMaxValue(9);

            numberPicker_5.setMinValue(0);
            numberPicker_4.setMinValue(0);
            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_5.setDescendantFocusability(numberPicker_5.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_4.setDescendantFocusability(numberPicker_4.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始目標距離*/
            numberPicker_5.setValue(i_target_distance/1000);
            // A stored 20 (2.0) splits into 0, 0, 2 and a decimal digit of 0, so the wheels read 0
            // 0 2 . 0.
            numberPicker_4.setValue((i_target_distance%1000)/100);
            numberPicker_3.setValue((i_target_distance%100)/10);
            numberPicker_1.setValue(i_target_distance%10);

            /* 圖標「.」*/
            numberPicker_2.setValue(0);
            numberPicker_2.setDisplayedValues(new String[]{"."});
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.target_distance))
                .setView(target_distance_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_5=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_5);
                        NumberPicker numberPicker_4=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_4);
                        NumberPicker numberPicker_3=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_1=(NumberPicker)target_distance_picker_layout.findViewById(R.id.numberPicker_1);
                        // Rebuilt without the point wheel: 0 0 2 . 5 gives 25, which
                        // setUI_TargetDistance shows as 2.5.
                        i_target_distance=numberPicker_5.getValue()*1000+
                                numberPicker_4.getValue()*100+
                                numberPicker_3.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_TargetDistance();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 目標時間
    private void numberPickerDialogShow_targetDuration() {
        // Edits minutes as hours : minutes. Both outer wheels run from 0 to 60, and the middle
        // wheel only draws the colon.
        LayoutInflater inflater=getLayoutInflater();
        target_duration_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_3=(NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_3.setMaxValue(60);
            numberPicker_2.setMaxValue(0);
            numberPicker_1.setMaxValue(60);

            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始目標時間；時:分*/
            numberPicker_3.setValue(i_target_duration/60);
            // A stored 90 minutes opens as 1 : 30, since 90 / 60 = 1 and 90 % 60 = 30.
            numberPicker_1.setValue(i_target_duration%60);

            /* 圖標「:」*/
            numberPicker_2.setValue(0);
            numberPicker_2.setDisplayedValues(new String[]{":"});
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.target_time))
                .setView(target_duration_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_3=(NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_1=(NumberPicker)target_duration_picker_layout.findViewById(R.id.numberPicker_1);
                        // Hours and minutes are combined back into minutes: 1·60 + 30 = 90.
                        // Because the minute wheel reaches 60, 0 : 60 is also accepted and stores
                        // 60, the same as 1 : 00.
                        i_target_duration=numberPicker_3.getValue()*60+
                                numberPicker_1.getValue();
                        setUI_TargetDuration();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // 目標卡路里
    private void numberPickerDialogShow_targetCalories() {
        // Four digit wheels give 0 to 9999 kcal; a stored 500 splits into 0, 5, 0 and 0.
        LayoutInflater inflater=getLayoutInflater();
        target_calories_picker_layout=inflater.inflate(R.layout.layout_number_picker,
                (ViewGroup)findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_4=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_4);
        NumberPicker numberPicker_3=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_3);
        NumberPicker numberPicker_2=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_2);
        NumberPicker numberPicker_1=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_1);
        if (numberPicker_4!=null&&numberPicker_3!=null&&numberPicker_2!=null&&numberPicker_1!=null) {
            numberPicker_4.setVisibility(View.VISIBLE);
            numberPicker_3.setVisibility(View.VISIBLE);
            numberPicker_2.setVisibility(View.VISIBLE);
            numberPicker_1.setVisibility(View.VISIBLE);

            numberPicker_4.setMaxValue(9);
            numberPicker_3.setMaxValue(9);
            numberPicker_2.setMaxValue(9);
            numberPicker_1.setMaxValue(9);

            numberPicker_4.setMinValue(0);
            numberPicker_3.setMinValue(0);
            numberPicker_2.setMinValue(0);
            numberPicker_1.setMinValue(0);

            numberPicker_4.setDescendantFocusability(numberPicker_4.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
            numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);

            /* 初始目標卡路里*/
            numberPicker_4.setValue(i_target_calories/1000);
            numberPicker_3.setValue((i_target_calories%1000)/100);
            numberPicker_2.setValue((i_target_calories%100)/10);
            numberPicker_1.setValue(i_target_calories%10);
        }
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.target_calories))
                .setView(target_calories_picker_layout).setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        NumberPicker numberPicker_4=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_4);
                        NumberPicker numberPicker_3=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_3);
                        NumberPicker numberPicker_2=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_2);
                        NumberPicker numberPicker_1=(NumberPicker)target_calories_picker_layout.findViewById(R.id.numberPicker_1);
                        i_target_calories=numberPicker_4.getValue()*1000+
                                numberPicker_3.getValue()*100+
                                numberPicker_2.getValue()*10+
                                numberPicker_1.getValue();
                        setUI_TargetCalories();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel),null).show();
    }

    // Other
    /*---------------------------------------------------------------------------*/
    //Highlight the selected tab in the tab bar
    private void setImasge(int imgIdx) {
        // For an index from 0 to 3, that tab gets its focused icon and the focus bar background,
        // while the other three get the plain icon and background. Any other index changes
        // nothing.
        ImageButton ib1=(ImageButton)findViewById(R.id.dummy_button1);
        ImageButton ib2=(ImageButton)findViewById(R.id.dummy_button2);
        ImageButton ib3=(ImageButton)findViewById(R.id.dummy_button3);
        ImageButton ib4=(ImageButton)findViewById(R.id.dummy_button4);

        LinearLayout ll1=(LinearLayout)findViewById(R.id.btnLayout1);
        LinearLayout ll2=(LinearLayout)findViewById(R.id.btnLayout2);
        LinearLayout ll3=(LinearLayout)findViewById(R.id.btnLayout3);
        LinearLayout ll4=(LinearLayout)findViewById(R.id.btnLayout4);

        switch (imgIdx) {
            case 0:
                ib1.setImageResource(R.drawable.tab_home_f);
                ib2.setImageResource(R.drawable.tab_result_o);
                ib3.setImageResource(R.drawable.tab_health_o);
                ib4.setImageResource(R.drawable.tab_setting_o);
                ll1.setBackgroundResource(R.drawable.tab_bar_focus);
                ll2.setBackgroundResource(R.drawable.tab_bar_draw);
                ll3.setBackgroundResource(R.drawable.tab_bar_draw);
                ll4.setBackgroundResource(R.drawable.tab_bar_draw);
                break;
            case 1:
                ib1.setImageResource(R.drawable.tab_home_o);
                ib2.setImageResource(R.drawable.tab_result_f);
                ib3.setImageResource(R.drawable.tab_health_o);
                ib4.setImageResource(R.drawable.tab_setting_o);
                ll1.setBackgroundResource(R.drawable.tab_bar_draw);
                ll2.setBackgroundResource(R.drawable.tab_bar_focus);
                ll3.setBackgroundResource(R.drawable.tab_bar_draw);
                ll4.setBackgroundResource(R.drawable.tab_bar_draw);
                break;
            case 2:
                ib1.setImageResource(R.drawable.tab_home_o);
                ib2.setImageResource(R.drawable.tab_result_o);
                ib3.setImageResource(R.drawable.tab_health_f);
                ib4.setImageResource(R.drawable.tab_setting_o);
                ll1.setBackgroundResource(R.drawable.tab_bar_draw);
                ll2.setBackgroundResource(R.drawable.tab_bar_draw);
                ll3.setBackgroundResource(R.drawable.tab_bar_focus);
                ll4.setBackgroundResource(R.drawable.tab_bar_draw);
                break;
            case 3:
                ib1.setImageResource(R.drawable.tab_home_o);
                ib2.setImageResource(R.drawable.tab_result_o);
                ib3.setImageResource(R.drawable.tab_health_o);
                ib4.setImageResource(R.drawable.tab_setting_f);
                ll1.setBackgroundResource(R.drawable.tab_bar_draw);
                ll2.setBackgroundResource(R.drawable.tab_bar_draw);
                ll3.setBackgroundResource(R.drawable.tab_bar_draw);
                ll4.setBackgroundResource(R.drawable.tab_bar_focus);
                break;
        }
    }

    //Go to Other Page
    private void gotoPage(int pageIdx) {
        // Positions 0 to 3 open main_page_home, main_page_result, main_page_health and
        // main_page_setting. Each case clears the activities above the target and then finishes
        // this screen, whose onPause saves the settings; any other value does nothing.
        switch (pageIdx) {
            case 0:
                Intent intent1=new Intent();
                intent1.setClass(sensor_page_cyc_user_setting.this,main_page_home.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case 1:
                Intent intent2=new Intent();
                intent2.setClass(sensor_page_cyc_user_setting.this,main_page_result.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case 2:
                Intent intent3=new Intent();
                intent3.setClass(sensor_page_cyc_user_setting.this,main_page_health.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;
            case 3:
                Intent intent4=new Intent();
                intent4.setClass(sensor_page_cyc_user_setting.this,main_page_setting.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // Only the back key is acted on here: the settings page is started with CLEAR_TOP, then
        // this screen finishes and onPause saves the edits.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            //Back key returns to the settings page
            Intent intent=new Intent();
            intent.setClass(sensor_page_cyc_user_setting.this,main_page_setting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return false;
    }

    // Get/Save Setting Para
    // USER PROFILE
    /*---------------------------------------------------------------------------*/
    private void load_MyProfile() {
        // Keys equal the field names and must match save_MyProfile exactly. A missing key yields
        // the default given here, which matches the field initializer, so with no saved profile
        // the screen shows 160 cm, 60.0 kg, unit 0 and 190 bpm.
        para_profile=getSharedPreferences("para_profile",MODE_PRIVATE);
        int_gender=para_profile.getInt("int_gender",0);
        int_birthday_year=para_profile.getInt("int_birthday_year",1900);
        // Months are kept zero-based, as DatePickerDialog takes and returns them.
        int_birthday_month=para_profile.getInt("int_birthday_month",0);
        int_birthday_day=para_profile.getInt("int_birthday_day",1);
        int_height=para_profile.getInt("int_height",160);
        int_weight=para_profile.getInt("int_weight",600);
        int_unit=para_profile.getInt("int_unit",0);
        int_max_heart_rate=para_profile.getInt("int_max_heart_rate",190);
    }

    private void save_MyProfile() {
        para_profile=getSharedPreferences("para_profile",MODE_PRIVATE);
        // All profile values go through one editor and are written together by a single commit,
        // which runs synchronously on the calling thread.
        SharedPreferences.Editor PE=para_profile.edit();
        PE.putInt("int_gender",int_gender);
        PE.putInt("int_birthday_year",int_birthday_year);
        PE.putInt("int_birthday_month",int_birthday_month);
        PE.putInt("int_birthday_day",int_birthday_day);
        PE.putInt("int_height",int_height);
        PE.putInt("int_weight",int_weight);
        PE.putInt("int_unit",int_unit);
        PE.putInt("int_max_heart_rate",int_max_heart_rate);
        PE.commit();
    }

    // Get/Set Para In Sports Watch
    /*---------------------------------------------------------------------------*/
    private void load_SportsWatchPara() {
        // Keys equal the field names and must match save_SportsWatchPara. The defaults for target
        // distance, duration and calories (20, 30 and 500, meaning 2.0, 30 minutes and 500 kcal)
        // differ from the field initializers. Because loading runs before the first render, these
        // defaults are what appears when nothing has been saved yet.
        para_cycling=getSharedPreferences("para_cycling",MODE_PRIVATE);
        b_heart_rate_alarm=para_cycling.getBoolean("b_heart_rate_alarm",false);
        b_heart_rate_sensor=para_cycling.getBoolean("b_heart_rate_sensor",false);
        b_cycling_sensor=para_cycling.getBoolean("b_cycling_sensor",false);
        i_wheel_size=para_cycling.getInt("i_wheel_size",2070);
        b_auto_lap=para_cycling.getBoolean("b_auto_lap",false);
        i_auto_lap_distance=para_cycling.getInt("i_auto_lap_distance",1);
        i_target_mode_idx=para_cycling.getInt("i_target_mode_idx",0);
        i_target_heart_rate_zone_Max=para_cycling.getInt("i_target_heart_rate_zone_Max",144);
        i_target_heart_rate_zone_Min=para_cycling.getInt("i_target_heart_rate_zone_Min",129);
        i_target_distance=para_cycling.getInt("i_target_distance",20);
        i_target_duration=para_cycling.getInt("i_target_duration",30);
        i_target_calories=para_cycling.getInt("i_target_calories",500);
        b_time_sync=para_cycling.getBoolean("b_time_sync",false);
        i_time_display_mode=para_cycling.getInt("i_time_display_mode",0);
        i_time_system=para_cycling.getInt("i_time_system",0);
        b_display_trip_time=para_cycling.getBoolean("b_display_trip_time",true);
        b_display_trip_distance=para_cycling.getBoolean("b_display_trip_distance",true);
        b_display_calories=para_cycling.getBoolean("b_display_calories",true);
        b_display_gradient=para_cycling.getBoolean("b_display_gradient",true);
        b_display_altitude=para_cycling.getBoolean("b_display_altitude",true);
    }

    private void save_SportsWatchPara() {
        para_cycling=getSharedPreferences("para_cycling",MODE_PRIVATE);
        // Every cycling field is written in one editor commit. A field loaded in
        // load_SportsWatchPara without a matching put here would drop back to its default on each
        // resume, because onResume reloads right after onPause saves.
        SharedPreferences.Editor PE=para_cycling.edit();
        PE.putBoolean("b_heart_rate_alarm",b_heart_rate_alarm);
        PE.putBoolean("b_heart_rate_sensor",b_heart_rate_sensor);
        PE.putBoolean("b_cycling_sensor",b_cycling_sensor);
        PE.putInt("i_wheel_size",i_wheel_size);
        PE.putBoolean("b_auto_lap",b_auto_lap);
        PE.putInt("i_auto_lap_distance",i_auto_lap_distance);
        PE.putInt("i_target_mode_idx",i_target_mode_idx);
        PE.putInt("i_target_heart_rate_zone_Max",i_target_heart_rate_zone_Max);
        PE.putInt("i_target_heart_rate_zone_Min",i_target_heart_rate_zone_Min);
        PE.putInt("i_target_distance",i_target_distance);
        PE.putInt("i_target_duration",i_target_duration);
        PE.putInt("i_target_calories",i_target_calories);
        PE.putBoolean("b_time_sync",b_time_sync);
        PE.putInt("i_time_display_mode",i_time_display_mode);
        PE.putInt("i_time_system",i_time_system);
        PE.putBoolean("b_display_trip_time",b_display_trip_time);
        PE.putBoolean("b_display_trip_distance",b_display_trip_distance);
        PE.putBoolean("b_display_calories",b_display_calories);
        PE.putBoolean("b_display_gradient",b_display_gradient);
        PE.putBoolean("b_display_altitude",b_display_altitude);
        PE.commit();
    }
}
