package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import common_function.CommonFun;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import draw_view.LineDraw;
import java.text.DecimalFormat;

/**
 * This screen shows live exercise data: heart rate zones, distance, duration, speed and incline,
 * plus line charts. The charts have an expanded scrolling view and a fitted whole-session view.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener,
                                                             MediaPlayer.OnCompletionListener,
                                                             MediaPlayer.OnErrorListener,
                                                             TextToSpeech.OnInitListener, HorizontalScrollViewListener, SensorEventListener
{
    private CommonFun mCommFun;

    // 0 shows distances in miles (except in fitness mode), otherwise in km
    private int int_unit =0;
    
    /**
     * The zone limits are fixed fractions of this maximum: 90% of 190 is 171, 80% is 152, 70% is
     * 133, 60% is 114 and 50% is 95. Nothing here recomputes them, so a new maximum also needs new
     * values below.
     */
    private int int_max_heart_rate         = 190;
    private int i_heart_rate_90p         = 171;
    private int i_heart_rate_80p         = 152;
    private int i_heart_rate_70p         = 133;
    private int i_heart_rate_60p         = 114;
    private int i_heart_rate_50p         = 95;
    private int i_LevNo = 0;
    
    private int i_sport_idx = 2;
    
    private int i_sport_data_above = 0;
    private int i_sport_data_zone5 = 0;
    private int i_sport_data_zone4 = 0;
    private int i_sport_data_zone3 = 0;
    private int i_sport_data_zone2 = 0;
    private int i_sport_data_zone1 = 0;
    private int i_sport_data_below = 0;
    
    private long i64_duration = 0;
    private int i32_fitnessDuration = 0;
    
    private int i_sport_data_HRM = 0;        
    private int i_sport_data_DISTANCE = 0;    // m
    private float f_sport_data_SPEED = 0;    
    private int i_sport_data_GRADIENT  = 0; 

    /**
     * Each chart has its own follow flag. While a flag is true, that chart's expanded view is
     * scrolled to its right end on every update.
     */
    private boolean b_scroll_follow_rainbow = true;
    private boolean b_scroll_follow_speed = true;
    private boolean b_scroll_follow_cadence = true;
    private boolean b_scroll_follow_gradient = true;
    private boolean b_scroll_follow_incline = true;

    private void updateRainbowBarView()
    {
        int img_widht;

    	ImageView rainbow_bar_heart = (ImageView) findViewById(R.id.rainbow_bar_heart);
       
        if( null != rainbow_bar_heart )
        {
	        float helf_f_screen_unit_width;
	        int i_PosX;
	
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	
	        // half of one of the six zone widths across the screen
	        helf_f_screen_unit_width = dm.widthPixels / 12.0f;
	
	        // Before the first layout pass the width is 0, so the marker's left edge sits on the
	        // slot centre instead of being centred on it.
	        img_widht = rainbow_bar_heart.getWidth();
	        
	        // The tests are strict, so a reading equal to a limit falls into the zone below it.
	        // For example, 171 lands in the 80% slot. Readings above the maximum share the top
	        // slot, and a reading of 0 goes to the first slot.
	        if( i_sport_data_HRM > i_heart_rate_90p ) 
	        {
	    	   i_PosX = (int)(11.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_80p )
	        {
	    	   i_PosX = (int)(9.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_70p )
	        {
	    	   i_PosX = (int)(7.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_60p )
	        {
	    	   i_PosX = (int)(5.0f * helf_f_screen_unit_width);
	        }
	        else if( i_sport_data_HRM > i_heart_rate_50p )
	        {
	    	   i_PosX = (int)(3.0f * helf_f_screen_unit_width);
	        }
	        else {
	    	   i_PosX = (int)(1.0f * helf_f_screen_unit_width);
	        }
	        
	        i_PosX = i_PosX - (img_widht/2);
	        
	        // The position is set directly through layout() and not through layout params, so a
	        // later layout pass of the parent can move the marker back.
	        rainbow_bar_heart.layout(i_PosX, rainbow_bar_heart.getTop(), i_PosX+img_widht, rainbow_bar_heart.getBottom());        
        }
    }

    /**
     * Each call with a nonzero reading adds one to exactly one bucket. A reading of 0 is treated
     * as no reading and is counted nowhere.
     */
    private void setHeartRateZoneSec()
    {
          if( 0 != i_sport_data_HRM )
          {
		   // The tests are strict, unlike a lower-bound check. A reading of exactly 190 counts in
		   // zone 5, not above, and 150 counts in zone 3 because it is over 133 but not over 152.
		   if( i_sport_data_HRM > int_max_heart_rate )
		   {		    	
		    	i_sport_data_above++;
		   }                                
		
		   else if (i_sport_data_HRM > i_heart_rate_90p )
		   {		    	
		    	i_sport_data_zone5++;
		   }                                
		
		   else if (i_sport_data_HRM > i_heart_rate_80p )
		   {				   
		    	i_sport_data_zone4++;
		   }                                
		                            
		   else if (i_sport_data_HRM > i_heart_rate_70p )
		   {		    	
		    	i_sport_data_zone3++;
		   }                                
		                 
		   else if (i_sport_data_HRM > i_heart_rate_60p )
		   {		    	
		    	i_sport_data_zone2++;
		   }                                
		
		   else if (i_sport_data_HRM > i_heart_rate_50p )
		   {    	
		    	i_sport_data_zone1++;
		   }                                
		                           
		   else
		   {        
		    	i_sport_data_below++;
		   }
           }
    }

    /**
     * This refreshes the text of every chart panel from the current field values. Each update
     * skips views that are not in the current layout.
     */
    private void updateStatusView()
    {
        updateRainbowChartStatusView();
        updateSpeedChartStatusView();
        updateCadenceChartStatusView();
        updateInclineChartStatusView();
        updateSlopeChartStatusView();
        updateFitnessChartStatusView();
    }

    private void updateRainbowChartStatusView()
    {    	
    	TextView id_sport_rainbow_chart_bpm = (TextView) findViewById(R.id.id_sport_rainbow_chart_bpm);
        if( null != id_sport_rainbow_chart_bpm )
        {
            id_sport_rainbow_chart_bpm.setText(""+i_sport_data_HRM);
      	}

        TextView id_sport_rainbow_chart_duration = (TextView) findViewById(R.id.id_sport_rainbow_chart_duration);
        if( null != id_sport_rainbow_chart_duration )
        {
        	// Sport index 5 shows the fitness duration. Every other index shows i64_duration.
        	if (i_sport_idx == 5)
        		id_sport_rainbow_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 0));
        	else
        		id_sport_rainbow_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}
    }
    
    private void updateCadenceChartStatusView()
    {    	
        TextView id_sport_cadence_chart_distance = (TextView) findViewById(R.id.id_sport_cadence_chart_distance);
        if( null != id_sport_cadence_chart_distance )
        {
        	// Miles apply only when int_unit is 0 and the sport index is not 5. Index 5 always
        	// shows km whatever the unit setting.
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		// Metres are turned into km and then into miles. For example, 5000 m is 5 km,
        		// which is 3.106856 miles and shows as "3.11". The "#.##" format drops trailing
        		// zeros, so 5000 m in km shows as "5".
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_cadence_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_cadence_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_cadence_chart_duration = (TextView) findViewById(R.id.id_sport_cadence_chart_duration);
        if( null != id_sport_cadence_chart_duration )
        {
        	// Unlike the rainbow, speed and incline views, this duration always uses i64_duration,
        	// even for sport index 5.
        	id_sport_cadence_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}        
    }

    private void updateInclineChartStatusView()
    {
        TextView id_sport_incline_chart_distance = (TextView) findViewById(R.id.id_sport_incline_chart_distance);
        if( null != id_sport_incline_chart_distance )
        {
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_incline_chart_distance.setText(	df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}	
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_incline_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_incline_chart_duration = (TextView) findViewById(R.id.id_sport_incline_chart_duration);
        if( null != id_sport_incline_chart_duration )
        {
        	if (i_sport_idx == 5)
        		id_sport_incline_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 0));        		
        	else
        		id_sport_incline_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}
    }

    private void updateSlopeChartStatusView()
    {
        TextView id_sport_slope_chart_distance = (TextView) findViewById(R.id.id_sport_slope_chart_distance);
        if( null != id_sport_slope_chart_distance )
        {
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_slope_chart_distance.setText(	df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}	
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_slope_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_slope_chart_duration = (TextView) findViewById(R.id.id_sport_slope_chart_duration);
        if( null != id_sport_slope_chart_duration )
        {
        	// This also always uses i64_duration, even for sport index 5.
        	id_sport_slope_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}
    }
    
    private void updateSpeedChartStatusView()
    {
        TextView id_sport_speed_chart_distance = (TextView) findViewById(R.id.id_sport_speed_chart_distance);
        if( null != id_sport_speed_chart_distance )
        {
        	if (int_unit == 0 && i_sport_idx != 5)
        	{
        		float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f * 0.6213712f);
			    DecimalFormat df = new DecimalFormat("#.##");
			    id_sport_speed_chart_distance.setText(	df.format(f_distanceTemp) + " " + getResources().getString(R.string.mile));
        	}	
        	else
        	{
	            float f_distanceTemp = (float) (i_sport_data_DISTANCE / 1000.0f);
	            DecimalFormat df = new DecimalFormat("#.##");
	            id_sport_speed_chart_distance.setText(df.format(f_distanceTemp) + " " + getResources().getString(R.string.km));
        	}
      	}
        
        TextView id_sport_speed_chart_duration = (TextView) findViewById(R.id.id_sport_speed_chart_duration);
        if( null != id_sport_speed_chart_duration )
        {
	    	if (i_sport_idx == 5)
	    		id_sport_speed_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 0));        		
	    	else
	    	id_sport_speed_chart_duration.setText(mCommFun.makeTimeString(i64_duration, (byte) 0));
      	}        
    }

    private void updateFitnessChartStatusView()
    {
        TextView id_sport_fitness_chart_duration = (TextView) findViewById(R.id.id_sport_fitness_chart_duration);
        if( null != id_sport_fitness_chart_duration )
        {
        	id_sport_fitness_chart_duration.setText(mCommFun.makeTimeString(i32_fitnessDuration, (byte) 3));
      	}
        TextView id_sport_fitness_chart_incline = (TextView) findViewById(R.id.id_sport_fitness_chart_incline);
        if( null != id_sport_fitness_chart_incline )
        {
        	// At level 5 the gradient is halved and shown with one decimal, so 7 becomes "3.5
        	// inc". At other levels the raw integer is shown.
        	if (i_LevNo == 5)
        	{
	         	double df_inc = ((double)i_sport_data_GRADIENT)/2;
        		DecimalFormat double_format = new DecimalFormat("0.0");
        		String str_inc = double_format.format(df_inc);
	         	id_sport_fitness_chart_incline.setText(str_inc + " inc");
        	}
        	else
        	 	id_sport_fitness_chart_incline.setText(i_sport_data_GRADIENT  + " inc");
      	}
        TextView id_sport_fitness_chart_speed = (TextView) findViewById(R.id.id_sport_fitness_chart_speed);
        if( null != id_sport_fitness_chart_speed )
        {
	        // Speed is always labelled km/h and is not converted by int_unit. The "#.#" format
	        // shows at most one decimal and drops a trailing zero.
	        DecimalFormat df = new DecimalFormat("#.#");
	        id_sport_fitness_chart_speed.setText(df.format(f_sport_data_SPEED)  + " " + getResources().getString(R.string.km_h));
      	}
    }

    private void updateHRMChartLineExp()
    {
    	LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
    	FrameLayout id_sport_rainbow_chart_frame = (FrameLayout) findViewById(R.id.id_sport_rainbow_chart_frame);
    	if( null != id_sport_rainbow_line_chart )
    	{
	    	ViewGroup.LayoutParams lp = id_sport_rainbow_line_chart.getLayoutParams();
	        // In this view 200 points fill one frame width. For example, 400 points on a 1000 px
	        // frame give a 2000 px chart that the scroll view can pan across.
	        lp.width = (int) (id_sport_rainbow_line_chart.lineList.size() * id_sport_rainbow_chart_frame.getWidth() / 200.0f);
	        // Setting the params asks for a new layout at the new width. The invalidate call that
	        // follows redraws the line itself.
	        id_sport_rainbow_line_chart.setLayoutParams(lp);
	        id_sport_rainbow_line_chart.invalidate();
	            
	        myHorizontalScrollView id_sport_rainbow_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_rainbow_chart_scrollview);
		    if( null != id_sport_rainbow_chart_scrollview )
		    {
		   		// When following is on, the view jumps to the right end so the newest point stays
		   		// visible. The listener is set again on every update and routes scroll events back
		   		// to this activity.
		   		if( true == b_scroll_follow_rainbow )
		   			id_sport_rainbow_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_rainbow_chart_scrollview.setHorizontalScrollViewListener(this);
		 	}
    	}
    }

    /**
     * This is the whole-session view of the heart-rate chart. The width follows the elapsed
     * duration, not a scroll position.
     */
    private void updateHRMChartLineAll()
    {
    	LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
    	FrameLayout id_sport_rainbow_chart_frame = (FrameLayout) findViewById(R.id.id_sport_rainbow_chart_frame);
    	
    	// Under 51 units of duration the width grows by one frame per 17 points, so 34 points on a
    	// 1000 px frame give 2000 px. From 51 on, the whole series is fitted into one frame width.
    	// The second branch always runs when the first does not.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_rainbow_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_rainbow_line_chart.lineList.size() * id_sport_rainbow_chart_frame.getWidth() / 17.0f);
            id_sport_rainbow_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_rainbow_line_chart.getLayoutParams();
	            lp.width = id_sport_rainbow_chart_frame.getWidth();
	            id_sport_rainbow_line_chart.setLayoutParams(lp);
         }

         id_sport_rainbow_line_chart.invalidate();
     }

    private void updateSpeedChartLineExp()
    {
    	LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
    	FrameLayout id_sport_speed_chart_frame = (FrameLayout) findViewById(R.id.id_sport_speed_chart_frame);
    	if( null != id_sport_speed_line_chart )
    	{
            ViewGroup.LayoutParams lp = id_sport_speed_line_chart.getLayoutParams();
            // In this view 200 points fill one frame width, the same scale as the heart-rate
            // chart.
            lp.width = (int) (id_sport_speed_line_chart.lineList.size() * id_sport_speed_chart_frame.getWidth() / 200.0f);
            id_sport_speed_line_chart.setLayoutParams(lp);
            id_sport_speed_line_chart.invalidate();
            
	       
	        myHorizontalScrollView id_sport_speed_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_speed_chart_scrollview);
            if( null != id_sport_speed_chart_scrollview )
            {	        
		   		// When following is on, the view jumps to the newest point. The listener is set
		   		// again on every update.
		   		if( true == b_scroll_follow_speed )
		   			id_sport_speed_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_speed_chart_scrollview.setHorizontalScrollViewListener(this);
            }    	
    	}
    }

    private void updateSpeedChartLineAll()
    {
    	LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
    	FrameLayout id_sport_speed_chart_frame = (FrameLayout) findViewById(R.id.id_sport_speed_chart_frame);
    	
    	// This uses the same rule as the heart-rate chart: 17 points per frame width under 51
    	// units of duration, then the series is fitted into the frame.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_speed_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_speed_line_chart.lineList.size() * id_sport_speed_chart_frame.getWidth() / 17.0f);
            id_sport_speed_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_speed_line_chart.getLayoutParams();
	            lp.width = id_sport_speed_chart_frame.getWidth();
	            id_sport_speed_line_chart.setLayoutParams(lp);
         }

         id_sport_speed_line_chart.invalidate(); 
    }

    private void updateCadenceChartLineExp()
    {
    	LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
    	FrameLayout id_sport_cadence_chart_frame = (FrameLayout) findViewById(R.id.id_sport_cadence_chart_frame);
    	if( null != id_sport_cadence_line_chart )
    	{
            ViewGroup.LayoutParams lp = id_sport_cadence_line_chart.getLayoutParams();
	        // The scale is 200 points per frame width, matching the other expanded charts.
	        lp.width = (int) (id_sport_cadence_line_chart.lineList.size() * id_sport_cadence_chart_frame.getWidth() / 200.0f);
	        id_sport_cadence_line_chart.setLayoutParams(lp);
	        id_sport_cadence_line_chart.invalidate();
	            
	       
	        myHorizontalScrollView id_sport_cadence_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_cadence_chart_scrollview);
	        if( null != id_sport_cadence_chart_scrollview )
	        {
		   		if( true == b_scroll_follow_cadence )
		   			id_sport_cadence_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_cadence_chart_scrollview.setHorizontalScrollViewListener(this);
            }    	
    	}
    }

    private void updateCadenceChartLineAll()
    {
    	LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
    	FrameLayout id_sport_cadence_chart_frame = (FrameLayout) findViewById(R.id.id_sport_cadence_chart_frame);
    	
    	// This uses the same rule: 17 points per frame width under 51 units of duration, then the
    	// series is fitted into one frame width.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_cadence_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_cadence_line_chart.lineList.size() * id_sport_cadence_chart_frame.getWidth() / 17.0f);
            id_sport_cadence_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_cadence_line_chart.getLayoutParams();
	            lp.width = id_sport_cadence_chart_frame.getWidth();
	            id_sport_cadence_line_chart.setLayoutParams(lp);
         }

         id_sport_cadence_line_chart.invalidate();
    }

    private void updateGradientChartLineExp()
    {
    	LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
    	FrameLayout id_sport_gradient_chart_frame = (FrameLayout) findViewById(R.id.id_sport_gradient_chart_frame);
    	if( null != id_sport_gradient_line_chart )
    	{
	        ViewGroup.LayoutParams lp = id_sport_gradient_line_chart.getLayoutParams();
	        // The scale is 200 points per frame width, matching the other expanded charts.
	        lp.width = (int) (id_sport_gradient_line_chart.lineList.size() * id_sport_gradient_chart_frame.getWidth() / 200.0f);
	        id_sport_gradient_line_chart.setLayoutParams(lp);
	        id_sport_gradient_line_chart.invalidate();

	        myHorizontalScrollView id_sport_gradient_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_gradient_chart_scrollview);
	        if( null != id_sport_gradient_chart_scrollview )
	        {
		   		if( true == b_scroll_follow_gradient )
		   			id_sport_gradient_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_gradient_chart_scrollview.setHorizontalScrollViewListener(this);
            }
    	}
    }

    private void updateGradientChartLineAll()
    {
    	LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
    	FrameLayout id_sport_gradient_chart_frame = (FrameLayout) findViewById(R.id.id_sport_gradient_chart_frame);
    	
    	// This uses the same rule: 17 points per frame width under 51 units of duration, then the
    	// series is fitted into one frame width.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_gradient_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_gradient_line_chart.lineList.size() * id_sport_gradient_chart_frame.getWidth() / 17.0f);
            id_sport_gradient_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_gradient_line_chart.getLayoutParams();
	            lp.width = id_sport_gradient_chart_frame.getWidth();
	            id_sport_gradient_line_chart.setLayoutParams(lp);
         }

         id_sport_gradient_line_chart.invalidate();
    }

	private void updateInclineChartLineExp()
    {
    	LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
    	FrameLayout id_sport_incline_chart_frame = (FrameLayout) findViewById(R.id.id_sport_incline_chart_frame);
    	if( null != id_sport_incline_line_chart )
    	{
	        ViewGroup.LayoutParams lp = id_sport_incline_line_chart.getLayoutParams();
	        // The scale is 200 points per frame width, matching the other expanded charts.
	        lp.width = (int) (id_sport_incline_line_chart.lineList.size() * id_sport_incline_chart_frame.getWidth() / 200.0f);
	        id_sport_incline_line_chart.setLayoutParams(lp);
	        id_sport_incline_line_chart.invalidate(); 
                                
	        myHorizontalScrollView id_sport_incline_chart_scrollview = (myHorizontalScrollView) findViewById(R.id.id_sport_incline_chart_scrollview);
	        if( null != id_sport_incline_chart_scrollview )
	        {
		   		if( true == b_scroll_follow_incline )
		   			id_sport_incline_chart_scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
		   		id_sport_incline_chart_scrollview.setHorizontalScrollViewListener(this);
            }
    	}     
    }

	private void updateInclineChartLineAll()
    {
    	LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
    	FrameLayout id_sport_incline_chart_frame = (FrameLayout) findViewById(R.id.id_sport_incline_chart_frame);
    	
    	// This uses the same rule: 17 points per frame width under 51 units of duration, then the
    	// series is fitted into one frame width.
    	if( i64_duration < 51 )
        {
            ViewGroup.LayoutParams lp = id_sport_incline_line_chart.getLayoutParams();
            lp.width = (int) (id_sport_incline_line_chart.lineList.size() * id_sport_incline_chart_frame.getWidth() / 17.0f);
            id_sport_incline_line_chart.setLayoutParams(lp);
        }
        else if( i64_duration >= 51 )             
         {
	            ViewGroup.LayoutParams lp = id_sport_incline_line_chart.getLayoutParams();
	            lp.width = id_sport_incline_chart_frame.getWidth();
	            id_sport_incline_line_chart.setLayoutParams(lp);
         }

         id_sport_incline_line_chart.invalidate();
     }
}
