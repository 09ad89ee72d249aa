/*
 * Shows a date picker for one sleep-settings value and returns the chosen date to
 * health_page_sleep_set. The year, month and day come in as intent extras, fill the picker, and go
 * back under the same three keys. Between the two steps, the month is shifted from 1-based to the
 * picker's 0-based form and back again. The four tab-bar buttons leave the screen for a main page,
 * while the back button or key returns the picked date.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The three fields hold the date in 1-based month form, matching the extras. They are written by
 * initValue and read by initDatePicker on the way in; backPage overwrites them on the way out.
 */
public class health_page_sleep_set_subset_date extends Activity {

	private int i_date_year 	= 0;
	private int i_date_month	= 0;
	private int i_date_day 		= 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_sleep_set_subset_date);

		// initValue must run before initUI, because initDatePicker reads the fields it fills.
		initValue();
		initListener();
		initUI();
    }
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	
	
	/**
	 * Loads the date only when the year key is present; the month and day are read without their
	 * own check. With no extras the fields keep their default of 0.
	 */
	void initValue()
	{
		Bundle bundle = this.getIntent().getExtras();
        if( bundle != null )
        {
			if( bundle.containsKey("i_date_year") )
			{
				i_date_year  	= bundle.getInt("i_date_year");
				i_date_month	= bundle.getInt("i_date_month");
				i_date_day		= bundle.getInt("i_date_day");
			}
        }
	}
	
	void initUI()
	{
		initDatePicker();
		// Index 2 is the third tab, so the tab bar shows this screen under the health page.
		setImasge(2);
	}

	void initDatePicker()
	{
		DatePicker datePicker_sleep_date = (DatePicker) findViewById(R.id.datePicker_sleep_date);
		// The picker counts months from 0, so a month of 3 from the extras is passed as 2.
		datePicker_sleep_date.updateDate(i_date_year, i_date_month-1, i_date_day);
	}
	
	/**
	 * Each tab has an icon button and a text label, and both get the same listener, so a tap on
	 * either opens the same page. The back text view shares its path with the hardware back key.
	 */
	void initListener()
	{
		findViewById( R.id.dummy_button1 ).setOnClickListener( dummy_button1_ClickListener );
		findViewById( R.id.dummy_txt1 ).setOnClickListener( dummy_button1_ClickListener );
		
		findViewById( R.id.dummy_button2 ).setOnClickListener( dummy_button2_ClickListener );
		findViewById( R.id.dummy_txt2 ).setOnClickListener( dummy_button2_ClickListener );
		
		findViewById( R.id.dummy_button3 ).setOnClickListener( dummy_button3_ClickListener );
		findViewById( R.id.dummy_txt3 ).setOnClickListener( dummy_button3_ClickListener );
		
		findViewById( R.id.dummy_button4 ).setOnClickListener( dummy_button4_ClickListener );
		findViewById( R.id.dummy_txt4 ).setOnClickListener( dummy_button4_ClickListener );
		
		findViewById( R.id.backbtn_textView ).setOnClickListener( backBtn_ClickListener );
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

    /**
     * Gives the tab at imgIdx (0 to 3) its "_f" icon and the tab_bar_focus background, and gives
     * the other three tabs their "_o" icons and tab_bar_draw. Any other index changes nothing.
     */
    private void setImasge( int imgIdx ) // highlights the selected tab
    {	
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);

		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		switch(imgIdx)
		{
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
    /**
     * Maps 0 to 3 onto the home, result, health and setting pages. FLAG_ACTIVITY_CLEAR_TOP plus
     * finish() keep this screen from staying on the back stack. Other indexes do nothing.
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
				break;
    		}
    		case 1:
    		{
				Intent intent = new Intent();
				intent.setClass(this, main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
    		}
    		case 2:
    		{
				Intent intent = new Intent();
				intent.setClass(this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
    		}
    		case 3:
    		{
				Intent intent = new Intent();
				intent.setClass(this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
    		}
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled here; it saves the picked date and leaves the screen the
        // same way the back text view does.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
            	backPage();
            	break;
            }
        }
		return false;
    }
    
    /**
     * Reads the picker before it builds the intent, so the sent values are the ones on screen and
     * not the ones passed in. For example, if the picker shows month 2 (0-based), it is sent as 3,
     * the same form initValue expects.
     */
    private void backPage()
    {
		DatePicker datePicker_sleep_date = (DatePicker) findViewById(R.id.datePicker_sleep_date);
		i_date_year  	= datePicker_sleep_date.getYear();
		i_date_month 	= datePicker_sleep_date.getMonth()+1 ;
		i_date_day		= datePicker_sleep_date.getDayOfMonth();

		Intent intent = new Intent();
		intent.setClass(this, health_page_sleep_set.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The keys match the ones initValue reads, so the date can be sent back here later and
		// round-trip unchanged.
		Bundle bundle = new Bundle();
		bundle.putInt("i_date_year",i_date_year);
		bundle.putInt("i_date_month",i_date_month);
		bundle.putInt("i_date_day",i_date_day);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
    }
}
