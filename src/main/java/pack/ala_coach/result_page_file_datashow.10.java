package pack.ala_coach;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;

import common_function.CommonFun;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import draw_view.LineDraw;
import draw_view.PieDraw;

/**
 * Result screen activity that draws the chart axes and zone summary, and listens for horizontal
 * scroll of the chart views and for map screenshots.
 */
public class result_page_file_datashow extends Activity  implements HorizontalScrollViewListener,
        AMap.OnMapScreenShotListener{
    private CommonFun mCommFun;

    /**
     * Time spent in each heart-rate zone, from above the top zone down to below zone 1;
     * updateTimeZone reads these as-is.
     */
    private int i_sport_data_above = 0;
    private int i_sport_data_zone5 = 0;
    private int i_sport_data_zone4 = 0;
    private int i_sport_data_zone3 = 0;
    private int i_sport_data_zone2 = 0;
    private int i_sport_data_zone1 = 0;
    private int i_sport_data_below = 0;
    /**
     * Total duration used for the axis tick labels; below 50 the axis switches to fixed ticks.
     */
    private long i64_duration = 0;

    /**
     * Last horizontal scroll offset of the chart that scrolled, recorded just before an
     * expanded-axis update.
     */
    private int i_scroll_x = 0;
    /**
     * True while the matching chart is in expanded mode; onScrollChanged ignores scrolls of a
     * chart whose flag is false.
     */
    private boolean b_rainbow_exp_chart = false;
    private boolean b_speed_exp_chart = false;
    private boolean b_cadence_exp_chart = false;
    private boolean b_gradient_exp_chart = false;

    /**
     * Lays out and labels the time axis under one result chart. Modes: 1 rainbow, 2 speed, 3
     * cadence, 4 incline, 5 gradient, 7 analysis; any other value returns with no change.
     */
    private void updateChartX_axis_all(int i_page_mode) {
        FrameLayout id_common_chart_frame;
        switch (i_page_mode) {
            case 5://gradient
                id_common_chart_frame = (FrameLayout) findViewById(R.id.id_result_gradient_chart_frame);
                break;
            case 4://incline
                id_common_chart_frame = (FrameLayout) findViewById(R.id.id_result_incline_chart_frame);
                break;
            case 3://cadence
                id_common_chart_frame = (FrameLayout) findViewById(R.id.id_result_cadence_chart_frame);
                break;
            case 2://speed
                id_common_chart_frame = (FrameLayout) findViewById(R.id.id_result_speed_chart_frame);
                break;
            case 1://rainbow
                id_common_chart_frame = (FrameLayout) findViewById(R.id.id_result_rainbow_chart_frame);
                break;
            case 7://analysis
                id_common_chart_frame = (FrameLayout) findViewById(R.id.id_result_analysis_chart_frame);
                break;
            default:
                id_common_chart_frame = null;
                break;
        }
        // Also returns when the frame is absent from the current layout, before any label is
        // touched.
        if (id_common_chart_frame == null) {
            return;
        }
        LineDraw id_result_common_line_chart;
        TextView common_x_axis_0;
        TextView common_x_axis_1;
        TextView common_x_axis_2;
        TextView common_x_axis_3;
        TextView common_x_axis_4;
        TextView common_x_axis_5;
        TextView common_x_axis_6;
        TextView common_x_axis_7;
        switch (i_page_mode) {
            case 5://gradient
                id_result_common_line_chart = (LineDraw) findViewById(R.id.id_result_gradient_line_chart);
                common_x_axis_0 = (TextView) findViewById(R.id.id_gradient_x_axis_0);
                common_x_axis_1 = (TextView) findViewById(R.id.id_gradient_x_axis_1);
                common_x_axis_2 = (TextView) findViewById(R.id.id_gradient_x_axis_2);
                common_x_axis_3 = (TextView) findViewById(R.id.id_gradient_x_axis_3);
                common_x_axis_4 = (TextView) findViewById(R.id.id_gradient_x_axis_4);
                common_x_axis_5 = (TextView) findViewById(R.id.id_gradient_x_axis_5);
                common_x_axis_6 = (TextView) findViewById(R.id.id_gradient_x_axis_6);
                common_x_axis_7 = (TextView) findViewById(R.id.id_gradient_x_axis_7);
                break;
            case 4://incline
                id_result_common_line_chart = (LineDraw) findViewById(R.id.id_result_incline_line_chart);
                common_x_axis_0 = (TextView) findViewById(R.id.id_incline_x_axis_0);
                common_x_axis_1 = (TextView) findViewById(R.id.id_incline_x_axis_1);
                common_x_axis_2 = (TextView) findViewById(R.id.id_incline_x_axis_2);
                common_x_axis_3 = (TextView) findViewById(R.id.id_incline_x_axis_3);
                common_x_axis_4 = (TextView) findViewById(R.id.id_incline_x_axis_4);
                common_x_axis_5 = (TextView) findViewById(R.id.id_incline_x_axis_5);
                common_x_axis_6 = (TextView) findViewById(R.id.id_incline_x_axis_6);
                common_x_axis_7 = (TextView) findViewById(R.id.id_incline_x_axis_7);
                break;
            case 3://cadence
                id_result_common_line_chart = (LineDraw) findViewById(R.id.id_result_cadence_line_chart);
                common_x_axis_0 = (TextView) findViewById(R.id.id_cadence_x_axis_0);
                common_x_axis_1 = (TextView) findViewById(R.id.id_cadence_x_axis_1);
                common_x_axis_2 = (TextView) findViewById(R.id.id_cadence_x_axis_2);
                common_x_axis_3 = (TextView) findViewById(R.id.id_cadence_x_axis_3);
                common_x_axis_4 = (TextView) findViewById(R.id.id_cadence_x_axis_4);
                common_x_axis_5 = (TextView) findViewById(R.id.id_cadence_x_axis_5);
                common_x_axis_6 = (TextView) findViewById(R.id.id_cadence_x_axis_6);
                common_x_axis_7 = (TextView) findViewById(R.id.id_cadence_x_axis_7);
                break;
            case 2://speed
                id_result_common_line_chart = (LineDraw) findViewById(R.id.id_result_speed_line_chart);
                common_x_axis_0 = (TextView) findViewById(R.id.id_result_speed_x_axis_0);
                common_x_axis_1 = (TextView) findViewById(R.id.id_result_speed_x_axis_1);
                common_x_axis_2 = (TextView) findViewById(R.id.id_result_speed_x_axis_2);
                common_x_axis_3 = (TextView) findViewById(R.id.id_result_speed_x_axis_3);
                common_x_axis_4 = (TextView) findViewById(R.id.id_result_speed_x_axis_4);
                common_x_axis_5 = (TextView) findViewById(R.id.id_result_speed_x_axis_5);
                common_x_axis_6 = (TextView) findViewById(R.id.id_result_speed_x_axis_6);
                common_x_axis_7 = (TextView) findViewById(R.id.id_result_speed_x_axis_7);
                break;
            case 1://rainbow
                id_result_common_line_chart = (LineDraw) findViewById(R.id.id_result_rainbow_line_chart);
                common_x_axis_0 = (TextView) findViewById(R.id.rainbow_x_axis_0);
                common_x_axis_1 = (TextView) findViewById(R.id.rainbow_x_axis_1);
                common_x_axis_2 = (TextView) findViewById(R.id.rainbow_x_axis_2);
                common_x_axis_3 = (TextView) findViewById(R.id.rainbow_x_axis_3);
                common_x_axis_4 = (TextView) findViewById(R.id.rainbow_x_axis_4);
                common_x_axis_5 = (TextView) findViewById(R.id.rainbow_x_axis_5);
                common_x_axis_6 = (TextView) findViewById(R.id.rainbow_x_axis_6);
                common_x_axis_7 = (TextView) findViewById(R.id.rainbow_x_axis_7);
                break;
            case 7://analysis
                id_result_common_line_chart = (LineDraw) findViewById(R.id.id_result_analysis_line_chart1);
                common_x_axis_0 = (TextView) findViewById(R.id.id_analysis_x_axis_0);
                common_x_axis_1 = (TextView) findViewById(R.id.id_analysis_x_axis_1);
                common_x_axis_2 = (TextView) findViewById(R.id.id_analysis_x_axis_2);
                common_x_axis_3 = (TextView) findViewById(R.id.id_analysis_x_axis_3);
                common_x_axis_4 = (TextView) findViewById(R.id.id_analysis_x_axis_4);
                common_x_axis_5 = (TextView) findViewById(R.id.id_analysis_x_axis_5);
                common_x_axis_6 = (TextView) findViewById(R.id.id_analysis_x_axis_6);
                common_x_axis_7 = (TextView) findViewById(R.id.id_analysis_x_axis_7);
                break;
            // Unreachable for modes that passed the first switch; it only keeps the label
            // variables definitely assigned.
            default:
                return;
        }

        // getLeft and getWidth are 0 until the frame has been laid out, so calling this earlier
        // stacks every label at the origin.
        float f_PosX = id_common_chart_frame.getLeft();
        float f_right_margin = id_result_common_line_chart.f_grip_para;
        int i_line_width = id_common_chart_frame.getWidth();
        // Labels 0..5 sit at six evenly spaced points over the frame width minus the chart's
        // f_grip_para, so adjacent labels are one fifth of that span apart. Example: width 1000
        // and f_grip_para 100 give unitX 180, so label 3 is centred at left + 540.
        float unitX = (float) (i_line_width - f_right_margin) / 5;
        float f_helf_width;
        // Only label 0 is forced visible; labels 1 to 5 keep whatever visibility they already had.
        if (common_x_axis_0 != null) {
            common_x_axis_0.setVisibility(TextView.VISIBLE);
            // getWidth() / 2 is integer division before the float conversion, and a label not yet
            // laid out has width 0, so it is placed with its left edge on the tick instead of
            // centred.
            f_helf_width = common_x_axis_0.getWidth() / 2;
            // setLeft and setRight move the label directly; the next layout pass of the parent can
            // replace these bounds.
            common_x_axis_0.setLeft((int) (f_PosX + unitX * 0 - f_helf_width));
            common_x_axis_0.setRight((int) (f_PosX + unitX * 0 + f_helf_width));
            // Durations under 50 get fixed ticks 0, 10, 20, 30, 40, 50 so the axis never shows
            // repeated or zero-length steps; both branches for label 0 give the same text.
            if (i64_duration < 50) {
                common_x_axis_0.setText(mCommFun.makeTimeString(0, (byte) 2));
            } else {
                common_x_axis_0.setText(mCommFun.makeTimeString(0, (byte) 2));
            }
        }
        if (common_x_axis_1 != null) {
            f_helf_width = common_x_axis_1.getWidth() / 2;
            common_x_axis_1.setLeft((int) (f_PosX + unitX * 1 - f_helf_width));
            common_x_axis_1.setRight((int) (f_PosX + unitX * 1 + f_helf_width));
            if (i64_duration < 50) {
                common_x_axis_1.setText(mCommFun.makeTimeString(10, (byte) 2));
            } else {
                // From 50 on, ticks are k/5 of the duration with long integer division. Example:
                // 600 gives 0, 120, 240, 360, 480, 600; 53 gives 0, 10, 21, 31, 42, 53.
                common_x_axis_1.setText(mCommFun.makeTimeString(i64_duration / 5, (byte) 2));
            }
        }
        if (common_x_axis_2 != null) {
            f_helf_width = common_x_axis_2.getWidth() / 2;
            common_x_axis_2.setLeft((int) (f_PosX + unitX * 2 - f_helf_width));
            common_x_axis_2.setRight((int) (f_PosX + unitX * 2 + f_helf_width));
            if (i64_duration < 50) {
                common_x_axis_2.setText(mCommFun.makeTimeString(20, (byte) 2));
            } else {
                common_x_axis_2.setText(mCommFun.makeTimeString(i64_duration * 2 / 5, (byte) 2));
            }
        }
        if (common_x_axis_3 != null) {
            f_helf_width = common_x_axis_3.getWidth() / 2;
            common_x_axis_3.setLeft((int) (f_PosX + unitX * 3 - f_helf_width));
            common_x_axis_3.setRight((int) (f_PosX + unitX * 3 + f_helf_width));
            if (i64_duration < 50) {
                common_x_axis_3.setText(mCommFun.makeTimeString(30, (byte) 2));
            } else {
                common_x_axis_3.setText(mCommFun.makeTimeString(i64_duration * 3 / 5, (byte) 2));
            }
        }
        if (common_x_axis_4 != null) {
            f_helf_width = common_x_axis_4.getWidth() / 2;
            common_x_axis_4.setLeft((int) (f_PosX + unitX * 4 - f_helf_width));
            common_x_axis_4.setRight((int) (f_PosX + unitX * 4 + f_helf_width));
            if (i64_duration < 50) {
                common_x_axis_4.setText(mCommFun.makeTimeString(40, (byte) 2));
            } else {
                common_x_axis_4.setText(mCommFun.makeTimeString(i64_duration * 4 / 5, (byte) 2));
            }
        }
        if (common_x_axis_5 != null) {
            f_helf_width = common_x_axis_5.getWidth() / 2;
            common_x_axis_5.setLeft((int) (f_PosX + unitX * 5 - f_helf_width));
            common_x_axis_5.setRight((int) (f_PosX + unitX * 5 + f_helf_width));
            if (i64_duration < 50) {
                common_x_axis_5.setText(mCommFun.makeTimeString(50, (byte) 2));
            } else {
                common_x_axis_5.setText(mCommFun.makeTimeString(i64_duration, (byte) 2));
            }
        }
        // Only six ticks are used, so the seventh and eighth labels are hidden while keeping their
        // space.
        if (common_x_axis_6 != null) {
            common_x_axis_6.setVisibility(TextView.INVISIBLE);
        }
        if (common_x_axis_7 != null) {
            common_x_axis_7.setVisibility(TextView.INVISIBLE);
        }
    }
    /**
     * Scroll callback shared by all chart scroll views. Views are matched by identity, and the
     * axis is redrawn only while that chart is in expanded mode.
     */
    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        Log.v("axis", "onScrollChanged");
        myHorizontalScrollView id_result_rainbow_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_rainbow_chart_scrollview);
        if ((scrollView == id_result_rainbow_chart_scrollview) && b_rainbow_exp_chart) {
            // The offset is stored before the update call so the expanded-axis update sees the
            // current scroll position.
            i_scroll_x = x;
            updateHRMChartX_axis_exp();

        }
        myHorizontalScrollView id_result_speed_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_speed_chart_scrollview);
        if ((scrollView == id_result_speed_chart_scrollview) && b_speed_exp_chart) {
            Log.v("axis", "onScrollChanged");
            i_scroll_x = x;
            updateSpeedChartX_axis_exp();
        }
        myHorizontalScrollView id_result_cadence_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_cadence_chart_scrollview);
        if ((scrollView == id_result_cadence_chart_scrollview) && b_cadence_exp_chart) {
            i_scroll_x = x;
            updateCadenceChartX_axis_exp();
        }
        myHorizontalScrollView id_result_gradient_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_gradient_chart_scrollview);
        if ((scrollView == id_result_gradient_chart_scrollview) && b_gradient_exp_chart) {
            i_scroll_x = x;
            updateGradientChartX_axis_exp();
        }
        myHorizontalScrollView id_result_incline_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_incline_chart_scrollview);
        if ((scrollView == id_result_incline_chart_scrollview) && b_rainbow_exp_chart) {
            i_scroll_x = x;
            updateHRMChartX_axis_exp();
        }
        return;
    }
    /**
     * Shows time and percentage per heart-rate zone plus the zone pie. Index 0 is below, 1 to 5
     * are zones 1 to 5, and 6 is above, for time labels, percent labels and pie order alike.
     */
    private void updateTimeZone() {
        int i_zone_time_sum;
        i_zone_time_sum = i_sport_data_above + i_sport_data_zone5 + i_sport_data_zone4
                + i_sport_data_zone3 + i_sport_data_zone2 + i_sport_data_zone1 + i_sport_data_below;

        // Below 60 in total nothing is updated, so earlier text and pie stay as they were. This
        // also keeps the divisor below from being zero.
        if (i_zone_time_sum < 60) // ignore data with too short time
            return;

        TextView id_zone_time_0 = (TextView) findViewById(R.id.id_zone_time_0);
        // A missing first time label ends the whole update; the other labels are simply skipped
        // when absent.
        if (id_zone_time_0 == null) {
            return;
        }
        id_zone_time_0.setText(mCommFun.makeTimeString(i_sport_data_below, (byte) 0));

        TextView id_zone_time_1 = (TextView) findViewById(R.id.id_zone_time_1);
        if (id_zone_time_1 != null) {
            id_zone_time_1.setText(mCommFun.makeTimeString(i_sport_data_zone1, (byte) 0));
        }

        TextView id_zone_time_2 = (TextView) findViewById(R.id.id_zone_time_2);
        if (id_zone_time_2 != null) {
            id_zone_time_2.setText(mCommFun.makeTimeString(i_sport_data_zone2, (byte) 0));
        }

        TextView id_zone_time_3 = (TextView) findViewById(R.id.id_zone_time_3);
        if (id_zone_time_3 != null) {
            id_zone_time_3.setText(mCommFun.makeTimeString(i_sport_data_zone3, (byte) 0));
        }

        TextView id_zone_time_4 = (TextView) findViewById(R.id.id_zone_time_4);
        if (id_zone_time_4 != null) {
            id_zone_time_4.setText(mCommFun.makeTimeString(i_sport_data_zone4, (byte) 0));
        }

        TextView id_zone_time_5 = (TextView) findViewById(R.id.id_zone_time_5);
        if (id_zone_time_5 != null) {
            id_zone_time_5.setText(mCommFun.makeTimeString(i_sport_data_zone5, (byte) 0));
        }

        TextView id_zone_time_6 = (TextView) findViewById(R.id.id_zone_time_6);
        if (id_zone_time_6 != null) {
            id_zone_time_6.setText(mCommFun.makeTimeString(i_sport_data_above, (byte) 0));
        }

        int i_percent_above;
        int i_percent_zone5;
        int i_percent_zone4;
        int i_percent_zone3;
        int i_percent_zone2;
        int i_percent_zone1;
        int i_percent_below;

        // Percentages are truncated, so they can add up to less than 100. Example: 20, 20 and 20
        // out of 60 each give 33, totalling 99. A zone time above 21474836 overflows int when
        // multiplied by 100.
        i_percent_above = i_sport_data_above * 100 / i_zone_time_sum;
        i_percent_zone5 = i_sport_data_zone5 * 100 / i_zone_time_sum;
        i_percent_zone4 = i_sport_data_zone4 * 100 / i_zone_time_sum;
        i_percent_zone3 = i_sport_data_zone3 * 100 / i_zone_time_sum;
        i_percent_zone2 = i_sport_data_zone2 * 100 / i_zone_time_sum;
        i_percent_zone1 = i_sport_data_zone1 * 100 / i_zone_time_sum;
        i_percent_below = i_sport_data_below * 100 / i_zone_time_sum;

        TextView id_zone_percent_0 = (TextView) findViewById(R.id.id_zone_percent_0);
        if (id_zone_percent_0 != null) {
            id_zone_percent_0.setText("" + i_percent_below);
        }

        TextView id_zone_percent_1 = (TextView) findViewById(R.id.id_zone_percent_1);
        if (id_zone_percent_1 != null) {
            id_zone_percent_1.setText("" + i_percent_zone1);
        }

        TextView id_zone_percent_2 = (TextView) findViewById(R.id.id_zone_percent_2);
        if (id_zone_percent_2 != null) {
            id_zone_percent_2.setText("" + i_percent_zone2);
        }

        TextView id_zone_percent_3 = (TextView) findViewById(R.id.id_zone_percent_3);
        if (id_zone_percent_3 != null) {
            id_zone_percent_3.setText("" + i_percent_zone3);
        }

        TextView id_zone_percent_4 = (TextView) findViewById(R.id.id_zone_percent_4);
        if (id_zone_percent_4 != null) {
            id_zone_percent_4.setText("" + i_percent_zone4);
        }

        TextView id_zone_percent_5 = (TextView) findViewById(R.id.id_zone_percent_5);
        if (id_zone_percent_5 != null) {
            id_zone_percent_5.setText("" + i_percent_zone5);
        }

        TextView id_zone_percent_6 = (TextView) findViewById(R.id.id_zone_percent_6);
        if (id_zone_percent_6 != null) {
            id_zone_percent_6.setText("" + i_percent_above);
        }

        PieDraw zone_pie = (PieDraw) findViewById(R.id.zone_pie);
        if (zone_pie != null) {
            // The pie gets the raw times rather than the rounded percentages, so its slices can
            // differ slightly from the printed numbers.
            zone_pie.makeRange(i_sport_data_below, i_sport_data_zone1,
                    i_sport_data_zone2, i_sport_data_zone3,
                    i_sport_data_zone4, i_sport_data_zone5, i_sport_data_above);
            // Needed so the pie redraws with the new ranges.
            zone_pie.invalidate();
        }
    }
}
