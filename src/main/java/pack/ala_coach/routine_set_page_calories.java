/*
 * Activity screen for editing a calorie-target routine: its name, sport mode, indoor or outdoor
 * flag and kcal target. onCreate fills the fields from application-wide defaults and intent
 * extras, picks a storage folder from the sport mode, wires the listeners and then paints every
 * view from the fields. Each edit updates a field and repaints through initUI. Leaving by the back
 * key, the back label or any of the four tab buttons first calls checkAndSave. It writes the
 * routine as a Properties file named after the routine, in a per-sport folder under the app files
 * directory, or blocks navigation to show an error or an overwrite prompt.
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
 * Implements AlertPositiveListener so that the sport-type radio dialog opened by
 * DialogShow_sport_type can hand the chosen index back through onPositiveClick.
 */
public class routine_set_page_calories extends Activity implements
													AlertDialogRadio.AlertPositiveListener
{

	/**
	 * Sport mode indices; they match the order of the labels in DialogShow_sport_type and the
	 * cases in selectFolder and set_sportMode.
	 */
	private  static final int DEF_RUN = 0 ;
	private  static final int DEF_BIKE = 1 ;
	private  static final int DEF_CARDIO = 2 ;
	private  static final int DEF_WALK = 3 ;
	private  static final int DEF_HIKE = 4 ;
	/**
	 * Mode value written to every saved file; initParameters assigns the same value 3 to
	 * i_routine_mode.
	 */
	private static final int DEF_CALORIES = 3;
	
	/**
	 * Folder names under getFilesDir(), one per sport; fileExist and savePropertiesFile join the
	 * chosen one with the routine name to form the file path.
	 */
	private static final String operation_folder_run="routine_run";
	private static final String operation_folder_bike="routine_bike";
	private static final String operation_folder_cardio="routine_cardio";
	private static final String operation_folder_walk="routine_walk";
	private static final String operation_folder_hike="routine_hike";
	
	/**
	 * Folder of the current sport, set by selectFolder; it must be recomputed whenever
	 * i_routine_sportmode changes, or the routine is checked and saved in the previous sport's
	 * folder.
	 */
	private String 		operation_folder=new String();
	/**
	 * Routine name, also used as the file name; when it is empty, checkAndSave saves nothing.
	 */
	private String 		str_routine_name= new String();
	private int i_routine_sportmode =0;
	/**
	 * 0 means indoor; any other value is drawn as outdoor by set_in_outdoor.
	 */
	private int i_routine_outdoor=0;
	private int i_routine_mode=DEF_CALORIES;
	/**
	 * Calorie target; initParameters replaces this initial value before it is ever shown.
	 */
	private int i_routine_kcal =50;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_set_page_calories);
		// initValue must run before initUI because the UI is painted from the fields, and
		// initListener needs the views created by setContentView.
		initValue();
		initListener();
		initUI();
	}
	

	private void initValue()
	{
		// Defaults are set first so that getParameters can override only the keys present in the
		// extras; selectFolder runs last so the folder follows the final sport mode.
		initParameters();
		getParameters();
		selectFolder();
	}
	
	void selectFolder()
	{
		// Any index outside 0 to 4 falls back to the run folder, e.g. 7 gives routine_run.
		switch(i_routine_sportmode)
		{
		case DEF_RUN:
			operation_folder=operation_folder_run;
			break;
		case DEF_BIKE:
			operation_folder=operation_folder_bike;
			break;
		case DEF_CARDIO:
			operation_folder=operation_folder_cardio;
			break;
		case DEF_WALK:
			operation_folder=operation_folder_walk;
			break;
		case DEF_HIKE:
			operation_folder=operation_folder_hike;
			break;
		default:
			operation_folder=operation_folder_run;
		}
	}
	
	private void initUI()
	{
		// Index 3 highlights the fourth tab; set_UI_Value then copies the fields into the views,
		// and the whole method is rerun after each edit.
		setImasge(3);
		set_UI_Value();
	}
	
	private void initListener()
	{
		 // Each tab has an image button and a text label wired to the same listener, so tapping
		 // either one navigates.
		 View dummy_button1=findViewById(R.id.dummy_button1);
		 dummy_button1.setOnClickListener(dummy_button1_ClickListener);
		 View dummy_txt1=findViewById(R.id.dummy_txt1);
		 dummy_txt1.setOnClickListener(dummy_button1_ClickListener);
		 
		 View dummy_button2=findViewById(R.id.dummy_button2);
		 dummy_button2.setOnClickListener(dummy_button2_ClickListener);
		 View dummy_txt2=findViewById(R.id.dummy_txt2);
		 dummy_txt2.setOnClickListener(dummy_button2_ClickListener);
		 
		 View dummy_button3=findViewById(R.id.dummy_button3);
		 dummy_button3.setOnClickListener(dummy_button3_ClickListener);
		 View dummy_txt3=findViewById(R.id.dummy_txt3);
		 dummy_txt3.setOnClickListener(dummy_button3_ClickListener);
		
		 View dummy_button4=findViewById(R.id.dummy_button4);
		 dummy_button4.setOnClickListener(dummy_button4_ClickListener);
		 View dummy_txt4=findViewById(R.id.dummy_txt4);
		 dummy_txt4.setOnClickListener(dummy_button4_ClickListener);
		 
		
		 // The on-screen back label takes the same path as the hardware back key.
		 View backbtn_textView=findViewById(R.id.backbtn_textView);
		 backbtn_textView.setOnClickListener(backBtn_ClickListener);
		 
		 View txt_routine_routine_name_data=findViewById(R.id.txt_routine_routine_name_data);
		 // Tapping the name label switches it to the edit box; the editor action listener switches
		 // back and commits the text.
		 txt_routine_routine_name_data.setOnClickListener(txt_routine_routine_name_data_ClickListener);
		 
		 EditText editText_nameInput = (EditText)findViewById(R.id.editText_nameInput);
		 editText_nameInput.setOnEditorActionListener(editText_nameInput_EditListener);
		 
		 
		 View routine_routine_sportmode=findViewById(R.id.routine_routine_sportmode);
		 routine_routine_sportmode.setOnClickListener(routine_routine_sportmode_ClickListener);
		 
		 View select_button_indoor=findViewById(R.id.select_button_indoor);
		 select_button_indoor.setOnClickListener(select_button_indoor_ClickListener);
		 
		 View select_button_outdoor=findViewById(R.id.select_button_outdoor);
		 select_button_outdoor.setOnClickListener(select_button_outdoor_ClickListener);
		 
		 View routine_routine_routineset_item=findViewById(R.id.routine_routineset_item);
		 routine_routine_routineset_item.setOnClickListener(routine_routineset_item_ClickListener);
		 
	}
	
	
	/**
	 * imgIdx 0 to 3 picks which of the four tabs gets the focused (_f) icon and the focus
	 * background, while the other three get the _o icons and the plain background; any other value
	 * leaves all views unchanged.
	 */
	private void setImasge(int imgIdx)
	{
		 ImageButton ib1=(ImageButton)findViewById(R.id.dummy_button1);
		 ImageButton ib2=(ImageButton)findViewById(R.id.dummy_button2);
		 ImageButton ib3=(ImageButton)findViewById(R.id.dummy_button3);
		 ImageButton ib4=(ImageButton)findViewById(R.id.dummy_button4);
		 LinearLayout ll1=(LinearLayout)findViewById(R.id.btnLayout1);
		 LinearLayout ll2=(LinearLayout)findViewById(R.id.btnLayout2);
		 LinearLayout ll3=(LinearLayout)findViewById(R.id.btnLayout3);
		 LinearLayout ll4=(LinearLayout)findViewById(R.id.btnLayout4);
		 
		 switch(imgIdx)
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
	 * Each index opens one main page, but only when checkAndSave returns true;
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that page forward and clears
	 * activities above it, and finish closes this screen.
	 */
	private void gotoPage(int pageIdx)
	{
		switch(pageIdx)
		{
		case 0:
			if(checkAndSave())
			{
				Intent intent = new Intent();  
				intent.setClass(routine_set_page_calories.this, main_page_home.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				finish();
			}
			break;
		case 1:
			if(checkAndSave())
			{
				Intent intent = new Intent();  
				intent.setClass(routine_set_page_calories.this, main_page_result.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				finish();
			}
			break;
		case 2:
			if(checkAndSave())
			{
				Intent intent = new Intent();  
				intent.setClass(routine_set_page_calories.this, main_page_health.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				finish();
			}
			break;
		case 3:
			if(checkAndSave())
			{
				Intent intent = new Intent();  
				intent.setClass(routine_set_page_calories.this, main_page_setting.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	View.OnClickListener dummy_button1_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	View.OnClickListener backBtn_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	View.OnClickListener txt_routine_routine_name_data_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Hides the label, shows the edit box, focuses it and toggles the soft keyboard so the
			// user can type at once.
			TextView tv_name_data=(TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			tv_name_data.setVisibility(View.GONE);
			et_name_data.setVisibility(View.VISIBLE);
			et_name_data.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
		}
	};
	
	TextView.OnEditorActionListener editText_nameInput_EditListener = new TextView.OnEditorActionListener(){
        
		// Runs on the keyboard's action key: the label comes back, and a non-empty entry is copied
		// into it in the data colour and into str_routine_name, while an empty one restores the
		// hint text and clears the name.
		public boolean onEditorAction(TextView v, int actionId,KeyEvent event){
			TextView tv_name_data=(TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
        	tv_name_data.setVisibility(View.VISIBLE);
        	et_name_data.setVisibility(View.GONE);
        	
        	if (et_name_data.getText().length() != 0) {
        		tv_name_data.setText(et_name_data.getText());
        		tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
        		str_routine_name=tv_name_data.getText().toString();
			} else {
				tv_name_data.setText(R.string.enter_name);
				tv_name_data.setTextColor(getResources().getColor(R.color.cr_enter_text_hint_gray));
				str_routine_name="";
			}
            // Returning false leaves the action for the default editor handling as well.
            return false;
		}
	};
	
	
	View.OnClickListener routine_routine_sportmode_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DialogShow_sport_type();
		}
	};
	
	View.OnClickListener select_button_indoor_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the two toggle buttons are redrawn; the rest of the screen does not depend on
			// this flag.
			i_routine_outdoor=0;
			set_in_outdoor();
		}
	};
	
	View.OnClickListener select_button_outdoor_ClickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			i_routine_outdoor=1;
			set_in_outdoor();
		}
	};
	
	/**
	 * The name is read from the edit box before the picker opens because the picker's OK button
	 * calls initUI, and set_name then redraws the name views from str_routine_name.
	 */
	View.OnClickListener routine_routineset_item_ClickListener= new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			if (et_name_data.getText().length() != 0) {
				 str_routine_name=et_name_data.getText().toString();
			}else
			{
				str_routine_name="";
			}
			
			
			 numberPickerDialogShow_calories();	 
		}
	};
	
	private void getParameters()
	{
		 // Each key is copied only if present, so a missing key keeps the value from
		 // initParameters; i_routine_mode is not read here.
		 Bundle bundle = this.getIntent().getExtras();
		 if (bundle != null) 
		 {
			 if(bundle.containsKey("str_routine_name"))
				 str_routine_name=bundle.getString("str_routine_name");
			 if(bundle.containsKey("i_routine_sportmode"))
				i_routine_sportmode=bundle.getInt("i_routine_sportmode");
			 if(bundle.containsKey("i_routine_outdoor"))
				i_routine_outdoor=bundle.getInt("i_routine_outdoor");
			 if(bundle.containsKey("i_routine_kcal"))
				i_routine_kcal=bundle.getInt("i_routine_kcal");
		 } 
	}
	
	/**
	 * Writes the fields under the same keys that getParameters reads, plus i_routine_mode.
	 */
	private void setParameters(Bundle bundle)
	{
		 bundle.putString("str_routine_name",str_routine_name);
		 bundle.putInt("i_routine_sportmode",i_routine_sportmode);
		 bundle.putInt("i_routine_outdoor",i_routine_outdoor);
		 bundle.putInt("i_routine_mode",i_routine_mode);
		 bundle.putInt("i_routine_kcal",i_routine_kcal);
	}
	
	private void initParameters()
	{
		str_routine_name="";
		// The sport mode default comes from the application object, so the application class must
		// be GlobalVariable or this cast throws ClassCastException.
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext(); 
		i_routine_sportmode=globalVariable.gi_sport_idx;
		i_routine_outdoor =0;
		i_routine_mode=3;
		i_routine_kcal =5;
	}
	
	/**
	 * Checks for <filesDir>/<folder>/<fileName>, e.g. a routine named Morning in bike mode is
	 * looked up as routine_bike/Morning.
	 */
	private boolean fileExist(String fileName,String folder)
	{
		File file = this.getFilesDir();
		String path=file.getAbsolutePath();
		String pathx=path+"/"+folder+"/"+fileName;
		File filex = new File(pathx);

		return filex.exists();
	}
	
	private void savePropertiesFile(String fileName,String folder)
	{
		File file = this.getFilesDir();
		String path=file.getAbsolutePath();
		String pathx=path+"/"+folder+"/"+fileName;
		
		// Each field is stored as a decimal string, e.g. a kcal target of 250 becomes "250", under
		// the same keys used in the intent extras.
		Properties prop = new Properties();
		prop.put("i_routine_mode",Integer.toString(i_routine_mode));
		prop.put("i_routine_sportmode",Integer.toString(i_routine_sportmode));
		prop.put("i_routine_outdoor",Integer.toString(i_routine_outdoor));
		prop.put("i_routine_kcal",Integer.toString(i_routine_kcal));
		saveConfig(this,pathx, prop);
	}
	
	/**
	 * Opens the file in overwrite mode (append false) and writes the properties with the header
	 * text "store".
	 */
	public void saveConfig(Context context, String file, Properties properties) 
	{
	    try 
	    {
	    	FileOutputStream fos     = new FileOutputStream(file, false);

	        properties.store(fos, "store");

	    } 
	    catch (Exception e) 
	    {
	        // Any exception, such as a missing folder, is printed and not rethrown, so callers get
	        // no sign that the save failed.
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Shown by checkAndSave when a file with this routine name already exists in the current
	 * folder; both buttons end on the routine list page, whichever page the user was heading to.
	 */
	private void ShowAlertDialog()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(routine_set_page_calories.this);
	    MyAlertDialog.setTitle(getString(R.string.overwrite_q));
	    MyAlertDialog.setMessage(getString(R.string.same_routine_name_c_overwrite_q));
	    
	    DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	        	// OkClick is attached to the button labelled with R.string.ok; it overwrites the
	        	// existing file with the current fields and then leaves.
	        	savePropertiesFile(str_routine_name,operation_folder);            
	            dialog.dismiss();
	            Intent intent = new Intent();  
				intent.setClass(routine_set_page_calories.this, routine_page_routines.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				finish();
	        }
	    };
	    
	    DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	            // CancelClick leaves for the routine list without writing anything, so the edits
	            // on this screen are discarded.
	            dialog.dismiss(); 
	            Intent intent = new Intent();  
				intent.setClass(routine_set_page_calories.this, routine_page_routines.class);  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				finish();
	        }
	    };
	    MyAlertDialog.setPositiveButton(getString(R.string.cancel),CancelClick);
	    MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
	    MyAlertDialog.show();
	}
	
	private void set_UI_Value()
	{
		// Order only matters for display; each helper reads its own field and redraws its own
		// views.
		set_name();
		set_sportMode();
		set_in_outdoor();
		set_caloriesValue();
	}
	
	private void set_name()
	{
		// Only a non-empty name is pushed into the views; with an empty name, the label and edit
		// box keep their current state and hint.
		if(str_routine_name.length()>0)
		{
			TextView tv_name_data=(TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
			tv_name_data.setText(str_routine_name);
			// The edit box also gets the name because checkAndSave reads the name from the edit
			// box, not from the label.
			et_name_data.setText(str_routine_name);
			tv_name_data.setText(et_name_data.getText());
			tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
			tv_name_data.setVisibility(View.VISIBLE);
			et_name_data.setVisibility(View.GONE);
		}
		
	}
	
	private void set_sportMode()
	{
		TextView tv_sportMode=(TextView)findViewById(R.id.txt_routine_routine_sportmode_data);
		// Indices outside 0 to 4 leave the label text unchanged.
		switch(i_routine_sportmode)
		{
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
		
		
		TableRow routine_routine_inoutdoor = 	(TableRow)findViewById(R.id.routine_routine_inoutdoor);
		TableRow routine_routine_sportmode = (TableRow)findViewById(R.id.routine_routine_sportmode);
		
		// Hike hides the indoor/outdoor row, so the sport row becomes the last row and takes the
		// bottom-row background; every other mode shows the row again with the in-between
		// background.
		if(i_routine_sportmode == DEF_HIKE) 
		{
			routine_routine_inoutdoor.setVisibility(View.GONE);
			routine_routine_sportmode.setBackgroundResource(R.layout.table_bottom_selector);
		}
		else 
		{
			routine_routine_inoutdoor.setVisibility(View.VISIBLE);
			routine_routine_sportmode.setBackgroundResource(R.layout.table_between_selector);
		}
	}
	
	
	private void set_in_outdoor() 
	{
		Button btn_indoor = (Button)findViewById(R.id.select_button_indoor);
		Button btn_outdoor = (Button)findViewById(R.id.select_button_outdoor);
		
		// Exactly one of the two toggle buttons shows as selected: the left one for 0, the right
		// one for any other value.
		if(i_routine_outdoor == 0)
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
	
	private void set_caloriesValue() 
	{
		TextView calorie_display = (TextView)findViewById(R.id.txt_routine_routineset_item_data);
		
		String str_calorie_display = new String();
		
		// For example, 250 is shown as "250 " followed by the localized kcal label.
		str_calorie_display = i_routine_kcal + " " + getResources().getString(R.string.kcal);
			
		calorie_display.setText(str_calorie_display);
	}
	
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// The back key runs the same save check as the back label; the method returns false for
    	// every key, including back.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
				backPage();
		}

		return false;
	}


    /**
     * Goes to the routine list only when checkAndSave allows it; otherwise a dialog is already on
     * screen and handles the next step.
     */
    private void backPage()
    {
        if(checkAndSave())
        {
            Intent intent = new Intent();  
            intent.setClass(routine_set_page_calories.this, routine_page_routines.class);  
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
            startActivity(intent); 
            finish();
        }
    	
	}
    
        
    private boolean checkAndSave()
	{
		boolean bSavePage=true;
		EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);
		// The name always comes from the edit box text, so a name typed but not yet committed with
		// the action key is still used.
		if (et_name_data.getText() != null) 
		 {
		 	str_routine_name=et_name_data.getText().toString(); 
		 } 
		 else 
		 {
		 	str_routine_name="";
		 }
		
		// With an empty name, nothing is saved and the method returns true, so the user leaves
		// without storing anything.
		if(str_routine_name.length()>0)
		{
			// A kcal target of 0 shows the error dialog and blocks navigation; a negative value
			// matches neither branch, so it returns true without saving.
			if(( str_routine_name.length()>0 && i_routine_kcal ==0))
			{
				ShowAlertDialogError();
				bSavePage=false;
			}
			else if(( str_routine_name.length()>0 && i_routine_kcal >0 ))
			{
				// A new name is saved and navigation continues; an existing file blocks navigation
				// and raises the overwrite prompt, which navigates on its own.
				if(!fileExist(str_routine_name,operation_folder))
				{
					 savePropertiesFile(str_routine_name,operation_folder);
				}
				else
				{
					ShowAlertDialog();
					bSavePage=false;
				}
			}
		}
		return bSavePage;
	}
    
    private void DialogShow_sport_type()
	{
		// The labels are listed in sport-index order, so the dialog position returned to
		// onPositiveClick equals the sport mode value.
		String[] code={ getResources().getString(R.string.run),
					    getResources().getString(R.string.bike),
					    getResources().getString(R.string.cardio),
					    getResources().getString(R.string.walk),
					    getResources().getString(R.string.hike)};
		FragmentManager manager = getFragmentManager();
		AlertDialogRadio level = new AlertDialogRadio();
		level.setTitle(getResources().getString(R.string.sport_mode_set));
		level.setCode(code);

		Bundle b=new Bundle();
		// "position" preselects the current sport in the radio list.
		b.putInt("position", i_routine_sportmode);
		level.setArguments(b);

		level.show(manager, "alert_dialog_radio");

	}
    
    /**
     * Its single button only dismisses the dialog; since checkAndSave has returned false, the user
     * stays on this screen to correct the value.
     */
    private void ShowAlertDialogError() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Eorre");
		MyAlertDialog.setMessage("距離沒有設定，請重新輸入");

		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);
		MyAlertDialog.show();
	}
    
    @Override
	public void onPositiveClick(int position, int idx) 
	{
		 // The position becomes the sport mode; selectFolder must run before any save so the
		 // routine goes to the new sport's folder, and initUI repaints the label and the
		 // indoor/outdoor row.
		 i_routine_sportmode=position;
		 selectFolder();
		 initUI();
	}
    
    /**
     * Holds the inflated picker view so the OK listener reads the same four wheels that were
     * initialised here.
     */
    View calories_layout ;
	private void numberPickerDialogShow_calories()
	{
		LayoutInflater inflater = getLayoutInflater();
		 calories_layout = inflater.inflate(R.layout.layout_number_picker,(ViewGroup) findViewById(R.id.layout_number_picker));
		 NumberPicker numberPicker_4 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_4);
		 NumberPicker numberPicker_3 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_3);
		 NumberPicker numberPicker_2 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_2);
		 NumberPicker numberPicker_1 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_1);
		
		 if (numberPicker_4 != null && numberPicker_3 != null && numberPicker_2 != null && numberPicker_1 != null) 
		 {
			 numberPicker_4.setVisibility(View.VISIBLE);
			 numberPicker_3.setVisibility(View.VISIBLE);
			 numberPicker_2.setVisibility(View.VISIBLE);
			 numberPicker_1.setVisibility(View.VISIBLE);
				 
			 // Four digit wheels, each 0 to 9, give a range of 0 to 9999: numberPicker_1 holds the
			 // ones, _2 the tens, _3 the hundreds and _4 the thousands.
			 numberPicker_4.setMaxValue(9);
			 numberPicker_3.setMaxValue(9);
			 numberPicker_2.setMaxValue(9);
			 numberPicker_1.setMaxValue(9);
			 numberPicker_4.setMinValue(0);
			 numberPicker_3.setMinValue(0);
			 numberPicker_2.setMinValue(0);
			 numberPicker_1.setMinValue(0);	
			 // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so
			 // values are chosen by scrolling rather than typing.
			 numberPicker_4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			 numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			 numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			 numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); 
			 
			 // Splits the target into digits, e.g. 1250 gives 1, 2, 5, 0; a target of 10000 or
			 // more gives a thousands digit above 9, outside the wheel's range.
			 int i_thousand = i_routine_kcal/1000;
			 int i_hundred = (i_routine_kcal%1000)/100;
			 int i_ten= ((i_routine_kcal%1000)%100)/10;
			 int i_one= (((i_routine_kcal%1000)%100)%10);
				 
			 numberPicker_1.setValue(i_one);
			 numberPicker_2.setValue(i_ten);
			 numberPicker_3.setValue(i_hundred);
			 numberPicker_4.setValue(i_thousand);
		}
		 
		new AlertDialog.Builder(routine_set_page_calories.this)
		.setTitle(getResources().getString(R.string.calories_routine_set))
		.setView(calories_layout)
		.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				NumberPicker picker_4 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_4);
				NumberPicker numberPicker_3 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_3);
				NumberPicker numberPicker_2 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_2);
				NumberPicker numberPicker_1 = (NumberPicker)calories_layout.findViewById(R.id.numberPicker_1);
														 		 
				 // Rebuilds the target from the wheels, e.g. 0, 3, 0, 5 gives 305, and initUI
				 // redraws the kcal label; Cancel has no listener and leaves the target unchanged.
				 i_routine_kcal =  picker_4.getValue()*1000 + numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue();
				 initUI();
			}
		})
		.setNegativeButton(getResources().getString(R.string.cancel), null)
		.show();
	}
}
