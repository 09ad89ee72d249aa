/*
 * Lists the files in the "sensor_wat" folder whose saved properties mark the sensor as enabled,
 * and opens an operation page for the one the user taps. On creation the folder is made if needed.
 * Every listed file is then read through the shared FileOper instance, and each name whose enable
 * flag is set goes into m_ArrayList_SensorOn. The list view shows a title row and then one row per
 * collected name. FileOper keeps only the fields of the last file read, so each row render and
 * each tap reads the chosen file again before using its uuid. Tab buttons, the back button and the
 * back key all leave by starting another activity and finishing this one.
 */
package pack.ala_coach;

import android.app.Activity;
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

import common_function.FileOper;

import java.util.ArrayList;

public class sensor_page_wat_data_import extends Activity {
	ListView						sensor_listView;
	public FileOper mFileOper;
	private final static String operation_folder = "sensor_wat";
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	/**
	 * Names of enabled sensor files in listing order; list row n (n ≥ 1) maps to index n-1 because
	 * row 0 is the title.
	 */
	private ArrayList<String> m_ArrayList_SensorOn = new ArrayList<String>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mFileOper = new FileOper(); 
 
		setContentView(R.layout.sensor_page_wat_data_import);
		// Runs after setContentView and before initUI, so the sensor list is filled before the
		// adapter reads its size.
		initFileOperation();
		initValue();
		makeListener();
		initUI();
	}
		
	private void initFileOperation()
	{
		mFileOper.makeDir(this, operation_folder);
		getSensorOnArray();
	}
	
	/**
	 * Relies on side effects of the same FileOper object: listFile fills str_fileName, and each
	 * readPropertiesFile sets b_sensor_enable, which is checked straight after that read. Clearing
	 * first keeps a repeated call from adding duplicates.
	 */
	private void getSensorOnArray(){
		listFile(operation_folder);
		m_ArrayList_SensorOn.clear();
		for(int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++){
			readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
			if(mFileOper.b_sensor_enable == true){
				m_ArrayList_SensorOn.add(mFileOper.str_fileName[iCnt]);
			}
		}
	}
		
	void initValue(){
	}
	void initUI(){
		// Index 3 marks the fourth tab as focused and the other three as unfocused.
		setImasge(3);
		initListView();
	}
	
	void makeListener(){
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
	 * Each case gives one button its "_f" image and its layout the focus bar, and gives the rest
	 * "_o" images and the plain bar; an index outside 0–3 changes nothing.
	 */
	private void setImasge(int imgIdx) {
		final ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		final ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		final ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		final ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		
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
	 * Each tab's image button and its caption text share one listener, so tapping either one goes
	 * to the same page.
	 */
	OnClickListener dummy_button1_ClickListener = new OnClickListener() {
        public void onClick(View v) {
            gotoPage(0);
        }
    };
    
    OnClickListener dummy_button2_ClickListener = new OnClickListener() {
        public void onClick(View v) {
            gotoPage(1);
        }
    };
    OnClickListener dummy_button3_ClickListener = new OnClickListener() {
        public void onClick(View v) {
        	gotoPage(2);
        }
    };
    OnClickListener dummy_button4_ClickListener = new OnClickListener() {
        public void onClick(View v) {
        	gotoPage(3);
        }
    };
	/**
	 * Each case starts its page with FLAG_ACTIVITY_CLEAR_TOP and then finishes this activity; an
	 * index outside 0–3 does nothing.
	 */
	private void gotoPage(int pageIdx) {
    	switch(pageIdx){
       	case 0:
       		Intent intent0 = new Intent();
       		intent0.setClass(this, main_page_home.class);
       		intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
   			startActivity(intent0); 
   			finish();
    		break;
       	case 1:
       		Intent intent1 = new Intent();
       		intent1.setClass(this, main_page_result.class);
       		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
  			startActivity(intent1);
  			finish();
    		break;
       	case 2:
       		Intent intent2 = new Intent();
       		intent2.setClass(this, main_page_health.class);
       		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
   			startActivity(intent2);
   			finish();
    		break;
       	case 3:
       		Intent intent3 = new Intent();
       		intent3.setClass(this, main_page_setting.class);
       		intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
   			startActivity(intent3); 
   			finish();
    		break;
    	}
    }
    
    /**
     * The back key goes to the sensor settings page through backPage; false is returned for every
     * key, back included.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		backPage();
    	}
    	return false;
    }
    
	OnClickListener backBtn_ClickListener = new OnClickListener() {
        public void onClick(View v) {
        	backPage();
        }
    };
    
   /**
    * Leaves for set_page_sensor in the same way as gotoPage: clear-top flag, then finish.
    */
   private void backPage() {
	    Intent intent1 = new Intent();
	    intent1.setClass(this, set_page_sensor.class);
	    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent1);
		finish();
   }

	private void initListView() {
		sensor_listView = (ListView)findViewById(R.id.sensor_listView);
		reloadListView();
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override   
			public void onItemClick(AdapterView<?> parent, View view, int position,   
			        long id) {
				// Position 0 is the title row, and when no sensor is enabled position 1 is the "no
				// sensor" row, so both are ignored. With three sensors, tapping position 2 opens
				// the entry at index 1.
				if(position > 0 && m_ArrayList_SensorOn.size() > 0){
					Intent intent = new Intent();
					intent.setClass(sensor_page_wat_data_import.this, sensor_page_wat_data_import_operation_page.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					Bundle bundle = new Bundle(); 
					// The file is read before its uuid is taken, so str_sensor_uuid belongs to the
					// tapped sensor and not to whichever file was read last.
					readPropertiesFile(m_ArrayList_SensorOn.get(position-1), operation_folder);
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
		ListView mHiddenList=(ListView)findViewById(R.id.sensor_listView);
    	
        BaseAdapter mHiddenAdapter = new BaseAdapter(){  
			@Override  
			public View getView(int position, View arg1, ViewGroup arg2) {  
				View mView;
				
				// A new view is inflated on every call and the recycled view argument is never
				// used, so each row is built from scratch.
				if(position == 0){
					mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_title, null);
					((TextView)mView.findViewById(R.id.txt_common_list_title)).setText(R.string.sport_watch_data_transfer);
				}else{
					// This branch is reached only at position 1 when the list is empty, because
					// getCount returns 2 in that case.
					if(m_ArrayList_SensorOn.size() == 0){
			        	mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_listitem_nofile, null);
			        	((TextView)mView.findViewById(R.id.txt_common_list_nofile)).setText(R.string.no_sensor);						
					}else{
			        	mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sensor_arrow_listitem, null);
			        	TextView mTextView = (TextView)mView.findViewById(R.id.ItemTitle); 
			        	TextView mTextView2 = (TextView)mView.findViewById(R.id.ItemText);
			        	// Reading the file here overwrites the shared FileOper fields, so the
			        	// subtitle shows this row's uuid. It also means scrolling rereads files.
			        	readPropertiesFile(m_ArrayList_SensorOn.get(position-1), operation_folder);
			        	str_FileTitle = m_ArrayList_SensorOn.get(position-1);
			        	str_subFileTitle = mFileOper.str_sensor_uuid;
			        	mTextView.setText(str_FileTitle);
			        	mTextView2.setText(str_subFileTitle);
					}
				}
		          		        
		        
		        // With three sensors, row 0 gets the title background, rows 1 and 2 the middle
		        // selector, and row 3 (equal to the size) the bottom selector. With none, row 1
		        // gets the plain bottom background and no selector.
		        if(position == 0){
		        	mView.setBackgroundResource(R.drawable.table_title);
		        }else if(position == m_ArrayList_SensorOn.size() || m_ArrayList_SensorOn.size() == 0){
		        	// the "no sensor" row is the last row when the list is empty
		        	if(m_ArrayList_SensorOn.size() == 0){
		        		mView.setBackgroundResource(R.drawable.table_bottom);
		        	}else{
		        		mView.setBackgroundResource(R.layout.table_bottom_selector);
		        	}
	        	}else{
			        mView.setBackgroundResource(R.layout.table_between_selector);
		        }
				return mView;  
			}  
			  
			@Override  
			public long getItemId(int position) {  
				// Ids and items are unused; the click handler works only from the position.
				return 0;  
			}  
			  
			@Override  
			public Object getItem(int arg0) 
			{     
				return null;
			}     
			  
			@Override  
			public int getCount() {  
				// An empty list still gives two rows (title plus "no sensor"); otherwise there is
				// one row per sensor plus the title, for example four rows for three sensors.
				if(m_ArrayList_SensorOn.size() == 0){
					return 2;
				}else{
					return m_ArrayList_SensorOn.size()+1;  
				}
			}  
		};  
		mHiddenList.setAdapter(mHiddenAdapter);  
	}
	
	/**
	 * Passes this activity as the context; the results land in mFileOper.str_fileName.
	 */
	private void listFile(String folder){
		mFileOper.listFile(this, folder);
	}
	/**
	 * Passes this activity as the context; the results land in fields of mFileOper such as
	 * b_sensor_enable and str_sensor_uuid.
	 */
	private void readPropertiesFile(String fileName, String folder){
		mFileOper.readPropertiesFile(this, fileName, folder);
	}
}
