/*
 * Android activity that lists the foot sensors marked as enabled and lets the user pick one to
 * calibrate. onCreate creates the FileOper and makes sure the sensor_foot folder exists. It then
 * reads every properties file in that folder and keeps the names whose enable flag is set. After
 * that it wires the tab bar and back listeners, highlights the fourth tab and builds the list.
 * FileOper keeps only the fields of the last file it read, so each readPropertiesFile call
 * replaces the uuid and flag that the next read of those fields sees. Tapping a sensor row sends
 * its name and uuid to the subpage-select activity and finishes this one.
 */
package pack.ala_coach;

import android.app.Activity;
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

import common_function.FileOper;

import java.util.ArrayList;

public class sensor_page_foot_calibration extends Activity {
	/**
	 * Folder name used for makeDir, the listing and every properties read, so all of them work on
	 * the same directory.
	 */
	private static final String operation_folder="sensor_foot";
	ListView sensor_listView;
	/**
	 * These two fields are overwritten by getView for every row drawn, so they only ever hold the
	 * last rendered row's name and uuid.
	 */
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	/**
	 * Names of enabled sensor files; list row n (n >= 1) shows the entry at index n-1, because row
	 * 0 is the title.
	 */
	private ArrayList<String> m_ArrayList_SensorOn = new ArrayList<String>();
	public FileOper mFileOper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must exist before initFileOperation, which calls into it.
		mFileOper = new FileOper(); 
		
		setContentView(R.layout.sensor_page_foot_calibration);
		
		// The scan must fill m_ArrayList_SensorOn before initUI installs the adapter, since
		// getCount and getView read that list.
		initFileOperation();
		initValue();
		
		makeListener();
		
		initUI();		
	}
	private void initFileOperation(){
		mFileOper.makeDir(this,operation_folder);
		
		// Runs after makeDir so the listing scans a folder that has been created.
		getSensorOnArray();
	}
	/*** collects the names of all enabled sensors in the folder ***/
	private void getSensorOnArray()
	{
		// Fills mFileOper.str_fileName, which the loop below walks.
		listFile(operation_folder);
		
		// Cleared first so a repeated scan does not add the same names twice.
		this.m_ArrayList_SensorOn.clear();

		for(int iCnt = 0; iCnt<mFileOper.str_fileName.length; iCnt++)
		{
			// Each read overwrites b_sensor_enable, so the flag has to be checked right here,
			// before the next file is read.
			readPropertiesFile(mFileOper.str_fileName[iCnt],operation_folder);
			if(mFileOper.b_sensor_enable==true)
			{
				this.m_ArrayList_SensorOn.add(mFileOper.str_fileName[iCnt]);
			}
		}
	}

	void initValue(){
		
	}
	
	void initUI(){
		// Index 3 gives the fourth tab the focused image and background.
		setImasge(3);
		initListView();
	}

	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
			
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
			
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
			
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
			
		}
	};
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
			
		}
	};
	/**
	 * The icon and the label of each tab share one listener, so tapping either one opens the same
	 * page.
	 */
	void makeListener(){
		/*** for tab bar button in commom page ***/
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		/*** for back button in commom page ***/
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
	}
	
	/**
	 * Exactly one tab gets its _f image and the tab_bar_focus background; the other three get _o
	 * images and tab_bar_draw. An index outside 0..3 matches no case and changes nothing.
	 */
	private void setImasge(int imgIdx){
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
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
	 * Each case opens one main page with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity; any
	 * other index does nothing.
	 */
	private void gotoPage(int pageIdx){
		switch(pageIdx){
		case 0:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}
		break;
		case 1:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}
		break;
		case 2:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}
		break;
		case 3:
			{
				Intent intent = new Intent();
				intent.setClass(this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}
		break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to set_page_sensor. Every key, back included, returns false, which
		// reports the event as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		return false;
	}
	
	private void backPage(){
		Intent intent = new Intent();
		intent.setClass(this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}
	
	private void initListView(){
		sensor_listView = (ListView)findViewById(R.id.sensor_listView);
		reloadListView();
		
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// row 0 is the title row
				if(position>0 && m_ArrayList_SensorOn.size()>0)
				{
					
					// The file is read again because getView reads other sensors' files while
					// drawing, which leaves str_sensor_uuid set to whichever row was drawn last.
					readPropertiesFile(m_ArrayList_SensorOn.get(position-1),operation_folder);
					
					Intent intent = new Intent();
					intent.setClass(sensor_page_foot_calibration.this, foot_calibration_page_subpage_select.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					Bundle bundle = new Bundle();
					// The name and uuid are passed under these bundle keys.
					bundle.putString("str_sensorName", m_ArrayList_SensorOn.get(position-1));
					bundle.putString("str_sensorSn", mFileOper.str_sensor_uuid);
		        	
					intent.putExtras(bundle);
					startActivity(intent);
					
					sensor_page_foot_calibration.this.finish();
				}				
			}
		});
	}
	private void reloadListView(){
		// This local shadows the sensor_listView field but refers to the same view.
		ListView sensor_listView = (ListView)findViewById(R.id.sensor_listView);
		BaseAdapter ba = new BaseAdapter(){
			@Override
			public int getCount() {
				// An empty list still shows two rows, the title and a placeholder; otherwise it
				// shows the title plus one row per sensor, for example 3 sensors give 4 rows.
				if(m_ArrayList_SensorOn.size()==0){
					return 2;
				}
				else{
					return m_ArrayList_SensorOn.size()+1;
				}
			}
			@Override
			public Object getItem(int arg0) {
				// The click handler works from the position alone, so getItem and getItemId return
				// fixed values.
				return null;
			}
			@Override
			public long getItemId(int arg0) {
				return 0;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so each call inflates a new row view.
				View mView = null;
				if(position == 0){
					mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);
					((TextView)mView.findViewById(R.id.txt_common_list_title)).setText(R.string.foot_pod_calibration);
				}
				else{
					if(m_ArrayList_SensorOn.size() == 0){
						mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);
						((TextView)mView.findViewById(R.id.txt_common_list_nofile)).setText(R.string.no_sensor);
					}
					else{
						mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_arrow_listitem, null);
						TextView mTextView = ((TextView)mView.findViewById(R.id.ItemTitle));
				        TextView mTextView2 = ((TextView)mView.findViewById(R.id.ItemText));
				        // Reads the row's file so mFileOper.str_sensor_uuid can be shown as the
				        // subtitle.
				        readPropertiesFile(m_ArrayList_SensorOn.get(position-1),operation_folder);
				        str_FileTitle = m_ArrayList_SensorOn.get(position-1);
				        str_subFileTitle = mFileOper.str_sensor_uuid;
						mTextView.setText(str_FileTitle);
				        mTextView2.setText(str_subFileTitle);
					}
				}
				
				if(position == 0){
					mView.setBackgroundResource(R.drawable.table_title);
				}
				else if(position == m_ArrayList_SensorOn.size() || m_ArrayList_SensorOn.size()==0){	
					if(m_ArrayList_SensorOn.size()==0){
						mView.setBackgroundResource(R.drawable.table_bottom);
					}
					else{
						mView.setBackgroundResource(R.layout.table_bottom_selector);
					}
				}
				else{
					mView.setBackgroundResource(R.layout.table_between_selector);
				}
				return mView;
			}
		};
		sensor_listView.setAdapter(ba);
	}
	
	
	/**
	 * Passes this activity as the context for FileOper's listing.
	 */
	private void listFile(String folder){
		mFileOper.listFile(this,folder);
	}
	/**
	 * Passes this activity as the context; the results are left in mFileOper's fields.
	 */
	private void readPropertiesFile(String fileName,String folder){
		mFileOper.readPropertiesFile(this, fileName,folder);
	}

	
}
