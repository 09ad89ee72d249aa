package pack.ala_coach;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import draw_view.LineDraw;
import java.util.ArrayList;

/**
 * Activity that draws a finished session's speed, cadence, gradient, incline, heart-rate and
 * analysis charts. It receives horizontal scroll callbacks from the expanded charts and map
 * screenshot callbacks.
 */
public class result_page_file_datashow extends Activity   implements	HorizontalScrollViewListener,AMap.OnMapScreenShotListener{

	private float screen_factor = 1;
	private ArrayList<Float> listSpeed;
	private ArrayList<Integer> listCadence;		
	private ArrayList<Integer> listGradient;
	private ArrayList<Integer> listHeartRate;
	/**
	 * 0 selects miles: speeds are multiplied by 0.6213712 and the analysis unit label reads
	 * mile_h. Any other value keeps km/h.
	 */
	private  int                int_unit = 0;
	private  int                 i_sport_idx = 0;
	private long i64_duration = 0;
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;		
	private boolean b_analysis_exp_chart = false;
	private int i_analysisChartNum = 0;
	private int i_analysisChartIdx = 0;
	/**
	 * Maps analysis chart index to item (0 speed, 1 cadence, 2 gradient). -1 marks an unused slot,
	 * which draws no left-hand line. There are only three slots, so i_analysisChartNum must not
	 * exceed 3.
	 */
	private  int[] i_analy = { -1, -1, -1};
	
		private void updateSpeedChartView()
	{
				
		LineDraw id_result_speed_line_chart = (LineDraw)findViewById(R.id.id_result_speed_line_chart);
		FrameLayout id_result_speed_chart_frame = (FrameLayout)findViewById(R.id.id_result_speed_chart_frame);
		if((null != id_result_speed_line_chart) &&(null != id_result_speed_chart_frame))
		{
			id_result_speed_line_chart.screen_factor = screen_factor;
			
			if(1 != i_sport_idx)
			{
				// Speeds are stored in tenths, so 200 caps the axis at 20.0 and 800 (sport index
				// 1) at 80.0. Example: 12.3 km/h is stored as 123, or as 76 in mph (123 *
				// 0.6213712 = 76.4).
				id_result_speed_line_chart.maxValue= 20*10;
			}
			else
			{
				id_result_speed_line_chart.maxValue= 80*10;
			}
			id_result_speed_line_chart.minValue = 0;							
									
			// The counter only runs 0, 1, 2, so a byte is enough. Samples 2, 5, 8 and so on are
			// kept, and the first two are always skipped. Example: 10 samples give 3 points and 2
			// samples give none.
			byte u8_drawCnt = 0;
				  
			id_result_speed_line_chart.lineList.clear();
					  
			int temp;
			// only every third sample is plotted
			for(int iCnt = 0; iCnt< listSpeed.size(); iCnt++)
			{
				if(2== u8_drawCnt)
				{					
					if(0==int_unit)
					{						
						// km/h to mph
						temp = Math.round(listSpeed.get(iCnt)*10 * 0.6213712F);
						id_result_speed_line_chart.lineList.add(temp);
					}
					else
					{						
						temp = Math.round(listSpeed.get(iCnt)*10);
						id_result_speed_line_chart.lineList.add(temp);
					}
					u8_drawCnt = 0;
				}
				else
				{
					u8_drawCnt++;
				}
			}						
			
			// Both width helpers read lineList.size(), so they must run after the list has been
			// rebuilt above.
			if(!b_speed_exp_chart)
			{
				updateSpeedChartLineAll();						
				updateSpeedChartX_axis_all();		
			}
			else
			{
				updateSpeedChartLineExp();				
				updateSpeedChartX_axis_exp();	
			}
		}
	}
		
	
	private void updateCadenceChartView()
	{
		LineDraw id_result_cadence_line_chart = (LineDraw)findViewById(R.id.id_result_cadence_line_chart);
		FrameLayout id_result_cadence_chart_frame = (FrameLayout)findViewById(R.id.id_result_cadence_chart_frame);
		if((null != id_result_cadence_line_chart) &&(null != id_result_cadence_chart_frame))
		{
			id_result_cadence_line_chart.screen_factor = screen_factor;			
			id_result_cadence_line_chart.maxValue= 200;
			id_result_cadence_line_chart.minValue = 0;
			byte u8_drawCnt = 0;
				  
			id_result_cadence_line_chart.lineList.clear();
			
			// Same one-in-three thinning as the speed chart. Values are added unscaled against a
			// 0..200 axis.
			for(int iCnt = 0; iCnt< this.listCadence.size(); iCnt++)
			{
				if(2==u8_drawCnt)
				{
					id_result_cadence_line_chart.lineList.add(listCadence.get(iCnt));
			      	 u8_drawCnt = 0;							
				}
				else
				{
					u8_drawCnt++;
				}
			}                  
		
			if(!b_cadence_exp_chart)
			{
				
				updateCadenceChartX_axis_all();
				updateCadenceChartLineAll();
			}
			else
			{
				updateCadenceChartX_axis_exp();			
				updateCadenceChartLineExp();
			}		
		}
	}
	
	
	private void updateGradientChartView()
	{
	
		LineDraw id_result_gradient_line_chart = (LineDraw)findViewById(R.id.id_result_gradient_line_chart);
		FrameLayout id_result_gradient_chart_frame = (FrameLayout)findViewById(R.id.id_result_gradient_chart_frame);;
		if((null !=id_result_gradient_line_chart) && (null != id_result_gradient_chart_frame))
		{
			id_result_gradient_line_chart.screen_factor = screen_factor;			
			id_result_gradient_line_chart.maxValue= 400;
			id_result_gradient_line_chart.minValue = 0;
			byte u8_drawCnt = 0;
				  
			id_result_gradient_line_chart.lineList.clear();
			
			// Gradient values are plotted raw against 0..400.
			for(int iCnt = 0; iCnt< this.listGradient.size(); iCnt++)
			{
				if(2==u8_drawCnt)
				{
					id_result_gradient_line_chart.lineList.add(this.listGradient.get(iCnt));
			      	 u8_drawCnt = 0;							
				}
				else
				{
					u8_drawCnt++;
				}
			}
								
			if(!b_gradient_exp_chart)
			{
				updateGradientChartLineAll();
				updateGradientChartX_axis_all();
			}
			else
			{
				updateGradientChartLineExp();
				updateGradientChartX_axis_exp();
			}
		}	
	}
	
	
	private void updateInclineChartView()
	{
		LineDraw id_result_incline_line_chart = (LineDraw)findViewById(R.id.id_result_incline_line_chart);
		FrameLayout id_result_incline_chart_frame = (FrameLayout)findViewById(R.id.id_result_incline_chart_frame);
		if((null != id_result_incline_line_chart) && (null != id_result_incline_chart_frame))
		{
			id_result_incline_line_chart.screen_factor = screen_factor;			
			// Reads the same gradient list as the gradient chart but with a 0..20 axis, and it
			// follows the gradient chart's expanded flag.
			id_result_incline_line_chart.maxValue= 20;
			id_result_incline_line_chart.minValue = 0;
			byte u8_drawCnt = 0;
				  
			id_result_incline_line_chart.lineList.clear();
			
			for(int iCnt = 0; iCnt< this.listGradient.size(); iCnt++)
			{
				if(2==u8_drawCnt)
				{
					id_result_incline_line_chart.lineList.add(this.listGradient.get(iCnt));
			      	 u8_drawCnt = 0;							
				}
				else
				{
					u8_drawCnt++;
				}
			}
									
			if(!b_gradient_exp_chart)
			{
				updateInclineChartLineAll();
				updateInclineChartX_axis_all();
			}
			else
			{
				updateInclineChartLineExp();
				updateInclineChartX_axis_exp();
			}
			
		}
	}
	
	/**
	 * The heart-rate line is refreshed even when the index is out of range. The left-hand line and
	 * the widths change only for an index in [0, i_analysisChartNum).
	 */
	private void updateAnalysisChartView()
	{
		updateAnalysisChartView_Hrm();		
		if((i_analysisChartIdx>=0) && (i_analysisChartIdx<this.i_analysisChartNum))
		{
			// analysis item: 0-speed; 1-cadence; 2-gradient
			switch(i_analy[i_analysisChartIdx])
			{
			case 0:
				this.updateAnalysisChartView_Speed();
				break;
			case 1:
				this.updateAnalysisChartView_Cadence();
				break;
			case 2:
				this.updateAnalysisChartView_Gradient();
				break;
			default:
				break;
							
			}
			if(!b_analysis_exp_chart)
			{
				updateAnalysisChartLineAll();
				updateAnalysisChartX_axis_all();
			}
			else
			{
				updateAnalysisChartLineExp();
				updateAnalysisChartX_axis_exp();
			}
		}
	}
	
	/**
	 * Label for the left axis of the analysis chart. It must follow int_unit the same way
	 * updateAnalysisChartView_Speed converts values.
	 */
	private void updateAnalysisUnit_Speed()
	{
		TextView txt_left_unit =  (TextView)findViewById(R.id.txt_left_unit);
		if(null != txt_left_unit)
		{
			if(0==int_unit)
			{
				txt_left_unit.setText(R.string.mile_h);
			}
			else
			{		
				txt_left_unit.setText(R.string.km_h);
			}
		}		
	}
	
	private void updateAnalysisUnit_Cadence()
	{
		TextView txt_left_unit =  (TextView)findViewById(R.id.txt_left_unit);
		if(null != txt_left_unit)
		{
			
			txt_left_unit.setText(R.string.rpm);
			
		}
	}
	
	private void updateAnalysisUnit_Gradient()
	{
		TextView txt_left_unit =  (TextView)findViewById(R.id.txt_left_unit);
		if(null != txt_left_unit)
		{
			txt_left_unit.setText(R.string.percent);
		}
	}

	/**
	 * Right-hand analysis line, with a 40..250 range. It shares the frame and width formula with
	 * line_chart1, so lists of the same length line up point for point.
	 */
	private void updateAnalysisChartView_Hrm()
	{
		
		LineDraw id_result_analysis_line_chart2 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart2);
		
		if(null != id_result_analysis_line_chart2)
		{
			byte u8_drawCnt = 0;
			id_result_analysis_line_chart2.lineList.clear();
			id_result_analysis_line_chart2.screen_factor = screen_factor;			
			id_result_analysis_line_chart2.maxValue= 250;
			id_result_analysis_line_chart2.minValue = 40;
			
			for(int iCnt = 0; iCnt< this.listHeartRate.size(); iCnt++)
			{
				if(2==u8_drawCnt)
				{
					id_result_analysis_line_chart2.lineList.add(this.listHeartRate.get(iCnt));
			      	 u8_drawCnt = 0;							
				}
				else
				{
					u8_drawCnt++;
				}
			}
		}
	}

	
	/**
	 * Unlike the speed chart, values here are whole units, not tenths, against 0..80. Example:
	 * 12.3 km/h plots as 12, or 8 in mph (7.64 rounded).
	 */
	private void updateAnalysisChartView_Speed()
	{		
		
		LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
		
		if(null != id_result_analysis_line_chart1)
		{
			id_result_analysis_line_chart1.lineList.clear();
			id_result_analysis_line_chart1.screen_factor = screen_factor;			
			id_result_analysis_line_chart1.maxValue= 80;
			id_result_analysis_line_chart1.minValue = 0;						
			byte u8_drawCnt = 0;
			int temp;
			
			for(int iCnt = 0; iCnt< listSpeed.size(); iCnt++)
			{
				if(2== u8_drawCnt)
				{					
					if(0==int_unit)
					{						
						temp = Math.round(listSpeed.get(iCnt) * 0.6213712F);
						id_result_analysis_line_chart1.lineList.add(temp);
					}
					else
					{						
						temp = Math.round(listSpeed.get(iCnt));
						id_result_analysis_line_chart1.lineList.add(temp);
					}
					u8_drawCnt = 0;
				}
				else
				{
					u8_drawCnt++;
				}
			}						
		}		
	}

	private void updateAnalysisChartView_Cadence()
	{
		LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
		
		if(null != id_result_analysis_line_chart1 )
		{
			id_result_analysis_line_chart1.screen_factor = screen_factor;			
			id_result_analysis_line_chart1.maxValue= 200;
			id_result_analysis_line_chart1.minValue = 0;
			byte u8_drawCnt = 0;
				  
			id_result_analysis_line_chart1.lineList.clear();
			
			for(int iCnt = 0; iCnt< this.listCadence.size(); iCnt++)
			{
				if(2==u8_drawCnt)
				{
					id_result_analysis_line_chart1.lineList.add(this.listCadence.get(iCnt));
			      	 u8_drawCnt = 0;							
				}
				else
				{
					u8_drawCnt++;
				}
			}                  
		}			
	}

	
	private void updateAnalysisChartView_Gradient()
	{	
		LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
		
		if(null != id_result_analysis_line_chart1)
		{
			id_result_analysis_line_chart1.screen_factor = screen_factor;			
			id_result_analysis_line_chart1.maxValue= 0;
			id_result_analysis_line_chart1.minValue = 30;
			byte u8_drawCnt = 0;
				  
			id_result_analysis_line_chart1.lineList.clear();
			
			for(int iCnt = 0; iCnt< this.listGradient.size(); iCnt++)
			{
				if(2==u8_drawCnt)
				{
					id_result_analysis_line_chart1.lineList.add(this.listGradient.get(iCnt));
			      	 u8_drawCnt = 0;							
				}
				else
				{
					u8_drawCnt++;
				}
			}
		}		
	}

		
	/**
	 * Expanded view: every 200 points take one frame width, and the chart scrolls horizontally.
	 * Example: 600 points in a 1000 px frame gives a 3000 px chart.
	 */
	private void updateHRMChartLineExp()
	{		
		LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
		FrameLayout id_result_rainbow_chart_frame = (FrameLayout)findViewById(R.id.id_result_rainbow_chart_frame);
		
		if(null != id_result_rainbow_line_chart)
		{
			ViewGroup.LayoutParams lp = id_result_rainbow_line_chart.getLayoutParams();
			// getWidth() is 0 before the frame is laid out, which would make the chart 0 px wide.
			// The frame is read without a null check, so it must exist whenever the chart does.
			lp.width = (int)(id_result_rainbow_line_chart.lineList.size()*id_result_rainbow_chart_frame.getWidth()/200.0F);
			id_result_rainbow_line_chart.setLayoutParams(lp);
			id_result_rainbow_line_chart.invalidate();
		}
				
		myHorizontalScrollView id_result_rainbow_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_rainbow_chart_scrollview);
		if(null != id_result_rainbow_chart_scrollview)
		{
			// Scroll events from the expanded chart are delivered to this activity.
			id_result_rainbow_chart_scrollview.setHorizontalScrollViewListener(this);
		}
	}
		
	/**
	 * Neither view is null-checked, so callers must only use this when the layout contains both.
	 */
	private void updateHRMChartLineAll()
	{
		LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
		FrameLayout id_result_rainbow_chart_frame = (FrameLayout)findViewById(R.id.id_result_rainbow_chart_frame);
		
		// Short sessions are stretched to 17 points per frame width; longer ones are squeezed into
		// exactly one frame width. Example: 10 points in a 340 px frame gives 200 px.
		if(i64_duration < 51)
		{
			ViewGroup.LayoutParams lp = id_result_rainbow_line_chart.getLayoutParams();
			lp.width = (int)(id_result_rainbow_line_chart.lineList.size()*id_result_rainbow_chart_frame.getWidth()/17.0F);
			id_result_rainbow_line_chart.setLayoutParams(lp);		
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_rainbow_line_chart.getLayoutParams();
			lp.width = id_result_rainbow_chart_frame.getWidth();
			id_result_rainbow_line_chart.setLayoutParams(lp);
		}	
		id_result_rainbow_line_chart.invalidate();
	}

	/**
	 * Same 200-points-per-frame sizing as the heart-rate chart, applied to the speed line.
	 */
	private void updateSpeedChartLineExp()
	{
		LineDraw id_result_speed_line_chart = (LineDraw)findViewById(R.id.id_result_speed_line_chart);
		FrameLayout id_result_speed_chart_frame = (FrameLayout)findViewById(R.id.id_result_speed_chart_frame);
		if(null != id_result_speed_line_chart )
		{
			ViewGroup.LayoutParams lp = id_result_speed_line_chart.getLayoutParams();
			lp.width = (int)(id_result_speed_line_chart.lineList.size()*id_result_speed_chart_frame.getWidth()/200.0F);
			id_result_speed_line_chart.setLayoutParams(lp);
			id_result_speed_line_chart.invalidate();
		}
						
		myHorizontalScrollView id_result_speed_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_speed_chart_scrollview);
		if(null != id_result_speed_chart_scrollview)
		{
			id_result_speed_chart_scrollview.setHorizontalScrollViewListener(this);
		}
	}
	
	/**
	 * Same 17-points-per-frame rule for i64_duration below 51, and one frame width otherwise. Both
	 * views must exist.
	 */
	private void updateSpeedChartLineAll()
	{
		LineDraw id_result_speed_line_chart = (LineDraw)findViewById(R.id.id_result_speed_line_chart);
		FrameLayout id_result_speed_chart_frame = (FrameLayout)findViewById(R.id.id_result_speed_chart_frame);
		
		if(i64_duration < 51)
		{
			ViewGroup.LayoutParams lp = id_result_speed_line_chart.getLayoutParams();
			lp.width = (int)(id_result_speed_line_chart.lineList.size()*id_result_speed_chart_frame.getWidth()/17.0F);
			id_result_speed_line_chart.setLayoutParams(lp);		
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_speed_line_chart.getLayoutParams();
			lp.width = id_result_speed_chart_frame.getWidth();
			id_result_speed_line_chart.setLayoutParams(lp);
		}	
		id_result_speed_line_chart.invalidate();	
	}
	
	private void updateCadenceChartLineExp()
	{	
		LineDraw id_result_cadence_line_chart = (LineDraw)findViewById(R.id.id_result_cadence_line_chart);
		FrameLayout id_result_cadence_chart_frame = (FrameLayout)findViewById(R.id.id_result_cadence_chart_frame);
		
		if(null != id_result_cadence_line_chart)
		{
			ViewGroup.LayoutParams lp = id_result_cadence_line_chart.getLayoutParams();
			lp.width = (int)(id_result_cadence_line_chart.lineList.size()*id_result_cadence_chart_frame.getWidth()/200.0F);
			id_result_cadence_line_chart.setLayoutParams(lp);
			id_result_cadence_line_chart.invalidate();
		}
				
		myHorizontalScrollView id_result_cadence_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_cadence_chart_scrollview);
		if(null != id_result_cadence_chart_scrollview)
		{
			id_result_cadence_chart_scrollview.setHorizontalScrollViewListener(this);
		}
	}
	
	
	/**
	 * Cadence version of the 17-points or full-frame sizing. The views are not null-checked here
	 * either.
	 */
	private void updateCadenceChartLineAll()
	{	
		LineDraw id_result_cadence_line_chart = (LineDraw)findViewById(R.id.id_result_cadence_line_chart);
		FrameLayout id_result_cadence_chart_frame = (FrameLayout)findViewById(R.id.id_result_cadence_chart_frame);
		
		if(i64_duration < 51)
		{
			ViewGroup.LayoutParams lp = id_result_cadence_line_chart.getLayoutParams();
			lp.width = (int)(id_result_cadence_line_chart.lineList.size()*id_result_cadence_chart_frame.getWidth()/17.0F);    				
			id_result_cadence_line_chart.setLayoutParams(lp);		
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_cadence_line_chart.getLayoutParams();
			lp.width = id_result_cadence_chart_frame.getWidth();
			id_result_cadence_line_chart.setLayoutParams(lp);
		}
		id_result_cadence_line_chart.invalidate();
	}
	
	
	private void updateGradientChartLineExp()
	{
		LineDraw id_result_gradient_line_chart = (LineDraw)findViewById(R.id.id_result_gradient_line_chart);
		FrameLayout id_result_gradient_chart_frame = (FrameLayout)findViewById(R.id.id_result_gradient_chart_frame);
		if(null != id_result_gradient_line_chart)
		{

			ViewGroup.LayoutParams lp = id_result_gradient_line_chart.getLayoutParams();
			
			lp.width = (int)(id_result_gradient_line_chart.lineList.size()*id_result_gradient_chart_frame.getWidth()/200.0F);
			id_result_gradient_line_chart.setLayoutParams(lp);
			id_result_gradient_line_chart.invalidate();
		}		
						
		myHorizontalScrollView id_result_gradient_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_gradient_chart_scrollview);
		if(null != id_result_gradient_chart_scrollview)
		{
			id_result_gradient_chart_scrollview.setHorizontalScrollViewListener(this);
		}		
	}
	
	/**
	 * Gradient version of the 17-points or full-frame sizing. The views are not null-checked here
	 * either.
	 */
	private void updateGradientChartLineAll()
	{
		LineDraw id_result_gradient_line_chart = (LineDraw)findViewById(R.id.id_result_gradient_line_chart);
		FrameLayout id_result_gradient_chart_frame = (FrameLayout)findViewById(R.id.id_result_gradient_chart_frame);
		if(i64_duration < 51)
		{
			ViewGroup.LayoutParams lp = id_result_gradient_line_chart.getLayoutParams();
			
			lp.width = (int)(id_result_gradient_line_chart.lineList.size()*id_result_gradient_chart_frame.getWidth()/17.0F);
			id_result_gradient_line_chart.setLayoutParams(lp);		
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_gradient_line_chart.getLayoutParams();
			lp.width = id_result_gradient_chart_frame.getWidth();
			id_result_gradient_line_chart.setLayoutParams(lp);
		}	
		id_result_gradient_line_chart.invalidate();
	}

			
	private void updateInclineChartLineExp()
	{
		LineDraw id_result_incline_line_chart = (LineDraw)findViewById(R.id.id_result_incline_line_chart);
		FrameLayout id_result_incline_chart_frame = (FrameLayout)findViewById(R.id.id_result_incline_chart_frame);
		if(null != id_result_incline_line_chart)
		{
			ViewGroup.LayoutParams lp = id_result_incline_line_chart.getLayoutParams();
			
			lp.width = (int)(id_result_incline_line_chart.lineList.size()*id_result_incline_chart_frame.getWidth()/200.0F);
			id_result_incline_line_chart.setLayoutParams(lp);
			id_result_incline_line_chart.invalidate();
		}		
						
		myHorizontalScrollView id_result_incline_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_incline_chart_scrollview);
		if(null != id_result_incline_chart_scrollview)
		{
			id_result_incline_chart_scrollview.setHorizontalScrollViewListener(this);
		}		
	}	

	
	/**
	 * Incline version of the 17-points or full-frame sizing. The views are not null-checked here
	 * either.
	 */
	private void updateInclineChartLineAll()
	{
		LineDraw id_result_incline_line_chart = (LineDraw)findViewById(R.id.id_result_incline_line_chart);
		FrameLayout id_result_incline_chart_frame = (FrameLayout)findViewById(R.id.id_result_incline_chart_frame);
		if(i64_duration < 51)
		{ 	
			ViewGroup.LayoutParams lp = id_result_incline_line_chart.getLayoutParams();
			lp.width = (int)(id_result_incline_line_chart.lineList.size()*id_result_incline_chart_frame.getWidth()/17.0F);
			id_result_incline_line_chart.setLayoutParams(lp);		
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_incline_line_chart.getLayoutParams();
			lp.width = id_result_incline_chart_frame.getWidth();
			id_result_incline_line_chart.setLayoutParams(lp);
		}	
		id_result_incline_line_chart.invalidate();
	}	

	/**
	 * Both analysis lines are sized from the same frame, so their scales only match when their
	 * lists have equal length. The frame is read without a null check.
	 */
	private void updateAnalysisChartLineExp()
	{
		FrameLayout id_result_analysis_chart_frame = (FrameLayout)findViewById(R.id.id_result_analysis_chart_frame);
		LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
		if(null != id_result_analysis_line_chart1 )
		{
			ViewGroup.LayoutParams lp = id_result_analysis_line_chart1.getLayoutParams();
			lp.width = (int)(id_result_analysis_line_chart1.lineList.size()*id_result_analysis_chart_frame.getWidth()/200.0F);
			id_result_analysis_line_chart1.setLayoutParams(lp);
			id_result_analysis_line_chart1.invalidate();
		}
		
		LineDraw id_result_analysis_line_chart2 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart2);
		if(null != id_result_analysis_line_chart2 )
		{
			ViewGroup.LayoutParams lp = id_result_analysis_line_chart2.getLayoutParams();
			lp.width = (int)(id_result_analysis_line_chart2.lineList.size()*id_result_analysis_chart_frame.getWidth()/200.0F);
			id_result_analysis_line_chart2.setLayoutParams(lp);
			id_result_analysis_line_chart2.invalidate();
		}
		
		myHorizontalScrollView id_result_analysis_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_analysis_chart_scrollview);
		if(null != id_result_analysis_chart_scrollview)
		{
			// One scroll view holds both analysis lines, so a single listener covers them.
			id_result_analysis_chart_scrollview.setHorizontalScrollViewListener(this);

		}	
	}
	
}
