/*
 * Lets the user set a routine's step count on six single-digit pickers and sends it back to the
 * step-routine settings screen. onCreate first fills the routine fields with defaults and
 * overwrites them with any values from the launching intent's extras. It then wires the click
 * listeners and draws the tab bar and the pickers. The stored count is split into decimal digits
 * for the pickers on entry and rebuilt from them when the user leaves by the back label or the
 * back key. That exit sends all four routine fields to routine_set_page_steps; the four tab
 * buttons instead open a main page and do not pass the fields on.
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

public class routine_step_page_stepset extends Activity {

	/**
	 * Each routine field is read from the incoming extras and written back under a key spelled
	 * exactly like the field's name.
	 */
	private String str_routine_name = new String();		//루틴 이름
	private int i_routine_sportmode = 0;				//루틴 운동종류
	private int i_routine_outdoor = 0;					//0: indoor, 1: outdoor
	/**
	 * The only field the user changes on this screen; backPage rebuilds it from the pickers.
	 */
	private int i_routine_step = 0;						//걸음 수
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_step_page_stepset);
		
		// Order matters: the fields must be loaded before initUI, because setNumberPicker splits
		// i_routine_step into the picker digits.
		initValue();
		initListener();
		initUI();
	}
	
	private void initValue(){
		// Defaults come first, so getParameters only overwrites the keys the caller supplied, and
		// any missing key keeps its default.
		this.initParameters();
		this.getParameters();
	}
	
	private void initUI(){
		// Index 3 marks the fourth tab as focused.
		this.setImasge(3);
		this.set_UI_Value();
	}
	
	private void initListener(){
		// Each tab's image button and its text label share one listener, so tapping either one
		// opens the same page.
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
	 * Shows one of the four tabs as focused: the chosen tab gets its _f icon and the focus bar
	 * background, and the other tabs get _o icons and the plain bar. An index outside 0 to 3
	 * leaves the views unchanged.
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
	 * Opens main_page_home, main_page_result, main_page_health or main_page_setting for indexes 0
	 * to 3 and finishes this screen without passing the routine fields, so picker changes are not
	 * sent on. CLEAR_TOP removes any activities stacked above the target if it is already in the
	 * task. Any other index does nothing.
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
	
	/**
	 * Pickers 1 to 6 show the count's decimal digits from the hundred-thousands place down to the
	 * ones place.
	 */
	private void setNumberPicker(){
		NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);	//0-9
		NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);
		NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);
		NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4);
		NumberPicker num5 = (NumberPicker)findViewById(R.id.numberPicker5);
		NumberPicker num6 = (NumberPicker)findViewById(R.id.numberPicker6);
		
		// Blocking descendant focus keeps the picker's text field from taking focus, so the value
		// changes only by scrolling.
		num1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		num6.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);	//입력 방지
		
		// Only the maximum is set, so each picker runs from the default minimum of 0 to 9, one
		// decimal digit.
		num1.setMaxValue(9);
		num2.setMaxValue(9);
		num3.setMaxValue(9);
		num4.setMaxValue(9);
		num5.setMaxValue(9);
		num6.setMaxValue(9);
		
		// Example: 123456 steps gives the digits 1, 2, 3, 4, 5 and 6. Integer division drops the
		// lower places, and each modulo drops the higher ones.
		int i_Ten_5 = i_routine_step / (int)100000;			//10^5자리
		int i_Ten_4 = (i_routine_step % (int)100000) / (int)10000;	//10^4자리
		int i_Ten_3 = (i_routine_step % (int)10000) / (int)1000;	//10^3자리
		int i_Ten_2 = (i_routine_step % (int)1000) / (int)100;		//10^2자리
		int i_Ten_1 = (i_routine_step % (int)100) / (int)10;		//10^1자리
		int i_Ten_0 = (i_routine_step % (int)10);					//10^0자리
		
		num1.setValue(i_Ten_5);
		num2.setValue(i_Ten_4);
		num3.setValue(i_Ten_3);
		num4.setValue(i_Ten_2);
		num5.setValue(i_Ten_1);
		num6.setValue(i_Ten_0);
	}
	
	/**
	 * Each key is read only when it is present, so an absent key keeps the value initParameters
	 * set. With no extras at all, nothing changes.
	 */
	private void getParameters(){
    	Bundle bundle = getIntent().getExtras();
    	
    	if(bundle != null){
    		if(bundle.containsKey("str_routine_name")) str_routine_name = bundle.getString("str_routine_name");
    		if(bundle.containsKey("i_routine_sportmode")) i_routine_sportmode = bundle.getInt("i_routine_sportmode");
    		if(bundle.containsKey("i_routine_outdoor")) i_routine_outdoor = bundle.getInt("i_routine_outdoor");
    		if(bundle.containsKey("i_routine_step")) i_routine_step = bundle.getInt("i_routine_step");
    	}
	}
	
	/**
	 * Writes the same four keys that getParameters reads, so the receiving screen can look them up
	 * by those names.
	 */
	private void setParameters(Bundle bundle){
		bundle.putString("str_routine_name", str_routine_name);
		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		bundle.putInt("i_routine_step", i_routine_step);
	}
	
	/**
	 * Resets the fields. The sport mode is copied from gi_sport_idx on the application object, so
	 * the application context must be a GlobalVariable for the cast to succeed.
	 */
	private void initParameters(){
		str_routine_name = "";										//루틴 이름
		
    	GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;			//루틴 운동종류
		
		i_routine_outdoor = 0;										//0: indoor, 1: outdoor
		i_routine_step = 0;											//걸음 수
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
		// The back key goes through backPage so the picked count is sent on. Returning false for
		// every key reports it as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){ 
	        backPage();
		}
		return false;
	}
	
	/**
	 * Rebuilds the step count from the six digit pickers, then opens routine_set_page_steps with
	 * all four routine fields and finishes this screen.
	 */
	private void backPage(){
		NumberPicker num1 = (NumberPicker)findViewById(R.id.numberPicker1);	//0-9
		NumberPicker num2 = (NumberPicker)findViewById(R.id.numberPicker2);
		NumberPicker num3 = (NumberPicker)findViewById(R.id.numberPicker3);
		NumberPicker num4 = (NumberPicker)findViewById(R.id.numberPicker4);
		NumberPicker num5 = (NumberPicker)findViewById(R.id.numberPicker5);
		NumberPicker num6 = (NumberPicker)findViewById(R.id.numberPicker6);
		
		// This reverses the split in setNumberPicker: digits 0, 1, 2, 3, 4, 5 give
		// 0*100000+1*10000+2*1000+3*100+4*10+5 = 12345, and the largest possible value is 999999.
		i_routine_step = num1.getValue()*(int)100000+num2.getValue()*(int)10000+num3.getValue()*(int)1000+num4.getValue()*(int)100+num5.getValue()*(int)10+num6.getValue();

		Intent intent = new Intent();
		intent.setClass(this, routine_set_page_steps.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Bundle bundle = new Bundle();
		// The bundle is filled after i_routine_step is updated above, so the newly picked count is
		// the one sent.
		this.setParameters(bundle);
		intent.putExtras(bundle);
		
		startActivity(intent);
		finish();
	}
}
