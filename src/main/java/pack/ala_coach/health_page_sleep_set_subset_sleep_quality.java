/*
 * Lets the user pick one of four answers for one of twelve sleep-quality topics and returns the
 * answer to health_page_sleep_set. The launching intent supplies the topic (mode) and the current
 * answer (index). The mode decides the navigation title and the index decides which radio button
 * starts checked. The bottom tab bar leaves for a main page, while the back control or hardware
 * back key goes through backPage. backPage reads the checked button and sends both the unchanged
 * mode and the new index back, so the caller can tell which topic the answer belongs to. The
 * screen does not change the mode itself.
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
import android.widget.TextView;

/**************************************************************************************************
@Desc 
 health_page_sleep_set_subset_sleep_quality.java
**************************************************************************************************/
public class health_page_sleep_set_subset_sleep_quality extends Activity  
{
	/**
	 * The topic being answered, one of the DEF_QUALITY_MOD_* values. It is read in initValue, used
	 * only for the title, and passed back unchanged in backPage.
	 */
	private int i_sleep_quality_mode= 0;
	/**
	 * The chosen answer, 0 to 3, one per radio button in layout order. It stays 0 when no value
	 * arrives.
	 */
	private int i_sleep_quality_idx= 0;
	
	/**
	 * The twelve topic codes, 0 to 11, are the case labels in initNavTitle. Each code selects the
	 * matching title string resource.
	 */
	private static final int DEF_QUALITY_MOD_INSOMNIA		= 0;//失眠
	private static final int DEF_QUALITY_MOD_WAKEUP_IN_THE_MIDDLE		= 1;//半夜起床
	private static final int DEF_QUALITY_MOD_USE_BATHROOM		= 2;//使用廁所
	private static final int DEF_QUALITY_MOD_POOR_BREATHING		= 3;//呼吸不順
	private static final int DEF_QUALITY_MOD_COUGH_OR_SNORE		= 4;//咳嗽或打鼾
	private static final int DEF_QUALITY_MOD_FEEL_TO_COLD		= 5;//感覺太冷
	private static final int DEF_QUALITY_MOD_FEEL_TO_HOT		= 6;//感覺太熱
	private static final int DEF_QUALITY_MOD_HAD_BAD_DREAMS		= 7;//做惡夢
	private static final int DEF_QUALITY_MOD_HAVE_PAIN			= 8;//疼痛症狀
	private static final int DEF_QUALITY_MOD_OTHER_REASON		= 9;//其他原因
	private static final int DEF_QUALITY_MOD_SLEEP_PILLS		= 10;//安眠藥物
	private static final int DEF_QUALITY_MOD_TIRED_AND_WEARY	= 11;//易疲勞

	//初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, because initListener, initNavTitle, initRadio and
		// setImasge all look up views in it.
		setContentView(R.layout.health_page_sleep_set_subset_sleep_quality);
		
		//初始G變數
    	initValue();
    	// initValue runs first, because initUI relies on both fields when it sets the title and
    	// the checked button.
    	initListener();
    	initUI();

	}
    @Override
    public void onPause()
    {
    	// Only delegates to the superclass. No state is saved here, because the answer is handed
    	// back only in backPage.
    	super.onPause();
    }
	
	private void initValue()
	{
		// getExtras returns null when the launching intent has no extras, and then both fields
		// keep 0: the insomnia topic with the first answer.
		Bundle bundle = getIntent().getExtras(); 
	    if (bundle != null )
    	{    	    	
    		// The index is read only when the mode key is present. If the mode arrives without an
    		// index, getInt falls back to 0, so the first button is checked.
    		if (bundle.containsKey("i_sleep_quality_mode")) 
    		{
    			i_sleep_quality_mode = bundle.getInt("i_sleep_quality_mode" );
    			i_sleep_quality_idx = bundle.getInt("i_sleep_quality_idx" );
    		}
    	}
	}//initValue(){}
	private void initUI()
	{
		// initNavTitle comes before the tab and radio setup, but none of these three steps depends
		// on another, so their order has no effect.
		initNavTitle();
		// Index 3 highlights the fourth tab, the same tab gotoPage(3) opens.
		setImasge(3);
		initRadio();
	}//initUI(){}
	/**
	 * Each tab's image button and its text label share one listener, so a tap on either opens the
	 * same page.
	 */
	private void initListener()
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
	/**
	 * Sets the navigation title from the mode. For example, a mode of 4
	 * (DEF_QUALITY_MOD_COUGH_OR_SNORE) shows R.string.cough_or_snore. A mode outside 0 to 11
	 * matches no case, so the title keeps whatever text the layout gives it.
	 */
	private void initNavTitle() {
		TextView Nav_textView = (TextView)findViewById(R.id.Nav_textView);
		switch( i_sleep_quality_mode )
        {
			case DEF_QUALITY_MOD_INSOMNIA:
						Nav_textView.setText(R.string.insomnia);
				break;
			case DEF_QUALITY_MOD_WAKEUP_IN_THE_MIDDLE:
						Nav_textView.setText(R.string.wake_up_in_the_middle);
				break;
			case DEF_QUALITY_MOD_USE_BATHROOM:
						Nav_textView.setText(R.string.use_bathroom);
				break;
			case DEF_QUALITY_MOD_POOR_BREATHING:
						Nav_textView.setText(R.string.poor_breathing);
				break;
			case DEF_QUALITY_MOD_COUGH_OR_SNORE:
						Nav_textView.setText(R.string.cough_or_snore);
				break;
			case DEF_QUALITY_MOD_FEEL_TO_COLD:
						Nav_textView.setText(R.string.feel_too_cold);
				break;
			case DEF_QUALITY_MOD_FEEL_TO_HOT:
						Nav_textView.setText(R.string.feel_too_hot);
				break;
			case DEF_QUALITY_MOD_HAD_BAD_DREAMS:
						Nav_textView.setText(R.string.have_bad_dreams);
				break;
			case DEF_QUALITY_MOD_HAVE_PAIN:
						Nav_textView.setText(R.string.have_pain);
				break;
			case DEF_QUALITY_MOD_OTHER_REASON:
						Nav_textView.setText(R.string.other_reason);
				break;
			case DEF_QUALITY_MOD_SLEEP_PILLS:
						Nav_textView.setText(R.string.sleeping_pills);
				break;
			case DEF_QUALITY_MOD_TIRED_AND_WEARY:
						Nav_textView.setText(R.string.tired_and_weary);
				break;
		}//switch( i_sleep_quality_mode )
		
	}//private void initNavTitle() {}
	private void initRadio()
	{	
        RadioButton radio_sleep_quality_radio_1  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_1);
        RadioButton radio_sleep_quality_radio_2  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_2);
        RadioButton radio_sleep_quality_radio_3  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_3);
        RadioButton radio_sleep_quality_radio_4  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_4);

        // setSelected changes the view's selected state, which is separate from the checked state
        // that the switch below sets.
        radio_sleep_quality_radio_1.setSelected(false); 
        radio_sleep_quality_radio_2.setSelected(false); 
        radio_sleep_quality_radio_3.setSelected(false); 
        radio_sleep_quality_radio_4.setSelected(false); 
      
        // An incoming index of 1 checks the second button. A value outside 0 to 3 matches no case,
        // and then no button is checked by this code.
        switch( i_sleep_quality_idx )
        {
         	case 0:	radio_sleep_quality_radio_1.setChecked(true);
         			break;
         	case 1:	radio_sleep_quality_radio_2.setChecked(true);
    				break;
         	case 2:	radio_sleep_quality_radio_3.setChecked(true);
    				break;
         	case 3:	radio_sleep_quality_radio_4.setChecked(true);
    				break;
        }
	}//initRadio(){}
	
	//=================================================================================================
	private void setImasge(int imgIdx)
	{
		// Shows one tab as active. The chosen tab gets its "_f" icon and the tab_bar_focus
		// background, and the others get their "_o" icons and tab_bar_draw.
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
	 * Opens one of the four main pages and finishes this screen without returning the answer. The
	 * index order matches the tab bar: 0 home, 1 result, 2 health, 3 setting.
	 */
	private void gotoPage(int pageIdx)
	{
		switch (pageIdx)
		{
			case 0://首頁
						{
				    		Intent intent = new Intent(); 
				    		intent.setClass(this, main_page_home.class); 	
				    		// With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target
				    		// activity in the task has the activities above it removed, instead of
				    		// a second copy being stacked.
				    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    		startActivity(intent); 
				    		// finish removes this screen, so back from the target page does not
				    		// return here.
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
        	// The on-screen back control and the hardware back key (onKeyDown) both go through
        	// backPage, so either one returns the answer.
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
        // The radio buttons are looked up again, because initRadio keeps them only as local
        // variables.
        RadioButton radio_sleep_quality_radio_1  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_1);
        RadioButton radio_sleep_quality_radio_2  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_2);
        RadioButton radio_sleep_quality_radio_3  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_3);
        RadioButton radio_sleep_quality_radio_4  = (RadioButton) findViewById(R.id.radio_sleep_quality_radio_4);
        
        // The first checked button wins. If none is checked, the index keeps the value from the
        // intent, or 0.
        if( radio_sleep_quality_radio_1.isChecked() )
        	i_sleep_quality_idx = 0;
        else if( radio_sleep_quality_radio_2.isChecked() )
        	i_sleep_quality_idx = 1;
        else if( radio_sleep_quality_radio_3.isChecked() )
        	i_sleep_quality_idx = 2;
        else if( radio_sleep_quality_radio_4.isChecked() ) 
        	i_sleep_quality_idx = 3;
		
		//=============================================================================================
		Intent intent = new Intent(); 
		// Always returns to health_page_sleep_set, whichever screen opened this one.
		intent.setClass(this, health_page_sleep_set.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Bundle bundle = new Bundle(); 
		// The mode is sent back as it arrived, so the caller can attach the answer to the right
		// topic. With mode 7 and the third button checked, the caller gets mode 7 and index 2.
		bundle.putInt("i_sleep_quality_mode", i_sleep_quality_mode );
		// Both keys match the ones initValue reads, so the same screen could be opened again with
		// this result.
		bundle.putInt("i_sleep_quality_idx", i_sleep_quality_idx );
		intent.putExtras(bundle);
		
		startActivity(intent);
		// Finishing after startActivity leaves the result only in the new intent and keeps this
		// screen out of the back stack.
		finish(); 			
	}//private void backPage({}

}
