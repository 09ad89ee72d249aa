/*
 * Edits a distance-based workout routine (name, sport mode, indoor or outdoor, target distance)
 * and writes it as a properties file named after the routine, inside a per-sport folder under the
 * app's files directory. onCreate first fills the fields from defaults and intent extras, picks
 * the folder from the sport mode and reads the unit preference, then wires the listeners and
 * paints the screen from the fields. The sport dialog and the digit-picker dialog change a field
 * and then call initUI to repaint. The back key, the back text and the four tab buttons all go
 * through checkAndSave. It leaves without saving when no name is typed, holds the screen when the
 * distance is zero, and either saves directly or asks to overwrite when a file of that name
 * already exists.
 */
package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.text.DecimalFormat;
import java.util.Properties;

@SuppressLint("DefaultLocale")
public class routine_set_page_distance extends Activity implements
		AlertDialogRadio.AlertPositiveListener {
	/**
	 * Sport-mode indices 0 to 4. They match the order of the sport dialog's list and the switches
	 * in selectFolder and set_sportMode.
	 */
	private static final int DEF_RUN = 0;
	private static final int DEF_BIKE = 1;
	private static final int DEF_CARDIO = 2;
	private static final int DEF_WALK = 3;
	private static final int DEF_HIKE = 4;
	/**
	 * Value written as i_routine_mode into every saved file; this screen only ever sets the field
	 * to DEF_DISTANCE.
	 */
	private static final int DEF_DISTANCE = 2;
	/**
	 * Subfolder names under getFilesDir(), one per sport mode; selectFolder picks one of them.
	 */
	private static final String operation_folder_run = "routine_run";
	private static final String operation_folder_bike = "routine_bike";
	private static final String operation_folder_cardio = "routine_cardio";
	private static final String operation_folder_walk = "routine_walk";
	private static final String operation_folder_hike = "routine_hike";

	/**
	 * Target folder for fileExist and savePropertiesFile; selectFolder must run again whenever
	 * i_routine_sportmode changes, or saves land in the old sport's folder.
	 */
	private String operation_folder = new String();
	private SharedPreferences para_profile;
	/**
	 * 0 shows distances in miles, any other value in kilometres.
	 */
	private int int_unit = 0;

	private String str_routine_name = new String();
	private int i_routine_sportmode = DEF_CARDIO;
	/**
	 * 0 means indoor; set_in_outdoor treats any other value as outdoor.
	 */
	private int i_routine_outdoor = 0;
	private int i_routine_mode = DEF_DISTANCE;
	/**
	 * Target distance in hundredths of the display unit, so 12345 means 123.45; the five picker
	 * digits keep it within 0 to 99999.
	 */
	private int i_routine_distance = 0;

	/**
	 * Picker layout inflated most recently by numberPickerDialogShow_distance; the dialog's OK
	 * callback reads the digits back from it.
	 */
	View distance_distanceset_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_set_page_distance);

		// Order matters: initValue must fill the fields and the unit before initUI displays them.
		initValue();
		initListener();
		initUI();
	}

	private void initValue() {

		// Defaults go in first so that intent extras can override them, and the folder is chosen
		// only after the final sport mode is known.
		initParameters();
		getParameters();

		selectFolder();
		load_Unit();
	}

	/**
	 * Out-of-range modes fall back to the run folder.
	 */
	void selectFolder() {
		switch (i_routine_sportmode) {
		case 0:
			operation_folder = operation_folder_run;
			break;
		case 1:
			operation_folder = operation_folder_bike;
			break;
		case 2:
			operation_folder = operation_folder_cardio;
			break;
		case 3:
			operation_folder = operation_folder_walk;
			break;
		case 4:
			operation_folder = operation_folder_hike;
			break;
		default:
			operation_folder = operation_folder_run;
			break;

		}
	}

	/**
	 * Repaints the whole screen from the fields; called again after each dialog changes a field.
	 */
	private void initUI() {
		// Index 3 marks the fourth tab as the focused one.
		setImasge(3);
		set_UI_Value();
	}

	/**
	 * Each tab button and its caption share one listener, so a tap on either leads to the same
	 * gotoPage index.
	 */
	private void initListener() {
		this.findViewById(R.id.dummy_button1).setOnClickListener(
				dummy_button1_ClickListener);
		this.findViewById(R.id.dummy_txt1).setOnClickListener(
				dummy_button1_ClickListener);

		this.findViewById(R.id.dummy_button2).setOnClickListener(
				dummy_button2_ClickListener);
		this.findViewById(R.id.dummy_txt2).setOnClickListener(
				dummy_button2_ClickListener);

		this.findViewById(R.id.dummy_button3).setOnClickListener(
				dummy_button3_ClickListener);
		this.findViewById(R.id.dummy_txt3).setOnClickListener(
				dummy_button3_ClickListener);

		this.findViewById(R.id.dummy_button4).setOnClickListener(
				dummy_button4_ClickListener);
		this.findViewById(R.id.dummy_txt4).setOnClickListener(
				dummy_button4_ClickListener);

		this.findViewById(R.id.backbtn_textView).setOnClickListener(
				backBtn_ClickListener);

		this.findViewById(R.id.txt_routine_routine_name_data)
				.setOnClickListener(txt_routine_routine_name_data_ClickListener);
		EditText nameEditText = ((EditText) this
				.findViewById(R.id.editText_nameInput));
		nameEditText.setOnEditorActionListener(editText_nameInput_EditListener);

		this.findViewById(R.id.routine_routine_sportmode).setOnClickListener(
				routine_routine_sportmode_ClickListener);
		this.findViewById(R.id.select_button_indoor).setOnClickListener(
				select_button_indoor_ClickListener);
		this.findViewById(R.id.select_button_outdoor).setOnClickListener(
				select_button_outdoor_ClickListener);
		this.findViewById(R.id.routine_routineset_item).setOnClickListener(
				routine_routineset_item_ClickListener);
	}

	/**
	 * Tab listeners navigate only when checkAndSave lets the screen leave.
	 */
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
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};

	/**
	 * Swaps the name label for the editor, focuses it and toggles the soft keyboard so typing can
	 * start at once.
	 */
	View.OnClickListener txt_routine_routine_name_data_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			TextView tv_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = ((EditText) findViewById(R.id.editText_nameInput));
			tv_name_data.setVisibility(View.GONE);
			et_name_data.setVisibility(View.VISIBLE);
			et_name_data.requestFocus();
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};

	/**
	 * On any editor action it switches back to the label. Empty input restores the gray hint and
	 * clears the name. Returning false leaves the event unconsumed, so the editor's default action
	 * still runs.
	 */
	EditText.OnEditorActionListener editText_nameInput_EditListener = new EditText.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			TextView tv_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = ((EditText) findViewById(R.id.editText_nameInput));

			tv_name_data.setVisibility(View.VISIBLE);
			et_name_data.setVisibility(View.GONE);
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
			return false;
		}
	};
	/**
	 * Copies the typed name into str_routine_name before the dialog opens, because onPositiveClick
	 * calls initUI, whose set_name repaints the name from that field.
	 */
	View.OnClickListener routine_routine_sportmode_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			EditText et_name_data = ((EditText) findViewById(R.id.editText_nameInput));
			if (et_name_data.getText().length() != 0)
				str_routine_name = et_name_data.getText().toString();
			else
				str_routine_name = "";
			DialogShow_sport_type();

		}
	};

	View.OnClickListener select_button_indoor_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			i_routine_outdoor = 0;
			set_in_outdoor();
		}
	};

	View.OnClickListener select_button_outdoor_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			i_routine_outdoor = 1;
			set_in_outdoor();
		}
	};

	/**
	 * Same name capture as for the sport dialog, since the picker's OK also calls initUI.
	 */
	View.OnClickListener routine_routineset_item_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			EditText et_name_data = ((EditText) findViewById(R.id.editText_nameInput));
			if (et_name_data.getText().length() != 0)
				str_routine_name = et_name_data.getText().toString();
			else
				str_routine_name = "";
			numberPickerDialogShow_distance();
		}
	};

	/**
	 * Exactly one of the four tabs gets its _f icon and the focus background, and the others get
	 * _o icons and the plain background; an index outside 0 to 3 changes nothing.
	 */
	private void setImasge(int imgIdx) {

		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);

		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		switch (imgIdx) {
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
	 * Indices 0 to 3 open the home, result, health and setting pages. CLEAR_TOP removes activities
	 * above the target if it is already in the task, and finish() closes this screen. If
	 * checkAndSave shows the overwrite dialog, the screen stays, and that dialog later goes to the
	 * routine list rather than to the chosen tab.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {
		case 0:
			if (checkAndSave()) {
				Intent intent = new Intent();
				intent.setClass(routine_set_page_distance.this,
						main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 1:
			if (checkAndSave()) {
				Intent intent = new Intent();
				intent.setClass(routine_set_page_distance.this,
						main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 2:
			if (checkAndSave()) {
				Intent intent = new Intent();
				intent.setClass(routine_set_page_distance.this,
						main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case 3:
			if (checkAndSave()) {
				Intent intent = new Intent();
				intent.setClass(routine_set_page_distance.this,
						main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	/**
	 * Each extra replaces its default only when present; i_routine_mode is not read, so it stays
	 * DEF_DISTANCE.
	 */
	private void getParameters() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("str_routine_name")) {
				str_routine_name = bundle.getString("str_routine_name");
			}

			if (bundle.containsKey("i_routine_sportmode")) {
				i_routine_sportmode = bundle.getInt("i_routine_sportmode");
			}
			if (bundle.containsKey("i_routine_outdoor")) {
				i_routine_outdoor = bundle.getInt("i_routine_outdoor");
			}
			if (bundle.containsKey("i_routine_distance")) {
				i_routine_distance = bundle.getInt("i_routine_distance");
			}
		}
	}

	@SuppressWarnings("unused")
	private void setParameters(Bundle bundle) {
		bundle.putString("str_routine_name", str_routine_name);
		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		bundle.putInt("i_routine_mode", i_routine_mode);
		bundle.putInt("i_routine_distance", i_routine_distance);

	}

	/**
	 * The default sport mode comes from the application-wide GlobalVariable; the cast requires the
	 * application object to be that class.
	 */
	private void initParameters() {
		str_routine_name = "";
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
		i_routine_outdoor = 0;
		i_routine_mode = DEF_DISTANCE;
		i_routine_distance = 0;
	}

	/**
	 * Builds filesDir/folder/fileName, the same path savePropertiesFile writes, so the check
	 * targets exactly the file a save would replace.
	 */
	private boolean fileExist(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		File filex = new File(pathx);
		return filex.exists();
	}

    /**
     * The routine name is only the file name. The file body holds the mode, sport mode,
     * indoor/outdoor flag and distance as decimal strings.
     */
    private void savePropertiesFile(String fileName, String folder) {

		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		
		Properties prop = new Properties();
		prop.put("i_routine_mode", Integer.toString(i_routine_mode));
		prop.put("i_routine_sportmode", Integer.toString(i_routine_sportmode));
		prop.put("i_routine_outdoor", Integer.toString(i_routine_outdoor));
		prop.put("i_routine_distance", Integer.toString(i_routine_distance));

		this.saveConfig(this, pathx, prop);

	}

	/**
	 * false opens the file for overwrite, not append. "store" becomes the header comment that
	 * Properties writes. Exceptions are caught and printed here, so callers get no failure signal.
	 */
	public void saveConfig(Context context, String file, Properties properties) {
		try {
			FileOutputStream fos = new FileOutputStream(file, false);
			properties.store(fos, "store");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Overwrite prompt shown by checkAndSave when the routine file already exists; both buttons
	 * end on the routine list.
	 */
	private void ShowAlertDialog() {

		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(getString(R.string.overwrite_q));
		MyAlertDialog.setMessage(getString(R.string.same_routine_name_c_overwrite_q));
		// OK writes the current fields over the existing file, then returns to the routine list.
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				savePropertiesFile(str_routine_name, operation_folder);
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(routine_set_page_distance.this,
						routine_page_routines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		};
		// Cancel returns to the routine list without writing, so the edits on this screen are
		// dropped.
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(routine_set_page_distance.this,
						routine_page_routines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		};

		// The cancel text and handler sit in the positive slot and ok in the negative slot; each
		// text stays paired with its own handler.
		MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick);
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);

		MyAlertDialog.show();

	}

	/**
	 * Shown when a name is typed but the distance is still zero; it only dismisses, and the user
	 * stays on this screen.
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

	private void set_UI_Value() {
		set_name();
		set_sportMode();
		set_in_outdoor();
		set_distanceValue();

	}

	/**
	 * Acts only when a name exists; with an empty name the views keep their current state, such as
	 * the hint. It fills the editor as well as the label because checkAndSave reads the name from
	 * the editor.
	 */
	private void set_name() {
		if (str_routine_name.length() > 0) {
			TextView tv_name_data = (TextView) findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = ((EditText) findViewById(R.id.editText_nameInput));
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
	 * Hike (4) hides the indoor/outdoor row and gives the sport row the bottom-of-table
	 * background; the other modes show that row and use the between-rows background. An unknown
	 * mode leaves the previous text.
	 */
	private void set_sportMode() {

		TextView tv_sportMode = (TextView) findViewById(R.id.txt_routine_routine_sportmode_data);

		switch (i_routine_sportmode) {

		case 0:
			tv_sportMode.setText(R.string.run);
			break;
		case 1:
			tv_sportMode.setText(R.string.bike);
			break;
		case 2:
			tv_sportMode.setText(R.string.cardio);
			break;
		case 3:
			tv_sportMode.setText(R.string.walk);
			break;
		case 4:
			tv_sportMode.setText(R.string.hike);
			break;
		default:
			break;
		}

		TableRow routine_routine_inoutdoor = (TableRow) findViewById(R.id.routine_routine_inoutdoor);
		TableRow routine_routine_sportmode = (TableRow) findViewById(R.id.routine_routine_sportmode);

		if (i_routine_sportmode == 4) {
			routine_routine_inoutdoor.setVisibility(View.GONE);
			routine_routine_sportmode.setBackgroundResource(R.layout.table_bottom_selector);
		} else {
			routine_routine_inoutdoor.setVisibility(View.VISIBLE);
			routine_routine_sportmode.setBackgroundResource(R.layout.table_between_selector);
		}

	}

	private void set_in_outdoor() {

		Button btn_indoor = (Button) findViewById(R.id.select_button_indoor);
		Button btn_outdoor = (Button) findViewById(R.id.select_button_outdoor);
		if (i_routine_outdoor == 0) {
			btn_indoor.setBackgroundResource(R.drawable.select_button_left_selected);
			btn_outdoor	.setBackgroundResource(R.drawable.select_button_right_unselected);
		} else {
			btn_indoor.setBackgroundResource(R.drawable.select_button_left_unselected);
			btn_outdoor	.setBackgroundResource(R.drawable.select_button_right_selected);
		}

	}

	/**
	 * Example: 12345 becomes 123.45, shown as "123.45" followed by the mile string when int_unit
	 * is 0 and the km string otherwise.
	 */
	private void set_distanceValue() {
		TextView distance_display = (TextView) findViewById(R.id.txt_routine_routineset_item_data);
		String str_distance_dispaly;
		// distance is stored in hundredths of a unit
		double df_distance = (double) i_routine_distance / (double) 100;
		DecimalFormat df = new DecimalFormat("0.00");
		// 確保小數位數只有兩位
		if (int_unit == 0) {
			str_distance_dispaly = df.format(df_distance) + " " + getString(R.string.mile);
		} else {
			str_distance_dispaly = df.format(df_distance) + " " + getString(R.string.km);
		}

		distance_display.setText(str_distance_dispaly);

	}

	/**
	 * The back key is routed through backPage, so leaving follows the same save rules as the back
	 * text.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			backPage();
		}
		return false;
	}

	/**
	 * Goes to the routine list only when checkAndSave allows leaving.
	 */
	private void backPage() {
		if (checkAndSave()) {
			Intent intent = new Intent();
			intent.setClass(routine_set_page_distance.this, routine_page_routines.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns true when the screen may leave, reading the name from the editor each time. Empty
	 * name: true, nothing saved. Name with distance 0: error dialog, false. Name with distance
	 * above 0: a new file is saved and it returns true; for an existing file the overwrite dialog
	 * opens, it returns false, and that dialog navigates by itself.
	 */
	private boolean checkAndSave() {
		boolean b_complate = true;
		EditText et_name_data = ((EditText) findViewById(R.id.editText_nameInput));
		if (et_name_data.getText() != null)
			str_routine_name = et_name_data.getText().toString();
		else
			str_routine_name = "";
		if (str_routine_name.length() > 0) {

			// The outer check already makes the name non-empty, so only the distance decides
			// between the two branches.
			if (str_routine_name.length() > 0 && i_routine_distance == 0) {
				ShowAlertDialogError();
				b_complate = false;
			} else if (str_routine_name.length() > 0 && i_routine_distance > 0) {
				if (!fileExist(str_routine_name, operation_folder)) {
					savePropertiesFile(str_routine_name, operation_folder);
				} else {
					ShowAlertDialog();
					b_complate = false;
				}
			}
		}
		return b_complate;
	}

	/**
	 * Reads int_unit from the "para_profile" preferences; it defaults to 0 (miles) when never set.
	 */
	public void load_Unit() {

		this.para_profile = this.getSharedPreferences("para_profile",
				Activity.MODE_PRIVATE);
		this.int_unit = para_profile.getInt("int_unit", 0);
	}

	/**
	 * Labels are listed in index order 0 to 4, so the position chosen in the dialog equals the
	 * sport mode. The current mode is passed under the "position" key.
	 */
	private void DialogShow_sport_type() {

		String[] code = {
				getResources().getString(R.string.run),
				getResources().getString(R.string.bike),
				getResources().getString(R.string.cardio),
				getResources().getString(R.string.walk),
				getResources().getString(R.string.hike) };

		FragmentManager manager = getFragmentManager();
		AlertDialogRadio Level = new AlertDialogRadio();
		Level.setTitle(getResources().getString(R.string.sport_mode_set));
		Level.setCode(code);
		Bundle b = new Bundle();
		b.putInt("position", i_routine_sportmode);
		Level.setArguments(b);
		Level.show(manager, "alert_dialog_radio");

	}

	@Override
	public void onPositiveClick(int position, int idx) {
		i_routine_sportmode = position;
		selectFolder();
		initUI();

	}

	/**
	 * Five digit pickers run 0 to 9, with a fixed "." picker between the ones digit and the tenths
	 * digit. The upper variable names are offset by one from their view ids.
	 */
	private void numberPickerDialogShow_distance() {
		final int MAX_VALUE = 9;
		final int MIN_VALUE = 0;

		LayoutInflater inflater = getLayoutInflater();
		distance_distanceset_layout = inflater.inflate(
				R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_5 = (NumberPicker) distance_distanceset_layout
				.findViewById(R.id.numberPicker_6);
		NumberPicker numberPicker_4 = (NumberPicker) distance_distanceset_layout
				.findViewById(R.id.numberPicker_5);
		NumberPicker numberPicker_3 = (NumberPicker) distance_distanceset_layout
				.findViewById(R.id.numberPicker_4);
		// The point picker's range is only 0, displayed as ".", so it cannot be changed.
		NumberPicker numberPicker_point = (NumberPicker) distance_distanceset_layout
				.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker) distance_distanceset_layout
				.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) distance_distanceset_layout
				.findViewById(R.id.numberPicker_1);

		if (numberPicker_5 != null && numberPicker_4 != null
				&& numberPicker_3 != null && numberPicker_2 != null
				&& numberPicker_1 != null) {
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_point.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			numberPicker_5.setMaxValue(MAX_VALUE);
			numberPicker_4.setMaxValue(MAX_VALUE);
			numberPicker_3.setMaxValue(MAX_VALUE);
			numberPicker_point.setMaxValue(MIN_VALUE);
			numberPicker_2.setMaxValue(MAX_VALUE);
			numberPicker_1.setMaxValue(MAX_VALUE);
			numberPicker_5.setMinValue(MIN_VALUE);
			numberPicker_4.setMinValue(MIN_VALUE);
			numberPicker_3.setMinValue(MIN_VALUE);
			numberPicker_2.setMinValue(MIN_VALUE);
			numberPicker_1.setMinValue(MIN_VALUE);
			// FOCUS_BLOCK_DESCENDANTS keeps each picker's text field from taking focus, so digits
			// change only by scrolling and no keyboard opens.
			numberPicker_5
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_point
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1
					.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_point.setDisplayedValues(new String[] { "." });

			// Splits the hundredths value into digits: 12345 gives 1, 2, 3, 4 and 5, shown as
			// 123.45.
			int i_hundred = i_routine_distance / 10000;
			int i_ten = ((i_routine_distance % 10000) / 1000);
			int i_one = ((i_routine_distance % 1000) / 100);
			int i_decile = ((i_routine_distance % 100) / 10);
			int i_percent = (i_routine_distance % 10);
			numberPicker_5.setValue(i_hundred);
			numberPicker_4.setValue(i_ten);
			numberPicker_3.setValue(i_one);
			numberPicker_2.setValue(i_decile);
			numberPicker_1.setValue(i_percent);

		}

		// OK recombines the digits into the field; cancel has no listener, so it just closes and
		// leaves the distance unchanged.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.distance_routine_set))
				.setView(distance_distanceset_layout)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								NumberPicker numberPicker_5 = (NumberPicker) distance_distanceset_layout
										.findViewById(R.id.numberPicker_6);
								NumberPicker numberPicker_4 = (NumberPicker) distance_distanceset_layout
										.findViewById(R.id.numberPicker_5);
								NumberPicker numberPicker_3 = (NumberPicker) distance_distanceset_layout
										.findViewById(R.id.numberPicker_4);
								NumberPicker numberPicker_point = (NumberPicker) distance_distanceset_layout
										.findViewById(R.id.numberPicker_3);
								NumberPicker numberPicker_2 = (NumberPicker) distance_distanceset_layout
										.findViewById(R.id.numberPicker_2);
								NumberPicker numberPicker_1 = (NumberPicker) distance_distanceset_layout
										.findViewById(R.id.numberPicker_1);
								// Inverse of the split: 1*10000 + 2*1000 + 3*100 + 4*10 + 5 =
								// 12345.
								i_routine_distance = numberPicker_5.getValue()
										* 10000
										+ numberPicker_4.getValue() * 1000
										+ numberPicker_3.getValue() * 100
										+ numberPicker_2.getValue() * 10
										+ numberPicker_1.getValue();
								// Repaints so the new distance shows in the chosen unit.
								initUI();
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel), null)
				.show();
	}

}
