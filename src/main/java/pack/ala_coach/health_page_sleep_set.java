/*
 * Lets the user fill in one sleep record (date and time, bed and wake-up times, fall-asleep
 * period, hours of sleep, a set of rated sleep problems and a note) and stores it as a
 * java.util.Properties file under the app's files directory. Each value is edited on a separate
 * sub-page. Tapping a row puts the current value into an Intent bundle, starts that sub-page and
 * finishes this activity. initValue expects the sub-page to come back by starting this activity
 * again, with the chosen value in its extras under the same key. Because a new instance is built
 * on every return, onPause parks all fields in a temp file, and initValue rebuilds state in the
 * order clock, then temp snapshot, then extras. backPage writes the dated record, deletes temp and
 * opens health_page_sleep.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class health_page_sleep_set	extends Activity{
	
	/**
	 * Subfolder of getFilesDir() that holds both the temp snapshot and the dated records. Every
	 * file helper joins it to the base path with slashes. Nothing in this class creates the
	 * folder, so if it is missing a save ends in saveConfig's catch block.
	 */
	private static final String		operation_folder			= "hea_sleep";
	
//dateTime
	private int						i_health_date_year			= 0;
	/**
	 * Entry date as year, month 1–12 and day 1–31. initValue first sets it from the clock.
	 * backPage also uses it to name the saved file, so changing these values changes which file a
	 * save replaces.
	 */
	private int						i_health_date_month			= 0;
	private int						i_health_date_day			= 0;
	private int 					i_health_time_hour			= 0;
	private int						i_health_time_minute		= 0;
	/**
	 * Displayed with the score_points suffix and saved and loaded with the rest of the record.
	 * Only this initializer and readPropertiesFile assign it, so a fresh record carries 100.
	 */
	private int						i_health_score				= 100;
	/**
	 * Stays null until a note is loaded or noteEdit_Disable copies the EditText text into it.
	 * initTableData treats null and empty alike and shows the enter_your_comments hint for both.
	 */
	private String					str_note					= null;
	
//Sleep Time	
	private int						i_health_bed_time_hour		= 22;
	/**
	 * The 22:00 bedtime and 08:00 wake-up defaults matter only for a fresh record. Any temp
	 * snapshot or opened file replaces them, because readPropertiesFile assigns every field.
	 */
	private int						i_health_bed_time_minute	= 0;
	/**
	 * Index 0–3 into the fall-asleep labels of makeFallaSleepStr. Any other value displays as the
	 * literal text unknow.
	 */
	private int						i_health_fall_asleep_period_idx	= 0;
	private int						i_health_wakeup_hour		= 8;
	private int						i_health_wakeup_minute		= 0;
	/**
	 * Starts at 3, which makeHourOfSleepStr shows as its fourth label,
	 * health_sleep_hour_of_sleep_set_radio_4.
	 */
	private int						i_health_hour_of_sleep_idx	= 3;
		
//Sleep Quality		
	private int						i_health_insomnia_idx = 0;
	/**
	 * Ten problem ratings, each an index 0–3 shown through makeSleepQualityStr. All ten are edited
	 * through the one sleep-quality sub-page, chosen by a DEF_QUALITY_MOD_ code.
	 */
	private int						i_health_wake_up_in_the_middle_idx = 0;
	private int						i_health_use_bathroom_idx = 0;
	private int						i_health_poor_breathing_idx = 0;
	private int						i_health_cough_or_snore_idx = 0;
	private int						i_health_feel_to_cold_idx = 0;
	private int						i_health_feel_to_hot_idx = 0;
	private int						i_health_have_bad_dreams_idx = 0;
	private int						i_health_have_pain_idx = 0;
	private int						i_health_other_reason_idx = 0;
	
//Sleep Other		
	private int						i_health_sleep_quallity_overall_idx = 0;
	/**
	 * Overall quality and low energy each have their own sub-page, extra key and label set.
	 * Sleeping pills and tired-and-weary reuse the problem sub-page and its labels, with mode
	 * codes 10 and 11.
	 */
	private int						i_health_sleeping_pills_idx = 0;
	private int						i_health_tired_and_weary_idx = 0;
	private int						i_health_low_energy_idx = 0;

	/**
	 * Set only from the filename extra when an existing record is opened, and used only to read
	 * that file. backPage names its output from the date fields. So if the date of an opened
	 * record is changed, the save goes to a different file and the file that was opened is left as
	 * it was.
	 */
	private String					filename			= null;
	private boolean					b_saved				= false;
	/**
	 * Sent as i_time_mode to the shared time sub-page and switched on again in initValue. The mode
	 * decides which hour/minute pair the returned i_time_hour and i_time_minute replace. The
	 * literals 0, 1 and 2 passed by the time listeners must stay equal to these values.
	 */
	private static final int		DEF_TIME_MOD_TIME		= 0;
	private static final int		DEF_TIME_MOD_BEDTIME	= 1;
	private static final int		DEF_TIME_MOD_WAKEUP		= 2;

	/**
	 * Mode codes 0–11 for the shared sleep-quality sub-page. gotoSubPage_sleep_quality maps a code
	 * to the field whose index it sends. initValue maps the same code back to the field it fills.
	 * A new rating therefore needs a case in both switches, plus a key in savePropertiesFile and
	 * readPropertiesFile.
	 */
	private static final int		DEF_QUALITY_MOD_INSOMNIA			= 0;
	private static final int		DEF_QUALITY_MOD_WAKEUP_IN_THE_MIDDLE	= 1;
	private static final int		DEF_QUALITY_MOD_USE_BATHROOM		= 2;
	private static final int		DEF_QUALITY_MOD_POOR_BREATHING		= 3;
	private static final int		DEF_QUALITY_MOD_COUGH_OR_SNORE		= 4;
	private static final int		DEF_QUALITY_MOD_FEEL_TO_COLD		= 5;
	private static final int		DEF_QUALITY_MOD_FEEL_TO_HOT			= 6;
	private static final int		DEF_QUALITY_MOD_HAD_BAD_DREAMS		= 7;
	private static final int		DEF_QUALITY_MOD_HAVE_PAIN			= 8;
	private static final int		DEF_QUALITY_MOD_OTHER_REASON		= 9;
	/**
	 * Codes 10 and 11 belong to the Sleep Other section but travel the same quality path as codes
	 * 0–9.
	 */
	private static final int		DEF_QUALITY_MOD_SLEEP_PILLS			= 10;
	private static final int		DEF_QUALITY_MOD_TIRED_AND_WEARY		= 11;
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Runs in this order: state first, then views, then listeners. initTableData reads the fields
	 * once, so they must be final before initUI.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initUI and initListener, which look up every view by id in this layout.
		setContentView(R.layout.health_page_sleep_set);
		
		// After the views are filled, later field changes are not pushed back into the rows. Only
		// the note views are updated afterwards, through noteEdit_Enable and noteEdit_Disable.
		initValue();
		
		initUI();
		
		initListener();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		// Every way out of this screen calls finish(), so this save is the only thing that carries
		// edits across a round trip to a sub-page. The state goes to temp, not to the dated file;
		// only backPage writes that. backPage also removes temp, and the pause after its finish()
		// must not write it again.
		if( !b_saved )
			savePropertiesFile("temp", operation_folder);
	}
	
	
	/**
	 * Builds the state in three layers, each overriding the one before: the current clock for date
	 * and time, then the whole temp snapshot if one exists, then whatever the launching Intent
	 * carries. A return from a sub-page therefore keeps every edit made before the trip and
	 * changes only the value that sub-page sent back.
	 */
	void initValue(){
//Date/time 
		Date dt = new Date();
		 
		// All five formatters read the same Date object, so the parts cannot straddle a minute or
		// day boundary. Each formatted part is parsed back to an int, which drops the padding; for
		// example "07" becomes 7.
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy",Locale.getDefault());
		i_health_date_year = Integer.parseInt( sdfYear.format(dt));
		
		SimpleDateFormat sdfMonth = new SimpleDateFormat("MM",Locale.getDefault()); // month is MM
		i_health_date_month = Integer.parseInt( sdfMonth.format(dt));
		
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd",Locale.getDefault());
		i_health_date_day = Integer.parseInt( sdfDay.format(dt));
		
		// HH is the 24-hour clock (0–23), the same range makeTimeStr pads and the bed and wake-up
		// defaults use.
		SimpleDateFormat sdfHour = new SimpleDateFormat("HH",Locale.getDefault());
		i_health_time_hour = Integer.parseInt( sdfHour.format(dt));
		
		SimpleDateFormat sdfMinute = new SimpleDateFormat("mm",Locale.getDefault());
		i_health_time_minute = Integer.parseInt( sdfMinute.format(dt));
		
		
		
//restore when come from sub page
		
		if( fileExist("temp",operation_folder) ){
			readPropertiesFile("temp",operation_folder);
		}
		
		// getExtras returns null when the activity was started without extras. In that case only
		// the clock and the temp snapshot apply.
		Bundle bundle = getIntent().getExtras(); 
		
		if( bundle != null ){
			// The else-if chain applies only the first key found, in this order, so filename wins
			// over any other key in the same bundle. Opening a record replaces the temp snapshot
			// completely, because readPropertiesFile assigns every field.
			if( bundle.containsKey("filename") ){
				filename = bundle.getString("filename");
				// This read is not guarded by fileExist. readPropertiesFile's preconditions apply:
				// the named file must exist and must hold every numeric key.
				readPropertiesFile(filename,operation_folder);
			}
			
//Date sub-activity
			else if( bundle.containsKey("i_date_year")){
				// Only the date changes; a date picked here also decides the file name backPage
				// writes.
				i_health_date_year = bundle.getInt("i_date_year");
				i_health_date_month = bundle.getInt("i_date_month");
				i_health_date_day = bundle.getInt("i_date_day");
			}
			
//Time sub-activity

			else if( bundle.containsKey("i_time_mode")){
				// A mode that matches none of the three cases changes nothing. Missing hour or
				// minute keys read as 0, because Bundle.getInt defaults to 0.
				int i_time_mode = bundle.getInt("i_time_mode");
				switch(i_time_mode){
				case DEF_TIME_MOD_TIME://general time
					i_health_time_hour = bundle.getInt("i_time_hour");
					i_health_time_minute = bundle.getInt("i_time_minute");
					break;
				case DEF_TIME_MOD_BEDTIME: //bed time
					i_health_bed_time_hour = bundle.getInt("i_time_hour");
					i_health_bed_time_minute = bundle.getInt("i_time_minute");
					break;
				case DEF_TIME_MOD_WAKEUP: //wake up time
					i_health_wakeup_hour = bundle.getInt("i_time_hour");
					i_health_wakeup_minute = bundle.getInt("i_time_minute");
					break;
				}
				
			}
			
//fall_asleep_period
			else if( bundle.containsKey("i_fall_asleep_period_idx")){
				// The single-index sub-pages (fall asleep, hours of sleep, overall, low energy)
				// each return under their own key. Each key reaches exactly one field, with no
				// mode value involved.
				i_health_fall_asleep_period_idx = bundle.getInt("i_fall_asleep_period_idx");
			}	
			
//hour_of_sleep
			else if( bundle.containsKey("i_health_hour_of_sleep_idx")){
				i_health_hour_of_sleep_idx = bundle.getInt("i_health_hour_of_sleep_idx");
			}
			
//sleep quality overall
			else if( bundle.containsKey("i_health_sleep_quallity_overall_idx")){	
				i_health_sleep_quallity_overall_idx = bundle.getInt("i_health_sleep_quallity_overall_idx");
			}	
			
//low energy
			else if( bundle.containsKey("i_health_low_energy_idx")){	
				i_health_low_energy_idx = bundle.getInt("i_health_low_energy_idx");
			}
			
//Sleep quality sub-activity
			else if( bundle.containsKey("i_sleep_quality_mode")){

				// The quality sub-page returns both the mode it was opened with and the chosen
				// index. The mode alone decides the target field; for example, mode 7 with index 2
				// sets i_health_have_bad_dreams_idx to 2.
				int i_sleep_quality_mode = bundle.getInt("i_sleep_quality_mode");
				// If the key is absent, Bundle.getInt yields 0, which would set the chosen item to
				// its first label.
				int i_sleep_quality_idx = bundle.getInt("i_sleep_quality_idx");
				
				// A mode outside 0–11 matches no case, and the returned index is dropped.
				switch(i_sleep_quality_mode){
				case DEF_QUALITY_MOD_INSOMNIA:
					i_health_insomnia_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_WAKEUP_IN_THE_MIDDLE:
					i_health_wake_up_in_the_middle_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_USE_BATHROOM:
					i_health_use_bathroom_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_POOR_BREATHING:
					i_health_poor_breathing_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_COUGH_OR_SNORE:
					i_health_cough_or_snore_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_FEEL_TO_COLD:
					i_health_feel_to_cold_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_FEEL_TO_HOT:
					i_health_feel_to_hot_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_HAD_BAD_DREAMS:
					i_health_have_bad_dreams_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_HAVE_PAIN:
					i_health_have_pain_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_OTHER_REASON:
					i_health_other_reason_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_SLEEP_PILLS:
					i_health_sleeping_pills_idx = i_sleep_quality_idx;
					break;
				case DEF_QUALITY_MOD_TIRED_AND_WEARY:
					i_health_tired_and_weary_idx = i_sleep_quality_idx;
					break;
				}
			}

		}
	
	}
	
/*******************************/
/* Initialize all UI  elements */
/*******************************/
	
	private void initUI(){
		// Index 2 gives the third tab, the health tab, its focused icon and background.
		setImasge(2);
	
		// noteEdit_Disable copies the EditText text into str_note, so it must run after
		// initTableData, which puts str_note into that EditText. In the reverse order, a restored
		// note would be overwritten by the still-empty field.
		initTableData();
		// Also leaves the note in display mode, with the EditText hidden until the notes row is
		// tapped.
		noteEdit_Disable();
		
	}
	
/*************************************/
/* Initialize all Table data fields */
/*************************************/

	private void initTableData(){
//ui value		
		TextView txt_health_sleep_set_general_date_data = (TextView)findViewById(R.id.txt_health_sleep_set_general_date_data);
		// Every row is a TextView filled once from the fields. The index fields go through the
		// make*Str helpers, so an out-of-range index shows unknow instead of throwing.
		TextView txt_health_sleep_set_general_time_data = (TextView)findViewById(R.id.txt_health_sleep_set_general_time_data);
		TextView txt_health_sleep_set_general_score_data = (TextView)findViewById(R.id.txt_health_sleep_set_general_score_data);
		
		TextView txt_health_rest_set_general_notes_data = (TextView)findViewById(R.id.txt_health_rest_set_general_notes_data);
		EditText editText_noteInput = (EditText)findViewById(R.id.editText_noteInput);
		
//Sleep time		
		TextView txt_health_sleep_set_sleeptime_bedtime_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleeptime_bedtime_data);
		TextView txt_health_sleep_set_sleeptime_fall_asleep_period_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleeptime_fall_asleep_period_data);
		TextView txt_health_sleep_set_sleeptime_wakeup_time_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleeptime_wakeup_time_data);
		TextView txt_health_sleep_set_sleeptime_hours_of_sleep_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleeptime_hours_of_sleep_data);
		
//Sleep Quality
		TextView txt_health_sleep_set_sleepquality_insomnia_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_insomnia_data);
		TextView txt_health_sleep_set_sleepquality_wakeup_in_the_middle_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_wakeup_in_the_middle_data);
		TextView txt_health_sleep_set_sleepquality_use_bathroom_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_use_bathroom_data);
		TextView txt_health_sleep_set_sleepquality_poor_breathing_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_poor_breathing_data);
		TextView txt_health_sleep_set_sleepquality_cough_or_snore_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_cough_or_snore_data);
		TextView txt_health_sleep_set_sleepquality_feel_to_cold_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_feel_to_cold_data);
		TextView txt_health_sleep_set_sleepquality_feel_to_hot_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_feel_to_hot_data);
		TextView txt_health_sleep_set_sleepquality_had_bad_dreams_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_had_bad_dreams_data);
		TextView txt_health_sleep_set_sleepquality_have_pain_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_have_pain_data);
		TextView txt_health_sleep_set_sleepquality_other_reason_data = (TextView)findViewById(R.id.txt_health_sleep_set_sleepquality_other_reason_data);
		
//Sleep other
		TextView txt_health_sleep_set_others_sleep_quality_overall_data = (TextView)findViewById(R.id.txt_health_sleep_set_others_sleep_quality_overall_data);
		TextView txt_health_sleep_set_others_sleeping_pills_data = (TextView)findViewById(R.id.txt_health_sleep_set_others_sleeping_pills_data);
		TextView txt_health_sleep_set_others_tired_and_weary_data = (TextView)findViewById(R.id.txt_health_sleep_set_others_tired_and_weary_data);
		TextView txt_health_sleep_set_others_low_energy_data = (TextView)findViewById(R.id.txt_health_sleep_set_others_low_energy_data);

//date/time/score/notes
		txt_health_sleep_set_general_score_data.setText( Integer.toString(i_health_score)+" "+getString(R.string.score_points));
		
//Sleep time		
		txt_health_sleep_set_sleeptime_bedtime_data.setText( makeTimeStr(i_health_bed_time_hour,i_health_bed_time_minute));
		// Bed and wake-up times go through the same HH:MM formatter as the entry time; for
		// example, the 22 and 0 defaults show as 22:00.
		txt_health_sleep_set_sleeptime_fall_asleep_period_data.setText( makeFallaSleepStr(i_health_fall_asleep_period_idx));
		txt_health_sleep_set_sleeptime_wakeup_time_data.setText( makeTimeStr(i_health_wakeup_hour,i_health_wakeup_minute));
		txt_health_sleep_set_sleeptime_hours_of_sleep_data.setText( makeHourOfSleepStr(i_health_hour_of_sleep_idx));
//Sleep Quality
		txt_health_sleep_set_sleepquality_insomnia_data.setText( makeSleepQualityStr( i_health_insomnia_idx));
		// All ten problem rows share one four-step label scale from makeSleepQualityStr, so each
		// rating shows in the same words.
		txt_health_sleep_set_sleepquality_wakeup_in_the_middle_data.setText( makeSleepQualityStr( i_health_wake_up_in_the_middle_idx));
		txt_health_sleep_set_sleepquality_use_bathroom_data.setText( makeSleepQualityStr( i_health_use_bathroom_idx));
		txt_health_sleep_set_sleepquality_poor_breathing_data.setText( makeSleepQualityStr( i_health_poor_breathing_idx));
		txt_health_sleep_set_sleepquality_cough_or_snore_data.setText( makeSleepQualityStr( i_health_cough_or_snore_idx));
		txt_health_sleep_set_sleepquality_feel_to_cold_data.setText( makeSleepQualityStr( i_health_feel_to_cold_idx));
		txt_health_sleep_set_sleepquality_feel_to_hot_data.setText( makeSleepQualityStr( i_health_feel_to_hot_idx));
		txt_health_sleep_set_sleepquality_had_bad_dreams_data.setText( makeSleepQualityStr( i_health_have_bad_dreams_idx));
		txt_health_sleep_set_sleepquality_have_pain_data.setText( makeSleepQualityStr( i_health_have_pain_idx));
		txt_health_sleep_set_sleepquality_other_reason_data.setText( makeSleepQualityStr( i_health_other_reason_idx));
		
//Sleep other
		txt_health_sleep_set_others_sleep_quality_overall_data.setText( makeSleepQualityOverallStr( i_health_sleep_quallity_overall_idx));
		// Pills and tired-and-weary use the problem labels. The overall row above and the
		// low-energy row below use their own label sets.
		txt_health_sleep_set_others_sleeping_pills_data.setText( makeSleepQualityStr( i_health_sleeping_pills_idx));
		txt_health_sleep_set_others_tired_and_weary_data.setText( makeSleepQualityStr( i_health_tired_and_weary_idx));
		txt_health_sleep_set_others_low_energy_data.setText( makeSleepLowEnergyStr( i_health_low_energy_idx));
		
		
		
		// Date and time are formatted by makeDateStr and makeTimeStr. The clock values from
		// initValue appear here unless a snapshot, file or sub-page replaced them.
		txt_health_sleep_set_general_date_data.setText(  makeDateStr(i_health_date_year,i_health_date_month,i_health_date_day));
		txt_health_sleep_set_general_time_data.setText(   makeTimeStr(i_health_time_hour,i_health_time_minute));

		
		// A null or empty note shows the hint resource instead. The EditText below gets the raw
		// value, and TextView.setText(null) leaves it empty.
		if( str_note == null || str_note.length() == 0 ){
			txt_health_rest_set_general_notes_data.setText( R.string.enter_your_comments);
		}
		else{
			txt_health_rest_set_general_notes_data.setText( str_note);
		}
			
		// Seeding the EditText matters: noteEdit_Disable and savePropertiesFile both read the note
		// back from this view, not from str_note.
		editText_noteInput.setText(str_note);

	}
	
	/**
	 * Pads each part on the left with zeros to widths 4, 2 and 2, then joins them with slashes.
	 * For example, year 987, month 3, day 7 gives 0987/03/07. A part already at or over its width
	 * is left unchanged.
	 */
	private String makeDateStr( int i_year,
								int i_month,
								int i_day ){
		String str_year = Integer.toString(i_year);
		String str_month =Integer.toString(i_month);
		String str_day = Integer.toString(i_day);
		
		// Each loop prepends one zero per pass until the width is reached. A year of 5 takes three
		// passes and becomes 0005.
		while( str_year.length() < 4 )
			str_year = "0" + str_year;
		
		while( str_month.length() < 2 )
			str_month = "0" + str_month;
		
		while( str_day.length() < 2 )
			str_day = "0" + str_day;
		
		return str_year + "/" + str_month + "/" + str_day;
	}
	
	/**
	 * Pads hour and minute to two digits each and joins them with a colon; for example, 9 and 5
	 * give 09:05. Values of 100 or more are not trimmed.
	 */
	private String makeTimeStr( int i_hour,
								int i_minute ){
		String str_hour = Integer.toString(i_hour);
		String str_minute =Integer.toString(i_minute);
		
		while( str_hour.length() < 2 )
			str_hour = "0" + str_hour;
		
		while( str_minute.length() < 2 )
			str_minute = "0" + str_minute;
		
		return str_hour + ":" + str_minute ;
	}
	 
	/**
	 * Maps index 0–3 to the four fall-asleep labels in radio order. Any other index returns the
	 * fixed text unknow, which does not come from a resource and so is not localized.
	 */
	private String makeFallaSleepStr(int i_index){
		String result;
		
		switch(i_index){
		case 0 :result = getString(R.string.health_sleep_fall_asleep_period_set_radio_1);break;
		case 1 :result = getString(R.string.health_sleep_fall_asleep_period_set_radio_2);break;
		case 2 :result = getString(R.string.health_sleep_fall_asleep_period_set_radio_3);break;
		case 3 :result = getString(R.string.health_sleep_fall_asleep_period_set_radio_4);break;
		// A stored value outside 0–3 can only arrive from a file or a bundle. It is shown, not
		// corrected, and is saved back unchanged.
		default:result = "unknow";break;
		}
		
		return result;
	}
	
	/**
	 * Same scheme as the fall-asleep labels, for the hours-of-sleep choice. The default index 3
	 * selects health_sleep_hour_of_sleep_set_radio_4.
	 */
	private String makeHourOfSleepStr(int i_index){
		String result;
		
		switch(i_index){
		case 0 :result = getString(R.string.health_sleep_hour_of_sleep_set_radio_1);break;
		case 1 :result = getString(R.string.health_sleep_hour_of_sleep_set_radio_2);break;
		case 2 :result = getString(R.string.health_sleep_hour_of_sleep_set_radio_3);break;
		case 3 :result = getString(R.string.health_sleep_hour_of_sleep_set_radio_4);break;
		default:result = "unknow";break;
		}
		
		return result;
	}
	
	/**
	 * Shared by twelve rows: the ten problems plus pills and tired-and-weary. Changing these
	 * labels changes all twelve rows at once.
	 */
	private String makeSleepQualityStr(int i_index){
		String result;
		
		switch(i_index){
		case 0 :result = getString(R.string.sleep_quality_radio_1);break;
		case 1 :result = getString(R.string.sleep_quality_radio_2);break;
		case 2 :result = getString(R.string.sleep_quality_radio_3);break;
		case 3 :result = getString(R.string.sleep_quality_radio_4);break;
		default:result = "unknow";break;
		}
		
		return result;
	}
	
	/**
	 * Labels for the overall quality rating only. Its index has the same 0–3 range as the others
	 * but a separate string set.
	 */
	private String makeSleepQualityOverallStr(int i_index){
		String result;
		
		switch(i_index){
		case 0 :result = getString(R.string.health_sleep_quallity_overall_set_radio_1);break;
		case 1 :result = getString(R.string.health_sleep_quallity_overall_set_radio_2);break;
		case 2 :result = getString(R.string.health_sleep_quallity_overall_set_radio_3);break;
		case 3 :result = getString(R.string.health_sleep_quallity_overall_set_radio_4);break;
		default:result = "unknow";break;
		}
		
		return result;
	}
	
	/**
	 * Labels for the low-energy rating only. An out-of-range index shows unknow, like the other
	 * helpers.
	 */
	private String makeSleepLowEnergyStr(int i_index){
		String result;
		
		switch(i_index){
		case 0 :result = getString(R.string.sleep_low_energy_radio_1);break;
		case 1 :result = getString(R.string.sleep_low_energy_radio_2);break;
		case 2 :result = getString(R.string.sleep_low_energy_radio_3);break;
		case 3 :result = getString(R.string.sleep_low_energy_radio_4);break;
		default:result = "unknow";break;
		}
		
		return result;
	}
	
/*************************************/
/* Initialize OnClickListener object */
/************************************/
	
	void initListener(){

		// Each tab icon and its caption text share one listener, so a tap on either opens the same
		// page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		// The on-screen back text runs backPage, the same save-and-return as the hardware back key
		// in onKeyDown.
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);

//Date/time/score/notes
		findViewById(R.id.health_sleep_set_general_notes).setOnClickListener(health_sleep_set_general_notes_ClickListener);
		// Tapping the notes row swaps in this EditText. Its editor action swaps back and copies
		// the text into str_note.
		EditText noteEditText = (EditText)findViewById(R.id.editText_noteInput);
		noteEditText.setOnEditorActionListener(editText_noteInput_EditListener);
			
		// The date and time rows open sub-pages that finish this activity. The three time rows
		// call one method and differ only in the mode value they pass.
		findViewById(R.id.health_sleep_set_general_date).setOnClickListener(health_sleep_set_general_date_ClickListener);
		findViewById(R.id.health_sleep_set_general_time).setOnClickListener(health_sleep_set_general_time_ClickListener);

//Sleep time
		findViewById(R.id.health_sleep_set_sleeptime_bedtime).setOnClickListener(health_sleep_set_sleeptime_bedtime_ClickListener);
		findViewById(R.id.health_sleep_set_sleeptime_fall_asleep_period).setOnClickListener(health_sleep_set_sleeptime_fall_asleep_period_ClickListener);
		findViewById(R.id.health_sleep_set_sleeptime_wakeup_time).setOnClickListener(health_sleep_set_sleeptime_wakeup_time_ClickListener);
		findViewById(R.id.health_sleep_set_sleeptime_hours_of_sleep).setOnClickListener(health_sleep_set_sleeptime_hours_of_sleep_ClickListener);
		
//Sleep Quality
		findViewById(R.id.health_sleep_set_sleepquality_insomnia).setOnClickListener(health_sleep_set_sleepquality_insomnia_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_wakeup_in_the_middle).setOnClickListener(health_sleep_set_sleepquality_wakeup_in_the_middle_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_use_bathroom).setOnClickListener(health_sleep_set_sleepquality_use_bathroom_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_poor_breathing).setOnClickListener(health_sleep_set_sleepquality_poor_breathing_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_cough_or_snore).setOnClickListener(health_sleep_set_sleepquality_cough_or_snore_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_feel_to_cold).setOnClickListener(health_sleep_set_sleepquality_feel_to_cold_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_feel_to_hot).setOnClickListener(health_sleep_set_sleepquality_feel_to_hot_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_had_bad_dreams).setOnClickListener(health_sleep_set_sleepquality_had_bad_dreams_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_have_pain).setOnClickListener(health_sleep_set_sleepquality_have_pain_ClickListener);
		findViewById(R.id.health_sleep_set_sleepquality_other_reason).setOnClickListener(health_sleep_set_sleepquality_other_reason_ClickListener);
		
//Sleep other
		findViewById(R.id.health_sleep_set_others_sleep_quality_overall).setOnClickListener(health_sleep_set_others_sleep_quality_overall_ClickListener);
		findViewById(R.id.health_sleep_set_others_sleeping_pills).setOnClickListener(health_sleep_set_others_sleeping_pills_ClickListener);
		findViewById(R.id.health_sleep_set_others_tired_and_weary).setOnClickListener(health_sleep_set_others_tired_and_weary_ClickListener);
		findViewById(R.id.health_sleep_set_others_low_energy).setOnClickListener(health_sleep_set_others_low_energy_ClickListener);
	}

	
/********************************************/
/* Initialize all Buttons onClickListener  */
/*******************************************/
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// The tab indices follow gotoPage's cases: 0 home, 1 result, 2 health, 3 setting.
			// These taps do not write the dated record.
			gotoPage( 0);
		}	
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoPage(1);
		}	
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoPage( 2);
		}	
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoPage( 3);
		}	
	};
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Saves to the dated file, deletes temp and leaves for health_page_sleep.
			backPage();
		}
	};


//Date/time/score/notes	
	
	View.OnClickListener health_sleep_set_general_notes_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Only switches the view into edit mode. str_note is updated later, by
			// noteEdit_Disable or by a save.
			noteEdit_Enable();
		}
	};
	
	TextView.OnEditorActionListener editText_noteInput_EditListener = new TextView.OnEditorActionListener(){
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Any editor action, whatever its actionId or event, ends editing. Returning false
			// leaves the action unconsumed, so the framework's default handling for it still runs.
			noteEdit_Disable();
			
			return false;
		}
	};
	
	View.OnClickListener health_sleep_set_general_date_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Leaving for the date sub-page finishes this instance; all other edits reach the
			// return trip through onPause's temp snapshot.
			gotoSubPage_date();
		}
	};

	View.OnClickListener health_sleep_set_general_time_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// 0 equals DEF_TIME_MOD_TIME. initValue switches on the constants, so these literals
			// must match them.
			gotoSubPage_time(0);
		}
	};
	
//Sleep time
	View.OnClickListener health_sleep_set_sleeptime_bedtime_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// 1 equals DEF_TIME_MOD_BEDTIME, so the sub-page receives and returns the bedtime
			// pair.
			gotoSubPage_time(1);
		}
	};
	
	View.OnClickListener health_sleep_set_sleeptime_fall_asleep_period_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// The fall-asleep index goes out and comes back under the key
			// i_fall_asleep_period_idx.
			gotoSubPage_fall_asleep();
		}
	};
	
	View.OnClickListener health_sleep_set_sleeptime_wakeup_time_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// 2 equals DEF_TIME_MOD_WAKEUP, so the sub-page receives and returns the wake-up pair.
			gotoSubPage_time(2);
		}
	};
	
	View.OnClickListener health_sleep_set_sleeptime_hours_of_sleep_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// The hours-of-sleep index goes out and comes back under i_health_hour_of_sleep_idx.
			gotoSubPage_hour_of_sleep();
		}
	};
	
//Sleep Quality
	View.OnClickListener health_sleep_set_sleepquality_insomnia_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Every problem row calls the same method with its own mode constant, so the sub-page
			// can tell the rows apart only by that code.
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_INSOMNIA);
		}
	};
	
	View.OnClickListener health_sleep_set_sleepquality_wakeup_in_the_middle_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_WAKEUP_IN_THE_MIDDLE);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_use_bathroom_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_USE_BATHROOM);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_poor_breathing_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_POOR_BREATHING);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_cough_or_snore_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_COUGH_OR_SNORE);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_feel_to_cold_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_FEEL_TO_COLD);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_feel_to_hot_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_FEEL_TO_HOT);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_had_bad_dreams_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_HAD_BAD_DREAMS);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_have_pain_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_HAVE_PAIN);
		}
	};
	View.OnClickListener health_sleep_set_sleepquality_other_reason_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_OTHER_REASON);
		}
	};

	
//Sleep other

	View.OnClickListener health_sleep_set_others_sleep_quality_overall_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){			
			// The overall rating uses its own sub-page and extra key, not a quality mode.
			gotoSubPage_sleep_overall();
		}
	};
	
	View.OnClickListener health_sleep_set_others_sleeping_pills_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Pills and tired-and-weary reuse the problem sub-page with modes 10 and 11.
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_SLEEP_PILLS);
		}
	};

	View.OnClickListener health_sleep_set_others_tired_and_weary_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			gotoSubPage_sleep_quality(DEF_QUALITY_MOD_TIRED_AND_WEARY);
		}
	};	

	View.OnClickListener health_sleep_set_others_low_energy_ClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Low energy goes out and comes back under i_health_low_energy_idx.
			gotoSubPage_sleep_low_energy();
		}
	};

	
/**************************************/
/* Notes Edit object Enable/Disable */
/*************************************/
	private void noteEdit_Enable(){
		// Hides the read-only note text, shows the EditText and gives it focus before asking for
		// the keyboard.
		TextView tv_note_data = (TextView)findViewById(R.id.txt_health_rest_set_general_notes_data);
		EditText et_note_data = (EditText)findViewById(R.id.editText_noteInput);
		
		tv_note_data.setVisibility(View.GONE);
		et_note_data.setVisibility(View.VISIBLE);
		et_note_data.requestFocus();

		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		// toggleSoftInput flips the keyboard state rather than forcing it open, so it opens the
		// keyboard only if it is currently hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	
	private void noteEdit_Disable(){
		// Reverses the swap: the display view comes back and the EditText is hidden.
		TextView tv_note_data = (TextView)findViewById(R.id.txt_health_rest_set_general_notes_data);
		EditText et_note_data = (EditText)findViewById(R.id.editText_noteInput);
		

		tv_note_data.setVisibility(View.VISIBLE);
		et_note_data.setVisibility(View.GONE);

		// An empty EditText puts the hint back; otherwise the typed text is mirrored. Both
		// branches set the same data colour.
		if(	et_note_data.getText().length() != 0 ){
			tv_note_data.setText(et_note_data.getText());
			tv_note_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}
		else{
			tv_note_data.setText(R.string.enter_your_comments);
			tv_note_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
		}
		
		// str_note is non-null after this call, though it may be empty. An empty string later
		// shows the hint, just like null.
		str_note = et_note_data.getText().toString();
	}
	
	
	
/*********************/
/* Set tab image     */
/*   index : 0 - 3   */
/* Image  :          */
/* tab_focus / draw  */
/*********************/	
	private void setImasge(int imgIdx){
		// Gives exactly one tab its _f icon and the tab_bar_focus background, and the other three
		// their _o icon and tab_bar_draw. An index outside 0–3 matches no case and leaves the
		// images as the layout set them.
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
		switch(imgIdx){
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
	
/*************************/
/* go to other main page */
/*************************/
	private void gotoPage(int pageIdx){
		// Each case starts a main page with CLEAR_TOP and finishes this one without calling
		// backPage, so the dated file is not written. onPause still stores the fields in temp, and
		// initValue reloads that snapshot the next time this screen opens.
		switch(pageIdx){
		case 0://home page
			Intent intent = new Intent();
			intent.setClass(health_page_sleep_set.this,main_page_home.class);
			// CLEAR_TOP brings back an existing instance of the target if one is in the task, and
			// removes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
			
		case 1://result page
			Intent result_itent = new Intent();
			result_itent.setClass(health_page_sleep_set.this,main_page_result.class);
			result_itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(result_itent);
			finish();
			break;
			
		case 2://health page
			Intent health_intent = new Intent();
			health_intent.setClass(health_page_sleep_set.this, main_page_health.class);
			health_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(health_intent);
			finish();
			break;
			
		case 3://setting page
			Intent setting_intent = new Intent();
			setting_intent.setClass(health_page_sleep_set.this, main_page_setting.class);
			setting_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(setting_intent);
			finish();
			break;
		}
	}
	
/************************************************************/
/* call sub-page activity for data input                    */
/* health_page_sleep_set_subset_time      :  Time input     */
/* health_page_sleep_set_subset_date      :  Date input     */
/* health_page_sleep_set_subset_fall_asleep :  Fall asleep period*/
/* health_page_sleep_set_subset_sleep_quality :  Sleep quality*/
/* health_page_sleep_set_subset_sleep_overall :  Sleep quality overall*/
/* health_page_sleep_set_subset_hour_of_sleep : Hours of sleep*/
/* health_page_sleep_set_subset_low_energy : low energy */
/************************************************************/
	private void gotoSubPage_date(){

		// input field: date input
		Intent intent = new Intent();
		// Sends the current date so the sub-page can start from it. It comes back under the same
		// three keys, which initValue's date branch reads.
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_date.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_date_year", i_health_date_year);
		bundle.putInt("i_date_month",i_health_date_month);
		bundle.putInt("i_date_day",i_health_date_day);

		intent.putExtras(bundle);

		startActivity(intent);
		// After finish(), onPause writes the temp snapshot, and the next instance needs it to
		// restore every field except the returned date.
		finish();
	}
	
	/**
	 * Sends the mode plus the hour/minute pair it selects, so the picker opens at the value being
	 * edited. A mode outside 0–2 sends the mode without any time.
	 */
	private void gotoSubPage_time(int pageIdx){
		// input field general time / bedtime / wake up time
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_time.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_time_mode", pageIdx);
		
		switch(pageIdx){
		case DEF_TIME_MOD_TIME://general time
			bundle.putInt("i_time_hour", i_health_time_hour);
			bundle.putInt("i_time_minute",i_health_time_minute);
			break;
		case DEF_TIME_MOD_BEDTIME: //bed time
			bundle.putInt("i_time_hour", i_health_bed_time_hour);
			bundle.putInt("i_time_minute",i_health_bed_time_minute);
			break;
		case DEF_TIME_MOD_WAKEUP: //wake up time
			bundle.putInt("i_time_hour", i_health_wakeup_hour);
			bundle.putInt("i_time_minute",i_health_wakeup_minute);
			break;
		}
		
		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}
	
	private void gotoSubPage_fall_asleep(){
		//fall_asleep_period
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_fall_asleep.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_fall_asleep_period_idx", i_health_fall_asleep_period_idx);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}
	
	private void gotoSubPage_hour_of_sleep(){
		//hour_of_sleep
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_hour_of_sleep.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_health_hour_of_sleep_idx", i_health_hour_of_sleep_idx);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}
	
	/**
	 * Looks up the current index for the mode so the sub-page opens at that rating. A mode outside
	 * 0–11 leaves the index at 0. The mode goes out with the index, and initValue needs it back to
	 * choose the field.
	 */
	private void gotoSubPage_sleep_quality(int pageIdx){
		//sleep quality items
		int i_sleep_quality_idx = 0;
		
		switch(pageIdx){
		case DEF_QUALITY_MOD_INSOMNIA:
			i_sleep_quality_idx = i_health_insomnia_idx;
			break;
		case DEF_QUALITY_MOD_WAKEUP_IN_THE_MIDDLE:
			i_sleep_quality_idx = i_health_wake_up_in_the_middle_idx;
			break;
		case DEF_QUALITY_MOD_USE_BATHROOM:
			i_sleep_quality_idx = i_health_use_bathroom_idx;
			break;
		case DEF_QUALITY_MOD_POOR_BREATHING:
			i_sleep_quality_idx = i_health_poor_breathing_idx;
			break;
		case DEF_QUALITY_MOD_COUGH_OR_SNORE:
			i_sleep_quality_idx = i_health_cough_or_snore_idx;
			break;
		case DEF_QUALITY_MOD_FEEL_TO_COLD:
			i_sleep_quality_idx = i_health_feel_to_cold_idx;
			break;
		case DEF_QUALITY_MOD_FEEL_TO_HOT:
			i_sleep_quality_idx = i_health_feel_to_hot_idx;
			break;
		case DEF_QUALITY_MOD_HAD_BAD_DREAMS:
			i_sleep_quality_idx = i_health_have_bad_dreams_idx;
			break;
		case DEF_QUALITY_MOD_HAVE_PAIN:
			i_sleep_quality_idx = i_health_have_pain_idx;
			break;
		case DEF_QUALITY_MOD_OTHER_REASON:
			i_sleep_quality_idx = i_health_other_reason_idx;
			break;
		case DEF_QUALITY_MOD_SLEEP_PILLS:
			i_sleep_quality_idx = i_health_sleeping_pills_idx;
			break;
		case DEF_QUALITY_MOD_TIRED_AND_WEARY:
			i_sleep_quality_idx = i_health_tired_and_weary_idx;
			break;
		}
		
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_sleep_quality.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_sleep_quality_mode", pageIdx);
		bundle.putInt("i_sleep_quality_idx", i_sleep_quality_idx);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}

	/**
	 * The overall rating is sent under the same key that initValue checks on return.
	 */
	private void gotoSubPage_sleep_overall(){
		//sleep quality overall
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_sleep_overall.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_health_sleep_quallity_overall_idx", i_health_sleep_quallity_overall_idx);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}
	
	/**
	 * The low-energy index is sent under the same key that initValue checks on return.
	 */
	private void gotoSubPage_sleep_low_energy(){
		//low energy
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this, health_page_sleep_set_subset_low_energy.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();

		bundle.putInt("i_health_low_energy_idx", i_health_low_energy_idx);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}
	
	
/*********************/
/* key monitor       */
/*********************/		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on: it saves the dated record and leaves through backPage.
		// Every other key code falls through.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK://save and go back
			backPage();
			break;

		}
		return false;
	}

/**********************************/
/* save and go to health sleep page */
/**********************************/
	private void backPage(){
		// Builds the file name as zero-padded yyyyMMdd from the entry date, with no separators;
		// for example, year 987, month 3, day 7 gives 09870307. There is one file per calendar
		// date, so saving another entry for the same date replaces the earlier one.
		String str_FileName = "";
		Log.w( "backPage","backPage");
		
		String str_year = Integer.toString(i_health_date_year);
		String str_month =Integer.toString(i_health_date_month);
		String str_day = Integer.toString(i_health_date_day);
		
		while( str_year.length() < 4 )
			str_year = "0" + str_year;
		
		while( str_month.length() < 2 )
			str_month = "0" + str_month;
		
		while( str_day.length() < 2 )
			str_day = "0" + str_day;
		
		str_FileName = str_year + str_month + str_day;
		
		// The dated save reads every field and the note, and the temp snapshot is deleted
		// afterwards. If the save throws, saveConfig only prints the stack trace, and the delete
		// still follows.
		savePropertiesFile( str_FileName, operation_folder );
		fileDelete("temp", operation_folder);
		b_saved = true;
				
		Intent intent = new Intent();
		intent.setClass(health_page_sleep_set.this,health_page_sleep.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
		
	/**
	 * Builds the same base/folder/name path as the other file helpers and reports only whether
	 * that path exists.
	 */
	private boolean fileExist(String fileName, String folder){
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String fullPath = path + "/" + folder + "/" + fileName;
		File targetFile = new File(fullPath);
		return targetFile.exists();
	}
	
	/**
	 * Returns quietly when the file is absent. The result of delete is not used, so a failed
	 * delete is not reported.
	 */
	private void fileDelete(String fileName, String folder){
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String fullPath = path + "/" + folder + "/" + fileName;
		File targetFile = new File(fullPath);
		if( targetFile.exists() ){
			targetFile.delete();
		}
	}
	
	/**
	 * Writes every field as a decimal string under a key equal to the field's own name.
	 * readPropertiesFile reads the same key set, so a new field needs a line in both. saveConfig
	 * opens the file with append set to false, replacing any earlier content.
	 */
	private void savePropertiesFile(String fileName, String folder){
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String fullPath = path + "/" + folder + "/" + fileName;
		Properties prop = new Properties();	

//dateTime
		prop.put( "i_health_date_year",		Integer.toString(i_health_date_year));
		prop.put( "i_health_date_month",	Integer.toString(i_health_date_month));
		prop.put( "i_health_date_day",		Integer.toString(i_health_date_day));
		prop.put( "i_health_time_hour",		Integer.toString(i_health_time_hour));
		prop.put( "i_health_time_minute",	Integer.toString(i_health_time_minute));
		prop.put( "i_health_score",				Integer.toString(i_health_score));

//Sleep Time
		prop.put( "i_health_bed_time_hour",		Integer.toString(i_health_bed_time_hour));
		prop.put( "i_health_bed_time_minute",	Integer.toString(i_health_bed_time_minute));
		prop.put( "i_health_fall_asleep_period_idx",	Integer.toString(i_health_fall_asleep_period_idx));
		prop.put( "i_health_wakeup_hour",		Integer.toString(i_health_wakeup_hour));
		prop.put( "i_health_wakeup_minute",		Integer.toString(i_health_wakeup_minute));
		prop.put( "i_health_hour_of_sleep_idx",	Integer.toString(i_health_hour_of_sleep_idx));
			
//Sleep Quality		
		prop.put( "i_health_insomnia_idx",						Integer.toString(i_health_insomnia_idx)						);
		prop.put( "i_health_wake_up_in_the_middle_idx",			Integer.toString(i_health_wake_up_in_the_middle_idx)		);
		prop.put( "i_health_use_bathroom_idx",					Integer.toString(i_health_use_bathroom_idx)					);
		prop.put( "i_health_poor_breathing_idx", 				Integer.toString(i_health_poor_breathing_idx)				);
		prop.put( "i_health_cough_or_snore_idx",				Integer.toString(i_health_cough_or_snore_idx)				);
		prop.put( "i_health_feel_to_cold_idx",					Integer.toString(i_health_feel_to_cold_idx)					);
		prop.put( "i_health_feel_to_hot_idx",					Integer.toString(i_health_feel_to_hot_idx)					);
		prop.put( "i_health_have_bad_dreams_idx",				Integer.toString(i_health_have_bad_dreams_idx)				);
		prop.put( "i_health_have_pain_idx",						Integer.toString(i_health_have_pain_idx)							);
		prop.put( "i_health_other_reason_idx",					Integer.toString(i_health_other_reason_idx)					);
											
//Sleep Other		
		prop.put( "i_health_sleep_quallity_overall_idx",		Integer.toString(i_health_sleep_quallity_overall_idx)		);
		prop.put( "i_health_sleeping_pills_idx",				Integer.toString(i_health_sleeping_pills_idx)				);
		prop.put( "i_health_tired_and_weary_idx",				Integer.toString(i_health_tired_and_weary_idx)				);
		prop.put( "i_health_low_energy_idx",					Integer.toString(i_health_low_energy_idx)					);
		
		// The note is taken from the EditText, not from str_note, so text typed but not yet
		// committed by an editor action is saved too, and str_note is updated to match.
		str_note = ((EditText)findViewById(R.id.editText_noteInput)).getText().toString();
		if( str_note != null && str_note != ""){
			prop.put("str_note", str_note);
		}
		
		// The Properties object only becomes a file here; every value above is already a String,
		// as store requires.
		saveConfig(this, fullPath,prop);
	}
	
	/**
	 * Requires an existing file that holds every numeric key. loadConfig returns null for a
	 * missing file, and getProperty then throws NullPointerException. A missing or non-numeric key
	 * makes Integer.parseInt throw NumberFormatException. Neither exception is caught here.
	 */
	private void readPropertiesFile(String fileName, String folder){
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String fullPath = path + "/" + folder + "/" + fileName;
		Properties prop = new Properties();	
		
//config file to buffer
		prop = loadConfig(this, fullPath);	

		// Parsing runs field by field, so if it throws partway, the fields before the failing key
		// already hold file values and the rest keep their old values.
		i_health_date_year		= Integer.parseInt(prop.getProperty( "i_health_date_year"));	
		i_health_date_month		= Integer.parseInt(prop.getProperty( "i_health_date_month"));	
		i_health_date_day		= Integer.parseInt(prop.getProperty( "i_health_date_day"));	
		i_health_time_hour		= Integer.parseInt(prop.getProperty( "i_health_time_hour"));	
		i_health_time_minute	= Integer.parseInt(prop.getProperty( "i_health_time_minute"));	
		i_health_score			= Integer.parseInt(prop.getProperty( "i_health_score"));	
		
//Sleep Time		
		i_health_bed_time_hour			= Integer.parseInt(prop.getProperty( "i_health_bed_time_hour"));	
		i_health_bed_time_minute		= Integer.parseInt(prop.getProperty( "i_health_bed_time_minute"));	
		i_health_fall_asleep_period_idx	= Integer.parseInt(prop.getProperty( "i_health_fall_asleep_period_idx"));	
		i_health_wakeup_hour			= Integer.parseInt(prop.getProperty( "i_health_wakeup_hour"));	
		i_health_wakeup_minute			= Integer.parseInt(prop.getProperty( "i_health_wakeup_minute"));	
		i_health_hour_of_sleep_idx		= Integer.parseInt(prop.getProperty( "i_health_hour_of_sleep_idx"));	
			
//Sleep Quality		
		i_health_insomnia_idx					= Integer.parseInt(prop.getProperty( "i_health_insomnia_idx"));
		i_health_wake_up_in_the_middle_idx		= Integer.parseInt(prop.getProperty( "i_health_wake_up_in_the_middle_idx"));
		i_health_use_bathroom_idx				= Integer.parseInt(prop.getProperty( "i_health_use_bathroom_idx"));
		i_health_poor_breathing_idx 			= Integer.parseInt(prop.getProperty( "i_health_poor_breathing_idx"));
		i_health_cough_or_snore_idx				= Integer.parseInt(prop.getProperty( "i_health_cough_or_snore_idx"));
		i_health_feel_to_cold_idx				= Integer.parseInt(prop.getProperty( "i_health_feel_to_cold_idx"));
		i_health_feel_to_hot_idx				= Integer.parseInt(prop.getProperty( "i_health_feel_to_hot_idx"));
		i_health_have_bad_dreams_idx			= Integer.parseInt(prop.getProperty( "i_health_have_bad_dreams_idx"));
		i_health_have_pain_idx					= Integer.parseInt(prop.getProperty( "i_health_have_pain_idx"));
		i_health_other_reason_idx				= Integer.parseInt(prop.getProperty( "i_health_other_reason_idx"));
											
//Sleep Other		
		i_health_sleep_quallity_overall_idx		= Integer.parseInt(prop.getProperty( "i_health_sleep_quallity_overall_idx"));
		i_health_sleeping_pills_idx				= Integer.parseInt(prop.getProperty( "i_health_sleeping_pills_idx"));
		i_health_tired_and_weary_idx			= Integer.parseInt(prop.getProperty( "i_health_tired_and_weary_idx"));
		i_health_low_energy_idx = 				  Integer.parseInt(prop.getProperty( "i_health_low_energy_idx"));
		
		// The note key is optional. If it is absent, getProperty returns null, which initTableData
		// shows as the hint.
		str_note = prop.getProperty("str_note");
	}
	
	
	/**
	 * Returns null, not an empty Properties object, when the file is absent or loading throws.
	 * Callers that use the result directly must rule out both cases first.
	 */
	public  Properties loadConfig(Context context, String file) { 
		Properties properties = null;
		try { 
			File configFile = new File(file);
			if( configFile.exists() ){
				FileInputStream fis = new FileInputStream(file);
				properties = new Properties();
				properties.load(fis);
			}
		} catch (Exception e) {
			// The exception message serves as both the log tag and the text.
			Log.e(e.getMessage(), e.getMessage());
		} 
	      
		return properties; 
	} 
	    
	/**
	 * Writes the properties with the header comment store. Any failure is printed and swallowed,
	 * so callers cannot tell whether the save succeeded.
	 */
	public  void saveConfig(Context context, String file, Properties properties) {
		try {
			// FileOutputStream throws FileNotFoundException when the parent folder does not exist,
			// which lands in the catch below.
			FileOutputStream fos = new FileOutputStream(file, false);
			// Properties.store writes key=value lines after the header comment and a timestamp
			// comment, and escapes special characters. Properties.load in loadConfig reverses that
			// escaping.
			properties.store(fos, "store");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
