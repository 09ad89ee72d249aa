/*
 * Edits the stored account e-mail address in a single text field. onCreate loads the saved string
 * into str_email, wires the tab-bar and back listeners, then copies the string into the field;
 * onPause reads the field back and writes it. Since onPause also runs after gotoPage and backPage
 * call finish, the text is saved however the screen is left. Navigation mirrors the height page:
 * four tabs and a back button that returns to the profile screen.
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

public class profile_page_mail extends Activity {
	
	// account Email
	private String str_email = "";
	private SharedPreferences para_profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initValue fills str_email before initUI copies it into the field, and
		// every step needs setContentView to have run first.
		super.onCreate(savedInstanceState);
		// set layout
		setContentView(R.layout.profile_page_mail);
		// init the values
		initValue();
		// init listener
		initListener();
		// init UI and global variables
		initUI();
	}
	
	@Override
	public void onPause() {
		// The field's text is saved exactly as typed, with no format check, so whatever the user
		// left there, even nothing, replaces the stored address.
		super.onPause();
		// get the input from EditText
		EditText edit_mail = (EditText) findViewById(R.id.edit_mail);
		// put the mail into str_email
		str_email = edit_mail.getText().toString();
		// save the setting
		save_accountMail();
	}
	
	void initValue() {
		// load the setting
		load_accountMail();
	}
	
	/**
	 * Shows the loaded address, so it relies on initValue having run first.
	 */
	void initUI() {
		// set the image
		setImasge(3); // page_setting
		// load mail address
		EditText edit_mail = (EditText) findViewById(R.id.edit_mail);
		// put the value into editText
		edit_mail.setText(str_email);
	}
	
	// init button listener
	void initListener() {
		// set the navgation bar button listener
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		// The icon and text label of each tab share a listener, so tapping either opens the same
		// page.
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		// return button
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}
	
	/* start of navigation button click listener */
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
	/* end of navigation button click listener */
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * Highlights tab imgIdx from 0 to 3 with its _f icon and tab_bar_focus frame and resets the
	 * other three to _o icons and tab_bar_draw; in this class it is only called with 3, the
	 * setting tab.
	 */
	private void setImasge(int imgIdx) {
		// set images
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		
		// set frames
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
		switch(imgIdx) {
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			// backgroud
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
			// backgroud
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
			// backgroud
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
			// backgroud
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default :
			break;
		}
	}
	
	/**
	 * Starts the page for pageIdx (0 home, 1 result, 2 health, 3 setting) with
	 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, which triggers onPause and so the save;
	 * indices outside 0 to 3 are ignored.
	 */
	private void gotoPage(int pageIdx) {
		switch(pageIdx) {
		case 0:
			// click home page
			// go to layout main_page_home.java
			Intent intent0 = new Intent();
			intent0.setClass(profile_page_mail.this, main_page_home.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			finish();
			break;
		case 1:
			// click result page
			// go to layout main_page_result.java
			Intent intent1 = new Intent();
			intent1.setClass(profile_page_mail.this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
			break;
		case 2:
			// click health page
			// go to layout main_page_health.java
			Intent intent2 = new Intent();
			intent2.setClass(profile_page_mail.this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;
		case 3:
			// click setting page
			// go to layout main_page_setting.java
			Intent intent3 = new Intent();
			intent3.setClass(profile_page_mail.this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key and the on-screen back button both lead to backPage.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		// Every key returns false and is reported as unhandled, whether or not backPage ran.
		return false;
	}
	
	private void backPage() {
		// go to layout set_page_profile.java
		Intent intent_setting = new Intent();
		intent_setting.setClass(profile_page_mail.this, set_page_profile.class);
		intent_setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent_setting);
		finish();
	}
	// --- starts of setting loader ---
	// load setting
	public void load_accountMail() {
		// Reads from the same "para_profile" file the height page uses for int_height; a missing
		// key yields an empty string.
		this.para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		str_email = this.para_profile.getString("str_email", "");
	}
	// save setting
	public void save_accountMail() {
		this.para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		SharedPreferences.Editor PE = this.para_profile.edit();
		PE.putString("str_email", str_email);
		// commit blocks until the write finishes; its boolean result is ignored.
		PE.commit();
	}
	// --- end of setting loader ---
}
