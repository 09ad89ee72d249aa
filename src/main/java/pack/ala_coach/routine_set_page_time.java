/*
 * Edits one time-based workout routine (name, sport mode, indoor or outdoor, and a duration in
 * seconds) and saves it as a Properties file at <filesDir>/<sport folder>/<routine name>. onCreate
 * fills the fields first, from defaults, then the application object, then any intent extras, and
 * only then wires listeners and draws the rows, because the drawing code reads those fields. Each
 * dialog result changes a field and calls initUI to redraw the whole page. Every way out (the four
 * tabs, the on-screen back button and the back key) goes through checkAndSave. That method either
 * saves and lets the page close, or shows a dialog that keeps the page open. selectFolder must run
 * again whenever the sport mode changes, so that saving and the duplicate check use the folder of
 * the current sport.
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
 * Implements the AlertDialogRadio listener so the sport-mode radio dialog can hand the chosen
 * position back through onPositiveClick.
 */
public class routine_set_page_time extends Activity implements AlertDialogRadio.AlertPositiveListener
{
	/**
	 * There is one folder per sport mode under the app's files directory. selectFolder picks one,
	 * and fileExist and savePropertiesFile place it between the files directory and the routine
	 * name.
	 */
	private static final String operation_folder_run   = "routine_run";
	private static final String operation_folder_bike  = "routine_bike";
	private static final String operation_folder_cardio= "routine_cardio";
	private static final String operation_folder_walk  = "routine_walk";
	private static final String operation_folder_hike  = "routine_hike";
	
	/**
	 * Sport indexes 0 to 4. They match the order of the string list in DialogShow_sport_type and
	 * the cases in set_sportMode, so the radio position chosen there is stored as the index
	 * directly.
	 */
	private static final int    DEF_RUN                = 0;
	private static final int    DEF_BIKE               = 1;
	private static final int    DEF_CARDIO             = 2;
	private static final int    DEF_WALK               = 3;
	private static final int    DEF_HIKE               = 4;
	/**
	 * Routine mode value written into every saved file; nothing on this page changes it from this
	 * value.
	 */
	private static final int    DEF_TIME               = 1;
	
	/**
	 * Folder of the current sport mode. It stays empty until selectFolder runs, and initValue
	 * makes sure that happens before any save.
	 */
	private String              operation_folder       = new String();
	
	/**
	 * An empty name means the routine is unnamed, and checkAndSave then writes nothing and lets
	 * the page close.
	 */
	private String              str_routine_name          = new String();
	private int                 i_routine_sportmode       = DEF_BIKE;
	/**
	 * 0 means indoor and 1 means outdoor, as set by the two select buttons.
	 */
	private int                 i_routine_outdoor         = 0;
	private int                 i_routine_mode            = DEF_TIME;
	/**
	 * Duration in whole seconds. 0 means not yet set, and it blocks saving a routine that has a
	 * name.
	 */
	private int                 i_routine_time_secs       = 0;
	
	/**
	 * View inflated for the latest time dialog, kept so the OK handler can read that dialog's
	 * pickers.
	 */
	View                        time_page_timeset_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.routine_set_page_time);
        // Must run before initListener and initUI, since the first redraw reads the fields it
        // fills.
        initValue();
       	initListener();
        initUI();
    }
	
	void initValue() 
	{
		// Defaults first, then intent extras overwrite any key present, then the folder is derived
		// from the final sport mode. Deriving the folder before reading the extras would pick the
		// folder of the default sport.
		initParameters();
		getParameters();
		selectFolder();
	}
	
	void selectFolder() 
	{
        // Any index outside 0 to 4 falls back to the run folder; for example, 7 saves into
        // routine_run.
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
	    	break;
        }
	}
	
	void initUI() 
	{
       	// Index 3 marks the fourth tab as focused and the other three as plain. The rows are then
       	// redrawn from the fields.
       	setImasge( 3 );
        set_UI_Value() ;
	}
	
	void initListener()
	{												
        // Each tab icon and its text label share one listener, so tapping either one leads to the
        // same page.
        findViewById(R.id.dummy_button1)    .setOnClickListener( dummy_button1_ClickListener );
        findViewById(R.id.dummy_txt1)       .setOnClickListener( dummy_button1_ClickListener );
        findViewById(R.id.dummy_button2)    .setOnClickListener( dummy_button2_ClickListener );
        findViewById(R.id.dummy_txt2)       .setOnClickListener( dummy_button2_ClickListener );
        findViewById(R.id.dummy_button3)    .setOnClickListener( dummy_button3_ClickListener );
        findViewById(R.id.dummy_txt3)       .setOnClickListener( dummy_button3_ClickListener );
        findViewById(R.id.dummy_button4)    .setOnClickListener( dummy_button4_ClickListener );
        findViewById(R.id.dummy_txt4)       .setOnClickListener( dummy_button4_ClickListener );
        
        findViewById(R.id.backbtn_textView) .setOnClickListener( backBtn_ClickListener );
        
        // The name row shows a label until it is tapped, then an EditText. The editor action
        // listener swaps back to the label and copies the text.
        findViewById(R.id.txt_routine_routine_name_data)       .setOnClickListener( txt_routine_routine_name_data_ClickListener );
        EditText nameEditText = (EditText) findViewById(R.id.editText_nameInput);
		nameEditText.setOnEditorActionListener(editText_nameInput_EditListener);
		
        findViewById(R.id.routine_routine_sportmode)    .setOnClickListener( routine_routine_sportmode_ClickListener );
        
        findViewById(R.id.select_button_indoor)	        .setOnClickListener( select_button_indoor_ClickListener );
        findViewById(R.id.select_button_outdoor)        .setOnClickListener( select_button_outdoor_ClickListener );
        
        findViewById(R.id.routine_routineset_item)      .setOnClickListener( routine_routineset_item_ClickListener );
	}
	
	/**
	 * Gives only tab img (0 to 3) its focused icon and the tab_bar_focus background; the other
	 * three get the plain icon and tab_bar_draw. Any other value leaves the bar unchanged.
	 */
	private void setImasge( int img )
	{
		ImageButton ib1          = (ImageButton) findViewById( R.id.dummy_button1 );
		ImageButton ib2          = (ImageButton) findViewById( R.id.dummy_button2 );
		ImageButton ib3          = (ImageButton) findViewById( R.id.dummy_button3 );
		ImageButton ib4          = (ImageButton) findViewById( R.id.dummy_button4 );
		
		LinearLayout ll1         = (LinearLayout) findViewById( R.id.btnLayout1 );
		LinearLayout ll2         = (LinearLayout) findViewById( R.id.btnLayout2 );
		LinearLayout ll3         = (LinearLayout) findViewById( R.id.btnLayout3 );
		LinearLayout ll4         = (LinearLayout) findViewById( R.id.btnLayout4 );
		
		switch( (int)img)
		{
		case 0:
			ib1.setImageResource( R.drawable.tab_home_f );
			ib2.setImageResource( R.drawable.tab_result_o );
			ib3.setImageResource( R.drawable.tab_health_o );
			ib4.setImageResource( R.drawable.tab_setting_o );
			
			ll1.setBackgroundResource( R.drawable.tab_bar_focus );
			ll2.setBackgroundResource( R.drawable.tab_bar_draw );
			ll3.setBackgroundResource( R.drawable.tab_bar_draw );
			ll4.setBackgroundResource( R.drawable.tab_bar_draw );
			break;
			
		case 1:
			ib1.setImageResource( R.drawable.tab_home_o );
			ib2.setImageResource( R.drawable.tab_result_f );		
			ib3.setImageResource( R.drawable.tab_health_o );
			ib4.setImageResource( R.drawable.tab_setting_o );
			
			ll1.setBackgroundResource( R.drawable.tab_bar_draw );
			ll2.setBackgroundResource( R.drawable.tab_bar_focus );
			ll3.setBackgroundResource( R.drawable.tab_bar_draw );
			ll4.setBackgroundResource( R.drawable.tab_bar_draw );
			break;
			
		case 2:
			ib1.setImageResource( R.drawable.tab_home_o );
			ib2.setImageResource( R.drawable.tab_result_o );
			ib3.setImageResource( R.drawable.tab_health_f );
			ib4.setImageResource( R.drawable.tab_setting_o );


			ll1.setBackgroundResource( R.drawable.tab_bar_draw );
			ll2.setBackgroundResource( R.drawable.tab_bar_draw );
			ll3.setBackgroundResource( R.drawable.tab_bar_focus );
			ll4.setBackgroundResource( R.drawable.tab_bar_draw );
			break;
			
		case 3:
			ib1.setImageResource( R.drawable.tab_home_o );
			ib2.setImageResource( R.drawable.tab_result_o );
			ib3.setImageResource( R.drawable.tab_health_o );
			ib4.setImageResource( R.drawable.tab_setting_f );
			

			ll1.setBackgroundResource( R.drawable.tab_bar_draw );
			ll2.setBackgroundResource( R.drawable.tab_bar_draw );
			ll3.setBackgroundResource( R.drawable.tab_bar_draw );
			ll4.setBackgroundResource( R.drawable.tab_bar_focus );
			
			break;
			
		default:
			break;
		}
	}
	
	private void gotoPage( int pageIdx )
	{	
		// Opens main page 0 to 3 (home, result, health, setting), but only when checkAndSave
		// allows it. Otherwise the dialog shown by checkAndSave stays up and this page remains.
		switch( pageIdx )
		{	
		case 0:
			if( checkAndSave() )
			{
		    	Intent intent = new Intent();
		    	intent.setClass(routine_set_page_time.this, main_page_home.class );
		    	// CLEAR_TOP brings an existing instance of the target forward by dropping the
		    	// activities above it in the task, and finish also closes this page.
		    	intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		    	startActivity(intent);	 
		    	finish();
			}
	    	break;
	    	
	    case 1:
			if( checkAndSave() )
			{
		    	Intent intent = new Intent();
		    	intent.setClass(routine_set_page_time.this, main_page_result.class );
		    	intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		    	startActivity(intent);	 
		    	finish();
			}
	    	break;
	    	
	    case 2:
			if( checkAndSave() )
			{
		    	Intent intent = new Intent();
		    	intent.setClass(routine_set_page_time.this, main_page_health.class );
		    	intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		    	startActivity(intent);	 
		    	finish();
			}
	    	break;
	    	
	    case 3:
			if( checkAndSave() )
			{
		    	Intent intent = new Intent();
		    	intent.setClass(routine_set_page_time.this, main_page_setting.class );
		    	intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		    	startActivity(intent);	 
		    	finish();
			}
	    	break;
			
		default:
			break;
		}
	}
	
	//--------------   UI handler ----------------------
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			// Tab index 0 is home; the other three listeners pass 1 to 3 the same way.
			gotoPage( 0 );	
		}
	};
	
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			gotoPage( 1 );	
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			gotoPage( 2 );	
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			gotoPage( 3 );	
		}
	};
	
	private void getParameters()
	{
	    // Each key overwrites its default only when present, so a caller can pass only some
	    // values. i_routine_mode is not read here and stays DEF_TIME.
	    Bundle bundle = this.getIntent().getExtras();
	    if( bundle!=null )
	    {
	    	if(bundle.containsKey("str_routine_name" ))
	    		str_routine_name = bundle.getString("str_routine_name");
	    	if(bundle.containsKey("i_routine_sportmode" ))
	    		i_routine_sportmode = bundle.getInt("i_routine_sportmode");
	    	if(bundle.containsKey("i_routine_outdoor" ))
	    		i_routine_outdoor = bundle.getInt("i_routine_outdoor");
	    	if(bundle.containsKey("i_routine_time_secs" ))
	    		i_routine_time_secs = bundle.getInt("i_routine_time_secs");
	    }
	}
	
	private void setParameters(Bundle bundle )
	{
		// Uses the same keys that getParameters reads, plus i_routine_mode, so a bundle filled
		// here can be read back by another page of this kind.
		bundle.putString( "str_routine_name", str_routine_name );
		bundle.putInt( "i_routine_sportmode", i_routine_sportmode );
		bundle.putInt( "i_routine_outdoor", i_routine_outdoor );
		bundle.putInt( "i_routine_mode", i_routine_mode );
		bundle.putInt( "i_routine_time_secs", i_routine_time_secs );
	}
	
	private void initParameters()
	{
		str_routine_name = "";
		// Without extras, the sport mode comes from the gi_sport_idx value kept in the application
		// object, which must be a GlobalVariable for this cast to work.
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
		i_routine_outdoor = 0;
		i_routine_mode = DEF_TIME;
		i_routine_time_secs = 0;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Routes the back key through backPage, so a typed name and time get the same check as the
		// on-screen back button.
		if( keyCode == KeyEvent. KEYCODE_BACK )
		{
			backPage();
		}
	
		return false;
	}
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener()
    {
		
		@Override
		public void onClick(View v)
		{
			// Same path as the back key.
			backPage();
		}
	};
	
	private void backPage()
	{
		// Returns to the routine list only when checkAndSave allows it. Otherwise the dialog it
		// showed decides where to go next.
		if( checkAndSave() )
		{
	    	Intent intent = new Intent();
	    	intent.setClass(routine_set_page_time.this, routine_page_routines.class );
	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intent);	 
	    	finish();
		}
	}

	// Returns true when the page may be left right away; false while a dialog is shown
	private boolean checkAndSave() {
		boolean canProceed = true;
		// Reads the name from the EditText instead of the field, so text typed without pressing
		// the editor action still counts.
		EditText et_name_data = (EditText) findViewById(R.id.editText_nameInput);
		
		if (et_name_data.getText() != null) 
		{
			str_routine_name = et_name_data.getText().toString();
		} 
		else 
		{
			str_routine_name = "";
		}
		
		// There are three outcomes. An empty name returns true and saves nothing. A name with 0
		// seconds shows the error dialog and returns false. A name with more than 0 seconds saves
		// when no file of that name exists in the folder; otherwise the overwrite dialog is shown
		// and false is returned. For example, "Morning" at 90 s with no routine_bike/Morning file
		// is written, and true is returned.
		if (str_routine_name.length() > 0) 
		{
			if (str_routine_name.length() > 0 && i_routine_time_secs == 0) 
			{
				ShowAlertDialogError();
				canProceed = false;
			} 
			else if (str_routine_name.length() > 0 && i_routine_time_secs > 0) 
			{
				// The check looks only inside the current sport's folder, so the same name under
				// another sport counts as a separate routine.
				if (!fileExist(str_routine_name, operation_folder)) 
				{
					savePropertiesFile(str_routine_name, operation_folder);
				} 
				else 
				{
					ShowAlertDialog();
					canProceed = false;
				}
			} 
		} 
		return canProceed;
	}
	
	private boolean fileExist(String fileName, String folder) {  
        // Builds <filesDir>/<folder>/<fileName>, the same path savePropertiesFile writes, so the
        // check and the save agree.
        File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		File filex = new File(pathx);
		return filex.exists();  
    }
	
	private void savePropertiesFile(String fileName, String folder) 
	{
		// Stores the four numbers as string properties. The name itself is not stored inside the
		// file, because it serves as the file name.
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
			Properties prop = new Properties();

			prop.put("i_routine_mode", Integer.toString(i_routine_mode));
			prop.put("i_routine_sportmode",
					Integer.toString(i_routine_sportmode));
			prop.put("i_routine_outdoor", Integer.toString(i_routine_outdoor));

			prop.put("i_routine_time_secs",
					Integer.toString(i_routine_time_secs));
			
			// saveConfig catches any exception and only prints it, so checkAndSave gets no signal
			// on a failed write and still returns true.
			saveConfig(this, pathx, prop);
	}
	
	public void saveConfig(Context context, String file,
			Properties properties) {
		try {
			// Passing false truncates any existing file. Properties.store then writes the "store"
			// comment, a timestamp comment, and one key=value line per entry.
			FileOutputStream fos = new FileOutputStream(file, false);
			properties.store(fos, "store");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void ShowAlertDialog() 
	{        
            // Shown when a routine of the same name already exists in the folder. Both buttons end
            // on the routine list, and only the one labelled with the ok string rewrites the file
            // first.
            AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
            MyAlertDialog.setTitle( getString(R.string.overwrite_q) );

            //message
		    MyAlertDialog.setMessage( getString( R.string.same_routine_name_c_overwrite_q) );
            
            DialogInterface.OnClickListener Ok_listener = new DialogInterface.OnClickListener()
            {
            	public void onClick(DialogInterface dialog, int which)
            	{
        		// Saves with the name and folder held at the time checkAndSave ran, replacing the
        		// old file's contents.
        		savePropertiesFile(str_routine_name, operation_folder);
                    dialog.dismiss();
            		Intent intent = new Intent();
            		intent.setClass(routine_set_page_time.this, routine_page_routines.class );
            		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			startActivity(intent);	 
            		finish();
            	}                    
            };
            
            android.content.DialogInterface.OnClickListener Cancel_Listener = new DialogInterface.OnClickListener()
            {
            	public void onClick(DialogInterface dialog, int which)
            	{
            		dialog.dismiss();
	    	    	Intent intent = new Intent();
	    	    	intent.setClass(routine_set_page_time.this, routine_page_routines.class );
	    	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);	 
	    	    	finish();		    	    	
            	}
            };
            
            //set button
            MyAlertDialog.setPositiveButton(getString(R.string.cancel), Cancel_Listener);
            // The ok-labelled listener is attached through setNegativeButton and the
            // cancel-labelled one through setPositiveButton. Android places each button by that
            // role, not by its label.
            MyAlertDialog.setNegativeButton(getString(R.string.ok), Ok_listener);

            MyAlertDialog.show();
	}
	
	private void ShowAlertDialogError() 
	{        
            // Shown when a name is entered but the duration is still 0. It only dismisses, leaving
            // the user on this page to set a time.
            AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
            MyAlertDialog.setTitle("Eorre");

            //message
            MyAlertDialog.setMessage("距離沒有設定，請重新輸入");
            
            DialogInterface.OnClickListener Ok_listener = new DialogInterface.OnClickListener()
            {
            	public void onClick(DialogInterface dialog, int which)
            	{
                    dialog.dismiss();
            	}                    
            };
            
            //set button
            MyAlertDialog.setNegativeButton(getString(R.string.ok), Ok_listener);

            MyAlertDialog.show();
	}
	
	// 1.-------------  name -------------------
	View.OnClickListener txt_routine_routine_name_data_ClickListener= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        // Hides the label, shows the field and focuses it. toggleSoftInput flips the
	        // keyboard's state, so the keyboard appears when it was hidden.
	        TextView  tv_name_data = (TextView)  findViewById(R.id.txt_routine_routine_name_data);
	        EditText  et_name_data = (EditText)  findViewById( R.id.editText_nameInput );
	        
	        tv_name_data.setVisibility( View.GONE );
	        et_name_data.setVisibility( View.VISIBLE );
	        et_name_data.requestFocus();
			
	        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS );
		}
	};
	
    TextView.OnEditorActionListener editText_nameInput_EditListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView tv, int actionId, KeyEvent event)
		{
	        // Runs on any editor action, such as Done. It copies a non-empty text to the label in
	        // the data colour, or puts back the grey hint and clears the name. Returning false
	        // lets the default handling of the action run as well.
	        TextView  tv_name_data = (TextView)  findViewById(R.id.txt_routine_routine_name_data);
	        EditText  et_name_data = (EditText)  findViewById( R.id.editText_nameInput );
        	
	        tv_name_data.setVisibility( View.VISIBLE );
	        et_name_data.setVisibility( View.GONE );
	        if( et_name_data.getText().length() != 0 )
	        {
		        tv_name_data.setText( et_name_data.getText() );
		        tv_name_data.setTextColor( getResources().getColor( R.color.cr_text_data_color ));
		        str_routine_name =  tv_name_data.getText().toString();
	        }
	        else
	        {
		        tv_name_data.setText( R.string.enter_name );
	        	tv_name_data.setTextColor( getResources().getColor( R.color.cr_enter_text_hint_gray ));
	        	str_routine_name =  "";
	        }
			
			return false;
		}
	};
	
	private void set_name()
	{
		// Only a non-empty name fills both views and shows the label. With an empty name, the
		// views keep whatever state they already have.
		if( str_routine_name.length() > 0 )
		{
	        TextView  tv_name_data = (TextView)  findViewById(R.id.txt_routine_routine_name_data);
	        EditText  et_name_data = (EditText)  findViewById( R.id.editText_nameInput );
	        
	        tv_name_data.setText( str_routine_name );
	        et_name_data.setText( str_routine_name );
	        
	        // Copies back from the EditText, so the label shows exactly the text the field holds.
	        tv_name_data.setText( et_name_data.getText() );
	        tv_name_data.setTextColor( getResources().getColor( R.color.cr_text_data_color ));
	        
	        tv_name_data.setVisibility( View.VISIBLE );
	        et_name_data.setVisibility( View.GONE );
		}
		
		
	}
	
	// 2.-------------  select sport mode-------------------
	View.OnClickListener routine_routine_sportmode_ClickListener= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        // Captures the typed name before the dialog opens, because onPositiveClick redraws
	        // through set_name and would otherwise write an older name back into the field.
	        EditText  et_name_data = (EditText)  findViewById( R.id.editText_nameInput );
	        
	        if( et_name_data.getText().length() != 0 )
	        {
	        	str_routine_name =  et_name_data.getText().toString();
	        }
	        else
	        {
	        	str_routine_name =  "";
	        }
			
			DialogShow_sport_type();
		}
	};
	
	private void DialogShow_sport_type()
	{
		// The order must match the DEF_ indexes, since the chosen position is stored as
		// i_routine_sportmode.
		String[] code=new String[]{
				getResources().getString(R.string.run),
				getResources().getString(R.string.bike),
				getResources().getString(R.string.cardio),
				getResources().getString(R.string.walk),
				getResources().getString(R.string.hike) };
        FragmentManager manager = getFragmentManager();
        AlertDialogRadio level = new AlertDialogRadio();
        level.setTitle(getResources().getString(R.string.sport_mode_set) );
        level.setCode(code);
        
      	Bundle b = new Bundle();
    	// Passes the current sport index to the dialog under the key "position".
    	b.putInt( "position", i_routine_sportmode);
    	level.setArguments( b );
    	
        level.show(manager,"alert_dialog_radio");
		
	}
	
	//return value
	@Override
	public void onPositiveClick(int position,int idx)
	{
		// Stores the chosen sport, then recomputes the folder so the next save and duplicate check
		// use it, then redraws the page. The indoor/outdoor row may appear or disappear as a
		// result.
		i_routine_sportmode = position;
		selectFolder();
		initUI() ;
	}
	
	
	// 3.-------------  in/out door -------------------
	View.OnClickListener select_button_indoor_ClickListener= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Indoor is 0 and outdoor is 1; each button sets the value and repaints both halves of
			// the toggle.
			i_routine_outdoor = 0;
			set_in_outdoor();
		}
	};
	
	View.OnClickListener select_button_outdoor_ClickListener= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			i_routine_outdoor = 1;
			set_in_outdoor();
		}
	};
	
	private void set_in_outdoor()
	{
		Button btn_indoor         = (Button)  findViewById( R.id.select_button_indoor );
		Button btn_outdoor        = (Button)  findViewById( R.id.select_button_outdoor );
		
		// Only 0 draws indoor as selected; any other value draws outdoor as selected.
		if( i_routine_outdoor == 0 )
		{
			btn_indoor.setBackgroundResource( R.drawable.select_button_left_selected );
			btn_outdoor.setBackgroundResource( R.drawable.select_button_right_unselected );
		}
		else
		{
			btn_indoor.setBackgroundResource( R.drawable.select_button_left_unselected );
			btn_outdoor.setBackgroundResource( R.drawable.select_button_right_selected );
		}
	}

	// 4.-------------  time -------------------
	View.OnClickListener routine_routineset_item_ClickListener= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
	        // Same capture as in the sport handler, so the redraw after the time dialog keeps what
	        // was typed.
	        EditText  et_name_data = (EditText)  findViewById( R.id.editText_nameInput );
	        
	        if( et_name_data.getText().length() != 0 )
	        {
	        	str_routine_name =  et_name_data.getText().toString();
	        }
	        else
	        {
	        	str_routine_name =  "";
	        }
	        
			numberPickerDialogShow_time();
		}
	};
	
	private void set_timeValue()
	{
		// Formats the duration as h:mm:ss with the hours unpadded. For example, 3725 s gives 1 h,
		// 2 min and 5 s, shown as "1:02:05"; 0 gives "0:00:00".
		int i_hour = i_routine_time_secs / 3600;
		int i_minute = (i_routine_time_secs % 3600) / 60;
		int i_second = i_routine_time_secs % 60;
		
		String str_time = new String();
		str_time = i_hour + ":";
		
		if(i_minute < 10 )
			str_time = str_time + "0";
		str_time = str_time + i_minute + ":";
		
		if(i_second < 10 )
			str_time = str_time + "0";
		str_time = str_time + i_second;
		
        TextView time_display = (TextView)  findViewById(R.id.txt_routine_routineset_item_data);
        time_display.setText(str_time);
	}
	
	private void numberPickerDialogShow_time()
	{
		LayoutInflater inflater = getLayoutInflater();
		// Inflates a new picker view each time the dialog opens, and replaces the field so the OK
		// handler reads this dialog's pickers.
		time_page_timeset_layout = inflater.inflate( R.layout.layout_number_picker, (ViewGroup) findViewById(R.id.layout_number_picker) );

		NumberPicker numberPicker_3= (NumberPicker)time_page_timeset_layout.findViewById(R.id.numberPicker_3);
		NumberPicker numberPicker_2= (NumberPicker)time_page_timeset_layout.findViewById(R.id.numberPicker_2);
		NumberPicker numberPicker_1= (NumberPicker)time_page_timeset_layout.findViewById(R.id.numberPicker_1);
		// The pickers are set up only when all three are found. Picker 3 holds hours, picker 2
		// minutes and picker 1 seconds.
		if( numberPicker_3 != null   && numberPicker_2 != null &&  numberPicker_1 != null  )
		{
			numberPicker_3.setVisibility(View.VISIBLE);
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);
			
		
			numberPicker_3.setMaxValue(24);
			numberPicker_2.setMaxValue(60);
			numberPicker_1.setMaxValue(60);
			numberPicker_3.setMinValue(0);
			numberPicker_2.setMinValue(0);
			numberPicker_1.setMinValue(0);
			numberPicker_3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			
			// Pads single digits, so minutes and seconds show as "05"; the hour picker keeps plain
			// numbers.
			NumberPicker.Formatter two_digi 	= new NumberPicker.Formatter(){				
				@Override
				public String format(int value)
				{
					return value <10 ? "0"+value : ""+value;
				}
			};
			numberPicker_1.setFormatter( two_digi );
			numberPicker_2.setFormatter( two_digi );
			
			// Splits the stored seconds the same way set_timeValue does, so the dialog opens on
			// the current duration; for example, 3725 gives 1, 2 and 5.
			int i_hour = i_routine_time_secs / 3600;
			int i_minute = (i_routine_time_secs % 3600) / 60;
			int i_second = i_routine_time_secs % 60;

			numberPicker_1.setValue( i_second );
			numberPicker_2.setValue( i_minute );
			numberPicker_3.setValue( i_hour );
				
		}
		
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.time_setting))
		.setView( time_page_timeset_layout )
		.setPositiveButton( getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener()
		{		
			@Override
			public void onClick(DialogInterface dialog, int which)
			{	
				NumberPicker numberPicker_3= (NumberPicker)time_page_timeset_layout.findViewById(R.id.numberPicker_3);
				NumberPicker numberPicker_2= (NumberPicker)time_page_timeset_layout.findViewById(R.id.numberPicker_2);
				NumberPicker numberPicker_1= (NumberPicker)time_page_timeset_layout.findViewById(R.id.numberPicker_1);
					
				// Recombines the picker values into seconds, for example 1, 2 and 5 give 3600 +
				// 120 + 5 = 3725. Cancel has no listener, so it leaves the old value unchanged.
				i_routine_time_secs =  3600*numberPicker_3.getValue() + 60*numberPicker_2.getValue() + numberPicker_1.getValue();
				
				// Redraws every row, so the time row shows the new value.
				initUI();
			}
		})		
		.setNegativeButton(getResources().getString(R.string.cancel), null)
		.show(); 
	}

    private void set_UI_Value() 
    {
        // Redraws each row from the fields. It runs at start and after every dialog result.
        set_name();
	    set_sportMode();
	    set_in_outdoor();
	    set_timeValue();
    }
	
	private void set_sportMode() 
	{
	    TextView tv_sportMode = (TextView)  findViewById(R.id.txt_routine_routine_sportmode_data);
	    // An index outside 0 to 4 leaves the label's previous text unchanged.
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
	     TableRow routine_routine_inoutdoor = (TableRow)  findViewById(R.id.routine_routine_inoutdoor );
	     TableRow routine_routine_sportmode = (TableRow)  findViewById(R.id.routine_routine_sportmode );
         // Hike (4) hides the indoor/outdoor row and gives the sport row the table_bottom_selector
         // background. Every other mode shows the row and uses table_between_selector.
         if( i_routine_sportmode == 4 )
         {
        	 routine_routine_inoutdoor.setVisibility( View.GONE );
        	 routine_routine_sportmode.setBackgroundResource( R.layout.table_bottom_selector );
         }
         else
         {
        	 routine_routine_inoutdoor.setVisibility( View.VISIBLE );
        	 routine_routine_sportmode.setBackgroundResource( R.layout.table_between_selector );
         }
		 
		
	}
}
