/*
 * Shows the health section: four bottom tabs plus six rows, five of which open a health detail
 * page while the sixth opens a URL in an outside viewer. onCreate sets the layout, wires tab and
 * row listeners, then gives focus to the third tab. Tab taps, row taps and the back key start
 * their target with FLAG_ACTIVITY_CLEAR_TOP and finish this activity, so leaving does not keep it
 * on the back stack. The back key leads to the home page. Only the URL row leaves this activity
 * running.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class main_page_health extends Activity {

	/**
	 * Overrides Activity.onCreate; setContentView must come before initListener and initUI,
	 * because both find views in this layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_page_health);

        initValue();
        initListener();
        initUI();
	}

	//============================================================
    // Initialization
	void initValue()
	{
	}

	void initUI()
	{
        // Index 2 gives focus to the third tab, the health images, matching this page.
        setImasge(2);
	}

	void initListener()
	{
        // Each tab's image and its label share one listener, so tapping either gives the same
        // result.
        findViewById(R.id.dummy_button1).setOnClickListener( dummy_button1_ClickListener );
        findViewById(R.id.dummy_txt1).setOnClickListener( dummy_button1_ClickListener );

        findViewById(R.id.dummy_button2).setOnClickListener( dummy_button2_ClickListener );
        findViewById(R.id.dummy_txt2).setOnClickListener( dummy_button2_ClickListener );

        findViewById(R.id.dummy_button3).setOnClickListener( dummy_button3_ClickListener );
        findViewById(R.id.dummy_txt3).setOnClickListener( dummy_button3_ClickListener );

        findViewById(R.id.dummy_button4).setOnClickListener( dummy_button4_ClickListener );
        findViewById(R.id.dummy_txt4).setOnClickListener( dummy_button4_ClickListener );

        // Each of the six rows gets its own listener; the five detail rows open a separate
        // activity and the last opens a URL.
        findViewById(R.id.health_tableRow_calorie).setOnClickListener( health_tableRow_calorie_ClickListener );
        findViewById(R.id.health_tableRow_weight).setOnClickListener( health_tableRow_weight_ClickListener );
        findViewById(R.id.health_tableRow_blood).setOnClickListener( health_tableRow_blood_ClickListener );
        findViewById(R.id.health_tableRow_resting).setOnClickListener( health_tableRow_resting_ClickListener );
        findViewById(R.id.health_tableRow_sleep).setOnClickListener( health_tableRow_sleep_ClickListener );
        findViewById(R.id.health_tableRow_link).setOnClickListener( health_tableRow_link_ClickListener );
	}

	//============================================================
	// Function
    private void setImasge(int imgIdx)
    {
        // For imgIdx 0 to 3, the matching tab gets its focused image and focus background and the
        // others get plain ones. Any other value changes nothing.
        ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
        ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
        ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
        ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);

        LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
        LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
        LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
        LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);

        switch( imgIdx )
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
	 * Starts the main page for the given tab position with FLAG_ACTIVITY_CLEAR_TOP, then finishes
	 * this activity; no extras are sent. Indexes outside 0 to 3 do nothing.
	 */
	private void gotoPage( int pageIdx )
	{
	 	switch( pageIdx )
    	{
    	case 0:
            Intent intent0 = new Intent();
            intent0.setClass( main_page_health.this, main_page_home.class );
            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent0);
            main_page_health.this.finish();
    		break;

    	case 1:
            Intent intent1 = new Intent();
            intent1.setClass( main_page_health.this, main_page_result.class );
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            main_page_health.this.finish();
    		break;

    	case 2:
            Intent intent2 = new Intent();
            // Case 2 names this same class, so it starts a new health page and finishes the
            // current one.
            intent2.setClass( main_page_health.this, main_page_health.class );
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            main_page_health.this.finish();
    		break;

    	case 3:
            Intent intent3 = new Intent();
            intent3.setClass( main_page_health.this, main_page_setting.class );
            intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
            main_page_health.this.finish();
    		break;
    	}
	}

	//============================================================
	// Listeners
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key leads to the home page rather than simply closing, and the method returns
        // false for every key.
        switch(keyCode)
        {
          case KeyEvent.KEYCODE_BACK:
              Intent intent = new Intent();
              intent.setClass(main_page_health.this, main_page_home.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(intent);
              main_page_health.this.finish();
          	break;
        }

        return false;
    }

    // Page change listener
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The first tab opens the home page through gotoPage(0).
			gotoPage(0);
		}
	};

    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The second tab opens the result page.
			gotoPage(1);
		}
	};

    // Already on this page, so the tab does nothing
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
		}
	};

    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The fourth tab opens the setting page.
			gotoPage(3);
		}
	};

    /**
     * Each detail row starts its page and finishes this one, so leaving that page does not come
     * back here through the back stack.
     */
    View.OnClickListener health_tableRow_calorie_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        Intent intent = new Intent();
	        intent.setClass(main_page_health.this, health_page_calories.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        main_page_health.this.finish();
		}
	};

    /**
     * Opens the weight page in the same way.
     */
    View.OnClickListener health_tableRow_weight_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        Intent intent = new Intent();
	        intent.setClass(main_page_health.this, health_page_weight.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        main_page_health.this.finish();
		}
	};

    /**
     * Opens the blood page in the same way.
     */
    View.OnClickListener health_tableRow_blood_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        Intent intent = new Intent();
	        intent.setClass(main_page_health.this, health_page_blood.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        main_page_health.this.finish();
		}
	};

    /**
     * Opens the resting page, health_page_rest.
     */
    View.OnClickListener health_tableRow_resting_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        Intent intent = new Intent();
	        intent.setClass(main_page_health.this, health_page_rest.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        main_page_health.this.finish();
		}
	};

    /**
     * Opens the sleep page in the same way.
     */
    View.OnClickListener health_tableRow_sleep_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        Intent intent = new Intent();
	        intent.setClass(main_page_health.this, health_page_sleep.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        main_page_health.this.finish();
		}
	};

    /**
     * Unlike the other rows, this one does not finish the activity, so returning from the outside
     * viewer comes back here.
     */
    View.OnClickListener health_tableRow_link_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String strURL1 = "http://www.vendor.example/";
		    // ACTION_VIEW with a parsed Uri lets the system choose an installed app that can show
		    // it; with none available, startActivity throws ActivityNotFoundException.
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
		    startActivity(intent);
		}
	};
}
