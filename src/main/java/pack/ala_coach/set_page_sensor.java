/*
 * Runs a settings screen with one on/off switch per sensor type, keeps those switches in the
 * "para_sensor" shared preferences, and links to per-sensor pages, a web page and the app's tab
 * pages. Seven boolean fields hold the switch states: load_sensor and save_sensor move them to and
 * from preferences, setSwitchBtn copies them into the ToggleButtons and greys out dependent rows,
 * and onPause copies the toggles back before saving. On each resume, six checkSensor methods ask
 * FileOper whether their sensor is enabled; if not, they force the field off and disable the row,
 * so a stored true can come back false. Row taps flip a field, rerun the matching check and
 * repaint. Navigation starts another activity and finishes this one, so onPause always saves on
 * the way out.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.FileOper;

public class set_page_sensor extends Activity {

	/**
	 * Created once in onCreate and used only by the checkSensor methods, which need it before any
	 * resume or row tap.
	 */
	private FileOper mFileOper;
	/**
	 * Reassigned from getSharedPreferences on every load and save, so no value read from it
	 * outlives a single call.
	 */
	private SharedPreferences para_sensor;
	/**
	 * Each switch field backs one ToggleButton and one preference key spelled like the field;
	 * these start values match the getBoolean defaults in load_sensor, with location alone on by
	 * default.
	 */
	private boolean b_sensor_gps_sw = true;
	private boolean b_sensor_heart_rate_sw = false;
	private boolean b_sensor_foot_sw = false;
	private boolean b_sensor_speed_cadence_sw = false;
	/**
	 * Paired with the "btm" toggle and row and with the "sensor_btm" name given to FileOper, not
	 * with a name containing "fitness".
	 */
	private boolean b_sensor_fitness_sw = false;
	private boolean b_sensor_sport_watch_sw = false;
	private boolean b_sensor_cycling_computer_sw = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mFileOper = new FileOper();
	
		// Must come before the init calls, since every one of them looks views up with
		// findViewById and would get null without the inflated layout.
		setContentView(R.layout.set_page_sensor);

		initValue();
		// Listeners are attached before initUI paints the toggles; painting does not fire row
		// listeners, because only row clicks are handled here.
		initListener();
		// Paints the toggles from the field start values; onResume runs right after, reloads the
		// stored values and repaints, so this first paint is replaced before the user can act.
		initUI();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		// At pause the toggles, not the fields, are what gets saved. Row clicks have already
		// copied their field into the toggle through setSwitchBtn; a tap on a toggle goes to
		// its row.
		ToggleButton sensor_subitem_location_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_location_ToggleButton);
		ToggleButton sensor_subitem_heart_rate_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_heart_rate_ToggleButton);
		ToggleButton sensor_subitem_foot_pod_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_foot_pod_ToggleButton);
		ToggleButton sensor_subitem_speed_cadence_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_speed_cadence_ToggleButton);
		ToggleButton sensor_subitem_btm_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_btm_ToggleButton);
		ToggleButton sensor_subitem_sportwatch_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_sportwatch_ToggleButton);
		ToggleButton sensor_subitem_cyclingcomputer_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_cyclingcomputer_ToggleButton);
		
		// Reading every toggle before saving means the saved values match exactly what the screen
		// showed at the moment the page was left.
		b_sensor_gps_sw = sensor_subitem_location_ToggleButton.isChecked();
		b_sensor_heart_rate_sw = sensor_subitem_heart_rate_ToggleButton.isChecked();
		b_sensor_foot_sw = sensor_subitem_foot_pod_ToggleButton.isChecked();
		b_sensor_speed_cadence_sw = sensor_subitem_speed_cadence_ToggleButton.isChecked();
		b_sensor_fitness_sw = sensor_subitem_btm_ToggleButton.isChecked();
		b_sensor_sport_watch_sw = sensor_subitem_sportwatch_ToggleButton.isChecked();
		b_sensor_cycling_computer_sw = sensor_subitem_cyclingcomputer_ToggleButton.isChecked();
		
		// Every click that leaves this page calls finish(), which passes through onPause, so each
		// exit path ends here and persists the switches.
		save_sensor();


	}	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Loading must come first, because the checks below may overwrite fields and would be
		// undone if the stored values were read afterwards.
		load_sensor();
		
		// Each check can only turn its field off, never on. Location has no check, so its stored
		// value is always used as is.
		checkSensorHRM();
		checkSensorFoot();
		checkSensorCSC();
		checkSensorBTM();
		checkSensorWAT();
		checkSensorCYC();
		
		// Runs after the checks so toggles and dependent rows show the values after any sensor was
		// forced off.
		setSwitchBtn();
		
		// Saves immediately so a forced off sticks. Example: stored b_sensor_foot_sw is true but
		// checkSensorEnable for "sensor_foot" is false; the field becomes false, the toggle shows
		// unchecked, calibration is greyed, and false is written back.
		save_sensor();
	}	
	
	
	/**
	 * Heart rate gate: calls makeDir and then checkSensorEnable with "sensor_hrm". On false it
	 * clears b_sensor_heart_rate_sw, disables the heart-rate row and greys its title. On true it
	 * only enables the row and blacks the title, leaving the field as the caller set it. It never
	 * touches the toggle, so callers must run setSwitchBtn afterwards.
	 */
	void checkSensorHRM()
	{		
		// Called before the check on every resume and on every row tap, not just once per
		// activity.
		mFileOper.makeDir(this, "sensor_hrm");
		
		if(!mFileOper.checkSensorEnable(this, "sensor_hrm"))
		{		
			 // The caller has already flipped the field, so this undoes a tap that tried to turn
			 // an unavailable sensor on: false becomes true on the tap, then false again here.
			 b_sensor_heart_rate_sw = false;
	
			 TableRow sensor_subitem_heart_rate_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_heart_rate_TableRow);
			 // A disabled view does not deliver tap clicks, so the row listener that would flip
			 // the field is unreachable until a later check re-enables the row.
			 sensor_subitem_heart_rate_TableRow .setEnabled(false);
	
			 TextView sensor_subitem_heart_rate_Title = (TextView) this.findViewById(R.id.sensor_subitem_heart_rate_Title);
			 sensor_subitem_heart_rate_Title.setTextColor(getResources().getColor(R.color.gray));
		}
		else
		{
			TableRow sensor_subitem_heart_rate_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_heart_rate_TableRow);
			// Re-enabling is needed because an earlier resume or tap may have disabled this row
			// within the same activity instance.
			sensor_subitem_heart_rate_TableRow.setEnabled(true);
	
			TextView sensor_subitem_heart_rate_Title = (TextView) this.findViewById(R.id.sensor_subitem_heart_rate_Title);
			sensor_subitem_heart_rate_Title.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Same gate as checkSensorHRM, using "sensor_foot", b_sensor_foot_sw and the foot-pod row and
	 * title.
	 */
	void checkSensorFoot()
	{
		mFileOper.makeDir(this, "sensor_foot");
		
		if(!mFileOper.checkSensorEnable(this, "sensor_foot"))
		{		
			 // The calibration row depends on this field through setFootPod_Item, so clearing it
			 // also greys calibration once setSwitchBtn runs.
			 b_sensor_foot_sw = false;	
	
			 TableRow sensor_subitem_foot_pod_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_foot_pod_TableRow);
			 sensor_subitem_foot_pod_TableRow .setEnabled(false);
	
			 TextView sensor_subitem_foot_pod_Title = (TextView) this.findViewById(R.id.sensor_subitem_foot_pod_Title);
			 sensor_subitem_foot_pod_Title.setTextColor(getResources().getColor(R.color.gray));
		    
		}
		else
		{
		     TableRow sensor_subitem_foot_pod_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_foot_pod_TableRow);
		     sensor_subitem_foot_pod_TableRow.setEnabled(true);
		
		     TextView sensor_subitem_foot_pod_Title = (TextView) this.findViewById(R.id.sensor_subitem_foot_pod_Title);
		     sensor_subitem_foot_pod_Title.setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Same gate as checkSensorHRM, using "sensor_sc", b_sensor_speed_cadence_sw and the
	 * speed-cadence row and title.
	 */
	void checkSensorCSC()
	{	
		mFileOper.makeDir(this, "sensor_sc");
		
		if(!mFileOper.checkSensorEnable(this, "sensor_sc"))
		{		
			b_sensor_speed_cadence_sw = false;	
	
			TableRow sensor_subitem_speed_cadence_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_speed_cadence_TableRow);
			sensor_subitem_speed_cadence_TableRow.setEnabled(false);
	
			TextView sensor_subitem_speed_cadence_Title = (TextView) this.findViewById(R.id.sensor_subitem_speed_cadence_Title);
			sensor_subitem_speed_cadence_Title.setTextColor(getResources().getColor(R.color.gray));
		}
		else
		{
			TableRow sensor_subitem_speed_cadence_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_speed_cadence_TableRow);
			sensor_subitem_speed_cadence_TableRow.setEnabled(true);
	
			TextView sensor_subitem_speed_cadence_Title = (TextView) this.findViewById(R.id.sensor_subitem_speed_cadence_Title);
			sensor_subitem_speed_cadence_Title.setTextColor(getResources().getColor(R.color.black));
			
		}
	}

	/**
	 * Same gate as checkSensorHRM, using "sensor_btm", b_sensor_fitness_sw and the btm row and
	 * title.
	 */
	void checkSensorBTM()
	{
		mFileOper.makeDir(this, "sensor_btm");
		
		if(!mFileOper.checkSensorEnable(this, "sensor_btm"))
		{		
			b_sensor_fitness_sw = false;	
		
			TableRow sensor_subitem_btm_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_btm_TableRow);
			sensor_subitem_btm_TableRow.setEnabled(false);
	
			TextView sensor_subitem_btm_Title = (TextView) this.findViewById(R.id.sensor_subitem_btm_Title);
			sensor_subitem_btm_Title.setTextColor(getResources().getColor(R.color.gray));
		}
		else
		{

			TableRow sensor_subitem_btm_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_btm_TableRow);
			sensor_subitem_btm_TableRow.setEnabled(true);
	
			TextView sensor_subitem_btm_Title = (TextView) this.findViewById(R.id.sensor_subitem_btm_Title);
			sensor_subitem_btm_Title.setTextColor(getResources().getColor(R.color.black));
			
		}
	}
	
	/**
	 * Same gate as checkSensorHRM, using "sensor_wat", b_sensor_sport_watch_sw and the sport-watch
	 * row; setSportWatch_Item then also greys data import and sync.
	 */
	void checkSensorWAT()
	{
		mFileOper.makeDir(this, "sensor_wat");
		
		if(!mFileOper.checkSensorEnable(this, "sensor_wat"))
		{
			b_sensor_sport_watch_sw = false;
	
			TableRow sensor_subitem_sportwatch_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_sportwatch_TableRow);
			sensor_subitem_sportwatch_TableRow.setEnabled(false);
	
			TextView sensor_subitem_sportwatch_Title = (TextView) this.findViewById(R.id.sensor_subitem_sportwatch_Title);
			sensor_subitem_sportwatch_Title.setTextColor(getResources().getColor(R.color.gray));
		}
		else
		{
			TableRow sensor_subitem_sportwatch_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_sportwatch_TableRow);
			sensor_subitem_sportwatch_TableRow.setEnabled(true);
	
			TextView sensor_subitem_sportwatch_Title = (TextView) this.findViewById(R.id.sensor_subitem_sportwatch_Title);
			sensor_subitem_sportwatch_Title.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	/**
	 * Same gate as checkSensorHRM, using "sensor_cyc", b_sensor_cycling_computer_sw and the
	 * cycling-computer row; setCyclingComputer_Item then also greys data import and sync.
	 */
	void checkSensorCYC()
	{		
		mFileOper.makeDir(this, "sensor_cyc");
		
		if(!mFileOper.checkSensorEnable(this, "sensor_cyc"))
		{
			b_sensor_cycling_computer_sw = false;
	
			TableRow sensor_subitem_cyclingcomputer_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_cyclingcomputer_TableRow);
			sensor_subitem_cyclingcomputer_TableRow.setEnabled(false);
	
			TextView sensor_subitem_cyclingcomputer_Title = (TextView) this.findViewById(R.id.sensor_subitem_cyclingcomputer_Title);
			sensor_subitem_cyclingcomputer_Title.setTextColor(getResources().getColor(R.color.gray));
		}
		else
		{
			TableRow sensor_subitem_cyclingcomputer_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_cyclingcomputer_TableRow);
			sensor_subitem_cyclingcomputer_TableRow.setEnabled(true);
	
			TextView sensor_subitem_cyclingcomputer_Title = (TextView) this.findViewById(R.id.sensor_subitem_cyclingcomputer_Title);
			sensor_subitem_cyclingcomputer_Title.setTextColor(getResources().getColor(R.color.black));
		}
	}

	
	/*******************************************************************************
	 **********	step 1:	Initial Value, View and Listener
	 *******************************************************************************/
	
	void initValue() {	
	}
	
	void initUI() {
		// Index 3 is the fourth tab, the same index gotoPage uses for main_page_setting, so the
		// bar highlights the settings tab while this page is shown.
		setImasge(3);
		setSwitchBtn();
	}	
	
	/**
	 * Wires every clickable element. In the bottom bar, each button and the text beneath it share
	 * one listener, so both start the same page.
	 */
	void initListener() {

		// ------------- Bottom -------------

		this.findViewById(R.id.dummy_button1).setOnClickListener(
				dummy_button1_ClickListener);
		this
				.findViewById(R.id.dummy_txt1)
				.setOnClickListener(dummy_button1_ClickListener);

		this.findViewById(R.id.dummy_button2).setOnClickListener(
				dummy_button2_ClickListener);
		this
				.findViewById(R.id.dummy_txt2)
				.setOnClickListener(dummy_button2_ClickListener);

		this.findViewById(R.id.dummy_button3).setOnClickListener(
				dummy_button3_ClickListener);
		this
				.findViewById(R.id.dummy_txt3)
				.setOnClickListener(dummy_button3_ClickListener);

		this.findViewById(R.id.dummy_button4).setOnClickListener(
				dummy_button4_ClickListener);
		this
				.findViewById(R.id.dummy_txt4)
				.setOnClickListener(dummy_button4_ClickListener);

		// The on-screen back text and the hardware back key both end in backPage, so both choose
		// the return page the same way.
		this.findViewById(R.id.backbtn_textView).setOnClickListener(
				backbtn_ClickListener);

		// The location row has no checkSensor call in its listener, so its tap always flips the
		// switch.
		this.findViewById(R.id.sensor_subitem_location_TableRow).setOnClickListener(
				sensor_subitem_location_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_heart_rate_TableRow).setOnClickListener(
				sensor_subitem_heart_rate_TableRow_ClickListener);
		// Setting, user-setting and store rows are never disabled in this class; they stay usable
		// even while their sensor switch is off.
		this.findViewById(R.id.sensor_subitem_heart_rate_setting_TableRow).setOnClickListener(
				sensor_subitem_heart_rate_setting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_heart_rate_store_purchase_TableRow).setOnClickListener(
				sensor_subitem_heart_rate_store_purchase_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_foot_pod_TableRow).setOnClickListener(
				sensor_subitem_foot_pod_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_foot_pod_setting_TableRow).setOnClickListener(
				sensor_subitem_foot_pod_setting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_foot_pod_calibration_TableRow).setOnClickListener(
				sensor_subitem_foot_pod_calibration_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_foot_pod_store_purchase_TableRow).setOnClickListener(
				sensor_subitem_foot_pod_store_purchase_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_speed_cadence_TableRow).setOnClickListener(
				sensor_subitem_speed_cadence_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_speed_cadence_setting_TableRow).setOnClickListener(
				sensor_subitem_speed_cadence_setting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_speed_cadence_store_purchase_TableRow).setOnClickListener(
				sensor_subitem_speed_cadence_store_purchase_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_btm_TableRow).setOnClickListener(
				sensor_subitem_btm_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_btm_setting_TableRow).setOnClickListener(
				sensor_subitem_btm_setting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_btm_store_purchase_TableRow).setOnClickListener(
				sensor_subitem_btm_store_purchase_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_sportwatch_TableRow).setOnClickListener(
				sensor_subitem_sportwatch_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_sportwatch_setting_TableRow).setOnClickListener(
				sensor_subitem_sportwatch_setting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_sportwatch_dataimport_TableRow).setOnClickListener(
				sensor_subitem_sportwatch_dataimport_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_sportwatch_usersetting_TableRow).setOnClickListener(
				sensor_subitem_sportwatch_usersetting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_sportwatch_sync_TableRow).setOnClickListener(
				sensor_subitem_sportwatch_sync_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_sportwatch_store_purchase_TableRow).setOnClickListener(
				sensor_subitem_sportwatch_store_purchase_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_cyclingcomputer_TableRow).setOnClickListener(
				sensor_subitem_cyclingcomputer_TableRow_ClickListener);		
		this.findViewById(R.id.sensor_subitem_cyclingcomputer_setting_TableRow).setOnClickListener(
				sensor_subitem_cyclingcomputer_setting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_cyclingcomputer_dataimport_TableRow).setOnClickListener(
				sensor_subitem_cyclingcomputer_dataimport_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_cyclingcomputer_usersetting_TableRow).setOnClickListener(
				sensor_subitem_cyclingcomputer_usersetting_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_cyclingcomputer_sync_TableRow).setOnClickListener(
				sensor_subitem_cyclingcomputer_sync_TableRow_ClickListener);
		this.findViewById(R.id.sensor_subitem_cyclingcomputer_store_purchase_TableRow).setOnClickListener(
				sensor_subitem_cyclingcomputer_store_purchase_TableRow_ClickListener);		

		
	}
	
	/**
	 * Pushes all seven fields into their toggles and then refreshes the rows that depend on three
	 * of them. It must run after any change to a field, because the toggles are what onPause later
	 * saves. The lookup order here differs from the setChecked order, but each toggle gets its own
	 * field.
	 */
	private void setSwitchBtn() {

		ToggleButton sensor_subitem_location_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_location_ToggleButton);
		ToggleButton sensor_subitem_heart_rate_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_heart_rate_ToggleButton);
		ToggleButton sensor_subitem_foot_pod_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_foot_pod_ToggleButton);
		ToggleButton sensor_subitem_btm_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_btm_ToggleButton);
		ToggleButton sensor_subitem_speed_cadence_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_speed_cadence_ToggleButton);
		ToggleButton sensor_subitem_sportwatch_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_sportwatch_ToggleButton);
		ToggleButton sensor_subitem_cyclingcomputer_ToggleButton = (ToggleButton) this.findViewById(R.id.sensor_subitem_cyclingcomputer_ToggleButton);
		sensor_subitem_location_ToggleButton.setChecked(b_sensor_gps_sw);
		sensor_subitem_heart_rate_ToggleButton.setChecked(b_sensor_heart_rate_sw);
		sensor_subitem_foot_pod_ToggleButton.setChecked(b_sensor_foot_sw);
		sensor_subitem_speed_cadence_ToggleButton.setChecked(b_sensor_speed_cadence_sw);
		sensor_subitem_btm_ToggleButton.setChecked(b_sensor_fitness_sw);
		sensor_subitem_sportwatch_ToggleButton.setChecked(b_sensor_sport_watch_sw);
		sensor_subitem_cyclingcomputer_ToggleButton.setChecked(b_sensor_cycling_computer_sw);
		// Runs after the toggles are set and reads the fields, not the toggles, so toggles and
		// dependent rows always agree after this call.
		setFootPod_Item();
		setSportWatch_Item();
		setCyclingComputer_Item();
	}

	/**
	 * Enables the foot-pod calibration row and blacks its title only while b_sensor_foot_sw is
	 * true; otherwise the row is disabled and greyed.
	 */
	private void setFootPod_Item()
	{
		// ---------- sensor foot pod calibration ----------
		TableRow sensor_subitem_foot_pod_calibration_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_foot_pod_calibration_TableRow);
		TextView sensor_subitem_foot_pod_calibration_Title = (TextView) this.findViewById(R.id.sensor_subitem_foot_pod_calibration_Title);	
		// Example: foot switch off means the calibration row is disabled, so its listener cannot
		// open sensor_page_foot_calibration until the switch is turned on.
		sensor_subitem_foot_pod_calibration_TableRow.setEnabled(b_sensor_foot_sw);
		
		if(b_sensor_foot_sw)
			sensor_subitem_foot_pod_calibration_Title.setTextColor(getResources().getColor(R.color.black));
		else
			sensor_subitem_foot_pod_calibration_Title.setTextColor(getResources().getColor(R.color.gray));
	}
	
	/**
	 * Enables or disables the sport-watch data import and sync rows together, from
	 * b_sensor_sport_watch_sw. The setting and user-setting rows of that sensor are left alone.
	 */
	private void setSportWatch_Item()
	{
		// ---------- sensor SportWatch dataimport ----------
		TableRow sensor_subitem_sportwatch_dataimport_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_sportwatch_dataimport_TableRow);
		TextView sensor_subitem_sportwatch_dataimport_Title = (TextView) this.findViewById(R.id.sensor_subitem_sportwatch_dataimport_Title);	

		// ---------- sensor SportWatch sync ----------
		TableRow sensor_subitem_sportwatch_sync_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_sportwatch_sync_TableRow);
		TextView sensor_subitem_sportwatch_sync_Title = (TextView) this.findViewById(R.id.sensor_subitem_sportwatch_sync_Title);	
		
		// Both rows always share one state, so there is never a case where import works but sync
		// does not.
		sensor_subitem_sportwatch_dataimport_TableRow.setEnabled(b_sensor_sport_watch_sw);
		sensor_subitem_sportwatch_sync_TableRow.setEnabled(b_sensor_sport_watch_sw);
		
		if(b_sensor_sport_watch_sw)
		{
			sensor_subitem_sportwatch_dataimport_Title.setTextColor(getResources().getColor(R.color.black));
			sensor_subitem_sportwatch_sync_Title.setTextColor(getResources().getColor(R.color.black));
		}
		else
		{
			sensor_subitem_sportwatch_dataimport_Title.setTextColor(getResources().getColor(R.color.gray));
			sensor_subitem_sportwatch_sync_Title.setTextColor(getResources().getColor(R.color.gray));			
		}
		
	}

	/**
	 * Mirrors setSportWatch_Item for the cycling computer, driving its data import and sync rows
	 * from b_sensor_cycling_computer_sw.
	 */
	private void setCyclingComputer_Item()
	{
		// ---------- sensor CyclingComputer dataimport ----------
		TableRow sensor_subitem_cyclingcomputer_dataimport_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_cyclingcomputer_dataimport_TableRow);
		TextView sensor_subitem_cyclingcomputer_dataimport_Title = (TextView) this.findViewById(R.id.sensor_subitem_cyclingcomputer_dataimport_Title);	

		// ---------- sensor CyclingComputer sync ----------
		TableRow sensor_subitem_cyclingcomputer_sync_TableRow = (TableRow) this.findViewById(R.id.sensor_subitem_cyclingcomputer_sync_TableRow);
		TextView sensor_subitem_cyclingcomputer_sync_Title = (TextView) this.findViewById(R.id.sensor_subitem_cyclingcomputer_sync_Title);	
		
		sensor_subitem_cyclingcomputer_dataimport_TableRow.setEnabled(b_sensor_cycling_computer_sw);
		sensor_subitem_cyclingcomputer_sync_TableRow.setEnabled(b_sensor_cycling_computer_sw);
		
		if(b_sensor_cycling_computer_sw)
		{
			sensor_subitem_cyclingcomputer_dataimport_Title.setTextColor(getResources().getColor(R.color.black));
			sensor_subitem_cyclingcomputer_sync_Title.setTextColor(getResources().getColor(R.color.black));
		}
		else
		{
			sensor_subitem_cyclingcomputer_dataimport_Title.setTextColor(getResources().getColor(R.color.gray));
			sensor_subitem_cyclingcomputer_sync_Title.setTextColor(getResources().getColor(R.color.gray));			
		}
		
	}

	/**
	 * Highlights one of four bottom-bar tabs: the chosen tab gets its focused icon and focus
	 * background, and the other three get their plain icon and plain background.
	 */
	private void setImasge(int imgIdx) {
	
		ImageButton ib1 = (ImageButton)this.findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)this.findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)this.findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)this.findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)this.findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)this.findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)this.findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)this.findViewById(R.id.btnLayout4);		
		
		// Indices 0 to 3 map to home, result, health and setting, the same order gotoPage uses
		// when navigating.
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

		// Any other index changes nothing, leaving whatever icons and backgrounds the layout set.
		default:
			break;
		}
	}
	


	/*******************************************************************************
	 **********	step 2:	click event
	 *******************************************************************************/

	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		// The four bottom-bar listeners differ only in the index they pass to gotoPage: 0 for the
		// first button through 3 for the fourth.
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

	View.OnClickListener backbtn_ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both the back text and onKeyDown share this path, which picks the target page from
			// global state.
			backPage();

		}
	};
	
	View.OnClickListener sensor_subitem_location_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the field and then repaints, since the ToggleButton itself is not changed by a
			// row click.
			b_sensor_gps_sw = !b_sensor_gps_sw;
			setSwitchBtn();
		}
	};

	/**
	 * Flips, then rechecks availability before repainting, so a tap on an unavailable heart-rate
	 * sensor ends with the switch still off.
	 */
	View.OnClickListener sensor_subitem_heart_rate_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			b_sensor_heart_rate_sw = !b_sensor_heart_rate_sw;
			// Because the check also runs makeDir and checkSensorEnable, each tap reflects
			// availability at the moment of the tap, not at the last resume.
			checkSensorHRM();
			setSwitchBtn();
		}
	};

	View.OnClickListener sensor_subitem_heart_rate_setting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			// Opens the heart-rate settings page. CLEAR_TOP removes any activities above an
			// existing instance of that page in the task, and finish() drops this page, whose
			// onPause then saves the switches.
			intent.setClass(set_page_sensor.this, sensor_page_hrm_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();	
		}
	};

	View.OnClickListener sensor_subitem_heart_rate_store_purchase_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Opens a fixed address through ACTION_VIEW in whichever app handles it. Unlike the
			// settings rows, this page is not finished, so returning runs onResume and reloads and
			// rechecks the switches.
			String strURL1="http://www.sensorshop.example/";  
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));  
			startActivity(intent);

		}
	};

	View.OnClickListener sensor_subitem_foot_pod_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the foot switch, then checkSensorFoot may force it back off, then setSwitchBtn
			// also refreshes the calibration row from the result.
			b_sensor_foot_sw = !b_sensor_foot_sw;
			
			checkSensorFoot();
			
			setSwitchBtn();
		}
	};

	View.OnClickListener sensor_subitem_foot_pod_setting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
		
			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_foot_setting.
			intent.setClass(set_page_sensor.this, sensor_page_foot_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();		
		}
	};

	/**
	 * Reachable only while the foot switch is on, because setFootPod_Item disables this row
	 * otherwise.
	 */
	View.OnClickListener sensor_subitem_foot_pod_calibration_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(set_page_sensor.this, sensor_page_foot_calibration.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	View.OnClickListener sensor_subitem_foot_pod_store_purchase_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			String strURL1="http://www.sensorshop.example/";  
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));  
			startActivity(intent);
		}
	};

	View.OnClickListener sensor_subitem_speed_cadence_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips speed-cadence, rechecks "sensor_sc" through checkSensorCSC, then repaints; it
			// has no dependent rows.
			b_sensor_speed_cadence_sw = !b_sensor_speed_cadence_sw;
			
			checkSensorCSC();
			
			setSwitchBtn();
		}
	};

	View.OnClickListener sensor_subitem_speed_cadence_setting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_sc_setting.
			intent.setClass(set_page_sensor.this, sensor_page_sc_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();					
							
		}
	};

	View.OnClickListener sensor_subitem_speed_cadence_store_purchase_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {


			String strURL1="http://www.sensorshop.example/";  
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));  
			startActivity(intent);

		}
	};

	View.OnClickListener sensor_subitem_btm_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the btm-backed field, rechecks "sensor_btm", then repaints.
			b_sensor_fitness_sw = !b_sensor_fitness_sw;
			checkSensorBTM();
			setSwitchBtn();
		}
	};

	View.OnClickListener sensor_subitem_btm_setting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
	
			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_btm_setting.
			intent.setClass(set_page_sensor.this, sensor_page_btm_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();					
		}
	};

	View.OnClickListener sensor_subitem_btm_store_purchase_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {


			String strURL1="http://www.sensorshop.example/";  
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));  
			startActivity(intent);

		}
	};

	View.OnClickListener sensor_subitem_sportwatch_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the sport-watch switch; the repaint then enables or disables its data import
			// and sync rows to match.
			b_sensor_sport_watch_sw = !b_sensor_sport_watch_sw;
			checkSensorWAT();
			setSwitchBtn();
		}
	};

	View.OnClickListener sensor_subitem_sportwatch_setting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_wat_setting; this row is never gated by the switch.
			intent.setClass(set_page_sensor.this, sensor_page_wat_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();							
							
		}
	};

	/**
	 * Reachable only while the sport-watch switch is on, because setSportWatch_Item disables this
	 * row otherwise.
	 */
	View.OnClickListener sensor_subitem_sportwatch_dataimport_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(set_page_sensor.this, sensor_page_wat_data_import.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();							
		}
	};

	View.OnClickListener sensor_subitem_sportwatch_usersetting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_wat_user_setting; this row is never disabled here.
			intent.setClass(set_page_sensor.this, sensor_page_wat_user_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();			
		}
	};
	
	/**
	 * Gated together with data import by setSportWatch_Item, so it opens sensor_page_wat_sync only
	 * while the sport-watch switch is on.
	 */
	View.OnClickListener sensor_subitem_sportwatch_sync_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(set_page_sensor.this, sensor_page_wat_sync.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	View.OnClickListener sensor_subitem_sportwatch_store_purchase_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			String strURL1="http://www.sensorshop.example/";  
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));  
			startActivity(intent);
		}
	};

	View.OnClickListener sensor_subitem_cyclingcomputer_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the cycling-computer switch; the repaint then drives its data import and sync
			// rows through setCyclingComputer_Item.
			b_sensor_cycling_computer_sw = !b_sensor_cycling_computer_sw;
			checkSensorCYC();
			setSwitchBtn();
		}
	};

	View.OnClickListener sensor_subitem_cyclingcomputer_setting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_cyc_setting.
			intent.setClass(set_page_sensor.this, sensor_page_cyc_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();						
		}
	};

	/**
	 * Reachable only while the cycling-computer switch is on, through setCyclingComputer_Item.
	 */
	View.OnClickListener sensor_subitem_cyclingcomputer_dataimport_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(set_page_sensor.this, sensor_page_cyc_data_import.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();	
		}
	};

	View.OnClickListener sensor_subitem_cyclingcomputer_usersetting_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			Intent intent = new Intent();
			// Same start-then-finish pattern as the heart-rate settings row, targeting
			// sensor_page_cyc_user_setting; this row is never disabled here.
			intent.setClass(set_page_sensor.this, sensor_page_cyc_user_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();			
		}
	};
	
	/**
	 * Gated with data import, so it opens sensor_page_cyc_sync only while the cycling-computer
	 * switch is on.
	 */
	View.OnClickListener sensor_subitem_cyclingcomputer_sync_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.setClass(set_page_sensor.this, sensor_page_cyc_sync.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
								
		}
	};

	View.OnClickListener sensor_subitem_cyclingcomputer_store_purchase_TableRow_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			String strURL1="http://www.sensorshop.example/";  
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(strURL1));  
			startActivity(intent);
		}
	};
	
	
	/**
	 * Starts the tab page for the index with CLEAR_TOP and finishes this page, so it is not left
	 * behind on the back stack. Indices match setImasge: 0 home, 1 result, 2 health, 3 setting.
	 * Any other value matches no case, starts nothing and keeps this page open.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {

		case 0:
			Intent intent_0 = new Intent();
			intent_0.setClass(this, main_page_home.class);
			intent_0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_0);
			finish();

			break;

		case 1:
			Intent intent_1 = new Intent();
			intent_1.setClass(this, main_page_result.class);
			intent_1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_1);
			finish();

			break;

		case 2:
			Intent intent_2 = new Intent();
			intent_2.setClass(this, main_page_health.class);
			intent_2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_2);
			finish();

			break;

		case 3:
			Intent intent_3 = new Intent();
			intent_3.setClass(this, main_page_setting.class);
			intent_3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_3);
			finish();

			break;
		}
	}
	
	/**
	 * Only the back key is handled; every key, back included, still returns false below.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode==KeyEvent.KEYCODE_BACK){
			 backPage();
		 }
			 
		 // Returning false leaves the event unconsumed, so the default key handling also runs
		 // after backPage has already started the next page and called finish().
		 return false;
	}
	
	/**
	 * Chooses where "back" leads from a shared index in the application object, then uses the same
	 * clear-top-and-finish pattern as gotoPage.
	 */
	private void backPage()
	{
		// The cast requires the application object to be a GlobalVariable; any other application
		// class would throw ClassCastException here.
		GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();	
		
		Intent intent = new Intent();
		
		// Only the value 1 returns to sport_page_routine; every other value, including an unset 0,
		// returns to main_page_setting.
		if( globalVariable.gi_sensor_parentPage_idx == 1 )
			intent.setClass(this, sport_page_routine.class);
		else
			intent.setClass(this, main_page_setting.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();			 
	}
	
   /**
    * Reads all seven switches, using fallbacks that equal the field start values: true for
    * location, false for the rest. It does not repaint; onResume calls setSwitchBtn afterwards.
    */
   private void load_sensor()
   {	 
	   // Mode 0 is MODE_PRIVATE, and the file name must match the one used in save_sensor so both
	   // read and write the same store.
	   para_sensor = getSharedPreferences("para_sensor",0);
	   
	   // A key that was never saved yields the fallback, so on first launch location is on and
	   // every other sensor is off.
	   b_sensor_gps_sw = para_sensor.getBoolean("b_sensor_gps_sw",true);
	   b_sensor_heart_rate_sw = para_sensor.getBoolean("b_sensor_heart_rate_sw",false);
	   b_sensor_foot_sw = para_sensor.getBoolean("b_sensor_foot_sw",false);
	   b_sensor_speed_cadence_sw = para_sensor.getBoolean("b_sensor_speed_cadence_sw",false);
	   b_sensor_fitness_sw = para_sensor.getBoolean("b_sensor_fitness_sw",false);
	   b_sensor_sport_watch_sw = para_sensor.getBoolean("b_sensor_sport_watch_sw",false);
	   b_sensor_cycling_computer_sw = para_sensor.getBoolean("b_sensor_cycling_computer_sw",false);
   }

   
   /**
    * Writes all seven fields under the same keys load_sensor reads. Callers must first make the
    * fields current: onResume after the checks, onPause after copying from the toggles.
    */
   public void save_sensor()
   {	
	   para_sensor = getSharedPreferences("para_sensor",0);   
	   SharedPreferences.Editor PE = para_sensor.edit();
	   
	   PE.putBoolean("b_sensor_gps_sw", b_sensor_gps_sw );
	   PE.putBoolean("b_sensor_heart_rate_sw", b_sensor_heart_rate_sw );
	   PE.putBoolean("b_sensor_foot_sw", b_sensor_foot_sw );
	   PE.putBoolean("b_sensor_speed_cadence_sw", b_sensor_speed_cadence_sw );
	   PE.putBoolean("b_sensor_fitness_sw", b_sensor_fitness_sw );
	   PE.putBoolean("b_sensor_sport_watch_sw", b_sensor_sport_watch_sw );
	   PE.putBoolean("b_sensor_cycling_computer_sw", b_sensor_cycling_computer_sw );	   
	  
	   // commit writes synchronously on the calling thread, so the values are stored before any
	   // activity started from this page can read them.
	   PE.commit();
   }	
}
