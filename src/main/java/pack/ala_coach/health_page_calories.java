/*
 * Shows daily calorie totals as a scrollable bar chart, built from the property files that
 * mFileOper lists in the "sportdata" folder. onCreate collects the file list and then builds
 * arr_valueList, which has one slot per calendar day from the first day of the oldest file's month
 * to the newest file's date. Each file's kilocalories go into its day's slot, and files in a row
 * with the same date are added together. Once the window has focus, initUI highlights the health
 * tab, passes the list to a BarDraw view, sizes that view at 17 days per frame width and adds day,
 * month and year labels under the bars. readPropertiesFile writes its results into shared fields
 * (year, month, day, kcal) that the caller reads straight after each call, so those fields only
 * hold the last file read.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common_function.FileOper;

import draw_view.BarDraw;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class health_page_calories extends Activity {
	/**
	 * Subfolder of getFilesDir(). readPropertiesFile builds each path as
	 * filesDir/sportdata/fileName.
	 */
	private static final String operation_folder = "sportdata";
	private FileOper mFileOper;
	/**
	 * Midnight of day 1 of the month of the last entry in str_fileName. It is null until
	 * getDateRange parses it successfully.
	 */
	private Date dateTheFirstDay;
	/**
	 * Date of str_fileName[0], the newest file. getListDrawArray treats it as the last slot of the
	 * chart.
	 */
	private Date dateTheLastDay;

	/**
	 * Screen width divided by 320 px, e.g. a 720 px wide screen gives 2.25. It is passed to
	 * BarDraw unchanged.
	 */
	private float screen_factor = 1.0f;
	/**
	 * The next four fields are overwritten by every readPropertiesFile call and hold the values of
	 * the last file loaded.
	 */
	private int i_date_year = 1900;
	/**
	 * Month 1 to 12, after readPropertiesFile adds one to the stored value.
	 */
	private byte u8_date_month = (byte) 1;
	private byte u8_date_day = (byte) 1;
	private int i_sport_data_KCAL = (int) 0;
	/**
	 * Running kcal total for the current date, carried across files in a row that share a date.
	 */
	private int i_sport_data_KCAL_SUM = (int) 0;
	/**
	 * Date of the file handled just before in getListDrawArray's loop. It decides whether a file
	 * starts a new daily sum or adds to the current one.
	 */
	private Date dateThePreDay;
	/**
	 * Index 0 is dateTheFirstDay and each index after it is one day later. A slot holds 0 when no
	 * file falls on that day.
	 */
	private ArrayList<Integer> arr_valueList = new ArrayList<Integer>();

	/**
	 * Runs initUI on every focus change. By the time the window has focus the chart frame has been
	 * laid out, so its getWidth() gives the real width used for the 17-day unit.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		/* UI */
		initUI();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_calories);

		/* find file */
		initFileOperation();
		/* init val */
		initValue();
		/* button listener manage */
		initListener();
	}

	/************************** init ***************************************/
	private void initFileOperation() {
		mFileOper = new FileOper();
		makeDir(operation_folder);
		listFile(operation_folder);
	}

	void initValue() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only the width is used, e.g. 480 px / 320 = 1.5.
		screen_factor = (dm.widthPixels / 320.0f);
		/* 1st get list drawable value */
		getListDrawArray();
	}

	void initUI() {
		// Index 2 marks the health tab as selected.
		setImasge(2);
		/* update line chart */
		updateCaloriesLineDraw();
	}

	/**
	 * Each tab's image button and its text label share one listener, so tapping either one opens
	 * the same page.
	 */
	void initListener() {
		findViewById(R.id.dummy_button1).setOnClickListener(
				dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(
				dummy_button1_ClickListener);

		findViewById(R.id.dummy_button2).setOnClickListener(
				dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(
				dummy_button2_ClickListener);

		findViewById(R.id.dummy_button3).setOnClickListener(
				dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(
				dummy_button3_ClickListener);

		findViewById(R.id.dummy_button4).setOnClickListener(
				dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(
				dummy_button4_ClickListener);

		findViewById(R.id.backbtn_textView).setOnClickListener(
				backBtn_ClickListener);
	}

	/**
	 * The selected index gets its "_f" icon and the tab_bar_focus background, and the other three
	 * get "_o" icons and tab_bar_draw. An index outside 0 to 3 changes nothing.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1, ib2, ib3, ib4;
		LinearLayout ll1, ll2, ll3, ll4;

		ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ib4 = (ImageButton) findViewById(R.id.dummy_button4);

		ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		switch (imgIdx) {
		case 0:// home
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1:// result
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2:// health
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 3:// setting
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
		return;
	}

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
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};

	/**
	 * 0 = home, 1 = result, 2 = health, 3 = setting. Each case starts its page with
	 * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so it is not left on the back stack.
	 * Other indices do nothing.
	 */
	private void gotoPage(int pageIdx) {
		Intent intent = new Intent();
		switch (pageIdx) {
		case 0:
			intent.setClass(health_page_calories.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent.setClass(health_page_calories.this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent.setClass(health_page_calories.this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 3:
			intent.setClass(health_page_calories.this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * The back key leads to the health page. The method returns false for every key, including
	 * back, so it never reports a key as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backPage();
		}
		return false;
	}

	/**
	 * Shared by the back text view and the hardware back key. Both return to main_page_health and
	 * close this page.
	 */
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(health_page_calories.this, main_page_health.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void makeDir(String name)// make dir
	{
		mFileOper.makeDir(this, name);
	}

	private void listFile(String folder)// list folder
	{
		mFileOper.listFile(this, folder);
	}

	/**
	 * Maps a 1-based month to its string resource. Any other value, including 0, gives the
	 * "unknow" string.
	 */
	private String getMonthStr(int i_month) {
		String string;
		switch (i_month) {
		case 1:
			string = getString(R.string.jan);
			break;
		case 2:
			string = getString(R.string.feb);
			break;
		case 3:
			string = getString(R.string.mar);
			break;
		case 4:
			string = getString(R.string.apr);
			break;
		case 5:
			string = getString(R.string.may);
			break;
		case 6:
			string = getString(R.string.jun);
			break;
		case 7:
			string = getString(R.string.jul);
			break;
		case 8:
			string = getString(R.string.aug);
			break;
		case 9:
			string = getString(R.string.sep);
			break;
		case 10:
			string = getString(R.string.oct);
			break;
		case 11:
			string = getString(R.string.nov);
			break;
		case 12:
			string = getString(R.string.dec);
			break;
		default:
			string = getString(R.string.unknow);
			break;
		}
		return string;
	}
	
	/**
	 * Loads one file and stores its kcal, year, month and day in fields instead of returning them.
	 * A missing key or a non-numeric value makes parseInt or parseByte throw
	 * NumberFormatException, which this method does not catch.
	 */
	private void readPropertiesFile(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		// load config file
		Properties prop = new Properties();
		prop = mFileOper.loadConfig(this, pathx);
		i_sport_data_KCAL = Integer.parseInt(prop.getProperty("i_sport_data_KCAL"));
		i_date_year = Integer.parseInt(prop.getProperty("i_date_year"));
		// sportdata keeps Calendar's 0-based month; the dates here take 1 to 12.
		u8_date_month = (byte)(Byte.parseByte(prop.getProperty("u8_date_month")) + 1);
		u8_date_day = Byte.parseByte(prop.getProperty("u8_date_day"));
	}

	/**
	 * Does nothing if either the bar chart or its frame is missing from the layout. Otherwise it
	 * fixes the scale at 0 to 2000, copies every daily value into barList and widens the view so
	 * the bars scroll.
	 */
	private void updateCaloriesLineDraw() {
		/* get chart views */
		BarDraw id_health_calories_bar_chart = (BarDraw) findViewById(R.id.id_health_calories_bar_chart);
		FrameLayout id_health_calories_chart_frame = (FrameLayout) findViewById(R.id.id_health_calories_chart_frame);

		if ((id_health_calories_bar_chart != null)
				&& (id_health_calories_chart_frame != null)) {
			/* update bar & x axis */
			id_health_calories_bar_chart.screen_factor = screen_factor;
			id_health_calories_bar_chart.barColor = getResources().getColor(
					R.color.cr_orange);
			id_health_calories_bar_chart.minValue = 0;
			id_health_calories_bar_chart.maxValue = 2000;
			id_health_calories_bar_chart.b_focusArrow = false;
			/* clear data */
			id_health_calories_bar_chart.barList.clear();
			id_health_calories_bar_chart.f_x_axis_width = 2.0f;
			for (int iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {
				/* update data */
				id_health_calories_bar_chart.barList.add(arr_valueList
						.get(iCnt));
			}
			/* update scroll view width: 17 days per frame width */
			float f_unit_width = (float) ((float) id_health_calories_chart_frame
					.getWidth() / (float) 17.0);
			ViewGroup.LayoutParams lp = id_health_calories_bar_chart
					.getLayoutParams();
			// Each day is one seventeenth of the frame width. For example, a 340 px frame gives 20
			// px per day, so 45 days make the chart 900 px wide.
			lp.width = (int) ((float) arr_valueList.size() * f_unit_width);
			id_health_calories_bar_chart.setLayoutParams(lp);
			id_health_calories_bar_chart.invalidate();
			/* update x axis */
			updateCaloriesLineAxisX();
		}

	}

	/**
	 * Clears the old labels and then walks a Calendar from dateTheFirstDay, one day per bar. Days
	 * 5, 10, 15, 20 and 25 get their number, day 1 gets the month name, and index 0 and every
	 * January 1 also get the year in a lower row.
	 */
	private void updateCaloriesLineAxisX() {
		((RelativeLayout) findViewById(R.id.id_health_calories_chart_x_axis)).removeAllViews();
		if (mFileOper.str_fileName.length > 0) {
			RelativeLayout id_health_calories_chart_x_axis = (RelativeLayout) findViewById(R.id.id_health_calories_chart_x_axis);
			/* calculate date */
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateTheFirstDay);
			/* width */
			FrameLayout id_health_calories_chart_frame = (FrameLayout) findViewById(R.id.id_health_calories_chart_frame);
			float f_unit_width = (float) ((float) id_health_calories_chart_frame
					.getWidth() / (float) 17.0);

			/* create x axis */
			if (id_health_calories_chart_x_axis != null) {
				/* draw x axis */
				for (int iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {
					int i_day = calendar.get(Calendar.DAY_OF_MONTH);

					/* label position for this day */
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					// Left margin is iCnt times the unit width, e.g. slot 3 with 20 px units
					// starts at 60 px, so each label lines up with its bar.
					lp.setMargins((int) ((float) iCnt * f_unit_width), 0,
							(int) ((float) iCnt * f_unit_width + 20.0f), 20);
					/* 5,10....25 for day */
					if ((i_day == 5) || (i_day == 10) || (i_day == 15)
							|| (i_day == 20) || (i_day == 25)) {
						// draw days
						TextView tv = new TextView(this);
						tv.setText("" + i_day);
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_calories_chart_x_axis.addView(tv);
					}
					/* day 1 for month */
					 if (i_day == 1) {
						// draw months
						TextView tv = new TextView(this);
						// Calendar.MONTH is 0-based, so one is added to match getMonthStr's 1 to
						// 12.
						tv.setText("" + getMonthStr(calendar.get(Calendar.MONTH) + 1));
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_calories_chart_x_axis.addView(tv);
					}
					/* first day & January 1 for year */
					if ((iCnt == 0)
							|| ((calendar.get(Calendar.MONTH) == 0) && (calendar
									.get(Calendar.DAY_OF_MONTH) == 1))) {
						RelativeLayout.LayoutParams lp_year = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						// The top margin of 40 puts the year one row below the day and month
						// labels at the same x position.
						lp_year.setMargins((int) ((float) iCnt * f_unit_width),
								40, (int) ((float) iCnt * f_unit_width + 20.0f), 20);
						// draw years
						TextView tv = new TextView(this);
						tv.setText("" + calendar.get(Calendar.YEAR));
						tv.setLayoutParams(lp_year);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_calories_chart_x_axis.addView(tv);
					}

					// Advances one day per slot, so month and year rollovers come from Calendar
					// and are not computed here.
					calendar.add(Calendar.DATE, 1);
				}
			}
		}
	}

	/**
	 * Reads the last file in str_fileName as the oldest and str_fileName[0] as the newest. The
	 * start is moved back to day 1 of the oldest file's month, so the chart always begins on a
	 * month boundary.
	 */
	private void getDateRange() {
		if (mFileOper.str_fileName.length > 0) {
			/* old first file */
			readPropertiesFile(mFileOper.str_fileName[(mFileOper.str_fileName.length - 1)], operation_folder);		
			int i_old_year = i_date_year;
			int i_old_month = u8_date_month;
			int i_old_day = 1;// start from the first day of the oldest month
			// "%04d%02d%02d" gives the yyyyMMdd form that the SimpleDateFormat below parses.
			String str_Time_old = String.format("%04d%02d%02d", i_old_year,
					i_old_month, i_old_day);
			/* new last(now) file(date) */
			readPropertiesFile(mFileOper.str_fileName[0], operation_folder);// this date
			int i_new_year = i_date_year;
			int i_new_month = u8_date_month;
			int i_new_day = u8_date_day;
			String str_Time_new = String.format("%04d%02d%02d", i_new_year,
					i_new_month, i_new_day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

			// If parsing fails, both dates keep their earlier values, which are null on the first
			// run.
			try {
				dateTheFirstDay = sdf.parse(str_Time_old);
				dateTheLastDay = sdf.parse(str_Time_new);
			} catch (ParseException e) {
			}
		}

	}

	/* build a list of calories per day */
	private void getListDrawArray() {
		// Cleared first so that a rebuild does not append to an earlier list.
		arr_valueList.clear();
		
		if (mFileOper.str_fileName.length > 0) {
			/* calculate the date range of data */
			getDateRange();

			/* calculate drawing date range */

			long ut1 = dateTheFirstDay.getTime();
			long ut2 = dateTheLastDay.getTime();
			// Millisecond gap divided by one day, rounded, plus one so both ends count. Rounding
			// absorbs a one-hour clock shift, e.g. a 23-hour gap gives 0.958, which rounds to 1.
			// The 1st to the 10th of a month gives 9 + 1 = 10 slots.
			int i_dayCnt = (int) Math.round((ut2 - ut1) / (1000.0 * 60 * 60 * 24)) + 1;// add
																			// the
																			// last
																			// day
			/* set buff to array */
			for (int iCnt = 0; iCnt < i_dayCnt; iCnt++) {
				// Zero marks a day with no file. Every day in the range keeps a bar slot, so the
				// bar positions match the x-axis dates.
				arr_valueList.add((int) 0);// init :is no data
			}

			/* set file data to array(draw by date) */
			String str_Time_temp;
			for (int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
				// read properties file
				readPropertiesFile(mFileOper.str_fileName[iCnt], operation_folder);
				str_Time_temp = String.format("%04d%02d%02d", i_date_year,
						u8_date_month, u8_date_day);
				/* calculate the day index */
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date dateDayTemp = sdf.parse(str_Time_temp);
					long ut_now = dateDayTemp.getTime();
					// Same rounding as the day count. A file on the first day gets index 0.
					int i_dayIdx = (int) Math.round((ut_now - ut1) / (1000.0 * 60 * 60 * 24));
					
					// Only files next to each other in list order are summed. A file whose date
					// differs from the previous file's restarts the sum with its own kcal. If that
					// date repeats later, set() replaces the earlier total rather than adding to
					// it.
					if(!dateDayTemp.equals(dateThePreDay))
					{
						i_sport_data_KCAL_SUM = i_sport_data_KCAL;
					}
					else
					{
						i_sport_data_KCAL_SUM += i_sport_data_KCAL;
					}
							
					/* insert to the array */
					if (i_dayIdx < i_dayCnt) {
						arr_valueList.set(i_dayIdx, (int) i_sport_data_KCAL_SUM);
					}
					
					// Recorded only after a successful parse, so a file that fails to parse does
					// not break a run of same-date files.
					dateThePreDay = dateDayTemp;
				} catch (ParseException e) {
				}
			}
			/* check first data */
			if ((arr_valueList.size() > 0) && (arr_valueList.get(0) == -1)) {// the
																				// first
																				// data
																				// is
																				// no
																				// data
				for (int iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {// find
																			// the
																			// first
																			// record
																			// data
					if (arr_valueList.get(iCnt) != -1) {
						// When slot 0 holds -1, it is replaced by the first value that is not -1.
						// Slots holding 0 are not treated as -1.
						arr_valueList.set(0, arr_valueList.get(iCnt));
						break;
					}
				}
			}
		}

	}

}
