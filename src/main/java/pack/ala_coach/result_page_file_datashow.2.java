package pack.ala_coach;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import draw_view.PageCtrl_point;

/**
 * Shows a saved workout across ViewPager pages of differing kinds. It keeps the chart toggles and
 * note ratings made on this screen, and it clears earlier share files on creation.
 */
public class result_page_file_datashow extends Activity implements 
	 HorizontalScrollViewListener,AMap.OnMapScreenShotListener{

	private ViewPager viewPager;
	/**
	 * Maps each adapter position to a page kind from 0 to 8, and the scroll listener dispatches on
	 * it.
	 */
	private int[] page_mode;	
	private PageCtrl_point ppoint;
	private CommonFun mCommFun;
	private FileOper mFileOper;
	private LinearLayout page_file;
	private int page_move_distance,pageHeight;
	int status; 
    /**
     * Holds the page kind of the last settled page. It starts at 0 to match the sport list page
     * that onCreate draws first.
     */
    private int capture_page_idx = 0;
    /**
     * The four note ratings stay 0 until one of their buttons is clicked. The click handlers set
     * overall and mood to 1–5, intensity to 1–6, and weather to 1–7.
     */
    private byte u8_note_overall = 0;
    private byte u8_note_intensity = 0;
    private byte u8_note_mood = 0;
    private byte u8_note_weather = 0;
	private boolean b_rainbow_exp_chart = false;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;
	private boolean b_analysis_exp_chart = false;
    
	ViewPager.OnPageChangeListener viewPager_PageChangeListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int arg0) {		
			switch(arg0){
					case 0:			
						// first and last pages are wrap-around copies: jump to the real page
			        	if ( viewPager.getCurrentItem() == 0 ) {
			        		viewPager.setCurrentItem(viewPager.getAdapter().getCount()-2, false);
			        	}else if ( viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 ) {
			        		viewPager.setCurrentItem(1, false);  	
			        	}	
					break;
					// Settling state (2). This fires before the wrap-around jump in the idle case,
					// so a copy position is mapped to its real page here. That keeps the page dot
					// from flashing on the copy's index.
					case 2:
			        	if ( viewPager.getCurrentItem() == 0 ) {
			        		ppoint.current_idx = viewPager.getAdapter().getCount()-2;
			    			ppoint.invalidate(); 
			        	}else if ( viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 ) {
			        		ppoint.current_idx = 1;
			    			ppoint.invalidate(); 
			        	}else {
							ppoint.current_idx = viewPager.getCurrentItem();
							ppoint.invalidate();
			        	}
			        	// page_mode is indexed by the raw adapter position, copies included. It
			        	// must hold an entry for every position up to getCount()-1, or this
			        	// throws.
			        	if ( page_mode[viewPager.getCurrentItem()] == 0 ) {
			        		updateSportListPage();
			        		capture_page_idx = 0;
			        	}
			        	// Each page kind is refreshed only when it settles into view.
			        	// capture_page_idx is always set to the same number as the page kind, so
			        	// it names the page the screenshot listener works with.
			        	if ( page_mode[viewPager.getCurrentItem()] == 1 ) {
			        		updateHRMChartLevel();
			        		init_rainbow_chart_para();
			        		updateHRMChartView();
			        		capture_page_idx = 1;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 2 ){
			        		init_speed_chart_para();
			        		updateSpeedChartView();
			        		capture_page_idx = 2;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 3 ){
			        		init_cadence_chart_para();
			        		updateCadenceChartView();
			        		capture_page_idx = 3;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 5 ){
			        		init_gradient_chart_para();
			        		updateGradientChartView();
			        		capture_page_idx = 5;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 4 ){
			        		init_incline_chart_para();
			        		updateInclineChartView();
			        		capture_page_idx = 4;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 7 ){
			        		initAnalysisPage();
			        		updateAnalysisPage();
			        		init_analysis_chart_para();
			        		updateAnalysisChartView();
			        		capture_page_idx = 7;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 6 ){
			        		updateTimeZone();
			        		capture_page_idx = 6;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 8 ){
			        		updateNotePreView();
			        		updateNoteEditView();
			        		capture_page_idx = 8;
			        		
			        	}
			        	
					break;
			}// switch end[arg0]
		}//onPageScrollStateChanged end
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
		}
    };
    
	View.OnClickListener backBtn_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			backPage();
        } 
    };
    
	View.OnClickListener result_rainbow_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_rainbow_chart_button = (TextView) findViewById(R.id.result_rainbow_chart_button);
			
			if ( result_rainbow_chart_button != null ) {
				
				// The flag starts false, so the first click switches to the "exp" line and axis.
				// Each later click alternates, and the background drawable follows the flag.
				b_rainbow_exp_chart = !b_rainbow_exp_chart;
				
				if ( b_rainbow_exp_chart ) {
					updateHRMChartLineExp();
					updateHRMChartX_axis_exp();
					result_rainbow_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateHRMChartLineAll();
					updateHRMChartX_axis_all();
					result_rainbow_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				

			}
        } 
    }; 	
    
	View.OnClickListener result_speed_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_speed_chart_button = (TextView) findViewById(R.id.result_speed_chart_button);
			
			if ( result_speed_chart_button != null ) {
				
				b_speed_exp_chart = !b_speed_exp_chart;
				if ( b_speed_exp_chart ) {	
					updateSpeedChartLineExp();
					updateSpeedChartX_axis_exp();
					result_speed_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateSpeedChartLineAll();
					updateSpeedChartX_axis_all();
					result_speed_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}

			}
        } 
    }; 		
    
	View.OnClickListener result_cadence_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_cadence_chart_button = (TextView) findViewById(R.id.result_cadence_chart_button);
			
			if ( result_cadence_chart_button != null ) {
				
				b_cadence_exp_chart = !b_cadence_exp_chart;
				
				if ( b_cadence_exp_chart ) {
					updateCadenceChartLineExp();
					updateCadenceChartX_axis_exp();
					result_cadence_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateCadenceChartLineAll();
					updateCadenceChartX_axis_all();
					result_cadence_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				

			}
        } 
    }; 	
    
	View.OnClickListener result_gradient_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_gradient_chart_button = (TextView) findViewById(R.id.result_gradient_chart_button);
			
			if ( result_gradient_chart_button != null ) {
				
				b_gradient_exp_chart = !b_gradient_exp_chart;
				
				if ( b_gradient_exp_chart ) {
					updateGradientChartLineExp();
					updateGradientChartX_axis_exp();
					result_gradient_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateGradientChartLineAll();
					updateGradientChartX_axis_all();
					result_gradient_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				

			}
        } 
    }; 		
    
	View.OnClickListener result_incline_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_incline_chart_button = (TextView) findViewById(R.id.result_incline_chart_button);
			
			if ( result_incline_chart_button != null ) {
				// This toggles b_gradient_exp_chart, the same flag the gradient button uses, so
				// the two buttons share one on/off state.
				b_gradient_exp_chart = !b_gradient_exp_chart;
				
				if ( b_gradient_exp_chart ) {
					updateInclineChartLineExp();
					updateInclineChartX_axis_exp();
					result_incline_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateInclineChartLineAll();
					updateInclineChartX_axis_all();
					result_incline_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				
			}
        } 
    }; 

	View.OnClickListener result_analysis_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			// Unlike the other chart buttons, this flag flips before the lookup, so it changes
			// even when the button is not found.
			b_analysis_exp_chart = !b_analysis_exp_chart;
			TextView result_analysis_chart_button = (TextView) findViewById(R.id.result_analysis_chart_button);
			if ( result_analysis_chart_button != null ) {	
				if ( b_analysis_exp_chart ) {
					updateAnalysisChartLineExp();
					updateAnalysisChartX_axis_exp();
					result_analysis_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateAnalysisChartLineAll();
					updateAnalysisChartX_axis_all();
					result_analysis_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
			}
        } 
    }; 		
	
	View.OnClickListener id_note_edit_ovrall_img1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			// Each of these handlers stores a fixed rating and then redraws only that rating's row
			// of the note edit view.
			u8_note_overall = 1;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 2;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 3;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 4;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 5;
			updateNoteEditView_OverallRating();
			
        } 
    }; 

	View.OnClickListener id_note_edit_intensity_lv1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 1;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 2;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 3;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 4;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 5;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv6_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 6;
			updateNoteEditView_Intensity();
			
        } 
    }; 
    
	View.OnClickListener id_note_edit_mood_1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 1;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 2;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 3;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 4;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 5;
			updateNoteEditView_Mood();;
			
        } 
    }; 
    
	View.OnClickListener id_note_edit_weather_1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 1;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 2;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 3;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 4;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 5;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_6_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 6;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_7_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 7;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	@Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Height is only known after layout, which is why it is read here and not in onCreate.
        // This runs on every focus change, gained or lost. Integer division drops the remainder,
        // so a height of 805 gives a step of 80.
        pageHeight = page_file.getHeight();
        page_move_distance = pageHeight/10;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.result_page_file_datashow);
		mFileOper = new FileOper();
		mCommFun = new CommonFun();
		// The folder is made before deleteShareImg, and before anything that may write captures
		// into it.
		mFileOper.makeDir("Ala_image");
        // Old CSV exports are removed before any value is loaded, so a share from this screen
        // cannot pick up files from an earlier one.
        deleteShareCSV();
        initValue();
        initUI();
        makeListener();
        setImasge(1);
        makeFilePage();

        getAnalysisPage(); 
        // The map backend is chosen once per creation: a Google map when Play services report
        // SUCCESS, and the AMap-based map otherwise. The result stays in status.
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());    
        
        if(status == ConnectionResult.SUCCESS) {
        	initGoogleMap();
        } else {
        	initHighMap();
        }
        // The first page shown is the sport list, and the scroll listener only refreshes pages
        // after a swipe settles, so it is drawn directly here.
        updateSportListPage();
        // The image deletes come last, after all setup, so none of the share images from Ala_image
        // remain when the screen opens.
        deleteShareImg();
 
    }
    
    /**
     * Each file is deleted by its fixed name. A new capture file name has to be added here too, or
     * it stays between openings of this screen.
     */
    private void deleteShareImg() {

    	mFileOper.fileDelete("sportdata.png", "Ala_image");
    	mFileOper.fileDelete("sportdata_c.png", "Ala_image");
    	mFileOper.fileDelete("rainbow.png", "Ala_image");
    	mFileOper.fileDelete("speed.png", "Ala_image");
    	mFileOper.fileDelete("cadence.png", "Ala_image");
    	mFileOper.fileDelete("incline.png", "Ala_image");
    	mFileOper.fileDelete("gradient.png", "Ala_image");
    	mFileOper.fileDelete("analysis0.png", "Ala_image");
    	mFileOper.fileDelete("analysis1.png", "Ala_image");
    	mFileOper.fileDelete("analysis2.png", "Ala_image");
    	mFileOper.fileDelete("zone.png", "Ala_image");
    	mFileOper.fileDelete("note.png", "Ala_image");	
    	mFileOper.fileDelete("map.png", "Ala_image");
    }
    
    /**
     * Only these six fixed names in ala_csv are removed; any other file in that folder is left as
     * is.
     */
    private void deleteShareCSV() {
		Log.v("csv","deleteShareCSV");
		mFileOper.fileDelete("Workout.csv", "ala_csv");
		mFileOper.fileDelete("HeartRate.csv", "ala_csv");
		mFileOper.fileDelete("Speed.csv", "ala_csv");
		mFileOper.fileDelete("Cadence.csv", "ala_csv");
		mFileOper.fileDelete("Gradient.csv", "ala_csv");
		mFileOper.fileDelete("GPS.csv", "ala_csv");
	}
}
