/*
 * Lets the user set up a step-count routine (a name, a sport mode, indoor or outdoor, and a target
 * step count) and stores it as a Properties file in a per-sport folder under the app's files
 * directory. onCreate fills the fields from defaults and intent extras, picks the folder, wires
 * the listeners and paints the UI. The sport-mode and step dialogs write back into the fields and
 * repaint through initUI. Each back or tab action goes through checkAndSave first: it saves a new
 * routine, asks before overwriting, or blocks on a zero step count, and only on success starts the
 * next activity with CLEAR_TOP and finishes.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TableRow;
import android.widget.TextView;

import common_function.AlertDialogRadio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Implements AlertDialogRadio.AlertPositiveListener so the sport-mode radio dialog can report the
 * chosen row back to this activity through onPositiveClick.
 */
public class routine_set_page_steps extends Activity implements
		AlertDialogRadio.AlertPositiveListener {

	/**
	 * Sport indices 0 to 4 follow the same order as the labels built in DialogShow_sport_type, so
	 * a dialog row position can be stored directly as the sport mode.
	 */
	private static final int DEF_RUN = 0;
	private static final int DEF_BIKE = 1;
	private static final int DEF_CARDIO = 2;
	private static final int DEF_WALK = 3;
	private static final int DEF_HIKE = 4;
	private static final int DEF_STEPS = 5;

	/**
	 * Folder names under getFilesDir(); selectFolder maps each sport index to one of these, so
	 * routines of different sports are kept apart.
	 */
	private static final String operation_folder_run = "routine_run";
	private static final String operation_folder_bike = "routine_bike";
	private static final String operation_folder_cardio = "routine_cardio";
	private static final String operation_folder_walk = "routine_walk";
	private static final String operation_folder_hike = "routine_hike";

	/**
	 * Folder of the current sport; recomputed by selectFolder whenever i_routine_sportmode changes
	 * and used as the directory for both the existence check and the save.
	 */
	private String operation_folder = new String();
	private String str_routine_name = new String();
	/**
	 * 0 means indoor, and set_in_outdoor treats any other value as outdoor.
	 */
	private int i_routine_sportmode = 0;
	private int i_routine_outdoor = 0;
	/**
	 * Routine kind written to the saved file; initParameters resets it to DEF_STEPS and
	 * getParameters never overrides it, so this page always saves mode 5.
	 */
	private int i_routine_mode = 5;
	/**
	 * Target step count; the six-digit picker limits values it sets to 0 through 999999, and 0
	 * counts as "not set" in checkAndSave.
	 */
	private int i_routine_step = 0;

	/**
	 * Kept as a field so the picker dialog's OK listener reads digits from the same inflated view
	 * that was filled in.
	 */
	View steps_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initListener and initUI, because both look up views with
		// findViewById.
		setContentView(R.layout.routine_set_page_steps);
		initValue();
		initListener();
		initUI();
	}

	// **** [ initialization part ] ****
	private void initValue() {
		// Order matters: defaults first, then intent extras override them, and only then can
		// selectFolder use the final sport mode.
		initParameters();
		getParameters();
		selectFolder();
	}

	/**
	 * Unknown sport indices fall back to the run folder.
	 */
	void selectFolder() {
		switch (i_routine_sportmode) {
		case DEF_RUN:
			operation_folder = operation_folder_run;
			break;
		case DEF_BIKE:
			operation_folder = operation_folder_bike;
			break;
		case DEF_CARDIO:
			operation_folder = operation_folder_cardio;
			break;
		case DEF_WALK:
			operation_folder = operation_folder_walk;
			break;
		case DEF_HIKE:
			operation_folder = operation_folder_hike;
			break;
		default:
			operation_folder = operation_folder_run;
			break;
		}
	}

	/**
	 * Called at startup and again after each dialog changes a field, so the whole page is
	 * repainted from the current field values; index 3 highlights the fourth (setting) tab.
	 */
	private void initUI() {
		// setImage
		setImasge(3);
		// Set UI value
		set_UI_Value();
	}

	// *****[ Listener ]******
	// an anonymous inner-class to listen to button click
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tab listener is shared by a tab's image button and its text label, so tapping
			// either leads to the same gotoPage index.
			gotoPage(0);
		}
	};

	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};

	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};

	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};

	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};

	View.OnClickListener txt_routine_routine_name_data_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Swaps the read-only name label for the edit box; the editor-action listener below
			// swaps them back.
			TextView tv_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);
			tv_name_data.setVisibility(View.GONE);
			et_name_data.setVisibility(View.VISIBLE);
			// Focus is requested first so the soft keyboard toggled below types into this edit
			// box.
			et_name_data.requestFocus(); // to open the keyboard

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};

	EditText.OnEditorActionListener editText_nameInput_EditListener = new EditText.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			TextView tv_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);

			// Restores the label on any editor action and copies the typed text into the label and
			// str_routine_name.
			tv_name_data.setVisibility(View.VISIBLE);
			et_name_data.setVisibility(View.GONE);

			// An empty entry puts back the "enter name" hint in gray and clears the name, so
			// checkAndSave later skips saving.
			if (et_name_data.getText().length() != 0) {
				tv_name_data.setText(et_name_data.getText());
				tv_name_data.setTextColor(getResources().getColor(
						R.color.cr_text_data_color));

				str_routine_name = tv_name_data.getText().toString();
			} else {
				tv_name_data.setText(R.string.enter_name);
				tv_name_data.setTextColor(getResources().getColor(
						R.color.cr_enter_text_hint_gray));
				str_routine_name = "";
			}

			// Returning false leaves the action unconsumed, so the system still runs its default
			// handling for it.
			return false;
		}
	};

	View.OnClickListener routine_routine_sportmode_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Captures the typed name before the dialog opens, because the dialog's callback
			// repaints through initUI and set_name rebuilds the name views from str_routine_name.
			EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);
			if (et_name_data.getText().length() != 0) {
				str_routine_name = et_name_data.getText().toString();
			} else {
				str_routine_name = "";
			}

			// **** [dialog show] ****
			DialogShow_sport_type();

		}
	};

	/**
	 * Indoor/outdoor buttons only change the field and repaint the two buttons; nothing is saved
	 * until checkAndSave runs.
	 */
	View.OnClickListener select_button_indoor_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_routine_outdoor = 0;
			set_in_outdoor();
		}
	};

	View.OnClickListener select_button_outdoor_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			i_routine_outdoor = 1;
			set_in_outdoor();
		}
	};

	View.OnClickListener routine_routineset_item_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same name capture as for the sport-mode row, so the typed name survives the repaint
			// after the step dialog.
			EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);
			if (et_name_data.getText().length() != 0) {
				str_routine_name = et_name_data.getText().toString();
			} else {
				str_routine_name = "";
			}
			// **** [dialog show] ****
			numberPickerDialogShow_steps();
		}
	};

	/**
	 * Binds every control to the listener fields above; these lookups assume the inflated layout
	 * contains each id.
	 */
	private void initListener() {
		// 1
		ImageButton mBtnHome = (ImageButton) findViewById(R.id.dummy_button1);
		mBtnHome.setOnClickListener(dummy_button1_ClickListener);

		View mTvHome = findViewById(R.id.dummy_txt1);
		mTvHome.setOnClickListener(dummy_button1_ClickListener);

		// 2
		ImageButton mBtnData = (ImageButton) findViewById(R.id.dummy_button2);
		mBtnData.setOnClickListener(dummy_button2_ClickListener);

		View mTvData = findViewById(R.id.dummy_txt2);
		mTvData.setOnClickListener(dummy_button2_ClickListener);

		// 3
		ImageButton mBtnRank = (ImageButton) findViewById(R.id.dummy_button3);
		mBtnRank.setOnClickListener(dummy_button3_ClickListener);

		View mTvRank = findViewById(R.id.dummy_txt3);
		mTvRank.setOnClickListener(dummy_button3_ClickListener);

		// 4
		ImageButton mBtnOption = (ImageButton) findViewById(R.id.dummy_button4);
		mBtnOption.setOnClickListener(dummy_button4_ClickListener);

		View mTvOption = findViewById(R.id.dummy_txt4);
		mTvOption.setOnClickListener(dummy_button4_ClickListener);

		// back button
		View tv_backbtn_textView = findViewById(R.id.backbtn_textView);
		tv_backbtn_textView.setOnClickListener(backBtn_ClickListener);

		// page
		TextView tv_txt_routine_routine_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
		tv_txt_routine_routine_name_data
				.setOnClickListener(txt_routine_routine_name_data_ClickListener);

		// name input
		EditText editText_nameInput = (EditText) findViewById(R.id.editText_nameInput);
		editText_nameInput
				.setOnEditorActionListener(editText_nameInput_EditListener);

		// routine_routine_sportmode
		TableRow routine_routine_sportmode = (TableRow) findViewById(R.id.routine_routine_sportmode);
		routine_routine_sportmode
				.setOnClickListener(routine_routine_sportmode_ClickListener);

		// select_button_indoor
		Button select_button_indoor = (Button) findViewById(R.id.select_button_indoor);
		select_button_indoor
				.setOnClickListener(select_button_indoor_ClickListener);

		// select_button_outdoor
		Button select_button_outdoor = (Button) findViewById(R.id.select_button_outdoor);
		select_button_outdoor
				.setOnClickListener(select_button_outdoor_ClickListener);

		// routine_routineset_item
		View tableRow_routineset_item = findViewById(R.id.routine_routineset_item);
		tableRow_routineset_item
				.setOnClickListener(routine_routineset_item_ClickListener);

	}

	// **** [ UI Set ] ****
	private void setImasge(int imgIdx) {

		// 1
		ImageButton mBtnHome = (ImageButton) findViewById(R.id.dummy_button1);
		// 2
		ImageButton mBtnData = (ImageButton) findViewById(R.id.dummy_button2);
		// 3
		ImageButton mBtnRank = (ImageButton) findViewById(R.id.dummy_button3);
		// 4
		ImageButton mBtnOption = (ImageButton) findViewById(R.id.dummy_button4);

		// The four tab containers; exactly one gets the focus bar background and the other three
		// the plain bar.
		LinearLayout mLayout1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout mLayout2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout mLayout3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout mLayout4 = (LinearLayout) findViewById(R.id.btnLayout4);
		// Indices outside 0 to 3 leave all images and backgrounds unchanged.
		switch (imgIdx) {
		// tab home
		case 0:
			mBtnHome.setImageResource(R.drawable.tab_home_f);
			mBtnData.setImageResource(R.drawable.tab_result_o);
			mBtnRank.setImageResource(R.drawable.tab_health_o);
			mBtnOption.setImageResource(R.drawable.tab_setting_o);
			mLayout1.setBackgroundResource(R.drawable.tab_bar_focus);
			mLayout2.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout3.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		// tab result
		case 1:
			mBtnHome.setImageResource(R.drawable.tab_home_o);
			mBtnData.setImageResource(R.drawable.tab_result_f);
			mBtnRank.setImageResource(R.drawable.tab_health_o);
			mBtnOption.setImageResource(R.drawable.tab_setting_o);
			mLayout1.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout2.setBackgroundResource(R.drawable.tab_bar_focus);
			mLayout3.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		// tab health
		case 2:
			mBtnHome.setImageResource(R.drawable.tab_home_o);
			mBtnData.setImageResource(R.drawable.tab_result_o);
			mBtnRank.setImageResource(R.drawable.tab_health_f);
			mBtnOption.setImageResource(R.drawable.tab_setting_o);
			mLayout1.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout2.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout3.setBackgroundResource(R.drawable.tab_bar_focus);
			mLayout4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		// tab setting
		case 3:
			mBtnHome.setImageResource(R.drawable.tab_home_o);
			mBtnData.setImageResource(R.drawable.tab_result_o);
			mBtnRank.setImageResource(R.drawable.tab_health_o);
			mBtnOption.setImageResource(R.drawable.tab_setting_f);
			mLayout1.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout2.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout3.setBackgroundResource(R.drawable.tab_bar_draw);
			mLayout4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default:
		}
	}

	/**
	 * Each tab first runs checkAndSave; if that returns false because an error or overwrite dialog
	 * is showing, the page stays open and the dialog decides where to go next.
	 */
	private void gotoPage(int pageIdx) {

		switch (pageIdx) {

		// tab home
		case 0: {
			if (checkAndSave()) {
				// goto main_page_home
				Intent intent = new Intent();
				intent.setClass(routine_set_page_steps.this,
						main_page_home.class);
				// CLEAR_TOP reuses an existing instance of the target activity and removes the
				// activities above it, and finish() removes this page as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
			break;

		// tab result
		case 1: {
			if (checkAndSave()) {
				// goto main_page_result
				Intent intent = new Intent();
				intent.setClass(routine_set_page_steps.this,
						main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
			break;

		// tab health
		case 2: {
			if (checkAndSave()) {
				// goto main_page_health
				Intent intent = new Intent();
				intent.setClass(routine_set_page_steps.this,
						main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
			break;

		// tab setting
		case 3: {
			if (checkAndSave()) {
				// goto main_page_setting
				Intent intent = new Intent();
				intent.setClass(routine_set_page_steps.this,
						main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
			break;

		default:
			break;
		}

	}

	// **** [initialization parameters part] ****
	private void getParameters() {
		// Extras are optional: any missing key keeps the default set in initParameters, and
		// i_routine_mode is never read from them.
		Bundle extra = getIntent().getExtras();

		if (extra != null) {

			if (extra.containsKey("str_routine_name")) {
				str_routine_name = extra.getString("str_routine_name");
			}
			if (extra.containsKey("i_routine_sportmode")) {
				i_routine_sportmode = extra.getInt("i_routine_sportmode");
			}
			if (extra.containsKey("i_routine_outdoor")) {
				i_routine_outdoor = extra.getInt("i_routine_outdoor");
			}
			if (extra.containsKey("i_routine_step")) {
				i_routine_step = extra.getInt("i_routine_step");
			}
		}
	}

	/**
	 * Writes the same keys that getParameters reads, plus i_routine_mode, so a Bundle built here
	 * could hand the current routine to another page.
	 */
	private void setParameters(Bundle extra) {

		extra.putString("str_routine_name", str_routine_name);
		extra.putInt("i_routine_sportmode", i_routine_sportmode);
		extra.putInt("i_routine_outdoor", i_routine_outdoor);
		extra.putInt("i_routine_mode", i_routine_mode);
		extra.putInt("i_routine_step", i_routine_step);

	}

	/**
	 * The starting sport comes from the application-wide GlobalVariable, so the application class
	 * must be GlobalVariable or this cast throws.
	 */
	private void initParameters() {
		str_routine_name = "";
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
		i_routine_outdoor = 0;
		i_routine_mode = DEF_STEPS;
		i_routine_step = 0;
	}

	// **** [ file part ] ****
	// check whether the routine file exists in the given folder
	private boolean fileExist(String fileName, String folder) {
		// The routine name itself is the file name, so two routines with the same name in the same
		// sport folder collide.
		File f = getFilesDir();
		String path = f.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		File filex = new File(pathx);
		return filex.exists();
	}

	// save the routine setup value
	private void savePropertiesFile(String fileName, String folder) {
		// Builds the same path as fileExist, so a name that fileExist reported as present is the
		// file replaced here.
		File f = getFilesDir();
		String path = f.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		Properties prop = new Properties();
		// Properties only stores strings, so each int is converted; for example a step count of
		// 12345 is stored as the text "12345".
		prop.put("i_routine_mode", Integer.toString(i_routine_mode));
		prop.put("i_routine_sportmode", Integer.toString(i_routine_sportmode));
		prop.put("i_routine_outdoor", Integer.toString(i_routine_outdoor));
		prop.put("i_routine_step", Integer.toString(i_routine_step));
		saveConfig(this, pathx, prop);
	}

	// Save file
	public void saveConfig(Context context, String file, Properties properties) {
		// Opening with append set to false truncates any existing file, which is how an overwrite
		// replaces the old routine completely.
		try {
			FileOutputStream s = new FileOutputStream(file, false);
			properties.store(s, "store");
		} catch (Exception e) {
			// Exceptions are only printed and never rethrown, so callers continue as if the save
			// had succeeded.
			e.printStackTrace();
		}
	}

	// **** [ Button part ] ****
	// function used to show the alert dialog
	private void ShowAlertDialog() {
		// Overwrite prompt for when a routine with this name already exists in the folder; both
		// choices end by returning to routine_page_routines.
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(getString(R.string.overwrite_q));
		MyAlertDialog.setMessage(getString(R.string.same_routine_name_c_overwrite_q));
		// Saves over the existing file and then leaves the page.
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				savePropertiesFile(str_routine_name, operation_folder);
				dialog.dismiss();

				Intent intent = new Intent();
				intent.setClass(routine_set_page_steps.this,
						routine_page_routines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		};

		// Leaves the page without saving, discarding the current settings.
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(routine_set_page_steps.this,
						routine_page_routines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

		};
		// CancelClick is bound to the positive slot and OkClick to the negative slot, so each
		// button's label matches what its listener does.
		MyAlertDialog.setPositiveButton(getString(R.string.cancel),
				CancelClick);
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
		MyAlertDialog.show();
	}

	// **** [Set UI Value] ****
	private void set_UI_Value() {
		// Refreshes the name, sport, indoor/outdoor and step views from the fields; called on
		// every repaint via initUI.
		set_name();
		set_sportMode();
		set_in_outdoor();
		set_stepValue();
	}

	/**
	 * Copies a non-empty name into both the label and the edit box; this keeps the edit box in
	 * step with the field, since checkAndSave reads the name from the edit box. An empty name
	 * leaves both views untouched.
	 */
	private void set_name() {
		if (str_routine_name.length() > 0) {
			TextView tv_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);
			tv_name_data.setText(str_routine_name);
			et_name_data.setText(str_routine_name);

			tv_name_data.setText(et_name_data.getText());
			tv_name_data.setTextColor(getResources().getColor(
					R.color.cr_text_data_color));

			tv_name_data.setVisibility(View.VISIBLE);
			et_name_data.setVisibility(View.GONE);
		}
	}

	/**
	 * Unknown indices leave the sport label text unchanged.
	 */
	private void set_sportMode() {

		TextView tv_sportMode = (TextView) findViewById(R.id.txt_routine_routine_sportmode_data);
		switch (i_routine_sportmode) {
		case DEF_RUN:
			tv_sportMode.setText(R.string.run);
			break;
		case DEF_BIKE:
			tv_sportMode.setText(R.string.bike);
			break;
		case DEF_CARDIO:
			tv_sportMode.setText(R.string.cardio);
			break;
		case DEF_WALK:
			tv_sportMode.setText(R.string.walk);
			break;
		case DEF_HIKE:
			tv_sportMode.setText(R.string.hike);
			break;
		default:
			break;
		}

		TableRow routine_routine_inoutdoor = (TableRow) findViewById(R.id.routine_routine_inoutdoor);
		TableRow routine_routine_sportmode = (TableRow) findViewById(R.id.routine_routine_sportmode);
		// Hike hides the indoor/outdoor row, so the sport row becomes the last visible row and
		// gets the bottom background instead of the between background.
		if (i_routine_sportmode == DEF_HIKE) {
			routine_routine_inoutdoor.setVisibility(View.GONE);
			routine_routine_sportmode
					.setBackgroundResource(R.layout.table_bottom_selector);
		} else {
			routine_routine_inoutdoor.setVisibility(View.VISIBLE);
			routine_routine_sportmode
					.setBackgroundResource(R.layout.table_between_selector);
		}
	}

	/**
	 * Only one of the two segment buttons is drawn selected at a time, chosen by
	 * i_routine_outdoor.
	 */
	private void set_in_outdoor() {
		Button btn_indoor = (Button) findViewById(R.id.select_button_indoor);
		Button btn_outdoor = (Button) findViewById(R.id.select_button_outdoor);
		if (i_routine_outdoor == 0) {
			btn_indoor.setBackgroundResource(R.drawable.select_button_left_selected);
			btn_outdoor.setBackgroundResource(R.drawable.select_button_right_unselected);
		} else {
			btn_indoor.setBackgroundResource(R.drawable.select_button_left_unselected);
			btn_outdoor.setBackgroundResource(R.drawable.select_button_right_selected);
		}
	}

	private void set_stepValue() {
		TextView step_display = (TextView) findViewById(R.id.txt_routine_routineset_item_data);
		String str_step_display = new String();
		// For example 8000 steps shows as "8000 " followed by the localized steps word.
		str_step_display = i_routine_step
				+ " "
				+ getResources().getString(R.string.steps);
		step_display.setText(str_step_display);
	}

	// **** [Key Listener] ****
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through backPage, so leaving by back also saves or prompts.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backPage();
			break;
		default:
			break;

		}
		return false;
	}

	// **** [Back press part] ****
	private void backPage() {
		// Returns to the routine list only when checkAndSave reports that nothing is blocking.
		if (checkAndSave()) {
			// goto routine_page_routines
			Intent intent = new Intent();
			intent.setClass(routine_set_page_steps.this,
					routine_page_routines.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns true when the page may close: no name (nothing is saved), or a name with a positive
	 * step count that was saved as a new file. Returns false when a dialog has been shown instead.
	 */
	private boolean checkAndSave() {
		boolean done = true;

		// The edit box is the source of truth for the name at save time, overriding whatever
		// str_routine_name held.
		EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);
		if (et_name_data.getText() != null) {
			str_routine_name = et_name_data.getText().toString();
		} else {
			str_routine_name = "";
		}

		// Check
		if (str_routine_name.length() > 0) {
			// A named routine with 0 steps shows an error dialog and keeps the user on the page.
			if (str_routine_name.length() > 0 && i_routine_step == 0) {
				ShowAlertDialogError();
				done = false;
			} else if (str_routine_name.length() > 0 && i_routine_step > 0) {
				// A new name saves immediately; an existing name defers to the overwrite dialog,
				// which then saves or discards and navigates on its own.
				if (!fileExist(str_routine_name, operation_folder)) {
					savePropertiesFile(str_routine_name, operation_folder);
					done = true;
				} else {
					ShowAlertDialog();
					done = false;
				}
			}
		}

		return done;
	}

	// **** [ listener part ] ****
	@Override
	public void onPositiveClick(int position, int idx) {
		// sport
		i_routine_sportmode = position;
		// update folder
		selectFolder();
		// Initialization UI value
		initUI();
	}

	/**
	 * Error dialog for a named routine whose step count is still zero; its only button dismisses
	 * it and leaves the page open.
	 */
	private void ShowAlertDialogError() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Eorre");
		MyAlertDialog.setMessage("距離沒有設定，請重新輸入");
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
		MyAlertDialog.show();
	}

	// function used to show the list dialog
	private void DialogShow_sport_type() {

		// Row order here must match DEF_RUN through DEF_HIKE, since onPositiveClick stores the
		// chosen row position directly as i_routine_sportmode.
		String[] code = { getResources().getString(R.string.run),
				getResources().getString(R.string.bike),
				getResources().getString(R.string.cardio),
				getResources().getString(R.string.walk),
				getResources().getString(R.string.hike) };

		// Show the dialog
		FragmentManager manager = this.getFragmentManager();
		// The current sport is passed as "position" so the radio dialog can open with it already
		// selected.
		AlertDialogRadio level = new AlertDialogRadio();
		level.setTitle(getResources().getString(R.string.sport_mode_set));
		level.setCode(code);
		Bundle b = new Bundle();
		b.putInt("position", i_routine_sportmode);
		level.setArguments(b);
		level.show(manager, "alert_dialog_radio");
	}

	/**
	 * Shows six single-digit pickers, one per decimal place from hundred-thousands down to ones,
	 * so the step count can be set from 0 to 999999.
	 */
	private void numberPickerDialogShow_steps() {

		LayoutInflater inflater = getLayoutInflater();
		// A fresh view is inflated on each call, and steps_layout is replaced so the OK listener
		// reads from this dialog's view.
		steps_layout = inflater.inflate(R.layout.layout_number_picker,
				(ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_6 = (NumberPicker) steps_layout
				.findViewById(R.id.numberPicker_6);
		NumberPicker numberPicker_5 = (NumberPicker) steps_layout
				.findViewById(R.id.numberPicker_5);
		NumberPicker numberPicker_4 = (NumberPicker) steps_layout
				.findViewById(R.id.numberPicker_4);
		NumberPicker numberPicker_3 = (NumberPicker) steps_layout
				.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker) steps_layout
				.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) steps_layout
				.findViewById(R.id.numberPicker_1);

		// Picker setup runs only when all six pickers exist in the inflated layout.
		if (numberPicker_6 != null && numberPicker_5 != null
				&& numberPicker_4 != null && numberPicker_3 != null
				&& numberPicker_2 != null && numberPicker_1 != null) {

			numberPicker_6.setVisibility(View.VISIBLE);
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);

			// Each picker holds a single decimal digit from 0 to 9.
			numberPicker_6.setMaxValue(9);
			numberPicker_5.setMaxValue(9);
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);

			numberPicker_6.setMinValue(0);
			numberPicker_5.setMinValue(0);
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);

			// Blocking descendant focus stops the pickers' inner text fields from taking focus, so
			// values are changed by scrolling rather than typing.
			numberPicker_6
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_5
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			// Splits the step count into digits; for example 12345 gives 0, 1, 2, 3, 4, 5 from
			// hundred-thousands down to ones.
			int i_Ten_5 = i_routine_step / 100000;
			int i_Ten_4 = (i_routine_step % 100000) / 10000;
			int i_Ten_3 = (i_routine_step % 10000) / 1000;
			int i_Ten_2 = (i_routine_step % 1000) / 100;
			int i_Ten_1 = (i_routine_step % 100) / 10;
			int i_Ten_0 = (i_routine_step % 10) / 1;

			// numberPicker_1 holds the ones digit and numberPicker_6 the hundred-thousands digit.
			numberPicker_1.setValue(i_Ten_0);
			numberPicker_2.setValue(i_Ten_1);
			numberPicker_3.setValue(i_Ten_2);
			numberPicker_4.setValue(i_Ten_3);
			numberPicker_5.setValue(i_Ten_4);
			numberPicker_6.setValue(i_Ten_5);
		}

		// OK rebuilds the step count from the pickers; cancel just closes, leaving i_routine_step
		// unchanged.
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.steps_routine_set))
				.setView(steps_layout)
				.setPositiveButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {

								// find number picker by id
								NumberPicker numberPicker_6 = (NumberPicker) steps_layout
										.findViewById(R.id.numberPicker_6);
								NumberPicker numberPicker_5 = (NumberPicker) steps_layout
										.findViewById(R.id.numberPicker_5);
								NumberPicker numberPicker_4 = (NumberPicker) steps_layout
										.findViewById(R.id.numberPicker_4);
								NumberPicker numberPicker_3 = (NumberPicker) steps_layout
										.findViewById(R.id.numberPicker_3);
								NumberPicker numberPicker_2 = (NumberPicker) steps_layout
										.findViewById(R.id.numberPicker_2);
								NumberPicker numberPicker_1 = (NumberPicker) steps_layout
										.findViewById(R.id.numberPicker_1);

								// Reassembles the digits by place value; for example pickers 6 to
								// 1 at 0, 1, 2, 3, 4, 5 give 10000 + 2000 + 300 + 40 + 5 = 12345.
								i_routine_step = numberPicker_6.getValue()
										* 100000 + numberPicker_5.getValue()
										* 10000 + numberPicker_4.getValue()
										* 1000 + numberPicker_3.getValue()
										* 100 + numberPicker_2.getValue() * 10
										+ numberPicker_1.getValue();

								// Repaints the page so the step label shows the new value; nothing
								// is saved until checkAndSave runs.
								initUI();
							}
						})

				.setNegativeButton(
						getResources().getString(R.string.cancel), null)

				.show();

	}

}
