/*
 * Lets the user set body weight with three digit pickers, and keeps it in the para_profile
 * preferences as an integer in tenths of a kilogram. The unit shown depends on int_unit, read from
 * the same preferences: with 0 the stored value is scaled by 0.220462262 and truncated, otherwise
 * it is divided by 10. onCreate loads both values, wires the tab bar and the back control, then
 * fills the pickers. onPause converts the digits back and saves only the weight. Navigation starts
 * another activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one, which also triggers the
 * save.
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

public class profile_page_weight extends Activity {
	private SharedPreferences para_profile;
    private int int_weight = 600; // unit: 0.1 kg
    /**
     * Read from preferences but never written here; 0 selects the scaled display, and any other
     * value selects the divide-by-ten display.
     */
    private int int_unit = 0;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_weight);

		// Must come before initUI, which reads both int_weight and int_unit.
		initValue();
		initListener();
        initUI();
    }
	
	@Override
	public void onPause(){
		super.onPause();
		NumberPicker numberPicker_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_weight_hundred);
		NumberPicker numberPicker_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_weight_ten);
		NumberPicker numberPicker_weight_one = (NumberPicker) findViewById(R.id.numberPicker_weight_one);
		// Joins the three digits into the whole number shown; for example, pickers at 1, 3 and 2
		// give 132.
		int int_weight_temp = numberPicker_weight_hundred.getValue()*100 + 
								numberPicker_weight_ten.getValue()*10 +
								numberPicker_weight_one.getValue();
		if(int_unit==0) {
			// Undoes the display scaling: 132 / 0.220462262 = 598.74, which truncates to 598.
			double df_weight = (double) (int_weight_temp) / 0.220462262;
			int_weight = (int) df_weight;
			// When the division leaves a fraction, the saved value becomes (n+1)/0.220462262 - 1,
			// truncated. For 132 that is 603.28 - 1, which truncates to 602, and 602 * 0.220462262
			// = 132.72 truncates back to 132. This result times the factor always lands between
			// n+1-2*0.22 and n+1-0.22, so reopening the page shows the same n.
			if(df_weight-(double)(int_weight)>0.0) {
				int_weight = int_weight + 1;
				int_weight = (int) ((double)(int_weight_temp+1)/0.220462262 - 1);
			}
		}
		else
			int_weight = int_weight_temp * 10;
		// Only the weight is written; int_unit keeps its stored value.
		save_accountWeight();
	}
    
    void initValue() {
    	load_accountWeight();
    }
    
    void initUI() {
    	// Index 3 marks the fourth tab as the current one.
    	setImasge(3);
    	NumberPicker numberPicker_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_weight_hundred);
		NumberPicker numberPicker_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_weight_ten);
		NumberPicker numberPicker_weight_one = (NumberPicker) findViewById(R.id.numberPicker_weight_one);
		
		// With the default minimum of 0, the hundreds picker tops out at 4 for unit 0 and at 2
		// otherwise, so the ranges shown are 0–499 and 0–299.
		if(int_unit==0) numberPicker_weight_hundred.setMaxValue(4);
		else numberPicker_weight_hundred.setMaxValue(2);
		numberPicker_weight_ten.setMaxValue(9);
		numberPicker_weight_one.setMaxValue(9);
		
		// Keeps the pickers' inner text fields from taking focus, so digits change by scrolling
		// only.
		numberPicker_weight_hundred.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_weight_ten.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_weight_one.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		
		int int_weight_temp;
		if(int_unit==0) {
			// The default 600 becomes 600 * 0.220462262 = 132.28, which truncates to 132.
			double df_weight_temp = (double)(int_weight) * 0.220462262;
			int_weight_temp = (int) df_weight_temp;
		}
		else  int_weight_temp = int_weight / 10;
		
		// 132 splits into 1, 3 and 2 across the hundreds, tens and ones pickers.
		numberPicker_weight_hundred.setValue(int_weight_temp/100);
		numberPicker_weight_ten.setValue(int_weight_temp%100/10);
		numberPicker_weight_one.setValue(int_weight_temp%10);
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
	 * Indexes 0 to 3 open the home, result, health and setting pages with CLEAR_TOP and then
	 * finish this page; any other index does nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch(pageIdx) {
			case 0:
				Intent intent0 = new Intent();
				intent0.setClass(profile_page_weight.this, main_page_home.class);
				intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent0);
		        finish();
				break;
			case 1:			
				Intent intent1 = new Intent();
				intent1.setClass(profile_page_weight.this, main_page_result.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent1);
		        finish();
				break;
			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(profile_page_weight.this, main_page_health.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				finish();
				break;
			case 3:
				Intent intent3 = new Intent();
				intent3.setClass(profile_page_weight.this, main_page_setting.class);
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
		intent.setClass(profile_page_weight.this, set_page_profile.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
	}

	public void load_accountWeight() {
    	// Falls back to 600 and unit 0 when nothing is stored; the VO2max page uses the same file
    	// name.
    	para_profile = getSharedPreferences ("para_profile",0);
    	int_weight = para_profile.getInt("int_weight", 600);
    	int_unit = para_profile.getInt("int_unit", 0);
    }
    
    public void save_accountWeight() {
    	para_profile = getSharedPreferences ("para_profile",0);
        SharedPreferences.Editor PE = para_profile.edit();
        PE.putInt("int_weight", int_weight);
        // commit() writes to storage synchronously before returning.
        PE.commit();
    }
}
