/*
 * Shows a workout profile as a 20-bar chart and lets the user choose one of 12 profiles, edit its
 * speed or incline bars and its minutes, save it to one of four user slots, and start the workout.
 * onCreate first restores saved preferences. It then reads speed and incline limits through
 * FileOper, and init_UI copies the chosen profile into the working arrays arr_REAL_DRAW_SPEED and
 * arr_REAL_DRAW_INCLINE, clamped to those limits. Every edit path writes those working arrays and
 * then refreshes the chart and the value and minutes fields from them: dragging on the BarDraw
 * chart, the number-picker dialogs and profile switching. b_profile_diisplaymode decides whether
 * speed or incline is shown and edited, and onPause writes the state back to the para_fitness
 * preferences.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import common_function.AlertDialogRadio;
import common_function.FileOper;

import draw_view.BarDraw;

import java.text.DecimalFormat;

/**
 * Implements AlertDialogRadio.AlertPositiveListener so that the profile chooser opened by
 * setFitnessRadioBox can hand the picked row back through onPositiveClick.
 */
public class sport_page_fitness_profile extends Activity implements AlertDialogRadio.AlertPositiveListener
{
	/**
	 * Folder name given to FileOper, both when the directory is created and when the limit files
	 * are read in getFitnessInfo.
	 */
	private final static String operation_folder="sensor_btm";
	/**
	 * Created in onCreate before any file call; getFitnessInfo reads its public fields after each
	 * readPropertiesFileBTM call.
	 */
	public FileOper mFileOper;		
		
	public void onWindowFocusChanged (boolean hasFocus)
	{
		super.onWindowFocusChanged (hasFocus);
	}	
	
    /**
     * Byte constants whose values equal the profile indices 0–11 that the switch statements in
     * copySpeedArray, copyInclineArray and updateProFileItemTitle branch on; 0–7 are built-in
     * profiles and 8–11 are the four user slots.
     */
    private static final byte DEF_FIT_MANUAL    	= 0;
    private static final byte DEF_FIT_INTERVAL_1    = 1;
    private static final byte DEF_FIT_INTERVAL_2    = 2;
    private static final byte DEF_FIT_WEIGHT_LOSS   = 3;
    
    private static final byte DEF_FIT_HILL_CLIMB    = 4;
    private static final byte DEF_FIT_CROSS_COUNTRY= 5;
    
    private static final byte DEF_FIT_BASIC_HRC_1= 6;
    private static final byte DEF_FIT_BASIC_HRC_2= 7;
    
    private static final byte DEF_FIT_USER1 		= 8;
    private static final byte DEF_FIT_USER2 		= 9;
    private static final byte DEF_FIT_USER3 		= 10;
    private static final byte DEF_FIT_USER4 		= 11;
    
    /**
     * Number of profiles; next_profile wraps from DEF_PROFILE_NUM-1 (11) back to 0, and the
     * minutes loops in save_fitness_para and load_fitness_para run over this many entries.
     */
    private static final byte DEF_PROFILE_NUM    	= 12;
    
    /**
     * Limits filled by getFitnessInfo. Speeds are in tenths, with defaults 10–200 shown as
     * 1.0–20.0, and incline levels default to 0–20. An i_LevNo of 5 switches incline to half-step
     * storage.
     */
    private boolean b_haveInfo=false;
    private int i_maxSpd=0;
    private int i_minSpd=0;
    private int i_maxLev=0;
    private int i_minLev=0;
    private int i_LevNo=0;
       
    /**
     * Working copy of the current profile's 20 speed segments in tenths. The chart, the value
     * field and the save-to-slot methods all read this array, and every edit writes into it.
     */
    private int[] arr_REAL_DRAW_SPEED={0,0,0,0,0,
    		   0,0,0,0,0,
    		   0,0,0,0,0,
    		   0,0,0,0,0};
    
    /**
     * Working copy of the 20 incline segments; when i_LevNo is 5 each unit is half a level, so a
     * stored 13 is shown as 6.5.
     */
    private int[] arr_REAL_DRAW_INCLINE={0,0,0,0,0,
    		   0,0,0,0,0,
    		   0,0,0,0,0,
    		   0,0,0,0,0};
    
    /**
     * Built-in speed shapes for profiles 0–7, one entry per segment in tenths; P3 peaks at 110,
     * shown as 11.0. copySpeedArray copies one of them in and clamps it to i_minSpd..i_maxSpd.
     */
    private static final int[] DEF_SPEED_P0={10,10,10,10,10,
    			10,10,10,10,10,
    			10,10,10,10,10,
    			10,10,10,10,10};
    
    private static final int[] DEF_SPEED_P1={10,10,20,20,30,
    			30,40,40,50,50,
    			50,50,40,40,30,
    			30,20,20,10,10};
    
    private static final int[] DEF_SPEED_P2={10,20,30,40,50,
    			60,60,60,60,70,
    			70,60,60,50,50,
    			50,40,30,20,10};
    
    private static final int[] DEF_SPEED_P3={20,30,40,50,60,
    			70,80,90,100,110,
    			110,100,90,80,70,
    			60,50,40,30,20};
    
    private static final int[] DEF_SPEED_P4={30,50,70,90,70,
    			50,30,50,70,90,
    			90,70,50,30,50,
    			70,90,70,50,30};
    
    private static final int[] DEF_SPEED_P5={40,40,60,60,80,
    			80,100,100,120,120,
    			120,120,100,100,80,
    			80,60,60,40,40};  
    
    private static final int[] DEF_SPEED_P6={10,10,10,10,10,
    			10,10,10,10,10,
    			10,10,10,10,10,
    			10,10,10,10,10};  
    
    private static final int[] DEF_SPEED_P7={10,10,10,10,10,
    			10,10,10,10,10,
    			10,10,10,10,10,
    			10,10,10,10,10};
    
    /**
     * Built-in incline shapes for profiles 0–7, copied in and clamped to i_minLev..i_maxLev by
     * copyInclineArray.
     */
    private static final int[] DEF_INCLINE_P0={0,0,0,0,0,
    			0,0,0,0,0,
    			0,0,0,0,0,
    			0,0,0,0,0}; 
    
    private static final int[] DEF_INCLINE_P1={1,1,4,4,1,
    			1,4,4,1,1,
    			4,4,1,1,4,
    			4,1,1,4,4};
    
    private static final int[] DEF_INCLINE_P2={1,1,1,1,4,
    			4,4,4,1,1,
    			1,1,4,4,4,
    			4,1,1,1,1};
    
    private static final int[] DEF_INCLINE_P3={1,1,1,1,4,
    			4,4,4,1,1,
    			1,1,4,4,4,
    			4,1,1,1,1};
    
    private static final int[] DEF_INCLINE_P4={1,5,5,8,8,
    				8,8,11,11,11,
    				11,11,11,13,13,
    				13,13,11,11,8}; 
    
    private static final int[] DEF_INCLINE_P5={1,5,5,8,11,
    			11,8,6,6,8,
    			11,11,8,2,2,
    			8,14,14,6,6};
    
    private static final int[] DEF_INCLINE_P6={0,0,0,0,0,
    			0,0,0,0,0,
    			0,0,0,0,0,
    			0,0,0,0,0}; 

    private static final int[] DEF_INCLINE_P7={0,0,0,0,0,
    			0,0,0,0,0,
    			0,0,0,0,0,
    			0,0,0,0,0}; 
    
    /**
     * User-slot speeds for profiles 8–11. They are not final because load_fitness_para overwrites
     * them from preferences (default 10 per segment) and the save_fitness_userSet methods replace
     * them with the working array.
     */
    private int[] DEF_SPEED_U0={10,10,10,10,10,
							10,10,10,10,10,
							10,10,10,10,10,
							10,10,10,10,10};
    private int[] DEF_SPEED_U1={10,10,10,10,10,
			10,10,10,10,10,
			10,10,10,10,10,
			10,10,10,10,10};
    private int[] DEF_SPEED_U2={10,10,10,10,10,
			10,10,10,10,10,
			10,10,10,10,10,
			10,10,10,10,10};
    private int[] DEF_SPEED_U3={10,10,10,10,10,
			10,10,10,10,10,
			10,10,10,10,10,
			10,10,10,10,10};
    
    /**
     * User-slot inclines for profiles 8–11. They load with a default of 0 per segment and are
     * replaced on save, like the speed slots.
     */
    private int[] DEF_INCLINE_U0={0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0};
    private int[] DEF_INCLINE_U1={0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0};
    private int[] DEF_INCLINE_U2={0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0};
    private int[] DEF_INCLINE_U3={0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0,
			0,0,0,0,0};
  
    /**
     * Index of the profile on screen, 0–11. load_fitness_para restores it from preferences, and
     * the previous/next buttons and the chooser dialog change it.
     */
    private int i_profileIdx = 0; 
    /**
     * A value of 1 shows and edits speed, 0 shows and edits incline; fit_modeset_ClickListener
     * toggles between the two.
     */
    private byte b_profile_diisplaymode=1;
    private SharedPreferences para_fitness;    
    /**
     * Minutes of the current profile. updateTimeInputBtn refreshes it from i_time_mins, and
     * save_fitness_para writes it to preferences.
     */
    private int i_fitness_Time_temp = 30;
    /**
     * Minutes per profile index. Entry 3 is 28, and load_fitness_para forces it back to 28; that
     * profile's minutes field is disabled.
     */
    private int[] i_time_mins = {30,30,30,28,30,30,30,30,30,30,30,30};
    /**
     * Screen width divided by 320, so a screen 480 px wide gives 1.5; updateProFileChart hands it
     * to BarDraw.
     */
    private float screen_factor=1;

    /**
     * Layouts inflated for the picker dialogs. They are kept in fields so the OK handlers can find
     * the pickers inside them when the button is pressed.
     */
    View InclinePicker_layout;
    View SpeedPicker_layout;
    View timePicker_layout;
    	
	/**
	 * Order matters here. load_fitness_para (inside initValue) restores i_profileIdx and the user
	 * slots, getFitnessInfo then sets the limits, and only after that does init_UI copy and clamp
	 * the profile. Before getFitnessInfo every limit is 0, so an earlier copy would clamp every
	 * segment to 0.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		mFileOper=new FileOper();
		setContentView (R.layout.sport_page_fitness_profile);		
		
		initValue();
		makeListener();
		// Highlights the home tab in the bottom bar.
		setImasge(0);
		
		initFileOperation();
		getFitnessInfo();
		
		init_UI();
	}
	
	/**
	 * Creates the sensor_btm folder and lists it. It runs before getFitnessInfo, which walks the
	 * file names held in mFileOper.
	 */
	private void initFileOperation()
	{	
		mFileOper.makeDir(this,operation_folder);
		listFile(operation_folder);
	}
	
	protected void onDestroy ()
	{
		super.onDestroy ();
	}
	
	/**
	 * Saving on every pause means that leaving through a tab, the back key or the start button
	 * still stores the minutes, working arrays and profile index.
	 */
	protected void onPause ()
	{
		super.onPause ();
		save_fitness_para();
	}
	
	
	private void initValue()
    {
		
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_factor =(float)dm.widthPixels/320f;

		// Preferences are loaded before the limits are read, so the restored i_profileIdx decides
		// which profile init_UI shows.
		load_fitness_para();
    }
	
	/**
	 * Sets up BarDraw for the current mode and refills its bar list. It then sets which controls
	 * can be used for the profile: profiles 6 and 7 swap the chart for an image, disable the value
	 * field and hide the save button, and profile 3 disables the minutes field.
	 */
	private void updateProFileChart()
    {
		BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
		if(id_fitness_profile_bar!=null)
		{
			if(b_profile_diisplaymode==0)
			{
				id_fitness_profile_bar.screen_factor=screen_factor;
				id_fitness_profile_bar.barColor= getResources().getColor(R.color.cr_orange);		
				id_fitness_profile_bar.minValue  = i_minLev;
				id_fitness_profile_bar.maxValue  = i_maxLev;				
				// In incline mode the y-axis gets one level per incline step, so an i_maxLev of 20
				// gives 20 levels.
				id_fitness_profile_bar.i_y_axis_level  =i_maxLev;

				updateInclineChart();
			}
			else
			{
				id_fitness_profile_bar.screen_factor=screen_factor;
				id_fitness_profile_bar.barColor= getResources().getColor(R.color.cr_green);		
				id_fitness_profile_bar.minValue  = i_minSpd;
				id_fitness_profile_bar.maxValue  = i_maxSpd;				
				// Speeds are in tenths, so the axis level count is the maximum in whole units: 200
				// gives 20.
				id_fitness_profile_bar.i_y_axis_level  =i_maxSpd/10;

				updateSpeedChart();
			}
			
			ImageView id_fitness_hrc_image=(ImageView)findViewById(R.id.id_fitness_hrc_image);
			
			if(i_profileIdx==6 || i_profileIdx==7)
			{
				id_fitness_profile_bar.setVisibility(View.INVISIBLE);
				if(id_fitness_hrc_image!=null)
				{
					id_fitness_hrc_image.setVisibility(View.VISIBLE);
				}
				TextView textview_spdinc_data=(TextView)findViewById(R.id.textview_spdinc_data);
				if(textview_spdinc_data!=null)
				{
					textview_spdinc_data.setEnabled(false);
					textview_spdinc_data.setTextColor(getResources().getColor(R.color.cr_text_dark_gray));
				}
				
				TextView seve_btn_textView=(TextView)findViewById(R.id.seve_btn_textView);
				if(seve_btn_textView!=null)seve_btn_textView.setVisibility(View.INVISIBLE);				
				
			}
			else
			{
				id_fitness_profile_bar.setVisibility(View.VISIBLE);
				
				if(id_fitness_hrc_image!=null)
				{
					id_fitness_hrc_image.setVisibility(View.INVISIBLE);
				}		
				
				// A redraw is requested only in this branch, where the chart is visible; the list
				// refilled above is drawn on that pass.
				id_fitness_profile_bar.invalidate();	
				TextView textview_spdinc_data=(TextView)findViewById(R.id.textview_spdinc_data);
				if(textview_spdinc_data!=null)
				{
					textview_spdinc_data.setEnabled(true);
					textview_spdinc_data.setTextColor(getResources().getColor(R.color.cr_text_blue));
				}
				
				TextView seve_btn_textView=(TextView)findViewById(R.id.seve_btn_textView);
				if(seve_btn_textView!=null)seve_btn_textView.setVisibility(View.VISIBLE);
			}	
			
			// Profile 3 has a fixed time of 28 minutes, so its minutes field is greyed out and
			// textview_mins_data_ClickListener ignores taps on it.
			if(i_profileIdx==3)
			{
				TextView textview_mins_data=(TextView)findViewById(R.id.textview_mins_data);
				if(textview_mins_data!=null)
				{
					textview_mins_data.setEnabled(false);
					textview_mins_data.setTextColor(getResources().getColor(R.color.cr_text_dark_gray));
				}
			}
			else
			{
				TextView textview_mins_data=(TextView)findViewById(R.id.textview_mins_data);
				if(textview_mins_data!=null)
				{
					textview_mins_data.setEnabled(true);
					textview_mins_data.setTextColor(getResources().getColor(R.color.cr_text_blue));
				}
			}
		}

    }
    
    /**
     * The button label and background show the mode the chart is in: 1 is speed, 0 is incline.
     */
    private void updateSpeedInclineSelectBtn()
    {  
    	Button fit_modeset=(Button)findViewById(R.id.fit_modeset);
    	if(fit_modeset!=null)
    	{
    		if(b_profile_diisplaymode==1)
    		{
    			fit_modeset.setBackgroundResource(R.drawable.fit_spd_btn);
    			fit_modeset.setText(getResources().getString(R.string.speed));
    		}
    		else
    		{
    			fit_modeset.setBackgroundResource(R.drawable.fit_inc_btn);
    			fit_modeset.setText(getResources().getString(R.string.incline));
    		}	    		
    	}
    }
    
    /**
     * Shows the value of the segment BarDraw has focused (i_focusBarIdx). A speed of 125 becomes
     * "12.5". Incline is shown as a whole level, or halved when i_LevNo is 5, so 13 becomes "6.5".
     */
    private void updateSpeedInclineInputBtn()
    {  
    	TextView textview_spdinc=(TextView)findViewById(R.id.textview_spdinc);
    	TextView textview_spdinc_data=(TextView)findViewById(R.id.textview_spdinc_data);
    	BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
    	if(textview_spdinc!=null && textview_spdinc_data!=null && id_fitness_profile_bar!=null)
    	{
    		if(b_profile_diisplaymode==1)
    		{
    			textview_spdinc.setText(getResources().getString(R.string.speed));
    			DecimalFormat df=new DecimalFormat("0.0");
    			String str_speed = df.format((double)arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx]/10);	    			
    			textview_spdinc_data.setText(str_speed);
    		}
    		else
    		{
    			textview_spdinc.setText(getResources().getString(R.string.incline));
    			
    			if(i_LevNo==5)
    			{
        			double df_inc = (double)arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx]/2;
        			DecimalFormat double_format=new DecimalFormat("0.0");   
        			String str_inc = double_format.format(df_inc);    
        			textview_spdinc_data.setText(str_inc);
    			}
    			else
    			{
    		       textview_spdinc_data.setText(""+ arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx]) ;	
    			}
    			
    		}	    		
    	}
    }
    
    /**
     * Copies the current profile's minutes into i_fitness_Time_temp before showing them, so every
     * refresh also updates the value save_fitness_para stores.
     */
    private void updateTimeInputBtn()
    {  
    	i_fitness_Time_temp= i_time_mins[i_profileIdx];
    	
    	TextView textview_mins_data=(TextView)findViewById(R.id.textview_mins_data);
    	if(textview_mins_data!=null)
    	{
    		textview_mins_data.setText(""+ i_fitness_Time_temp) ;	
    	}
    }
    
    /**
     * Reloads both working arrays from the profile's source, which drops edits made to the
     * previous profile. Profiles 0–7 come from constants, so edits to them last only until the
     * profile changes, unless they are saved to a user slot first.
     */
    private void copyProfileArray()
    {
    	copyInclineArray();
    	copySpeedArray();
    }
    
    /**
     * An index outside 0–11 falls back to profile 0. After copying, each segment is clamped:
     * DEF_SPEED_P5's 120 becomes 100 when i_maxSpd is 100, and a 10 becomes 30 when i_minSpd is
     * 30.
     */
    private void copySpeedArray()
    {
		switch(i_profileIdx)
	    {
	    	case 0:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P0[iCnt];
	    		break;
	    	case 1:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P1[iCnt];
	    		break;
	    	case 2:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P2[iCnt];
	    		break;
	    	case 3:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P3[iCnt];
	    		break;
	    	case 4:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P4[iCnt];
	    		break;
	    	case 5:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P5[iCnt];
	    		break;
	    	case 6:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P6[iCnt];
	    		break;	    		
	    	case 7:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P7[iCnt];
	    		break;
	    	case 8:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_U0[iCnt];
	    		break;
	    	case 9:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_U1[iCnt];
	    		break;
	    	case 10:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_U2[iCnt];
	    		break;
	    	case 11:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_U3[iCnt];
	    		break;
	    	default:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_SPEED[iCnt] = DEF_SPEED_P0[iCnt];
	    		break;
	    }      

		for(int iCnt=0;iCnt<20;iCnt++)
		{	
			if(arr_REAL_DRAW_SPEED[iCnt] < i_minSpd)arr_REAL_DRAW_SPEED[iCnt] = i_minSpd;	
			if(arr_REAL_DRAW_SPEED[iCnt] > i_maxSpd)arr_REAL_DRAW_SPEED[iCnt] = i_maxSpd;	
		}	
    }
    
    /**
     * Same selection and clamping as copySpeedArray, applied to incline; with an i_maxLev of 12,
     * the 13s in DEF_INCLINE_P4 become 12.
     */
    private void copyInclineArray()
    {	
		switch(i_profileIdx)
	    {
	    	case 0:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P0[iCnt];
	    		break;
	    	case 1:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P1[iCnt];
	    		break;
	    	case 2:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P2[iCnt];
	    		break;
	    	case 3:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P3[iCnt];
	    		break;
	    	case 4:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P4[iCnt];
	    		break;
	    	case 5:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P5[iCnt];
	    		break;
	    	case 6:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P6[iCnt];
	    		break;	    		
	    	case 7:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P7[iCnt];
	    		break;
	    	case 8:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_U0[iCnt];
	    		break;
	    	case 9:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_U1[iCnt];
	    		break;
	    	case 10:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_U2[iCnt];
	    		break;
	    	case 11:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_U3[iCnt];
	    		break;
	    	default:
	    		for(int iCnt=0;iCnt<20;iCnt++)arr_REAL_DRAW_INCLINE[iCnt] = DEF_INCLINE_P0[iCnt];
	    		break;
	    }      

		for(int iCnt=0;iCnt<20;iCnt++)
		{	
			if(arr_REAL_DRAW_INCLINE[iCnt] < i_minLev)arr_REAL_DRAW_INCLINE[iCnt] = i_minLev;	
			if(arr_REAL_DRAW_INCLINE[iCnt] > i_maxLev)arr_REAL_DRAW_INCLINE[iCnt] = i_maxLev;	
		}		
	    
    }

    
    
    int pre_ProfileChartTouchPosX=0;
    int now_ProfileChartTouchPosX=0;
    
    /**
     * On down, move and up events, BarDraw works out the touched bar and value from the
     * coordinates, and replaceFroFileArray writes that value into the working array. Dragging
     * therefore reshapes the bars as the finger moves.
     */
    View.OnTouchListener id_fitness_profile_barTouchListener=new View.OnTouchListener()
    {
		public boolean onTouch(View v,MotionEvent event)
		{
			boolean b_isOk=true;
			int eventaction = event.getAction (); 
			switch (eventaction) 
			{ 
				case MotionEvent.ACTION_DOWN: 
				case MotionEvent.ACTION_MOVE: 
				case MotionEvent.ACTION_UP: 
					
						BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
						// Returning false when the chart is missing stops the rest of the gesture.
						// Otherwise true is returned, which keeps the move and up events coming.
						if(id_fitness_profile_bar==null){b_isOk=false;break;}	
						
						if(b_profile_diisplaymode==1)
						{
							id_fitness_profile_bar.getFocusBar((int)event.getX(), (int)event.getY()); //Set focus bar position 
						}
						else
						{
							id_fitness_profile_bar.getFocusBar((int)event.getX(), (int)event.getY()); //Set focus bar position  
						}
				        	
				        	// i_TouchAxisX is used as the segment index and i_TouchAxisY as the
				        	// new value, in the units of the mode shown.
				        	replaceFroFileArray(id_fitness_profile_bar.i_TouchAxisX,id_fitness_profile_bar.i_TouchAxisY);


		        	default: 
						break; 
			} 
			return b_isOk; 
		}
	}; 
	
	
	
	/**
	 * Each tab has an image and a text view, and both get the same listener, so tapping either one
	 * opens the tab.
	 */
	void makeListener()
	{
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener);
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener);
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener);
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener);
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener);	
		
		findViewById(R.id.per_profile).setOnClickListener(per_profile_ClickListener);
		findViewById(R.id.next_profile).setOnClickListener(next_profile_ClickListener);
		
		findViewById(R.id.fit_modeset).setOnClickListener(fit_modeset_ClickListener);
		findViewById(R.id.fit_start).setOnClickListener(fit_start_ClickListener);
		
		findViewById(R.id.backbtn_textView).setOnClickListener(backbtn_textView_ClickListener);
		findViewById(R.id.seve_btn_textView).setOnClickListener(seve_btn_textView_ClickListener);
		
		
		findViewById(R.id.textview_mins_data).setOnClickListener(textview_mins_data_ClickListener);
		findViewById(R.id.textview_spdinc_data).setOnClickListener(textview_spdinc_data_ClickListener);
		
		// Tapping the profile name opens the chooser list instead of stepping through the profiles
		// one at a time.
		findViewById(R.id.profile_name).setOnClickListener(profile_name_ClickListener);
		
		// A touch listener rather than a click listener, so the bars can be dragged.
		findViewById(R.id.id_fitness_profile_bar).setOnTouchListener(id_fitness_profile_barTouchListener);

	}
	
    /**
     * The titles follow the same index order as the chooser list in setFitnessRadioBox; an index
     * outside 0–11 shows the profile 0 title.
     */
    private void updateProFileItemTitle()
    {
    	TextView profile_name=(TextView) findViewById(R.id.profile_name);
    	
    	switch(i_profileIdx)
	    {
	    	case 0:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_0));	
	    		break;
	    	case 1:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_1));
	    		break;
	    	case 2:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_2));
	    		break;
	    	case 3:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_3));
	    		break;
	    	case 4:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_4));
	    		break;
	    	case 5:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_5));
	    		break;
	    	case 6:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_6));
	    		break;
	    	case 7:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_7));
	    		break;
	    	case 8:
	    		profile_name.setText(getResources().getString(R.string.fitness_user_1));
	    		break;
	    	case 9:
	    		profile_name.setText(getResources().getString(R.string.fitness_user_2));
	    		break;
	    	case 10:
	    		profile_name.setText(getResources().getString(R.string.fitness_user_3));
	    		break;
	    	case 11:
	    		profile_name.setText(getResources().getString(R.string.fitness_user_4));
	    		break;
	    	default:
	    		profile_name.setText(getResources().getString(R.string.fitness_mode_0));	
	    		break;
	    }
    }
    
    
	/**
	 * The same refresh sequence the previous/next buttons run: title, working arrays, chart, mode
	 * button, value field and minutes.
	 */
	private void init_UI()
	{
		updateProFileItemTitle();
		copyProfileArray();
		updateProFileChart();		
		updateSpeedInclineSelectBtn();
		updateSpeedInclineInputBtn();
		updateTimeInputBtn();
	}

    View.OnClickListener dummy_button1_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v){gotoPage(0);}
	};
	View.OnClickListener dummy_button2_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v){gotoPage(1);}
	};
	View.OnClickListener dummy_button3_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v){gotoPage(2);}
	};	
	View.OnClickListener dummy_button4_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v){gotoPage(3);}
	};
	
	/**
	 * Steps back one profile, wrapping from 0 to 11, then runs the init_UI refresh steps.
	 */
	View.OnClickListener per_profile_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(i_profileIdx<=0)
			{
				i_profileIdx=11;
			}				
			else
			{
				i_profileIdx--;
			}				
			updateProFileItemTitle();
			copyProfileArray();
			updateProFileChart();	
			updateSpeedInclineSelectBtn();
			updateSpeedInclineInputBtn();
			updateTimeInputBtn();
		}
	};
	
	/**
	 * Steps forward one profile, wrapping from 11 to 0, with the same refresh.
	 */
	View.OnClickListener next_profile_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(i_profileIdx>=DEF_PROFILE_NUM-1)
			{
				i_profileIdx=0;
			}				
			else
			{
				i_profileIdx++;
			}
			
			updateProFileItemTitle();
			copyProfileArray();
			updateProFileChart();	
			updateSpeedInclineSelectBtn();
			updateSpeedInclineInputBtn();
			updateTimeInputBtn();
		}
	};
	
	/**
	 * Sets gi_outdoor_idx on the application object to 0, opens sport_page_datashow with
	 * FLAG_ACTIVITY_CLEAR_TOP and finishes this page, which brings the save in onPause.
	 */
	View.OnClickListener fit_start_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			((GlobalVariable)getApplicationContext()).gi_outdoor_idx=0;
			Intent i=new Intent(); 
    		i.setClass(sport_page_fitness_profile.this, sport_page_datashow.class);
    		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			                			
    		startActivity(i);
    		sport_page_fitness_profile.this.finish();
		}
	};
	
	
	/**
	 * Only the mode flips. The working arrays hold both series, so switching back shows the same
	 * edits.
	 */
	View.OnClickListener fit_modeset_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(b_profile_diisplaymode==0)
			{
				b_profile_diisplaymode=1;
			}
			else
			{
				b_profile_diisplaymode=0;
			}
			
			updateProFileChart();	
			updateSpeedInclineSelectBtn();
			updateSpeedInclineInputBtn();
			updateTimeInputBtn();
		}
	};
	
	View.OnClickListener backbtn_textView_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			backPage();
		}
	};
	
	View.OnClickListener seve_btn_textView_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
		   ShowAlertDialogAndList();
		}
	};
	
	
	/**
	 * Profile 3's fixed time cannot be edited.
	 */
	View.OnClickListener textview_mins_data_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(i_profileIdx!=3)
			{
				setTimePickerNum();
			}

		}
	};
	
	/**
	 * Profiles 6 and 7 have no editable bars. Incline uses the half-step picker when i_LevNo is 5
	 * and the two-digit picker otherwise.
	 */
	View.OnClickListener textview_spdinc_data_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(i_profileIdx==6 || i_profileIdx==7)
			{
				
			}else
			{
				if(b_profile_diisplaymode==0)
				{
					if(i_LevNo==5)
					{
						setInclinePickerNum_WithLevNo();
					}else
					{
						setInclinePickerNum();
					}
					
				}
				else
				{
					setSpeedPickerNum();
				}
			}
		}
	};
	
	View.OnClickListener profile_name_ClickListener=new View.OnClickListener()
	{
		public void onClick(View v)
		{
			setFitnessRadioBox();
		}
	};
	
	/**
	 * Rows 0–3 map to DEF_SPEED_U0..U3 and DEF_INCLINE_U0..U3, the slots shown as profiles 8–11.
	 */
	final String[] ListStr={"User Profile 1","User Profile 2","User Profile 3","User Profile 4"};
	/**
	 * Saving copies both working arrays into the chosen slot and commits them together. The Cancel
	 * button has an empty handler and just closes the dialog.
	 */
	private void ShowAlertDialogAndList()
	{
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Save to User profile");
		DialogInterface.OnClickListener ListClick=new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0:
						save_fitness_userSet0();
						break;
					case 1:
						save_fitness_userSet1();
						break;
					case 2:
						save_fitness_userSet2();
						break;
					case 3:
						save_fitness_userSet3();
						break;
					default:
						break;
				}
			}
		};

		DialogInterface.OnClickListener OkClick=new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		};

		MyAlertDialog.setItems(ListStr, ListClick);
		MyAlertDialog.setNeutralButton("Cancel", OkClick);
		MyAlertDialog.show();
	}
	
	/**
	 * Minutes are split into a tens picker and a ones picker, so 45 sets 4 and 5. OK writes
	 * tens*10+ones back into the current profile's entry and refreshes the field.
	 */
	private void setTimePickerNum()
	{
		int i_mins_ten=i_time_mins[i_profileIdx]/10;
		int i_mins_one=i_time_mins[i_profileIdx]%10;
					
		LayoutInflater inflater = getLayoutInflater();
		timePicker_layout = inflater.inflate(R.layout.layout_number_picker,
				(ViewGroup)findViewById(R.id.layout_number_picker));
		
    	NumberPicker numberPicker_2 = (NumberPicker)timePicker_layout.findViewById(R.id.numberPicker_2);
    	NumberPicker numberPicker_1 = (NumberPicker)timePicker_layout.findViewById(R.id.numberPicker_1);
		if(numberPicker_2!=null && numberPicker_1!=null)
		{		
			numberPicker_2.setVisibility(View.VISIBLE);
			numberPicker_1.setVisibility(View.VISIBLE);		
			
			//10-99
			numberPicker_2.setMaxValue(9);
			numberPicker_1.setMaxValue(9);
			
			numberPicker_2.setMinValue(1);
			numberPicker_1.setMinValue(0);
			
			// Blocking focus to descendants keeps the pickers' text fields from taking focus, so
			// values change only by scrolling.
			numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
			numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);			

			numberPicker_2.setValue(i_mins_ten);
			numberPicker_1.setValue(i_mins_one);
		}
    	
	    new AlertDialog.Builder(this)
	    .setTitle(getResources().getString(R.string.time_minutes))
	    .setView(timePicker_layout)
	    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
	    {
			public void onClick(DialogInterface dialog, int which)
			{	
		    	NumberPicker numberPicker_2 = (NumberPicker)timePicker_layout.findViewById(R.id.numberPicker_2);
		    	NumberPicker numberPicker_1 = (NumberPicker)timePicker_layout.findViewById(R.id.numberPicker_1);	    	
		    	
		    	// The picker ranges are the only bound on this result; no clamp follows.
		    	i_time_mins[i_profileIdx] = numberPicker_2.getValue()*10 + numberPicker_1.getValue();
		    	
				updateTimeInputBtn();
			}
		})  //Set positive button
		.setNegativeButton(getResources().getString(R.string.cancel), null)
		.show();
	}
	
	/**
	 * Speed in tenths is split over three digit pickers with a fixed "." between them, so 125 sets
	 * 1, 2 and 5. The leftmost picker stops at 2, so at most 299 can be chosen, and OK clamps to
	 * i_minSpd..i_maxSpd; 250 becomes 200 with the default limits.
	 */
	private void setSpeedPickerNum()
	{
		BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
		if(id_fitness_profile_bar!=null)
		{
			int i_speed_ten=arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx]/100;
			int i_speed_one=arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx]%100/10;
			int i_speed_dec=arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx]%10;
						
			LayoutInflater inflater = getLayoutInflater();
			SpeedPicker_layout = inflater.inflate(R.layout.layout_number_picker,
					(ViewGroup)findViewById(R.id.layout_number_picker));
			
	    	// The local names differ from the layout ids: the local numberPicker_3 is the layout's
	    	// numberPicker_4, the tens digit, and the layout's numberPicker_2 serves as the
	    	// separator.
	    	NumberPicker numberPicker_3 = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_4);
	    	NumberPicker numberPicker_2 = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_3);
	    	NumberPicker point = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_2);
	    	NumberPicker numberPicker_1 = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_1);
			if(numberPicker_3!=null && numberPicker_2!=null && numberPicker_1!=null)
			{		
				numberPicker_3.setVisibility(View.VISIBLE);
				numberPicker_2.setVisibility(View.VISIBLE);
				point.setVisibility(View.VISIBLE);
				numberPicker_1.setVisibility(View.VISIBLE);		
				
				numberPicker_3.setMaxValue(2);
				numberPicker_2.setMaxValue(9);
				point.setMaxValue(0);
				numberPicker_1.setMaxValue(9);			
				
				numberPicker_3.setMinValue(0);
				numberPicker_2.setMinValue(0);
				numberPicker_1.setMinValue(0);
				
				numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);
				numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
				point.setDescendantFocusability(point.FOCUS_BLOCK_DESCENDANTS);
				numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);	

				// A one-value picker that only shows ".", so it separates the whole part from the
				// tenth and carries no value.
				point.setDisplayedValues(new String[]{"."});

				numberPicker_3.setValue(i_speed_ten);
				numberPicker_2.setValue(i_speed_one);
				numberPicker_1.setValue(i_speed_dec);
			}
	    	
		    new AlertDialog.Builder(this)
		    .setTitle(getResources().getString(R.string.speed))
		    .setView(SpeedPicker_layout)
		    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		    {
				public void onClick(DialogInterface dialog, int which)
				{	
			    	NumberPicker numberPicker_3 = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_4);
			    	NumberPicker numberPicker_2 = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_3);
				    NumberPicker numberPicker_1 = (NumberPicker)SpeedPicker_layout.findViewById(R.id.numberPicker_1);	
				    BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
				    if(id_fitness_profile_bar!=null)
				    {
				    	arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx] =numberPicker_3.getValue()*100 + numberPicker_2.getValue()*10 + numberPicker_1.getValue();
				    	
				    	if(arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx] > i_maxSpd)
				    	{
				    		arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx] = i_maxSpd;
				    	}
				    	
				    	if(arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx] < i_minSpd)
				    	{
				    		arr_REAL_DRAW_SPEED[id_fitness_profile_bar.i_focusBarIdx] = i_minSpd;
				    	}
		    	
				    	updateSpeedInclineInputBtn();
				    	updateProFileChart();
				    }
				}
			})  //Set positive button
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
		}
	}
	
	/**
	 * Whole-level incline as two digits, so 13 sets 1 and 3. Up to 29 can be chosen, and OK clamps
	 * to i_minLev..i_maxLev, so 29 becomes 20 with the defaults.
	 */
	private void setInclinePickerNum()
	{
		BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
		if(id_fitness_profile_bar!=null)
		{
			int i_inc_ten=arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx]/10;
			int i_inc_one=arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx]%10;
						
			LayoutInflater inflater = getLayoutInflater();
			InclinePicker_layout = inflater.inflate(R.layout.layout_number_picker,
					(ViewGroup)findViewById(R.id.layout_number_picker));
			
	    	NumberPicker numberPicker_2 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_2);
	    	NumberPicker numberPicker_1 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_1);				
			
			if(numberPicker_2!=null && numberPicker_1!=null)
			{		
				numberPicker_2.setVisibility(View.VISIBLE);
				numberPicker_1.setVisibility(View.VISIBLE);		
				
				numberPicker_2.setMaxValue(2);
				numberPicker_1.setMaxValue(9);		
				
				numberPicker_2.setMinValue(0);
				numberPicker_1.setMinValue(0);
				
				
				numberPicker_2.setDescendantFocusability(numberPicker_2.FOCUS_BLOCK_DESCENDANTS);
				numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);	

				
				numberPicker_2.setValue(i_inc_ten);
				numberPicker_1.setValue(i_inc_one);

			}
	    	
		    new AlertDialog.Builder(this)
		    .setTitle(getResources().getString(R.string.incline))
		    .setView(InclinePicker_layout)
		    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		    {
				public void onClick(DialogInterface dialog, int which)
				{	
			    	NumberPicker numberPicker_2 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_2);
				    NumberPicker numberPicker_1 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_1);	
					
					BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
					if(id_fitness_profile_bar!=null)
					{
						arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] = numberPicker_2.getValue()*10 + numberPicker_1.getValue();
				    	
				    	if(arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] > i_maxLev)
				    	{
				    		arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] = i_maxLev;
				    	}
				    	
				    	if(arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] < i_minLev)
				    	{
				    		arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] = i_minLev;
				    	}
		    	
				    	updateSpeedInclineInputBtn();
				    	
				    	updateProFileChart();
					}
				}
			})  //Set positive button
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
		}
	}

	//Incline stored in half steps: value = tens*20 + ones*2 + (0 or 1 for ".5")
	private void setInclinePickerNum_WithLevNo()
	{
		// For example, a stored 13 halves to 6 with remainder 1, so the pickers show 0, 6 and
		// ".5". OK rebuilds 0*20+6*2+1 = 13, then clamps against i_minLev..i_maxLev as stored.
		BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
		if(id_fitness_profile_bar!=null)
		{
			int incline_number = arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx];
			int incline_number_helf = incline_number / 2;
			int i_inc_ten=incline_number_helf/10;
			int i_inc_one=incline_number_helf%10;
			int i_inc_dec=incline_number%2;
						
			LayoutInflater inflater = getLayoutInflater();
			InclinePicker_layout = inflater.inflate(R.layout.layout_number_picker,
					(ViewGroup)findViewById(R.id.layout_number_picker));
			
	    	NumberPicker numberPicker_4 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_4);
	    	NumberPicker numberPicker_3 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_3);
	    	NumberPicker point = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_2);
				NumberPicker numberPicker_1 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_1);	
			if(point!=null && numberPicker_1!=null)
			{		
				numberPicker_4.setVisibility(View.VISIBLE);
				numberPicker_3.setVisibility(View.VISIBLE);
				point.setVisibility(View.VISIBLE);
				numberPicker_1.setVisibility(View.VISIBLE);		
				
				numberPicker_4.setMaxValue(9);
				numberPicker_3.setMaxValue(9);
				point.setMaxValue(0);
				numberPicker_1.setMaxValue(1);			
				
				numberPicker_4.setMinValue(0);
				numberPicker_3.setMinValue(0);
				point.setMinValue(0);
				numberPicker_1.setMinValue(0);				
				
				numberPicker_4.setDescendantFocusability(numberPicker_4.FOCUS_BLOCK_DESCENDANTS);
				numberPicker_3.setDescendantFocusability(numberPicker_3.FOCUS_BLOCK_DESCENDANTS);		
				point.setDescendantFocusability(point.FOCUS_BLOCK_DESCENDANTS);
				numberPicker_1.setDescendantFocusability(numberPicker_1.FOCUS_BLOCK_DESCENDANTS);	

				numberPicker_4.setValue(i_inc_ten);
				numberPicker_3.setValue(i_inc_one);	

				point.setValue(0);
				point.setDisplayedValues(new String[]{"."});
				
				numberPicker_1.setValue(i_inc_dec);
				// Values 0 and 1 of the last picker are shown as "0" and "5", the digit after the
				// point.
				numberPicker_1.setDisplayedValues(new String[]{"0","5"});
			}
	    	
		    new AlertDialog.Builder(this)
		    .setTitle(getResources().getString(R.string.incline))
		    .setView(InclinePicker_layout)
		    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		    {
				public void onClick(DialogInterface dialog, int which)
				{	
			    	NumberPicker numberPicker_4 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_4);
				    NumberPicker numberPicker_3 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_3);	
				    NumberPicker numberPicker_1 = (NumberPicker)InclinePicker_layout.findViewById(R.id.numberPicker_1);	
					
					BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
					if(id_fitness_profile_bar!=null)
					{
						arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] = 
								numberPicker_4.getValue()*20 + 
								numberPicker_3.getValue()*2 + 
								numberPicker_1.getValue();
				    	
				    	if(arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] > i_maxLev)
				    	{
				    		arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] = i_maxLev;
				    	}
				    	
				    	if(arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] < i_minLev)
				    	{
				    		arr_REAL_DRAW_INCLINE[id_fitness_profile_bar.i_focusBarIdx] = i_minLev;
				    	}
		    	
				    	updateSpeedInclineInputBtn();
				    	
				    	updateProFileChart();
					}
				}
			})  //Set positive button
			.setNegativeButton(getResources().getString(R.string.cancel), null)
			.show();
		}
	}	
	
	/**
	 * The names are listed in index order, so a row's position equals its i_profileIdx. The
	 * current index is passed as the "position" argument, and the chosen row comes back through
	 * onPositiveClick.
	 */
	private void setFitnessRadioBox()
	{
	   	String code[]={
    				   getResources().getString(R.string.fitness_mode_0),
    				   getResources().getString(R.string.fitness_mode_1),
    				   getResources().getString(R.string.fitness_mode_2),    				   
    				   getResources().getString(R.string.fitness_mode_3),
    				   getResources().getString(R.string.fitness_mode_4),    				   
    				   getResources().getString(R.string.fitness_mode_5),
    				   getResources().getString(R.string.fitness_mode_6),    				   
    				   getResources().getString(R.string.fitness_mode_7),
    				   getResources().getString(R.string.fitness_user_1),
    				   getResources().getString(R.string.fitness_user_2),
    				   getResources().getString(R.string.fitness_user_3),
    				   getResources().getString(R.string.fitness_user_4)};
	    	FragmentManager manager = getFragmentManager();  
	    	AlertDialogRadio level=new AlertDialogRadio();
	    	level.setTitle(getResources().getString(R.string.workout));
	    	level.setCode(code);
	    	Bundle b=new Bundle();
    		b.putInt("position", i_profileIdx);
    		level.setArguments(b);
	    	level.show(manager, "alert_dialog_radio"); 	 
	}
	
	
	//Set TitleBar Image
	
	private void setImasge(int imgIdx)
	{
		// Marks tab imgIdx (0 home, 1 result, 2 health, 3 setting) with the focused image and
		// background and the others with the plain ones; any other index changes nothing.
		ImageButton ib1=(ImageButton)findViewById(R.id.dummy_button1);
		ImageButton ib2=(ImageButton)findViewById(R.id.dummy_button2);
		ImageButton ib3=(ImageButton)findViewById(R.id.dummy_button3);
		ImageButton ib4=(ImageButton)findViewById(R.id.dummy_button4);
		
		LinearLayout ll1=(LinearLayout)findViewById(R.id.btnLayout1);
		LinearLayout ll2=(LinearLayout)findViewById(R.id.btnLayout2);
		LinearLayout ll3=(LinearLayout)findViewById(R.id.btnLayout3);
		LinearLayout ll4=(LinearLayout)findViewById(R.id.btnLayout4);
		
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
			default:
				break;	
		}
	}
	
	
	/**
	 * Tab indices match setImasge. Each case opens its page with FLAG_ACTIVITY_CLEAR_TOP and
	 * finishes this one; any other index does nothing.
	 */
	private void gotoPage(int pageIdx)
	{
		switch(pageIdx)
		{
			case 0:
				Intent i1=new Intent(); 
	    		i1.setClass(this, main_page_home.class);
	    		i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(i1);
	    		finish();
			    
			    break;
			case 1:
				Intent i2=new Intent(); 
	    		i2.setClass(this, main_page_result.class);
	    		i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(i2);
	    		finish();				    
			    break;
			case 2:
				Intent i3=new Intent(); 
	    		i3.setClass(this, main_page_health.class);
	    		i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(i3);
	    		finish();	
			    break;
			case 3:
				Intent i4=new Intent(); 
	    		i4.setClass(this, main_page_setting.class);
	    		i4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(i4);
	    		finish();					    
			    break;
				
			default:
		    	break;
		}
	}
	
    /**
     * The back key goes to the home page. false is returned for every key, so the system's default
     * key handling also runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
	     if(keyCode == KeyEvent.KEYCODE_BACK)
	     {		    	 
	    	 backPage();
	     }
	     
	     return false;
    }
    
    private void backPage()
    {
    	Intent i=new Intent(); 
		i.setClass(this, main_page_home.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity (i);
		finish();
    }
    
    
    /**
     * Touch edits are ignored for profiles 6 and 7. Otherwise the value goes into the array of the
     * mode shown, and the chart, value field and minutes refresh.
     */
    private void replaceFroFileArray(int i_posX,int i_posY)
    {
    	if(i_profileIdx==6 || i_profileIdx==7)
    	{
    		
    	}
    	else
    	{
    		if(b_profile_diisplaymode==1)
    		{
    			replaceSpeedArray(i_posX,i_posY);
    		}
	    	else
	    	{
	    		replaceInclineArray(i_posX,i_posY);
	    	}	
	    	
			updateProFileChart();	
			updateSpeedInclineInputBtn();
			updateTimeInputBtn();
    	}    	
	}

    /**
     * Only the lower bound is applied here: a value under i_minSpd is raised to it before being
     * stored at index i_posX.
     */
    private void replaceSpeedArray(int i_posX,int i_posY)
	{
    	Log.v("draw","i_posY:"+i_posY);
    	int i=i_posY;
    	if(i_posY<i_minSpd)i=i_minSpd;
    	
    	arr_REAL_DRAW_SPEED[i_posX] = i;
	}
	
	/**
	 * Same as replaceSpeedArray for incline: values below i_minLev are raised to it.
	 */
	private void replaceInclineArray(int i_posX,int i_posY)
	{
		Log.v("lev","i_posY:"+i_posY);	    	
		Log.v("lev","i_posX:"+i_posX);
		int i=i_posY;
    	if(i_posY<i_minLev)i=i_minLev;
    	
    	arr_REAL_DRAW_INCLINE[i_posX] = i;
	}
	
    /**
     * Refills BarDraw.barList with the 20 speed segments; updateProFileChart sets the colour and
     * range before calling it.
     */
    private void updateSpeedChart()
	{
    	BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
    	if(id_fitness_profile_bar!=null)
    	{
    		id_fitness_profile_bar.barList.clear();	    				
		  	for(int iCnt=0;iCnt<20;iCnt++)id_fitness_profile_bar.barList.add((int) arr_REAL_DRAW_SPEED[iCnt]);
		  	
    	}
    }
    
    private void updateInclineChart()
	{
    	BarDraw id_fitness_profile_bar=(BarDraw) findViewById(R.id.id_fitness_profile_bar);
    	if(id_fitness_profile_bar!=null)
    	{
    		id_fitness_profile_bar.barList.clear();	    				
    		for(int iCnt=0;iCnt<20;iCnt++)id_fitness_profile_bar.barList.add((int) arr_REAL_DRAW_INCLINE[iCnt]);
		  	
    	}
    }
		
    /**
     * Writes all 12 minute entries, both working arrays, i_fitness_Time_temp and i_profileIdx to
     * the private para_fitness file, and commits them synchronously.
     */
    private void save_fitness_para()
	{
    	para_fitness = getSharedPreferences("para_fitness", 0);  
		SharedPreferences.Editor PE=para_fitness.edit();
		
    	for(int iCnt=0;iCnt<DEF_PROFILE_NUM;iCnt++)PE.putInt("i_time_mins["+iCnt+"]",i_time_mins[iCnt]);
    	
    	for(int iCnt=0;iCnt<20;iCnt++)
    	{
    		PE.putInt("arr_REAL_DRAW_SPEED["+iCnt+"]",arr_REAL_DRAW_SPEED[iCnt]);
    		PE.putInt("arr_REAL_DRAW_INCLINE["+iCnt+"]",arr_REAL_DRAW_INCLINE[iCnt]);
    	}
    	
		PE.putInt("i_fitness_Time_temp",i_fitness_Time_temp);
		PE.putInt("i_profileIdx",i_profileIdx);
			
		PE.commit();
	}
    
    
    /**
     * Restores the minutes (default 30), the four user slots (speed default 10, incline default 0)
     * and i_profileIdx (default 0). It runs before any limits are set, so nothing is clamped here.
     */
    private void load_fitness_para()
	{
    	para_fitness = getSharedPreferences("para_fitness", 0);
    	
    	for(int iCnt=0;iCnt<DEF_PROFILE_NUM;iCnt++)i_time_mins[iCnt]=para_fitness.getInt("i_time_mins["+iCnt+"]",30);
    	// Profile 3 always reloads as 28 minutes, whatever value was stored.
    	i_time_mins[3] = 28;
    	    	
    	for(int iCnt=0;iCnt<20;iCnt++)
    	{
    		DEF_SPEED_U0[iCnt]=para_fitness.getInt("DEF_SPEED_U0["+iCnt+"]",10);
    		DEF_SPEED_U1[iCnt]=para_fitness.getInt("DEF_SPEED_U1["+iCnt+"]",10);
    		DEF_SPEED_U2[iCnt]=para_fitness.getInt("DEF_SPEED_U2["+iCnt+"]",10);
    		DEF_SPEED_U3[iCnt]=para_fitness.getInt("DEF_SPEED_U3["+iCnt+"]",10);	
    		DEF_INCLINE_U0[iCnt]=para_fitness.getInt("DEF_INCLINE_U0["+iCnt+"]",0);
    		DEF_INCLINE_U1[iCnt]=para_fitness.getInt("DEF_INCLINE_U1["+iCnt+"]",0);
    		DEF_INCLINE_U2[iCnt]=para_fitness.getInt("DEF_INCLINE_U2["+iCnt+"]",0);
    		DEF_INCLINE_U3[iCnt]=para_fitness.getInt("DEF_INCLINE_U3["+iCnt+"]",0);
    	}
    	
    	i_profileIdx=para_fitness.getInt("i_profileIdx",0);
	}
	
    /**
     * Copies both working arrays into slot 0, shown as profile 8, and writes only that slot's 40
     * keys. The other save_fitness_userSet methods do the same for their own slot.
     */
    private void save_fitness_userSet0()
	{
    	for(int iCnt=0;iCnt<20;iCnt++){
    		DEF_SPEED_U0[iCnt] = arr_REAL_DRAW_SPEED[iCnt];
    		DEF_INCLINE_U0[iCnt] = arr_REAL_DRAW_INCLINE[iCnt];
    	}    	
			
    	para_fitness = getSharedPreferences("para_fitness", 0);  
		SharedPreferences.Editor PE=para_fitness.edit();
		
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_SPEED_U0["+iCnt+"]",DEF_SPEED_U0[iCnt]);
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_INCLINE_U0["+iCnt+"]",DEF_INCLINE_U0[iCnt]);

		PE.commit();  
	}
	
    /**
     * Slot 1, shown as profile 9.
     */
    private void save_fitness_userSet1()
	{
    	for(int iCnt=0;iCnt<20;iCnt++){
    		DEF_SPEED_U1[iCnt] = arr_REAL_DRAW_SPEED[iCnt];
    		DEF_INCLINE_U1[iCnt] = arr_REAL_DRAW_INCLINE[iCnt];
    	}    	
			
    	para_fitness = getSharedPreferences("para_fitness", 0);  
		SharedPreferences.Editor PE=para_fitness.edit();
		
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_SPEED_U1["+iCnt+"]",DEF_SPEED_U1[iCnt]);
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_INCLINE_U1["+iCnt+"]",DEF_INCLINE_U1[iCnt]);
    	
		PE.commit();  
	}
	
    /**
     * Slot 2, shown as profile 10.
     */
    private void save_fitness_userSet2()
	{
    	for(int iCnt=0;iCnt<20;iCnt++){
    		DEF_SPEED_U2[iCnt] = arr_REAL_DRAW_SPEED[iCnt];
    		DEF_INCLINE_U2[iCnt] = arr_REAL_DRAW_INCLINE[iCnt];
    	}    			
			
    	para_fitness = getSharedPreferences("para_fitness", 0);  
		SharedPreferences.Editor PE=para_fitness.edit();
		
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_SPEED_U2["+iCnt+"]",DEF_SPEED_U2[iCnt]);
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_INCLINE_U2["+iCnt+"]",DEF_INCLINE_U2[iCnt]);
    	PE.commit();  
	}
	
    /**
     * Slot 3, shown as profile 11.
     */
    private void save_fitness_userSet3()
	{
    	for(int iCnt=0;iCnt<20;iCnt++){
    		DEF_SPEED_U3[iCnt] = arr_REAL_DRAW_SPEED[iCnt];
    		DEF_INCLINE_U3[iCnt] = arr_REAL_DRAW_INCLINE[iCnt];
    	}   		

    	para_fitness = getSharedPreferences("para_fitness", 0);  
		SharedPreferences.Editor PE=para_fitness.edit();
		
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_SPEED_U3["+iCnt+"]",DEF_SPEED_U3[iCnt]);
    	for(int iCnt=0;iCnt<20;iCnt++)PE.putInt("DEF_INCLINE_U3["+iCnt+"]",DEF_INCLINE_U3[iCnt]);
		PE.commit();  
	}

	/**
	 * Called with the chosen row, which equals the profile index because setFitnessRadioBox lists
	 * the names in index order.
	 */
	@Override
	public void onPositiveClick(int position, int idx) {
    	i_profileIdx = position;
 
    	updateProFileItemTitle();
    	copyProfileArray();
    	updateProFileChart();
    	// As the previous/next buttons do: the value field and the minutes (with
    	// i_fitness_Time_temp, which the workout takes) follow the chosen profile.
    	updateSpeedInclineInputBtn();
    	updateTimeInputBtn();
	}
    
	/**
	 * Thin wrappers that pass this activity to FileOper as the context.
	 */
	private void listFile(String folder)
	{ 
		mFileOper.listFile(this, folder);
	}
	
	private void readPropertiesFileBTM(String fileName,String folder)
	{  
		mFileOper.readPropertiesFileBTM(this, fileName, folder);	
	}
	/**
	 * Starts from the defaults: speed 10–200 in tenths, incline 0–20 and i_LevNo 0. It then reads
	 * each listed file in turn, skipping those whose b_sensor_enable is false. The first enabled
	 * file ends the loop, and its limits are taken only when it reports b_haveInfo; with no
	 * enabled file, the defaults stay.
	 */
	private void getFitnessInfo()
	{
		b_haveInfo=false;
    	i_maxSpd=200;
    	i_minSpd=10;
    	i_maxLev=20;
    	i_minLev=0;
    	i_LevNo=0;
    	for(int iCnt=0;iCnt<mFileOper.str_fileName.length;iCnt++)
    	{
    		readPropertiesFileBTM(mFileOper.str_fileName[iCnt],operation_folder);
    		if(mFileOper.b_sensor_enable==false)continue;
        	b_haveInfo=mFileOper.b_haveInfo;
        	if(b_haveInfo)
        	{
        		i_maxSpd=mFileOper.i_maxSpd;
        		i_minSpd=mFileOper.i_minSpd;
        		i_maxLev=mFileOper.i_maxLev;
        		i_minLev=mFileOper.i_minLev;
        		i_LevNo=mFileOper.i_LevNo;
        	}  
        	break;
    	}
	}
	    
    
}
