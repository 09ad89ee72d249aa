package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import common_function.CommonFun;
import common_function.HorizontalScrollViewListener;
import draw_view.LineDraw;

/**
 * Screen that shows recorded sport data as scrollable charts for heart rate, speed, cadence,
 * incline and gradient. It also receives location, media, text-to-speech, scroll and sensor
 * callbacks. DefaultLocale is suppressed for the whole class.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity 
	implements  LocationListener,
				MediaPlayer.OnCompletionListener,
				MediaPlayer.OnErrorListener,
				TextToSpeech.OnInitListener,
				HorizontalScrollViewListener,
                SensorEventListener
{
    private CommonFun mCommFun;

    /**
     * The zone values are fixed fractions of the maximum, rounded down. For 190 they are 90% =
     * 171, 80% = 152, 70% = 133, 60% = 114 and 50% = 95. If the maximum changes, all five must be
     * recomputed, or the chart labels will no longer match.
     */
    private int int_max_heart_rate = 190;
    private int i_heart_rate_90p = 171;
    private int i_heart_rate_80p = 152;
    private int i_heart_rate_70p = 133;
    private int i_heart_rate_60p = 114;
    private int i_heart_rate_50p = 95;

    /**
     * Total length shown by the whole-session axis. Below 50 that axis switches to a fixed 0..50
     * scale.
     */
    private long i64_duration = 0;
    /**
     * Horizontal scroll offset in pixels, used by the scrolling axis to pick both label positions
     * and label times.
     */
    private int i_scroll_x = 0;
    
    /**
     * Copies the maximum and zone values into the six heart-rate chart labels, top level first. A
     * label missing from the layout is skipped.
     */
    private void updateHRMChartLevel()  {
    	TextView rainbow_hrm_lv5;
    	TextView rainbow_hrm_lv4;
    	TextView rainbow_hrm_lv3;
    	TextView rainbow_hrm_lv2;
    	TextView rainbow_hrm_lv1;
    	TextView rainbow_hrm_lv0;
    	
    	rainbow_hrm_lv5 = (TextView)findViewById(R.id.rainbow_hrm_lv5);
    	rainbow_hrm_lv4 = (TextView)findViewById(R.id.rainbow_hrm_lv4);
    	rainbow_hrm_lv3 = (TextView)findViewById(R.id.rainbow_hrm_lv3);
    	rainbow_hrm_lv2 = (TextView)findViewById(R.id.rainbow_hrm_lv2);
    	rainbow_hrm_lv1 = (TextView)findViewById(R.id.rainbow_hrm_lv1);
    	rainbow_hrm_lv0 = (TextView)findViewById(R.id.rainbow_hrm_lv0);
    	
		if( rainbow_hrm_lv5 != null )
			rainbow_hrm_lv5.setText("" + int_max_heart_rate);
		if( rainbow_hrm_lv4 != null )
			rainbow_hrm_lv4.setText("" + i_heart_rate_90p);
		if( rainbow_hrm_lv3 != null )
			rainbow_hrm_lv3.setText("" + i_heart_rate_80p);
		if( rainbow_hrm_lv2 != null )
			rainbow_hrm_lv2.setText("" + i_heart_rate_70p);
		if( rainbow_hrm_lv1 != null )
			rainbow_hrm_lv1.setText("" + i_heart_rate_60p);
		if( rainbow_hrm_lv0 != null )
			rainbow_hrm_lv0.setText("" + i_heart_rate_50p);
    }
    
	private void updateHRMChartX_axis_exp()  {
		updateChartX_axis_exp(1);
	}
	
	private void updateHRMChartX_axis_all()  {
		updateChartX_axis_all(1);
	}
	
	private void updateSpeedChartX_axis_exp()  {
		updateChartX_axis_exp(2);
	}
	
	private void updateSpeedChartX_axis_all()  {
		updateChartX_axis_all(2);
	}
	
	private void updateCadenceChartX_axis_exp()  {
		updateChartX_axis_exp(3);
	}
	
	private void updateCadenceChartX_axis_all()  {
		updateChartX_axis_all(3);
	}

	private void updateGradientChartX_axis_exp()  {
		updateChartX_axis_exp(5);
	}

	private void updateGradientChartX_axis_all()  {
		updateChartX_axis_all(5);
	}

	private void updateInclineChartX_axis_exp()  {
		updateChartX_axis_exp(4);
	}

	private void updateInclineChartX_axis_all()  {
		updateChartX_axis_all(4);
	}
	
	/**
	 * Lays out the eight x-axis labels of the scrolling chart view for one page. Mode 1 is heart
	 * rate, 2 speed, 3 cadence, 4 incline and 5 gradient. Any other mode, or a missing frame,
	 * chart or label, leaves the labels unchanged.
	 */
	private void updateChartX_axis_exp( int i_page_mode )  {
		FrameLayout id_sport_common_chart_frame;
		LineDraw id_sport_common_line_chart;
		
		TextView common_x_axis_0;
		TextView common_x_axis_1;
		TextView common_x_axis_2;
		TextView common_x_axis_3;
		TextView common_x_axis_4;
		TextView common_x_axis_5;
		TextView common_x_axis_6;
		TextView common_x_axis_7;
		
		switch( i_page_mode )  {
			case 1:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_rainbow_chart_frame);
				break;
			case 2:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_speed_chart_frame);
				break;
			case 3:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_cadence_chart_frame);
				break;
			case 4:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_incline_chart_frame);
				break;
			case 5:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_gradient_chart_frame);
				break;
			default:
				return;
		}
		
		if( id_sport_common_chart_frame != null )  {
			switch( i_page_mode )  {
				case 1:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_rainbow_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.rainbow_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.rainbow_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.rainbow_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.rainbow_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.rainbow_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.rainbow_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.rainbow_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.rainbow_x_axis_7);
					break;
				case 2:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_speed_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_speed_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_speed_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_speed_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_speed_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_speed_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_speed_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_speed_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_speed_x_axis_7);
					break;
				case 3:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_cadence_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_cadence_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_cadence_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_cadence_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_cadence_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_cadence_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_cadence_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_cadence_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_cadence_x_axis_7);
					break;
				case 4:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_incline_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_incline_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_incline_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_incline_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_incline_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_incline_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_incline_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_incline_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_incline_x_axis_7);
					break;
				case 5:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_gradient_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_gradient_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_gradient_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_gradient_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_gradient_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_gradient_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_gradient_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_gradient_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_gradient_x_axis_7);
					break;
				default:
					return;
			}
			
		if( id_sport_common_line_chart != null )  {
			if( common_x_axis_0 != null && common_x_axis_1 != null && common_x_axis_2 != null &&
				common_x_axis_3 != null && common_x_axis_4 != null && common_x_axis_5 != null &&
				common_x_axis_6 != null && common_x_axis_7 != null )  {
				
				float f_PosX;
				float f_unitX;
				float f_helf_width;
				
				int i_width;
				int i_posX_0;
				int i_posX_1;
				int i_posX_2;
				int i_posX_3;
				int i_posX_4;
				int i_posX_5;
				int i_posX_6;
				int i_posX_7;
				
				long i64_posX_time;
				
				// Labels 6 and 7 are hidden by the whole-session layout, so they must be shown
				// again here.
				common_x_axis_6.setVisibility( View.VISIBLE );
				common_x_axis_7.setVisibility( View.VISIBLE );
				
				// Five graduations span the frame width minus the chart's f_grip_para. For
				// example, a 560 px frame with a 60 px grip gives 100 px per graduation.
				f_unitX = (id_sport_common_chart_frame.getWidth() - 
						 id_sport_common_line_chart.f_grip_para) / 5.0F;
				
				// Shifts the first graduation left by the part of a graduation already scrolled
				// past. With 100 px units and a scroll of 250, the shift is 50 px. The modulus
				// uses the unit truncated to int, so the frame must be laid out with at least 1 px
				// per unit, or the % divides by zero.
				f_PosX = (float)id_sport_common_chart_frame.getLeft() -
                        (i_scroll_x % (int)f_unitX);
				
				// Every label is assumed to be as wide as label 0; that width is used to centre
				// each label on its tick.
				f_helf_width = (float)common_x_axis_0.getWidth() / 2f;
				i_width = (int)common_x_axis_0.getWidth();
				
				// Label 0 sits one graduation before the visible start, so there is a label ready
				// when the view scrolls right. Each following position adds the unit to an already
				// truncated int, so fractional pixels are lost at every step.
				i_posX_0 = (int)(f_PosX - f_unitX - f_helf_width);
				i_posX_1 = (int)(i_posX_0 + f_unitX);
				i_posX_2 = (int)(i_posX_1 + f_unitX);
				i_posX_3 = (int)(i_posX_2 + f_unitX);
				i_posX_4 = (int)(i_posX_3 + f_unitX);
				i_posX_5 = (int)(i_posX_4 + f_unitX);
				i_posX_6 = (int)(i_posX_5 + f_unitX);
				i_posX_7 = (int)(i_posX_6 + f_unitX);
				
				// Counts the whole graduations scrolled past, at 120 time units each. A scroll of
				// 250 with 100 px units gives 2 * 120 = 240 for label 1, and 120 for label 0.
				i64_posX_time = (int)(i_scroll_x / f_unitX) * 120;//120 per graduation
				
				// Until a full graduation has been scrolled, label 0 would show a time before
				// zero, so it is hidden.
				if( i_scroll_x < f_unitX ) //do not display "beyond range" text
				{
					common_x_axis_0.setVisibility( View.INVISIBLE);
				}
				else
				{
					common_x_axis_0.setVisibility( View.VISIBLE);
				}
				common_x_axis_0.setLeft( i_posX_0 );
				common_x_axis_0.setRight( common_x_axis_0.getLeft() + i_width );
				common_x_axis_0.setText( mCommFun.makeTimeString( i64_posX_time - 120, (byte)1 ) );
				
				common_x_axis_1.setLeft( i_posX_1 );
				common_x_axis_1.setRight( common_x_axis_1.getLeft() + i_width );
				common_x_axis_1.setText( mCommFun.makeTimeString( i64_posX_time, (byte)1 ) );

				common_x_axis_2.setLeft( i_posX_2 );
				common_x_axis_2.setRight( common_x_axis_2.getLeft() + i_width );
				common_x_axis_2.setText( mCommFun.makeTimeString( i64_posX_time + 120, (byte)1 ) );
				
				common_x_axis_3.setLeft( i_posX_3 );
				common_x_axis_3.setRight( common_x_axis_3.getLeft() + i_width );
				common_x_axis_3.setText( mCommFun.makeTimeString( i64_posX_time + 240, (byte)1 ) );

				common_x_axis_4.setLeft( i_posX_4 );
				common_x_axis_4.setRight( common_x_axis_4.getLeft() + i_width );
				common_x_axis_4.setText( mCommFun.makeTimeString( i64_posX_time + 360, (byte)1 ) );
				
				common_x_axis_5.setLeft( i_posX_5 );
				common_x_axis_5.setRight( common_x_axis_5.getLeft() + i_width );
				common_x_axis_5.setText( mCommFun.makeTimeString( i64_posX_time + 480, (byte)1 ) );
				
				common_x_axis_6.setLeft( i_posX_6 );
				common_x_axis_6.setRight( common_x_axis_6.getLeft() + i_width );
				common_x_axis_6.setText( mCommFun.makeTimeString( i64_posX_time + 600, (byte)1 ) );
				
				common_x_axis_7.setLeft( i_posX_7 );
				common_x_axis_7.setRight( common_x_axis_7.getLeft() + i_width );
				common_x_axis_7.setText( mCommFun.makeTimeString( i64_posX_time + 720, (byte)1 ) );
				
			}
		}
			
		}
	}
	
	/**
	 * Lays out the whole session across five graduations, using only labels 0 to 5. The page modes
	 * are the same as for the scrolling view. Unlike the scrolling view, the line chart is not
	 * null-checked before f_grip_para is read.
	 */
	private void updateChartX_axis_all( int i_page_mode )  {
		FrameLayout id_sport_common_chart_frame;
		LineDraw id_sport_common_line_chart;
		
		TextView common_x_axis_0;
		TextView common_x_axis_1;
		TextView common_x_axis_2;
		TextView common_x_axis_3;
		TextView common_x_axis_4;
		TextView common_x_axis_5;
		TextView common_x_axis_6;
		TextView common_x_axis_7;
		
		switch( i_page_mode )  {
			case 1:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_rainbow_chart_frame);
				break;
			case 2:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_speed_chart_frame);
				break;
			case 3:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_cadence_chart_frame);
				break;
			case 4:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_incline_chart_frame);
				break;
			case 5:
				id_sport_common_chart_frame = (FrameLayout)findViewById(R.id.id_sport_gradient_chart_frame);
				break;
			default:
				return;
		}
		
		if( id_sport_common_chart_frame != null )  {
			switch( i_page_mode )  {
				case 1:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_rainbow_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.rainbow_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.rainbow_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.rainbow_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.rainbow_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.rainbow_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.rainbow_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.rainbow_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.rainbow_x_axis_7);
					break;
				case 2:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_speed_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_speed_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_speed_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_speed_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_speed_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_speed_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_speed_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_speed_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_speed_x_axis_7);
					break;
				case 3:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_cadence_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_cadence_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_cadence_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_cadence_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_cadence_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_cadence_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_cadence_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_cadence_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_cadence_x_axis_7);
					break;
				case 4:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_incline_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_incline_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_incline_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_incline_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_incline_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_incline_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_incline_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_incline_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_incline_x_axis_7);
					break;
				case 5:
					id_sport_common_line_chart = (LineDraw)findViewById(R.id.id_sport_gradient_line_chart);
					common_x_axis_0 = (TextView)findViewById(R.id.id_gradient_x_axis_0);
					common_x_axis_1 = (TextView)findViewById(R.id.id_gradient_x_axis_1);
					common_x_axis_2 = (TextView)findViewById(R.id.id_gradient_x_axis_2);
					common_x_axis_3 = (TextView)findViewById(R.id.id_gradient_x_axis_3);
					common_x_axis_4 = (TextView)findViewById(R.id.id_gradient_x_axis_4);
					common_x_axis_5 = (TextView)findViewById(R.id.id_gradient_x_axis_5);
					common_x_axis_6 = (TextView)findViewById(R.id.id_gradient_x_axis_6);
					common_x_axis_7 = (TextView)findViewById(R.id.id_gradient_x_axis_7);
					break;
				default:
					return;
			}
				
				float f_PosX;
				float unitX;
				float f_helf_width;
				
				// Ticks start at the frame's left edge and are not shifted by the scroll offset.
				f_PosX = (float)id_sport_common_chart_frame.getLeft();
				
				unitX = (id_sport_common_chart_frame.getWidth() - 
						 id_sport_common_line_chart.f_grip_para) / 5.0F;
				
				if( common_x_axis_0 != null )  {
					common_x_axis_0.setVisibility( View.VISIBLE);
					
					// The width is halved in integer arithmetic, so for an odd width the centring
					// is off by half a pixel.
					f_helf_width = common_x_axis_0.getWidth() / 2;
					common_x_axis_0.setLeft( (int)(f_PosX + unitX * 0f - f_helf_width) );
					common_x_axis_0.setRight( (int)(f_PosX + unitX * 0f + f_helf_width) );

					if( i64_duration < 50 )  {
						common_x_axis_0.setText( mCommFun.makeTimeString( 0, (byte)2 ) );
					}  else  {
						common_x_axis_0.setText( mCommFun.makeTimeString( 0, (byte)2 ) );
					}

				}

				if( common_x_axis_1 != null )  {					
					f_helf_width = common_x_axis_1.getWidth() / 2;
					common_x_axis_1.setLeft( (int)(f_PosX + unitX * 1f - f_helf_width) );
					common_x_axis_1.setRight( (int)(f_PosX + unitX * 1f + f_helf_width) );

					if( i64_duration < 50 )  {
						// For short sessions the axis shows a fixed 0, 10, 20, 30, 40, 50 scale
						// instead of fractions of the duration.
						common_x_axis_1.setText( mCommFun.makeTimeString( 10, (byte)2 ) );
					}  else  {						
						// Labels divide the duration into fifths with integer division, so they
						// may not be evenly spaced. For example, a duration of 300 gives 60, 120,
						// 180, 240 and 300, while 52 gives 10, 20, 31, 41 and 52.
						common_x_axis_1.setText( mCommFun.makeTimeString( i64_duration / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_2 != null )  {
					f_helf_width = common_x_axis_2.getWidth() / 2;
					common_x_axis_2.setLeft( (int)(f_PosX + unitX * 2f - f_helf_width) );
					common_x_axis_2.setRight( (int)(f_PosX + unitX * 2f + f_helf_width) );

					if( i64_duration < 50 )  {
						common_x_axis_2.setText( mCommFun.makeTimeString( 20, (byte)2 ) );
					}  else  {
						common_x_axis_2.setText( mCommFun.makeTimeString( i64_duration * 2 / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_3 != null )  {
					f_helf_width = common_x_axis_3.getWidth() / 2;
					common_x_axis_3.setLeft( (int)(f_PosX + unitX * 3f - f_helf_width) );
					common_x_axis_3.setRight( (int)(f_PosX + unitX * 3f + f_helf_width) );

					if( i64_duration < 50 )  {
						common_x_axis_3.setText( mCommFun.makeTimeString( 30, (byte)2 ) );
					}  else  {
						common_x_axis_3.setText( mCommFun.makeTimeString( i64_duration * 3 / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_4 != null )  {
					f_helf_width = common_x_axis_4.getWidth() / 2;
					common_x_axis_4.setLeft( (int)(f_PosX + unitX * 4f - f_helf_width) );
					common_x_axis_4.setRight( (int)(f_PosX + unitX * 4f + f_helf_width));

					if( i64_duration < 50 )  {
						common_x_axis_4.setText( mCommFun.makeTimeString( 40, (byte)2 ) );
					}  else  {						
						common_x_axis_4.setText( mCommFun.makeTimeString(  i64_duration * 4 / 5, (byte)2 ) );
					}

				}

				if( common_x_axis_5 != null )  {
					f_helf_width = common_x_axis_5.getWidth() / 2;
					common_x_axis_5.setLeft( (int)(f_PosX + unitX * 5f - f_helf_width));
					common_x_axis_5.setRight( (int)(f_PosX + unitX * 5f + f_helf_width));

					if( i64_duration < 50 )  {
						common_x_axis_5.setText( mCommFun.makeTimeString( 50, (byte)2 ) );
					}  else  {
						common_x_axis_5.setText( mCommFun.makeTimeString( i64_duration, (byte)2 ) );
					}

				}

				// Only six ticks fit five graduations, so labels 6 and 7 are hidden. The scrolling
				// view shows them again.
				if( common_x_axis_6 != null )  {
					common_x_axis_6.setVisibility( View.INVISIBLE);
				}

				if( common_x_axis_7 != null )  {
					common_x_axis_7.setVisibility( View.INVISIBLE);
				}
			
		}
	}

	/**
	 * Does not call super, so Activity's default key handling never runs. Returning false reports
	 * every key as unhandled.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )  {
		return false;
	}

}
