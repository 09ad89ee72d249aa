/*
 * Shows lifetime totals and per-workout averages for one sport type on the Summary tab. onCreate
 * reads the type index from the launching intent and sets the header label. initValue then scans
 * every saved workout file in the sportdata folder, keeps only files whose stored sport index
 * matches, and reads the distance unit preference. initUI then highlights the tab bar and writes
 * the figures into the table. readSportListFile and getSumData share the per-file fields: each
 * read overwrites them, and the loop adds them into the running sums before the next read. Tab and
 * back buttons leave by starting another activity with FLAG_ACTIVITY_CLEAR_TOP and then calling
 * finish.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import common_function.CommonFun;
import common_function.FileOper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Properties;

public class summary_page_by_type extends Activity {
	/**
	 * Subfolder of the app's internal files directory that holds one properties file per workout.
	 */
	private static final String list_folder = "sportdata";
	/**
	 * Multiplied into kilometre values when the unit preference is 0; for example 10 km becomes
	 * 6.213712 miles.
	 */
	private static final float  KM_TO_MILE = 0.6213712F;

	private FileOper 		   mFileOper;
	private CommonFun		   mCommFun;

	private SharedPreferences  para_profile;

    /**
     * Sport type from the intent extra; setNavByType maps 0 to 5 to Run, Bike, Cardio, Walk, Hike
     * and Fitness.
     */
    private int i_type_idx;

    /**
     * Running totals over matching workouts; distance is later divided by 1000 and labelled as
     * kilometres, so the stored distance is treated as metres.
     */
    private int i_sum_sport_cnt	=0;
	private int i_sum_distance	=0;
	private long i64_sum_time	=0;
	private int i_sum_kcal		=0;
	private int i_sum_bpm		=0;

	/**
	 * Averages are integer quotients of the sums, so fractions are dropped: 10000 over 3 workouts
	 * gives 3333.
	 */
	private int i_avg_distance	=0;
	private long i64_avg_time	=0;
	private int i_avg_kcal		=0;
	private int i_avg_bpm		=0;

    /**
     * Values of the most recently read workout file; each readSportListFile call overwrites them,
     * and getSumData consumes them right after.
     */
    private int  i_sport_idx			=0;
    private long i64_duration			=0;
    private int  i_sport_data_AVG_HRM	=0;	//HRM Ave

    private int  i_sport_data_KCAL		=0;
    private int  i_sport_data_DISTANCE	=0;

    /**
     * Distance unit from the profile preference: 0 shows miles, any other value shows kilometres.
     */
    private int int_unit=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_page_by_type);
        
        this.mFileOper = new FileOper();
        this.mCommFun  = new CommonFun();
        
        makeListener();	
        
        // Bundle.getInt returns 0 when the key is absent, so a missing extra shows Run data.
        i_type_idx = getIntent().getExtras().getInt("sport_type");
        
        setNavByType(i_type_idx);
        
        // initValue must run before initUI because updateSumData reads the sums and the int_unit
        // value that initValue fills in.
        initValue();        
        initUI();
    }
    private void initValue(){
    	getSumData();
    	load_MyProfile();
    }
    private void initUI(){  
    	// Index 1 highlights the second tab, the Summary tab this page belongs to.
    	setImasge(1);
    	updateSumData();
    }
    private void makeListener(){    	   	
    	
    	// Each tab's image and its caption share one listener, so tapping either gives the same
    	// navigation.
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
    private void setImasge(int imgIdx){
    	ImageButton ib1 = 	(ImageButton) findViewById(R.id.dummy_button1);
    	ImageButton ib2 = 	(ImageButton) findViewById(R.id.dummy_button2);
    	ImageButton ib3 = 	(ImageButton) findViewById(R.id.dummy_button3);
    	ImageButton ib4 = 	(ImageButton) findViewById(R.id.dummy_button4);
    	
    	LinearLayout ll1 = 	(LinearLayout) findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = 	(LinearLayout) findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = 	(LinearLayout) findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = 	(LinearLayout) findViewById(R.id.btnLayout4);
    	
		// Exactly one tab gets its _f image and the focus background, and the others get _o and
		// the plain bar; an index outside 0 to 3 changes nothing.
		switch (imgIdx) {
		case 0:	//Home
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1:	//Summary
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2: //Health
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 3: //Setting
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
		}
    }
    /**
     * Starts the page for the tab index with CLEAR_TOP and finishes this one, so the back stack
     * does not grow; an index outside 0 to 3 does nothing.
     */
    private void gotoPage(int pageIdx){
    	switch (pageIdx){
		case 0: //home
			Intent intent0 = new Intent();
			intent0.setClass(summary_page_by_type.this, main_page_home.class);		            
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);	
			finish();
			break;
			
		case 1:	//Summary
			Intent intent1 = new Intent();
			intent1.setClass(summary_page_by_type.this, summary_page_by_type.class);		            
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
            break;
            
		case 2:	//Health
			Intent intent2 = new Intent();
			intent2.setClass(summary_page_by_type.this, main_page_health.class);		            
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;
			
		case 3:	//Setting
			Intent intent3 = new Intent();
			intent3.setClass(summary_page_by_type.this, main_page_setting.class);		            
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();
			break;		

		default:	
    	}

    }


    /**
     * For any index outside 0 to 5 the label stays an empty string, and the header shows nothing.
     */
    private void setNavByType(int i_Idx){    	
		String str_nav=new String();
	
		switch (i_Idx)
		{
			case 0:
				str_nav = "Run/Summary";
				break;
				
			case 1:
				str_nav= "Bike/Summary";
				break;
				
			case 2:
				str_nav = "Cardio/Summary";
				break;
				
			case 3:
				str_nav = "Walk/Summary";
				break;
	
			case 4:
				str_nav = "Hike/Summary";
				break;
				
			case 5:
				str_nav = "Fitness/Summary";
				break;
				
			default:
				break;
		
		}
		
		TextView Nav_textView = 		(TextView) 		findViewById(R.id.Nav_textView);
		Nav_textView.setText(str_nav);  	
    }
    
    /**
     * The back key goes to result_page_summary instead of the previous activity; false is returned
     * for every key, so the event is not marked as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK){    	
    		backPage();
    	}
    	return false;
    }

    
    private void backPage(){
    	Intent intent0 = new Intent();
		intent0.setClass(summary_page_by_type.this, result_page_summary.class);		            
		intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent0);	
		finish();
    } 
	View.OnClickListener dummy_button1_ClickListener  = new View.OnClickListener(){
		@Override
		public void onClick(View v) { 
			gotoPage(0);
		}
	};   
	
	/**
	 * The Summary tab is the current page, and its listener does nothing.
	 */
	View.OnClickListener dummy_button2_ClickListener  = new View.OnClickListener(){
		@Override
		public void onClick(View v) { 
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener  = new View.OnClickListener(){
		@Override
		public void onClick(View v) { 
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener  = new View.OnClickListener(){
		@Override
		public void onClick(View v) { 
			gotoPage(3);
		}
	};
	
	View.OnClickListener backBtn_ClickListener  = new View.OnClickListener(){
		@Override
		public void onClick(View v) { 
			backPage();
		}
	};   
 
	private void getSumData(){
		// Fills mFileOper.str_fileName with the names of the files found in the folder, which the
		// loop below walks.
		mFileOper.listFile(summary_page_by_type.this,list_folder);
		
		i_sum_distance	=0;
		i64_sum_time	=0;
		i_sum_kcal		=0;
		i_sum_bpm		=0;
		
		i_avg_distance	=0;
		i64_avg_time	=0;
		i_avg_kcal		=0;
		i_avg_bpm		=0;
		
		for (int iCnt=0;iCnt<mFileOper.str_fileName.length;iCnt++){			
			// Loads one file into the per-file fields; the type comparison that follows depends on
			// this call having just set i_sport_idx.
			readSportListFile(mFileOper.str_fileName[iCnt],list_folder); 	
			if 	(i_sport_idx == i_type_idx){
				i_sum_sport_cnt = i_sum_sport_cnt + 1;				
				
				i_sum_distance= i_sum_distance + i_sport_data_DISTANCE;		
				
				i64_sum_time = i64_sum_time + i64_duration;
				
				i_sum_kcal = i_sum_kcal + i_sport_data_KCAL;
				
				i_sum_bpm= i_sum_bpm + i_sport_data_AVG_HRM;
				
			}

		}
				
		// Guards against dividing by zero when no workout matches, in which case the averages stay
		// 0. Example: two matching runs of 3000 and 5000 give an average distance of 4000.
		if (i_sum_sport_cnt > 0 ){
			i_avg_distance	= i_sum_distance	/ i_sum_sport_cnt;
			i64_avg_time	= i64_sum_time		/ i_sum_sport_cnt;
			i_avg_kcal		= i_sum_kcal		/ i_sum_sport_cnt;
			i_avg_bpm		= i_sum_bpm			/ i_sum_sport_cnt;
		}
		
	}
	
	private void updateSumData(){
		TextView txt_summary_table_row_workout_by_type_data 	= 	(TextView) findViewById(R.id.txt_summary_table_row_workout_by_type_data);
		TextView txt_summary_table_row_kilometers_by_type_data 	= 	(TextView) findViewById(R.id.txt_summary_table_row_kilometers_by_type_data);
		TextView txt_summary_table_row_duration_by_type_data	= 	(TextView) findViewById(R.id.txt_summary_table_row_duration_by_type_data);
		TextView txt_summary_table_row_calories_by_type_data	= 	(TextView) findViewById(R.id.txt_summary_table_row_calories_by_type_data);
		
		TextView txt_averages_table_row_kilometers_by_type_data	= 	(TextView) findViewById(R.id.txt_averages_table_row_kilometers_by_type_data);
		TextView txt_averages_table_row_duration_by_type_data	= 	(TextView) findViewById(R.id.txt_averages_table_row_duration_by_type_data);
		TextView txt_averages_table_row_calories_by_type_data	= 	(TextView) findViewById(R.id.txt_averages_table_row_calories_by_type_data);
		TextView txt_averages_table_row_bpm_by_type_data		= 	(TextView) findViewById(R.id.txt_averages_table_row_bpm_by_type_data);		
		
		// Each view is null-checked, so a layout without that row is skipped instead of throwing.
		if  (txt_summary_table_row_workout_by_type_data != null)
			txt_summary_table_row_workout_by_type_data.setText(""+i_sum_sport_cnt);
		if  (txt_summary_table_row_kilometers_by_type_data != null){
	        // Converts to kilometres, so 12345 gives 12.345, then to miles when int_unit is 0,
	        // giving about 7.67.
	        double  f_sum_distance	= i_sum_distance/1000.0;	
	        
	        TextView txt_summary_table_row_kilometers	= 	(TextView) findViewById(R.id.txt_summary_table_row_kilometers);
			// The unit label is switched in the same branch as the conversion, so the label
			// matches the converted number.
			if (int_unit == 0){ // mile	        
		        f_sum_distance = f_sum_distance * (float)KM_TO_MILE;
		        
		        if  (txt_summary_table_row_kilometers != null)	        	
		        	txt_summary_table_row_kilometers.setText(getResources().getString(R.string.mile));
	        }
			else
				 if  (txt_summary_table_row_kilometers != null) {
					 txt_summary_table_row_kilometers.setText(getResources().getString(R.string.kilometers));
				 }
		    // The pattern #.## keeps up to two decimals and drops trailing zeros: 3.10686 shows as
		    // 3.11 and 4.0 shows as 4.
		    DecimalFormat df = new DecimalFormat("#.##");	
			txt_summary_table_row_kilometers_by_type_data.setText(""+ df.format(f_sum_distance));
		}
		
		if  (txt_summary_table_row_duration_by_type_data != null)			
			txt_summary_table_row_duration_by_type_data.setText(mCommFun.makeTimeString(i64_sum_time,(byte)0));
		
		if  (txt_summary_table_row_calories_by_type_data != null)
			txt_summary_table_row_calories_by_type_data.setText(""+i_sum_kcal);
		
		
		if  (txt_averages_table_row_kilometers_by_type_data != null){
	        // Same conversion as the total row, applied to the integer average, so an average of
	        // 3333 shows as 3.33 km or 2.07 miles.
	        double  f_avg_distance	= i_avg_distance/1000.0;
	        
	        TextView txt_averages_table_row_kilometers	= 	(TextView) findViewById(R.id.txt_averages_table_row_kilometers);
			if (int_unit == 0){ // mile	        
		        f_avg_distance = f_avg_distance * (float)KM_TO_MILE;
		        
		        if  (txt_averages_table_row_kilometers != null)	        	
		        	txt_averages_table_row_kilometers.setText(getResources().getString(R.string.mile));
	        }
			else{
				 if  (txt_averages_table_row_kilometers != null) {				   
				   txt_averages_table_row_kilometers.setText(getResources().getString(R.string.kilometers));
				 }
			}
		    DecimalFormat df = new DecimalFormat("#.##");				    
			txt_averages_table_row_kilometers_by_type_data.setText(""+ df.format(f_avg_distance));
		}
		
		if  (txt_averages_table_row_duration_by_type_data != null)
			txt_averages_table_row_duration_by_type_data.setText(mCommFun.makeTimeString(i64_avg_time,(byte)0));
		
		if  (txt_averages_table_row_calories_by_type_data != null)
			txt_averages_table_row_calories_by_type_data.setText(""+i_avg_kcal);
		
		if  (txt_averages_table_row_bpm_by_type_data != null)
			txt_averages_table_row_bpm_by_type_data.setText(""+i_avg_bpm);
		
	}

    private void readSportListFile(String fileName,String folder){    	
		// Files are read from the app's internal files directory as filesDir/sportdata/fileName.
		File file = summary_page_by_type.this.getFilesDir();
		String path = file.getAbsolutePath();    
    	String pathx = path+ "/" +folder+"/"+fileName;
    	   	

		Properties prop = new Properties();
		prop = mFileOper.loadConfig(summary_page_by_type.this,pathx);
        
        // Each key must be present and hold an integer; a missing key yields null, and
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, which this
        // method does not catch.
        i_sport_idx	= Integer.parseInt(prop.getProperty("i_sport_idx")); 
        // Duration is parsed as an int and widened to long, so stored values must fit in the int
        // range.
        i64_duration=  Integer.parseInt(prop.getProperty("i64_duration"));
        
		
        i_sport_data_AVG_HRM = Integer.parseInt(prop.getProperty("i_sport_data_AVG_HRM")); //HRM Ave
		
        i_sport_data_KCAL  = Integer.parseInt(prop.getProperty("i_sport_data_KCAL"));
		
        i_sport_data_DISTANCE  = Integer.parseInt(prop.getProperty("i_sport_data_DISTANCE"));
    }
    private void load_MyProfile(){
		// Mode 0 is MODE_PRIVATE.
		para_profile =  summary_page_by_type.this.getSharedPreferences("para_profile", 0); 		

        // With no stored value the default of 0 selects miles.
        int_unit = para_profile.getInt("int_unit",0);//0:mile 1:KM
    }
	
}
