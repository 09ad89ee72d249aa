/*
 * Shows the sleep records stored as properties files in the "hea_sleep" folder, both as a list and
 * as a bar chart with one score per day, and handles opening, adding and deleting records and
 * switching tabs. readPropertiesFile loads a record into the shared i_health_* fields, and
 * makeFileTitle, getDateRange and getListDrawArray read those fields right after each load.
 * onCreate lists the files, builds the per-day score array and fills the list. The chart and its
 * x-axis are drawn when window focus changes, after layout has given the chart frame a width. A
 * confirmed delete re-runs the listing, the list, the score array and the chart, in that order.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common_function.FileOper;

import draw_view.BarDraw;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * Returns to the health page on back, and every navigation both starts the target with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
public class health_page_sleep extends Activity {
	
	/**
	 * Screen width divided by 320, passed to the bar chart. It stays 1.0 until initValue runs.
	 */
	private float screen_factor = 1.0F;
	ListView sleep_list;

	/**
	 * Subfolder, under the app's files directory, that holds one properties file per sleep record.
	 */
	private static final String operation_folder = "hea_sleep";
	
	private FileOper mFileOper;
	
	/**
	 * Scratch fields that readPropertiesFile overwrites on every call. Their values belong to
	 * whichever file was read last.
	 */
	private int i_health_score = 100;
	private int i_health_date_year = 0;
	private int i_health_date_month = 0;
	private int i_health_date_day = 0;
	private int i_health_time_hour = 0;
	private int i_health_time_minute = 0;
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	/**
	 * List position of the row that was long-pressed. The delete dialog's OK handler reads it
	 * later.
	 */
	private int fileIdx = 0;
	/**
	 * Start and end of the chart's date range, set by getDateRange. Both stay null when no file
	 * has been listed yet.
	 */
	private Date dateTheFirstDay;
	private Date dateTheLastDay;
	/**
	 * One entry per calendar day from dateTheFirstDay to dateTheLastDay. An entry holds that day's
	 * score, or 0 when no record falls on it.
	 */
	private ArrayList<Integer> arr_valueList = new ArrayList<Integer>();
    
    /**
     * Redraws the chart each time focus changes, not only once. Before layout the chart frame's
     * getWidth() returns 0, which would give every bar zero width.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	initUI();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_sleep);
		
		// The order matters: initValue builds the score array from the file list made here, and
		// initListView's row count comes from that same list.
		initFileOperation();	// 初始化檔案處理
		initValue();			// 初始化參數
		initListener();			// 初始化事件
        initListView();			// 顯示ListView
	}

	/**
	 * Creates the FileOper that holds the current file list in str_fileName. Every other method
	 * here depends on it, so this must run first.
	 */
	private void initFileOperation() {		
		mFileOper = new FileOper();
		
		// Make directory
		makeDir(operation_folder);
		
		// List files
		listFile(operation_folder);
	}
	
	private void initValue() {
		str_FileTitle = new String();
		str_subFileTitle = new String();
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a display 720 pixels wide gives 720/320 = 2.25.
		screen_factor = ((float)dm.widthPixels/(float)320);
		
		getListDrawArray();
	}
		
	/**
	 * Index 2 highlights the health tab, since this page belongs to it.
	 */
	private void initUI() {
		setImasge(2);
		updateSleepLineDraw();
	}
	
	/**
	 * Each tab's icon and its text label share one listener, so tapping either opens the same
	 * page.
	 */
	private void initListener() {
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
	
	/**
	 * Opening a record passes its file name to the set page. A long press keeps the row index and
	 * asks for confirmation before deleting.
	 */
	private void initListView() {
		sleep_list = (ListView)findViewById(R.id.sleep_listView);

		reloadListView();
		
		sleep_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// 開啟睡眠詳細內容設定頁面 port, 先清除之前頁面
	    		Intent intent = new Intent();
	    		intent.setClass(health_page_sleep.this, health_page_sleep_set.class);
	    		// Finishing right after starting the set page removes this list from the back
	    		// stack. The set page has to reopen it to come back.
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		// Send bundle to set page.
	    		Bundle bundle = new Bundle();
	    		// The position maps straight to str_fileName because the adapter's getCount is
	    		// that array's length, with no header rows.
	    		bundle.putString("filename", mFileOper.str_fileName[position]);
	    		intent.putExtras(bundle);
	    		// Switch to set page.
	    		startActivity(intent);
	    		// Finish self.
	    		health_page_sleep.this.finish();
            }
        });
	
		sleep_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	        @Override
	        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	        	// Stored in a field because the dialog's OK handler runs later and cannot see this
	        	// position.
	        	fileIdx = position;
	        	ShowDeleteAlertDialog();
	        	return true;
	        }
	    });
	}
	
	/**
	 * Builds a yes/no dialog that deletes the file at fileIdx.
	 */
	private void ShowDeleteAlertDialog() {



		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
				MyAlertDialog.setTitle(R.string.delete_q);
				MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + getResources().getString(R.string.file_q));
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Each step needs the one before it: the delete changes the folder, listFile
				// refreshes str_fileName, the list and the score array are rebuilt from it, and
				// the chart is redrawn from the array.
				fileDelete(mFileOper.str_fileName[fileIdx], operation_folder);
				listFile(operation_folder);
				reloadListView();
				getListDrawArray();
				updateSleepLineDraw();
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		// The button labels are placed so that the positive slot shows "cancel" and the negative
		// slot runs the delete.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}


	// Reload ListView.
	private void reloadListView() {
		// A new adapter replaces the old one on every call, so the list shows the current
		// str_fileName.
		ListView list = (ListView)findViewById(R.id.sleep_listView);
		BaseAdapter ba = new BaseAdapter() {		
			public View getView(int position, View convertView, ViewGroup arg2) {
				// Get the layout from XML
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				View view = inflater.inflate(R.layout.health_common_listitem, null);
				
				TextView mTextView  = (TextView) view.findViewById(R.id.ItemTitle);
				TextView mTextView2 = (TextView) view.findViewById(R.id.ItemText);
				// Each time a row is shown its file is read again, and its title is built from the
				// shared fields at once, before any other read can overwrite them.
				readPropertiesFile(mFileOper.str_fileName[position], operation_folder);
				makeFileTitle();
				mTextView.setText(str_FileTitle);
				mTextView2.setText(str_subFileTitle);
				
				// Separate line in list
				view.setBackgroundResource(R.layout.table_between_selector);
				
				return view;
			}
			public long getItemId(int position) { return 0; }
			public Object getItem(int arg0) { return null; }
			// The row count follows str_fileName at the time the list asks, so listFile must run
			// before this adapter is set or reloaded.
			public int getCount() { return mFileOper.str_fileName.length; }
		};
		list.setAdapter(ba);
	}
	
	/**
	 * Gives the chosen tab its focused icon and background and every other tab the plain one.
	 * Values outside 0 to 3 change nothing.
	 */
	private void setImasge(int imgIdx){
		ImageButton ib1 = ((ImageButton) findViewById(R.id.dummy_button1));
		ImageButton ib2 = ((ImageButton) findViewById(R.id.dummy_button2));
		ImageButton ib3 = ((ImageButton) findViewById(R.id.dummy_button3));
		ImageButton ib4 = ((ImageButton) findViewById(R.id.dummy_button4));
		
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
		
		switch(imgIdx){
		case 0:
			//tab_home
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
			//tab_result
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
			//tab_health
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
			//tab_setting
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
	 * Indexes 0 to 3 open home, result, health and setting. Each one clears the activities above
	 * the target and finishes this page.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {
		case 0:	// 開啟首頁 port, 先清除之前頁面再開啟 home
			{
	    		Intent intent = new Intent();
	    		intent.setClass(health_page_sleep.this, main_page_home.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intent);
	    		finish();
			}
			break;
		case 1:	// 開啟目標頁面 port, 先清除之前頁面再開啟 result
			{
	    		Intent intent = new Intent();
	    		intent.setClass(health_page_sleep.this, main_page_result.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intent);
	    		finish();
			}
			break;
		case 2:	// 開啟目標頁面 port, 先清除之前頁面再開啟 health
			{
				Intent intent = new Intent();
	    		intent.setClass(health_page_sleep.this, main_page_health.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intent);
	    		finish();
			}
			break;
		case 3:	// 開啟目標頁面 port, 先清除之前頁面再開啟 setting
			{
	    		Intent intent = new Intent();
	    		intent.setClass(health_page_sleep.this, main_page_setting.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(intent);
	    		finish();
			}
			break;
		}		
	}

	// Monitors the key presses
	@Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Only the back key is handled. It leaves for the health page the same way the back button
        // does.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:	// Back key of device
        	backPage();
        	break;
        }
        
        // Returning false leaves the key unconsumed, including back, so the default handling also
        // runs.
        return false;
    }
	
	// Run backward event
	private void backPage() {
		// 開啟目標頁面 port, 先清除之前頁面再開啟 health
		Intent intent = new Intent();
		// The same as tab index 2 in gotoPage.
		intent.setClass(health_page_sleep.this, main_page_health.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

    /* ================================= *\
	 |*			Button Listener		     *|
    \* ================================= */
    	
    /* Home */
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
        public void onClick(View objButton) {
        	gotoPage(0);
    	}
    };
    
    /* Result */
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
        public void onClick(View objButton) {
        	gotoPage(1);
    	}
    };
    
    /* Health */
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
        public void onClick(View objButton) {
        	gotoPage(2);
    	}
    };
    
    /* Setting */
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {
        public void onClick(View objButton) {
        	gotoPage(3);
    	}
    };
    
    /* Backward */
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
    };
    
    /* + */
    View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 新增睡眠
			// 開啟睡眠詳細內容設定頁面, 先清除之前頁面
    		Intent intent = new Intent();
    		// No file name is passed, which is what sets this apart from opening an existing
    		// record from the list.
    		intent.setClass(health_page_sleep.this, health_page_sleep_set.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		// Finish self.
    		health_page_sleep.this.finish();
		}
    };
    
    /* ================================= *\
	 |*			File operate		     *|
   \* ================================= */

    // Make directory.
    private void makeDir(String name){
    	mFileOper.makeDir(this, name);
    }
    
    // List files.
    private void listFile(String folder){
    	// Fills mFileOper.str_fileName, which the list, the date range and the score array all
    	// read.
    	mFileOper.listFile(this, folder);
    	// The set page's draft "temp" sorts first (names sort descending) and is no record.
    	if (mFileOper.str_fileName.length > 0 && mFileOper.str_fileName[0].equals("temp"))
    		mFileOper.str_fileName = java.util.Arrays.copyOfRange(mFileOper.str_fileName, 1, mFileOper.str_fileName.length);
    }
    
    // Delete file.
    private void fileDelete(String fileName, String folder){
    	mFileOper.fileDelete(this, fileName, folder);
    }
    
    // 從properties裡面取得file title
    private void makeFileTitle() {
    	
    	// Uses the fields from the most recent readPropertiesFile call. Example: month 3, day 7
    	// and score 85 give the March string, then "/ 07/ ", then the year, then "  85 " and the
    	// points word.
    	String str_month = getMonthStr(i_health_date_month);
    	
    	String str_day = Integer.toString(i_health_date_day);
    	if (str_day.length()<2) {
    		str_day = "0" + str_day;
    	}
    	
    	String str_year = Integer.toString(i_health_date_year);
      	String strhealth_score = Integer.toString(i_health_score) + " " + getString(R.string.score_points);
    	
      	// Day, hour and minute are zero-padded to two digits, but the year is written without
      	// padding.
      	str_FileTitle = str_month+"/ "+str_day+"/ "+str_year+"  "+strhealth_score;
      	
      	String str_hour = Integer.toString(i_health_time_hour);
      	if (str_hour.length()<2) {
      		str_hour = "0" + str_hour;
      	}
      	
	    String str_minute = Integer.toString(i_health_time_minute);
	    if (str_minute.length()<2) {
	   		str_minute = "0" + str_minute;
	    }
	    
	    // Example: hour 9 and minute 5 become "09:05".
	    str_subFileTitle = str_hour + ":" + str_minute;
    }
    
    // 由月份取得month string
    private String getMonthStr(int i_month) {
        // Maps a month from 1 to 12 to its localized short name. Any other value, including 0,
        // gives the "unknow" string.
        String string = null;
        switch (i_month){
            case 1:  string = getString(R.string.jan); break;
            case 2:  string = getString(R.string.feb); break;
            case 3:  string = getString(R.string.mar); break;
            case 4:  string = getString(R.string.apr); break;
            case 5:  string = getString(R.string.may); break;
            case 6:  string = getString(R.string.jun); break;
            case 7:  string = getString(R.string.jul); break;
            case 8:  string = getString(R.string.aug); break;
            case 9:  string = getString(R.string.sep); break;
            case 10: string = getString(R.string.oct); break;
            case 11: string = getString(R.string.nov); break;
            case 12: string = getString(R.string.dec); break;
            default: string = getString(R.string.unknow); break;
        }
        return  string;
    }
    
    // 讀取properties 裡面想要的項目
    private void readPropertiesFile(String fileName, String folder) {
    	// Builds the path as files dir + "/" + folder + "/" + fileName, which is the folder that
    	// makeDir and listFile work on.
    	File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx  = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		prop = mFileOper.loadConfig(this, pathx);
		
		// Each of the six keys has to be present and hold a decimal integer. A missing key gives
		// null, and parseInt then throws NumberFormatException.
		i_health_score = Integer.parseInt(prop.getProperty("i_health_score"));
		i_health_date_year = Integer.parseInt(prop.getProperty("i_health_date_year"));
		i_health_date_month = Integer.parseInt(prop.getProperty("i_health_date_month"));
		i_health_date_day = Integer.parseInt(prop.getProperty("i_health_date_day"));
		i_health_time_hour = Integer.parseInt(prop.getProperty("i_health_time_hour"));
		i_health_time_minute = Integer.parseInt(prop.getProperty("i_health_time_minute"));
    }
    
    /**
     * Sets up the bar chart on a fixed 0 to 100 scale and loads it from arr_valueList. The chart
     * is widened so that each day gets one-seventeenth of the frame width. Nothing happens if
     * either view is missing from the layout.
     */
    private void updateSleepLineDraw() {
		final BarDraw id_health_sleep_bar_chart = (BarDraw)findViewById(R.id.id_health_sleep_bar_chart);
    	final FrameLayout id_health_sleep_chart_frame = (FrameLayout)findViewById(R.id.id_health_sleep_chart_frame);
		if (id_health_sleep_bar_chart != null && id_health_sleep_chart_frame != null) {
			id_health_sleep_bar_chart.screen_factor = screen_factor;
			id_health_sleep_bar_chart.barColor = getResources().getColor(R.color.cr_blue);
			id_health_sleep_bar_chart.minValue = 0;
			id_health_sleep_bar_chart.maxValue = 100;
			id_health_sleep_bar_chart.b_focusArrow = false;
			
			// Cleared before the values are added, so repeated redraws on focus changes don't add
			// bars again.
			id_health_sleep_bar_chart.barList.clear();
			
			id_health_sleep_bar_chart.f_x_axis_width = 2.0F;
			id_health_sleep_bar_chart.i_y_axis_level = 0;
		
			for (int iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {
				id_health_sleep_bar_chart.barList.add(arr_valueList.get(iCnt));
			}
			
			// One bar per day; 17 days fit in the visible frame width
			float f_unit_width = ((float)(id_health_sleep_chart_frame.getWidth())/17.0F);
			ViewGroup.LayoutParams lp = id_health_sleep_bar_chart.getLayoutParams();
			// Example: a 340-pixel frame gives 20 pixels per day, so 41 days make the chart 820
			// pixels wide.
			lp.width = (int)(arr_valueList.size()*f_unit_width);
			id_health_sleep_bar_chart.setLayoutParams(lp);
			
			id_health_sleep_bar_chart.invalidate();
			
			updatesleepLineAxisX();
		}
	}
	
	/**
	 * Removes the old labels, then walks one calendar day per bar from dateTheFirstDay. It places
	 * day numbers, month names and years at the same x positions as the bars.
	 */
	private void updatesleepLineAxisX() {
		((RelativeLayout) findViewById(R.id.id_health_sleep_chart_x_axis)).removeAllViews();
		// dateTheFirstDay is only set when files exist, so no labels are built for an empty
		// folder.
		if (mFileOper.str_fileName.length>0) {
			
			RelativeLayout id_health_sleep_chart_x_axis = (RelativeLayout)findViewById(R.id.id_health_sleep_chart_x_axis);
			Calendar calendar = Calendar.getInstance();
			// Calendar uses the default time zone, the same as the SimpleDateFormat that parsed
			// this date. The day steps therefore line up with the array indexes.
			calendar.setTime(dateTheFirstDay);
			
			FrameLayout id_health_sleep_chart_frame = (FrameLayout)findViewById(R.id.id_health_sleep_chart_frame);
			float f_unit_width = ((float)(id_health_sleep_chart_frame.getWidth())/17.0F);
					
			if (id_health_sleep_chart_x_axis != null) {
				for (int iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {
					int i_day = calendar.get(Calendar.DAY_OF_MONTH);
									
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// The left margin puts the label at the bar's x offset. The 20-pixel bottom
					// margin and the fixed right edge keep labels in the top row.
					lp.setMargins((int)(iCnt*f_unit_width), 0, (int)(iCnt*f_unit_width+20.0F), 20);
					
					if (i_day == 5 || i_day == 10 || i_day == 15 || i_day == 20 || i_day == 25) {
						TextView tv = new TextView(this);
						tv.setText(""+i_day);
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_sleep_chart_x_axis.addView(tv);
					}
					
					if (i_day == 1) {
						TextView tv = new TextView(this);
						// Calendar.MONTH counts from 0, so 1 is added to match getMonthStr's 1 to
						// 12 range.
						tv.setText(getMonthStr(calendar.get(Calendar.MONTH)+1));
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_sleep_chart_x_axis.addView(tv);
					}
					
					// The year is shown on the first column and again wherever a column falls on
					// the first day of January.
					if (	iCnt == 0 || ((calendar.get(Calendar.MONTH) == 0) && (calendar.get(Calendar.DAY_OF_MONTH) == 1))) {
						RelativeLayout.LayoutParams lp_year = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						// A top margin of 40 moves the year label below the day and month labels.
						lp_year.setMargins((int)(iCnt*f_unit_width), 40, (int)(iCnt*f_unit_width+20.0F), 20);
						
						TextView tv = new TextView(this);
						tv.setText(""+calendar.get(Calendar.YEAR));
						tv.setLayoutParams(lp_year);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_sleep_chart_x_axis.addView(tv);
					}
							
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}			
			}
		}
	}
	
	// Range runs from the first day of the oldest record's month to the newest record's day
	private void getDateRange() {
		// Takes the last name in str_fileName as the oldest record and the first as the newest.
		// This is only correct if the list comes back newest first.
		if (mFileOper.str_fileName.length>0) {
			readPropertiesFile(mFileOper.str_fileName[mFileOper.str_fileName.length-1], operation_folder);
			int i_old_year = i_health_date_year;
			int i_old_month = i_health_date_month;
			int i_old_day = 1;
			String str_Time_old = String.format("%04d%02d%02d", 
	        		i_old_year, i_old_month, i_old_day);
			
			readPropertiesFile(mFileOper.str_fileName[0], operation_folder);
			int i_new_year = i_health_date_year;
			int i_new_month = i_health_date_month;
			int i_new_day = i_health_date_day;
			String str_Time_new = String.format("%04d%02d%02d", 
	        		i_new_year, i_new_month, i_new_day);
			
			// yyyyMMdd matches the %04d%02d%02d strings built above. If parsing fails, the
			// exception is swallowed and both dates keep their earlier values.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				dateTheFirstDay = sdf.parse(str_Time_old);
				dateTheLastDay = sdf.parse(str_Time_new);
			} catch (ParseException e) {
			}
			
		}	
	}
	
	/**
	 * Rebuilds arr_valueList from scratch: one zero per day in the range, then each record's score
	 * written into its day's slot.
	 */
	private void getListDrawArray() {
		arr_valueList.clear();
		if (mFileOper.str_fileName.length>0) {
			getDateRange();
			
			long ut1 = dateTheFirstDay.getTime();
			long ut2 = dateTheLastDay.getTime();
			// Dividing by 86,400,000 ms and rounding absorbs 23- or 25-hour days at clock changes.
			// Example: a 40-day gap gives 40 + 1 = 41 slots, indexes 0 to 40.
			int i_dayCnt = ((int)Math.round((ut2 - ut1)/(double)(1000 * 60 * 60 * 24))) + 1;
			int iCnt;
			for (iCnt = 0; iCnt < i_dayCnt; iCnt++) {
				arr_valueList.add(0);
			}
			
			for (iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
				readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
				String str_Time_temp = String.format("%04d%02d%02d", 
		        		i_health_date_year, i_health_date_month, i_health_date_day);
				Date dateDayTemp;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					dateDayTemp = sdf.parse(str_Time_temp);
					
					long ut_now = dateDayTemp.getTime();
					// The index is the number of whole days from the range's first day. A record
					// on the first day lands at index 0.
					int i_dayIdx = (int)Math.round((ut_now - ut1)/(double)(1000 * 60 * 60 * 24));
					
					// A record dated after the range's last day is skipped. When two records share
					// a day, the one read later in file order overwrites the score.
					if (i_dayIdx < i_dayCnt) {
						arr_valueList.set (i_dayIdx, i_health_score);
					}
				} catch (ParseException e) {	
				}
			}
		}			
	}

}
