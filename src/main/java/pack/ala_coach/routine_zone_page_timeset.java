/*
 * Lets the user set the target duration of one routine zone (warm-up, workout or cool-down) with
 * three wheel pickers for hours, minutes and seconds. On creation the routine fields are reset to
 * defaults, with the sport index taken from the application object, and then overwritten by any
 * extras the launching intent carries. The zone chosen by i_zone_level decides which stored time
 * fills the pickers and which title is shown. The back key or the back text turns the picker
 * values into seconds for that zone, copies every routine field into a bundle and returns to
 * routine_set_page_heart_rate_zone. The four tab controls instead open a main page without passing
 * any routine fields.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Holds a whole routine only to relay it between pages; the only field edited here is one of the
 * three zone times, picked by i_zone_level.
 */
public class routine_zone_page_timeset extends Activity {

    private String str_routine_name = new String();          // 课表名称
    private int i_routine_sportmode = 0;                     // 运动类型
    private int i_routine_outdoor = 0;                       // 室内室外
    private int i_routine_zone_mode = 0;                     // 分区模式
    /**
     * 0, 1 and 2 select warm-up, workout and cool-down in setNumberPicker, set_Nav_Title and
     * backPage; any other value shows 00:00:00, leaves the title as the layout sets it and stores
     * no time.
     */
    private int i_zone_level = 0;                            // 正在设定的 分区
    private int i_routine_warmup_zone_idx = 0;               // 热身区：目标等级
    /**
     * All three zone times are whole seconds; setNumberPicker splits them into h/m/s and backPage
     * joins them back.
     */
    private int i_routine_warmup_time = 0;                   // 热身区：目标时间
    /**
     * Distances and zone indices are never edited on this page, only read from the intent and
     * written back out.
     */
    private int i_routine_warmup_distance = 0;               // 热身区：目标距离
    private int i_routine_workout_zone_idx = 0;              // 训练区：目标等级
    private int i_routine_workout_time = 0;                  // 训练区：目标时间
    private int i_routine_workout_distance = 0;              // 训练区：目标距离
    private int i_routine_cooldown_zone_idx = 0;             // 调整区：目标等级
    private int i_routine_cooldown_time = 0;                 // 调整区：目标时间
    private int i_routine_cooldown_distance = 0;             // 调整区：目标距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routine_zone_page_timeset);

        // Initialize Value
        initValue();

        // Initialize UI Listeners
        initListener();

        // Initialize UI contents
        initUI();
    }

    /** Called Initial Value */
    private void initValue(){
        // Initial Parameters
        initParameters();
        // Runs after initParameters so extras override the defaults; any key absent from the
        // intent keeps its default value.
        getParameters();
    }

    /** Called initial listener  */
    private void initListener(){

        // The icon and its text label share one listener, so tapping either one opens the same
        // page.
        findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);      // Home
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);

        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);      // Result
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);

        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);      // Health
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);

        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);     // Setting
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);

        // Only the on-screen back text is wired here; the hardware back key reaches the same
        // backPage through onKeyDown.
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    }

    /**
     * Index 3 marks the Setting tab as the current one.
     */
    private void initUI(){

        // Tab Bar Background
        setImasge(3);

        // MainBody
        set_UI_Value();
    }

    /** set image on tab bar */
    private void setImasge(int imgIdx){
        // All eight views are looked up on every call, so the layout must contain each of these
        // ids or the calls below fail.
        ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);       // Home
        ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);       // Result
        ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);       // Health
        ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);       // Setting
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);        // Home
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);        // Result
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);        // Health
        LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);        // Setting

        // Each case gives exactly one tab its _f icon and the focus background and gives the other
        // three the _o icon and the plain background; an index outside 0..3 changes nothing.
        switch (imgIdx){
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
            default:
                break;
        }
    }

    /** Called with tab goto page */
    private void gotoPage(int pageIdx)
    {
        // Every case clears the activities above the target if it is already in the task, then
        // finishes this page; no bundle is attached, so the routine fields and any picker changes
        // are dropped. An index outside 0..3 does nothing.
        switch (pageIdx){
            case 0:     // home
                Intent intent1=new Intent();
                intent1.setClass(routine_zone_page_timeset.this, main_page_home.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case 1:     // result
                Intent intent2=new Intent();
                intent2.setClass(routine_zone_page_timeset.this, main_page_result.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            case 2:     // health
                Intent intent3=new Intent();
                intent3.setClass(routine_zone_page_timeset.this, main_page_health.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();
                break;
            case 3:     // setting
                Intent intent4=new Intent();
                intent4.setClass(routine_zone_page_timeset.this, main_page_setting.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                finish();
                break;
        }


    }

    private void set_UI_Value(){
        // NumberPicker
        setNumberPicker();

        // Set Navigation bar text
        set_Nav_Title();
    }

    /** Called wheel picker */
    private void setNumberPicker(){
        NumberPicker num1 = (NumberPicker) findViewById(R.id.numberPicker1);
        NumberPicker num2 = (NumberPicker) findViewById(R.id.numberPicker2);
        NumberPicker num3 = (NumberPicker) findViewById(R.id.numberPicker3);

        // Blocking descendant focus keeps the pickers' inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        num1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The minimum stays at the default 0, so hours range 0..24 and minutes and seconds 0..60.
        num1.setMaxValue(24);
        num2.setMaxValue(60);
        num3.setMaxValue(60);

        // Pads single digits with a leading zero, e.g. 5 shows as "05" and 42 as "42".
        NumberPicker.Formatter two_digi = new NumberPicker.Formatter()
        {
            @Override
            public String format(int value)
            {

                if (value < 10)
                    return "0" + value;
                else
                    return "" + value;
            }
        };


        // Only minutes and seconds get the padding; hours are shown unpadded.
        num2.setFormatter(two_digi);
        num3.setFormatter(two_digi);


        // Stays 0 when i_zone_level is outside 0..2, so the pickers then show zero.
        int timeTemp = 0;
        switch (i_zone_level){
            case 0:         // 热身区
                timeTemp = i_routine_warmup_time;
                break;
            case 1:         // 训练区
                timeTemp = i_routine_workout_time;
                break;
            case 2:         // 调整区
                timeTemp = i_routine_cooldown_time;
                break;
            default:
                break;
        }

        // Splits seconds into h/m/s, e.g. 3725: 3725/3600 = 1 hour, (3725 % 3600) = 125, 125/60 =
        // 2 minutes, 3725 % 60 = 5 seconds, shown as 1:02:05.
        int i_hour = timeTemp / 3600;
        int i_minute = (timeTemp % 3600) / 60;
        int i_second = timeTemp % 60;


        num1.setValue(i_hour);
        num2.setValue(i_minute);
        num3.setValue(i_second);

    }

    /**
     * Chooses the title string by zone; an unknown level leaves whatever text the layout already
     * holds.
     */
    private void set_Nav_Title(){
        TextView fit_time_nav_title = (TextView)findViewById(R.id.Nav_textView);
        switch (i_zone_level){
            case 0:         // 热身区
                fit_time_nav_title.setText(R.string.warm_up_time);
                break;
            case 1:         // 训练区
                fit_time_nav_title.setText(R.string.workout_time);
                break;
            case 2:         // 调整区
                fit_time_nav_title.setText(R.string.cool_down_time);
                break;
            default:
                break;
        }
    }

    /**
     * These listeners are field initializers, so they are already assigned when initListener runs
     * in onCreate.
     */
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(0);
        }
    };

    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(1);
        }
    };

    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(2);
        }
    };

    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoPage(3);
        }
    };

    /** Called to read the parameters passed from other pages */
    private void getParameters(){
        // The intent that started this page supplies the routine state, using the same keys that
        // setParameters writes.
        Bundle bundle = getIntent().getExtras();

        // With no extras at all, every field keeps the value initParameters gave it.
        if (bundle != null){
            if (bundle.containsKey("str_routine_name")){
                str_routine_name = bundle.getString("str_routine_name") ;
            }
            if (bundle.containsKey("i_routine_sportmode")){
                i_routine_sportmode = bundle.getInt("i_routine_sportmode") ;
            }
            if (bundle.containsKey("i_routine_outdoor")){
                i_routine_outdoor = bundle.getInt("i_routine_outdoor") ;
            }
            if (bundle.containsKey("i_routine_zone_mode")){
                i_routine_zone_mode = bundle.getInt("i_routine_zone_mode") ;
            }
            if (bundle.containsKey("i_zone_level")){
                i_zone_level = bundle.getInt("i_zone_level") ;
            }
            if (bundle.containsKey("i_routine_warmup_zone_idx")){ // 热身区：目标等级
                i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx") ;
            }
            if (bundle.containsKey("i_routine_warmup_time")){ // 热身区：目标时间
                i_routine_warmup_time = bundle.getInt("i_routine_warmup_time") ;
            }
            if (bundle.containsKey("i_routine_warmup_distance")){ // 热身区：目标距离
                i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance") ;
            }
            if (bundle.containsKey("i_routine_workout_zone_idx")){ // 训练区：目标等级
                i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx") ;
            }
            if (bundle.containsKey("i_routine_workout_time")){ // 训练区：目标时间
                i_routine_workout_time = bundle.getInt("i_routine_workout_time") ;
            }
            if (bundle.containsKey("i_routine_workout_distance")){ // 训练区：目标距离
                i_routine_workout_distance = bundle.getInt("i_routine_workout_distance") ;
            }
            if (bundle.containsKey("i_routine_cooldown_zone_idx")){ // 调整区：目标等级
                i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx") ;
            }
            if (bundle.containsKey("i_routine_cooldown_time")){ // 调整区：目标时间
                i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time") ;
            }
            if (bundle.containsKey("i_routine_cooldown_distance")){ // 调整区：目标距离
                i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance") ;
            }
        }
    }

    /** Called the parameters will be used in other pages */
    private void setParameters(Bundle bundle){
        // Writes every key that getParameters reads, so the receiving page gets the full routine,
        // including the zone time just edited.
        bundle.putString("str_routine_name", str_routine_name);
        bundle.putInt("i_routine_sportmode", i_routine_sportmode);
        bundle.putInt("i_routine_outdoor", i_routine_outdoor);
        bundle.putInt("i_routine_zone_mode", i_routine_zone_mode);
        bundle.putInt("i_zone_level", i_zone_level);
        bundle.putInt("i_routine_warmup_zone_idx", i_routine_warmup_zone_idx);
        bundle.putInt("i_routine_warmup_time", i_routine_warmup_time);
        bundle.putInt("i_routine_warmup_distance", i_routine_warmup_distance);
        bundle.putInt("i_routine_workout_zone_idx", i_routine_workout_zone_idx);
        bundle.putInt("i_routine_workout_time", i_routine_workout_time);
        bundle.putInt("i_routine_workout_distance", i_routine_workout_distance);
        bundle.putInt("i_routine_cooldown_zone_idx", i_routine_cooldown_zone_idx);
        bundle.putInt("i_routine_cooldown_time", i_routine_cooldown_time);
        bundle.putInt("i_routine_cooldown_distance", i_routine_cooldown_distance);
    }

    /** initParameters */
    private void initParameters(){
        str_routine_name = "";
        // The cast needs the app's Application class to be GlobalVariable; the selected sport
        // index from it becomes the default sport mode.
        GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
        i_routine_sportmode = globalVariable.gi_sport_idx;
        i_routine_outdoor = 0;
        i_routine_zone_mode = 0;
        i_zone_level = 0;
        i_routine_warmup_zone_idx = 0;
        i_routine_warmup_time = 0;
        i_routine_warmup_distance = 0;
        i_routine_workout_zone_idx = 0;
        i_routine_workout_time = 0;
        i_routine_workout_distance = 0;
        i_routine_cooldown_zone_idx = 0;
        i_routine_cooldown_time = 0;
        i_routine_cooldown_distance = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backPage so the edited time is saved and passed on before this
        // page finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            backPage();
        }


        // super.onKeyDown is never called, so no key gets the default Activity handling here.
        return false;
    }

    /** Called with Back button click */
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backPage();
        }
    };

    /** go back page */
    private void backPage(){
        // Set Parameter
        NumberPicker num1 = (NumberPicker) findViewById(R.id.numberPicker1);
        NumberPicker num2 = (NumberPicker) findViewById(R.id.numberPicker2);
        NumberPicker num3 = (NumberPicker) findViewById(R.id.numberPicker3);
        // Joins the pickers back into seconds, e.g. 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725; at
        // the picker maxima 24/60/60 this reaches 90060. Only the time field of the current zone
        // is updated.
        switch (i_zone_level){
            case 0:         // 热身区
                // warm up time
                i_routine_warmup_time = (num1.getValue() * 3600) + (num2.getValue() * 60) + num3.getValue();
                break;
            case 1:         // 训练区
                // workout time
                i_routine_workout_time = (num1.getValue() * 3600) + (num2.getValue() * 60) + num3.getValue();
                break;
            case 2:         // 调整区
                // cool down time
                i_routine_cooldown_time = (num1.getValue() * 3600) + (num2.getValue() * 60) + num3.getValue();
                break;
            default:
                break;
        }

        // Returns to the heart-rate zone setup page; with FLAG_ACTIVITY_CLEAR_TOP, if that page is
        // already in the task the activities above it are cleared, and this page then finishes.
        Intent intent= new Intent();
        intent.setClass(routine_zone_page_timeset.this, routine_set_page_heart_rate_zone.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        // Filled after the switch above so the bundle carries the updated zone time.
        setParameters(bundle);

        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }
}
