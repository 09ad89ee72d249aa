package pack.ala_coach;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;

import common_function.CommonFun;
import common_function.HorizontalScrollViewListener;
import draw_view.LineDraw;

/**
 * Result screen that shows recorded data as scrollable line charts with time labels along the x
 * axis. It also acts as a scroll listener and a map screenshot listener.
 */
public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener, AMap.OnMapScreenShotListener
{
	private CommonFun mCommFun;
	/**
	 * Compared against 51 to choose between a wide, scrollable chart and one that just fills its
	 * frame.
	 */
	private long i64_duration = 0L;
	/**
	 * Horizontal scroll offset in pixels. It sets both where the axis labels sit and which times
	 * they show.
	 */
	private int i_scroll_x = 0;
	
	/**
	 * Resizes both analysis line charts to match i64_duration and then asks them to redraw.
	 */
	private void updateAnalysisChartLineAll()
	{
		final FrameLayout id_result_analysis_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_analysis_chart_frame);
		
		final LineDraw id_result_analysis_line_chart1 = (LineDraw) this.findViewById(R.id.id_result_analysis_line_chart1);
		// Below 51, the chart gets one seventeenth of the frame width per entry in lineList. For
		// example, 34 entries in a 1020 px frame give 34 * 1020 / 17 = 2040 px, so two frame
		// widths. If the frame has not been laid out yet, its width is 0 and so is the chart's.
		if(i64_duration < 51)
		{
			ViewGroup.LayoutParams lp = id_result_analysis_line_chart1.getLayoutParams();
			lp.width = (int) ((id_result_analysis_line_chart1.lineList.size() * id_result_analysis_chart_frame.getWidth() / 17.0f));
			id_result_analysis_line_chart1.setLayoutParams(lp);
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_analysis_line_chart1.getLayoutParams();
			lp.width = id_result_analysis_chart_frame.getWidth();
			id_result_analysis_line_chart1.setLayoutParams(lp);
		}
		id_result_analysis_line_chart1.invalidate();
		
		final LineDraw id_result_analysis_line_chart2 = (LineDraw) this.findViewById(R.id.id_result_analysis_line_chart2);
		if(i64_duration < 51)
		{
			ViewGroup.LayoutParams lp = id_result_analysis_line_chart2.getLayoutParams();
			lp.width = (int) ((id_result_analysis_line_chart2.lineList.size() * id_result_analysis_chart_frame.getWidth() / 17.0f));
			id_result_analysis_line_chart2.setLayoutParams(lp);
		}
		else if(i64_duration >= 51)
		{
			ViewGroup.LayoutParams lp = id_result_analysis_line_chart2.getLayoutParams();
			lp.width = id_result_analysis_chart_frame.getWidth();
			id_result_analysis_line_chart2.setLayoutParams(lp);
		}
		id_result_analysis_line_chart2.invalidate();
	}
	
	private void updateHRMChartX_axis_exp()
	{
		this.updateChartX_axis_exp(1);
	}
	
	private void updateHRMChartX_axis_all()
	{
		this.updateChartX_axis_all(1);
	}
	
	private void updateSpeedChartX_axis_exp()
	{
		this.updateChartX_axis_exp(2);
	}
	
	private void updateSpeedChartX_axis_all()
	{
		this.updateChartX_axis_all(2);
	}
	
	private void updateCadenceChartX_axis_exp()
	{
		this.updateChartX_axis_exp(3);
	}
	
	private void updateCadenceChartX_axis_all()
	{
		this.updateChartX_axis_all(3);
	}
	
	private void updateGradientChartX_axis_exp()
	{
		this.updateChartX_axis_exp(5);
	}
	
	private void updateGradientChartX_axis_all()
	{
		this.updateChartX_axis_all(5);
	}
	
	private void updateInclineChartX_axis_exp()
	{
		this.updateChartX_axis_exp(4);
	}
	
	private void updateInclineChartX_axis_all()
	{
		this.updateChartX_axis_all(4);
	}
	
	private void updateAnalysisChartX_axis_exp()
	{
		this.updateChartX_axis_exp(7);
	}
	
	private void updateAnalysisChartX_axis_all()
	{
		this.updateChartX_axis_all(7);
	}
	
	/**
	 * Lays out and labels the eight x-axis TextViews for one chart. The modes are 1 rainbow, 2
	 * speed, 3 cadence, 4 incline, 5 gradient and 7 analysis. Any other mode, or any view that
	 * cannot be found, returns without changing anything.
	 */
	private void updateChartX_axis_exp(final int i_page_mode)
	{
		FrameLayout id_common_chart_frame = null;
		switch(i_page_mode)
		{
			case 1:
			{
				id_common_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_rainbow_chart_frame);
			}
				break;
			case 2:
			{
				id_common_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_speed_chart_frame);
			}
				break;
			case 3:
			{
				id_common_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_cadence_chart_frame);
			}
				break;
			case 4:
			{
				id_common_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_incline_chart_frame);
			}
				break;
			case 5:
			{
				id_common_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_gradient_chart_frame);
			}
				break;
			case 7:
			{
				id_common_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_analysis_chart_frame);
			}
				break;
			default:
			{
				return;
			}
		}
		if(id_common_chart_frame == null)
		{
			return;
		}
		
		LineDraw id_result_common_line_chart = null;
		TextView common_x_axis_0 = null;
		TextView common_x_axis_1 = null;
		TextView common_x_axis_2 = null;
		TextView common_x_axis_3 = null;
		TextView common_x_axis_4 = null;
		TextView common_x_axis_5 = null;
		TextView common_x_axis_6 = null;
		TextView common_x_axis_7 = null;
		switch(i_page_mode)
		{
			case 1:
			{
				id_result_common_line_chart = (LineDraw) this.findViewById(R.id.id_result_rainbow_line_chart);
				common_x_axis_0 = (TextView) this.findViewById(R.id.rainbow_x_axis_0);
				common_x_axis_1 = (TextView) this.findViewById(R.id.rainbow_x_axis_1);
				common_x_axis_2 = (TextView) this.findViewById(R.id.rainbow_x_axis_2);
				common_x_axis_3 = (TextView) this.findViewById(R.id.rainbow_x_axis_3);
				common_x_axis_4 = (TextView) this.findViewById(R.id.rainbow_x_axis_4);
				common_x_axis_5 = (TextView) this.findViewById(R.id.rainbow_x_axis_5);
				common_x_axis_6 = (TextView) this.findViewById(R.id.rainbow_x_axis_6);
				common_x_axis_7 = (TextView) this.findViewById(R.id.rainbow_x_axis_7);
			}
				break;
			case 2:
			{
				id_result_common_line_chart = (LineDraw) this.findViewById(R.id.id_result_speed_line_chart);
				common_x_axis_0 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_0);
				common_x_axis_1 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_1);
				common_x_axis_2 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_2);
				common_x_axis_3 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_3);
				common_x_axis_4 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_4);
				common_x_axis_5 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_5);
				common_x_axis_6 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_6);
				common_x_axis_7 = (TextView) this.findViewById(R.id.id_result_speed_x_axis_7);
			}
				break;
			case 3:
			{
				id_result_common_line_chart = (LineDraw) this.findViewById(R.id.id_result_cadence_line_chart);
				common_x_axis_0 = (TextView) this.findViewById(R.id.id_cadence_x_axis_0);
				common_x_axis_1 = (TextView) this.findViewById(R.id.id_cadence_x_axis_1);
				common_x_axis_2 = (TextView) this.findViewById(R.id.id_cadence_x_axis_2);
				common_x_axis_3 = (TextView) this.findViewById(R.id.id_cadence_x_axis_3);
				common_x_axis_4 = (TextView) this.findViewById(R.id.id_cadence_x_axis_4);
				common_x_axis_5 = (TextView) this.findViewById(R.id.id_cadence_x_axis_5);
				common_x_axis_6 = (TextView) this.findViewById(R.id.id_cadence_x_axis_6);
				common_x_axis_7 = (TextView) this.findViewById(R.id.id_cadence_x_axis_7);
			}
				break;
			case 4:
			{
				id_result_common_line_chart = (LineDraw) this.findViewById(R.id.id_result_incline_line_chart);
				common_x_axis_0 = (TextView) this.findViewById(R.id.id_incline_x_axis_0);
				common_x_axis_1 = (TextView) this.findViewById(R.id.id_incline_x_axis_1);
				common_x_axis_2 = (TextView) this.findViewById(R.id.id_incline_x_axis_2);
				common_x_axis_3 = (TextView) this.findViewById(R.id.id_incline_x_axis_3);
				common_x_axis_4 = (TextView) this.findViewById(R.id.id_incline_x_axis_4);
				common_x_axis_5 = (TextView) this.findViewById(R.id.id_incline_x_axis_5);
				common_x_axis_6 = (TextView) this.findViewById(R.id.id_incline_x_axis_6);
				common_x_axis_7 = (TextView) this.findViewById(R.id.id_incline_x_axis_7);
			}
				break;
			case 5:
			{
				id_result_common_line_chart = (LineDraw) this.findViewById(R.id.id_result_gradient_line_chart);
				common_x_axis_0 = (TextView) this.findViewById(R.id.id_gradient_x_axis_0);
				common_x_axis_1 = (TextView) this.findViewById(R.id.id_gradient_x_axis_1);
				common_x_axis_2 = (TextView) this.findViewById(R.id.id_gradient_x_axis_2);
				common_x_axis_3 = (TextView) this.findViewById(R.id.id_gradient_x_axis_3);
				common_x_axis_4 = (TextView) this.findViewById(R.id.id_gradient_x_axis_4);
				common_x_axis_5 = (TextView) this.findViewById(R.id.id_gradient_x_axis_5);
				common_x_axis_6 = (TextView) this.findViewById(R.id.id_gradient_x_axis_6);
				common_x_axis_7 = (TextView) this.findViewById(R.id.id_gradient_x_axis_7);
			}
				break;
			case 7:
			{
				// The analysis page spaces its labels by the f_grip_para of chart1 alone.
				id_result_common_line_chart = (LineDraw) this.findViewById(R.id.id_result_analysis_line_chart1);
				common_x_axis_0 = (TextView) this.findViewById(R.id.id_analysis_x_axis_0);
				common_x_axis_1 = (TextView) this.findViewById(R.id.id_analysis_x_axis_1);
				common_x_axis_2 = (TextView) this.findViewById(R.id.id_analysis_x_axis_2);
				common_x_axis_3 = (TextView) this.findViewById(R.id.id_analysis_x_axis_3);
				common_x_axis_4 = (TextView) this.findViewById(R.id.id_analysis_x_axis_4);
				common_x_axis_5 = (TextView) this.findViewById(R.id.id_analysis_x_axis_5);
				common_x_axis_6 = (TextView) this.findViewById(R.id.id_analysis_x_axis_6);
				common_x_axis_7 = (TextView) this.findViewById(R.id.id_analysis_x_axis_7);
			}
				break;
			default:
			{
				return;
			}
		}
		if(id_result_common_line_chart == null || common_x_axis_0 == null || common_x_axis_1 == null
		|| common_x_axis_2 == null || common_x_axis_3 == null || common_x_axis_4 == null
		|| common_x_axis_5 == null || common_x_axis_6 == null || common_x_axis_7 == null)
		{
			return;
		}
		// Labels 6 and 7 are made visible again on every call. Label 0 is handled separately
		// below.
		common_x_axis_6.setVisibility(View.VISIBLE);
		common_x_axis_7.setVisibility(View.VISIBLE);
		
		// Five label steps span the frame minus f_grip_para. For example, (1000 - 100) / 5 = 180
		// px per step. The frame must be at least 5 px wider than f_grip_para. Otherwise (int)
		// f_unitX is 0 and the modulo below throws ArithmeticException.
		final float f_unitX = (float) (id_common_chart_frame.getWidth() - id_result_common_line_chart.f_grip_para) / 5.0f;
		// Only the part of the scroll that is less than one step shifts the labels. The times they
		// show advance instead, so the labels appear to move with the chart.
		final float f_PosX = id_common_chart_frame.getLeft() - (i_scroll_x % (int) f_unitX);
		final float f_helf_width = common_x_axis_0.getWidth() / 2.0f;
		final int i_width = common_x_axis_0.getWidth();
		
		// Label 0 sits one step left of the frame edge and is centred on its tick by subtracting
		// half its width. The eight labels cover more than the five visible steps, so a label is
		// always ready to scroll in. Each later position is truncated to int, which can drift by
		// less than 1 px per step.
		int i_posX_0 = (int) (f_PosX + (-1) * f_unitX - f_helf_width);
		int i_posX_1 = (int) (i_posX_0 + f_unitX);
		int i_posX_2 = (int) (i_posX_1 + f_unitX);
		int i_posX_3 = (int) (i_posX_2 + f_unitX);
		int i_posX_4 = (int) (i_posX_3 + f_unitX);
		int i_posX_5 = (int) (i_posX_4 + f_unitX);
		int i_posX_6 = (int) (i_posX_5 + f_unitX);
		int i_posX_7 = (int) (i_posX_6 + f_unitX);
		
		// each label step stands for 120 seconds
		final long i64_posX_time = (int) (i_scroll_x / f_unitX) * 120;
		// With less than one full step scrolled, label 0 would show -120 s, so it is hidden.
		if(i_scroll_x < f_unitX)
		{
			common_x_axis_0.setVisibility(View.INVISIBLE);
		}
		else
		{
			common_x_axis_0.setVisibility(View.VISIBLE);
		}
		// set position
		common_x_axis_0.setLeft(i_posX_0);
		common_x_axis_0.setRight(common_x_axis_0.getLeft() + i_width);
		// For example, scrolling 400 px with 180 px steps gives 2 whole steps, so 240 s. Label 1
		// then shows 240 and label 0 shows 120.
		common_x_axis_0.setText(mCommFun.makeTimeString(i64_posX_time - 120, (byte)1));
		common_x_axis_1.setLeft(i_posX_1);
		common_x_axis_1.setRight(common_x_axis_1.getLeft() + i_width);
		common_x_axis_1.setText(mCommFun.makeTimeString(i64_posX_time, (byte)1));
		common_x_axis_2.setLeft(i_posX_2);
		common_x_axis_2.setRight(common_x_axis_2.getLeft() + i_width);
		common_x_axis_2.setText(mCommFun.makeTimeString(i64_posX_time + 120, (byte)1));
		common_x_axis_3.setLeft(i_posX_3);
		common_x_axis_3.setRight(common_x_axis_3.getLeft() + i_width);
		common_x_axis_3.setText(mCommFun.makeTimeString(i64_posX_time + 240, (byte)1));
		common_x_axis_4.setLeft(i_posX_4);
		common_x_axis_4.setRight(common_x_axis_4.getLeft() + i_width);
		common_x_axis_4.setText(mCommFun.makeTimeString(i64_posX_time + 360, (byte)1));
		common_x_axis_5.setLeft(i_posX_5);
		common_x_axis_5.setRight(common_x_axis_5.getLeft() + i_width);
		common_x_axis_5.setText(mCommFun.makeTimeString(i64_posX_time + 480, (byte)1));
		common_x_axis_6.setLeft(i_posX_6);
		common_x_axis_6.setRight(common_x_axis_6.getLeft() + i_width);
		common_x_axis_6.setText(mCommFun.makeTimeString(i64_posX_time + 600, (byte)1));
		common_x_axis_7.setLeft(i_posX_7);
		common_x_axis_7.setRight(common_x_axis_7.getLeft() + i_width);
		common_x_axis_7.setText(mCommFun.makeTimeString(i64_posX_time + 720, (byte)1));
	}
}
