/*
 * Lets the user edit a routine's distance as a five-digit decimal on scroll pickers, with a bottom
 * tab bar and a back action. On creation, every routine field is reset to defaults, then
 * overwritten by whichever keys the incoming intent extras carry, and the distance is split into
 * digits on the pickers. Going back rebuilds the distance from the pickers and sends all fields,
 * changed or not, to the distance routine settings page, so the routine state travels between
 * screens only through these extras. Tapping a tab instead opens that main page without passing
 * any routine data on.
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

public class routine_distance_page_distanceset extends Activity {
	
	/**
	 * Routine state carried between pages. Only the distance is edited here; every other field is
	 * copied unchanged from the incoming extras to the outgoing bundle.
	 */
	private String str_routine_name = new String();
	private int i_routine_sportmode = 0;
	private int i_routine_outdoor = 0;
	private String str_routine_music_album = new String();
	private int i_music_album_check_idx = 0;
	private int i_routine_time_secs = 0;	
	/**
	 * Distance in hundredths of the displayed unit, because the pickers show three digits, a
	 * point, then two digits. Example: 12345 is shown as 123.45.
	 */
	private int i_routine_distance = 0;
	private int i_routine_kcal = 0;
	private int i_routine_zone_mode = 0;
	private int i_zone_level = 0;
	private int i_routine_warmup_zone_idx = 0;
	private int i_routine_warmup_time = 0;
	private int i_routine_warmup_distance = 0;
	private int i_routine_workout_zone_idx = 0;
	private int i_routine_workout_time = 0;
	private int i_routine_workout_distance = 0;		
	private int i_routine_cooldown_zone_idx = 0;
	private int i_routine_cooldown_time = 0;
	private int i_routine_cooldown_distance = 0;
	
	/**
	 * Passed through as received, like the other routine fields, so the next page can see it.
	 */
	private int i_routine_step = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: defaults first, then the extras override them,
        // then the pickers are filled from the resulting distance. Filling the UI earlier would
        // always show zero.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routine_distance_page_distanceset);       
        
        // Each tab's icon and its text label share one listener, so tapping either one opens the
        // same page.
        findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);

        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
        
        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
        
        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
        
        // The on-screen back label runs the same path as the hardware back key, so both save the
        // picked distance.
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
        
        // Index 3 highlights the fourth tab, the one that opens the settings page.
        setImasge(3);
        initParameters();
        getParameters();
    	set_UI_Value();
    }       
    
    /**
     * Gives the selected tab its "_f" image and the focus background, and gives the other three
     * the "_o" image and the plain bar. Any index outside 0 to 3 leaves the current images as they
     * are.
     */
    private void setImasge(int imgIdx)    {    	
    	ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);    	
    	ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);    	
    	ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);    	
    	ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);    	
    	
    	LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);    	

    	switch(imgIdx)    	{
    	case 0 :
    		ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
    		break;
    	case 1 :
    		ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
    		break;
    	case 2 :
    		ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			
    		break;
    	case 3 : 
    		ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_f);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			
    		break;
    	default : 
    		break;
    	}    	  
    }
    
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {        
        public void onClick(View v) 
        {                 
        	gotoPage(0);
        }
    };    
    
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {        
        public void onClick(View v) 
        {                 
        	gotoPage(1);
        }
    };
    
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {        
        public void onClick(View v) 
        {                 
        	gotoPage(2);
        }
    };
    
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {        
        public void onClick(View v) 
        {                 
        	gotoPage(3);
        }
    };   
    
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {        
        public void onClick(View v) 
        {                 
        	backPage();
        }
    };      
    
    /**
     * Opens one of the four main pages with CLEAR_TOP and finishes this screen. The pickers are
     * not read here, so a distance the user has changed is not carried to those pages.
     */
    private void gotoPage(int pageIdx)    {
    	switch(pageIdx)    	{
    	case 0 :        	
	    	Intent intent0 = new Intent(); 
	    	intent0.setClass(this, main_page_home.class);
	    	intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent0);  	         	 
	    	finish();    			
    		break;
    	case 1 :        		
	    	Intent intent1 = new Intent(); 
	    	intent1.setClass(this, main_page_result.class);
	    	intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent1);  	         	 
	    	finish();
    		break;
    	case 2 :            		
	    	Intent intent2 = new Intent(); 
	    	intent2.setClass(this, main_page_health.class);
	    	intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent2);  	         	 
	    	finish();    			
    		break;
    	case 3 :             	
	    	Intent intent3 = new Intent(); 
	    	intent3.setClass(this, main_page_setting.class);
	    	intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent3);  	         	 
	    	finish();
    		break;    		
		default : 
			break;    	
    	}    	    
    }      
    
    private void set_UI_Value() {
    	
    	setNumberPicker();
    }
    
    /**
     * Fills the pickers from the current distance. Call it only after getParameters, or it shows
     * the default of zero.
     */
    private void setNumberPicker() {
    	NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);
    	NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);
    	NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);   
    	NumberPicker point = (NumberPicker)findViewById(R.id.point);    	
    	NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4);
    	NumberPicker num5 = (NumberPicker)findViewById(R.id.numberPicker5);

    		    // Blocking descendant focus keeps each picker's inner text field from taking
    		    // focus, so values change only by scrolling, not through the keyboard.
    		    num1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    	        num2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    	        num3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    	        point.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    	        num4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    	        num5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    	        // With the default minimum of 0, each digit picker covers 0 to 9. The point picker
    	        // has a single position.
    	        num1.setMaxValue(9);
    	        num2.setMaxValue(9);
    	        num3.setMaxValue(9);
    	        point.setMaxValue(0);
    	        num4.setMaxValue(9);
    	        num5.setMaxValue(9);
    	        
    	        // The one displayed string matches the point picker's range of 0 to 0, so it shows
    	        // a fixed decimal point that cannot be changed.
    	        String[] point_str = {"."};
    	        point.setDisplayedValues(point_str);
    	        
    	        // Splits the distance into decimal digits, from hundreds down to hundredths.
    	        // Example: 4207 gives 0, 4, 2, then 0 and 7, which reads as 042.07.
    	        int i_hundred = i_routine_distance / 10000; 
    	        int i_ten = (i_routine_distance % 10000) / 1000;
    	        int i_one = (i_routine_distance % 1000) / 100;
    	        int i_decile = (i_routine_distance % 100) / 10;
    	        int i_percent = i_routine_distance % 10;
    	        
    	        num1.setValue(i_hundred); 
    	        num2.setValue(i_ten); 
    	        num3.setValue(i_one); 
    	        num4.setValue(i_decile); 
    	        num5.setValue(i_percent); 
    }
    
    /**
     * Overrides a field only when its key is present, so a missing key keeps the default set by
     * initParameters. With no extras at all, every default is kept.
     */
    private void getParameters() {
    	Bundle bundle = this.getIntent().getExtras();    	
    	
    	if( bundle != null ) {
    		if( bundle.containsKey("str_routine_name") )
    			str_routine_name = bundle.getString("str_routine_name");
    		if( bundle.containsKey("i_routine_sportmode") )
    			i_routine_sportmode = bundle.getInt("i_routine_sportmode");
    		if( bundle.containsKey("i_routine_outdoor") )
    			i_routine_outdoor = bundle.getInt("i_routine_outdoor");
    		if( bundle.containsKey("str_routine_music_album") )
    			str_routine_music_album = bundle.getString("str_routine_music_album");    		
    		if( bundle.containsKey("i_music_album_check_idx") )
    			i_music_album_check_idx = bundle.getInt("i_music_album_check_idx");    		
    		if( bundle.containsKey("i_routine_time_secs") )
    			i_routine_time_secs = bundle.getInt("i_routine_time_secs");
    		if( bundle.containsKey("i_routine_distance") )
    			i_routine_distance = bundle.getInt("i_routine_distance");
    		if( bundle.containsKey("i_routine_kcal") )
    			i_routine_kcal = bundle.getInt("i_routine_kcal");
    		if( bundle.containsKey("i_routine_zone_mode") )
    			i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");
    		if( bundle.containsKey("i_zone_level") )
    			i_zone_level = bundle.getInt("i_zone_level");
    		if( bundle.containsKey("i_routine_warmup_zone_idx") )
    			i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");
    		if( bundle.containsKey("i_routine_warmup_time") )
    			i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");
    		if( bundle.containsKey("i_routine_warmup_distance") )
    			i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");
    		if( bundle.containsKey("i_routine_workout_zone_idx") )
    			i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");
    		if( bundle.containsKey("i_routine_workout_time") )
    			i_routine_workout_time = bundle.getInt("i_routine_workout_time");
    		if( bundle.containsKey("i_routine_workout_distance") )
    			i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");
    		if( bundle.containsKey("i_routine_cooldown_zone_idx") )
    			i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");
    		if( bundle.containsKey("i_routine_cooldown_time") )
    			i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");
    		if( bundle.containsKey("i_routine_cooldown_distance") )
    			i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");
    		if( bundle.containsKey("i_routine_step") )
    			i_routine_step = bundle.getInt("i_routine_step");
    		
    	}
    }
    
    /**
     * Writes every routine field under the same key names that getParameters reads, so the
     * receiving page can restore the full state. The distance must already be updated before this
     * is called.
     */
    private void setParameters(Bundle bundle) {
    	
		bundle.putString("str_routine_name", str_routine_name);
		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		bundle.putString("str_routine_music_album", str_routine_music_album);
		bundle.putInt("i_music_album_check_idx", i_music_album_check_idx);
		bundle.putInt("i_routine_time_secs", i_routine_time_secs);
		bundle.putInt("i_routine_distance", i_routine_distance);
		bundle.putInt("i_routine_kcal", i_routine_kcal);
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
		
		bundle.putInt("i_routine_step", i_routine_step);
    }
    
    /**
     * Resets every field to its default. The sport mode is the one exception: it comes from the
     * application object, which must be a GlobalVariable or the cast fails.
     */
    private void initParameters() {
		str_routine_name = "";
		GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
		i_routine_outdoor = 0;
		str_routine_music_album = ""; 
		i_music_album_check_idx = 0;
		i_routine_time_secs = 0;
		i_routine_distance = 0;
		i_routine_kcal = 0;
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
		i_routine_step = 0;
    }
    
    /**
     * The back key saves and leaves through backPage. The method returns false for every key and
     * does not call the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK)    {
			backPage();
		}
		
		return false;
	}     
    
    /**
     * The point picker is skipped because it holds no digit.
     */
    private void backPage() {
    	
    	NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);
    	NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);
    	NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);         
    	NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4);
    	NumberPicker num5 = (NumberPicker)findViewById(R.id.numberPicker5);
    	    	
    	// Inverse of the split in setNumberPicker. Example: pickers 0, 4, 2, 0, 7 give 0 + 4000 +
    	// 200 + 0 + 7 = 4207. The result ranges from 0 to 99999.
    	i_routine_distance = (num1.getValue() * 10000) + (num2.getValue() * 1000) + (num3.getValue() * 100) + (num4.getValue() * 10) + num5.getValue();
    	
        Intent intent = new Intent(); 
    	intent.setClass(this, routine_set_page_distance.class);  
    	// CLEAR_TOP returns to an existing instance of the settings page if one is in the back
    	// stack, rather than stacking a new one on top.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    
    	// The bundle is filled only after the distance is recomputed above, so the settings page
    	// receives the value now on the pickers.
    	Bundle bundle = new Bundle();    	
    	setParameters(bundle);    	

    	intent.putExtras(bundle);    	    	
        
        startActivity(intent);       	
    	// Closes this screen so that going back from the settings page does not return here.
    	finish();
    }
    
}
