/*
 * Shows a workout summary screen: totals and per-workout averages of distance, time, calories and
 * heart rate, taken from the saved workout files in the app's "sportdata" folder. getSumData lists
 * that folder through FileOper, reads each file as Properties through readSportListFile, adds up
 * the values and then divides by the file count. load_MyProfile reads the distance unit from
 * SharedPreferences, and updateSumData writes the results into the layout's TextViews, converting
 * meters to kilometers or miles. onCreate runs initValue before initUI because the display step
 * reads both the totals and the unit. Every navigation handler starts another activity with
 * FLAG_ACTIVITY_CLEAR_TOP and then finishes this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import common_function.CommonFun;
import common_function.FileOper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Properties;

public class result_page_summary extends Activity {
	private FileOper mFileOper;
	private CommonFun mCommFun;

	/**
	 * Running totals that getSumData resets and then fills; i_sum_bpm adds up each workout's
	 * average heart rate, so the value shown later is a mean of per-workout averages.
	 */
	private int i_sum_sport_cnt = 0;
	private int i_sum_distance = 0;
	private long i64_sum_time = 0;
	private int i_sum_kcal = 0;
	private int i_sum_bpm = 0;

	/**
	 * Averages come from integer division of the totals, so fractions are dropped, and they stay 0
	 * when there are no workout files.
	 */
	private int i_avg_distance = 0;
	private long i64_avg_time = 0;
	private int i_avg_kcal = 0;
	private int i_avg_bpm = 0;

	/**
	 * Scratch values for one workout: readSportListFile overwrites all four for each file, and
	 * getSumData must add them to the totals before it reads the next file.
	 */
	private long i64_duration = 0; // duration
	private int i_sport_data_AVG_HRM = 0; // 心跳數
	private int i_sport_data_KCAL = 0; // 卡路里
	private int i_sport_data_DISTANCE = 0; // 距離 (m)
	private static final String list_folder = "sportdata"; // 檔案列表資料夾

	// 記錄參數
	private SharedPreferences para_profile; // 使用者習慣
	/**
	 * Example: 5000 m becomes 5.0 km, which becomes 3.106856 miles and is shown as "3.11".
	 */
	private static final float KM_TO_MILE = 0.6213712f; // 一公里 = 幾英里
	/**
	 * Only 0 selects miles in updateSumData; any other stored value shows kilometers.
	 */
	private int int_unit = 0; // 單位 (0:mile, 1:km)

	// ========================================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_page_summary);
		mFileOper = new FileOper();
		mCommFun = new CommonFun();
		// Listeners are attached before data loading, so the tab and mode buttons are wired even
		// when the folder holds no workout files.
		makeListener();
		// Must run before initUI: updateSumData reads the totals, the averages and int_unit that
		// this step sets.
		initValue();
		// Index 1 in both calls marks this screen as the active bottom tab and the middle
		// (summary) mode button.
		initUI();
	}

	private void initValue() {
		// 取得累積記錄
		getSumData();
		// 讀取使用者設定
		load_MyProfile();
	}

	private void initUI() {
		// 顯示累積記錄
		updateSumData();
		// 設定畫面圖示
		setImasge(1);
		// 設定畫面選項
		setResultSelectionBtn(1);
	}

	private void makeListener() {
		// 畫面底部之按鈕 (4個)
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		// The icon and its text label share one listener, so tapping either one navigates to the
		// same page.
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		// 上方選項按鈕 (運動記錄/一般資訊/個人最佳)
		findViewById(R.id.result_mode_workouts).setOnClickListener(result_mode_workouts_ClickListener);
		findViewById(R.id.result_mode_summary).setOnClickListener(result_mode_summary_ClickListener);
		findViewById(R.id.result_mode_mybest).setOnClickListener(result_mode_mybest_ClickListener);
		// 下方訊訊表格標題按鈕 (6種)
		findViewById(R.id.type_table_title_run).setOnClickListener(type_table_title_run_ClickListener);
		findViewById(R.id.type_table_title_bike).setOnClickListener(type_table_title_bike_ClickListener);
		findViewById(R.id.type_table_title_cardio).setOnClickListener(type_table_title_cardio_ClickListener);
		findViewById(R.id.type_table_title_walk).setOnClickListener(type_table_title_walk_ClickListener);
		findViewById(R.id.type_table_title_hike).setOnClickListener(type_table_title_hike_ClickListener);
		findViewById(R.id.type_table_title_fitness).setOnClickListener(type_table_title_fitness_ClickListener);
	}

	// <dummy>
	// 畫面底部之按鈕 (4個)
	// dummy_button1 (首頁 : main_page_home)
	Button.OnClickListener dummy_button1_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
		}
	};

	// dummy_button2 (結果 : 目前頁)
	Button.OnClickListener dummy_button2_ClickListener = new Button.OnClickListener() {
		// This tab is the current page, so a tap does nothing and the activity is not restarted.
		public void onClick(View v) {
			// 不需要處理
		}
	};

	// dummy_button3 (健康 : main_page_health)
	Button.OnClickListener dummy_button3_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};

	// dummy_button4 (設定 : main_page_setting)
	Button.OnClickListener dummy_button4_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
		}
	};

	// 底部按鈕資訊更新 (按index參數)
	// idx (0:首頁 / 1:(目前頁) / 2:健康 / 3:設定)
	private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		// Exactly one tab gets the "_f" image and the focus background, and the other three get
		// "_o" and the plain bar; an index outside 0–3 leaves every tab unchanged.
		switch (imgIdx) {
		case 0: // 首頁
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1: // 結果
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2: // 健康
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 3: // 設定
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_f);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		}
	}

	// 換頁 : 首頁、結果、健康、設定
	// idx (0:首頁 / 1:(目前頁) / 2:健康 / 3:設定)
	private void gotoPage(int pageIdx) {
		// Each case finishes this activity after starting the next one, so it is not left on the
		// back stack; case 1 would restart this same screen and is not reached from the tab
		// listeners.
		switch (pageIdx) {
		case 0: // 首頁
			Intent iPage0 = new Intent();
			iPage0.setClass(this, main_page_home.class);
			iPage0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iPage0);
			finish();
			break;
		case 1: // 結果
			Intent iPage1 = new Intent();
			iPage1.setClass(this, result_page_summary.class);
			iPage1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iPage1);
			finish();
			break;
		case 2: // 健康
			Intent iPage2 = new Intent();
			iPage2.setClass(this, main_page_health.class);
			iPage2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iPage2);
			finish();
			break;
		case 3: // 設定
			Intent iPage3 = new Intent();
			iPage3.setClass(this, main_page_setting.class);
			iPage3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iPage3);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes to the home page and finishes this screen instead of returning
		// to whatever screen was open before.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 切換至首頁 (首頁)
			Intent openNewActivity = new Intent();
			openNewActivity.setClass(this, main_page_home.class);
			openNewActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(openNewActivity);
			finish();
		}
		return false;
	}

	// </dummy>

	// <result_mode>
	// 上方選項按鈕 (數量固定3個)
	// resultBtnIdx (0:左 / 1:中 / 2:右)
	private void setResultSelectionBtn(int btnIdx) {
		TextView tv1 = (TextView) findViewById(R.id.result_mode_workouts);
		TextView tv2 = (TextView) findViewById(R.id.result_mode_summary);
		TextView tv3 = (TextView) findViewById(R.id.result_mode_mybest);

		// Only the selected button gets its "selected" background, with left, center and right
		// shapes matching the three positions; this screen always passes 1.
		switch (btnIdx) {
		case 0:
			tv1.setBackgroundResource(R.drawable.select_button_black_left_selected);
			tv2.setBackgroundResource(R.drawable.select_button_black_center_unselected);
			tv3.setBackgroundResource(R.drawable.select_button_black_right_unselected);
			break;
		case 1:
			tv1.setBackgroundResource(R.drawable.select_button_black_left_unselected);
			tv2.setBackgroundResource(R.drawable.select_button_black_center_selected);
			tv3.setBackgroundResource(R.drawable.select_button_black_right_unselected);
			break;
		case 2:
			tv1.setBackgroundResource(R.drawable.select_button_black_left_unselected);
			tv2.setBackgroundResource(R.drawable.select_button_black_center_unselected);
			tv3.setBackgroundResource(R.drawable.select_button_black_right_selected);
			break;
		}

	}

	// 換頁 : 運動記錄、一般資訊、個人最佳
	// idx (0:運動記錄 / 1:一般資訊 / 2:個人最佳)
	// OnClick (運動記錄)
	Button.OnClickListener result_mode_workouts_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoResultPage(0);
		}
	};

	// OnClick (一般資訊)
	Button.OnClickListener result_mode_summary_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 目前頁面，不需要切換
		}
	};

	// OnClick (個人最佳)
	Button.OnClickListener result_mode_mybest_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			gotoResultPage(2);
		}
	};

	// 分支換頁 : 運動記錄、一般資訊、個人最佳
	// idx (0:運動記錄 / 1:一般資訊 / 2:個人最佳)
	private void gotoResultPage(int pageIdx) {
		// Same pattern as gotoPage, for the three result modes; index 1 is this class and is not
		// reached from the mode listeners.
		switch (pageIdx) {
		case 0: // 運動記錄
			Intent wPage0 = new Intent();
			wPage0.setClass(this, main_page_result.class);
			wPage0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wPage0);
			finish();
			break;
		case 1: // 一般資訊
			Intent wPage1 = new Intent();
			wPage1.setClass(this, result_page_summary.class);
			wPage1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wPage1);
			finish();
			break;
		case 2: // 個人最佳
			Intent wPage2 = new Intent();
			wPage2.setClass(this, result_page_mybest.class);
			wPage2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wPage2);
			finish();
			break;
		}
	}

	// </result_mode>

	// <type_table_title>
	// 下方訊訊表格標題按鈕 (數量固定6個)
	Button.OnClickListener type_table_title_run_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 切換至一般資訊 (跑步)
			gotoSummaryTypePage(0);
		}
	};

	Button.OnClickListener type_table_title_bike_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 切換至一般資訊 (脚踏車)
			gotoSummaryTypePage(1);
		}
	};

	Button.OnClickListener type_table_title_cardio_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 切換至一般資訊 (滑步機)
			gotoSummaryTypePage(2);
		}
	};

	Button.OnClickListener type_table_title_walk_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 切換至一般資訊 (徒步)
			gotoSummaryTypePage(3);
		}
	};

	Button.OnClickListener type_table_title_hike_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 切換至一般資訊 (登山)
			gotoSummaryTypePage(4);
		}
	};

	Button.OnClickListener type_table_title_fitness_ClickListener = new Button.OnClickListener() {
		public void onClick(View v) {
			// 切換至一般資訊 (健身)
			gotoSummaryTypePage(5);
		}
	};

	// 顯示清單(運動類型)
	// idx (0:跑步 / 1:脚踏車 / 2:滑步機 / 3:徒步 / 4:登山 / 5:健身)
	private void gotoSummaryTypePage(int i_type_idx) {
		// 切換至一般資訊
		Intent wPage0 = new Intent();
		// The target page gets the type index, 0 to 5, as the int extra "sport_type" in the order
		// the six title listeners pass it.
		wPage0.setClass(this, summary_page_by_type.class);
		wPage0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putInt("sport_type", i_type_idx);
		wPage0.putExtras(bundle);
		startActivity(wPage0);
		finish();
	}

	// </type_table_title>

	// <summary>
	// 取得累積記錄
	private void getSumData() {
		// The totals and averages are zeroed here, so calling this method again recomputes them
		// instead of adding to old values.
		mFileOper.listFile(this, list_folder);
		i_sum_distance = 0; // 距離 （m）
		i64_sum_time = 0; // 時間
		i_sum_kcal = 0; // 卡路里 （kcal）
		i_sum_bpm = 0; // HR
		i_avg_distance = 0; // 距離 （m）
		i64_avg_time = 0; // 時間
		i_avg_kcal = 0; // 卡路里 （kcal）
		i_avg_bpm = 0; // HR
		// 總數
		i_sum_sport_cnt = mFileOper.str_fileName.length;

		// 取得各項累積數據
		for (int iCnt = 0; iCnt < i_sum_sport_cnt; iCnt++) {
			// This call replaces the four scratch fields, and the lines after it add them to the
			// totals at once.
			readSportListFile(mFileOper.str_fileName[iCnt], list_folder);

			i_sum_distance += i_sport_data_DISTANCE;
			// Time is accumulated in a long, while the other totals are ints.
			i64_sum_time += i64_duration;
			i_sum_kcal += i_sport_data_KCAL;
			i_sum_bpm += i_sport_data_AVG_HRM;
		}

		// 取得各項平均數據
		if (i_sum_sport_cnt > 0) {
			i_avg_distance = i_sum_distance / i_sum_sport_cnt;
			i64_avg_time = i64_sum_time / i_sum_sport_cnt;
			i_avg_kcal = i_sum_kcal / i_sum_sport_cnt;
			i_avg_bpm = i_sum_bpm / i_sum_sport_cnt;
		}
	}

	// 顯示累積記錄
	private void updateSumData() {
		// 兩個表格所有顯示值 (運動次數、運動距離、運動時間、消耗卡路里、心跳)
		TextView txt_summary_table_row_workout_data = (TextView) findViewById(R.id.txt_summary_table_row_workout_data);
		TextView txt_summary_table_row_kilometers_data = (TextView) findViewById(R.id.txt_summary_table_row_kilometers_data);
		TextView txt_summary_table_row_duration_data = (TextView) findViewById(R.id.txt_summary_table_row_duration_data);
		TextView txt_summary_table_row_calories_data = (TextView) findViewById(R.id.txt_summary_table_row_calories_data);
		TextView txt_averages_table_row_kilometers_data = (TextView) findViewById(R.id.txt_averages_table_row_kilometers_data);
		TextView txt_averages_table_row_duration_data = (TextView) findViewById(R.id.txt_averages_table_row_duration_data);
		TextView txt_averages_table_row_calories_data = (TextView) findViewById(R.id.txt_averages_table_row_calories_data);
		TextView txt_averages_table_row_bpm_data = (TextView) findViewById(R.id.txt_averages_table_row_bpm_data);

		// ▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨
		// ▨▨▨▨▨▨▨▨▨▨▨▨▨▨累積▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨
		// ▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨

		// 運動次數
		if (txt_summary_table_row_workout_data != null) {
			txt_summary_table_row_workout_data.setText("" + i_sum_sport_cnt);
		}

		// 運動距離
		if (txt_summary_table_row_kilometers_data != null) {
			// Dividing by 1000.0 keeps the meters as a fraction; an integer division by 1000 would
			// turn 1500 m into 1.
			double f_sum_distance = i_sum_distance / 1000.0; // 單位：公尺->千米
			TextView txt_summary_table_row_kilometers = (TextView) findViewById(R.id.txt_summary_table_row_kilometers);
			// 英制
			if (int_unit == 0) {
				// The unit label next to the value is switched together with the number, so the
				// label and the value always use the same unit.
				f_sum_distance = f_sum_distance * KM_TO_MILE; // 單位：公尺->千米->英里
				if (txt_summary_table_row_kilometers != null) {
					txt_summary_table_row_kilometers.setText(getResources().getString(R.string.mile));
				}
			}
			// 公制
			else {
				if (txt_summary_table_row_kilometers != null) {
					txt_summary_table_row_kilometers.setText(getResources().getString(R.string.kilometers));
				}
			}

			// double 保留小数后2位
			DecimalFormat df = new DecimalFormat("#.##");
			txt_summary_table_row_kilometers_data.setText("" + df.format(f_sum_distance));
		}

		// 運動時間
		if (txt_summary_table_row_duration_data != null) {
			// Uses the same CommonFun formatting and flag as the average duration row, so both
			// time rows look alike.
			txt_summary_table_row_duration_data.setText(mCommFun.makeTimeString(i64_sum_time, (byte) 0));
		}

		// 消耗卡路里
		if (txt_summary_table_row_calories_data != null) {
			txt_summary_table_row_calories_data.setText("" + i_sum_kcal);
		}

		// ▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨
		// ▨▨▨▨▨▨▨▨▨▨▨▨平均▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨
		// ▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨▨

		// 運動距離
		if (txt_averages_table_row_kilometers_data != null) {
			// The average has already been truncated to whole meters in getSumData before it is
			// converted here.
			double f_avg_distance = i_avg_distance / 1000.0; // 單位：公尺->千米
			TextView txt_averages_table_row_kilometers = (TextView) findViewById(R.id.txt_averages_table_row_kilometers);
			// 英制
			if (int_unit == 0) {
				f_avg_distance = f_avg_distance * KM_TO_MILE; // 單位：公尺->千米->英里
				if (txt_averages_table_row_kilometers != null) {
					txt_averages_table_row_kilometers.setText(getResources().getString(R.string.mile));
				}
			}
			// 公制
			else {
				if (txt_averages_table_row_kilometers != null) {
					txt_averages_table_row_kilometers.setText(getResources().getString(R.string.kilometers));
				}
			}

			// double 保留小数后2位
			DecimalFormat df = new DecimalFormat("#.##");
			txt_averages_table_row_kilometers_data.setText("" + df.format(f_avg_distance));
		}

		// 運動時間
		if (txt_averages_table_row_duration_data != null) {
			txt_averages_table_row_duration_data.setText(mCommFun.makeTimeString(i64_avg_time, (byte) 0));
		}

		// 消耗卡路里
		if (txt_averages_table_row_calories_data != null) {
			txt_averages_table_row_calories_data.setText("" + i_avg_kcal);
		}

		// 心跳
		if (txt_averages_table_row_bpm_data != null) {
			// Shows the mean of the per-workout average heart rates, truncated to a whole number.
			txt_averages_table_row_bpm_data.setText("" + i_avg_bpm);
		}

	}

	// 從檔案裡讀取運動記錄資料
	private void readSportListFile(String fileName, String folder) {
		// The file is read from the app's internal files directory, as
		// <filesDir>/<folder>/<fileName>.
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		// The empty Properties object is replaced by whatever loadConfig returns for that path.
		prop = mFileOper.loadConfig(this, pathx);

		// 整理檔案內容
		i64_duration = Integer.parseInt(prop.getProperty("i64_duration")); // 運動時間
		i_sport_data_AVG_HRM = Integer.parseInt(prop.getProperty("i_sport_data_AVG_HRM")); // 心跳
		i_sport_data_KCAL = Integer.parseInt(prop.getProperty("i_sport_data_KCAL")); // 卡路里
		i_sport_data_DISTANCE = Integer.parseInt(prop.getProperty("i_sport_data_DISTANCE")); // 運動距離
	}

	// </summary>

	private void load_MyProfile() {
		// 讀取使用者設定
		para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		int_unit = para_profile.getInt("int_unit", 0); // 單位
	}

}
