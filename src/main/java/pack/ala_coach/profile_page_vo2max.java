/*
 * Lets the user pick a stored fitness value as two digits on a pair of number pickers, and keeps
 * that value in the para_profile preferences. onCreate loads the stored integer, wires the bottom
 * tab bar and the back control, then splits the integer across the pickers. onPause joins the
 * digits again and writes the result back. The tab bar and the back key both leave by starting
 * another activity with FLAG_ACTIVITY_CLEAR_TOP and finishing this one, which also triggers the
 * save in onPause.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class profile_page_vo2max extends Activity {
	private SharedPreferences para_profile;
    /**
     * Held at ten times the two-digit number shown, so the default 240 shows as 2 and 4. The last
     * digit is never shown, and it is zero after any save.
     */
    private int int_fitness_vo2max = 240;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_vo2max);

		// Loading must come before initUI, which reads int_fitness_vo2max to position the pickers.
		initValue();
		initListener();
        initUI();
    }
	
	@Override
	public void onPause(){
		super.onPause();
		NumberPicker numberPicker_vo2max_ten = (NumberPicker) findViewById(R.id.numberPicker_vo2max_ten);
		NumberPicker numberPicker_vo2max_one = (NumberPicker) findViewById(R.id.numberPicker_vo2max_one);
		// Rebuilds the stored form from the digits: pickers at 2 and 4 give 2*100 + 4*10 = 240, so
		// a loaded 245 comes back as 240.
		int_fitness_vo2max = numberPicker_vo2max_ten.getValue()*100 + 
								numberPicker_vo2max_one.getValue()*10;
		// Runs on every pause, so leaving through a tab or the back control also saves, since
		// finish() pauses the activity.
		save_fitnessVo2Max();
	}
    
    void initValue() {
    	load_fitnessVo2Max();
    }
    
    void initUI() {
    	// Index 3 marks the fourth tab as the current one.
    	setImasge(3);
    	NumberPicker numberPicker_vo2max_ten = (NumberPicker) findViewById(R.id.numberPicker_vo2max_ten);
		NumberPicker numberPicker_vo2max_one = (NumberPicker) findViewById(R.id.numberPicker_vo2max_one);
		
		// With the default minimum of 0, each picker covers one digit from 0 to 9, so the stored
		// range is 0 to 990 in steps of 10.
		numberPicker_vo2max_ten.setMaxValue(9);
		numberPicker_vo2max_one.setMaxValue(9);
		
		// Keeps the pickers' inner text fields from taking focus, so values change by scrolling
		// rather than by typing.
		numberPicker_vo2max_ten.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_vo2max_one.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		
		// For 240, the first picker gets 240/100 = 2 and the second gets 240%100/10 = 4.
		numberPicker_vo2max_ten.setValue(int_fitness_vo2max/100);
		numberPicker_vo2max_one.setValue(int_fitness_vo2max%100/10);
    }
    
    void initListener() {
    	//home
    	findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
    	//result
    	findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
    	//health
    	findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
    	//setting
    	findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
    	findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
    	//back
    	findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    }
    
    View.OnClickListener dummy_button1_ClickListener = 
			new View.OnClickListener() {
			public void onClick(View v) {
				gotoPage(0);
			}
    };
    View.OnClickListener dummy_button2_ClickListener = 
    		new View.OnClickListener() {
    		public void onClick(View v) {
    			gotoPage(1);
    		}
    };
    View.OnClickListener dummy_button3_ClickListener = 
			new View.OnClickListener() {
			public void onClick(View v) {
				gotoPage(2);
			}
	};
	View.OnClickListener dummy_button4_ClickListener = 
			new View.OnClickListener() {
			public void onClick(View v) {
				gotoPage(3);
			}
	};
	View.OnClickListener backBtn_ClickListener = 
			new View.OnClickListener() {
			public void onClick(View v) {
				backPage();
			}
	};
    
	/**
	 * Gives the selected tab its _f image and the tab_bar_focus background, and the other three
	 * tabs their _o image and the tab_bar_draw background; an index outside 0 to 3 changes
	 * nothing.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1, ib2, ib3, ib4;
		ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1, ll2, ll3, ll4;
		ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		switch(imgIdx) {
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
	 * Indexes 0 to 3 open the home, result, health and setting pages; any other index does nothing
	 * and keeps this page open.
	 */
	private void gotoPage(int pageIdx) {
		switch(pageIdx) {
			case 0:
				Intent intent0 = new Intent();
				intent0.setClass(profile_page_vo2max.this, main_page_home.class);
				// CLEAR_TOP removes activities above an existing instance of the target in the
				// task, and finish() takes this page off the stack as well.
				intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent0);
		        finish();
				break;
			case 1:			
				Intent intent1 = new Intent();
				intent1.setClass(profile_page_vo2max.this, main_page_result.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent1);
		        finish();
				break;
			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(profile_page_vo2max.this, main_page_health.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
				break;
			case 3:
				Intent intent3 = new Intent();
				intent3.setClass(profile_page_vo2max.this, main_page_setting.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent3);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key returns to the profile settings page instead of simply closing this one.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	backPage();
	    }
	    // Returns false for every key, back included, so no key is reported as handled.
	    return false;
	}
	
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(profile_page_vo2max.this, set_page_profile.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
	}

	public void load_fitnessVo2Max() {
    	// Mode 0 keeps the file private to the app; the weight page uses the same file name.
    	para_profile = getSharedPreferences ("para_profile",0);
    	int_fitness_vo2max = para_profile.getInt("int_fitness_vo2max", 240);
    }
    
    public void save_fitnessVo2Max() {
    	para_profile = getSharedPreferences ("para_profile",0);
        SharedPreferences.Editor PE = para_profile.edit();
        PE.putInt("int_fitness_vo2max", int_fitness_vo2max);
        // commit() writes to storage synchronously before returning.
        PE.commit();
    }
}
