/*
 * Shows the enabled sensors stored in the "sensor_cyc" preferences folder as a list; tapping one
 * opens the sync operation screen with that sensor's name and UUID. onCreate creates mFileOper,
 * loads the layout, and fills m_ArrayList_SensorOn by listing the folder and keeping each file
 * whose enable flag reads true. It then wires the tab-bar and back listeners, highlights the
 * fourth tab and attaches the list adapter. mFileOper works as shared scratch state: each
 * readPropertiesFile call overwrites its fields, so a file's UUID or flag must be read straight
 * after that file's read. Every navigation starts the target with FLAG_ACTIVITY_CLEAR_TOP and then
 * finishes this activity.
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

public class sensor_page_cyc_sync extends Activity{	
	ListView sensor_listView;
	
	private final static String operation_folder = "sensor_cyc";//操作Shared Preferences的檔案夾名字
	public FileOper mFileOper;
	
	private String	str_FileTitle = 	null;//顯示裝置名稱的標題
	private String	str_subFileTitle = null;//顯示裝置UUID的副標題
	
	/**
	 * Position p > 0 in the list maps to index p - 1 here, because row 0 is always the title row.
	 */
	private ArrayList<String> m_ArrayList_SensorOn = new ArrayList<String>();//ArrayList存放已啟動的裝置名稱
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mFileOper must exist before initFileOperation, which reads its fields, and before any
        // listener or adapter callback runs.
        mFileOper = new FileOper();
                
        // The layout must be set before makeListener and initUI, because both look up views with
        // findViewById.
        setContentView(R.layout.sensor_page_cyc_sync);
        
        // The sensor list must be filled before initUI, because the adapter's row count and
        // contents come from m_ArrayList_SensorOn.
        initFileOperation();
        
        initValue();
        makeListener();    
        
        initUI();
	}    
    
    /**初始化檔案管理类相關內容。
	 * */    
    private void initFileOperation(){
		//辦理SharedPreference的處理
		mFileOper.makeDir(this, operation_folder);
		getSensorOnArray();
	}
    
    private void getSensorOnArray(){
		// listFile refills mFileOper.str_fileName, and the loop below walks that array.
		listFile(operation_folder);//搜索存放的檔案名稱內容
		// Clearing first means a repeated call rebuilds the list instead of adding duplicate
		// names.
		m_ArrayList_SensorOn.clear();
		//只將啟動裝置放入清單中即可
		for(int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++){
			readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);//讀取裝置設定
			// b_sensor_enable holds the flag of the file read on the line above, so this check
			// depends on that read coming first.
			if(mFileOper.b_sensor_enable){
				m_ArrayList_SensorOn.add(mFileOper.str_fileName[iCnt]);
			}
		}//end of for iCnt
	}
    
    /**初始化一些数值
     * */
    void initValue(){
    	
    }//end of "initValue" method
    
    /**初始化介面
     * */
    void initUI(){
    	//设定正确的图片
    	setImasge(3);    	
    	//设定正确的ListView
    	initListView();
    }//end of method
    
    /**初始化监听器。<br>
     * */
    void makeListener(){
    	// Each tab's icon and its caption share one listener, so a tap on either opens the same
    	// page.
    	findViewById(R.id.dummy_button1).setOnClickListener( dummy_button1_ClickListener );   	
    	findViewById(R.id.dummy_txt1).setOnClickListener( dummy_button1_ClickListener );
    	findViewById(R.id.dummy_button2).setOnClickListener( dummy_button2_ClickListener );
    	findViewById(R.id.dummy_txt2).setOnClickListener( dummy_button2_ClickListener );
    	findViewById(R.id.dummy_button3).setOnClickListener( dummy_button3_ClickListener );
    	findViewById(R.id.dummy_txt3).setOnClickListener( dummy_button3_ClickListener );
    	findViewById(R.id.dummy_button4).setOnClickListener( dummy_button4_ClickListener );  
    	findViewById(R.id.dummy_txt4).setOnClickListener( dummy_button4_ClickListener );    	
    	findViewById(R.id.backbtn_textView).setOnClickListener( backBtn_ClickListener );
    }//end of "makeListener"
    
    /**设定页面图片
     * */
    private void setImasge(int imgIdx){
    	ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
    	ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
    	ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
    	ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
    	
    	LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
    	
    	// Index 3 is used by initUI, which shows the fourth (settings) tab as focused. Any other
    	// index matches no case, and the images stay as the layout set them.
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
    	}//end of switch
    }//end of "setImasge"	
	
    /**监听click事件<br>
     * */
	View.OnClickListener dummy_button1_ClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);//前往目標頁
		}
	};
	View.OnClickListener dummy_button2_ClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);//前往目標頁
		}
	};
	View.OnClickListener dummy_button3_ClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);//前往目標頁
		}
	};
	View.OnClickListener dummy_button4_ClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);//前往目標頁
		}
	};	
	View.OnClickListener backBtn_ClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			backPage();//前往目標頁
		}
	};
	
	/**前往指定頁面，其他值不切換頁面*/
	private void gotoPage(int pageIdx){	
		// Indexes 0 to 3 match the four tab listeners. Any other value matches no case, so nothing
		// starts and this activity stays open.
		switch(pageIdx){
			case 0:
				Intent intent_sp0=new Intent();
				// CLEAR_TOP removes any activities above an existing instance of the target, and
				// finishing this activity keeps it off the back stack.
				intent_sp0.setClass(sensor_page_cyc_sync.this, main_page_home.class);
				intent_sp0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				//设定Flag让Activity保持最上，这样在最下一层的鍵才会正确。
				startActivity(intent_sp0);
				sensor_page_cyc_sync.this.finish();
			break;
			
			case 1:
				Intent intent_sp1=new Intent();
				intent_sp1.setClass(sensor_page_cyc_sync.this, main_page_result.class);
				intent_sp1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//设定Flag让Activity保持最上，这样在最下一层的鍵才会正确。
				startActivity(intent_sp1);
				sensor_page_cyc_sync.this.finish();
			break;
			
			case 2:
				Intent intent_sp2=new Intent();
				intent_sp2.setClass(sensor_page_cyc_sync.this, main_page_health.class);
				intent_sp2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				//设定Flag让Activity保持最上，这样在最下一层的鍵才会正确。
				startActivity(intent_sp2);
				sensor_page_cyc_sync.this.finish();
			break;
			
			case 3:
				Intent intent_sp3=new Intent();
				intent_sp3.setClass(sensor_page_cyc_sync.this, main_page_setting.class);
				intent_sp3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				//设定Flag让Activity保持最上，这样在最下一层的鍵才会正确。
				startActivity(intent_sp3);
				sensor_page_cyc_sync.this.finish();
			break;
		}//end of switch
	}//end of "gotoPage"
	
	/**當按下实体Backward物理鍵時，回到上一頁。*/
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	// Back is handled by opening the sensor settings page. Returning false for every key, Back
    	// included, tells the framework the event was not consumed.
    	switch(keyCode) { 
	    	case KeyEvent.KEYCODE_BACK:
	    		backPage();//前往目標頁
	    	break;
		}//end of switch   	
		return false; 
	}//end of "onKeyDown"
    
    /**前往裝置設定的頁面<br>
     * */
    private void backPage(){
    	// Back goes to a fixed page, the sensor settings screen, and not to whichever activity
    	// opened this one.
    	Intent intent = new Intent();
    	intent.setClass(sensor_page_cyc_sync.this, set_page_sensor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		sensor_page_cyc_sync.this.finish(); 
    }//end of "backPage"
    
    /**初始化ListView
     * */
	private void initListView(){
		sensor_listView = (ListView)findViewById(R.id.sensor_listView);		
		
		// The adapter is attached before the click listener, and both read m_ArrayList_SensorOn as
		// filled in onCreate.
		reloadListView();
		sensor_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
             // 將使用者選取的裝置名稱與UUID帶給下個頁面
            if(position > 0){
            	// Clicks on the title row (position 0) are ignored, and so is the "no sensor" row
            	// shown when the list is empty.
            	if(m_ArrayList_SensorOn.size() > 0){
	            	Intent  intent = new Intent();  
	                intent.setClass(  
	                		sensor_page_cyc_sync.this,sensor_page_cyc_sync_operation_page.class);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	                Bundle bundle = new Bundle();	                        
	                // This read loads the chosen sensor's settings into mFileOper so that
	                // str_sensor_uuid below belongs to this sensor and not to the last row drawn.
	                readPropertiesFile(m_ArrayList_SensorOn.get(position - 1), operation_folder);//讀取裝置設定
	                
	                // The next screen gets the name under key "str_sensorName" and the UUID under
	                // "str_sensorSn".
	                bundle.putString("str_sensorName", m_ArrayList_SensorOn.get(position - 1));
	                bundle.putString("str_sensorSn", mFileOper.str_sensor_uuid); 
	                intent.putExtras(bundle);                               	                                    
	                sensor_page_cyc_sync.this.startActivity(intent);  
	                sensor_page_cyc_sync.this.finish();  
            	}
             }
            }//end of "onItemClick"  
       });
		  			
	}//end of "initListView"	
		
	/**重新载入ListView內容<br>
     * */
    private void reloadListView(){
    	
    	ListView sensor_listView = (ListView)findViewById(R.id.sensor_listView);  
    	
    	BaseAdapter ba = new BaseAdapter(){
    		@Override
    		public int getCount() {
    			// A title row plus either a single "no sensor" row or one row per sensor. For
    			// example, with no sensors the count is 2, and with three sensors it is 4.
    			return (m_ArrayList_SensorOn.size() == 0)? 2: m_ArrayList_SensorOn.size() + 1;
    			//如果沒有裝置 那資料清單為2(標題與"無設備"的文字)，否則就是裝置數加上標題
    		}//end of method "getCount"

    		@Override
    		public Object getItem(int arg0) {
    			return null;
    		}//end of method "getitem"

    		@Override
    		public long getItemId(int position) {
  
    			return 0;
    		}//end of method "getItemId"

    		@Override
    		public View getView(int position, View convertView, ViewGroup arg2) {
    			View view;
    			
    			// A new row view is inflated on every call and convertView is not reused.
    			if(position == 0){//标题列
    				view = LayoutInflater.from( getApplicationContext()).inflate( R.layout.common_listitem_title, null );
    				
    				TextView mTextView = (TextView)view.findViewById(R.id.txt_common_list_title);
    				mTextView.setText(R.string.cycling_computer_data_transfer);
    			}else{
    				// An empty list shows the "no sensor" text at position 1, the only row after
    				// the title.
    				if(m_ArrayList_SensorOn.size() == 0){
	    				view = LayoutInflater.from( getApplicationContext()).inflate( R.layout.common_listitem_nofile, null );
		    			
		    			TextView mTextView = (TextView)view.findViewById(R.id.txt_common_list_nofile);
		    			mTextView.setText(R.string.no_sensor);
    				}else{
    					view = LayoutInflater.from( getApplicationContext()).inflate( R.layout.sensor_arrow_listitem, null );
    					
    					TextView mTextView = (TextView)view.findViewById(R.id.ItemTitle);
    					TextView mTextView2 = (TextView)view.findViewById(R.id.ItemText);
    					
    					// Drawing a row overwrites mFileOper's fields with that row's file, so
    					// they reflect the most recently drawn row and not the one the user taps.
    					readPropertiesFile(m_ArrayList_SensorOn.get(position - 1), operation_folder);//讀取裝置設定
    					
    					// These fields hold only the row being built and are overwritten on each
    					// call.
    					str_FileTitle = m_ArrayList_SensorOn.get(position - 1);
    					str_subFileTitle = mFileOper.str_sensor_uuid;
    	  
    					mTextView.setText(str_FileTitle);
    					mTextView2.setText(str_subFileTitle);
    					
    				}
    			}//end of if else
    			
    			
    			if(position == 0){//標題列要用上面圓角的圖片
        			view.setBackgroundResource(R.drawable.table_title);
        		}else{
        			// getCount() - 1 is the last row. With two sensors the count is 3, so position
        			// 2 gets the bottom background and position 1 gets the between background.
        			if(position == getCount() - 1){//底部要更換圖片
        				if(m_ArrayList_SensorOn.size() == 0){
        					view.setBackgroundResource(R.drawable.table_bottom);
        				}else{
        					view.setBackgroundResource(R.layout.table_bottom_selector);
        				}        			
        			}else{
        				view.setBackgroundResource(R.layout.table_between_selector);
        			}//end of if else
        		}//end of if else
    			return view;
    		}//end of method "getView"    		
    	};
    	
    	// A fresh adapter is built and set on each call, so the list shows the contents of
    	// m_ArrayList_SensorOn at that moment.
    	sensor_listView.setAdapter(ba);	
    }
    
	private void listFile(String folder) {// 列出目錄清單
		// The file names found in the folder are left in mFileOper.str_fileName for the caller to
		// read.
		mFileOper.listFile(sensor_page_cyc_sync.this, folder);
	}// end of method "listFile"

	private void readPropertiesFile(String fileName, String folder) {// Get the Shared Preferences file value
		// The values read, such as b_sensor_enable and str_sensor_uuid, stay in mFileOper's fields
		// until the next read replaces them.
		mFileOper.readPropertiesFile(this, fileName, folder);

	}// end of "method readPropertiesFile"
	
}//end of class
