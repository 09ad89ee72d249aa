/*
 * Shows the sensors stored in the "sensor_cyc" folder whose properties mark them enabled, as a
 * list under a title row, and opens an operation page for a tapped sensor. onCreate creates a
 * FileOper, makes the folder, lists its files and calls readPropertiesFile on each, keeping a name
 * when b_sensor_enable is then true. FileOper's fields are shared by every read, so each use of
 * str_sensor_uuid comes straight after readPropertiesFile for the same name. A four-tab bar and
 * the back key leave for other pages, always with CLEAR_TOP and finish.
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

public class sensor_page_cyc_data_import extends Activity{
	/**
	 * One instance serves every list and read; its fields hold whatever the most recent call left
	 * there.
	 */
	public FileOper mFileOper;
	ListView sensor_listView;
	

	/**
	 * Used for making the directory, listing it and reading each properties file.
	 */
	private static final String operation_folder = "sensor_cyc";
	
	/**
	 * Names of enabled sensors, in listing order; list row i (from 1) shows entry i-1, since row 0
	 * is the title.
	 */
	private ArrayList<String> m_ArrayList_SensorOn = new ArrayList<String>();
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		mFileOper = new FileOper();
		
		setContentView(R.layout.sensor_page_cyc_data_import);
		
		// Runs before initUI because the adapter's getCount and getView read m_ArrayList_SensorOn,
		// which must already be filled.
		initFileOperation();
		initValue();
		makeListener();
		initUI();
	}
	
	private void initFileOperation(){
		mFileOper.makeDir(this, operation_folder);
		getSensorOnArray();
	}
	/**
	 * listFile fills mFileOper.str_fileName; clearing first keeps names from doubling if this runs
	 * again.
	 */
	private void getSensorOnArray(){
		listFile(operation_folder);
		
		m_ArrayList_SensorOn.clear();
		
		for(int iCnt=0; iCnt< mFileOper.str_fileName.length; iCnt++){
			// Only after this read does b_sensor_enable refer to this file, so the check must
			// follow it.
			readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
			
			if(mFileOper.b_sensor_enable == true){
				m_ArrayList_SensorOn.add(mFileOper.str_fileName[iCnt]);
			}
		}
	}
	
	void initValue(){
		
	}
	void initUI(){
		// Index 3 gives the focus look to the fourth tab, the one gotoPage(3) opens.
		setImasge(3);
		
		initListView();
	}
	void makeListener(){
		// Each button and its text label share a listener, so tapping either opens the same page.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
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
	
	/**
	 * Gives the tab at imgIdx its focused icon and bar background and the other three their plain
	 * ones; an index outside 0 to 3 changes nothing.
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
		
		switch (imgIdx) {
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
			
		default:
			break;
		}
	}
	
	/**
	 * Indexes 0 to 3 open home, result, health and setting pages; CLEAR_TOP plus finish keeps this
	 * page off the stack, and any other index does nothing.
	 */
	private void gotoPage(int pageIdx) {
		Intent intent;

		switch (pageIdx) {
		case 0:
			intent = new Intent();
			intent.setClass(sensor_page_cyc_data_import.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case 1:
			intent = new Intent();
			intent.setClass(sensor_page_cyc_data_import.this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent = new Intent();
			intent.setClass(sensor_page_cyc_data_import.this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 3:
			intent = new Intent();
			intent.setClass(sensor_page_cyc_data_import.this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent evt){
		// Key code 4 is KeyEvent.KEYCODE_BACK; back goes to the sensor settings page rather than
		// simply closing this one.
		if(keyCode == 4){
			backPage();
		}
		return false;
	}
	
	/**
	 * Returns to set_page_sensor, clearing activities above it and finishing this page.
	 */
	private void backPage(){
		Intent intent;

		intent = new Intent();
		intent.setClass(sensor_page_cyc_data_import.this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	private void initListView(){
		sensor_listView = (ListView) findViewById(R.id.sensor_listView);
		
		reloadListView();
		
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the title and, with no sensors, row 1 is the "no sensor" row; both
				// checks keep those rows from opening a page or calling get on an empty list. With
				// two sensors, tapping row 2 opens entry 1.
				if(position > 0){
					if(m_ArrayList_SensorOn.size()>0){
						Intent intent;

						intent = new Intent();
						intent.setClass(sensor_page_cyc_data_import.this, sensor_page_cyc_data_import_operation_page.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						Bundle bundle = new Bundle();
						// getView may have read another file since, so the file is read again
						// before str_sensor_uuid is put in the bundle.
						readPropertiesFile(m_ArrayList_SensorOn.get(position-1), operation_folder);
						
						bundle.putString("str_sensorName", m_ArrayList_SensorOn.get(position-1));
						bundle.putString("str_sensorSn", mFileOper.str_sensor_uuid);
						intent.putExtras(bundle);
						
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}
	
	/**
	 * Set during each getView and only read within that same call.
	 */
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	
	private void reloadListView(){
		ListView listViewHsm = (ListView) findViewById(R.id.sensor_listView);
		BaseAdapter ba = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				
				// Row 0 is always the title, whatever the list holds.
				if(position == 0){
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);
					
					TextView txt_Title = (TextView) view.findViewById(R.id.txt_common_list_title);
					txt_Title.setText(R.string.cycling_computer_data_transfer);
					
				}else{
					// With no enabled sensors, the list has just one row after the title, showing
					// the "no sensor" text.
					if(m_ArrayList_SensorOn.size()==0){
						view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);
						TextView mTextView = (TextView) view.findViewById(R.id.txt_common_list_nofile);
						mTextView.setText(R.string.no_sensor);
					}else{
						view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_arrow_listitem, null);
						TextView mTextView = (TextView) view.findViewById(R.id.ItemTitle);
						TextView mTextView2 = (TextView) view.findViewById(R.id.ItemText);
						
						// Every bind re-reads the file so str_sensor_uuid belongs to this row's
						// sensor.
						readPropertiesFile(m_ArrayList_SensorOn.get(position-1), operation_folder);
						
						str_FileTitle = m_ArrayList_SensorOn.get(position-1);
						str_subFileTitle = mFileOper.str_sensor_uuid;
						
						mTextView.setText(str_FileTitle);
						mTextView2.setText(str_subFileTitle);
					}
				}
				
				if(position == 0){
					view.setBackgroundResource(R.drawable.table_title);
				}else{
					// the last row, or the single "no sensor" row, gets the bottom background
					if(position == m_ArrayList_SensorOn.size() || m_ArrayList_SensorOn.size()==0){
						// The "no sensor" row gets a plain bottom background, while a last sensor
						// row gets the selector. With three sensors, rows 1 and 2 use the between
						// selector and row 3 the bottom one.
						if(m_ArrayList_SensorOn.size()==0){
							view.setBackgroundResource(R.drawable.table_bottom);
						}else{
							view.setBackgroundResource(R.layout.table_bottom_selector);
						}
					}else{
						view.setBackgroundResource(R.layout.table_between_selector);
					}
				}
				
				return view;
			}
			@Override
			public long getItemId(int position) { return 0; }
			@Override
			public Object getItem(int position) { return null; }
			@Override
			public int getCount() {
				// One title row plus one row per sensor, or two rows (title and "no sensor") when
				// empty; three sensors give four rows.
				return ((m_ArrayList_SensorOn.size()==0)? 2 : m_ArrayList_SensorOn.size() + 1);
			}
		};
		listViewHsm.setAdapter(ba);		
	}
	
	/**
	 * Passes this Activity as context; results land in mFileOper.str_fileName.
	 */
	private void listFile(String folder){
		mFileOper.listFile(this, folder);
	}
	/**
	 * Passes this Activity as context; results land in mFileOper's fields, replacing the previous
	 * file's.
	 */
	private void readPropertiesFile(String fileName, String folder){
		mFileOper.readPropertiesFile(this, fileName, folder);
	}
}
