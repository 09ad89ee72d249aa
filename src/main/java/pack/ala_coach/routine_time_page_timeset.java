/*
 * Lets the user set a routine's duration as hours, minutes and seconds on three pickers and
 * returns it as a total in seconds to the time-routine settings screen. onCreate loads defaults,
 * overwrites them with any values in the launching intent's extras, wires the tab and back
 * listeners, then draws the tab bar and the pickers. The stored seconds are split into hours,
 * minutes and seconds on entry. They are recombined when the user leaves by the back label or the
 * back key, which sends all four routine fields to routine_set_page_time. The tab buttons instead
 * open a main page without passing the fields on.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class routine_time_page_timeset extends Activity {

	private String str_routine_name = new String();		//루틴 이름
	private int i_routine_sportmode = 0;				//루틴 운동종류
	private int i_routine_outdoor = 0;					//0: indoor, 1: outdoor
	/**
	 * The only field the user changes here; it is kept as one total in seconds and split only for
	 * display.
	 */
	private int i_routine_time_secs = 0;				//운동 시간 (초)
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_time_page_timeset);
		
		// Fields must be loaded before initUI, since setNumberPicker splits i_routine_time_secs
		// into the pickers.
		initValue();
		initListener();
		initUI();
	}
	
	void initValue(){
		// Defaults come first; getParameters then overwrites only the keys present in the extras.
		this.initParameters();
		this.getParameters();
	}
	
	void initUI(){
		// Index 3 shows the fourth tab as focused.
		this.setImasge(3);
		this.set_UI_Value();
	}
	
	void initListener(){
		// Each tab's image button and text label share a listener, so either one opens the same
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
	
	/**
	 * Gives the chosen tab its _f icon and the focus bar, and gives the other three tabs _o icons
	 * and the plain bar. An index outside 0 to 3 changes nothing.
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
			case 0:
				ib1.setImageResource(R.drawable.tab_home_f);	//탭 아이콘
				ib2.setImageResource(R.drawable.tab_result_o);	//탭 아이콘
				ib3.setImageResource(R.drawable.tab_health_o);	//탭 아이콘
				ib4.setImageResource(R.drawable.tab_setting_o);	//탭 아이콘
				
				ll1.setBackgroundResource(R.drawable.tab_bar_focus);	//탭 아이콘
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				break;
				
			case 1:
				ib1.setImageResource(R.drawable.tab_home_o);	//탭 아이콘
				ib2.setImageResource(R.drawable.tab_result_f);	//탭 아이콘
				ib3.setImageResource(R.drawable.tab_health_o);	//탭 아이콘
				ib4.setImageResource(R.drawable.tab_setting_o);	//탭 아이콘
				
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);	//탭 아이콘
				ll2.setBackgroundResource(R.drawable.tab_bar_focus);		//탭 아이콘
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				break;
				
			case 2:
				ib1.setImageResource(R.drawable.tab_home_o);	//탭 아이콘
				ib2.setImageResource(R.drawable.tab_result_o);	//탭 아이콘
				ib3.setImageResource(R.drawable.tab_health_f);	//탭 아이콘
				ib4.setImageResource(R.drawable.tab_setting_o);	//탭 아이콘
				
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);	//탭 아이콘
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				ll3.setBackgroundResource(R.drawable.tab_bar_focus);		//탭 아이콘
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);		//탭 아이콘
				break;
				
			case 3:
				ib1.setImageResource(R.drawable.tab_home_o);	//탭 아이콘
				ib2.setImageResource(R.drawable.tab_result_o);	//탭 아이콘
				ib3.setImageResource(R.drawable.tab_health_o);	//탭 아이콘
				ib4.setImageResource(R.drawable.tab_setting_f);	//탭 아이콘
				
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);	//탭 아이콘
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);	//탭 아이콘
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);	//탭 아이콘
				ll4.setBackgroundResource(R.drawable.tab_bar_focus);//탭 아이콘
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Opens the main page for tab indexes 0 to 3 with CLEAR_TOP and finishes this screen without
	 * passing the routine fields on. Any other index does nothing.
	 */
	private void gotoPage(int pageIdx){
		switch(pageIdx){
			case 0:
				Intent intent = new Intent();
				intent.setClass(this, main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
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
				Intent intent4 = new Intent();
				intent4.setClass(this, main_page_setting.class);
				intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent4);
				finish();
				break;
				
			default:
				break;
		}
	}
	
	private void set_UI_Value(){
		this.setNumberPicker();
	}
	
	private void setNumberPicker(){
		NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);	//0-24
		NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);	//0-60
		NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);	//0-60
		
		// Blocking descendant focus keeps the text field from taking focus, so values change only
		// by scrolling.
		num1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		
		// With the default minimum of 0, hours run from 0 to 24, and minutes and seconds run from
		// 0 to 60.
		num1.setMaxValue(24);
		num2.setMaxValue(60);
		num3.setMaxValue(60);
		
		// Pads values under 10 with a leading zero, so 5 shows as "05". Only the minute and second
		// pickers use it, so hours show unpadded.
		NumberPicker.Formatter two_digi = new NumberPicker.Formatter() {
	        @Override
	        public String format(int value) {
	            return (value<10) ? ("0" + value) : (""+value);
	        }
		};
		num2.setFormatter(two_digi);
		num3.setFormatter(two_digi);
		
		// Example: 3725 seconds gives 3725/3600 = 1 hour, (3725%3600)/60 = 125/60 = 2 minutes, and
		// 3725%60 = 5 seconds.
		int i_hour = i_routine_time_secs/3600;		//시간
		int i_minute = (i_routine_time_secs%3600)/60;	//분
		int i_second = i_routine_time_secs%60;		//초
		
		num1.setValue(i_hour);
		num2.setValue(i_minute);
		num3.setValue(i_second);
	}

	/**
	 * A key is read only when present, so an absent key keeps its default. With no extras, nothing
	 * changes.
	 */
	private void getParameters(){
    	Bundle bundle = getIntent().getExtras();
    	
    	if(bundle != null){
    		if(bundle.containsKey("str_routine_name")) str_routine_name = bundle.getString("str_routine_name");
    		if(bundle.containsKey("i_routine_sportmode")) i_routine_sportmode = bundle.getInt("i_routine_sportmode");
    		if(bundle.containsKey("i_routine_outdoor")) i_routine_outdoor = bundle.getInt("i_routine_outdoor");
    		if(bundle.containsKey("i_routine_time_secs")) i_routine_time_secs = bundle.getInt("i_routine_time_secs");
    	}
	}
	
	/**
	 * Uses the same keys that getParameters reads, so the receiving screen finds them by those
	 * names.
	 */
	private void setParameters(Bundle bundle){
		bundle.putString("str_routine_name", str_routine_name);
		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		bundle.putInt("i_routine_time_secs", i_routine_time_secs);
	}
	
	/**
	 * The sport mode is copied from gi_sport_idx on the application object, so the application
	 * context must be a GlobalVariable for the cast to succeed.
	 */
	private void initParameters(){
		str_routine_name = "";										//루틴 이름
		
    	GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;			//루틴 운동종류
		i_routine_outdoor = 0;										//0: indoor, 1: outdoor
    	i_routine_time_secs = 0;									//운동 시간(초)
	}
	
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The back key goes through backPage so the picked time is sent on. Returning false for
		// every key reports it as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backPage();
		}
		return false;
	}
	
	/**
	 * Recombines the three pickers into seconds, then opens routine_set_page_time with all four
	 * fields and finishes this screen.
	 */
	private void backPage(){
		NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);	//0-24
		NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);	//0-60
		NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);	//0-60
		
		// This reverses the split in setNumberPicker: 1 hour, 2 minutes and 5 seconds give
		// 3600+120+5 = 3725. The largest result is 24*3600+60*60+60 = 90060.
		i_routine_time_secs = num1.getValue()*(int)3600+num2.getValue()*(int)60+num3.getValue();

		Intent intent = new Intent();
		intent.setClass(this, routine_set_page_time.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle bundle = new Bundle();
		// The bundle is filled after i_routine_time_secs is updated above, so the new total is the
		// one sent.
		this.setParameters(bundle);
		intent.putExtras(bundle);
		
		startActivity(intent);
		finish();
	}
	
}
