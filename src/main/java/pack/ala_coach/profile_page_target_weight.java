/*
 * Lets the user set a target weight with three single-digit NumberPickers, and stores it in
 * "para_profile" as "int_target_weight" in tenths of a kilogram. The stored "int_unit" decides how
 * the digits are read: 0 shows whole pounds, and any other value shows whole kilograms. onCreate
 * loads both values, wires the tab and back listeners, converts the stored tenths into the chosen
 * unit and splits that number into digits. onPause recombines the digits, converts them back to
 * tenths and saves only the weight. Every way of leaving finishes the activity, so leaving always
 * passes through onPause.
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

public class profile_page_target_weight extends Activity {
	
	// 個人設定參數
	private SharedPreferences para_profile;
	/**
	 * The stored unit is tenths of a kilogram, so the default 600 stands for 60.0 kg.
	 */
	private int int_target_weight=600;		// 個人目標體重(單位0.1公斤,預設600)	
	/**
	 * This value is read from preferences but never written here; it only selects the picker range
	 * and the conversion branch.
	 */
	private int int_unit = 0;				// 單位(預設:0)
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {      
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_target_weight);        
        // Loading has to come before initUI, which uses both the weight and the unit to set the
        // picker range and digits.
        initValue();
        initListener();
        initUI();    
    }

	public void onPause(){	    	
		super.onPause();
		// 儲存目前設定參數		
		NumberPicker numberPicker_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_weight_hundred);
		NumberPicker numberPicker_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_weight_ten);
		NumberPicker numberPicker_weight_one = (NumberPicker) findViewById(R.id.numberPicker_weight_one);
		// 換算單位
		int int_weight_temp = (numberPicker_weight_hundred.getValue()*100) +(numberPicker_weight_ten.getValue()*10)+ (numberPicker_weight_one.getValue());
		if(this.int_unit==0){ // 由磅換算回0.1公斤
			// Converts whole pounds to tenths of a kilogram by dividing by the factor that initUI
			// multiplies by; 132 lb gives about 598.7 before the next line truncates it to an int.
			double df_weight = (int_weight_temp/0.220462262);
			this.int_target_weight = (int)df_weight;
			if(df_weight-this.int_target_weight > 0)
			{
				this.int_target_weight +=1;
				this.int_target_weight = (int) ((int_weight_temp+1)/0.220462262);
				this.int_target_weight -=1;
			}
		}else{// 由公斤換算回0.1公斤
			// Kilogram mode keeps only whole kilograms, so 60 on the pickers stores 600, and any
			// tenths left from an earlier save are dropped.
			this.int_target_weight = int_weight_temp*10;
		}
		// Only the weight is written; int_unit keeps whatever value was last stored elsewhere.
		save_accountWeight();    	
	} 
	
	void initValue(){
		// 讀取儲存內容	
		load_accountWeight();
	}
	
	void initUI()
	{
		// 設定頁籤
		setImasge (3);
		
		NumberPicker numberPicker_weight_hundred = (NumberPicker) findViewById(R.id.numberPicker_weight_hundred);
		NumberPicker numberPicker_weight_ten = (NumberPicker) findViewById(R.id.numberPicker_weight_ten);
		NumberPicker numberPicker_weight_one = (NumberPicker) findViewById(R.id.numberPicker_weight_one);
		// 設定	
		if(int_unit == 0) {// 磅
			numberPicker_weight_hundred.setMaxValue(4);
		} else { // 公斤
			numberPicker_weight_hundred.setMaxValue(2);
		}
		
		numberPicker_weight_ten.setMaxValue(9);
		numberPicker_weight_one.setMaxValue(9);
		// 關閉編輯模式
		numberPicker_weight_hundred.setDescendantFocusability(393216);
		numberPicker_weight_ten.setDescendantFocusability(393216);
		numberPicker_weight_one.setDescendantFocusability(393216);
		
		// 數字刷新, 換算單位
		int int_weight_temp;
		if(this.int_unit==0){
			// Multiplying tenths of a kilogram by 0.220462262 gives pounds, and the cast truncates
			// the result: the default 600 becomes 132.277... and shows as 132.
			double df_weight_temp = this.int_target_weight*0.220462262;
			int_weight_temp = (int)df_weight_temp;
		}else{// 公斤
			// Integer division drops the tenths, so a stored 605 displays as 60 kg.
			int_weight_temp =  this.int_target_weight/10;
		}
		// Splits the display value into digits, e.g. 132 gives 1, 3 and 2.
		numberPicker_weight_hundred.setValue(int_weight_temp/100);
		numberPicker_weight_ten.setValue((int_weight_temp%100)/10);
		numberPicker_weight_one.setValue(int_weight_temp%10);
	}
		
	void initListener(){
		// Both the image button and the text of each tab get the same listener, so a tap on either
		// one navigates the same way.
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
     * Highlights the tab at imgIdx with its focused image and focus background, and shows the
     * other three in their plain state; an index outside 0 to 3 leaves every tab unchanged.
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
	 * Opens the home, result, health or setting activity for indices 0 to 3 with
	 * FLAG_ACTIVITY_CLEAR_TOP, then finishes this page so it does not stay in the back stack;
	 * other indices do nothing.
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
		// The back key is routed to the profile list page, and the method returns false for every
		// key, so none is reported as handled.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			backPage ();
		}
		return false;            
	}
	
	/**
	 * The on-screen back text and the hardware back key both call this, so both end on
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
	
	public void load_accountWeight(){		
		// set parameter
		this.para_profile = getSharedPreferences ("para_profile",0);
		// Missing keys fall back to 600 tenths and unit 0, so a first visit shows pounds.
		this.int_target_weight = para_profile.getInt("int_target_weight", 600);	
		this.int_unit = para_profile.getInt("int_unit", 0);
	}	
	
	public void save_accountWeight(){	
		// save parameter
		this.para_profile = getSharedPreferences("para_profile", 0);
		SharedPreferences.Editor PE = this.para_profile.edit();
		PE.putInt("int_target_weight", this.int_target_weight);			
		// commit writes synchronously, so the converted weight is stored before onPause finishes.
		PE.commit();		
	}	
}
