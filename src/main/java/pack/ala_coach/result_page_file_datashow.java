package pack.ala_coach;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.hintdesk.core.activities.AlertMessageBox;
import com.hintdesk.core.util.OSUtil;
import com.hintdesk.core.util.StringUtil;

import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import draw_view.PageCtrl_point;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows one stored workout in a ViewPager of pages and shares it. Most share routes
 * capture the pages one at a time as images; it listens for AMap screenshots so the AMap view can
 * be captured too.
 */
public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener, AMap.OnMapScreenShotListener{
	
	private CommonFun mCommFun;
	private FileOper mFileOper;
	private int i_ShareIdx = 0;	
	private int i_EntryBy = 0;
	
	private static final int DEF_RUN 	  = 0 ;
	private static final int DEF_BIKE 	  = 1 ;
	private static final int DEF_CARDIO   = 2 ;
	private static final int DEF_WALK 	  = 3 ;
	private static final int DEF_HIKE     = 4 ;
	private static final int DEF_FITNESS  = 5 ;
					
	
	private static final int DEF_SHARE_EMAIL    = 0;
	private static final int DEF_SHARE_EMAIL_CSV = 1;
	private static final int DEF_SHARE_FACEBOOK = 2;	
	private static final int DEF_SHARE_TWITTER  = 3;
	private static final int DEF_SHARE_WEIBO    = 4;
	private static final int DEF_SHARE_QQ       = 5;

	
	
	private static final int DEF_VIEW_IDX_DATA = 0;									
	private static final int DEF_VIEW_IDX_RAINBOW = 1;									
	private static final int DEF_VIEW_IDX_SPEED = 2;									
	private static final int DEF_VIEW_IDX_CADENCE = 3;									
	private static final int DEF_VIEW_IDX_INCLINE = 4;										
	private static final int DEF_VIEW_IDX_GRADIENT = 5;									
	private static final int DEF_VIEW_IDX_ZONE = 6;									
	private static final int DEF_VIEW_IDX_ANALYSIS = 7;
	private static final int DEF_VIEW_IDX_NOTE = 8;
	private static final int DEF_VIEW_IDX_SHARE = 9;									
	/**
	 * Equals the number of page indexes above, 0 through 9.
	 */
	private static final int DEF_VIEW_SIZE = 10;
	

	private static final int DEF_ANALYSIS_SPEED = 0;
	private static final int DEF_ANALYSIS_CADENCE = 1;
	private static final int DEF_ANALYSIS_GRADIENT = 2;
	
	/**
	 * Index 0 is "UNKNOW", so weekday values 1 to 7 map to SUN through SAT.
	 */
	private static final String[] weekdays = {"UNKNOW", "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	
	private int page_idx = 0;
	private int capture_page_idx = 0;
	private int analysis_capture_page_idx = 0;
	private int[] page_mode;

	
	private static final String list_folder = "sportdata";	
	private static final String csv_folder = "ala_csv";
	private static final String image_folder = "Ala_image";
	private static final String note_folder = "note";
	
	private static final String rainbow_folder = "rainbow";
	private static final String speed_folder = "speed";
	private static final String cadence_folder = "cadence";
	private static final String gradient_folder = "gradient";
	private static final String gps_folder = "gps";
	
	private GoogleMap map;
	private AMap aMap;
	int status;
	
	
	
	private Handler popup_NoteEdit = new Handler();
	private Handler popdown_NoteEdit = new Handler();
	
	private Handler popup_Map = new Handler();
	private Handler popdown_Map = new Handler();
	

	/**
	 * The same coordinates appear twice, once as a Google Maps LatLng and once as an AMap LatLng.
	 */
	private LatLng NKUT = new LatLng(23.979548, 120.696745);	
	private com.amap.api.maps2d.model.LatLng HKUT = new com.amap.api.maps2d.model.LatLng(23.979548, 120.696745);
	

	private float screen_factor = (float) 1;
	
	
	
	private String str_email = "";
	
	
	/**
	 * Multiply kilometres by this to get miles, for example 10 km gives about 6.21 miles.
	 */
	private static final float KM_TO_MILE = (float) 0.6213712;
	private int int_unit = 0;
	private int int_max_heart_rate = 190;
	/**
	 * These are computed once from int_max_heart_rate when the object is built, so later changes
	 * to int_max_heart_rate do not update them. With 190 they are 171, 152, 133, 114 and 95 after
	 * truncation.
	 */
	private int i_heart_rate_90p = (int)(int_max_heart_rate * 0.9);
	private int i_heart_rate_80p = (int)(int_max_heart_rate * 0.8);
	private int i_heart_rate_70p = (int)(int_max_heart_rate * 0.7);
	private int i_heart_rate_60p = (int)(int_max_heart_rate * 0.6);	
	private int i_heart_rate_50p = (int)(int_max_heart_rate * 0.5);
	
	
	private int i_sport_idx  = 0;
	//////////Date////////////////////////////
	private int  i_date_year = 0;
	private byte u8_date_month = 0;
	private byte u8_date_day = 0;
	private byte u8_date_weekday = 0;
	private byte u8_date_hour = 0;
	private byte u8_date_minute = 0;
	private byte u8_date_sec = 0;
		

	/////////Sport DATA////////////////////
	private int i_sport_data_above = 0 ;
	private int i_sport_data_zone5 = 0 ;
	private int i_sport_data_zone4 = 0 ;
	private int i_sport_data_zone3 = 0 ;
	private int i_sport_data_zone2 = 0 ;
	private int i_sport_data_zone1 = 0 ;
	private int i_sport_data_below = 0 ;
	private long i64_duration = 0;
	
	private int i_sport_data_MAX_HRM = 0 ;
	private int i_sport_data_AVG_HRM = 0 ;
	
	private int i_sport_data_KCAL = 0 ;
	private int i_sport_fat_KCAL = 0 ;
	private int i_sport_data_DISTANCE = 0 ;
	private int i_sport_data_STEPS = 0;
	private int i_sport_data_AVG_SPEED = 0 ;
	private int i_sport_data_MAX_SPEED = 0 ;
	private int i_sport_data_AVG_INCLINE = 0 ;
	
	private int i_LevNo = 0;
	private int i_File_Source = 0;
	

	////////////WATCH EXT DATA////////////////
	private int i_WATCH_RPM_AVG = 0;
	private int i_WATCH_RPM_MAX = 0;
	private int i_WATCH_SPEED_AVG = 0;
	private int i_WATCH_SPEED_MAX = 0;
	private int i_WATCH_LAPS = 0;
	/**
	 * Per-lap arrays hold at most 50 laps, one byte per lap.
	 */
	private byte [] u8_Lap_HR = new byte[50];
	private byte [] u8_Lap_SPD = new byte[50];
	private byte [] u8_Lap_CAD = new byte[50];
	private byte [] u8_Lap_MIN = new byte[50];
	private byte [] u8_Lap_SEC = new byte[50];
	
	//////////////NOTE DATA///////////////////
	private byte u8_note_overall = 0;
	private byte u8_note_intensity = 0;
	private byte u8_note_mood = 0 ;
	private byte u8_note_weather = 0;
	private String str_note_comment = "";
	
	/////////ANALYSIS DATA////////////////////
	private int i_sport_data_AVG_RPM = 0;
	private int i_sport_data_MAX_RPM = 0;
	private int i_sport_data_AVG_GRADIENT = 0;
	private int i_sport_data_AVG_PACE = 0;
	
	
	private boolean page_exist_Rainbow = false;
	private boolean page_exist_Speed = false;
	private boolean page_exist_Cadence = false;
	private boolean page_exist_Incline = false;
	private boolean page_exist_Gradient = false;
	private boolean page_exist_Analysis = false;
	private boolean page_exist_Map = false;
	private boolean page_exist_TimeInZone = false;
	
	
	private SharedPreferences para_profile;
	
	private ViewPager viewPager;
	private PageCtrl_point ppoint;
	private List<View> listViews;
	private ArrayList<Integer> listHeartRate;
	private ArrayList<Float> listSpeed;	
	private ArrayList<Integer> listCadence;
	private ArrayList<Integer> listGradient;	
	private ArrayList<ArrayList<Double>> groupGPSlists;
	
	private LinearLayout page_file;
	private LinearLayout page_map_page;
	private LinearLayout page_note_edit;
	
	private int pageHeight;
	private int page_move_distance;
	
	private Marker high_markerMeStart;
	private Marker high_markerMeEnd;	
	
	
	private com.google.android.gms.maps.model.Marker markerStart;
	private com.google.android.gms.maps.model.Marker markerEnd;

	private int i_scroll_x = 0;
	private boolean b_rainbow_exp_chart = false;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;
	private boolean b_analysis_exp_chart = false;
	private int i_analysisChartNum = 0;
	private int i_analysisChartIdx = 0;
	private int [] i_analy = {-1,-1,-1};

	private Handler handle_triggerTimer = new Handler();

	private String str_fileName;
	
	View.OnClickListener tableRow_share_email_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			
		// Image shares reset capture_page_idx to 0 so the capture sequence always starts from the
		// data page.
		i_ShareIdx = DEF_SHARE_EMAIL;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();
		}
	};

	View.OnClickListener tableRow_share_email_csv_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		// CSV email skips the wait indicator and page capture and goes straight to ShareWay.
		i_ShareIdx = DEF_SHARE_EMAIL_CSV;
		ShareWay();			
		}
	};
	View.OnClickListener tableRow_share_facebook_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_FACEBOOK;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();	
	    }
	};
	
	View.OnClickListener tableRow_share_twitter_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		// Both checks come before i_ShareIdx is set, so a failed check leaves the share state
		// untouched and shows no wait indicator.
		if  (!OSUtil.IsNetworkAvailable(getApplicationContext()))	
		{		
			AlertMessageBox.Show(result_page_file_datashow.this,"Internet connection", "A valid internet connection can't be established",AlertMessageBox.AlertMessageBoxIcon.Info);
			return;
		}
		
		if(StringUtil.isNullOrWhitespace(ConstantValues.TWITTER_CONSUMER_KEY) || StringUtil.isNullOrWhitespace(ConstantValues.TWITTER_CONSUMER_SECRET)){
			
			AlertMessageBox.Show(result_page_file_datashow.this,"Twitter oAuth infos","Please set your twitter consumer key and consumer secret",AlertMessageBox.AlertMessageBoxIcon.Info);
			return;
		}		
		i_ShareIdx = DEF_SHARE_TWITTER;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();	
		}
	};	
 
	View.OnClickListener tableRow_share_weibo_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_WEIBO;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();
		}
	};	
	
	View.OnClickListener tableRow_share_qq_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_QQ;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();
		}
	};
	
	private final Runnable mGetMapPageTimer = new Runnable()
    {
    	@Override
        public void run() {
    		
    		// status 0 captures the Google map; any other value captures the AMap view.
    		if(status == 0)
    			captureView_Map();
    		else
    			captureView_aMap();
        }
    };
	
	/**
	 * Captures one page per run, picked by capture_page_idx. Cases 0 to 8 follow DEF_VIEW_IDX_DATA
	 * to DEF_VIEW_IDX_NOTE. Any other value captures nothing but still reaches GetImg.
	 */
	private final Runnable mGetPageTimer = new Runnable()
    {
    	@Override
        public void run() {
    		switch(capture_page_idx)
    		{
    		case 0:
    			captureView_SportList();
    			break;
    		case 1:    			
    			captureView_Rainbow();
    			break; 

    		case 2:
    			captureView_Speed();
    			break;
    		case 3:
    			captureView_Cadence();
    			break;
    		case 4:
    			captureView_Incline();
    			break;
    		case 5:
    			captureView_Gradient();
    			break;
    		case 6:
    			captureView_Zone();    			
    			break;
    		case 7:
    			captureView_Analysis();    			
    			break;    		
    		// The note page is the last one captured. Afterwards the index moves to 9, the share
    		// page, and the pager jumps there without animation.
    		case 8:
    			captureView_Note();    			
    			
    			capture_page_idx = 9;
    			viewPager.setCurrentItem(getPageIdx(capture_page_idx),false);
    			break;    			
    		}
    		// Runs after every case, so whether another capture happens depends on what GetImg
    		// does with the current capture_page_idx.
    		GetImg();
        }
    };
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(0);
		}
	};

    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(1);
		}
	};
	
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(2);
		}
	};
	
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(3);
		}
	};
    
    View.OnClickListener Donebtn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			
			// The keyboard is hidden before the editor collapses. The collapse starts after 100
			// ms, and the note is shown in the preview and then saved under note_folder.
			EditText note_editText = (EditText) findViewById(R.id.id_note_edit_editText);
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(note_editText.getWindowToken(), 0);
			popdown_NoteEdit.postDelayed(popdown, 100);	
			updateNotePreView();
			saveNoteFile(str_fileName,note_folder);
		}
	};
	
    View.OnClickListener note_editbtn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			popup_NoteEdit.postDelayed(popup, 20);		
		}
	};
	
    View.OnClickListener note_editText_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			EditText note_editText = (EditText) findViewById(R.id.id_note_edit_editText);
			note_editText.setCursorVisible(true);			
		}
	};
	
    View.OnClickListener analysis_select_button1_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		// After redrawing the selected analysis chart, the capture index points at the
    		// analysis page.
    		i_analysisChartIdx = 0;
    		updateAnalysisChartView();
    		updateAnalysisPage();
    		capture_page_idx = DEF_VIEW_IDX_ANALYSIS;
		}
	};
	
    View.OnClickListener analysis_select_button2_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		i_analysisChartIdx = 1;
    		updateAnalysisChartView();
    		updateAnalysisPage();
    		capture_page_idx = DEF_VIEW_IDX_ANALYSIS;    		
		}
	};
	
    View.OnClickListener analysis_select_button3_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		i_analysisChartIdx = 2;
    		updateAnalysisChartView();
    		updateAnalysisPage();
    		capture_page_idx = DEF_VIEW_IDX_ANALYSIS; 
		}
	};
	
	

	// Grows the note editor step by step until it reaches the full page height
	private final Runnable popup=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_note_edit.getLayoutParams();
    		// Snaps to pageHeight once the height is within one step of it, so the editor never
    		// grows past the page. page_move_distance must be above zero, or the height never
    		// changes and the runnable keeps reposting.
    		if(linearParams.height >= pageHeight - page_move_distance)
    		{
    			linearParams.height = pageHeight;
    		    page_note_edit.setLayoutParams(linearParams);    		    
    		}
    		else
    		{
	    		linearParams.height = linearParams.height + page_move_distance;
	    	    page_note_edit.setLayoutParams(linearParams);    
	            // Each step is 20 ms, so opening takes about pageHeight / page_move_distance
	            // steps.
	            popup_Map.postDelayed(popup, 20);
	            Log.w("Donebtn", "Click:" + linearParams.height);
    		}
        }
    };   
    
    // Shrinks the note editor step by step until it is hidden
    private final Runnable popdown=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_note_edit.getLayoutParams();
    		// Below one step the height is set to 0 instead of subtracting, so it never goes
    		// negative.
    		if(linearParams.height < page_move_distance)
    		{
    			linearParams.height = 0;
    		    page_note_edit.setLayoutParams(linearParams);    		    
    		}
    		else
    		{
	    		linearParams.height = linearParams.height - page_move_distance;
	    	    page_note_edit.setLayoutParams(linearParams);    
	            popdown_NoteEdit.postDelayed(popdown, 20);
    		}
        }
    };   
    
    
    View.OnClickListener map_hide_btn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			popdown_Map.postDelayed(result_map_popdown, 100);
		}
	};
    
    View.OnClickListener map_show_btn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// The map panel opens only when the workout has map data.
			if(page_exist_Map)
				popup_Map.postDelayed(result_map_popup, 20);
		}
	};
    
    private final Runnable result_map_popup=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_map_page.getLayoutParams();
    		// Uses the same snapping rule as the note editor.
    		if(linearParams.height >= pageHeight - page_move_distance)
    		{
    			linearParams.height = pageHeight;
    		    page_map_page.setLayoutParams(linearParams);
    		    // The route is drawn only once the panel is fully open, after its final height is
    		    // set.
    		    drawPolyline();
    		}
    		else
    		{
	    		linearParams.height = linearParams.height + page_move_distance;
	    	    page_map_page.setLayoutParams(linearParams);    
	            popup_Map.postDelayed(result_map_popup, 20);
    		}
        }
    };   
    
    
    private final Runnable result_map_popdown=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_map_page.getLayoutParams();
    		// Snaps to 0 when less than one step remains, so the height never goes negative.
    		if(linearParams.height < page_move_distance)
    		{
    		    linearParams.height = 0;
    	    	page_map_page.setLayoutParams(linearParams);        		    
    		}
    		else
    		{
	    		linearParams.height = linearParams.height - page_move_distance;
	    	    page_map_page.setLayoutParams(linearParams);    
	            popdown_Map.postDelayed(result_map_popdown, 20);
    		}
        }
    };   

}
