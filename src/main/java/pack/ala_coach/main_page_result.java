/*
 * Shows an Android results screen that lists saved workout records from the app's private storage
 * and lets the user open or delete one. onCreate builds a FileOper and lists the sportdata folder.
 * The list adapter then reads the FileOper name array and counts, with row 0 as a header and row n
 * mapped to the name at index n-1. For each row, readSportListFile loads a properties file into
 * the shared date, sport and duration fields, and makeListTitle and makeListSubTitle format those
 * fields, so every read must come right before its formatting. The tab bar and result-mode buttons
 * leave by starting another activity and finishing this one.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common_function.CommonFun;
import common_function.FileOper;

import java.io.File;
import java.util.Properties;

public class main_page_result extends Activity { 

	/**
	 * Holds the listing of the sportdata folder; the adapter, click handlers and delete dialog all
	 * index its str_fileName array, so it must be set before initListView and loadWorkouts run.
	 */
	private FileOper          mFileOper;
	private CommonFun         mCommFun;
	
	/**
	 * Sport index codes compared against i_sport_idx to pick each row's icon.
	 */
	private	final	static	int		DEF_RUN			= 0;
	private	final	static	int		DEF_BIKE		= 1;
	private	final	static	int		DEF_CARDIO		= 2;
	private	final	static	int		DEF_WALK		= 3;
	private	final	static	int		DEF_HIKE		= 4;
	private	final	static	int		DEF_FITNESS		= 5;
	
	/**
	 * Folder names under the app files directory; each workout uses the same file name in
	 * sportdata and in the other folders, which is how delete finds its related files.
	 */
	static	final	 private	String	list_folder			= "sportdata";
	static	final	 private	String	rainbow_folder		= "rainbow";
	static	final	 private	String	speed_folder		= "speed";
	static	final	 private	String	cadence_folder		= "cadence";
	static	final	 private	String	gradient_folder		= "gradient";
	static	final	 private	String	gps_folder			= "gps";
	static	final	 private	String	note_folder			= "note";
	
	/**
	 * Indexed directly by u8_date_weekday: 0 gives "UNKNOW", the value cleanData leaves when a
	 * file has no weekday, and 1 to 7 give SUN to SAT; any other value makes the lookup throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static	final	 private	String[]	weekdays = {"UNKNOW","SUN","MON","TUE","WED","THU","FRI","SAT"};

	/**
	 * Scratch copy of one record, overwritten by each readSportListFile call and read by the
	 * title, subtitle and icon code that follows it.
	 */
	private	int		i_sport_idx = 0;
	private	int		i_date_year = 0;
	private	byte	u8_date_month = 0;
	private	byte	u8_date_day = 0;
	private	byte	u8_date_weekday = 0;
	private	byte	u8_date_hour = 0;
	private	byte	u8_date_minute = 0;
	private	byte	u8_date_sec = 0;
	private	long	i64_duration = 0;	
	private	int		i_File_Source = 0;	
	
	/**
	 * Index into mFileOper.str_fileName chosen by the last long-click, read later by the delete
	 * dialog and its OK handler.
	 */
	int fileIdx=0;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        // Listing runs before setContentView and the rest, so the name array and counts exist when
        // the adapter first asks for rows; setContentView must come before makeListener and
        // initListView because they look views up by id.
        super.onCreate(savedInstanceState); 
        
        mFileOper = new FileOper();
		mFileOper.listFile(this, list_folder);	// get file in the list_folder
        mCommFun = new CommonFun();
        
        setContentView(R.layout.main_page_result); 
        
        initValue();
        makeListener();
        initListView();
        initUI();
    } 
    
    private void initValue() {
    	    	
    }
    
    private void initUI() {
    	// Index 1 highlights the second tab, the one for this page.
    	setImasge(1);
    	setResultSelectionBtn(0);		// Workouts
        loadWorkouts();      
    }
    
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener(){
        // Goes to the home page.
        public void onClick(View v) {
  		    gotoPage(0);
        }
    };
    
    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener(){
        // Empty on purpose in effect: tapping this page's own tab leaves the screen unchanged.
        public void onClick(View v) {
  		    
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
    
    View.OnClickListener result_mode_workouts_ClickListener = new View.OnClickListener(){
        // Empty, so tapping the already selected Workouts mode does nothing.
        public void onClick(View v) {
  		    
        }
    };
    
    View.OnClickListener result_mode_summary_ClickListener = new View.OnClickListener(){
        public void onClick(View v) {
  		    gotoResultPage(1);
        }
    };
    
    View.OnClickListener result_mode_mybest_ClickListener = new View.OnClickListener(){
        public void onClick(View v) {
  		    gotoResultPage(2);
        }
    };
    
    private void makeListener() {
    	findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
    	findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
    	findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
    	findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
    	findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
    	
    	findViewById(R.id.result_mode_workouts).setOnClickListener(result_mode_workouts_ClickListener);
    	findViewById(R.id.result_mode_summary).setOnClickListener(result_mode_summary_ClickListener);
    	findViewById(R.id.result_mode_mybest).setOnClickListener(result_mode_mybest_ClickListener);

    }
    
    private void initListView() {
        ListView result_workouts_listView = (ListView) this.findViewById(R.id.result_workouts_listView);
        result_workouts_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Row 0 is the header, so row n opens str_fileName[n-1]; the length check keeps
            	// that index in range, e.g. with three names row 3 opens index 2 and row 4 is
            	// ignored.
            	if( mFileOper != null ) {		// position==0 is the title
                    if( position > 0 && mFileOper.str_fileName.length > 0 && mFileOper.str_fileName.length > position-1 ) {
                    	gotoFileContent( mFileOper.str_fileName[position-1] );
                	}    		
            	}
      	      }
        });
        
        result_workouts_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
             	if( mFileOper != null ) {		// position==0 is the title
                    if( position > 0 && mFileOper.str_fileName.length > 0 && mFileOper.str_fileName.length > position-1 ) {
                    	// Stored in a field because the dialog's OK handler runs later and needs
                    	// the same index.
                    	fileIdx = position-1;
                    	ShowDeleteAlertDialog();
                	}    		
            	}
      	      // Returning true consumes the long press so a normal item click does not also open
      	      // the file.
      	      return true;
            }
        });
    }
    
    /**
     * Builds a confirm dialog titled with the record's own date line, then deletes that record and
     * any matching files in the related folders.
     */
    private	void ShowDeleteAlertDialog(){ 
    	AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
    	MyAlertDialog.setTitle(R.string.delete_q);
    	// Loads the record into the shared fields first, because makeListTitle on the next line
    	// formats whatever was read last.
    	readSportListFile( mFileOper.str_fileName[fileIdx], "sportdata" );
    	MyAlertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete)+" "+makeListTitle()+"?");

    	DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which){
    			
    			// The sportdata file is deleted without an existence check; each related folder is
    			// checked first so only files present are deleted.
    			fileDelete( mFileOper.str_fileName[fileIdx], "sportdata" );
    			
    			if( fileExist( mFileOper.str_fileName[fileIdx], rainbow_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], rainbow_folder );
    			if( fileExist( mFileOper.str_fileName[fileIdx], speed_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], speed_folder );
    			if( fileExist( mFileOper.str_fileName[fileIdx], rainbow_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], rainbow_folder );
    			if( fileExist( mFileOper.str_fileName[fileIdx], cadence_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], cadence_folder );
    			if( fileExist( mFileOper.str_fileName[fileIdx], gradient_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], gradient_folder );
    			if( fileExist( mFileOper.str_fileName[fileIdx], gps_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], gps_folder );
    			if( fileExist( mFileOper.str_fileName[fileIdx], note_folder ) )
    				fileDelete( mFileOper.str_fileName[fileIdx], note_folder );
    			
    			// Relists the folder and rebuilds the adapter so the deleted row disappears and
    			// the row indices match the new name array.
    			listFile( "sportdata" );
    			loadWorkouts();
    			dialog.dismiss();
    		} 
    	};
    	DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which){ 
    			dialog.dismiss();
    		} 
    	};
    	// The positive slot carries the cancel label and only dismisses; the negative slot carries
    	// the OK label and performs the delete.
    	MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
    	MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
    	MyAlertDialog.show();
    } 

    private void gotoFileContent( String str_fileName ) {
    	// Hands the chosen file name to the detail page under the key "str_fileName" and finishes
    	// this page, so coming back needs a fresh start of this activity.
    	Intent intent=new Intent();                	
    	intent.setClass(main_page_result.this, result_page_file_datashow.class);       	
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //全部清除之前所有的物件 確保在頁面stack只會有一次 
		Bundle bundle = new Bundle();
		bundle.putString("str_fileName", str_fileName);
		intent.putExtras(bundle);
    	startActivity(intent);                	
    	main_page_result.this.finish();
    }
    
	/**
	 * Sets the focused icon and focus bar on the tab at imgIdx, 0 to 3, and the plain icon and bar
	 * on the other three; other values change nothing.
	 */
	private void setImasge( int imgIdx ) {
		ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
		
		LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
		
        switch( imgIdx ) {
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
     * Starts the activity for tab pageIdx, 0 home, 1 this page, 2 health, 3 settings, then
     * finishes this one; values outside 0 to 3 do nothing.
     */
    private void gotoPage( int pageIdx ) {
    	
        switch( pageIdx ) {
        case 0:     	
        	Intent intent = new Intent();                	
	        intent.setClass(main_page_result.this, main_page_home.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //全部清除之前所有的物件 確保在頁面stack只會有一次 
            startActivity(intent);
            main_page_result.this.finish();
        	break;
        case 1:
        	Intent intent1 = new Intent();                	
	    	intent1.setClass(main_page_result.this, main_page_result.class);
	    	intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //全部清除之前所有的物件 確保在頁面stack只會有一次 
	    	startActivity(intent1);
	    	main_page_result.this.finish();
        	break;
        case 2:
        	Intent intent2 = new Intent();                	
	    	intent2.setClass(main_page_result.this, main_page_health.class);
	    	intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //全部清除之前所有的物件 確保在頁面stack只會有一次 
	    	startActivity(intent2);
	    	main_page_result.this.finish();
        	break;
        case 3:
        	Intent intent3 = new Intent();                	
	    	intent3.setClass(main_page_result.this, main_page_setting.class);
	    	intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //全部清除之前所有的物件 確保在頁面stack只會有一次 
	    	startActivity(intent3);
	    	main_page_result.this.finish();
        	break;
    	default:
    		break;
        }
    }
    
    /**
     * The back key starts the home page and finishes this one instead of the default back
     * behaviour; this method returns false for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	Intent intent = new Intent();                	
	        intent.setClass(main_page_result.this, main_page_home.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //全部清除之前所有的物件 確保在頁面stack只會有一次 
            startActivity(intent);
            main_page_result.this.finish();
        }
    	return false;
    }

	/**
	 * Marks the result mode at btnIdx as selected, 0 Workouts, 1 Summary, 2 My Best, using left,
	 * center and right shaped backgrounds so the three buttons read as one bar.
	 */
	private void setResultSelectionBtn( int btnIdx ) {
		TextView tv1 = (TextView)findViewById(R.id.result_mode_workouts);
		TextView tv2 = (TextView)findViewById(R.id.result_mode_summary);
		TextView tv3 = (TextView)findViewById(R.id.result_mode_mybest);
		
        switch( btnIdx ) {
        case 0:
        	tv1.setBackgroundResource(R.drawable.select_button_black_left_selected);
        	tv2.setBackgroundResource(R.drawable.select_button_black_center_unselected);
        	tv3.setBackgroundResource(R.drawable.select_button_black_right_unselected);
        	break;
        case 1:
        	tv1.setBackgroundResource(R.drawable.select_button_black_left_unselected);
        	tv2.setBackgroundResource(R.drawable.select_button_black_center_selected);
        	tv3.setBackgroundResource(R.drawable.select_button_black_right_unselected);
        	break;
        case 2:
        	tv1.setBackgroundResource(R.drawable.select_button_black_left_unselected);
        	tv2.setBackgroundResource(R.drawable.select_button_black_center_unselected);
        	tv3.setBackgroundResource(R.drawable.select_button_black_right_selected);
        	break;

        default:
    		break;
        }    	
	}
    
    /**
     * Same start-and-finish pattern as gotoPage, for the result modes: 0 this page, 1 summary, 2
     * my best.
     */
    private void gotoResultPage( int pageIdx ) {
    	
        switch( pageIdx ) {
        case 0:     	
        	Intent intent = new Intent();                	
	        intent.setClass(main_page_result.this, main_page_result.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
            main_page_result.this.finish();
            break;
        case 1:
        	Intent intent2 = new Intent();                	
	        intent2.setClass(main_page_result.this, result_page_summary.class);
	        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent2);
            main_page_result.this.finish();
            break;
        case 2:
        	Intent intent3 = new Intent();                	
	        intent3.setClass(main_page_result.this, result_page_mybest.class);
	        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent3);
            main_page_result.this.finish();
            break;
    	default:
    		break;
        }
    }
    
    /**
     * Installs a new adapter whose row count is mFileOper.i_ListCnt; calling it again after a
     * relist shows the current folder contents.
     */
    private void loadWorkouts(){
		
        ListView list = (ListView)findViewById(R.id.result_workouts_listView);
		BaseAdapter ba = new BaseAdapter(){

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new row is inflated on every call and convertView is not reused, and each file row
		// reads its file from storage, so scrolling repeats that read.
		View view =null;
		if (position==0) 
		   view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.workout_listitem_title, null);
		else {
		   view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.workout_listitem, null);

		   // fill in any details dynamically here
		   TextView mTextView = (TextView) view.findViewById(R.id.ItemTitle);
      	   if( mTextView != null ) {
      		   	// With no files the one data row shows the no-file text and its subtitle, sport
      		   	// icon and frame are hidden.
      		   	if( mFileOper.i_fileCnt == 0 )
      		   		mTextView.setText(getResources().getString(R.string.no_file));
      		   	else {
      		   		// Read just before formatting, because the title, subtitle and icon below all
      		   		// come from the shared fields this call fills.
      		   		readSportListFile( mFileOper.str_fileName[position-1], "sportdata" );
      		   		mTextView.setText(makeListTitle());
      		   	}
		   }
      	   
      	   mTextView = (TextView) view.findViewById(R.id.ItemText);
	       if( mTextView != null ) {
      	       if( mFileOper.i_fileCnt == 0 )
      	    	   mTextView.setVisibility(View.GONE);
            else 
           	   mTextView.setText(makeListSubTitle());
		   }
      	   
		   ImageView sportMode = (ImageView) view.findViewById(R.id.sport_mode);
		   if( sportMode != null ){
		       if( mFileOper.i_fileCnt == 0 ) {
		    	   sportMode.setVisibility(View.GONE);
		    	   FrameLayout sport_mode_frame = (FrameLayout) view.findViewById(R.id.sport_mode_frame);
		    	   sport_mode_frame.setVisibility(View.GONE);
		       }
		       else {
		    	    // Picks the icon from the sport code just read; any code outside 0 to 5 falls
		    	    // back to the cardio icon.
		    	    switch(i_sport_idx) {
		            case DEF_RUN:
		        	    sportMode.setImageResource(R.drawable.sport_run);
		                break;
		            case DEF_BIKE:
		            	sportMode.setImageResource(R.drawable.sport_bike);
		                break;
		            case DEF_CARDIO:
		            	sportMode.setImageResource(R.drawable.sport_cardio);
		                break;
		            case DEF_WALK:
		            	sportMode.setImageResource(R.drawable.sport_walk);
		                break;
		            case DEF_HIKE:
		            	sportMode.setImageResource(R.drawable.sport_hike);
		                break;
		            case DEF_FITNESS:
		            	sportMode.setImageResource(R.drawable.sport_fitness);
		                break;
		            default:
		            	sportMode.setImageResource(R.drawable.sport_cardio);
		                break;
		        }
		    }
		   }
       	   // INVISIBLE rather than GONE keeps the arrow's space so the empty row stays the same
       	   // width as file rows.
       	   if( mFileOper.i_fileCnt == 0 )
       	       ((ImageView) view.findViewById(R.id.next_page_arrow)).setVisibility(View.INVISIBLE);
		}

		// The header row gets the title background, the row at i_ListCnt-1 the bottom background,
		// and all rows between the middle one, so the list draws as one rounded table.
		if(position == 0)
			view.setBackgroundResource(R.drawable.table_title);
		else if(position == mFileOper.i_ListCnt-1) //last
			view.setBackgroundResource(R.layout.table_bottom_selector);
		else
			view.setBackgroundResource(R.layout.table_between_selector);
		return view;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public int getCount() {
		 // The header row is counted here, which is why data rows start at position 1.
		 return mFileOper.i_ListCnt;
	}
	};
	
		list.setAdapter(ba);
}
    
    /**
     * Fills the shared record fields from the properties file at filesDir/folder/fileName.
     */
    private void readSportListFile( String fileName, String folder ) {
        
        // Resetting first means a key absent from the file yields 0 rather than a value left from
        // the previous row.
        cleanData();
        
        File file = getFilesDir();
        String path = file.getAbsolutePath( );
        String pathx = path+"/"+folder+"/"+fileName;
        
        Properties prop = new Properties();
        prop = mFileOper.loadConfig( main_page_result.this, pathx );
                        
       	// Each default is the field's just-reset value, so a missing key gives 0; a present but
       	// non-numeric value makes parseInt or parseByte throw NumberFormatException, and parseByte
       	// also throws for values outside -128 to 127.
       	i_sport_idx = Integer.parseInt(prop.getProperty("i_sport_idx", ""+i_sport_idx));
       	i_date_year = Integer.parseInt(prop.getProperty("i_date_year", ""+i_date_year));
       	u8_date_month = Byte.parseByte(prop.getProperty("u8_date_month", ""+u8_date_month));
       	u8_date_day = Byte.parseByte(prop.getProperty("u8_date_day", ""+u8_date_day));
       	u8_date_weekday = Byte.parseByte(prop.getProperty("u8_date_weekday", ""+u8_date_weekday));
       	u8_date_hour = Byte.parseByte(prop.getProperty("u8_date_hour", ""+u8_date_hour));
       	u8_date_minute = Byte.parseByte(prop.getProperty("u8_date_minute", ""+u8_date_minute));
       	u8_date_sec = Byte.parseByte(prop.getProperty("u8_date_sec", ""+u8_date_sec));
       	// Parsed as an int and widened to the long field, so the stored value must fit in an int.
       	i64_duration = Integer.parseInt(prop.getProperty("i64_duration", ""+i64_duration));
       	i_File_Source = Integer.parseInt(prop.getProperty("i_File_Source", ""+i_File_Source));
        
    }
    
    private void cleanData(){
        i_sport_idx = 0;
        i_date_year = 0;
        u8_date_month = 0;
        u8_date_day = 0;
        u8_date_weekday = 0;
        u8_date_hour = 0;
        u8_date_minute = 0;
        u8_date_sec = 0;
        i64_duration = 0;
        i_File_Source = 0;
    }
    
    /**
     * Builds a row title like "SUN 01/05/..." from the fields: the month is stored from 0 and
     * printed plus one, so a stored 0 prints as 01, and day, hour, minute and second are padded to
     * two digits and the year to four.
     */
    private String makeListTitle() {
    	String 	str_FileTitle;
    	
    	str_FileTitle = weekdays[u8_date_weekday]+String.format(" %02d/%02d/%04d %02d:%02d:%02d", u8_date_month+1, u8_date_day,i_date_year,u8_date_hour,u8_date_minute,u8_date_sec);
    	
    	return str_FileTitle;
    }
    
    /**
     * Formats the duration through CommonFun and appends the source label: 1 adds the sport watch
     * string, 2 the cycling computer string, and 0 or any other value adds nothing.
     */
    private String makeListSubTitle() {
    	
    	String	str_FileSubTitle;

    	str_FileSubTitle = mCommFun.makeTimeString(i64_duration, (byte) 0);
    	
    	if( i_File_Source == 0 ) {
    		
    	} else if( i_File_Source == 1 ) {
    		str_FileSubTitle = str_FileSubTitle+" "+getResources().getString(R.string.sport_watch);
    	} else if( i_File_Source == 2 ) {
    		str_FileSubTitle = str_FileSubTitle+" "+getResources().getString(R.string.cycling_computer);
    	}	
    		
    	return str_FileSubTitle;
    }

	/**
	 * Thin wrappers that pass this activity as the context to the matching FileOper calls.
	 */
	private void fileDelete( String fileName, String folder ) {
		mFileOper.fileDelete(this,fileName,folder);
	}
	
	private void listFile( String folder ) {
		mFileOper.listFile(this,folder);
	}
	
	private boolean fileExist( String fileName, String folder ) {
		return mFileOper.fileExist(this,fileName,folder);
	}
	
}
