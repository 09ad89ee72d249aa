/*
 * Lets the user edit a stored account name in a text field and keeps it under "str_name" in the
 * same "para_profile" preferences file as the heart-rate page. onCreate loads the saved name,
 * wires the tab bar and back listeners, then puts the name into the field. Each pause reads the
 * field back and saves it, so the name is kept however the user leaves. Tab taps and back both
 * start another page and finish this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class profile_page_name extends Activity {
	private SharedPreferences para_profile;																// 参数只能通过 para_profile写在这里进行存取

	/**
	 * Holds the name between load, initUI, onPause and save; "" is also what load falls back to
	 * when nothing is stored.
	 */
	private String str_name = "";																				// 默认为空，后续读取，格式为字符串
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_page_name);

		// Loading must come before initUI, which copies str_name into the text field; reversed,
		// the field would start empty.
		initValue();
		initListener();
		initUI();
	}

	/**
	 * Runs when the user leaves through gotoPage or backPage, since both call finish, so the field
	 * is saved without a separate save action.
	 */
	public void onPause(){
		super.onPause();
		
		EditText edit_name= (EditText)findViewById(R.id.edit_name);
		// Whatever the field holds is taken as it is, so clearing the field stores an empty string
		// that the next load reads back.
		str_name = edit_name.getText().toString();
		save_accountName();
	}
	

	void initValue() {																															// 从para_profile读取已保存的数值
		load_accountName();
	}


	void initUI() {
		// Highlights the settings tab (index 3) in the tab bar.
		setImasge(3);	
		
		EditText edit_name= (EditText)findViewById(R.id.edit_name);
		edit_name.setText(str_name);
		
	}


	void initListener() {
		// An icon and its text label share a listener, so both open the same page.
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
	 * Gives the chosen tab its "_f" image and the focus background, and the other three their "_o"
	 * image and the plain background; an index outside 0 to 3 changes nothing.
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
	 * Indexes match the tab order in setImasge; CLEAR_TOP plus finish keeps this page off the back
	 * stack, and an unknown index does nothing.
	 */
	private void gotoPage(int pageIdx){
		switch(pageIdx){
		case 0:																// Home界面
			Intent intent0 = new Intent();				
			intent0.setClass(profile_page_name.this, main_page_home.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent0);
			finish();
			break; 
		case 1: 															// Result界面
			Intent intent1 = new Intent(); 
			intent1.setClass(profile_page_name.this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent1);
			finish();
			break; 
		case 2:															// Health界面
			Intent intent2 = new Intent(); 
			intent2.setClass(profile_page_name.this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent2);
			finish();
			break; 
		case 3: 															// Setting界面
			Intent intent3 = new Intent(); 
			intent3.setClass(profile_page_name.this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent3);
			finish();
			break; 
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {				//	判断是否按下后退键
		// The back key goes to set_page_profile; false is returned for every key code, so this
		// method reports no key event as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			backPage();
		}
		return false;
	}
	
	/**
	 * Both the on-screen back text and the back key end here; the name is saved in onPause after
	 * finish.
	 */
	private void backPage() {
		Intent intent_back = new Intent();
		intent_back.setClass(profile_page_name.this, set_page_profile.class);
		intent_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent_back);
		finish();
	}
	
	public void load_accountName(){ // 载入用户名的函数
		para_profile=getSharedPreferences("para_profile", MODE_PRIVATE);
		// A missing key yields "".
		str_name = para_profile.getString("str_name", "");
	}
	public void save_accountName(){ // 储存用户名对应的函数
		para_profile=getSharedPreferences("para_profile", MODE_PRIVATE);
		SharedPreferences.Editor PE;
		PE=para_profile.edit();

		PE.putString("str_name", str_name);
		
		// commit writes synchronously, so the name is stored before onPause returns.
		PE.commit();
	}

}
