/*
 * Lets the user set a stored maximum heart rate with three digit pickers (hundreds, tens, ones)
 * and keeps it in the "para_profile" shared preferences file. onCreate loads the stored value into
 * int_max_heart_rate, wires the tab bar and back listeners, then splits the value across the
 * pickers. On every pause the digits are recombined into that same field and written back, so
 * leaving the page by a tab, the back text or the back key saves the choice. Navigation goes to
 * one of four main pages or back to set_page_profile, each time finishing this page.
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

public class profile_page_max_hr extends Activity {
	/**
	 * Re-fetched on every load and save call rather than kept from onCreate; it points at the same
	 * "para_profile" file that profile_page_name uses for its name key.
	 */
	private SharedPreferences para_profile;																// 参数只能通过 para_profile写在这里进行存取
	
	/**
	 * Shared by load, initUI, onPause and save; 190 matches the default that load_fitnessMaxHR
	 * falls back to when nothing is stored yet.
	 */
	private int int_max_heart_rate = 190;																// 默认190，后续读取
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_page_max_hr);

		// initValue must run before initUI, because initUI splits int_max_heart_rate into the
		// pickers; in the other order the pickers would always show 190 instead of the stored
		// value.
		initValue();
		initListener();
		initUI();
	}
	
	
	/**
	 * gotoPage and backPage both call finish, so this runs on every way out of the page and is the
	 * only place the value is saved.
	 */
	public void onPause(){
		super.onPause();
		
		NumberPicker numberPicker_max_hr_hundred = (NumberPicker)findViewById(R.id.numberPicker_max_hr_hundred);
		NumberPicker numberPicker_max_hr_ten = (NumberPicker)findViewById(R.id.numberPicker_max_hr_ten);
		NumberPicker numberPicker_max_hr_one = (NumberPicker)findViewById(R.id.numberPicker_max_hr_one);
		
		// Example: pickers at 1, 8, 5 give 100 + 80 + 5 = 185; with the maximums set in initUI the
		// result can only lie between 0 and 299.
		int_max_heart_rate = numberPicker_max_hr_hundred.getValue()*100 + numberPicker_max_hr_ten.getValue()*10 + numberPicker_max_hr_one.getValue();
		save_fitnessMaxHR();
	}
	
	
	void initValue() {																															// 从para_profile读取已保存的数值
		load_fitnessMaxHR();
	}


	void initUI() {
		setImasge(3);	

		NumberPicker numberPicker_max_hr_hundred = (NumberPicker)findViewById(R.id.numberPicker_max_hr_hundred);
		NumberPicker numberPicker_max_hr_ten = (NumberPicker)findViewById(R.id.numberPicker_max_hr_ten);
		NumberPicker numberPicker_max_hr_one = (NumberPicker)findViewById(R.id.numberPicker_max_hr_one);
		
		// The maximums are set before the setValue calls below so each digit fits its picker's
		// range; a hundreds maximum of 2 caps the whole value at 299.
		numberPicker_max_hr_hundred.setMaxValue(2);
		numberPicker_max_hr_ten.setMaxValue(9);
		numberPicker_max_hr_one.setMaxValue(9);

		numberPicker_max_hr_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	// 屏蔽输入框
		numberPicker_max_hr_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);			// 屏蔽输入框
		numberPicker_max_hr_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);			// 屏蔽输入框
		
		// Example: 190 gives 190/100 = 1, (190%100)/10 = 9 and 190%10 = 0.
		numberPicker_max_hr_hundred.setValue(int_max_heart_rate / 100);
		numberPicker_max_hr_ten.setValue((int_max_heart_rate % 100) / 10);
		numberPicker_max_hr_one.setValue(int_max_heart_rate % 10);
	}


	void initListener() {
		// Each tab icon and its text label share one listener, so tapping either one opens the
		// same page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);		// 设置监听器
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);

		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}

	/**
	 * Gives the chosen tab its "_f" icon and the focus background, and the other three their "_o"
	 * icon and the plain background; an index outside 0 to 3 leaves every tab unchanged. Here it
	 * is always called with 3.
	 */
	private void setImasge(int imgIdx){
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);

		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		switch(imgIdx){
		case 0 : // Home
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1 :// Result
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2 : // Health
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;	
		case 3 : // Setting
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

	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(0);			
		}
	}; 
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(1);			
		}
	}; 

	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(2);			
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(3);			
		}
	};
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();			
		}
	};

	/**
	 * The indexes follow the same tab order as setImasge. CLEAR_TOP plus finish keeps this page
	 * off the back stack; an unknown index does nothing.
	 */
	private void gotoPage(int pageIdx){
		switch(pageIdx){
		case 0:																// Home界面
			Intent intent0 = new Intent();				
			intent0.setClass(profile_page_max_hr.this, main_page_home.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent0);
			finish();
			break; 
		case 1: 															// Result界面
			Intent intent1 = new Intent(); 
			intent1.setClass(profile_page_max_hr.this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent1);
			finish();
			break; 
		case 2:															// Health界面
			Intent intent2 = new Intent(); 
			intent2.setClass(profile_page_max_hr.this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent2);
			finish();
			break; 
		case 3: 															// Setting界面
			Intent intent3 = new Intent(); 
			intent3.setClass(profile_page_max_hr.this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent3);
			finish();
			break; 
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {				//	判断是否按下后退键
		// The back key opens set_page_profile instead of only closing this page; false is returned
		// for every key, so no key event is reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			backPage();
		}
		return false;
	}
	
	private void backPage() {
		Intent intent_back = new Intent();
		intent_back.setClass(profile_page_max_hr.this, set_page_profile.class);
		intent_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent_back);
		finish();
	}
	
	
	
	public void load_fitnessMaxHR(){ // 载入健康参数的函数
		// If the key is missing, the result is 190.
		para_profile=getSharedPreferences("para_profile", MODE_PRIVATE);
		int_max_heart_rate = para_profile.getInt("int_max_heart_rate", 190);
	}
	public void save_fitnessMaxHR(){ // 储存健康参数对应的函数
		para_profile=getSharedPreferences("para_profile", MODE_PRIVATE);
		SharedPreferences.Editor PE;
		PE=para_profile.edit();

		PE.putInt("int_max_heart_rate", int_max_heart_rate);
		
		// commit writes synchronously, so the value is stored before onPause returns.
		PE.commit();
	}
}
