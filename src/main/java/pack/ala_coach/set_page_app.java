/*
 * Runs an app settings page that shows seven on/off options and three second counts, all kept in
 * the fields below. In onCreate the fields are filled from the "para_app" preferences. The toggles
 * and value labels are then drawn from those fields, and the listeners are attached. Tapping a
 * boolean row flips its field and redraws the toggles. Tapping a numeric row opens a two-digit
 * picker dialog, whose OK writes the field and refreshes the labels. Leaving by a tab, the back
 * text, another settings row or the hardware back key always ends in finish, and the resulting
 * onPause reads six booleans back from their toggles and saves everything.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

public class set_page_app extends Activity {
	/**
	 * Handle to the "para_app" preferences; load_app and save_app each fetch it again before use,
	 * so it carries no state between them.
	 */
	private SharedPreferences para_app;
	/**
	 * These initial values are overwritten in onCreate, because load_app runs before any UI reads
	 * the fields. The defaults in load_app's getters are what a first run shows: for example,
	 * pause-on-interrupt starts checked even though its field is initialised false here.
	 */
	private boolean b_app_auto_swap_sw = true;
	/**
	 * Edited through the two-digit picker, so a value chosen there lies in 0 to 99; setDataLabel
	 * uses the singular unit string only below 2.
	 */
	private int int_app_swap_seconds = 20;
	private boolean b_app_auto_start = true;
	private boolean b_app_start_count_down = true;
	private int int_app_count_down_count = 5;
	private boolean b_app_auto_pause = false;
	private int int_app_wait_auto_pause = 20;
	private boolean b_app_pause_on_interrupt = false;
	private boolean b_enable_map_roution = false;
	/**
	 * Keep-screen-on is the one boolean that onPause does not read back from a toggle; it is saved
	 * straight from this field, which only its row listener flips.
	 */
	private boolean b_enable_keep_screen_on = true;
	@Override	//繼承Activity就需要進行的動作,也是程式進入點,VIEW初始化的時候會跑第一次
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the fields are loaded before initUI copies them into the toggles and
		// labels, and the listeners attached in between only act on later taps.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_page_app);
		initValue();
		initListener();
		initUI();
	}
	@Override
	public void onPause(){
		// Before saving, each setting is read back from its toggle, which the row clicks keep in
		// step with the field (a toggle passes its own taps to its row).
		super.onPause();  // Always call the superclass method first
		//存入目前的狀態值
		ToggleButton appsettings_subitem_auto_swap_screen_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_auto_swap_screen_ToggleButton);
		ToggleButton appsettings_subitem_auto_start_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_auto_start_ToggleButton);
		ToggleButton appsettings_subitem_start_count_down_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_start_count_down_ToggleButton);
		ToggleButton appsettings_subitem_auto_pause_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_auto_pause_ToggleButton);
		ToggleButton appsettings_subitem_pause_on_interrupt_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_pause_on_interrupt_ToggleButton);
		ToggleButton appsettings_subitem_enable_map_roation_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_enable_map_roation_ToggleButton);
		// Each field is overwritten with what its toggle shows, so whatever the user last saw
		// checked is what gets stored.
		b_app_auto_swap_sw=appsettings_subitem_auto_swap_screen_ToggleButton.isChecked();
		b_app_auto_start=appsettings_subitem_auto_start_ToggleButton.isChecked();
		b_app_start_count_down=appsettings_subitem_start_count_down_ToggleButton.isChecked();
		b_app_auto_pause=appsettings_subitem_auto_pause_ToggleButton.isChecked();
		b_app_pause_on_interrupt=appsettings_subitem_pause_on_interrupt_ToggleButton.isChecked();
		b_enable_map_roution=appsettings_subitem_enable_map_roation_ToggleButton.isChecked();
		// Writes all ten values, including the three picker numbers, exactly as the dialogs last
		// set them; cancelled dialogs leave their fields untouched.
		save_app();
	}
	private void initValue() {
		// Fills every setting field from storage; no view is touched here, which is why initUI has
		// to run afterwards.
		load_app();
	}
	private void initUI() {
		// Index 3 marks the fourth tab as the current page.
		setImasge(3);
		setSwitchBtn();
		setDataLabel();
	}
	private void initListener() {
		// Each tab has an image button and a text label that share one listener, so tapping either
		// one opens the same page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		//backbtn_textView
		findViewById(R.id.backbtn_textView).setOnClickListener(dummy_button4_ClickListener);
		// Taps are taken by the rows. Each boolean row flips its field and calls setSwitchBtn,
		// each numeric row opens a picker dialog, and the remaining rows open other pages.
		findViewById(R.id.appsettings_subitem_keep_screen_on_TableRow).setOnClickListener(appsettings_subitem_keep_screen_on_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_auto_swap_screen_TableRow).setOnClickListener(appsettings_subitem_auto_swap_screen_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_swap_screen_seconds_TableRow).setOnClickListener(appsettings_subitem_swap_screen_seconds_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_auto_start_TableRow).setOnClickListener(appsettings_subitem_auto_start_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_start_count_down_TableRow).setOnClickListener(appsettings_subitem_start_count_down_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_count_down_count_TableRow).setOnClickListener(appsettings_subitem_count_down_count_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_auto_pause_TableRow).setOnClickListener(appsettings_subitem_auto_pause_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_wait_auto_pause_TableRow).setOnClickListener(appsettings_subitem_wait_auto_pause_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_pause_on_interrupt_TableRow).setOnClickListener(appsettings_subitem_pause_on_interrupt_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_general_and_alerts_TableRow).setOnClickListener(appsettings_subitem_general_and_alerts_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_zone_alert_and_prompts_TableRow).setOnClickListener(appsettings_subitem_zone_alert_and_prompts_TableRow_ClickListener);
		findViewById(R.id.appsettings_subitem_enable_map_roation_TableRow).setOnClickListener(appsettings_subitem_enable_map_roation_TableRow_ClickListener);
	}
	/**
	 * All seven toggles are redrawn from the fields.
	 */
	private void setSwitchBtn() {
		ToggleButton appsettings_subitem_keep_screen_on_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_keep_screen_on_ToggleButton);
		ToggleButton appsettings_subitem_auto_swap_screen_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_auto_swap_screen_ToggleButton);
		ToggleButton appsettings_subitem_auto_start_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_auto_start_ToggleButton);
		ToggleButton appsettings_subitem_start_count_down_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_start_count_down_ToggleButton);
		ToggleButton appsettings_subitem_auto_pause_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_auto_pause_ToggleButton);
		ToggleButton appsettings_subitem_pause_on_interrupt_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_pause_on_interrupt_ToggleButton);
		ToggleButton appsettings_subitem_enable_map_roation_ToggleButton=(ToggleButton)findViewById(R.id.appsettings_subitem_enable_map_roation_ToggleButton);
		// setChecked only changes what is drawn; the fields stay the source of truth until onPause
		// reads the toggles back.
		appsettings_subitem_keep_screen_on_ToggleButton.setChecked(b_enable_keep_screen_on);
		appsettings_subitem_auto_swap_screen_ToggleButton.setChecked(b_app_auto_swap_sw);
		appsettings_subitem_auto_start_ToggleButton.setChecked(b_app_auto_start);
		appsettings_subitem_start_count_down_ToggleButton.setChecked(b_app_start_count_down);
		appsettings_subitem_auto_pause_ToggleButton.setChecked(b_app_auto_pause);
		appsettings_subitem_pause_on_interrupt_ToggleButton.setChecked(b_app_pause_on_interrupt);
		appsettings_subitem_enable_map_roation_ToggleButton.setChecked(b_enable_map_roution);
	}
	private void setDataLabel() {
		TextView appsettings_subitem_swap_screen_seconds_Data=(TextView)findViewById(R.id.appsettings_subitem_swap_screen_seconds_Data);
		TextView appsettings_subitem_count_down_count_Data=(TextView)findViewById(R.id.appsettings_subitem_count_down_count_Data);
		TextView appsettings_subitem_wait_auto_pause_Data=(TextView)findViewById(R.id.appsettings_subitem_wait_auto_pause_Data);
		// Values 0 and 1 take R.string.sec, and 2 or more take R.string.secs. For example, the
		// default 20 becomes "20", a space, then the secs string.
		if(int_app_swap_seconds<2){
			appsettings_subitem_swap_screen_seconds_Data.setText(int_app_swap_seconds+" "+getResources().getString(R.string.sec));
		}else{
			appsettings_subitem_swap_screen_seconds_Data.setText(int_app_swap_seconds+" "+getResources().getString(R.string.secs));
		}
		if(int_app_count_down_count<2){
			appsettings_subitem_count_down_count_Data.setText(int_app_count_down_count+" "+getResources().getString(R.string.sec));
		}else{
			appsettings_subitem_count_down_count_Data.setText(int_app_count_down_count+" "+getResources().getString(R.string.secs));
		}
		if(int_app_wait_auto_pause<2){
			appsettings_subitem_wait_auto_pause_Data.setText(int_app_wait_auto_pause+" "+getResources().getString(R.string.sec));
		}else{
			appsettings_subitem_wait_auto_pause_Data.setText(int_app_wait_auto_pause+" "+getResources().getString(R.string.secs));
		}
	}
	private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		// The chosen tab gets its focused image and the tab_bar_focus background, while the other
		// three get their plain images and tab_bar_draw. An index outside 0 to 3 changes nothing.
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
	 * Indexes 0 to 3 open main_page_home, main_page_result, main_page_health and
	 * main_page_setting. Any other index does nothing, and this page stays open.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx){
			case 0:
				Intent intent = new Intent();
				intent.setClass(this, main_page_home.class);
				// CLEAR_TOP brings an existing instance of the target in the back stack to the
				// front and removes the activities above it, rather than stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Finishing this activity leads to onPause, where the settings are saved, so each
				// of these exits stores the current values.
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
				Intent intent3 = new Intent();
				intent3.setClass(this, main_page_setting.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent3);
				finish();
				break;
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads to main_page_setting, just as the back text and the fourth tab do.
		if (keyCode==android.view.KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.setClass(this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	    // The superclass handler is never called and every key returns false, so no key is
	    // reported as handled here.
	    return false;
	}
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	View.OnClickListener appsettings_subitem_keep_screen_on_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flipping the field and then redrawing from it keeps the toggle in step with the
			// field, and onPause depends on that when it reads the toggles.
			b_enable_keep_screen_on=!b_enable_keep_screen_on;
			setSwitchBtn();
		}
	};
	View.OnClickListener appsettings_subitem_auto_swap_screen_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_app_auto_swap_sw=!b_app_auto_swap_sw;
			setSwitchBtn();
		}
	};
	View.OnClickListener appsettings_subitem_swap_screen_seconds_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The field changes only when the dialog's OK is pressed, and the label is refreshed
			// there.
			numberPickerDialogShow_swap();
		}
	};
	View.OnClickListener appsettings_subitem_auto_start_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_app_auto_start=!b_app_auto_start;
			setSwitchBtn();
		}
	};
	View.OnClickListener appsettings_subitem_start_count_down_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_app_start_count_down=!b_app_start_count_down;
			setSwitchBtn();
		}
	};
	View.OnClickListener appsettings_subitem_count_down_count_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			numberPickerDialogShow_down_count();
		}
	};
	View.OnClickListener appsettings_subitem_auto_pause_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_app_auto_pause=!b_app_auto_pause;
			setSwitchBtn();
		}
	};
	View.OnClickListener appsettings_subitem_wait_auto_pause_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			numberPickerDialogShow_auto_pause();
		}
	};
	View.OnClickListener appsettings_subitem_pause_on_interrupt_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_app_pause_on_interrupt=!b_app_pause_on_interrupt;
			setSwitchBtn();
		}
	};
	View.OnClickListener appsettings_subitem_general_and_alerts_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			((GlobalVariable)getApplicationContext()).gi_active_parentPage = 1;
			Intent intent = new Intent();
			intent.setClass(set_page_app.this, set_page_activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	View.OnClickListener appsettings_subitem_zone_alert_and_prompts_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			// Like the tab exits, this replaces the current page, and the finish below makes
			// onPause save the settings first.
			intent.setClass(set_page_app.this, app_page_zone_alerts.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	View.OnClickListener appsettings_subitem_enable_map_roation_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_enable_map_roution=!b_enable_map_roution;
			setSwitchBtn();
		}
	};
	public void load_app(){
		// Private mode keeps the file local to this app. Each key here must match the one save_app
		// writes, so renaming a key means changing both methods.
		para_app = getSharedPreferences("para_app", MODE_PRIVATE);
		b_enable_keep_screen_on = para_app.getBoolean("b_enable_keep_screen_on",true);
		b_app_auto_swap_sw = para_app.getBoolean("b_app_auto_swap_sw",true);
		// These defaults (20, 5 and 20) are the values the picker dialogs start from when nothing
		// has been saved yet.
		int_app_swap_seconds = para_app.getInt("int_app_swap_seconds",20);
		b_app_auto_start = para_app.getBoolean("b_app_auto_start",true);
		b_app_start_count_down = para_app.getBoolean("b_app_start_count_down",true);
		int_app_count_down_count = para_app.getInt("int_app_count_down_count",5);
		b_app_auto_pause = para_app.getBoolean("b_app_auto_pause",false);
		int_app_wait_auto_pause = para_app.getInt("int_app_wait_auto_pause",20);
		b_app_pause_on_interrupt = para_app.getBoolean("b_app_pause_on_interrupt",true);
		b_enable_map_roution = para_app.getBoolean("b_enable_map_roution",false);
	}
	public void save_app(){
		para_app = getSharedPreferences("para_app", MODE_PRIVATE);
		SharedPreferences.Editor PE = para_app.edit();
		PE.putBoolean("b_enable_keep_screen_on", b_enable_keep_screen_on);
		PE.putBoolean("b_app_auto_swap_sw", b_app_auto_swap_sw);
		PE.putInt("int_app_swap_seconds", int_app_swap_seconds);
		PE.putBoolean("b_app_auto_start", b_app_auto_start);
		PE.putBoolean("b_app_start_count_down", b_app_start_count_down);
		PE.putInt("int_app_count_down_count", int_app_count_down_count);
		PE.putBoolean("b_app_auto_pause", b_app_auto_pause);
		PE.putInt("int_app_wait_auto_pause", int_app_wait_auto_pause);
		PE.putBoolean("b_app_pause_on_interrupt", b_app_pause_on_interrupt);
		PE.putBoolean("b_enable_map_roution", b_enable_map_roution);
		// commit writes synchronously on the calling thread, which here is the main thread during
		// onPause, so the values are stored before the call returns.
		PE.commit();
	}
	/**
	 * Holds the content most recently inflated by numberPickerDialogShow_swap, so its OK listener
	 * can find both pickers; each opening of the dialog replaces it.
	 */
	View app_swap_seconds_layout;
	private void numberPickerDialogShow_swap(){
		LayoutInflater inflater = getLayoutInflater();
		 app_swap_seconds_layout = inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_2 = (NumberPicker) app_swap_seconds_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) app_swap_seconds_layout.findViewById(R.id.numberPicker_1);
		
		// If either picker is missing from the inflated layout, no dialog is shown and the value
		// stays as it was.
		if( numberPicker_2 != null && numberPicker_1 != null ) {
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			// The two 0-to-9 pickers act as a tens digit and a ones digit, so together they can
			// express 0 to 99.
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			// Blocking descendant focus stops the picker's inner text field from taking focus, so
			// the value changes only by scrolling the wheels.
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Splits the stored value into its digits: 20 gives tens 20 % 100 / 10 = 2 and ones 20
			// % 10 = 0. A value above 99 would show only its last two digits.
			numberPicker_2.setValue(int_app_swap_seconds % 100 / 10);
			numberPicker_1.setValue(int_app_swap_seconds % 10);
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.swap_screen_seconds))
			.setView(app_swap_seconds_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					NumberPicker numberPicker_2 = (NumberPicker) app_swap_seconds_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker) app_swap_seconds_layout.findViewById(R.id.numberPicker_1);
					// Rebuilds the number from the digits, for example tens 3 and ones 5 give
					// 3*10+5 = 35. Both wheels at 0 give 0. The field changes here but is stored
					// only by onPause.
					int_app_swap_seconds=numberPicker_2.getValue()*10+numberPicker_1.getValue();
					setDataLabel();
				}
			}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
		}
    }
	/**
	 * Same two-digit dialog as the swap one, with its own layout field so that its OK listener
	 * reads its own pickers.
	 */
	View app_count_down_count_layout;
	private void numberPickerDialogShow_down_count(){
		LayoutInflater inflater = getLayoutInflater();
		app_count_down_count_layout = inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_2 = (NumberPicker) app_count_down_count_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) app_count_down_count_layout.findViewById(R.id.numberPicker_1);
		
		if( numberPicker_2 != null && numberPicker_1 != null ) {
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// With the default 5, tens is 5 % 100 / 10 = 0 and ones is 5 % 10 = 5.
			numberPicker_2.setValue(int_app_count_down_count % 100 / 10);
			numberPicker_1.setValue(int_app_count_down_count % 10);
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.count_down_count))
			.setView(app_count_down_count_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					NumberPicker numberPicker_2 = (NumberPicker) app_count_down_count_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker) app_count_down_count_layout.findViewById(R.id.numberPicker_1);
					// Choosing 0 and 1 gives 1, which setDataLabel shows with R.string.sec; 1 and
					// 0 give 10, shown with R.string.secs.
					int_app_count_down_count=numberPicker_2.getValue()*10+numberPicker_1.getValue();
					setDataLabel();
				}
			}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
		}
    }
	/**
	 * Content of the wait-auto-pause dialog, kept so that its OK listener can find the pickers; it
	 * is replaced each time the dialog opens.
	 */
	View app_wait_auto_pause_layout;
	private void numberPickerDialogShow_auto_pause(){
		LayoutInflater inflater = getLayoutInflater();
		app_wait_auto_pause_layout = inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_2 = (NumberPicker) app_wait_auto_pause_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) app_wait_auto_pause_layout.findViewById(R.id.numberPicker_1);
		
		if( numberPicker_2 != null && numberPicker_1 != null ) {
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// The default 20 opens as tens 2 and ones 0.
			numberPicker_2.setValue(int_app_wait_auto_pause % 100 / 10);
			numberPicker_1.setValue(int_app_wait_auto_pause % 10);
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.wait_auto_pause))
			.setView(app_wait_auto_pause_layout)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					NumberPicker numberPicker_2 = (NumberPicker) app_wait_auto_pause_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker) app_wait_auto_pause_layout.findViewById(R.id.numberPicker_1);
					// The new count takes effect in the label immediately, but is written to
					// storage only when the page pauses.
					int_app_wait_auto_pause=numberPicker_2.getValue()*10+numberPicker_1.getValue();
					setDataLabel();
				}
			}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
		}
    }
}
