/*
 * Lists the saved workout routines for the sport whose index the application object holds, and
 * starts a workout from a chosen routine or from the plain outdoor or indoor entries. On creation
 * it makes one routine folder per sport under the app files directory, reads the distance unit and
 * the sensor switches from shared preferences, then lists and sorts the current sport's files and
 * binds them to a list whose first row is a header. Tapping a routine parses its properties file
 * into the routine fields and passes the fields for its mode to the data-show page in a bundle.
 * Starting a workout is gated by the sensor switches, and every navigation action launches the
 * next page with FLAG_ACTIVITY_CLEAR_TOP and then finishes this activity.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Properties;

public class sport_page_routine extends Activity {

	/**
	 * Preferences named "para_profile", opened in load_Unit only to read the distance unit.
	 */
	private SharedPreferences para_profile;
	/**
	 * Preferences named "para_sensor", read once in load_sensor during creation; the switch flags
	 * below are copies and are not refreshed while the page stays open.
	 */
	private SharedPreferences para_sensor;
	/**
	 * Routine file names of the current sport's folder, sorted case-insensitively by Sort_file;
	 * list row n shows entry n - 1 because row 0 is the header.
	 */
	private String str_fileName[];

	/**
	 * Overwritten in initValue from the application object; 0 run, 1 bike, 2 cardio, 3 walk, 4
	 * hike, and 5 is handled as fitness in the icon and title switches.
	 */
	private int i_sport_idx = 2;

	/**
	 * Name of the file shown in the row most recently built by the adapter.
	 */
	private String str_FileTitle = new String();
	/**
	 * Second line of a list row, rebuilt by makeFileSubTitle from the routine fields of the file
	 * read last.
	 */
	private String str_subFileTitle = new String();
	/**
	 * Number of entries found by listFile in the current sport's folder.
	 */
	private int i_fileCnt = 0;
	/**
	 * Rows in the list: zero when there are no files, otherwise the file count plus one for the
	 * header, so 3 files give 4 rows.
	 */
	private int i_ListCnt = 0;
	private int int_unit = 0; // 0:mile / 1:km
	
	/**
	 * Defaults here match the defaults load_sensor passes, so with nothing stored GPS counts as on
	 * and every other sensor as off.
	 */
	private boolean b_sensor_gps_sw = true;
	private boolean b_sensor_heart_rate_sw = false;
	private boolean b_sensor_foot_sw = false;
	private boolean b_sensor_speed_cadence_sw = false;
	private boolean b_sensor_fitness_sw = false;

	/**
	 * Folder names under getFilesDir(), one per sport, listed in the order of the sport index.
	 */
	private static final String operation_folder_run = "routine_run";
	private static final String operation_folder_bike = "routine_bike";
	private static final String operation_folder_cardio = "routine_cardio";
	private static final String operation_folder_walk = "routine_walk";
	private static final String operation_folder_hike = "routine_hike";

	/**
	 * Same values as i_sport_idx; the switches in this class compare against the literal numbers
	 * rather than these names.
	 */
	private static final int DEF_RUN = 0;
	private static final int DEF_BIKE = 1;
	private static final int DEF_CARDIO = 2;
	private static final int DEF_WALK = 3;
	private static final int DEF_HIKE = 4;

	/**
	 * Routine modes as stored under "i_routine_mode"; the mode decides which other keys
	 * readPropertiesFile parses and setParameters sends.
	 */
	private static final int DEF_MUSIC = 0;
	private static final int DEF_TIME = 1;
	private static final int DEF_DISTANCE = 2;
	private static final int DEF_CALORIES = 3;
	private static final int DEF_HRZ = 4;
	private static final int DEF_STEPS = 5;

	/**
	 * Fields of the routine last read by readPropertiesFile. Only the keys of that file's mode are
	 * refreshed, so fields of other modes keep values from files read earlier; setParameters sends
	 * only the current mode's fields, which keeps those older values out of the bundle.
	 */
	private String str_routine_name = new String(); // str_routine_name
	private int i_routine_sportmode = 0; // i_routine_sportmode
	private int i_routine_outdoor = 0; // i_routine_outdoor
	private int i_routine_mode = DEF_CALORIES; // i_routine_mode
	private String str_routine_music_album = new String(); // str_routine_music_album
	private int i_routine_time_secs = 0; // i_routine_time_secs
	private int i_routine_distance = 0; // i_routine_distance
	private int i_routine_kcal = 0; // i_routine_kcal
	private int i_routine_zone_mode = 0; // i_routine_zone_mode
	private int i_routine_warmup_zone_idx = 0; // i_routine_warmup_zone_idx
	private int i_routine_warmup_time = 0; // i_routine_warmup_time
	private int i_routine_warmup_distance = 0; // i_routine_warmup_distance
	private int i_routine_workout_zone_idx = 0; // i_routine_workout_zone_idx
	private int i_routine_workout_time = 0; // i_routine_workout_time
	private int i_routine_workout_distance = 0; // i_routine_workout_distance
	private int i_routine_cooldown_zone_idx = 0; // i_routine_cooldown_zone_idx
	private int i_routine_cooldown_time = 0; // i_routine_cooldown_time
	private int i_routine_cooldown_distance = 0; // i_routine_cooldown_distance
	private int i_routine_step = 0; // i_routine_step

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before initListener and initUI look up views, and initValue has
		// to run before initUI because the adapter reads the file list, row count and unit that
		// initValue fills.
		super.onCreate(savedInstanceState);

		// Initial UI
		setContentView(R.layout.sport_page_routine);
		initFileOperation();
		// Initial Value
		initValue();

		// Initial Listener
		initListener();
		// Init UI View
		initUI();

	}

	private void initValue() {// List File

		// Each folder is created when missing, so listFile below reads an existing directory for
		// whichever sport is current.
		makeDir(operation_folder_run);
		makeDir(operation_folder_bike);
		makeDir(operation_folder_cardio);
		makeDir(operation_folder_walk);
		makeDir(operation_folder_hike);

		// The unit must be known before rows are built, since makeFileSubTitle labels distances
		// with it.
		load_Unit();

		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		i_sport_idx = globalVariable.gi_sport_idx;

		// An index outside 0..4 lists no folder, leaving str_fileName null and i_ListCnt zero, so
		// loadRoatines hides the list.
		switch (i_sport_idx) {
		case 0: // Run
			listFile(operation_folder_run);
			break;
		case 1: // bike
			listFile(operation_folder_bike);
			break;
		case 2: // Cardio
			listFile(operation_folder_cardio);
			break;
		case 3: // walk
			listFile(operation_folder_walk);
			break;
		case 4: // hike
			listFile(operation_folder_hike);
			break;
		}
		
		// The sensor switches are read only by the click handlers, so loading them last still
		// comes before any use.
		load_sensor();
	}

	private void initFileOperation() {

	}

	/* UI Operation */
	private void initUI() {

		// Index 0 marks the first (home) tab as focused while this page is shown.
		setImasge(0);

		// Titles and icons follow i_sport_idx, which initValue has already set.
		setDataByType();

		initListView(); // List View

		ScrollView routine_scroll = (ScrollView) findViewById(R.id.routine_scroll);
		// Returns the scroll view to its top once the list has been bound.
		routine_scroll.smoothScrollTo(0, 0);
	}

	/**
	 * Each tab's image button and its caption text share one listener, so tapping either opens the
	 * same page.
	 */
	private void initListener() {
		// Add Listener
		// Tab Button
		findViewById(R.id.dummy_button1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(
				dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(
				dummy_button4_ClickListener);

		findViewById(R.id.backbtn_textView).setOnClickListener(
				backBtn_ClickListener);
		findViewById(R.id.routine_lanuch_workout_outdoor).setOnClickListener(
				routine_lanuch_workout_outdoor_ClickListener);
		findViewById(R.id.routine_lanuch_workout_indoor).setOnClickListener(
				routine_lanuch_workout_indoor_ClickListener);
		findViewById(R.id.routine_preferences_sensors).setOnClickListener(
				routine_preferences_sensors_ClickListener);
		findViewById(R.id.routine_preferences_options).setOnClickListener(
				routine_preferences_options_ClickListener);
		findViewById(R.id.routine_routines_setting_create_edit)
				.setOnClickListener(
						routine_routines_setting_create_edit_ClickListener);

	}

	/**
	 * One-button error dialog showing the given message; dismissing it leaves the user on this
	 * page. Used when an outdoor start is tried while the GPS switch is off.
	 */
	private void sensorAlertDialogSwitchonGPS(String str_Message) {
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(
				sport_page_routine.this);
		mAlertDialog.setTitle("Sensor Error");
		mAlertDialog.setMessage(str_Message);
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		mAlertDialog.setNegativeButton("OK", OkClick);
		mAlertDialog.show();
	}

	// Tab buttons: switch to the matching main page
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

	/**
	 * The back label and the hardware back key both go through backPage, which returns to the home
	 * page.
	 */
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	private void initListView() {

		// The adapter is bound first; the click listener below relies on the same str_fileName
		// array and the same shift of one for the header row.
		loadRoatines();

		// 宣告xml中的ListView控制元件
		myListView list_run = (myListView) findViewById(R.id.routine_routine_list);

		// 加入動作清單
		list_run.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int Idx,
					long lnt) {
				// Row 0 is the header and is ignored; row n opens str_fileName[n - 1], so with
				// files a, b, c a tap on row 2 reads b.
				if (Idx > 0) {
					
					// The file is read again here because getView rereads files whenever rows are
					// drawn and leaves the routine fields holding whichever row was drawn last;
					// setParameters below must see the tapped routine.
					switch (i_sport_idx) {
					case 0: // Run
						readPropertiesFile(str_fileName[Idx - 1],
								operation_folder_run);
						break;
					case 1: // bike
						readPropertiesFile(str_fileName[Idx - 1],
								operation_folder_bike);
						break;
					case 2: // Cardio
						readPropertiesFile(str_fileName[Idx - 1],
								operation_folder_cardio);
						break;
					case 3: // walk
						readPropertiesFile(str_fileName[Idx - 1],
								operation_folder_walk);
						break;
					case 4: // hike
						readPropertiesFile(str_fileName[Idx - 1],
								operation_folder_hike);
						break;
					}
					
					GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
					// The routine's own indoor/outdoor flag (shown as indoor when 0, outdoor
					// otherwise) is published to the application object before the workout starts.
					globalVariable.gi_outdoor_idx = i_routine_outdoor ;
					
					// An outdoor routine is blocked while the GPS switch is off; in every other
					// case the workout starts at once, without the per-sport sensor check that the
					// indoor entry runs.
					if (i_routine_outdoor==1&&!b_sensor_gps_sw) {
						sensorAlertDialogSwitchonGPS(getResources().getString(
								R.string.please_enable_gps_in_sensor_switch));
					} else {
						Intent intent = new Intent();
						intent.setClass(sport_page_routine.this,
								sport_page_datashow.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						Bundle bundle = new Bundle();
						// Only the common fields and those of the routine's mode go into the
						// bundle, under the same key names the properties file uses.
						setParameters(bundle);
						intent.putExtras(bundle);
						startActivity(intent);
						sport_page_routine.this.finish();
					}

				}
			}

		});
	}

	// List
	private void loadRoatines() {

		// With no files the list is hidden and no adapter is set; otherwise the adapter reports
		// i_ListCnt rows, the header included.
		myListView list = (myListView) findViewById(R.id.routine_routine_list);

		if (i_ListCnt == 0) {
			list.setVisibility(View.GONE);
		} else {

			// The adapter keeps no item data: getItem returns null and getItemId returns 0, and
			// each row's text is rebuilt from its file every time getView runs.
			BaseAdapter ba = new BaseAdapter() {

				@Override
				public int getCount() {
					return i_ListCnt;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup arg2) {

					View view;
					// A fresh view is inflated on every call and convertView is ignored, so the
					// file read and inflation repeat for each row drawn.
					if (position == 0) { // Title
						view = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.routine_listitem_title, null);

					} else {
						view = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.routine_listitem, null);
						// Reading the file overwrites the shared routine fields, which
						// makeFileSubTitle and the indoor/outdoor label below then read, so the
						// file must be read before both.
						switch (i_sport_idx) {
						case 0: // Run
							readPropertiesFile(str_fileName[position - 1],
									operation_folder_run);
							break;
						case 1: // bike
							readPropertiesFile(str_fileName[position - 1],
									operation_folder_bike);
							break;
						case 2: // Cardio
							readPropertiesFile(str_fileName[position - 1],
									operation_folder_cardio);
							break;
						case 3: // walk
							readPropertiesFile(str_fileName[position - 1],
									operation_folder_walk);
							break;
						case 4: // hike
							readPropertiesFile(str_fileName[position - 1],
									operation_folder_hike);
							break;
						}

						// The row title is the file name itself.
						str_FileTitle = str_fileName[position - 1];

						TextView TitleView = (TextView) view
								.findViewById(R.id.ItemTitle);
						TitleView.setText(str_FileTitle);

						TextView ItemText = (TextView) view
								.findViewById(R.id.ItemText);

						makeFileSubTitle();

						ItemText.setText(str_subFileTitle);

						TextView ItemText2 = (TextView) view
								.findViewById(R.id.ItemText2);

						// 0 is shown as indoor and any other value as outdoor.
						if (i_routine_outdoor == 0) {

							ItemText2.setText(R.string.indoor);
						} else {

							ItemText2.setText(R.string.outdoor);
						}

						ImageView sportMode = (ImageView) view
								.findViewById(R.id.sport_mode);

						// Unlike the folder switch above, this one has a case for index 5 and a
						// default, so every index gets an icon.
						switch (i_sport_idx) {
						case 0:
							sportMode.setImageResource(R.drawable.sport_run);
							break;
						case 1:
							sportMode.setImageResource(R.drawable.sport_bike);
							break;
						case 2:
							sportMode
									.setImageResource(R.drawable.sport_cardio);
							break;
						case 3:
							sportMode.setImageResource(R.drawable.sport_walk);
							break;
						case 4:
							sportMode.setImageResource(R.drawable.sport_hike);
							break;
						case 5:
							sportMode
									.setImageResource(R.drawable.sport_fitness);
							break;
						default:
							sportMode
									.setImageResource(R.drawable.sport_cardio);
						}
					}

					// The header gets the title background, the last row the bottom selector and
					// rows between the middle selector; with 4 rows, row 3 is the last.
					if (position == 0) {
						view.setBackgroundResource(R.drawable.table_title);
					} else {
						if (position == i_ListCnt - 1)
							view.setBackgroundResource(R.layout.table_bottom_selector);
						else
							view.setBackgroundResource(R.layout.table_between_selector);
					}

					return view;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public Object getItem(int arg0) {
					return null;
				}

			};
			list.setAdapter(ba);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	private void setDataByType() {

		// Sets the navigation title, both workout-entry icons and the options row for the current
		// sport; an index with no case leaves the layout's own defaults.
		TextView nav_title = (TextView) findViewById(R.id.Nav_textView);
		ImageView w_icon_out = (ImageView) findViewById(R.id.img_routine_lanuch_workout_outdoor);
		ImageView w_icon_in = (ImageView) findViewById(R.id.img_routine_lanuch_workout_indoor);
		ImageView p_icon_option = (ImageView) findViewById(R.id.img_routine_preferences_options);
		TextView p_txt_option = (TextView) findViewById(R.id.txt_routine_preferences_options);

		switch (i_sport_idx) {
		case 0:
			nav_title.setText(R.string.run);

			w_icon_out.setImageResource(R.drawable.roll_run);
			w_icon_in.setImageResource(R.drawable.roll_run);

			p_icon_option.setImageResource(R.drawable.sport_run);
			p_txt_option.setText(R.string.run_options);

			break;
		case 1:
			nav_title.setText(R.string.bike);

			w_icon_out.setImageResource(R.drawable.roll_bike);
			w_icon_in.setImageResource(R.drawable.roll_bike);

			p_icon_option.setImageResource(R.drawable.sport_bike);
			p_txt_option.setText(R.string.bike_options);

			break;
		case 2:
			nav_title.setText(R.string.cardio);

			w_icon_out.setImageResource(R.drawable.roll_cardio);
			w_icon_in.setImageResource(R.drawable.roll_cardio);

			p_icon_option.setImageResource(R.drawable.sport_cardio);
			p_txt_option.setText(R.string.cardio_options);

			break;
		case 3:
			nav_title.setText(R.string.walk);

			w_icon_out.setImageResource(R.drawable.roll_walk);
			w_icon_in.setImageResource(R.drawable.roll_walk);

			p_icon_option.setImageResource(R.drawable.sport_walk);
			p_txt_option.setText(R.string.walk_options);

			break;
		case 4:
			nav_title.setText(R.string.hike);

			w_icon_out.setImageResource(R.drawable.roll_hike);
			w_icon_in.setImageResource(R.drawable.roll_hike);

			p_icon_option.setImageResource(R.drawable.sport_hike);
			p_txt_option.setText(R.string.hike_options);

			// Hike keeps only the outdoor entry: the indoor row is hidden and the outdoor row
			// takes the bottom-row background so the table still ends with a bottom row.
			TableRow routine_lanuch_workout_outdoor = (TableRow) findViewById(R.id.routine_lanuch_workout_outdoor);
			TableRow routine_lanuch_workout_indoor = (TableRow) findViewById(R.id.routine_lanuch_workout_indoor);

			routine_lanuch_workout_outdoor
					.setBackgroundResource(R.layout.table_bottom_selector);
			routine_lanuch_workout_indoor.setVisibility(View.GONE);

			break;
		case 5:
			nav_title.setText(R.string.fitness);

			w_icon_out.setImageResource(R.drawable.roll_fit);
			w_icon_in.setImageResource(R.drawable.roll_fit);

			p_icon_option.setImageResource(R.drawable.sport_fitness);
			p_txt_option.setText(R.string.fitness_options);

			break;
		}

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// 設定Tab顯示Focus
	private void setImasge(int imgIdx) {
		// For index k, button k + 1 gets its focused image and its layout the focus bar, while the
		// other three get normal images and the plain bar; an index outside 0..3 changes nothing.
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
	 * 0 opens home, 1 result, 2 health and 3 setting; each launches with FLAG_ACTIVITY_CLEAR_TOP
	 * and finishes this activity, and any other index does nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {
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
		// Back goes to the home page through backPage; the method returns false for every key,
		// back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		return false;
	}

	/**
	 * Same target and flags as gotoPage(0).
	 */
	private void backPage() {
		Intent intent1 = new Intent();
		intent1.setClass(this, main_page_home.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);
		finish();
	}

	/**
	 * Creates a single directory level under getFilesDir() when it is absent; an existing folder
	 * is left unchanged.
	 */
	private void makeDir(String operation_folder) {
		File filepath = getFilesDir();
		String path = filepath.getAbsolutePath();
		String pathx = path + "/" + operation_folder;
		File filex = new File(pathx);
		boolean is = filex.exists(); // If the folder exist
		if (!is)
			filex.mkdir(); // Folder not exist creat a folder
	}

	/**
	 * Puts the names of every entry in the folder into str_fileName, sets the file and row counts,
	 * then sorts the names in place.
	 */
	private void listFile(String operation_folder) {

		File filepath = getFilesDir();
		String path = filepath.getAbsolutePath();
		String pathx = path + "/" + operation_folder;
		File f = new File(pathx);
		File[] file = f.listFiles();
		str_fileName = new String[file.length];
		for (int i = 0; i < file.length; i++) {
			str_fileName[i] = file[i].getName(); // get the file name
		}
		i_fileCnt = file.length;
		// The extra row is the header, so an empty folder gives zero rows rather than a lone
		// header.
		if (i_fileCnt == 0)
			i_ListCnt = 0;
		else
			i_ListCnt = i_fileCnt + 1;

		Sort_file();

	}

	/**
	 * Bubble sort on lower-cased names using the default locale; a swap happens only when a name
	 * is strictly greater, so names equal apart from case keep their listed order. Example: Run,
	 * alpha, Beta becomes alpha, Beta, Run.
	 */
	private void Sort_file() {

		String str_StringA = new String(); // 第一組
		String str_StringB = new String(); // 第二組
		String str_filename_temp = new String(); // 暫存
		for (int iCnt = 0; iCnt < str_fileName.length; iCnt++) {
			// After pass iCnt the last iCnt + 1 slots hold their final names, so each pass stops
			// one slot earlier.
			for (int jCnt = 0; jCnt < str_fileName.length - iCnt - 1; jCnt++) {

				str_StringA = str_fileName[jCnt].toLowerCase(Locale
						.getDefault());
				str_StringB = str_fileName[jCnt + 1].toLowerCase(Locale
						.getDefault());

				if (str_StringA.compareTo(str_StringB) > 0) {
					str_filename_temp = str_fileName[jCnt];
					str_fileName[jCnt] = str_fileName[jCnt + 1];
					str_fileName[jCnt + 1] = str_filename_temp;
				}
			}
		}
	}

	/**
	 * Builds a row's second line from the mode of the routine read last; a mode outside 0..5
	 * leaves the previous row's text in str_subFileTitle.
	 */
	private void makeFileSubTitle() {

		switch (i_routine_mode) {
		case DEF_MUSIC:
			// An empty album name (song by song, as the workout page takes it) is shown as the
			// song-by-song label.
			str_subFileTitle = getString(R.string.music) + ": "
					+ (str_routine_music_album.length() == 0 ? getString(R.string.song_by_song) : str_routine_music_album);
			break;
		case DEF_TIME:
			str_subFileTitle = getString(R.string.time) + ": "
					+ makeTimeStr_BySecs(i_routine_time_secs);
			break;
		case DEF_DISTANCE:

			// Distances are stored in hundredths of the unit: 1234 becomes 12.34 and 5 becomes
			// 0.05, labelled mile when int_unit is 0 and km otherwise.
			double df_distance = i_routine_distance / 100.0;
			DecimalFormat df = new DecimalFormat("0.00");
			String str_distance = df.format(df_distance);

			if (int_unit == 0) { // unit = 0, mile
				str_subFileTitle = getString(R.string.distance) + ": "
						+ str_distance + " " + getString(R.string.mile);
			} else { // unit = 1, km
				str_subFileTitle = getString(R.string.distance) + ": "
						+ str_distance + " " + getString(R.string.km);
			}
			break;
		case DEF_CALORIES:
			str_subFileTitle = getString(R.string.calories) + ": "
					+ i_routine_kcal + " " + getString(R.string.kcal);
			break;

		case DEF_HRZ:

			String str_zone_name = new String();

			// Only the workout zone is shown; indexes 0 to 4 map to levels 1 to 5 and any other
			// index leaves the zone name empty.
			switch (i_routine_workout_zone_idx) {
			case 0: // lv1
				str_zone_name = getString(R.string.fitness_lv1);
				break;
			case 1: // lv2
				str_zone_name = getString(R.string.fitness_lv2);
				break;
			case 2: // lv3
				str_zone_name = getString(R.string.fitness_lv3);
				break;
			case 3: // lv4
				str_zone_name = getString(R.string.fitness_lv4);
				break;
			case 4: // lv5
				str_zone_name = getString(R.string.fitness_lv5);
				break;
			}

			str_subFileTitle = getString(R.string.zone) + ": " + str_zone_name;
			break;

		case DEF_STEPS:
			// The step count is followed by the steps label, so the label appears both before and
			// after the number.
			str_subFileTitle = getString(R.string.steps) + ": " + i_routine_step
					+ " " + getString(R.string.steps);
			break;
		}
	}

	/**
	 * Splits seconds into h:mm:ss, padding minutes and seconds to two digits but not hours: 3725
	 * gives 1:02:05 and 90000 gives 25:00:00.
	 */
	private String makeTimeStr_BySecs(int i_total_secs) {

		String str_formatTime;

		int i_hour = i_total_secs / 3600;
		int i_minute = (i_total_secs % 3600) / 60;
		int i_secs = i_total_secs % 60;

		String str_hour = Integer.toString(i_hour);
		String str_minute = Integer.toString(i_minute);
		String str_sec = Integer.toString(i_secs);

		while (str_minute.length() < 2) {
			str_minute = "0" + str_minute;
		}

		while (str_sec.length() < 2) {
			str_sec = "0" + str_sec;
		}

		str_formatTime = str_hour + ":" + str_minute + ":" + str_sec; // hh:mm:ss

		return str_formatTime;
	}

	/**
	 * Reads getFilesDir()/folder/fileName. The file must exist and hold integer values for the
	 * three common keys and for every key of its mode, since each value goes straight into
	 * Integer.parseInt.
	 */
	private void readPropertiesFile(String fileName, String operation_folder) {

		File filepath = getFilesDir();
		String path = filepath.getAbsolutePath();
		String pathx = path + "/" + operation_folder + "/" + fileName;

		Properties prop = new Properties();
		prop = loadConfig(this, pathx);

		i_routine_sportmode = Integer.parseInt(prop
				.getProperty("i_routine_sportmode"));

		i_routine_mode = Integer.parseInt(prop.getProperty("i_routine_mode"));

		i_routine_outdoor = Integer.parseInt(prop
				.getProperty("i_routine_outdoor"));

		switch (i_routine_mode) {
		case DEF_MUSIC:
			// A music routine stores only an album name, kept as a string.
			str_routine_music_album = prop
					.getProperty("str_routine_music_album");

			break;
		case DEF_TIME:

			i_routine_time_secs = Integer.parseInt(prop
					.getProperty("i_routine_time_secs"));

			break;
		case DEF_DISTANCE:

			i_routine_distance = Integer.parseInt(prop
					.getProperty("i_routine_distance"));

			break;
		case DEF_CALORIES:

			i_routine_kcal = Integer.parseInt(prop.getProperty("i_routine_kcal"));

			break;
		case DEF_HRZ:

			// Heart-rate-zone routines carry a zone mode and, for warm-up, workout and cool-down,
			// a zone index, a time and a distance each.
			i_routine_zone_mode = Integer.parseInt(prop
					.getProperty("i_routine_zone_mode"));

			// Warm Up
			i_routine_warmup_zone_idx = Integer
					.parseInt(prop
							.getProperty("i_routine_warmup_zone_idx"));

			i_routine_warmup_time = Integer.parseInt(prop
					.getProperty("i_routine_warmup_time"));

			i_routine_warmup_distance = Integer
					.parseInt(prop
							.getProperty("i_routine_warmup_distance"));

			// Work out
			i_routine_workout_zone_idx = Integer
					.parseInt(prop
							.getProperty("i_routine_workout_zone_idx"));

			i_routine_workout_time = Integer.parseInt(prop
					.getProperty("i_routine_workout_time"));

			i_routine_workout_distance = Integer
					.parseInt(prop
							.getProperty("i_routine_workout_distance"));

			// Cooldown
			i_routine_cooldown_zone_idx = Integer
					.parseInt(prop
							.getProperty("i_routine_cooldown_zone_idx"));

			i_routine_cooldown_time = Integer
					.parseInt(prop
							.getProperty("i_routine_cooldown_time"));

			i_routine_cooldown_distance = Integer
					.parseInt(prop
							.getProperty("i_routine_cooldown_distance"));

			break;
		case DEF_STEPS:

			i_routine_step = Integer.parseInt(prop.getProperty("i_routine_step"));

			break;
		// An unknown mode reads nothing beyond the three common keys.
		default:
			break;
		}
	}

	/**
	 * Returns null when the file does not exist or loading fails, and the loaded Properties
	 * otherwise; a failure is logged with the exception message as both tag and text.
	 */
	public Properties loadConfig(Context context, String file) {
		Properties properties = null;
		try {
			File f = new File(file);
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(file);
				properties = new Properties();
				properties.load(fis);
			}

		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage());
		}
		return properties;
	}

	// //////////////////////////////////////////////////////////////////////////

	View.OnClickListener routine_lanuch_workout_outdoor_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Only the GPS switch is checked here; on success the application object is told the
			// workout is outdoor (1), and the data-show page starts without a routine bundle.
			if (!b_sensor_gps_sw) {
				sensorAlertDialogSwitchonGPS(getResources().getString(R.string.please_enable_gps_in_sensor_switch));
			} else {
				GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
				globalVariable.gi_outdoor_idx = 1;

				Intent intent = new Intent();
				intent.setClass(sport_page_routine.this,
						sport_page_datashow.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				sport_page_routine.this.finish();
			}

		}
	};

	View.OnClickListener routine_lanuch_workout_indoor_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// entryCheck runs the per-sport sensor check; when it fails it has already shown the
			// error dialog, and the page stays open.
			if (entryCheck()) {
				GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
				globalVariable.gi_outdoor_idx = 0;
				Intent intent = new Intent();
				intent.setClass(sport_page_routine.this,
						sport_page_datashow.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				sport_page_routine.this.finish();
			}
		}
	};

	View.OnClickListener routine_preferences_sensors_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
			// Parent index 1 is stored in the application object before the sensor settings page
			// opens.
			globalVariable.gi_sensor_parentPage_idx = 1;

			Intent intent = new Intent();
			intent.setClass(sport_page_routine.this, set_page_sensor.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sport_page_routine.this.finish();
		}
	};

	View.OnClickListener routine_preferences_options_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

			// Parent index 1 and the current sport are stored in the application object before the
			// activity settings page opens.
			globalVariable.gi_active_setting_parentPage = 1;
			globalVariable.gi_active_settingPage_sport_idx = globalVariable.gi_sport_idx;

			Intent intent = new Intent();
			intent.setClass(sport_page_routine.this, activity_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sport_page_routine.this.finish();
		}
	};

	View.OnClickListener routine_routines_setting_create_edit_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();

			// The current sport is stored for the routine create/edit page before it opens.
			globalVariable.gi_routine_createPage_sport_idx = globalVariable.gi_sport_idx;

			Intent intent = new Intent();
			intent.setClass(sport_page_routine.this, routine_page_routines.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sport_page_routine.this.finish();
		}
	};

	/**
	 * Writes the three common fields plus only those of the current mode, under the key names the
	 * properties files use; a heart-rate-zone routine adds ten values.
	 */
	private void setParameters(Bundle bundle) {

		bundle.putString("str_routine_name", str_routine_name);

		bundle.putInt("i_routine_sportmode", i_routine_sportmode);
		bundle.putInt("i_routine_outdoor", i_routine_outdoor);
		bundle.putInt("i_routine_mode", i_routine_mode);

		switch (i_routine_mode) {
		case DEF_MUSIC:

			bundle.putString("str_routine_music_album", str_routine_music_album);

			break;
		case DEF_TIME:

			bundle.putInt("i_routine_time_secs", i_routine_time_secs);

			break;
		case DEF_DISTANCE:

			bundle.putInt("i_routine_distance", i_routine_distance);

			break;
		case DEF_CALORIES:

			bundle.putInt("i_routine_kcal", i_routine_kcal);

			break;
		case DEF_HRZ:

			bundle.putInt("i_routine_zone_mode", i_routine_zone_mode);

			// Warm Up
			bundle.putInt("i_routine_warmup_zone_idx", i_routine_warmup_zone_idx);
			bundle.putInt("i_routine_warmup_time", i_routine_warmup_time);
			bundle.putInt("i_routine_warmup_distance", i_routine_warmup_distance);

			// Work out
			bundle.putInt("i_routine_workout_zone_idx", i_routine_workout_zone_idx);
			bundle.putInt("i_routine_workout_time", i_routine_workout_time);
			bundle.putInt("i_routine_workout_distance", i_routine_workout_distance);

			// Cooldown
			bundle.putInt("i_routine_cooldown_zone_idx", i_routine_cooldown_zone_idx);
			bundle.putInt("i_routine_cooldown_time", i_routine_cooldown_time);
			bundle.putInt("i_routine_cooldown_distance", i_routine_cooldown_distance);

			break;
		case DEF_STEPS:

			bundle.putInt("i_routine_step", i_routine_step);

			break;
		default:
			break;
		}

	}

	public void load_Unit() {

		para_profile = sport_page_routine.this.getSharedPreferences(
				"para_profile", Context.MODE_PRIVATE);
		// An absent value falls back to 0, which the distance subtitle labels as miles.
		int_unit = para_profile.getInt("int_unit", 0); // 0:mile / 1:km

	}
	
	// ////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////
	// Entry Check
	private boolean entryCheck() {
		// Run, walk and hike share the foot check; an index with no case, such as 5, passes with
		// no check and no dialog.
		boolean b_ok = true;

		switch (i_sport_idx) {
		case 0: // Run
			b_ok = entryCheck_FOOT();
			
			break;
		case 1: // bike
			b_ok = entryCheck_BIKE();
			break;
		case 2: // Cardio
			b_ok = entryCheck_CARDIO();
			break;
		case 3: // walk
			b_ok = entryCheck_FOOT();
			break;
		case 4: // hike
			b_ok = entryCheck_FOOT();
			break;
		}

		return b_ok;
	}

	/**
	 * Passes when the heart-rate or foot-pod switch is on; otherwise shows the matching message
	 * and returns false. The GPS switch plays no part here.
	 */
	private boolean entryCheck_FOOT() {
		boolean true_false;
		if (b_sensor_heart_rate_sw || b_sensor_foot_sw) {
			true_false = true;
		} else {
			sensorAlertDialog(getResources().getString(R.string.please_enable_footpod_or_heart_rate));
			true_false = false;
		}
		return true_false;
	}

	/**
	 * Passes when the heart-rate or speed-and-cadence switch is on; otherwise shows the matching
	 * message and returns false.
	 */
	private boolean entryCheck_BIKE() {
		boolean true_false;

		if (b_sensor_heart_rate_sw || b_sensor_speed_cadence_sw) {
			true_false = true;
		} else {
			sensorAlertDialog(getResources().getString(R.string.please_enable_speed_p_amp_cadence_or_heart_rate));
			true_false = false;
		}
		return true_false;
	}
	
	/**
	 * Passes only when the heart-rate switch is on; otherwise shows the matching message and
	 * returns false.
	 */
	private boolean entryCheck_CARDIO() {
		boolean true_false;

		if (b_sensor_heart_rate_sw) {
			true_false = true;
		} else {
			sensorAlertDialog(getResources().getString(R.string.please_enable_heart_rate_sensor));
			true_false = false;
		}
		return true_false;
	}


	/**
	 * Absent keys default to GPS on and every other sensor off, matching the field initialisers.
	 */
	private void load_sensor() {
		para_sensor = sport_page_routine.this.getSharedPreferences("para_sensor", Context.MODE_PRIVATE);

		b_sensor_gps_sw = para_sensor.getBoolean("b_sensor_gps_sw", true);
		b_sensor_heart_rate_sw = para_sensor.getBoolean("b_sensor_heart_rate_sw", false);
		b_sensor_foot_sw = para_sensor.getBoolean("b_sensor_foot_sw", false);
		b_sensor_speed_cadence_sw = para_sensor.getBoolean("b_sensor_speed_cadence_sw", false);
		b_sensor_fitness_sw = para_sensor.getBoolean("b_sensor_fitness_sw", false);
	}

	/**
	 * Used by the indoor entry checks; it behaves the same as sensorAlertDialogSwitchonGPS,
	 * showing one OK button that only dismisses the dialog.
	 */
	private void sensorAlertDialog(String str_Message) {
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(sport_page_routine.this);
		mAlertDialog.setTitle("Sensor Error");
		mAlertDialog.setMessage(str_Message);
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		mAlertDialog.setNegativeButton("OK", OkClick);
		mAlertDialog.show();
	}

}
