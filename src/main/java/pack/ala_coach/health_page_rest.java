/*
 * Shows resting heart rate records kept as property files in the "hea_rest" folder, both as a list
 * and as a day-by-day line chart with a date axis. onCreate lists the folder through FileOper,
 * builds the chart arrays, wires the tab and header buttons, and fills the list. The chart is
 * drawn only from onWindowFocusChanged, once the frame has a measured width. Each record is parsed
 * by readPropertiesFile into shared scratch fields, which makeFileTitle, getDateRange and
 * getListDrawArray read straight after each call, so a read and its use must not be split.
 * Deleting a record relists the folder, then rebuilds the list, the arrays and the chart, in that
 * order.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common_function.FileOper;

import draw_view.LineDrawWithX;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class health_page_rest extends Activity {
	/**
	 * Subfolder under the app's files directory that holds one property file per record; it is
	 * passed to every FileOper call.
	 */
	private static final String operation_folder = "hea_rest";
	/**
	 * Screen width divided by 320 px, handed to the chart so it can scale its drawing.
	 */
	private float screen_factor = 1.0f;
	
	/**
	 * Fields from here through the minute hold only the most recently read record and are
	 * overwritten by each readPropertiesFile call.
	 */
	private int i_health_resting = 80;
	private int i_health_date_year = 0;
	private int i_health_date_month = 0;
	private int i_health_date_day = 0;
	private int i_health_time_hour = 0;
	private int i_health_time_minute = 0;
	private String str_FileTitle = null;
	private String str_subFileTitle = null;
	/**
	 * Start of the charted range: the 1st of the month of the last entry in the file list.
	 */
	private Date dateTheFirstDay;
	/**
	 * End of the charted range: the date of the first entry in the file list.
	 */
	private Date dateTheLastDay;

	private FileOper mFileOper;
	ListView rest_list;
	/**
	 * List position chosen by a long click, read later by the delete dialog's OK handler.
	 */
	private int fileIdx = 0;
	
	/* 画线数据及标志 */
	private ArrayList<Float> arr_valueList = new ArrayList<Float>();
	/**
	 * Parallel to arr_valueList: true where the day has a recorded value (or has been filled from
	 * one), false where the value is the -1 placeholder.
	 */
	private ArrayList<Boolean> arr_markList = new ArrayList<Boolean>();

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, so the tab highlight and chart are redone each time; the
		// chart frame's getWidth() is 0 until layout has run, which is why the chart is not drawn
		// in onCreate.
		initUI();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_page_rest);

		// The folder must be listed before initValue and initListView, because both read
		// mFileOper.str_fileName.
		initFileOperation();

		initValue();

		initListener();

		initListView();
	}

	private void initFileOperation() {
		mFileOper = new FileOper();
		makeDir(operation_folder);// 创建文件夹
		listFile(operation_folder);// 遍历文件夹中的文件
	}

	private void initValue() {
		str_FileTitle = new String();
		str_subFileTitle = new String();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 480 px wide screen gives a factor of 1.5.
		screen_factor = (float) dm.widthPixels / (float) 320;
		
		getListDrawArray();
	}

	private void initUI() {
		setImasge(2);
		updateRestLineDraw();
	}

	private void initListener() {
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
		findViewById(R.id.addbtn_imgView).setOnClickListener(
				addbtn_imgView_ClickListener);
	}

	private void initListView() {
		rest_list = (ListView) findViewById(R.id.rest_listView);
		reloadListView();

		rest_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(health_page_rest.this,
						health_page_rest_set.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				// The list position indexes straight into str_fileName, because the adapter below
				// shows one row per entry in the same order.
				bundle.putString("filename", mFileOper.str_fileName[position]);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing here means the edit page has to start this page again to come back to
				// it.
				finish();
			}

		});

		rest_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						fileIdx = position;
						ShowDeleteAlertDialog();
						return true;
					}
				});

	}

	private void ShowDeleteAlertDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(R.string.delete_q);
		MyAlertDialog.setMessage(getResources().getString(
				R.string.do_you_want_to_delete)
				+ " "
				+ getResources().getString(R.string.file_q));

		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Order matters: delete, then relist so str_fileName shrinks, then rebuild the
				// adapter, arrays and chart from the new list.
				fileDelete(mFileOper.str_fileName[fileIdx], operation_folder);
				listFile(operation_folder);
				reloadListView();
				getListDrawArray();
				updateRestLineDraw();
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		// The cancel handler sits in the positive button slot and the delete handler in the
		// negative one, so the button order on screen follows that slot placement.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		MyAlertDialog.show();
	}

	/**
	 * Highlights tab imgIdx (0 to 3) with the focused icon and bar background and resets the other
	 * three; any other index changes nothing.
	 */
	private void setImasge(int imgIdx) {
		ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
		ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
		ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
		ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);

		switch (imgIdx) {
		case 0:
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 1:
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 2:
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			break;
		case 3:
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_f);

			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the top-level page for tab 0 (home), 1 (result), 2 (health) or 3 (setting) with
	 * CLEAR_TOP, and closes this page; other values do nothing.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(health_page_rest.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent = new Intent();
			intent.setClass(health_page_rest.this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent = new Intent();
			intent.setClass(health_page_rest.this, main_page_health.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case 3:
			intent = new Intent();
			intent.setClass(health_page_rest.this, main_page_setting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backPage();
			break;
		default:
			break;
		}
		// Returns false for every key, back included, after backPage has already started the
		// health page.
		return false;

	}

	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(health_page_rest.this, main_page_health.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * The four tab listeners are each shared by a tab's image button and its text label, so either
	 * one opens the same page.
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

	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	View.OnClickListener addbtn_imgView_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(health_page_rest.this, health_page_rest_set.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	private void reloadListView() {
		ListView list = (ListView) findViewById(R.id.rest_listView);
		BaseAdapter ba = new BaseAdapter() {
			public View getView(int position, View convertView, ViewGroup arg2) {
				// A fresh row is inflated on every call, without reusing convertView.
				View view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.rest_listitem, null);
				TextView mTextView = (TextView) view
						.findViewById(R.id.ItemTitle);
				TextView mTextView2 = (TextView) view.findViewById(R.id.ItemText);

				// Reads the record from disk each time a row is drawn and overwrites the shared
				// record fields, so they end up holding whichever row was drawn last.
				readPropertiesFile(mFileOper.str_fileName[position],operation_folder);
				makeFileTitle();
				
				mTextView.setText(str_FileTitle);
				mTextView2.setText(str_subFileTitle);
				view.setBackgroundResource(R.layout.table_between_selector);
				return view;
			}

			public long getItemId(int position) {
				return 0;
			}

			public Object getItem(int arg0) {
				return null;
			}

			public int getCount() {
				// One row per file currently listed in the folder; if a file disappears, the count
				// only changes after listFile and this method run again.
				return mFileOper.str_fileName.length;
			}
		};
		list.setAdapter(ba);
	}

	private void makeDir(String name) {
		mFileOper.makeDir(this, name);
	}

	private void listFile(String folder) {
		mFileOper.listFile(this, folder);
	}

	private void fileDelete(String fileName, String folder) {
		mFileOper.fileDelete(this, fileName, folder);
	}

	/**
	 * Builds the row title as "<month name>/ DD/ YYYY  <rate> bpm" and the subtitle as "HH:MM",
	 * padding day, hour and minute to two digits; for example, hour 7 and minute 5 give "07:05".
	 */
	private void makeFileTitle() {
		String str_month = getMonthStr(i_health_date_month);
		String str_day = Integer.toString(i_health_date_day);
		if (str_day.length() < 2) {
			str_day = "0" + str_day;
		}
		String str_year = Integer.toString(i_health_date_year);
		String str_rest_hr = Integer.toString(i_health_resting) + " bpm";

		str_FileTitle = str_month + "/ " + str_day + "/ " + str_year + "  "
				+ str_rest_hr;

		String str_hour = Integer.toString(i_health_time_hour);
		if (str_hour.length() < 2) {
			str_hour = "0" + str_hour;
		}
		String str_minute = Integer.toString(i_health_time_minute);
		if (str_minute.length() < 2) {
			str_minute = "0" + str_minute;
		}
		str_subFileTitle = str_hour + ":" + str_minute;
	}

	/**
	 * Maps month numbers 1 to 12 to localized names; anything else, including 0, gives the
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

	private void readPropertiesFile(String fileName, String folder) {
		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		// The Properties built on the line above is replaced by whatever loadConfig returns.
		prop = mFileOper.loadConfig(this, pathx);

		// Integer.parseInt throws NumberFormatException if a key is missing (null) or not an
		// integer, so one malformed file stops the caller.
		i_health_resting = Integer.parseInt(prop
				.getProperty("i_health_resting"));
		i_health_date_year = Integer.parseInt(prop
				.getProperty("i_health_date_year"));
		i_health_date_month = Integer.parseInt(prop
				.getProperty("i_health_date_month"));
		i_health_date_day = Integer.parseInt(prop
				.getProperty("i_health_date_day"));
		i_health_time_hour = Integer.parseInt(prop
				.getProperty("i_health_time_hour"));
		i_health_time_minute = Integer.parseInt(prop
				.getProperty("i_health_time_minute"));
	}
	
	private void updateRestLineDraw() {
		LineDrawWithX id_health_rest_line_chart = (LineDrawWithX)this.findViewById(R.id.id_health_rest_line_chart);
		FrameLayout id_health_rest_chart_frame = (FrameLayout) this.findViewById(R.id.id_health_rest_chart_frame);
			
		// Returns early when the layout has no chart or frame view.
		if ((id_health_rest_line_chart == null)||(id_health_rest_chart_frame == null)){return;}
		
		id_health_rest_line_chart.lineColor = 0xffffffff;
		id_health_rest_line_chart.circleColor = 0xffffffff;
		id_health_rest_line_chart.markColor = this.getResources().getColor(R.color.cr_mark_brush_orange);
		id_health_rest_line_chart.markLineColor = this.getResources().getColor(R.color.cr_mark_pen_orange);
		// The vertical scale is fixed to 40 to 210 bpm, whatever the data holds.
		id_health_rest_line_chart.maxValue = 210;
		id_health_rest_line_chart.minValue = 40;
		
		id_health_rest_line_chart.screen_factor = this.screen_factor;
		
		// Both chart lists are cleared and refilled in step, so index i in each refers to the same
		// day.
		id_health_rest_line_chart.lineList.clear();
		id_health_rest_line_chart.markSetList.clear();
		for (int iCnt=0; iCnt<arr_valueList.size(); iCnt++){
			id_health_rest_line_chart.lineList.add(arr_valueList.get(iCnt));
			id_health_rest_line_chart.markSetList.add(arr_markList.get(iCnt));
		}
		// The frame's width is split into 17 day slots; for example, a 340 px frame gives 20 px
		// per day, so 30 days make a 600 px wide chart.
		float f_unit_width = (float)id_health_rest_chart_frame.getWidth()/17.0f;
		ViewGroup.LayoutParams lp = id_health_rest_line_chart.getLayoutParams();
		lp.width = (int)(arr_valueList.size()*f_unit_width);
		id_health_rest_line_chart.setLayoutParams(lp);
		id_health_rest_line_chart.invalidate();
		
		updateWeightLineAxisX();
	}
	
	private void updateWeightLineAxisX() {
		((RelativeLayout) findViewById(R.id.id_health_rest_chart_x_axis)).removeAllViews();
		if (mFileOper.str_fileName.length>0){
			RelativeLayout id_health_rest_chart_x_axis = (RelativeLayout)this.findViewById(R.id.id_health_rest_chart_x_axis);
			
			Calendar calendar = Calendar.getInstance();
			// The walk starts at dateTheFirstDay and moves one day per chart column, so label i
			// lines up with value i.
			calendar.setTime(dateTheFirstDay);
			
			FrameLayout id_health_rest_chart_frame = (FrameLayout) this.findViewById(R.id.id_health_rest_chart_frame);
			float f_unit_width = (float)id_health_rest_chart_frame.getWidth()/17.0f;
			if (id_health_rest_chart_x_axis != null){
				for (int iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {
					int i_day = calendar.get(Calendar.DATE);
					RelativeLayout.LayoutParams lp;
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Each label's left margin is the column's x position, iCnt times the unit
					// width, so a label sits at the start of its day slot.
					lp.setMargins((int)(iCnt*f_unit_width), 0, (int)(iCnt*f_unit_width+20.0f), 20);
					// Only days 5, 10, 15, 20 and 25 get a number; day 1 shows the month name
					// instead.
					if (i_day == 5 || i_day == 10 || i_day == 15 || i_day == 20 || i_day == 25) {
						TextView tv = new TextView(this);
						tv.setText("" + i_day);
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_rest_chart_x_axis.addView(tv);
					}

					if (i_day == 1) {
						TextView tv = new TextView(this);
						// Calendar.MONTH counts from 0, so 1 is added to match getMonthStr's 1 to
						// 12.
						tv.setText(this.getMonthStr(calendar.get(Calendar.MONTH)+1));
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_rest_chart_x_axis.addView(tv);
					}

					// The year is shown under the first column and again at each January 1, using
					// a top margin of 40 so it sits below the day and month row.
					if (iCnt == 0) {
						lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins((int)(iCnt*f_unit_width), 40, (int)(iCnt*f_unit_width+20.0f), 20);
						TextView tv = new TextView(this);
						tv.setText(""+ calendar.get(Calendar.YEAR));
						tv.setLayoutParams(lp);
						tv.setTypeface(Typeface.DEFAULT_BOLD);
						id_health_rest_chart_x_axis.addView(tv);
					} else {
						if (calendar.get(Calendar.MONTH) == 0&& calendar.get(Calendar.DATE) == 1) {
							lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins((int)(iCnt*f_unit_width), 40, (int)(iCnt*f_unit_width+20.0f), 20);
							TextView tv = new TextView(this);
							tv.setText(""+ calendar.get(Calendar.YEAR));
							tv.setLayoutParams(lp);
							tv.setTypeface(Typeface.DEFAULT_BOLD);
							id_health_rest_chart_x_axis.addView(tv);
						}
					}
					calendar.add(Calendar.DATE, 1);
				}
			}
		}
	}
	
	/**
	 * Reads two records: the last list entry gives the year and month, fixed to day 1, for the
	 * start; the first entry gives the full end date. Both are formatted as yyyyMMdd and parsed.
	 */
	private void getDateRange() {
		if (mFileOper.str_fileName.length > 0) {
			readPropertiesFile(mFileOper.str_fileName[mFileOper.str_fileName.length - 1],operation_folder);
			int i_old_year = i_health_date_year;
			int i_old_month = i_health_date_month;
			int i_old_day = 1;
			String str_Time_old;
			str_Time_old = String.format("%04d%02d%02d",i_old_year,i_old_month,i_old_day);

			readPropertiesFile(mFileOper.str_fileName[0],operation_folder);
			int i_new_year = i_health_date_year;
			int i_new_month = i_health_date_month;
			int i_new_day = i_health_date_day;
			String str_Time_new;
			str_Time_new = String.format("%04d%02d%02d",i_new_year,i_new_month,i_new_day);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				// If parsing fails, both range fields keep the values they had before.
				dateTheFirstDay = sdf.parse(str_Time_old);
				dateTheLastDay = sdf.parse(str_Time_new);
			} catch (ParseException e) {
				
			}
		}
   }
	
	/**
	 * Rebuilds one slot per calendar day from dateTheFirstDay to dateTheLastDay, starting every
	 * slot at -1 (unmarked), and then writes each record's resting rate into its day's slot.
	 */
	private void getListDrawArray() {
		arr_valueList.clear();
		arr_markList.clear();
		if (mFileOper.str_fileName.length > 0) {
			getDateRange();
			long ut1 = dateTheFirstDay.getTime();
			long ut2 = dateTheLastDay.getTime();
			// Rounding absorbs 23 or 25 hour days around clock changes; for example, a range from
			// the 1st to the 10th of a month spans 9 days, giving 10 slots.
			int i_dayCnt = (int) Math.round((ut2 - ut1) / (double) (24 * 60 * 60 * 1000)) + 1;
			int iCnt;
			for (iCnt = 0; iCnt < i_dayCnt; iCnt++) {
				arr_valueList.add((float) -1);
				arr_markList.add(false);
			}
			for (iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
				readPropertiesFile(mFileOper.str_fileName[iCnt],operation_folder);
				String str_Time_temp;
				str_Time_temp = String.format("%04d%02d%02d", i_health_date_year,i_health_date_month,i_health_date_day);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date dateDayTemp = sdf.parse(str_Time_temp);
					long ut_now = dateDayTemp.getTime();
					// Day offset from the first day; only offsets below the slot count are
					// written, and when two records share a day, the one later in the file list
					// wins.
					int i_dayIdx = (int) Math.round((ut_now - ut1) / (double) (24 * 60 * 60 * 1000));
					if(i_dayIdx < i_dayCnt){
						arr_valueList.set(i_dayIdx,(float)i_health_resting);
						arr_markList.set(i_dayIdx, true);
					}
				} catch (ParseException e) {
					
				}

			}
			// If the first day has no record, it takes the earliest recorded value so the line has
			// a starting point; for example, if the 1st is empty and the 4th holds 72, slot 0
			// becomes 72 and is marked. The return ends the method after the first match.
			if ((arr_valueList.size()>0) && (arr_valueList.get(0) == -1)){
				for (iCnt = 0; iCnt < arr_valueList.size(); iCnt++) {
					if (arr_valueList.get(iCnt)!=-1){
						arr_valueList.set(0, arr_valueList.get(iCnt));
						arr_markList.set(0, true);
						return;
					}
				}
			}
		}
	}
}
