/*
 * Lets the user choose one of four fall-asleep periods with radio buttons and returns the choice
 * to health_page_sleep_set as an index from 0 to 3. The index arrives as an intent extra, checks
 * the matching radio button, and goes back under the same key after it is read back from the
 * buttons. The tab bar leaves for a main page and drops the choice; the back button or back key
 * returns it. It uses the same tab-bar highlighting and page switching as the date subset screen.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class health_page_sleep_set_subset_fall_asleep extends Activity {

	/**
	 * Holds the chosen period as 0 to 3, matching radio buttons 1 to 4. It stays at the loaded
	 * value, or 0 if none was passed, until backPage reads the buttons.
	 */
	private int i_fall_asleep_period_idx 	= 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_sleep_set_subset_fall_asleep);

		// initValue must come before initUI, since initRadio checks the button that matches the
		// loaded index.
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
	 * Keeps the default index 0 when there are no extras or the key is absent, so the first button
	 * is checked in that case.
	 */
	void initValue()
	{
		Bundle bundle = this.getIntent().getExtras();
        if( bundle != null )
        {
			if( bundle.containsKey("i_fall_asleep_period_idx") )
			{
				i_fall_asleep_period_idx  	= bundle.getInt("i_fall_asleep_period_idx");
			}
        }
	}

	void initUI()
	{
		// Index 3 highlights the fourth tab, the one gotoPage(3) links to main_page_setting.
		setImasge(3);
		initRadio();
	}
	
	/**
	 * Icon and text label of each tab share one listener, so both open the same page. The back
	 * text view takes the same path as the hardware back key.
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
	
	/**
	 * setSelected(false) clears the view's selected state, which is separate from its checked
	 * state; the switch then checks exactly one button for indexes 0 to 3. For an index outside
	 * that range, no button is checked.
	 */
	void initRadio()
	{
		RadioButton radio_fall_asleep_radio_1 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_1);
		RadioButton radio_fall_asleep_radio_2 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_2);
		RadioButton radio_fall_asleep_radio_3 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_3);
		RadioButton radio_fall_asleep_radio_4 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_4);
		
		radio_fall_asleep_radio_1.setSelected(false);
		radio_fall_asleep_radio_2.setSelected(false);
		radio_fall_asleep_radio_3.setSelected(false);
		radio_fall_asleep_radio_4.setSelected(false);
		
		switch(i_fall_asleep_period_idx)
		{
			case 0:
			{
				radio_fall_asleep_radio_1.setChecked(true);
				break;
			}
			case 1:
			{
				radio_fall_asleep_radio_2.setChecked(true);
				break;
			}
			case 2:
			{
				radio_fall_asleep_radio_3.setChecked(true);
				break;
			}
			case 3:
			{
				radio_fall_asleep_radio_4.setChecked(true);
				break;
			}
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
	
	
	 /**
	  * Index 0 to 3 picks the tab that gets its "_f" icon and the tab_bar_focus background; the
	  * other three get "_o" icons and tab_bar_draw. Other values leave the tab bar unchanged.
	  */
	 private void setImasge( int imgIdx ) 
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
	  * Each case opens one of the four main pages with FLAG_ACTIVITY_CLEAR_TOP and then finishes
	  * this screen. The selection is not passed on, so leaving this way drops it.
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
	        // Only the back key is acted on, and it returns the choice through backPage just as
	        // the back text view does.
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
	  * Finds the first checked button in order 1 to 4 and stores its position as the index; for
	  * example, if button 3 is checked the index becomes 2. If none is checked, the index from
	  * initValue (or 0) is sent unchanged.
	  */
	 private void backPage()
	    {
			RadioButton radio_fall_asleep_radio_1 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_1);
			RadioButton radio_fall_asleep_radio_2 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_2);
			RadioButton radio_fall_asleep_radio_3 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_3);
			RadioButton radio_fall_asleep_radio_4 = (RadioButton) findViewById(R.id.radio_fall_asleep_radio_4);
			
			if( radio_fall_asleep_radio_1.isChecked() )
			{
				i_fall_asleep_period_idx = 0;
			}
			else if( radio_fall_asleep_radio_2.isChecked() )
			{
				i_fall_asleep_period_idx = 1;
			}
			else if( radio_fall_asleep_radio_3.isChecked() )
			{
				i_fall_asleep_period_idx = 2;
			}
			else if( radio_fall_asleep_radio_4.isChecked() )
			{
				i_fall_asleep_period_idx = 3;
			}
			
			Intent intent = new Intent();
			intent.setClass(this, health_page_sleep_set.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Only the period key is sent, the same key initValue reads, so the value can make the
			// round trip unchanged.
			Bundle bundle = new Bundle();
			bundle.putInt("i_fall_asleep_period_idx",i_fall_asleep_period_idx);
			intent.putExtras(bundle);

			startActivity(intent);
			finish();
	    }
}
