/*
 * Shows a profile screen where the user sets a height with three digit pickers for hundreds, tens
 * and ones. The height is kept as an int under the key int_height in the para_profile shared
 * preferences, with 160 as the default. onCreate loads the stored height, wires the tab bar and
 * back text to navigation, and then splits the height across the three pickers. onPause rebuilds
 * the number from the pickers and saves it, so any exit through a tab, the back text or the back
 * key (each of which finishes the activity) stores the value. The tab bar is shown with its fourth
 * tab highlighted.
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

public class profile_page_height extends Activity 
{
    //Variable
    private SharedPreferences para_profile;
    /**
     * Height as a plain integer. It holds 160 until load_accountHeight replaces it with the stored
     * value, or with the same 160 default if nothing is stored.
     */
    private int int_height = 160;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_page_height);
		
		// Must run before initUI, which splits int_height into the picker digits.
		initValue();
		initListener();
		initUI();
	}
    
    @Override
    public void onPause() 
    {

        super.onPause();
        
        NumberPicker numberPicker_height_hundred = (NumberPicker)this.findViewById(R.id.numberPicker_height_hundred); 
        NumberPicker numberPicker_height_ten = (NumberPicker)this.findViewById(R.id.numberPicker_height_ten); 
        NumberPicker numberPicker_height_one = (NumberPicker)this.findViewById(R.id.numberPicker_height_one);
        
        // Recombines the digits; for example, pickers showing 1, 7 and 5 give 1*100 + 7*10 + 5 =
        // 175. The picker limits set in initUI keep the result within 0..299.
        int_height = numberPicker_height_hundred.getValue() *100 +  numberPicker_height_ten.getValue()*10 +  numberPicker_height_one.getValue();

        // Saves on every pause, including the pause after finish() in gotoPage and backPage.
        save_accountHeight();
    } 
    
    void initValue() 
	{
        load_accountHeight();
	}
	
	void initUI()
    {
		setImasge(3);
		
		NumberPicker numberPicker_height_hundred = (NumberPicker)this.findViewById(R.id.numberPicker_height_hundred); 
        NumberPicker numberPicker_height_ten = (NumberPicker)this.findViewById(R.id.numberPicker_height_ten); 
        NumberPicker numberPicker_height_one = (NumberPicker)this.findViewById(R.id.numberPicker_height_one);
        
        // Only maximum values are set, so each picker keeps NumberPicker's default minimum of 0,
        // and the hundreds digit runs from 0 to 2.
        numberPicker_height_hundred.setMaxValue(2); 
        numberPicker_height_ten.setMaxValue(9); 
        numberPicker_height_one.setMaxValue(9); 
        
        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // digits are changed by scrolling the wheel instead of typing.
        numberPicker_height_hundred.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); 
        numberPicker_height_ten.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); 
        numberPicker_height_one.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); 
        
        // Splits the height into digits; for example, 160 gives 160/100 = 1, 160/10%10 = 6 and
        // 160%10 = 0.
        numberPicker_height_hundred.setValue(int_height / 100); 
        numberPicker_height_ten.setValue(int_height / 10 % 10); 
        numberPicker_height_one.setValue(int_height % 10); 
    }
	
	/**
	 * Each of the four tab listeners only passes its tab index, 0 to 3, to gotoPage.
	 */
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
	 {
		 @Override
		 public void onClick(View v)
		 {
			 gotoPage(0);
			
		 }
	 };
	 
	 View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
	 {
		 @Override
		 public void onClick(View v)
		 {
			 gotoPage(1);
		 }
	 };
	 
	 View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	 {
		 @Override
		 public void onClick(View v)
		 {
			 gotoPage(2);
		 }
	 };
	 
	 View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	 {
		 @Override
		 public void onClick(View v)
		 {
			 gotoPage(3);
		 }
	 };
	 
	 void initListener()
	 {
		 // Image buttons and text labels share one listener per tab. This needs the layout set by
		 // setContentView in onCreate.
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
	  * Highlights one of four tabs: the chosen index gets the _f image and the tab_bar_focus
	  * background, and the rest get _o and tab_bar_draw. Other indexes change nothing.
	  */
	 private void setImasge(int imgIdx)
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
	  * Opens the tab's activity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an
	  * existing instance of it in the task, then finishes this screen. An index outside 0..3 does
	  * nothing.
	  */
	 private void gotoPage(int pageIdx)
	 {
		 switch(pageIdx)
		 {
		 case 0:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_height.this, main_page_home.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 case 1:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_height.this, main_page_result.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 case 2:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_height.this, main_page_health.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 case 3:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_height.this, main_page_setting.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 }
	 }
	 
	 //硬體返回建
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
		 // The back key goes to set_page_profile. Every key returns false without calling
		 // super.onKeyDown, so the Activity's own key handling is skipped.
		 if((keyCode == KeyEvent.KEYCODE_BACK)) 
		 {
			 backPage();
	     }
		 return false;
	 }
	 
	 /**
	  * Returns to set_page_profile; the pause that follows saves the picker value.
	  */
	 private void backPage()
	  {
	   	Intent intent = new Intent();
	  	intent.setClass(profile_page_height.this, set_page_profile.class);
	  	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  	startActivity(intent);
	  	finish();
	  }
	 
	 View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
	 {
		 @Override
		 public void onClick(View v)
		 {
		
			 backPage();
		 }
	 };
	 
    public void load_accountHeight()
    {
        // Mode 0 is Context.MODE_PRIVATE, and 160 is used when no height was ever saved.
        para_profile = getSharedPreferences("para_profile", 0);
     	int_height = para_profile.getInt("int_height",160);
    }
	 
	 public void save_accountHeight()
	 {
		 // Reopens the preferences so saving does not depend on load having run. commit() writes
		 // synchronously, and its result is not checked.
		 para_profile = getSharedPreferences("para_profile", 0); 
		 SharedPreferences.Editor PE = para_profile.edit();
		 
		 PE.putInt("int_height", int_height);
		 
		 PE.commit();
	 }
}
