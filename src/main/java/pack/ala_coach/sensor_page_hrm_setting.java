/*
 * Lists the paired heart-rate sensors kept as properties files in one folder, lets the user switch
 * one on at a time or delete one, and moves to other screens. onCreate makes the FileOper, creates
 * the folder and lists its files, wires the tab bar, back and add buttons, then marks the fourth
 * tab and builds the list. The adapter and the click handlers all read and write through the
 * single FileOper instance: a read fills its shared fields (b_sensor_enable, str_sensor_uuid), so
 * each read must come right before those fields are used, changed or saved. Each navigation starts
 * its target with FLAG_ACTIVITY_CLEAR_TOP and then finishes this screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import common_function.FileOper;

public class sensor_page_hrm_setting extends Activity {
	/**
	 * Folder name passed to every FileOper call on this screen.
	 */
	private static final String operation_folder = "sensor_hrm";
	/**
	 * Shared helper whose fields hold the folder listing (str_fileName, i_fileCnt, i_ListCnt) and
	 * the properties of the file read last; every list and click method depends on them.
	 */
	private FileOper mFileOper;
	ListView sensor_listView;
	/**
	 * Set inside getView for each file row, just before the row's text views are filled.
	 */
	private String str_FileTitle=null;
	private String str_subFileTitle=null;
	/**
	 * Index into str_fileName of the long-pressed row, stored before the delete dialog opens so
	 * its OK handler knows which file to remove; list position 1 gives index 0.
	 */
	private int fileIdx=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFileOper = new FileOper();
		setContentView(R.layout.sensor_page_hrm_setting);
		// Must run before initUI, because the adapter built by initListView reads the names and
		// counts that listFile fills.
		initFileOperation();
		initValue();
		initListener();
		initUI(); 
	}
	@Override
	public void onPause() {
		super.onPause();

		if (!mFileOper.checkSensorEnable(this, operation_folder))
		{
		}
	}	

	private void initFileOperation() {
		// The folder is created before it is listed, so listing works on the first visit too.
		mFileOper.makeDir(this, operation_folder);
		listFile(operation_folder);
	}
	
	void initValue() {
	}

	void initUI() {
		// Index 3 marks the fourth tab as the current one.
		setImasge(3);
		initListView();
	}

	void initListener() {
		
		// Each tab icon and its text label share one listener, so a tap on either opens the same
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
		// The add button opens the pairing screen and closes this one.
		findViewById(R.id.addbtn_imgView).setOnClickListener(addbtn_imgView_ClickListener);
		
	}

	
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
	OnClickListener addbtn_imgView_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(sensor_page_hrm_setting.this, sensor_setting_hrm_pairing.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	

	/**
	 * Sets the focused icon and focused bar background on the tab at imgIdx (0 to 3) and the plain
	 * ones on the other three; any other index changes nothing.
	 */
	private void setImasge(int imgIdx){
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		switch(imgIdx){
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f); //home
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
	 * Index 0 to 3 opens home, result, health or setting; any other index starts nothing and
	 * leaves this screen open.
	 */
	private void gotoPage(int pageIdx){
		Intent intent = new Intent();
		switch (pageIdx) {
		case 0:
			intent.setClass(this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent.setClass(this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent.setClass(this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 3:
			intent.setClass(this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key takes the same path as the on-screen back button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backPage();
		}
		return false;
	}

	private void backPage(){
		Intent intent = new Intent();
		intent.setClass(this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void initListView() {

		sensor_listView = (ListView) findViewById(R.id.sensor_listView);
		reloadListView();
		sensor_listView.setOnItemClickListener(new ListView.OnItemClickListener() {		
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {				
				// Row 0 is the title, so list position p maps to file p-1; the i_fileCnt check
				// keeps the no-sensor placeholder row from being treated as a file.
				if (position>0 && mFileOper.i_fileCnt>0)  {

					// The file is read first so the save writes its other properties back along
					// with the changed flag.
					readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
					ToggleButton toggleButton_sensor = (ToggleButton) view.findViewById(R.id.toggleButton_sensor);

					// The new state is the inverse of what the row's toggle shows, e.g. unchecked
					// gives true; the toggle is set to match before the file is saved.
					mFileOper.b_sensor_enable = !toggleButton_sensor.isChecked();
					toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);
					savePropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
					//Only one sensor can be enable simultaneously
					if(mFileOper.b_sensor_enable){
						// Enabling one sensor clears the flag in every other file by read, clear,
						// save, then rebuilds the list so their toggles redraw unchecked;
						// disabling skips this, since only the tapped toggle changed.
						for(int iCnt=0;iCnt<mFileOper.str_fileName.length;iCnt++){
							if(iCnt != position-1){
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
		sensor_listView.setOnItemLongClickListener(new ListView.OnItemLongClickListener(){
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {

				// Same row guard as a tap; returning true consumes the long press, so the item
				// click handler does not also fire.
				if (position>0 && mFileOper.i_fileCnt>0)  {
					fileIdx = position-1;
					ShowDeleteAlertDialog();
				}
				return true;
			}
		});
	}
	private void ShowDeleteAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);
		// The message names the file at fileIdx, which the long-press handler set just before this
		// dialog is built.
		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete)+" "+mFileOper.str_fileName[fileIdx] + "?");
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Delete, relist, reload must run in this order; reloading before listFile would
				// still show the deleted name and the old counts.
				fileDelete(mFileOper.str_fileName[fileIdx], operation_folder); 
				listFile(operation_folder);
				reloadListView();	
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

	
	private void reloadListView(){
		// Each call builds a new adapter from the current FileOper listing; getView assumes row 0
		// is the title and rows from 1 map to str_fileName[position-1].
		ListView sensor_listView = (ListView)findViewById(R.id.sensor_listView);
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup arg2) {

				// A fresh view is inflated for every row; convertView is not reused.
				View view = null;
				if (position == 0) {
					view = LayoutInflater
							.from(getApplicationContext())
							.inflate(
									R.layout.common_listitem_title, null);
					TextView mTextView = (TextView) view
							.findViewById(R.id.txt_common_list_title);
					mTextView.setText(R.string.paired_sensor);

				} else {
					TextView mTextView ;
					TextView mTextView2;
					ToggleButton toggleButton_sensor;
					// With no files, each non-title row shows the no-sensor placeholder.
					if(mFileOper.i_fileCnt==0){
						view = LayoutInflater
								.from(getApplicationContext())
								.inflate(
										R.layout.common_listitem_nofile, null);
						TextView mTextView2_ = (TextView) view
								.findViewById(R.id.txt_common_list_nofile);
						mTextView2_.setText(R.string.no_sensor);

					}else{
						view = LayoutInflater
								.from(getApplicationContext())
								.inflate(
										R.layout.sensor_sw_listitem, null);
						mTextView = (TextView)view.findViewById(R.id.ItemTitle);
						mTextView2 = (TextView)view.findViewById(R.id.ItemText);
						toggleButton_sensor = (ToggleButton)view.findViewById(R.id.toggleButton_sensor);
						// The read fills b_sensor_enable and str_sensor_uuid for this row's file;
						// they are overwritten by the next read, so they are only used right after
						// it.
						readPropertiesFile(mFileOper.str_fileName[position-1], operation_folder);
						toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);

						str_FileTitle=mFileOper.str_fileName[position-1];
          
						str_subFileTitle=mFileOper.str_sensor_uuid;
						mTextView.setText(str_FileTitle);
						mTextView2.setText(str_subFileTitle);  
					}
				}
				// Backgrounds: title drawable on row 0, bottom drawable on the last row (plain for
				// the placeholder, selector for a file), between selector otherwise; e.g. with
				// i_ListCnt 4, row 3 gets the bottom and rows 1 and 2 the between background.
				if (position == 0) {

					view.setBackgroundResource(R.drawable.table_title);

				} else if (position == (mFileOper.i_ListCnt - 1)) {

					if(mFileOper.i_fileCnt == 0)
						view.setBackgroundResource(R.drawable.table_bottom);
					else
						view.setBackgroundResource(R.layout.table_bottom_selector);
						
				} else {
					view.setBackgroundResource(R.layout.table_between_selector);
				}

				return view;

			}

			@Override
			public long getItemId(int arg0) {
				// The click handlers index str_fileName by position, so item ids and objects are
				// not used.
				return 0;
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public int getCount() {

				// Row count comes straight from FileOper, so it changes only after listFile runs
				// again.
				return mFileOper.i_ListCnt;

			}
		};

		sensor_listView.setAdapter(ba);
	}
	
	
	
	
	
	
	/** File Operation **/
	private void savePropertiesFile(String fileName, String folder) {
		// Writes FileOper's current property fields to the named file, so a readPropertiesFile for
		// the same name comes first.
		mFileOper.savePropertiesFile(this, fileName, folder);
	}

	private void fileDelete(String fileName, String folder) {
		// The name array and counts are not updated here; the caller lists the folder again
		// afterwards.
		mFileOper.fileDelete(this, fileName, folder);
	}

	private void listFile(String folder) {
		// Runs after makeDir and after each delete, so the names and counts the list uses match
		// the folder.
		mFileOper.listFile(this, folder);
	}

	private void readPropertiesFile(String fileName, String folder) {
		// Loads the named file into FileOper's shared fields, replacing whatever the previous read
		// left there.
		mFileOper.readPropertiesFile(this, fileName, folder);
	}
}
