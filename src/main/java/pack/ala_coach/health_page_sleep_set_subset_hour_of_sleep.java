/*
 * A settings sub-screen that lets the user pick one of four hour-of-sleep options by radio button
 * and hands the choice back to health_page_sleep_set. onCreate reads the incoming index from the
 * intent extras, wires the tab bar and back control, then checks the matching radio and highlights
 * the fourth tab. The index field is the only shared state: initValue fills it, initRadio reads
 * it, and backPage overwrites it from the radios before sending it on. The tab bar leaves for one
 * of the four main pages without passing the index, while back or the hardware back key returns it
 * under the same extra key.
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

public class health_page_sleep_set_subset_hour_of_sleep extends Activity {
	/**
	 * Option index in the range 0 to 3, one per radio button; it stays 0 when no extra is
	 * supplied.
	 */
	private int i_health_hour_of_sleep_idx = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_sleep_set_subset_hour_of_sleep);
		
		// initValue must run before initUI, because initRadio checks whichever radio matches the
		// index read here.
		initValue();
		initListener();
		initUI();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * The index is taken only when extras exist and contain the key, so a launch without extras
	 * keeps the default 0.
	 */
	void initValue() {
		Bundle bundle = this.getIntent().getExtras();
		if( bundle != null ) {
			if( bundle.containsKey("i_health_hour_of_sleep_idx") )
				i_health_hour_of_sleep_idx = bundle.getInt("i_health_hour_of_sleep_idx");
		}
	}
	
	/**
	 * Index 3 highlights the fourth tab bar entry, the one that gotoPage maps to
	 * main_page_setting.
	 */
	void initUI() {
		setImasge(3);
		initRadio();
	}
	
	/**
	 * Each tab has both an image button and a text view, and both share one listener, so tapping
	 * either navigates the same way.
	 */
	void initListener() {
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

	// Listener
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		// Tapping a tab leaves this screen through gotoPage, which does not send the radio choice
		// anywhere.
		public void onClick(View view) {
			gotoPage(0);
        }
    };
    
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			gotoPage(1);
        }
    };
    
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			gotoPage(2);
        }
    };
    
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			gotoPage(3);
        }
    };
    
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			backPage();
        }
    };
    
	// functions
    void initRadio() {
		// Checks only the radio that matches the index; with a value outside 0 to 3 no case
		// matches and none is checked by this code.
		final RadioButton radio_hour_of_sleep_radio_1 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_1);
		final RadioButton radio_hour_of_sleep_radio_2 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_2);		
		final RadioButton radio_hour_of_sleep_radio_3 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_3);
		final RadioButton radio_hour_of_sleep_radio_4 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_4);
		
		// setSelected changes the view's selected state, not its checked state; the switch below
		// is what checks a radio.
		radio_hour_of_sleep_radio_1.setSelected(false);
		radio_hour_of_sleep_radio_2.setSelected(false);
		radio_hour_of_sleep_radio_3.setSelected(false);
		radio_hour_of_sleep_radio_4.setSelected(false);
		switch(i_health_hour_of_sleep_idx) {
		case 0:
			radio_hour_of_sleep_radio_1.setChecked(true);
			break;
		case 1:
			radio_hour_of_sleep_radio_2.setChecked(true);
			break;
		case 2:
			radio_hour_of_sleep_radio_3.setChecked(true);
			break;
		case 3:
			radio_hour_of_sleep_radio_4.setChecked(true);
			break;			
		}		
    }
	
    /**
     * For index 0 to 3 the matching tab gets its _f image and the tab_bar_focus background, and
     * the other three get _o images and tab_bar_draw; any other value leaves the tab bar as it is.
     */
    private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2); 
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2); 
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		
		switch( imgIdx ) {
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
     * Starts one of the four main pages with FLAG_ACTIVITY_CLEAR_TOP and finishes this one; an
     * index outside 0 to 3 does nothing and the screen stays open.
     */
    private void gotoPage( int pageIdx) {
		switch( pageIdx ) {
		case 0 : { 
			// home
	        Intent intent = new Intent();
	        intent.setClass(this, main_page_home.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break; 
		}
		case 1 : { 
			// result
	        Intent intent = new Intent();
	        intent.setClass(this, main_page_result.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break; 
		}
		case 2 : { 
			// health
	        Intent intent = new Intent();
	        intent.setClass(this, main_page_health.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break; 
		}
		case 3 : { 
			// setting
	        Intent intent = new Intent();
	        intent.setClass(this, main_page_setting.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break; 
		}
		}
    }
    
    /**
     * The back key goes through backPage so the current choice is returned; false is returned for
     * every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backPage();
        }
            
        return false;
    }
    
    /**
     * Reads the checked radio and reopens health_page_sleep_set with it. For example, an incoming
     * extra of 2 checks the third radio; if the user then checks the first one, 0 is sent back.
     */
    private void backPage() {
		final RadioButton radio_hour_of_sleep_radio_1 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_1);
		final RadioButton radio_hour_of_sleep_radio_2 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_2);		
		final RadioButton radio_hour_of_sleep_radio_3 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_3);
		final RadioButton radio_hour_of_sleep_radio_4 = (RadioButton)findViewById(R.id.radio_hour_of_sleep_radio_4);

		// The first checked radio wins; if none is checked the index keeps the value it had from
		// initValue and is sent back unchanged.
		if(radio_hour_of_sleep_radio_1.isChecked()) i_health_hour_of_sleep_idx = 0;
		else if(radio_hour_of_sleep_radio_2.isChecked()) i_health_hour_of_sleep_idx = 1;
		else if(radio_hour_of_sleep_radio_3.isChecked()) i_health_hour_of_sleep_idx = 2;
		else if(radio_hour_of_sleep_radio_4.isChecked()) i_health_hour_of_sleep_idx = 3;
		
        Intent intent = new Intent();
        intent.setClass(this, health_page_sleep_set.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The key matches the one initValue reads, so the parent screen can hand the value back
        // here on its next launch.
        bundle.putInt("i_health_hour_of_sleep_idx", i_health_hour_of_sleep_idx);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
