/*
 * Loads one stored workout and shows it as swipeable result pages, which can be shared as images
 * or as CSV files. The workout is named by the str_fileName intent extra. initValue reads the
 * properties summary from sportdata, then each optional serialized list (heart rate, speed,
 * cadence, gradient, GPS) and the note, writing CSV copies as it goes and setting page_exist
 * flags. makeFilePage and getAnalysisPage turn those flags into pager pages, and page_mode maps
 * each pager position to a page kind. When the pager settles, the page it lands on is redrawn from
 * the shared fields; its charts plot every third sample, either fitted to the frame or at an
 * expanded, scrollable width. Image sharing is a loop: GetImg shows and redraws the first page
 * whose PNG is missing, a posted timer saves it and calls GetImg again, the map comes back through
 * a snapshot callback, and ShareWay runs once every image exists.
 */
package pack.ala_coach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.hintdesk.core.activities.AlertMessageBox;
import com.hintdesk.core.util.OSUtil;
import com.hintdesk.core.util.StringUtil;

import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;
import common_function.myHorizontalScrollView;
import draw_view.AnalysisBgDraw;
import draw_view.LineDraw;
import draw_view.PageCtrl_point;
import draw_view.PieDraw;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import twitter4j.auth.RequestToken;

//For workout file data show
/**
 * Activity that shows one stored workout in a ViewPager of pages and shares it. Most share routes
 * capture the pages one at a time as images; it listens for AMap screenshots so the AMap view can
 * be captured too.
 *
 * Shows a saved workout across ViewPager pages of differing kinds. It keeps the chart toggles and
 * note ratings made on this screen, and it clears earlier share files on creation.
 *
 * Shows one saved workout file as a set of swipeable result pages, with a tab bar and back
 * navigation to the result lists.
 *
 * This activity shows the results of one workout as a list of title and data pairs and several
 * line charts. It receives horizontal scroll and map screenshot callbacks through the two
 * interfaces it implements.
 *
 * Activity that draws a finished session's speed, cadence, gradient, incline, heart-rate and
 * analysis charts. It receives horizontal scroll callbacks from the expanded charts and map
 * screenshot callbacks.
 *
 * Result screen that shows recorded data as scrollable line charts with time labels along the x
 * axis. It also acts as a scroll listener and a map screenshot listener.
 *
 * Result screen activity that draws the chart axes and zone summary, and listens for horizontal
 * scroll of the chart views and for map screenshots.
 *
 * Result screen for a stored file. The note fields below are the single state that both the
 * preview and the edit views are drawn from, so changing a field needs a matching update call to
 * show it.
 */
public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener, AMap.OnMapScreenShotListener{
	
	/**
	 * Formats durations and axis times through makeTimeString, and pace through getPaceString; the
	 * byte argument picks the time format used.
	 */
	private CommonFun mCommFun;
	/**
	 * Handles all file access here: existence checks, deletes, config load and save, CSV writes,
	 * and the share paths under the Ala_image and ala_csv folders.
	 */
	private FileOper mFileOper;
	/**
	 * Share route, one of the DEF_SHARE_ values. The share row handlers set it, and ShareWay reads
	 * it once every capture has finished.
	 */
	private int i_ShareIdx = 0;	
	/**
	 * Taken from the intent extras. A value of 1 makes backPage return to result_page_mybest; any
	 * other value returns to main_page_result.
	 */
	private int i_EntryBy = 0;
	
	/**
	 * Sport kinds for i_sport_idx. The switches below compare against the plain numbers 0 to 5
	 * rather than these names, so both must stay in step.
	 */
	private static final int DEF_RUN 	  = 0 ;
	private static final int DEF_BIKE 	  = 1 ;
	private static final int DEF_CARDIO   = 2 ;
	private static final int DEF_WALK 	  = 3 ;
	private static final int DEF_HIKE     = 4 ;
	private static final int DEF_FITNESS  = 5 ;
					
	
	/**
	 * Share routes held in i_ShareIdx. ShareWay's switch uses the same numbers 0 to 5 as bare case
	 * labels.
	 */
	private static final int DEF_SHARE_EMAIL    = 0;
	private static final int DEF_SHARE_EMAIL_CSV = 1;
	private static final int DEF_SHARE_FACEBOOK = 2;	
	private static final int DEF_SHARE_TWITTER  = 3;
	private static final int DEF_SHARE_WEIBO    = 4;
	private static final int DEF_SHARE_QQ       = 5;

	
	
	/**
	 * Page kinds stored in page_mode. The pager listener, GetImg and getPageIdx test these same
	 * numbers directly, and DEF_VIEW_SIZE counts the ten kinds.
	 */
	private static final int DEF_VIEW_IDX_DATA = 0;									
	private static final int DEF_VIEW_IDX_RAINBOW = 1;									
	private static final int DEF_VIEW_IDX_SPEED = 2;									
	private static final int DEF_VIEW_IDX_CADENCE = 3;									
	private static final int DEF_VIEW_IDX_INCLINE = 4;										
	private static final int DEF_VIEW_IDX_GRADIENT = 5;									
	private static final int DEF_VIEW_IDX_ZONE = 6;									
	private static final int DEF_VIEW_IDX_ANALYSIS = 7;
	private static final int DEF_VIEW_IDX_NOTE = 8;
	private static final int DEF_VIEW_IDX_SHARE = 9;									
	private static final int DEF_VIEW_SIZE = 10;
	

	/**
	 * Analysis chart codes, matching the values that getAnalysisPage stores in i_analy and that
	 * updateAnalysisChartView switches on.
	 */
	private static final int DEF_ANALYSIS_SPEED = 0;
	private static final int DEF_ANALYSIS_CADENCE = 1;
	private static final int DEF_ANALYSIS_GRADIENT = 2;
	
	/**
	 * Index 0 is "UNKNOW", so weekday values 1 to 7 map to SUN through SAT.
	 *
	 * Indexed directly by u8_date_weekday, so 1 is Sunday through 7 Saturday and 0 is unknown; a
	 * value outside 0..7 (a negative byte included) throws ArrayIndexOutOfBoundsException in
	 * setSubTitle.
	 */
	private static final String[] weekdays = {"UNKNOW", "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	
	/**
	 * Running count of pages added by makeFilePage. Afterwards it equals listViews.size() and sets
	 * the number of indicator dots.
	 */
	private int page_idx = 0;
	/**
	 * Holds the page kind of the last settled page. It starts at 0 to match the sport list page
	 * that onCreate draws first.
	 *
	 * This is a logical page number passed to getPageIdx. Its values follow the capture order in
	 * GetImg.
	 */
	private int capture_page_idx = 0;
	/**
	 * Next analysis chart index to capture while sharing. GetImg only increases it, from 0 up to
	 * i_analysisChartNum, so each analysisN.png is tried at most once per activity instance.
	 */
	private int analysis_capture_page_idx = 0;
	/**
	 * Maps each adapter position to a page kind from 0 to 8, and the scroll listener dispatches on
	 * it.
	 *
	 * Pager position to page type: 0 data, 1 rainbow, 2 speed, 3 cadence, 4 incline, 5 gradient, 6
	 * time in zone, 7 analysis, 8 note, 9 share. -1 marks an unused slot.
	 */
	private int[] page_mode;

	
	/**
	 * Folder names for FileOper and getFilesDir paths. Most calls below pass the same strings as
	 * literals, so renaming a folder means changing both the constant and the literals.
	 */
	private static final String list_folder = "sportdata";	
	private static final String csv_folder = "ala_csv";
	private static final String image_folder = "Ala_image";
	private static final String note_folder = "note";
	
	/**
	 * Folders under getFilesDir that hold the serialized sample lists, one file per workout named
	 * by str_fileName.
	 */
	private static final String rainbow_folder = "rainbow";
	private static final String speed_folder = "speed";
	private static final String cadence_folder = "cadence";
	private static final String gradient_folder = "gradient";
	private static final String gps_folder = "gps";
	
	//地图控件
	private GoogleMap map;
	/**
	 * AMap map, used when Google Play services are unavailable; status decides whether map or aMap
	 * is the live one.
	 */
	private AMap aMap;
	/**
	 * Result of isGooglePlayServicesAvailable. ConnectionResult.SUCCESS is 0, so 0 selects the
	 * Google Maps paths throughout and any other value selects AMap.
	 */
	int status;
	
	
	
	/**
	 * Handlers that step the slide animations. They are created with the activity on the main
	 * thread, so every posted step runs there too.
	 */
	private Handler popup_NoteEdit = new Handler();
	private Handler popdown_NoteEdit = new Handler();
	
	/**
	 * Handlers for the map panel slide steps; result_map_popup and result_map_popdown repost
	 * themselves through these.
	 */
	private Handler popup_Map = new Handler();
	private Handler popdown_Map = new Handler();
	

	/**
	 * The same coordinates appear twice, once as a Google Maps LatLng and once as an AMap LatLng.
	 *
	 * Default camera position used until a GPS route replaces it.
	 */
	private LatLng NKUT = new LatLng(23.979548, 120.696745);	
	/**
	 * AMap copy of the default camera point. drawPolyline replaces it with the first GPS point
	 * before moving the camera.
	 */
	private com.amap.api.maps2d.model.LatLng HKUT = new com.amap.api.maps2d.model.LatLng(23.979548, 120.696745);
	

	/**
	 * Screen width divided by 320, set in initValue. For example, 1080 px gives 3.375, which is
	 * handed to each LineDraw and scales the route width to 33.75.
	 */
	private float screen_factor = (float) 1;
	
	
	
	//分享邮件的收件人
	private String str_email = "";
	
	
	/**
	 * Kilometre-to-mile factor. The conversions below repeat 0.6213712 as a literal instead of
	 * using this constant.
	 */
	private static final float KM_TO_MILE = (float) 0.6213712;
	/**
	 * 0 converts distances and speeds to miles; any other value is shown as metric.
	 *
	 * 0 selects miles: speeds are multiplied by 0.6213712 and the analysis unit label reads
	 * mile_h. Any other value keeps km/h.
	 */
	private int int_unit = 0;	//0=mph、1=km/h	//Imperial or Metric
	/**
	 * Holds 190 until load_MyProfile reads the stored maximum, which also sets the chart grid
	 * labels and the heart-rate scale.
	 */
	private int int_max_heart_rate = 190;
	/**
	 * These are computed once from int_max_heart_rate when the object is built, so later changes
	 * to int_max_heart_rate do not update them. With 190 they are 171, 152, 133, 114 and 95 after
	 * truncation.
	 *
	 * These are 90% to 50% of 190. load_MyProfile recomputes them from the stored maximum.
	 */
	private int i_heart_rate_90p = (int)(int_max_heart_rate * 0.9);
	private int i_heart_rate_80p = (int)(int_max_heart_rate * 0.8);
	private int i_heart_rate_70p = (int)(int_max_heart_rate * 0.7);
	private int i_heart_rate_60p = (int)(int_max_heart_rate * 0.6);	
	private int i_heart_rate_50p = (int)(int_max_heart_rate * 0.5);
	
	
	/**
	 * Sport kind 0 to 5, read from the workout file. It picks chart scales, icons, list rows and
	 * labels; 1 turns gradient data into a gradient page and 5 into an incline page.
	 */
	private int i_sport_idx  = 0;
	//////////Date////////////////////////////
	private int  i_date_year = 0;	//運動日期-年
	/**
	 * The month is stored zero-based and shown as month + 1, so a stored 0 prints as 01 on the
	 * title and in the CSV.
	 */
	private byte u8_date_month = 0;	//運動日期-月
	private byte u8_date_day = 0;	//運動日期-日
	private byte u8_date_weekday = 0;	//運動日期-週
	private byte u8_date_hour = 0;	//運動日期-時
	private byte u8_date_minute = 0;	//運動日期-分
	private byte u8_date_sec = 0;	//運動日期-秒
		

	/////////Sport DATA////////////////////
	private int i_sport_data_above = 0 ;
	/**
	 * Seconds spent in each heart-rate band, from i_sport_data_above (above zone 5) down to below
	 * zone 1. If they add up to more than 60, the zone page exists; updateTimeZone turns each into
	 * a percentage of that total.
	 */
	private int i_sport_data_zone5 = 0 ;
	private int i_sport_data_zone4 = 0 ;
	private int i_sport_data_zone3 = 0 ;
	private int i_sport_data_zone2 = 0 ;
	private int i_sport_data_zone1 = 0 ;
	private int i_sport_data_below = 0 ;
	/**
	 * Compared against 51 to choose between a wide, scrollable chart and one that just fills its
	 * frame.
	 *
	 * Total duration used for the axis tick labels; below 50 the axis switches to fixed ticks.
	 */
	private long i64_duration = 0;	//運動持續時間
	
	/**
	 * Heart-rate maximum and average as stored in the summary file. The data page lists each only
	 * when it is above 0, while the CSV always includes them.
	 */
	private int i_sport_data_MAX_HRM = 0 ;
	private int i_sport_data_AVG_HRM = 0 ;
	
	/**
	 * Calories are listed only when above 0. Fat calories and the fat and carbohydrate percentages
	 * are added only for files recorded by the app (i_File_Source 0).
	 */
	private int i_sport_data_KCAL = 0 ;
	private int i_sport_fat_KCAL = 0 ;	//燃脂卡路里統計
	/**
	 * Distance in metres, divided by 1000 for display. For example, 5230 shows as 5.23 km, or 3.25
	 * mile after the 0.6213712 factor and the "#.##" format.
	 */
	private int i_sport_data_DISTANCE = 0 ;
	private int i_sport_data_STEPS = 0;
	/**
	 * Average speed in km/h times 1000. get_AVG_SPEED multiplies the sample mean by 1000, and
	 * device files give i_WATCH_SPEED_AVG × 100; display divides by 1000.
	 */
	private int i_sport_data_AVG_SPEED = 0 ;
	/**
	 * Maximum speed on the same ×1000 scale. Only device files set it, so app-recorded workouts
	 * list no maximum speed.
	 */
	private int i_sport_data_MAX_SPEED = 0 ;
	/**
	 * Read from the summary file; it only appears in the workout CSV, where it is written when
	 * above 0.
	 */
	private int i_sport_data_AVG_INCLINE = 0 ;
	
	/**
	 * Only the value 5 has an effect here: it makes initInclineChartView_Yaxis relabel the incline
	 * axis with 0, 2.5, 5.0 and 7.5.
	 */
	private int i_LevNo = 0;	//程式種類
	/**
	 * 0 means recorded by the app. 1 and 2 make readSportListFile load the device block and lap
	 * data, and make reloadListView build the lap list.
	 */
	private int i_File_Source = 0;	//檔案來源	//1: sport watch, 2: cycling computer
	

	////////////WATCH EXT DATA////////////////
	private int i_WATCH_RPM_AVG = 0;
	/**
	 * Device-stored statistics. readSportListFile copies them into the i_sport_data_ fields,
	 * scaling speeds by 100 and overriding the values computed from the sample lists.
	 */
	private int i_WATCH_RPM_MAX = 0;
	private int i_WATCH_SPEED_AVG = 0;
	private int i_WATCH_SPEED_MAX = 0;
	/**
	 * Lap count from the file. It is also the lap adapter's getCount, so every lap below it must
	 * have entries in the 50-slot arrays.
	 */
	private int i_WATCH_LAPS = 0;
	/**
	 * Per-lap arrays hold at most 50 laps, one byte per lap.
	 *
	 * Per-lap values are indexed by lap number, with room for 50 laps.
	 *
	 * Lap arrays hold 50 entries, and the adapter reads them at every position below i_WATCH_LAPS,
	 * so the lap count must not exceed 50. Each byte is one unsigned 0 to 255 value.
	 */
	private byte [] u8_Lap_HR = new byte[50];
	private byte [] u8_Lap_SPD = new byte[50];
	private byte [] u8_Lap_CAD = new byte[50];
	private byte [] u8_Lap_MIN = new byte[50];
	private byte [] u8_Lap_SEC = new byte[50];
	
	//////////////NOTE DATA///////////////////
	/**
	 * The four note ratings stay 0 until one of their buttons is clicked. The click handlers set
	 * overall and mood to 1–5, intensity to 1–6, and weather to 1–7.
	 *
	 * Byte is signed in Java, so a stored value from 128 to 255 reads as negative here. Every
	 * switch below then takes its default branch, and every "> n" test is false.
	 */
	private byte u8_note_overall = 0;
	private byte u8_note_intensity = 0;
	private byte u8_note_mood = 0 ;
	private byte u8_note_weather = 0;
	/**
	 * Free-text note comment. It is filled from the editor when Done is pressed, shown in the
	 * preview, and saved under the key str_note_comment.
	 */
	private String str_note_comment = "";
	
	/////////ANALYSIS DATA////////////////////
	private int i_sport_data_AVG_RPM = 0;
	/**
	 * Cadence statistics. get_CADENCE fills them from listCadence; device files overwrite them
	 * with the stored values read later in readSportListFile.
	 */
	private int i_sport_data_MAX_RPM = 0;
	/**
	 * Integer mean of the gradient samples. It is listed as gradient for bikes or as incline for
	 * fitness, and other sports do not show it.
	 */
	private int i_sport_data_AVG_GRADIENT = 0;
	/**
	 * Seconds per km, or per mile when int_unit is 0. For example, 10 km/h is stored as 10000, so
	 * 3600000 / 10000 = 360, which is 6:00; in miles it is about 579.
	 */
	private int i_sport_data_AVG_PACE = 0;
	
	
	//是否存在某页面
	private boolean page_exist_Rainbow = false;
	/**
	 * Set by initValue from which data files exist. makeFilePage, getAnalysisPage and GetImg all
	 * read them, so they must be final before onCreate calls those.
	 */
	private boolean page_exist_Speed = false;
	private boolean page_exist_Cadence = false;
	private boolean page_exist_Incline = false;
	private boolean page_exist_Gradient = false;
	private boolean page_exist_Analysis = false;
	private boolean page_exist_Map = false;
	private boolean page_exist_TimeInZone = false;
	
	
	/**
	 * The para_profile preferences; load_MyProfile reads unit, maximum heart rate and e-mail
	 * address from them once at start.
	 */
	private SharedPreferences para_profile;
	
	/**
	 * Pager with wrap-around copies at both ends; the first and last positions are never settled
	 * on, because the listener jumps to their twins.
	 */
	private ViewPager viewPager;
	/**
	 * Dot indicator. Its current_idx follows the real page position on each settle, with the wrap
	 * copies mapped to the page they duplicate.
	 */
	private PageCtrl_point ppoint;
	/**
	 * Inflated pages in pager order, shared with MyPagerAdapter; the view at index i has the kind
	 * page_mode[i].
	 */
	private List<View> listViews;
	/**
	 * Sample lists filled by readArrayFromFile. Each stays null unless its file was read, so chart
	 * code runs only on pages whose page_exist flag is set.
	 */
	private ArrayList<Integer> listHeartRate;
	private ArrayList<Float> listSpeed;	
	private ArrayList<Integer> listCadence;
	private ArrayList<Integer> listGradient;	
	/**
	 * GPS points, one inner list per point. Entries 0 and 1 are latitude and longitude, followed
	 * by altitude and time mark as named in the CSV header.
	 */
	private ArrayList<ArrayList<Double>> groupGPSlists;
	
	/**
	 * Page container whose measured height becomes pageHeight for both slide-in panels.
	 */
	private LinearLayout page_file;
	private LinearLayout page_map_page;
	private LinearLayout page_note_edit;
	
	/**
	 * Set in onWindowFocusChanged. Panels slide in steps of a tenth of the page height, so 800 px
	 * moves 80 px every 20 ms.
	 */
	private int pageHeight;
	private int page_move_distance;
	
	/**
	 * AMap start and end markers, kept so each redraw of the route can remove the earlier pair
	 * first.
	 */
	private Marker high_markerMeStart;
	private Marker high_markerMeEnd;	
	
	
	/**
	 * Google Maps start and end markers, kept for the same removal on redraw.
	 */
	private com.google.android.gms.maps.model.Marker markerStart;
	private com.google.android.gms.maps.model.Marker markerEnd;

	/**
	 * Horizontal scroll offset in pixels. It sets both where the axis labels sit and which times
	 * they show.
	 *
	 * Last horizontal scroll offset of the chart that scrolled, recorded just before an
	 * expanded-axis update.
	 */
	private int i_scroll_x = 0;
	//图表展开收缩标志
	/**
	 * This flag selects between the exp and the all variants of the heart rate x-axis and line.
	 *
	 * True while the matching chart is in expanded mode; onScrollChanged ignores scrolls of a
	 * chart whose flag is false.
	 */
	private boolean b_rainbow_exp_chart = false;
	/**
	 * Expand flags of the other charts. The incline chart reads and toggles b_gradient_exp_chart
	 * rather than a flag of its own.
	 */
	private boolean b_speed_exp_chart = false;
	private boolean b_cadence_exp_chart = false;
	private boolean b_gradient_exp_chart = false;
	private boolean b_analysis_exp_chart = false;
	//Analysis页的数量
	private int i_analysisChartNum = 0;
	/**
	 * Together with i_analysisChartNum (0 to 3, counted by getAnalysisPage), this is the selected
	 * analysis chart, an index into i_analy. The selector buttons set it, and so does GetImg while
	 * capturing each chart.
	 */
	private int i_analysisChartIdx = 0;
	/**
	 * Chart codes for up to three analysis charts, filled by getAnalysisPage.
	 *
	 * Maps each analysis selector button (0..2) to a chart type: 0 speed, 1 cadence, 2 gradient.
	 * -1 marks an unused button.
	 *
	 * Maps analysis chart index to item (0 speed, 1 cadence, 2 gradient). -1 marks an unused slot,
	 * which draws no left-hand line. There are only three slots, so i_analysisChartNum must not
	 * exceed 3.
	 */
	private int [] i_analy = {-1,-1,-1};

	/**
	 * Posts the capture steps: each page gets 100 ms to lay out before it is drawn to a bitmap,
	 * and the map gets 2000 ms.
	 */
	private Handler handle_triggerTimer = new Handler();

	/**
	 * Workout file name from the intent. The same name keys the summary, every data folder and the
	 * note file.
	 */
	private String str_fileName;
	
	/**
	 * Image shares reset capture_page_idx and start GetImg, which captures any missing page images
	 * before calling ShareWay; the wait overlay covers the page switching meanwhile.
	 */
	View.OnClickListener tableRow_share_email_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			
		i_ShareIdx = DEF_SHARE_EMAIL;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();
		}
	};

	/**
	 * CSV e-mail needs no capture: initValue and readArrayFromFile already wrote every CSV, so it
	 * goes straight to ShareWay.
	 */
	View.OnClickListener tableRow_share_email_csv_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_EMAIL_CSV;
		ShareWay();			
		}
	};
	/**
	 * Facebook also needs every image before ShareWay opens the sharing screen.
	 */
	View.OnClickListener tableRow_share_facebook_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_FACEBOOK;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();	
	    }
	};
	
	/**
	 * Checks the network and the configured consumer key and secret first, so no capture runs when
	 * a tweet could not be sent.
	 */
	View.OnClickListener tableRow_share_twitter_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		if  (!OSUtil.IsNetworkAvailable(getApplicationContext()))	
		{		
			AlertMessageBox.Show(result_page_file_datashow.this,"Internet connection", "A valid internet connection can't be established",AlertMessageBox.AlertMessageBoxIcon.Info);
			return;
		}
		
		if(StringUtil.isNullOrWhitespace(ConstantValues.TWITTER_CONSUMER_KEY) || StringUtil.isNullOrWhitespace(ConstantValues.TWITTER_CONSUMER_SECRET)){
			
			AlertMessageBox.Show(result_page_file_datashow.this,"Twitter oAuth infos","Please set your twitter consumer key and consumer secret",AlertMessageBox.AlertMessageBoxIcon.Info);
			return;
		}		
		i_ShareIdx = DEF_SHARE_TWITTER;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();	
		}
	};	
 
	/**
	 * Weibo and QQ follow the same capture-then-share sequence as e-mail, differing only in the
	 * route stored in i_ShareIdx.
	 */
	View.OnClickListener tableRow_share_weibo_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_WEIBO;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();
		}
	};	
	
	View.OnClickListener tableRow_share_qq_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
		i_ShareIdx = DEF_SHARE_QQ;
		waitShow(true);
		capture_page_idx= 0;
		GetImg();
		}
	};
	
	//地图截图定时处理（status为0时截取GoogleMap，否则截取AMap）
	private final Runnable mGetMapPageTimer = new Runnable()
    {
    	@Override
        public void run() {
    		
    		if(status == 0)
    			captureView_Map();
    		else
    			captureView_aMap();
        }
    };
	
	/**
	 * One capture step. It saves the page that GetImg just showed and then calls GetImg again to
	 * pick the next missing image, forming a loop through handle_triggerTimer.
	 */
	private final Runnable mGetPageTimer = new Runnable()
    {
    	@Override
        public void run() {
    		switch(capture_page_idx)
    		{
    		case 0:
    			captureView_SportList();
    			break;
    		case 1:    			
    			captureView_Rainbow();
    			break; 

    		case 2:
    			captureView_Speed();
    			break;
    		case 3:
    			captureView_Cadence();
    			break;
    		case 4:
    			captureView_Incline();
    			break;
    		case 5:
    			captureView_Gradient();
    			break;
    		case 6:
    			captureView_Zone();    			
    			break;
    		case 7:
    			captureView_Analysis();    			
    			break;    		
    		// After the note page, the pager jumps to the share page, so the user sees that page
    		// once the wait overlay is removed.
    		case 8:
    			captureView_Note();    			
    			
    			capture_page_idx = 9;
    			viewPager.setCurrentItem(getPageIdx(capture_page_idx),false);
    			break;    			
    		}
    		// GetImg runs after every step. If the view was absent and no image was written,
    		// GetImg selects the same page again.
    		GetImg();
        }
    };
    /**
     * Tab bar handlers. Each leaves this screen through gotoPage with its tab index, 0 to 3, and
     * each is attached to both the icon and the label.
     */
    View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(0);
		}
	};

    View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(1);
		}
	};
	
    View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(2);
		}
	};
	
    View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		gotoPage(3);
		}
	};
    
    /**
     * Closes the note editor: hides the keyboard, takes the comment text, slides the editor down,
     * refreshes the preview and writes the note file.
     */
    View.OnClickListener Donebtn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			
			EditText note_editText = (EditText) findViewById(R.id.id_note_edit_editText);
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(note_editText.getWindowToken(), 0);
			str_note_comment = note_editText.getText().toString();
			popdown_NoteEdit.postDelayed(popdown, 100);	
			// The preview is refreshed from the fields before saving, so the preview and the saved
			// file show the same comment.
			updateNotePreView();
			saveNoteFile(str_fileName,note_folder);
		}
	};
	
    View.OnClickListener note_editbtn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// Starts the stepwise slide-up of the note editor after 20 ms; the popup runnable
			// keeps reposting until it reaches full height.
			popup_NoteEdit.postDelayed(popup, 20);		
		}
	};
	
    View.OnClickListener note_editText_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// Tapping the text shows the cursor again after Enter has hidden it through the key
			// listener set in makeFilePage.
			EditText note_editText = (EditText) findViewById(R.id.id_note_edit_editText);
			note_editText.setCursorVisible(true);			
		}
	};
	
    View.OnClickListener analysis_select_button1_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		// Each selector switches the analysis chart, redraws the lines, buttons, title and
    		// unit, and records the analysis page as the one being shown.
    		i_analysisChartIdx = 0;
    		updateAnalysisChartView();
    		updateAnalysisPage();
    		capture_page_idx = DEF_VIEW_IDX_ANALYSIS;
		}
	};
	
    View.OnClickListener analysis_select_button2_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		i_analysisChartIdx = 1;
    		updateAnalysisChartView();
    		updateAnalysisPage();
    		capture_page_idx = DEF_VIEW_IDX_ANALYSIS;    		
		}
	};
	
    View.OnClickListener analysis_select_button3_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
    		i_analysisChartIdx = 2;
    		updateAnalysisChartView();
    		updateAnalysisPage();
    		capture_page_idx = DEF_VIEW_IDX_ANALYSIS; 
		}
	};
	
	

	// Grows the note editor step by step until it reaches the full page height
	private final Runnable popup=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_note_edit.getLayoutParams();
    		// Snaps to full height once less than one step remains, so it never overshoots. For
    		// example, with 800 px and 80 px steps it grows 0, 80 … 720, then snaps to 800.
    		if(linearParams.height >= pageHeight - page_move_distance)
    		{
    			linearParams.height = pageHeight;
    		    page_note_edit.setLayoutParams(linearParams);    		    
    		}
    		else
    		{
	    		linearParams.height = linearParams.height + page_move_distance;
	    	    page_note_edit.setLayoutParams(linearParams);    
	            // Reposts itself every 20 ms until the snap branch ends the loop; the post goes
	            // through popup_Map, which runs on the same main thread.
	            popup_Map.postDelayed(popup, 20);
	            Log.w("Donebtn", "Click:" + linearParams.height);
    		}
        }
    };   
    
    // Shrinks the note editor step by step until it is hidden
    private final Runnable popdown=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_note_edit.getLayoutParams();
    		// Any height under one step is set to 0, which ends the loop. For example, from 800 it
    		// shrinks by 80 per step down to 0.
    		if(linearParams.height < page_move_distance)
    		{
    			linearParams.height = 0;
    		    page_note_edit.setLayoutParams(linearParams);    		    
    		}
    		else
    		{
	    		linearParams.height = linearParams.height - page_move_distance;
	    	    page_note_edit.setLayoutParams(linearParams);    
	            popdown_NoteEdit.postDelayed(popdown, 20);
    		}
        }
    };   
    
    
    View.OnClickListener map_hide_btn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// Starts the stepwise slide-down of the map panel after 100 ms.
			popdown_Map.postDelayed(result_map_popdown, 100);
		}
	};
    
    View.OnClickListener map_show_btn_textView_ClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// The map opens only when a GPS file was found; without one the button is also hidden
			// by initValue.
			if(page_exist_Map)
				popup_Map.postDelayed(result_map_popup, 20);
		}
	};
    
    private final Runnable result_map_popup=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_map_page.getLayoutParams();
    		// Same stepping as the note editor. The route is drawn only at full height, so the map
    		// already has its final size.
    		if(linearParams.height >= pageHeight - page_move_distance)
    		{
    			linearParams.height = pageHeight;
    		    page_map_page.setLayoutParams(linearParams);
    		    drawPolyline();
    		}
    		else
    		{
	    		linearParams.height = linearParams.height + page_move_distance;
	    	    page_map_page.setLayoutParams(linearParams);    
	            popup_Map.postDelayed(result_map_popup, 20);
    		}
        }
    };   
    
    
    private final Runnable result_map_popdown=new Runnable()
    {
    	@Override
        public void run() {
    		ViewGroup.LayoutParams linearParams  = page_map_page.getLayoutParams();
    		if(linearParams.height < page_move_distance)
    		{
    		    linearParams.height = 0;
    	    	page_map_page.setLayoutParams(linearParams);        		    
    		}
    		else
    		{
	    		linearParams.height = linearParams.height - page_move_distance;
	    	    page_map_page.setLayoutParams(linearParams);    
	            popdown_Map.postDelayed(result_map_popdown, 20);
    		}
        }
    };   
    
	ViewPager.OnPageChangeListener viewPager_PageChangeListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int arg0) {		
			// Only two scroll states are handled: 0 (idle) performs the wrap-around jump, and 2
			// (settling) updates the dots and redraws the target page.
			switch(arg0){
					case 0:			
						// first and last pages are wrap-around copies: jump to the real page
			        	if ( viewPager.getCurrentItem() == 0 ) {
			        		// Adapter count minus 2 is the last real page. For example, with 7
			        		// pages, position 0 mirrors 5 and position 6 mirrors 1.
			        		viewPager.setCurrentItem(viewPager.getAdapter().getCount()-2, false);
			        	}else if ( viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 ) {
			        		viewPager.setCurrentItem(1, false);  	
			        	}	
					break;
					case 2:
			        	if ( viewPager.getCurrentItem() == 0 ) {
			        		// While settling onto a wrap copy, the dot is set to the copy's twin,
			        		// so the indicator never points at a copy.
			        		ppoint.current_idx = viewPager.getAdapter().getCount()-2;
			    			ppoint.invalidate(); 
			        	}else if ( viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 ) {
			        		ppoint.current_idx = 1;
			    			ppoint.invalidate(); 
			        	}else {
							ppoint.current_idx = viewPager.getCurrentItem();
							ppoint.invalidate();
			        	}
			        	// A wrap copy has the same kind as its twin, so the redraw matches
			        	// whichever one is visible. Share pages (kind 9) need no redraw.
			        	if ( page_mode[viewPager.getCurrentItem()] == 0 ) {
			        		updateSportListPage();
			        		capture_page_idx = 0;
			        	}
			        	if ( page_mode[viewPager.getCurrentItem()] == 1 ) {
			        		updateHRMChartLevel();
			        		init_rainbow_chart_para();
			        		updateHRMChartView();
			        		capture_page_idx = 1;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 2 ){
			        		init_speed_chart_para();
			        		updateSpeedChartView();
			        		capture_page_idx = 2;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 3 ){
			        		init_cadence_chart_para();
			        		updateCadenceChartView();
			        		capture_page_idx = 3;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 5 ){
			        		init_gradient_chart_para();
			        		updateGradientChartView();
			        		capture_page_idx = 5;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 4 ){
			        		init_incline_chart_para();
			        		updateInclineChartView();
			        		capture_page_idx = 4;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 7 ){
			        		// Analysis redraw order: button labels, selection backgrounds with
			        		// title and unit, chart colours, then lines and axis.
			        		initAnalysisPage();
			        		updateAnalysisPage();
			        		init_analysis_chart_para();
			        		updateAnalysisChartView();
			        		capture_page_idx = 7;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 6 ){
			        		updateTimeZone();
			        		capture_page_idx = 6;
			        	}else if ( page_mode[viewPager.getCurrentItem()] == 8 ){
			        		// The note page refreshes both the preview and the hidden editor, so
			        		// opening the editor shows the current ratings.
			        		updateNotePreView();
			        		updateNoteEditView();
			        		capture_page_idx = 8;
			        		
			        	}
			        	
					break;
			}// switch end[arg0]
		}//onPageScrollStateChanged end
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
		}
    };
    
	View.OnClickListener backBtn_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			backPage();
        } 
    };
    
	/**
	 * Flips the heart-rate chart between expanded, scrollable and fit-to-frame widths, relabels
	 * its axis to match, and swaps the button image.
	 */
	View.OnClickListener result_rainbow_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_rainbow_chart_button = (TextView) findViewById(R.id.result_rainbow_chart_button);
			
			if ( result_rainbow_chart_button != null ) {
				
				// The flag flips before the redraw so the width and axis routines read the new
				// mode.
				b_rainbow_exp_chart = !b_rainbow_exp_chart;
				
				if ( b_rainbow_exp_chart ) {
					updateHRMChartLineExp();
					updateHRMChartX_axis_exp();
					result_rainbow_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateHRMChartLineAll();
					updateHRMChartX_axis_all();
					result_rainbow_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				

			}
        } 
    }; 	
    
	/**
	 * Same toggle for the speed chart, using b_speed_exp_chart.
	 */
	View.OnClickListener result_speed_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_speed_chart_button = (TextView) findViewById(R.id.result_speed_chart_button);
			
			if ( result_speed_chart_button != null ) {
				
				b_speed_exp_chart = !b_speed_exp_chart;
				if ( b_speed_exp_chart ) {	
					updateSpeedChartLineExp();
					updateSpeedChartX_axis_exp();
					result_speed_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateSpeedChartLineAll();
					updateSpeedChartX_axis_all();
					result_speed_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}

			}
        } 
    }; 		
    
	/**
	 * Same toggle for the cadence chart, using b_cadence_exp_chart.
	 */
	View.OnClickListener result_cadence_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_cadence_chart_button = (TextView) findViewById(R.id.result_cadence_chart_button);
			
			if ( result_cadence_chart_button != null ) {
				
				b_cadence_exp_chart = !b_cadence_exp_chart;
				
				if ( b_cadence_exp_chart ) {
					updateCadenceChartLineExp();
					updateCadenceChartX_axis_exp();
					result_cadence_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateCadenceChartLineAll();
					updateCadenceChartX_axis_all();
					result_cadence_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				

			}
        } 
    }; 	
    
	/**
	 * Same toggle for the gradient chart, using b_gradient_exp_chart.
	 */
	View.OnClickListener result_gradient_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_gradient_chart_button = (TextView) findViewById(R.id.result_gradient_chart_button);
			
			if ( result_gradient_chart_button != null ) {
				
				b_gradient_exp_chart = !b_gradient_exp_chart;
				
				if ( b_gradient_exp_chart ) {
					updateGradientChartLineExp();
					updateGradientChartX_axis_exp();
					result_gradient_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateGradientChartLineAll();
					updateGradientChartX_axis_all();
					result_gradient_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				

			}
        } 
    }; 		
    
	/**
	 * Toggles the incline chart through b_gradient_exp_chart, the same flag the gradient chart and
	 * onScrollChanged use for it.
	 */
	View.OnClickListener result_incline_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			TextView result_incline_chart_button = (TextView) findViewById(R.id.result_incline_chart_button);
			
			if ( result_incline_chart_button != null ) {
				b_gradient_exp_chart = !b_gradient_exp_chart;
				
				if ( b_gradient_exp_chart ) {
					updateInclineChartLineExp();
					updateInclineChartX_axis_exp();
					result_incline_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateInclineChartLineAll();
					updateInclineChartX_axis_all();
					result_incline_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
				
			}
        } 
    }; 

	/**
	 * Toggles both analysis lines and the shared axis; the flag is flipped before the button
	 * lookup.
	 */
	View.OnClickListener result_analysis_chart_button_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			b_analysis_exp_chart = !b_analysis_exp_chart;
			TextView result_analysis_chart_button = (TextView) findViewById(R.id.result_analysis_chart_button);
			if ( result_analysis_chart_button != null ) {	
				if ( b_analysis_exp_chart ) {
					updateAnalysisChartLineExp();
					updateAnalysisChartX_axis_exp();
					result_analysis_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_exp));
				}else {
					updateAnalysisChartLineAll();
					updateAnalysisChartX_axis_all();
					result_analysis_chart_button.setBackground(getResources().getDrawable(R.drawable.chart_all));
				}
			}
        } 
    }; 		
	
	//note editing button 
	View.OnClickListener id_note_edit_ovrall_img1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			// Each of these handlers stores a fixed rating and then redraws only that rating's row
			// of the note edit view.
			// Overall rating takes values 1 to 5, one per star view.
			u8_note_overall = 1;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 2;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 3;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 4;
			updateNoteEditView_OverallRating();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_ovrall_img5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_overall = 5;
			updateNoteEditView_OverallRating();
			
        } 
    }; 

	/**
	 * Intensity handlers set 1 to 6 and redraw only the intensity row, where exactly one level is
	 * marked.
	 */
	View.OnClickListener id_note_edit_intensity_lv1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 1;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 2;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 3;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 4;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 5;
			updateNoteEditView_Intensity();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_intensity_lv6_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_intensity = 6;
			updateNoteEditView_Intensity();
			
        } 
    }; 
    
	/**
	 * Mood handlers set 1 to 5 and redraw only the mood row, which lights a single icon.
	 */
	View.OnClickListener id_note_edit_mood_1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 1;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 2;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 3;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 4;
			updateNoteEditView_Mood();;
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_mood_5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_mood = 5;
			updateNoteEditView_Mood();;
			
        } 
    }; 
    
	/**
	 * Weather handlers set 1 to 7 and redraw only the weather row, which lights a single icon.
	 */
	View.OnClickListener id_note_edit_weather_1_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 1;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_2_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 2;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_3_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 3;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_4_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 4;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_5_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 5;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_6_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 6;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	View.OnClickListener id_note_edit_weather_7_ClickListener=new View.OnClickListener() { 
		@Override
        public void onClick(View v) { 
			
			u8_note_weather = 7;
			updateNoteEditView_Weather();
			
        } 
    }; 	
    
	/**
	 * Reads the page height once the window has focus, by which time layout has measured it. For
	 * example, 800 gives slide steps of 80.
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        pageHeight = page_file.getHeight();
        page_move_distance = pageHeight/10;
    }
    
    /**
     * Setup order matters: initValue reads the data and sets the page flags that makeFilePage and
     * getAnalysisPage depend on, and every view lookup needs setContentView first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.result_page_file_datashow);
		mFileOper = new FileOper();
		mCommFun = new CommonFun();
		// Makes sure the image folder exists before any capture writes into it.
		mFileOper.makeDir("Ala_image");
        // Stale CSVs are removed before initValue writes new ones for this workout, so the CSV
        // e-mail never attaches files from another workout.
        deleteShareCSV();
        initValue();
        initUI();
        makeListener();
        // Highlights the result tab, index 1, as the current section.
        setImasge(1);
        makeFilePage();

        // Must follow initValue, because it packs i_analy from the page_exist flags that initValue
        // sets.
        getAnalysisPage(); 
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());    
        
        // Only one map is initialised. Every later map call branches on status == 0 to reach the
        // one that exists.
        if(status == ConnectionResult.SUCCESS) {
        	initGoogleMap();
        } else {
        	initHighMap();
        }
        updateSportListPage();
        // Old share images are deleted so GetImg captures fresh ones for this workout; it skips
        // any image that already exists.
        deleteShareImg();
 
    }
    
    /**
     * Removes every image name that the capture chain writes and sendmail attaches, including all
     * three analysis slots.
     */
    private void deleteShareImg() {

    	mFileOper.fileDelete("sportdata.png", "Ala_image");
    	mFileOper.fileDelete("sportdata_c.png", "Ala_image");
    	mFileOper.fileDelete("rainbow.png", "Ala_image");
    	mFileOper.fileDelete("speed.png", "Ala_image");
    	mFileOper.fileDelete("cadence.png", "Ala_image");
    	mFileOper.fileDelete("incline.png", "Ala_image");
    	mFileOper.fileDelete("gradient.png", "Ala_image");
    	mFileOper.fileDelete("analysis0.png", "Ala_image");
    	mFileOper.fileDelete("analysis1.png", "Ala_image");
    	mFileOper.fileDelete("analysis2.png", "Ala_image");
    	mFileOper.fileDelete("zone.png", "Ala_image");
    	mFileOper.fileDelete("note.png", "Ala_image");	
    	mFileOper.fileDelete("map.png", "Ala_image");
    }
    
    /**
     * Removes all six CSV names that makeWorkoutCSV and readArrayFromFile write.
     */
    private void deleteShareCSV() {
		Log.v("csv","deleteShareCSV");
		mFileOper.fileDelete("Workout.csv", "ala_csv");
		mFileOper.fileDelete("HeartRate.csv", "ala_csv");
		mFileOper.fileDelete("Speed.csv", "ala_csv");
		mFileOper.fileDelete("Cadence.csv", "ala_csv");
		mFileOper.fileDelete("Gradient.csv", "ala_csv");
		mFileOper.fileDelete("GPS.csv", "ala_csv");
	}
	

	/**
	 * Loads the profile first, so the unit is known when the speed CSV and pace are made. Then it
	 * reads the summary and each optional data file, setting the page flags from which files
	 * exist.
	 */
	private void initValue() 
	{
		load_MyProfile();
        page_exist_Rainbow = false;
        page_exist_Speed = false;
        page_exist_Cadence = false;
        page_exist_Incline = false;
        page_exist_Gradient = false;
        page_exist_Analysis = false;
        page_exist_Map = false;
        page_exist_TimeInZone = false;

		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    // For example, a 720-px-wide screen gives 2.25.
	    screen_factor=(float)dm.widthPixels/320; 
				
    	Bundle bundle = getIntent().getExtras();
    	// Without extras nothing is loaded, and Workout.csv is still written from the default
    	// field values.
    	if(bundle!=null){
    		if(bundle.containsKey("str_fileName")){
    			str_fileName=bundle.getString("str_fileName");
    			if(str_fileName==null){
    				// A null name leaves the screen at once. The return skips makeWorkoutCSV, but
    				// onCreate still runs its remaining setup.
    				backPage();
    				return;
    			}
				// The summary must be read first: its i_sport_idx decides below whether gradient
				// data makes a gradient page or an incline page.
				readSportListFile(str_fileName,"sportdata");
				
				if(mFileOper.fileExist(this, str_fileName, "rainbow")==true){
					readArrayFromFile(str_fileName, "rainbow");
					page_exist_Rainbow = true;
				}
				if(mFileOper.fileExist(this, str_fileName, "speed")==true){
					readArrayFromFile(str_fileName, "speed");
					// Both averages need listSpeed, which the read just above sets; pace also
					// depends on the unit loaded from the profile.
					get_AVG_SPEED();
					get_AVG_PACE();
					page_exist_Speed = true;
				}
				if(mFileOper.fileExist(this, str_fileName, "cadence")==true){
					readArrayFromFile(str_fileName, "cadence");
					get_CADENCE();
					page_exist_Cadence = true;
				}
				if(mFileOper.fileExist(this, str_fileName, "gradient")==true){
					readArrayFromFile(str_fileName, "gradient");
					get_AVG_GRADIENT();
					// Gradient data yields a page only for bike (1) or fitness (5). Other sports
					// still get the average, which the data page does not list for them.
					if( i_sport_idx == 1 )
					{
						page_exist_Gradient = true;
					}
					else if(i_sport_idx == 5 )
					{
						page_exist_Incline = true;
					}
				}				
				if(mFileOper.fileExist(this, str_fileName, "gps")==true){
					readArrayFromFile(str_fileName, "gps");
					page_exist_Map = true;
					TextView map_show_btn_textView = (TextView) findViewById(R.id.map_show_btn_textView);
					// The map button is shown and enabled only when GPS data exists; otherwise it
					// is made invisible below.
					if(map_show_btn_textView!=null) {
						map_show_btn_textView.setVisibility(View.VISIBLE);
						map_show_btn_textView.setBackground(this.getResources().getDrawable(R.layout.edit_button_selector));
						map_show_btn_textView.setEnabled(true);
					}
				}
				else
				{
					TextView map_show_btn_textView = (TextView) findViewById(R.id.map_show_btn_textView);
					if(map_show_btn_textView!=null) {
						map_show_btn_textView.setVisibility(View.INVISIBLE);
					}
				}
				if(mFileOper.fileExist(this, str_fileName, "note")==true){
					readNoteFile(str_fileName, "note");
					((EditText) findViewById(R.id.id_note_edit_editText)).setText(str_note_comment);
				}
				
				// Analysis overlays heart rate with one other series, so it needs heart rate plus
				// speed, cadence or gradient. Incline data alone does not enable it.
				if( ( page_exist_Rainbow ) && ( page_exist_Speed || page_exist_Cadence || page_exist_Gradient ) )
				{
					page_exist_Analysis = true;
				}
				
    		}
    		if(bundle.containsKey("i_EntryBy")){
    			i_EntryBy=bundle.getInt("i_EntryBy");
    		}
    	}
    	
		// Writes Workout.csv from the loaded fields, so the CSV e-mail can send it without any
		// capture.
		makeWorkoutCSV();
	}

	/**
	 * Averages listSpeed in km/h and stores it times 1000. For example, samples 9.5 and 10.5
	 * average 10.0, giving 10000. An empty list leaves the value from the summary file.
	 */
	private void get_AVG_SPEED() {
		if(listSpeed.size()!=0){
		    double df_speed_sum=0;
		    for (int iCnt = 0; iCnt < listSpeed.size(); iCnt++) {
			    df_speed_sum=df_speed_sum+listSpeed.get(iCnt);
		    }
		    i_sport_data_AVG_SPEED = (int)(1000*df_speed_sum/listSpeed.size());
		}
		
	}
	
	/**
	 * Turns the average speed into seconds per km, or per mile when int_unit is 0. For example,
	 * 10000 gives 360 s per km or about 579 s per mile; zero speed gives pace 0.
	 */
	private void get_AVG_PACE() {
		if( i_sport_data_AVG_SPEED != 0)
		{
			if( int_unit == 0 )
			{
				i_sport_data_AVG_PACE = (int)( 3600000.0 / ( ( i_sport_data_AVG_SPEED * 0.6213712f ) ) );
			}
			else
			{
				i_sport_data_AVG_PACE = (int)( 3600000.0 / (float)i_sport_data_AVG_SPEED );
			}
		}	
		else
		{
			i_sport_data_AVG_PACE = 0;
		}
	}
	
	/**
	 * Integer mean of the gradient samples, truncated toward zero. For example, 3, 4 and 4 give 3.
	 * An empty list keeps 0.
	 */
	private void get_AVG_GRADIENT() {
		if(listGradient.size()!=0){
		    double df_gradient_sum=0;
		    for (int iCnt = 0; iCnt < listGradient.size(); iCnt++) {
			    df_gradient_sum=df_gradient_sum+listGradient.get(iCnt);
		    }
		    i_sport_data_AVG_GRADIENT = (int)(df_gradient_sum/listGradient.size());
		}
		
	}
	
	/**
	 * Also keeps the largest sample in i_sport_data_MAX_RPM. It only ever raises that field, which
	 * starts at 0. For example, 80, 92 and 86 give a maximum of 92 and an average of 86.
	 */
	private void get_CADENCE() {
		if(listCadence.size()!=0){
		    double df_cadence_sum=0;
		    for (int iCnt = 0; iCnt < listCadence.size(); iCnt++) {
		    	if( i_sport_data_MAX_RPM < listCadence.get(iCnt) )
		    	{
		    		i_sport_data_MAX_RPM = listCadence.get(iCnt);
		    	}
			    df_cadence_sum=df_cadence_sum+listCadence.get(iCnt);
		    }
		    i_sport_data_AVG_RPM = (int)(df_cadence_sum/listCadence.size());
		}
		
	}

	/**
	 * Reads one serialized list from getFilesDir/folder/fileName into the matching field and
	 * writes its CSV. Any exception, such as a missing file or a wrong type, is printed and leaves
	 * the field as it was.
	 */
	private void readArrayFromFile(String fileName,String folder) {

		File file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx=path + "/" +folder +"/" + fileName;


		try {
			FileInputStream fis = new FileInputStream(pathx);
			ObjectInputStream ois = new ObjectInputStream(fis);

			
			// Folders are matched with ==, which compares references, so the match depends on
			// initValue passing these same string literals.
			if( folder == "rainbow" )
			{
				listHeartRate = (ArrayList<Integer>) ois.readObject();
				// Column count 1 writes one value per row under the header.
				mFileOper.saveCSVFile(this, "HeartRate.csv", "ala_csv", "Heart Rate(bpm)", 1, listHeartRate);
			}
			else if( folder == "speed" )
			{
				listSpeed = (ArrayList<Float>) ois.readObject();
				ArrayList<Float> listSpeedTemp = new ArrayList<Float>();
				// The CSV is written in display units, mph when int_unit is 0; listSpeed itself
				// stays in km/h for the charts, which convert again on their own.
				if( int_unit == 0 )
				{
					for( float f_speed : listSpeed  )
					{
						listSpeedTemp.add(f_speed*(float)0.6213712);
					}
					
					mFileOper.saveCSVFile(this, "Speed.csv", "ala_csv", "Speed(Mile/h)", 1, listSpeedTemp);
				}
				else
				{
					mFileOper.saveCSVFile(this, "Speed.csv", "ala_csv", "Speed(Km/h)", 1, listSpeed);
				}	
			}
			else if( folder == "cadence" )
			{
				listCadence = (ArrayList<Integer>) ois.readObject();
				mFileOper.saveCSVFile(this, "Cadence.csv", "ala_csv", "Cadence(rpm)", 1, listCadence);
			}	
			else if( folder == "gradient" )
			{
				listGradient = (ArrayList<Integer>) ois.readObject();
				mFileOper.saveCSVFile(this, "Gradient.csv", "ala_csv", "Gradient(%)", 1, listGradient);
			}	
			else if( folder == "gps" )
			{
				groupGPSlists = (ArrayList<ArrayList<Double>>) ois.readObject();
				ArrayList<Double> listGPSTemp = new ArrayList<Double>();
				// Flattens all points into one list; column count 4 splits it back into rows of
				// latitude, longitude, altitude and time mark.
				for( ArrayList<Double> runsplit_GPS : groupGPSlists )
				{
					for( Double df_data : runsplit_GPS )
					{
						listGPSTemp.add(df_data);
					}
				}
				
				mFileOper.saveCSVFile(this, "GPS.csv", "ala_csv", "latitude,longitude,altitude,timemark", 4, listGPSTemp);
			}

			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the green start marker on whichever map is live, removing the earlier one so
	 * repeated route draws leave a single marker.
	 */
	private void showMarkerStart(double lat, double lng) {
		if( status == 0 )
		{
			if (markerStart != null) {
				markerStart.remove();
			}
			MarkerOptions markerOpt = new MarkerOptions();
			markerOpt.title(getResources().getString(R.string.start));
			markerOpt.visible(true);
			markerOpt.position(new LatLng(lat, lng));
			markerOpt.icon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
			markerStart = map.addMarker(markerOpt);
		}
		else
		{
			if (high_markerMeStart != null) {
				high_markerMeStart.remove();
			}
			com.amap.api.maps2d.model.MarkerOptions high_mMarkerOpt = new com.amap.api.maps2d.model.MarkerOptions();
			high_mMarkerOpt.title(getResources().getString(R.string.start));
			high_mMarkerOpt.visible(true);
			high_mMarkerOpt.position(new com.amap.api.maps2d.model.LatLng(lat, lng));
			high_mMarkerOpt.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
					.defaultMarker(com.amap.api.maps2d.model.BitmapDescriptorFactory.HUE_GREEN));
			high_markerMeStart = aMap.addMarker(high_mMarkerOpt);
		}
	}

	/**
	 * Replaces the end marker the same way. It keeps the default marker colour, which tells it
	 * apart from the green start.
	 */
	private void showMarkerEnd(double lat, double lng) {
		if( status == 0 )
		{
			if (markerEnd != null) {
				markerEnd.remove();
			}
			MarkerOptions markerOpt = new MarkerOptions();
			markerOpt.title(getResources().getString(R.string.end));
			markerOpt.visible(true);
			markerOpt.position(new LatLng(lat, lng));
			markerEnd = map.addMarker(markerOpt);
		}
		else
		{
			if (high_markerMeEnd != null) {
				high_markerMeEnd.remove();
			}
			com.amap.api.maps2d.model.MarkerOptions high_mMarkerOpt = new com.amap.api.maps2d.model.MarkerOptions();
			high_mMarkerOpt.title(getResources().getString(R.string.end));
			high_mMarkerOpt.visible(true);
			high_mMarkerOpt.position(new com.amap.api.maps2d.model.LatLng(lat, lng));
			high_markerMeEnd = aMap.addMarker(high_mMarkerOpt);
		}
	}

	/**
	 * Joins all GPS points in order into one blue line on the live map, centres the camera at zoom
	 * 16 on the first point, and marks the first and last points. Nothing is drawn without GPS
	 * data.
	 */
	private void drawPolyline() {
		if( status == 0 )
		{
			if (groupGPSlists != null) {
				PolylineOptions polylineOpt = new PolylineOptions();

				for (int iCnt = 0; iCnt < groupGPSlists.size(); iCnt++) {
					if (iCnt == 0) {
						// Only the first point moves the camera and updates NKUT.
						NKUT = new LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(NKUT,
								16));
						showMarkerStart(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
					polylineOpt.add(new LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1)));
					// With a single point, the start and end markers land on the same place.
					if (iCnt == groupGPSlists.size() - 1) {
						showMarkerEnd(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
				}
				polylineOpt.color(Color.BLUE);
				Polyline polyline = map.addPolyline(polylineOpt);
				// Width follows the screen: 10 × screen_factor, so 33.75 px on a 1080-px-wide
				// screen.
				polyline.setWidth(10*screen_factor);
			}
		}
		else
		{
			if (groupGPSlists != null) {
				com.amap.api.maps2d.model.PolylineOptions polylineOpt = new com.amap.api.maps2d.model.PolylineOptions();

				for (int iCnt = 0; iCnt < groupGPSlists.size(); iCnt++) {
					if (iCnt == 0) {
						HKUT = new com.amap.api.maps2d.model.LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
						aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(HKUT,
								16));
						showMarkerStart(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
					polylineOpt.add(new com.amap.api.maps2d.model.LatLng(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1)));
					if (iCnt == groupGPSlists.size() - 1) {
						showMarkerEnd(groupGPSlists.get(iCnt).get(0), groupGPSlists.get(iCnt).get(1));
					}
				}
				polylineOpt.color(Color.BLUE);
				com.amap.api.maps2d.model.Polyline polyline = aMap.addPolyline(polylineOpt);
				polyline.setWidth(10*screen_factor);
			}
		}
	}

	/**
	 * Has an empty body; views are wired by makeListener and by the page setup code.
	 */
	private void initUI() {
	}	

	/**
	 * Shows the speed unit under the chart: miles when int_unit is 0, km otherwise.
	 */
	private void init_SpeedChart_ViewUnit()
	{
		TextView id_speed_chart_unit = (TextView) findViewById(R.id.id_speed_chart_unit);
		if (id_speed_chart_unit != null) {
			if( int_unit == 0 )//英哩
			{
				id_speed_chart_unit.setText(getResources().getString(R.string.mile));
			}
			else //公里
			{
				id_speed_chart_unit.setText(getResources().getString(R.string.km));
			}
		}		
	}

	/**
	 * Wires only views that are in the activity layout itself. Views inside pager pages get their
	 * listeners when those pages are instantiated or redrawn.
	 */
	private void makeListener() {
		
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);		
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.Donebtn_textView).setOnClickListener(Donebtn_textView_ClickListener);
		
		// The note editor panel belongs to the activity layout, not to a page, so its rating
		// listeners can be set here once.
		setNoteEditView_OverallRatingListener();
		setNoteEditView_IntensityListener();
		setNoteEditView_MoodListener();
		setNoteEditView_WeatherListener();
		
		findViewById(R.id.map_show_btn_textView).setOnClickListener(map_show_btn_textView_ClickListener);
		findViewById(R.id.map_hide_btn_textView).setOnClickListener(map_hide_btn_textView_ClickListener);
	}
	

	/**
	 * Runs when the note page is instantiated, because the edit button lives in that page's
	 * layout.
	 */
	private void init_note_editbtn_textView() {

		TextView note_editbtn_textView = (TextView) findViewById(R.id.note_editbtn_textView);
		if(note_editbtn_textView!=null){

			note_editbtn_textView.setOnClickListener(note_editbtn_textView_ClickListener);	
		}
	}
	
	/**
	 * Runs when the analysis page is instantiated; it wires the three selectors and the expand
	 * button inside that page.
	 */
	private void init_analysis_button_textView() {
		TextView analysis_select_button1 = (TextView) findViewById(R.id.analysis_select_button1);
		TextView analysis_select_button2 = (TextView) findViewById(R.id.analysis_select_button2);
		TextView analysis_select_button3 = (TextView) findViewById(R.id.analysis_select_button3);
		if(analysis_select_button1!=null) analysis_select_button1.setOnClickListener(analysis_select_button1_ClickListener);	
		if(analysis_select_button2!=null) analysis_select_button2.setOnClickListener(analysis_select_button2_ClickListener);
		if(analysis_select_button3!=null) analysis_select_button3.setOnClickListener(analysis_select_button3_ClickListener);
		
		TextView result_analysis_chart_button = (TextView) findViewById(R.id.result_analysis_chart_button);
		if(result_analysis_chart_button!=null) result_analysis_chart_button.setOnClickListener(result_analysis_chart_button_ClickListener);	
	}

	/**
	 * Runs when a share page is instantiated. Each page has its own row views, so the lookup finds
	 * whichever share page is attached.
	 */
	private void init_share_Listener() {
		TableRow tableRow_share_email = (TableRow) findViewById(R.id.tableRow_share_email);
		TableRow tableRow_share_email_csv = (TableRow) findViewById(R.id.tableRow_share_email_csv);
		TableRow tableRow_share_facebook = (TableRow) findViewById(R.id.tableRow_share_facebook);
		TableRow tableRow_share_twitter = (TableRow) findViewById(R.id.tableRow_share_twitter);
		TableRow tableRow_share_weibo = (TableRow) findViewById(R.id.tableRow_share_weibo);
		TableRow tableRow_share_qq = (TableRow) findViewById(R.id.tableRow_share_qq);
		if(tableRow_share_email!=null) tableRow_share_email.setOnClickListener(tableRow_share_email_ClickListener);	
		if(tableRow_share_email_csv!=null) tableRow_share_email_csv.setOnClickListener(tableRow_share_email_csv_ClickListener);
		if(tableRow_share_facebook!=null)tableRow_share_facebook.setOnClickListener(tableRow_share_facebook_ClickListener);
		if(tableRow_share_twitter!=null)tableRow_share_twitter.setOnClickListener(tableRow_share_twitter_ClickListener);
		if(tableRow_share_weibo!=null)tableRow_share_weibo.setOnClickListener(tableRow_share_weibo_ClickListener);
		if(tableRow_share_qq!=null)tableRow_share_qq.setOnClickListener(tableRow_share_qq_ClickListener);
	}

	/**
	 * Shows or removes the overlay that covers the screen while the capture chain switches pages.
	 */
	private void waitShow(boolean b_on) {
		
		LinearLayout page_wait_page = (LinearLayout) findViewById(R.id.page_wait_page);
		if(page_wait_page!=null) {
			if(b_on==true){
				page_wait_page.setVisibility(View.VISIBLE);
			}
			else{
				page_wait_page.setVisibility(View.GONE);
			}
		}
	}

	

    /**
     * Finds the pager position of a page kind by scanning positions 1 to 8, which skips the wrap
     * copy at 0. It stops at the first unused slot and returns -1 when the kind is absent. For
     * example, with data, heart rate and speed pages, kind 2 is at position 3.
     */
    private int getPageIdx(int i_VIEW){
    	for(int iCnt=1;iCnt<9;iCnt++){
    		if (page_mode[iCnt]==-1) return -1;
    		else if ((page_mode[iCnt]==i_VIEW)){
    			return iCnt;    			
    		}
    	}
		return -1;
    }
    
    /**
     * The request token is fetched off the main thread. The authentication URL is then opened in
     * an external viewer.
     *
     * Fetches a Twitter request token off the UI thread, then opens its authentication URL in a
     * viewer from the UI thread.
     */
    class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {
        @Override
        protected void onPostExecute(RequestToken requestToken) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthenticationURL()));
            startActivity(intent);
        }

        @Override
        protected RequestToken doInBackground(String... params) {
            return TwitterUtil.getInstance().getRequestToken();
        }
    }
    
    //生成各分享图片的流程函数
    private void GetImg(){
    	// Each call handles only the first missing image, in a fixed order: data pages, heart
    	// rate, speed, cadence, gradient, incline, analysis charts, zones, note, map. It shows and
    	// redraws that page and posts a capture; when nothing is missing it shares.
    	if (false == mFileOper.fileExist("sportdata.png", "Ala_image") || false == mFileOper.fileExist("sportdata_c.png", "Ala_image")){
    		capture_page_idx = 0;
		    // Switching without animation puts the page in place before the 100 ms capture delay.
		    viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
		    //更新显示数字
		    updateSportListPage();
		    handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    	}else{
    		if(page_exist_Rainbow && false == mFileOper.fileExist("rainbow.png", "Ala_image")){
    			capture_page_idx = 1;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_rainbow_exp_chart = false;
				//更新字体大小
		    	updateHRMChartLevel();
			    //生成图表参数
			    init_rainbow_chart_para();
			    //更新rainbowchart
			    updateHRMChartView();
			    handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Speed && false == mFileOper.fileExist("speed.png", "Ala_image")){
    			capture_page_idx = 2;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_speed_exp_chart = false;
				//生成图表参数
			    init_speed_chart_para();
   			    //更新speedchart
   			    updateSpeedChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Cadence && false == mFileOper.fileExist("cadence.png", "Ala_image")){
    			capture_page_idx = 3;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_cadence_exp_chart = false;
				//生成图表参数
			    init_cadence_chart_para();
   			    //更新cadencechart
   			    updateCadenceChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Gradient && false == mFileOper.fileExist("gradient.png", "Ala_image")){
    			capture_page_idx = 5;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态
				b_gradient_exp_chart = false;
				//生成图表参数
			    init_gradient_chart_para();
   			    //更新gradientchart
   			    updateGradientChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else if(page_exist_Incline && false == mFileOper.fileExist("incline.png", "Ala_image")){
    			capture_page_idx = 4;
				viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
				//更新非展开图表状态 (the incline chart follows the gradient chart's flag)
				b_gradient_exp_chart = false;
				//生成图表参数
			    init_incline_chart_para();
   			    //更新inclinechart
   			    updateInclineChartView();
   			 handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
    		}else{
    			// Analysis charts are walked with analysis_capture_page_idx. With three charts
    			// this branch can run three times, each saving analysisN.png for chart index N.
    			if(page_exist_Analysis && analysis_capture_page_idx < i_analysisChartNum){
	    			capture_page_idx = 7;
					viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
					String ass_str = String.valueOf(analysis_capture_page_idx);//分析页文件名
					// An analysis image that already exists is skipped by advancing the index and
					// falling through to the zone check.
					if(false == mFileOper.fileExist("analysis" + ass_str + ".png", "Ala_image")){
						i_analysisChartIdx = analysis_capture_page_idx;
						//更新选择按钮的显示
				        initAnalysisPage();
					    //更新显示数字
					    updateAnalysisPage();
					    //更新图表参数
					    init_analysis_chart_para();
					    //更新图表
	   			        updateAnalysisChartView();
	   			        handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
	   			        // The index is advanced after posting. The capture later reads
	   			        // i_analysisChartIdx, set above, so the file name still matches this
	   			        // chart.
	   			        analysis_capture_page_idx++;
	   			        return;
					}
					//已存在则继续检查后续页面
					analysis_capture_page_idx++;
				}
	    		
	    		if(page_exist_TimeInZone && false == mFileOper.fileExist("zone.png", "Ala_image")){
	    			capture_page_idx = 6;
					viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
					//更新时间
					updateTimeZone();
					handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
	    		}else if(false == mFileOper.fileExist("note.png", "Ala_image")){
	    			capture_page_idx = 8;
					viewPager.setCurrentItem(getPageIdx(capture_page_idx), false);
					//更新Note
					updateNotePreView();
					handle_triggerTimer.postDelayed(mGetPageTimer, 100L);
	    		}
	    		else if(page_exist_Map && false == mFileOper.fileExist("map.png", "Ala_image")){
					// The map panel is opened at full height at once rather than animated, drawn,
					// and given 2 s to render before the snapshot.
					ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) page_map_page.getLayoutParams(); 
					//显示
					linearParams.height = pageHeight;
					page_map_page.setLayoutParams(linearParams);
					drawPolyline();
					//画面刷新以及转换需要时间
					handle_triggerTimer.postDelayed(mGetMapPageTimer, 2000L);
	    		}else{
	    			// Every image exists, so the chosen route starts and the overlay is removed.
	    			ShareWay();
	    			waitShow(false);
	    		}
    		}
    	}
    }
        
    /**
     * Starts the share for i_ShareIdx. The Facebook, Weibo and QQ routes pass only str_fileName
     * and finish this activity. Twitter first checks the stored login flag, and unknown indexes do
     * nothing.
     */
    private void ShareWay(){
    	switch(i_ShareIdx){
			case 0:
				//email
				sendmail();
				break;
			case 1:
				//email csv
				sendmail_csv();
				break;
			case 2:
				//facebook
				Intent i_tempfb = new Intent();
				i_tempfb.setClass(result_page_file_datashow.this, HelloFacebookSampleActivity.class);
				i_tempfb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bFb = new Bundle();
				//添加参数
				bFb.putString("str_fileName", str_fileName);
				//添加值对象
				i_tempfb.putExtras(bFb);
				
				startActivity(i_tempfb);
				finish();
				break;
			case 3:
				//twitter
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				boolean isAlreadyLoggedIn = preferences.getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
				// Without a saved login, the request token task opens the authentication page
				// instead of the Twitter screen.
				if (!isAlreadyLoggedIn) {
				    new TwitterAuthenticateTask().execute();
				}
				else {
				    Intent i_temp = new Intent(this, myTwitterActivity.class);
				    //创建Bundle对象
					Bundle b = new Bundle();
					//添加参数
					b.putString("str_fileName", str_fileName);
					//添加值对象
					i_temp.putExtras(b);
					
				    startActivity(i_temp);
				}
				break;
			case 4:
				//weibo
				Intent i_tempwb = new Intent();
				i_tempwb.setClass(result_page_file_datashow.this, WBShareActivity.class);
				i_tempwb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bWb = new Bundle();
				//添加参数
				bWb.putString("str_fileName", str_fileName);
				//添加值对象
				i_tempwb.putExtras(bWb);
				
				startActivity(i_tempwb);
				finish();
				break;
			case 5:
				//tencent
				Intent i_tempTe = new Intent();
				i_tempTe.setClass(result_page_file_datashow.this, TencentShareActivity.class);
				i_tempTe.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bTe = new Bundle();
				//添加参数
				bTe.putString("str_fileName", str_fileName);
				//添加值对象
				i_tempTe.putExtras(bTe);
				
				startActivity(i_tempTe);
				finish();
				break;
			default:
				break;
		}
    }
    
    /**
     * Saves the two data page views as separate images, each only when its file is missing, so a
     * half-finished capture only redoes the missing one.
     */
    private void captureView_SportList(){
	    if (false == mFileOper.fileExist("sportdata.png", "Ala_image") || false == mFileOper.fileExist("sportdata_c.png", "Ala_image")){
			View temp_view = findViewById(R.id.sportdata_view);
		    if (null != temp_view) {
		        if (false == mFileOper.fileExist("sportdata.png", "Ala_image")){
		        	saveImg(ConvertToBitmap(temp_view), "sportdata.png");
		    	}
	    	}
		    View temp_view2 = findViewById(R.id.sportdata_cap_view);
		    if (null != temp_view2) {
		        if (false == mFileOper.fileExist("sportdata_c.png", "Ala_image")){
		        	saveImg(ConvertToBitmap(temp_view2), "sportdata_c.png");
		    	}
		    }
	    }
    }
    
    /**
     * The chart captures each save one view under a fixed name, skipping a file that already
     * exists.
     */
    private void captureView_Rainbow(){
	    if (false == mFileOper.fileExist("rainbow.png", "Ala_image")){
			View temp_view = findViewById(R.id.rainbow_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "rainbow.png");
	    	}
	    }
    }
    private void captureView_Speed(){
	    if (false == mFileOper.fileExist("speed.png", "Ala_image")){
			View temp_view = findViewById(R.id.speed_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "speed.png");
	    	}
	    }
    }
    private void captureView_Cadence(){
	    if (false == mFileOper.fileExist("cadence.png", "Ala_image")){
			View temp_view = findViewById(R.id.cadence_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "cadence.png");
	    	}
	    }
    }
    private void captureView_Gradient(){
	    if (false == mFileOper.fileExist("gradient.png", "Ala_image")){
			View temp_view = findViewById(R.id.gradient_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "gradient.png");
	    	}
	    }
    }
    
    private void captureView_Incline(){
	    if (false == mFileOper.fileExist("incline.png", "Ala_image")){
			View temp_view = findViewById(R.id.incline_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "incline.png");
	    	}
	    }
    }
    
    /**
     * The file name comes from i_analysisChartIdx, which GetImg set to the chart it just drew.
     */
    private void captureView_Analysis(){
	    if (false == mFileOper.fileExist("analysis" + i_analysisChartIdx + ".png", "Ala_image")){
    		View temp_view = findViewById(R.id.analysis_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "analysis" + i_analysisChartIdx + ".png");
	    	}
	    }
    }
    
    private void captureView_Zone(){
	    if (false == mFileOper.fileExist("zone.png", "Ala_image")){
			View temp_view = findViewById(R.id.zone_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "zone.png");
	    	}
	    }
    }
    /**
     * The note image is taken from the preview view, not the editor panel.
     */
    private void captureView_Note(){
	    if (false == mFileOper.fileExist("note.png", "Ala_image")){
			View temp_view = findViewById(R.id.note_view);
		    if (null != temp_view) {
		        saveImg(ConvertToBitmap(temp_view), "note.png");
	    	}
	    }
    }
    
    //地图截取view(GoogleMap)
    private void captureView_Map(){
	    // The snapshot arrives asynchronously. The callback saves it, collapses the panel and
	    // continues GetImg, so the chain resumes only when the map delivers.
	    if (false == mFileOper.fileExist("map.png", "Ala_image")){
	    	class SnapShotReadyCallBack implements  GoogleMap.SnapshotReadyCallback{
				@Override
				public void onSnapshotReady(Bitmap snapshot) {
					bitmap = snapshot;
					try {
						//保存截图
						saveImg(bitmap, "map.png");
						//去掉地图显示
						ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) page_map_page.getLayoutParams(); 
						linearParams.height = 0;
						page_map_page.setLayoutParams(linearParams);
						GetImg();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Bitmap bitmap;
			}
			// Requests the snapshot; nothing more happens on this path until onSnapshotReady runs.
			map.snapshot(new SnapShotReadyCallBack());
	    }
    }
    
    //地图截取view(AMap)
    private void captureView_aMap(){
	    if (false == mFileOper.fileExist("map.png", "Ala_image")){
	    	Log.v("map.png","captureView_aMap()");
	    	// Passes this activity as the listener; onMapScreenShot then continues the chain.
	    	aMap.getMapScreenShot(this);
	    }
    }
    
    /**
     * Writes the bitmap as a PNG into the Ala_image folder. A FileNotFoundException is printed and
     * leaves the image missing.
     */
    private void saveImg(Bitmap bitmapTemp, String fileName){

    	// The shared Ala_image folder that fileExist and the e-mails read, e.g.
    	// /storage/emulated/0/Ala_image/rainbow.png.
        String pathx = mFileOper.getFilePath(fileName, image_folder);

        FileOutputStream out = null; 
        try { 
	        out = new FileOutputStream(pathx);
			// PNG is lossless, so Bitmap.compress ignores the quality argument 80.
			bitmapTemp.compress(Bitmap.CompressFormat.PNG,80,out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Enables and builds the view's drawing cache and returns its bitmap; callers save it at once,
     * before the view redraws.
     */
    protected Bitmap ConvertToBitmap(View layout) {
        //启用绘图缓存  
    	layout.setDrawingCacheEnabled(true);  
        //调用下面这个方法才会真正生成图片  
    	layout.buildDrawingCache();  
        //获取bitmap  
        Bitmap map = layout.getDrawingCache();  
		return map;  
    }
    
    /**
     * Attaches every share image that exists, in a fixed order, as file URIs to one multi-send
     * chooser. Missing images are simply left out.
     */
    private void sendmail(){
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
    	emailIntent.setType("plain/text");
    	ArrayList<Uri> uris = new ArrayList<Uri>();
    	
    	if (mFileOper.fileExist("sportdata.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("sportdata.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
    	if (mFileOper.fileExist("sportdata_c.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("sportdata_c.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("map.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("map.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("rainbow.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("rainbow.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
    	if (mFileOper.fileExist("speed.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("speed.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
    	if (mFileOper.fileExist("cadence.png", "Ala_image")){
    		File fileIn = new File(mFileOper.getFilePath("cadence.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	
		if (mFileOper.fileExist("gradient.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("gradient.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
		if (mFileOper.fileExist("incline.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("incline.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		if (mFileOper.fileExist("analysis0.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("analysis0.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		if (mFileOper.fileExist("analysis1.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("analysis1.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		if (mFileOper.fileExist("analysis2.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("analysis2.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
		if (mFileOper.fileExist("zone.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("zone.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
		if (mFileOper.fileExist("note.png", "Ala_image")){
			File fileIn = new File(mFileOper.getFilePath("note.png", "Ala_image"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
		
    	// indexOf('@') > 0 needs text before the @. An empty address gives -1, so no recipient is
    	// filled in.
    	if (str_email.indexOf('@') > 0){
    		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { str_email });
    	}
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Workout");
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My Workout Record.");
    	
    	
    	// The list may be empty, in which case the chooser still opens with subject and text but
    	// no attachments.
    	emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
    	startActivity(Intent.createChooser(emailIntent, "Email:"));
    }
    
    /**
     * Attaches whichever of the six CSV files exist, the same way sendmail attaches images.
     */
    private void sendmail_csv(){
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
    	emailIntent.setType("plain/text");
    	ArrayList<Uri> uris = new ArrayList<Uri>();
    	if (mFileOper.fileExist("Workout.csv", "ala_csv")){    		
    		File fileIn = new File(mFileOper.getFilePath("Workout.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("HeartRate.csv", "ala_csv")){    		
    		File fileIn = new File(mFileOper.getFilePath("HeartRate.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("Speed.csv", "ala_csv")){
    		File fileIn = new File(mFileOper.getFilePath("Speed.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("Cadence.csv", "ala_csv")){    		
    		File fileIn = new File(mFileOper.getFilePath("Cadence.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
    	if (mFileOper.fileExist("Gradient.csv", "ala_csv")){
    		File fileIn = new File(mFileOper.getFilePath("Gradient.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
    	
		if (mFileOper.fileExist("GPS.csv", "ala_csv")){
    		File fileIn = new File(mFileOper.getFilePath("GPS.csv", "ala_csv"));
        	Uri u = Uri.fromFile(fileIn);
        	uris.add(u);
    	}
		
    	if (str_email.indexOf('@') > 0){
    		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { str_email });
    	}
    		
    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Workout");
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My Workout Record.");
    	
    	
    	emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
    	startActivity(Intent.createChooser(emailIntent, "Email:"));
    }
    
	//根据当前存在的图表页判断analysis图表数
	private void getAnalysisPage(){
		// Packs the analysis charts into i_analy in speed, cadence, gradient order, skipping
		// absent ones. For example, speed and gradient give {0, 2, -1} and a count of 2. Without
		// heart rate the count stays 0.
		i_analysisChartNum = 0;
		i_analy[0] = -1;
       	i_analy[1] = -1;
       	i_analy[2] = -1;
	    if (page_exist_Rainbow){
	    	//speed、cadence、gradient页
	    	if (page_exist_Speed){
	    		i_analy[i_analysisChartNum] = 0;
	    		i_analysisChartNum++;
	    	}
	    	if (page_exist_Cadence){
	    		i_analy[i_analysisChartNum] = 1;
	    		i_analysisChartNum++;
	    	}
	    	if (page_exist_Gradient){
	    		i_analy[i_analysisChartNum] = 2;
	    		i_analysisChartNum++;
	    	}
	    }
	}
    
    //初始化分析图表选择按钮
	private void initAnalysisPage(){
    	//分析图表选择按钮
    	Button analysis_select_button1 = (Button)findViewById(R.id.analysis_select_button1);
    	Button analysis_select_button2 = (Button)findViewById(R.id.analysis_select_button2);
    	Button analysis_select_button3 = (Button)findViewById(R.id.analysis_select_button3);
    	// Buttons appear only when there are at least two charts to choose from. Each label
    	// follows the code in its i_analy slot, and a -1 slot keeps its layout text.
    	if (null != analysis_select_button1 && null != analysis_select_button2 && null != analysis_select_button3){
    		if (i_analysisChartNum < 2){
    			analysis_select_button1.setVisibility(View.GONE);
    			analysis_select_button2.setVisibility(View.GONE);
    			analysis_select_button3.setVisibility(View.GONE);
    		}
    		else{
    			switch(i_analy[0]){
    			case 0:
    				analysis_select_button1.setText(getResources().getString(R.string.speed));
    				break;
    				
    			case 1:
    				analysis_select_button1.setText(getResources().getString(R.string.cadence));
    				break;
    				
    			case 2:
    				analysis_select_button1.setText(getResources().getString(R.string.gradient));
    				break;
    			}
    			
    			switch(i_analy[1]){
    			case 0:
    				analysis_select_button2.setText(getResources().getString(R.string.speed));
    				break;
    				
    			case 1:
    				analysis_select_button2.setText(getResources().getString(R.string.cadence));
    				break;
    				
    			case 2:
    				analysis_select_button2.setText(getResources().getString(R.string.gradient));
    				break;
    			}
    			
    			switch(i_analy[2]){
    			case 0:
    				analysis_select_button3.setText(getResources().getString(R.string.speed));
    				break;
    				
    			case 1:
    				analysis_select_button3.setText(getResources().getString(R.string.cadence));
    				break;
    				
    			case 2:
    				analysis_select_button3.setText(getResources().getString(R.string.gradient));
    				break;
    			}
    		}
    	}	
    }


	private void updateAnalysisPage()
	{
		// With fewer than two charts nothing here changes, and the title and unit keep their
		// layout values.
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

				// With exactly two charts the second button takes the right-end background; with
				// three it becomes the centre piece and the third takes the right end.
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
					// The title and left unit follow the selected chart's code, so they change
					// together with the line drawn in the chart.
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

	/**
	 * Builds the pages in a fixed order: data, heart rate, speed, cadence, incline, gradient,
	 * analysis, zones, note, share. A share copy goes before and a data copy after, for
	 * wrap-around. page_mode gets each position's kind; unused slots stay -1.
	 */
	private void makeFilePage()
	{
		listViews = new ArrayList<View>();
		// Twelve slots leave room to spare: at most 11 pages are added, because incline and
		// gradient need different sports and never both appear.
		page_mode = new int[ 12];
		for(int i_cnt = 0; i_cnt < page_mode.length; i_cnt++)
		{
			page_mode[ i_cnt] = -1;
		}
		page_idx = 0;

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
		// Starts at position 1, the real data page, because position 0 is the wrap copy of the
		// share page.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(viewPager_PageChangeListener);
		
		ppoint = (PageCtrl_point)findViewById(R.id.page_ctrl);
		// page_idx is at least 5 here, so the dot count is page_idx - 2, which leaves out the two
		// copies. For example, 7 pages give 5 dots.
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
		// Enter or the D-pad centre hides the keyboard and the cursor. Returning true consumes the
		// key, so no newline is inserted; the text is only taken on Done.
		id_note_edit_editText.setOnKeyListener(new View.OnKeyListener()
		{
			boolean result = false;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				result = false;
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

	
	/**
	 * Shows tab imgIdx as focused and the other three as plain. Values outside 0 to 3 change
	 * nothing.
	 */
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
	
	/**
	 * Opens the main screen for the chosen tab with FLAG_ACTIVITY_CLEAR_TOP and finishes this
	 * screen. Other indexes do nothing.
	 */
	private void gotoPage(int pageIdx)
	{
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
		// Back leaves through backPage. The method returns false for every key, including back.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			backPage();
		}
		return false;
	}

	
	/**
	 * Returns to whichever list opened this screen, chosen by i_EntryBy, with
	 * FLAG_ACTIVITY_CLEAR_TOP, and finishes this screen.
	 */
	private void backPage()
	{
		Intent intent = new Intent();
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

	/**
	 * Reads the workout summary properties. Each key is applied only when present, so missing keys
	 * keep their field defaults; a malformed number throws NumberFormatException.
	 */
	private void readSportListFile(String fileName, String folder)
	{
		File file = result_page_file_datashow.this.getFilesDir();
		String path = file.getAbsolutePath();

		path = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		prop = mFileOper.loadConfig(this, path);

		String str_Temp = prop.getProperty("i_sport_idx");
		if(str_Temp != null)
			i_sport_idx = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("i_date_year");
		if(str_Temp != null)
			i_date_year = Integer.parseInt(str_Temp);

		str_Temp = prop.getProperty("u8_date_month");
		// Byte.parseByte accepts only -128 to 127, so larger stored text values for these byte
		// fields throw.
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

		// More than 60 seconds across all bands enables the zone page. For example, 40 s below
		// zone 1 plus 30 s in zone 1 totals 70 and makes the page.
		if((i_sport_data_above + i_sport_data_zone5 + i_sport_data_zone4 + i_sport_data_zone3 + i_sport_data_zone2 + i_sport_data_zone1 + i_sport_data_below) > 60)
		{
			page_exist_TimeInZone = true;
		}

		str_Temp = prop.getProperty("i64_duration");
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

		// Device files replace the computed cadence and speed statistics with stored ones. Speeds
		// are scaled by 100 onto the ×1000 km/h scale, so a stored 123 becomes 12300, shown as
		// 12.3 km/h.
		if(i_File_Source != 0)
		{
			str_Temp = prop.getProperty("i_WATCH_RPM_AVG");
			if(str_Temp != null)
				i_WATCH_RPM_AVG = Integer.parseInt(str_Temp);
			i_sport_data_AVG_RPM = i_WATCH_RPM_AVG;

			str_Temp = prop.getProperty("i_WATCH_RPM_MAX");
			if(str_Temp != null)
				i_WATCH_RPM_MAX = Integer.parseInt(str_Temp);
			i_sport_data_MAX_RPM = i_WATCH_RPM_MAX;

			str_Temp = prop.getProperty("i_WATCH_SPEED_AVG");
			if(str_Temp != null)
				i_WATCH_SPEED_AVG = Integer.parseInt(str_Temp);
			i_sport_data_AVG_SPEED = i_WATCH_SPEED_AVG * 100;

			// This pace has no zero check. Float division of 3600000.0 by 0 gives Infinity, and
			// the int cast turns it into Integer.MAX_VALUE.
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

			// Heart rate and speed are read for every lap; cadence, minutes and seconds only when
			// the source is not 1.
			if(i_WATCH_LAPS > 0)
			{
				for(int iCnt = 0;iCnt < i_WATCH_LAPS;iCnt++)
				{
					String str_temp_for_lap = "u8_Lap_HR[" + iCnt + "]";
					str_Temp = prop.getProperty(str_temp_for_lap);
					if(str_Temp != null)
						u8_Lap_HR[iCnt] = Byte.parseByte(str_Temp);

					str_temp_for_lap = "u8_Lap_SPD[" + iCnt + "]";
					str_Temp = prop.getProperty(str_temp_for_lap);
					if(str_Temp != null)
						u8_Lap_SPD[iCnt] = Byte.parseByte(str_Temp);
				}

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

	/**
	 * Builds Workout.csv as label and value entries; column count 2 pairs each label with the
	 * entry after it. Rows for zero values are left out.
	 */
	private void makeWorkoutCSV(){
		ArrayList<String> listWorkoutTemp = new ArrayList<String>();

		listWorkoutTemp.add("Workout date");
		// Year, month + 1 and day, zero-padded after a leading space; the stored month is
		// zero-based.
		listWorkoutTemp.add(String.format(" %04d/%02d/%02d", i_date_year , u8_date_month+1, u8_date_day));

		listWorkoutTemp.add("Weekday");
		// Weekday 1 is Sunday through 7 Saturday, and 0 is unknown.
		switch (u8_date_weekday) {
			case 0x01:
				listWorkoutTemp.add("Sunday");
				break;
			case 0x02:
				listWorkoutTemp.add("Monday");
				break;
			case 0x03:
				listWorkoutTemp.add("Tuesday");
				break;
			case 0x04:
				listWorkoutTemp.add("Wednesday");
				break;
			case 0x05:
				listWorkoutTemp.add("Thursday");
				break;
			case 0x06:
				listWorkoutTemp.add("Friday");
				break;
			case 0x07:
				listWorkoutTemp.add("Saturday");
				break;
			case 0x00:
				listWorkoutTemp.add("UNKNOW");
				break;
		}

		listWorkoutTemp.add("Workout start time");
		listWorkoutTemp.add(String.format(" %02d:%02d:%02d", u8_date_hour, u8_date_minute, u8_date_sec));

		listWorkoutTemp.add("Duration");
		listWorkoutTemp.add(mCommFun.makeTimeString(i64_duration,(byte) 0));


		listWorkoutTemp.add("Sport Mode");
		switch(i_sport_idx){
			case 0:
				listWorkoutTemp.add("RUN");
				break;
			case 1:
				listWorkoutTemp.add("BIKE");
				break;
			case 2:
				listWorkoutTemp.add("CARDIO");
				break;
			case 3:
				listWorkoutTemp.add("WALK");
				break;
			case 4:
				listWorkoutTemp.add("HIKE");
				break;
			case 5:
				listWorkoutTemp.add("FITNESS");
				break;
			default:
				listWorkoutTemp.add("RUN");
				break;
		}

		if(i_File_Source == 1){
			listWorkoutTemp.add("Device");
			listWorkoutTemp.add("Sport Watch");
		}else if(i_File_Source == 2){
			listWorkoutTemp.add("Device");
			listWorkoutTemp.add("Cycling Computer");
		}

		listWorkoutTemp.add("Avg Heart Rate");
		listWorkoutTemp.add(""+i_sport_data_AVG_HRM);

		listWorkoutTemp.add("Max Heart Rate");
		listWorkoutTemp.add(""+i_sport_data_MAX_HRM);

		if (i_sport_data_KCAL > 0) {
			listWorkoutTemp.add("Total Calories");
			listWorkoutTemp.add(""+i_sport_data_KCAL);

			listWorkoutTemp.add("Fat Calories");
			listWorkoutTemp.add(""+i_sport_fat_KCAL);
		}

		DecimalFormat df;
		if (i_sport_data_DISTANCE > 0) {
			// Distance uses the same metre-to-km conversion and "#.##" format as the data page, so
			// the CSV and the screen agree.
			String dist_data;
			float f_distance = (float) i_sport_data_DISTANCE / 1000f;
			df = new DecimalFormat("#.##");
			if (int_unit == 0)
				dist_data = df.format(f_distance * 0.6213712f);
			else
				dist_data = df.format(f_distance);

			if (int_unit == 0){
				listWorkoutTemp.add("Distance (Mile)");
				listWorkoutTemp.add(""+dist_data);
			}else{
				listWorkoutTemp.add("Distance (Km)");
				listWorkoutTemp.add(""+dist_data);
			}
		}

		if (i_sport_data_AVG_SPEED > 0) {
			String speed_data;
			float f_speed = (float) i_sport_data_AVG_SPEED / 1000f;
			df = new DecimalFormat("#.##");
			if (int_unit == 0) {
				speed_data = df.format(f_speed * 0.6213712f);
				listWorkoutTemp.add("Avg Speed(Mile/h)");
				listWorkoutTemp.add(""+speed_data);
			}
			else {
				speed_data = df.format(f_speed);
				listWorkoutTemp.add("Avg Speed(Km/h)");
				listWorkoutTemp.add(""+speed_data);
			}
		}

		if (i_sport_data_MAX_SPEED > 0) {
			String speed_data;
			float f_speed = (float) i_sport_data_MAX_SPEED / 1000f;
			df = new DecimalFormat("#.##");
			if (int_unit == 0) {
				speed_data = df.format(f_speed * 0.6213712f);
				listWorkoutTemp.add("Max Speed(Mile/h)");
				listWorkoutTemp.add(""+speed_data);
			}
			else {
				speed_data = df.format(f_speed);
				listWorkoutTemp.add("Max Speed(Km/h)");
				listWorkoutTemp.add(""+speed_data);
			}
		}

		if(i_sport_data_STEPS > 0){
			listWorkoutTemp.add("Steps");
			listWorkoutTemp.add(""+i_sport_data_STEPS);
		}

		if (i_sport_data_AVG_RPM > 0){
			listWorkoutTemp.add("Avg RPM");
			listWorkoutTemp.add(""+i_sport_data_AVG_RPM);
		}

		if (i_sport_data_MAX_RPM > 0){
			listWorkoutTemp.add("Max RPM");
			listWorkoutTemp.add(""+i_sport_data_MAX_RPM);
		}


		if (i_sport_data_AVG_PACE > 0){
			listWorkoutTemp.add("Avg Pace");
			listWorkoutTemp.add(""+i_sport_data_AVG_PACE);
		}

		if (i_sport_data_AVG_INCLINE > 0){
			listWorkoutTemp.add("Avg Incline");
			listWorkoutTemp.add(""+i_sport_data_AVG_INCLINE);
		}

		// Lap rows are written only for device files with laps; source 2 adds cadence and time to
		// each lap.
		if((i_File_Source == 1) || (i_File_Source == 2)) {

			if (i_WATCH_LAPS > 0) {
				//CSV File
				listWorkoutTemp.add("Laps");
				listWorkoutTemp.add(""+i_WATCH_LAPS);

				// The lap arrays hold 50 entries, so i_WATCH_LAPS must not exceed 50 or this loop
				// throws. Lap bytes are unsigned 0..255, as the lap list shows them.
				for(int iCnt = 0;iCnt < i_WATCH_LAPS;iCnt++){
					listWorkoutTemp.add(String.format("Lap %d Heart Rate",iCnt+1));
					listWorkoutTemp.add(""+(u8_Lap_HR[iCnt] & 0xFF));

					listWorkoutTemp.add(String.format("Lap %d Speed",iCnt+1));
					if (int_unit == 0)
						listWorkoutTemp.add(""+(int) ((u8_Lap_SPD[iCnt] & 0xFF) * 0.6213712f));
					else
						listWorkoutTemp.add("" + (u8_Lap_SPD[iCnt] & 0xFF));

					//Cycling computer also adds cadence and time info
					if(i_File_Source == 2){
						listWorkoutTemp.add(String.format("Lap %d Cadence",iCnt+1));
						listWorkoutTemp.add(""+(u8_Lap_CAD[iCnt] & 0xFF));

						listWorkoutTemp.add(String.format("Lap %d Time",iCnt+1));
						listWorkoutTemp.add(String.format("%02d:%02d",u8_Lap_MIN[iCnt],u8_Lap_SEC[iCnt]));
					}
			}
			}
		}

		mFileOper.saveCSVFile(this,"Workout.csv","ala_csv", "Item,Value", 2,listWorkoutTemp);
	}

	/**
	 * set Y axis labels of the incline chart for 5 levels
	 */
	private void initInclineChartView_Yaxis() {
		// Other i_LevNo values keep the incline labels from the layout.
		if (i_LevNo == 5) {
			TextView id_incline_txt_y_axis_lv0 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv0);
			if (id_incline_txt_y_axis_lv0 != null)
				id_incline_txt_y_axis_lv0.setText("0");

			TextView id_incline_txt_y_axis_lv1 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv1);
			if (id_incline_txt_y_axis_lv1 != null)
				id_incline_txt_y_axis_lv1.setText("2.5");

			TextView id_incline_txt_y_axis_lv2 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv2);
			if (id_incline_txt_y_axis_lv2 != null)
				id_incline_txt_y_axis_lv2.setText("5.0");

			TextView id_incline_txt_y_axis_lv3 = (TextView) findViewById(R.id.id_incline_txt_y_axis_lv3);
			if (id_incline_txt_y_axis_lv3 != null)
				id_incline_txt_y_axis_lv3.setText("7.5");
		}
	}
	/**
	 * Loads the note ratings and comment from getFilesDir/note/fileName. Keys that are absent keep
	 * the zero defaults.
	 */
	private void readNoteFile(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();

		final String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();

		prop = mFileOper.loadConfig(this, pathx);

		String str_Temp;
		str_Temp = prop.getProperty("u8_note_overall");
		if (str_Temp != null)
			u8_note_overall = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_note_intensity");
		if (str_Temp != null)
			u8_note_intensity = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_note_mood");
		if (str_Temp != null)
			u8_note_mood = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("u8_note_weather");
		if (str_Temp != null)
			u8_note_weather = Byte.parseByte(str_Temp);

		str_Temp = prop.getProperty("str_note_comment");
		if (str_Temp != null)
			str_note_comment = str_Temp;
	}

	/**
	 * Writes all four ratings as byte strings, plus the comment, to getFilesDir/note/fileName.
	 */
	private void saveNoteFile(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();

		final String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		prop.put("u8_note_overall", Byte.toString(u8_note_overall));
		prop.put("u8_note_intensity", Byte.toString(u8_note_intensity));
		prop.put("u8_note_mood", Byte.toString(u8_note_mood));
		prop.put("u8_note_weather", Byte.toString(u8_note_weather));

		prop.put("str_note_comment", str_note_comment);
		mFileOper.saveConfig(this, pathx, prop);
	}

	/**
	 * Sport icon for the data page. Unknown sport values show the cardio icon.
	 */
	private void makeSportImage() {
		ImageView file_sport_mode = (ImageView) findViewById(R.id.file_sport_mode);

		if (file_sport_mode != null) {
			switch (i_sport_idx) {
				case 0:
					file_sport_mode.setImageResource(R.drawable.sport_run);
					break;

				case 1:
					file_sport_mode.setImageResource(R.drawable.sport_bike);
					break;

				case 2:
					file_sport_mode.setImageResource(R.drawable.sport_cardio);
					break;

				case 3:
					file_sport_mode.setImageResource(R.drawable.sport_walk);
					break;

				case 4:
					file_sport_mode.setImageResource(R.drawable.sport_hike);
					break;

				case 5:
					file_sport_mode.setImageResource(R.drawable.sport_fitness);
					break;
				default:
					file_sport_mode.setImageResource(R.drawable.sport_cardio);
					break;
			}
		}
	}

	/**
	 * Date in month/day/year order with zero padding; the stored month is shown plus one.
	 */
	private void setTitle() {
		String str_FileTitle = String.format(" %02d/%02d/%04d", u8_date_month+1, u8_date_day, i_date_year);

		TextView file_date = (TextView) findViewById(R.id.file_date);
		if (file_date != null) {
			file_date.setText(str_FileTitle);
		}
	}

	/**
	 * Builds the weekday name plus the zero-padded start time, for example "MON  07:05:09".
	 */
	private void setSubTitle() {
		String str_subFileTitle = weekdays[(int) u8_date_weekday] + String.format("  %02d:%02d:%02d", u8_date_hour, u8_date_minute, u8_date_sec);

		TextView file_week_time = (TextView) findViewById(R.id.file_week_time);
		if (file_week_time != null) {
			file_week_time.setText(str_subFileTitle);
		}
	}

	/**
	 * Fills data rows in order. Each item takes the next slot only when its value is present, so
	 * the list has no gaps, and iDataCnt is the next free slot.
	 */
	private void setSportData() {
		float f_speed;
		String speed_data;
		DecimalFormat df;

		int iDataCnt = 0;

		if (i64_duration > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.duration), mCommFun.makeTimeString(i64_duration, (byte) 0));
			iDataCnt++;
		}

		if (i_sport_data_DISTANCE > 0) {
			String dist_data;

			float f_distance = (float) i_sport_data_DISTANCE / 1000f;
			df = new DecimalFormat("#.##");
			if (int_unit == 0)
				dist_data = df.format(f_distance * 0.6213712f) + " " + getResources().getString(R.string.mile);
			else
				dist_data = df.format(f_distance) + " " + getResources().getString(R.string.km);
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.distance), dist_data);
			iDataCnt++;
		}
		if (i_sport_data_AVG_HRM > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_hr), i_sport_data_AVG_HRM + " " + getResources().getString(R.string.bpm));
			iDataCnt++;
		}
		if (i_sport_data_MAX_HRM > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.max_hr), i_sport_data_MAX_HRM + " " + getResources().getString(R.string.bpm));
			iDataCnt++;
		}
		if (i_sport_data_KCAL > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.calories), i_sport_data_KCAL + " " + getResources().getString(R.string.kcal));
			iDataCnt++;
			if(i_File_Source == 0) {	//Only APP's calories have FAT CAL info
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.fat_cal), i_sport_fat_KCAL + " " + getResources().getString(R.string.kcal));
				iDataCnt++;

				int i_fatKcalPercent;
				if (i_sport_data_KCAL > 0)
					i_fatKcalPercent = (i_sport_fat_KCAL * 100) / i_sport_data_KCAL;
				else
					i_fatKcalPercent = 0;
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.fat_percent), i_fatKcalPercent + " " + getResources().getString(R.string.percent));
				iDataCnt++;
				// Carbohydrate share is the remainder. For example, 120 of 400 kcal gives 30 % fat
				// and 70 % carbohydrate, using integer division.
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.carb_percent), 100 - i_fatKcalPercent + " " + getResources().getString(R.string.percent));
				iDataCnt++;
			}
		}
		if (i_sport_data_STEPS > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.steps), i_sport_data_STEPS + " " + getResources().getString(R.string.steps));
			iDataCnt++;
		}
		if (i_sport_data_AVG_SPEED > 0) {
			f_speed = (float) i_sport_data_AVG_SPEED / 1000f;
			df = new DecimalFormat("#.##");
			if (int_unit == 0) {
				speed_data = df.format(f_speed * 0.6213712f) + " " + getResources().getString(R.string.mile_h);
			} else {
				speed_data = df.format(f_speed) + " " + getResources().getString(R.string.km_h);
			}
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_speed), speed_data);
			iDataCnt++;
		}
		if (i_sport_data_MAX_SPEED > 0) {
			f_speed = (float) i_sport_data_MAX_SPEED / 1000f;
			df = new DecimalFormat("#.##");
			if (int_unit == 0) {
				speed_data = df.format(f_speed * 0.6213712f) + " " + getResources().getString(R.string.mile_h);
			} else {
				speed_data = df.format(f_speed) + " " + getResources().getString(R.string.km_h);
			}
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.max_speed), speed_data);
			iDataCnt++;
		}
		// Pace is listed only for hike, run, walk and fitness (4, 0, 3, 5); bike and cardio get no
		// pace row.
		if (i_sport_data_AVG_SPEED > 0) {
			switch (i_sport_idx) {
				case 4:
				case 0:
				case 3:
				case 5:
					if (i_sport_data_AVG_SPEED == 0) {
						makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_pace), getResources().getString(R.string.pace_zero));
					}
					else {
						makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_pace), mCommFun.getPaceString(i_sport_data_AVG_PACE));
					}

					iDataCnt++;
					break;
			}
		}

		// Cadence is labelled rpm for bikes and steps per minute for run, walk and hike. iDataCnt
		// advances even when no case matches, so other sports leave that slot unset.
		if (i_sport_data_AVG_RPM > 0) {
			switch (i_sport_idx) {
				case 1:
					makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_rpm), i_sport_data_AVG_RPM + " " + getResources().getString(R.string.rpm));
					break;
				case 4:
				case 0:
				case 3:
					makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_spm), i_sport_data_AVG_RPM + " " + getResources().getString(R.string.spm));
					break;
			}
			iDataCnt++;
		}

		if (i_sport_data_MAX_RPM > 0) {
			switch (i_sport_idx) {
				case 1:
					makeSportListDataItem(iDataCnt, getResources().getString(R.string.max_rpm), i_sport_data_MAX_RPM + " " + getResources().getString(R.string.rpm));
					break;
				case 4:
				case 0:
				case 3:
					makeSportListDataItem(iDataCnt, getResources().getString(R.string.max_spm), i_sport_data_MAX_RPM + " " + getResources().getString(R.string.spm));
					break;
			}
			iDataCnt++;
		}

		// Gradient is shown for bikes and incline for fitness. The slot advances in every case, as
		// with cadence.
		if (i_sport_data_AVG_GRADIENT > 0) {
			if (i_sport_idx == 1) {
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_gradient), i_sport_data_AVG_GRADIENT + " " + getResources().getString(R.string.percent));
			} else if (i_sport_idx == 5) {
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_incline), i_sport_data_AVG_GRADIENT + " " + getResources().getString(R.string.inc));
			}

			iDataCnt++;
		}

		// Laps take the last slot used, so no counter increment follows.
		if (i_WATCH_LAPS > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.lap), i_WATCH_LAPS + " " + getResources().getString(R.string.laps));
		}
	}

	/**
	 * Routes slot 0 to 15 to its fixed pair of TextViews, two slots per table row, so slot n lands
	 * in row n/2 + 1. Slots above 15 are dropped.
	 */
	private void makeSportListDataItem(final int itemCnt, final String str_Title, final String str_Data){
		switch (itemCnt) {
			case 0:
				makeSportListDataItem_1(str_Title, str_Data);
				break;
			case 1:
				makeSportListDataItem_2(str_Title, str_Data);
				break;
			case 2:
				makeSportListDataItem_3(str_Title, str_Data);
				break;
			case 3:
				makeSportListDataItem_4(str_Title, str_Data);
				break;
			case 4:
				makeSportListDataItem_5(str_Title, str_Data);
				break;
			case 5:
				makeSportListDataItem_6(str_Title, str_Data);
				break;
			case 6:
				makeSportListDataItem_7(str_Title, str_Data);
				break;
			case 7:
				makeSportListDataItem_8(str_Title, str_Data);
				break;
			case 8:
				makeSportListDataItem_9(str_Title, str_Data);
				break;
			case 9:
				makeSportListDataItem_10(str_Title, str_Data);
				break;
			case 10:
				makeSportListDataItem_11(str_Title, str_Data);
				break;
			case 11:
				makeSportListDataItem_12(str_Title, str_Data);
				break;
			case 12:
				makeSportListDataItem_13(str_Title, str_Data);
				break;
			case 13:
				makeSportListDataItem_14(str_Title, str_Data);
				break;
			case 14:
				makeSportListDataItem_15(str_Title, str_Data);
				break;
			case 15:
				makeSportListDataItem_16(str_Title, str_Data);
				break;
			default:
				break;
		}
	}
	/**
	 * Makes row 1 and its companion row visible before filling the text, so rows with no items
	 * stay hidden as laid out.
	 */
	private void makeSportListDataItem_1(final String str_Title, final String str_Data){
		showListRow1();
		TextView id_txt_title_1 = (TextView) findViewById(R.id.id_txt_title_1);
		if(id_txt_title_1 != null) {
			id_txt_title_1.setText(str_Title);
			id_txt_title_1.setVisibility(View.VISIBLE);
		}
		TextView id_txt_data_1 = (TextView) findViewById(R.id.id_txt_data_1);
		if(id_txt_data_1 != null) {
			id_txt_data_1.setText(str_Data);
			id_txt_data_1.setVisibility(View.VISIBLE);
		}
	}

    //Update ListDataItem
    private void makeSportListDataItem_2(String str_Title, String str_Data){

        // Items 1 and 2 share row 1; showing it again is harmless.
        showListRow1();

        TextView id_txt_title_2 = (TextView) findViewById(R.id.id_txt_title_2);

        if(id_txt_title_2!=null){
            id_txt_title_2.setText(str_Title);
            id_txt_title_2.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_2 = (TextView) findViewById(R.id.id_txt_data_2);

        if(id_txt_data_2!=null){
            id_txt_data_2.setText(str_Data);
            id_txt_data_2.setVisibility(View.VISIBLE);
        }

    }
    /**
     * From here each pair of items shares one row: 3 and 4 in row 2, 5 and 6 in row 3, and so on
     * up to 15 and 16 in row 8.
     */
    private void makeSportListDataItem_3(String str_Title, String str_Data){

        showListRow2();

        TextView id_txt_title_3 = (TextView) findViewById(R.id.id_txt_title_3);

        if(id_txt_title_3!=null){
            id_txt_title_3.setText(str_Title);
            id_txt_title_3.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_3 = (TextView) findViewById(R.id.id_txt_data_3);

        if(id_txt_data_3!=null){
            id_txt_data_3.setText(str_Data);
            id_txt_data_3.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_4(String str_Title, String str_Data){

        showListRow2();

        TextView id_txt_title_4 = (TextView) findViewById(R.id.id_txt_title_4);

        if(id_txt_title_4!=null){
            id_txt_title_4.setText(str_Title);
            id_txt_title_4.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_4 = (TextView) findViewById(R.id.id_txt_data_4);

        if(id_txt_data_4!=null){
            id_txt_data_4.setText(str_Data);
            id_txt_data_4.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_5(String str_Title, String str_Data){

        showListRow3();

        TextView id_txt_title_5 = (TextView) findViewById(R.id.id_txt_title_5);

        if(id_txt_title_5!=null){
            id_txt_title_5.setText(str_Title);
            id_txt_title_5.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_5 = (TextView) findViewById(R.id.id_txt_data_5);

        if(id_txt_data_5!=null){
            id_txt_data_5.setText(str_Data);
            id_txt_data_5.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_6(String str_Title, String str_Data){

        showListRow3();

        TextView id_txt_title_6 = (TextView) findViewById(R.id.id_txt_title_6);

        if(id_txt_title_6!=null){
            id_txt_title_6.setText(str_Title);
            id_txt_title_6.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_6 = (TextView) findViewById(R.id.id_txt_data_6);

        if(id_txt_data_6!=null){
            id_txt_data_6.setText(str_Data);
            id_txt_data_6.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_7(String str_Title, String str_Data){

        showListRow4();

        TextView id_txt_title_7 = (TextView) findViewById(R.id.id_txt_title_7);

        if(id_txt_title_7!=null){
            id_txt_title_7.setText(str_Title);
            id_txt_title_7.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_7 = (TextView) findViewById(R.id.id_txt_data_7);

        if(id_txt_data_7!=null){
            id_txt_data_7.setText(str_Data);
            id_txt_data_7.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_8(String str_Title, String str_Data){

        showListRow4();

        TextView id_txt_title_8 = (TextView) findViewById(R.id.id_txt_title_8);

        if(id_txt_title_8!=null){
            id_txt_title_8.setText(str_Title);
            id_txt_title_8.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_8 = (TextView) findViewById(R.id.id_txt_data_8);

        if(id_txt_data_8!=null){
            id_txt_data_8.setText(str_Data);
            id_txt_data_8.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_9(String str_Title, String str_Data){

        showListRow5();

        TextView id_txt_title_9 = (TextView) findViewById(R.id.id_txt_title_9);

        if(id_txt_title_9!=null){
            id_txt_title_9.setText(str_Title);
            id_txt_title_9.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_9 = (TextView) findViewById(R.id.id_txt_data_9);

        if(id_txt_data_9!=null){
            id_txt_data_9.setText(str_Data);
            id_txt_data_9.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_10(String str_Title, String str_Data){

        showListRow5();

        TextView id_txt_title_10 = (TextView) findViewById(R.id.id_txt_title_10);

        if(id_txt_title_10!=null){
            id_txt_title_10.setText(str_Title);
            id_txt_title_10.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_10 = (TextView) findViewById(R.id.id_txt_data_10);

        if(id_txt_data_10!=null){
            id_txt_data_10.setText(str_Data);
            id_txt_data_10.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_11(String str_Title, String str_Data){

        showListRow6();

        TextView id_txt_title_11 = (TextView) findViewById(R.id.id_txt_title_11);

        if(id_txt_title_11!=null){
            id_txt_title_11.setText(str_Title);
            id_txt_title_11.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_11 = (TextView) findViewById(R.id.id_txt_data_11);

        if(id_txt_data_11!=null){
            id_txt_data_11.setText(str_Data);
            id_txt_data_11.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_12(String str_Title, String str_Data){

        showListRow6();

        TextView id_txt_title_12 = (TextView) findViewById(R.id.id_txt_title_12);

        if(id_txt_title_12!=null){
            id_txt_title_12.setText(str_Title);
            id_txt_title_12.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_12 = (TextView) findViewById(R.id.id_txt_data_12);

        if(id_txt_data_12!=null){
            id_txt_data_12.setText(str_Data);
            id_txt_data_12.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_13(String str_Title, String str_Data){

        showListRow7();

        TextView id_txt_title_13 = (TextView) findViewById(R.id.id_txt_title_13);

        if(id_txt_title_13!=null){
            id_txt_title_13.setText(str_Title);
            id_txt_title_13.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_13 = (TextView) findViewById(R.id.id_txt_data_13);

        if(id_txt_data_13!=null){
            id_txt_data_13.setText(str_Data);
            id_txt_data_13.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_14(String str_Title, String str_Data){

        showListRow7();

        TextView id_txt_title_14 = (TextView) findViewById(R.id.id_txt_title_14);

        if(id_txt_title_14!=null){
            id_txt_title_14.setText(str_Title);
            id_txt_title_14.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_14 = (TextView) findViewById(R.id.id_txt_data_14);

        if(id_txt_data_14!=null){
            id_txt_data_14.setText(str_Data);
            id_txt_data_14.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_15(String str_Title, String str_Data){

        showListRow8();

        TextView id_txt_title_15 = (TextView) findViewById(R.id.id_txt_title_15);

        if(id_txt_title_15!=null){
            id_txt_title_15.setText(str_Title);
            id_txt_title_15.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_15 = (TextView) findViewById(R.id.id_txt_data_15);

        if(id_txt_data_15!=null){
            id_txt_data_15.setText(str_Data);
            id_txt_data_15.setVisibility(View.VISIBLE);
        }

    }
    private void makeSportListDataItem_16(String str_Title, String str_Data){

        showListRow8();

        TextView id_txt_title_16 = (TextView) findViewById(R.id.id_txt_title_16);

        if(id_txt_title_16!=null){
            id_txt_title_16.setText(str_Title);
            id_txt_title_16.setVisibility(View.VISIBLE);
        }

        TextView id_txt_data_16 = (TextView) findViewById(R.id.id_txt_data_16);

        if(id_txt_data_16!=null){
            id_txt_data_16.setText(str_Data);
            id_txt_data_16.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Each row has a companion TableRow with an "a" suffix, which is shown together with it.
     */
    private void showListRow1(){
        TableRow  id_tr_1 = (TableRow) findViewById(R.id.id_tr_1);
        if(id_tr_1 != null){
            id_tr_1.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_1a = (TableRow) findViewById(R.id.id_tr_1a);
        if(id_tr_1a != null){
            id_tr_1a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow2(){
        TableRow  id_tr_2 = (TableRow) findViewById(R.id.id_tr_2);
        if(id_tr_2 != null){
            id_tr_2.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_2a = (TableRow) findViewById(R.id.id_tr_2a);
        if(id_tr_2a != null){
            id_tr_2a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow3(){
        TableRow  id_tr_3 = (TableRow) findViewById(R.id.id_tr_3);
        if(id_tr_3 != null){
            id_tr_3.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_3a = (TableRow) findViewById(R.id.id_tr_3a);
        if(id_tr_3a != null){
            id_tr_3a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow4(){
        TableRow  id_tr_4 = (TableRow) findViewById(R.id.id_tr_4);
        if(id_tr_4 != null){
            id_tr_4.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_4a = (TableRow) findViewById(R.id.id_tr_4a);
        if(id_tr_4a != null){
            id_tr_4a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow5(){
        TableRow  id_tr_5 = (TableRow) findViewById(R.id.id_tr_5);
        if(id_tr_5 != null){
            id_tr_5.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_5a = (TableRow) findViewById(R.id.id_tr_5a);
        if(id_tr_5a != null){
            id_tr_5a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow6(){
        TableRow  id_tr_6 = (TableRow) findViewById(R.id.id_tr_6);
        if(id_tr_6 != null){
            id_tr_6.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_6a = (TableRow) findViewById(R.id.id_tr_6a);
        if(id_tr_6a != null){
            id_tr_6a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow7(){
        TableRow  id_tr_7 = (TableRow) findViewById(R.id.id_tr_7);
        if(id_tr_7 != null){
            id_tr_7.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_7a = (TableRow) findViewById(R.id.id_tr_7a);
        if(id_tr_7a != null){
            id_tr_7a.setVisibility(View.VISIBLE);
        }
    }
    private void showListRow8(){
        TableRow  id_tr_8 = (TableRow) findViewById(R.id.id_tr_8);
        if(id_tr_8 != null){
            id_tr_8.setVisibility(View.VISIBLE);
        }
        TableRow  id_tr_8a = (TableRow) findViewById(R.id.id_tr_8a);
        if(id_tr_8a != null){
            id_tr_8a.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Redraws the whole data page from the fields: icon, date, weekday and time, data rows, then
     * the lap list for device files.
     */
    private void updateSportListPage(){
        makeSportImage();

        setTitle();
        setSubTitle();

        setSportData();
        reloadListView();

    }
    /**
     * The unit defaults to 0 (miles) and the maximum to 190 when not stored. Bands use integer
     * maths, so 185 gives 166, 148, 129, 111 and 92.
     */
    private void load_MyProfile(){

        para_profile = getSharedPreferences("para_profile", Context.MODE_PRIVATE);

        int_unit = para_profile.getInt("int_unit", 0);
        int_max_heart_rate = para_profile.getInt("int_max_heart_rate", 190);
        i_heart_rate_90p = int_max_heart_rate * 9 / 10;
        i_heart_rate_80p = int_max_heart_rate * 8 / 10;
        i_heart_rate_70p = int_max_heart_rate * 7 / 10;
        i_heart_rate_60p = int_max_heart_rate * 6 / 10;
        i_heart_rate_50p = int_max_heart_rate * 5 / 10;

        str_email = para_profile.getString("str_email","");

    }

    /**
     * Labels the six heart-rate grid lines, from the maximum down to 50 %.
     */
    private void updateHRMChartLevel(){

        TextView    rainbow_hrm_lv5 = (TextView) findViewById(R.id.rainbow_hrm_lv5);
        TextView    rainbow_hrm_lv4 = (TextView)findViewById(R.id.rainbow_hrm_lv4);
        TextView    rainbow_hrm_lv3= (TextView) findViewById(R.id.rainbow_hrm_lv3);
        TextView    rainbow_hrm_lv2 = (TextView)findViewById(R.id.rainbow_hrm_lv2);
        TextView    rainbow_hrm_lv1 = (TextView)findViewById(R.id.rainbow_hrm_lv1);
        TextView    rainbow_hrm_lv0 = (TextView)findViewById(R.id.rainbow_hrm_lv0);

        if(rainbow_hrm_lv5 != null){
            rainbow_hrm_lv5.setText(""+int_max_heart_rate);
        }

        if(rainbow_hrm_lv4 != null){
            rainbow_hrm_lv4.setText(""+i_heart_rate_90p);
        }

        if(rainbow_hrm_lv3 != null){
            rainbow_hrm_lv3.setText(""+i_heart_rate_80p);
        }

        if(rainbow_hrm_lv2 != null){
            rainbow_hrm_lv2.setText(""+i_heart_rate_70p);
        }

        if(rainbow_hrm_lv1 != null){
            rainbow_hrm_lv1.setText(""+i_heart_rate_60p);
        }

        if(rainbow_hrm_lv0 != null){
            rainbow_hrm_lv0.setText(""+i_heart_rate_50p);
        }

    }

    /**
     * Hooks the expand button and sets the heart-rate line to white; it runs on each visit to the
     * page.
     */
    private void init_rainbow_chart_para(){

        TextView result_rainbow_chart_button = (TextView) findViewById(R.id.result_rainbow_chart_button);
        if(result_rainbow_chart_button != null){
            result_rainbow_chart_button.setOnClickListener(result_rainbow_chart_button_ClickListener);
        }

        LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
        if(id_result_rainbow_line_chart != null){
            id_result_rainbow_line_chart.lineColor          = Color.WHITE;
            id_result_rainbow_line_chart.circleColor        = Color.WHITE;
        }
    }

    /**
     * Speed samples are plotted times 10, so a maximum of 200 covers 20 and 800 covers 80. Bikes
     * get the 20/40/60 labels, other sports 5/10/15.
     */
    private void init_speed_chart_para(){

            TextView result_speed_chart_button = (TextView) findViewById(R.id.result_speed_chart_button);
            if(result_speed_chart_button != null){
                result_speed_chart_button.setOnClickListener(result_speed_chart_button_ClickListener);
            }

            LineDraw id_result_speed_line_chart = (LineDraw)findViewById(R.id.id_result_speed_line_chart);
            if(id_result_speed_line_chart != null){

                id_result_speed_line_chart.screen_factor            = screen_factor;

                id_result_speed_line_chart.lineColor            = Color.BLUE;
                id_result_speed_line_chart.circleColor          = Color.BLUE;

            }

            TextView    id_speed_txt_y_axis_lv1 = (TextView) findViewById(R.id.id_speed_txt_y_axis_lv1);
            TextView    id_speed_txt_y_axis_lv2 = (TextView)findViewById(R.id.id_speed_txt_y_axis_lv2);
            TextView    id_speed_txt_y_axis_lv3 = (TextView)findViewById(R.id.id_speed_txt_y_axis_lv3);

            if(i_sport_idx != 1){
                id_speed_txt_y_axis_lv1.setText("5");
                id_speed_txt_y_axis_lv2.setText("10");
                id_speed_txt_y_axis_lv3.setText("15");
                id_result_speed_line_chart.maxValue = 200;
            }
            else{
                id_speed_txt_y_axis_lv1.setText("20");
                id_speed_txt_y_axis_lv2.setText("40");
                id_speed_txt_y_axis_lv3.setText("60");
                id_result_speed_line_chart.maxValue = 800;
            }

            init_SpeedChart_ViewUnit();
    }

    /**
     * Hooks the cadence expand button and sets the blue line and screen scaling.
     */
    private  void  init_cadence_chart_para(){

        TextView result_cadence_chart_button = (TextView) findViewById(R.id.result_cadence_chart_button);
        if(result_cadence_chart_button != null){
            result_cadence_chart_button.setOnClickListener(result_cadence_chart_button_ClickListener);
        }

        LineDraw id_result_cadence_line_chart = (LineDraw)findViewById(R.id.id_result_cadence_line_chart);
        if(id_result_cadence_line_chart != null){

            id_result_cadence_line_chart.screen_factor            = screen_factor;

            id_result_cadence_line_chart.lineColor          = Color.BLUE;
            id_result_cadence_line_chart.circleColor        = Color.BLUE;

        }

    }

    /**
     * Hooks the gradient expand button and sets the blue line and screen scaling.
     */
    private void init_gradient_chart_para(){

        TextView result_gradient_chart_button = (TextView) findViewById(R.id.result_gradient_chart_button);
        if(result_gradient_chart_button != null){
            result_gradient_chart_button.setOnClickListener(result_gradient_chart_button_ClickListener);
        }

        LineDraw id_result_gradient_line_chart = (LineDraw)findViewById(R.id.id_result_gradient_line_chart);
        if(id_result_gradient_line_chart != null){

            id_result_gradient_line_chart.screen_factor            = screen_factor;

            id_result_gradient_line_chart.lineColor            = Color.BLUE;
            id_result_gradient_line_chart.circleColor          = Color.BLUE;

        }
    }

    /**
     * Hooks the incline expand button, sets the line, then relabels the y axis for level count 5.
     */
    private  void  init_incline_chart_para(){

        TextView result_incline_chart_button = (TextView) findViewById(R.id.result_incline_chart_button);
        if(result_incline_chart_button != null){
            result_incline_chart_button.setOnClickListener(result_incline_chart_button_ClickListener);
        }

        LineDraw id_result_incline_line_chart = (LineDraw)findViewById(R.id.id_result_incline_line_chart);
        if(id_result_incline_line_chart != null){

            id_result_incline_line_chart.screen_factor          = screen_factor;

            id_result_incline_line_chart.lineColor              = Color.BLUE;
            id_result_incline_line_chart.circleColor            = Color.BLUE;

        }

        initInclineChartView_Yaxis();

    }

    private  void  init_analysis_chart_para(){

        TextView result_analysis_chart_button = (TextView) findViewById(R.id.result_analysis_chart_button);
        if(result_analysis_chart_button != null){
            result_analysis_chart_button.setOnClickListener(result_analysis_chart_button_ClickListener);
        }

        LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
        if(id_result_analysis_line_chart1 != null){

            id_result_analysis_line_chart1.screen_factor            = screen_factor;

            id_result_analysis_line_chart1.lineColor                = getResources().getColor(R.color.green);
            id_result_analysis_line_chart1.circleColor              = getResources().getColor(R.color.green);

        }

        LineDraw id_result_analysis_line_chart2 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart2);
        if(id_result_analysis_line_chart2 != null){

            id_result_analysis_line_chart2.screen_factor            = screen_factor;

            id_result_analysis_line_chart2.lineColor                = Color.RED;
            id_result_analysis_line_chart2.circleColor              = Color.RED;

        }


        AnalysisBgDraw       id_result_analysis_background = (AnalysisBgDraw)findViewById(R.id.id_result_analysis_background);
        if(id_result_analysis_background != null){
            id_result_analysis_line_chart1.screen_factor            = screen_factor;
        }
        id_result_analysis_background.invalidate();
    }

    /**
     * Plots every third heart-rate sample, scaled between 40 % and 110 % of the maximum; with 190
     * that is 76 to 209. It then sizes the chart for the current mode.
     */
    private void updateHRMChartView(){
        //for HRRP View
        byte u8_drawCnt=0;

        LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
        FrameLayout id_result_rainbow_chart_frame = (FrameLayout)findViewById(R.id.id_result_rainbow_chart_frame);

        if((id_result_rainbow_line_chart != null)&&(id_result_rainbow_chart_frame != null)){

            id_result_rainbow_line_chart.screen_factor          = screen_factor;

            id_result_rainbow_line_chart.maxValue               = int_max_heart_rate*11/10;
            id_result_rainbow_line_chart.minValue               = int_max_heart_rate*4/10;

            id_result_rainbow_line_chart.lineList.clear();

            // plot only every third heart rate sample
            for(int iCnt=0; iCnt<listHeartRate.size(); iCnt++) {
                if(u8_drawCnt==2) {
                    id_result_rainbow_line_chart.lineList.add(listHeartRate.get(iCnt));
                    u8_drawCnt=0;
                }
                else{
                    u8_drawCnt++;
                }
            }

            if(b_rainbow_exp_chart){
                updateHRMChartX_axis_exp();
                updateHRMChartLineExp();
            }
            else{
                updateHRMChartX_axis_all();
                updateHRMChartLineAll();
            }

            id_result_rainbow_line_chart.invalidate();
        }
    }
	
		/**
		 * Plots every third speed sample as a rounded tenth of km/h or mph. For example, 12.34
		 * km/h becomes 123, or 77 in mph.
		 */
		private void updateSpeedChartView()
	{
				
		LineDraw id_result_speed_line_chart = (LineDraw)findViewById(R.id.id_result_speed_line_chart);
		FrameLayout id_result_speed_chart_frame = (FrameLayout)findViewById(R.id.id_result_speed_chart_frame);
		if((null != id_result_speed_line_chart) &&(null != id_result_speed_chart_frame))
		{
			id_result_speed_line_chart.screen_factor = screen_factor;
			
			// Bikes get a 0 to 80 scale in tenths and other sports 0 to 20, matching the y labels
			// set in init_speed_chart_para.
			if(1 != i_sport_idx)
			{
				id_result_speed_line_chart.maxValue= 20*10;
			}
			else
			{
				id_result_speed_line_chart.maxValue= 80*10;
			}
			id_result_speed_line_chart.minValue = 0;							
									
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
		
	
	/**
	 * Plots every third cadence sample on a fixed 0 to 200 scale.
	 */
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
	
	
	/**
	 * Plots every third gradient sample on a fixed 0 to 400 scale.
	 */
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
	
	
	/**
	 * Uses the gradient samples, plotted every third one on a 0 to 20 scale, because incline data
	 * is stored in the gradient folder.
	 */
	private void updateInclineChartView()
	{
		LineDraw id_result_incline_line_chart = (LineDraw)findViewById(R.id.id_result_incline_line_chart);
		FrameLayout id_result_incline_chart_frame = (FrameLayout)findViewById(R.id.id_result_incline_chart_frame);
		if((null != id_result_incline_line_chart) && (null != id_result_incline_chart_frame))
		{
			id_result_incline_line_chart.screen_factor = screen_factor;			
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
	 * Always refreshes the heart-rate line, then the selected series if the index is in range,
	 * then sizes both lines for the current mode.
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
	 * The left unit follows int_unit: mile_h when it is 0, km_h otherwise.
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
	 * Fixed 40 to 250 bpm scale, independent of the profile maximum used on the heart-rate page.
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
	 * Plots whole km/h or mph on 0 to 80, without the ×10 used on the speed page. For example,
	 * 12.34 km/h gives 12, or 8 in mph.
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

	/**
	 * Cadence on a fixed 0 to 200 scale, every third sample.
	 */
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

	
	/**
	 * Gradient on a fixed 0 to 30 scale, every third sample.
	 */
	private void updateAnalysisChartView_Gradient()
	{	
		LineDraw id_result_analysis_line_chart1 = (LineDraw)findViewById(R.id.id_result_analysis_line_chart1);
		
		if(null != id_result_analysis_line_chart1)
		{
			id_result_analysis_line_chart1.screen_factor = screen_factor;			
			id_result_analysis_line_chart1.maxValue= 30;
			id_result_analysis_line_chart1.minValue = 0;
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
	 * The expanded width gives each plotted point 1/200 of the frame width; for example, 600
	 * points in a 400 px frame give 1200 px. It also registers this activity for scroll events.
	 */
	private void updateHRMChartLineExp()
	{		
		LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
		FrameLayout id_result_rainbow_chart_frame = (FrameLayout)findViewById(R.id.id_result_rainbow_chart_frame);
		
		if(null != id_result_rainbow_line_chart)
		{
			ViewGroup.LayoutParams lp = id_result_rainbow_line_chart.getLayoutParams();
			lp.width = (int)(id_result_rainbow_line_chart.lineList.size()*id_result_rainbow_chart_frame.getWidth()/200.0F);
			id_result_rainbow_line_chart.setLayoutParams(lp);
			id_result_rainbow_line_chart.invalidate();
		}
				
		myHorizontalScrollView id_result_rainbow_chart_scrollview = (myHorizontalScrollView )findViewById(R.id.id_result_rainbow_chart_scrollview);
		if(null != id_result_rainbow_chart_scrollview)
		{
			id_result_rainbow_chart_scrollview.setHorizontalScrollViewListener(this);
		}
	}
		
	/**
	 * Under 51 each point gets 1/17 of the frame width, so 10 points in a 340 px frame give 200
	 * px; otherwise the line fills the frame exactly.
	 */
	private void updateHRMChartLineAll()
	{
		LineDraw id_result_rainbow_line_chart = (LineDraw)findViewById(R.id.id_result_rainbow_line_chart);
		FrameLayout id_result_rainbow_chart_frame = (FrameLayout)findViewById(R.id.id_result_rainbow_chart_frame);
		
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
	 * Same expanded sizing and scroll registration for the speed chart.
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
	 * Same fit-to-frame rule for the speed chart, chosen by i64_duration.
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
	
	/**
	 * Same expanded sizing and scroll registration for the cadence chart.
	 */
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
	 * Same fit-to-frame rule for the cadence chart.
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
	
	
	/**
	 * Same expanded sizing for the gradient chart.
	 */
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

			
	/**
	 * Same expanded sizing for the incline chart.
	 */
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
	 * Both analysis lines get the same expanded width, so the overlay stays aligned while
	 * scrolling.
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
			id_result_analysis_chart_scrollview.setHorizontalScrollViewListener(this);

		}	
	}
	
	/**
	 * Both analysis lines get the same fit-to-frame width rule, keeping the two series aligned.
	 */
	private void updateAnalysisChartLineAll()
	{
		final FrameLayout id_result_analysis_chart_frame = (FrameLayout) this.findViewById(R.id.id_result_analysis_chart_frame);
		
		final LineDraw id_result_analysis_line_chart1 = (LineDraw) this.findViewById(R.id.id_result_analysis_line_chart1);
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
	
	/**
	 * Each wrapper passes its page kind code to the shared axis routine, which picks the matching
	 * frame, line and labels.
	 */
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
	 * Places eight time labels one grid step apart. They are shifted by the scroll offset modulo
	 * one step, so they slide with the line, and are labelled in 120-second steps from the
	 * scrolled position.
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
		common_x_axis_6.setVisibility(View.VISIBLE);
		common_x_axis_7.setVisibility(View.VISIBLE);
		
		// A grid step is a fifth of the frame width less the chart's right margin; for example,
		// 400 px with a 20 px margin gives 76 px.
		final float f_unitX = (float) (id_common_chart_frame.getWidth() - id_result_common_line_chart.f_grip_para) / 5.0f;
		// For example, scrolling 200 px with 76 px steps leaves 48, so the labels sit 48 px left
		// of the frame's step grid.
		final float f_PosX = id_common_chart_frame.getLeft() - (i_scroll_x % (int) f_unitX);
		final float f_helf_width = common_x_axis_0.getWidth() / 2.0f;
		final int i_width = common_x_axis_0.getWidth();
		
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
		// For example, 200 px is 2 whole steps, so label 1 reads 240 s and label 0 reads 120 s.
		// Label 0 stays hidden until one full step is scrolled, because its time would be
		// negative.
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

    /**
     * Places six labels at fifths of the plot width, reading from 0 up to the full duration in
     * equal parts, and hides the two labels used only in expanded mode. Workouts under 50 get
     * fixed ticks 0, 10 … 50.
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
            default:
                return;
        }

        float f_PosX = id_common_chart_frame.getLeft();
        float f_right_margin = id_result_common_line_chart.f_grip_para;
        int i_line_width = id_common_chart_frame.getWidth();
        float unitX = (float) (i_line_width - f_right_margin) / 5;
        float f_helf_width;
        if (common_x_axis_0 != null) {
            common_x_axis_0.setVisibility(TextView.VISIBLE);
            // Integer halving of the label width; a 45 px label gives 22.
            f_helf_width = common_x_axis_0.getWidth() / 2;
            common_x_axis_0.setLeft((int) (f_PosX + unitX * 0 - f_helf_width));
            common_x_axis_0.setRight((int) (f_PosX + unitX * 0 + f_helf_width));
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
                // For example, a duration of 1800 gives ticks at 0, 360, 720, 1080, 1440 and 1800.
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
        if (common_x_axis_6 != null) {
            common_x_axis_6.setVisibility(TextView.INVISIBLE);
        }
        if (common_x_axis_7 != null) {
            common_x_axis_7.setVisibility(TextView.INVISIBLE);
        }
    }
    /**
     * Each scroll view is matched by identity. Only an expanded chart records the offset and
     * relabels its axis, so scrolling a fitted chart changes nothing.
     */
    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        Log.v("axis", "onScrollChanged");
        myHorizontalScrollView id_result_rainbow_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_rainbow_chart_scrollview);
        if ((scrollView == id_result_rainbow_chart_scrollview) && b_rainbow_exp_chart) {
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
        if ((scrollView == id_result_incline_chart_scrollview) && b_gradient_exp_chart) {
            i_scroll_x = x;
            updateInclineChartX_axis_exp();
        }
        myHorizontalScrollView id_result_analysis_chart_scrollview =
                (myHorizontalScrollView) findViewById(R.id.id_result_analysis_chart_scrollview);
        if ((scrollView == id_result_analysis_chart_scrollview) && b_analysis_exp_chart) {
            i_scroll_x = x;
            updateAnalysisChartX_axis_exp();
        }
        return;
    }
    /**
     * Shows each band's time and its integer percentage of the total, from below zone 1 up to
     * above zone 5, and hands the raw seconds to the pie. Totals under 60 leave the page
     * unchanged.
     */
    private void updateTimeZone() {
        int i_zone_time_sum;
        i_zone_time_sum = i_sport_data_above + i_sport_data_zone5 + i_sport_data_zone4
                + i_sport_data_zone3 + i_sport_data_zone2 + i_sport_data_zone1 + i_sport_data_below;

        if (i_zone_time_sum < 60) // ignore data with too short time
            return;

        TextView id_zone_time_0 = (TextView) findViewById(R.id.id_zone_time_0);
        // If the zone page is not attached, the method returns before touching any other zone
        // view.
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

        // Percentages are truncated, so they can add up to less than 100; three equal bands give
        // 33 each.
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
            zone_pie.makeRange(i_sport_data_below, i_sport_data_zone1,
                    i_sport_data_zone2, i_sport_data_zone3,
                    i_sport_data_zone4, i_sport_data_zone5, i_sport_data_above);
            zone_pie.invalidate();
        }
    }
	
	/*update view*/
	private void updateNotePreView() {
		
		/* workout */
		TextView id_note_preview_workout = (TextView)this.findViewById(R.id.id_note_preview_workout);
		// Sport values other than 0 to 5 fall back to the cardio label.
		if(id_note_preview_workout != null) {
			switch(i_sport_idx) {
				case 0:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.run));
				break;
				case 1:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.bike));
				break;
				case 2:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
				case 3:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.walk));
				break;
				case 4:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.hike));
				break;
				case 5:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.fitness));
				break;
				default:
					id_note_preview_workout.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
			}
		}
		/* weather */
		ImageView id_note_preview_weather = (ImageView) this.findViewById(R.id.id_note_preview_weather);
		if(id_note_preview_weather != null) {
			// Weather 0 shows the dimmed first icon; values outside 0 to 7 leave the image
			// unchanged.
			switch(u8_note_weather) {
			case 0://dis
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode1_dis);
				break;
			case 1://mode1
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode1_en);
				break;
			case 2://mode2
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode2_en);
				break;
			case 3://mode3
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode3_en);
				break;
			case 4://mode4
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode4_en);
				break;
			case 5://mode5
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode5_en);
				break;
			case 6://mode6
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode6_en);
				break;
			case 7://mode7
				id_note_preview_weather.setImageResource(R.drawable.result_weather_mode7_en);
				break;
			default:
				break;
			}
		}
		/* intensity */
		ImageView id_note_preview_intensity = (ImageView) this.findViewById(R.id.id_note_preview_intensity);
		if(id_note_preview_intensity != null) {
			// Intensity 0 shows the level-0 image; values outside 0 to 6 leave the image
			// unchanged.
			switch(u8_note_intensity) {
			case 0://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv0);
				break;
			case 1://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv1);
				break;
			case 2://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv2);
				break;
			case 3://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv3);
				break;
			case 4://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv4);
				break;
			case 5://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv5);
				break;
			case 6://intensity
				id_note_preview_intensity.setImageResource(R.drawable.result_intensity_lv6);
				break;
			default:
				break;
			}
		}
		/* moon */
		ImageView id_note_preview_moon = (ImageView) this.findViewById(R.id.id_note_preview_moon);
		if(id_note_preview_moon != null) {
			// Mood 0 shows the dimmed second icon; values outside 0 to 5 leave the image
			// unchanged.
			switch(u8_note_mood) {
			case 0:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode2_dis);
				break;
			case 1:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode1_en);
				break;
			case 2:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode2_en);
				break;
			case 3:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode3_en);
				break;
			case 4:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode4_en);
				break;
			case 5:
				id_note_preview_moon.setImageResource(R.drawable.result_mood_mode5_en);
				break;
			default:
				break;
			}
		}
		
		/* record */
		TextView id_note_preview_record = (TextView)this.findViewById(R.id.id_note_preview_record);
		if(id_note_preview_record != null) {
			id_note_preview_record.setText(str_note_comment);
		}
	}
	
	/**
	 * Redraws every row of the editor from the fields, so it matches a note just loaded from file.
	 */
	private void updateNoteEditView() {
		/* workout */
		updateNoteEditView_Workout();
		/* overall rating */
		updateNoteEditView_OverallRating();
		/* intensity */
		updateNoteEditView_Intensity();
		/* mood */
		updateNoteEditView_Mood();
		/* weather */
		updateNoteEditView_Weather();
	}
	
	/**
	 * Unknown sport values show the run icon but the cardio title.
	 */
	private void updateNoteEditView_Workout() {
		ImageView id_note_edit_workout_img = (ImageView)this.findViewById(R.id.id_note_edit_workout_img);
		if(id_note_edit_workout_img != null) {
			switch(i_sport_idx) {
				case 0:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_run);
				break;
				case 1:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_bike);
				break;
				case 2:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_cardio);
				break;
				case 3:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_walk);
				break;
				case 4:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_hike);
				break;
				case 5:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_fitness);
					break;
				default:
					id_note_edit_workout_img.setImageResource(R.drawable.sport_run);
				break;
			}
		}
		
		TextView id_note_edit_workout_title = (TextView)this.findViewById(R.id.id_note_edit_workout_title);
		if(id_note_edit_workout_title != null){
			switch(i_sport_idx) {
				case 0:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.run));
				break;
				case 1:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.bike));
				break;
				case 2:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
				case 3:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.walk));
				break;
				case 4:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.hike));
				break;
				case 5:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.fitness));
					break;
				default:
					id_note_edit_workout_title.setText(this.getResources().getString(R.string.workout) + "/" + this.getResources().getString(R.string.cardio));
				break;
			}
		}
	}
	
	/**
	 * Lights the stars up to the rating: star k is lit when u8_note_overall is at least k, so 3
	 * lights stars 1 to 3.
	 */
	private void updateNoteEditView_OverallRating() {
		/* img1 */
		View id_note_edit_ovrall_img1 = this.findViewById(R.id.id_note_edit_ovrall_img1);
		if(id_note_edit_ovrall_img1 != null){
			if(u8_note_overall > 0) {
				id_note_edit_ovrall_img1.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img1.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img2 */
		View id_note_edit_ovrall_img2 = this.findViewById(R.id.id_note_edit_ovrall_img2);
		if(id_note_edit_ovrall_img2 != null){
			if(u8_note_overall > 1) {
				id_note_edit_ovrall_img2.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img2.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img3 */
		View id_note_edit_ovrall_img3 = this.findViewById(R.id.id_note_edit_ovrall_img3);
		if(id_note_edit_ovrall_img3 != null){
			if(u8_note_overall > 2) {
				id_note_edit_ovrall_img3.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img3.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img4 */
		View id_note_edit_ovrall_img4 = this.findViewById(R.id.id_note_edit_ovrall_img4);
		if(id_note_edit_ovrall_img4 != null){
			if(u8_note_overall > 3) {
				id_note_edit_ovrall_img4.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img4.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
		/* img5 */
		View id_note_edit_ovrall_img5 = this.findViewById(R.id.id_note_edit_ovrall_img5);
		if(id_note_edit_ovrall_img5 != null){
			if(u8_note_overall > 4) {
				id_note_edit_ovrall_img5.setBackgroundResource(R.drawable.result_ovrall_en);
			}
			else {
				id_note_edit_ovrall_img5.setBackgroundResource(R.drawable.result_ovrall_dis);
			}
		}
	}
	
	/**
	 * Only the chosen level gets its marked image; 0 and any out-of-range value show all six
	 * plain.
	 */
	private void updateNoteEditView_Intensity() {
		/* intensity */
		View id_note_edit_intensity_lv1 = (View)this.findViewById(R.id.id_note_edit_intensity_lv1);
		View id_note_edit_intensity_lv2 = (View)this.findViewById(R.id.id_note_edit_intensity_lv2);
		View id_note_edit_intensity_lv3 = (View)this.findViewById(R.id.id_note_edit_intensity_lv3);
		View id_note_edit_intensity_lv4 = (View)this.findViewById(R.id.id_note_edit_intensity_lv4);
		View id_note_edit_intensity_lv5 = (View)this.findViewById(R.id.id_note_edit_intensity_lv5);
		View id_note_edit_intensity_lv6 = (View)this.findViewById(R.id.id_note_edit_intensity_lv6);
		if((id_note_edit_intensity_lv1 != null) 
			&& (id_note_edit_intensity_lv2 != null)
			&& (id_note_edit_intensity_lv3 != null)
			&& (id_note_edit_intensity_lv4 != null)
			&& (id_note_edit_intensity_lv5 != null)
			&& (id_note_edit_intensity_lv6 != null)) {
			switch(u8_note_intensity) {
			case 0:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 1:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1_mark);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 2:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2_mark);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 3:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3_mark);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 4:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4_mark);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 5:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5_mark);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			case 6:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6_mark);
				break;
			default:
				id_note_edit_intensity_lv1.setBackgroundResource(R.drawable.intensity_lv1);
				id_note_edit_intensity_lv2.setBackgroundResource(R.drawable.intensity_lv2);
				id_note_edit_intensity_lv3.setBackgroundResource(R.drawable.intensity_lv3);
				id_note_edit_intensity_lv4.setBackgroundResource(R.drawable.intensity_lv4);
				id_note_edit_intensity_lv5.setBackgroundResource(R.drawable.intensity_lv5);
				id_note_edit_intensity_lv6.setBackgroundResource(R.drawable.intensity_lv6);
				break;
			}
		}
	}
	
	/**
	 * Only the icon equal to u8_note_mood is lit; 0 leaves all five dimmed.
	 */
	private void updateNoteEditView_Mood() {
		/* 1 */
		View id_note_edit_moon_1 = this.findViewById(R.id.id_note_edit_mood_1);
		if(id_note_edit_moon_1 != null) {
			if(u8_note_mood == 1) {
				id_note_edit_moon_1.setBackgroundResource(R.drawable.result_mood_mode1_en);
			}
			else {
				id_note_edit_moon_1.setBackgroundResource(R.drawable.result_mood_mode1_dis);
			}
		}
		/* 2 */
		View id_note_edit_moon_2 = this.findViewById(R.id.id_note_edit_mood_2);
		if(id_note_edit_moon_2 != null) {
			if(u8_note_mood == 2) {
				id_note_edit_moon_2.setBackgroundResource(R.drawable.result_mood_mode2_en);
			}
			else {
				id_note_edit_moon_2.setBackgroundResource(R.drawable.result_mood_mode2_dis);
			}
		}
		/* 3 */
		View id_note_edit_moon_3 = this.findViewById(R.id.id_note_edit_mood_3);
		if(id_note_edit_moon_3 != null) {
			if(u8_note_mood == 3) {
				id_note_edit_moon_3.setBackgroundResource(R.drawable.result_mood_mode3_en);
			}
			else {
				id_note_edit_moon_3.setBackgroundResource(R.drawable.result_mood_mode3_dis);
			}
		}
		/* 4 */
		View id_note_edit_moon_4 = this.findViewById(R.id.id_note_edit_mood_4);
		if(id_note_edit_moon_4 != null) {
			if(u8_note_mood == 4) {
				id_note_edit_moon_4.setBackgroundResource(R.drawable.result_mood_mode4_en);
			}
			else {
				id_note_edit_moon_4.setBackgroundResource(R.drawable.result_mood_mode4_dis);
			}
		}
		/* 5 */
		View id_note_edit_moon_5 = this.findViewById(R.id.id_note_edit_mood_5);
		if(id_note_edit_moon_5 != null) {
			if(u8_note_mood == 5) {
				id_note_edit_moon_5.setBackgroundResource(R.drawable.result_mood_mode5_en);
			}
			else {
				id_note_edit_moon_5.setBackgroundResource(R.drawable.result_mood_mode5_dis);
			}
		}
	}
	
	/**
	 * Only the icon equal to u8_note_weather is lit; 0 leaves all seven dimmed.
	 */
	private void updateNoteEditView_Weather() {
		/* 1 */
		View id_note_edit_weather_1 = this.findViewById(R.id.id_note_edit_weather_1);
		if(id_note_edit_weather_1 != null) {
			if(u8_note_weather == 1) {
				id_note_edit_weather_1.setBackgroundResource(R.drawable.result_weather_mode1_en);
			}
			else {
				id_note_edit_weather_1.setBackgroundResource(R.drawable.result_weather_mode1_dis);
			}
		}
		/* 2 */
		View id_note_edit_weather_2 = this.findViewById(R.id.id_note_edit_weather_2);
		if(id_note_edit_weather_2 != null) {
			if(u8_note_weather == 2) {
				id_note_edit_weather_2.setBackgroundResource(R.drawable.result_weather_mode2_en);
			}
			else {
				id_note_edit_weather_2.setBackgroundResource(R.drawable.result_weather_mode2_dis);
			}
		}
		/* 3 */
		View id_note_edit_weather_3 = this.findViewById(R.id.id_note_edit_weather_3);
		if(id_note_edit_weather_3 != null) {
			if(u8_note_weather == 3) {
				id_note_edit_weather_3.setBackgroundResource(R.drawable.result_weather_mode3_en);
			}
			else {
				id_note_edit_weather_3.setBackgroundResource(R.drawable.result_weather_mode3_dis);
			}
		}
		/* 4 */
		View id_note_edit_weather_4 = this.findViewById(R.id.id_note_edit_weather_4);
		if(id_note_edit_weather_4 != null) {
			if(u8_note_weather == 4) {
				id_note_edit_weather_4.setBackgroundResource(R.drawable.result_weather_mode4_en);
			}
			else {
				id_note_edit_weather_4.setBackgroundResource(R.drawable.result_weather_mode4_dis);
			}
		}
		/* 5 */
		View id_note_edit_weather_5 = this.findViewById(R.id.id_note_edit_weather_5);
		if(id_note_edit_weather_5 != null) {
			if(u8_note_weather == 5) {
				id_note_edit_weather_5.setBackgroundResource(R.drawable.result_weather_mode5_en);
			}
			else {
				id_note_edit_weather_5.setBackgroundResource(R.drawable.result_weather_mode5_dis);
			}
		}
		/* 6 */
		View id_note_edit_weather_6 = this.findViewById(R.id.id_note_edit_weather_6);
		if(id_note_edit_weather_6 != null) {
			if(u8_note_weather == 6) {
				id_note_edit_weather_6.setBackgroundResource(R.drawable.result_weather_mode6_en);
			}
			else {
				id_note_edit_weather_6.setBackgroundResource(R.drawable.result_weather_mode6_dis);
			}
		}
		/* 7 */
		View id_note_edit_weather_7 = this.findViewById(R.id.id_note_edit_weather_7);
		if(id_note_edit_weather_7 != null) {
			if(u8_note_weather == 7) {
				id_note_edit_weather_7.setBackgroundResource(R.drawable.result_weather_mode7_en);
			}
			else {
				id_note_edit_weather_7.setBackgroundResource(R.drawable.result_weather_mode7_dis);
			}
		}
	}
	
	

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////overall rating, 5 stars
	private void setNoteEditView_OverallRatingListener()
	{
		// Each star gets its own handler, which sets the rating to that star's number.
		View iv_img1 =  findViewById(R.id.id_note_edit_ovrall_img1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_ovrall_img1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_ovrall_img2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_ovrall_img2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_ovrall_img3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_ovrall_img3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_ovrall_img4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_ovrall_img4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_ovrall_img5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_ovrall_img5_ClickListener);		    		
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////intensity, 6 levels
	private void setNoteEditView_IntensityListener()
	{
		View iv_img1 =  findViewById(R.id.id_note_edit_intensity_lv1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_intensity_lv1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_intensity_lv2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_intensity_lv2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_intensity_lv3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_intensity_lv3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_intensity_lv4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_intensity_lv4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_intensity_lv5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_intensity_lv5_ClickListener);		    		
		}
		View iv_img6 =  findViewById(R.id.id_note_edit_intensity_lv6);
		if (iv_img6 != null) {
			iv_img6.setOnClickListener(id_note_edit_intensity_lv6_ClickListener);		    		
		}
	}	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////mood, 5 levels
	private void setNoteEditView_MoodListener()
	{
		View iv_img1 =  findViewById(R.id.id_note_edit_mood_1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_mood_1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_mood_2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_mood_2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_mood_3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_mood_3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_mood_4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_mood_4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_mood_5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_mood_5_ClickListener);		    		
		}
	}	
	
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////weather, 7 kinds
	private void setNoteEditView_WeatherListener()
	{
		View iv_img1 =  findViewById(R.id.id_note_edit_weather_1);
		if (iv_img1 != null) {
			iv_img1.setOnClickListener(id_note_edit_weather_1_ClickListener);
		}
		View iv_img2 =  findViewById(R.id.id_note_edit_weather_2);
		if (iv_img2 != null) {
			iv_img2.setOnClickListener(id_note_edit_weather_2_ClickListener);
		}
		View iv_img3 =  findViewById(R.id.id_note_edit_weather_3);
		if (iv_img3 != null) {
			iv_img3.setOnClickListener(id_note_edit_weather_3_ClickListener);
		}
		View iv_img4 =  findViewById(R.id.id_note_edit_weather_4);
		if (iv_img4 != null) {
			iv_img4.setOnClickListener(id_note_edit_weather_4_ClickListener);
		}
		View iv_img5 =  findViewById(R.id.id_note_edit_weather_5);
		if (iv_img5 != null) {
			iv_img5.setOnClickListener(id_note_edit_weather_5_ClickListener);
		}
		View iv_img6 =  findViewById(R.id.id_note_edit_weather_6);
		if (iv_img6 != null) {
			iv_img6.setOnClickListener(id_note_edit_weather_6_ClickListener);
		}
		View iv_img7 =  findViewById(R.id.id_note_edit_weather_7);
		if (iv_img7 != null) {
			iv_img7.setOnClickListener(id_note_edit_weather_7_ClickListener);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////	

	void initGoogleMap()
	{
		// Shows the Google map frame and takes its map from the fragment; the AMap frame keeps its
		// layout visibility.
		FrameLayout g_amp = (FrameLayout)findViewById(R.id.g_amp);
		g_amp.setVisibility(View.VISIBLE);
		map = ((com.google.android.gms.maps.MapFragment) getFragmentManager().findFragmentById(R.id.google_map))
                .getMap();
		
	}
	void initHighMap()
	{
		// Shows the AMap frame and takes aMap from its fragment; map stays null on this path.
		FrameLayout h_amp = (FrameLayout)findViewById(R.id.h_amp);
		h_amp.setVisibility(View.VISIBLE);
		
		aMap = ((com.amap.api.maps2d.MapFragment) getFragmentManager().findFragmentById(R.id.map))
                .getMap();
	}	
	
	
	
	
	private void reloadListView()
	{
		// Only device files get the lap list; app-recorded workouts leave it unset.
		if((i_File_Source != 0))
		{
			ListView sport_watch_lap_listView = (ListView)findViewById(R.id.sport_watch_lap_listView);
	    	if(sport_watch_lap_listView != null)
	    	{
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    		//lap list ba
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    		BaseAdapter ba = new BaseAdapter()
	    		{
	    	       	@Override
	    			public View getView(int position, View convertView, ViewGroup arg2) {
	    				
	    			       // Each row inflates a fresh view from the layout for its source,
	    			       // without reusing convertView.
	    			       if (i_File_Source == 1){
	    			    	   convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_sport_watch_lap_listitem, null);
	    			    	   
	    			    	   TextView id_wat_label = (TextView)convertView.findViewById(R.id.id_wat_label);
	    			    	   TextView id_wat_bmp_label = (TextView)convertView.findViewById(R.id.id_wat_bmp_label);
	    			    	   TextView id_wat_speed_label = (TextView)convertView.findViewById(R.id.id_wat_speed_label);
	    			    	   
	    			    	   // Bytes are widened to int and lifted by 256 when negative, giving
	    			    	   // 0 to 255; byte -56 becomes 200.
	    			    	   int i_bpm_temp = u8_Lap_HR[position];
	    			    	   int i_spd_temp = u8_Lap_SPD[position];
	    			    	   
	    			    	   if(i_bpm_temp<0)
	    			    		   i_bpm_temp+=0x100;
	    			    	   if(i_spd_temp<0)
	    			    		   i_spd_temp+=0x100;
	    			    	   
		    	    		   if(int_unit == 0)//Imperial            km/h to miles/h
	    		    		   {
	    		       			   // Imperial speeds are truncated to whole units before the
	    		       			   // tenths scaling below; 123 becomes 76 and then shows 7.6.
	    		       			   i_spd_temp = (int)(i_spd_temp*0.6213712f);// (2.237/3.6f) = 0.6213712f;
	    		    		   }
							   
	    			    	   double df_speed = 0;
	    			    	   // Source 1 stores speed in tenths, so 76 shows as 7.6 with the
	    			    	   // "#.#" format.
	    			    	   if (i_File_Source == 1)
	    			    		   df_speed = i_spd_temp/10.0;
	    			    	   else if(i_File_Source == 2)
	    			    		   df_speed = i_spd_temp;
	    			    	   
							   DecimalFormat df = new DecimalFormat("#.#");
	    			    	   
	    			    	   
	    			    	   if (id_wat_label != null) {
	    			    		   id_wat_label.setText(getResources().getString(R.string.lap)+(position+1));
	    			    	   }
	    			    	   
	    			    	   if (id_wat_bmp_label != null) {
	    			    		   id_wat_bmp_label.setText(i_bpm_temp + " " + getResources().getString(R.string.bpm));
	    			    	   }
	    			    	   
	    			    	   if (id_wat_speed_label != null) {
	    		    		       
	    		    		       if(int_unit == 0)//Imperial
	    		    		       {
	    		    		    		   
	    		    		    	   id_wat_speed_label.setText(df.format(df_speed)  + " " + getResources().getString(R.string.mile_h));
	    		    		       }else{
	    		    		    	   id_wat_speed_label.setText(df.format(df_speed) + " " + getResources().getString(R.string.km_h));	    		    		     
	    		    		       }
	    			    	   } 
	    			       }else if(i_File_Source == 2)//cycling computer
	    			       {
	    			    	   convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cycling_computer_lap_listitem, null);
	    			    	   TextView id_cyc_lap_label = (TextView)convertView.findViewById(R.id.id_cyc_lap_label);
	    			    	   TextView id_cyc_duration_label = (TextView)convertView.findViewById(R.id.id_cyc_duration_label);
	    			    	   TextView id_cyc_bmp_label = (TextView)convertView.findViewById(R.id.id_cyc_bpm_label);
	    			    	   TextView id_cyc_speed_label = (TextView)convertView.findViewById(R.id.id_cyc_speed_label);
	    			    	   TextView id_cyc_rpm_label = (TextView)convertView.findViewById(R.id.id_cyc_rpm_label);
	    			    	   
	    			    	   // Minutes and seconds are formatted zero-padded as stored; 5 and 7
	    			    	   // give 05:07.
	    			    	   String str_duration = String.format("%02d:%02d", u8_Lap_MIN[position], u8_Lap_SEC[position]);	    			    	   
	    			    	   int i_bpm_temp = u8_Lap_HR[position];
	    			    	   int i_spd_temp = u8_Lap_SPD[position];
	    			    	   int i_rpm_temp = u8_Lap_CAD[position];
	    			    	   
	    			    	   if(i_bpm_temp<0)
	    			    		   i_bpm_temp+=0x100;
	    			    	   if(i_spd_temp<0)
	    			    		   i_spd_temp+=0x100;
	    			    	   if(i_rpm_temp<0)
	    			    		   i_rpm_temp+=0x100;
							   
	    			    	   // Cycling computer speeds are whole units, so the mph value is
	    			    	   // shown truncated without decimals.
	    			    	   if(int_unit == 0)//Imperial            km/h to miles/h
	    			    	   {
	    		    			   i_spd_temp = (int)(i_spd_temp*0.6213712f);// (2.237/3.6f) = 0.6213712f;
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_lap_label != null) {
	    			    		   id_cyc_lap_label.setText(getResources().getString(R.string.lap)+(position+1));
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_duration_label != null) {
	    			    		   id_cyc_duration_label.setText(str_duration);
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_bmp_label != null) {
	    			    		   id_cyc_bmp_label.setText(i_bpm_temp + " " + getResources().getString(R.string.bpm));
	    			    	   }
	    			    	   
	    			    	   if (id_cyc_speed_label != null) {
	    		    		       if(int_unit == 0)//Imperial
	    		    		       {
	    		    		    	   id_cyc_speed_label.setText(i_spd_temp  + " " + getResources().getString(R.string.mile_h));
	    		    		       }else{
	    		    		    	   id_cyc_speed_label.setText(i_spd_temp + " " + getResources().getString(R.string.km_h));	    		    		     
	    		    		       }
	    			    	   }				    			      
	    			    	   
	    			    	   if (id_cyc_rpm_label != null) {
	    		    		     id_cyc_rpm_label.setText(i_rpm_temp + " " + getResources().getString(R.string.rpm));
	    			    	   }	    			    	   
	    			       }
	    			
						
	    					return convertView;
	    				
	    			}
	    			
	    			@Override
	    			public int getCount() {
	    				// The row count is the lap count, so every position below it reads the lap
	    				// arrays.
	    				return i_WATCH_LAPS;
	    			}
	    			
	    			@Override
	    			public Object getItem(int arg0) {
	    				return null;
	    			}
	    			
	    			@Override
	    			public long getItemId(int position) {
	    				return 0;
	    			}
	    			
	    		};
	    		sport_watch_lap_listView.setAdapter(ba);
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    		//end of lap list ba
	    		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    	
	    	}  
		}
	}
	
	
	   /**
	    * AMap's counterpart to the Google snapshot callback: it saves map.png, collapses the map
	    * panel and resumes GetImg. Save errors are printed and the chain still continues.
	    */
	   @Override  
	    public void onMapScreenShot(Bitmap snapshot) {  
		   try {
				saveImg(snapshot,"map.png");
				
				// collapse the map page once its snapshot is saved
				ViewGroup.LayoutParams params = page_map_page.getLayoutParams();  
				params.height = 0;  
				page_map_page.setLayoutParams(params);			 
			} catch (Exception e) {
				e.printStackTrace();
			}
		   Log.v("onMapScreenShot", "onMapScreenShot 1");
		   GetImg();
		   Log.v("onMapScreenShot", "onMapScreenShot 1");
	   }  
		
	
	/**
	 * Serves the prebuilt views in listViews by position; this adapter adds and removes them but
	 * never inflates.
	 */
	private class MyPagerAdapter extends PagerAdapter 
	{
	    
		
		@Override
	    public int getCount() {// 获得size
	        return mListView.size();
	    }
		@Override
	    public boolean isViewFromObject(View arg0, Object arg1) {// 判断是否由对象生成界面
	        // Pages are their own keys, because instantiateItem returns the view itself.
	        return arg0 == arg1;
	    }
		@Override
	    public Parcelable saveState() {
	        return null;
	    }
	
	    // 从 ViewGroup中移除当前View
	    @Override
	    public void destroyItem(View arg0, int arg1, Object arg2) {
	        ((ViewGroup) arg0).removeView(mListView.get(arg1));
	    }
	
		public void finishUpdate(View arg0) {
		}
		
	    /**
	     * Inserts the view for the position and refreshes it by its kind, so each page has data
	     * and listeners when first created. Wrap copies of the data and share pages are handled
	     * the same way.
	     */
	    @Override
	    public Object instantiateItem(View arg0, int arg1) // instantiateItem初始化position位置的界面
	    {
	        ((ViewGroup) arg0).addView(mListView.get(arg1), 0);
	        
	        // The data page is filled from fields on creation, since a settle only redraws pages
	        // the user swipes to.
	        if(page_mode[arg1] == 0) updateSportListPage();
	        
	        if(page_mode[arg1] == 8) {
	        	init_note_editbtn_textView();
	        	updateNotePreView();
	        	updateNoteEditView();
	        	
	        }
	        
	        // Wires and labels the analysis selectors; the chart lines are drawn later, when the
	        // page is settled on or captured.
	        if(page_mode[arg1] == 7) {
	        	init_analysis_button_textView();
	        	initAnalysisPage();
	        	updateAnalysisPage();
	        }
	        if(page_mode[arg1] == 9) {
	        	init_share_Listener();
	        }
	
	        
	        // Sets the heart-rate grid labels; the line itself is drawn when the page is settled
	        // on or captured.
	        if(page_mode[arg1] == 1) {
	        	updateHRMChartLevel();
	        }
	        
	        return mListView.get(arg1);
	    }
	
	    @Override
	    public void restoreState(Parcelable arg0, ClassLoader arg1) {
	    }
	
	    @Override
	    public void startUpdate(View arg0) {
	    }
	
	    private MyPagerAdapter(List<View> list) {
	        mListView = list;
	    }
	
	    /**
	     * The same list as listViews, so positions here match the indexes of page_mode.
	     */
	    private List<View> mListView;
	}

}
