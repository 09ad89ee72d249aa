/*
 * A settings sub-screen that lets the user choose one of four low-energy options by radio button
 * and returns the choice to health_page_sleep_set. On creation it takes the starting index from
 * the intent extras, attaches the tab bar and back handlers, then checks the matching radio and
 * marks the fourth tab as focused. The single index field links these steps: initValue writes it,
 * initRadio reads it, and backPage replaces it with the checked radio before sending it back. Tab
 * bar taps open a main page and drop the choice, while back, by control or key, carries it back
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

public class health_page_sleep_set_subset_low_energy extends Activity {
	/**
	 * Chosen option index, 0 to 3, matching the four radios in order; defaults to 0.
	 */
	private int i_health_low_energy_idx = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_sleep_set_subset_low_energy);
		
		// Order matters: the index has to be loaded before initUI uses it to check a radio.
		initValue();
		initListener();
		initUI();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * A missing bundle or missing key leaves the index at its default rather than failing.
	 */
	void initValue() {
		Bundle bundle = this.getIntent().getExtras();
		if( bundle != null ) {
			if( bundle.containsKey("i_health_low_energy_idx") )
				i_health_low_energy_idx = bundle.getInt("i_health_low_energy_idx");
		}
	}
	
	/**
	 * Passing 3 gives the fourth tab, the settings tab in gotoPage, the focus images.
	 */
	void initUI() {
		setImasge(3);
		initRadio();
	}
	
	/**
	 * Image buttons and their text views are paired on one listener each, so both parts of a tab
	 * lead to the same page.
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
		// Tab taps call gotoPage with the tab's position, 0 for the first through 3 for the
		// fourth.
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
    
	/**
	 * The on-screen back control and the hardware back key both end in backPage, so they behave
	 * the same.
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			backPage();
        }
    };
    
	// functions
    void initRadio() {
		// Turns the stored index into a checked radio; a value above 3 or below 0 leaves every
		// radio as the layout declares it.
		final RadioButton radio_low_energy_radio_1 = (RadioButton)findViewById(R.id.radio_low_energy_radio_1);
		final RadioButton radio_low_energy_radio_2 = (RadioButton)findViewById(R.id.radio_low_energy_radio_2);		
		final RadioButton radio_low_energy_radio_3 = (RadioButton)findViewById(R.id.radio_low_energy_radio_3);
		final RadioButton radio_low_energy_radio_4 = (RadioButton)findViewById(R.id.radio_low_energy_radio_4);
		
		// This clears only the selected flag on each radio; checked state is set by the switch
		// that follows.
		radio_low_energy_radio_1.setSelected(false);
		radio_low_energy_radio_2.setSelected(false);
		radio_low_energy_radio_3.setSelected(false);
		radio_low_energy_radio_4.setSelected(false);
		switch(i_health_low_energy_idx) {
		case 0:
			radio_low_energy_radio_1.setChecked(true);
			break;
		case 1:
			radio_low_energy_radio_2.setChecked(true);
			break;
		case 2:
			radio_low_energy_radio_3.setChecked(true);
			break;
		case 3:
			radio_low_energy_radio_4.setChecked(true);
			break;			
		}		
    }
	
    /**
     * Each index from 0 to 3 gives exactly one tab the focused image and background and resets the
     * other three; other values fall through with no change.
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
     * Each case clears the task above the target page with FLAG_ACTIVITY_CLEAR_TOP and closes this
     * screen; the current radio choice is not passed along.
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
     * Back is redirected to backPage so the selection reaches the parent screen; the method
     * returns false for all keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backPage();
        }
            
        return false;
    }
    
    /**
     * Converts the checked radio back into an index and sends it to health_page_sleep_set. For
     * example, checking the fourth radio sends 3 whatever the incoming value was.
     */
    private void backPage() {
		final RadioButton radio_low_energy_radio_1 = (RadioButton)findViewById(R.id.radio_low_energy_radio_1);
		final RadioButton radio_low_energy_radio_2 = (RadioButton)findViewById(R.id.radio_low_energy_radio_2);		
		final RadioButton radio_low_energy_radio_3 = (RadioButton)findViewById(R.id.radio_low_energy_radio_3);
		final RadioButton radio_low_energy_radio_4 = (RadioButton)findViewById(R.id.radio_low_energy_radio_4);

		// Radios are tested in order and the first checked one sets the index; with none checked
		// the earlier value is kept.
		if(radio_low_energy_radio_1.isChecked()) i_health_low_energy_idx = 0;
		else if(radio_low_energy_radio_2.isChecked()) i_health_low_energy_idx = 1;
		else if(radio_low_energy_radio_3.isChecked()) i_health_low_energy_idx = 2;
		else if(radio_low_energy_radio_4.isChecked()) i_health_low_energy_idx = 3;
		
        Intent intent = new Intent();
        intent.setClass(this, health_page_sleep_set.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Uses the same key that initValue reads, so the value can round-trip between this screen
        // and its parent.
        bundle.putInt("i_health_low_energy_idx", i_health_low_energy_idx);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
