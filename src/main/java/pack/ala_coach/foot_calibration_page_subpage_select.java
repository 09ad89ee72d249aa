/*
 * Lists stored foot-pod stride records and lets the user apply one, delete one, reset the strides
 * to defaults, or open calibration in walk or run mode. onCreate ensures the storage folder
 * exists, lists its files into mFileOper, reads the sensor extras, and then builds the list, whose
 * row 0 is a title and whose row n shows file n-1. The fields i_Mode, i_walk_stride and
 * i_run_stride are shared: read_foot_stride fills them from a file, and save_FootPod writes both
 * strides to SharedPreferences.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import common_function.FileOper;

import java.io.File;
import java.util.Properties;

/**
 * Screen under the settings tab that manages stride records kept under the app's files directory.
 */
public class foot_calibration_page_subpage_select extends Activity {
	
	/**
	 * Received from the launching intent and passed unchanged to the calibration page.
	 */
	private String str_sensorName;
	private String str_sensorSn;
	/**
	 * Mode from the most recently read record: 0 means run; any other value means walk.
	 */
	private int i_Mode = 0;
	/**
	 * Stride values in centimetres; save_FootPod persists both, so a value not set by the last
	 * read or reset keeps whatever an earlier read left.
	 */
	private int i_walk_stride = 160;
	private int i_run_stride = 180;
	/**
	 * Scratch text built per row in getView; only the latest rendered row's text remains.
	 */
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	ListView stride_listView;
	/**
	 * Holds the listing of operation_folder; its counts and name array drive the list and are
	 * refreshed only by listFile.
	 */
	public FileOper mFileOper;
	private SharedPreferences para_foot_pod;
	/**
	 * Sub-folder of getFilesDir() that holds the stride record files.
	 */
	private static final String operation_folder = "foot_calib";
	/**
	 * Values shown in the reset dialog and written by its OK action.
	 */
	private static final int i_default_walk_stride = 160;
	private static final int i_default_run_stride = 180;
	/**
	 * Index into mFileOper.str_fileName chosen by a long-press and read later by the delete
	 * dialog.
	 */
	private int fileIdx = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.foot_calibration_page_subpage_select);
		mFileOper = new FileOper();
		// The folder is created before it is listed, and listing must come before initListView
		// because reloadListView reads the file count.
		makeDir(operation_folder);
		listFile(operation_folder);
		initValue();
		initUI();
		makeListener();
		// Calls come last because the list needs the listing and the fields set by the steps
		// above.
		initListView();
	} 
	
	private void initValue() {
		// With no extras, the sensor name and serial stay null and are forwarded as null.
		Bundle bundle = this.getIntent().getExtras();
    	if (bundle !=null){
    		if (bundle.containsKey("str_sensorName")){
				str_sensorName = bundle.getString("str_sensorName");
			}
    		if (bundle.containsKey("str_sensorSn")){
    			str_sensorSn = bundle.getString("str_sensorSn");
    		}			
    	}			
	}
	
	private void initListView(){
		stride_listView = (ListView)findViewById(R.id.stride_listView);
		reloadListView();
		// A tap reads the chosen file into the shared fields and then asks whether to apply its
		// stride.
		stride_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 is the list title; file rows start at position 1
				if (position > 0){
					// The guard blocks indexing str_fileName when there are no files; for example,
					// position 3 reads str_fileName[2].
					if(mFileOper.i_fileCnt > 0){
						read_foot_stride(mFileOper.str_fileName[position - 1],operation_folder);
						ShowUserStrideAlertDialog();
					}
				}
			}
			
		});
	      
	      // A long-press on a file row stores its index and asks for confirmation before deleting.
	      stride_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position > 0){
						if(mFileOper.i_fileCnt > 0){
							fileIdx = position -1;
							ShowDeleteAlertDialog();
						}
					}
					// Returning true consumes the long-press so no tap is also delivered.
					return true;
				}
	      });
	}
	/**
	 * Uses the fileIdx set by the long-press; the OK path deletes the file, lists the folder again
	 * and rebuilds the adapter so rows and indexes match the folder.
	 */
	private void ShowDeleteAlertDialog(){
	    AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(foot_calibration_page_subpage_select.this);
	    MyAlertDialog.setTitle(R.string.delete_q);
	    MyAlertDialog.setMessage( getResources().getString(R.string.do_you_want_to_delete) + " " + mFileOper.str_fileName[fileIdx] + "?");	    
	    DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which){
	    		// The delete must come before listFile so the new listing leaves out the removed
	    		// file.
	    		fileDelete(mFileOper.str_fileName[fileIdx],operation_folder);
	    		listFile(operation_folder);
	    		reloadListView();
	    		dialog.dismiss();
	    	}
	    };	    
	    DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which){
	    		dialog.dismiss();
	    	}
	    };	    
	    // The OK handler is attached to the negative slot and Cancel to the positive slot, so the
	    // delete only runs from the button labelled ok.
	    MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
	    MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
	    MyAlertDialog.show();
	}
	
	private void initUI() {
     	// Index 3 highlights the fourth tab.
     	setImasge(3);
	}
	
	/**
	 * Each tab icon and its label share one listener, so tapping either goes to the same page.
	 */
	private void makeListener() {
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.stride_row_walk).setOnClickListener(stride_row_walk_ClickListener);
		findViewById(R.id.stride_row_run).setOnClickListener(stride_row_run_ClickListener);
		findViewById(R.id.restore_row_reset).setOnClickListener(restore_row_reset_ClickListener);
	}
	
	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * Walk row opens calibration with mode 1 and run row with mode 0, matching the i_Mode meaning
	 * used in the list.
	 */
	View.OnClickListener stride_row_walk_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			gotoFootCalibrate(1);
		}
	};
	
	View.OnClickListener stride_row_run_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			gotoFootCalibrate(0);
		}
	};
	
	View.OnClickListener restore_row_reset_ClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			ShowAlertDialog();
		}
	};
	

	/**
	 * The parameter shadows the field, so the field i_Mode is not changed; only the extras carry
	 * the mode.
	 */
	private void gotoFootCalibrate(int i_Mode) {
		Intent intent = new Intent();
		intent.setClass(foot_calibration_page_subpage_select.this, foot_calibration_operation_page.class);
		// CLEAR_TOP with finish() leaves a single instance of the target page on top rather than
		// stacking pages.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("str_sensorName", str_sensorName);
		bundle.putString("str_sensorSn", str_sensorSn);
		bundle.putInt("i_Mode", i_Mode);
		intent.putExtras(bundle);
		startActivity(intent);
    	finish();
	}
	
	/**
	 * The message shows the default constants; OK overwrites both fields before saving, so any
	 * record read earlier is discarded.
	 */
	private void ShowAlertDialog(){
	    AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(foot_calibration_page_subpage_select.this);
	    MyAlertDialog.setTitle(getResources().getString(R.string.restore_defaults) + "?");
	    MyAlertDialog.setMessage( getResources().getString(R.string.restore_to_default_strides) + ":\n" + getResources().getString(R.string.running_stride) + ": " + i_default_run_stride + " " +  getResources().getString(R.string.cm) + "\n" + getResources().getString(R.string.walking_stride) + ": " + i_default_walk_stride + " " + getResources().getString(R.string.cm) + "\n");	    
	    DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which){
	    		dialog.dismiss();
	    		i_walk_stride = i_default_walk_stride;
	    		i_run_stride = i_default_run_stride;
	    		save_FootPod();
	    	}
	    };	    
	    DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which){
	    	}
	    };	    
	    MyAlertDialog.setPositiveButton("Cancel", CancelClick);
	    MyAlertDialog.setNegativeButton("OK", OkClick);
	    MyAlertDialog.show();
	}
	
	/**
	 * Shows only the stride that matches i_Mode from the last read, but OK saves both fields, so
	 * the other stride is saved as it stood in the fields.
	 */
	private void ShowUserStrideAlertDialog(){
	    AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(foot_calibration_page_subpage_select.this);
	    MyAlertDialog.setTitle(getResources().getString(R.string.restore_defaults) + "?");
	    // Mode 0 shows the running stride; every other value shows the walking stride.
	    if (i_Mode ==0){
	    	MyAlertDialog.setMessage( getResources().getString(R.string.restore_to_user_strides) + ":\n" + getResources().getString(R.string.running_stride) + ": " + i_run_stride + " " +  getResources().getString(R.string.cm) + "\n");
	    }else{
	    	MyAlertDialog.setMessage( getResources().getString(R.string.restore_to_user_strides) + ":\n" + getResources().getString(R.string.walking_stride) + ": " + i_walk_stride + " " + getResources().getString(R.string.cm) + "\n");
	    }
	    DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which){
	    		dialog.dismiss();
	    		save_FootPod();
	    	}
	    };	    
	    DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which){
	    	}
	    };	    
	    MyAlertDialog.setPositiveButton("Cancel", CancelClick);
	    MyAlertDialog.setNegativeButton("OK", OkClick);
	    MyAlertDialog.show();
	}
	
	/**
	 * Sets the focused icon and background on the tab at imgIdx and the plain version on the other
	 * three; indexes outside 0 to 3 change nothing.
	 */
	private void setImasge(int imgIdx){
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
     * Each index opens one main tab page with CLEAR_TOP and closes this screen; other indexes do
     * nothing.
     */
    private void gotoPage(int pageIdx){
    	switch(pageIdx){
    	case 0:
    		Intent intent0 = new Intent();
        	intent0.setClass(foot_calibration_page_subpage_select.this, main_page_home.class);
        	intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent0);
        	finish();
    		break;
    	case 1:
    		Intent intent1 = new Intent();
    		intent1.setClass(foot_calibration_page_subpage_select.this, main_page_result.class);
    		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent1);
    		finish();
    		break;
    	case 2:
    		Intent intent2 = new Intent();
    		intent2.setClass(foot_calibration_page_subpage_select.this, main_page_health.class);
    		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent2);
    		finish();
    		break;
    	case 3:
    		Intent intent3 = new Intent();
    		intent3.setClass(foot_calibration_page_subpage_select.this, main_page_setting.class);
    		intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent3);
    		finish();
    		break;
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back goes to the foot calibration sensor page and not to the previous activity.
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    		backPage();
    	}
    	// False is returned for every key, including Back.
    	return false;
    }
    
    private void backPage() {
    	Intent intent1 = new Intent();
    	intent1.setClass(foot_calibration_page_subpage_select.this, sensor_page_foot_calibration.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);
    	finish();
    }
    
    /**
     * Always writes both stride keys to the private "para_foot_pod" preferences.
     */
    private void save_FootPod(){
		para_foot_pod = getSharedPreferences("para_foot_pod", MODE_PRIVATE);
	    SharedPreferences.Editor PE;
	    PE = para_foot_pod.edit();
	    PE.putInt("i_walk_stride",i_walk_stride);
	    PE.putInt("i_run_stride",i_run_stride);
	    // commit() writes synchronously, so the values are stored before the dialog code returns.
	    PE.commit();
	}
    
    private void makeDir(String name) {
		 mFileOper.makeDir(this, name);
	 }
    
    private void listFile(String folder) {
		 mFileOper.listFile(this, folder);
	 }

    private void fileDelete(String fileName,String folder){
    	mFileOper.fileDelete(this, fileName,folder);
    }
    
    /**
     * Builds filesDir/folder/fileName, loads it as Properties and copies any keys present; missing
     * keys leave the field unchanged, and text that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private void read_foot_stride(String fileName,String folder){
    	File file = getFilesDir();
    	String path = file.getAbsolutePath();
    	String pathx = path + "/" +folder + "/" + fileName;
    	Properties prop = new Properties();
    	prop = mFileOper.loadConfig(this,pathx);
    	String str_Temp;
    	str_Temp = prop.getProperty("i_Mode");
       	if(str_Temp != null){
       		i_Mode = Integer.parseInt(str_Temp);
       	}
       	str_Temp = prop.getProperty("i_run_stride");
       	if(str_Temp != null){
    		i_run_stride = Integer.parseInt(str_Temp);
    	}
       	str_Temp = prop.getProperty("i_walk_stride");
       	if(str_Temp != null){
    		i_walk_stride = Integer.parseInt(str_Temp);
    	}
    	
    }
    
    /**
     * With zero files the list is hidden and no adapter is set, so a list hidden this way stays
     * hidden after later reloads unless shown again elsewhere.
     */
    private void reloadListView(){
    	ListView stride_listView = (ListView)findViewById(R.id.stride_listView);
    	if(mFileOper.i_fileCnt == 0){
    		stride_listView.setVisibility(View.GONE);
    	}else{    		
    		BaseAdapter ba = new BaseAdapter() {
    		    @Override
    		    public View getView(int position, View convertView, ViewGroup arg2) {
    		    	View view ;
    		    	// Row 0 is always the title row; row n shows file n-1.
    		    	if(position == 0){
    		    		view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);
    		    		((TextView)view.findViewById(R.id.txt_common_list_title)).setText(R.string.user_stride_record);
    		    	}else{
    		    		if (mFileOper.i_fileCnt ==0){
    		    			view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);
    		    			((TextView)view.findViewById(R.id.txt_common_list_nofile)).setText(R.string.no_sensor);	
    		    		}else{
    		    			view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_arrow_listitem, null);
    						//实例化布局的内容
    						TextView  mTextView = (TextView)view.findViewById(R.id.ItemTitle);
    						TextView  mTextView2 = (TextView)view.findViewById(R.id.ItemText);  
    						
    						// Drawing a row reads its file into the shared fields, so after a
    						// scroll the fields hold the values of the last row drawn; taps read
    						// the file again before use.
    						read_foot_stride(mFileOper.str_fileName[position - 1],operation_folder);
    						str_FileTitle = mFileOper.str_fileName[position - 1];
    						str_subFileTitle = getResources().getString(R.string.mode) + ": ";
    						// For example, a record with i_Mode 0 and i_run_stride 175 shows the
    						// run text and a stride of 175 in cm.
    						if(i_Mode == 0){
    							str_subFileTitle += getResources().getString(R.string.run) + "  " + getResources().getString(R.string.stride) + ": " + i_run_stride + " " + getResources().getString(R.string.cm);
    						}else{
    							str_subFileTitle += getResources().getString(R.string.walk) + "  " + getResources().getString(R.string.stride) + ": " + i_walk_stride + " " + getResources().getString(R.string.cm);
    						}
    						mTextView.setText(str_FileTitle);
    						mTextView2.setText(str_subFileTitle);
    		    		}
    		    	}
    		    	// The title, last row and middle rows get different backgrounds; the last row
    		    	// is at position i_ListCnt - 1.
    		    	if((position == 0) )
    		    	{
    		    		view.setBackgroundResource(R.drawable.table_title);

    		    	}else if(position == mFileOper.i_ListCnt -1){
    		    		if(mFileOper.i_fileCnt ==0){ 
    		    			view.setBackgroundResource(R.drawable.table_bottom);
    		    		}else {
    		    			view.setBackgroundResource(R.layout.table_bottom_selector);
    		    		}
    		    	}else{ 
    		    		view.setBackgroundResource(R.layout.table_between_selector);
    		    	}
    		    	return view;
    		    }

    		    @Override
    		    public long getItemId(int position) {
    		        // Item id and item are not used: clicks go by position into str_fileName.
    		        return 0;
    		    }

    		    @Override
    		    public Object getItem(int arg0) {
    		        return null;
    		    }

    		    @Override
    		    public int getCount() {
    		        // The row count comes from FileOper and includes the title row at position 0.
    		        return mFileOper.i_ListCnt;
    		    }
    		};
    		stride_listView.setAdapter(ba);
    	}
    	
    }
}
