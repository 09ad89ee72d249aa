/*
 * Imports one workout record from a BLE sport watch, page by page, and saves it as a properties
 * file under the app's files directory. On create, the activity reads the sensor name and serial
 * from its intent, turns Bluetooth on if needed, binds the watch service and connects to the first
 * sensor marked enabled in the "sensor_wat" folder. Notifications arrive through a broadcast
 * receiver and are parsed into a 16-integer frame, then checked by an XOR checksum. Each good
 * frame is decoded by page into the shared workout fields, after which the next page is requested.
 * A one-second timer animates the progress arrow and re-requests page 0 when replies stop, and
 * once the last page is decoded the start button becomes a save button.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nWAT;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import common_function.CommonFun;
import common_function.FileOper;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public class sensor_page_wat_data_import_operation_page extends Activity {

	/**
	 * Connection and import states held in iConnect_Status. updateStatus maps each one to a status
	 * string, and only CONNECTED, FILE_IMPORT and FILE_IMPORT_FINISH change how replies and button
	 * clicks are handled.
	 */
	private static final int DEF_UNCONNECT = 0;
	private static final int DEF_SCANNING = 1;
	private static final int DEF_SCANNED = 2;
	private static final int DEF_CONNECTING = 3;
	private static final int DEF_CONNECTED = 4;
	private static final int DEF_FILE_IMPORT = 5;
	private static final int DEF_FILE_IMPORT_FINISH = 6;
	/**
	 * Subfolder of the app files directory that finished records are saved into.
	 */
	private static final String list_folder = "sportdata";
	/**
	 * Index into the sport mode names; it is chosen with the picker dialog and saved with the
	 * record.
	 */
	private int i_sport_idx = 0;
	
	private int i_date_year = 0;
	/**
	 * Month is kept zero-based, one less than the watch sends, and goes into the file name in that
	 * form.
	 */
	private byte u8_date_month = 0;
    private byte u8_date_day = 0;
    private byte u8_date_weekday = 0;
    private byte u8_date_hour = 0;
    private byte u8_date_minute = 0;
    private byte u8_date_sec = 0;
    private long i64_duration = 0;
    private int i_sport_data_MAX_HRM = 0;
    private int i_sport_data_AVG_HRM = 0;
    private int i_sport_data_KCAL = 0; 
    private int i_sport_fat_KCAL = 0;
    private int i_sport_data_DISTANCE = 0;
    private int i_sport_data_STEPS = 0;
    private int i_sport_data_AVG_SPEED = 0;
    private int i_sport_data_AVG_INCLINE = 0;
    /**
     * Saved as it stands with the record; cleanData resets it to 1 rather than 0.
     */
    private int i_File_Source = 1;
    private int i_WATCH_RPM_AVG = 0;
	private int i_WATCH_RPM_MAX = 0;
	private int i_WATCH_SPEED_AVG = 0;
	private int i_WATCH_SPEED_MAX = 0;
	private int i_WATCH_LAPS = 0;
    /**
     * 42 slots, because pages 2 to 8 of the import each fill six laps of heart rate and speed.
     */
    private byte[] u8_Lap_HR = new byte[42];
    private byte[] u8_Lap_SPD = new byte[42];

	private FileOper mFileOper;
	private CommonFun mCommFun;

	private String str_sensorName = "";
	private String str_sensorSn = "";
	private int iConnect_Status = 0;
	/**
	 * Last parsed frame: 15 comma-separated integers followed by a checksum at index 15. Index 2
	 * carries the page number in its high nibble and the roll code in its low nibble.
	 */
	private int i_arr_watdataGET[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
									  0, 0, 0, 0, 0, 0};
	/**
	 * Low nibble of frame index 2 from the latest good reply, sent back with each page request.
	 */
	private byte u8_file_rollcode;
	private byte u8_analy_pageIdx;
	/**
	 * Stops the one-second timer from rescheduling itself. It is set on destroy and whenever the
	 * timer sees the import has ended, and cleared when an import starts.
	 */
	private boolean b_exit = false;
	private Handler handle_triggerTimer = new Handler();
	private int i_arrow_cnt = 0;
	/**
	 * Seconds since the last good frame. Wat_dataRespond resets it, and OneSecTimer resends a
	 * request once it passes 5.
	 */
	private int i_retry_cnt = 0;
	View sport_mode_picker_layout;
	/**
	 * Enable checks run every 100 ms, so 50 of them give Bluetooth about five seconds to turn on.
	 */
	private static final int DEF_checkBLE_Number = 50;
	BluetoothAdapter mBluetoothAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: makeListener and initUI need the layout, initUI needs the name and serial
		// from initValue, and initBLE comes last because it may finish the activity or start
		// connecting.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensor_page_wat_data_import_operation_page);
		mFileOper = new FileOper();
		mCommFun = new CommonFun();
		initValue();
		makeListener();
		initUI();
		initBLE();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting b_exit and removing every pending runnable keeps the timers from touching the
		// activity or the service afterwards; Disconnect_WAT then releases the receiver and
		// binding if they are held.
		b_exit = true;
		handle_triggerTimer.removeCallbacks(OneSecTimer);
		handle_checkBLE_Enable_Timer.removeCallbacks(checkBLE_Enable_Timer);
		handle_reConnectTimer_WAT.removeCallbacks(reConnectTimer_WAT);
		Disconnect_WAT();
	}
	
	private void initValue(){
		// getExtras returns null when the intent carries no extras, so the caller must pass both
		// strings.
		Bundle bundle = getIntent().getExtras();
		str_sensorName = bundle.getString("str_sensorName");
		str_sensorSn = bundle.getString("str_sensorSn");
		cleanData();
		i_retry_cnt = 0;
		i_arrow_cnt = 0;
	}
	
	/**
	 * Resets every decoded workout value and all 42 lap slots so a new import starts from
	 * defaults.
	 */
	private void cleanData(){		
		i_sport_idx = 0;

		i_date_year = 0;
		u8_date_month = 0;
	    u8_date_day = 0;
	    u8_date_weekday = 0;
	    u8_date_hour = 0;
	    u8_date_minute = 0;
	    u8_date_sec = 0;
	    i64_duration = 0;
	    i_sport_data_MAX_HRM = 0;
	    i_sport_data_AVG_HRM = 0;
	    i_sport_data_KCAL = 0; 
	    i_sport_fat_KCAL = 0;
	    i_sport_data_DISTANCE = 0;
	    i_sport_data_STEPS = 0;
	    i_sport_data_AVG_SPEED = 0;
	    i_sport_data_AVG_INCLINE = 0;
	    i_WATCH_RPM_AVG = 0;
		i_WATCH_RPM_MAX = 0;
		i_WATCH_SPEED_AVG = 0;
		i_WATCH_SPEED_MAX = 0;
		i_WATCH_LAPS = 0;
	    i_File_Source = 1;
	    
	    for(int iCnt=0 ; iCnt<42 ; iCnt++){
	    	u8_Lap_HR[iCnt] = 0;
			u8_Lap_SPD[iCnt] = 0;
		}
	}
	
	private void initUI(){
		TextView textView_sensor_name = (TextView)findViewById(R.id.textView_sensor_name);
		if(textView_sensor_name != null){
			textView_sensor_name.setText(str_sensorName);
		}
		
		TextView textView_serial_number = (TextView)findViewById(R.id.textView_serial_number);
		if(textView_serial_number != null){
			textView_serial_number.setText(str_sensorSn);
		}
		
		// Start stays disabled until the first valid frame arrives in the connected state.
		setStartBtn(false);
		
		updateEditText();
	}
	
	/**
	 * Shows the current sport mode name. The field is made non-focusable so a tap opens the picker
	 * dialog instead of a keyboard.
	 */
	private void updateEditText(){
		EditText editText_sensor_sport_mode = (EditText)findViewById(R.id.editText_sensor_sport_mode);
		if(editText_sensor_sport_mode != null){
			editText_sensor_sport_mode.setCursorVisible(false);
			editText_sensor_sport_mode.setFocusable(false);
			editText_sensor_sport_mode.setFocusableInTouchMode(false);
			
			String[] arr_SportMod = {
					getResources().getString(R.string.run),
					getResources().getString(R.string.bike),
					getResources().getString(R.string.cardio),
					getResources().getString(R.string.walk),
					getResources().getString(R.string.hike),
					getResources().getString(R.string.fitness), 
			};
			// i_sport_idx picks the name; for example, 1 shows the bike string.
			editText_sensor_sport_mode.setText(arr_SportMod[i_sport_idx]);
		}
	}
	
	/**
	 * Shows a number picker of sport modes inside an alert dialog. OK stores the picked index and
	 * refreshes the field, while Cancel leaves it unchanged.
	 */
	private void numberPickerDialogShow_SportMode(){
		String[] arr_SportMod = {
				"  " + getResources().getString(R.string.run) + "     ",
				"  " + getResources().getString(R.string.bike) + "    ",
				"  " + getResources().getString(R.string.cardio),
				"  " + getResources().getString(R.string.walk) + "    ",
				"  " + getResources().getString(R.string.hike) + "    ",
				"  " + getResources().getString(R.string.fitness) + "    ", 
		};
		
		LayoutInflater inflater = getLayoutInflater();
        // The inflated layout is kept in a field so the OK handler can find the same picker again.
        sport_mode_picker_layout = inflater.inflate(R.layout.layout_number_picker,
               (ViewGroup) findViewById(R.id.layout_number_picker));
        NumberPicker numberPicker_1 = (NumberPicker)sport_mode_picker_layout.findViewById(R.id.numberPicker_1);
        if(numberPicker_1 != null){
        	numberPicker_1.setVisibility(View.VISIBLE);
        	numberPicker_1.setMaxValue(4);
        	numberPicker_1.setMinValue(0);
        	// Blocking descendant focus stops the picker's inner edit box from taking keyboard
        	// input, so the value changes only by scrolling.
        	numberPicker_1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);        	
        	numberPicker_1.setValue(i_sport_idx);
        	numberPicker_1.setDisplayedValues(arr_SportMod); //設定外觀
        }
        
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.sport_mode))
		.setView(sport_mode_picker_layout)
		.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NumberPicker numberPicker_1 = (NumberPicker)sport_mode_picker_layout.findViewById(R.id.numberPicker_1);
				i_sport_idx = numberPicker_1.getValue();
				updateEditText();
			}
		}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	/**
	 * Writes the status text for iConnect_Status. In the finished state it also shows OK and turns
	 * the start button into an enabled blue Save button, which the start listener then treats as
	 * save.
	 */
	private void updateStatus(){
		TextView textView_status_show = (TextView)findViewById(R.id.textView_status_show);
		if(textView_status_show != null){
			switch(iConnect_Status){
				case 0: {
					textView_status_show.setText(getResources().getString(R.string.not_connected)); 
				}break;
				case 1: {
					textView_status_show.setText(getResources().getString(R.string.scanning)); 
				}break;
				case 2: {
					textView_status_show.setText(getResources().getString(R.string.scanned)); 
				}break;
				case 3: {
					textView_status_show.setText(getResources().getString(R.string.connecting)); 
				}break;
				case 4: {
					textView_status_show.setText(getResources().getString(R.string.connected)); 
				}break;
				case 5: {
					textView_status_show.setText(getResources().getString(R.string.data_transfer)); 
				}break;
				case 6: {
					textView_status_show.setText(getResources().getString(R.string.finish));
					
					TextView textView_ok_show = (TextView)findViewById(R.id.textView_ok_show);
					if(textView_ok_show != null){
						textView_ok_show.setText(getResources().getString(R.string.ok));
					}
					
					Button id_start = (Button)findViewById(R.id.id_start);
					if(id_start != null){
						id_start.setBackgroundResource(R.layout.blue_button_selector);
						id_start.setTextColor(getResources().getColor(R.color.white));
						id_start.setEnabled(true);
						id_start.setText(getResources().getString(R.string.save));
					}
				}break;
				default: {
					textView_status_show.setText(getResources().getString(R.string.unknow));
				}break;
			}
		}
	}
	
	/**
	 * Enabled shows the green selector with white text; disabled shows the masked green image with
	 * gray text.
	 */
	private void setStartBtn(boolean b_enable){
		Button id_start = (Button)findViewById(R.id.id_start);
		id_start.setEnabled(b_enable);
		if(b_enable){
			id_start.setBackgroundResource(R.layout.green_button_selector);
			id_start.setTextColor(getResources().getColor(R.color.white));
		}else{
			id_start.setBackgroundResource(R.drawable.btn_green_mask);
			id_start.setTextColor(getResources().getColor(R.color.gray));
		}
	}
	
	/**
	 * Chooses one of six arrow frames; any index outside 0 to 5 falls back to the first frame.
	 */
	private void setArrowImg(int i_imgIdx){		
		ImageView imageView_arrow = (ImageView)findViewById(R.id.imageView_arrow);
		if(imageView_arrow != null){
			switch(i_imgIdx){
				case 0:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_01));
				}break;
				case 1:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_02));
				}break;
				case 2:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_03));
				}break;
				case 3:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_04));
				}break;
				case 4:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_05));
				}break;
				case 5:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_06));
				}break;
				default:{
					imageView_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_01));
				}break;
			}
		}
	}
	
	private void makeListener(){
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.id_start).setOnClickListener(id_start_ClickListener);
		findViewById(R.id.editText_sensor_sport_mode).setOnClickListener(editText_sensor_sport_mode_ClickListener);
	}
	
	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backPage();
		}
	};
	
	/**
	 * One button serves two roles. After the import finishes it saves the record and leaves;
	 * otherwise it starts the import by requesting page 0.
	 */
	View.OnClickListener id_start_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(iConnect_Status == DEF_FILE_IMPORT_FINISH){
				// The file name is built from the decoded start time, so two records with the same
				// start time share one name.
				saveSportListFile(makeFileName(i_date_year, u8_date_month, u8_date_day, u8_date_hour, u8_date_minute, u8_date_sec), 
						list_folder); 
				backPage();
			}else{
				setStartBtn(false);
				// Status must be FILE_IMPORT before the request goes out, because Wat_dataRespond
				// only decodes pages in that state.
				iConnect_Status = DEF_FILE_IMPORT;
				b_exit = false;
				// Removing any pending tick first keeps a single timer chain running if the button
				// is pressed again.
				handle_triggerTimer.removeCallbacks(OneSecTimer);
				handle_triggerTimer.postDelayed(OneSecTimer, 1000);
				updateStatus();
				write_Characteristic_WAT((byte) 0x00);
			}
		}
	};
	
	View.OnClickListener editText_sensor_sport_mode_ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			numberPickerDialogShow_SportMode();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the import page, and false is returned for every key, back included.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backPage();
		}
	    return false;
	}
	
	/**
	 * Returns to the data import page, clearing activities above it, and ends this one.
	 */
	private void backPage(){
		Intent intent = new Intent();		
		intent.setClass(sensor_page_wat_data_import_operation_page.this
				, sensor_page_wat_data_import.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Runs each second during an import. For the arrow, counts 1 to 5 show arrow_02 to arrow_06,
	 * then count 6 falls to the default arrow_01 and resets to 0. If six ticks pass with no good
	 * frame, page 0 is requested again. Once the status has left FILE_IMPORT it sets b_exit and
	 * stops rescheduling.
	 */
	private final Runnable OneSecTimer = new Runnable() {
        public void run () {
    		if(iConnect_Status == DEF_FILE_IMPORT){
    			setArrowImg(++i_arrow_cnt);
        		if(i_arrow_cnt >= 6) i_arrow_cnt = 0;
        		
        		i_retry_cnt++;
        		if(i_retry_cnt > 5){
        			i_retry_cnt = 0;
        			write_Characteristic_WAT((byte) 0x00);
        		}
        		
        		if(!b_exit) handle_triggerTimer.postDelayed(OneSecTimer, 1000);
        	}else{
        		b_exit = true;
        	}
        }
    };
	
	/**
	 * Returns the page to request after the given one, or -1 when the import is done. Page 0
	 * repeats while its duration is 0, and page 1 and each later page continue only if the lap
	 * count reaches the next block of six. With 8 laps the order is 0, 1, 2, 3 and then -1, and
	 * page 8 always ends.
	 */
	private byte checkNextPage(byte u8_pageIdx){
		byte u8_pageIdx_new = u8_pageIdx;
		switch(u8_pageIdx){
    	case 0: {
    		if(i64_duration == 0){
    			u8_pageIdx_new = 0x00;
    		}else{
    			u8_pageIdx_new++;
    		}
		}break;
    	case 1: { //Lap:1-6
    		if(i_WATCH_LAPS < 1){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
    	case 2: { //Lap:7-12
    		if(i_WATCH_LAPS < 7){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
    	case 3: { //Lap:13-18
    		if(i_WATCH_LAPS < 13){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
    	case 4: { //Lap:19-24
    		if(i_WATCH_LAPS < 19){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
    	case 5: { //Lap:25-30
    		if(i_WATCH_LAPS < 25){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
    	case 6: { //Lap:31-36
    		if(i_WATCH_LAPS < 31){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
    	case 7: { //Lap:37-42
    		if(i_WATCH_LAPS < 37){
    			u8_pageIdx_new = -1;
    		}else{
    			u8_pageIdx_new++;
    		}
		} break;
		case 8: u8_pageIdx_new = -1; break;
		default : break;
    	}
    	
    	return u8_pageIdx_new;
	}
	
	/**
	 * Hands the frame to the decoder for its page; page numbers outside 0 to 8 are ignored.
	 */
	private void analysis_FileData(byte u8_pageIdx){
		switch(u8_pageIdx){
    	case 0: {
    		analysis_FileData_Idx0();
		}break;
    	case 1: {
    		analysis_FileData_Idx1();
		} break;
    	case 2: { //Lap:1-6
    		analysis_FileData_Idx2();
		} break;
    	case 3: { //Lap:7-12
    		analysis_FileData_Idx3();
		} break;
    	case 4: { //Lap:13-18
    		analysis_FileData_Idx4();
		} break;
    	case 5: { //Lap:19-24
    		analysis_FileData_Idx5();
		} break;
    	case 6: { //Lap:25-30
    		analysis_FileData_Idx6();
		} break;
    	case 7: { //Lap:31-36
    		analysis_FileData_Idx7();
		} break;
		case 8: analysis_FileData_Idx8(); break; //Lap:37-42
		default : break;
    	}
	}
	
	private void analysis_FileData_Idx0(){
		// Year arrives as an offset from 2000 and the month as one-based; the month is stored
		// zero-based.
		this.i_date_year = this.i_arr_watdataGET[5] + 2000;
		this.u8_date_month = (byte)(this.i_arr_watdataGET[6]-1);
		this.u8_date_day = (byte) this.i_arr_watdataGET[7];
		// Hours, minutes and seconds are turned into seconds, so 1, 2 and 3 give 3723.
		this.i64_duration = this.i_arr_watdataGET[8] * 3600 + this.i_arr_watdataGET[9] * 60 + this.i_arr_watdataGET[10];
		// Three little-endian bytes: 16, 39 and 0 give 16 + 39 × 256 = 10000 steps.
		this.i_sport_data_STEPS = this.i_arr_watdataGET[11] + this.i_arr_watdataGET[12] * 256 + this.i_arr_watdataGET[13] * 256 * 256;
		this.i_sport_data_AVG_HRM = this.i_arr_watdataGET[14];
		// getWeekday is given the month back in its one-based form.
		this.u8_date_weekday = (byte) mCommFun.getWeekday(this.i_date_year, this.u8_date_month+1, this.u8_date_day);
	}
	
	private void analysis_FileData_Idx1(){
		// Page 1 carries peak values, lap count, calories, distance and start clock time. The lap
		// count set here drives checkNextPage.
		this.i_sport_data_MAX_HRM = this.i_arr_watdataGET[3];
		this.i_WATCH_RPM_AVG = this.i_arr_watdataGET[4];
		this.i_WATCH_RPM_MAX = this.i_arr_watdataGET[5];
		this.i_WATCH_SPEED_AVG = this.i_arr_watdataGET[6];
		this.i_WATCH_SPEED_MAX = this.i_arr_watdataGET[7];
		this.i_WATCH_LAPS = this.i_arr_watdataGET[8];
		// Two little-endian bytes: 44 and 1 give 44 + 256 = 300.
		this.i_sport_data_KCAL = this.i_arr_watdataGET[9] + this.i_arr_watdataGET[10] * 256;
		// Distance is scaled by 100, so 5 and 0 give 500.
		this.i_sport_data_DISTANCE = (this.i_arr_watdataGET[11] + this.i_arr_watdataGET[12] * 256) * 100;
		
		this.u8_date_hour = (byte) this.i_arr_watdataGET[13];
		if(this.u8_date_hour == 24) this.u8_date_hour = 12;
		this.u8_date_minute = (byte) this.i_arr_watdataGET[14];
		// No seconds are taken from the frame, so they are always 0 and the file name ends in
		// "00".
		this.u8_date_sec = 0;
	}
	
	/**
	 * Pages 2 to 8 share one layout: indexes 3 to 14 hold six heart rate and speed pairs, with lap
	 * k (0 to 5) of the page at indexes 3+2k and 4+2k. The casts keep the low 8 bits, so values
	 * above 127 are stored as negative bytes.
	 */
	private void analysis_FileData_Idx2(){
		this.u8_Lap_HR[0] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[0] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[1] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[1] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[2] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[2] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[3] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[3] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[4] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[4] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[5] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[5] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Second lap page, filling slots 6 to 11.
	 */
	private void analysis_FileData_Idx3(){
		this.u8_Lap_HR[6] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[6] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[7] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[7] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[8] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[8] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[9] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[9] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[10] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[10] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[11] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[11] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Third lap page, filling slots 12 to 17.
	 */
	private void analysis_FileData_Idx4(){
		this.u8_Lap_HR[12] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[12] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[13] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[13] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[14] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[14] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[15] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[15] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[16] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[16] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[17] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[17] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Fourth lap page, filling slots 18 to 23.
	 */
	private void analysis_FileData_Idx5(){
		this.u8_Lap_HR[18] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[18] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[19] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[19] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[20] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[20] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[21] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[21] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[22] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[22] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[23] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[23] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Fifth lap page, filling slots 24 to 29.
	 */
	private void analysis_FileData_Idx6(){
		this.u8_Lap_HR[24] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[24] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[25] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[25] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[26] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[26] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[27] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[27] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[28] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[28] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[29] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[29] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Sixth lap page, filling slots 30 to 35.
	 */
	private void analysis_FileData_Idx7(){
		this.u8_Lap_HR[30] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[30] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[31] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[31] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[32] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[32] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[33] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[33] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[34] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[34] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[35] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[35] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Last lap page, filling slots 36 to 41.
	 */
	private void analysis_FileData_Idx8(){
		this.u8_Lap_HR[36] = (byte) this.i_arr_watdataGET[3];
		this.u8_Lap_SPD[36] = (byte) this.i_arr_watdataGET[4];
		this.u8_Lap_HR[37] = (byte) this.i_arr_watdataGET[5];
		this.u8_Lap_SPD[37] = (byte) this.i_arr_watdataGET[6];
		this.u8_Lap_HR[38] = (byte) this.i_arr_watdataGET[7];
		this.u8_Lap_SPD[38] = (byte) this.i_arr_watdataGET[8];
		this.u8_Lap_HR[39] = (byte) this.i_arr_watdataGET[9];
		this.u8_Lap_SPD[39] = (byte) this.i_arr_watdataGET[10];
		this.u8_Lap_HR[40] = (byte) this.i_arr_watdataGET[11];
		this.u8_Lap_SPD[40] = (byte) this.i_arr_watdataGET[12];
		this.u8_Lap_HR[41] = (byte) this.i_arr_watdataGET[13];
		this.u8_Lap_SPD[41] = (byte) this.i_arr_watdataGET[14];
	}
	
	/**
	 * Writes every workout field under its own field name, plus one key per lap slot such as
	 * u8_Lap_HR[0], to filesDir/folder/fileName through FileOper.saveConfig. Bytes are written as
	 * signed decimal strings.
	 */
	private void saveSportListFile(String fileName, String folder) { //存哪一個folder
		File file = getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path + "/" + folder + "/" + fileName;
		Properties prop = new Properties();
		
		prop.put("i_sport_idx", Integer.toString(this.i_sport_idx));
		prop.put("i_date_year", Integer.toString(this.i_date_year));
		prop.put("u8_date_month", Byte.toString(this.u8_date_month));
		prop.put("u8_date_day", Byte.toString(this.u8_date_day));
		prop.put("u8_date_weekday", Byte.toString(this.u8_date_weekday));
		prop.put("u8_date_hour", Byte.toString(this.u8_date_hour));
		prop.put("u8_date_minute", Byte.toString(this.u8_date_minute));
		prop.put("u8_date_sec", Byte.toString(this.u8_date_sec));
		prop.put("i64_duration", Long.toString(this.i64_duration));
		prop.put("i_sport_data_MAX_HRM", Integer.toString(this.i_sport_data_MAX_HRM));
		prop.put("i_sport_data_AVG_HRM", Integer.toString(this.i_sport_data_AVG_HRM));
		prop.put("i_sport_data_KCAL", Integer.toString(this.i_sport_data_KCAL));
		prop.put("i_sport_fat_KCAL", Integer.toString(this.i_sport_fat_KCAL));
		prop.put("i_sport_data_DISTANCE", Integer.toString(this.i_sport_data_DISTANCE));
		prop.put("i_sport_data_STEPS", Integer.toString(this.i_sport_data_STEPS));
		prop.put("i_sport_data_AVG_SPEED", Integer.toString(this.i_sport_data_AVG_SPEED));
		prop.put("i_sport_data_AVG_INCLINE", Integer.toString(this.i_sport_data_AVG_INCLINE));
		prop.put("i_WATCH_RPM_AVG", Integer.toString(this.i_WATCH_RPM_AVG));
		prop.put("i_WATCH_RPM_MAX", Integer.toString(this.i_WATCH_RPM_MAX));
		prop.put("i_WATCH_SPEED_AVG", Integer.toString(this.i_WATCH_SPEED_AVG));
		prop.put("i_WATCH_SPEED_MAX", Integer.toString(this.i_WATCH_SPEED_MAX));
		prop.put("i_WATCH_LAPS", Integer.toString(this.i_WATCH_LAPS));
		prop.put("i_File_Source", Integer.toString(this.i_File_Source));
		
		// 42 slots give 84 lap keys, one heart rate and one speed each.
		for(int iCnt=0 ; iCnt<42 ; iCnt++){
			String str_temp = "u8_Lap_HR[" + iCnt +"]";
			prop.put(str_temp, Byte.toString(this.u8_Lap_HR[iCnt]));
			str_temp = "u8_Lap_SPD[" + iCnt +"]";
			prop.put(str_temp, Byte.toString(this.u8_Lap_SPD[iCnt]));
		}
		
		mFileOper.saveConfig(this, pathx, prop);
	}
	
	/**
	 * Zero-padded: a four-digit year, then two digits each for month, day, hour, minute and
	 * second, giving a 14-digit name. For example, minute 5 becomes "05", and the month is the
	 * zero-based stored value.
	 */
	private String makeFileName(int i_year, byte u8_month, byte u8_day, byte u8_hour, byte u8_minute, byte u8_sec){
		String str_fileName = String.format(Locale.getDefault(), "%04d%02d%02d%02d%02d%02d", 
				i_year, u8_month, u8_day, u8_hour, u8_minute, u8_sec);
		return str_fileName;
	}
/************************************************************************************/
	private String mDeviceAddress_WAT;
	private BluetoothLeService_nWAT mBluetoothLeService_WAT;
	private BluetoothGattCharacteristic mNotifyCharacteristic_WAT;
	/**
	 * Notifications on the measurement characteristic carry the frames, and page requests are
	 * written to the write characteristic.
	 */
	private final static UUID UUID_SPORT_WATCH_MEASUREMENT = UUID.fromString("0000ff07-0000-1000-8000-00805f9b34fb");
	private final static UUID UUID_SPORT_WATCH_WRITE = UUID.fromString("0000ff09-0000-1000-8000-00805f9b34fb");
	private BluetoothGattCharacteristic Data_characteristic_WAT = null;
	private BluetoothGattCharacteristic Send_characteristic_WAT = null;
	
	private void initData_WAT(){
		// Null when no stored sensor is marked enabled.
		mDeviceAddress_WAT = get_EnableSensor_Address();
	}
	
	private void clearUI_WAT() {
	}
	
	/**
	 * bindService is asynchronous, so on the first call the service field is still null and the
	 * one-second reconnect timer retries until onServiceConnected has set it. b_bound_WAT records
	 * that the receiver and binding are held, so Disconnect_WAT releases them only once.
	 */
	private void Connect_WAT() {
		Intent gattServiceIntent = new Intent(sensor_page_wat_data_import_operation_page.this, BluetoothLeService_nWAT.class);
		bindService(gattServiceIntent, mServiceConnection_WAT, BIND_AUTO_CREATE);
		registerReceiver(mGattUpdateReceiver_WAT, makeGattUpdateIntentFilter_WAT());
		b_bound_WAT = true;

		if (mBluetoothLeService_WAT != null) {
		   mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
		} else {
			handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000);
		}
	}
	
	private void Disconnect_WAT() {
		// The receiver and the service binding are released whenever Connect_WAT has set them up.
		if (b_bound_WAT) {
			b_bound_WAT = false;
			unregisterReceiver(mGattUpdateReceiver_WAT);
			unbindService(mServiceConnection_WAT);
			mBluetoothLeService_WAT = null;
		}
	}
	
	private boolean mConnected_WAT = false;
	private boolean b_bound_WAT = false;
	/**
	 * Runs reConnectTimer_WAT; its pending runs are removed in onDestroy.
	 */
	private Handler handle_reConnectTimer_WAT = new Handler();
	
	/**
	 * When the binding completes, the service is initialized and asked to connect; a failed
	 * initialize finishes the activity.
	 */
	private final ServiceConnection mServiceConnection_WAT = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService_WAT = ((BluetoothLeService_nWAT.LocalBinder) service).getService();
			if (!mBluetoothLeService_WAT.initialize()) {
				finish();
			}
			mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService_WAT = null;
		}
	};
	
	private boolean b_sensor_DataIn_WAT = false;
	/**
	 * Drives the connection flow. Connected sets CONNECTED so the first good frame enables Start,
	 * and disconnected tears down and reconnects. Service discovery finds the characteristics, and
	 * data frames go to the parser.
	 */
	private final BroadcastReceiver mGattUpdateReceiver_WAT = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_WAT".equals(action)) {
				mConnected_WAT = true;
				iConnect_Status = DEF_CONNECTED;
			} else if ("ACTION_GATT_DISCONNECTED_WAT".equals(action)) {
				// Order matters here. Disconnect_WAT releases the receiver and the binding first.
				// Connect_WAT then binds and registers again.
				Disconnect_WAT();
				// Both characteristics are dropped because the next connection must discover them
				// again.
				Send_characteristic_WAT = null;
				Data_characteristic_WAT = null;
				mConnected_WAT = false;
				b_sensor_DataIn_WAT = false;
				clearUI_WAT();
				Connect_WAT();
				iConnect_Status = DEF_UNCONNECT;
			} else if ("ACTION_GATT_SERVICES_DISCOVERED_WAT".equals(action)) {
				displayGattServices_WAT(mBluetoothLeService_WAT.getSupportedGattServices());
			} else if ("ACTION_DATA_AVAILABLE_WAT".equals(action)) {
				if(!b_sensor_DataIn_WAT){
					b_sensor_DataIn_WAT = true;
				}
				// Raw notification text goes to the parser, which drops malformed frames itself.
				getSportWatchData(intent.getStringExtra("EXTRA_DATA_WAT"));
				Log.v("mFileImport", intent.getStringExtra("EXTRA_DATA_WAT"));
			}
		}
	};
	
	/**
	 * Polls each second until the service binding exists, then asks it to connect once and stops.
	 */
	private final Runnable reConnectTimer_WAT = new Runnable() {
	    public void run () {
	    	if (mBluetoothLeService_WAT != null) {
				mBluetoothLeService_WAT.connect(mDeviceAddress_WAT);
			}else{
				handle_reConnectTimer_WAT.postDelayed(reConnectTimer_WAT, 1000);
			}
	    }
	};
	
	/**
	 * Walks every characteristic of every service and keeps the last match for each UUID.
	 * Notifications are set up only when the measurement characteristic was found.
	 */
	private void displayGattServices_WAT(List<BluetoothGattService> gattServices) {
		if (gattServices == null) return;
		for (BluetoothGattService gattService : gattServices) {
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				if (gattCharacteristic.getUuid().equals(UUID_SPORT_WATCH_WRITE)) {
					Send_characteristic_WAT = gattCharacteristic;
				}else if (gattCharacteristic.getUuid().equals(UUID_SPORT_WATCH_MEASUREMENT)) {
					Data_characteristic_WAT = gattCharacteristic;
				}
			}
		}
		if (Data_characteristic_WAT != null) {
			setReceiver_WAT(Data_characteristic_WAT);
		}
	}
	
	/**
	 * A readable characteristic first turns off notifications on any previously tracked one and is
	 * then read once. A notifying one becomes tracked and gets notifications enabled, so a
	 * characteristic with both properties gets both steps.
	 */
	private void setReceiver_WAT(BluetoothGattCharacteristic gattCharacteristic) {
		final int charaProp = gattCharacteristic.getProperties();
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
			if (mNotifyCharacteristic_WAT != null) {
				mBluetoothLeService_WAT.setCharacteristicNotification(mNotifyCharacteristic_WAT, false);
				mNotifyCharacteristic_WAT = null;
			}
			mBluetoothLeService_WAT.readCharacteristic(gattCharacteristic);
		}
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mNotifyCharacteristic_WAT = gattCharacteristic;
			mBluetoothLeService_WAT.setCharacteristicNotification(gattCharacteristic, true);
		}
	}
	
	/**
	 * Actions broadcast by the watch service; the receiver compares the same strings.
	 */
	private static IntentFilter makeGattUpdateIntentFilter_WAT() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GATT_CONNECTED_WAT");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED_WAT");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_WAT");
		intentFilter.addAction("ACTION_DATA_AVAILABLE_WAT");
		return intentFilter;
	}
	
	/**
	 * The address must be loaded before Connect_WAT, since both connect paths use it.
	 */
	private void connBLE(){
		initData_WAT();
		Connect_WAT();
	}
	
	/**
	 * Creates the sensor folder if needed and loads each stored sensor file in listed order. It
	 * returns the uuid field of the first one marked enabled, which is used as the device address,
	 * or null when none is enabled.
	 */
	private String get_EnableSensor_Address(){
		String str_sensor_uuid;
		String operation_folder = "sensor_wat";
		
		//目錄處理
		mFileOper.makeDir(this, operation_folder);
		mFileOper.listFile(this, operation_folder);
		for(int iCnt=0 ; iCnt<mFileOper.str_fileName.length ; iCnt++){
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
			if(mFileOper.b_sensor_enable){
				str_sensor_uuid = mFileOper.str_sensor_uuid;
				return str_sensor_uuid;
			}
		}
		str_sensor_uuid = null;
		
		return str_sensor_uuid;
	}
	
/************************************************************************************/
	private void initBLE(){
		// Without the BLE feature, or without an adapter, a toast is shown and the activity is
		// finished.
		if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){			
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		}
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if(mBluetoothAdapter == null){
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			// An adapter that is off is switched on and polled every 100 ms; one that is already
			// on connects at once.
			if(!mBluetoothAdapter.isEnabled()){
				mBluetoothAdapter.enable();
				checkBLE_count = 0;
				handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
			}else{
				connBLE();
			}
		}
	}
	
	private Handler handle_checkBLE_Enable_Timer = new Handler();
	private int checkBLE_count = 0;
	/**
	 * Each run counts one check. When Bluetooth is on it connects, otherwise it posts itself
	 * again, and after 50 checks it shows the dialog that returns to the import page.
	 */
	private final Runnable checkBLE_Enable_Timer = new Runnable() {
	    public void run () {
	    	if(checkBLE_count < DEF_checkBLE_Number){		    	
	    		checkBLE_count++;
				if(mBluetoothAdapter.isEnabled()){				
					connBLE();
				}else{					
					handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
				}
			}else{
				BLE_Still_Off_Dialog();
			}
	    }
	};
	
	/**
	 * Alert whose OK button leads back to the import page.
	 */
	private void BLE_Still_Off_Dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Can not enable BLE.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				backPage();
			}
		});
		AlertDialog alert_bonding_result_OK_NG = builder.create();
		alert_bonding_result_OK_NG.show();
	}
	
	// guards against re-entrant parsing of watch data
	private boolean mWATLock = false;
	/**
	 * Expects "<WAT>" followed by 15 comma-terminated integers and a 16th terminated by ';'. Input
	 * shorter than 5 characters, a missing separator or a non-numeric field is dropped. Index 15
	 * holds the checksum.
	 */
	private void getSportWatchData(String str_SportWatch){
		String strTemp;
		// Anything shorter than the five-character header is ignored.
		if (str_SportWatch.length() < 5) return;
		String strHead = str_SportWatch.substring(0, 5);
		// Everything after the header; for example, "<WAT>7,...;" leaves "7,...;".
		String strBody = str_SportWatch.substring(5, str_SportWatch.length());
		strTemp = strBody;
		
		if (strHead.equals("<WAT>") && !mWATLock) {
			// This flag only skips a frame that arrives while another frame is being parsed. It is
			// cleared once parsing ends, whether or not the frame is well formed.
			mWATLock = true;
			try {
			
			//取得資料
			for(int iCnt=0 ; iCnt<15 ; iCnt++){
				int Dataidx = strTemp.indexOf(",");
				String strData = strTemp.substring(0, Dataidx);
				i_arr_watdataGET[iCnt] = Integer.valueOf(strData);
				strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
			}
			// A missing comma or ';' makes indexOf return -1 and substring throw, and an empty
			// field makes valueOf throw; the catch below turns either into a dropped frame.
			int Dataidx = strTemp.indexOf(";");
			String strData = strTemp.substring(0, Dataidx);
			i_arr_watdataGET[15] = Integer.valueOf(strData);
			
			// Reached only after all 16 values parse, so a partial frame never reaches the
			// decoder, though earlier slots of i_arr_watdataGET may already hold its values.
			Wat_dataRespond();
			} catch (StringIndexOutOfBoundsException | NumberFormatException e) {
				Log.v("mFileImport", "frame dropped");
			} finally {
				mWATLock = false;
			}
		}
	}
	
	/**
	 * Sends a page request with the current roll code through the service. It needs the service
	 * bound and the write characteristic discovered.
	 */
	private void write_Characteristic_WAT(byte u8_page){
		// In the finish state setFinish makes this last command (page -1) the finish command.
		if(iConnect_Status == DEF_FILE_IMPORT_FINISH){
			mBluetoothLeService_WAT.setFinish();
		}
		mBluetoothLeService_WAT.fileSendCommand(Send_characteristic_WAT, u8_page, u8_file_rollcode);
	}
	
	/**
	 * Called for each parsed frame. The reply counter is reset first, then the frame is ignored
	 * unless index 15 equals the XOR of indexes 1 to 14; index 0 is not covered by the check.
	 */
	private void Wat_dataRespond(){
		i_retry_cnt = 0;
		if(i_arr_watdataGET[15] != (i_arr_watdataGET[1]^i_arr_watdataGET[2]
				^i_arr_watdataGET[3]^i_arr_watdataGET[4]
				^i_arr_watdataGET[5]^i_arr_watdataGET[6]
				^i_arr_watdataGET[7]^i_arr_watdataGET[8]
				^i_arr_watdataGET[9]^i_arr_watdataGET[10]
				^i_arr_watdataGET[11]^i_arr_watdataGET[12]
				^i_arr_watdataGET[13]^i_arr_watdataGET[14])) return;
		// In the connected state a good frame only enables Start and records the roll code.
		if(iConnect_Status == DEF_CONNECTED){
			setStartBtn(true);
			u8_file_rollcode = (byte) (i_arr_watdataGET[2]%16);
		}else if(iConnect_Status == DEF_FILE_IMPORT){
			// For example, index 2 = 37 gives page 37 / 16 = 2 and roll code 37 % 16 = 5.
			u8_analy_pageIdx = (byte) (this.i_arr_watdataGET[2]/16);
			u8_file_rollcode = (byte) (this.i_arr_watdataGET[2]%16);
			this.analysis_FileData(u8_analy_pageIdx);
			u8_analy_pageIdx = checkNextPage(u8_analy_pageIdx);
			// u8_analy_pageIdx is a byte, and -1 still compares equal after promotion to int.
			if(u8_analy_pageIdx != -1){
				this.write_Characteristic_WAT(u8_analy_pageIdx);
			}else{
				// The state changes before the write, so write_Characteristic_WAT sends the finish
				// command with page -1.
				iConnect_Status = DEF_FILE_IMPORT_FINISH;
				this.write_Characteristic_WAT(u8_analy_pageIdx);
				updateStatus();
			}
			Log.v("mFileImport", "u8_analy_pageIdx" + u8_analy_pageIdx);
		}
	}
}
