/*
 * Lets the user build a heart-rate-zone routine with warm-up, workout and cool-down phases, then
 * saves it as a properties file named after the routine. Each phase holds a zone level and a time
 * or distance target. onCreate fills the fields from defaults, the application's sport index and
 * any intent extras, picks the sport's folder, wires the listeners and draws the page. Each edit
 * goes through a dialog (radio choices come back through onPositiveClick) that updates one field
 * and then calls initUI, which redraws the whole page from the fields. Leaving by a tab, the back
 * label or the back key first runs checkAndSave, which validates, asks before overwriting, and
 * writes the file.
 */
package pack.ala_coach;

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

/**
 * Activity that owns all routine state in its own fields; AlertDialogRadio reports radio choices
 * back through onPositiveClick.
 */
public class routine_set_page_heart_rate_zone extends Activity implements AlertDialogRadio.AlertPositiveListener
{
	/**
	 * Preferences file read once by load_Unit to pick the distance unit.
	 */
	private SharedPreferences para_profile;

	/**
	 * Holds the last inflated distance picker layout so the dialog's OK handler can read the
	 * pickers after the builder returns.
	 */
	View distanceset_layout;
	/**
	 * Same role as distanceset_layout, for the time picker dialog.
	 */
	View timeset_layout;
	/**
	 * Title for the picker dialog, chosen by the phase in i_zone_level; it is a field, so an
	 * out-of-range phase keeps whatever title was set before.
	 */
	String title;
	int mode;

	/**
	 * Subfolders under the app's files directory, one per sport, in which routine files are stored
	 * and looked up.
	 */
	final static private String operation_folder_run =    "routine_run";
	final static private String operation_folder_bike =   "routine_bike";
	final static private String operation_folder_cardio = "routine_cardio";
	final static private String operation_folder_walk =   "routine_walk";
	final static private String operation_folder_hike =   "routine_hike";

	/**
	 * Sport indexes; their order matches the label order in DialogShow_sport_type, so a radio
	 * position is used directly as the sport index.
	 */
	final static private int DEF_RUN =    0;
	final static private int DEF_BIKE =   1;
	final static private int DEF_CARDIO = 2;
	final static private int DEF_WALK =   3;
	final static private int DEF_HIKE =   4;

	final static private int DEF_HRZ =   4;

	private String operation_folder = new String();
	private String str_routine_name = new String();
	private int i_routine_sportmode = 0;
	private int i_routine_outdoor = 0;
	/**
	 * Written to the saved file and the bundle as is; nothing on this page changes it from 4.
	 */
	private int i_routine_mode = 4;
	/**
	 * 0 means each phase targets a time, 1 a distance; it decides which picker opens, what is
	 * shown and which values checkAndSave validates.
	 */
	private int i_routine_zone_mode = 0;
	/**
	 * Phase the open dialog edits: 0 warm-up, 1 workout, 2 cool-down. Click handlers set it just
	 * before opening a dialog.
	 */
	private int i_zone_level = 0;
	/**
	 * Zone indexes run 0 to 4, one per fitness-level string.
	 */
	private int i_routine_warmup_zone_idx = 0;
	/**
	 * Phase times are in seconds, e.g. 3725 means 1:02:05.
	 */
	private int i_routine_warmup_time = 0;
	/**
	 * Phase distances are in hundredths of the display unit, e.g. 1250 shows as 12.5.
	 */
	private int i_routine_warmup_distance = 0;
	private int i_routine_workout_zone_idx = 0;
	private int i_routine_workout_time = 0;
	private int i_routine_workout_distance = 0;
	private int i_routine_cooldown_zone_idx = 0;
	private int i_routine_cooldown_time = 0;
	private int i_routine_cooldown_distance = 0;
	/**
	 * 0 shows distances in miles, any other value in kilometres.
	 */
	private int int_unit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_set_page_heart_rate_zone);
		// Values must be set before initUI, because each UI setter reads them.
		initValue();
		initListener();
		initUI();
	}

	private void initValue()
	{
		// Order matters: defaults first, then intent extras override them, then the folder is
		// chosen from the possibly overridden sport.
		load_Unit();
		initParameters();
		getParameters();
		selectFolder();
	}

	/**
	 * Maps the sport index to its storage folder; any unknown index falls back to the run folder.
	 * It must run again whenever the sport changes, or saves land in the old folder.
	 */
	void selectFolder()
	{
		switch( i_routine_sportmode )
		{
			case DEF_RUN:    operation_folder = operation_folder_run;    break;
			case DEF_BIKE:   operation_folder = operation_folder_bike;   break;
			case DEF_CARDIO: operation_folder = operation_folder_cardio; break;
			case DEF_WALK:   operation_folder = operation_folder_walk;   break;
			case DEF_HIKE:   operation_folder = operation_folder_hike;   break;
			default:         operation_folder = operation_folder_run;    break;
		}
	}

	/**
	 * Runs again after every dialog. The tab bar always shows the fourth tab as selected, then
	 * every value is redrawn from the fields.
	 */
	private void initUI()
	{
		setImasge(3);
		set_UI_Value();
	}

	/**
	 * Each tab icon and its caption share one listener, so either of them opens the same page.
	 */
	private void initListener()
	{
		((View)(findViewById(R.id.dummy_button1))).setOnClickListener(dummy_button1_ClickListener);
		((View)(findViewById(R.id.dummy_txt1))).setOnClickListener(dummy_button1_ClickListener);
		((View)(findViewById(R.id.dummy_button2))).setOnClickListener(dummy_button2_ClickListener);
		((View)(findViewById(R.id.dummy_txt2))).setOnClickListener(dummy_button2_ClickListener);
		((View)(findViewById(R.id.dummy_button3))).setOnClickListener(dummy_button3_ClickListener);
		((View)(findViewById(R.id.dummy_txt3))).setOnClickListener(dummy_button3_ClickListener);
		((View)(findViewById(R.id.dummy_button4))).setOnClickListener(dummy_button4_ClickListener);
		((View)(findViewById(R.id.dummy_txt4))).setOnClickListener(dummy_button4_ClickListener);
		((View)(findViewById(R.id.backbtn_textView))).setOnClickListener(backBtn_ClickListener);
		((View)(findViewById(R.id.txt_routine_routine_name_data))).setOnClickListener(txt_routine_routine_name_data_ClickListener);

		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		et_name_data.setOnEditorActionListener(editText_nameInput_EditListener);

		((View)(findViewById(R.id.routine_routine_sportmode))).setOnClickListener(routine_routine_sportmode_ClickListener);

		((View)(findViewById(R.id.select_button_indoor))).setOnClickListener(select_button_indoor_ClickListener);
		((View)(findViewById(R.id.select_button_outdoor))).setOnClickListener(select_button_outdoor_ClickListener);

		((View)(findViewById(R.id.select_button_time))).setOnClickListener(select_button_time_ClickListener);
		((View)(findViewById(R.id.select_button_distance))).setOnClickListener(select_button_distance_ClickListener);

		((View)(findViewById(R.id.routine_routineset_item_warmup_zone))).setOnClickListener(routine_routineset_item_warmup_zone_ClickListener);
		((View)(findViewById(R.id.routine_routineset_item_workout_zone))).setOnClickListener(routine_routineset_item_workout_zone_ClickListener);
		((View)(findViewById(R.id.routine_routineset_item_cooldown_zone))).setOnClickListener(routine_routineset_item_cooldown_zone_ClickListener);

		((View)(findViewById(R.id.routine_routineset_item_warmup_target))).setOnClickListener(routine_routineset_item_warmup_target_ClickListener);
		((View)(findViewById(R.id.routine_routineset_item_workout_target))).setOnClickListener(routine_routineset_item_workout_target_ClickListener);
		((View)(findViewById(R.id.routine_routineset_item_cooldown_target))).setOnClickListener(routine_routineset_item_cooldown_target_ClickListener);
	}

	/**
	 * Tab listeners map to gotoPage indexes 0 to 3; each of those pages opens only if checkAndSave
	 * allows leaving.
	 */
	View.OnClickListener dummy_button1_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(0);
		}
	};

	View.OnClickListener dummy_button2_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(1);
		}
	};

	View.OnClickListener dummy_button3_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(2);
		}
	};

	View.OnClickListener dummy_button4_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			gotoPage(3);
		}
	};

	View.OnClickListener backBtn_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			backPage();
		}
	};

	/**
	 * Swaps the name label for the edit box, focuses it and toggles the soft keyboard so the user
	 * can type at once.
	 */
	View.OnClickListener txt_routine_routine_name_data_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			TextView tv_name_data = (TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			tv_name_data.setVisibility(View.GONE);
			et_name_data.setVisibility(View.VISIBLE);
			et_name_data.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};

	TextView.OnEditorActionListener editText_nameInput_EditListener = new TextView.OnEditorActionListener()
	{
		// Any editor action (for example the keyboard's done key) ends editing and shows the label
		// again. Non-empty text becomes the name; empty text restores the hint text and its grey
		// colour and clears the name.
		public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event)
		{
			TextView tv_name_data = (TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			tv_name_data.setVisibility(View.VISIBLE);
			et_name_data.setVisibility(View.GONE);
			if( et_name_data.getText().length() != 0 )
			{
				tv_name_data.setText(et_name_data.getText());
				tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
				str_routine_name = (String)tv_name_data.getText().toString();
			}
			else
			{
				tv_name_data.setText(R.string.enter_name);
				tv_name_data.setTextColor(getResources().getColor(R.color.cr_enter_text_hint_gray));
				str_routine_name = "";
			}
			// Returning false leaves the action unconsumed, so the default handling for it still
			// runs.
			return false;
		}
	};

	View.OnClickListener routine_routine_sportmode_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			// Captures typed text before the dialog. onPositiveClick calls initUI, and set_name
			// would otherwise write an older name back into the edit box.
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			if( et_name_data.getText().length() != 0 )
				str_routine_name = (String)et_name_data.getText().toString();
			else
				str_routine_name = "";
			DialogShow_sport_type();
		}
	};

	View.OnClickListener select_button_indoor_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			// Only the selection and its buttons are redrawn; the value is saved with the routine.
			i_routine_outdoor = 0;
			set_in_outdoor();
		}
	};

	View.OnClickListener select_button_outdoor_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_routine_outdoor = 1;
			set_in_outdoor();
		}
	};

	View.OnClickListener select_button_time_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			// set_zone_mode also refreshes the target texts, so switching shows the times or
			// distances at once.
			i_routine_zone_mode = 0;
			set_zone_mode();
		}
	};

	View.OnClickListener select_button_distance_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_routine_zone_mode = 1;
			set_zone_mode();
		}
	};

	View.OnClickListener routine_routineset_item_warmup_zone_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			// Each phase row sets i_zone_level first, so the dialog, and later onPositiveClick,
			// know which phase's zone to change.
			i_zone_level = 0;
			gotoZoneSet();
		}
	};

	View.OnClickListener routine_routineset_item_workout_zone_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_zone_level = 1;
			gotoZoneSet();
		}
	};

	View.OnClickListener routine_routineset_item_cooldown_zone_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_zone_level = 2;
			gotoZoneSet();
		}
	};

	View.OnClickListener routine_routineset_item_warmup_target_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_zone_level = 0;
			gotoTargetSet();
		}
	};

	View.OnClickListener routine_routineset_item_workout_target_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_zone_level = 1;
			gotoTargetSet();
		}
	};

	View.OnClickListener routine_routineset_item_cooldown_target_ClickListener = new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			i_zone_level = 2;
			gotoTargetSet();
		}
	};

	/**
	 * Opens the radio dialog for a phase's zone level, with the phase's current index preselected.
	 */
	private void gotoZoneSet()
	{
		// Same name capture as before the sport dialog, because the result also triggers initUI.
		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		if( et_name_data.getText().length() != 0 )
			str_routine_name = (String)et_name_data.getText().toString();
		else
			str_routine_name = "";

		// Five labels in index order 0 to 4, the same order getFitnessLevel uses to show the
		// stored index.
		final String[] code = new String[]{
			(String)getResources().getString(R.string.fitness_lv1),
			(String)getResources().getString(R.string.fitness_lv2),
			(String)getResources().getString(R.string.fitness_lv3),
			(String)getResources().getString(R.string.fitness_lv4),
			(String)getResources().getString(R.string.fitness_lv5)
		};
		FragmentManager manager = getFragmentManager();
		AlertDialogRadio level = new AlertDialogRadio();
		level.setTitle((String)(getResources().getString(R.string.fit_level_nav_title)));
		level.setCode(code);
		Bundle args = new Bundle();
		switch( i_zone_level )
		{
			case 0:
				args.putInt( "position", i_routine_warmup_zone_idx );
			break;

			case 1:
				args.putInt( "position", i_routine_workout_zone_idx );
			break;

			case 2:
				args.putInt( "position", i_routine_cooldown_zone_idx );
			break;

			default:
				args.putInt( "position", i_routine_warmup_zone_idx );
			break;
		}
		// The phase index goes into the dialog so onPositiveClick receives it back as idx.
		level.setidx(i_zone_level);
		level.setArguments(args);
		level.show(manager, "alert_dialog_radio");
	}

	/**
	 * Opens the time or distance picker for the phase in i_zone_level, according to the zone mode.
	 */
	private void gotoTargetSet()
	{
		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		if( et_name_data.getText().length() != 0 )
			str_routine_name = (String)et_name_data.getText().toString();
		else
			str_routine_name = "";

		if( i_routine_zone_mode == 0 )
		{
			PickerDialogShow_timeset();
		}
		else
		{
			PickerDialogShow_distanceset();
		}
	}

	/**
	 * Builds a five-digit distance picker with a fixed decimal point between the third and fourth
	 * digits, then stores the chosen value in hundredths.
	 */
	private void PickerDialogShow_distanceset()
	{
		LayoutInflater inflater = getLayoutInflater();
		// The layout is inflated again on each call, and the field is replaced, so the OK handler
		// reads the pickers of this dialog.
		distanceset_layout = inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));
		// The view IDs are offset by one from the variable names: the sixth picker is the most
		// significant digit, and the third picker is the decimal point.
		NumberPicker numberPicker_5 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_6);
		NumberPicker numberPicker_4 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_5);
		NumberPicker numberPicker_3 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_4);
		NumberPicker point          = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_1);
		if( numberPicker_5 != null && numberPicker_4 != null && numberPicker_3 != null && numberPicker_2 != null && numberPicker_1 != null )
		{
			numberPicker_5.setVisibility(View.VISIBLE);
			numberPicker_4.setVisibility(View.VISIBLE);
			numberPicker_3.setVisibility(View.VISIBLE);
			point.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);

			numberPicker_5.setMaxValue(9);
			numberPicker_4.setMaxValue(9);
			numberPicker_3.setMaxValue(9);
			// A range of 0 to 0 with one displayed value makes this picker show only "." and never
			// change.
			point.setMaxValue(0);
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);

			numberPicker_5.setMinValue(0);
			numberPicker_4.setMinValue(0);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);

			numberPicker_5.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			point.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			point.setDisplayedValues(new String[] { "." });

			// Stays 0 if i_zone_level is outside 0 to 2, so all digits then start at zero.
			int disttemp = 0;

			switch( i_zone_level )
			{
				case 0:
					title = (String)(getResources().getString(R.string.warm_up_distance));
					disttemp = i_routine_warmup_distance;
					break;
				case 1:
					title = (String)(getResources().getString(R.string.workout_distance));
					disttemp = i_routine_workout_distance;
					break;
				case 2:
					title = (String)(getResources().getString(R.string.cool_down_distance));
					disttemp = i_routine_cooldown_distance;
					break;
			}

			// Splits the stored value into digits by place, e.g. 12345 gives 1, 2, 3, 4, 5, shown
			// as 123.45.
			int i_hundred = disttemp / 10000;
			int i_ten     = disttemp % 10000 / 1000;
			int i_one     = disttemp % 1000/ 100;
			int i_decile  = disttemp % 100 / 10;
			int i_percent = disttemp % 10;

			numberPicker_5.setValue(i_hundred);
			numberPicker_4.setValue(i_ten);
			numberPicker_3.setValue(i_one);
			numberPicker_2.setValue(i_decile);
			numberPicker_1.setValue(i_percent);
		}

		new AlertDialog.Builder(this)
		.setTitle(title)
		.setView(distanceset_layout)
		.setPositiveButton(getResources().getString(R.string.ok),
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					NumberPicker numberPicker_5 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_6);
					NumberPicker numberPicker_4 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_5);
					NumberPicker numberPicker_3 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_4);
					NumberPicker point          = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker) distanceset_layout.findViewById(R.id.numberPicker_1);

					switch( i_zone_level )
					{
						case 0:
							// Recombines the digits by place value, so the result lies in 0 to
							// 99999, e.g. digits 0, 1, 2, 5, 0 give 1250.
							i_routine_warmup_distance = numberPicker_5.getValue()*10000 + numberPicker_4.getValue()*1000 + numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue();
							break;
						case 1:
							i_routine_workout_distance = numberPicker_5.getValue()*10000 + numberPicker_4.getValue()*1000 + numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue();
							break;
						case 2:
							i_routine_cooldown_distance = numberPicker_5.getValue()*10000 + numberPicker_4.getValue()*1000 + numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue();
							break;
					}

					// Redraws the page so the new target text shows at once.
					initUI();
				}
			}
		)
		.setNegativeButton(getResources().getString(R.string.cancel), null)
		.show();
	}

	/**
	 * Builds an hours, minutes and seconds picker from the shared picker layout and stores the
	 * result in seconds.
	 */
	private void PickerDialogShow_timeset()
	{
		LayoutInflater inflater = getLayoutInflater();
		timeset_layout = inflater.inflate(R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker));
		NumberPicker numberPicker_3 = (NumberPicker) timeset_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2 = (NumberPicker) timeset_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1 = (NumberPicker) timeset_layout.findViewById(R.id.numberPicker_1);
		if( numberPicker_3 != null && numberPicker_2 != null && numberPicker_1 != null )
		{
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);

			// Hours range from 0 to 24 and minutes and seconds from 0 to 60. The largest total is
			// 24*3600 + 60*60 + 60 = 90060 seconds.
			numberPicker_3.setMaxValue(24);
			numberPicker_2.setMaxValue(60);
			numberPicker_1.setMaxValue(60);

			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);

			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

			// Pads minutes and seconds to two digits, e.g. 5 shows as "05". Hours are shown
			// unpadded.
			NumberPicker.Formatter two_digi = new NumberPicker.Formatter()
			{
				public String format(int value)
				{
					return (value < 10) ? ("0" + value) : ("" + value);
				}
			};

			numberPicker_1.setFormatter(two_digi);
			numberPicker_2.setFormatter(two_digi);

			int timeTemp = 0;

			switch( i_zone_level )
			{
				case 0:
					title = (String)(getResources().getString(R.string.warm_up_time));
					timeTemp = i_routine_warmup_time;
					break;
				case 1:
					title = (String)(getResources().getString(R.string.workout_time));
					timeTemp = i_routine_workout_time;
					break;
				case 2:
					title = (String)(getResources().getString(R.string.cool_down_time));
					timeTemp = i_routine_cooldown_time;
					break;
			}

			// Splits seconds into fields, e.g. 3725 gives 1 hour, 2 minutes and 5 seconds.
			int i_hour    = timeTemp / 3600;
			int i_minute  = timeTemp % 3600 / 60;
			int i_second  = timeTemp % 60;

			numberPicker_1.setValue(i_second);
			numberPicker_2.setValue(i_minute);
			numberPicker_3.setValue(i_hour);
		}

		new AlertDialog.Builder(this)
		.setTitle(title)
		.setView(timeset_layout)
		.setPositiveButton(getResources().getString(R.string.ok),
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					NumberPicker numberPicker_3 = (NumberPicker) timeset_layout.findViewById(R.id.numberPicker_3);
					NumberPicker numberPicker_2 = (NumberPicker) timeset_layout.findViewById(R.id.numberPicker_2);
					NumberPicker numberPicker_1 = (NumberPicker) timeset_layout.findViewById(R.id.numberPicker_1);

					switch( i_zone_level )
					{
						case 0:
							// Recombines the fields, e.g. 1, 2, 5 gives 1*3600 + 2*60 + 5 = 3725.
							i_routine_warmup_time = numberPicker_3.getValue()*3600 + numberPicker_2.getValue()*60 + numberPicker_1.getValue();
							break;
						case 1:
							i_routine_workout_time = numberPicker_3.getValue()*3600 + numberPicker_2.getValue()*60 + numberPicker_1.getValue();
							break;
						case 2:
							i_routine_cooldown_time = numberPicker_3.getValue()*3600 + numberPicker_2.getValue()*60 + numberPicker_1.getValue();
							break;
					}

					initUI();

				}
			}
		).setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}

	/**
	 * Gives the tab at imgIdx its focused icon and background and the other three their plain
	 * ones. An index outside 0 to 3 changes nothing.
	 */
	private void setImasge(int imgIdx)
	{
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		switch( imgIdx )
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
	 * Each target page opens only when checkAndSave returns true. Otherwise a dialog is showing
	 * and the user stays here.
	 */
	private void gotoPage( int pageIdx )
	{
		switch( pageIdx )
		{
			case 0:
				if( checkAndSave() )
				{
					Intent intent = new Intent();
					intent.setClass(routine_set_page_heart_rate_zone.this, main_page_home.class);
					// CLEAR_TOP reuses an existing instance of the target page and removes the
					// activities above it; finish also closes this page.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			break;

			case 1:
				if( checkAndSave() )
				{
					Intent intent = new Intent();
					intent.setClass(routine_set_page_heart_rate_zone.this, main_page_result.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			break;

			case 2:
				if( checkAndSave() )
				{
					Intent intent = new Intent();
					intent.setClass(routine_set_page_heart_rate_zone.this, main_page_health.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			break;

			case 3:
				if( checkAndSave() )
				{
					Intent intent = new Intent();
					intent.setClass(routine_set_page_heart_rate_zone.this, main_page_setting.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			break;

		}
	}

	/**
	 * Each extra is optional. A missing key keeps the default from initParameters, and
	 * i_routine_mode is not read, so it stays 4.
	 */
	private void getParameters()
	{
		Bundle bundle = this.getIntent().getExtras();
		if( bundle != null )
		{
			if( bundle.containsKey("str_routine_name") )
				str_routine_name = bundle.getString("str_routine_name");
			if( bundle.containsKey("i_routine_sportmode") )
				i_routine_sportmode = bundle.getInt("i_routine_sportmode");
			if( bundle.containsKey("i_routine_outdoor") )
				i_routine_outdoor = bundle.getInt("i_routine_outdoor");
			if( bundle.containsKey("i_routine_zone_mode") )
				i_routine_zone_mode = bundle.getInt("i_routine_zone_mode");
			if( bundle.containsKey("i_zone_level") )
				i_zone_level = bundle.getInt("i_zone_level");
			if( bundle.containsKey("i_routine_warmup_zone_idx") )
				i_routine_warmup_zone_idx = bundle.getInt("i_routine_warmup_zone_idx");
			if( bundle.containsKey("i_routine_warmup_time") )
				i_routine_warmup_time = bundle.getInt("i_routine_warmup_time");
			if( bundle.containsKey("i_routine_warmup_distance") )
				i_routine_warmup_distance = bundle.getInt("i_routine_warmup_distance");
			if( bundle.containsKey("i_routine_workout_zone_idx") )
				i_routine_workout_zone_idx = bundle.getInt("i_routine_workout_zone_idx");
			if( bundle.containsKey("i_routine_workout_time") )
				i_routine_workout_time = bundle.getInt("i_routine_workout_time");
			if( bundle.containsKey("i_routine_workout_distance") )
				i_routine_workout_distance = bundle.getInt("i_routine_workout_distance");
			if( bundle.containsKey("i_routine_cooldown_zone_idx") )
				i_routine_cooldown_zone_idx = bundle.getInt("i_routine_cooldown_zone_idx");
			if( bundle.containsKey("i_routine_cooldown_time") )
				i_routine_cooldown_time = bundle.getInt("i_routine_cooldown_time");
			if( bundle.containsKey("i_routine_cooldown_distance") )
				i_routine_cooldown_distance = bundle.getInt("i_routine_cooldown_distance");
		}
	}

	/**
	 * Writes the same keys that getParameters reads, plus i_routine_mode, so a bundle filled here
	 * can reopen this page with the same state.
	 */
	private void setParameters(Bundle bundle)
	{
		bundle.putString("str_routine_name",           str_routine_name);
		bundle.putInt("i_routine_sportmode",           i_routine_sportmode);
		bundle.putInt("i_routine_outdoor",             i_routine_outdoor);
		bundle.putInt("i_routine_mode",                i_routine_mode);
		bundle.putInt("i_routine_zone_mode",           i_routine_zone_mode);
		bundle.putInt("i_zone_level",                  i_zone_level);
		bundle.putInt("i_routine_warmup_zone_idx",     i_routine_warmup_zone_idx);
		bundle.putInt("i_routine_warmup_time",         i_routine_warmup_time);
		bundle.putInt("i_routine_warmup_distance",     i_routine_warmup_distance);
		bundle.putInt("i_routine_workout_zone_idx",    i_routine_workout_zone_idx);
		bundle.putInt("i_routine_workout_time",        i_routine_workout_time);
		bundle.putInt("i_routine_workout_distance",    i_routine_workout_distance);
		bundle.putInt("i_routine_cooldown_zone_idx",   i_routine_cooldown_zone_idx);
		bundle.putInt("i_routine_cooldown_time",       i_routine_cooldown_time);
		bundle.putInt("i_routine_cooldown_distance",   i_routine_cooldown_distance);
	}

	/**
	 * Resets every field to its default. Only the sport comes from the application object's
	 * gi_sport_idx.
	 */
	private void initParameters()
	{
		str_routine_name = "";
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
		i_routine_outdoor = 0;
		i_routine_mode = 4;
		i_routine_zone_mode = 0;
		i_zone_level = 0;
		i_routine_warmup_zone_idx = 0;
		i_routine_warmup_time = 0;
		i_routine_warmup_distance = 0;
		i_routine_workout_zone_idx = 0;
		i_routine_workout_time = 0;
		i_routine_workout_distance = 0;
		i_routine_cooldown_zone_idx = 0;
		i_routine_cooldown_time = 0;
		i_routine_cooldown_distance = 0;
	}

	/**
	 * Checks for a routine with this name in the sport's folder under the app's files directory;
	 * checkAndSave uses it to decide whether to ask before overwriting.
	 */
	private boolean fileExist(String fileName, String folder)
	{
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx;

		pathx = path + "/" + folder + "/" + fileName;

		File filex = new File(pathx);
		return filex.exists();
	}

	/**
	 * The routine name is the file name and is not stored inside the file. The phase being edited
	 * (i_zone_level) is not saved either.
	 */
	private void savePropertiesFile(String fileName, String folder)
	{
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		prop.put("i_routine_mode", Integer.toString(i_routine_mode));
		prop.put("i_routine_sportmode", Integer.toString(i_routine_sportmode));
		prop.put("i_routine_outdoor", Integer.toString(i_routine_outdoor));
		prop.put("i_routine_zone_mode", Integer.toString(i_routine_zone_mode));
		prop.put("i_routine_warmup_zone_idx", Integer.toString(i_routine_warmup_zone_idx));
		prop.put("i_routine_warmup_time", Integer.toString(i_routine_warmup_time));
		prop.put("i_routine_warmup_distance", Integer.toString(i_routine_warmup_distance));
		prop.put("i_routine_workout_zone_idx", Integer.toString(i_routine_workout_zone_idx));
		prop.put("i_routine_workout_time", Integer.toString(i_routine_workout_time));
		prop.put("i_routine_workout_distance", Integer.toString(i_routine_workout_distance));
		prop.put("i_routine_cooldown_zone_idx", Integer.toString(i_routine_cooldown_zone_idx));
		prop.put("i_routine_cooldown_time", Integer.toString(i_routine_cooldown_time));
		prop.put("i_routine_cooldown_distance", Integer.toString(i_routine_cooldown_distance));

		// The folder is not created here. If it is missing, opening the stream throws and
		// saveConfig only prints the exception.
		saveConfig(this, pathx, prop);
	}

	public void saveConfig(Context context, String file, Properties properties)
	{
		try
		{
			// Append is false, so an existing file of the same name is replaced.
			FileOutputStream fos = new FileOutputStream(file, false);
			// The text "store" becomes the comment line that Properties writes at the top of the
			// file.
			properties.store(fos, "store");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shown when the routine name already exists. Either button leaves for the routine list; only
	 * the button labelled with the ok string saves first, replacing the file.
	 */
	private void ShowAlertDialog()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(this.getString(R.string.overwrite_q));
		MyAlertDialog.setMessage(this.getString(R.string.same_routine_name_c_overwrite_q));
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				savePropertiesFile(str_routine_name, operation_folder);
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(routine_set_page_heart_rate_zone.this, routine_page_routines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(routine_set_page_heart_rate_zone.this, routine_page_routines.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		};
		// The labels are placed as they are, so the listener bound to each label, not its button
		// slot, decides whether anything is saved.
		MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick);
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
		MyAlertDialog.show();
	}

	/**
	 * Redraws every section from the fields. set_zone_mode already calls set_target_string, so the
	 * targets are drawn twice, with the same result.
	 */
	private void set_UI_Value()
	{
		set_name();
		set_sportMode();
		set_in_outdoor();
		set_zone_mode();
		set_zone_string();
		set_target_string();
	}

	/**
	 * Leaves both views untouched when the name is empty, so an empty name keeps the hint on show.
	 */
	private void set_name()
	{
		if( str_routine_name.length() > 0 )
		{
			TextView tv_name_data = (TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			tv_name_data.setText(str_routine_name);
			et_name_data.setText(str_routine_name);
			// The label takes its text from the edit box, so both views show exactly the same
			// text.
			tv_name_data.setText(et_name_data.getText());
			tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
			tv_name_data.setVisibility(View.VISIBLE);
			et_name_data.setVisibility(View.GONE);
		}
	}

	/**
	 * An unknown sport index leaves the sport text as it was.
	 */
	private void set_sportMode()
	{
		TextView tv_sportMode = (TextView)findViewById(R.id.txt_routine_routine_sportmode_data);

		switch( i_routine_sportmode )
		{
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

		}

		TableRow routine_routine_inoutdoor = (TableRow)findViewById(R.id.routine_routine_inoutdoor);
		TableRow routine_routine_zonemode = (TableRow)findViewById(R.id.routine_routine_zonemode);

		// Sport 4 (DEF_HIKE) hides the indoor/outdoor row and gives the zone-mode row the bottom
		// background instead of the between background.
		if( i_routine_sportmode == 4 )
		{
			routine_routine_inoutdoor.setVisibility(View.GONE);
			routine_routine_zonemode.setBackgroundResource(R.layout.table_bottom_selector);
		}
		else
		{
			routine_routine_inoutdoor.setVisibility(View.VISIBLE);
			routine_routine_zonemode.setBackgroundResource(R.layout.table_between_selector);
		}
	}

	/**
	 * Any value other than 0 is drawn as outdoor.
	 */
	private void set_in_outdoor()
	{
		Button btn_indoor = (Button)findViewById(R.id.select_button_indoor);
		Button btn_outdoor = (Button)findViewById(R.id.select_button_outdoor);

		if( i_routine_outdoor == 0 )
		{
			btn_indoor.setBackgroundResource(R.drawable.select_button_left_selected);
			btn_outdoor.setBackgroundResource(R.drawable.select_button_right_unselected);
		}
		else
		{
			btn_indoor.setBackgroundResource(R.drawable.select_button_left_unselected);
			btn_outdoor.setBackgroundResource(R.drawable.select_button_right_selected);
		}
	}

	/**
	 * Besides the toggle buttons, it relabels the three target rows for time or distance and
	 * refreshes their values.
	 */
	private void set_zone_mode()
	{
		Button btn_time = (Button)findViewById(R.id.select_button_time);
		Button btn_distance = (Button)findViewById(R.id.select_button_distance);
		TextView warmup_title = (TextView)findViewById(R.id.txt_routine_routineset_item_warmup_target);
		TextView workout_title = (TextView)findViewById(R.id.txt_routine_routineset_item_workout_target);
		TextView cooldown_title = (TextView)findViewById(R.id.txt_routine_routineset_item_cooldown_target);

		if( i_routine_zone_mode == 0 )
		{
			btn_time.setBackgroundResource(R.drawable.select_button_left_selected);
			btn_distance.setBackgroundResource(R.drawable.select_button_right_unselected);
			warmup_title.setText(R.string.warm_up_time_c);
			workout_title.setText(R.string.workout_time_c);
			cooldown_title.setText(R.string.cool_down_time_c);
		}
		else
		{
			btn_time.setBackgroundResource(R.drawable.select_button_left_unselected);
			btn_distance.setBackgroundResource(R.drawable.select_button_right_selected);
			warmup_title.setText(R.string.warm_up_distance_c);
			workout_title.setText(R.string.workout_distance_c);
			cooldown_title.setText(R.string.cool_down_distance_c);
		}

		set_target_string();
	}

	/**
	 * Formats seconds as h:mm:ss with only minutes and seconds padded, e.g. 3725 gives "1:02:05"
	 * and 36000 gives "10:00:00".
	 */
	private String make_time_string(int seconds)
	{
		String str_time = new String();
		int i_hour    = seconds / 3600;
		int i_minute  = seconds % 3600 / 60;
		int i_second  = seconds % 60;

		str_time = i_hour + ":";
		if( i_minute < 10 )
			str_time += "0";
		str_time += i_minute + ":";

		if( i_second < 10 )
			str_time += "0";
		str_time += i_second;
		return str_time;
	}

	/**
	 * Divides by 100 and prints at most two decimals with trailing zeros dropped, then adds the
	 * unit, e.g. 12345 gives "123.45" and 1500 gives "15".
	 */
	private String make_distance_string(int i_ten_meter)
	{
		double df_distance = (double)i_ten_meter / 100;
		DecimalFormat df = new DecimalFormat("#.##");
		String str_distance_dispaly = df.format(df_distance);
		// The unit label depends only on int_unit; the stored number is the same for either unit.
		if( int_unit == 0 )
			str_distance_dispaly = str_distance_dispaly + " " + this.getResources().getString(R.string.mile);
		else
			str_distance_dispaly = str_distance_dispaly + " " + this.getResources().getString(R.string.km);
		return str_distance_dispaly;
	}

	private void set_zone_string()
	{
		TextView warmup_zone_data = (TextView)findViewById(R.id.txt_routine_routineset_item_warmup_zone_data);
		TextView workout_zone_data = (TextView)findViewById(R.id.txt_routine_routineset_item_workout_zone_data);
		TextView cooldown_zone_data = (TextView)findViewById(R.id.txt_routine_routineset_item_cooldown_zone_data);
		warmup_zone_data.setText(getFitnessLevel(i_routine_warmup_zone_idx));
		workout_zone_data.setText(getFitnessLevel(i_routine_workout_zone_idx));
		cooldown_zone_data.setText(getFitnessLevel(i_routine_cooldown_zone_idx));

	}

	/**
	 * Returns the label for zone indexes 0 to 4, or an empty string for any other index.
	 */
	private String getFitnessLevel(int fit_idx)
	{
		String str_fit = new String();

		switch( fit_idx )
		{
			case 0:
				str_fit = this.getResources().getString(R.string.fitness_lv1);
			break;

			case 1:
				str_fit = this.getResources().getString(R.string.fitness_lv2);
			break;

			case 2:
				str_fit = this.getResources().getString(R.string.fitness_lv3);
			break;

			case 3:
				str_fit = this.getResources().getString(R.string.fitness_lv4);
			break;

			case 4:
				str_fit = this.getResources().getString(R.string.fitness_lv5);
			break;

		}
		return str_fit;
	}

	private void set_target_string()
	{
		TextView warmup_target_data = (TextView)findViewById(R.id.txt_routine_routineset_item_warmup_target_data);
		TextView workout_target_data = (TextView)findViewById(R.id.txt_routine_routineset_item_workout_target_data);
		TextView cooldown_target_data = (TextView)findViewById(R.id.txt_routine_routineset_item_cooldown_target_data);

		// A zone mode other than 0 or 1 leaves the target texts unchanged.
		if( i_routine_zone_mode == 0 )
		{
			warmup_target_data.setText(make_time_string(i_routine_warmup_time));
			workout_target_data.setText(make_time_string(i_routine_workout_time));
			cooldown_target_data.setText(make_time_string(i_routine_cooldown_time));
		}
		else if( i_routine_zone_mode == 1 )
		{
			warmup_target_data.setText(make_distance_string(i_routine_warmup_distance));
			workout_target_data.setText(make_distance_string(i_routine_workout_distance));
			cooldown_target_data.setText(make_distance_string(i_routine_cooldown_distance));
		}
	}

	/**
	 * The back key goes through backPage, so it saves or validates like the back label. Returning
	 * false leaves the event unconsumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch( keyCode )
		{
			case KeyEvent.KEYCODE_BACK:
				backPage();
				break;
		}
		return false;
	}

	/**
	 * Returns to the routine list only if checkAndSave allows leaving. If a dialog was shown
	 * instead, that dialog handles navigation or the user stays.
	 */
	private void backPage()
	{
		if( checkAndSave() )
		{
			Intent intent = new Intent();
			intent.setClass(routine_set_page_heart_rate_zone.this, routine_page_routines.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	// Returns true when the page may be left: either no name was entered or the routine was saved.
	private boolean checkAndSave()
	{
		// Stays true for an empty name, so the page can be left without saving anything.
		boolean saved = true;

		// Reads the edit box directly, so text typed without pressing the editor action key is
		// still used.
		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		if( et_name_data.getText() != null )
			str_routine_name = (String)et_name_data.getText().toString();
		else
			str_routine_name = "";

		if( str_routine_name.length() > 0 )
		{	
			// Only the targets of the active mode are checked. Every phase needs a non-zero
			// target, e.g. a warm-up time of 0 stops the save.
			switch( i_routine_zone_mode )
			{
				case 0:
					if( str_routine_name.length() > 0 &&
						(	i_routine_warmup_time == 0 ||
							i_routine_workout_time == 0 ||
							i_routine_cooldown_time == 0 )
					  )
					{
						// The break leads to saved = false, so the caller stays on the page while
						// the error shows.
						ShowAlertDialogError();
						break;
					}
					// An existing file opens the overwrite dialog, which saves or not and then
					// navigates itself, so the caller must not navigate as well.
					if( fileExist(str_routine_name, operation_folder) )
					{
						ShowAlertDialog();
						break;
					}
					// Returns at once, so the caller navigates after a successful write.
					savePropertiesFile(str_routine_name, operation_folder);
					return saved;

				case 1:
					if( str_routine_name.length() > 0 &&
						( 	i_routine_warmup_distance == 0 ||
							i_routine_workout_distance == 0 ||
							i_routine_cooldown_distance == 0 )
					  )
					{
						ShowAlertDialogError();
						break;
					}
					if( fileExist(str_routine_name, operation_folder) )
					{
						ShowAlertDialog();
						break;
					}
					savePropertiesFile(str_routine_name, operation_folder);
					return saved;
			}

			// Reached after an error, after the overwrite prompt, or when the zone mode is neither
			// 0 nor 1.
			saved = false;
		}

		return saved;
	}

	private void check_distance()
	{
	}

	private void check_time()
	{
	}

	/**
	 * A single-button notice that only dismisses, so the user stays on the page to correct the
	 * targets.
	 */
	private void ShowAlertDialogError()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Eorre");
		MyAlertDialog.setMessage("距離沒有設定，請重新輸入");
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		};
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
		MyAlertDialog.show();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE. A missing key gives 0, which shows miles.
	 */
	private void load_Unit()
	{
		para_profile = getSharedPreferences("para_profile", 0);
		int_unit = para_profile.getInt("int_unit", 0);
	}

	@Override
	public void onPositiveClick(int position,int idx)
	{
		// idx is the value passed to setidx when the dialog was opened: 0 to 2 a phase's zone, 3
		// the sport. Other values change nothing but still refresh the page.
		switch( idx )
		{
			case 0:
				i_routine_warmup_zone_idx =position;
				break;
			case 1:
				i_routine_workout_zone_idx =position;
				break;
			case 2:
				i_routine_cooldown_zone_idx =position;
				break;
			case 3:
				// Changing the sport also changes the save folder, so selectFolder must follow
				// before any save.
				i_routine_sportmode = position;
				selectFolder();
				break;
		}

		this.initUI();
	}

	/**
	 * Opens the sport radio dialog with the current sport preselected. The labels are in DEF_RUN
	 * to DEF_HIKE order, so the chosen position is the new sport index.
	 */
	private void DialogShow_sport_type()
	{
		final String[] code = new String[]{
			(String)getResources().getString(R.string.run),
			(String)getResources().getString(R.string.bike),
			(String)getResources().getString(R.string.cardio),
			(String)getResources().getString(R.string.walk),
			(String)getResources().getString(R.string.hike)
		};
		FragmentManager manager = getFragmentManager();
		AlertDialogRadio level = new AlertDialogRadio();
		level.setTitle((String)(getResources().getString(R.string.sport_mode_set)));
		// 3, apart from the zone dialogs' 0 to 2, so onPositiveClick sets the sport.
		level.setidx(3);
		level.setCode(code);

		Bundle b = new Bundle();
		b.putInt("position", i_routine_sportmode);
		level.setArguments(b);

		level.show(manager, "alert_dialog_radio");
	}

}
