/*
 * Shows the sensors saved as property files in the "sensor_btm" folder as a list with a title row.
 * Tapping a sensor turns it on or off, and turning one on turns off every other listed file. A
 * long press offers to delete a sensor, the add button opens the pairing screen, and four bottom
 * tabs switch to the main pages. All file access goes through one FileOper object, whose fields
 * (file names, counts, and the enable flag and uuid of the file read last) are shared by every
 * method. Each read overwrites those fields, so code that saves a file must read that same file
 * first.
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

public class sensor_page_btm_setting extends Activity{
	ListView sensor_listView;

	public FileOper mFileOper;

	/**
	 * Folder name passed to every FileOper call, so the listing, reads, saves and deletes all use
	 * the same directory.
	 */
	private static final String operation_folder="sensor_btm";
	/**
	 * Filled per row inside getView and used only to set that row's two text views.
	 */
	private String str_FileTitle=null;
	private String str_subFileTitle=null;
	/**
	 * Index into str_fileName of the row last long-pressed; set before the delete dialog opens and
	 * read again when OK is pressed.
	 */
	private int fileIdx=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Created before initFileOperation because every helper below goes through mFileOper.
		mFileOper = new FileOper();
		setContentView(R.layout.sensor_page_btm_setting);
		// Must run before initUI, since the adapter built there reads the file names and counts
		// that listFile fills in.
		initFileOperation();
		initValue();
		initListener();
		initUI();
	}

	private void initFileOperation(){
		// The directory is made before listing, so listFile works on a folder that has been
		// created.
		mFileOper.makeDir(this,operation_folder);
		listFile(operation_folder);
	}
	void initValue(){

	}
	void initUI(){		
		// Index 3 gives the fourth (setting) tab the focused look.
		setImasge(3);       
		initListView();
	}
	void initListener(){
		// Icon and label of each tab share one listener, so tapping either opens the same page.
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

	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			gotoPage(1);
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			gotoPage(2);
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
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
			// Opens the pairing screen and closes this page, so the list is built again by
			// onCreate when the user comes back.
			Intent intent=new Intent();
			intent.setClass(sensor_page_btm_setting.this, sensor_setting_btm_pairing.class);			
			// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance of the target
			// are cleared, and finish() also removes this page.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};
	/**
	 * Indexes 0 to 3 give the matching tab the _f image and focus bar and give the other three the
	 * _o image and plain bar; any other index changes nothing.
	 */
	private void setImasge(int imgIdx){
		ImageButton ib1=(ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2=(ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3=(ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4=(ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1=(LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2=(LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3=(LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4=(LinearLayout)findViewById(R.id.btnLayout4);
		switch (imgIdx){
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
		default : break;
		}
	}
	/**
	 * Indexes 0 to 3 open home, result, health and setting, each closing this page; any other
	 * index does nothing.
	 */
	private void gotoPage(int pageIdx){
		switch (pageIdx){
		case 0:
			Intent intent=new Intent();
			intent.setClass(this, main_page_home.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent=new Intent();
			intent.setClass(this, main_page_result.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent=new Intent();
			intent.setClass(this, main_page_health.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 3:
			intent=new Intent();
			intent.setClass(this, main_page_setting.class);			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default : break;
		}
	}

	/**
	 * The back key opens set_page_sensor instead. The method returns false for every key, so no
	 * event is marked as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if( keyCode == KeyEvent.KEYCODE_BACK) {  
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

	private void initListView(){
		sensor_listView=(ListView)findViewById(R.id.sensor_listView);
		reloadListView();
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){                                 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Row 0 is the title, and when there are no files row 1 is only the placeholder,
				// so both are skipped.
				if(position>0&&mFileOper.i_fileCnt>0){
					// Loads the tapped file into mFileOper first, so the save below writes back
					// its own values with only the enable flag changed.
					readPropertiesFileBTM(mFileOper.str_fileName[position-1],operation_folder);

					ToggleButton toggleButton_sensor=(ToggleButton) view.findViewById(R.id.toggleButton_sensor);
					// The new state is the opposite of what the toggle on screen shows.
					mFileOper.b_sensor_enable=!toggleButton_sensor.isChecked();;
					toggleButton_sensor.setChecked(mFileOper.b_sensor_enable);

					savePropertiesFileBTM(mFileOper.str_fileName[position-1],operation_folder);

					// Only when a sensor is turned on are the others changed. For example, with
					// three files and row 2 tapped, index 1 is saved as on and indexes 0 and 2 are
					// each read, set off and saved.
					if(mFileOper.b_sensor_enable){
						for(int iCnt=0;iCnt<mFileOper.str_fileName.length;iCnt++){
							if(iCnt!=position-1){
								readPropertiesFileBTM(mFileOper.str_fileName[iCnt],operation_folder);
								mFileOper.b_sensor_enable=false;
								savePropertiesFileBTM(mFileOper.str_fileName[iCnt],operation_folder);
							}
						}
						// Rebuilds the rows so the other toggles show their new off state; turning
						// a sensor off only updates the tapped toggle.
						reloadListView();
					}
				}
			}
		});		
		sensor_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){               
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				if(position>0&&mFileOper.i_fileCnt>0){
					// Converts the row number to a file index by skipping the title row.
					fileIdx=position-1;
					ShowDeleteAlertDialog();
				}
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	private void ShowDeleteAlertDialog(){   
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);
		// The message shows the name of the file at fileIdx.
		MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete)+" "+mFileOper.str_fileName[fileIdx]+"?");

		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) { 
				// The list is read again after the delete, so str_fileName and the counts no
				// longer include the file when the adapter is rebuilt.
				fileDelete(mFileOper.str_fileName[fileIdx],operation_folder);
				listFile(operation_folder);
				reloadListView();
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();
			}
		};
		// The positive button carries the cancel label and the negative button the OK label, so
		// OkClick is attached to the negative button.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}  		

	/**
	 * Builds a new adapter on each call. Because getView reads each file it shows, it overwrites
	 * mFileOper's enable flag and uuid with the values of the row drawn last.
	 */
	private void reloadListView(){
		ListView sensor_listView=(ListView)findViewById(R.id.sensor_listView);
		BaseAdapter ba=new BaseAdapter(){
			@Override
			public View getView(int position, View convertView, ViewGroup arg2) {
				View view;
				// Row 0 is always the title; every other row shows file position-1, or the
				// placeholder when there are no files.
				if(position==0){
					view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);
					((TextView)view.findViewById(R.id.txt_common_list_title)).setText(R.string.paired_sensor);
				}
				else{
					if(mFileOper.i_fileCnt==0){
						view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);
						((TextView)view.findViewById(R.id.txt_common_list_nofile)).setText(R.string.no_sensor);
					}
					else{
						view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_sw_listitem, null);
						TextView mTextView = (TextView) view.findViewById(R.id.ItemTitle);
						TextView mTextView2 = (TextView) view.findViewById(R.id.ItemText);
						ToggleButton toggleButton_sensor=(ToggleButton) view.findViewById(R.id.toggleButton_sensor);
						// The read fills b_sensor_enable and str_sensor_uuid for this row before
						// they are copied into the views below.
						readPropertiesFileBTM(mFileOper.str_fileName[position-1],operation_folder);
						toggleButton_sensor.setChecked((mFileOper.b_sensor_enable));
						str_FileTitle=mFileOper.str_fileName[position-1];
						str_subFileTitle=mFileOper.str_sensor_uuid;
						mTextView.setText(str_FileTitle);
						mTextView2.setText(str_subFileTitle);
					}
				}				
				// Title rows get the title background, the row at i_ListCnt-1 gets a bottom
				// background, and every other row gets the between background.
				if(position==0)view.setBackgroundResource(R.drawable.table_title);
				//file list
				else if(position==mFileOper.i_ListCnt-1){
					// A placeholder row gets a plain bottom image; a real file row gets a
					// selector.
					if(mFileOper.i_fileCnt==0)
						view.setBackgroundResource(R.drawable.table_bottom);//filelist
					else
						view.setBackgroundResource(R.layout.table_bottom_selector);//filelist
				}
				else view.setBackgroundResource(R.layout.table_between_selector);
				return view;
			}	
			@Override
			public long getItemId(int position) {
				// The listeners only use the position, so the id and item are constants.
				return 0;
			}
			@Override
			public Object getItem(int arg0) {
				return null;
			}
			@Override
			public int getCount() {
				// The row count comes from FileOper and includes the title row.
				return mFileOper.i_ListCnt;
			}
		};
		sensor_listView.setAdapter(ba);
	}
	/**
	 * Thin wrappers that pass this activity as the context to FileOper.
	 */
	private void fileDelete(String fileName,String folder){
		mFileOper.fileDelete(this,fileName, folder);
	}
	private void listFile(String folder){
		mFileOper.listFile(this, folder);
	}
	private void readPropertiesFileBTM(String fileName, String folder) {
		mFileOper.readPropertiesFileBTM(this,fileName,folder);
	}

	private void savePropertiesFileBTM(String fileName, String folder){
		mFileOper.savePropertiesFileBTM(this,fileName,folder);
	}
}
