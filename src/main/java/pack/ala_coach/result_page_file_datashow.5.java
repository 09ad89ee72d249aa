package pack.ala_coach;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import draw_view.PageCtrl_point;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Shows one saved workout file as a set of swipeable result pages, with a tab bar and back
 * navigation to the result lists.
 */
public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener,
	AMap.OnMapScreenShotListener
{

	private List<View>							listViews 						= null;

	private FileOper                            mFileOper;
	private ViewPager							viewPager;
	private PageCtrl_point                      ppoint;
	private LinearLayout 						page_note_edit 					= null;
	private LinearLayout 						page_map_page 					= null;
	private LinearLayout 						page_file 						= null;
	private int                                 i_EntryBy = 0;
	private int                                 page_idx = 0;
	/**
	 * Pager position to page type: 0 data, 1 rainbow, 2 speed, 3 cadence, 4 incline, 5 gradient, 6
	 * time in zone, 7 analysis, 8 note, 9 share. -1 marks an unused slot.
	 */
	private int[]								page_mode                       = null;

	private int 								int_unit						= 0;		//0=mph、1=km/h

	private int                                 i_sport_idx = 0;
	private int									i_date_year						= 0;		//運動日期-年
	private byte								u8_date_month					= 0;		//運動日期-月
	private byte								u8_date_day						= 0;		//運動日期-日
	private byte								u8_date_weekday					= 0;		//運動日期-週
	private byte								u8_date_hour					= 0;		//運動日期-時
	private byte								u8_date_minute					= 0;		//運動日期-分
	private byte								u8_date_sec						= 0;		//運動日期-秒
	private int                                 i_sport_data_above = 0;
	private int                                 i_sport_data_zone5 = 0;
	private int                                 i_sport_data_zone4 = 0;
	private int                                 i_sport_data_zone3 = 0;
	private int                                 i_sport_data_zone2 = 0;
	private int                                 i_sport_data_zone1 = 0;
	private int                                 i_sport_data_below = 0;
	private long 								i64_duration 					= 0;		//運動持續時間
	private int                                 i_sport_data_MAX_HRM = 0;
	private int                                 i_sport_data_AVG_HRM = 0;
	private int                                 i_sport_data_KCAL = 0;
	private int 								i_sport_fat_KCAL 				= 0;		//燃脂卡路里統計
	private int                                 i_sport_data_DISTANCE = 0;
	private int                                 i_sport_data_STEPS = 0;
	private int                                 i_sport_data_AVG_SPEED = 0;
	private int                                 i_sport_data_MAX_SPEED = 0;
	private int                                 i_sport_data_AVG_INCLINE = 0;
	private int									i_LevNo							= 0;		//程式種類
	private int									i_File_Source					= 0;		//檔案來源
	private int									i_WATCH_RPM_AVG					= 0;
	private int									i_WATCH_RPM_MAX					= 0;
	private int									i_WATCH_SPEED_AVG				= 0;
	private int									i_WATCH_SPEED_MAX				= 0;
	private int									i_WATCH_LAPS					= 0;
	/**
	 * Per-lap values are indexed by lap number, with room for 50 laps.
	 */
	private byte								u8_Lap_HR[ ]					= new byte[50];
	private byte								u8_Lap_SPD[ ]					= new byte[50];
	private byte								u8_Lap_CAD[ ]					= new byte[50];
	private byte								u8_Lap_MIN[ ]					= new byte[50];
	private byte								u8_Lap_SEC[ ]					= new byte[50];
	private int									i_sport_data_AVG_RPM			= 0;
	private int									i_sport_data_MAX_RPM			= 0;
	private int									i_sport_data_AVG_PACE			= 0;

	private boolean								page_exist_Rainbow 				= false;
	private boolean								page_exist_Speed 				= false;
	private boolean								page_exist_Cadence 				= false;
	private boolean								page_exist_Incline 				= false;
	private boolean								page_exist_Gradient 			= false;
	private boolean								page_exist_Analysis 			= false;
	private boolean								page_exist_TimeInZone 			= false;

	private int									i_analysisChartNum				= 0;
	private int									i_analysisChartIdx				= 0;
	/**
	 * Maps each analysis selector button (0..2) to a chart type: 0 speed, 1 cadence, 2 gradient.
	 * -1 marks an unused button.
	 */
	private int[]								i_analy 						= {-1, -1, -1};

	/**
	 * Shows the cursor again after Enter or D-pad center has hidden it.
	 */
	View.OnClickListener note_editText_ClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			EditText note_editText = (EditText)findViewById(R.id.id_note_edit_editText);
			note_editText.setCursorVisible(true);
		}
	};


	private void updateAnalysisPage()
	{
		// With fewer than two charts the selector buttons are left untouched.
		if(i_analysisChartNum >= 2)
		{
			Button analysis_select_button1 = (Button)findViewById(R.id.analysis_select_button1);
			Button analysis_select_button2 = (Button)findViewById(R.id.analysis_select_button2);
			Button analysis_select_button3 = (Button)findViewById(R.id.analysis_select_button3);

			if((analysis_select_button1 != null) && (analysis_select_button2 != null) && (analysis_select_button3 != null))
			{
				if(i_analysisChartIdx == 0)
					analysis_select_button1.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_left_selected));
				else
					analysis_select_button1.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_left_unselected));

				// With exactly two charts the second button closes the group with the right-end
				// drawable and the third is hidden. With three charts it takes the center
				// drawable.
				if(i_analysisChartNum == 2)
				{
					if(i_analysisChartIdx == 1)
						analysis_select_button2.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_right_selected));
					else
						analysis_select_button2.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_right_unselected));
				}
				else
				{
					if(i_analysisChartIdx == 1)
						analysis_select_button2.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_center_selected));
					else
						analysis_select_button2.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_center_unselected));
				}

				if(i_analysisChartNum >= 3)
				{
					if(i_analysisChartIdx == 2)
						analysis_select_button3.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_right_selected));
					else
						analysis_select_button3.setBackground(this.getResources().getDrawable(R.drawable.select_button_black_right_unselected));
				}
				else
				{
					analysis_select_button3.setVisibility(View.GONE);
				}

				TextView id_analysis_title = (TextView)findViewById(R.id.id_analysis_title);
				if (id_analysis_title != null)
				{
					// A -1 entry matches no case, so the title and units stay unchanged.
					switch(i_analy[i_analysisChartIdx])
					{
						case 0:
							id_analysis_title.setText(getString(R.string.speed));
							updateAnalysisUnit_Speed();
							break;

						case 1:
							id_analysis_title.setText(getString(R.string.cadence));
							updateAnalysisUnit_Cadence();
							break;

						case 2:
							id_analysis_title.setText(getString(R.string.gradient));
							updateAnalysisUnit_Gradient();
							break;
					}
				}
			}
		}
	}

	private void makeFilePage()
	{
		listViews = new ArrayList<View>();
		// Twelve slots fit the largest case exactly: 2 leading pages, 7 optional pages, and note,
		// share and data at the end. Unused slots stay -1.
		page_mode = new int[ 12];
		for(int i_cnt = 0; i_cnt < page_mode.length; i_cnt++)
		{
			page_mode[ i_cnt] = -1;
		}
		page_idx = 0;

		// The list starts with a share/data pair and ends with the same pair, so the first two and
		// the last two pages look the same. setCurrentItem(1) opens on the first data page.
		listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_share, null));
		page_mode[ page_idx] = 9;
		page_idx++;

		listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_data, null));
		page_mode[ page_idx] = 0;
		page_idx++;

		if(page_exist_Rainbow == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_rainbow, null));
			page_mode[ page_idx] = 1;
			page_idx++;
		}

		if(page_exist_Speed == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_speed, null));
			page_mode[ page_idx] = 2;
			page_idx++;
		}

		if(page_exist_Cadence == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_cadence, null));
			page_mode[ page_idx] = 3;
			page_idx++;
		}

		if(page_exist_Incline == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_incline, null));
			page_mode[ page_idx] = 4;
			page_idx++;
		}

		if(page_exist_Gradient == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_slope, null));
			page_mode[ page_idx] = 5;
			page_idx++;
		}

		if(page_exist_Analysis == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_analysis, null));
			// The analysis page gets type 7 but is placed before time-in-zone (type 6). The type
			// codes do not follow pager order.
			page_mode[ page_idx] = 7;
			page_idx++;
		}

		if(page_exist_TimeInZone == true)
		{
			listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_zone, null));
			page_mode[ page_idx] = 6;
			page_idx++;
		}

		listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_note, null));
		page_mode[ page_idx] = 8;
		page_idx++;

		listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_share, null));
		page_mode[ page_idx] = 9;
		page_idx++;

		listViews.add(View.inflate(getApplicationContext(), R.layout.result_page_item_data, null));
		page_mode[ page_idx] = 0;
		page_idx++;

		viewPager = (ViewPager)findViewById(R.id.file_pager);
		viewPager.setAdapter(new MyPagerAdapter(listViews));
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(viewPager_PageChangeListener);
		
		// The pager list always holds at least five pages, so only the first branch runs here. It
		// leaves the two trailing duplicates out of the dot count. With no optional pages there
		// are 7 - 2 = 5 dots.
		ppoint = (PageCtrl_point)findViewById(R.id.page_ctrl);
		if(page_idx > 3)
			ppoint.point_number = page_idx - 2;
		else
			ppoint.point_number = page_idx;
		ppoint.invalidate();

		page_note_edit = (LinearLayout)findViewById(R.id.page_note_edit);
		page_map_page = (LinearLayout)findViewById(R.id.page_map_page);
		page_file = (LinearLayout)findViewById(R.id.page_file);

		findViewById(R.id.id_note_edit_editText).setOnClickListener(note_editText_ClickListener);

		EditText id_note_edit_editText = (EditText)findViewById(R.id.id_note_edit_editText);
		id_note_edit_editText.setOnKeyListener(new View.OnKeyListener()
		{
			boolean result = false;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// The shared flag is reset on every call so that keys not handled here are
				// reported as not consumed.
				result = false;
				// Only key-down of Enter or D-pad center is consumed. It closes the soft keyboard
				// and hides the cursor instead of adding a new line.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch(keyCode)
					{
						case KeyEvent.KEYCODE_ENTER:
						case KeyEvent.KEYCODE_DPAD_CENTER:
							result = true;

							EditText note_editText = (EditText)findViewById(R.id.id_note_edit_editText);
							InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(note_editText.getWindowToken(), 0);

							note_editText.setCursorVisible(false);
							break;
					}
				}
				return result;
			}
		});
	}

	
	private void setImasge(int imgIdx)
	{
		ImageButton ib1,ib2,ib3,ib4;
		LinearLayout ll1,ll2,ll3,ll4;

		ib1=(ImageButton)findViewById(R.id.dummy_button1);
		ib2=(ImageButton)findViewById(R.id.dummy_button2);
		ib3=(ImageButton)findViewById(R.id.dummy_button3);
		ib4=(ImageButton)findViewById(R.id.dummy_button4);
		ll1=(LinearLayout)findViewById(R.id.btnLayout1);
		ll2=(LinearLayout)findViewById(R.id.btnLayout2);
		ll3=(LinearLayout)findViewById(R.id.btnLayout3);
		ll4=(LinearLayout)findViewById(R.id.btnLayout4);
		// Only 0..3 highlight a tab. Any other value leaves the icons and backgrounds as they are.
		switch(imgIdx)
		{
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
		}
	}
	
	private void gotoPage(int pageIdx)
	{
		// Each case opens a main tab with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. Values
		// outside 0..3 do nothing.
		switch(pageIdx)
		{
			case 0:
			{
				Intent intent = new Intent();
				intent.setClass(result_page_file_datashow.this, main_page_home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
				
			case 1:
			{
				Intent intent = new Intent();
				intent.setClass(result_page_file_datashow.this, main_page_result.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
				
			case 2:
			{
				Intent intent = new Intent();
				intent.setClass(result_page_file_datashow.this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
				
			case 3:
			{
				Intent intent = new Intent();
				intent.setClass(result_page_file_datashow.this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			backPage();
		}
		// Returns false for every key, the back key included, after backPage has already started
		// the next screen.
		return false;
	}

	
	private void backPage()
	{
		Intent intent = new Intent();
		// i_EntryBy 1 returns to the best-results screen. Every other value returns to the result
		// list.
		if(i_EntryBy == 1)
		{
			intent.setClass(result_page_file_datashow.this, result_page_mybest.class);
		}
		else
		{
			intent.setClass(result_page_file_datashow.this, main_page_result.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void readSportListFile(String fileName, String folder)
	{
		File file = result_page_file_datashow.this.getFilesDir();
		String path = file.getAbsolutePath();

		// The file is looked up as <app files dir>/<folder>/<fileName>.
		path = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		prop = mFileOper.loadConfig(this, path);

		// Each property key matches its field name. A missing key leaves the field at its current
		// value, and a non-numeric value makes parseInt or parseByte throw NumberFormatException.
		String str_Temp = prop.getProperty("i_sport_idx");
		if(str_Temp != null)
			i_sport_idx = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_date_year");
		if(str_Temp != null)
			i_date_year = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("u8_date_month");
		if(str_Temp != null)
			u8_date_month = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_date_day");
		if(str_Temp != null)
			u8_date_day = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_date_weekday");
		if(str_Temp != null)
			u8_date_weekday = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_date_hour");
		if(str_Temp != null)
			u8_date_hour = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_date_minute");
		if(str_Temp != null)
			u8_date_minute = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_date_sec");
		if(str_Temp != null)
			u8_date_sec = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_above");
		if(str_Temp != null)
			i_sport_data_above = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_zone5");
		if(str_Temp != null)
			i_sport_data_zone5 = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_zone4");
		if(str_Temp != null)
			i_sport_data_zone4 = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_zone3");
		if(str_Temp != null)
			i_sport_data_zone3 = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_zone2");
		if(str_Temp != null)
			i_sport_data_zone2 = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_zone1");
		if(str_Temp != null)
			i_sport_data_zone1 = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_below");
		if(str_Temp != null)
			i_sport_data_below = Integer.parseInt(str_Temp);

		// This must run after all seven zone values are read, because the sum decides whether the
		// time-in-zone page is built. Only a total above 60 adds the page. A total of exactly 60
		// does not.
		if((i_sport_data_above + i_sport_data_zone5 + i_sport_data_zone4 + i_sport_data_zone3 + i_sport_data_zone2 + i_sport_data_zone1 + i_sport_data_below) > 60)
		{
			page_exist_TimeInZone = true;
		}

		str_Temp = prop.getProperty("i64_duration");
		// This is parsed as an int, so the long field only ever receives values in int range.
		if(str_Temp != null)
			i64_duration = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_MAX_HRM");
		if(str_Temp != null)
			i_sport_data_MAX_HRM = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_AVG_HRM");
		if(str_Temp != null)
			i_sport_data_AVG_HRM = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_KCAL");
		if(str_Temp != null)
			i_sport_data_KCAL = Integer.parseInt(str_Temp);
		
		str_Temp = prop.getProperty("i_sport_fat_KCAL");
		if(str_Temp != null)
			i_sport_fat_KCAL = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_DISTANCE");
		if(str_Temp != null)
			i_sport_data_DISTANCE = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_STEPS");
		if(str_Temp != null)
			i_sport_data_STEPS = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_AVG_SPEED");
		if(str_Temp != null)
			i_sport_data_AVG_SPEED = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_sport_data_AVG_INCLINE");
		if(str_Temp != null)
			i_sport_data_AVG_INCLINE = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_LevNo");
		if(str_Temp != null)
			i_LevNo = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_File_Source");
		if(str_Temp != null)
			i_File_Source = Integer.parseInt(str_Temp);

		// Watch fields are read only when the file source is not 0. Otherwise the RPM, pace and
		// lap fields keep their earlier values.
		if(i_File_Source != 0)
		{
			str_Temp = prop.getProperty("i_WATCH_RPM_AVG");
			if(str_Temp != null)
				i_WATCH_RPM_AVG = Integer.parseInt(str_Temp);
			// This copies the watch value even when the key is missing. In that case the watch
			// field's previous value, 0 by default, is used.
			i_sport_data_AVG_RPM = i_WATCH_RPM_AVG;

			str_Temp = prop.getProperty("i_WATCH_RPM_MAX");
			if(str_Temp != null)
				i_WATCH_RPM_MAX = Integer.parseInt(str_Temp);
			i_sport_data_MAX_RPM = i_WATCH_RPM_MAX;

			str_Temp = prop.getProperty("i_WATCH_SPEED_AVG");
			if(str_Temp != null)
				i_WATCH_SPEED_AVG = Integer.parseInt(str_Temp);
			i_sport_data_AVG_SPEED = i_WATCH_SPEED_AVG * 100;

			// The stored average speed is the watch value times 100. With a watch value of 12 it
			// is 1200: km/h gives 3600000 / 1200 = 3000, and mph gives 3600000 / (1200 * 0.6213712
			// ≈ 745.6) ≈ 4828. If the speed is 0, the float division gives infinity and the int
			// cast yields Integer.MAX_VALUE.
			if(int_unit == 0)
				i_sport_data_AVG_PACE = (int)(3600000.0 / ( (float)i_sport_data_AVG_SPEED * 0.6213712f ));
			else
				i_sport_data_AVG_PACE = (int)(3600000.0 / (float)i_sport_data_AVG_SPEED);

			str_Temp = prop.getProperty("i_WATCH_SPEED_MAX");
			if(str_Temp != null)
				i_WATCH_SPEED_MAX = Integer.parseInt(str_Temp);
			i_sport_data_MAX_SPEED = i_WATCH_SPEED_MAX * 100;

			str_Temp = prop.getProperty("i_WATCH_LAPS");
			if(str_Temp != null)
				i_WATCH_LAPS = Integer.parseInt(str_Temp);

			if(i_WATCH_LAPS > 0)
			{
				for(int iCnt = 0;iCnt < i_WATCH_LAPS;iCnt++)
				{
					// Lap keys are the array name followed by the index in brackets, for example
					// u8_Lap_HR[0]. Byte.parseByte accepts only -128..127.
					String str_temp_for_lap = "u8_Lap_HR[" + iCnt + "]";
					str_Temp = prop.getProperty(str_temp_for_lap);
					if(str_Temp != null)
						u8_Lap_HR[iCnt] = Byte.parseByte(str_Temp);

					str_temp_for_lap = "u8_Lap_SPD[" + iCnt + "]";
					str_Temp = prop.getProperty(str_temp_for_lap);
					if(str_Temp != null)
						u8_Lap_SPD[iCnt] = Byte.parseByte(str_Temp);
				}

				// Source 1 files read only heart rate and speed per lap. Every other non-zero
				// source also reads cadence, minutes and seconds.
				if(i_File_Source != 1)
				{
					for(int iCnt = 0;iCnt < i_WATCH_LAPS;iCnt++)
					{
						String str_temp_for_lap = "u8_Lap_CAD[" + iCnt + "]";
						str_Temp = prop.getProperty(str_temp_for_lap);
						if(str_Temp != null)
							u8_Lap_CAD[iCnt] = Byte.parseByte(str_Temp);

						str_temp_for_lap = "u8_Lap_MIN[" + iCnt + "]";
						str_Temp = prop.getProperty(str_temp_for_lap);
						if(str_Temp != null)
							u8_Lap_MIN[iCnt] = Byte.parseByte(str_Temp);

						str_temp_for_lap = "u8_Lap_SEC[" + iCnt + "]";
						str_Temp = prop.getProperty(str_temp_for_lap);
						if(str_Temp != null)
							u8_Lap_SEC[iCnt] = Byte.parseByte(str_Temp);
					}
				}
			}
		}
	}
}
