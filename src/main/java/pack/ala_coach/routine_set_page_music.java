/*
 * Lets the user edit a workout route's name, sport type, indoor/outdoor flag and music album, and
 * stores them as a properties file named after the route. onCreate fills the fields from defaults
 * and then from intent extras, picks the storage folder from the sport type, wires the listeners
 * and draws the screen. The folder has to be derived again whenever the sport type changes.
 * Leaving by the back key, the back label or any of the four tab buttons goes through
 * checkAndSave, which writes the file, skips saving when the name is empty, or stops to ask about
 * overwriting an existing route. Choosing an album hands the current values to the playlist page
 * in a Bundle without saving.
 */
package pack.ala_coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import common_function.AlertDialogRadio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

public class routine_set_page_music extends Activity implements AlertDialogRadio.AlertPositiveListener{
	
	/**
	 * Holds one of the five folder names below, chosen by selectFolder from the sport type;
	 * fileExist and savePropertiesFile resolve it under the app's files directory.
	 */
	private String operation_folder = new String();                    //儲存時那個路線路徑
	private String str_routine_name = new String();                    //路線名稱
	/**
	 * Sport type codes. Their values 0 to 4 match the option order in DialogShow_sport_type and
	 * the cases in set_sportMode, so a radio position can be stored directly as the sport type.
	 */
	private static final int DEF_RUN    = 0x00;		
	private static final int DEF_BIKE   = 0x01;		
	private static final int DEF_CARDIO = 0x02;		
	private static final int DEF_WALK   = 0x03;		
	private static final int DEF_HIKE   = 0x04;		
	private int i_routine_sportmode = DEF_RUN;        //運動種類   0:跑步,1:騎車,2:有氧,3:步行,4:登山
	/**
	 * Nothing in this class changes it after initParameters, so saved files and outgoing extras
	 * carry 0; it is not read from incoming extras.
	 */
	private int i_routine_mode      = 0;        //路線型態
	private int i_routine_outdoor   = 0;        //0:indoor   1:outdoor
	/**
	 * Empty means no album chosen; set_album then shows the song-by-song label instead.
	 */
	private String str_routine_music_album = new String();     //顯示的專輯                        
	
	private final static String operation_folder_run = "routine_run";
	private final static String operation_folder_bike = "routine_bike";
	private final static String operation_folder_cardio = "routine_cardio";
	private final static String operation_folder_walk = "routine_walk";
	private final static String operation_folder_hike = "routine_hike";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// initValue must run before initUI, since the screen is drawn from the fields it sets;
		// initListener only needs the views inflated by setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routine_set_page_music);
		initValue();
		initListener();
		initUI();
		
	}
	
	void initValue() {
		// Defaults are set first so that getParameters only overrides the keys the caller actually
		// sent; selectFolder runs last so the folder follows the final sport type.
		initParameters();
		getParameters();
		selectFolder(); 
	}
	
	void selectFolder(){

		// Maps the sport type to its folder; for example 1 gives routine_bike, and any value
		// outside 0 to 4 falls back to routine_run.
		switch(i_routine_sportmode)
		{
			case DEF_RUN   :    operation_folder = operation_folder_run;  break;                             
			case DEF_BIKE   :   operation_folder = operation_folder_bike;   break;
			case DEF_CARDIO :   operation_folder = operation_folder_cardio; break;
			case DEF_WALK   :   operation_folder = operation_folder_walk;     break;
			case DEF_HIKE   :   operation_folder = operation_folder_hike;       break;
			default: operation_folder = operation_folder_run;                break;
		}
	}

	void initUI() {                                 //呈現初始畫面，此Function為在某一有外傳參數情況必要的初始化步驟
		// Index 3 highlights the fourth tab, the one drawn with the setting images.
		setImasge(3);
		set_UI_Value();
	}
	
	void initListener() {    
		
		// Each tab's image and its text label share one listener, so tapping either one reaches
		// the same gotoPage index.
		findViewById(R.id.dummy_button1).setOnClickListener(dummy_button1_ClickListener) ;                               //設定底圖的第幾個按鈕
		findViewById(R.id.dummy_txt1).setOnClickListener(dummy_button1_ClickListener) ; 
		findViewById(R.id.dummy_button2).setOnClickListener(dummy_button2_ClickListener) ; 
		findViewById(R.id.dummy_txt2).setOnClickListener(dummy_button2_ClickListener) ; 
		findViewById(R.id.dummy_button3).setOnClickListener(dummy_button3_ClickListener) ; 
		findViewById(R.id.dummy_txt3).setOnClickListener(dummy_button3_ClickListener) ; 
		findViewById(R.id.dummy_button4).setOnClickListener(dummy_button4_ClickListener) ; 
		findViewById(R.id.dummy_txt4).setOnClickListener(dummy_button4_ClickListener) ; 
		
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener) ;                                    //backbutton監聽
		
		findViewById(R.id.txt_routine_routine_name_data).setOnClickListener(txt_routine_routine_name_data_ClickListener) ; //設定路線輸入框
		EditText nameEditText = (EditText)findViewById(R.id.editText_nameInput);
		// The editor action listener is what copies typed text back into the name label and
		// str_routine_name.
		nameEditText.setOnEditorActionListener(editText_nameInput_EditListener);
		
		findViewById(R.id.routine_routine_sportmode).setOnClickListener(routine_routine_sportmode_ClickListener) ;         //設定路線運動型態選擇
		findViewById(R.id.select_button_indoor).setOnClickListener(select_button_indoor_ClickListener) ;                   //設定路線運動indoor選擇
		findViewById(R.id.select_button_outdoor).setOnClickListener(select_button_outdoor_ClickListener) ;                 //設定路線運動outdoor選擇
		findViewById(R.id.routine_routineset_item).setOnClickListener(routine_routineset_item_ClickListener) ;             //設定音樂專輯選擇
		
	}
	
	//設定底部分頁列的選取位置
    private void setImasge(int imgIdx){
    	ImageButton ib1 = (ImageButton)findViewById(R.id.dummy_button1);
    	ImageButton ib2 = (ImageButton)findViewById(R.id.dummy_button2);
    	ImageButton ib3 = (ImageButton)findViewById(R.id.dummy_button3);
    	ImageButton ib4 = (ImageButton)findViewById(R.id.dummy_button4);
    	
    	LinearLayout ll1 = (LinearLayout)findViewById(R.id.btnLayout1);
    	LinearLayout ll2 = (LinearLayout)findViewById(R.id.btnLayout2);
    	LinearLayout ll3 = (LinearLayout)findViewById(R.id.btnLayout3);
    	LinearLayout ll4 = (LinearLayout)findViewById(R.id.btnLayout4);
    	
    	// Exactly one tab gets its focused image and focus bar while the other three get the plain
    	// ones; an index outside 0 to 3 changes nothing.
    	switch(imgIdx){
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
    
    //MENU放開   
    private void gotoPage(int pageIdx){
    	// Indexes 0 to 3 open the home, result, health and setting pages. Navigation happens only
    	// when checkAndSave returns true; when a same-named route exists the overwrite dialog
    	// takes over, and both its buttons lead to the routines list instead of the chosen tab.
    	switch(pageIdx)
    	{
    	 case 0: if (checkAndSave() ==true){
    		  Intent intent = new Intent();
    		  intent.setClass(routine_set_page_music.this, main_page_home.class);
    		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
    		  startActivity(intent);
    		  finish();
    		 }
    		 break;
    	 case 1: if (checkAndSave() ==true){
    		  Intent intent = new Intent();
    		  intent.setClass(routine_set_page_music.this, main_page_result.class);               
    		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
    		  startActivity(intent);
    		  finish();
    		 }
    		 break;
    	 case 2: if (checkAndSave() ==true){
    		  Intent intent = new Intent();
    		  intent.setClass(routine_set_page_music.this, main_page_health.class);               
    		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
    		  startActivity(intent);
    		  finish();
    		 }
    		 break;
    	 case 3: if (checkAndSave() ==true){
    		  Intent intent = new Intent();
    		  intent.setClass(routine_set_page_music.this, main_page_setting.class);     
    		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
    		  startActivity(intent);
    		  finish();
    		 }
    		 break;	
    	}
    	 
    }
    
    //從上層畫面取得變數
    private void getParameters(){
    	// Keys missing from the extras, or no extras at all, leave the defaults from
    	// initParameters in place; i_routine_mode is not read here.
    	Bundle bundle =this.getIntent().getExtras();
    	   		
   		if (bundle != null) {
   			if (bundle.containsKey("str_routine_name") == true) {
    			str_routine_name = bundle.getString("str_routine_name");
    		}
    		if (bundle.containsKey("i_routine_sportmode") == true) {
    			i_routine_sportmode = bundle.getInt("i_routine_sportmode");
    		}
       		if (bundle.containsKey("i_routine_outdoor") == true) {
       			i_routine_outdoor = bundle.getInt("i_routine_outdoor");
    		}
       		if (bundle.containsKey("str_routine_music_album") == true) {
    			str_routine_music_album = bundle.getString("str_routine_music_album");
   		    }
   		  
   			       		
   		}
    }
    
    //設定帶給下頁的變數
    private void setParameters(Bundle bundle) {
       		
        	// Writes the same keys getParameters reads, plus i_routine_mode.
        	bundle.putString("str_routine_name", str_routine_name);
        	bundle.putInt("i_routine_sportmode", i_routine_sportmode);
        	bundle.putInt("i_routine_outdoor", i_routine_outdoor);
        	bundle.putInt("i_routine_mode", i_routine_mode);
        	bundle.putString("str_routine_music_album", str_routine_music_album);
        	
     } 
        
    private void initParameters(){   //設定Global變數預設值
    	str_routine_name = "";  
		// The application object is cast to GlobalVariable, and its gi_sport_idx seeds the sport
		// type for when the caller sends none.
		GlobalVariable globalVariable = (GlobalVariable) getApplicationContext();
		i_routine_sportmode = globalVariable.gi_sport_idx;
        i_routine_outdoor = 0;
        i_routine_mode = 0;             
        str_routine_music_album = "";      
    }
        
    //儲存路線存在檢查
    private boolean fileExist(String fileName, String folder)	{
	 	 File dir = getFilesDir();
		 String fp = dir.getAbsolutePath();
		 // Example: folder routine_bike and name Morning give the path
		 // files-dir/routine_bike/Morning; the route name is used directly as the file name.
		 String fpall = fp + "/" + folder + "/" + fileName;     		 
    	 File file = new File(fpall);

    	 return file.exists();
    }
    
    //儲存路線，存制Property File裡
    private void savePropertiesFile( String fileName, String folder)	{
   	 File dir = getFilesDir();
	 String fp = dir.getAbsolutePath();
	 String fpall = fp + "/" + folder + "/" + fileName;  
	 
	 // The route name itself is not written as a property; it exists only as the file name.
	 Properties prop = new Properties();
	 
	 prop.put("i_routine_mode", Integer.toString(i_routine_mode));
	 prop.put("i_routine_sportmode", Integer.toString(i_routine_sportmode));
	 prop.put("i_routine_outdoor", Integer.toString(i_routine_outdoor));
	 prop.put("str_routine_music_album", str_routine_music_album);
     saveConfig(this, fpall, prop);
   }
   
    public void saveConfig(Context context, String file, Properties properties) {
   	    try {
   	        // Passing false opens the file for overwriting rather than appending, which lets the
   	        // overwrite dialog replace an existing route. Any exception, such as the folder not
   	        // existing, is printed and swallowed, so callers cannot tell whether the write
   	        // succeeded.
   	        FileOutputStream fos = new FileOutputStream(file, false);
   	        properties.store(fos, "store");
   	    } catch (Exception e) {
   	        e.printStackTrace();
   	    }
   	}
    
    //從設定頁回上層，檢查並儲存變更
    private boolean checkAndSave()
   	{
   		    // Returns true when the caller may leave the page: either nothing was saved because
   		    // the name is empty, or a new file was written. It returns false only when a
   		    // same-named file exists, after opening the overwrite dialog, which then leaves the
   		    // page on its own.
   		    boolean lb_ret = true;
   		    
			// The edit field is read again rather than trusting str_routine_name, because the user
			// may have typed without pressing the keyboard action key that updates the field.
			EditText et_name_data = (EditText)findViewById(R.id.editText_nameInput);		
			if  (et_name_data.getText().length() != 0)
			{		
				str_routine_name = et_name_data.getText().toString();
			}
			else
			{
				str_routine_name ="";
			}


   		    if (str_routine_name.length() > 0)
   		    {
   		    	 if (fileExist(str_routine_name, operation_folder) == true) //同名路線已存在
   		    	 {
   		    		 ShowAlertDialog();
   		    		 lb_ret = false;
   		    	 }
   		    	 else
   		    	 {
   		    		// Only reached for a non-empty name with no existing file, so this never
   		    		// replaces a route without asking.
   		    		savePropertiesFile(str_routine_name, operation_folder);
   		    	 }
   		    }
   		    return lb_ret; 		   		
   	}
	
    //回到路線設定主頁
    private void backPage(){
		    // Same save-then-leave rule as gotoPage; on false the dialog decides where to go.
		    if (checkAndSave() ==true){
    		  Intent intent = new Intent();
    		  intent.setClass(routine_set_page_music.this, routine_page_routines.class);
    		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
    		  startActivity(intent);
    		  finish();
    		}
    }
    
    private void ShowAlertDialog()
    {
    	//Create a dialog
    	AlertDialog.Builder  MyAlertDialog = new AlertDialog.Builder(this);
    	//setTitle
    	MyAlertDialog.setTitle(getString(R.string.overwrite_q)); 
    	//Set the message
        MyAlertDialog.setMessage(getString(R.string.same_routine_name_c_overwrite_q));
        //Set the Button-----When to press down [Confirm button], things done.
        DialogInterface.OnClickListener OkClick= new DialogInterface.OnClickListener()
        {
             // Overwrites the existing file with the current values, then returns to the routines
             // list with the pages above it cleared.
             public void onClick(DialogInterface dialog, int which) 
             {
            	 savePropertiesFile(str_routine_name, operation_folder); //儲存檔案
	    	 	 dialog.dismiss();									
				  Intent intent = new Intent();
				  intent.setClass(routine_set_page_music.this, routine_page_routines.class);
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
				  startActivity(intent);
				  finish();	    	 		 	 

           }
        };
        
        DialogInterface.OnClickListener CancelClick= new DialogInterface.OnClickListener()
        {
             // Leaves without saving, also to the routines list, whichever path raised the dialog.
             public void onClick(DialogInterface dialog, int which) 
             {
	    	 	 	dialog.dismiss();				
					  Intent intent = new Intent();
					  intent.setClass(routine_set_page_music.this, routine_page_routines.class);
					  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
					  startActivity(intent);
					  finish();	    	 	 	
          }
       };

        //Button
        MyAlertDialog.setPositiveButton(getString(R.string.cancel), CancelClick); 
        // The cancel-labelled button sits in the positive slot and the ok-labelled one in the
        // negative slot; the labels match the actions, so it is OkClick that overwrites.
        MyAlertDialog.setNegativeButton(getString(R.string.ok), OkClick);  

        MyAlertDialog.show();//顯示畫面     	
    }
    
    //依照從別頁帶過來的變數，顯示畫面
    private void set_UI_Value(){
    	
    	// Each part reads only its own fields, so their order does not matter; initUI calls this
    	// again after a sport-type change to redraw everything.
    	set_name();
    	set_sportMode();
    	set_in_outdoor();
    	set_album();
    	
    }
    
    //顯示路線名稱
    private void set_name() { 
    	// With an empty name nothing changes, leaving the label and edit field as the layout or
    	// the last edit left them.
    	if  (str_routine_name.length() > 0)
    	{
			TextView tv_name_data = (TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText  et_name_data = (EditText)findViewById(R.id.editText_nameInput);		
			
			tv_name_data.setText(str_routine_name);			
			et_name_data.setText(str_routine_name);
			// The label ends up mirroring whatever text the edit field now holds.
			tv_name_data.setText(et_name_data.getText());  
			tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
			
			tv_name_data.setVisibility(View.VISIBLE);	
			et_name_data.setVisibility(View.GONE);
    	}

    }

    //顯示使用者運動狀態
    private void set_sportMode() { 
       	TextView tv_sportMode =  (TextView)findViewById(R.id.txt_routine_routine_sportmode_data);   //運動類別
    	// A code outside 0 to 4 leaves the label's existing text.
    	switch(i_routine_sportmode)
    	{
    		case 0: tv_sportMode.setText(R.string.run);    	break;
    		case 1: tv_sportMode.setText(R.string.bike);   	break;
    		case 2: tv_sportMode.setText(R.string.cardio); 	break;
    		case 3: tv_sportMode.setText(R.string.walk);   	break;
    		case 4: tv_sportMode.setText(R.string.hike);   	break;
    		default: break;
    	}    	
    	
    	TableRow routine_routine_inoutdoor = (TableRow)findViewById(R.id.routine_routine_inoutdoor);
    	TableRow  routine_routine_sportmode = (TableRow)findViewById(R.id.routine_routine_sportmode);
    	
        // Hiking hides the indoor/outdoor row, so the sport row takes the bottom-row background to
        // close the table; other sports put it back to the between-rows background.
        if (i_routine_sportmode == 4) //登山
        {
        	routine_routine_inoutdoor.setVisibility(View.GONE);  //in/outdoor
        	routine_routine_sportmode.setBackgroundResource(R.layout.table_bottom_selector);
        }
        else
        {
        	routine_routine_inoutdoor.setVisibility(View.VISIBLE);  //in/outdoor
        	routine_routine_sportmode.setBackgroundResource(R.layout.table_between_selector);
        }

    	
    }
    

    //顯示室內外選項
    private void set_in_outdoor() { 
    	
    	Button btn_indoor = (Button)findViewById(R.id.select_button_indoor);   //顯示室內
    	Button btn_outdoor = (Button)findViewById(R.id.select_button_outdoor);   //顯示室外 
    	
    	// 0 shows indoor as selected; any other value shows outdoor.
    	if (i_routine_outdoor == 0)
    	{
        	btn_indoor.setBackgroundResource(R.drawable.select_button_left_selected);   //顯示室內
        	btn_outdoor.setBackgroundResource(R.drawable.select_button_right_unselected);   //顯示室外
    	}
    	else
    	{
        	btn_indoor.setBackgroundResource(R.drawable.select_button_left_unselected);   //顯示室內
        	btn_outdoor.setBackgroundResource(R.drawable.select_button_right_selected);   //顯示室外  		
    	}

    }
    
    //顯示音樂專輯
    private void set_album() { 
    	
        TextView txt_routine_routineset_item_data = (TextView)findViewById(R.id.txt_routine_routineset_item_data);  //顯示音樂專輯
        
        // An empty album name means songs are played one by one, so that label is shown instead of
        // an album.
        if (str_routine_music_album.length() <= 0)
        {
        	txt_routine_routineset_item_data.setText(R.string.song_by_song);
        }
        else
        {
        	txt_routine_routineset_item_data.setText(str_routine_music_album);        	
        }
    }
	
    View.OnClickListener dummy_button1_ClickListener  = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(0);
		}
	};
	
	View.OnClickListener dummy_button2_ClickListener  = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(1);
		}
	};
	
	View.OnClickListener dummy_button3_ClickListener  = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(2);
		}
	};
	
	View.OnClickListener dummy_button4_ClickListener  = new View.OnClickListener() {
		public void onClick(View v) {
			gotoPage(3);
			
		}
	};
    

    View.OnClickListener backBtn_ClickListener  = new View.OnClickListener() {
		public void onClick(View v) {
			
			backPage();
		}
	
    };
	
	//路線名稱設定
	View.OnClickListener txt_routine_routine_name_data_ClickListener = new View.OnClickListener() {//輸入框
		public void onClick(View v) {
			// Swaps the name label for the edit field, focuses it and toggles the soft keyboard so
			// the user can type at once.
			TextView tv_name_data = (TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText  et_name_data = (EditText)findViewById(R.id.editText_nameInput);		
			
			tv_name_data.setVisibility(View.GONE);
			et_name_data.setVisibility(View.VISIBLE);			
			et_name_data.requestFocus();

			InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);		
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}; 
	
	TextView.OnEditorActionListener editText_nameInput_EditListener = new TextView.OnEditorActionListener(){
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    	 
			// Runs on the keyboard action key: hides the edit field, shows the label again and
			// copies the text into str_routine_name. An empty entry shows the enter-name hint in
			// grey and clears the name. Returning false reports the action as not consumed, so
			// default handling still runs.
			TextView tv_name_data = (TextView)findViewById(R.id.txt_routine_routine_name_data);
			EditText  et_name_data = (EditText)findViewById(R.id.editText_nameInput);		
			
			tv_name_data.setVisibility(View.VISIBLE);	
			et_name_data.setVisibility(View.GONE);
	        
			if  (et_name_data.getText().length() != 0)
			{
				tv_name_data.setText(et_name_data.getText());  
				tv_name_data.setTextColor(getResources().getColor(R.color.cr_text_data_color));
				str_routine_name = et_name_data.getText().toString();
			}
			else
			{
				tv_name_data.setText(R.string.enter_name);  
				tv_name_data.setTextColor(getResources().getColor(R.color.cr_enter_text_hint_gray));
				str_routine_name ="";
			}
			
			return false;
	    }
	};
    
	
	View.OnClickListener routine_routine_sportmode_ClickListener = new View.OnClickListener() {//運動型態選擇

		public void onClick(View v) {
			
			//取出目前輸入的路線名稱，並檢查它
			EditText  et_name_data = (EditText)findViewById(R.id.editText_nameInput);		
			// The name is captured before the dialog because onPositiveClick redraws through
			// set_name, which writes str_routine_name back into the edit field; without this,
			// freshly typed text could be replaced by the older name.
			if  (et_name_data.getText().length() != 0)
			{		
				str_routine_name = et_name_data.getText().toString();
			}
			else
			{
				str_routine_name ="";
			}
			
			DialogShow_sport_type();
		}
	}; 
	
	View.OnClickListener select_button_indoor_ClickListener = new View.OnClickListener() {   //室內
		public void onClick(View v) {
			
			// Only the buttons are redrawn; the value is kept in memory until the next save or
			// hand-off.
			i_routine_outdoor = 0;
			set_in_outdoor();
		}
	}; 
	
	View.OnClickListener select_button_outdoor_ClickListener = new View.OnClickListener() {   //室外
		public void onClick(View v) {
			
			i_routine_outdoor = 1;
			set_in_outdoor();
		}
	}; 
	

	
	View.OnClickListener routine_routineset_item_ClickListener = new View.OnClickListener() {//顯示專輯
		public void onClick(View v) {
			
			EditText  et_name_data = (EditText)findViewById(R.id.editText_nameInput);		
			// Captured so that setParameters passes the latest typed name to the playlist page.
			if  (et_name_data.getText().length() != 0)
			{		
				str_routine_name = et_name_data.getText().toString();
			}
			else
			{
				str_routine_name ="";
			}
			
			
			// 前往目的activity設定
        	Intent intent = new Intent();
        	intent.setClass(routine_set_page_music.this, routine_music_page_playlist.class);                    //目的activity classed
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                    //關閉其他上層頁面
			Bundle bundle = new Bundle(); 
			// All current values travel in the extras; nothing is written to a file on this path.
			setParameters(bundle);
			intent.putExtras(bundle);

			
			startActivity(intent);         //切換activity至下一頁
			
			// This page is closed, so its values survive only through the extras passed along.
			finish();
		}
	};

		public boolean onKeyDown(int keyCode, KeyEvent event)  //捕捉backbutton
		{
			// The back key goes through backPage, so leaving this way saves exactly like the back
			// label. The superclass handler is never called, and false is returned for every key.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{

				backPage();   //從上層頁回來
			}
			return false;
	    }
	

	
	//AlertDialog for Sport/Activity Type Selection
    private void DialogShow_sport_type()
    {
        // Option order must stay run, bike, cardio, walk, hike to match DEF_RUN to DEF_HIKE,
        // because onPositiveClick stores the chosen position as the sport type.
        String[] code = { 
        					getResources().getString(R.string.run),
        					getResources().getString(R.string.bike),
        					getResources().getString(R.string.cardio),
        					getResources().getString(R.string.walk),
        					getResources().getString(R.string.hike)
    						};  
        FragmentManager  manager = getFragmentManager();   
      	AlertDialogRadio level = new AlertDialogRadio();  
      	
      	level.setTitle(getResources().getString(R.string.sport_mode_set));  
      	level.setCode(code);  
      	Bundle b = new Bundle();
      	// The current sport type is passed under the key position.
      	b.putInt("position", i_routine_sportmode);
      	level.setArguments(b);   
      	level.show(manager, "alert_dialog_radio");  
     }
    
    @Override
    public void onPositiveClick(int position, int idx) {  //選擇運動狀態後的動作
   	
    			// selectFolder must run before any later save so the file lands in the new sport's
    			// folder, and initUI then redraws every part. For example, position 4 sets hike,
    			// selects routine_hike and hides the indoor/outdoor row.
    			i_routine_sportmode = position;
    			selectFolder();
    			initUI();
    }
	
	
}
