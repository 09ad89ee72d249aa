package pack.ala_coach;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener,AMap.OnMapScreenShotListener{

	private FileOper mFileOper;
	private ArrayList<Integer> listHeartRate;
	private ArrayList<Float> listSpeed;
	private ArrayList<Integer> listCadence;
	private ArrayList<Integer> listGradient;
	private ArrayList<ArrayList<Double>> groupGPSlists;
	private String str_fileName;

	private com.google.android.gms.maps.model.Marker markerStart;
	private com.google.android.gms.maps.model.Marker markerEnd;
	private Marker high_markerMeStart;
	private Marker high_markerMeEnd;
	private GoogleMap map;
	private AMap aMap;
	
	private int i_EntryBy=0; 
	int status;
	
	/**
	 * Default camera position used until a GPS route replaces it.
	 */
	private LatLng NKUT = new LatLng(23.979548, 120.696745);
	private com.amap.api.maps2d.model.LatLng HKUT = new com.amap.api.maps2d.model.LatLng(23.979548, 120.696745);
	
	private float screen_factor=(float)1.0;
	private int[] page_mode;
	private int int_unit=0;
	
	private int i_sport_idx=0;
	private int i_sport_data_AVG_SPEED=0;
	private int i_sport_data_AVG_RPM=0;
	private int i_sport_data_MAX_RPM=0;
	private int i_sport_data_AVG_GRADIENT=0;
	private int i_sport_data_AVG_PACE=0;
	
	private boolean page_exist_Rainbow = false;
	private boolean page_exist_Speed = false;
	private boolean page_exist_Cadence = false;
	private boolean page_exist_Incline = false;
	private boolean page_exist_Gradient = false;
	private boolean page_exist_Analysis = false;
	private boolean page_exist_Map = false;
	private boolean page_exist_TimeInZone = false;
	

	/**
	 * Resets every page flag before probing the files, so a flag is true only if its data file
	 * exists in this run.
	 */
	private void initValue() 
	{
		// The profile must load first: int_unit, read from it here, decides the speed CSV unit and
		// the pace formula further down.
		load_MyProfile();
        page_exist_Rainbow = false;
        page_exist_Speed = false;
        page_exist_Cadence = false;
        page_exist_Incline = false;
        page_exist_Gradient = false;
        page_exist_Analysis = false;
        page_exist_Map = false;
        page_exist_TimeInZone = false;

		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    // Scale factor against a 320-pixel-wide baseline; a 1080 px wide screen gives 3.375, so
	    // the route line later drawn at 10*screen_factor is 33.75 px wide.
	    screen_factor=(float)dm.widthPixels/320; 
				
    	Bundle bundle = getIntent().getExtras();
    	if(bundle!=null){
    		if(bundle.containsKey("str_fileName")){
    			str_fileName=bundle.getString("str_fileName");
    			// A missing file name leaves the page at once; returning here also skips the
    			// i_EntryBy read and makeWorkoutCSV.
    			if(str_fileName==null){
    				backPage();
    				return;
    			}
				readSportListFile(str_fileName,"sportdata");
				
				if(mFileOper.fileExist(this, str_fileName, "rainbow")==true){
					readArrayFromFile(str_fileName, "rainbow");
					page_exist_Rainbow = true;
				}
				if(mFileOper.fileExist(this, str_fileName, "speed")==true){
					readArrayFromFile(str_fileName, "speed");
					get_AVG_SPEED();
					// Pace is derived from the average speed, so it must run after get_AVG_SPEED.
					get_AVG_PACE();
					page_exist_Speed = true;
				}
				if(mFileOper.fileExist(this, str_fileName, "cadence")==true){
					readArrayFromFile(str_fileName, "cadence");
					get_CADENCE();
					page_exist_Cadence = true;
				}
				if(mFileOper.fileExist(this, str_fileName, "gradient")==true){
					readArrayFromFile(str_fileName, "gradient");
					get_AVG_GRADIENT();
					// The gradient file feeds the Gradient page only for sport index 1 and the
					// Incline page only for index 5; for any other sport neither page is shown,
					// though the average is still computed.
					if( i_sport_idx == 1 )
					{
						page_exist_Gradient = true;
					}
					else if(i_sport_idx == 5 )
					{
						page_exist_Incline = true;
					}
				}				
				if(mFileOper.fileExist(this, str_fileName, "gps")==true){
					readArrayFromFile(str_fileName, "gps");
					page_exist_Map = true;
					TextView map_show_btn_textView = (TextView) findViewById(R.id.map_show_btn_textView);
					// The button may be absent from the current layout, hence the null check
					// before it is shown and enabled.
					if(map_show_btn_textView!=null) {
						map_show_btn_textView.setVisibility(View.VISIBLE);
						map_show_btn_textView.setBackground(this.getResources().getDrawable(R.layout.edit_button_selector));
						map_show_btn_textView.setEnabled(true);
					}
				}
				else
				{
					TextView map_show_btn_textView = (TextView) findViewById(R.id.map_show_btn_textView);
					if(map_show_btn_textView!=null) {
						map_show_btn_textView.setVisibility(View.INVISIBLE);
					}
				}
				if(mFileOper.fileExist(this, str_fileName, "note")==true){
					readNoteFile(str_fileName, "note");
				}
				
				// Analysis needs heart-rate data plus at least one of speed, cadence or gradient;
				// the Incline flag does not count here.
				if( ( page_exist_Rainbow ) && ( page_exist_Speed || page_exist_Cadence || page_exist_Gradient ) )
				{
					page_exist_Analysis = true;
				}
				
    		}
    		if(bundle.containsKey("i_EntryBy")){
    			i_EntryBy=bundle.getInt("i_EntryBy");
    		}
    	}
    	
		// This runs even when no extras were passed.
		makeWorkoutCSV();
	}

	private void get_AVG_SPEED() {
		if(listSpeed.size()!=0){
		    double df_speed_sum=0;
		    for (int iCnt = 0; iCnt < listSpeed.size(); iCnt++) {
			    df_speed_sum=df_speed_sum+listSpeed.get(iCnt);
		    }
		    // Average speed is kept as an int scaled by 1000 to hold three decimals; speeds 10.0
		    // and 12.5 give an average of 11.25, stored as 11250. An empty list leaves the
		    // previous value, 0 by default.
		    i_sport_data_AVG_SPEED = (int)(1000*df_speed_sum/listSpeed.size());
		}
		
	}
	
	private void get_AVG_PACE() {
		if( i_sport_data_AVG_SPEED != 0)
		{
			if( int_unit == 0 )
			{
				// Speed is stored as km/h times 1000, so 3600000/(1000*v) is 3600/v, in seconds
				// per unit. With unit 0 the speed is first turned into miles: 11250 * 0.6213712 =
				// 6990.4, and 3600000 / 6990.4 = 514.99, stored as 514 seconds per mile.
				i_sport_data_AVG_PACE = (int)( 3600000.0 / ( ( i_sport_data_AVG_SPEED * 0.6213712f ) ) );
			}
			else
			{
				// Other units keep km/h, giving seconds per km; 11250 gives 320.
				i_sport_data_AVG_PACE = (int)( 3600000.0 / (float)i_sport_data_AVG_SPEED );
			}
		}	
		else
		{
			i_sport_data_AVG_PACE = 0;
		}
	}
	
	private void get_AVG_GRADIENT() {
		if(listGradient.size()!=0){
		    double df_gradient_sum=0;
		    for (int iCnt = 0; iCnt < listGradient.size(); iCnt++) {
			    df_gradient_sum=df_gradient_sum+listGradient.get(iCnt);
		    }
		    // The (int) cast truncates toward zero; an average of -2.5 % is stored as -2.
		    i_sport_data_AVG_GRADIENT = (int)(df_gradient_sum/listGradient.size());
		}
		
	}
	
	private void get_CADENCE() {
		if(listCadence.size()!=0){
		    double df_cadence_sum=0;
		    for (int iCnt = 0; iCnt < listCadence.size(); iCnt++) {
		    	// The maximum starts at 0 and is never reset, so it is never negative and carries
		    	// over if the method runs again.
		    	if( i_sport_data_MAX_RPM < listCadence.get(iCnt) )
		    	{
		    		i_sport_data_MAX_RPM = listCadence.get(iCnt);
		    	}
			    df_cadence_sum=df_cadence_sum+listCadence.get(iCnt);
		    }
		    i_sport_data_AVG_RPM = (int)(df_cadence_sum/listCadence.size());
		}
		
	}

	/**
	 * Reads one serialized list from filesDir/folder/fileName and also writes the matching CSV
	 * into "ala_csv" as a side effect. Any exception is only printed, and the target list keeps
	 * its earlier value.
	 */
	private void readArrayFromFile(String fileName,String folder) {

		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx=path + "/" +folder +"/" + fileName;


		try {
			FileInputStream fis = new FileInputStream(pathx);
			ObjectInputStream ois = new ObjectInputStream(fis);

			
			if( folder == "rainbow" )
			{
				listHeartRate = (ArrayList<Integer>) ois.readObject();
				mFileOper.saveCSVFile(this, "HeartRate.csv", "ala_csv", "Heart Rate(bpm)", 1, listHeartRate);
			}
			else if( folder == "speed" )
			{
				listSpeed = (ArrayList<Float>) ois.readObject();
				// Converted values go into a separate list, so listSpeed stays in km/h for the
				// averages; 10 km/h is written as 6.213712 mph.
				ArrayList<Float> listSpeedTemp = new ArrayList<Float>();
				if( int_unit == 0 )
				{
					for( float f_speed : listSpeed  )
					{
						listSpeedTemp.add(f_speed*(float)0.6213712);
					}
					
					mFileOper.saveCSVFile(this, "Speed.csv", "ala_csv", "Speed(Mile/h)", 1, listSpeedTemp);
				}
				else
				{
					mFileOper.saveCSVFile(this, "Speed.csv", "ala_csv", "Speed(Km/h)", 1, listSpeed);
				}	
			}
			else if( folder == "cadence" )
			{
				listCadence = (ArrayList<Integer>) ois.readObject();
				mFileOper.saveCSVFile(this, "Cadence.csv", "ala_csv", "Cadence(rpm)", 1, listCadence);
			}	
			else if( folder == "gradient" )
			{
				listGradient = (ArrayList<Integer>) ois.readObject();
				mFileOper.saveCSVFile(this, "Gradient.csv", "ala_csv", "Gradient(%)", 1, listGradient);
			}	
			else if( folder == "gps" )
			{
				groupGPSlists = (ArrayList<ArrayList<Double>>) ois.readObject();
				ArrayList<Double> listGPSTemp = new ArrayList<Double>();
				// Each inner list is one point; the points are flattened into a single list and
				// written four values per CSV row, in the order of the header.
				for( ArrayList<Double> runsplit_GPS : groupGPSlists )
				{
					for( Double df_data : runsplit_GPS )
					{
						listGPSTemp.add(df_data);
					}
				}
				
				mFileOper.saveCSVFile(this, "GPS.csv", "ala_csv", "latitude,longitude,altitude,timemark", 4, listGPSTemp);
			}

			// Closing the object stream also closes the file stream under it.
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    View.OnClickListener tableRow_share_email_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Share index 0 sends an email with page images; the wait overlay is shown and capture
        	// starts from page index 0.
        	i_ShareIdx=0;//email
            waitShow(true);
            capture_page_idx=0;
            GetImg();
        }
    };
    View.OnClickListener tableRow_share_email_csv_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
	    	// Share index 1 sends the CSV files written while the data was loaded.
	    	i_ShareIdx=1;//csv
            ShareWay();
        }
    };
    /**
     * Each dummy button and its text view go to the same page index, 0 to 3.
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
    View.OnClickListener note_editbtn_textView_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	popup_NoteEdit.postDelayed(popup,20);
        }
    };
    View.OnClickListener map_hide_btn_textView_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	popdown_Map.postDelayed(result_map_popdown,100);
        }
    };
    View.OnClickListener map_show_btn_textView_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// The map opens only when a GPS file was found, even if the button is still reachable.
        	if( page_exist_Map == true )
        	{
        		popup_Map.postDelayed(result_map_popup,20);
        	}
        }
    };
    View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backPage();
        }
    };

	/**
	 * status 0 draws on the Google map, any other value on the AMap. The old marker is removed
	 * first, so each map keeps at most one start marker.
	 */
	private void showMarkerStart(double lat, double lng) {
		if( status == 0 )
		{
			if (markerStart != null) {
				markerStart.remove();
			}
			MarkerOptions markerOpt = new MarkerOptions();
			markerOpt.title(getResources().getString(R.string.start));
			markerOpt.visible(true);
			markerOpt.position(new LatLng(lat, lng));
			markerOpt.icon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
			markerStart = map.addMarker(markerOpt);
		}
		else
		{
			if (high_markerMeStart != null) {
				high_markerMeStart.remove();
			}
			com.amap.api.maps2d.model.MarkerOptions high_mMarkerOpt = new com.amap.api.maps2d.model.MarkerOptions();
			high_mMarkerOpt.title(getResources().getString(R.string.start));
			high_mMarkerOpt.visible(true);
			high_mMarkerOpt.position(new com.amap.api.maps2d.model.LatLng(lat, lng));
			high_mMarkerOpt.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
					.defaultMarker(com.amap.api.maps2d.model.BitmapDescriptorFactory.HUE_GREEN));
			high_markerMeStart = aMap.addMarker(high_mMarkerOpt);
		}
	}

	/**
	 * Same one-marker rule for the end marker; unlike the start marker, it keeps the default icon
	 * colour.
	 */
	private void showMarkerEnd(double lat, double lng) {
		if( status == 0 )
		{
			if (markerEnd != null) {
				markerEnd.remove();
			}
			MarkerOptions markerOpt = new MarkerOptions();
			markerOpt.title(getResources().getString(R.string.end));
			markerOpt.visible(true);
			markerOpt.position(new LatLng(lat, lng));
			markerEnd = map.addMarker(markerOpt);
		}
		else
		{
			if (high_markerMeEnd != null) {
				high_markerMeEnd.remove();
			}
			com.amap.api.maps2d.model.MarkerOptions high_mMarkerOpt = new com.amap.api.maps2d.model.MarkerOptions();
			high_mMarkerOpt.title(getResources().getString(R.string.end));
			high_mMarkerOpt.visible(true);
			high_mMarkerOpt.position(new com.amap.api.maps2d.model.LatLng(lat, lng));
			high_markerMeEnd = aMap.addMarker(high_mMarkerOpt);
		}
	}

	/**
	 * Only the first two values of each point are used, as latitude and longitude.
	 */
	private void drawPolyline() {
		if( status == 0 )
		{
			if (groupGPSlists != null) {
				PolylineOptions polylineOpt = new PolylineOptions();

				for (int iCnt = 0; iCnt < groupGPSlists.size(); iCnt++) {
					// The first point centres the camera at zoom 16 and replaces the default
					// NKUT/HKUT position. A single-point route gets both a start and an end marker
					// there.
					if (iCnt == 0) {
						NKUT = new LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(NKUT,
								16));
						showMarkerStart(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
					polylineOpt.add(new LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1)));
					if (iCnt == groupGPSlists.size() - 1) {
						showMarkerEnd(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
				}
				polylineOpt.color(Color.BLUE);
				Polyline polyline = map.addPolyline(polylineOpt);
				polyline.setWidth(10*screen_factor);
			}
		}
		else
		{
			if (groupGPSlists != null) {
				com.amap.api.maps2d.model.PolylineOptions polylineOpt = new com.amap.api.maps2d.model.PolylineOptions();

				for (int iCnt = 0; iCnt < groupGPSlists.size(); iCnt++) {
					if (iCnt == 0) {
						HKUT = new com.amap.api.maps2d.model.LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
						aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(HKUT,
								16));
						showMarkerStart(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
					polylineOpt.add(new com.amap.api.maps2d.model.LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1)));
					if (iCnt == groupGPSlists.size() - 1) {
						showMarkerEnd(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
				}
				polylineOpt.color(Color.BLUE);
				com.amap.api.maps2d.model.Polyline polyline = aMap.addPolyline(polylineOpt);
				polyline.setWidth(10*screen_factor);
			}
		}
	}

	private void initUI() {
	}	

	private void init_SpeedChart_ViewUnit()
	{
		TextView id_speed_chart_unit = (TextView) findViewById(R.id.id_speed_chart_unit);
		if (id_speed_chart_unit != null) {
			if( int_unit == 0 )//英哩
			{
				id_speed_chart_unit.setText(getResources().getString(R.string.mile));
			}
			else //公里
			{
				id_speed_chart_unit.setText(getResources().getString(R.string.km));
			}
		}		
	}

	private void makeListener() {
		
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);		
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.Donebtn_textView).setOnClickListener(Donebtn_textView_ClickListener);
		
		setNoteEditView_OverallRatingListener();
		setNoteEditView_IntensityListener();
		setNoteEditView_MoodListener();
		setNoteEditView_WeatherListener();
		
		findViewById(R.id.map_show_btn_textView).setOnClickListener(map_show_btn_textView_ClickListener);
		findViewById(R.id.map_hide_btn_textView).setOnClickListener(map_hide_btn_textView_ClickListener);
	}
	

	private void init_note_editbtn_textView() {

		TextView note_editbtn_textView = (TextView) findViewById(R.id.note_editbtn_textView);
		if(note_editbtn_textView!=null){

			note_editbtn_textView.setOnClickListener(note_editbtn_textView_ClickListener);	
		}
	}
	
	private void init_analysis_button_textView() {
		TextView analysis_select_button1 = (TextView) findViewById(R.id.analysis_select_button1);
		TextView analysis_select_button2 = (TextView) findViewById(R.id.analysis_select_button2);
		TextView analysis_select_button3 = (TextView) findViewById(R.id.analysis_select_button3);
		if(analysis_select_button1!=null) analysis_select_button1.setOnClickListener(analysis_select_button1_ClickListener);	
		if(analysis_select_button2!=null) analysis_select_button2.setOnClickListener(analysis_select_button2_ClickListener);
		if(analysis_select_button3!=null) analysis_select_button3.setOnClickListener(analysis_select_button3_ClickListener);
		
		TextView result_analysis_chart_button = (TextView) findViewById(R.id.result_analysis_chart_button);
		if(result_analysis_chart_button!=null) result_analysis_chart_button.setOnClickListener(result_analysis_chart_button_ClickListener);	
	}

	private void init_share_Listener() {
		TableRow tableRow_share_email = (TableRow) findViewById(R.id.tableRow_share_email);
		TableRow tableRow_share_email_csv = (TableRow) findViewById(R.id.tableRow_share_email_csv);
		TableRow tableRow_share_facebook = (TableRow) findViewById(R.id.tableRow_share_facebook);
		TableRow tableRow_share_twitter = (TableRow) findViewById(R.id.tableRow_share_twitter);
		TableRow tableRow_share_weibo = (TableRow) findViewById(R.id.tableRow_share_weibo);
		if(tableRow_share_email!=null) tableRow_share_email.setOnClickListener(tableRow_share_email_ClickListener);	
		if(tableRow_share_email_csv!=null) tableRow_share_email_csv.setOnClickListener(tableRow_share_email_csv_ClickListener);
		if(tableRow_share_facebook!=null)tableRow_share_facebook.setOnClickListener(tableRow_share_facebook_ClickListener);
		if(tableRow_share_twitter!=null)tableRow_share_twitter.setOnClickListener(tableRow_share_twitter_ClickListener);
		if(tableRow_share_weibo!=null)tableRow_share_weibo.setOnClickListener(tableRow_share_weibo_ClickListener);
	}

	/**
	 * true shows the wait overlay; false removes it from the layout with GONE, not just hides it.
	 */
	private void waitShow(boolean b_on) {
		
		LinearLayout page_wait_page = (LinearLayout) findViewById(R.id.page_wait_page);
		if(page_wait_page!=null) {
			if(b_on==true){
				page_wait_page.setVisibility(View.VISIBLE);
			}
			else{
				page_wait_page.setVisibility(View.GONE);
			}
		}
	}

	

    /**
     * Scans page_mode from index 1 to 8, so index 0 is never matched. -1 marks the end of the used
     * entries, and the search stops there. The array needs at least 9 entries unless a -1 appears
     * earlier.
     */
    private int getPageIdx(int i_VIEW){
    	for(int iCnt=1;iCnt<9;iCnt++){
    		if (page_mode[iCnt]==-1) return -1;
    		else if ((page_mode[iCnt]==i_VIEW)){
    			return iCnt;    			
    		}
    	}
		return -1;
    }

}
