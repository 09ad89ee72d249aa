/*
 * Home screen of the sport app. It shows the app version and prepares its storage folders. It
 * shows the average heart rate of the first saved session that has one, as a number and as a
 * RainbowView level. It drives a carousel of six sport icons that can be dragged, flung or tapped:
 * the touch listener and three 20 ms Handler loops all change i_stepCnt and i_roll_sport_idx, and
 * each step redraws through moveRollIcon, which also writes the centred sport to
 * GlobalVariable.gi_sport_idx. CreateRollImg must run once, after layout, before any other roll
 * method. Start and train first check the sensor switches from shared preferences against the
 * chosen sport.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common_function.FileOper;

import draw_view.RainbowView;

import java.io.File;
import java.util.Properties;

public class main_page_home extends Activity {

	/**
	 * Sport ids as stored in GlobalVariable.gi_sport_idx and i_sport_idx; entryCheck switches on
	 * these same values 0 to 5, and the start and train listeners test for 5 as fitness.
	 */
	private static final int DEF_RUN= 0;
	private static final int DEF_BIKE		= 1;
	private static final int DEF_CARDIO	= 2;
	private static final int DEF_WALK	= 3;
	private static final int DEF_HIKE		= 4;
	private static final int DEF_FITNESS	= 5;
	/**
	 * Folder listed in onCreate and read file by file by readSportListFile to find an average
	 * heart rate; makeSportDir creates it and the folders below.
	 */
	private static final String list_folder = "sportdata";

	private static final String rainbow_folder = "rainbow";	// for energy bar儲存
	private static final String speed_folder = "speed";	// for speed儲存
	private static final String cadence_folder = "cadence";	// for cadence儲存
	private static final String gradient_folder = "gradient";	// for gradient儲存
	
	private static final String gps_folder = "gps";	// for gps plot file儲存
	private static final String csv_folder = "ala_csv";	// for excel檔案儲存
	private static final String note_folder = "note";	// for 交代檔名儲存
	
	private FileOper mFileOper;

	/**
	 * Set after the first CreateRollImg so the carousel views are created and added only once.
	 */
	private boolean initFlg = false;
	/**
	 * Set on ACTION_DOWN, so MOVE and UP are ignored unless the press began on the roll bar;
	 * rollMoveFlg then tells a drag from a tap.
	 */
	private boolean rollDownFlg = false;	//// focus or moot during mouse down or up.
	private boolean rollMoveFlg = false;	//// focus or moot during mouse down or up.

	/**
	 * Rotation of the carousel, 0 to 5, wrapped both ways in moveRollIcon; it picks the image
	 * order in reloadImg and, through rollIdx_2_sportIdx, the sport under the big centre slot.
	 */
	private int i_roll_sport_idx =0 ;	//// 各rollimg, text的index
	private int i_sport_idx = 0 ;			//// user所選擇之運動index

	/**
	 * pre_PosX is the X of the last event, for step-by-step dragging; down_PosX is the X at press,
	 * for tap detection and fling speed.
	 */
	private int pre_PosX = 0 ;				//// roll前一單位距離
	private int down_PosX = 0 ;			//// roll前一單位距離

	/**
	 * Pixel size of roll_layout, read in CreateRollImg; it is zero until the layout has been
	 * measured.
	 */
	private int basewidth = 0 ;			//// 畫面總寬
	private int baseheight = 0 ;			//// 畫面總高

	/**
	 * Pixel offset of the carousel inside one slot (small icon plus gap); after each moveRollIcon
	 * it lies in 0 to slot-1, because whole slots are turned into index changes.
	 */
	private int i_stepCnt = 0 ;		//// 移動單位間距（一單位為ICON NUM數量＝移動ICON＋間格寬度）FOR ROLLING
	/**
	 * Fling distance in pixels per 20 ms tick; smoothTimerRun multiplies it by 0.7 on each tick.
	 */
	private double df_rollSpeed ;				//// 滑動速度

	/**
	 * Set by moveRollIcon and reused by the touch listener for tap zones and the drag threshold,
	 * so they are zero until the first layout pass.
	 */
	private double df_gap_width ;			//// 小icon間距
	private double df_small_width ;		//// 小icon width
	private double df_big_width ;			//// 大icon width
	/**
	 * Time of ACTION_DOWN in ms, the divisor base for the fling speed.
	 */
	private long rollingStartTime;
	private SharedPreferences para_profile;

	private ImageView rollImageView1;
	private ImageView rollImageView2;
	private ImageView rollImageView3;
	private ImageView rollImageView4;
	private ImageView rollImageView5;
	private ImageView rollImageView6;

	private TextView rollTextView1;
	private TextView rollTextView2;
	private TextView rollTextView3;
	private TextView rollTextView4;
	private TextView rollTextView5;
	private TextView rollTextView6;

	/**
	 * Each Runnable reposts itself every 20 ms on its own Handler; the smooth and click loops end
	 * by handing over to the focus loop, which snaps to a slot.
	 */
	private Handler mHandlerTimeRollFocus = new Handler();		//// 滑動後碼表
	private Handler mHandlerTimeRollSmooth = new Handler();	//// 滑動時碼表
	private Handler mHandlerTimeRollClick = new Handler();	//// click按鈕時碼表

	/**
	 * Distance still to travel after a tap; clickTimerRun halves it on each tick and adds that
	 * half to i_stepCnt.
	 */
	private double df_clickStepCnt = 0 ;		//// click按鈕時之移動間距（一單位為ICON NUM數量＝移動ICON＋間格寬度）FOR ROLLING

	private SharedPreferences para_sensor;

	// Default all off , except gps here !!!
	private boolean b_sensor_gps_sw = true ,
	b_sensor_heart_rate_sw = false,
	b_sensor_foot_sw = false,
	b_sensor_speed_cadence_sw = false,
	b_sensor_fitness_sw = false;
	
	/**
	 * Overwritten by every readSportListFile call; 0 means the file gave no value.
	 */
	private int i_sport_data_AVG_HRM =0;
	/**
	 * Divisor for the rainbow level; 190 until load_MyProfile reads the saved value.
	 */
	private int int_max_heart_rate = 190;
	/**
	 * Screen width relative to 320 px, set in initValue.
	 */
	public float screen_factor = 1.0f;
	/**
	 * The carousel is built here and not in onCreate because it needs the measured size of
	 * roll_layout. initFlg limits the build to the first call. Every later focus change re-applies
	 * the images for the current index, including the index onCreate took from GlobalVariable.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!initFlg) {
			CreateRollImg();
			initFlg = true;
		}
		reloadImg(i_roll_sport_idx);
	}

	//////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page_home);
		
		// Show application version
		String appVersion = "";
	    // If the package lookup fails, the version text is still set, with an empty version.
	    PackageManager manager = this.getPackageManager();
	    PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(),
			        0);
			appVersion = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView id_version = (TextView)findViewById(R.id.id_version);
		id_version.setText("Version " + appVersion + " beta");
		
		mFileOper = new FileOper();
		// Folders are created before the listing so the list folder exists when it is read.
		makeSportDir();
		mFileOper.listFile(main_page_home.this,list_folder);
		// initValue must come before updateHistoryBPM, because it loads int_max_heart_rate, which
		// the rainbow level divides by.
		initValue();
		initListener();
		initUI();

		// The application object is cast to GlobalVariable, which keeps the sport index across
		// pages, so the home page reopens with the last chosen sport in the centre; the images
		// follow in onWindowFocusChanged.
		GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
		i_roll_sport_idx = sportIdx_2_rollIdx(globalVariable.gi_sport_idx);
		updateHistoryBPM();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Goes through mFileOper.str_fileName in its stored order and stops at the first session whose
	 * average heart rate is above 0. Without the views, nothing is done.
	 */
	private void updateHistoryBPM(){
		TextView history_bpm_num = (TextView)findViewById(R.id.history_bpm_num);
		RainbowView history_bpm_rainbow = (RainbowView)findViewById(R.id.history_bpm_rainbow);
		
		if(history_bpm_num != null && history_bpm_rainbow != null){
			for (int iCnt = 0; iCnt < mFileOper.str_fileName.length ;iCnt++){
				readSportListFile( mFileOper.str_fileName[iCnt],list_folder);
				if(i_sport_data_AVG_HRM > 0)
					break;
			}
			if(i_sport_data_AVG_HRM > 0){
				history_bpm_num.setText(""+i_sport_data_AVG_HRM);
				// Integer arithmetic: an average of 150 with max 190 gives 1500 / 190 = 7.
				history_bpm_rainbow.i_rainbow_level = i_sport_data_AVG_HRM *10 / int_max_heart_rate;
			}
			else{
				// No session had a heart rate, so a placeholder text and level 9 are shown.
				history_bpm_num.setText("Ex.");
				history_bpm_rainbow.i_rainbow_level = 9;
			}
			// The level is set as a plain field, so invalidate is needed to redraw the rainbow.
			history_bpm_rainbow.invalidate(); 
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}

	void initValue() {
		/// 取得螢幕解析度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A 480 px wide screen gives 480 / 320 = 1.5.
		screen_factor = dm.widthPixels / 320f;

		load_sensor();
		load_MyProfile();
	}

	/**
	 * Marks tab 0, home, as the focused tab.
	 */
	void initUI() {

		///// set tabMenu' focus
		setImasge(0);
	}

	/**
	 * Each tab icon and its caption share one listener, so a tap on either acts the same; the roll
	 * bar gets the touch listener that drives the carousel.
	 */
	void initListener() {

		// 為TAB中4項按鈕定義事件監聽器(Listener)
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

		findViewById(R.id.roll_layout).setOnTouchListener(
				rollBarTouchListener);

		findViewById(R.id.home_btn_start).setOnClickListener(
				home_btn_start_ClickListener);
		findViewById(R.id.home_btn_train).setOnClickListener(
				home_btn_train_ClickListener);
	}

	/**
	 * Tab index 0 to 3 is home, result, health, setting: the chosen tab gets the _f image and the
	 * focus bar, and the others get the _o image and the plain bar. Any other index changes
	 * nothing.
	 */
	private void setImasge(int imgIdx) {
		//// setting for 4 tab images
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
		}

	}

	/**
	 * Same indices as setImasge. Each case starts its page with CLEAR_TOP and finishes this one;
	 * index 0 starts a new home page.
	 */
	private void gotoPage(int pageIdx) {
		switch (pageIdx) {
		case 0:
			Intent intent0 = new Intent();
			intent0.setClass(main_page_home.this, main_page_home.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			finish();
			break;

		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(main_page_home.this, main_page_result.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
			break;

		case 2:
			Intent intent2 = new Intent();
			intent2.setClass(main_page_home.this, main_page_health.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			finish();
			break;

		case 3:
			Intent intent3 = new Intent();
			intent3.setClass(main_page_home.this, main_page_setting.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			finish();
			break;
		}
	}

	// define push back key

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of the default action; the method returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowAlertDialog();
			return false;
		}
		return false;
	}
	private void ShowAlertDialog() {
		/* 建立AlertDialog.Builder物件 */
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle(
				getResources().getString(R.string.exit) + "?"
		);
		MyAlertDialog.setMessage(
				getResources().getString(R.string.are_you_sure_you_want_exit)
				);

		// 建立「按鈕2」的點選Listener
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				main_page_home.this.finish();
			}
		};

		// 建立「按鈕3」的點選Listener
		DialogInterface.OnClickListener CancelClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 功能未寫
			}
		};

		// The positive slot carries the cancel label and only closes the dialog; the negative slot
		// carries OK and finishes the activity.
		MyAlertDialog.setPositiveButton(R.string.cancel, CancelClick);
		MyAlertDialog.setNegativeButton(R.string.ok, OkClick);
		/* 顯示出Dialog畫面 */
		MyAlertDialog.show();
	}


	// ////////////////////////////////// ROLBAR [START]
	private void CreateRollImg() {
		// Must run after layout, since the sizes read here set every width in moveRollIcon. The
		// views are created in a fixed order with the case 0 images and texts; moveRollIcon then
		// places them before anything is drawn.
		RelativeLayout roll_layout = (RelativeLayout) findViewById(R.id.roll_layout);
		basewidth = roll_layout.getWidth();
		baseheight = roll_layout.getHeight();

		rollImageView1 = new ImageView(this);
		rollImageView1.setImageResource(R.drawable.roll_run);
		roll_layout.addView(rollImageView1);
		rollImageView1.destroyDrawingCache();

		rollImageView2 = new ImageView(this);
		rollImageView2.setImageResource(R.drawable.roll_bike);
		roll_layout.addView(rollImageView2);
		rollImageView2.destroyDrawingCache();

		rollImageView3 = new ImageView(this);
		rollImageView3.setImageResource(R.drawable.roll_fit);
		roll_layout.addView(rollImageView3);
		rollImageView3.destroyDrawingCache();

		rollImageView4 = new ImageView(this);
		rollImageView4.setImageResource(R.drawable.roll_cardio);
		roll_layout.addView(rollImageView4);
		rollImageView4.destroyDrawingCache();

		rollImageView5 = new ImageView(this);
		rollImageView5.setImageResource(R.drawable.roll_hike);
		roll_layout.addView(rollImageView5);
		rollImageView5.destroyDrawingCache();

		rollImageView6 = new ImageView(this);
		rollImageView6.setImageResource(R.drawable.roll_walk);
		roll_layout.addView(rollImageView6);
		rollImageView6.destroyDrawingCache();

		rollTextView1 = new TextView(this);
		rollTextView1.setText(R.string.run);
		rollTextView1.setGravity(Gravity.CENTER);
		rollTextView1.setTextColor(Color.WHITE);
		roll_layout.addView(rollTextView1);
		rollTextView1.destroyDrawingCache();

		rollTextView2 = new TextView(this);
		rollTextView2.setText(R.string.bike);
		rollTextView2.setGravity(Gravity.CENTER);
		rollTextView2.setTextColor(Color.WHITE);
		roll_layout.addView(rollTextView2);

		rollTextView3 = new TextView(this);
		rollTextView3.setText(R.string.fitness);
		rollTextView3.setGravity(Gravity.CENTER);
		rollTextView3.setTextColor(Color.WHITE);
		roll_layout.addView(rollTextView3);

		rollTextView4 = new TextView(this);
		rollTextView4.setText(R.string.cardio);
		rollTextView4.setGravity(Gravity.CENTER);
		rollTextView4.setTextColor(Color.WHITE);
		roll_layout.addView(rollTextView4);

		rollTextView5 = new TextView(this);
		rollTextView5.setText(R.string.hike);
		rollTextView5.setGravity(Gravity.CENTER);
		rollTextView5.setTextColor(Color.WHITE);
		roll_layout.addView(rollTextView5);

		rollTextView6 = new TextView(this);
		rollTextView6.setText(R.string.walk);
		rollTextView6.setGravity(Gravity.CENTER);
		rollTextView6.setTextColor(Color.WHITE);
		roll_layout.addView(rollTextView6);
		moveRollIcon();
		System.gc();
	}

	// 畫面寬度分為74單位: 4個小icon(12) + 1個大icon(20) + 6格間距(1)
	private void moveRollIcon() {
		// Lays out the six icon and text pairs from i_stepCnt: views 1, 2, 5 and 6 keep the small
		// width, view 3 grows and view 4 shrinks as the offset rises, so at offset 0 view 4 is the
		// big centre icon.
		int i_img_height, i_img_bottom, i_title_top, i_title_bottom;
		i_img_height = 0;
		// The bottom 18% of the bar is kept under the icons for titles: a height of 200 gives 36,
		// and titles start from 164.
		i_img_bottom = (int) (baseheight * 0.18);
		i_title_top = baseheight - i_img_bottom;
		i_title_bottom = 0;

		int i_gap_weight = 1 ;				//// 空格NUM
		int i_small_weight = 12 ;		//// 小icon NUM
		int i_big_weight = 20 ;			//// 大icon NUM

		// The width is split into 74 units (4 small of 12, 1 big of 20, 6 gaps of 1): a width of
		// 740 gives 10 px per unit, gap 10, small 120, big 200, and a slot of 130.
		double baserate = (double)basewidth / (i_small_weight * 4 + i_big_weight + i_gap_weight * 6) ;

		df_gap_width = baserate * i_gap_weight ;			//// 空格間距
		df_small_width = baserate * i_small_weight ;	//// 小icon width
		df_big_width = baserate * i_big_weight ;			//// 大icon width

		//// 判斷滑動位置應於何icon狀態
		while (i_stepCnt >= ((int)(df_small_width + df_gap_width))) {
			// Each whole slot in the offset turns the carousel one place forward (5 wraps to 0),
			// reloads the images and stores the new sport. With slot 130, an offset of 275 goes
			// round twice and leaves 15.
			i_stepCnt = i_stepCnt - ((int)(df_small_width + df_gap_width));
			if (i_roll_sport_idx == 5) {
				i_roll_sport_idx = 0;
			} else {
				i_roll_sport_idx = i_roll_sport_idx + 1;
			}
			reloadImg(i_roll_sport_idx);
			GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
			globalVariable.gi_sport_idx = rollIdx_2_sportIdx(i_roll_sport_idx);
		}

		// Backward drags: each pass adds one slot and steps the index back, with 0 wrapping to 5,
		// until the offset is 0 or more.
		while (i_stepCnt < 0) {
			i_stepCnt = i_stepCnt + ((int)(df_small_width + df_gap_width));
			if (i_roll_sport_idx == 0) {
				i_roll_sport_idx = 5;
			} else {
				i_roll_sport_idx = i_roll_sport_idx -1;
			}
			reloadImg(i_roll_sport_idx);
			GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
			globalVariable.gi_sport_idx = rollIdx_2_sportIdx(i_roll_sport_idx);
		}

		double step_rect ;	//// 目前位移佔一單位(小icon＋間距)的比例
		double df_left = i_stepCnt ;

		// Share of the slot already travelled, from 0 up to below 1; with slot 130, an offset of
		// 65 gives 0.5.
		step_rect = (i_stepCnt / ((i_gap_weight + i_small_weight) * baserate));
		// Size 1 grows from small to big and size 2 shrinks from big to small; their sum is always
		// small plus big, so the row keeps the full width. At 0.5 in the 740 example both are 160.
		double df_targetsize1_width = df_small_width+(i_big_weight-i_small_weight)*baserate*step_rect ;
		double df_targetsize2_width = df_small_width+(i_big_weight-i_small_weight)*baserate*(1-step_rect) ;

		///// 滑動後碼表 focus icon與text
		RelativeLayout.LayoutParams iconPara1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// View 1 starts one small width left of the offset, so at rest it sits just off the left
		// edge (-120 to 0) and slides in as the offset grows.
		df_left -= df_small_width ;
		// The right margin is the width minus left minus size, so the left and right margins frame
		// a box exactly the chosen size; the same pattern follows for each view.
		double df_right = basewidth - df_left - df_small_width ;
			iconPara1.setMargins((int) df_left, i_img_height,
				(int) df_right, i_img_bottom);
		rollImageView1.setLayoutParams(iconPara1);

		RelativeLayout.LayoutParams textPara1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title top is i_title_top - (i_title_top - size) / 2: with 164 and size 120 it is
		// 142, and with size 200 it is 182, so a bigger icon pushes its title lower.
		textPara1.setMargins(
				(int) df_left,
				i_title_top - (int)((i_title_top - df_small_width)/2),
				(int) df_right, i_title_bottom);
		rollTextView1.setLayoutParams(textPara1);
		rollTextView1.setWidth((int)df_small_width);

		// icon
		RelativeLayout.LayoutParams iconPara2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		df_left += df_small_width + df_gap_width ;
		df_right = basewidth - df_left - df_small_width ;
		iconPara2.setMargins((int) df_left, i_img_height,
				(int) df_right, i_img_bottom);

		rollImageView2.setLayoutParams(iconPara2);
		// text
		RelativeLayout.LayoutParams textPara2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textPara2.setMargins(
				(int) df_left,
				i_title_top - (int)((i_title_top - df_small_width)/2),
				(int) df_right, i_title_bottom);
		rollTextView2.setLayoutParams(textPara2);
		rollTextView2.setWidth((int)df_small_width);
		
		// icon
		RelativeLayout.LayoutParams iconPara3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// View 3 takes the growing width; it is the icon that moves into the centre as the offset
		// nears a full slot.
		df_left += df_small_width + df_gap_width ;
		df_right = basewidth - df_left - df_targetsize1_width ;
		iconPara3.setMargins((int) df_left,i_img_height,(int) df_right, i_img_bottom);
		rollImageView3.setLayoutParams(iconPara3);

		// text
		RelativeLayout.LayoutParams textPara3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textPara3.setMargins(
				(int) df_left,
				i_title_top - (int)((i_title_top - df_targetsize1_width)/2),
				(int) df_right, i_title_bottom);
		rollTextView3.setLayoutParams(textPara3);
		rollTextView3.setWidth((int)df_targetsize1_width);

		// icon
		RelativeLayout.LayoutParams iconPara4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// View 4 takes the shrinking width: big at offset 0, then leaving the centre.
		df_left +=df_targetsize1_width+df_gap_width ;
		df_right = basewidth - df_left - df_targetsize2_width ;
		iconPara4.setMargins((int) df_left, i_img_height,(int) df_right, i_img_bottom);
		rollImageView4.setLayoutParams(iconPara4);

		RelativeLayout.LayoutParams textPara4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textPara4.setMargins(
				(int) df_left,
				i_title_top - (int)((i_title_top - df_targetsize2_width)/2), 
				(int) df_right, i_title_bottom);
		rollTextView4.setLayoutParams(textPara4);
		rollTextView4.setWidth((int)df_targetsize2_width);

		RelativeLayout.LayoutParams iconPara5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		df_left +=df_targetsize2_width+df_gap_width ;
		df_right = basewidth - df_left - df_small_width ;
		iconPara5.setMargins((int) df_left, i_img_height, (int) df_right, i_img_bottom);
		rollImageView5.setLayoutParams(iconPara5);

		RelativeLayout.LayoutParams textPara5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textPara5.setMargins(
				(int) df_left,
				i_title_top - (int)((i_title_top - df_small_width)/2),
				(int) df_right, i_title_bottom);
		rollTextView5.setLayoutParams(textPara5);
		rollTextView5.setWidth((int)df_small_width);

		RelativeLayout.LayoutParams iconPara6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// At rest in the 740 example, view 6 spans 610 to 730, one gap short of the right edge.
		df_left +=df_small_width+df_gap_width ;
		df_right = basewidth - df_left - df_small_width ;
		iconPara6.setMargins((int) df_left, i_img_height,
				(int) df_right, i_img_bottom);
		rollImageView6.setLayoutParams(iconPara6);

		RelativeLayout.LayoutParams textPara6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		textPara6.setMargins(
				(int) df_left,
				i_title_top - (int)((i_title_top - df_small_width)/2),
				(int) df_right, i_title_bottom);
		rollTextView6.setLayoutParams(textPara6);
		rollTextView6.setWidth((int)df_small_width);
	}

	/**
	 * Each index turns the six sports one slot right of the index before it, so moving one slot
	 * and raising the index by one leaves the same picture in place. View 4, the centre at rest,
	 * shows cardio, fitness, bike, run, walk and hike for indices 0 to 5.
	 */
	private void reloadImg(int i_img_idx) {
		int i_img1_id = 0, i_img2_id = 0, i_img3_id = 0, i_img4_id =0,i_img5_id =0, i_img6_id =0;
		int i_title1_id = 0, i_title2_id = 0 , i_title3_id =0, i_title4_id =0,i_title5_id =0, i_title6_id =0;

		switch (i_img_idx) {
			case 0:
				i_img1_id = R.drawable.roll_run;
				i_img2_id = R.drawable.roll_bike;
				i_img3_id = R.drawable.roll_fit;
				i_img4_id = R.drawable.roll_cardio;
				i_img5_id = R.drawable.roll_hike;
				i_img6_id = R.drawable.roll_walk;
				i_title1_id = R.string.run ;
				i_title2_id = R.string.bike ;
				i_title3_id = R.string.fitness ;
				i_title4_id = R.string.cardio ;
				i_title5_id = R.string.hike ;
				i_title6_id = R.string.walk ;
			break;

			case 1:
				i_img1_id = R.drawable.roll_walk;
				i_img2_id = R.drawable.roll_run;
				i_img3_id = R.drawable.roll_bike;
				i_img4_id = R.drawable.roll_fit;
				i_img5_id = R.drawable.roll_cardio;
				i_img6_id = R.drawable.roll_hike;
				i_title1_id = R.string.walk ;
				i_title2_id = R.string.run ;
				i_title3_id = R.string.bike ;
				i_title4_id = R.string.fitness ;
				i_title5_id = R.string.cardio ;
				i_title6_id = R.string.hike ;
			break;

			case 2:
				i_img1_id = R.drawable.roll_hike;
				i_img2_id = R.drawable.roll_walk;
				i_img3_id = R.drawable.roll_run;
				i_img4_id = R.drawable.roll_bike;
				i_img5_id = R.drawable.roll_fit;
				i_img6_id = R.drawable.roll_cardio;
				i_title1_id = R.string.hike ;
				i_title2_id = R.string.walk ;
				i_title3_id = R.string.run ;
				i_title4_id = R.string.bike ;
				i_title5_id = R.string.fitness ;
				i_title6_id = R.string.cardio ;
			break;

			case 3:
				i_img1_id = R.drawable.roll_cardio;
				i_img2_id = R.drawable.roll_hike;
				i_img3_id = R.drawable.roll_walk;
				i_img4_id = R.drawable.roll_run;
				i_img5_id = R.drawable.roll_bike;
				i_img6_id = R.drawable.roll_fit;
				i_title1_id = R.string.cardio ;
				i_title2_id = R.string.hike ;
				i_title3_id = R.string.walk ;
				i_title4_id = R.string.run ;
				i_title5_id = R.string.bike ;
				i_title6_id = R.string.fitness ;
			break;

			case 4:
				i_img1_id = R.drawable.roll_fit;
				i_img2_id = R.drawable.roll_cardio;
				i_img3_id = R.drawable.roll_hike;
				i_img4_id = R.drawable.roll_walk;
				i_img5_id = R.drawable.roll_run;
				i_img6_id = R.drawable.roll_bike;
				i_title1_id = R.string.fitness ;
				i_title2_id = R.string.cardio ;
				i_title3_id = R.string.hike ;
				i_title4_id = R.string.walk ;
				i_title5_id = R.string.run ;
				i_title6_id = R.string.bike ;
			break;

			case 5:
				i_img1_id = R.drawable.roll_bike;
				i_img2_id = R.drawable.roll_fit;
				i_img3_id = R.drawable.roll_cardio;
				i_img4_id = R.drawable.roll_hike;
				i_img5_id = R.drawable.roll_walk;
				i_img6_id = R.drawable.roll_run;
				i_title1_id = R.string.bike ;
				i_title2_id = R.string.fitness ;
				i_title3_id = R.string.cardio ;
				i_title4_id = R.string.hike ;
				i_title5_id = R.string.walk ;
				i_title6_id = R.string.run ;
			break;
		}

		rollImageView1.setImageResource(i_img1_id);
		rollImageView2.setImageResource(i_img2_id);
		rollImageView3.setImageResource(i_img3_id);
		rollImageView4.setImageResource(i_img4_id);
		rollImageView5.setImageResource(i_img5_id);
		rollImageView6.setImageResource(i_img6_id);

		rollTextView1.setText(i_title1_id);
		rollTextView2.setText(i_title2_id);
		rollTextView3.setText(i_title3_id);
		rollTextView4.setText(i_title4_id);
		rollTextView5.setText(i_title5_id);
		rollTextView6.setText(i_title6_id);
	}

	/**
	 * Returns the sport shown in view 4 for each carousel index; sportIdx_2_rollIdx is its exact
	 * inverse. An unmatched index gives DEF_RUN.
	 */
	private int rollIdx_2_sportIdx(int i_roll_idx) {
		int i_spo_idx = DEF_RUN;
		switch (i_roll_idx) {
			case 0 :	i_spo_idx = DEF_CARDIO;			break;	    
			case 1 :	i_spo_idx = DEF_FITNESS;		break;	    
			case 2 :	i_spo_idx = DEF_BIKE;				break;	    
			case 3 :	i_spo_idx = DEF_RUN;			break;
			case 4 :	i_spo_idx = DEF_WALK;
			break;
			case 5 :	i_spo_idx = DEF_HIKE ;			break;    
		}
		return i_spo_idx;
	}

	/**
	 * An unmatched sport id gives carousel index 0.
	 */
	private int sportIdx_2_rollIdx(int i_spo_idx) {
		int i_roll_idx = 0;
		switch (i_spo_idx) {
			case DEF_CARDIO:		i_roll_idx = 0;		break;	    
			case DEF_FITNESS:		i_roll_idx = 1;		break;	    
			case DEF_BIKE:			i_roll_idx = 2;		break;	    
			case DEF_RUN:			i_roll_idx = 3;
			break;
			case DEF_WALK:			i_roll_idx = 4;		break;	    
			case DEF_HIKE:			i_roll_idx = 5;		break;    
		}
		return i_roll_idx;
	}

	// ////////////////////////////////// ROLBAR [END]

	private boolean entryCheck(){
		// Reads i_sport_idx, so callers set it first. Run and walk share the foot check, and a
		// value outside 0 to 5 passes. A failing check has already shown its dialog.
		boolean b_result = true;
		switch (i_sport_idx) {
			case 0: b_result = entryCheck_FOOT(); break;
			case 1: b_result = entryCheck_BIKE(); break;
			case 2: b_result = entryCheck_CARDIO(); break;
			case 3: b_result = entryCheck_FOOT(); break;
			case 4: b_result = entryCheck_HIKE(); break;
			case 5: b_result = entryCheck_FITNESS();break; 
		}
		return b_result;
	}

	/**
	 * Fails only when GPS, heart rate and foot sensor are all switched off.
	 */
	private boolean entryCheck_FOOT(){
		boolean b_result = true;
		if(!b_sensor_gps_sw && !b_sensor_heart_rate_sw && !b_sensor_foot_sw){
			sensorAlertDialog(getResources().getString(R.string.please_enable_footpod_p_c_heart_rate_or_gps_sensor));
			b_result = false;
		}
		return b_result;
	}

	/**
	 * Hiking needs the GPS switch alone.
	 */
	private boolean entryCheck_HIKE(){
		boolean b_result = true;
		if(!b_sensor_gps_sw){
			sensorAlertDialog(getResources().getString(R.string.please_enable_gps_in_sensor_switch));
			b_result = false;
		}
		return b_result;
	}

	/**
	 * Fails only when GPS, heart rate and speed/cadence are all switched off.
	 */
	private boolean entryCheck_BIKE(){
		boolean b_result = true;
		if(!b_sensor_gps_sw
		&& !b_sensor_heart_rate_sw
		&& !b_sensor_speed_cadence_sw){
			sensorAlertDialog(getResources().getString(R.string.please_enable_speed_p_amp_cadence_p_c_heart_rate_or_gps_sensor));
			b_result = false;
		}
		return b_result;
	}

	/**
	 * Cardio needs the heart rate switch alone.
	 */
	private boolean entryCheck_CARDIO(){
		boolean b_result = true;
		if(!b_sensor_heart_rate_sw){
			sensorAlertDialog(getResources().getString(R.string.please_enable_heart_rate_sensor));
			b_result = false;
		}
		return b_result;
	}
	/**
	 * Fitness needs the fitness sensor switch alone.
	 */
	private boolean entryCheck_FITNESS(){
		boolean b_result = true;
		if(!b_sensor_fitness_sw){
			sensorAlertDialog(getResources().getString(R.string.please_enable_btm_sensor));
			b_result = false;
		}
		return b_result;
	}

	View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() {
		// This is the home tab, so a tap does nothing.
		public void onClick(View v) {
			// already on the home page
		}
	};
	View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			gotoPage(3);
		}
	};

	// click start . go to sport page
	View.OnClickListener home_btn_start_ClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			Intent mintent;
			// The sport is taken from the carousel at the time of the tap and written to
			// GlobalVariable before the check, so it is stored even when the check fails.
			i_sport_idx = rollIdx_2_sportIdx(i_roll_sport_idx);
			GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
			globalVariable.gi_sport_idx = i_sport_idx;
			if(entryCheck()){
				// 5 is DEF_FITNESS, which opens the workout page without any GPS test and marks
				// the session as not outdoor.
				if(globalVariable.gi_sport_idx == 5 ){ /// if fittness don't check gps on/off
					globalVariable.gi_outdoor_idx = 0;

					mintent = new Intent();
					mintent.setClass(main_page_home.this, sport_page_datashow.class);
					mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mintent);
					finish();
				}
				else{
					// With the GPS switch on but system GPS off, a dialog offering the location
					// settings is shown and no page opens; otherwise outdoor is 1 with GPS and 0
					// without.
					if(b_sensor_gps_sw){
						if(!isGPSEnabled()){
							sensorAlertDialogGPS(getResources().getString(R.string.please_enable_gps_in_system));
							return;
						}
						else{
							globalVariable.gi_outdoor_idx = 1;
						}
					}
					else{
						globalVariable.gi_outdoor_idx = 0;
					}
					mintent = new Intent();
					mintent.setClass(main_page_home.this, sport_page_datashow.class);
					mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mintent);
					finish();
				}
			}
		}
	};

	View.OnClickListener home_btn_train_ClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			Intent mintent;
			// Same sport capture and sensor check as start, but fitness opens the fitness profile
			// page and every other sport opens the routine page.
			i_sport_idx = rollIdx_2_sportIdx(i_roll_sport_idx);
			GlobalVariable globalVariable = (GlobalVariable)getApplicationContext();
			globalVariable.gi_sport_idx = i_sport_idx ;
			if(entryCheck()){
				if(globalVariable.gi_sport_idx == 5 ){ /// fitness goes to the fitness profile page
					mintent = new Intent();
					mintent.setClass(main_page_home.this, sport_page_fitness_profile.class);
					mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(mintent);
					finish();
				}
				else
				{
					mintent = new Intent();
					mintent.setClass(main_page_home.this, sport_page_routine.class);
					mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mintent);
					finish();
				}
			}
		}
	};
	// ////////////////////////////////// TAB [END]

	// ////////////////////////////////// ROLBAR TOUCH_EVENT [START]
	View.OnTouchListener rollBarTouchListener = new View.OnTouchListener() {
		// Current X, kept in the listener object between events.
		int now_PosX = 0;

		public boolean onTouch(View view, MotionEvent motionEvent) {

			// The raw action code is compared, so only the three plain cases below do anything.
			final int eventaction = motionEvent.getAction();

			switch (eventaction) {

				case MotionEvent.ACTION_DOWN:
					// A new press stops nothing already running; it only records where and when
					// the press began and clears the move flag.
					rollDownFlg = true;
					pre_PosX = (int) motionEvent.getX();
					down_PosX = pre_PosX;
					rollingStartTime = System.currentTimeMillis();
					rollMoveFlg = false;
					break;

				case MotionEvent.ACTION_UP:
					if (rollDownFlg) {
						rollDownFlg = false;
						if(rollMoveFlg){
							// Speed is total travel over elapsed ms, times 120: 300 px in 200 ms
							// gives 1.5 * 120 = 180 px per tick.
							df_rollSpeed = (motionEvent.getX()-down_PosX) / (System.currentTimeMillis() - rollingStartTime) * 120;
							// Above 5 px a tick the release is a fling; otherwise a non-zero
							// offset is snapped to a slot.
							if (Math.abs(df_rollSpeed) > 5) {
								mHandlerTimeRollSmooth.postDelayed(smoothTimerRun, 20);
							} else {
								// move icon
								if (i_stepCnt != 0) {
									mHandlerTimeRollFocus.postDelayed(focusTimerRun, 20);
								}
							}
						}
						else{
							// A release without a drag is a tap, mapped to the icon zones at rest.
							// With gap 10, small 120 and big 200: 10 to 130 is view 2 (+260), 140
							// to 260 is view 3 (+130), 480 to 600 is view 5 (-130) and 610 to 730
							// is view 6 (-260), so the tapped icon ends in the centre.
							double df_ClickPos = motionEvent.getX();
							if (df_ClickPos>df_gap_width && df_ClickPos< (df_small_width+df_gap_width)){
								df_clickStepCnt  = (df_small_width+df_gap_width)*2;
								mHandlerTimeRollClick.postDelayed(clickTimerRun, 20);
							}
							else if(df_ClickPos> (df_gap_width + (df_small_width+df_gap_width)) && df_ClickPos< (df_small_width+df_gap_width)*2){
								df_clickStepCnt  = df_small_width+df_gap_width;
								mHandlerTimeRollClick.postDelayed(clickTimerRun, 20);
							}
							else if(df_ClickPos> (df_gap_width + (df_small_width+df_gap_width)*2 + (df_big_width+df_gap_width)) && df_ClickPos< (df_small_width+df_gap_width)*3+(df_big_width+df_gap_width)){
								df_clickStepCnt  = -(df_small_width+df_gap_width);
								mHandlerTimeRollClick.postDelayed(clickTimerRun, 20);
							}
							else if(df_ClickPos> (df_gap_width + (df_small_width+df_gap_width)*3 + (df_big_width+df_gap_width)) && df_ClickPos< (df_small_width+df_gap_width)*4+(df_big_width+df_gap_width)){
								df_clickStepCnt  = -(df_small_width+df_gap_width)*2;
								mHandlerTimeRollClick.postDelayed(clickTimerRun, 20);
							}
							else{
								// Any other spot, including the centre icon and the gaps, adds
								// nothing; the click loop at once hands over to the focus loop.
								df_clickStepCnt = 0;
								mHandlerTimeRollClick.postDelayed(clickTimerRun, 20);
							}
						}
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (rollDownFlg) {
						now_PosX = (int) motionEvent.getX();
						// The carousel follows the finger at 0.8 of its motion and is laid out
						// again on every move event.
						i_stepCnt = i_stepCnt + (int)((now_PosX - pre_PosX)*0.8);
						moveRollIcon();
						pre_PosX = now_PosX;
						float diff_Pos = (now_PosX - down_PosX);
						// Within small/32 of the press point (3.75 px when small is 120) the
						// gesture still counts as a tap.
						if(diff_Pos > -(df_small_width /32) && diff_Pos < df_small_width /32){
							rollMoveFlg = false;
						}
						else{
							rollMoveFlg = true;
						}
					}
					break;
			}
			// Consuming every event keeps MOVE and UP coming to this listener after DOWN.
			return true;
		}
	};

	private final Runnable focusTimerRun = new Runnable() {
		public void run() {
			if (i_stepCnt != 0) {
				// Offsets up to half a small icon fall back to 0 by halving, with anything under 5
				// set to 0: 60 becomes 30, 15, then 7, then 3 and so 0.
				if (i_stepCnt <= (int)(df_small_width / 2)) {
					i_stepCnt = i_stepCnt / 2;
					if (i_stepCnt < 5) {
						i_stepCnt = 0;
					}
					moveRollIcon();
					if (i_stepCnt != 0) {
						mHandlerTimeRollFocus.postDelayed(this, 20);
					}
				} else {
					// Larger offsets close half the distance to a full slot per tick: with slot
					// 130, 100 goes to 115, then 122, then 126.
					i_stepCnt = (int)(i_stepCnt +((double) (df_small_width + df_gap_width - i_stepCnt) / 2));
					if (i_stepCnt >= (int)(df_small_width + df_gap_width - 5)) {
						// Set one past the slot so moveRollIcon wraps it to index+1 with offset 1,
						// which the next tick sets to 0.
						i_stepCnt = (int)(df_small_width + df_gap_width + 1);
					}
					moveRollIcon();
					if (i_stepCnt != 0) {
						mHandlerTimeRollFocus.postDelayed(this, 20);
					}
				}
			}
		}
	};

	private final Runnable smoothTimerRun = new Runnable() {

		public void run() {
			// Adds the speed, then decays it by 0.7 per tick: 180, 126, 88, 61, 43 and so on,
			// until it is 5 or less and the focus loop snaps the rest.
			i_stepCnt += (int) df_rollSpeed;
			df_rollSpeed *= 0.7;
			moveRollIcon();
			if (Math.abs(df_rollSpeed) > 5) {
				mHandlerTimeRollSmooth.postDelayed(smoothTimerRun, 20);
			} else {
				// move icon
				if (i_stepCnt != 0) {
					mHandlerTimeRollFocus.postDelayed(focusTimerRun, 20);
				}
			}
		}
	};

	private final Runnable clickTimerRun = new Runnable() {

		public void run() {
			// Halves first, then moves: a +260 tap adds 130, 65, 32, 16, 8 and 4, and stops after
			// the 4; from offset 0 that ends one slot on with offset 125, which the focus loop
			// lifts to the second slot.
			df_clickStepCnt *= 0.5 ;
			i_stepCnt += (int) df_clickStepCnt ;
			moveRollIcon() ;
			if (Math.abs((int) df_clickStepCnt) > 5) {
				mHandlerTimeRollClick.postDelayed(clickTimerRun, 20);
			} else {
				mHandlerTimeRollFocus.postDelayed(focusTimerRun, 20);
			}
		}
	};
	// ////////////////////////////////// ROLBAR TOUCH_EVENT [END]

	//////////////////// define sensors on/off
	private void load_sensor(){
		// Private preference file with one boolean per sensor; GPS defaults to on and the others
		// to off, matching the field defaults.
		para_sensor = getSharedPreferences("para_sensor", MODE_PRIVATE);	    
		b_sensor_gps_sw = para_sensor.getBoolean("b_sensor_gps_sw", true);//Defaultly,On GPS
		b_sensor_heart_rate_sw = para_sensor.getBoolean("b_sensor_heart_rate_sw", false);
		b_sensor_foot_sw = para_sensor.getBoolean("b_sensor_foot_sw", false);
		b_sensor_speed_cadence_sw = para_sensor.getBoolean("b_sensor_speed_cadence_sw", false);
		b_sensor_fitness_sw = para_sensor.getBoolean("b_sensor_fitness_sw", false);				
	}
	
	///////////////////
	private void sensorAlertDialog(String str_Message) {
		// Shared sensor error dialog for entryCheck; OK only closes it.
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
		mAlertDialog.setTitle("Sensor Error");
		mAlertDialog.setMessage(str_Message);
		//建立點選Button 上之事件
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	        } };
	    mAlertDialog.setNegativeButton("OK", OkClick);
		mAlertDialog.show();
	}


	private void sensorAlertDialogGPS(String str_Message) {
		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
		mAlertDialog.setTitle("Sensor Error");
		mAlertDialog.setMessage(str_Message);
		//建立點選Button 上之事件
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	// The system GPS is checked again when OK is pressed, and the location settings
	        	// screen opens only if it is still off.
	        	checkGPS();
	        	dialog.dismiss();
	        } };
	    mAlertDialog.setNegativeButton("OK", OkClick);
		mAlertDialog.show();
	}
	
	private void checkGPS(){		
		if (!isGPSEnabled(this)) {
		    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}
	
	private boolean isGPSEnabled(){		
		return isGPSEnabled(this);
	}
	
	/**
	 * Static so it needs only a Context; it reports whether the GPS provider is enabled in
	 * LocationManager.
	 */
	public static boolean isGPSEnabled(Context context) { 
		  LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
		  return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); 
	}
	
	/////////////////// create storage folders
	private void makeSportDir(){
		// Called before the folder listing in onCreate; the csv folder uses the makeDir overload
		// that takes no Context.
		mFileOper.makeDir(main_page_home.this,list_folder);
		mFileOper.makeDir(main_page_home.this,rainbow_folder);
		mFileOper.makeDir(main_page_home.this,speed_folder);
		mFileOper.makeDir(main_page_home.this,cadence_folder);
		mFileOper.makeDir(main_page_home.this,gradient_folder);

		mFileOper.makeDir(main_page_home.this,gps_folder);
		mFileOper.makeDir(main_page_home.this,note_folder);
		mFileOper.makeDir(csv_folder);
	}

	// read sport profile file
	private void readSportListFile(String fileName,String folder){
		// Reset to 0 first, so a file without the key yields 0. The path is the app files
		// directory plus folder and name, and a value that is not a whole number makes parseInt
		// throw.
		i_sport_data_AVG_HRM = 0;
		String path;
		File file = getFilesDir();
		path = file.getAbsolutePath();
		path =path+"/"+folder+"/"+fileName;
		Properties prop = new Properties();
		prop = mFileOper.loadConfig(this, path);

		i_sport_data_AVG_HRM = Integer.parseInt(prop.getProperty("i_sport_data_AVG_HRM",""+i_sport_data_AVG_HRM));
	}
	
	private void load_MyProfile(){
		// Private profile preferences; if no value is stored, the maximum heart rate stays 190.
		para_profile = getSharedPreferences("para_profile", MODE_PRIVATE);
		
		int_max_heart_rate = para_profile.getInt("int_max_heart_rate",190);
	}
}
