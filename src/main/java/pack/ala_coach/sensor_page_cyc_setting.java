/*
 * Shows the paired sensor files kept in the "sensor_cyc" folder as a list with a title row. The
 * user can switch on one sensor at a time, delete a file after a long press, open the pairing
 * screen, or leave through a four-tab bar or the back key. One FileOper instance carries the
 * shared state: listFile fills its file names and counts. The code treats its fields as the values
 * of the last file passed to readPropertiesFile, edits them, then writes them back with
 * savePropertiesFile. The file list must be loaded before the adapter is built, since the row
 * count and texts come from those fields.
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

/**
 * Holds no list data of its own; counts, names and per-file flags are taken from mFileOper each
 * time they are needed.
 */
public class sensor_page_cyc_setting extends Activity  {
	//Properties 
	public FileOper	mFileOper;
	/**
	 * Folder name passed to every FileOper call, so creating, listing, reading, saving and
	 * deleting all work on the same set of files.
	 */
	private static final String operation_folder = "sensor_cyc";

	//XML Define
	ListView sensor_listView;
	
	//Variable Define
	private String str_FileTitle = null;
	/**
	 * These two hold the name and UUID of the row most recently drawn by getView; they are
	 * rewritten for each file row and only used to set that row's texts.
	 */
	private String str_subFileTitle = null;
	/**
	 * Index into mFileOper.str_fileName of the row last long-pressed. The delete dialog's message
	 * and its OK handler both read it, so it must be set before ShowDeleteAlertDialog runs.
	 */
	private int fileIdx = 0;
	
	//====================================================================================
    //= Activity Events
    //====================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       mFileOper = new FileOper();
	       setContentView(R.layout.sensor_page_cyc_setting);
	       
	       //Initial functions
	       initFileOperation();
	       // The folder and file list are loaded just above, before initUI builds the adapter
	       // whose count and row texts come from mFileOper. initValue does nothing.
	       initValue();
	       initListener();
	       initUI(); 
	}
	
    //====================================================================================
    //= Init functions
    //====================================================================================	
    private void initFileOperation()
    {
    	// The folder is made before it is listed, so listing works on first launch.
    	mFileOper.makeDir(this, operation_folder);
    	listFile(operation_folder); 	
    }
    
    void initValue()
    {}
    
    void initUI()
    {
    	// Index 3 gives the fourth tab its focused image and focus bar and the other three tabs
    	// their plain ones.
    	setImasge(3);
    	initListView(); 	
    }
	
    void initListener()
    {
    	// Each tab's image button and its text label share one listener, so tapping either opens
    	// the same page.
    	findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_txt1	).setOnClickListener(dummy_button1_ClickListener);    	
    	findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_txt2	).setOnClickListener(dummy_button2_ClickListener); 
    	findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_txt3	).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
    	findViewById(R.id.dummy_txt4	).setOnClickListener(dummy_button4_ClickListener);      	
    	findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
    	findViewById(R.id.addbtn_imgView).setOnClickListener(addbtn_imgView_ClickListener);
    }    
    
    //====================================================================================
    //= UI functions
    //====================================================================================
	private void setImasge(int imgIdx) 
	{
	    ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
	    ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
	    ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
	    ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
	    LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
	    LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
	    LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
	    LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);  	    
		
	    // Exactly one tab gets its _f image and the tab_bar_focus background, and the rest get _o
	    // images and tab_bar_draw. An index outside 0 to 3 matches no case and leaves the images
	    // as the layout set them.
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
	
    //====================================================================================
    //= button Event
    //====================================================================================
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
        public void onClick(View v)
        {
        	// The four tab listeners pass 0 to 3 in layout order to gotoPage, which maps them to
        	// the home, result, health and setting pages.
        	gotoPage(0);
      	}
    };
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
        public void onClick(View v)
        {
        	gotoPage(1);
      	}
    };
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){
        public void onClick(View v)
        {
        	gotoPage(2);
      	}
    };    
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){
        public void onClick(View v)
        {
        	gotoPage(3);
      	}
    }; 
    
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){
        public void onClick(View v)
        {
        	backPage();
      	}
    };
        
    View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener(){
        public void onClick(View v)
        {//Go to the sensor pairing page
        	Intent intent = new Intent();
  			intent.setClass(sensor_page_cyc_setting.this, sensor_setting_cyc_pairing.class);
  			// Clearing the top and finishing means this list is not left on the back stack; when
  			// reopened, onCreate runs again and lists the folder afresh.
  			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  			startActivity(intent);
  			finish();
      	}
    };    
    //====================================================================================
    //= function
    //====================================================================================
    private void gotoPage(int pageIdx)
    { 
    	// Each case starts one main page with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity;
    	// any other index does nothing and the user stays here.
    	switch(pageIdx)
    		{
	    		case 0://main_page_home
	    			Intent intent = new Intent();
	    			intent.setClass(this, main_page_home.class);
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    			finish();
	    			break;
	    		case 1://main_page_result
	    			intent = new Intent();
	    			intent.setClass(this, main_page_result.class);
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    			finish();
	    			break;
	    		case 2://main_page_health
	    			intent = new Intent();
	    			intent.setClass(this, main_page_health.class);
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    			finish();
	    			break;
	    		case 3://main_page_setting
	    			intent = new Intent();
	    			intent.setClass(this, main_page_setting.class);
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(intent);
	    			finish();
	    			break;
    		}
    }    
    
    //====================================================================================
    //= Back Key Event
    //====================================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // The back key goes to set_page_sensor. The method returns false for every key, including
        // back, so the event is reported as not handled.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) 
        {
        	backPage();
        }
        return false;
    }

    private void backPage()
    {
    	// Same clear-top-then-finish pattern as the tabs, so this screen is closed once the sensor
    	// settings page opens.
    	Intent intent = new Intent();
		intent.setClass(sensor_page_cyc_setting.this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
    }
    
    //====================================================================================
    //= ListView Event
    //====================================================================================
	private void initListView()
	{
		//Get ListView from XML & install Listener function
		sensor_listView=(ListView) findViewById(R.id.sensor_listView);
		// reloadListView looks up its own ListView by the same id, so the adapter and the
		// listeners attached below land on the one view in the layout.
		reloadListView();
		
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Position 0 is the title row. With no files, position 1 is the "no sensor" row,
				// so the count check skips it. File rows map to str_fileName[position-1].
				if (position > 0 && mFileOper.i_fileCnt > 0)
				{
					// The file is read first, so its other stored values are written back
					// unchanged when only the enable flag is altered and saved.
					readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
					ToggleButton toggleButton_sensor = (ToggleButton)view.findViewById(R.id.toggleButton_sensor);
					// The new state is the opposite of what the row's toggle shows, not of the
					// stored flag; the toggle is then set to match.
					mFileOper.b_sensor_enable = !toggleButton_sensor.isChecked();
					toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);
					
					savePropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
					
					// Enabling makes the choice exclusive. For example, with files A, B and C on
					// rows 1 to 3, tapping row 2 while it is off saves B as enabled. It then
					// reads, clears and saves A (iCnt 0) and C (iCnt 2), and reloads so their
					// toggles show off. Turning a row off saves only that file and needs no
					// reload, since its toggle was already updated.
					if(mFileOper.b_sensor_enable)
					{
						//Disable all other sensor files
						for (int iCnt=0;iCnt<mFileOper.str_fileName.length;iCnt++)
						{
							// The loop runs over the whole name array and skips only the tapped
							// file's index.
							if(iCnt != position-1)
							{
								readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
								mFileOper.b_sensor_enable = false;
								savePropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
							}
						}
						reloadListView();
					}	
				}
			}
        });
		
		sensor_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Uses the same row filter as the click handler. Returning true for every row
				// consumes the long press, so no ordinary click follows it.
				if (position > 0 && mFileOper.i_fileCnt > 0)
				{
					fileIdx = position-1;
					ShowDeleteAlertDialog();
				}

				return true;
			}
        });		
	}
	
	//====================================================================================
	//= Delete File Event
	//====================================================================================
    private void ShowDeleteAlertDialog()
    {
    	AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(sensor_page_cyc_setting.this);
    	MyAlertDialog.setTitle(R.string.delete_q);
    	// The message names the file at fileIdx, so the user sees which entry will be removed.
    	MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + mFileOper.str_fileName[fileIdx] + "?");
    	DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener()
    	{
    	    public void onClick(DialogInterface dialog, int which) 
    	    {
    			// Delete first, then relist so the names and counts drop the removed file, then
    			// rebuild the adapter from the new counts. Reloading before listFile would still
    			// show the old file.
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
    	// The button labelled cancel is set as the positive button and only dismisses; the one
    	// labelled ok is the negative button and runs OkClick.
    	MyAlertDialog.setPositiveButton(R.string.cancel,CancelClick);
    	MyAlertDialog.setNegativeButton(R.string.ok,OkClick);
    	MyAlertDialog.show();
    }	
	
	
	//====================================================================================
	//= ListView function
	//====================================================================================	
	private void reloadListView()
	{
		// This local lookup shadows the field, so the method works even when called before
		// initListView assigns it.
		ListView sensor_listView=(ListView) findViewById(R.id.sensor_listView);
		
		//Binding ListView and Layout
		BaseAdapter ba = new BaseAdapter(){
        	//setView for Each Item in ListView
            public View getView(int position, View convertView, ViewGroup parent){
           		// A new row is inflated on every call and convertView is never reused, so each
           		// redraw also rereads that row's file.
           		LayoutInflater myInflater = LayoutInflater.from(getApplicationContext());
           		View	mView;
           		 
           		// Row 0 is always the title, whatever the file count.
           		if (position == 0)//TITLE
           		{
           			mView = myInflater.inflate(R.layout.common_listitem_title, null);

            		TextView mTextView = (TextView)mView.findViewById(R.id.txt_common_list_title);
            		mTextView.setText(R.string.paired_sensor);
           		}
           		else if (mFileOper.i_fileCnt == 0)
           		{
           			// With no files, every row after the title uses the "no sensor" layout.
           			mView = myInflater.inflate(R.layout.common_listitem_nofile, null);
					TextView mTextView = (TextView)mView.findViewById(R.id.txt_common_list_nofile);
					mTextView.setText(R.string.no_sensor);
           		}
           		else
           		{
           			mView = myInflater.inflate(R.layout.sensor_sw_listitem, null);

            		TextView mTextView = (TextView)mView.findViewById(R.id.ItemTitle);
            		TextView mTextView2 = (TextView)mView.findViewById(R.id.ItemText);
            		ToggleButton toggleButton_sensor = (ToggleButton)mView.findViewById(R.id.toggleButton_sensor);
            		
                    // Reading here overwrites mFileOper's flag and UUID each time a row is drawn,
                    // which is why the click handler rereads a file before changing it.
                    readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
            		toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);
            		str_FileTitle = mFileOper.str_fileName[position-1];
            		str_subFileTitle = mFileOper.str_sensor_uuid;
            		
            		mTextView.setText(str_FileTitle);
            		mTextView2.setText(str_subFileTitle);	
           		}
           		
           		//For List Position
           		if (position == 0)
           		{
           			// Background depends on position only. The title uses its own shape. Row
           			// i_ListCnt-1 gets the bottom shape, plain for the "no sensor" row and a
           			// selector for a file row. Every other row gets the between selector.
           			mView.setBackgroundResource(R.drawable.table_title);
           		}
           		else if (position == mFileOper.i_ListCnt-1)
           		{
           			if (mFileOper.i_fileCnt == 0)
           			{
               			mView.setBackgroundResource(R.drawable.table_bottom);
           			}
           			else
           			{
               			mView.setBackgroundResource(R.layout.table_bottom_selector);
           			}	
           		}
           		else
           		{
           			mView.setBackgroundResource(R.layout.table_between_selector);
           		}
           		return mView;     		
            }
        	//Returns the total number of list items
            public int getCount(){
                // The row count comes straight from i_ListCnt, and getView maps every row past the
                // title to str_fileName[position-1].
                return mFileOper.i_ListCnt;
            }

            public Object getItem(int position){
                // Items carry no data objects or ids; the click handlers work from the position
                // alone.
                return null;
            }
            public long getItemId(int position){
                return 0;
            }
        };
        // A fresh adapter is set on each reload, so the list rereads counts and files from
        // mFileOper.
        sensor_listView.setAdapter(ba); 
	}	
	 
	//====================================================================================
	//=SaveFile
	//====================================================================================
    private void savePropertiesFile(String fileName, String folder)
    {
        // Each of these wrappers passes this activity as the context, with the given name and
        // folder, to the matching FileOper call.
        mFileOper.savePropertiesFile(this, fileName, folder);
    }	
	
	//====================================================================================
	//=Delete File
	//====================================================================================
    private void fileDelete(String fileName, String folder)
    {
    	// Callers relist the folder afterwards, because names and counts in mFileOper are not
    	// changed here.
    	mFileOper.fileDelete(this, fileName, folder);
    }   
	
	//====================================================================================
	//=List Properties Files
	//====================================================================================
    private void listFile(String folder)
    {
    	// Refreshes the names and counts that the adapter and the click handlers index into.
    	mFileOper.listFile(this, folder);
    }
 	
	//====================================================================================
	//=read List in Properties Files
	//====================================================================================    
   private void readPropertiesFile(String fileName, String folder)
   {
	   // Callers read b_sensor_enable and str_sensor_uuid right after this call, treating them as
	   // the values of the named file.
	   mFileOper.readPropertiesFile(this, fileName, folder);
   } 
}
