/*
 * Shows the settings tab of a four-tab bottom bar and sends taps either to the other main tabs or
 * to settings sub-pages. onCreate inflates the layout and attaches one listener per tab image and
 * its caption, plus one per settings row. It then calls setImasge(3) to highlight the fourth tab.
 * Tab listeners go through gotoPage and row listeners through gotoSetPage; both start the target
 * activity with FLAG_ACTIVITY_CLEAR_TOP and finish this one, except the web row, which leaves this
 * page open. The back key returns to main_page_home.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class main_page_setting extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//show user-define layout 
		setContentView(R.layout.main_page_setting);
		//register dummy-button's click-event handler
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		// Each caption shares its button's listener, so tapping either the image or the text of a
		// tab opens the same page.
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		
		// Row n gets a listener that calls gotoSetPage(n - 1), so the row order in the layout
		// fixes which sub-page opens; set_tableRow3, for example, opens set_page_sensor.
		findViewById(R.id.set_tableRow1).setOnClickListener(setting_row1_ClickListener);
		findViewById(R.id.set_tableRow2).setOnClickListener(setting_row2_ClickListener);
		findViewById(R.id.set_tableRow3).setOnClickListener(setting_row3_ClickListener);
		findViewById(R.id.set_tableRow4).setOnClickListener(setting_row4_ClickListener);
		findViewById(R.id.set_tableRow5).setOnClickListener(setting_row5_ClickListener);
		findViewById(R.id.set_tableRow6).setOnClickListener(setting_row6_ClickListener);
		
		//initial image setting
		setImasge(3);
	}
	
	
	//last tab image or layout
	private void setImasge(int imgIdx)
	{
		//set bottom tab_button's image 
		final ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		final ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		final ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		final ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		//set line_top tab_bar's image 
		final LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		final LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		final LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		final LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
		//setting btn background image and layout color
		switch(imgIdx){
		// Each case gives the chosen tab its _f image and the tab_bar_focus background, while the
		// other three get _o images and tab_bar_draw; index 2, for example, focuses dummy_button3
		// and btnLayout3. An index outside 0 to 3 changes nothing, so the views keep what the
		// layout set.
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			//tab bar's background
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
			//tab bar's background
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
			//tab bar's background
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
			//tab bar's background
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default:
			
		}
	}
	
	/*dummy-button1's click-event*/
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(0);				
		}
	};
	
	/*dummy-button2's click-event*/
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(1);				
		}
	};
	
	/*dummy-button3's click-event*/
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(2);				
		}
	};
	
	/*dummy-button4's click-event*/
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	{
		// The fourth tab is this page itself, so a tap leaves the current page as it is.
		public void onClick(View v)
		{
			//do nothing			
		}
	};
	
	//assign part you want to change layout
	/*basic info setting*/
	View.OnClickListener setting_row1_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoSetPage(0);				
		}
	};
	
	/*training idx setting*/
	View.OnClickListener setting_row2_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoSetPage(1);				
		}
	};
	
	/*get paired sensor setting*/
	View.OnClickListener setting_row3_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoSetPage(2);				
		}
	};
	
	/*general setting*/
	View.OnClickListener setting_row4_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoSetPage(3);				
		}
	};
	
	/*program information setting*/
	View.OnClickListener setting_row5_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoSetPage(4);				
		}
	};
	
	/*website connection*/
	View.OnClickListener setting_row6_ClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Row 6 uses index 5, the only case in gotoSetPage that does not finish this activity.
			gotoSetPage(5);				
		}
	};
	
	/*go to sub set page by idx*/
	private void gotoSetPage(int pageIdx)
	{
		// Cases 0 to 4 each build an explicit intent for one settings activity. With
		// FLAG_ACTIVITY_CLEAR_TOP, an instance of that activity already in the task is brought
		// forward with the activities above it removed. This page is then finished, and an unknown
		// index does nothing.
		switch(pageIdx)
		{
		case 0:
			{
				Intent intent = new Intent();
				intent.setClass(main_page_setting.this, set_page_profile.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
				startActivity(intent);
				finish();
			}
			break;
		case 1:
			{
				// The cast requires the application object to be GlobalVariable, otherwise it
				// throws ClassCastException; the field is written before startActivity, so it is
				// already 0 when set_page_activity starts.
				GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
				globalVariable.gi_active_parentPage = 0;
				
				Intent intent = new Intent();
				intent.setClass(main_page_setting.this, set_page_activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
				startActivity(intent);
				finish();
			}
			break;
		case 2:
			{
				// Same pattern for the sensor page: gi_sensor_parentPage_idx is set to 0 in the
				// shared application object before the launch.
				GlobalVariable globalVariable2 = (GlobalVariable)getApplicationContext();
				globalVariable2.gi_sensor_parentPage_idx = 0;
				
				Intent intent = new Intent();
				intent.setClass(main_page_setting.this, set_page_sensor.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
				startActivity(intent);
				finish();
			}
			break;
		case 3:
			{
				Intent intent = new Intent();
				intent.setClass(main_page_setting.this, set_page_app.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
				startActivity(intent);
				finish();
			}
			break;
		case 4:
			Intent intent2 = new Intent();
			intent2.setClass(main_page_setting.this, set_page_info.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent2);
			finish();
			break;
		case 5:
			// ACTION_VIEW lets the system pick an app that can show this address, and
			// startActivity throws ActivityNotFoundException if none can. Without finish, leaving
			// that app comes back to this settings page.
			String strURL1 = "http://www.vendor.example/";
			Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));
			startActivity(intent5);

			break;
		default:
			
		}
	}
	
	/*go to main page by idx*/
	private void gotoPage(int pageIdx)
	{
		// Indexes 0 to 3 map to home, result, health and settings, in the same order as the tab
		// buttons.
		switch(pageIdx)
		{
		case 0:
			Intent intent = new Intent();
			intent.setClass(main_page_setting.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent);
			finish();
			break;
		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(main_page_setting.this, main_page_result.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent2);
			finish();
			break;
		case 2:
			Intent intent3 = new Intent();
			intent3.setClass(main_page_setting.this, main_page_health.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent3);
			finish();
			break;
		case 3:
			Intent intent4 = new Intent();
			intent4.setClass(main_page_setting.this, main_page_setting.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent4);
			finish();
			break;
		default:
			
		}
	}
	
	/*back key press: return to home page*/
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back opens main_page_home with FLAG_ACTIVITY_CLEAR_TOP and finishes this page, whatever
        // screen lies beneath.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent();
			intent.setClass(main_page_setting.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			startActivity(intent);
			finish();
        }
        // False is returned for every key, back included, so this method reports no key as
        // consumed.
        return false;
    }
}
