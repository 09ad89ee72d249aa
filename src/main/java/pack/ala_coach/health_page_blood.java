/*
 * Lists saved blood-pressure readings, one properties file per reading in a private folder, and
 * charts them as daily systolic and diastolic bars. At creation FileOper lists the folder, and the
 * file names in mFileOper.str_fileName drive the list rows, the chart arrays and the x-axis
 * labels. The reading fields act as shared scratch state: readPropertiesFile overwrites them, and
 * the caller must use them right away, before the next read. Tapping a row opens the edit page for
 * that file. Long-pressing offers deletion, which then rebuilds the listing, rows, arrays and
 * chart in that order.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

public class health_page_blood extends Activity {

	//////////////////////////////////////////////////////////////////
	// Definition.
	private static final String operation_folder = "hea_blood";

	//////////////////////////////////////////////////////////////////
	// General Value.
	private float screen_factor = 1.0f;
	
	//////////////////////////////////////////////////////////////////
	// Blood Meter Value.
	// Systolic Blood Pressure;
	private int i_health_blood_syst = 120;
	// Diastolic Blood Pressure;
	private int i_health_blood_dias = 80;
	// Date
	private int i_health_date_year = 1900;
	/**
	 * Months are 1-based (1 to 12), as the "MM" date parsing and getMonthStr expect, so this
	 * default of 0 would show as the unknown month.
	 */
	private int i_health_date_month = 0;
	private int i_health_date_day = 1;
	// Time
	private int i_health_time_hour = 0;
	private int i_health_time_minute = 0;
	
	//////////////////////////////////////////////////////////////////
	// ListView Items.
	// Gen File Title for ListView.
	private String str_FileTitle = null;
	/**
	 * makeFileTitle fills both titles, and the adapter's getView reads them right after, once per
	 * row.
	 */
	private String str_subFileTitle = null;
	// For Delete File.
	private int fileIdx = 0;
	
	//////////////////////////////////////////////////////////////////
	// Drawing Array
	private ArrayList<Integer> arr_syst_valueList = new ArrayList<Integer>();
	/**
	 * One slot per calendar day from dateTheFirstDay on, with 0 where no reading exists;
	 * getListDrawArray always clears and refills both lists to the same length.
	 */
	private ArrayList<Integer> arr_dias_valueList = new ArrayList<Integer>();
	
	//////////////////////////////////////////////////////////////////
	// Date
	private Date dateTheFirstDay;
	/**
	 * Set by getDateRange only while files exist, so both stay null until the folder has at least
	 * one reading.
	 */
	private Date dateTheLastDay;

	//////////////////////////////////////////////////////////////////
	// For File Process.
	private FileOper mFileOper;
	
    //////////////////////////////////////////////////////////////////////////
    // Status Function.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// This runs when focus is gained and when it is lost, so the chart is rebuilt each time;
    	// by then layout has given the chart frame a real width, which updateBloodLineDraw divides
    	// into day slots.
    	initUI();
    }
	
    //////////////////////////////////////////////////////////////////////////
    // Life Function.
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: initValue and initListView read mFileOper.str_fileName, which
        // initFileOperation fills.
        setContentView(R.layout.health_page_blood);
        // For Operation, Read All of File
        initFileOperation();
        // Local Value.
        initValue();
        // Set Event Listener.
        initListener();
    	// Infomation List.
        initListView();
    }
    
    //////////////////////////////////////////////////////////////////////////
    // General Function.
    private void initFileOperation() {
    	// makeDir runs before listFile so the folder exists before it is listed, which covers the
    	// first launch.
    	mFileOper = new FileOper();
        // Make Directory if it doesn't exist.
        makeDir(operation_folder);
        // Infomation File List.
        listFile(operation_folder);
    }
    
    private void initValue() {
    	// Empty strings.
    	str_FileTitle = new String();
    	str_subFileTitle = new String();
    	
    	// Screen factor
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is scaled against a 320-pixel baseline, e.g. a 720-pixel-wide screen gives
        // 2.25, which the bar chart receives as its screen_factor.
        screen_factor = ((float)dm.widthPixels / (float)320.0);
        
        // Get Draw List.
        getListDrawArray();
    }
    
    private void initUI(){
    	// Display Menu & Button
    	setImasge(2);
    	
    	// Bar Chart.
    	updateBloodLineDraw();
    }
    
    private void initListener()
    {
    	// The icon and the text label of each tab share one listener, so a tap on either navigates
    	// the same way.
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
    
    private void initListView()
    {
    	// Kept as a field so the item listeners below attach to the same view that reloadListView
    	// fills.
    	blood_list = (ListView)findViewById(R.id.blood_listView);
    	
    	reloadListView();
    	
		blood_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Display Blood Meter Setting Page.
				Intent intent = new Intent();   
        		intent.setClass(health_page_blood.this, health_page_blood_set.class);   
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
                Bundle bundle=new Bundle();   
                // Position indexes str_fileName directly, the same array and order getView uses,
                // so the tapped row and the opened file match.
                bundle.putString("filename", mFileOper.str_fileName[position]);
                intent.putExtras(bundle);
        		// Start Activity.
        		startActivity(intent);
        		// Finish Current Activity.
        		finish();
			}

		});
        
        blood_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Save File Idx.
				fileIdx = position;
				ShowDeleteAlertDialog();
				// Returning true consumes the long press, so the ordinary item click does not also
				// open the edit page.
				return true;
			}
        });
    }
    
    // Delete Alert Message.
    private void ShowDeleteAlertDialog()
    {
    	// for string resource.
    	String str = getResources().getString(R.string.do_you_want_to_delete) + " " + getResources().getString(R.string.file_q);
    	// AlertDialog Class.
    	AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
    	MyAlertDialog.setTitle(R.string.delete_q);
    	MyAlertDialog.setMessage(str);
    	// The steps must run in this order: relisting drops the deleted name so the adapter's
    	// count and indexes shift, then the rows, arrays and chart are rebuilt from the new
    	// listing.
    	DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which) {
	    		// Delete File
	    		fileDelete(mFileOper.str_fileName[fileIdx], operation_folder);
	    		// File Name List.
	    		listFile(operation_folder);
	    		// String Title List.
	    		reloadListView();
	    		// Calc Data.
	    		getListDrawArray();
	    		// Update Graphic.
	    		updateBloodLineDraw();
	    		
	    		dialog.dismiss();
	    	}
    	};

    	DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which) {
	    		dialog.dismiss(); 
	    	}
    	};
    	
    	// Deletion is bound to the button labeled ok, and the button labeled cancel only closes
    	// the dialog, whichever dialog slot each uses.
    	MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
    	MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
    	MyAlertDialog.show();
    }
    
    private void setImasge(int imgIdx) {
        ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
        ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
        ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
        ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);

    	LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
    	
    	// Indexes 0 to 3 highlight one tab with its focused image and focus bar and show the other
    	// three plain; any other value changes nothing.
    	switch (imgIdx) {
    	case 0: // Home Page
    		// Set Button Image.
    		ib1.setImageResource(R.drawable.tab_home_f);
    		ib2.setImageResource(R.drawable.tab_result_o);
    		ib3.setImageResource(R.drawable.tab_health_o);
    		ib4.setImageResource(R.drawable.tab_setting_o);
        	// Set Button Bar.
        	ll1.setBackgroundResource(R.drawable.tab_bar_focus);
        	ll2.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll3.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll4.setBackgroundResource(R.drawable.tab_bar_draw);
    		break;
    	case 1: // Result Page
    		// Set Button Image.
    		ib1.setImageResource(R.drawable.tab_home_o);
    		ib2.setImageResource(R.drawable.tab_result_f);
    		ib3.setImageResource(R.drawable.tab_health_o);
    		ib4.setImageResource(R.drawable.tab_setting_o);
        	// Set Button Bar.
        	ll1.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll2.setBackgroundResource(R.drawable.tab_bar_focus);
        	ll3.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll4.setBackgroundResource(R.drawable.tab_bar_draw);
    		break;
    	case 2: // Health Page
    		// Set Button Image.
    		ib1.setImageResource(R.drawable.tab_home_o);
    		ib2.setImageResource(R.drawable.tab_result_o);
    		ib3.setImageResource(R.drawable.tab_health_f);
    		ib4.setImageResource(R.drawable.tab_setting_o);
        	// Set Button Bar.
        	ll1.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll2.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll3.setBackgroundResource(R.drawable.tab_bar_focus);
        	ll4.setBackgroundResource(R.drawable.tab_bar_draw);
    		break;
    	case 3: // Setting Page
    		// Set Button Image.
    		ib1.setImageResource(R.drawable.tab_home_o);
    		ib2.setImageResource(R.drawable.tab_result_o);
    		ib3.setImageResource(R.drawable.tab_health_o);
    		ib4.setImageResource(R.drawable.tab_setting_f);
        	// Set Button Bar.
        	ll1.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll2.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll3.setBackgroundResource(R.drawable.tab_bar_draw);
        	ll4.setBackgroundResource(R.drawable.tab_bar_focus);
    		break;
    	default:
    		break;
    	}
    }

    private void gotoPage(int pageIdx) {
    	// Each index from 0 to 3 opens one main page and finishes this activity; any other value
    	// does nothing.
    	switch (pageIdx) {
    	case 0: // Home Page
    		Intent intent = new Intent();
    		intent.setClass(health_page_blood.this, main_page_home.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		finish();
    		break;
    	case 1: // Result Page
    		intent = new Intent();
    		intent.setClass(health_page_blood.this, main_page_result.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		finish();
    		break;
    	case 2: // Health Page
    		intent = new Intent();
    		intent.setClass(health_page_blood.this, main_page_health.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		finish();
    		break;
    	case 3: // Setting Page
    		intent = new Intent();
    		intent.setClass(health_page_blood.this, main_page_setting.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		finish();
    		break;
    	default:
    		break;
    	}
    }
    
    // Back key returns to the health page.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {     
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	backPage();
        }
		// Returns false for every key, including back after backPage has run, so the system's own
		// key handling still follows.
		return false;
    }
    
    private void backPage() {
    	Intent intent = new Intent();
    	intent.setClass(health_page_blood.this, main_page_health.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    	finish();
    }
    
    //////////////////////////////////////////////////////////////////////////
    // ListView
    ListView blood_list;
    /**
     * A new adapter is built on each call, so its row count follows the current str_fileName after
     * a relist.
     */
    private void reloadListView()
    {
    	// listview.
		ListView list = (ListView) findViewById(R.id.blood_listView);
    	
		// baseadapter.
		BaseAdapter ba = new BaseAdapter() {  
			
			// Each row inflates a fresh view and reads its file from storage, overwriting the
			// shared reading fields before makeFileTitle formats them.
			public View getView(int position, View convertView, ViewGroup parent) {  
				// Inflate a new list item row.
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.health_common_listitem, null);
		        TextView mTextView = (TextView)view.findViewById(R.id.ItemTitle);
		        TextView mTextView2 = (TextView)view.findViewById(R.id.ItemText);
		        
		        // Read File Content.
		        readPropertiesFile(mFileOper.str_fileName[position], operation_folder);
		        // Make Content String.
		        makeFileTitle();
		        
		        mTextView.setText(str_FileTitle);
		        mTextView2.setText(str_subFileTitle);
		        view.setBackgroundResource(R.layout.table_between_selector);
		        
				return view;  
			}  
			
			// No item id or item object is provided; the click listeners work from the position
			// alone.
			public long getItemId(int position) {  
				return 0;  
			}  
			
			public Object getItem(int position) {  
				return null;  
			}  
			
			// Row count equals the number of listed files, so an empty folder shows an empty list.
			public int getCount() {  
				return mFileOper.str_fileName.length;  
			}  
		};  
		
		// Listview.
        list.setAdapter(ba);
    }
    
    //////////////////////////////////////////////////////////////////////////
    // For File Process..
    private void makeDir(String name) {
    	mFileOper.makeDir(this, name);
    }
    
    private void listFile(String folder) {
    	mFileOper.listFile(this, folder);
    }
    
    private void fileDelete(String fileName, String folder) {
    	mFileOper.fileDelete(this, fileName, folder);
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Make File Title for ListView.
	private void makeFileTitle() {
		
		// Month
		String str_month = getMonthStr(i_health_date_month);
		
		// Day.
		String str_day = Integer.toString(i_health_date_day);
		// Day, hour and minute are zero-padded to two digits, e.g. day 7 gives "07" and a time of
		// 9 and 5 gives "09:05".
		if (str_day.length() < 2) {
			str_day = "0" + str_day;
		}
		// Year.
		String str_year = Integer.toString(i_health_date_year);
		
		// Hour.
		String str_hour = Integer.toString(i_health_time_hour);
		if (str_hour.length() < 2) {
			str_hour = "0" + str_hour;
		}
		
		// Minute
		String str_minute = Integer.toString(i_health_time_minute);
		if (str_minute.length() < 2) {
			str_minute = "0" + str_minute;
		}
		
		// Title is the month name, "/ ", the padded day, "/ ", the year, two spaces and HH:MM.
		str_FileTitle = str_month + "/ " + str_day + "/ " + str_year + "  " + str_hour + ":" + str_minute;
		
		// Blood pressure.
		String str_syst = Integer.toString(i_health_blood_syst) + "mmHg";
		String str_dist = Integer.toString(i_health_blood_dias) + "mmHg";
		// Subtitle puts each value after its label, e.g. 120 and 80 give "<syst>:120mmHg
		// <dias>:80mmHg".
		str_subFileTitle = this.getString(R.string.syst) + ":" + str_syst + " " + this.getString(R.string.dias) + ":" + str_dist;
	}
	
	private String getMonthStr(int i_month) {
		String string;
		
		// Months 1 to 12 map to their name strings; anything else, such as 0 or 13, gives the
		// unknown string. Callers that use Calendar.MONTH must add 1.
		switch (i_month) {
		case 1: string = getString(R.string.jan);
			break;
		case 2: string = getString(R.string.feb);
			break;
		case 3: string = getString(R.string.mar);
			break;
		case 4: string = getString(R.string.apr);
			break;
		case 5: string = getString(R.string.may);
			break;
		case 6: string = getString(R.string.jun);
			break;
		case 7: string = getString(R.string.jul);
			break;
		case 8: string = getString(R.string.aug);
			break;
		case 9: string = getString(R.string.sep);
			break;
		case 10: string = getString(R.string.oct);
			break;
		case 11: string = getString(R.string.nov);
			break;
		case 12: string = getString(R.string.dec);
			break;
		default: string = getString(R.string.unknow);
			break;
		}
		
		return string;
	}
	
	private void readPropertiesFile(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		// The file is looked up under the app's private files directory, then the operation
		// folder.
		String pathx = path + "/" + folder + "/" + fileName;
		
		// Load Configure File.
		Properties prop = new Properties();
		// All seven keys are parsed with Integer.parseInt, so a missing or non-numeric value
		// throws NumberFormatException, and nothing here catches it.
		prop = mFileOper.loadConfig(this, pathx);
		
		// Blood pressure.
		i_health_blood_syst = Integer.parseInt(prop.getProperty("i_health_blood_syst"));
        i_health_blood_dias = Integer.parseInt(prop.getProperty("i_health_blood_dias"));
        // Date
        i_health_date_year = Integer.parseInt(prop.getProperty("i_health_date_year"));
        i_health_date_month = Integer.parseInt(prop.getProperty("i_health_date_month"));
        i_health_date_day = Integer.parseInt(prop.getProperty("i_health_date_day"));
        // Time
        i_health_time_hour = Integer.parseInt(prop.getProperty("i_health_time_hour"));
        i_health_time_minute = Integer.parseInt(prop.getProperty("i_health_time_minute"));
	}
    
	//////////////////////////////////////////////////////////////////////////////
	View.OnClickListener dummy_button1_ClickListener  = new View.OnClickListener(){
		public void onClick(View v) {
			// The four tab listeners map tabs 1 to 4 onto page indexes 0 to 3.
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener  = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener  = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener  = new View.OnClickListener(){
		public void onClick(View v) {
			gotoPage(3);
		}
	};
	
	View.OnClickListener backBtn_ClickListener  = new View.OnClickListener(){
		public void onClick(View v) {
			backPage();
		}	
	};
	
	View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			// Opens the same edit page as a row tap, but with no "filename" extra.
			intent.setClass(health_page_blood.this, health_page_blood_set.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	//////////////////////////////////////////////////////////////////////////
	// Update line draw.
	private void updateBloodLineDraw() {
		Resources _res = getResources();
		BarDraw id_health_blood_bar_chart = (BarDraw)findViewById(R.id.id_health_blood_bar_chart);
		FrameLayout id_health_blood_chart_frame = (FrameLayout)findViewById(R.id.id_health_blood_chart_frame);

		// The views may be missing from the layout, in which case nothing is drawn.
		if (id_health_blood_bar_chart == null || id_health_blood_chart_frame == null) {
			return ;
		}
		
		id_health_blood_bar_chart.screen_factor = screen_factor;
		id_health_blood_bar_chart.barColor = _res.getColor(R.color.green);
		id_health_blood_bar_chart.secondBarColor = _res.getColor(R.color.red);
		// Bars are scaled to a fixed range of 60 to 180, with systolic drawn green and diastolic
		// drawn red.
		id_health_blood_bar_chart.minValue = 60;
		id_health_blood_bar_chart.maxValue = 180;
		id_health_blood_bar_chart.b_focusArrow = false;
		
		// Cleared first because this method runs again on every focus change and after each
		// delete; without this the bars would pile up.
		id_health_blood_bar_chart.barList.clear();
		id_health_blood_bar_chart.secondBarList.clear();
		id_health_blood_bar_chart.f_x_axis_width = 0;
		id_health_blood_bar_chart.f_y_axis_width = 0;
		id_health_blood_bar_chart.i_y_axis_level = 0;
		id_health_blood_bar_chart.f_align_line_range_1 = (float) 0.16667;
		id_health_blood_bar_chart.f_align_line_range_2 = (float) 0.5;
		id_health_blood_bar_chart.y_alignLineColor = _res.getColor(R.color.cr_blood_align_line_blue);

		int iCnt;
		for (iCnt = 0; iCnt < arr_syst_valueList.size(); iCnt++) {
			id_health_blood_bar_chart.barList.add(arr_syst_valueList.get(iCnt));
		}
		
		for (iCnt = 0; iCnt < arr_dias_valueList.size(); iCnt++) {
			id_health_blood_bar_chart.secondBarList.add(arr_dias_valueList.get(iCnt));
		}
		
		// ListItem Width.
		float f_unit_width = (float)id_health_blood_chart_frame.getWidth() / (float)17.0;

		// Set width of the bar chart.
		ViewGroup.LayoutParams lp = id_health_blood_bar_chart.getLayoutParams();
		// The frame is split into 17 day slots and the chart gets one slot per day, e.g. a
		// 340-pixel frame gives 20 pixels per slot and 30 days give 600 pixels, wider than the
		// frame.
		lp.width = (int)(f_unit_width * arr_syst_valueList.size());
		id_health_blood_bar_chart.setLayoutParams(lp);
		id_health_blood_bar_chart.invalidate();

		// Draw X Axis.
		updateBloodLineAxisX();
	}
	
	private void updateBloodLineAxisX() {
		((RelativeLayout) findViewById(R.id.id_health_blood_chart_x_axis)).removeAllViews();
		// Labels are cleared first so repeated calls do not stack them, and they are only rebuilt
		// when files exist, since dateTheFirstDay is null otherwise.
		if (mFileOper.str_fileName.length > 0) {
			RelativeLayout id_health_blood_chart_x_axis = (RelativeLayout) findViewById(R.id.id_health_blood_chart_x_axis);
			
			Calendar calendar = Calendar.getInstance();
			// The calendar walks day by day from the range start, one step per bar, so each label
			// lines up with its slot.
			calendar.setTime(dateTheFirstDay);
			
			// ListItem Width.
			FrameLayout id_health_blood_chart_frame = (FrameLayout)findViewById(R.id.id_health_blood_chart_frame);
			float f_unit_width = id_health_blood_chart_frame.getWidth() / (float)17.0;
			
			if (null != id_health_blood_chart_x_axis ) {
				int i_day, iCnt;
				for (iCnt = 0; iCnt < arr_syst_valueList.size(); iCnt++) {
					i_day = calendar.get(Calendar.DAY_OF_MONTH);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
					// Each label's left margin is its slot offset, e.g. with 20-pixel slots the
					// fourth day starts at 60 pixels.
					lp.setMargins((int)(iCnt * f_unit_width), 0, (int)(iCnt * f_unit_width + 20.0f), 20);
					
					// Only days 5, 10, 15, 20 and 25 get a day-number label, which keeps the axis
					// readable.
					if (i_day == 5 || i_day == 10 || i_day == 15 || i_day == 20 || i_day == 25) {
						TextView tv = new TextView(health_page_blood.this);   
						tv.setText(""+i_day);
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_blood_chart_x_axis.addView(tv);
					}
					
					if (i_day == 1) {
						TextView tv = new TextView(health_page_blood.this);   
						// Calendar.MONTH is zero-based, hence the +1 before mapping the first of
						// each month to its name.
						tv.setText(getMonthStr(calendar.get(Calendar.MONTH) + 1));
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_blood_chart_x_axis.addView(tv);
					}
					
					// The year goes on a lower row (top margin 40) under the first slot and under
					// each January 1.
					if ((iCnt == 0) || (calendar.get(Calendar.MONTH) == 0 && calendar.get(Calendar.DAY_OF_MONTH) == 1)) {
						RelativeLayout.LayoutParams lp_year = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
						lp_year.setMargins((int)(iCnt * f_unit_width), 40, (int)(iCnt * f_unit_width + 20.0f), 20);
						
						TextView tv = new TextView(health_page_blood.this);   
						tv.setText(""+calendar.get(Calendar.YEAR));
						tv.setLayoutParams(lp_year);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_blood_chart_x_axis.addView(tv);
					}

					// Advancing by DAY_OF_MONTH rolls over month and year ends, so the labels
					// follow real calendar dates.
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}
	}
	
	private void getDateRange() {
		if (mFileOper.str_fileName.length > 0) {
			// The range starts on the 1st of the month of the last listed file and ends on the
			// date of file 0. This assumes the listing runs from the latest reading at index 0 to
			// the earliest at the end.
			readPropertiesFile(mFileOper.str_fileName[mFileOper.str_fileName.length - 1], operation_folder);
			
	        // Date
	        int i_old_year = i_health_date_year;
	        int i_old_month = i_health_date_month;
	        int i_old_day = 1;
			// The format gives a "yyyyMMdd" string, e.g. month 4 and day 1 give "...0401", which
			// matches the parser below.
			String str_Time_old = String.format("%04d%02d%02d", i_old_year, i_old_month, i_old_day);
	        
			// After this read the shared reading fields hold file 0's values.
			readPropertiesFile(mFileOper.str_fileName[0], operation_folder);
	        
	        int i_new_year = i_health_date_year;
	        int i_new_month = i_health_date_month;
	        int i_new_day = i_health_date_day;
			String str_Time_new = String.format("%04d%02d%02d", i_new_year, i_new_month, i_new_day);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			
			try {
				// If parsing fails, the exception is swallowed and the date fields keep their
				// previous values.
				dateTheFirstDay = sdf.parse(str_Time_old);
				dateTheLastDay = sdf.parse(str_Time_new);
			}
			catch (ParseException e){
				
			}
		}
	}
	
	private void getListDrawArray() {
		arr_syst_valueList.clear();
		arr_dias_valueList.clear();
		
		if (mFileOper.str_fileName.length > 0 && mFileOper.str_fileName.length > 0) {
			getDateRange(); 

			long ut1 = dateTheFirstDay.getTime();
			long ut2 = dateTheLastDay.getTime();
			// The millisecond gap is rounded to whole days so that an hour lost or gained between
			// days does not cut one off; +1 counts both ends, e.g. from the 1st to the 10th gives
			// 9 + 1 = 10 slots.
			int i_dayCnt = (int)Math.round((ut2 - ut1) / ((double)(1000 * 60 * 60 * 24))) + 1;
			
			int iCnt;
			for (iCnt = 0; iCnt < i_dayCnt; iCnt++) {
				// Every day starts at 0, so days without a reading still take a slot and an x
				// position.
				arr_syst_valueList.add(0);
			}
			
			for (iCnt = 0; iCnt < i_dayCnt; iCnt++) {
				arr_dias_valueList.add(0);
			}
			
			// Add Data
			Date dateDayTemp;
			int i_dayIdx;
			for (iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
		        // Date
				readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
		        int i_new_year = i_health_date_year;
		        int i_new_month = i_health_date_month;
		        int i_new_day = i_health_date_day;
				String str_Time_temp = String.format("%04d%02d%02d", i_new_year, i_new_month, i_new_day);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				
				try {
					dateDayTemp = sdf.parse(str_Time_temp);
					long ut_now = dateDayTemp.getTime();
					// Each reading's slot is its rounded day offset from the range start, which is
					// the same offset the x axis uses.
					i_dayIdx = (int)Math.round((ut_now - ut1) / ((double)(1000 * 60 * 60 * 24)));
					
					// Readings past the last slot are skipped. When several files fall on the same
					// day, the one with the highest list index wins, since later iterations
					// overwrite the slot.
					if (i_dayIdx < i_dayCnt) {
						arr_syst_valueList.set(i_dayIdx, i_health_blood_syst);
						arr_dias_valueList.set(i_dayIdx, i_health_blood_dias);
					}
				}
				catch (ParseException e){
				}
			}
		}
	}
}
