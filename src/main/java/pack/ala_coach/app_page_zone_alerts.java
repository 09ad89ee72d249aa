/*
 * Settings screen with one on/off option, the zone visual alert, stored as a boolean under
 * b_zone_visual_alert in the para_app preferences. onCreate loads the flag, wires the tab bar, the
 * back label and the option's table row, then shows the flag on the toggle and highlights the
 * settings tab. Tapping the row flips the field and pushes it to the toggle. onPause reads the
 * toggle and writes it back, so leaving by a tab, the back label or the back key saves it.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class app_page_zone_alerts extends Activity {

	private SharedPreferences para_app;
	/**
	 * Starts false, but load_app overwrites it in onCreate and uses true when the key has never
	 * been saved.
	 */
	private boolean b_zone_visual_alert = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_page_zone_alerts);
		
		// Loading comes before initUI because setSwitchBtn copies the field onto the toggle.
		initValue();
		initListener();
		initUI();
		
	}
	
	@Override
	public void onPause() {

		super.onPause();
		
		ToggleButton zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton = (ToggleButton) findViewById(R.id.zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton);
		// The toggle's checked state, not the field, is what gets saved; a tap on the toggle
		// goes to its row, which sets both. Saving runs on every pause,
		// including tab and back navigation.
		b_zone_visual_alert = zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton.isChecked(); 
		
		//********* 存檔案 **********
		save_app();

	}

	void initValue() {
		
		//********* 讀檔案 **********
		load_app();
	}
	
	void initUI() {

		// Index 3 marks the fourth (settings) tab as current and dims the other three.
		setImasge(3);
		setSwitchBtn();
	}
	
	void initListener() {
		// Each tab's icon and its text label share one listener, so tapping either opens the same
		// page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);

		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);

		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);

		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);

        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
        
        // The whole row is the tap target that changes the option.
        findViewById(R.id.zone_alerts_prompts_subitem_zone_visual_alert_TableRow).setOnClickListener(zone_alerts_prompts_subitem_zone_visual_alert_TableRow_ClickListener);
	}

	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};

	View.OnClickListener zone_alerts_prompts_subitem_zone_visual_alert_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the field first and then mirrors it onto the toggle, so the field and the
			// toggle agree after each tap.
			b_zone_visual_alert = !b_zone_visual_alert;
			setSwitchBtn();
		}
	};
	
	/**
	 * A one-way sync from field to toggle; the toggle's state is never read here.
	 */
	private void setSwitchBtn() {

		ToggleButton zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton = (ToggleButton) findViewById(R.id.zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton);
		
		zone_alerts_prompts_subitem_zone_visual_alert_ToggleButton.setChecked(b_zone_visual_alert);
		
	}
	
	/**
	 * Tab indexes run 0..3, and only the chosen tab gets the focused icon and bar; any other index
	 * changes nothing.
	 */
	private void setImasge(int imgIdx) {
		
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
    	
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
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
	
	/**
	 * Opens the page for tab index 0..3 with FLAG_ACTIVITY_CLEAR_TOP, then finishes this screen.
	 * Finishing runs onPause, which saves the toggle's state first. Any other index does nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {
			case 0:
				Intent intent0 = new Intent();
				intent0.setClass(this, main_page_home.class);
				intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
				startActivity(intent0);
				finish();
			break;
			case 1:
				Intent intent1 = new Intent();
				intent1.setClass(this, main_page_result.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
				startActivity(intent1);
				finish();
			break;
			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(this, main_page_health.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
				startActivity(intent2);
				finish();
			break;
			case 3:
				Intent intent3 = new Intent();
				intent3.setClass(this, main_page_setting.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
				startActivity(intent3);
				finish();
			break;
		}
	}

	/**
	 * The back key goes to set_page_app through backPage. false is returned for every key, and
	 * super.onKeyDown is never called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				backPage(); 
				break;
		}
		return false;
	}

	/**
	 * Same clear-top start followed by finish as gotoPage, aimed at the app settings page.
	 */
	private void backPage() {
		Intent intent0 = new Intent();
		intent0.setClass(this, set_page_app.class);
		intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
		startActivity(intent0);
		finish();
	}
	
	public void load_app() {
		
        para_app = getSharedPreferences("para_app",0);
        // With the default of true, a fresh install shows the alert as on, despite the field's
        // initial false.
        b_zone_visual_alert = para_app.getBoolean("b_zone_visual_alert", true);

       }
	
	
	public void save_app() {
		
		  para_app = getSharedPreferences("para_app",0);
	      SharedPreferences.Editor PE = para_app.edit();
	      // commit writes synchronously, and only this key changes. The wait value kept in the
	      // same file by app_page_wait_auto_pause is left untouched.
	      PE.putBoolean("b_zone_visual_alert", b_zone_visual_alert); 
	      PE.commit();

	  }
}
