/*
 * An Android screen that lists the property files in the "sensor_wat" folder whose sensor-enable
 * flag is set, and opens the sync operation page for the sensor the user taps. onCreate creates
 * the folder, collects the enabled file names into m_ArrayList_SensorOn, wires the bottom-tab and
 * back listeners, then highlights the fourth tab and fills the list. mFileOper is shared mutable
 * state: each readPropertiesFile call overwrites its b_sensor_enable and str_sensor_uuid fields,
 * so those values are read right after the matching call. Every navigation starts another activity
 * with FLAG_ACTIVITY_CLEAR_TOP and then finishes this one.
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

public class sensor_page_wat_sync extends Activity {
	public FileOper mFileOper;

	private final static String operation_folder = "sensor_wat";
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	/**
	 * Names of enabled sensor files; list row n (n >= 1) shows entry n-1, because row 0 is the
	 * title row.
	 */
	private ArrayList<String> m_ArrayList_SensorOn = new ArrayList<String>();
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mFileOper = new FileOper();

		setContentView(R.layout.sensor_page_wat_sync);
		// Order matters: the list must be filled here before initUI builds the adapter, whose row
		// count depends on it, and setContentView must precede every findViewById.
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
	 * Reads every file listed in str_fileName and keeps its name only if b_sensor_enable is true
	 * right after that file's read. The list is cleared first so that a second scan does not add
	 * duplicates.
	 */
	private void getSensorOnArray() {
        listFile(operation_folder);
        m_ArrayList_SensorOn.clear();
        for(int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++){
        	readPropertiesFile( mFileOper.str_fileName[iCnt], operation_folder);
        	if(mFileOper.b_sensor_enable)
        		m_ArrayList_SensorOn.add(mFileOper.str_fileName[iCnt]);
        }
	}
	
	void initValue() {
	}

	void initUI() {
		// Index 3 marks the fourth tab as focused, matching case 3 of setImasge.
		setImasge(3);
		initListView();
	}
	/**
	 * The four tab listeners pass page indexes 0 to 3 to gotoPage.
	 */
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
	 * Each tab's icon and its text label get the same listener, so tapping either one navigates
	 * the same way.
	 */
	void makeListener() {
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
	
	/**
	 * Gives only the selected tab its "_f" icon and the tab_bar_focus background; the other tabs
	 * get "_o" icons and tab_bar_draw. Any index outside 0 to 3 matches no case and changes
	 * nothing.
	 */
	private void setImasge(final int imgIdx) {
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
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
		}
	}
	
	/**
	 * Index 0 opens home, 1 result, 2 health and 3 setting; any other index does nothing and this
	 * activity stays open.
	 */
	private void gotoPage(int pageIdx) {
		switch(pageIdx){
		case 0: {
			Intent intent = new Intent();
			intent.setClass(this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish(); }
			break;
		case 1: {
			Intent intent = new Intent();
			intent.setClass(this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish(); }
			break;
		case 2: {
			Intent intent = new Intent();
			intent.setClass(this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish(); }
			break;
		case 3: {
			Intent intent = new Intent();
			intent.setClass(this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish(); }
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls backPage; every key, back included, returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
		}
		return false;
	}
	
	/**
	 * Returns to set_page_sensor and closes this screen.
	 */
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	ListView sensor_listView;
	private void initListView() {
		sensor_listView = (ListView) findViewById(R.id.sensor_listView);
		reloadListView();
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the title row, and when the list is empty row 1 is the "no sensor"
				// placeholder, so both cases are ignored. For example, tapping row 2 with three
				// sensors opens entry 1.
				if((position > 0 )&& (m_ArrayList_SensorOn.size() > 0)){
					Intent intent = new Intent();
					intent.setClass(sensor_page_wat_sync.this, sensor_page_wat_sync_operation_page.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle = new Bundle();
					// This read must come before the uuid is taken, because str_sensor_uuid holds
					// whatever file was read last, which may be another row's file read while
					// drawing the list.
					readPropertiesFile( m_ArrayList_SensorOn.get(position-1), operation_folder);
					bundle.putString("str_sensorName", m_ArrayList_SensorOn.get(position-1));
					bundle.putString("str_sensorSn", mFileOper.str_sensor_uuid);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	private void reloadListView(){
		// The local variable shadows the field but refers to the same view.
		final ListView sensor_listView  = (ListView)findViewById(R.id.sensor_listView);

		 BaseAdapter ba = new BaseAdapter(){
			@Override
			public int getCount() {
				// One title row plus one row per sensor, or the title plus the placeholder when
				// there are none: three sensors give 4 rows, zero give 2.
				return (m_ArrayList_SensorOn.size() == 0) ? 2 : m_ArrayList_SensorOn.size() + 1;
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view;
				if(position == 0){
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);
					TextView  mTextView = (TextView) view.findViewById(R.id.txt_common_list_title);
					mTextView.setText(R.string.cycling_computer_data_transfer);
				} else if(m_ArrayList_SensorOn.size() == 0){
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);
					TextView  mTextView = (TextView) view.findViewById(R.id.txt_common_list_nofile);
					mTextView.setText(R.string.no_sensor);
				} else {
					view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_arrow_listitem, null);
					TextView  mTextView = (TextView) view.findViewById(R.id.ItemTitle);
					TextView  mTextView2 = (TextView) view.findViewById(R.id.ItemText);
					// The file is read again on every getView call to get the uuid shown as the
					// subtitle; str_FileTitle and str_subFileTitle are overwritten on each row
					// drawn.
					readPropertiesFile( m_ArrayList_SensorOn.get(position-1), operation_folder);
					str_FileTitle = m_ArrayList_SensorOn.get(position-1);
					str_subFileTitle = mFileOper.str_sensor_uuid;
					mTextView.setText(str_FileTitle);
					mTextView2.setText(str_subFileTitle);
				}
				// The title row gets table_title, and the last row gets a bottom background: the
				// plain drawable for the placeholder, the selector for a sensor row. The rows in
				// between get the between selector. With three sensors, rows 1 and 2 use the
				// between selector and row 3 the bottom one.
				if(position == 0){
					view.setBackgroundResource(R.drawable.table_title);
				} else if(position == m_ArrayList_SensorOn.size() || m_ArrayList_SensorOn.size() == 0){
					// last row; the "no sensor" row is the last row when the list is empty
					if(m_ArrayList_SensorOn.size() == 0){
						view.setBackgroundResource(R.drawable.table_bottom);
					} else {
						view.setBackgroundResource(R.layout.table_bottom_selector);
					}
				} else
					view.setBackgroundResource(R.layout.table_between_selector);
				return view;
			}
        };
        // A new adapter is built on each call, so the list reflects m_ArrayList_SensorOn at the
        // time it was built.
        sensor_listView.setAdapter(ba);
	}
    
	/**
	 * Passes this activity as the context; the resulting names land in mFileOper.str_fileName.
	 */
	private void listFile(String folder){
		mFileOper.listFile(this, folder);
	}
	
	/**
	 * Results land in mFileOper's fields, replacing the values from the previous read.
	 */
	private void readPropertiesFile(String fileName, String folder){
		mFileOper.readPropertiesFile(this, fileName, folder);
	}
}
