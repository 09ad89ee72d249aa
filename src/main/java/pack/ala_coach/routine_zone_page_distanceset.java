/*
 * Lets the user edit one distance of a routine (warm-up, workout or cool-down, chosen by
 * i_zone_level) on five single-digit pickers plus a picker that only shows ".". onCreate loads
 * defaults, then overrides them with any intent extras, wires the clicks and fills the pickers and
 * title from the stored distance. The back text view and the hardware back key both go through
 * backPage. backPage reads the digits back into the matching distance field and restarts
 * routine_set_page_heart_rate_zone with every routine value in the extras. The four tab buttons
 * leave for the main pages without saving the picker values.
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

public class routine_zone_page_distanceset extends Activity 
{
    /**
     * Routine state received through the intent and passed on unchanged by backPage; only the
     * distance chosen by i_zone_level is edited here.
     */
    private String str_routine_name = new String();
    private int i_routine_sportmode = 0;
    private int i_routine_outdoor = 0;
    
    /**
     * i_zone_level picks the distance this page edits: 0 warm-up, 1 workout, 2 cool-down. Any
     * other value leaves all three untouched, leaves the pickers at zero and sets no title.
     */
    private int i_routine_zone_mode = 0;
    private int i_zone_level = 0;
    
    /**
     * The zone index and time fields are never changed on this page; they are only copied from the
     * incoming extras to the outgoing bundle so the next page gets them back.
     */
    private int i_routine_warmup_zone_idx = 0;
    private int i_routine_warmup_time = 0;
    private int i_routine_warmup_distance = 0;
    private int i_routine_workout_zone_idx = 0;
    private int i_routine_workout_time = 0;
    private int i_routine_workout_distance = 0;
    private int i_routine_cooldown_zone_idx = 0;
    private int i_routine_cooldown_time = 0;
    private int i_routine_cooldown_distance = 0;
    
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.routine_zone_page_distanceset);

        // initValue must run before initUI, because setNumberPicker and set_Nav_Title read
        // i_zone_level and the distances that initValue loads.
        initValue();
        initListener();
        initUI();
    }
    
    private void initValue() 
    {
        // Defaults come first so that any extra the caller did not send keeps a defined value
        // instead of a stale one.
        initParameters();
        getParameters();
    }

    private void initListener() 
    {
        // Each tab icon and its label share one listener, so tapping either one opens the same
        // page.
        findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
        
        // Tapping the back text view saves the distance exactly as the hardware back key does.
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    }

    private void initUI() 
    {
        // Index 3 marks the fourth tab as the current one.
        setImasge(3);
        set_UI_Value();
    }
    
    private void setImasge(int imgIdx)
    {
        ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
        ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
        ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
        ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);

        LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
        LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
        
        // Each case gives one tab its "_f" icon and the tab_bar_focus background and gives the
        // other three "_o" icons and tab_bar_draw. An index outside 0 to 3 changes nothing.
        switch(imgIdx)
        {
        case 0:
            ib1.setImageResource(R.drawable.tab_home_f);
            ib2.setImageResource(R.drawable.tab_result_o);
            ib3.setImageResource(R.drawable.tab_health_o);
            ib4.setImageResource(R.drawable.tab_setting_o);
            
            ll1.setBackgroundResource(R.drawable.tab_bar_focus );
            ll2.setBackgroundResource(R.drawable.tab_bar_draw );
            ll3.setBackgroundResource(R.drawable.tab_bar_draw );
            ll4.setBackgroundResource(R.drawable.tab_bar_draw );
            break;
        case 1:        
            ib1.setImageResource(R.drawable.tab_home_o);
            ib2.setImageResource(R.drawable.tab_result_f);
            ib3.setImageResource(R.drawable.tab_health_o);
            ib4.setImageResource(R.drawable.tab_setting_o);
            
            ll1.setBackgroundResource(R.drawable.tab_bar_draw );
            ll2.setBackgroundResource(R.drawable.tab_bar_focus );
            ll3.setBackgroundResource(R.drawable.tab_bar_draw );
            ll4.setBackgroundResource(R.drawable.tab_bar_draw );
            break;
        case 2:        
            ib1.setImageResource(R.drawable.tab_home_o);
            ib2.setImageResource(R.drawable.tab_result_o);
            ib3.setImageResource(R.drawable.tab_health_f);
            ib4.setImageResource(R.drawable.tab_setting_o);
            
            ll1.setBackgroundResource(R.drawable.tab_bar_draw );
            ll2.setBackgroundResource(R.drawable.tab_bar_draw );
            ll3.setBackgroundResource(R.drawable.tab_bar_focus );
            ll4.setBackgroundResource(R.drawable.tab_bar_draw );
            break;
        case 3:        
            ib1.setImageResource(R.drawable.tab_home_o);
            ib2.setImageResource(R.drawable.tab_result_o); 
            ib3.setImageResource(R.drawable.tab_health_o);
            ib4.setImageResource(R.drawable.tab_setting_f);
            
            ll1.setBackgroundResource(R.drawable.tab_bar_draw );
            ll2.setBackgroundResource(R.drawable.tab_bar_draw );
            ll3.setBackgroundResource(R.drawable.tab_bar_draw );
            ll4.setBackgroundResource(R.drawable.tab_bar_focus );
            break;
        }
    }
    
    /**
     * These listeners are instance fields, so they exist before onCreate runs and initListener can
     * attach them.
     */
    View.OnClickListener dummy_button1_ClickListener =  new View.OnClickListener()
    {    
        public void onClick(View v)
        {
            gotoPage(0);
        }
    };

    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
    {    
        public void onClick(View v)
        {
            gotoPage(1);
        }
    };    

    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
    {    
        public void onClick(View v)
        {
            gotoPage(2);
        }
    };

    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
    {    
        public void onClick(View v)
        {
            gotoPage(3);
        }
    };
    
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
    {    
        public void onClick(View v)
        {
            backPage();
        }
    };

    /**
     * Each case starts its page with FLAG_ACTIVITY_CLEAR_TOP and finishes this one without reading
     * the pickers, so any edited distance is dropped. An index outside 0 to 3 does nothing.
     */
    private void gotoPage(int pageIdx)
    {        
        switch(pageIdx)
        {
        case 0:
            {
                Intent intent = new Intent();
                intent.setClass(this, main_page_home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            break;
        case 1:
            {
                Intent intent = new Intent();
                intent.setClass(this, main_page_result.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            break;
        case 2:
            {
                Intent intent = new Intent();
                intent.setClass(this, main_page_health.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            break;
        case 3:
            {
                Intent intent = new Intent();
                intent.setClass(this, main_page_setting.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }                    
            break;
        }
    }

    private void set_UI_Value()
    {
        // Both steps read i_zone_level, so they show the same zone.
        setNumberPicker();        
        set_Nav_Title();
    }
    
    private void setNumberPicker()
    {      
        NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);
        NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);
        NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);
        NumberPicker point = (NumberPicker)findViewById(R.id.point);
        NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4);
        NumberPicker num5 = (NumberPicker)findViewById(R.id.numberPicker5);
        
        // keep the pickers' text fields from taking focus
        num1.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num2.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num3.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        point.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num4.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        num5.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        
        // With the picker's minimum at its default of 0, a maximum of 9 makes each picker a single
        // decimal digit. The point picker's maximum of 0 leaves it exactly one value, which
        // matches the length-1 array given to setDisplayedValues.
        num1.setMaxValue(9);
        num2.setMaxValue(9);
        num3.setMaxValue(9);
        point.setMaxValue(0);
        num4.setMaxValue(9);
        num5.setMaxValue(9);
        point.setDisplayedValues(new String[]{"."});
        
        // If i_zone_level is not 0, 1 or 2, disttemp stays 0 and all five pickers show zero.
        int disttemp = 0;
        switch( i_zone_level )
        {
        case 0:
            disttemp = i_routine_warmup_distance;
            break;
        case 1:
            disttemp = i_routine_workout_distance;
            break;
        case 2:
            disttemp = i_routine_cooldown_distance;
            break;
        default:            
            break;
        }
        
        // Splits the stored integer into five decimal digits, assuming it lies between 0 and
        // 99999. For example, 12345 gives 1, 2, 3, 4, 5, and 507 gives 0, 0, 5, 0, 7.
        int i_hundred = disttemp / 10000;
        int i_ten = (disttemp%10000) / 1000;
        int i_one = (disttemp%1000) / 100;
        int i_decile = (disttemp%100) / 10;
        int i_percent = (disttemp%10);
             
        // The point picker is not set here; it has only its single "." value.
        num1.setValue(i_hundred);
        num2.setValue(i_ten);
        num3.setValue(i_one);
        num4.setValue(i_decile);
        num5.setValue(i_percent);
    }
    
    private void set_Nav_Title()
    {
        TextView fit_dist_nav_title = (TextView)findViewById(R.id.Nav_textView); 
        // Picks the title string for the zone being edited, using the same cases as
        // setNumberPicker and backPage.
        switch( i_zone_level )
        {
        case 0:
            fit_dist_nav_title.setText(R.string.warm_up_distance);
            break;
        case 1:
            fit_dist_nav_title.setText(R.string.workout_distance);
            break;
        case 2:
            fit_dist_nav_title.setText(R.string.cool_down_distance);
            break;
        default:            
            break;
        } 
    }
    
    private void getParameters() 
    {
        // getExtras returns null when the intent carries no extras; then every field keeps the
        // value set by initParameters.
        Bundle bundle = getIntent().getExtras();
        
        if( bundle != null )
        {		
            // Each key is read only when present, so an absent key keeps its default. The key
            // names match those written by setParameters, so a bundle from backPage can be read
            // back in full.
            if(bundle.containsKey("str_routine_name"))
            {
                str_routine_name = bundle.getString("str_routine_name");
            }
        
            if(bundle.containsKey("i_routine_sportmode"))
            {
                i_routine_sportmode = bundle.getInt("i_routine_sportmode");
            }
        
            if(bundle.containsKey("i_routine_outdoor"))
            {
                i_routine_outdoor = bundle.getInt("i_routine_outdoor");
            }
        
            if(bundle.containsKey("i_routine_zone_mode"))
            {
                i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");
            }
        
            if(bundle.containsKey("i_zone_level"))
            {
                i_zone_level = bundle.getInt("i_zone_level");
            }
            
            if(bundle.containsKey("i_routine_warmup_zone_idx"))
            {
                i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");
            }
            
            if(bundle.containsKey("i_routine_warmup_time"))
            {
                i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");
            }
            
            if(bundle.containsKey("i_routine_warmup_distance"))
            {
                i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");
            }
            
            if(bundle.containsKey("i_routine_workout_zone_idx"))
            {
                i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");
            }
            
            if(bundle.containsKey("i_routine_workout_time"))
            {
                i_routine_workout_time = bundle.getInt("i_routine_workout_time");
            }
            
            if(bundle.containsKey("i_routine_workout_distance"))
            {
                i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");
            }
            
            if(bundle.containsKey("i_routine_cooldown_zone_idx"))
            {
                i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");
            }
            
            if(bundle.containsKey("i_routine_cooldown_time"))
            {
                i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");
            }
            
            if(bundle.containsKey("i_routine_cooldown_distance"))
            {
                i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");
            }
        }
    }

    /**
     * Writes every routine field under the same key name that getParameters reads, into the bundle
     * the caller passes in.
     */
    private void setParameters(Bundle bundle)
    {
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

    private void initParameters()
    {    
        str_routine_name = "";
        
        // The cast requires the application object to be a GlobalVariable; otherwise it throws
        // ClassCastException. Only the sport mode default comes from it.
        final GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
        i_routine_sportmode = globalVariable.gi_sport_idx;   
        
        // The remaining fields are reset to zero even though they already start at zero, so the
        // defaults are set again every time initValue runs.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // The back key goes to backPage, which saves and finishes. super.onKeyDown is not called,
        // and false is returned for every key.
        switch( keyCode )
        {
            case KeyEvent.KEYCODE_BACK:
                backPage();
                break;
        }
        return false;
    }
    
    private void backPage()
    {
        NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);
        NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);
        NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);
        NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4);
        NumberPicker num5 = (NumberPicker)findViewById(R.id.numberPicker5);        
        
        // Rebuilds the integer from the five digits with weights 10000, 1000, 100, 10 and 1. For
        // example, digits 0, 4, 2, 5, 0 give 4250, and the result always lies between 0 and 99999.
        // Only the distance selected by i_zone_level is overwritten.
        switch( i_zone_level )
        {
        case 0:
            i_routine_warmup_distance = num1.getValue()*10000 + num2.getValue()*1000 + num3.getValue()*100 + num4.getValue()*10 + num5.getValue();
            break;
        case 1:
            i_routine_workout_distance = num1.getValue()*10000 + num2.getValue()*1000 + num3.getValue()*100 + num4.getValue()*10 + num5.getValue();
            break;
        case 2:
            i_routine_cooldown_distance = num1.getValue()*10000 + num2.getValue()*1000 + num3.getValue()*100 + num4.getValue()*10 + num5.getValue();
            break;
        default:            
            break;
        }
        
        // The whole routine, including the updated distance, goes into the extras so
        // routine_set_page_heart_rate_zone can rebuild its state from them.
        // FLAG_ACTIVITY_CLEAR_TOP is set, and finish closes this page.
        Intent intent = new Intent();
        intent.setClass(this, routine_set_page_heart_rate_zone.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        setParameters(bundle);
        intent.putExtras(bundle);               
        startActivity(intent);  
        finish();
    }
}
