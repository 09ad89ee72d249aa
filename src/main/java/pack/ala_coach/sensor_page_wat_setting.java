/*
 * Shows the sensors stored as files in the "sensor_wat" folder as a list: it lets the user switch
 * one sensor on at a time, delete a sensor by long press, open the pairing screen to add one, and
 * move to the four tab pages. All file data passes through one shared FileOper object. listFile
 * fills its name array and counts, and each readPropertiesFile overwrites its per-file fields
 * (enable flag, uuid), so a file must be read right before its fields are used or saved. onCreate
 * lists the files before the list adapter is built, because the adapter's row count comes from
 * those counts.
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

public class sensor_page_wat_setting  extends Activity 	 
{
	/**
	 * Folder name passed to every FileOper call on this page; onCreate creates it, so it exists
	 * before the first listing.
	 */
	private static final String operation_folder = "sensor_wat";
	
	/**
	 * Shared holder of the file list and of the fields last read from a single sensor file; every
	 * row draw and every toggle overwrites its per-file fields.
	 */
	public FileOper mFileOper;
	ListView sensor_listView;

	/**
	 * Scratch values written while each list row is drawn; they keep only the last row's title and
	 * uuid.
	 */
	private String str_FileTitle	= null;
	private String str_subFileTitle= null;
	/**
	 * Index into str_fileName of the row that was long-pressed; kept as a field because the delete
	 * dialog's OK callback runs later and reads it.
	 */
	private int fileIdx = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		mFileOper = new FileOper();
		setContentView(R.layout.sensor_page_wat_setting);
		// Must run before initUI, since reloadListView takes its row count and names from the
		// listing made here.
		initFileOperation();
		initValue();
		initListener();
		initUI();
	}
	
	private void initFileOperation(){
		mFileOper.makeDir(this, operation_folder);
		listFile(operation_folder);
	}
	
	void initValue( )
	{
	}
	
	void initUI( )
	{
		// Index 3 highlights the fourth tab (the settings icon), the tab this page is reached
		// from.
		setImasge(3);
		initListView();	
	}	
	
	void initListener( )
	{		
		// Icon and text label of each tab share one listener, so tapping either opens the same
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
	    // Opens the pairing screen and finishes this page; the list is rebuilt from the folder
	    // when this page is created again.
	    findViewById(R.id.addbtn_imgView).setOnClickListener(addbtn_imgView_ClickListener);
	}
	
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
		public void onClick( View v )
		{
			gotoPage(0);
		}
    };
    
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
		public void onClick( View v )
		{
			gotoPage(1);
		}
    };
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){
		public void onClick( View v )
		{
			gotoPage(2);
		}
    };
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){
		public void onClick( View v )
		{
			gotoPage(3);
		}
    };
    
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){
		public void onClick( View v )
		{
			backPage();
		}
    };
    
	View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener(){
		public void onClick( View v )
		{
			Intent intent = new Intent();
			intent.setClass(sensor_page_wat_setting.this, sensor_setting_wat_pairing.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
    };
		
	/**
	 * Shows exactly one tab as focused: the tab at imgIdx gets its "_f" icon and the focus bar,
	 * and the other three get the plain icon and bar. A value outside 0–3 matches no case and
	 * changes nothing.
	 */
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
		switch (imgIdx)
		{
			case 0:
			{
				ib1.setImageResource(R.drawable.tab_home_f);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_o);
				
				ll1.setBackgroundResource(R.drawable.tab_bar_focus);
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			}
			break;
			
			case 1:
			{
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_f);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_o);
				
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);
				ll2.setBackgroundResource(R.drawable.tab_bar_focus);
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			}
			break;
			
			case 2:
			{
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_f);
				ib4.setImageResource(R.drawable.tab_setting_o);
				
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);
				ll3.setBackgroundResource(R.drawable.tab_bar_focus);
				ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			}
			break;
			
			case 3:
			{
				ib1.setImageResource(R.drawable.tab_home_o);
				ib2.setImageResource(R.drawable.tab_result_o);
				ib3.setImageResource(R.drawable.tab_health_o);
				ib4.setImageResource(R.drawable.tab_setting_f);
				
				ll1.setBackgroundResource(R.drawable.tab_bar_draw);
				ll2.setBackgroundResource(R.drawable.tab_bar_draw);
				ll3.setBackgroundResource(R.drawable.tab_bar_draw);
				ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			}
			break;
		
		}
	}			
	
	/**
	 * Indices 0–3 follow the order of the tab listeners. Each opens its tab page with CLEAR_TOP
	 * and finishes this page, so this page does not stay on the back stack. Any other index does
	 * nothing.
	 */
	private void gotoPage(int pageIdx)
	{
		switch( pageIdx )
		{
			case 0:
			{
				Intent intent = new Intent();

				intent.setClass(sensor_page_wat_setting.this , main_page_home.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);

				finish();
			}
			break;
			
			case 1:
			{
				Intent intent = new Intent();
				
				intent.setClass(sensor_page_wat_setting.this , main_page_result.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);

				finish();
			}
			break;
			
			case 2:
			{
				Intent intent = new Intent();
				
				intent.setClass(sensor_page_wat_setting.this , main_page_health.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);

				finish();
			}
			break;
			
			case 3:
			{
				Intent intent = new Intent();
				
				intent.setClass(sensor_page_wat_setting.this , main_page_setting.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);

				finish();
			}
			break;
		}
	}

	/**
	 * The back key goes to backPage like the on-screen back text; the method returns false for
	 * every key, including back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { //Back
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			backPage();
		}
		return false;
	}
	
	private void backPage()
	{
		Intent intent = new Intent();

		// Back always returns to the sensor settings page, whatever page opened this one.
		intent.setClass(sensor_page_wat_setting.this , set_page_sensor.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(intent);

		finish();
	}
	
	private void initListView( ) {
		sensor_listView = (ListView)findViewById(R.id.sensor_listView);
		reloadListView();
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the title row, so file rows start at position 1 and map to
				// str_fileName[position-1]. When there are no files, row 1 is the "no sensor"
				// placeholder, which the file count check skips.
				if (position > 0 && mFileOper.i_fileCnt > 0)
				{
					// Loads this file's fields first, so the save below writes its own uuid and
					// other values back, not those left by the last row drawn.
					readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
					
					ToggleButton toggleButton_sensor = (ToggleButton)view.findViewById(R.id.toggleButton_sensor);
					
					// The new state is the opposite of what the row's toggle shows. For example, a
					// toggle showing off leads to enable=true being saved and shown.
					mFileOper.b_sensor_enable = !toggleButton_sensor.isChecked();
													
					toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);

					savePropertiesFile(mFileOper.str_fileName[position-1], operation_folder);

					// Enabling one sensor disables all the others
					if (mFileOper.b_sensor_enable)
					{
						
						// Each other file is read, set to disabled and saved, so at most one file
						// stays enabled after an enable. Turning a sensor off leaves the others
						// unchanged.
						for (int iCnt = 0 ; iCnt < mFileOper.str_fileName.length ; iCnt++)
						{
							if (iCnt != position - 1)
							{
								readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
								mFileOper.b_sensor_enable = false;
								savePropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);							
							}
						}
						// The other rows' toggles are still drawn as they were, so the whole list
						// is rebuilt to show their cleared state; a disable needs no rebuild
						// because only the tapped row changed.
						reloadListView();
					}
				}
			}
		});
		sensor_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0 && mFileOper.i_fileCnt > 0)
				{
					fileIdx = position - 1;
					ShowDeleteAlertDialog();
				}
				// Returning true consumes the long press, so the item click handler does not also
				// toggle the row.
				return true;
			}
		});
	}	
	
	private void ShowDeleteAlertDialog()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q); 
		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + mFileOper.str_fileName[fileIdx] + "?");
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){ 
		public void onClick(DialogInterface dialog, int which) 
		{
			// Refreshes the listing after deleting so the names and counts match the folder before
			// the adapter is rebuilt; otherwise fileIdx-based rows would point at the deleted
			// file.
			fileDelete(mFileOper.str_fileName[fileIdx], operation_folder);
			listFile(operation_folder);							
			reloadListView();
			dialog.dismiss(); 
		} 
		}; 
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener 
		(){ 
		public void onClick(DialogInterface dialog, int which) 
		{ 
			dialog.dismiss(); 
		} 
		}; 
		// OkClick is attached to the negative button slot and CancelClick to the positive slot.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick); 
		MyAlertDialog.show(); 	
	}
	
	/**
	 * Replaces the adapter with a new one each time instead of notifying the old one, so every row
	 * is inflated and read again from its file.
	 */
	private void reloadListView()
	{		
		ListView sensor_listView = (ListView)findViewById(R.id.sensor_listView);
		
		BaseAdapter ba = new BaseAdapter() {
			public View getView(int position, View convertView, ViewGroup arg2) {
								
				View view;
				
				// Row 0 always shows the "paired sensor" title; other rows show a file or, with no
				// files, a single placeholder.
				if (position == 0)
				{
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);	
					TextView mTextView = (TextView)view.findViewById(R.id.txt_common_list_title); 
					mTextView.setText(R.string.paired_sensor); 
				}
				else
				{ 
					if (mFileOper.i_fileCnt == 0)
					{
						view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);	
						TextView mTextView = (TextView)view.findViewById(R.id.txt_common_list_nofile); 
						mTextView.setText(R.string.no_sensor); 
					}
					else
					{
						view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_sw_listitem, null);

						TextView mTextView = (TextView) view.findViewById(R.id.ItemTitle);						
						TextView mTextView2 = (TextView) view.findViewById(R.id.ItemText);
					
						ToggleButton toggleButton_sensor = (ToggleButton)view.findViewById(R.id.toggleButton_sensor);
						
						// Drawing a file row reads its properties file, which overwrites the
						// shared enable flag and uuid in mFileOper; the toggle and subtitle are
						// set from those fields right after.
						readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
						
						toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);	
						
						str_FileTitle = mFileOper.str_fileName[position-1]; 
						str_subFileTitle = mFileOper.str_sensor_uuid;
						
						mTextView.setText(str_FileTitle); 
						mTextView2.setText(str_subFileTitle); 
					}
				}

				if (position == 0)
				{
					view.setBackgroundResource(R.drawable.table_title);
				}
				else 
				{
					// The last row gets the bottom drawable and the rows between get the middle
					// selector. For example, when i_ListCnt is 4, row 0 is the title, rows 1–2 use
					// the between selector and row 3 uses the bottom selector.
					if (position == mFileOper.i_ListCnt - 1)
					{
						if (mFileOper.i_fileCnt == 0)
							view.setBackgroundResource(R.drawable.table_bottom);
						else
							view.setBackgroundResource(R.layout.table_bottom_selector);
					}
					else
					{
						view.setBackgroundResource(R.layout.table_between_selector);							
					}
				}				
				return view;
			}
			
			// Item id and item are not used; the click handlers work from the position alone.
			public long getItemId(int position) {
				return 0;
				}
				
			public Object getItem(int arg0) {
				return null;
			}
			
			public int getCount() {
				return mFileOper.i_ListCnt;
			}
		};
		
		sensor_listView.setAdapter(ba);
				
	}
	
	
	/**
	 * These wrappers pass this Activity as the context to the matching FileOper call; the save
	 * writes whatever fields mFileOper currently holds.
	 */
	private void savePropertiesFile(String fileName, String folder)
	{
		mFileOper.savePropertiesFile(this, fileName, folder);
	}
	
	private void fileDelete(String fileName, String folder)
	{
		mFileOper.fileDelete(this, fileName, folder);
	}
	
	private void listFile( String folder )
	{
		mFileOper.listFile(this, folder);
	}
	
	private void readPropertiesFile(String fileName, String folder)
	{
		mFileOper.readPropertiesFile(this, fileName, folder);
	}
}
