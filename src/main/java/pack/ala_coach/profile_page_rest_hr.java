/*
 * Lets the user set a resting heart rate with three single-digit NumberPickers, and keeps it in
 * the shared preferences file "para_profile" under "int_resting_rate". onCreate loads the stored
 * value into int_resting_rate, wires the tab and back listeners, then splits the value into
 * hundreds, tens and ones for the pickers. onPause reverses that split and writes the result back.
 * Every way of leaving the page (a tab, the back text or the hardware back key) starts another
 * activity and finishes this one, so leaving always passes through onPause and saves the current
 * digits.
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

public class profile_page_rest_hr extends Activity {
	
	// 個人設定參數
	private SharedPreferences para_profile;
	/**
	 * Holds the rate between loading and display, and between reading the pickers back and saving;
	 * 60 is used only until load_fitnessRestHR overwrites it.
	 */
	private int int_resting_rate=60;	// 靜態心率(預設:60)
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {      
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_rest_hr);    
        // initValue must run before initUI, because initUI reads int_resting_rate to position the
        // pickers; in the other order the pickers would always show the field default of 60.
        initValue();
        initListener();
        initUI();   
    }
	
	public void onPause(){	    	
		super.onPause();
		// 儲存目前設定參數		
		NumberPicker numberPicker_rest_hr_hundred = (NumberPicker) findViewById(R.id.numberPicker_rest_hr_hundred);
		NumberPicker numberPicker_rest_hr_ten = (NumberPicker) findViewById(R.id.numberPicker_rest_hr_ten);
		NumberPicker numberPicker_rest_hr_one = (NumberPicker) findViewById(R.id.numberPicker_rest_hr_one);
		// Rebuilds the rate from the three digits, so with the maximums set in initUI the value
		// saved lies between 0 and 299; for example pickers at 0, 7 and 2 give 0*100 + 7*10 + 2 =
		// 72.
		int_resting_rate = (numberPicker_rest_hr_hundred.getValue()*100) +(numberPicker_rest_hr_ten.getValue()*10)+ (numberPicker_rest_hr_one.getValue());
		// Because saving happens here rather than on each picker change, whatever value the
		// pickers show is kept once the activity pauses, including when navigation calls finish.
		save_fitnessRestHR();    	
	}   
    
	void initValue(){
		// 讀取儲存內容
		load_fitnessRestHR();
	}
	
	void initUI(){
		// 設定頁籤
		setImasge (3);
		
		NumberPicker numberPicker_rest_hr_hundred = (NumberPicker) findViewById(R.id.numberPicker_rest_hr_hundred);
		NumberPicker numberPicker_rest_hr_ten = (NumberPicker) findViewById(R.id.numberPicker_rest_hr_ten);
		NumberPicker numberPicker_rest_hr_one = (NumberPicker) findViewById(R.id.numberPicker_rest_hr_one);
		// 設定	
		numberPicker_rest_hr_hundred.setMaxValue(2);
		numberPicker_rest_hr_ten.setMaxValue(9);
		numberPicker_rest_hr_one.setMaxValue(9);
		// 關閉編輯模式
		numberPicker_rest_hr_hundred.setDescendantFocusability(393216);
		numberPicker_rest_hr_ten.setDescendantFocusability(393216);
		numberPicker_rest_hr_one.setDescendantFocusability(393216);
	
		// 數字刷新
		numberPicker_rest_hr_hundred.setValue(int_resting_rate/100);
		numberPicker_rest_hr_ten.setValue((int_resting_rate%100)/10);
		numberPicker_rest_hr_one.setValue(int_resting_rate%10);
	}
		
	void initListener(){
		// Each tab is wired twice, on its image button and on its text, so a tap on either one
		// leads to the same page.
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
	
	View.OnClickListener dummy_button1_ClickListener	=	new View.OnClickListener() { 
		public void onClick(View v) {	
			gotoPage (0);
		} 
	};	
	View.OnClickListener dummy_button2_ClickListener	=	new View.OnClickListener() { 
		public void onClick(View v) {	
			gotoPage (1);
		} 
	};	
	View.OnClickListener dummy_button3_ClickListener	=	new View.OnClickListener() { 
		public void onClick(View v) {	
			gotoPage (2);
		} 
	};	
	View.OnClickListener dummy_button4_ClickListener	=	new View.OnClickListener() { 
		public void onClick(View v) {	
			gotoPage (3);
		} 
	};	
    View.OnClickListener backBtn_ClickListener	=	new View.OnClickListener() { 
    	public void onClick(View v) {	
    		backPage ();
    	} 
    };
    
    /**
     * Shows one tab as selected: the matching ImageButton gets its focused image and its
     * LinearLayout gets the focus background, while the other three get the plain variants. An
     * index outside 0 to 3 changes nothing.
     */
    private void setImasge (int imgIdx){
    	ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
    	ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
    	ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
    	ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
    	
    	LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
    	
    	switch (imgIdx){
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
	 * Maps tab indices 0 to 3 to the home, result, health and setting activities, and ignores any
	 * other index. FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing instance of
	 * the target, and finish removes this page, so switching tabs does not build up profile pages
	 * in the back stack.
	 */
	private void gotoPage (int pageIdx){    	
    	switch (pageIdx){
    		case 0:
    		{			
    			// 開啟新的Activity
    			Intent intent = new Intent();
    			intent.setClass(this, main_page_home.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
    			startActivity(intent);
    			this.finish();
    		}
    		break;
    		
    		case 1:
    		{			
    			// 開啟新的Activity
    			Intent intent = new Intent();
    			intent.setClass(this, main_page_result.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
    			startActivity(intent);
    			this.finish();
    		}
    		break;
    		
    		case 2:
    		{
    			// 開啟新的Activity
    			Intent intent = new Intent();
    			intent.setClass(this, main_page_health.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
    			startActivity(intent);
    			this.finish();
    		}
    		break;
    		
    		case 3:
    		{
    			// 開啟新的Activity
    			Intent intent = new Intent();
    			intent.setClass(this, main_page_setting.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
    			startActivity(intent);
    			this.finish();
    		}
    		break;
    	
    	}

    }
	
	// 按鍵按下時產生反應
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		// The back key returns to the profile list page rather than only closing this one; the
		// method returns false, so every key, back included, is reported as not handled.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			backPage ();
		}
		return false;            
	}
	
	/**
	 * Shared by the on-screen back text and the hardware back key, so both always lead to
	 * set_page_profile.
	 */
	private void backPage (){    	
		// 開啟新的Activity
		Intent intent = new Intent();
		intent.setClass(this, set_page_profile.class);		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		startActivity(intent);
		this.finish();
	}
	
	public void load_fitnessRestHR(){		
		// set parameter
		this.para_profile = getSharedPreferences ("para_profile",0);
		// A missing key yields 60, the same value as the field default.
		this.int_resting_rate = para_profile.getInt("int_resting_rate", 60);
	}	
	
	public void save_fitnessRestHR(){	
		// save parameter
		this.para_profile = getSharedPreferences("para_profile", 0);
		SharedPreferences.Editor PE = this.para_profile.edit();
		PE.putInt("int_resting_rate", this.int_resting_rate);			
		// commit writes synchronously, so the value is stored before onPause returns.
		PE.commit();		
	}	

}
