/*
 * Shows personal-best workout records. It scans the saved sport record files, keeps the highest
 * value of each of six measures within a chosen date range, and fills one table row per measure
 * with that value, a sport icon and a date subtitle. Each pass calls listFile to refresh the
 * file-name list, then calls readSportListFile to load one record into shared fields, which
 * getBestData, updateWeeklyBestData and makeSubTitle read straight afterwards, so a read must
 * always come before those fields are used. The range buttons and the date picker's OK first set
 * i_date_btn_idx or the custom date, then rerun getBestData followed by updateBeatData. The page
 * also shows the best duration and kcal of the last seven days, a count of one-day steps between
 * record dates, and tab and mode buttons that open other activities and finish this one.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import common_function.CommonFun;
import common_function.FileOper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * The fields of this activity hold two kinds of state: the running bests that getBestData builds
 * and the updateBeatData_* methods draw, and a scratch copy of whichever record file was read
 * last. Every scan overwrites that scratch copy.
 */
public class result_page_mybest extends Activity 
{
/**
 * Subfolder of the app's internal files directory that holds one properties file per workout
 * record. getBestData, updateWeeklyBestData and updateConsectiveDay each list it, and
 * readSportListFile builds each record path as filesDir/sportdata/name.
 */
private final static String list_folder = "sportdata";

private final static float KM_TO_MILE  	  = 0.6213712f;
//------------------------------------------------------------------------------
//weekday define
//------------------------------------------------------------------------------
private final static String[] weekdays = { "UNKNOW", "SUN", "MON","TUE","WED","THU", "FRI", "SAT"  };
/**
 * Indexed by the stored zero-based month, as Calendar.MONTH gives it, so 0 maps to Jan. The
 * weekdays table above is indexed by the stored weekday, where 1 is SUN as in
 * Calendar.DAY_OF_WEEK, and slot 0 is only a placeholder.
 */
private final static String[] months = { "Jan", "Feb", "Mar","Apr","May","Jun", "Jul", "Aug","Sep","Oct","Nov","Dec" };
//sport type
//------------------------------------------------------------------------------
private static final int DEF_RUN   		= 0;
/**
 * Sport indexes as stored under i_sport_idx in each record file. The icon switches in the
 * updateBeatData_* methods map them to drawables and send any value outside 0 to 5 to the cardio
 * icon.
 */
private static final int DEF_BIKE   		= 1;
private static final int DEF_CARDIO   		= 2;
private static final int DEF_WALK   		= 3;
private static final int DEF_HIKE  		= 4;
private static final int DEF_FITNESS    	= 5;
//------------------------------------------------------------------------------
private static final int DEF_DAY_THIS_MONTH = 0;
/**
 * Range codes held in i_date_btn_idx, in the same left-to-right order in which setMyBestDateBtn
 * draws the four range buttons. Code 0 is also the default value of an int field, so a fresh page
 * starts in this-month mode, which matches the setMyBestDateBtn(0) call in initUI.
 */
private static final int DEF_DAY_THIS_YEAR  = 1;
private static final int DEF_DAY_ALL  	 	= 2;
private static final int DEF_DAY_CUSTOM  	= 3;
//------------------------------------------------------------------------------
private long						i64_max_duration;
/**
 * Each best measure keeps three fields: the best value, the name of the file it came from, and the
 * subtitle built from that record's date. The name stays null when no record in range beats zero,
 * and the row click handlers open the file only when the name is non-null.
 */
private String						str_max_duration_fileName;
private String				     	str_max_duration_subTitle;

private int								i_max_kcal;
private String				   str_max_kcal_fileName;
private String				    str_max_kcal_subTitle;

/**
 * Whole kilocalories per minute, truncated by the integer division in getBestData.
 */
private long						i64_max_kcal_perMin;
private String				str_max_kcal_perMin_fileName;
private String				 str_max_kcal_perMin_subTitle;

private int								i_max_bpm;
private String					str_max_bpm_fileName;
private String					 str_max_bpm_subTitle;

private int								i_max_avg_bpm;
private String					str_max_avg_bpm_fileName;
private String					 str_max_avg_bpm_subTitle;

/**
 * Estimated total beats of one session, computed as average bpm times duration in minutes.
 */
private long							i64_max_heart_beat;
private String					  str_max_heart_beat_fileName;
private String					   str_max_heart_beat_subTitle;
//------------------------------------------------------------------------------
private long						 i64_duration; //time (sec)
/**
 * These values and the date fields below are overwritten by each readSportListFile call, so they
 * describe only the record read last.
 */
private int							 i_sport_data_MAX_HRM; //bpm
private int							 i_sport_data_AVG_HRM; //bpm
private int							 i_sport_data_KCAL;  //kcal
private int							 i_sport_data_DISTANCE; //Meter
//------------------------------------------------------------------------------
private int				i_sport_idx_max_durationl;
/**
 * Sport index of the record that set each best, copied from i_sport_idx whenever that best
 * changes, and used to pick the row icon. i_sport_idx_max_avg_kcal holds the sport index for the
 * highest average heart rate.
 */
private int				      i_sport_idx_max_kcal;
private int					i_sport_idx_max_kcal_perMin;
private int							i_sport_idx_max_bpm;
private int				    i_sport_idx_max_avg_kcal;
private int					i_sport_idx_max_heart_beat;
//------------------------------------------------------------------------------
private int							i_date_btn_idx; //this_month, this_year, all, custom 
/**
 * Sport index and date of the record read last. makeSubTitle and the range checks in getBestData
 * and updateWeeklyBestData read them right after readSportListFile fills them.
 */
private int							i_sport_idx;
private int							i_date_year;
private byte							u8_date_month;
private byte							u8_date_day;
private byte							u8_date_weekday;
private byte							u8_date_hour;
private byte							u8_date_minute;
private byte							u8_date_sec;

/**
 * Current year and zero-based month, refreshed at the start of getBestData unless the range is
 * all. The this-year and this-month filters compare each record against these values.
 */
private int							 i_check_date_year;
private byte						    u8_check_date_month;
//------------------------------------------------------------------------------
private int							 i_custom_date_year;
/**
 * Start date of the custom range, with the month zero-based as in Calendar. initValue sets it to
 * today and the picker's OK replaces it. In custom mode getBestData stops at the first record
 * dated before it.
 */
private byte						    u8_custom_date_month;
private byte						    u8_custom_date_day;
    
/**
 * Only the picker's OK button sets this flag; onDateSet and the Cancel button clear it. As a
 * result, onDateSet applies a date only when OK led to the call.
 */
private boolean 				  b_datePacker_update_flg;
//------------------------------------------------------------------------------    
private int int_unit;  	  
//------------------------------------------------------------------------------   	      
private SharedPreferences para_profile;  	      
//------------------------------------------------------------------------------
//class 
//------------------------------------------------------------------------------
private FileOper  mFileOper;
/**
 * Formats durations for the longest-duration row and for the weekly time caption through
 * makeTimeString.
 */
private CommonFun mCommFun;
private DatePickerDialog datePickerDialog;

@Override
protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    // The layout has to be set first, because makeListener and initUI look up every view in it
    // with findViewById.
    setContentView(R.layout.result_page_mybest);
    
    // Both helpers must exist before initUI runs, since getBestData and the weekly and
    // consecutive-day passes use mFileOper to list the folder and load records.
    mFileOper = new FileOper();
    mCommFun = new CommonFun();
    //------------------------
    makeListener();
    //------------------------
    initValue();
    //------------------------
    initUI();
}
//==============================================================================
//数值初始化  
private void initValue()
{
// initValue runs before initUI, so the custom date and the profile are ready when updateCustomDate
// first draws the custom label.
final Calendar calendar = Calendar.getInstance();

    //-------------------
    b_datePacker_update_flg = false;
    //-------------------
    i_custom_date_year   = calendar.get(Calendar.YEAR);
    // Casting to byte loses nothing here, since months run from 0 to 11 and days from 1 to 31.
    u8_custom_date_month = (byte)calendar.get(Calendar.MONTH);
    u8_custom_date_day   = (byte)calendar.get(Calendar.DATE);
    //-------------------
    load_MyProfile();
}
//==============================================================================
//此Activity与xml产生关联，初始化component, 设定预设状况  
private void initUI()
{
    //------------------------
    //tab bar  
    //------------------------
    setImasge(1);
    //------------------------
    //workouts, summary, mybest  
    //------------------------
    setResultSelectionBtn(2);
    //------------------------
    //my best
    //------------------------
    setMyBestDateBtn(0);
    //------------------------
    //update best data
    //------------------------
    getBestData();
    //------------------------
    updateBeatData();
    //------------------------
    updateCustomDate();        
    //------------------------
    // weekly best data
    //------------------------
    updateWeeklyBestData();
    //------------------------
    // consecutive day
    //------------------------
    updateConsectiveDay();
}
//==============================================================================
//event handler       
private void makeListener()
{
    //------------------------
    //home  
    //------------------------
    findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
    // The tab icon and its caption share one listener, so a tap on either opens the same page.
    findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
    //------------------------
    //result  
    //------------------------
    findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
    findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
    //------------------------
    //health  
    //------------------------
    findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
    findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
    //------------------------
    //setting  
    //------------------------
    findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
    findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);
    //------------------------
    //選項按鈕  
    //------------------------
    findViewById(R.id.result_mode_workouts).setOnClickListener(result_mode_workouts_ClickListener);
    findViewById(R.id.result_mode_summary).setOnClickListener(result_mode_summary_ClickListener);
    findViewById(R.id.result_mode_mybest).setOnClickListener(result_mode_mybest_ClickListener);
    //-----------------
    //best , time range  
    //-----------------
    findViewById(R.id.mybest_date_month).setOnClickListener(mybest_date_month_ClickListener);
    // Each range button stores its code, redraws the range buttons and reruns the scan and the row
    // display.
    findViewById(R.id.mybest_date_year).setOnClickListener(mybest_date_year_ClickListener);
    findViewById(R.id.mybest_date_all).setOnClickListener(mybest_date_all_ClickListener);
    findViewById(R.id.mybest_date_custom).setOnClickListener(mybest_date_custom_ClickListener);
    //custom select date
    findViewById(R.id.txt_mybest_table_dateset_custom_data).setOnClickListener(txt_mybest_table_dateset_custom_data_ClickListener);    
    //best , data item 
    findViewById(R.id.mybest_table_data_longest_duration).setOnClickListener(mybest_table_data_longest_duration_ClickListener);
    // Each best row opens the detail page of the record behind its value, using the file name kept
    // by getBestData.
    findViewById(R.id.mybest_table_data_highest_calorie_burn).setOnClickListener(mybest_table_data_highest_calorie_burn_ClickListener);
    findViewById(R.id.mybest_table_data_highest_calorie_min_burn).setOnClickListener(mybest_table_data_highest_calorie_min_burn_ClickListener);
    findViewById(R.id.mybest_table_data_max_bpm).setOnClickListener(mybest_table_data_max_bpm_ClickListener);
    findViewById(R.id.mybest_table_data_max_avg_bpm).setOnClickListener(mybest_table_data_max_avg_bpm_ClickListener);
    findViewById(R.id.mybest_table_data_most_heartbeats).setOnClickListener(mybest_table_data_most_heartbeats_ClickListener);
}
/**
 * Builds a new picker on each call, starting at the stored custom date, and keeps it only in a
 * local variable. Only OK reaches onDateSet with the flag set, so Cancel, the back key and a touch
 * outside all leave the stored date untouched.
 */
private void datePickerDialogShow()
{
final DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener()
			{
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
                    {
						// Because of the flag check, onDateSet acts only when OK led here. Any
						// other call leaves the stored custom date and the bests alone.
						if( b_datePacker_update_flg == true )
			    		{                          	
			    			i_custom_date_year   = year;
			    			// monthOfYear is zero-based like Calendar.MONTH, which is the scale
			    			// makeSubTitle and the custom-range check assume for record months.
			    			u8_custom_date_month = (byte)monthOfYear;
			    			u8_custom_date_day   = (byte)dayOfMonth;

			    			// The label is redrawn before the rescan. getBestData reads the new
			    			// custom date only while the custom range is selected; in any other
			    			// mode the rescan yields the same bests as before.
			    			updateCustomDate();
			    			getBestData();
			    			updateBeatData();
			    			//---------------------
			    			b_datePacker_update_flg = false;
						}        //End ..  if( b_datePacker_update_flg == true )  
			        }
			},i_custom_date_year,u8_custom_date_month,u8_custom_date_day);

	// Back or a touch outside closes the dialog without passing through OK, so the flag stays
	// false.
	mDatePickerDialog.setCancelable(true);
	mDatePickerDialog.setCanceledOnTouchOutside(true);

	// Replacing the positive button removes the dialog's own OK handling, so this listener must
	// forward the click itself or the picked date would never be applied.
	mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",new DialogInterface.OnClickListener()
										 {
								                @Override
								                public void onClick(DialogInterface dialog, int which) 
								                {									                	                                     
								                	// This sets the flag and hands OK on to the dialog's own
								                	// handler, which calls onDateSet above to apply the date.
								                	b_datePacker_update_flg = true;
								                	mDatePickerDialog.onClick(dialog, which);
								                }
										 });
	// Cancel only clears the flag. The dialog still closes, because dialog buttons dismiss it
	// after their listener runs.
	mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",new DialogInterface.OnClickListener()
										 {
								                @Override
								                public void onClick(DialogInterface dialog, int which) 
								                {
								                	b_datePacker_update_flg = false;
								                }
										 });

	// show returns at once; the chosen date arrives later through onDateSet.
	mDatePickerDialog.show();
    
}
//==============================================================================
//event dummy_button1    
View.OnClickListener dummy_button1_ClickListener = new View.OnClickListener() 
{
    // Index 0 of gotoPage opens the home page and finishes this one.
    public void onClick(View v) 
    {
    	//------------------------
    	gotoPage(0);
    }
};
//==============================================================================
//event dummy_button2
View.OnClickListener dummy_button2_ClickListener = new View.OnClickListener() 
{
    // Tapping the results tab, or its caption, does nothing on this page.
    @Override
    public void onClick(View v) 
    {

    }
};
//==============================================================================
//event dummy_button3   
View.OnClickListener dummy_button3_ClickListener = new View.OnClickListener() 
{
    // Index 2 of gotoPage opens the health page.
    public void onClick(View v) 
    {
    	//------------------------
    	gotoPage(2);
    }
};
//==============================================================================
//event dummy_button4   
View.OnClickListener dummy_button4_ClickListener = new View.OnClickListener() 
{
    // Index 3 of gotoPage opens the settings page.
    public void onClick(View v) 
    {
    	//------------------------
    	gotoPage(3);
    }
};
//==============================================================================
//my_workouts
View.OnClickListener result_mode_workouts_ClickListener = new View.OnClickListener() 
{
    // Mode 0 goes through gotoResultPage to main_page_result, which serves the workouts list.
    public void onClick(View v) 
    {
    	//------------------------
    	gotoResultPage(0);
    }
};
//==============================================================================
//summary
View.OnClickListener result_mode_summary_ClickListener = new View.OnClickListener() 
{
    // Mode 1 opens the summary page and finishes this one.
    public void onClick(View v) 
    {
    	//------------------------
    	gotoResultPage(1);
    }
};
//==============================================================================
//mybest
View.OnClickListener result_mode_mybest_ClickListener = new View.OnClickListener() 
{
    // Tapping the mode that is already shown does nothing.
    public void onClick(View v) 
    {
    }
};
//==============================================================================
//mybest_date_month
View.OnClickListener mybest_date_month_ClickListener = new View.OnClickListener() 
{
    // All four range handlers follow the same order: store the code, redraw the buttons and custom
    // row, rescan the files, then refresh the six rows. updateBeatData only draws what getBestData
    // left in the fields, so swapping the last two calls would show stale bests.
    public void onClick(View v) 
    {
    	//------------------------
    	i_date_btn_idx = DEF_DAY_THIS_MONTH;
    	//------------------------
    	setMyBestDateBtn( i_date_btn_idx );
    	//------------------------
    	getBestData();
    	//------------------------
    	updateBeatData();
    }
};
//==============================================================================
//mybest_date_year
View.OnClickListener mybest_date_year_ClickListener = new View.OnClickListener() 
{
    // Year mode compares only the year, so every record of the current year passes its check.
    public void onClick(View v) 
    {
    	//------------------------
    	i_date_btn_idx = DEF_DAY_THIS_YEAR;
    	//------------------------
    	setMyBestDateBtn( i_date_btn_idx );
    	//------------------------
    	getBestData();
    	//------------------------
    	updateBeatData();
    }
};
//==============================================================================
//mybest_date_all
View.OnClickListener mybest_date_all_ClickListener = new View.OnClickListener() 
{
    // All mode skips every range check, and getBestData does not even refresh the check year and
    // month, so each listed file is scanned.
    public void onClick(View v) 
    {
    	//------------------------
    	i_date_btn_idx = DEF_DAY_ALL;
    	//------------------------
    	setMyBestDateBtn( i_date_btn_idx );
    	//------------------------
    	getBestData();
    	//------------------------
    	updateBeatData();
    }
};
//==============================================================================
//mybest_date_custom
View.OnClickListener mybest_date_custom_ClickListener = new View.OnClickListener() 
{
    // Custom mode shows the date row and filters by the stored custom date, which stays today
    // until a date is confirmed in the picker.
    public void onClick(View v) 
    {
    	//------------------------
    	i_date_btn_idx = DEF_DAY_CUSTOM;
    	//------------------------
    	setMyBestDateBtn( i_date_btn_idx );
    	//------------------------
    	getBestData();
    	//------------------------
    	updateBeatData();
    }
};
//==============================================================================
//txt_mybest_table_dateset_custom_data
View.OnClickListener txt_mybest_table_dateset_custom_data_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
		// show returns before the user picks a date, so the updateCustomDate below redraws the
		// date already stored. A newly chosen date is drawn later, from onDateSet.
		datePickerDialogShow();
		//---------------------
		updateCustomDate();
    }
};
//==============================================================================
//mybest_table_data_longest_duration
View.OnClickListener mybest_table_data_longest_duration_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
    	// A null name means no record in range set this best. In that case
    	// updateBeatData_longest_duration has hidden the row, and the check keeps a click from
    	// opening a record that does not exist.
    	if( str_max_duration_fileName != null )gotoFileContent( str_max_duration_fileName );
    }
};
//==============================================================================
//mybest_table_data_highest_calorie_burn
View.OnClickListener mybest_table_data_highest_calorie_burn_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
    	// Opens the record with the most kilocalories, if one was found in range.
    	if( str_max_kcal_fileName != null )gotoFileContent( str_max_kcal_fileName );
    }
};
//==============================================================================
//mybest_table_data_highest_calorie_min_burn
View.OnClickListener mybest_table_data_highest_calorie_min_burn_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
    	// Opens the record with the highest kcal per minute, if one was found in range.
    	if( str_max_kcal_perMin_fileName != null )gotoFileContent( str_max_kcal_perMin_fileName );
    }
};
//==============================================================================
//mybest_table_data_max_bpm
View.OnClickListener mybest_table_data_max_bpm_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
    	// Opens the record with the highest peak heart rate, if one was found in range.
    	if( str_max_bpm_fileName != null )gotoFileContent( str_max_bpm_fileName );
    }
};
//==============================================================================
//mybest_table_data_max_avg_bpm
View.OnClickListener mybest_table_data_max_avg_bpm_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
    	// Opens the record with the highest average heart rate, if one was found in range.
    	if( str_max_avg_bpm_fileName != null )gotoFileContent( str_max_avg_bpm_fileName );
    }
};
//==============================================================================
//mybest_table_data_most_heartbeats
View.OnClickListener mybest_table_data_most_heartbeats_ClickListener = new View.OnClickListener() 
{
    public void onClick(View v) 
    {
    	// Opens the record with the most estimated heartbeats, if one was found in range.
    	if( str_max_heart_beat_fileName != null )gotoFileContent( str_max_heart_beat_fileName );
    }
};



/**
 * Back opens the home page and finishes this one. FLAG_ACTIVITY_CLEAR_TOP clears any activities
 * stacked above an existing home instance. The method returns false for every key, so it never
 * reports a key event as consumed.
 */
@Override
public boolean onKeyDown(int keyCode,KeyEvent event)
{
     //------------------------
     if(keyCode == KeyEvent.KEYCODE_BACK) 
     {
     Intent intent = new Intent();
		 //------------------------
		 intent.setClass(result_page_mybest.this, main_page_home.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 //------------------------
		 startActivity(intent);
		 finish();
     }
     //------------------------
     return false;
}
//==============================================================================
//打开某一个运动记录的详细页面  
private void gotoFileContent(String str_fileName)
{
    // Opens the detail page for one record and finishes this page. The extras carry the bare file
    // name, without its folder, under str_fileName, and the value 1 under i_EntryBy.
    Intent intent = new Intent();
    //------------------------
    intent.setClass(result_page_mybest.this, result_page_file_datashow.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    //------------------------
    Bundle bundle = new Bundle();
    //以key-value的形式写进数据
    bundle.putString("str_fileName", str_fileName);
    bundle.putInt("i_EntryBy", 1);
    //Bundle应用intent
    intent.putExtras(bundle);
    //------------------------
    startActivity(intent);
    finish();
}
//==============================================================================
//設定 自定義日期欄位  
private void updateCustomDate()
{
final TextView txt_mybest_table_dateset_custom_data = (TextView)findViewById(R.id.txt_mybest_table_dateset_custom_data);

	if( txt_mybest_table_dateset_custom_data != null )
	{
		// Shows the date as day/month/year with the month shifted to one-based: day 3, month index
		// 4 and the year give 03/05/ followed by the four-digit year. The view lookup above is
		// null-checked, so a layout without this view is simply skipped.
		String dateTemp = String.format("%02d/%02d/%04d", u8_custom_date_day,(u8_custom_date_month+1),i_custom_date_year);
		//---------------------
		txt_mybest_table_dateset_custom_data.setText( dateTemp );
	}
	
}

//==============================================================================
//首頁圖片設置   
private void setImasge(int imgIdx)
{
// Highlights one of the four tab-bar entries. The chosen icon gets its _f drawable and its layout
// the focus background, while the other three get _o and the plain bar background. initUI passes
// 1, which marks the results tab.
ImageButton ib1 = (ImageButton) findViewById(R.id.dummy_button1);
ImageButton ib2 = (ImageButton) findViewById(R.id.dummy_button2);
ImageButton ib3 = (ImageButton) findViewById(R.id.dummy_button3);
ImageButton ib4 = (ImageButton) findViewById(R.id.dummy_button4);
//-------------------
LinearLayout ll1 = (LinearLayout) findViewById(R.id.btnLayout1);
LinearLayout ll2 = (LinearLayout) findViewById(R.id.btnLayout2);
LinearLayout ll3 = (LinearLayout) findViewById(R.id.btnLayout3);
LinearLayout ll4 = (LinearLayout) findViewById(R.id.btnLayout4);
//-------------------

		switch( imgIdx )
		{
		    // An index outside 0 to 3 changes no icon or background, so the bar stays as the
		    // layout drew it.
		    default:
		    break;
			case 0: 	
			//------- 
			ib1.setImageResource(R.drawable.tab_home_f);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			//-------------------
			ll1.setBackgroundResource(R.drawable.tab_bar_focus);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			//-------------------
			break;
		    
			case 1: 	
			//------- 
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_f);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_o);
			//-------------------
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_focus);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			//-------------------
			break;    
			
			case 2: 	
			//------- 
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_f);
			ib4.setImageResource(R.drawable.tab_setting_o);
			//-------------------
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_focus);
			ll4.setBackgroundResource(R.drawable.tab_bar_draw);
			//-------------------
			break; 
			
			
			case 3: 	
			//------- 
			ib1.setImageResource(R.drawable.tab_home_o);
			ib2.setImageResource(R.drawable.tab_result_o);
			ib3.setImageResource(R.drawable.tab_health_o);
			ib4.setImageResource(R.drawable.tab_setting_f);
			//-------------------			
			ll1.setBackgroundResource(R.drawable.tab_bar_draw);
			ll2.setBackgroundResource(R.drawable.tab_bar_draw);
			ll3.setBackgroundResource(R.drawable.tab_bar_draw);
			ll4.setBackgroundResource(R.drawable.tab_bar_focus);
			//-------------------
			break;       
		}
}
//==============================================================================
//跳到某一個頁面 . 0-> 首頁 ,1-> 結果, 2-> 健康 , 3-> 設置 
private void gotoPage(int pageIdx)
{
   
	// Every valid case starts its target with FLAG_ACTIVITY_CLEAR_TOP and then finishes this
	// activity, so this page never stays under the page it opened; any other index does nothing.
	switch( pageIdx )
	{
	    default:
	    break;
	    
		case 0: 	
		{
			Intent intent = new Intent();
			intent.setClass(result_page_mybest.this, main_page_home.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		break;
		    
		case 1: 	
		{
			Intent intent = new Intent();
			// Index 1 starts this same class again, so the new instance rebuilds all of its data
			// from the files.
			intent.setClass(result_page_mybest.this, result_page_mybest.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
	
		}
		break;    
		
			case 2: 	
			{
				Intent intent = new Intent();
				intent.setClass(result_page_mybest.this, main_page_health.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    finish();
			}
			//------- 
			break; 
			
			case 3: 	
			{
				Intent intent = new Intent();
				intent.setClass(result_page_mybest.this, main_page_setting.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    finish();
			}
			//-------------------
			break;     
	}
}
//==============================================================================
//workouts, summary, mybest  
//setting result selection button  
private void setResultSelectionBtn(int btnIdx)
{
// Marks one of the three mode captions as selected, each with the left, center or right drawable
// that fits its position. initUI passes 2 for this page.
final TextView tv1 = (TextView) findViewById(R.id.result_mode_workouts);
final TextView tv2 = (TextView) findViewById(R.id.result_mode_summary);
final TextView tv3 = (TextView) findViewById(R.id.result_mode_mybest);

		switch( btnIdx )
		{
		    default:
		    break;
		    
			case 0: 	
			//------- 
			tv1.setBackgroundResource(R.drawable.select_button_black_left_selected);
			tv2.setBackgroundResource(R.drawable.select_button_black_center_unselected);
			tv3.setBackgroundResource(R.drawable.select_button_black_right_unselected);
			//-------------------
			break;
		    
			case 1: 	
			//------- 
			tv1.setBackgroundResource(R.drawable.select_button_black_left_unselected);
			tv2.setBackgroundResource(R.drawable.select_button_black_center_selected);
			tv3.setBackgroundResource(R.drawable.select_button_black_right_unselected);
			//-------------------
			break;    
			
			case 2: 	
			//------- 
			tv1.setBackgroundResource(R.drawable.select_button_black_left_unselected);
			tv2.setBackgroundResource(R.drawable.select_button_black_center_unselected);
			tv3.setBackgroundResource(R.drawable.select_button_black_right_selected);
			//-------------------
			break; 
		}
}
//==============================================================================
//跳到某一個結果頁面 (0-> workouts, 1-> summary, 2-> mybest)  
private void gotoResultPage(int pageIdx)
{
   
	switch( pageIdx )
	{
	    default:
	    break;
	    
		case 0: 	
		{
			Intent intent = new Intent();
			// Workouts mode is handled by main_page_result, not by a result_page_* class.
			intent.setClass(result_page_mybest.this, main_page_result.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		break;
		    
		case 1: 	
		{
			Intent intent = new Intent();
			intent.setClass(result_page_mybest.this, result_page_summary.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
	
		}
		break;    
		
			case 2: 	
			{
				Intent intent = new Intent();
				// Mode 2 restarts this same page, much like gotoPage(1).
				intent.setClass(result_page_mybest.this, result_page_mybest.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    finish();
			}
			//------- 
			break; 
	}
}

//每月，每年，全部, 定制  
private void setMyBestDateBtn(int btnIdx)
{
// The four buttons use left, center, center and right drawables by position. Only code 3 makes the
// custom date row visible; the other codes set it to GONE so it takes no space. Any other code
// changes nothing.
final TextView mybest_date_month = (TextView) findViewById(R.id.mybest_date_month);
final TextView mybest_date_year = (TextView) findViewById(R.id.mybest_date_year);
final TextView mybest_date_all = (TextView) findViewById(R.id.mybest_date_all);
final TextView mybest_date_custom = (TextView) findViewById(R.id.mybest_date_custom);
//-------------------------
final TableRow mybest_table_dateset_custom = (TableRow) findViewById(R.id.mybest_table_dateset_custom);
  
		switch( btnIdx )
		{
		    default:
		    break;
		    
			case 0: 	// 每月
			{
				//------- 
				mybest_date_month.setBackgroundResource(R.drawable.select_button_black_left_selected);
				mybest_date_year.setBackgroundResource(R.drawable.select_button_black_center_unselected);
				mybest_date_all.setBackgroundResource(R.drawable.select_button_black_center_unselected);
				mybest_date_custom.setBackgroundResource(R.drawable.select_button_black_right_unselected);
				//-------
				mybest_table_dateset_custom.setVisibility(View.GONE);
			}
			break;
		    
			case 1: 	// 每年
			{
				//-------
				mybest_date_month.setBackgroundResource(R.drawable.select_button_black_left_unselected);
				mybest_date_year.setBackgroundResource(R.drawable.select_button_black_center_selected);
				mybest_date_all.setBackgroundResource(R.drawable.select_button_black_center_unselected);
				mybest_date_custom.setBackgroundResource(R.drawable.select_button_black_right_unselected);
				//-------
				mybest_table_dateset_custom.setVisibility(View.GONE);
			}
			break;    
			
			case 2: 	// 全部
			{
				//-------
				mybest_date_month.setBackgroundResource(R.drawable.select_button_black_left_unselected);
				mybest_date_year.setBackgroundResource(R.drawable.select_button_black_center_unselected);
				mybest_date_all.setBackgroundResource(R.drawable.select_button_black_center_selected);
				mybest_date_custom.setBackgroundResource(R.drawable.select_button_black_right_unselected);
				//-------
				mybest_table_dateset_custom.setVisibility(View.GONE);
			}
			break; 
			
			case 3: // 定制 
			{
				//-------
				mybest_date_month.setBackgroundResource(R.drawable.select_button_black_left_unselected);
				mybest_date_year.setBackgroundResource(R.drawable.select_button_black_center_unselected);
				mybest_date_all.setBackgroundResource(R.drawable.select_button_black_center_unselected);
				mybest_date_custom.setBackgroundResource(R.drawable.select_button_black_right_selected);
				//-------
				mybest_table_dateset_custom.setVisibility(View.VISIBLE);
			}
			//-------------------
			break;     
		}
	
}
//==============================================================================
// 获取每月，每年，全部, 定制  最佳資料  
private void getBestData()
{
    //----------------------
    mFileOper.listFile(result_page_mybest.this, list_folder);
    //------------------------
    i64_max_duration = 0;
    // Resetting every best to zero and null before the scan means a range with no qualifying
    // record leaves all six rows hidden, and no best from an earlier range can carry over.
    str_max_duration_fileName = null;
    str_max_duration_subTitle = null;
    
    i_max_kcal = 0;
    str_max_kcal_fileName = null;
    str_max_kcal_subTitle = null;
    
    i64_max_kcal_perMin = 0;
    str_max_kcal_perMin_fileName = null;
    str_max_kcal_perMin_subTitle = null;
    
    i_max_bpm = 0;
    str_max_bpm_fileName = null;
    str_max_bpm_subTitle = null;        
    
    i_max_avg_bpm = 0;
    str_max_avg_bpm_fileName = null;
    str_max_avg_bpm_subTitle = null;
    
    i64_max_heart_beat = 0;
    str_max_heart_beat_fileName = null;
    str_max_heart_beat_subTitle = null;
    //------------------------
    // 非全部時取得目前年月  
    if( i_date_btn_idx != DEF_DAY_ALL )
	{
        //----------------------------    
	    Calendar mCalendar = Calendar.getInstance();
	    //----------------------------
	    i_check_date_year   = mCalendar.get(Calendar.YEAR);
	    // Read once per scan so that every record is compared with the same year and month, even
	    // if the scan spans midnight.
	    u8_check_date_month = (byte)mCalendar.get(Calendar.MONTH);
    }
    //------------------------
	for(int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++)
	{    
	    //------------------------
	    readSportListFile(mFileOper.str_fileName[iCnt],list_folder);
	    //------------------------
	    // 每年  
        if( i_date_btn_idx == DEF_DAY_THIS_YEAR && 
        	(
        		i_check_date_year != i_date_year )
        	)
		{
	        // The scan ends at the first record of another year, so records listed after that one
	        // are never examined, whatever their dates.
	        break;
        }
	    //------------------------
        // 每月資料之間  
        if( i_date_btn_idx == DEF_DAY_THIS_MONTH && 
        	(
        		(i_check_date_year != i_date_year) ||
        		(u8_check_date_month != u8_date_month)
        	 )
        )
	    {
	        // In month mode both the year and the month must match. The first record that fails
	        // either check ends the scan in the same way.
	        break;
        }
        else //定制  
        if( i_date_btn_idx == DEF_DAY_CUSTOM )
        {
        	// The record is older than the custom date when its year is smaller, or the year
        	// matches and its month is smaller, or year and month match and its day is smaller.
        	// For example, a custom date of month index 4 day 10 stops at a same-year record of
        	// month 4 day 9 but keeps one of day 10.
        	if( i_date_year < i_custom_date_year || 
        	    (
        	    	i_date_year == i_custom_date_year &&
        	    	(
        	    		u8_date_month < u8_custom_date_month ||
        	    		( u8_date_month == u8_custom_date_month && u8_date_day < u8_custom_date_day )
        	    	)
        	    )   
        	  )
        	{
		        break;
        	}
        }
        //---------------------
        if( i64_max_duration < i64_duration )
		{
            //----------
            i64_max_duration = i64_duration;
            // Strict less-than keeps the record listed first when two tie, and a value of zero
            // never becomes a best.
            str_max_duration_fileName = mFileOper.str_fileName[iCnt];
            str_max_duration_subTitle = makeSubTitle();
            //----------
            i_sport_idx_max_durationl = i_sport_idx;            
        }
        //--------------------- 
        if( i_max_kcal < i_sport_data_KCAL )
		{
            //----------
            i_max_kcal = i_sport_data_KCAL;
            str_max_kcal_fileName = mFileOper.str_fileName[iCnt];
            str_max_kcal_subTitle = makeSubTitle();
            //----------
            i_sport_idx_max_kcal = i_sport_idx;             
        }
        //---------------------
        long i64_max_kcal_perMinTemp = ( i64_duration != 0 ) ? i_sport_data_KCAL*60/i64_duration : 0;
        if( i64_max_kcal_perMin < i64_max_kcal_perMinTemp )
		{
            //----------
            i64_max_kcal_perMin = i64_max_kcal_perMinTemp;
            str_max_kcal_perMin_fileName = mFileOper.str_fileName[iCnt];
            str_max_kcal_perMin_subTitle = makeSubTitle();
            //----------
            i_sport_idx_max_kcal_perMin = i_sport_idx;            
        }        
        //---------------------
        if( i_max_bpm < i_sport_data_MAX_HRM )
		{
            //----------
            i_max_bpm = i_sport_data_MAX_HRM;
            str_max_bpm_fileName = mFileOper.str_fileName[iCnt];
            str_max_bpm_subTitle = makeSubTitle();
            //----------
            i_sport_idx_max_bpm = i_sport_idx;          
        }
        //---------------------
        if( i_max_avg_bpm < i_sport_data_AVG_HRM )
		{
            //----------
            i_max_avg_bpm = i_sport_data_AVG_HRM;
            str_max_avg_bpm_fileName = mFileOper.str_fileName[iCnt];
            str_max_avg_bpm_subTitle = makeSubTitle();
            //----------
            i_sport_idx_max_avg_kcal = i_sport_idx;          
        }    
        //---------------------
        long i64_max_heart_beatTemp = i_sport_data_AVG_HRM*i64_duration/60;
        if( i64_max_heart_beat < i64_max_heart_beatTemp )
		{
            //----------
            i64_max_heart_beat = i64_max_heart_beatTemp;
            str_max_heart_beat_fileName = mFileOper.str_fileName[iCnt];
            str_max_heart_beat_subTitle = makeSubTitle();
            //----------
            i_sport_idx_max_heart_beat = i_sport_idx;          
        }                
        //----------------------
	}
    //------------------------
}
//===============================================================================
//读取某一个sport list file  
private void  readSportListFile(String fileName,String folder)
{
// Loads one record from filesDir/folder/fileName as properties and copies its keys into the shared
// last-record fields, overwriting the previous record's values. Every key is parsed without a
// default, so a missing key hands null to parseInt or parseByte, which throws
// NumberFormatException; nothing here catches it.
File 	  file; 
String 	  path,pathx;
Properties prop;
//-------------------------
    file = getFilesDir();
    path = file.getAbsolutePath();
    pathx = path + "/" +folder+"/"+fileName;
    //-------------------------
	prop = new Properties();
	//-------------------------
	prop = mFileOper.loadConfig(this,pathx);
	//-------------------------
	i_sport_idx = Integer.parseInt( prop.getProperty("i_sport_idx") ); 
	i_date_year = Integer.parseInt( prop.getProperty("i_date_year") ); 
	// The month is kept in the zero-based form that the months table and the range comparisons
	// expect.
	u8_date_month = Byte.parseByte( prop.getProperty("u8_date_month") ); 
	u8_date_day = Byte.parseByte( prop.getProperty("u8_date_day") ); 
	
	u8_date_weekday = Byte.parseByte( prop.getProperty("u8_date_weekday") ); 
	
	u8_date_hour = Byte.parseByte( prop.getProperty("u8_date_hour") ); 
	u8_date_minute = Byte.parseByte( prop.getProperty("u8_date_minute") );
	u8_date_sec = Byte.parseByte( prop.getProperty("u8_date_sec") );
	
	//data 1	
	i64_duration = Integer.parseInt( prop.getProperty("i64_duration") );
	i_sport_data_MAX_HRM = Integer.parseInt( prop.getProperty("i_sport_data_MAX_HRM") );
	i_sport_data_AVG_HRM = Integer.parseInt( prop.getProperty("i_sport_data_AVG_HRM") );
	i_sport_data_KCAL 	 = Integer.parseInt( prop.getProperty("i_sport_data_KCAL") );
	i_sport_data_DISTANCE = Integer.parseInt( prop.getProperty("i_sport_data_DISTANCE") );
}
//產生 sub title  
private String makeSubTitle()
{
// Builds the subtitle from the record read last, so it must run right after readSportListFile has
// read the record that set the best. Weekday 2, month index 0, day 7, hour 9 and minute 5 give MON
// Jan,07, then the year, then "  9: 5", because %2d pads hour and minute with spaces rather than
// zeros.
String str_subTitle = null;

	str_subTitle = weekdays[u8_date_weekday] + 
					  " "             +
					  months[u8_date_month] + "," + 
					  String.format("%02d,%4d %2d:%2d",u8_date_day,i_date_year,u8_date_hour,u8_date_minute);
	return str_subTitle;
}
//更新 best data  
private void updateBeatData()
{
	// Redraws the six rows from the bests that the last getBestData left behind. It only reads
	// fields, so it must follow that scan to show fresh values.
	updateBeatData_longest_duration();
    updateBeatData_highest_calorie_burn();
    updateBeatData_highest_calorie_min_burn();
    updateBeatData_max_bpm();
    updateBeatData_avg_bpm();
    updateBeatData_most_heartbeats();
}
//长期记录 ,Longest duration  
private void updateBeatData_longest_duration()
{
ImageView img_mybest_table_data_longest_duration = (ImageView) findViewById(R.id.img_mybest_table_data_longest_duration);
TextView txt_mybest_table_data_longest_duration = (TextView) findViewById(R.id.txt_mybest_table_data_longest_duration);
TextView txt2_mybest_table_data_longest_duration = (TextView) findViewById(R.id.txt2_mybest_table_data_longest_duration);
TableRow mybest_table_title_longest_duration = (TableRow) findViewById(R.id.mybest_table_title_longest_duration);
TableRow mybest_table_data_longest_duration = (TableRow) findViewById(R.id.mybest_table_data_longest_duration); 
TableLayout mybest_table_layout_longest_duration = (TableLayout)	findViewById(R.id.mybest_table_layout_longest_duration);

    // The row is changed only when all six of its views exist in the layout; if any view is
    // missing, the row is left as it was.
    if( img_mybest_table_data_longest_duration != null               &&
    		txt_mybest_table_data_longest_duration != null           &&
        	txt2_mybest_table_data_longest_duration != null          &&
    		mybest_table_title_longest_duration != null              &&
    		mybest_table_data_longest_duration != null               &&
    		mybest_table_layout_longest_duration != null   )
	{   
        // The row is shown only when a record in range gave a non-zero best; otherwise the title,
        // the data row and the table are all set to GONE.
        if( i64_max_duration != 0 && str_max_duration_fileName != null )
		{	
		    //---------------------			
			mybest_table_title_longest_duration.setVisibility(View.VISIBLE);
			mybest_table_data_longest_duration.setVisibility(View.VISIBLE);
			mybest_table_layout_longest_duration.setVisibility(View.VISIBLE);	
			//-------
			switch( i_sport_idx_max_durationl )
			{
		    	case DEF_RUN: 	
		    		img_mybest_table_data_longest_duration.setImageResource(R.drawable.sport_run);
		    		break;
		    	//-------
				case DEF_BIKE: 	
					img_mybest_table_data_longest_duration.setImageResource(R.drawable.sport_bike);
			    	break;
		    	//-------
				default:
				// The default label shares the cardio branch, so any sport index outside 0 to 5
				// shows the cardio icon.
				case DEF_CARDIO: 	
					img_mybest_table_data_longest_duration.setImageResource(R.drawable.sport_cardio);
			    	break;
		    	//-------
				case DEF_WALK: 	
					img_mybest_table_data_longest_duration.setImageResource(R.drawable.sport_walk);
			    	break;
		    	//-------
				case DEF_HIKE: 	
				    img_mybest_table_data_longest_duration.setImageResource(R.drawable.sport_hike);
			    	break;		    	
		    	//-------
				case DEF_FITNESS: 	
					img_mybest_table_data_longest_duration.setImageResource(R.drawable.sport_fitness);
			    	break;		    	
			}
			//-------
			txt_mybest_table_data_longest_duration.setText( mCommFun.makeTimeString(i64_max_duration,(byte)0) );
			txt2_mybest_table_data_longest_duration.setText( str_max_duration_subTitle );
			//---------------------
        }
        else
        {
            //---------------------
			mybest_table_title_longest_duration.setVisibility(View.GONE);
			mybest_table_data_longest_duration.setVisibility(View.GONE);
			mybest_table_layout_longest_duration.setVisibility(View.GONE);	
			//-------
        	
        }
    }//End ..   if( img_mybest_table_data_longest_duration != null )  		    		    		  		   		
}
//卡路力延升  ,highest calorie burn session   
private void updateBeatData_highest_calorie_burn()
{
ImageView img_mybest_table_data_highest_calorie_burn = (ImageView) findViewById(R.id.img_mybest_table_data_highest_calorie_burn);
TextView txt_mybest_table_data_highest_calorie_burn = (TextView) findViewById(R.id.txt_mybest_table_data_highest_calorie_burn);
TextView txt2_mybest_table_data_highest_calorie_burn = (TextView) findViewById(R.id.txt2_mybest_table_data_highest_calorie_burn);
TableRow mybest_table_title_highest_calorie_burn = (TableRow) findViewById(R.id.mybest_table_title_highest_calorie_burn);
TableRow mybest_table_data_highest_calorie_burn = (TableRow) findViewById(R.id.mybest_table_data_highest_calorie_burn); 
TableLayout mybest_table_layout_highest_calorie_burn = (TableLayout)	findViewById(R.id.mybest_table_layout_highest_calorie_burn);

    if( img_mybest_table_data_highest_calorie_burn != null               &&
    		txt_mybest_table_data_highest_calorie_burn != null           &&
        	txt2_mybest_table_data_highest_calorie_burn != null          &&
    		mybest_table_title_highest_calorie_burn != null              &&
    		mybest_table_data_highest_calorie_burn != null               &&
    		mybest_table_layout_highest_calorie_burn != null   )
	{   
        // Same show-or-hide rule as the duration row, keyed on the kcal best and its file name.
        if( i_max_kcal != 0 && str_max_kcal_fileName != null )
		{	
		    //---------------------			
			mybest_table_title_highest_calorie_burn.setVisibility(View.VISIBLE);
			mybest_table_data_highest_calorie_burn.setVisibility(View.VISIBLE);
			mybest_table_layout_highest_calorie_burn.setVisibility(View.VISIBLE);	
			//-------
			switch( i_sport_idx_max_kcal )
			{
		    	case DEF_RUN: 	
		    		img_mybest_table_data_highest_calorie_burn.setImageResource(R.drawable.sport_run);
		    		break;
		    	//-------
				case DEF_BIKE: 	
					img_mybest_table_data_highest_calorie_burn.setImageResource(R.drawable.sport_bike);
			    	break;
		    	//-------
				default:
				// As in every row, an unknown sport index falls through to the cardio icon.
				case DEF_CARDIO: 	
					img_mybest_table_data_highest_calorie_burn.setImageResource(R.drawable.sport_cardio);
			    	break;
		    	//-------
				case DEF_WALK: 	
					img_mybest_table_data_highest_calorie_burn.setImageResource(R.drawable.sport_walk);
			    	break;
		    	//-------
				case DEF_HIKE: 	
					img_mybest_table_data_highest_calorie_burn.setImageResource(R.drawable.sport_hike);
			    	break;		    	
		    	//-------
				case DEF_FITNESS: 	
					img_mybest_table_data_highest_calorie_burn.setImageResource(R.drawable.sport_fitness);
			    	break;		    	
			}
			//-------
			txt_mybest_table_data_highest_calorie_burn.setText( i_max_kcal + " " + getResources().getString(R.string.kcal) );
			txt2_mybest_table_data_highest_calorie_burn.setText( str_max_kcal_subTitle );
			//---------------------
        }
        else
        {
            //---------------------
			mybest_table_title_highest_calorie_burn.setVisibility(View.GONE);
			mybest_table_data_highest_calorie_burn.setVisibility(View.GONE);
			mybest_table_layout_highest_calorie_burn.setVisibility(View.GONE);	
			//-------
        	
        }
    }//End ..   if( img_mybest_table_data_highest_calorie_burn != null )  		    		    		  		   		

}
//每分钟卡路力燃燒  
private void updateBeatData_highest_calorie_min_burn()
{
ImageView img_mybest_table_data_highest_calorie_min_burn = (ImageView) findViewById(R.id.img_mybest_table_data_highest_calorie_min_burn);
TextView txt_mybest_table_data_highest_calorie_min_burn = (TextView) findViewById(R.id.txt_mybest_table_data_highest_calorie_min_burn);
TextView txt2_mybest_table_data_highest_calorie_min_burn = (TextView) findViewById(R.id.txt2_mybest_table_data_highest_calorie_min_burn);
TableRow mybest_table_title_highest_calorie_min_burn = (TableRow) findViewById(R.id.mybest_table_title_highest_calorie_min_burn);
TableRow mybest_table_data_highest_calorie_min_burn = (TableRow) findViewById(R.id.mybest_table_data_highest_calorie_min_burn); 
TableLayout mybest_table_layout_highest_calorie_min_burn = (TableLayout)	findViewById(R.id.mybest_table_layout_highest_calorie_min_burn);

    if( img_mybest_table_data_highest_calorie_min_burn != null               &&
    		txt_mybest_table_data_highest_calorie_min_burn != null           &&
        	txt2_mybest_table_data_highest_calorie_min_burn != null          &&
    		mybest_table_title_highest_calorie_min_burn != null              &&
    		mybest_table_data_highest_calorie_min_burn != null               &&
    		mybest_table_layout_highest_calorie_min_burn != null   )
	{   
        // A session below one whole kcal per minute truncates to 0, so it can never bring this row
        // into view.
        if( i64_max_kcal_perMin != 0 && str_max_kcal_perMin_fileName != null )
		{	
		    //---------------------			
			mybest_table_title_highest_calorie_min_burn.setVisibility(View.VISIBLE);
			mybest_table_data_highest_calorie_min_burn.setVisibility(View.VISIBLE);
			mybest_table_layout_highest_calorie_min_burn.setVisibility(View.VISIBLE);	
			//-------
			switch( i_sport_idx_max_kcal_perMin )
			{
		    	case DEF_RUN: 	
		    		img_mybest_table_data_highest_calorie_min_burn.setImageResource(R.drawable.sport_run);
		    		break;
		    	//-------
				case DEF_BIKE: 	
					img_mybest_table_data_highest_calorie_min_burn.setImageResource(R.drawable.sport_bike);
			    	break;
		    	//-------
				default:
				case DEF_CARDIO: 	
					img_mybest_table_data_highest_calorie_min_burn.setImageResource(R.drawable.sport_cardio);
			    	break;
		    	//-------
				case DEF_WALK: 	
					img_mybest_table_data_highest_calorie_min_burn.setImageResource(R.drawable.sport_walk);
			    	break;
		    	//-------
				case DEF_HIKE: 	
					img_mybest_table_data_highest_calorie_min_burn.setImageResource(R.drawable.sport_hike);
			    	break;		    	
		    	//-------
				case DEF_FITNESS: 	
					img_mybest_table_data_highest_calorie_min_burn.setImageResource(R.drawable.sport_fitness);
			    	break;		    	
			}
			//-------
			txt_mybest_table_data_highest_calorie_min_burn.setText( i64_max_kcal_perMin + " " + getResources().getString(R.string.kcal_min) );
			txt2_mybest_table_data_highest_calorie_min_burn.setText( str_max_kcal_perMin_subTitle );
			//---------------------
        }
        else
        {
            //---------------------
			mybest_table_title_highest_calorie_min_burn.setVisibility(View.GONE);
			mybest_table_data_highest_calorie_min_burn.setVisibility(View.GONE);
			mybest_table_layout_highest_calorie_min_burn.setVisibility(View.GONE);	
			//-------
        	
        }
    }//End ..   if( img_mybest_table_data_highest_calorie_min_burn != null )  		    		    		  		   		

}
//最大心跳数  
private void updateBeatData_max_bpm()
{
ImageView img_mybest_table_data_max_bpm = (ImageView) findViewById(R.id.img_mybest_table_data_max_bpm);
TextView txt_mybest_table_data_max_bpm = (TextView) findViewById(R.id.txt_mybest_table_data_max_bpm);
TextView txt2_mybest_table_data_max_bpm = (TextView) findViewById(R.id.txt2_mybest_table_data_max_bpm);
TableRow mybest_table_title_max_bpm = (TableRow) findViewById(R.id.mybest_table_title_max_bpm);
TableRow mybest_table_data_max_bpm = (TableRow) findViewById(R.id.mybest_table_data_max_bpm); 
TableLayout mybest_table_layout_max_bpm = (TableLayout)	findViewById(R.id.mybest_table_layout_max_bpm);

    if( img_mybest_table_data_max_bpm != null               &&
    		txt_mybest_table_data_max_bpm != null           &&
        	txt2_mybest_table_data_max_bpm != null          &&
    		mybest_table_title_max_bpm != null              &&
    		mybest_table_data_max_bpm != null               &&
    		mybest_table_layout_max_bpm != null   )
	{   
        // Keyed on the highest peak heart rate that any record in range reported.
        if( i_max_bpm != 0 && str_max_bpm_fileName != null )
		{	
		    //---------------------			
			mybest_table_title_max_bpm.setVisibility(View.VISIBLE);
			mybest_table_data_max_bpm.setVisibility(View.VISIBLE);
			mybest_table_layout_max_bpm.setVisibility(View.VISIBLE);	
			//-------
			switch( i_sport_idx_max_bpm )
			{
		    	case DEF_RUN: 	
		    		img_mybest_table_data_max_bpm.setImageResource(R.drawable.sport_run);
		    		break;
		    	//-------
				case DEF_BIKE: 	
					img_mybest_table_data_max_bpm.setImageResource(R.drawable.sport_bike);
			    	break;
		    	//-------
				default:
				case DEF_CARDIO: 	
					img_mybest_table_data_max_bpm.setImageResource(R.drawable.sport_cardio);
			    	break;
		    	//-------
				case DEF_WALK: 	
					img_mybest_table_data_max_bpm.setImageResource(R.drawable.sport_walk);
			    	break;
		    	//-------
				case DEF_HIKE: 	
					img_mybest_table_data_max_bpm.setImageResource(R.drawable.sport_hike);
			    	break;		    	
		    	//-------
				case DEF_FITNESS: 	
					img_mybest_table_data_max_bpm.setImageResource(R.drawable.sport_fitness);
			    	break;		    	
			}
			//-------
			txt_mybest_table_data_max_bpm.setText( i_max_bpm + " " + getResources().getString(R.string.bpm) );
			txt2_mybest_table_data_max_bpm.setText( str_max_bpm_subTitle );
			//---------------------
        }
        else
        {
            //---------------------
			mybest_table_title_max_bpm.setVisibility(View.GONE);
			mybest_table_data_max_bpm.setVisibility(View.GONE);
			mybest_table_layout_max_bpm.setVisibility(View.GONE);	
			//-------
        	
        }
    }//End ..   if( img_mybest_table_data_max_bpm != null )  		    		    		  		   		
}
//最大平均心跳数  
private void updateBeatData_avg_bpm()
{
ImageView img_mybest_table_data_max_avg_bpm = (ImageView) findViewById(R.id.img_mybest_table_data_max_avg_bpm);
TextView txt_mybest_table_data_max_avg_bpm = (TextView) findViewById(R.id.txt_mybest_table_data_max_avg_bpm);
TextView txt2_mybest_table_data_max_avg_bpm = (TextView) findViewById(R.id.txt2_mybest_table_data_max_avg_bpm);
TableRow mybest_table_title_max_avg_bpm = (TableRow) findViewById(R.id.mybest_table_title_max_avg_bpm);
TableRow mybest_table_data_max_avg_bpm = (TableRow) findViewById(R.id.mybest_table_data_max_avg_bpm); 
TableLayout mybest_table_layout_max_avg_bpm = (TableLayout)	findViewById(R.id.mybest_table_layout_max_avg_bpm);

    if( img_mybest_table_data_max_avg_bpm != null               &&
    		txt_mybest_table_data_max_avg_bpm != null           &&
        	txt2_mybest_table_data_max_avg_bpm != null          &&
    		mybest_table_title_max_avg_bpm != null              &&
    		mybest_table_data_max_avg_bpm != null               &&
    		mybest_table_layout_max_avg_bpm != null   )
	{   
        // Keyed on the highest average heart rate. The icon comes from i_sport_idx_max_avg_kcal,
        // which getBestData sets together with this best.
        if( i_max_avg_bpm != 0 && str_max_avg_bpm_fileName != null )
		{	
		    //---------------------			
			mybest_table_title_max_avg_bpm.setVisibility(View.VISIBLE);
			mybest_table_data_max_avg_bpm.setVisibility(View.VISIBLE);
			mybest_table_layout_max_avg_bpm.setVisibility(View.VISIBLE);	
			//-------
			switch( i_sport_idx_max_avg_kcal )
			{
		    	case DEF_RUN: 	
		    		img_mybest_table_data_max_avg_bpm.setImageResource(R.drawable.sport_run);
		    		break;
		    	//-------
				case DEF_BIKE: 	
					img_mybest_table_data_max_avg_bpm.setImageResource(R.drawable.sport_bike);
			    	break;
		    	//-------
				default:
				case DEF_CARDIO: 	
					img_mybest_table_data_max_avg_bpm.setImageResource(R.drawable.sport_cardio);
			    	break;
		    	//-------
				case DEF_WALK: 	
					img_mybest_table_data_max_avg_bpm.setImageResource(R.drawable.sport_walk);
			    	break;
		    	//-------
				case DEF_HIKE: 	
					img_mybest_table_data_max_avg_bpm.setImageResource(R.drawable.sport_hike);
			    	break;		    	
		    	//-------
				case DEF_FITNESS: 	
					img_mybest_table_data_max_avg_bpm.setImageResource(R.drawable.sport_fitness);
			    	break;		    	
			}
			//-------
			txt_mybest_table_data_max_avg_bpm.setText( i_max_avg_bpm + " " + getResources().getString(R.string.bpm) );
			txt2_mybest_table_data_max_avg_bpm.setText( str_max_avg_bpm_subTitle );
			//---------------------
        }
        else
        {
            //---------------------
			mybest_table_title_max_avg_bpm.setVisibility(View.GONE);
			mybest_table_data_max_avg_bpm.setVisibility(View.GONE);
			mybest_table_layout_max_avg_bpm.setVisibility(View.GONE);	
			//-------
        	
        }
    }//End ..   if( img_mybest_table_data_max_avg_bpm != null )  		    		    		  		   		
}
//最多心跳总数  
private void updateBeatData_most_heartbeats()
{
ImageView img_mybest_table_data_most_heartbeats = (ImageView) findViewById(R.id.img_mybest_table_data_most_heartbeats);
TextView txt_mybest_table_data_most_heartbeats = (TextView) findViewById(R.id.txt_mybest_table_data_most_heartbeats);
TextView txt2_mybest_table_data_most_heartbeats = (TextView) findViewById(R.id.txt2_mybest_table_data_most_heartbeats);
TableRow mybest_table_title_most_heartbeats = (TableRow) findViewById(R.id.mybest_table_title_most_heartbeats);
TableRow mybest_table_data_most_heartbeats = (TableRow) findViewById(R.id.mybest_table_data_most_heartbeats); 
TableLayout mybest_table_layout_most_heartbeats = (TableLayout)	findViewById(R.id.mybest_table_layout_most_heartbeats);


    if( img_mybest_table_data_most_heartbeats != null               &&
    		txt_mybest_table_data_most_heartbeats != null           &&
        	txt2_mybest_table_data_most_heartbeats != null          &&
    		mybest_table_title_most_heartbeats != null              &&
    		mybest_table_data_most_heartbeats != null               &&
    		mybest_table_layout_most_heartbeats != null   )
	{   
        // Keyed on the estimated beat total, which is 0 for records with no average heart rate or
        // no duration, so those records never win.
        if( i64_max_heart_beat != 0 && str_max_heart_beat_fileName != null )
		{	
		    //---------------------			
			mybest_table_title_most_heartbeats.setVisibility(View.VISIBLE);
			mybest_table_data_most_heartbeats.setVisibility(View.VISIBLE);
			mybest_table_layout_most_heartbeats.setVisibility(View.VISIBLE);	
			//-------
			switch( i_sport_idx_max_heart_beat )
			{
		    	case DEF_RUN: 	
		    		img_mybest_table_data_most_heartbeats.setImageResource(R.drawable.sport_run);
		    		break;
		    	//-------
				case DEF_BIKE: 	
					img_mybest_table_data_most_heartbeats.setImageResource(R.drawable.sport_bike);
			    	break;
		    	//-------
				default:
				case DEF_CARDIO: 	
					img_mybest_table_data_most_heartbeats.setImageResource(R.drawable.sport_cardio);
			    	break;
		    	//-------
				case DEF_WALK: 	
					img_mybest_table_data_most_heartbeats.setImageResource(R.drawable.sport_walk);
			    	break;
		    	//-------
				case DEF_HIKE: 	
					img_mybest_table_data_most_heartbeats.setImageResource(R.drawable.sport_hike);
			    	break;		    	
		    	//-------
				case DEF_FITNESS: 	
					img_mybest_table_data_most_heartbeats.setImageResource(R.drawable.sport_fitness);
			    	break;		    	
			}
			//-------
			txt_mybest_table_data_most_heartbeats.setText( i64_max_heart_beat + " " + getResources().getString(R.string.beats) );
			txt2_mybest_table_data_most_heartbeats.setText( str_max_heart_beat_subTitle );
			//---------------------
        }
        else
        {
            //---------------------
			mybest_table_title_most_heartbeats.setVisibility(View.GONE);
			mybest_table_data_most_heartbeats.setVisibility(View.GONE);
			mybest_table_layout_most_heartbeats.setVisibility(View.GONE);	
			//-------
        	
        }
    }//End ..   if( img_mybest_table_data_most_heartbeats != null )  		    		    		  		   		
}
//weekly 最佳成績  
private void updateWeeklyBestData()
{
// Counts the records of the last seven days and keeps their longest duration and highest kcal,
// then writes these three values and a date-range caption. It does its own listFile and read loop,
// separate from getBestData, and does not depend on the selected range.
long i64_weekly_max_duration;
int  i_weekly_max_kcal,i_weekly_workout_cnt,ago_Year,ago_Month,ago_Day;

    //-------------------------  
    i64_weekly_max_duration = 0;
    i_weekly_max_kcal       = 0;
    i_weekly_workout_cnt    = 0;
    //---------------------------        
    final Calendar m_calendar = Calendar.getInstance();
    //-------------
    final int now_Year = m_calendar.get(Calendar.YEAR);
    final int now_Month = m_calendar.get(Calendar.MONTH);
    final int now_Day = m_calendar.get(Calendar.DATE);
    //-------------
    m_calendar.add(Calendar.DATE, -7);
    //-------------
    ago_Year = m_calendar.get(Calendar.YEAR);
    // Calendar.add carries the step back across month and year ends: seven days back from day 3 of
    // a month lands late in the month before.
    ago_Month = m_calendar.get(Calendar.MONTH);
    ago_Day = m_calendar.get(Calendar.DATE);        
    //-------------------------
    mFileOper.listFile(result_page_mybest.this, list_folder);
    //-------------------------
	for(int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++)
	{ 
	    //-------------------------
	    readSportListFile(mFileOper.str_fileName[iCnt],list_folder);
	    //-------
		//最後七日
	    if( i_date_year < ago_Year || 
	    	(
	    		(i_date_year == ago_Year) &&
	    		(
	    			(u8_date_month < (byte)ago_Month) 
	    			||
	    			(
	    				(u8_date_month == (byte)ago_Month) && (u8_date_day < (byte)ago_Day)
	    			)
	    		)
        	)
	    	//-------
	        //end loop
	      )
	    { 
	    	// The scan ends at the first record dated before the start day. Records dated on the
	    	// start day or later count, so the window covers eight calendar dates, today included.
	    	break;
	    }	    
	    
		// A record is counted only if it reaches this point, so the count covers only the records
		// listed before the first older one.
		i_weekly_workout_cnt++;
		
		if( i64_weekly_max_duration < i64_duration )
		{i64_weekly_max_duration = i64_duration;}
		
		if( i_weekly_max_kcal < i_sport_data_KCAL )
		{i_weekly_max_kcal = i_sport_data_KCAL;}
	}		
	//-------------------------
	TextView txt1_mybest_table_best_weekly_achievements_time = (TextView)findViewById(R.id.txt1_mybest_table_best_weekly_achievements_time);	
	// Each caption is written only if its view exists. When no record falls in the window, the
	// values stay zero, so the rows show zero time, 0 kcal and 0 workouts.
	TextView txt2_mybest_table_best_weekly_achievements_time = (TextView)findViewById(R.id.txt2_mybest_table_best_weekly_achievements_time);	
	//-----------
	TextView txt1_mybest_table_best_weekly_achievements_cal = (TextView)findViewById(R.id.txt1_mybest_table_best_weekly_achievements_cal);	
	TextView txt2_mybest_table_best_weekly_achievements_cal = (TextView)findViewById(R.id.txt2_mybest_table_best_weekly_achievements_cal);	
	//-----------
	TextView txt1_mybest_table_best_weekly_achievements_workouts = (TextView)findViewById(R.id.txt1_mybest_table_best_weekly_achievements_workouts);	
	// The range caption is written month/day/year, unlike the day/month/year of the custom date
	// label, and both of its months are shifted to one-based.
	TextView txt2_mybest_table_best_weekly_achievements_workouts = (TextView)findViewById(R.id.txt2_mybest_table_best_weekly_achievements_workouts);	
	//-------------------------
	if( txt1_mybest_table_best_weekly_achievements_time != null )
	{txt1_mybest_table_best_weekly_achievements_time.setText( mCommFun.makeTimeString(i64_weekly_max_duration,(byte)0) );}
	//-------
	if( txt1_mybest_table_best_weekly_achievements_cal != null )
	{txt1_mybest_table_best_weekly_achievements_cal.setText( i_weekly_max_kcal + " " + getResources().getString(R.string.kcal) );}
	//-------
	if( txt1_mybest_table_best_weekly_achievements_workouts != null )
	{txt1_mybest_table_best_weekly_achievements_workouts.setText( i_weekly_workout_cnt + " " + getResources().getString(R.string.workouts) );}
	//-------------------------
	String str_weekly_range = String.format(" %02d/%02d/%04d - %02d/%02d/%04d",(ago_Month+1),ago_Day,ago_Year,(now_Month+1),now_Day,now_Year);
	//-------
	if( txt2_mybest_table_best_weekly_achievements_time != null )
	{txt2_mybest_table_best_weekly_achievements_time.setText(  getResources().getString(R.string.most_time_c) + str_weekly_range );}
	//-------
	if( txt2_mybest_table_best_weekly_achievements_cal != null )
	{txt2_mybest_table_best_weekly_achievements_cal.setText(  getResources().getString(R.string.most_calories_c)  + str_weekly_range );}
	//-------
	if( txt2_mybest_table_best_weekly_achievements_workouts != null )
	{txt2_mybest_table_best_weekly_achievements_workouts.setText(  getResources().getString(R.string.workout)  + str_weekly_range );}
	//-------------------------
}
//consecutive day  
private void updateConsectiveDay()
{
// Walks the file names from last to first and counts how often two neighbouring distinct dates are
// exactly one day apart in that walking order. The total is not reset at gaps, so dates d, d+1,
// d+3, d+4 give 2.
String str_cut_FileName_now,str_cut_FileName_pre;
int i_daysCount;
//--------------
    //-----------
    i_daysCount = 0;                	    
    // Starts empty, so the first name always differs from it. Parsing the empty key then throws
    // ParseException, which the catch swallows, so the first date adds nothing.
    str_cut_FileName_pre = "";
    //------------------------
    mFileOper.listFile(result_page_mybest.this, list_folder);
    //-------------------------
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.US);
    //-------------------------	
	for(int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++)
	{ 
		//取前八字元: the name holds Calendar's zero-based month (makeFileName), "MM" reads it one-based
		String str_FileName = mFileOper.str_fileName[mFileOper.str_fileName.length - iCnt - 1];
		// The key is the year, then the month plus one padded to two digits, then the day. A name
		// whose characters at 4 to 6 read 04 and at 6 to 8 read 15 gives a key ending in 0515. A
		// name shorter than eight characters throws StringIndexOutOfBoundsException, and non-digit
		// month text throws NumberFormatException; neither is caught.
		str_cut_FileName_now = String.format(Locale.US, "%s%02d%s", str_FileName.substring(0, 4), Integer.parseInt(str_FileName.substring(4, 6)) + 1, str_FileName.substring(6, 8));
		//-------
	    if( str_cut_FileName_pre.equals(str_cut_FileName_now) == false )
		{/*不同的日期(一天内有可能会有很多筆不同的檔案)*/
   	        //-----------
            if( str_cut_FileName_pre != null )
	        {
			    //------------------
		        try 
		        {
	                //-----------------
        	        Date dt1 = sdf.parse(str_cut_FileName_now);
        	        // Both keys parse to local midnight of their dates. Files on the same date
        	        // share a key and are skipped by the equals check above, so each date is
        	        // compared only once.
        	        Date dt2 = sdf.parse(str_cut_FileName_pre);
                    //-----------------	
                    long ut1 = dt1.getTime();
                    // Math.round of the gap in milliseconds over 86400000 absorbs a 23- or 25-hour
                    // day at a daylight-saving change: 82800000 ms gives 0.958 and 90000000 ms
                    // gives 1.042, and both round to 1.
                    long ut2 = dt2.getTime();
                    //-----------------	
                    if( Math.round((ut1-ut2)/86400000.0) == 1 )
					{
				        //-----------------
				        i_daysCount++;
			        }
			        //-----------------
		        }
		        catch( ParseException e ) 
		        {/*Do Nothing*/}
                //------------------        		
		    }
			//--------------
	        str_cut_FileName_pre = str_cut_FileName_now;
			//--------------
        }  
		
	}
	//-------------------------	
	TextView txt1_mybest_mybest_consective_days = (TextView)findViewById(R.id.txt1_mybest_mybest_consecutive_days);
	//-------------
	if( txt1_mybest_mybest_consective_days != null )
	{txt1_mybest_mybest_consective_days.setText( "" + i_daysCount);}
	//-------------------------	
}
//==============================================================================
//读取 Profile data   
private void load_MyProfile()
{
    //------------------------
    para_profile =  getSharedPreferences("para_profile", Context.MODE_PRIVATE); 
    //------------------------
    int_unit = para_profile.getInt("int_unit",0);
}
}
