/*
 * Lists the weight records saved as properties files in a private folder and draws them as a
 * one-column-per-day line chart with a date axis. onCreate creates and scans the folder through
 * FileOper, loads the unit preference and screen scale, builds the chart arrays, wires the tab and
 * button listeners, and fills the list. Sizing that needs real view widths runs later, in
 * onWindowFocusChanged. Each readPropertiesFile call overwrites the shared i_health_* fields, so
 * title and chart code must read them right after a read. Every navigation path starts another
 * activity and finishes this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import draw_view.LineDrawWithX;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class health_page_weight extends Activity {

    /**
     * Subfolder under the app's files directory; used for creating, listing, deleting and reading
     * every record file.
     */
    private static final String operation_folder			= "hea_weight";
    private SharedPreferences para_profile;
	ListView						weight_list;
    private FileOper mFileOper;
    
    /**
     * Display width in pixels divided by 320, handed to the chart view; for example, 720 px gives
     * 2.25.
     */
    private float screen_factor = 1.0f;
    /**
     * Weight in tenths of a kilogram: makeFileTitle divides by 10 for kg and multiplies by
     * 0.220462262 (2.20462262 / 10) for pounds. Overwritten by every readPropertiesFile call.
     */
    private int i_health_weight          = 700;
    /**
     * Body fat in tenths of a percent; 180 is shown as "18.0% BF".
     */
    private int i_health_bodyFat         = 180;
    private int i_health_date_year       = 0;
    private int i_health_date_month      = 0;
    private int i_health_date_day        = 0;
    private int i_health_time_hour       = 0;
    private int i_health_time_minute     = 0;
    private String str_FileTitle         = null;
    private String str_subFileTitle      = null;
    /**
     * Display unit from shared preferences: 0 shows pounds, any other value shows kilograms.
     */
    private int int_unit                 = 0; 
    /**
     * First day of the month of the oldest record; set by getDateRange and used as day index 0 for
     * the chart and the axis.
     */
    private Date dateTheFirstDay;
    /**
     * Date of the newest record; it closes the chart's day range.
     */
    private Date dateTheLastDay;

    /**
     * List position that was long-pressed; the delete dialog's OK handler reads it to pick the
     * file.
     */
    private int fileIdx                  = 0;

    /**
     * One entry per calendar day from dateTheFirstDay to dateTheLastDay; -1.0f marks a day with no
     * record.
     */
    private ArrayList<Float> arr_valueList = new ArrayList<Float>();
    /**
     * Parallel to arr_valueList; true where that day has a record, or at slot 0 when it was
     * back-filled.
     */
    private ArrayList<Boolean> arr_markList = new ArrayList<Boolean>();

    /**
     * Runs initUI on every focus change, gained or lost. By then the layout has been measured, so
     * the chart frame's getWidth returns a real size instead of 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // after add this function, the getHeight / gettWidth would work well
        initUI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        // The order matters: initFileOperation must fill mFileOper.str_fileName before initValue
        // builds the chart arrays and initListView builds the adapter, because both index that
        // array.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_page_weight);

        initFileOperation();

        initValue();

        /* 画面にイベントハンドラをセットする。*/
        initListener();

    	initListView();
    }
    
    private void initFileOperation() {
    	mFileOper = new FileOper();
        makeDir(operation_folder);
        listFile(operation_folder);
    }
    
    private void initValue() {
        // Starts the titles as empty strings until makeFileTitle fills them for a list row.
        str_FileTitle = new String();
        str_subFileTitle = new String();

        // The unit has to be loaded before any row title is built, since makeFileTitle branches on
        // int_unit.
        load_Unit();
        
        DisplayMetrics dm = new DisplayMetrics();
        
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        screen_factor = (float)dm.widthPixels / 320;
        
        // Reads the record files to fill arr_valueList and arr_markList; they are drawn only
        // later, in initUI.
        getListDrawArray();
    }

    private void initUI() {
    	// Index 2 highlights the health tab as the current one.
    	setImasge(2);
    	updateWeightLineDraw();
    }
    
    private void initListener() {
        // The icon and its label share one listener, so tapping either one opens the same tab.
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
    
    private void initListView() {
    	// The row positions here match the indexes of mFileOper.str_fileName, because the
    	// adapter's getCount and getView use that same array.
    	weight_list = (ListView) findViewById(R.id.weight_listView);
    	
    	reloadListView();
    	
    	weight_list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
        	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 

        		
	     			Intent intent = new Intent();
	     	    	// Opens the edit screen for the tapped record, passing its file name under the
	     	    	// "filename" extra.
	     	    	intent.setClass( health_page_weight.this, health_page_weight_set.class);
	     	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     	    	Bundle bundle = new Bundle();
	     			bundle.putString("filename",mFileOper.str_fileName[position]);
	     			intent.putExtras(bundle);
	     	    	
	     	    	health_page_weight.this.startActivity(intent);
	     	    	health_page_weight.this.finish();

        	   } 
        	}); 
    	
    	weight_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
         	   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) { 
         		   // Stores the position for the dialog and returns true, which consumes the long
         		   // press so the plain item click handler does not also fire.
         		   fileIdx = position;              
                 ShowDeleteAlertDialog();        		   
	                 return true; 
         	   } 
         	}); 
    }
    
    private void ShowDeleteAlertDialog() {
    	
        // Asks before deleting the long-pressed file. Cancel is set on the positive button slot
        // and OK on the negative one.
        AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
        
        MyAlertDialog.setTitle(R.string.delete_q);
        MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete) + " " + getResources().getString(R.string.file_q));
        
        DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
        		
            	// The steps are ordered: delete the file, re-scan the folder so str_fileName
            	// matches the disk, rebuild the adapter, recompute the day arrays, then redraw.
            	// Reloading before the re-scan would index stale names.
            	fileDelete(mFileOper.str_fileName[fileIdx],operation_folder);
                
            	listFile(operation_folder);    
            	reloadListView();
                
                getListDrawArray();
                updateWeightLineDraw();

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

    //index : 0->3
	private void setImasge(int imgIdx) {
		// Sets the focused icon and background for tab imgIdx (0 to 3) and the plain ones for the
		// rest. Any other value leaves every tab unchanged.
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
    	switch(imgIdx) {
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
    
    // BTN CLICK HANDLER(S)
    // switch to another tab.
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
	
	// display a related page.
	private void gotoPage(int pageIdx) {
		// Each case clears the activities above the target with FLAG_ACTIVITY_CLEAR_TOP and
		// finishes this page, so it is not left on the back stack. Indexes outside 0 to 3 do
		// nothing.
		switch(pageIdx) {
		case 0:
			Intent intentHome = new Intent();
			intentHome.setClass( health_page_weight.this, main_page_home.class);
			intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			health_page_weight.this.startActivity(intentHome);
			health_page_weight.this.finish();
			break;
		case 1:
			Intent intentResult = new Intent();
			intentResult.setClass( health_page_weight.this, main_page_result.class);
			intentResult.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			health_page_weight.this.startActivity(intentResult);
			health_page_weight.this.finish();
			break;
		case 2:
			Intent intentHealth = new Intent();
			intentHealth.setClass( health_page_weight.this, main_page_health.class);
			intentHealth.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			health_page_weight.this.startActivity(intentHealth);
			health_page_weight.this.finish();
			break;
		case 3:
			Intent intentSetting = new Intent();
			intentSetting.setClass( health_page_weight.this, main_page_setting.class);
			intentSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			health_page_weight.this.startActivity(intentSetting);
	        health_page_weight.this.finish();
			break;
		}		
	}	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	// The back key goes to the health page. The method returns false for every key, so it
    	// reports no key event as handled.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		backPage();
    	}

    	return false;
    }    
    
    // go back to the health page (physical back button and back text)
    private void backPage() {
		Intent intent = new Intent();
    	intent.setClass( health_page_weight.this, main_page_health.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	health_page_weight.this.startActivity(intent);
    	health_page_weight.this.finish();
    }
    
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};
	
	View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Opens the edit screen without a "filename" extra, unlike the row click, so it is
			// used for adding a new record.
			Intent intent = new Intent();
			intent.setClass( health_page_weight.this, health_page_weight_set.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    health_page_weight.this.startActivity(intent);
		    health_page_weight.this.finish();
		}
	};

	 private void reloadListView() {
		 // Each call builds a new adapter. getView inflates a fresh row every time and ignores
		 // convertView, so it re-reads that row's file whenever the row is shown.
		 ListView list = (ListView)findViewById(R.id.weight_listView);

	     BaseAdapter ba = new BaseAdapter() { 
	     public View getView(int position, View convertView, ViewGroup arg2) {  
	         View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.health_common_listitem,null);     
	         TextView mTextView 	= (TextView)view.findViewById(R.id.ItemTitle);
	         TextView mTextView2 	= (TextView)view.findViewById(R.id.ItemText);
	         
	     	// Loads the row's record into the shared fields, then formats them at once, before any
	     	// other read can overwrite them.
	     	readPropertiesFile(mFileOper.str_fileName[position], operation_folder);
	     	makeFileTitle();

	     	mTextView.setText(str_FileTitle);
	     	mTextView2.setText(str_subFileTitle);
	       
	     	view.setBackgroundResource(R.layout.table_between_selector);
	     	return view; 
	     } 
	     
	     public long getItemId(int position) {
	         return 0; 
	     } 
	     
	     public Object getItem(int arg0) {
	         return null; 
	     } 
	     
	     public int getCount() {  
	         // The row count is the number of files found by the last listFile call; an empty
	         // folder gives an empty list.
	         return (mFileOper.str_fileName.length); 
	    	 } 
	     }; 
	     
	     list.setAdapter(ba); 
	}	
	
    // make the directory
    private void makeDir(String name) {
    	mFileOper.makeDir(this, name);
    }
    
    // list the files in the directory
    private void listFile(String folder) {
        mFileOper.listFile(this, folder);
    }

    // remove the selected file
    private void fileDelete(String fileName, String folder) {
    	mFileOper.fileDelete(this, fileName, folder);
    }

    // make the display title for selected file
    private void makeFileTitle() {    	
    	// Builds a row's two lines from the last read record. For example, weight 705 gives "155
    	// lbs" (705 × 0.220462262 = 155.4, truncated) or "70 kg" (integer division drops the
    	// tenth). Day 7 becomes "07", time 9:5 becomes "09:05", and body fat 185 becomes "18.5%
    	// BF".
    	String str_month = getMonthStr(i_health_date_month);
    	String str_day = Integer.toString(i_health_date_day);
    	if(str_day.length() < 2)
    		str_day = "0" + str_day;
    	String str_year = Integer.toString(i_health_date_year);
    	
    	String str_weight;
    	int int_weight = i_health_weight;
    	double df_weight_temp;
        int int_weight_temp;
        
    	if(int_unit == 0) {
    	    df_weight_temp = (double)int_weight * 0.220462262;
            int_weight_temp = (int)df_weight_temp;            
            str_weight = Integer.toString(int_weight_temp) + " " + getString(R.string.lbs); 
    	}
    	else {
    		int_weight_temp = int_weight / 10;
    		str_weight = Integer.toString(int_weight_temp) + " " + getString(R.string.kg); 
    	}

    	str_FileTitle = str_month + "/ " + str_day + "/ " +str_year + "  " + str_weight;  
    	
    	String str_hour = Integer.toString(i_health_time_hour);
    	if(str_hour.length() < 2)
    		str_hour = "0" + str_hour;
    	
    	String str_minute = Integer.toString(i_health_time_minute);
    	if(str_minute.length() < 2)
    		str_minute = "0" + str_minute;
    	
    	String str_bodyFat_one = Integer.toString(i_health_bodyFat / 10);
    	String str_bodyFat_dec = Integer.toString(i_health_bodyFat % 10);
        String str_bodyFat = str_bodyFat_one + "." + str_bodyFat_dec + 
                             "%" + " " + "BF";
        
    	str_subFileTitle = str_hour + ":" + str_minute + "  " + str_bodyFat; 
    }
    
    /**
     * Maps months 1 to 12 to their localized short names and anything else to the unknown string.
     * Callers pass Calendar.MONTH + 1, because Calendar counts months from 0.
     */
    private String getMonthStr(int i_month) {
    	String string = "";
    	switch(i_month) {
	    	case 1:
	    		string = getString(R.string.jan);
	    		break;
	    	case 2:
	    		string = getString(R.string.feb);
	    		break;
	    	case 3:
	    		string = getString(R.string.mar);
	    		break;
	    	case 4:
	    		string = getString(R.string.apr);
	    		break;
	    	case 5:
	    		string = getString(R.string.may);
	    		break;
	    	case 6:
	    		string = getString(R.string.jun);
	    		break;
	    	case 7:
	    		string = getString(R.string.jul);
	    		break;
	    	case 8:
	    		string = getString(R.string.aug);
	    		break;
	    	case 9:
	    		string = getString(R.string.sep);
	    		break;
	    	case 10:
	    		string = getString(R.string.oct);
	    		break;
	    	case 11:
	    		string = getString(R.string.nov);
	    		break;
	    	case 12:
	    		string = getString(R.string.dec);
	    		break;
	    	default:
	    		string = getString(R.string.unknow);
	    		break;
    	}
    	
    	return string;
    }
    
    // read the selected file
    private void readPropertiesFile(String fileName, String folder) {
    	// Builds the absolute path under the app's private files directory and copies seven
    	// integer keys into the shared fields. A missing key yields null, and Integer.parseInt
    	// rejects null with NumberFormatException, which nothing here catches.
    	File file = getFilesDir();
        String path = file.getAbsolutePath();
        String pathx = path + "/" + folder + "/" + fileName;
        Properties prop = new Properties();

        String onefile = pathx;
        prop = mFileOper.loadConfig(this, onefile);
        
        i_health_weight          = Integer.parseInt(prop.getProperty("i_health_weight", null));
        i_health_bodyFat         = Integer.parseInt(prop.getProperty("i_health_bodyFat", null));
        i_health_date_year       = Integer.parseInt(prop.getProperty("i_health_date_year", null));
        i_health_date_month      = Integer.parseInt(prop.getProperty("i_health_date_month", null));
        i_health_date_day        = Integer.parseInt(prop.getProperty("i_health_date_day", null));
        i_health_time_hour       = Integer.parseInt(prop.getProperty("i_health_time_hour", null));
        i_health_time_minute     = Integer.parseInt(prop.getProperty("i_health_time_minute", null));   
    }	
    
    public void load_Unit() {
	    // Reads int_unit from the private "para_profile" preferences, defaulting to 0 (pounds).
	    para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
	    int_unit = para_profile.getInt("int_unit", 0);
    }
    
    private void updateWeightLineDraw() {
    	
    	LineDrawWithX id_health_weight_line_chart = (LineDrawWithX)findViewById(R.id.id_health_weight_line_chart);
    	FrameLayout id_health_weight_chart_frame = (FrameLayout)findViewById(R.id.id_health_weight_chart_frame);

    	if(id_health_weight_line_chart != null&&id_health_weight_chart_frame != null){
    		
    		id_health_weight_line_chart.lineColor = Color.WHITE;
    		id_health_weight_line_chart.circleColor = Color.WHITE;
    		
    		id_health_weight_line_chart.markColor = getResources().getColor(R.color.cr_mark_brush_blue);
        	id_health_weight_line_chart.markLineColor = getResources().getColor(R.color.cr_mark_pen_blue);
    		
    		// The chart's value range is fixed at 0 to 200. Values are whole kilograms from
    		// getListDrawArray, not converted to pounds.
    		id_health_weight_line_chart.maxValue = 200;
    		id_health_weight_line_chart.minValue = 0;
            id_health_weight_line_chart.screen_factor = screen_factor;

    		// Clears the view's lists before copying, so a redraw after a delete does not add to
    		// the old points.
    		id_health_weight_line_chart.lineList.clear();
    		id_health_weight_line_chart.markSetList.clear();

    		for(int iCnt = 0;iCnt < arr_valueList.size();iCnt++){
    			id_health_weight_line_chart.lineList.add(arr_valueList.get(iCnt));
    			id_health_weight_line_chart.markSetList.add(arr_markList.get(iCnt));
    		}

    		float f_unit_width = (float)id_health_weight_chart_frame.getWidth() / 17;

    		ViewGroup.LayoutParams lp = id_health_weight_line_chart.getLayoutParams();
        	lp.width = (int) (f_unit_width * arr_valueList.size());
        	id_health_weight_line_chart.setLayoutParams(lp);

        	// invalidate makes the view redraw with the new lists; the axis labels are then
        	// rebuilt to match the same column width.
        	id_health_weight_line_chart.invalidate();
        	
    		updateWeightLineAxisX();
    	}
    }
    
    private void updateWeightLineAxisX() {
    	((RelativeLayout) findViewById(R.id.id_health_weight_chart_x_axis)).removeAllViews();

    	if(mFileOper.str_fileName.length>0){
    		RelativeLayout id_health_weight_chart_x_axis = (RelativeLayout)findViewById(R.id.id_health_weight_chart_x_axis);

        	Calendar calendar = Calendar.getInstance();
    		// Walks a calendar forward one day per column, starting from dateTheFirstDay, so
    		// column iCnt is dateTheFirstDay plus iCnt days.
    		calendar.setTime(dateTheFirstDay);

        	FrameLayout id_health_weight_chart_frame = (FrameLayout)findViewById(R.id.id_health_weight_chart_frame);

    		float f_unit_width = (float)id_health_weight_chart_frame.getWidth() / 17;

    		if(id_health_weight_chart_x_axis != null){
        		for(int iCnt = 0;iCnt < arr_valueList.size();iCnt++){

            		int i_day = calendar.get(Calendar.DAY_OF_MONTH);

                    RelativeLayout.LayoutParams lp =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The left margin puts each label at its column's x position, using the same
                    // frame-width/17 unit as the chart.
                    lp.setMargins((int)(f_unit_width * iCnt), 0, (int)(f_unit_width * iCnt + 20), 20);
    				
        			// Only days 5, 10, 15, 20 and 25 get a number label, which keeps the axis
        			// readable.
        			if(i_day == 5 || i_day == 10 || i_day == 15 || i_day == 20 || i_day == 25){
        				TextView tv = new TextView(this);
    					tv.setText(i_day + "");
    		    		tv.setLayoutParams(lp);
    		    		tv.setTypeface(Typeface.DEFAULT_BOLD);
            			id_health_weight_chart_x_axis.addView(tv);
            		}
    				// The 1st of each month is labeled with the month name instead of a number.
    				if(i_day == 1){
        				TextView tv = new TextView(this);
    					tv.setText(getMonthStr(calendar.get(Calendar.MONTH) + 1));
    		    		tv.setLayoutParams(lp);
    		    		tv.setTypeface(Typeface.DEFAULT_BOLD);
            			id_health_weight_chart_x_axis.addView(tv);
            		}

    				// The year goes on a second row, 40 px lower: once at the first column, and
    				// again at each January 1st the range crosses.
    				if(iCnt == 0){
    					RelativeLayout.LayoutParams lp_year =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    					lp_year.setMargins((int)(f_unit_width * iCnt), 40, (int)(f_unit_width * iCnt + 20), 20);
    					
        				TextView tv = new TextView(this);
    					tv.setText(calendar.get(Calendar.YEAR) + "");
    		    		tv.setLayoutParams(lp_year);
    		    		tv.setTypeface(Typeface.DEFAULT_BOLD);
            			id_health_weight_chart_x_axis.addView(tv);
            		}
        			else if(calendar.get(Calendar.MONTH) == 0 && calendar.get(Calendar.DAY_OF_MONTH) == 1){

	    				RelativeLayout.LayoutParams lp_year =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    				lp_year.setMargins((int)(f_unit_width * iCnt), 40, (int)(f_unit_width * iCnt + 20), 20);
	    				
	    				TextView tv = new TextView(this);
						tv.setText(calendar.get(Calendar.YEAR) + "");
			    		tv.setLayoutParams(lp_year);
        				tv.setTypeface(Typeface.DEFAULT_BOLD);
	        			id_health_weight_chart_x_axis.addView(tv);
        			}

            		calendar.add(Calendar.DATE, 1);
        		}
    		}
    	}
    }
    
    private void getDateRange() {
    	// Assumes str_fileName lists the newest record first and the oldest last. The start is
    	// moved back to the 1st of the oldest record's month, so the chart always begins at a
    	// month start. A ParseException is ignored and leaves both dates as they were.
    	if(mFileOper.str_fileName.length > 0) {
     		//read the first day
     		readPropertiesFile(mFileOper.str_fileName[mFileOper.str_fileName.length - 1], operation_folder);
     		int i_old_year = i_health_date_year;
     		int i_old_month = i_health_date_month;

            String str_Time_old = String.format("%04d%02d%02d", i_old_year, i_old_month, 1);

     		//read the last day
     		readPropertiesFile(mFileOper.str_fileName[0], operation_folder);
     		int i_new_year = i_health_date_year;
     		int i_new_month = i_health_date_month;
     		int i_new_day = i_health_date_day;

            String str_Time_new = String.format("%04d%02d%02d", i_new_year, i_new_month, i_new_day);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				dateTheFirstDay = sdf.parse(str_Time_old);
				dateTheLastDay = sdf.parse(str_Time_new);							
			} catch (ParseException e) {
			}
    	}
    }
    
	private void getListDrawArray(){
		
		// Clears both arrays first, so an empty folder leaves the chart with no points.
		arr_valueList.clear();
		arr_markList.clear();

		if(mFileOper.str_fileName.length > 0){

			getDateRange();
			long ut1 = dateTheFirstDay.getTime();
			long ut2 = dateTheLastDay.getTime();

			// Counts the days between the two dates, inclusive. From the 1st to the 10th the
			// difference is 9 days, plus 1 gives 10 slots. Rounding absorbs days of 23 or 25 hours
			// caused by daylight-saving shifts.
			int i_dayCnt = (int) Math.round((ut2 - ut1) / (double) (24 * 60 * 60 * 1000)) + 1;
			
			for(int iCnt = 0;iCnt < i_dayCnt;iCnt++){
				arr_valueList.add(-1.0f);
				arr_markList.add(false);
			}
			
			for(int iCnt = 0;iCnt < mFileOper.str_fileName.length;iCnt++){
				readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);

	            String str_Time_temp = String.format("%04d%02d%02d", i_health_date_year, i_health_date_month, i_health_date_day);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date dateDayTemp = sdf.parse(str_Time_temp);
					long ut_now = dateDayTemp.getTime();

					// Same rounding as the day count, so each record lands in its calendar-day
					// slot. If two records share a day, the one read later in str_fileName order
					// overwrites the earlier one.
					int i_dayIdx = (int) Math.round((ut_now - ut1) / (double) (24 * 60 * 60 * 1000));

					if(i_dayIdx < i_dayCnt){
						// The integer division happens before the cast, so 705 becomes 70.0f and
						// the chart shows whole kilograms.
						arr_valueList.set(i_dayIdx, (float)(i_health_weight / 10));
						arr_markList.set(i_dayIdx, true);
					}
				} catch (ParseException e) {
				}
			}
			// use the first recorded value as the starting point of the line
			if(arr_valueList.size()>0 && arr_valueList.get(0) == -1.0f){
				for(int iCnt = 0;iCnt < arr_valueList.size();iCnt++){
					if(arr_valueList.get(iCnt)!= -1.0f){
						arr_valueList.set(0, arr_valueList.get(iCnt));
						arr_markList.set(0, true);
						break;
					}
				}
			}
		}
		
		
	}	

}
