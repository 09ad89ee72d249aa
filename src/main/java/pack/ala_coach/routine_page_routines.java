/*
 * Lists the user's saved workout routines for five sports, each routine being a properties file
 * inside a per-sport folder under the app's internal files directory. onCreate runs four steps in
 * order: it creates the folders and reads each folder's sorted file names and counts, loads the
 * distance unit, wires the tab bar and create buttons, and then builds one list per sport. Each
 * list has a title row followed by one row per file, and every row re-reads its file into the
 * shared routine fields to build its subtitle. Tapping a row re-reads that file and opens the
 * mode-specific set page with the values in a Bundle, while a long press asks before deleting the
 * file and rebuilds that sport's list. The tab bar, the back control and the create buttons each
 * start another activity and finish this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Properties;

public class routine_page_routines extends Activity {
	/* workout file location */
	private static final String operation_folder_run = "routine_run";
	/**
	 * Like the run folder above, each of these names is a single directory level under
	 * getFilesDir(). makeDir creates it, and every entry listFile finds inside it is shown as one
	 * routine whose display title is the entry's file name.
	 */
	private static final String operation_folder_bike = "routine_bike";
	private static final String operation_folder_cardio = "routine_cardio";
	private static final String operation_folder_walk = "routine_walk";
	private static final String operation_folder_hike = "routine_hike";
	
	/**
	 * Scratch value written by each item row's getView with the name of the file that row shows;
	 * the row takes its title text from it.
	 */
	private String str_FileTitle = new String();
	/**
	 * Built by makeFileSubTitle from the routine fields of the last file read, then copied into
	 * the row's ItemText view.
	 */
	private String str_subFileTitle = new String();
	
	/*RUN*/
	private String[] str_RUN_fileName;
	/**
	 * Array position of the run routine last long-pressed, computed as list position minus one.
	 * The delete dialog reads it both for its message and for the file it deletes.
	 */
	private int i_RUN_fileIdx = 0;
	/**
	 * Number of entries found in the run folder by the last listFile call; getView uses it to tell
	 * a lone row from the top row of several.
	 */
	private int i_RUN_fileCnt = 0;
	/**
	 * Row count the run adapter reports: zero when the folder is empty, otherwise the file count
	 * plus one for the title row, so 3 files give 4 rows.
	 */
	private int i_RUN_ListCnt = 0;
	/*BIKE*/	
	private String[] str_BIKE_fileName;
	/**
	 * Same roles as the run index and counts, for the bike folder.
	 */
	private int i_BIKE_fileIdx = 0;
	private int i_BIKE_fileCnt = 0;
	private int i_BIKE_ListCnt = 0;
	/*CARDIO*/	
	private String[] str_CARDIO_fileName;
	/**
	 * Same roles as the run index and counts, for the cardio folder.
	 */
	private int i_CARDIO_fileIdx = 0;
	private int i_CARDIO_fileCnt = 0;
	private int i_CARDIO_ListCnt = 0;
	/*WALK*/
	private String[] str_WALK_fileName;
	/**
	 * Same roles as the run index and counts, for the walk folder.
	 */
	private int i_WALK_fileIdx = 0;
	private int i_WALK_fileCnt = 0;
	private int i_WALK_ListCnt = 0;
	/*HIKE*/
	private String[] str_HIKE_fileName;
	/**
	 * Same roles as the run index and counts, for the hike folder.
	 */
	private int i_HIKE_fileIdx = 0;
	private int i_HIKE_fileCnt = 0;
	private int i_HIKE_ListCnt = 0;
	
	/**
	 * Distance unit loaded from preferences: 0 makes distance subtitles use the mile label, any
	 * other value the km label.
	 */
	private int int_unit  = 0;
	
	/**
	 * Private preferences file opened by load_Unit; it is only read here.
	 */
	private SharedPreferences para_profile;
	
	/**
	 * Routine mode codes as stored under the "i_routine_mode" key of a routine file. They choose
	 * which mode-specific keys readPropertiesFile reads, which subtitle makeFileSubTitle builds
	 * and which set page load_and_goto_WorkoutSet opens.
	 */
	private static final int DEF_MUSIC = 0;
	private static final int DEF_TIME = 1;
	private static final int DEF_DISTANCE = 2;
	private static final int DEF_CALORIES = 3;
	private static final int DEF_HRZ = 4;
	private static final int DEF_STEPS = 5;
	
	/**
	 * Sport selector codes passed to listFile and Sort_file to pick which name array and counts to
	 * fill and sort.
	 */
	private static final int DEF_RUN = 0;
	private static final int DEF_BIKE = 1;
	private static final int DEF_CARDIO = 2;
	private static final int DEF_WALK = 3;
	private static final int DEF_HIKE = 4;
	
	/* Workout set value*/
	private String str_routine_name = new String();
	/**
	 * Read from each routine file and passed on unchanged in the Bundle built by
	 * setParameters_COMMON.
	 */
	private int i_routine_sportmode = 0;
	/**
	 * Read from each routine file; 0 is shown as indoor and any other value as outdoor, except
	 * that hike rows show no indoor or outdoor text.
	 */
	private int i_routine_outdoor = 0;
	/**
	 * Holds the mode of the last file read, and starts as the calories code before any file has
	 * been read.
	 */
	private int i_routine_mode = DEF_CALORIES;
	/* MUSIC */
	private String str_routine_music_album = new String();
	/* TIME */
	private int i_routine_time_secs = 0;
	/* Distance */
	private int i_routine_distance = 0;
	/* Calories */
	private int i_routine_kcal = 0;
	/* HRZ */
	private int i_routine_zone_mode = 0;
	/**
	 * Heart-rate-zone fields, filled only when the file read is in heart-rate-zone mode. The
	 * subtitle uses only the workout zone index, while all ten values are forwarded to the set
	 * page.
	 */
	private int i_routine_warmup_zone_idx = 0;
	private int i_routine_warmup_time = 0;
	private int i_routine_warmup_distance = 0;
	private int i_routine_workout_zone_idx = 0;
	private int i_routine_workout_time = 0;
	private int i_routine_workout_distance = 0;
	private int i_routine_cooldown_zone_idx = 0;
	private int i_routine_cooldown_time = 0;
	private int i_routine_cooldown_distance = 0;
	/* Steps */
	private int i_routine_step = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the calls below matters: the lists built in initUI index the name arrays
		// and counts filled by initFileOperation, and their subtitles read the unit loaded by
		// initValue.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.routine_page_routines);
				
		// Creates the five folders, then lists and sorts their contents into the per-sport arrays
		// and counts.
		initFileOperation();
		
		initValue();
		
		initListener();
		
		initUI();
	}
	
	/**
	 * Only loads the distance unit, which the distance subtitles need before any list is built.
	 */
	private void initValue(){
		load_Unit();
		
	}
	
	private void initUI(){		
		// Index 3 marks the fourth tab (the setting tab) as focused and draws the other three as
		// unfocused.
		setImasge(3);

		// Builds the five sport lists in a fixed order: run, bike, cardio, walk, hike. An empty
		// sport's list is hidden.
		initListViewRun();
		initListViewBike();
		initListViewCardio();
		initListViewWalk();
		initListViewHike();
		
		// Scrolls back to the top once all the lists are built.
		ScrollView routine_scroll = (ScrollView)this.findViewById(R.id.routine_scroll);
		routine_scroll.smoothScrollTo(0, 0);
		
		//get backbtn_textView TextView
		TextView backbtn_textView = (TextView) this.findViewById(R.id.backbtn_textView);
		//get global variable
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		// The back caption follows the global sport index: 0 to 5 map to run, bike, cardio, walk,
		// hike and fitness, and any other value falls back to the cardio caption.
		switch(globalVariable.gi_sport_idx){
			case 0:
			    //RUN
			    backbtn_textView.setText(R.string.run);
			    break;
			case 1:
			    //BIKE
			    backbtn_textView.setText(R.string.bike);
			    break;
			case 2:
			    //CARDIO
			    backbtn_textView.setText(R.string.cardio);
			    break;
			case 3:
			    //WALK
			    backbtn_textView.setText(R.string.walk);
			    break;
			case 4:
			    //HIKE
			    backbtn_textView.setText(R.string.hike);
			    break;
			case 5:
			    //FITNESS
			    backbtn_textView.setText(R.string.fitness);
			    break;
			default:
				backbtn_textView.setText(R.string.cardio);
		}
	}
	
	/**
	 * Each tab's image button and its caption share one listener, so tapping either opens the same
	 * page.
	 */
	private void initListener(){
        findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
        findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
        
        findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
        findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
        
        findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
        findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
        
        findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
        findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
        
        // The back caption does the same as the hardware back key: both call backPage.
        findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
        
        // Each of the six create entries opens the set page for one mode without extras, unlike a
        // tapped row, which sends the file's values in a Bundle.
        findViewById(R.id.routine_create_workout_music).setOnClickListener(routine_create_workout_music_ClickListener);
        findViewById(R.id.routine_create_workout_time).setOnClickListener(routine_create_workout_time_ClickListener);
        findViewById(R.id.routine_create_workout_distance).setOnClickListener(routine_create_workout_distance_ClickListener);        
        findViewById(R.id.routine_create_workout_calories).setOnClickListener(routine_create_workout_calories_ClickListener);
        findViewById(R.id.routine_create_workout_heart_rate_zone).setOnClickListener(routine_create_workout_heart_rate_zone_ClickListener);
        findViewById(R.id.routine_create_workout_steps).setOnClickListener(routine_create_workout_steps_ClickListener);
		
	}
	
	/**
	 * Creates the folders before listing them, because File.listFiles() returns null for a
	 * directory that does not exist and listFile reads file.length directly.
	 */
	private void initFileOperation() {
		makeDir(operation_folder_run);
		makeDir(operation_folder_bike);
		makeDir(operation_folder_cardio);
		makeDir(operation_folder_walk);
		makeDir(operation_folder_hike);
		//Read
		listFile(operation_folder_run, DEF_RUN);
		listFile(operation_folder_bike, DEF_BIKE);
		listFile(operation_folder_cardio, DEF_CARDIO);
		listFile(operation_folder_walk, DEF_WALK);
		listFile(operation_folder_hike, DEF_HIKE);		
	}
	
	/**
	 * Builds and attaches a fresh adapter for the run list from the current name array and counts.
	 * initListViewRun calls it, and the delete dialog calls it again after a file is removed.
	 */
	private void loadRoatines_run(){
		final myListView list_run = (myListView) findViewById(R.id.routine_run_list);
		
		//If there is no data, hide the List View
		if(i_RUN_ListCnt == 0){//empty
			// Only hides the list; nothing shown here makes it visible again.
			list_run.setVisibility(View.GONE);
		}
		
		// Each call to getView inflates a new view and does not reuse convertView. Position 0 is
		// always the title row, and position p shows file p-1 of the sorted name array.
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				// The title row uses its own layout and a transparent background, so it is not
				// drawn as a table cell.
				if(position == 0){
					//plan title
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem_title, null);					
					TextView Item_title_Txt = (TextView) view.findViewById(R.id.txt_routine_list_title);
					//title row
					Item_title_Txt.setText(R.string.run_workout);
					view.setBackgroundColor(Color.TRANSPARENT);											
				}else{
					//workout item list
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem, null);
					//file name				
					str_FileTitle = str_RUN_fileName[position - 1];
					// For each row, getView reads that row's file into the shared routine fields
					// and then builds the subtitle from them. The subtitle therefore matches this
					// row's file, and the fields are left holding the values of whichever row was
					// drawn last.
					TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
					ItemTitle.setText(str_FileTitle);
					//get saved value
					readPropertiesFile(str_RUN_fileName[position - 1], operation_folder_run);
					//sub title
					makeFileSubTitle();
					TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
					ItemText.setText(str_subFileTitle);
					/*in/out*/
					TextView ItemText2 = (TextView) view.findViewById(R.id.ItemText2);
					// Indoor or outdoor comes from i_routine_outdoor, which the file read for this
					// row has just set.
					if(i_routine_outdoor == 0){
						ItemText2.setText(R.string.indoor);
					}else{
						ItemText2.setText(R.string.outdoor);
					}
					
					ImageView img_mode = (ImageView) view.findViewById(R.id.sport_mode);
					img_mode.setImageResource(R.drawable.sport_run);
					
		            // Picks the cell background from the row's place in the list. With 3 files,
		            // getCount is 4: position 1 gets the top shape, 2 the between shape and 3
		            // (getCount - 1) the bottom shape. With 1 file, position 1 gets the
		            // single-item shape.
		            if(position == 1){
		            	if(i_RUN_fileCnt == 1){
		            		//Only one
		            		view.setBackgroundResource(R.layout.table_one_item_selector);
		            	}else{
		            		//Top
		            		view.setBackgroundResource(R.layout.table_top_selector);
		            	}
		            }else if(position == i_RUN_ListCnt - 1){
		            	//Bottom
		            	view.setBackgroundResource(R.layout.table_bottom_selector);
		            }else{
		            	//Between
		            	view.setBackgroundResource(R.layout.table_between_selector);
		            }
				}

				return view;
			}
			
			@Override
			public long getItemId(int position) {
				// Both the id and the item are constant; the click handlers work from the position
				// alone.
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				// Zero when the folder is empty, which leaves the hidden list with no rows.
				return i_RUN_ListCnt;
			}
		};
		list_run.setAdapter(ba);
		
	}
	
	/**
	 * Same construction as the run list, using the bike array, counts, folder, title string and
	 * icon.
	 */
	private void loadRoatines_bike(){
		final myListView list_bike = (myListView) findViewById(R.id.routine_bike_list);
		
		//If there is no data, hide the List View
		if(i_BIKE_ListCnt == 0){//empty
			list_bike.setVisibility(View.GONE);
		}
		
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				if(position == 0){
					//plan title
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem_title, null);					
					TextView Item_title_Txt = (TextView) view.findViewById(R.id.txt_routine_list_title);
					//title row					
					Item_title_Txt.setText(R.string.bike_workout);
					view.setBackgroundColor(Color.TRANSPARENT);											
				}else{
					//workout item list
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem, null);
					//file name					
					str_FileTitle = str_BIKE_fileName[position - 1];
					TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
					ItemTitle.setText(str_FileTitle);
					//get saved value
					readPropertiesFile(str_BIKE_fileName[position - 1], operation_folder_bike);
					//sub title
					makeFileSubTitle();
					TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
					ItemText.setText(str_subFileTitle);
					/*in/out*/
					TextView ItemText2 = (TextView) view.findViewById(R.id.ItemText2);
					if(i_routine_outdoor == 0){
						ItemText2.setText(R.string.indoor);
					}else{
						ItemText2.setText(R.string.outdoor);
					}					
					
					ImageView img_mode = (ImageView) view.findViewById(R.id.sport_mode);
					img_mode.setImageResource(R.drawable.sport_bike);
					
		            // Same background rules as the run rows: one file gives the single-item shape;
		            // otherwise position 1 is the top, the last position the bottom and the rest
		            // between.
		            if(position == 1){
		            	if(i_BIKE_fileCnt == 1){
		            		//Only one
		            		view.setBackgroundResource(R.layout.table_one_item_selector);
		            	}else{
		            		//Top
		            		view.setBackgroundResource(R.layout.table_top_selector);
		            	}
		            }else if(position == i_BIKE_ListCnt - 1){
		            	//Bottom
		            	view.setBackgroundResource(R.layout.table_bottom_selector);
		            }else{
		            	//Between
		            	view.setBackgroundResource(R.layout.table_between_selector);
		            }
					
				}

				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return i_BIKE_ListCnt;
			}
		};
		
		list_bike.setAdapter(ba);
		
	}
	
	/**
	 * Same construction as the run list, using the cardio array, counts, folder, title string and
	 * icon.
	 */
	private void loadRoatines_cardio(){
		final myListView list_cardio = (myListView) findViewById(R.id.routine_cardio_list);
		
		//If there is no data, hide the List View
		if(i_CARDIO_ListCnt == 0){//empty
			list_cardio.setVisibility(View.GONE);
		}
		
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				if(position == 0){
					//plan title
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem_title, null);					
					TextView Item_title_Txt = (TextView) view.findViewById(R.id.txt_routine_list_title);
					//title row
					Item_title_Txt.setText(R.string.cardio_workout);
					view.setBackgroundColor(Color.TRANSPARENT);											
				}else{
					//workout item list
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem, null);
					//file name					
					str_FileTitle = str_CARDIO_fileName[position - 1];
					TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
					ItemTitle.setText(str_FileTitle);
					//get saved value
					readPropertiesFile(str_CARDIO_fileName[position - 1], operation_folder_cardio);
					//sub title
					makeFileSubTitle();
					TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
					ItemText.setText(str_subFileTitle);
					/*in/out*/
					TextView ItemText2 = (TextView) view.findViewById(R.id.ItemText2);
					if(i_routine_outdoor == 0){
						ItemText2.setText(R.string.indoor);
					}else{
						ItemText2.setText(R.string.outdoor);
					}					
					
					ImageView img_mode = (ImageView) view.findViewById(R.id.sport_mode);
					img_mode.setImageResource(R.drawable.sport_cardio);
					
		            if(position == 1){
		            	if(i_CARDIO_fileCnt == 1){
		            		//Only one
		            		view.setBackgroundResource(R.layout.table_one_item_selector);
		            	}else{
		            		//Top
		            		view.setBackgroundResource(R.layout.table_top_selector);
		            	}
		            }else if(position == i_CARDIO_ListCnt - 1){
		            	//Bottom
		            	view.setBackgroundResource(R.layout.table_bottom_selector);
		            }else{
		            	//Between
		            	view.setBackgroundResource(R.layout.table_between_selector);
		            }					
					
				}

				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return i_CARDIO_ListCnt;
			}
		};
		
		list_cardio.setAdapter(ba);
		
	}
	
	/**
	 * Same construction as the run list, using the walk array, counts, folder, title string and
	 * icon.
	 */
	private void loadRoatines_walk(){
		final myListView list_walk = (myListView) findViewById(R.id.routine_walk_list);
		
		//If there is no data, hide the List View
		if(i_WALK_ListCnt == 0){//empty
			list_walk.setVisibility(View.GONE);
		}
		
		
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				if(position == 0){
					//plan title
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem_title, null);					
					TextView Item_title_Txt = (TextView) view.findViewById(R.id.txt_routine_list_title);
					//title row
					Item_title_Txt.setText(R.string.walk_workout);
					view.setBackgroundColor(Color.TRANSPARENT);											
				}else{
					//workout item list
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem, null);
					//file name					
					str_FileTitle = str_WALK_fileName[position - 1];
					TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
					ItemTitle.setText(str_FileTitle);
					//get saved value
					readPropertiesFile(str_WALK_fileName[position - 1], operation_folder_walk);
					//sub title
					makeFileSubTitle();
					TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
					ItemText.setText(str_subFileTitle);
					/*in/out*/
					TextView ItemText2 = (TextView) view.findViewById(R.id.ItemText2);
					if(i_routine_outdoor == 0){
						ItemText2.setText(R.string.indoor);
					}else{
						ItemText2.setText(R.string.outdoor);
					}					
					
					ImageView img_mode = (ImageView) view.findViewById(R.id.sport_mode);
					img_mode.setImageResource(R.drawable.sport_walk);
					
		            if(position == 1){
		            	if(i_WALK_fileCnt == 1){
		            		//Only one
		            		view.setBackgroundResource(R.layout.table_one_item_selector);
		            	}else{
		            		//Top
		            		view.setBackgroundResource(R.layout.table_top_selector);
		            	}
		            }else if(position == i_WALK_ListCnt - 1){
		            	//Bottom
		            	view.setBackgroundResource(R.layout.table_bottom_selector);
		            }else{
		            	//Between
		            	view.setBackgroundResource(R.layout.table_between_selector);
		            }						
					
				}

				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return i_WALK_ListCnt;
			}
		};
		
		list_walk.setAdapter(ba);
	}
	
	/**
	 * Same construction as the run list for the hike folder, except that hike rows do not show
	 * indoor or outdoor text.
	 */
	private void loadRoatines_hike(){
		final myListView list_hike = (myListView) findViewById(R.id.routine_hike_list);
		
		//If there is no data, hide the List View
		if(i_HIKE_ListCnt == 0){//empty
			list_hike.setVisibility(View.GONE);
		}
		
		
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				if(position == 0){
					//plan title
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem_title, null);					
					TextView Item_title_Txt = (TextView) view.findViewById(R.id.txt_routine_list_title);
					//title row
					Item_title_Txt.setText(R.string.hike_workout);
					view.setBackgroundColor(Color.TRANSPARENT);											
				}else{
					//workout item list
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.routine_edit_listitem, null);
					//file name					
					str_FileTitle = str_HIKE_fileName[position - 1];
					TextView ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
					ItemTitle.setText(str_FileTitle);
					//get saved value
					readPropertiesFile(str_HIKE_fileName[position - 1], operation_folder_hike);
					//sub title
					makeFileSubTitle();
					TextView ItemText = (TextView) view.findViewById(R.id.ItemText);
					ItemText.setText(str_subFileTitle);
					/*in/out*/
					TextView ItemText2 = (TextView) view.findViewById(R.id.ItemText2);
					// Hike rows clear the second text line whatever i_routine_outdoor holds.
					ItemText2.setText("");						
					
					ImageView img_mode = (ImageView) view.findViewById(R.id.sport_mode);
					img_mode.setImageResource(R.drawable.sport_hike);
					
		            if(position == 1){
		            	if(i_HIKE_fileCnt == 1){
		            		//Only one
		            		view.setBackgroundResource(R.layout.table_one_item_selector);
		            	}else{
		            		//Top
		            		view.setBackgroundResource(R.layout.table_top_selector);
		            	}
		            }else if(position == i_HIKE_ListCnt - 1){
		            	//Bottom
		            	view.setBackgroundResource(R.layout.table_bottom_selector);
		            }else{
		            	//Between
		            	view.setBackgroundResource(R.layout.table_between_selector);
		            }						
					
				}

				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return i_HIKE_ListCnt;
			}
		};
		
		list_hike.setAdapter(ba);
		
	}
	
	/**
	 * Attaches the adapter first, then the click and long-click handlers to the same list view.
	 * Both handlers ignore the title row at position 0 and map position p to sorted file p-1.
	 */
	private void initListViewRun(){
		loadRoatines_run();
		myListView list_run = (myListView)findViewById(R.id.routine_run_list);
		
		list_run.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap opens the routine's set page through load_and_goto_WorkoutSet, which
				// re-reads the file itself.
				if(position > 0){
					//Click at Item, not title					
					load_and_goto_WorkoutSet(str_RUN_fileName[position - 1], operation_folder_run);
				}
			}
		});
		
		list_run.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					// Stores the chosen file index in a field because the dialog's OK handler runs
					// later and reads it from there.
					i_RUN_fileIdx = position - 1;
					ShowDeleteAlertDialogRun();
				}
				//block on item click event
				return true;
			}
		});
		
	}
	
	/**
	 * Same wiring as the run list, for the bike list and its delete dialog.
	 */
	private void initListViewBike(){
		loadRoatines_bike();		
		myListView list_bike = (myListView)findViewById(R.id.routine_bike_list);
		
		list_bike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					//Click at Item, not title
					load_and_goto_WorkoutSet(str_BIKE_fileName[position - 1], operation_folder_bike);					
				}
			}
		});
		
		list_bike.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					i_BIKE_fileIdx = position - 1;
					ShowDeleteAlertDialogBike();
				}
				//block on item click event
				return true;
			}
		});
		
	}
	
	/**
	 * Same wiring as the run list, for the cardio list and its delete dialog.
	 */
	private void initListViewCardio(){
		loadRoatines_cardio();
		myListView list_cardio = (myListView)findViewById(R.id.routine_cardio_list);
		
		list_cardio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					//Click at Item, not title
					load_and_goto_WorkoutSet(str_CARDIO_fileName[position - 1], operation_folder_cardio);					
				}
			}
		});
		
		list_cardio.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					i_CARDIO_fileIdx = position - 1;
					ShowDeleteAlertDialogCardio();
				}
				//block on item click event
				return true;
			}
		});
		
	}
	
	/**
	 * Same wiring as the run list, for the walk list and its delete dialog.
	 */
	private void initListViewWalk(){
		loadRoatines_walk();
		myListView list_walk = (myListView)findViewById(R.id.routine_walk_list);
		
		list_walk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					//Click at Item, not title
					load_and_goto_WorkoutSet(str_WALK_fileName[position - 1], operation_folder_walk);					
				}
			}
		});
		
		list_walk.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					i_WALK_fileIdx = position - 1;
					ShowDeleteAlertDialogWalk();
				}
				//block on item click event
				return true;
			}
		});
		
	}
	
	/**
	 * Same wiring as the run list, for the hike list and its delete dialog.
	 */
	private void initListViewHike(){
		loadRoatines_hike();
		myListView list_hike = (myListView)findViewById(R.id.routine_hike_list);
		
		list_hike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					//Click at Item, not title
					load_and_goto_WorkoutSet(str_HIKE_fileName[position - 1], operation_folder_hike);					
				}
			}
		});
		
		list_hike.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position > 0){
					i_HIKE_fileIdx = position - 1;
					ShowDeleteAlertDialogHike();
				}
				//block on item click event
				return true;
			}
		});		
	}
	
	/**
	 * Asks the user to confirm deleting the run file at i_RUN_fileIdx, and names that file in the
	 * message.
	 */
	private void ShowDeleteAlertDialogRun(){
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);

		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + str_RUN_fileName[i_RUN_fileIdx] +"?");
			
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				// Deleting is followed by relisting, which rebuilds and re-sorts the name array
				// and counts, and then by a new adapter, so the rows and their indexes match the
				// folder again.
				fileDelete(str_RUN_fileName[i_RUN_fileIdx], operation_folder_run);
				listFile(operation_folder_run, DEF_RUN);
				
				loadRoatines_run();
				dialog.dismiss();
			}
		};
		
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		// The Cancel label is on the positive button and the OK label, which runs the delete, is
		// on the negative button.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}
	
	/**
	 * Same confirmation flow as the run dialog, for the bike file at i_BIKE_fileIdx.
	 */
	private void ShowDeleteAlertDialogBike(){
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);

		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + str_BIKE_fileName[i_BIKE_fileIdx] +"?");
			
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				fileDelete(str_BIKE_fileName[i_BIKE_fileIdx], operation_folder_bike);
				listFile(operation_folder_bike, DEF_BIKE);
				
				loadRoatines_bike();
				dialog.dismiss();
			}
		};
		
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}
	
	/**
	 * Same confirmation flow as the run dialog, for the cardio file at i_CARDIO_fileIdx.
	 */
	private void ShowDeleteAlertDialogCardio(){
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);

		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + str_CARDIO_fileName[i_CARDIO_fileIdx] +"?");
			
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				fileDelete(str_CARDIO_fileName[i_CARDIO_fileIdx], operation_folder_cardio);
				listFile(operation_folder_cardio, DEF_CARDIO);
				
				loadRoatines_cardio();
				dialog.dismiss();
			}
		};
		
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}
	
	/**
	 * Same confirmation flow as the run dialog, for the walk file at i_WALK_fileIdx.
	 */
	private void ShowDeleteAlertDialogWalk(){
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);

		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + str_WALK_fileName[i_WALK_fileIdx] +"?");
			
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				fileDelete(str_WALK_fileName[i_WALK_fileIdx], operation_folder_walk);
				listFile(operation_folder_walk, DEF_WALK);
				
				loadRoatines_walk();
				dialog.dismiss();
			}
		};
		
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}
	
	/**
	 * Same confirmation flow as the run dialog, for the hike file at i_HIKE_fileIdx.
	 */
	private void ShowDeleteAlertDialogHike(){
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);

		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + str_HIKE_fileName[i_HIKE_fileIdx] +"?");
			
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				fileDelete(str_HIKE_fileName[i_HIKE_fileIdx], operation_folder_hike);
				listFile(operation_folder_hike, DEF_HIKE);
				
				loadRoatines_hike();
				dialog.dismiss();
			}
		};
		
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}
	
	/**
	 * Draws the four-tab bar so that tab imgIdx (0 to 3) shows its focused icon and focus
	 * background and the others show unfocused ones. Any other index leaves the bar as the layout
	 * set it.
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
	
	/**
	 * Tab index 0 to 3 opens the home, result, health or setting page with FLAG_ACTIVITY_CLEAR_TOP
	 * and finishes this activity. Other indexes do nothing.
	 */
	private void gotoPage(int pageIdx){
		switch(pageIdx){
			case 0:
				//HOME
				Intent intent_home = new Intent();
				intent_home.setClass(routine_page_routines.this, main_page_home.class);
				intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_home);
				finish();
			break;
			case 1:
				//RESULT
				Intent intent_result = new Intent();
				intent_result.setClass(routine_page_routines.this, main_page_result.class);
				intent_result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_result);
				finish();
			break;
			case 2:
				//HEALTH
				Intent intent_health = new Intent();
				intent_health.setClass(routine_page_routines.this, main_page_health.class);
				intent_health.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_health);
				finish();
			break;
			case 3:
				//SETTING
				Intent intent_setting = new Intent();
				intent_setting.setClass(routine_page_routines.this, main_page_setting.class);
				intent_setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_setting);
				finish();
			break;
		}
		
	}
	
	/**
	 * The four tab listeners pass their fixed tab index to gotoPage.
	 */
	OnClickListener dummy_button1_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	OnClickListener dummy_button2_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	OnClickListener dummy_button3_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	OnClickListener dummy_button4_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	OnClickListener backBtn_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this calls backPage; the method returns false for every key, including
		// back.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			backPage();
		}
		
		return false;
		
	}
	
	/**
	 * Opens the sport routine page with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so
	 * pressing back from there does not return to this list.
	 */
	private void backPage() {
		//back to sport page
		Intent intent = new Intent();
		intent.setClass(routine_page_routines.this, sport_page_routine.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Builds the folder path under getFilesDir() and calls mkdir only when nothing exists at that
	 * path.
	 */
	private void makeDir(String name){
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + name;
		File filex = new File(pathx);
		
		boolean is = filex.exists();

		if (!is){
			filex.mkdir();
		}
		// Create one level folder, can't create parent folder and child folder at one time		
	}
	
	/**
	 * Fills one sport's name array, file count and row count from the entries in its folder, then
	 * sorts the array. The file count is the number of entries, and the row count adds one for the
	 * title row unless the folder is empty.
	 */
	private void listFile(String folder, int i_sport_Mode) {
		File filepath = this.getFilesDir();
	
		String path = filepath.getAbsolutePath();
	
		String pathx = path + "/" + folder;
		
		File f = new File(pathx);
	
		// listFiles returns folders as well as files, and returns them in no guaranteed order,
		// which is why Sort_file runs afterwards.
		File[] file = f.listFiles();//contains file and folder
		
		switch(i_sport_Mode){
			case DEF_RUN:
				str_RUN_fileName = new String[file.length];
				
				for (int i = 0; i < file.length; i++) {
					str_RUN_fileName[i] = file[i].getName();
				}
				// Example: 2 files give a file count of 2 and a row count of 3; an empty folder
				// gives 0 and 0, and the list is then hidden.
				i_RUN_fileCnt = file.length;
				
				if(i_RUN_fileCnt == 0){
					i_RUN_ListCnt = 0;
				}else{//include title
					i_RUN_ListCnt = i_RUN_fileCnt + 1;
				}
			break;
			case DEF_BIKE:
				str_BIKE_fileName = new String[file.length];
				
				for (int i = 0; i < file.length; i++) {
					str_BIKE_fileName[i] = file[i].getName();
				}
				i_BIKE_fileCnt = file.length;
				
				if(i_BIKE_fileCnt == 0){
					i_BIKE_ListCnt = 0;
				}else{//include title
					i_BIKE_ListCnt = i_BIKE_fileCnt + 1;
				}
			break;
			case DEF_CARDIO://2
				str_CARDIO_fileName = new String[file.length];
				
				for (int i = 0; i < file.length; i++) {
					str_CARDIO_fileName[i] = file[i].getName();
				}
				i_CARDIO_fileCnt = file.length;
				
				if(i_CARDIO_fileCnt == 0){
					i_CARDIO_ListCnt = 0;
				}else{//include title
					i_CARDIO_ListCnt = i_CARDIO_fileCnt + 1;
				}
			break;
			case DEF_WALK://3
				str_WALK_fileName = new String[file.length];
				
				for (int i = 0; i < file.length; i++) {
					str_WALK_fileName[i] = file[i].getName();
				}
				i_WALK_fileCnt = file.length;
				
				if(i_WALK_fileCnt == 0){
					i_WALK_ListCnt = 0;
				}else{//include title
					i_WALK_ListCnt = i_WALK_fileCnt + 1;
				}
			break;
			case DEF_HIKE://4
				str_HIKE_fileName = new String[file.length];
				
				for (int i = 0; i < file.length; i++) {
					str_HIKE_fileName[i] = file[i].getName();
				}
				i_HIKE_fileCnt = file.length;
				
				if(i_HIKE_fileCnt == 0){
					i_HIKE_ListCnt = 0;
				}else{//include title
					i_HIKE_ListCnt = i_HIKE_fileCnt + 1;
				}
			break;
		}
		
		// Sorting here means every caller, including the delete dialogs, sees the names in display
		// order.
		Sort_file(i_sport_Mode);
	}
	
	/**
	 * Bubble-sorts one sport's names in place, ignoring case by comparing lowercase copies made
	 * with the default locale. Each pass moves the largest remaining name to the end. Example:
	 * ["b","A","c"]: the first pass compares "b" with "a", swaps them to give ["A","b","c"], and
	 * "b" versus "c" then stays put.
	 */
	private void Sort_file(int i_sport_Mode){
		String str_StringA = new String();
		String str_StringB = new String();
		String str_filename_temp = new String();
		
		switch(i_sport_Mode){
			case DEF_RUN:
				//sort file
				for(int iCnt = 0; iCnt < str_RUN_fileName.length; iCnt++){
					//Compare
					for(int jCnt = 0; jCnt < str_RUN_fileName.length - iCnt - 1; jCnt++){
						//lower-case
						str_StringA = str_RUN_fileName[jCnt].toLowerCase(java.util.Locale.getDefault());
						// Only the lowercase copies are compared; the stored names keep their
						// original case.
						str_StringB = str_RUN_fileName[jCnt + 1].toLowerCase(java.util.Locale.getDefault());
						
						if(str_StringA.compareTo(str_StringB) > 0){							
							//Swap
							str_filename_temp = str_RUN_fileName[jCnt];
							str_RUN_fileName[jCnt] = str_RUN_fileName[jCnt + 1];
							str_RUN_fileName[jCnt + 1] = str_filename_temp;
						}
					}					
				}
			break;
			case DEF_BIKE:
				for(int iCnt = 0; iCnt < str_BIKE_fileName.length; iCnt++){
					//Compare
					for(int jCnt = 0; jCnt < str_BIKE_fileName.length - iCnt - 1; jCnt++){
						//lower-case
						str_StringA = str_BIKE_fileName[jCnt].toLowerCase(java.util.Locale.getDefault());
						str_StringB = str_BIKE_fileName[jCnt + 1].toLowerCase(java.util.Locale.getDefault());
						
						if(str_StringA.compareTo(str_StringB) > 0){							
							//Swap
							str_filename_temp = str_BIKE_fileName[jCnt];
							str_BIKE_fileName[jCnt] = str_BIKE_fileName[jCnt + 1];
							str_BIKE_fileName[jCnt + 1] = str_filename_temp;
						}
					}					
				}			
			break;
			case DEF_CARDIO:
				for(int iCnt = 0; iCnt < str_CARDIO_fileName.length; iCnt++){
					//Compare
					for(int jCnt = 0; jCnt < str_CARDIO_fileName.length - iCnt - 1; jCnt++){
						//lower-case
						str_StringA = str_CARDIO_fileName[jCnt].toLowerCase(java.util.Locale.getDefault());
						str_StringB = str_CARDIO_fileName[jCnt + 1].toLowerCase(java.util.Locale.getDefault());
						
						if(str_StringA.compareTo(str_StringB) > 0){							
							//Swap
							str_filename_temp = str_CARDIO_fileName[jCnt];
							str_CARDIO_fileName[jCnt] = str_CARDIO_fileName[jCnt + 1];
							str_CARDIO_fileName[jCnt + 1] = str_filename_temp;
						}
					}					
				}			
			break;
			case DEF_WALK:
				for(int iCnt = 0; iCnt < str_WALK_fileName.length; iCnt++){
					//Compare
					for(int jCnt = 0; jCnt < str_WALK_fileName.length - iCnt - 1; jCnt++){
						//lower-case
						str_StringA = str_WALK_fileName[jCnt].toLowerCase(java.util.Locale.getDefault());
						str_StringB = str_WALK_fileName[jCnt + 1].toLowerCase(java.util.Locale.getDefault());
						
						if(str_StringA.compareTo(str_StringB) > 0){							
							//Swap
							str_filename_temp = str_WALK_fileName[jCnt];
							str_WALK_fileName[jCnt] = str_WALK_fileName[jCnt + 1];
							str_WALK_fileName[jCnt + 1] = str_filename_temp;
						}
					}					
				}			
			break;
			case DEF_HIKE:
				for(int iCnt = 0; iCnt < str_HIKE_fileName.length; iCnt++){
					//Compare
					for(int jCnt = 0; jCnt < str_HIKE_fileName.length - iCnt - 1; jCnt++){
						//lower-case
						str_StringA = str_HIKE_fileName[jCnt].toLowerCase(java.util.Locale.getDefault());
						str_StringB = str_HIKE_fileName[jCnt + 1].toLowerCase(java.util.Locale.getDefault());
						
						if(str_StringA.compareTo(str_StringB) > 0){							
							//Swap
							str_filename_temp = str_HIKE_fileName[jCnt];
							str_HIKE_fileName[jCnt] = str_HIKE_fileName[jCnt + 1];
							str_HIKE_fileName[jCnt + 1] = str_filename_temp;
						}
					}					
				}			
			break;		
		}
		
	}

	
	/**
	 * Builds str_subFileTitle from whichever mode fields the last readPropertiesFile call filled,
	 * so it must run right after reading the row's file. A mode code outside the six cases leaves
	 * the previous subtitle unchanged.
	 */
	private void makeFileSubTitle(){
		
		switch(i_routine_mode){
		case DEF_MUSIC:
		    // An empty album name (song by song, as the music page and the workout page take it)
		    // is shown as the song-by-song label.
		    str_subFileTitle = getString(R.string.music) + ": " + (str_routine_music_album.length() == 0 ? getString(R.string.song_by_song) : str_routine_music_album);
		    break;
		case DEF_TIME:
		    // Uses the h:mm:ss form built by makeTimeStr_BySecs.
		    str_subFileTitle = getString(R.string.time) + ": " + makeTimeStr_BySecs(i_routine_time_secs);
		    break;
		case DEF_DISTANCE:
		    // The stored distance is in hundredths and is shown with two decimals: 1234 becomes
		    // "12.34", and 5 becomes "0.05".
		    double df_distance = (double)i_routine_distance / (double)100;
		    DecimalFormat df = new DecimalFormat("0.00");
		    String str_distance = df.format(df_distance);		    
		    
		    // The unit label follows int_unit from preferences; the number itself is not
		    // converted.
		    if(int_unit == 0){
		    	str_subFileTitle = getString(R.string.distance) + ": " + str_distance + " " + getString(R.string.mile);
		    }else{
		    	str_subFileTitle = getString(R.string.distance) + ": " + str_distance + " " + getString(R.string.km);
		    }
		    
		    break;
		case DEF_CALORIES:
		    str_subFileTitle = getString(R.string.calories) + ": " + i_routine_kcal + " " + getString(R.string.kcal);
		    break;
		case DEF_HRZ:
		    String str_zone_name = new String();
		    // Workout zone indexes 0 to 4 map to fitness levels 1 to 5; any other index leaves the
		    // zone name as the empty string it started as.
		    switch(i_routine_workout_zone_idx){
		    case 0:
		        str_zone_name = getString(R.string.fitness_lv1);
		    	break;
		    case 1:
		        str_zone_name = getString(R.string.fitness_lv2);
		    	break;
		    case 2:
		        str_zone_name = getString(R.string.fitness_lv3);
		    	break;
		    case 3:
		        str_zone_name = getString(R.string.fitness_lv4);
		    	break;
		    case 4:
		        str_zone_name = getString(R.string.fitness_lv5);
		    	break;
		    }
		    str_subFileTitle = getString(R.string.zone) + ": " + str_zone_name;
		    break;
		case DEF_STEPS:
		    // The step count is followed by the same steps label used as the prefix.
		    str_subFileTitle = getString(R.string.steps) + ": " + i_routine_step + " " + getString(R.string.steps);
		    break;
		}
	}
	
	/**
	 * Puts the shared routine values into the Bundle for every set page. Each key is spelled the
	 * same as its field, and the routine name is the file name.
	 */
	private void setParameters_COMMON(Bundle b) {
		b.putString("str_routine_name", str_routine_name);
		b.putInt("i_routine_sportmode", i_routine_sportmode);
		b.putInt("i_routine_outdoor", i_routine_outdoor);
		b.putInt("i_routine_mode", i_routine_mode);		
	}
	/**
	 * Each setParameters method below adds only its own mode's keys, so a Bundle carries the
	 * common keys plus one mode's keys.
	 */
	private void setParameters_MUSIC(Bundle b) {
		b.putString("str_routine_music_album", str_routine_music_album);
	}
	private void setParameters_TIME(Bundle b) {
		b.putInt("i_routine_time_secs", i_routine_time_secs);
	}
	private void setParameters_DISTANCE(Bundle b) {
		b.putInt("i_routine_distance", i_routine_distance);
	}
	private void setParameters_CALORIES(Bundle b) {
		b.putInt("i_routine_kcal", i_routine_kcal);
	}
	/**
	 * Forwards all three phases (warmup, workout and cooldown) with their zone index, time and
	 * distance, plus the zone mode.
	 */
	private void setParameters_HRZ(Bundle b) {
		b.putInt("i_routine_zone_mode", i_routine_zone_mode);
		b.putInt("i_routine_warmup_zone_idx", i_routine_warmup_zone_idx);
		b.putInt("i_routine_warmup_time", i_routine_warmup_time);
		b.putInt("i_routine_warmup_distance", i_routine_warmup_distance);
		b.putInt("i_routine_workout_zone_idx", i_routine_workout_zone_idx);
		b.putInt("i_routine_workout_time", i_routine_workout_time);
		b.putInt("i_routine_workout_distance", i_routine_workout_distance);
		b.putInt("i_routine_cooldown_zone_idx", i_routine_cooldown_zone_idx);
		b.putInt("i_routine_cooldown_time", i_routine_cooldown_time);
		b.putInt("i_routine_cooldown_distance", i_routine_cooldown_distance);
	}
	private void setParameters_STEPS(Bundle b) {
		b.putInt("i_routine_step", i_routine_step);
	}
	/* h:mm:ss */
	private String makeTimeStr_BySecs(int i_total_secs){
		String str_time = new String();
		
		// Splits the total seconds into whole hours, leftover minutes and seconds. Example: 3725
		// gives 1 h, (3725 % 3600) / 60 = 2 min and 3725 % 60 = 5 s, so the result is "1:02:05".
		// Only minutes and seconds are padded to two digits.
		int i_hour = (int)(i_total_secs / 3600);
		int i_minute = (int)((i_total_secs % 3600) / 60);
		int i_secs = (int)(i_total_secs % 60);	
		
		String str_hour = Integer.toString(i_hour);
		String str_minute = Integer.toString(i_minute);
		String str_sec = Integer.toString(i_secs);
		
		// Minute
		if(str_minute.length() < 2){
			str_minute = "0" + str_minute;
		}
		// Second
		if(str_sec.length() < 2){
			str_sec = "0" + str_sec;
		}
		str_time = str_hour + ":" + str_minute+ ":" + str_sec;
		
		return str_time;
	}
	
	/* workout file */
	private void readPropertiesFile(String fileName, String folder){
		// Reads the routine file at filesDir/folder/fileName into the shared routine fields that
		// makeFileSubTitle and the setParameters methods use.
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		
		Properties prop = new Properties();
		// loadConfig returns null when the file is absent or cannot be loaded.
		prop = loadConfig(this,pathx);
        
		// Every routine file must hold these three keys as integers: a missing key gives parseInt
		// a null, and parseInt then throws NumberFormatException.
		i_routine_sportmode = Integer.parseInt(prop.getProperty("i_routine_sportmode"));
		i_routine_mode = Integer.parseInt(prop.getProperty("i_routine_mode"));
		i_routine_outdoor = Integer.parseInt(prop.getProperty("i_routine_outdoor"));

		// Only the keys of the file's own mode are read; fields for the other modes keep whatever
		// an earlier file left in them.
		switch(i_routine_mode){
			case DEF_MUSIC:                                                                      
				str_routine_music_album = prop.getProperty("str_routine_music_album");                
			    break;
			case DEF_TIME:
				i_routine_time_secs = Integer.parseInt(prop.getProperty("i_routine_time_secs"));
			    break;
			case DEF_DISTANCE:                                                                   
				i_routine_distance = Integer.parseInt(prop.getProperty("i_routine_distance"));
			    break;
			case DEF_CALORIES:
				i_routine_kcal = Integer.parseInt(prop.getProperty("i_routine_kcal"));
			    break;
			case DEF_HRZ:
				i_routine_zone_mode = Integer.parseInt(prop.getProperty("i_routine_zone_mode"));
				i_routine_warmup_zone_idx = Integer.parseInt(prop.getProperty("i_routine_warmup_zone_idx"));
				i_routine_warmup_time = Integer.parseInt(prop.getProperty("i_routine_warmup_time"));
				i_routine_warmup_distance = Integer.parseInt(prop.getProperty("i_routine_warmup_distance"));                                             
				
				i_routine_workout_zone_idx = Integer.parseInt(prop.getProperty("i_routine_workout_zone_idx"));
				i_routine_workout_time = Integer.parseInt(prop.getProperty("i_routine_workout_time"));
				i_routine_workout_distance = Integer.parseInt(prop.getProperty("i_routine_workout_distance"));                                            
				
				i_routine_cooldown_zone_idx = Integer.parseInt(prop.getProperty("i_routine_cooldown_zone_idx"));
				i_routine_cooldown_time = Integer.parseInt(prop.getProperty("i_routine_cooldown_time"));
				i_routine_cooldown_distance = Integer.parseInt(prop.getProperty("i_routine_cooldown_distance"));
			    break;
			case DEF_STEPS:                                                                      
				i_routine_step = Integer.parseInt(prop.getProperty("i_routine_step"));
			    break;
		}
	}
	
    /**
     * Loads a Properties object from the file at the given path and closes the stream in a finally
     * block. It returns null when the file does not exist or when any exception occurs.
     */
    public Properties loadConfig(Context context, String file) {
        Properties properties = null;
        try {
            File f=new File(file);

            if(f.exists()){
                FileInputStream fis = new FileInputStream(file);
                try {
                    properties = new Properties();
                    properties.load(fis);
                } finally {
                    fis.close();
                }
            }

        } catch (Exception e) {
            // The exception message is used as both the log tag and the log text.
            Log.e(e.getMessage(), e.getMessage());
        }

        return properties;
    }
	
	/**
	 * Deletes filesDir/folder/fileName only if something exists at that path; the result of delete
	 * is not checked.
	 */
	private void fileDelete(String fileName, String folder){
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		File filex = new File(pathx);		
		
		if (filex.exists()){
			filex.delete();
		}
		
	}
	
	/**
	 * Opens the set page that matches the routine's mode, passing its saved values. The caller
	 * gives the file name and folder of the tapped row.
	 */
	private void load_and_goto_WorkoutSet(String fileName, String folder){
		str_routine_name = fileName;
		
		// The file is read again here because drawing other rows may have overwritten the shared
		// fields since this row was drawn.
		readPropertiesFile(fileName, folder);
		
		// The mode read from the file picks both the target page and the mode-specific keys added
		// to the Bundle. A mode outside the six codes starts nothing and leaves this page open.
		switch(i_routine_mode){
			case DEF_MUSIC:
				Intent intent_music = new Intent();
				intent_music.setClass(routine_page_routines.this, routine_set_page_music.class);
				intent_music.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				Bundle b0 = new Bundle();
				setParameters_COMMON(b0);
				setParameters_MUSIC(b0);
				intent_music.putExtras(b0);
				
				startActivity(intent_music);
				finish();
			    break;
			case DEF_TIME:
				Intent intent_time = new Intent();
				intent_time.setClass(routine_page_routines.this, routine_set_page_time.class);
				intent_time.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				Bundle b1 = new Bundle();
				setParameters_COMMON(b1);
				setParameters_TIME(b1);
				intent_time.putExtras(b1);
				
				startActivity(intent_time);
				finish();
			    break;
			case DEF_DISTANCE:
				Intent intent_distance = new Intent();
				intent_distance.setClass(routine_page_routines.this, routine_set_page_distance.class);
				intent_distance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				Bundle b2 = new Bundle();
				setParameters_COMMON(b2);
				setParameters_DISTANCE(b2);
				intent_distance.putExtras(b2);
				
				startActivity(intent_distance);
				finish();
			    break;
			case DEF_CALORIES:
				Intent intent_calories = new Intent();
				intent_calories.setClass(routine_page_routines.this, routine_set_page_calories.class);
				intent_calories.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				Bundle b3 = new Bundle();
				setParameters_COMMON(b3);
				setParameters_CALORIES(b3);
				intent_calories.putExtras(b3);
				
				startActivity(intent_calories);
				finish();
			    break;
			case DEF_HRZ:
				Intent intent_hrz = new Intent();
				intent_hrz.setClass(routine_page_routines.this, routine_set_page_heart_rate_zone.class);
				intent_hrz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
				Bundle b4 = new Bundle();
				setParameters_COMMON(b4);
				setParameters_HRZ(b4);
				intent_hrz.putExtras(b4);			
			
				startActivity(intent_hrz);
				finish();
			    break;
			case DEF_STEPS:
				Intent intent_steps = new Intent();
				intent_steps.setClass(routine_page_routines.this, routine_set_page_steps.class);
				intent_steps.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
				Bundle b5 = new Bundle();
				setParameters_COMMON(b5);
				setParameters_STEPS(b5);
				intent_steps.putExtras(b5);
				
				startActivity(intent_steps);
				finish();
			    break;
		}
	}	
	
	/**
	 * The six create listeners below each start one set page with no Bundle and finish this
	 * activity.
	 */
	OnClickListener routine_create_workout_music_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(routine_page_routines.this, routine_set_page_music.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener routine_create_workout_time_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(routine_page_routines.this, routine_set_page_time.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener routine_create_workout_distance_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(routine_page_routines.this, routine_set_page_distance.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener routine_create_workout_calories_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(routine_page_routines.this, routine_set_page_calories.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener routine_create_workout_heart_rate_zone_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(routine_page_routines.this, routine_set_page_heart_rate_zone.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	
	OnClickListener routine_create_workout_steps_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(routine_page_routines.this, routine_set_page_steps.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};	
	
	/*Unit Value*/
	public void load_Unit(){//called from initValue
		// Reads "int_unit" from the private "para_profile" preferences; when the key is missing,
		// the default of 0 selects the mile label.
		para_profile = getSharedPreferences("para_profile",Activity.MODE_PRIVATE);
		int_unit = para_profile.getInt("int_unit", 0);
	}
	
}
