/*
 * Settings screen where the user picks a whole number from 0 to 99 on two digit wheels, tens and
 * ones. The number is stored under int_app_wait_auto_pause in the para_app preferences. onCreate
 * loads the stored value (20 if absent), wires the four tab-bar buttons and the back label, then
 * splits the value across the two wheels. Every onPause recombines the wheels and writes the
 * result back. Leaving by a tab, the back label or the back key therefore saves, because each of
 * these paths calls finish.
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
import android.widget.NumberPicker;

public class app_page_wait_auto_pause extends Activity {

	private SharedPreferences para_app;
	/**
	 * The 20 here matches the load default, and load_app replaces it before any use.
	 */
	private int int_app_wait_auto_pause = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_page_wait_auto_pause);
		
		// Loading must come before initUI, which reads the field to position the wheels.
		initValue();
		initListener();
		initUI();
		
	}
	
	@Override
	public void onPause() {

		super.onPause();
		
		NumberPicker numberPicker_auto_pause_ten = (NumberPicker) findViewById(R.id.numberPicker_auto_pause_ten);
		NumberPicker numberPicker_auto_pause_one = (NumberPicker) findViewById(R.id.numberPicker_auto_pause_one);
		
		// Rebuilds the number from the two digits: tens 4 and ones 7 give 4*10+7 = 47. With both
		// wheels limited to 0..9, the result stays within 0..99.
		int_app_wait_auto_pause = numberPicker_auto_pause_ten.getValue()*10 + numberPicker_auto_pause_one.getValue(); 
		
		//********* 存檔案 **********
		save_app();


	}
	
	void initValue() {
		
		//********* 讀檔案 **********
		load_app();
	}
	
	void initUI() {

		// Index 3 gives the fourth (settings) tab its focused icon and bar background and the
		// other three their plain ones.
		setImasge(3);
		
		NumberPicker numberPicker_auto_pause_ten = (NumberPicker) findViewById(R.id.numberPicker_auto_pause_ten);
		NumberPicker numberPicker_auto_pause_one = (NumberPicker) findViewById(R.id.numberPicker_auto_pause_one);
		
		// The maximum is set before setValue below so that a digit is not clipped by the picker's
		// default range. The minimum is left at its default of 0.
		numberPicker_auto_pause_ten.setMaxValue(9);
		numberPicker_auto_pause_one.setMaxValue(9);
		
		// Blocks focus on each wheel's inner text field, so digits change by scrolling rather than
		// by typing.
		numberPicker_auto_pause_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_auto_pause_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		// Splits the stored value into digits: 20 gives tens 2 and ones 0. A stored value above 99
		// or below 0 would give digits outside the wheels' 0..9 range.
		numberPicker_auto_pause_ten.setValue(int_app_wait_auto_pause/10);
		numberPicker_auto_pause_one.setValue(int_app_wait_auto_pause%10);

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

	/**
	 * Tab indexes run 0..3; any other index changes nothing.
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
	 * Opens the page for tab index 0..3 with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
	 * above an existing instance of that page, then finishes this screen. Finishing triggers
	 * onPause, which saves the current wheel value. Any other index does nothing.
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
	 * The back key goes to the app settings page through backPage. false is returned for every
	 * key, and super.onKeyDown is never called.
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
	 * Returns to set_page_app the same way gotoPage opens a tab: a clear-top start, then finish.
	 */
	private void backPage() {
		Intent intent0 = new Intent();
		intent0.setClass(this, set_page_app.class);
		intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
		startActivity(intent0);
		finish();
	}
	
	public void load_app() {
		
        // Mode 0 is private mode. app_page_zone_alerts uses the same file name and keeps its own
        // key in it.
        para_app = getSharedPreferences("para_app",0);
        int_app_wait_auto_pause = para_app.getInt("int_app_wait_auto_pause", 20);

       }
	
	
	public void save_app() {
		
		  para_app = getSharedPreferences("para_app",0);
	      // commit writes synchronously before onPause returns. Only this key is changed; other
	      // keys in the file are kept.
	      SharedPreferences.Editor PE = para_app.edit();
	      PE.putInt("int_app_wait_auto_pause", int_app_wait_auto_pause); 
	      PE.commit();

	  }
}
