/*
 * Shows a four-option radio choice for overall sleep quality and returns the choice to
 * health_page_sleep_set. On create, initValue takes the starting index from the launching intent,
 * initListener wires the bottom tab bar and the top back control, and initUI highlights the fourth
 * tab and checks the radio button that matches the index. Leaving by the back control or the
 * hardware back key goes through backPage, which reads the checked radio button back into the
 * index and sends it under the same extra key. Tapping a bottom tab leaves for that main page and
 * does not return the choice.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**************************************************************************************************
@Desc 
 health_page_sleep_set_subset_sleep_overall.java
**************************************************************************************************/
public class health_page_sleep_set_subset_sleep_overall extends Activity  
{
	/**
	 * Selected option, 0 to 3, one per radio button in layout order. It is set from the intent in
	 * initValue and updated from the radio buttons in backPage. It stays 0 when no value arrives.
	 */
	private int i_health_sleep_quallity_overall_idx= 0;
	
	//初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the init methods run, because every findViewById call
		// below depends on it.
		setContentView(R.layout.health_page_sleep_set_subset_sleep_overall);
		
		//初始G變數
    	initValue();
    	// initValue has to run before initUI, because initRadio checks a button based on the index
    	// that initValue loads.
    	initListener();
    	initUI();

	}
    /**
     * Only delegates to the superclass. Nothing is saved here, because the choice is passed on
     * only in backPage.
     */
    @Override
    public void onPause()
    {
    	super.onPause();
    }
	
	void initValue()
	{
		// getExtras returns null when the launching intent carries no extras, so the null check
		// leaves the index at its default of 0.
		Bundle bundle = getIntent().getExtras(); 
	    if (bundle != null )
    	{    	    	
    		// A missing key also leaves the index at 0, which checks the first radio button.
    		if (bundle.containsKey("i_health_sleep_quallity_overall_idx")) 
        		i_health_sleep_quallity_overall_idx = bundle.getInt("i_health_sleep_quallity_overall_idx" );
    	}
	}//initValue(){}
	void initUI()
	{
		// Index 3 highlights the fourth tab, the same tab gotoPage(3) opens.
		setImasge(3);
		initRadio();
	}//initUI(){}
	/**
	 * Each tab's image button and its text label share one listener, so a tap on either opens the
	 * same page.
	 */
	void initListener()
	{
		//下方底四個標籤的button
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener); 
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener); 
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener); 
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		//上方返回
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);

	}//initListener(){}
	void initRadio()
	{	
        RadioButton radio_sleep_quallity_overall_radio_1  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_1);
        RadioButton radio_sleep_quallity_overall_radio_2  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_2);
        RadioButton radio_sleep_quallity_overall_radio_3  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_3);
        RadioButton radio_sleep_quallity_overall_radio_4  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_4);

        // setSelected changes the view's selected state, which is separate from the checked state
        // that the switch below sets.
        radio_sleep_quallity_overall_radio_1.setSelected(false); 
        radio_sleep_quallity_overall_radio_2.setSelected(false); 
        radio_sleep_quallity_overall_radio_3.setSelected(false); 
        radio_sleep_quallity_overall_radio_4.setSelected(false); 
      
        // The index maps to the button in order, so an incoming value of 2 checks the third
        // button. A value outside 0 to 3 matches no case, and then no button is checked by this
        // code.
        switch( i_health_sleep_quallity_overall_idx )
        {
         	case 0:	radio_sleep_quallity_overall_radio_1.setChecked(true);
         			break;
         	case 1:	radio_sleep_quallity_overall_radio_2.setChecked(true);
    				break;
         	case 2:	radio_sleep_quallity_overall_radio_3.setChecked(true);
    				break;
         	case 3:	radio_sleep_quallity_overall_radio_4.setChecked(true);
    				break;
        }
	}//initRadio(){}
	
	//=================================================================================================
	private void setImasge(int imgIdx)
	{
		// Shows one tab as active. The chosen tab gets its "_f" icon and the tab_bar_focus
		// background, and the other three get their "_o" icons and tab_bar_draw.
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
	    LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
	    LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
	    LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
	    LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);

		// Only 0 to 3 match a case. For any other value the tab bar keeps the look its layout
		// gives it.
		switch (imgIdx)
		{
			case 0:
				ib1.setImageResource(R.drawable.tab_home_f);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_o);
		        ll1.setBackgroundResource(R.drawable.tab_bar_focus); //底部export_switcher layout背景替換
		        ll2.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll3.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll4.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
				break;
			case 1:
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_f);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_o);
		        ll1.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll2.setBackgroundResource(R.drawable.tab_bar_focus); //底部export_switcher layout背景替換
		        ll3.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll4.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
				break;
			case 2:
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_f);
				ib4.setImageResource(R.drawable.tab_setting_o);
		        ll1.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll2.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll3.setBackgroundResource(R.drawable.tab_bar_focus); //底部export_switcher layout背景替換
		        ll4.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
				break;
			case 3:
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_f);
		        ll1.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll2.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll3.setBackgroundResource(R.drawable.tab_bar_draw); //底部export_switcher layout背景替換
		        ll4.setBackgroundResource(R.drawable.tab_bar_focus); //底部export_switcher layout背景替換
				break;
		}//switch (imgIdx)  		
	}//private void setImasge(int imgIdx){}

	/**
	 * Opens one of the four main pages and closes this screen. The index order matches the tab bar
	 * and setImasge: 0 home, 1 result, 2 health, 3 setting.
	 */
	private void gotoPage(int pageIdx)
	{
		switch (pageIdx)
		{
			case 0://首頁
						{
				    		Intent intent = new Intent(); 
				    		intent.setClass(this, main_page_home.class); 	
				    		// With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in
				    		// the task, the activities above it are removed instead of a new one
				    		// being stacked on top.
				    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    		startActivity(intent); 
				    		// finish also removes this screen, so the back key from the target
				    		// page does not return here.
				    		finish(); 
						}
				break;
			case 1://結果
						{
				    		Intent intent = new Intent(); 
				    		intent.setClass(this, main_page_result.class); 
				    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				    
				    		startActivity(intent); 
				    		finish(); 
						}
				break;
			case 2://健康
						{
				    		Intent intent = new Intent(); 
				    		intent.setClass(this, main_page_health.class); 
				    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				    
				    		startActivity(intent); 
				    		finish(); 
						}
				break;
			case 3://設定
						{
				    		Intent intent = new Intent(); 
				    		intent.setClass(this, main_page_setting.class); 
				    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				    
				    		startActivity(intent); 
				    		finish(); 
						}
				break;
		}//switch (pageIdx){}
	}//private void gotoPage(int pageIdx){}

	//事件監聽
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
    {
        // The four tab listeners differ only in the page index they pass to gotoPage.
        public void onClick(View v) {
        	gotoPage(0);
        }};       
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() 
    {
        public void onClick(View v) {
        	gotoPage(1);
        }};   
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() 
    {
        public void onClick(View v) {
        	gotoPage(2);
        }};   
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() 
    {
        public void onClick(View v) {
        	gotoPage(3);
        }};   
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() 
    {
        public void onClick(View v) {
        	// The on-screen back control and the hardware back key (onKeyDown) share backPage, so
        	// both return the current choice.
        	backPage();
        }
    };   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        	backPage();
        // Returns false for every key code and does not call the superclass, so back is handled
        // only through backPage.
        return false; 
    }//public boolean onKeyDown
	private void backPage()
	{
        // The radio buttons are looked up again here, because initRadio keeps them only as local
        // variables.
        RadioButton radio_sleep_quallity_overall_radio_1  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_1);
        RadioButton radio_sleep_quallity_overall_radio_2  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_2);
        RadioButton radio_sleep_quallity_overall_radio_3  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_3);
        RadioButton radio_sleep_quallity_overall_radio_4  = (RadioButton) findViewById(R.id.radio_sleep_quallity_overall_radio_4);
        
        // The first checked button wins. If none is checked, the index keeps the value it had from
        // the intent, or 0.
        if( radio_sleep_quallity_overall_radio_1.isChecked() )
        	i_health_sleep_quallity_overall_idx = 0;
        else if( radio_sleep_quallity_overall_radio_2.isChecked() )
        	i_health_sleep_quallity_overall_idx = 1;
        else if( radio_sleep_quallity_overall_radio_3.isChecked() )
        	i_health_sleep_quallity_overall_idx = 2;
        else if( radio_sleep_quallity_overall_radio_4.isChecked() ) 
        	i_health_sleep_quallity_overall_idx = 3;
		
		//=============================================================================================
		Intent intent = new Intent(); 
		// Always returns to health_page_sleep_set, whichever screen opened this one.
		intent.setClass(this, health_page_sleep_set.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Bundle bundle = new Bundle(); 
		// Uses the same key that initValue reads. If the user checked the fourth button, the
		// caller receives 3.
		bundle.putInt("i_health_sleep_quallity_overall_idx", i_health_sleep_quallity_overall_idx );
		intent.putExtras(bundle);
		
		startActivity(intent);
		// This screen is finished after it hands off, so the result travels only in the new intent
		// and this screen does not stay in the back stack.
		finish(); 			
	}//private void backPage({}

}
