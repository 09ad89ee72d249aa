package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.google.android.gms.maps.GoogleMap;
import common_function.HorizontalScrollViewListener;
import java.text.DecimalFormat;
import java.util.List;

import twitter4j.auth.RequestToken;

public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener,AMap.OnMapScreenShotListener
{    
	private AMap aMap;
    private GoogleMap map;
	private int int_unit;
	private int i_File_Source;
	
	private int i_WATCH_LAPS;
	/**
	 * Lap arrays hold 50 entries, and the adapter reads them at every position below i_WATCH_LAPS,
	 * so the lap count must not exceed 50. Each byte is one unsigned 0 to 255 value.
	 */
	private byte[] u8_Lap_HR = new byte[50];
	private byte[] u8_Lap_SPD = new byte[50];
	
	//note editing button 
	View.OnClickListener id_note_edit_ovrall_img1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Overall rating takes values 1 to 5, one per star view.
			u8_note_overall = 1;
			updateNoteEditView_OverallRating();
		}
	};
	View.OnClickListener id_note_edit_ovrall_img2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_overall = 2;
			updateNoteEditView_OverallRating();			
		}
	};
	View.OnClickListener id_note_edit_ovrall_img3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_overall = 3;
			updateNoteEditView_OverallRating();	
		}
	};
	View.OnClickListener id_note_edit_ovrall_img4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_overall = 4;
			updateNoteEditView_OverallRating();	
		}
	};
	View.OnClickListener id_note_edit_ovrall_img5_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_overall = 5;
			updateNoteEditView_OverallRating();	
		}
	};
	View.OnClickListener id_note_edit_intensity_lv1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Intensity takes values 1 to 6, one per level view.
			u8_note_intensity = 1;
			updateNoteEditView_Intensity();			
		}
	};
	View.OnClickListener id_note_edit_intensity_lv2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_intensity = 2;
			updateNoteEditView_Intensity();	
		}
	};
	View.OnClickListener id_note_edit_intensity_lv3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_intensity = 3;
			updateNoteEditView_Intensity();	
		}
	};	
	View.OnClickListener id_note_edit_intensity_lv4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_intensity = 4;
			updateNoteEditView_Intensity();	
		}
	};	
	View.OnClickListener id_note_edit_intensity_lv5_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_intensity = 5;
			updateNoteEditView_Intensity();	
		}
	};	
	View.OnClickListener id_note_edit_intensity_lv6_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_intensity = 6;
			updateNoteEditView_Intensity();	
		}
	};	
	
	View.OnClickListener id_note_edit_mood_1_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Mood takes values 1 to 5, one per icon view.
			u8_note_mood = 1;
			updateNoteEditView_Mood();			
		}
	};
	View.OnClickListener id_note_edit_mood_2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_mood = 2;
			updateNoteEditView_Mood();			
		}
	};
	View.OnClickListener id_note_edit_mood_3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_mood = 3;
			updateNoteEditView_Mood();			
		}
	};
	View.OnClickListener id_note_edit_mood_4_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_mood = 4;
			updateNoteEditView_Mood();			
		}
	};
	View.OnClickListener id_note_edit_mood_5_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			u8_note_mood = 5;
			updateNoteEditView_Mood();			
		}
	};
	
	

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////overall rating, 5 stars
	private void setNoteEditView_OverallRatingListener()
	{
		// Each view is optional; a layout without it is skipped rather than failing.
		View iv_img1 =  findViewById(R.id.id_note_edit_ovrall_img1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_ovrall_img1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_ovrall_img2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_ovrall_img2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_ovrall_img3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_ovrall_img3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_ovrall_img4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_ovrall_img4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_ovrall_img5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_ovrall_img5_ClickListener);		    		
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////intensity, 6 levels
	private void setNoteEditView_IntensityListener()
	{
		View iv_img1 =  findViewById(R.id.id_note_edit_intensity_lv1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_intensity_lv1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_intensity_lv2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_intensity_lv2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_intensity_lv3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_intensity_lv3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_intensity_lv4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_intensity_lv4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_intensity_lv5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_intensity_lv5_ClickListener);		    		
		}
		View iv_img6 =  findViewById(R.id.id_note_edit_intensity_lv6);
		if (iv_img6 != null) {
			iv_img6.setOnClickListener(id_note_edit_intensity_lv6_ClickListener);		    		
		}
	}	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////mood, 5 levels
	private void setNoteEditView_MoodListener()
	{
		View iv_img1 =  findViewById(R.id.id_note_edit_mood_1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_mood_1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_mood_2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_mood_2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_mood_3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_mood_3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_mood_4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_mood_4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_mood_5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_mood_5_ClickListener);		    		
		}
	}	
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////weather, 7 kinds
	private void setNoteEditView_WeatherListener()
	{
		// Seven weather views, each wired only when present in the layout.
		View iv_img1 =  findViewById(R.id.id_note_edit_weather_1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_weather_1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_weather_2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_weather_2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_weather_3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_weather_3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_weather_4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_weather_4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_weather_5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_weather_5_ClickListener);
		}
		View iv_img6 =  findViewById(R.id.id_note_edit_weather_6);
		if (iv_img6 != null) {
			iv_img6.setOnClickListener(id_note_edit_weather_6_ClickListener);
		}
		View iv_img7 =  findViewById(R.id.id_note_edit_weather_7);
		if (iv_img7 != null) {
			iv_img7.setOnClickListener(id_note_edit_weather_7_ClickListener);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////	

	void initGoogleMap()
	{
		// The frame is made visible before the Google map fragment is fetched, and the AMap frame
		// stays as it is.
		FrameLayout g_amp = (FrameLayout)findViewById(R.id.g_amp);
		g_amp.setVisibility(View.VISIBLE);
		map = ((com.google.android.gms.maps.MapFragment) getFragmentManager().findFragmentById(R.id.google_map))
                .getMap();
		
	}
	void initHighMap()
	{
		// Shows the AMap 2D frame and takes the map from the fragment with id map.
		FrameLayout h_amp = (FrameLayout)findViewById(R.id.h_amp);
		h_amp.setVisibility(View.VISIBLE);
		
		aMap = ((com.amap.api.maps2d.MapFragment) getFragmentManager().findFragmentById(R.id.map))
                .getMap();
	}	
	
	
	
	
	private void reloadListView()
	{
		// A source of 0 leaves the list without an adapter. Source 1 is the watch layout and
		// source 2 the cycling computer layout.
		if((i_File_Source != 0))
		{
			ListView sport_watch_lap_listView = (ListView)findViewById(R.id.sport_watch_lap_listView);
	    	if(sport_watch_lap_listView != null)
	    	{
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    		//lap list ba
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    		BaseAdapter ba = new BaseAdapter()
	    		{
	    	       	@Override
	    			public View getView(int position, View convertView, ViewGroup arg2) {
	    				
	    			       if (i_File_Source == 1){
	    			    	   // A new row is inflated for every position and convertView is not
	    			    	   // reused, so each row shows only the current lap's data.
	    			    	   convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_sport_watch_lap_listitem, null);
	    			    	   
	    			    	   TextView id_wat_label = (TextView)convertView.findViewById(R.id.id_wat_label);
	    			    	   TextView id_wat_bmp_label = (TextView)convertView.findViewById(R.id.id_wat_bmp_label);
	    			    	   TextView id_wat_speed_label = (TextView)convertView.findViewById(R.id.id_wat_speed_label);
	    			    	   
	    			    	   // Java bytes are signed, so stored values 128 to 255 read back as
	    			    	   // negatives; adding 0x100 below restores the unsigned value, e.g.
	    			    	   // byte -106 becomes 150 bpm.
	    			    	   int i_bpm_temp = u8_Lap_HR[position];
	    			    	   int i_spd_temp = u8_Lap_SPD[position];
	    			    	   
	    			    	   if(i_bpm_temp<0)
	    			    		   i_bpm_temp+=0x100;
	    			    	   if(i_spd_temp<0)
	    			    		   i_spd_temp+=0x100;
	    			    	   
		    	    		   if(int_unit == 0)//Imperial            km/h to miles/h
	    		    		   {
	    		       			   // The int cast drops the fraction before the watch value is
	    		       			   // scaled by ten, e.g. raw 123 becomes 76, shown as 7.6 mph.
	    		       			   i_spd_temp = (int)(i_spd_temp*0.6213712f);// (2.237/3.6f) = 0.6213712f;
	    		    		   }
							   
	    			    	   // Watch speeds are stored in tenths of a unit, so raw 123 shows as
	    			    	   // 12.3.
	    			    	   double df_speed = 0;
	    			    	   if (i_File_Source == 1)
	    			    		   df_speed = i_spd_temp/10.0;
	    			    	   else if(i_File_Source == 2)
	    			    		   df_speed = i_spd_temp;
	    			    	   
							   // At most one decimal and no trailing zero, so 12.0 prints as "12"
							   // and 7.65 as one decimal.
							   DecimalFormat df = new DecimalFormat("#.#");
	    			    	   
	    			    	   
	    			    	   if (id_wat_label != null) {
	    			    		   // Laps are numbered from 1 on screen while positions start at
	    			    		   // 0.
	    			    		   id_wat_label.setText(getResources().getString(R.string.lap)+(position+1));
	    			    	   }
	    			    	   
	    			    	   if (id_wat_bmp_label != null) {
	    			    		   id_wat_bmp_label.setText(i_bpm_temp + " " + getResources().getString(R.string.bpm));
	    			    	   }
	    			    	   
	    			    	   if (id_wat_speed_label != null) {
	    		    		       
	    		    		       if(int_unit == 0)//Imperial
	    		    		       {
	    		    		    		   
	    		    		    	   id_wat_speed_label.setText(df.format(df_speed)  + " " + getResources().getString(R.string.mile_h));
	    		    		       }else{
	    		    		    	   id_wat_speed_label.setText(df.format(df_speed) + " " + getResources().getString(R.string.km_h));	    		    		     
	    		    		       }
	    			    	   } 
	    			       }else if(i_File_Source == 2)//cycling computer
	    			       {
	    			    	   convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cycling_computer_lap_listitem, null);
	    			    	   TextView id_cyc_lap_label = (TextView)convertView.findViewById(R.id.id_cyc_lap_label);
	    			    	   TextView id_cyc_duration_label = (TextView)convertView.findViewById(R.id.id_cyc_duration_label);
	    			    	   TextView id_cyc_bmp_label = (TextView)convertView.findViewById(R.id.id_cyc_bpm_label);
	    			    	   TextView id_cyc_speed_label = (TextView)convertView.findViewById(R.id.id_cyc_speed_label);
	    			    	   TextView id_cyc_rpm_label = (TextView)convertView.findViewById(R.id.id_cyc_rpm_label);
	    			    	   
	    			    	   // Lap duration is shown as minutes and seconds, each padded to two
	    			    	   // digits, e.g. 5 and 7 become "05:07".
	    			    	   String str_duration = String.format("%02d:%02d", u8_Lap_MIN[position], u8_Lap_SEC[position]);	    			    	   
	    			    	   int i_bpm_temp = u8_Lap_HR[position];
	    			    	   int i_spd_temp = u8_Lap_SPD[position];
	    			    	   int i_rpm_temp = u8_Lap_CAD[position];
	    			    	   
	    			    	   if(i_bpm_temp<0)
	    			    		   i_bpm_temp+=0x100;
	    			    	   if(i_spd_temp<0)
	    			    		   i_spd_temp+=0x100;
	    			    	   if(i_rpm_temp<0)
	    			    		   i_rpm_temp+=0x100;
							   
	    			    	   if(int_unit == 0)//Imperial            km/h to miles/h
	    			    	   {
	    		    			   // Cycling computer speeds are whole units with no tenths, so
	    		    			   // the converted value is shown as an integer, e.g. 40 km/h
	    		    			   // becomes 24 mph.
	    		    			   i_spd_temp = (int)(i_spd_temp*0.6213712f);// (2.237/3.6f) = 0.6213712f;
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_lap_label != null) {
	    			    		   id_cyc_lap_label.setText(getResources().getString(R.string.lap)+(position+1));
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_duration_label != null) {
	    			    		   id_cyc_duration_label.setText(str_duration);
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_bmp_label != null) {
	    			    		   id_cyc_bmp_label.setText(i_bpm_temp + " " + getResources().getString(R.string.bpm));
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_speed_label != null) {
	    		    		       if(int_unit == 0)//Imperial
	    		    		       {
	    		    		    	   id_cyc_speed_label.setText(i_spd_temp  + " " + getResources().getString(R.string.mile_h));
	    		    		       }else{
	    		    		    	   id_cyc_speed_label.setText(i_spd_temp + " " + getResources().getString(R.string.km_h));	    		    		     
	    		    		       }
	    			    	   }				    			      
	    			    	   
	    			    	   if (id_cyc_rpm_label != null) {
	    		    		     id_cyc_rpm_label.setText(i_rpm_temp + " " + getResources().getString(R.string.rpm));
	    			    	   }	    			    	   
	    			       }
	    			
						
	    					return convertView;
	    				
	    			}
	    			
	    			@Override
	    			public int getCount() {
	    				// The list length comes from i_WATCH_LAPS, not from the array size, so it
	    				// must be set before the adapter is attached.
	    				return i_WATCH_LAPS;
	    			}
	    			
	    			@Override
	    			public Object getItem(int arg0) {
	    				return null;
	    			}
	    			
	    			@Override
	    			public long getItemId(int position) {
	    				return 0;
	    			}
	    			
	    		};
	    		sport_watch_lap_listView.setAdapter(ba);
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    		//end of lap list ba
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    	
	    	}  
		}
	}
	
	
	   @Override  
	    public void onMapScreenShot(Bitmap snapshot) {  
		   // Saving and collapsing are wrapped together, so a failed save skips the collapse but
		   // GetImg still runs.
		   try {
				saveImg(snapshot,"map.png");
				
				// collapse the map page once its snapshot is saved
				ViewGroup.LayoutParams params = page_map_page.getLayoutParams();  
				// Height 0 hides the map page while keeping it in its parent.
				params.height = 0;  
				page_map_page.setLayoutParams(params);			 
			} catch (Exception e) {
				e.printStackTrace();
			}
		   Log.v("onMapScreenShot", "onMapScreenShot 1");
		   GetImg();
		   Log.v("onMapScreenShot", "onMapScreenShot 1");
	   }  
		
	
	/**
	 * Pages come from a fixed view list; page_mode at the same position picks which page content
	 * is refreshed when a page is created.
	 */
	private class MyPagerAdapter extends PagerAdapter 
	{
	    
		
		@Override
	    public int getCount() {// 获得size
	        return mListView.size();
	    }
		@Override
	    public boolean isViewFromObject(View arg0, Object arg1) {// 判断是否由对象生成界面
	        // instantiateItem returns the page view itself, so identity is the match test.
	        return arg0 == arg1;
	    }
		@Override
	    public Parcelable saveState() {
	        // No state is saved, and restoreState does nothing, so pages are rebuilt from the list
	        // each time.
	        return null;
	    }
	
	    // 从 ViewGroup中移除当前View
	    @Override
	    public void destroyItem(View arg0, int arg1, Object arg2) {
	        ((ViewGroup) arg0).removeView(mListView.get(arg1));
	    }
	
		public void finishUpdate(View arg0) {
		}
		
	    @Override
	    public Object instantiateItem(View arg0, int arg1) // instantiateItem初始化position位置的界面
	    {
	        ((ViewGroup) arg0).addView(mListView.get(arg1), 0);
	        
	        // Mode 0 is the sport list page, 1 the heart rate chart, 7 analysis, 8 notes and 9
	        // sharing; other modes only add the view.
	        if(page_mode[arg1] == 0) updateSportListPage();
	        
	        if(page_mode[arg1] == 8) {
	        	// Note buttons and text views are bound first, then the preview and edit views are
	        	// filled.
	        	init_note_editbtn_textView();
	        	updateNotePreView();
	        	updateNoteEditView();
	        	
	        }
	        
	        if(page_mode[arg1] == 7) {
	        	// The analysis page is bound and initialised before its values are updated.
	        	init_analysis_button_textView();
	        	initAnalysisPage();
	        	updateAnalysisPage();
	        }
	        if(page_mode[arg1] == 9) {
	        	init_share_Listener();
	        }
	
	        
	        if(page_mode[arg1] == 1) {
	        	updateHRMChartLevel();
	        }
	        
	        // The same view that was added is returned, so isViewFromObject can match it.
	        return mListView.get(arg1);
	    }
	
	    @Override
	    public void restoreState(Parcelable arg0, ClassLoader arg1) {
	    }
	
	    @Override
	    public void startUpdate(View arg0) {
	    }
	
	    private MyPagerAdapter(List<View> list) {
	        mListView = list;
	    }
	
	    private List<View> mListView;
	}
	
	/**
	 * Fetches a Twitter request token off the UI thread, then opens its authentication URL in a
	 * viewer from the UI thread.
	 */
	class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken>  
	{
	    @Override
	    protected void onPostExecute(RequestToken requestToken) 
	    {
	        // The Intent goes to whatever app handles ACTION_VIEW for the authentication URL.
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL()));
	        startActivity(intent);
	    }
	
		@Override
		protected RequestToken doInBackground(String... arg0) {
			return TwitterUtil.getInstance().getRequestToken();
		}
	}
}
