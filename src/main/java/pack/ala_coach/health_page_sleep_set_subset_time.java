/*
 * Shows a time picker for one sleep setting (a general time, bedtime or wake-up time) and sends
 * the chosen hour and minute back to health_page_sleep_set. onCreate runs initValue first, which
 * reads the mode, hour and minute from the caller's extras into the fields. The setup methods that
 * follow use those fields to fill the picker and choose the title. The four bottom tabs jump to
 * the main pages and finish this screen without sending anything back. The on-screen back label
 * and the hardware back key both go through backPage, which reads the picker and returns all three
 * values.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

public class health_page_sleep_set_subset_time extends Activity
{
	/**
	 * Mode codes that choose the title in initNavTitle; the mode itself is passed back to the
	 * caller unchanged.
	 */
	private static final int  DEF_TIME_MOD_TIME = 0;
	private static final int  DEF_TIME_MOD_BEDTIME = 1;
	private static final int  DEF_TIME_MOD_WAKEUP = 2;
	
	//上頁資料
	private int i_time_mode = DEF_TIME_MOD_TIME; 
	/**
	 * Stays 0 when no extras arrive, so the picker then opens at 00:00.
	 */
	private int i_time_hour = 0;
	private int i_time_minute = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_page_sleep_set_subset_time);
        // Must run before initUI and initNavTitle, because both read the fields it fills.
        initValue();
        initListener();
        initUI();
        initNavTitle();
        // Runs after initUI's setImasge(3), so the health tab (index 2) is the one left
        // highlighted.
        setImasge(2);
    }
    
    @Override
    public void onPause() 
    {
    	super.onPause();
    }

    void initValue()
    {
    	Bundle bundle = getIntent().getExtras();
    	if( bundle != null )
    	{
    		// Hour and minute are read only when the mode key is present; Bundle.getInt gives 0
    		// for a missing key, so a mode without a time shows 00:00.
    		if( bundle.containsKey("i_time_mode") )
    		{
    			i_time_mode = bundle.getInt("i_time_mode");
        		i_time_hour = bundle.getInt("i_time_hour");
        		i_time_minute = bundle.getInt("i_time_minute");
        		Log.w( "i_time_mode", "i_time_mode:" + i_time_mode );
        		Log.w( "i_time_hour", "i_time_hour:" + i_time_hour );
        		Log.w( "i_time_minute", "i_time_minute:" + i_time_minute );
    		}
    	}
    }
    
    void initUI()
    {
    	//TimePicker
    	initTimePicker();
    	
    	setImasge(3);
    }
    
    void initListener()
    {
    	// The icon and its text label share one listener, so a tap on either opens the same page.
    	findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
    	findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
    	
    	findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    }
    
    void initNavTitle()
    {
    	TextView Nav_textView = (TextView)findViewById(R.id.Nav_textView);
    	// Any mode other than 0, 1 or 2 leaves the title text from the layout.
    	switch( i_time_mode )
    	{
    		case DEF_TIME_MOD_TIME: Nav_textView.setText(R.string.time_setting); break;
    		case DEF_TIME_MOD_BEDTIME: Nav_textView.setText(R.string.bedtime); break;
    		case DEF_TIME_MOD_WAKEUP: Nav_textView.setText(R.string.wake_up_time); break;
    	}
    }
    
    void initTimePicker()
	{
		TimePicker timePicker_sleep_time = (TimePicker)findViewById(R.id.timePicker_sleep_time);
		// setCurrentHour takes a 24-hour value (0–23), so hour 22 with minute 30 shows as 10:30 PM
		// when the picker uses 12-hour display.
		timePicker_sleep_time.setCurrentHour(i_time_hour);
		timePicker_sleep_time.setCurrentMinute(i_time_minute);
	}
    
    private void setImasge( int imgIdx )
    {
    	ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
    	ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
    	ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
    	ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
    	
    	LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
    	
    	// Indexes 0–3 are home, result, health and setting. The chosen tab gets its _f icon and
    	// the tab_bar_focus background, and the other three get _o icons and tab_bar_draw. Any
    	// other index changes nothing.
    	switch( imgIdx )
    	{
    		case 0: //home
    			ib1.setImageResource(R.drawable.tab_home_f);
    			ib2.setImageResource(R.drawable.tab_result_o);
    			ib3.setImageResource(R.drawable.tab_health_o);
    			ib4.setImageResource(R.drawable.tab_setting_o);
    			
    			ll1.setBackgroundResource( R.drawable.tab_bar_focus );
    			ll2.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll3.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll4.setBackgroundResource( R.drawable.tab_bar_draw );
    			break;
    		case 1: //result
    			ib1.setImageResource(R.drawable.tab_home_o);
    			ib2.setImageResource(R.drawable.tab_result_f);
    			ib3.setImageResource(R.drawable.tab_health_o);
    			ib4.setImageResource(R.drawable.tab_setting_o);
    			
    			ll1.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll2.setBackgroundResource( R.drawable.tab_bar_focus );
    			ll3.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll4.setBackgroundResource( R.drawable.tab_bar_draw );
    			break;
    		case 2: //health
    			ib1.setImageResource(R.drawable.tab_home_o);
    			ib2.setImageResource(R.drawable.tab_result_o);
    			ib3.setImageResource(R.drawable.tab_health_f);
    			ib4.setImageResource(R.drawable.tab_setting_o);
    			
    			ll1.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll2.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll3.setBackgroundResource( R.drawable.tab_bar_focus );
    			ll4.setBackgroundResource( R.drawable.tab_bar_draw );
    			break;
    		case 3: //setting
    			ib1.setImageResource(R.drawable.tab_home_o);
    			ib2.setImageResource(R.drawable.tab_result_o);
    			ib3.setImageResource(R.drawable.tab_health_o);
    			ib4.setImageResource(R.drawable.tab_setting_f);
    			
    			ll1.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll2.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll3.setBackgroundResource( R.drawable.tab_bar_draw );
    			ll4.setBackgroundResource( R.drawable.tab_bar_focus );
    			break;
    	}
    }
    
    private void gotoPage( int pageIdx )
    {
    	// Each case uses FLAG_ACTIVITY_CLEAR_TOP so that an existing instance of the target page
    	// is brought forward and the activities above it are cleared. The finish call then drops
    	// this screen, so a time changed on the picker is discarded. An index outside 0–3 does
    	// nothing.
    	switch( pageIdx )
    	{
    		case 0:
    			Intent i_main_page_home = new Intent();
            	i_main_page_home.setClass(health_page_sleep_set_subset_time.this, main_page_home.class);
            	i_main_page_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(i_main_page_home);
                finish();
    			break;
    		case 1:
    			Intent i_main_page_result = new Intent();
            	i_main_page_result.setClass(health_page_sleep_set_subset_time.this, main_page_result.class);
            	i_main_page_result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(i_main_page_result);
                finish();
    			break;
    		case 2:
    			Intent i_main_page_health = new Intent();
            	i_main_page_health.setClass(health_page_sleep_set_subset_time.this, main_page_health.class);
            	i_main_page_health.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(i_main_page_health);
                finish();
    			break;
    		case 3:
    			Intent i_main_page_setting = new Intent();
            	i_main_page_setting.setClass(health_page_sleep_set_subset_time.this, main_page_setting.class);
            	i_main_page_setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivity(i_main_page_setting);
                finish();
    			break;
    	}
    }
    
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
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
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Only the back key is handled here; it takes the same path as the on-screen back label.
    	switch (keyCode) 
    	{ 
    		case KeyEvent.KEYCODE_BACK: 
    			backPage();
    			break; 
    	}  
    	
    	// Returns false for every key, including back after backPage has run, so the event is
    	// reported as not handled.
    	return false; 
    }
	
	private void backPage()
	{
		// Returns to the sleep settings screen with CLEAR_TOP, so any screens stacked above that
		// settings screen are removed.
		Intent mpSleepSetting = new Intent();
		mpSleepSetting.setClass(health_page_sleep_set_subset_time.this, health_page_sleep_set.class);
		mpSleepSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		
		Bundle bSendData = new Bundle();
		// The mode goes back unchanged so the caller knows which of its times was edited. The keys
		// match the ones initValue reads, so the settings screen can send the same bundle shape
		// here again.
		bSendData.putInt( "i_time_mode", i_time_mode );
		// The hour and minute sent back are the ones the picker shows now.
		TimePicker timePicker_sleep_time = (TimePicker)findViewById(R.id.timePicker_sleep_time);
		// getCurrentHour gives 0–23 whatever the display mode, so the value sent back matches the
		// one initTimePicker accepts.
		i_time_hour = timePicker_sleep_time.getCurrentHour();
		i_time_minute = timePicker_sleep_time.getCurrentMinute();
		bSendData.putInt( "i_time_hour",i_time_hour );
		bSendData.putInt( "i_time_minute",i_time_minute );
		mpSleepSetting.putExtras(bSendData);
		
		startActivity(mpSleepSetting);
        // Removes this screen so it does not stay on the back stack behind the settings screen.
        finish();
	}
}
