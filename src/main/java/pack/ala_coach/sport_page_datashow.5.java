package pack.ala_coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import common_function.HorizontalScrollViewListener;
import draw_view.LineDraw;

/**
 * Live sport data screen. It listens for location, media playback, text-to-speech, scroll and
 * sensor events itself, and branches on i_sport_idx (0 to 5) for layout, icons, chart scales and
 * setup.
 */
@SuppressLint("DefaultLocale")
public class sport_page_datashow extends Activity implements LocationListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, TextToSpeech.OnInitListener,
		HorizontalScrollViewListener, SensorEventListener {

	/**
	 * Countdown length for every index except 5.
	 */
	private int int_app_count_down_count = 5;
	private boolean ischeck = false;
	private byte checkcnt = 0;
	private boolean sendflg = false;
	private boolean isconnected = false;
	private int persn = 0;
	private int percnt = 0;
	private Boolean isack = false;
	private byte sendstep = 0;
	private byte backackcnt = 0;
	private byte program = 0;

	private int i_fitnessUpdateCnt = 0;
	private boolean b_frofileSended = false;
	private int csc_CADtoZeroCnt = 0;
	private int csc_SPDtoZeroCnt = 0;

	private int i_sport_idx = 2;

	private int i_outdoor_idx = 0;
	private float screen_factor = 1;

	private int i_slider_bar_width = 0;
	private int i_slider_key_width = 0;

	private int int_count_down = 0;

	private int i_fit_FitStage = 0; // fitness stage index;
	private TextView btn_exit;
	private TextView btn_resume;
	private Dialog exit_dialog;

	/**
	 * Cleared by initValue() before the start time is read.
	 */
	long pre_micro_time = 0;
	private byte u8_drawCnt = 0;

	private int i_status_for_routine = 0;
	private int i_voiceCnt = 0;

	private boolean b_target_completion = false;

	private LinearLayout page_sport_data_show;
	private LinearLayout page_tool_page;
	private LinearLayout page_map_page;

	private boolean b_onPause = false;

	private boolean b_PauseFramebyAuto = false;

	private int[] sensorDetectArray;

	View.OnClickListener sport_btn_start_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			ShowContinueDialog();
		}
	};

	View.OnClickListener sport_btn_cancel_Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			exitOperation();
		}
	};

	View.OnClickListener btn_play_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			play();
		}
	};

	View.OnClickListener Donebtn_page_map_page_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			popup_map.postDelayed(map_popdown, 20);
		}
	};

	View.OnClickListener btn_tool_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			popup_tool.postDelayed(tool_popup, 20);
		}
	};

	View.OnClickListener Donebtn_page_tool_page_ClickListener = new View.OnClickListener() {
		// save_app() and save_activity() run at once. The popdown is only posted and runs 20 ms
		// later, so both saves happen before the tool page closes.
		public void onClick(View v) {
			popup_tool.postDelayed(tool_popdown, 20);
			save_app();
			save_activity();
		}
	};

	View.OnClickListener btn_exit_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			// The pause flag and the swap page counter are cleared before exitOperation() runs.
			b_onPause = false;
			i_swapPageCount = 0;
			exitOperation();
		}
	};

	// tool page toggles
	View.OnClickListener tableRow_voice_feedback_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flip the flag first, then refresh the toggle view so it shows the new state.
			b_voice_feedback_sw = !b_voice_feedback_sw;
			updateToggleButton_VoiceFeedback();
		}
	};

	View.OnClickListener tableRow_swap_screen_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Same order: flip the flag, then redraw its toggle.
			b_app_auto_swap_sw = !b_app_auto_swap_sw;
			updateToggleButton_SwapScreen();
		}
	};

	View.OnClickListener tableRow_auto_pause_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Same order: flip the flag, then redraw its toggle.
			b_app_auto_pause = !b_app_auto_pause;
			updateToggleButton_AutoPause();
		}
	};

	/**
	 * findViewById returns null until a layout is set, so this must run after setContentView.
	 */
	void makeListener() {
		findViewById(R.id.btn_slider_key).setOnTouchListener(
				btn_slider_key_Listener);
		findViewById(R.id.btn_play).setOnClickListener(btn_play_Listener);
		findViewById(R.id.btn_map).setOnClickListener(btn_map_Listener);
		findViewById(R.id.btn_tool).setOnClickListener(btn_tool_Listener);
		findViewById(R.id.sport_btn_start).setOnClickListener(
				sport_btn_start_Listener);
		findViewById(R.id.sport_btn_cancel).setOnClickListener(
				sport_btn_cancel_Listener);

		findViewById(R.id.tableRow_voice_feedback).setOnClickListener(
				tableRow_voice_feedback_Listener);
		findViewById(R.id.tableRow_swap_screen).setOnClickListener(
				tableRow_swap_screen_Listener);
		findViewById(R.id.tableRow_auto_pause).setOnClickListener(
				tableRow_auto_pause_Listener);

		findViewById(R.id.id_sport_start_btn).setOnClickListener(
				id_sport_start_btn_Listener);
		findViewById(R.id.id_target_completion_btn).setOnClickListener(
				id_target_completion_btn_Listener);
	}

	private void init_list_page_para() {
		// Indexes 0, 3 and 4 share the step/pace cell. Index 5 shows the fitness label instead.
		// Every index gets its units set.
		if (i_sport_idx == 0 || i_sport_idx == 3 || i_sport_idx == 4) {
			// Step Pace
			init_list_page_step_pace();
		} else if (i_sport_idx == 5) {
			updateFitnessLabel();
		}

		init_List_ViewUnit();
	}

	private void init_list_page_step_pace() {
		ImageView id_sport_step_pace_img = (ImageView) findViewById(R.id.id_sport_step_pace_img);
		TextView id_sport_step_pace_unit = (TextView) findViewById(R.id.id_sport_step_pace_unit);

		// Nothing changes unless both the icon and the unit view exist in the current layout.
		if ((id_sport_step_pace_img != null)
				&& (id_sport_step_pace_unit != null)) {
			// Index 0 shows pace; indexes 3 and 4 show steps.
			if (i_sport_idx == 0) {
				id_sport_step_pace_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.list_icon_pace));
				id_sport_step_pace_unit.setText(getResources().getString(
						R.string.pace));
			} else if (i_sport_idx == 3 || i_sport_idx == 4) {
				id_sport_step_pace_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.list_icon_step));
				id_sport_step_pace_unit.setText(getResources().getString(
						R.string.steps));
			}
		}
	}

	private void init_rainbow_chart_para() {
		TextView id_sport_rainbow_chart_button = (TextView) findViewById(R.id.id_sport_rainbow_chart_button);
		if (id_sport_rainbow_chart_button != null) {
			id_sport_rainbow_chart_button
					.setOnClickListener(id_sport_rainbow_chart_button_ClickListener);
		}

		LineDraw id_sport_rainbow_line_chart = (LineDraw) findViewById(R.id.id_sport_rainbow_line_chart);
		if (id_sport_rainbow_line_chart != null) {
			id_sport_rainbow_line_chart.screen_factor = screen_factor;
			// The rainbow chart is drawn in white; the other charts use blue.
			id_sport_rainbow_line_chart.lineColor = Color.WHITE;
			id_sport_rainbow_line_chart.circleColor = Color.WHITE;
		}
	}

	private void init_speed_chart_para() {
		TextView id_sport_speed_chart_button = (TextView) findViewById(R.id.id_sport_speed_chart_button);
		if (id_sport_speed_chart_button != null) {
			id_sport_speed_chart_button
					.setOnClickListener(id_sport_speed_chart_button_ClickListener);
		}
		LineDraw id_sport_speed_line_chart = (LineDraw) findViewById(R.id.id_sport_speed_line_chart);
		if (id_sport_speed_line_chart != null) {
			id_sport_speed_line_chart.screen_factor = screen_factor;
			id_sport_speed_line_chart.lineColor = Color.BLUE;
			id_sport_speed_line_chart.circleColor = Color.BLUE;
		}
		init_SpeedChart_ViewUnit();

		TextView textView_speed_status_bar_icon = (TextView) findViewById(R.id.textView_speed_status_bar_icon);
		if (textView_speed_status_bar_icon != null) {
			init_status_bar_icon(textView_speed_status_bar_icon);
		}

		TextView id_speed_txt_y_axis_lv1 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv1);
		TextView id_speed_txt_y_axis_lv2 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv2);
		TextView id_speed_txt_y_axis_lv3 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv3);
		// The y-axis labels and maxValue change together. Index 1 scales both by 4 (15/200 and
		// 60/800), so each label stays at the same height on the chart.
		if (i_sport_idx != 1) {
			id_speed_txt_y_axis_lv1.setText("5");
			id_speed_txt_y_axis_lv2.setText("10");
			id_speed_txt_y_axis_lv3.setText("15");
			id_sport_speed_line_chart.maxValue = 200;
		} else {
			id_speed_txt_y_axis_lv1.setText("20");
			id_speed_txt_y_axis_lv2.setText("40");
			id_speed_txt_y_axis_lv3.setText("60");
			id_sport_speed_line_chart.maxValue = 800;
		}
	}

	private void init_cadence_chart_para() {
		TextView id_sport_cadence_chart_button = (TextView) findViewById(R.id.id_sport_cadence_chart_button);
		if (id_sport_cadence_chart_button != null) {
			id_sport_cadence_chart_button
					.setOnClickListener(id_sport_cadence_chart_button_ClickListener);
		}

		LineDraw id_sport_cadence_line_chart = (LineDraw) findViewById(R.id.id_sport_cadence_line_chart);
		if (id_sport_cadence_line_chart != null) {
			id_sport_cadence_line_chart.screen_factor = screen_factor;
			id_sport_cadence_line_chart.lineColor = Color.BLUE;
			id_sport_cadence_line_chart.circleColor = Color.BLUE;
		}

		TextView textView_cadence_status_bar_icon = (TextView) findViewById(R.id.textView_cadence_status_bar_icon);
		if (textView_cadence_status_bar_icon != null) {
			init_status_bar_icon(textView_cadence_status_bar_icon);
		}
	}

	private void init_gradient_chart_para() {
		TextView id_sport_gradient_chart_button = (TextView) findViewById(R.id.id_sport_gradient_chart_button);
		if (id_sport_gradient_chart_button != null) {
			id_sport_gradient_chart_button
					.setOnClickListener(id_sport_gradient_chart_button_ClickListener);
		}

		LineDraw id_sport_gradient_line_chart = (LineDraw) findViewById(R.id.id_sport_gradient_line_chart);
		if (id_sport_gradient_line_chart != null) {
			id_sport_gradient_line_chart.screen_factor = screen_factor;
			id_sport_gradient_line_chart.lineColor = Color.BLUE;
			id_sport_gradient_line_chart.circleColor = Color.BLUE;
		}

		TextView textView_slope_status_bar_icon = (TextView) findViewById(R.id.textView_slope_status_bar_icon);
		if (textView_slope_status_bar_icon != null) {
			init_status_bar_icon(textView_slope_status_bar_icon);
		}
	}

	private void init_incline_chart_para() {
		TextView id_sport_incline_chart_button = (TextView) findViewById(R.id.id_sport_incline_chart_button);
		if (id_sport_incline_chart_button != null) {
			id_sport_incline_chart_button
					.setOnClickListener(id_sport_incline_chart_button_ClickListener);
		}

		LineDraw id_sport_incline_line_chart = (LineDraw) findViewById(R.id.id_sport_incline_line_chart);
		if (id_sport_incline_line_chart != null) {
			id_sport_incline_line_chart.screen_factor = screen_factor;
			id_sport_incline_line_chart.lineColor = Color.BLUE;
			id_sport_incline_line_chart.circleColor = Color.BLUE;
		}

		TextView textView_incline_status_bar_icon = (TextView) findViewById(R.id.textView_incline_status_bar_icon);
		if (textView_incline_status_bar_icon != null) {
			init_status_bar_icon(textView_incline_status_bar_icon);
		}
		// The incline y-axis labels are set after the chart and its icon are configured.
		initInclineChartView_Yaxis();
	}

	/**
	 * Indexes 0 to 5 select the run, bike, cardio, walk, hike or fitness background. Any other
	 * index leaves the background unchanged.
	 */
	private void init_status_bar_icon(TextView textView_temp) {
		if (textView_temp != null) {
			switch (i_sport_idx) {
			case 0:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_run));
				break;
			case 1:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_bike));
				break;
			case 2:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_cardio));
				break;
			case 3:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_walk));
				break;
			case 4:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_hike));
				break;
			case 5:
				textView_temp.setBackground(getResources().getDrawable(
						R.drawable.sport_fitness));
				break;
			default:
				break;
			}
		}
	}

	void initDialog() {
		exit_dialog = new Dialog(this, R.style.MyDialog);
		exit_dialog.setContentView(R.layout.sport_exit_message_layout);

		// A touch outside the dialog does not dismiss it; resume and exit are handled by its
		// buttons.
		exit_dialog.setCanceledOnTouchOutside(false);

		btn_resume = (TextView) (TextView) exit_dialog
				.findViewById(R.id.btn_resume);
		btn_exit = (TextView) (TextView) exit_dialog.findViewById(R.id.btn_exit);

		btn_resume.setOnClickListener(btn_resume_Listener);
		btn_exit.setOnClickListener(btn_exit_Listener);

	}

	void initPopView() {
		page_sport_data_show = (LinearLayout) findViewById(R.id.page_sport_data_show);

		page_tool_page = (LinearLayout) findViewById(R.id.page_tool_page);
		findViewById(R.id.Donebtn_page_tool_page).setOnClickListener(
				Donebtn_page_tool_page_ClickListener);

		page_map_page = (LinearLayout) findViewById(R.id.page_map_page);
		findViewById(R.id.Donebtn_page_map_page).setOnClickListener(
				Donebtn_page_map_page_ClickListener);
	}

	/**
	 * Keeps the slider key inside the bar. For example, a 300 px bar with a 60 px key gives
	 * positions 0 to 240; a negative drag snaps to 0.
	 */
	private void move_sliderKey(int posX) {
		if (posX < 0) {
			posX = 0;
		}
		// slider reached the end: ask whether to exit
		if (posX >= (i_slider_bar_width - i_slider_key_width)) {
			posX = (i_slider_bar_width - i_slider_key_width);
			exit_dialog.show();
			b_PauseFramebyAuto = false;
			b_onPause = true;
		}

		Button btn_slider_key = (Button) findViewById(R.id.btn_slider_key);
		btn_slider_key.layout(posX, btn_slider_key.getTop(), posX
				+ btn_slider_key.getWidth(), btn_slider_key.getBottom());
	}

	void initValue() {
		cleanSportValue();
		// get screen factor
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Layout scale relative to a 320 px wide screen. For example, 720 px gives 2.25. The chart
		// setup methods copy this value, so they must run after this line or they keep the default
		// of 1.
		screen_factor = dm.widthPixels / 320f;

		getParameters();

		GlobalVariable global_var = (GlobalVariable) getApplicationContext();
		// i_sport_idx and i_outdoor_idx are taken from the application state after
		// getParameters(). The load calls below run with these values.
		i_sport_idx = global_var.gi_sport_idx;
		i_outdoor_idx = global_var.gi_outdoor_idx;

		load_sensor();

		// A fresh array of five zero counters is created on every initValue call.
		sensorDetectArray = new int[5];
		for (int iCnt = 0; iCnt < 5; iCnt++) {
			sensorDetectArray[iCnt] = 0;
		}

		load_MyProfile();
		// load activity information
		load_activity();

		// load footpod information
		load_FootPod();

		// load Cycling information
		load_Cycling();

		// load Calibration parameter information
		getCALParameter();

		u8_drawCnt = 0;

		// For index 5 the fitness parameters and files are loaded, and all connection and
		// send-step state is reset, so every session starts from step 0 with no acknowledgement
		// pending.
		if (i_sport_idx == 5) {
			load_fitness_sport_para();

			initFileOperation();

			getFitnessInfo();

			i_fitnessUpdateCnt = 0;
			b_frofileSended = false;
			sendstep = 0;

			// connection state variables
			isconnected = false;
			ischeck = false;
			checkcnt = 0;
			sendflg = false;
			isconnected = false;
			persn = 0;
			percnt = 0;
			isack = false;
			sendstep = 0;
			backackcnt = 0;
			program = 0;

			i_fit_FitStage = 0;
		}

		// Index 5 counts down from 3. Every other index uses int_app_count_down_count.
		if (i_sport_idx == 5) {
			int_count_down = 3;
		} else {
			int_count_down = int_app_count_down_count;
		}

		// The previous time is cleared before getStartTime() so the first tick does not measure
		// against an earlier session.
		pre_micro_time = 0;
		getStartTime();

		b_target_completion = false;

		i_status_for_routine = 0;
		i_voiceCnt = 0;

		csc_CADtoZeroCnt = 0;
		csc_SPDtoZeroCnt = 0;

	}

}
