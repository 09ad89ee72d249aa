/*
 * Shows a profile screen where the user picks one of ten radio buttons. The choice is kept as an
 * int from 0 to 9 under the key int_fitness_level in the para_profile shared preferences. onCreate
 * loads the stored value, wires the four tab buttons, their labels and the back text to
 * navigation, and then checks the matching button. onPause reads back whichever button is checked
 * and saves it, so leaving by a tab, the back text or the back key (each of which finishes the
 * activity) stores the choice. The bottom tab bar is drawn with its fourth tab highlighted.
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
import android.widget.RadioButton;

public class profile_page_fit_level extends Activity 
{
    //Variable
    private SharedPreferences para_profile;
    
    /**
     * Selected level index: 0 stands for radio_fit_level_1 and 9 for radio_fit_level_10. It is
     * shared by load_fitnessFitLevel, initUI, onPause and save_fitnessFitLevel, and this 0
     * initializer is overwritten by the load in onCreate.
     */
    private int int_fitness_level = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_page_fit_level);
		
		// Must run before initUI, which checks a button from int_fitness_level. Calling initUI
		// first would check radio_fit_level_1 whatever value is stored.
		initValue();
		initListener();
		initUI();
	}
    
    @Override
    public void onPause() 
    {

        super.onPause();
        //取得選項
        RadioButton radio_fit_level_1 = (RadioButton)this.findViewById(R.id.radio_fit_level_1); 
        RadioButton radio_fit_level_2 = (RadioButton)this.findViewById(R.id.radio_fit_level_2); 
        RadioButton radio_fit_level_3 = (RadioButton)this.findViewById(R.id.radio_fit_level_3); 
        RadioButton radio_fit_level_4 = (RadioButton)this.findViewById(R.id.radio_fit_level_4); 
        RadioButton radio_fit_level_5 = (RadioButton)this.findViewById(R.id.radio_fit_level_5);  
        RadioButton radio_fit_level_6 = (RadioButton)this.findViewById(R.id.radio_fit_level_6); 
        RadioButton radio_fit_level_7 = (RadioButton)this.findViewById(R.id.radio_fit_level_7); 
        RadioButton radio_fit_level_8 = (RadioButton)this.findViewById(R.id.radio_fit_level_8); 
        RadioButton radio_fit_level_9 = (RadioButton)this.findViewById(R.id.radio_fit_level_9); 
        RadioButton radio_fit_level_10 = (RadioButton)this.findViewById(R.id.radio_fit_level_10);          
         // Buttons are tested in order and the first checked one wins. If none is checked,
         // int_fitness_level keeps the value loaded in onCreate, and that same value is saved
         // again.
         if (radio_fit_level_1.isChecked())
        {
        	int_fitness_level = 0;
        }
         else if(radio_fit_level_2.isChecked())
         {
         	int_fitness_level = 1;
         }
         else if(radio_fit_level_3.isChecked())
         {
         	int_fitness_level = 2;
         }
         else if(radio_fit_level_4.isChecked())
         {
         	int_fitness_level = 3;
         }
         else if(radio_fit_level_5.isChecked())
         {
         	int_fitness_level = 4;
         }
         else if(radio_fit_level_6.isChecked())
         {
         	int_fitness_level = 5;
         }
         else if(radio_fit_level_7.isChecked())
         {
         	int_fitness_level = 6;
         }
         else if(radio_fit_level_8.isChecked())
         {
         	int_fitness_level = 7;
         }
         else if(radio_fit_level_9.isChecked())
         {
         	int_fitness_level = 8;
         }
         else if(radio_fit_level_10.isChecked())
         {
         	int_fitness_level = 9;
         }
         // Saves on every pause, including the pause that follows finish() in gotoPage and
         // backPage, so those navigation paths need no save call of their own.
         save_fitnessFitLevel();
    } 
    
    void initValue() 
	{
        load_fitnessFitLevel();
	}
	
	void initUI()
    {
		// Index 3 gives the fourth tab the _f image and the tab_bar_focus background, and gives
		// the other three tabs the _o image and tab_bar_draw.
		setImasge(3);
		//取得選項
        RadioButton radio_fit_level_1 = (RadioButton)this.findViewById(R.id.radio_fit_level_1); 
        RadioButton radio_fit_level_2 = (RadioButton)this.findViewById(R.id.radio_fit_level_2); 
        RadioButton radio_fit_level_3 = (RadioButton)this.findViewById(R.id.radio_fit_level_3); 
        RadioButton radio_fit_level_4 = (RadioButton)this.findViewById(R.id.radio_fit_level_4); 
        RadioButton radio_fit_level_5 = (RadioButton)this.findViewById(R.id.radio_fit_level_5);  
        RadioButton radio_fit_level_6 = (RadioButton)this.findViewById(R.id.radio_fit_level_6); 
        RadioButton radio_fit_level_7 = (RadioButton)this.findViewById(R.id.radio_fit_level_7); 
        RadioButton radio_fit_level_8 = (RadioButton)this.findViewById(R.id.radio_fit_level_8); 
        RadioButton radio_fit_level_9 = (RadioButton)this.findViewById(R.id.radio_fit_level_9); 
        RadioButton radio_fit_level_10 = (RadioButton)this.findViewById(R.id.radio_fit_level_10);
        //設定值
        switch(int_fitness_level)
		{
			case 0:
					radio_fit_level_1.setChecked(true);
				break;
			case 1:
				    radio_fit_level_2.setChecked(true);
				break;
			case 2:
					radio_fit_level_3.setChecked(true);
				break;
			case 3:
					radio_fit_level_4.setChecked(true);
				break;
			case 4:
					radio_fit_level_5.setChecked(true);
				break;
			case 5:
					radio_fit_level_6.setChecked(true);
				break;
			case 6:
					radio_fit_level_7.setChecked(true);
				break;
			case 7:
					radio_fit_level_8.setChecked(true);
				break;
			case 8:
					radio_fit_level_9.setChecked(true);
				break;
			case 9:
					radio_fit_level_10.setChecked(true);
				break;
		}
    }
	
	/**
	 * Each of the four tab listeners only passes its tab index to gotoPage, so index 0 leads to
	 * main_page_home and index 3 to main_page_setting.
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
		 // Each tab responds to clicks on both its image button and its text label, which share
		 // one listener. This needs setContentView to have run first, because findViewById looks
		 // the ids up in the inflated layout.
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
	  * Highlights one of four tabs: the chosen index gets the image ending in _f and the
	  * tab_bar_focus background, and the rest get _o and tab_bar_draw. An index outside 0..3
	  * changes nothing.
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
	  * Starts the tab's activity with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
	  * instance of it in the task are cleared, then finishes this screen. An index outside 0..3
	  * does nothing.
	  */
	 private void gotoPage(int pageIdx)
	 {
		 switch(pageIdx)
		 {
		 case 0:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_fit_level.this, main_page_home.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 case 1:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_fit_level.this, main_page_result.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 case 2:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_fit_level.this, main_page_health.class);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 finish();
			 break;
		 }
		 case 3:
		 {
			 Intent intent = new Intent();
			 intent.setClass(profile_page_fit_level.this, main_page_setting.class);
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
		 // The back key returns to set_page_profile. false is returned for every key and
		 // super.onKeyDown is not called, so the Activity's own key handling does not run here.
		 if((keyCode == KeyEvent.KEYCODE_BACK)) 
		 {
			 backPage();
	     }
		 return false;
	 }
	 
	 /**
	  * Returns to set_page_profile with the same flag and finish() pattern as gotoPage; the pause
	  * that follows saves the current choice.
	  */
	 private void backPage()
	  {
	   	Intent intent = new Intent();
	  	intent.setClass(profile_page_fit_level.this, set_page_profile.class);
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
	 
    public void load_fitnessFitLevel()
    {
        // Mode 0 is Context.MODE_PRIVATE. The default 0 applies when nothing was saved yet, which
        // leads initUI to check the first button.
        para_profile = getSharedPreferences("para_profile", 0);
        
        int_fitness_level = para_profile.getInt("int_fitness_level",0);
        
    }
	 
	 public void save_fitnessFitLevel()
	 {
		 // Reopens the preferences rather than relying on the field, so this works whether or not
		 // load ran. commit() writes synchronously on the calling thread, and its boolean result
		 // is not checked.
		 para_profile = getSharedPreferences("para_profile", 0); 
		 SharedPreferences.Editor PE = para_profile.edit();
		 
		 PE.putInt("int_fitness_level", int_fitness_level);
		 
		 PE.commit();
	 }
}
