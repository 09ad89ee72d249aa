/*
 * Shows the sensors saved as property files in the "sensor_sc" folder, lets the user enable one of
 * them, delete one with a long press, or open the pairing screen to add one. The list, toggle and
 * dialog handlers all go through the single mFileOper object: a read loads one file's values into
 * its public fields, code changes those fields, and a save writes them back, so each change must
 * read, modify and save in that order. A four-tab bar, the back control and the back key each
 * leave this screen by starting another activity and finishing this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.FileOper;

public class sensor_page_sc_setting extends Activity{

	/**
	 * Kept from initListView so the item listeners are attached to the same list that
	 * reloadListView fills.
	 */
	ListView sensor_listView;
	
	/******************************************************
	 *  Control
	 *******************************************************/
    //Constant
    private static final String operation_folder = "sensor_sc";
    
    //Variable
    //1. Value
	private String str_FileTitle = null;
    /**
     * Both title fields are overwritten by every sensor row getView builds, so they only hold the
     * last row drawn.
     */
    private String str_subFileTitle = null;
   	//2. Operation
    private int fileIdx = 0;
    /**
     * Holds the shared state: the file list and counts from listFile, and the enable flag and uuid
     * loaded by the last readPropertiesFile call.
     */
    public FileOper mFileOper;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any helper runs, because each helper below dereferences it.
		mFileOper = new FileOper();
		setContentView(R.layout.sensor_page_sc_setting);
		
		// Must run before initUI, since listing the folder fills the counts and names that the
		// list adapter reads.
		initFileOperation(); 
		
		initValue();
		initListener();
		
	    initUI();
	}

	/******************************************************
	 *  file operation
	*******************************************************/  
	private void initFileOperation () {
		//make Dir
		mFileOper.makeDir(sensor_page_sc_setting.this, operation_folder);
		//get files 
		listFile(operation_folder);
	}
	
	/******************************************************
	 * init Data
	*******************************************************/
	void initValue() {
	}
	
	/******************************************************
	 * init UI & Draw UI
	*******************************************************/
	void initUI() {
		// Index 3 selects the fourth, settings tab: its icon gets the focused image and its layout
		// the focus background, while the other three get the plain ones.
		setImasge(3);
		initListView();
	}
	
	/******************************************************
	 * init Listener
	*******************************************************/
	void initListener() {
		// Each tab's icon and its text label share one listener, so a tap on either opens the same
		// page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		   
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.addbtn_imgView).setOnClickListener(addbtn_imgView_ClickListener);
	}

	/******************************************************
	* tab bar
	*******************************************************/
	private void setImasge(int imgIdx){
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
		// An index outside 0 to 3 matches no case and leaves all icons and backgrounds as they
		// were.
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
	
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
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
	  
	View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(sensor_page_sc_setting.this, sensor_setting_sc_pairing.class);	
			// CLEAR_TOP, together with finish(), keeps this screen from staying on the back stack
			// under the pairing page.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Index 0 opens home, 1 result, 2 health and 3 settings, matching the tab order in setImasge;
	 * any other index does nothing.
	 */
	private void gotoPage(int pageIdx){
		switch(pageIdx){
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
	    // The back key goes to the same place as the on-screen back control.
	    if (keyCode == KeyEvent.KEYCODE_BACK)  { 
	    	backPage();
	    }
		// Returns false for every key, including back, after backPage has already started the next
		// activity.
		return false;
	}
	
	/**
	 * Returns to the sensor settings page and closes this one rather than popping the activity
	 * stack.
	 */
	private void backPage(){
		Intent intent = new Intent();
		intent.setClass(this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		finish();
	}

	/******************************************************
	* 3. List View
	*******************************************************/
	private void initListView() {		
		sensor_listView = (ListView) findViewById(R.id.sensor_listView);
		reloadListView();
		
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Row 0 is the title row, and when no files exist row 1 is the "no sensor" row, so
            	// only rows from 1 up with files present map to str_fileName[position-1].
            	if (position>0 && mFileOper.i_fileCnt>0) { 
            		// The file is loaded first so that the save below writes its other stored
            		// values back unchanged along with the new flag.
            		readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
            		ToggleButton toggleButton_sensor = (ToggleButton) view.findViewById(R.id.toggleButton_sensor);
            		// The new state is the negation of the toggle as drawn, so tapping a row
            		// showing on turns it off and a row showing off turns it on.
            		mFileOper.b_sensor_enable = !toggleButton_sensor.isChecked();
            		toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);
            		savePropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
            		
            		// only one sensor may be enabled: disable all others
            		if (mFileOper.b_sensor_enable) {
            			// With three files and row 2 tapped, indexes 0 and 2 are each read, set to
            			// disabled and saved, leaving only index 1 enabled.
            			for (int iCnt=0; iCnt<mFileOper.str_fileName.length; iCnt++) {
            				if (iCnt != position-1) {
		                		readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
		                		mFileOper.b_sensor_enable = false;
		                		savePropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
            				}
            			}
            		
            		// Only needed after enabling, because other rows' toggles may have changed;
            		// after disabling, only the tapped toggle changed and it was already updated.
            		reloadListView();
            		}
            	}
            }        
		});
		      
		sensor_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			  public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
            	  // The same row-to-file rule as the tap handler: the title row and the "no
            	  // sensor" row cannot be deleted.
            	  if (position>0 && mFileOper.i_fileCnt>0) { 
		              fileIdx = position-1;
		              ShowDeleteAlertDialog();
            	  }
            	  
                  return true;
              }});

  }
	
	private void ShowDeleteAlertDialog()
	{	
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);	
		// The message names the file at fileIdx, which the long press has just set.
		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) +  " " + mFileOper.str_fileName[fileIdx] + "?");

		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// After deleting, the folder is listed again so names and counts match the files
				// before the list is rebuilt.
				fileDelete(mFileOper.str_fileName[fileIdx], operation_folder);
				listFile(operation_folder);
				reloadListView();
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();       
			}
		};

		// The listener that deletes is attached to the button labelled ok, and the one that only
		// dismisses to the button labelled cancel.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick); 
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}
	
	private void reloadListView(){
		ListView sensor_listView = (ListView) findViewById(R.id.sensor_listView);
		// A new adapter is built on every reload, and getView reads mFileOper each time, so the
		// rows reflect whatever the last listFile call found.
		BaseAdapter ba1 = new BaseAdapter() {    

			public View getView(int position, View convertView, ViewGroup parent) {
				View view;
		   
				TextView txt_common_list_title;
				TextView txt_common_list_nofile;
				ToggleButton toggleButton_sensor;
				TextView ItemTitle; 
				TextView ItemText;
				
				// Each call inflates a new view and does not reuse convertView.
				if (position == 0) {	       	
        	    	view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);    
         	        txt_common_list_title = (TextView) view.findViewById(R.id.txt_common_list_title);           	        
         	        /**Local String*/
         	        txt_common_list_title.setText(R.string.paired_sensor);  
        	    } else {
        	    	// When the folder holds no files, row 1 shows the "no sensor" text in place of
        	    	// a sensor entry.
        	    	if (mFileOper.i_fileCnt == 0) {
        	    		view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);    
   	         	        txt_common_list_nofile = (TextView) view.findViewById(R.id.txt_common_list_nofile); 
   	         	     
   	         	       txt_common_list_nofile.setText(R.string.no_sensor); 
        	    	} else {
        	    		view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_sw_listitem, null);    
    	         	    ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);  
    	         	    ItemText = (TextView) view.findViewById(R.id.ItemText);
    	         	    toggleButton_sensor = (ToggleButton) view.findViewById(R.id.toggleButton_sensor);
    	         	           	        
    	         	    // Drawing a sensor row loads that file into mFileOper, replacing the
    	         	    // enable flag and uuid left by any earlier read.
    	         	    readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
    	            	// The toggle shows the stored enable flag, and the subtitle under the file
    	            	// name shows the stored uuid.
    	            	toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);
    	            	
	                    str_FileTitle = mFileOper.str_fileName[position-1];
	                    str_subFileTitle = mFileOper.str_sensor_uuid;
            	    	
            	    	
	                    ItemTitle.setText(str_FileTitle);
	                    ItemText.setText(str_subFileTitle);
	                    
        	    	}        	    	
        	    }
		        // The title row gets the top background, the row at i_ListCnt - 1 the bottom one,
		        // and all rows in between the middle one.
		        if (position == 0) { 
		        	view.setBackgroundResource(R.drawable.table_title);
		        } else if (position == mFileOper.i_ListCnt - 1) {	        	
		        	// The "no sensor" row gets the plain bottom background, while a sensor row at
		        	// the bottom gets the bottom selector.
		        	if (mFileOper.i_fileCnt == 0) {
		        	    view.setBackgroundResource(R.drawable.table_bottom);	        	    	
		        	} else {
		        		view.setBackgroundResource(R.layout.table_bottom_selector);
		        	}
		        	
		        }else {
		        	view.setBackgroundResource(R.layout.table_between_selector);
		        } 
		        return view;
		   	} 

			public long getItemId(int position) { 
				return 0;
			} 
		   
			public Object getItem(int position) {
				return null;
			}  
		   
			@Override
			public int getCount() {
				// The row count comes from FileOper's i_ListCnt as set by the last listFile call,
				// not from the number of names.
				return mFileOper.i_ListCnt;
			}
		};//listAdapter
		sensor_listView.setAdapter(ba1);  
	}
	
	/**
	 * Writes the values now in mFileOper's fields, so a read of the same file must come first.
	 */
	private void savePropertiesFile(String fileName, String folder) {
		mFileOper.savePropertiesFile(this, fileName, folder);
  	}
	
	private void fileDelete(String fileName, String folder) {
		mFileOper.fileDelete(this, fileName, folder);
	}
	    
	private void listFile(String folder) {
		mFileOper.listFile(this, folder);
    }
	
	/**
	 * Loads the named file's values into mFileOper's shared fields, where the callers read or
	 * change them.
	 */
	private void readPropertiesFile(String fileName, String folder) {
		mFileOper.readPropertiesFile(this, fileName, folder);
   	}
}
 //end
