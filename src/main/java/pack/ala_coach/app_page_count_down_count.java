/*
 * Lets the user pick a count-down count from 0 to 99 with two single-digit NumberPickers, one for
 * tens and one for ones, and keeps it in the "para_app" preferences file. onCreate loads the
 * stored value into a field, wires the tab bar and back text, then splits the field across the two
 * pickers. onPause joins the pickers back into the field and saves it, so the choice is written
 * whenever the page leaves the foreground, including after it finishes itself. Each tab and the
 * back text starts another activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this one.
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

public class app_page_count_down_count extends Activity {

	/**
	 * Handle to the "para_app" preferences; load_app and save_app each fetch it again before use,
	 * so it carries no state between them.
	 */
	private SharedPreferences para_app;
	
	/**
	 * Count shown in the pickers and saved on pause; it holds 5 until load_app replaces it, and
	 * load_app uses the same 5 as its default.
	 */
	private int int_app_count_down_count = 5;
	
	/**
	 * initValue must run before initUI, since initUI splits the loaded count into the pickers; in
	 * the other order the pickers would show the field's initial 5 instead of the saved value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_page_count_down_count);
		
		initValue();
		
		initListener();
		
		initUI();
	}
	
	/**
	 * Runs on every exit from the foreground, including after gotoPage or backPage call finish(),
	 * so the picked count is saved however the user leaves.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		
		NumberPicker numberPicker_count_down_ten = (NumberPicker)findViewById(R.id.numberPicker_count_down_ten);
		NumberPicker numberPicker_count_down_one = (NumberPicker)findViewById(R.id.numberPicker_count_down_one);
		
		// Tens digit times ten plus ones digit, e.g. pickers at 1 and 2 give 12; with both pickers
		// limited to 0..9 the result stays within 0..99.
		int_app_count_down_count = numberPicker_count_down_ten.getValue()*10 + numberPicker_count_down_one.getValue();
		
		save_app();
	}
	
	void initValue()
	{
		load_app();
	}
	
	void initUI()
	{
		// Index 3 highlights the fourth tab, the one that gotoPage(3) maps to main_page_setting.
		setImasge(3);
		
		NumberPicker numberPicker_count_down_ten = (NumberPicker)findViewById(R.id.numberPicker_count_down_ten);
		NumberPicker numberPicker_count_down_one = (NumberPicker)findViewById(R.id.numberPicker_count_down_one);
		
		// Only the maximum is set, so each picker runs from NumberPicker's default minimum of 0 up
		// to 9, one decimal digit each.
		numberPicker_count_down_ten.setMaxValue(9);
		numberPicker_count_down_one.setMaxValue(9);
		
		// Keeps focus off the pickers' inner text field, so the digits are changed by scrolling
		// the wheel and no keyboard is opened.
		numberPicker_count_down_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		numberPicker_count_down_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		// Splits the count into digits, the inverse of onPause: the default 5 gives 0 and 5, a
		// stored 47 gives 4 and 7.
		numberPicker_count_down_ten.setValue(int_app_count_down_count/10);
		numberPicker_count_down_one.setValue(int_app_count_down_count%10);
	}
	
	/**
	 * Each tab has an image button and a text label; both get the same listener, so tapping either
	 * opens the same page.
	 */
	void initListener()
	{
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
	 * The four tab listeners differ only in the index they pass to gotoPage, 0 to 3 for buttons 1
	 * to 4.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
    {
    	public void onClick(View v)
    	{
    		gotoPage(0);
    	}
    };
    
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
    {
    	public void onClick(View v)
    	{
    		gotoPage(1);
    	}
    };
    
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
    {
    	public void onClick(View v)
    	{
    		gotoPage(2);
    	}
    };
    
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
    {
    	public void onClick(View v)
    	{
    		gotoPage(3);
    	}
    };
    
    /**
     * Takes the same path as the hardware back key in onKeyDown.
     */
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
    {
    	public void onClick(View v)
    	{
    		backPage();
    	}
    };
    
    /**
     * Gives the tab at imgIdx its _f icon and the tab_bar_focus background, and every other tab
     * its _o icon and the tab_bar_draw background; an index outside 0..3 matches no case and
     * leaves the bar unchanged.
     */
    private void setImasge (int imgIdx)
	{
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		
		switch(imgIdx)
		{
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
			ll2.
			setBackgroundResource(R.drawable.tab_bar_focus);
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
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);;
			break;
		}
	}
	
	/**
	 * Opens the page for the tab index and finishes this activity; CLEAR_TOP removes any
	 * activities above an existing instance of the target in the task. An index outside 0..3 does
	 * nothing.
	 */
	private void gotoPage(int pageIdx)
	{
		switch(pageIdx)
		{
		case 0:
			Intent intent1 = new Intent();
			intent1.setClass(this, main_page_home.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
			break;
		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(this, main_page_result.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;
		case 2:
			Intent intent3 = new Intent();
			intent3.setClass(this, main_page_health.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();
			break;
		case 3:
			Intent intent4 = new Intent();
			intent4.setClass(this, main_page_setting.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        
	    // The back key goes to set_page_app through backPage rather than only closing this page.
	    if(keyCode == KeyEvent.KEYCODE_BACK )
	    {
	        backPage();
	    }
	    return false;
	}
	
	/**
	 * Returns to set_page_app the same way gotoPage opens a tab page: CLEAR_TOP, then finish().
	 */
	private void backPage()
	{
		Intent intent = new Intent();
		intent.setClass(this, set_page_app.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	public void load_app()
	{
		// Mode 0 keeps the file private to the app; the swap-seconds page writes the same file
		// under its own key.
		para_app = this.getSharedPreferences("para_app", 0);
		
		// Falls back to 5 when the key has never been saved.
		int_app_count_down_count = para_app.getInt("int_app_count_down_count", 5);
	}
	
	public void save_app()
	{
		para_app = this.getSharedPreferences("para_app", 0);
		SharedPreferences.Editor PE = para_app.edit();
		
		PE.putInt("int_app_count_down_count", int_app_count_down_count);
		
		// commit() writes synchronously, so the value is stored before onPause returns.
		PE.commit();
	}
}
