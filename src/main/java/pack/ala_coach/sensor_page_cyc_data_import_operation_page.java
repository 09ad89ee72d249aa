/*
 * Pulls one stored ride from a BLE cycling computer page by page and saves it as a properties
 * file. Startup reads the device address from the first enabled sensor file, makes sure the
 * adapter is on, binds BluetoothLeService_nCYC and listens for its broadcasts. Each data broadcast
 * is parsed into i_arr_cycdataGET and checked by Cyc_dataRespond. iConnect_Status is the shared
 * state that decides what a valid frame does: while connected it enables the start button, and
 * during import it decodes the page and requests the next. Pressing start begins the import, and
 * once the last page arrives the same button saves the record and returns to the import list.
 */
package pack.ala_coach;

import ala_ble.BluetoothLeService_nCYC;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common_function.CommonFun;
import common_function.FileOper;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class sensor_page_cyc_data_import_operation_page extends Activity {

	// String about file folder path
	private final static String list_folder = "sportdata";

	// Get BLE Data;
	private int i_sport_idx = 1;
	/**
	 * Year as a full number: page 0 adds 2000 to the two-digit value the device sends.
	 */
	private int i_date_year = 0;
	/**
	 * Zero-based month: page 0 stores the received value minus one, and the file name uses it that
	 * way while the weekday lookup adds the one back.
	 */
	private byte u8_date_month = 0;
	private byte u8_date_day = 0;
	private byte u8_date_weekday = 0;
	private byte u8_date_hour = 0;
	private byte u8_date_minute = 0;
	private byte u8_date_sec = 0;
	/**
	 * Ride length in seconds, built from hours, minutes and seconds on page 0; a zero here makes
	 * checkNextPage ask for page 0 again.
	 */
	private long i64_duration = 0;
	private int i_sport_data_MAX_HRM = 0;
	private int i_sport_data_AVG_HRM = 0;
	private int i_sport_data_KCAL = 0;
	private int i_sport_fat_KCAL = 0;
	/**
	 * Distance as received on page 1, multiplied by 100.
	 */
	private int i_sport_data_DISTANCE = 0;
	private int i_sport_data_STEPS = 0;
	private int i_sport_data_AVG_SPEED = 0;
	private int i_sport_data_AVG_INCLINE = 0;
	/**
	 * Written as 2 in every saved record; cleanData restores that value.
	 */
	private int i_File_Source = 2;
	private int i_WATCH_RPM_AVG = 0;
	private int i_WATCH_RPM_MAX = 0;
	private int i_WATCH_SPEED_AVG = 0;
	private int i_WATCH_SPEED_MAX = 0;
	/**
	 * Lap count from page 0; it decides how many lap pages checkNextPage requests, and the lap
	 * arrays below have room for 50 laps.
	 */
	private int i_WATCH_LAPS = 0;
	/**
	 * Per-lap values, one slot per lap, filled five bytes per lap across pages 2 to 22. The (byte)
	 * casts keep the low 8 bits, so a received 200 is stored and later saved as -56.
	 */
	private byte[] u8_Lap_HR = new byte[50];
	private byte[] u8_Lap_SPD = new byte[50];
	private byte[] u8_Lap_CAD = new byte[50];
	private byte[] u8_Lap_MIN = new byte[50];
	private byte[] u8_Lap_SEC = new byte[50];
	private String str_sensorName = "";
	private String str_sensorSn = "";
	
	/**
	 * Holds one of the DEF_ values below; Cyc_dataRespond, the start button and OneSecTimer read
	 * it to decide what happens next, and updateStatus shows it.
	 */
	private int iConnect_Status = 0;
	
	/**
	 * Last parsed frame: fields 0 to 14 come from the device and field 15 is the checksum, which
	 * must equal the XOR of fields 1 to 14. Field 2 packs the page index times 8 plus a roll code;
	 * page 0 reads its data from fields 4 to 14, later pages from fields 3 to 14.
	 */
	private int[] i_arr_cycdataGET = {0,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,0};
	/**
	 * Set in onDestroy so the import tick stops posting itself.
	 */
	private boolean b_exit = false;

	/**
	 * Values of iConnect_Status; in the shown code it is set to UNCONNECT and CONNECTED by the
	 * receiver, to FILE_IMPORT by the start button and to FILE_IMPORT_FINISH after the last page.
	 */
	private static final int DEF_UNCONNECT = 0;
	private static final int DEF_SCANNING = 1;
	private static final int DEF_SCANNED = 2;
	private static final int DEF_CONNECTING = 3;
	private static final int DEF_CONNECTED = 4;
	private static final int DEF_FILE_IMPORT = 5;
	private static final int DEF_FILE_IMPORT_FINISH = 6;
	
	/**
	 * The adapter poll runs every 100 ms, so 50 checks give up after about 5 seconds.
	 */
	private static final int DEF_checkBLE_Number = 50; // n * 100ms
	
	/**
	 * Posts OneSecTimer, the import progress tick.
	 */
	private Handler handle_triggerTimer = new Handler();
	/**
	 * Arrow animation frame counter, counted up to 6 and then reset to 0.
	 */
	private int i_arrow_cnt = 0;
	/**
	 * Ticks since the page 0 request was last sent again during import; only initValue and the
	 * tick itself reset it.
	 */
	private int i_retry_cnt = 0;

	/**
	 * File helper; get_EnableSensor_Address reads the results it leaves in its public fields, and
	 * saveSportListFile writes through it.
	 */
	private FileOper mFileOper;
	private CommonFun mCommFun;

	/**
	 * initValue must run before initUI, which shows the name and serial it reads; initBLE goes
	 * last because it may start the connection straight away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensor_page_cyc_data_import_operation_page);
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

	/**
	 * Marks the page as exiting, cancels all three timers that may still be pending so none fires
	 * on a closed page, then unbinds the service and receiver.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		b_exit = true;
		handle_triggerTimer.removeCallbacks(OneSecTimer);
		handle_checkBLE_Enable_Timer.removeCallbacks(checkBLE_Enable_Timer);
		handle_reConnectTimer_CYC.removeCallbacks(reConnectTimer_CYC);
		Disconnect_CYC ();
	}

	/**
	 * The starting intent must carry extras; the sensor name and serial come from the keys
	 * str_sensorName and str_sensorSn.
	 */
	private void initValue() {
		Bundle bundle = this.getIntent().getExtras();
		str_sensorName = bundle.getString("str_sensorName");
		str_sensorSn = bundle.getString("str_sensorSn");
		
		cleanData();
		i_retry_cnt = 0;
		i_arrow_cnt = 0;
	}

	/**
	 * Puts the summary fields back to their starting values before an import; i_sport_idx is fixed
	 * at 1 and i_File_Source at 2.
	 */
	private void cleanData() {
		i_sport_idx = 1;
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
		i_File_Source = 2;
		for (int iCnt = 0 ; iCnt < 50; iCnt ++)	{
			u8_Lap_HR[iCnt] = 0;
			u8_Lap_SPD[iCnt] = 0;
		}
	}
	
	/**
	 * Fills the header with the sensor name and serial and keeps start disabled; Cyc_dataRespond
	 * enables it once a valid frame arrives while connected.
	 */
	private void initUI() {
		TextView textView_sensor_name = (TextView) findViewById(R.id.textView_sensor_name);
		if (textView_sensor_name != null) {
			textView_sensor_name.setText(str_sensorName);
		}

		TextView textView_serial_number = (TextView) findViewById(R.id.textView_serial_number);
		if (textView_serial_number != null) {
			textView_serial_number.setText(str_sensorSn);
		}
		
		setStartBtn(false); // Disable button until BLE connected.
	}
	
	/**
	 * Shows the text for iConnect_Status. On DEF_FILE_IMPORT_FINISH it also turns the start button
	 * into an enabled blue Save button, which the click listener then treats as the save action.
	 */
	private void updateStatus() {
		TextView textView_status_show = (TextView) findViewById(R.id.textView_status_show);
		if (textView_status_show != null) {
		switch (iConnect_Status) {
		case DEF_UNCONNECT:
			textView_status_show.setText(getResources().getString(R.string.not_connected));
			break;
		case DEF_SCANNING:
			textView_status_show.setText(getResources().getString(R.string.scanning));
			break;
		case DEF_SCANNED:
			textView_status_show.setText(getResources().getString(R.string.scanned));
			break;
		case DEF_CONNECTING:
			textView_status_show.setText(getResources().getString(R.string.connecting));
			break;
		case DEF_CONNECTED:
			textView_status_show.setText(getResources().getString(R.string.connected));
			break;
		case DEF_FILE_IMPORT:
			textView_status_show.setText(getResources().getString(R.string.data_transfer));
			break;
		case DEF_FILE_IMPORT_FINISH:
			textView_status_show.setText(getResources().getString(R.string.finish));
			// Change ok label
			TextView textView_ok_show = (TextView) findViewById(R.id.textView_ok_show);
			if (textView_ok_show != null) {
				textView_ok_show.setText(getResources().getString(R.string.ok));
			}
			Button id_start = (Button) findViewById(R.id.id_start);
			if (id_start != null) {
				id_start.setBackgroundResource(R.layout.blue_button_selector);
				id_start.setTextColor(getResources().getColor(R.color.white));
				id_start.setEnabled(true);
				id_start.setText(getResources().getString(R.string.save));
			}
			break;
		default:
			textView_status_show.setText(getResources().getString(R.string.unknow));
			break;
		}
		}
	}

	/**
	 * Enabled gives the green look with white text; disabled gives the masked look with grey text.
	 */
	private void setStartBtn(boolean b_enable) {
		Button id_start = (Button) findViewById(R.id.id_start);
		id_start.setEnabled(b_enable);
		if (b_enable) {
			id_start.setBackgroundResource(R.layout.green_button_selector);
			id_start.setTextColor(getResources().getColor(R.color.white));
		} else {
			id_start.setBackgroundResource(R.drawable.btn_green_mask);
			id_start.setTextColor(getResources().getColor(R.color.gray));
		}
	}
	
	// arrow iterator method !
	private void setArrowImg(int i_imgIdx) {
		// Picks one of six arrow frames; index 6, or anything else outside 0 to 5, falls back to
		// the first frame.
		ImageView imageView_arrow = (ImageView) findViewById(R.id.imageView_arrow);
		if (imageView_arrow != null) {
			switch (i_imgIdx) {
			case 0:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_01));
				break;
			case 1:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_02));
				break;
			case 2:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_03));
				break;
			case 3:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_04));
				break;
			case 4:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_05));
				break;
			case 5:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_06));
				break;
			default:
				imageView_arrow.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_01));
				break;
			}
		}
	}

	/**
	 * Hooks the back label and the start button; both views must exist in the layout.
	 */
	private void makeListener() {
		findViewById(R.id.backbtn_textView).setOnClickListener(backBtn_ClickListener);
		findViewById(R.id.id_start).setOnClickListener(id_start_ClickListener);
	}

	View.OnClickListener backBtn_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			backPage();
		}
	};

	/**
	 * The same button does two jobs. Once status is DEF_FILE_IMPORT_FINISH it saves the record
	 * under a timestamp name and leaves. Otherwise it starts the import: it disables itself,
	 * switches status, starts the one-second tick and asks for page 0.
	 */
	View.OnClickListener id_start_ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			if (iConnect_Status == DEF_FILE_IMPORT_FINISH) {
				String storePathFileName = "";
				storePathFileName = makeFileName(i_date_year, u8_date_month, u8_date_day,
						u8_date_hour, u8_date_minute, u8_date_sec);
				saveSportListFile (storePathFileName, list_folder);
				backPage();
			} else {
				setStartBtn(false);
				// Status must change before the request goes out, so the reply is decoded as a
				// page and not treated as a frame seen while merely connected.
				iConnect_Status = DEF_FILE_IMPORT;
				handle_triggerTimer.postDelayed(OneSecTimer, 1000);
				updateStatus();
				write_Characteristic_CYC((byte) 0);
			}
		}
	};

	/**
	 * Runs once a second only while status is DEF_FILE_IMPORT; any other status stops it because
	 * it is not posted again. Example: the counter goes 1 to 5 and shows frames 2 to 6, then 6
	 * shows the first frame and the counter wraps to 0.
	 */
	private final Runnable OneSecTimer = new Runnable()
	{
	    public void run() 
	    {
	    	if (iConnect_Status == DEF_FILE_IMPORT) {
	    		i_arrow_cnt ++;
	    		setArrowImg(i_arrow_cnt);
				if (i_arrow_cnt >= 6) i_arrow_cnt = 0;
				
				// The count goes by ticks and not by replies, so page 0 is requested again every
				// sixth tick, about 6 seconds, which restarts the page sequence from the summary.
				i_retry_cnt ++;
				if (i_retry_cnt > 5) {
					i_retry_cnt = 0;
					write_Characteristic_CYC((byte) 0);
				}
				
		        if (!b_exit) {
		           handle_triggerTimer.postDelayed(OneSecTimer, 1000);
				}
	    	}
	    }
	};
	
	/**
	 * The back key returns to the import list; every key, back included, is reported as unhandled
	 * by returning false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		backPage();
		return false;
	}

	/**
	 * Returns to the import list page. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
	 * existing instance of it, and finish closes this one.
	 */
	private void backPage() {
		Intent intent = new Intent();
		intent.setClass(sensor_page_cyc_data_import_operation_page.this,
				sensor_page_cyc_data_import.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * Chooses the page to request after the one just decoded, or -1 to end the import. Page 0 is
	 * asked for again while the duration is zero. From page 1 on, each threshold is the number of
	 * laps fully received once that page is in: lap k uses bytes 5k to 5k+4, and page n from 2 on
	 * carries bytes 12(n-2) to 12(n-2)+11. Example with 3 laps: 0 gives 1, 1 gives 2, 2 gives 3,
	 * and 3 gives -1 because 3 < 4.
	 */
	private byte checkNextPage(byte u8_pageIdx) {
		byte result = u8_pageIdx;
		switch (u8_pageIdx) {
		case 0:
			if (i64_duration == 0) result = 0;
			else result ++;
			break;
		case 1:
			if (i_WATCH_LAPS < 1) result = -1;
			else result ++;
			break;
		case 2:
			if (i_WATCH_LAPS < 2) result = -1;
			else result ++;
			break;
		case 3:
			if (i_WATCH_LAPS < 4) result = -1;
			else result ++;
			break;
		case 4:
			if (i_WATCH_LAPS < 7) result = -1;
			else result ++;
			break;
		case 5:
			if (i_WATCH_LAPS < 9) result = -1;
			else result ++;
			break;
		case 6:
			if (i_WATCH_LAPS < 12) result = -1;
			else result ++;
			break;
		case 7:
			if (i_WATCH_LAPS < 14) result = -1;
			else result ++;
			break;
		case 8:
			if (i_WATCH_LAPS < 16) result = -1;
			else result ++;
			break;
		case 9:
			if (i_WATCH_LAPS < 19) result = -1;
			else result ++;
			break;
		case 10:
			if (i_WATCH_LAPS < 21) result = -1;
			else result ++;
			break;
		case 11:
			if (i_WATCH_LAPS < 24) result = -1;
			else result ++;
			break;
		case 12:
			if (i_WATCH_LAPS < 26) result = -1;
			else result ++;
			break;
		case 13:
			if (i_WATCH_LAPS < 28) result = -1;
			else result ++;
			break;
		case 14:
			if (i_WATCH_LAPS < 31) result = -1;
			else result ++;
			break;
		case 15:
			if (i_WATCH_LAPS < 33) result = -1;
			else result ++;
			break;
		case 16:
			if (i_WATCH_LAPS < 36) result = -1;
			else result ++;
			break;
		case 17:
			if (i_WATCH_LAPS < 38) result = -1;
			else result ++;
			break;
		case 18:
			if (i_WATCH_LAPS < 40) result = -1;
			else result ++;
			break;
		case 19:
			if (i_WATCH_LAPS < 43) result = -1;
			else result ++;
			break;
		case 20:
			if (i_WATCH_LAPS < 45) result = -1;
			else result ++;
			break;
		case 21:
			if (i_WATCH_LAPS < 48) result = -1;
			else result ++;
			break;
		// Page 22 completes laps 48 and 49, the last slots, so it always ends the import.
		case 22:
			result = -1;
			break;
		// An index outside 0 to 22 is returned unchanged, so that same page would be requested
		// again.
		default:
			break;
		}
		return result;
	}

	/**
	 * Routes the page index taken from field 2 to its decoder; any index above 22 is ignored.
	 */
	private void analysis_FileData (byte u8_pageIdx) {
		switch (u8_pageIdx) {
		case 0:
			analysis_FileData_Idx0 ();
			break;
		case 1:
			analysis_FileData_Idx1 ();
			break;
		case 2:
			analysis_FileData_Idx2 ();
			break;
		case 3:
			analysis_FileData_Idx3 ();
			break;
		case 4:
			analysis_FileData_Idx4 ();
			break;
		case 5:
			analysis_FileData_Idx5 ();
			break;
		case 6:
			analysis_FileData_Idx6 ();
			break;
		case 7:
			analysis_FileData_Idx7 ();
			break;
		case 8:
			analysis_FileData_Idx8 ();
			break;
		case 9:
			analysis_FileData_Idx9 ();
			break;
		case 10:
			analysis_FileData_Idx10 ();
			break;
		case 11:
			analysis_FileData_Idx11 ();
			break;
		case 12:
			analysis_FileData_Idx12 ();
			break;
		case 13:
			analysis_FileData_Idx13 ();
			break;
		case 14:
			analysis_FileData_Idx14 ();
			break;
		case 15:
			analysis_FileData_Idx15 ();
			break;
		case 16:
			analysis_FileData_Idx16 ();
			break;
		case 17:
			analysis_FileData_Idx17 ();
			break;
		case 18:
			analysis_FileData_Idx18 ();
			break;
		case 19:
			analysis_FileData_Idx19 ();
			break;
		case 20:
			analysis_FileData_Idx20 ();
			break;
		case 21:
			analysis_FileData_Idx21 ();
			break;
		case 22:
			analysis_FileData_Idx22 ();
			break;
		default:
			break;
		}
	}
	/**
	 * Page 0 is the summary. Example: fields 7, 8 and 9 of 1, 2 and 3 give a duration of 3600 +
	 * 120 + 3 = 3723 seconds. The weekday is looked up with the month moved back to one-based.
	 */
	private void analysis_FileData_Idx0 () {
		i_date_year = i_arr_cycdataGET[4] + 2000;
		u8_date_month = (byte)(i_arr_cycdataGET[5] - 1);
		u8_date_day = (byte)i_arr_cycdataGET[6];
		i64_duration = (i_arr_cycdataGET[7] * 3600) + (i_arr_cycdataGET[8] * 60) + i_arr_cycdataGET[9];
		i_sport_data_AVG_HRM = i_arr_cycdataGET[10];
		i_sport_data_MAX_HRM = i_arr_cycdataGET[11];
		i_WATCH_RPM_AVG = i_arr_cycdataGET[12];
		i_WATCH_RPM_MAX = i_arr_cycdataGET[13];
		i_WATCH_LAPS = i_arr_cycdataGET[14];
		u8_date_weekday = (byte)mCommFun.getWeekday(i_date_year, u8_date_month + 1, u8_date_day);
	}
	/**
	 * Page 1 holds 16-bit values sent low byte first. Example: field 3 = 52 and field 4 = 1 give
	 * an average speed of 52 + 256 = 308. An hour of 24 is stored as 12, and the seconds are
	 * always 0.
	 */
	private void analysis_FileData_Idx1 () {
		i_WATCH_SPEED_AVG = i_arr_cycdataGET[3] + (i_arr_cycdataGET[4]*256);
		i_WATCH_SPEED_MAX = i_arr_cycdataGET[5] + (i_arr_cycdataGET[6]*256);
		i_sport_data_KCAL = i_arr_cycdataGET[7] + (i_arr_cycdataGET[8]*256);
		i_sport_data_DISTANCE = (i_arr_cycdataGET[9] + (i_arr_cycdataGET[10]*256)) * 100;
		u8_date_hour = (byte)i_arr_cycdataGET[11];
		if (u8_date_hour == 24) u8_date_hour = 12;
		u8_date_minute = (byte)i_arr_cycdataGET[12];
		u8_date_sec = 0;
	}
	/**
	 * Pages 2 to 22 stream the lap table as five bytes per lap (HR, SPD, CAD, MIN, SEC) in fields
	 * 3 to 14, twelve bytes per page, so laps straddle pages: lap 2 begins on this page and page 3
	 * finishes it.
	 */
	private void analysis_FileData_Idx2 () {
		u8_Lap_HR[0] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SPD[0] = (byte)i_arr_cycdataGET[4];
		u8_Lap_CAD[0] = (byte)i_arr_cycdataGET[5];
		u8_Lap_MIN[0] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SEC[0] = (byte)i_arr_cycdataGET[7];
		u8_Lap_HR[1] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SPD[1] = (byte)i_arr_cycdataGET[9];
		u8_Lap_CAD[1] = (byte)i_arr_cycdataGET[10];
		u8_Lap_MIN[1] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SEC[1] = (byte)i_arr_cycdataGET[12];
		u8_Lap_HR[2] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SPD[2] = (byte)i_arr_cycdataGET[14];
	}
	/**
	 * Carries on from page 2: it finishes lap 2 with CAD, MIN and SEC, fills lap 3 in full, and
	 * fills lap 4 up to MIN.
	 */
	private void analysis_FileData_Idx3 () {
		u8_Lap_CAD[2] = (byte)i_arr_cycdataGET[3];
		u8_Lap_MIN[2] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SEC[2] = (byte)i_arr_cycdataGET[5];
		u8_Lap_HR[3] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SPD[3] = (byte)i_arr_cycdataGET[7];
		u8_Lap_CAD[3] = (byte)i_arr_cycdataGET[8];
		u8_Lap_MIN[3] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SEC[3] = (byte)i_arr_cycdataGET[10];
		u8_Lap_HR[4] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SPD[4] = (byte)i_arr_cycdataGET[12];
		u8_Lap_CAD[4] = (byte)i_arr_cycdataGET[13];
		u8_Lap_MIN[4] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx4 () {
		u8_Lap_SEC[4] = (byte)i_arr_cycdataGET[3];
		u8_Lap_HR[5] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SPD[5] = (byte)i_arr_cycdataGET[5];
		u8_Lap_CAD[5] = (byte)i_arr_cycdataGET[6];
		u8_Lap_MIN[5] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SEC[5] = (byte)i_arr_cycdataGET[8];
		u8_Lap_HR[6] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SPD[6] = (byte)i_arr_cycdataGET[10];
		u8_Lap_CAD[6] = (byte)i_arr_cycdataGET[11];
		u8_Lap_MIN[6] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SEC[6] = (byte)i_arr_cycdataGET[13];
		u8_Lap_HR[7] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx5 () {
		u8_Lap_SPD[7] = (byte)i_arr_cycdataGET[3];
		u8_Lap_CAD[7] = (byte)i_arr_cycdataGET[4];
		u8_Lap_MIN[7] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SEC[7] = (byte)i_arr_cycdataGET[6];
		u8_Lap_HR[8] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SPD[8] = (byte)i_arr_cycdataGET[8];
		u8_Lap_CAD[8] = (byte)i_arr_cycdataGET[9];
		u8_Lap_MIN[8] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SEC[8] = (byte)i_arr_cycdataGET[11];
		u8_Lap_HR[9] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SPD[9] = (byte)i_arr_cycdataGET[13];
		u8_Lap_CAD[9] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx6 () {
		u8_Lap_MIN[9] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SEC[9] = (byte)i_arr_cycdataGET[4];
		u8_Lap_HR[10] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SPD[10] = (byte)i_arr_cycdataGET[6];
		u8_Lap_CAD[10] = (byte)i_arr_cycdataGET[7];
		u8_Lap_MIN[10] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SEC[10] = (byte)i_arr_cycdataGET[9];
		u8_Lap_HR[11] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SPD[11] = (byte)i_arr_cycdataGET[11];
		u8_Lap_CAD[11] = (byte)i_arr_cycdataGET[12];
		u8_Lap_MIN[11] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SEC[11] = (byte)i_arr_cycdataGET[14];
	}
	/**
	 * The layout repeats every five pages, since 5 pages of 12 bytes make 60 bytes, or exactly 12
	 * laps: page 7 starts lap 12 at field 3 just as page 2 starts lap 0.
	 */
	private void analysis_FileData_Idx7 () {
		u8_Lap_HR[12] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SPD[12] = (byte)i_arr_cycdataGET[4];
		u8_Lap_CAD[12] = (byte)i_arr_cycdataGET[5];
		u8_Lap_MIN[12] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SEC[12] = (byte)i_arr_cycdataGET[7];
		u8_Lap_HR[13] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SPD[13] = (byte)i_arr_cycdataGET[9];
		u8_Lap_CAD[13] = (byte)i_arr_cycdataGET[10];
		u8_Lap_MIN[13] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SEC[13] = (byte)i_arr_cycdataGET[12];
		u8_Lap_HR[14] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SPD[14] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx8 () {
		u8_Lap_CAD[14] = (byte)i_arr_cycdataGET[3];
		u8_Lap_MIN[14] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SEC[14] = (byte)i_arr_cycdataGET[5];
		u8_Lap_HR[15] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SPD[15] = (byte)i_arr_cycdataGET[7];
		u8_Lap_CAD[15] = (byte)i_arr_cycdataGET[8];
		u8_Lap_MIN[15] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SEC[15] = (byte)i_arr_cycdataGET[10];
		u8_Lap_HR[16] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SPD[16] = (byte)i_arr_cycdataGET[12];
		u8_Lap_CAD[16] = (byte)i_arr_cycdataGET[13];
		u8_Lap_MIN[16] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx9 () {
		u8_Lap_SEC[16] = (byte)i_arr_cycdataGET[3];
		u8_Lap_HR[17] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SPD[17] = (byte)i_arr_cycdataGET[5];
		u8_Lap_CAD[17] = (byte)i_arr_cycdataGET[6];
		u8_Lap_MIN[17] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SEC[17] = (byte)i_arr_cycdataGET[8];
		u8_Lap_HR[18] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SPD[18] = (byte)i_arr_cycdataGET[10];
		u8_Lap_CAD[18] = (byte)i_arr_cycdataGET[11];
		u8_Lap_MIN[18] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SEC[18] = (byte)i_arr_cycdataGET[13];
		u8_Lap_HR[19] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx10 () {
		u8_Lap_SPD[19] = (byte)i_arr_cycdataGET[3];
		u8_Lap_CAD[19] = (byte)i_arr_cycdataGET[4];
		u8_Lap_MIN[19] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SEC[19] = (byte)i_arr_cycdataGET[6];
		u8_Lap_HR[20] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SPD[20] = (byte)i_arr_cycdataGET[8];
		u8_Lap_CAD[20] = (byte)i_arr_cycdataGET[9];
		u8_Lap_MIN[20] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SEC[20] = (byte)i_arr_cycdataGET[11];
		u8_Lap_HR[21] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SPD[21] = (byte)i_arr_cycdataGET[13];
		u8_Lap_CAD[21] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx11 () {
		u8_Lap_MIN[21] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SEC[21] = (byte)i_arr_cycdataGET[4];
		u8_Lap_HR[22] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SPD[22] = (byte)i_arr_cycdataGET[6];
		u8_Lap_CAD[22] = (byte)i_arr_cycdataGET[7];
		u8_Lap_MIN[22] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SEC[22] = (byte)i_arr_cycdataGET[9];
		u8_Lap_HR[23] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SPD[23] = (byte)i_arr_cycdataGET[11];
		u8_Lap_CAD[23] = (byte)i_arr_cycdataGET[12];
		u8_Lap_MIN[23] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SEC[23] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx12 () {
		u8_Lap_HR[24] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SPD[24] = (byte)i_arr_cycdataGET[4];
		u8_Lap_CAD[24] = (byte)i_arr_cycdataGET[5];
		u8_Lap_MIN[24] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SEC[24] = (byte)i_arr_cycdataGET[7];
		u8_Lap_HR[25] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SPD[25] = (byte)i_arr_cycdataGET[9];
		u8_Lap_CAD[25] = (byte)i_arr_cycdataGET[10];
		u8_Lap_MIN[25] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SEC[25] = (byte)i_arr_cycdataGET[12];
		u8_Lap_HR[26] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SPD[26] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx13 () {
		u8_Lap_CAD[26] = (byte)i_arr_cycdataGET[3];
		u8_Lap_MIN[26] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SEC[26] = (byte)i_arr_cycdataGET[5];
		u8_Lap_HR[27] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SPD[27] = (byte)i_arr_cycdataGET[7];
		u8_Lap_CAD[27] = (byte)i_arr_cycdataGET[8];
		u8_Lap_MIN[27] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SEC[27] = (byte)i_arr_cycdataGET[10];
		u8_Lap_HR[28] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SPD[28] = (byte)i_arr_cycdataGET[12];
		u8_Lap_CAD[28] = (byte)i_arr_cycdataGET[13];
		u8_Lap_MIN[28] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx14 () {
		u8_Lap_SEC[28] = (byte)i_arr_cycdataGET[3];
		u8_Lap_HR[29] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SPD[29] = (byte)i_arr_cycdataGET[5];
		u8_Lap_CAD[29] = (byte)i_arr_cycdataGET[6];
		u8_Lap_MIN[29] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SEC[29] = (byte)i_arr_cycdataGET[8];
		u8_Lap_HR[30] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SPD[30] = (byte)i_arr_cycdataGET[10];
		u8_Lap_CAD[30] = (byte)i_arr_cycdataGET[11];
		u8_Lap_MIN[30] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SEC[30] = (byte)i_arr_cycdataGET[13];
		u8_Lap_HR[31] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx15 () {
		u8_Lap_SPD[31] = (byte)i_arr_cycdataGET[3];
		u8_Lap_CAD[31] = (byte)i_arr_cycdataGET[4];
		u8_Lap_MIN[31] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SEC[31] = (byte)i_arr_cycdataGET[6];
		u8_Lap_HR[32] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SPD[32] = (byte)i_arr_cycdataGET[8];
		u8_Lap_CAD[32] = (byte)i_arr_cycdataGET[9];
		u8_Lap_MIN[32] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SEC[32] = (byte)i_arr_cycdataGET[11];
		u8_Lap_HR[33] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SPD[33] = (byte)i_arr_cycdataGET[13];
		u8_Lap_CAD[33] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx16 () {
		u8_Lap_MIN[33] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SEC[33] = (byte)i_arr_cycdataGET[4];
		u8_Lap_HR[34] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SPD[34] = (byte)i_arr_cycdataGET[6];
		u8_Lap_CAD[34] = (byte)i_arr_cycdataGET[7];
		u8_Lap_MIN[34] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SEC[34] = (byte)i_arr_cycdataGET[9];
		u8_Lap_HR[35] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SPD[35] = (byte)i_arr_cycdataGET[11];
		u8_Lap_CAD[35] = (byte)i_arr_cycdataGET[12];
		u8_Lap_MIN[35] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SEC[35] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx17 () {
		u8_Lap_HR[36] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SPD[36] = (byte)i_arr_cycdataGET[4];
		u8_Lap_CAD[36] = (byte)i_arr_cycdataGET[5];
		u8_Lap_MIN[36] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SEC[36] = (byte)i_arr_cycdataGET[7];
		u8_Lap_HR[37] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SPD[37] = (byte)i_arr_cycdataGET[9];
		u8_Lap_CAD[37] = (byte)i_arr_cycdataGET[10];
		u8_Lap_MIN[37] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SEC[37] = (byte)i_arr_cycdataGET[12];
		u8_Lap_HR[38] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SPD[38] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx18 () {
		u8_Lap_CAD[38] = (byte)i_arr_cycdataGET[3];
		u8_Lap_MIN[38] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SEC[38] = (byte)i_arr_cycdataGET[5];
		u8_Lap_HR[39] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SPD[39] = (byte)i_arr_cycdataGET[7];
		u8_Lap_CAD[39] = (byte)i_arr_cycdataGET[8];
		u8_Lap_MIN[39] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SEC[39] = (byte)i_arr_cycdataGET[10];
		u8_Lap_HR[40] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SPD[40] = (byte)i_arr_cycdataGET[12];
		u8_Lap_CAD[40] = (byte)i_arr_cycdataGET[13];
		u8_Lap_MIN[40] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx19 () {
		u8_Lap_SEC[40] = (byte)i_arr_cycdataGET[3];
		u8_Lap_HR[41] = (byte)i_arr_cycdataGET[4];
		u8_Lap_SPD[41] = (byte)i_arr_cycdataGET[5];
		u8_Lap_CAD[41] = (byte)i_arr_cycdataGET[6];
		u8_Lap_MIN[41] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SEC[41] = (byte)i_arr_cycdataGET[8];
		u8_Lap_HR[42] = (byte)i_arr_cycdataGET[9];
		u8_Lap_SPD[42] = (byte)i_arr_cycdataGET[10];
		u8_Lap_CAD[42] = (byte)i_arr_cycdataGET[11];
		u8_Lap_MIN[42] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SEC[42] = (byte)i_arr_cycdataGET[13];
		u8_Lap_HR[43] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx20 () {
		u8_Lap_SPD[43] = (byte)i_arr_cycdataGET[3];
		u8_Lap_CAD[43] = (byte)i_arr_cycdataGET[4];
		u8_Lap_MIN[43] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SEC[43] = (byte)i_arr_cycdataGET[6];
		u8_Lap_HR[44] = (byte)i_arr_cycdataGET[7];
		u8_Lap_SPD[44] = (byte)i_arr_cycdataGET[8];
		u8_Lap_CAD[44] = (byte)i_arr_cycdataGET[9];
		u8_Lap_MIN[44] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SEC[44] = (byte)i_arr_cycdataGET[11];
		u8_Lap_HR[45] = (byte)i_arr_cycdataGET[12];
		u8_Lap_SPD[45] = (byte)i_arr_cycdataGET[13];
		u8_Lap_CAD[45] = (byte)i_arr_cycdataGET[14];
	}
	private void analysis_FileData_Idx21 () {
		u8_Lap_MIN[45] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SEC[45] = (byte)i_arr_cycdataGET[4];
		u8_Lap_HR[46] = (byte)i_arr_cycdataGET[5];
		u8_Lap_SPD[46] = (byte)i_arr_cycdataGET[6];
		u8_Lap_CAD[46] = (byte)i_arr_cycdataGET[7];
		u8_Lap_MIN[46] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SEC[46] = (byte)i_arr_cycdataGET[9];
		u8_Lap_HR[47] = (byte)i_arr_cycdataGET[10];
		u8_Lap_SPD[47] = (byte)i_arr_cycdataGET[11];
		u8_Lap_CAD[47] = (byte)i_arr_cycdataGET[12];
		u8_Lap_MIN[47] = (byte)i_arr_cycdataGET[13];
		u8_Lap_SEC[47] = (byte)i_arr_cycdataGET[14];
	}
	/**
	 * The last page holds only laps 48 and 49 in fields 3 to 12; fields 13 and 14 are not read.
	 */
	private void analysis_FileData_Idx22 () {
		u8_Lap_HR[48] = (byte)i_arr_cycdataGET[3];
		u8_Lap_SPD[48] = (byte)i_arr_cycdataGET[4];
		u8_Lap_CAD[48] = (byte)i_arr_cycdataGET[5];
		u8_Lap_MIN[48] = (byte)i_arr_cycdataGET[6];
		u8_Lap_SEC[48] = (byte)i_arr_cycdataGET[7];
		u8_Lap_HR[49] = (byte)i_arr_cycdataGET[8];
		u8_Lap_SPD[49] = (byte)i_arr_cycdataGET[9];
		u8_Lap_CAD[49] = (byte)i_arr_cycdataGET[10];
		u8_Lap_MIN[49] = (byte)i_arr_cycdataGET[11];
		u8_Lap_SEC[49] = (byte)i_arr_cycdataGET[12];
	}
	
	/**
	 * Writes the record to folder/fileName under the app's private files directory, with one key
	 * per field named after it. Each lap array gets keys such as u8_Lap_HR[0] for all 50 slots,
	 * whatever the lap count. Byte fields are written as signed text, and FileOper.saveConfig does
	 * the writing.
	 */
	private void saveSportListFile (String fileName, String folder) {
		File file;
		file = this.getFilesDir();
		String path = file.getAbsolutePath();
		String pathx = path+"/"+folder + "/" + fileName ;
		Properties prop = new Properties();
		prop.put("i_sport_idx", Integer.toString(i_sport_idx));
		prop.put("i_date_year", Integer.toString(i_date_year));
		prop.put("u8_date_month", Byte.toString(u8_date_month));
		prop.put("u8_date_day", Byte.toString(u8_date_day));
		prop.put("u8_date_weekday", Byte.toString(u8_date_weekday));
		prop.put("u8_date_hour", Byte.toString(u8_date_hour));
		prop.put("u8_date_minute", Byte.toString(u8_date_minute));
		prop.put("u8_date_sec", Byte.toString(u8_date_sec));
		prop.put("i64_duration", Long.toString(i64_duration));
		prop.put("i_sport_data_MAX_HRM", Integer.toString(i_sport_data_MAX_HRM));
		prop.put("i_sport_data_AVG_HRM", Integer.toString(i_sport_data_AVG_HRM));
		prop.put("i_sport_data_KCAL", Integer.toString(i_sport_data_KCAL));
		prop.put("i_sport_fat_KCAL", Integer.toString(i_sport_fat_KCAL));
		prop.put("i_sport_data_DISTANCE", Integer.toString(i_sport_data_DISTANCE));
		prop.put("i_sport_data_STEPS", Integer.toString(i_sport_data_STEPS));
		prop.put("i_sport_data_AVG_SPEED", Integer.toString(i_sport_data_AVG_SPEED));
		prop.put("i_sport_data_AVG_INCLINE", Integer.toString(i_sport_data_AVG_INCLINE));
		prop.put("i_WATCH_RPM_AVG", Integer.toString(i_WATCH_RPM_AVG));
		prop.put("i_WATCH_RPM_MAX", Integer.toString(i_WATCH_RPM_MAX));
		prop.put("i_WATCH_SPEED_AVG", Integer.toString(i_WATCH_SPEED_AVG));
		prop.put("i_WATCH_SPEED_MAX", Integer.toString(i_WATCH_SPEED_MAX));
		prop.put("i_WATCH_LAPS", Integer.toString(i_WATCH_LAPS));
		prop.put("i_File_Source", Integer.toString(i_File_Source));
		for (int iCnt = 0; iCnt < 50; iCnt ++) {
			String str_temp = "u8_Lap_HR[" + iCnt + "]"; 
			prop.put(str_temp, Byte.toString(u8_Lap_HR[iCnt]));
			str_temp = "u8_Lap_SPD[" + iCnt + "]";
			prop.put(str_temp, Byte.toString(u8_Lap_SPD[iCnt]));
			str_temp = "u8_Lap_CAD[" + iCnt + "]";
			prop.put(str_temp, Byte.toString(u8_Lap_CAD[iCnt]));
			str_temp = "u8_Lap_MIN[" + iCnt + "]";
			prop.put(str_temp, Byte.toString(u8_Lap_MIN[iCnt]));
			str_temp = "u8_Lap_SEC[" + iCnt + "]";
			prop.put(str_temp, Byte.toString(u8_Lap_SEC[iCnt]));
		}
		mFileOper.saveConfig(this,pathx,prop);
		
	}
	
	/**
	 * Builds a fourteen-digit name: a four-digit year, then month, day, hour, minute and second as
	 * two zero-padded digits each. The month is the zero-based value kept by page 0.
	 */
	private String makeFileName (int i_year, byte u8_month, byte u8_day, byte u8_hour, byte u8_minute, byte u8_sec) {
		String str_fileName = "";
		str_fileName = String.format("%04d%02d%02d%02d%02d%02d", i_year, u8_month, u8_day, u8_hour, u8_minute, u8_sec);
		return str_fileName;
	}
	
	// ---------------- CYC Function ---------------- //
	
	private void initData_CYC() {
		// The address is null when no enabled sensor file is found.
		mDeviceAddress_CYC = get_EnableSensor_Address();
	}

	/**
	 * Binds the service and registers the receiver, then connects at once if the service object is
	 * already known; otherwise reConnectTimer_CYC polls once a second. onServiceConnected also
	 * connects when the binding completes.
	 */
	private void Connect_CYC() {
		Intent gattServiceIntent = new Intent(sensor_page_cyc_data_import_operation_page.this,
				BluetoothLeService_nCYC.class);
		bindService(gattServiceIntent, mServiceConnection_CYC, BIND_AUTO_CREATE);
		registerReceiver(mGattUpdateReceiver_CYC, makeGattUpdateIntentFilter_CYC());
		// Marks the binding so Disconnect_CYC knows there is something to undo.
		b_bound_CYC = true;

		if (mBluetoothLeService_CYC != null) {
			mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
		} else {
			handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000);
		}
	}

	/**
	 * Does nothing unless Connect_CYC has registered the receiver and bound the service.
	 */
	private void Disconnect_CYC () {
		if (b_bound_CYC) {
			b_bound_CYC = false;
			unregisterReceiver(mGattUpdateReceiver_CYC);
			unbindService(mServiceConnection_CYC);
			mBluetoothLeService_CYC = null;
		}
	}
	
    /**
	 * This manages the lifecycle of the BLE service.
	 * When the service starts we get the service object and initialize the
	 * service.
	*/
    private final ServiceConnection mServiceConnection_CYC = new ServiceConnection() {

		// Takes the service from the local binder, initializes it and connects to the stored
		// address; on a fresh bind this is where the connect is made.
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {		
			mBluetoothLeService_CYC = ((BluetoothLeService_nCYC.LocalBinder) service)
			.getService();
			if (!mBluetoothLeService_CYC.initialize()) {			
				finish();
			}
			// Automatically connects to the device upon successful start-up
			// initialization.		
			mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
		}
		
		// Clears the reference, so the reconnect timer keeps waiting until a new binding arrives.
		@Override
		public void onServiceDisconnected(ComponentName componentName) {		
			mBluetoothLeService_CYC = null;
		}
	};
	
	/**
	 * Handles various events fired by the Service.
	 * ACTION_GATT_CONNECTED: connected to a GATT server.
	 * ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
	 * ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
	 * ACTION_DATA_AVAILABLE: received data from the device.  This can be a
	 * result of read or notification operations.
	 */	
	private final BroadcastReceiver mGattUpdateReceiver_CYC = new BroadcastReceiver() {
		
		// Actions are matched by plain string names, which must be the same strings the service
		// broadcasts.
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED_CYC".equals(action)) {		  		 	  
				mConnected_CYC = true;
				iConnect_Status = DEF_CONNECTED;
			} else if ("ACTION_GATT_DISCONNECTED_CYC".equals(action)) {		   
				Disconnect_CYC();
				Send_characteristic_CYC = null;
				Data_characteristic_CYC = null;
				mConnected_CYC = false;	
				b_sensor_DataIn_CYC = false;
				Connect_CYC();
				iConnect_Status = DEF_UNCONNECT;
			} else if ("ACTION_GATT_SERVICES_DISCOVERED_CYC".equals(action)) {		   
				displayGattServices_CYC(
						mBluetoothLeService_CYC.getSupportedGattServices());
				
			} else if ("ACTION_DATA_AVAILABLE_CYC"
					.equals(action)) {				
				if (!b_sensor_DataIn_CYC) {
					b_sensor_DataIn_CYC = true;
				}
				// Every data broadcast is parsed here; the payload is read from the extra
				// EXTRA_DATA_CYC.
				getCyclingComputerData(intent.getStringExtra("EXTRA_DATA_CYC"));
			}
		}
	};
	
	/**
	 * Set by onServiceConnected; cleared by onServiceDisconnected and by Disconnect_CYC.
	 */
	private BluetoothLeService_nCYC mBluetoothLeService_CYC;
	private String mDeviceAddress_CYC;
    private Handler handle_reConnectTimer_CYC = new Handler();
    
    /**
     * Calls connect every second until the service object is available; once it is, connect is
     * called and the timer is not posted again.
     */
    private final Runnable reConnectTimer_CYC = new Runnable()
    {
        public void run() 
        {
            if (mBluetoothLeService_CYC != null) {
            	mBluetoothLeService_CYC.connect(mDeviceAddress_CYC);
            } else {
            	handle_reConnectTimer_CYC.postDelayed(reConnectTimer_CYC, 1000);
            }
        }
    };
    
	/**
	 * Looks through every service for the two known characteristic UUIDs; when more than one
	 * matches, the last one seen is kept. Read and notification are set up only when a measurement
	 * characteristic was found.
	 */
	private void displayGattServices_CYC(List<BluetoothGattService> gattServices) {		
		if (gattServices == null) return;
			// Loops through available GATT Services and Characteristics.			
			for (BluetoothGattService gattService : gattServices) {				
 				List<BluetoothGattCharacteristic> gattCharacteristics =
						gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic :
						gattCharacteristics) {	
					if (gattCharacteristic.getUuid().equals(UUID_CYCLING_COMPUTER_WRITE)) {
						Send_characteristic_CYC = gattCharacteristic;
					} else if (gattCharacteristic.getUuid().equals(UUID_CYCLING_COMPUTER_MEASUREMENT)) {
						Data_characteristic_CYC = gattCharacteristic;
					}
				}
			}
			if (Data_characteristic_CYC != null) {
				setReceiver_CYC (Data_characteristic_CYC);
			}
	}
	
	/**
	 * If the characteristic is readable, any earlier notification is turned off and a read is
	 * issued. If it can notify, notifications are turned on and the characteristic is remembered
	 * so a later call can turn them off.
	 */
	private void setReceiver_CYC (BluetoothGattCharacteristic gattCharacteristic) {		
		final int charaProp = gattCharacteristic.getProperties();		
         if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
			// If there is an active notification on a characteristic, clear
			// it first.
		if (mNotifyCharacteristic_CYC != null) {
				mBluetoothLeService_CYC.setCharacteristicNotification(
				mNotifyCharacteristic_CYC, false);
			mNotifyCharacteristic_CYC = null;
		}
		mBluetoothLeService_CYC.readCharacteristic(gattCharacteristic);
		}	
		if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mNotifyCharacteristic_CYC = gattCharacteristic;
			mBluetoothLeService_CYC.setCharacteristicNotification(
					gattCharacteristic, true);
		}
	}
	
	/**
	 * The characteristic whose notifications are on, so setReceiver_CYC can switch them off before
	 * a new read.
	 */
	private BluetoothGattCharacteristic mNotifyCharacteristic_CYC;
	
	/**
	 * The four actions here match the strings tested in mGattUpdateReceiver_CYC.
	 */
	private static IntentFilter makeGattUpdateIntentFilter_CYC() {
		final IntentFilter intentFilter = new IntentFilter();		
		intentFilter.addAction("ACTION_GATT_CONNECTED_CYC");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED_CYC");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED_CYC");
		intentFilter.addAction("ACTION_DATA_AVAILABLE_CYC");
		return intentFilter;
	}
	
	/**
	 * Reads the target address first, because Connect_CYC and the service callbacks use it.
	 */
	private void connBLE() {
		initData_CYC();
		Connect_CYC();
	}
	
	/**
	 * Creates sensor_cyc if needed, lists its files and reads each one until FileOper reports an
	 * enabled sensor, then returns that sensor's stored address. listFile and readPropertiesFile
	 * leave their results in FileOper fields that this loop reads. Returns null when no file is
	 * enabled.
	 */
	private String get_EnableSensor_Address() {
		String operation_folder = "sensor_cyc";
		mFileOper.makeDir(this, operation_folder);
		mFileOper.listFile(this, operation_folder);
		String str_sensor_uuid = null;
		for (int iCnt = 0; iCnt < mFileOper.str_fileName.length; iCnt++) {
			mFileOper.readPropertiesFile(this, mFileOper.str_fileName[iCnt], operation_folder);
			if (mFileOper.b_sensor_enable == true) {
				str_sensor_uuid = mFileOper.str_sensor_uuid;
				break;
			}
		}
		return str_sensor_uuid;
	}
	
	BluetoothAdapter mBluetoothAdapter;
	
    /**
     * Without BLE support or without an adapter, a toast is shown and the page closes. A disabled
     * adapter is asked to turn on and is polled every 100 ms; an enabled one connects straight
     * away.
     */
    private void initBLE() {
    	if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {  		
    		Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
		}
    	final BluetoothManager bluetoothManager =
    			(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    	mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
			Toast.makeText(this, "BLE not support", Toast.LENGTH_SHORT).show();
			finish();
        } else {  	
        	if (!mBluetoothAdapter.isEnabled()) {
        		mBluetoothAdapter.enable();
        		checkBLE_count = 0;
        		handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
        	} else { // Enable already.
        		connBLE();
        	}
        }
	}
    
    private Handler handle_checkBLE_Enable_Timer = new Handler();
    private int checkBLE_count = 0;
    
    /**
     * Each run counts one check. Once the adapter is on it connects; after 50 failed checks, about
     * 5 seconds, it shows a dialog instead. initBLE sets the count to 0 before the first run.
     */
    private final Runnable checkBLE_Enable_Timer = new Runnable()
    {
        public void run() 
        {
        	if (checkBLE_count < DEF_checkBLE_Number) {
        		checkBLE_count ++;
        		if (mBluetoothAdapter.isEnabled()) {
	        		connBLE();
	        	} else {
	        		handle_checkBLE_Enable_Timer.postDelayed(checkBLE_Enable_Timer, 100);
	        	}
        	} else {
        		BLE_Still_Off_Dialog();
        	}
        }
    };
    
    /**
     * The dialog's only button leads back to the import list.
     */
    private void BLE_Still_Off_Dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Can not enable BLE.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						backPage();
					}
				});
		AlertDialog about_dialog = builder.create();
		about_dialog.show();
	}
    
    /**
     * The characteristic whose read and notifications are set up in setReceiver_CYC.
     */
    private final static UUID UUID_CYCLING_COMPUTER_MEASUREMENT =
			UUID.fromString("0000ff0c-0000-1000-8000-00805f9b34fb");
    /**
     * The characteristic that fileSendCommand writes page requests to.
     */
    private final static UUID UUID_CYCLING_COMPUTER_WRITE =
			UUID.fromString("0000ff0e-0000-1000-8000-00805f9b34fb");
    /**
     * Both stay null until discovery finds them and are reset on disconnect; page requests are
     * skipped while Send_characteristic_CYC is null.
     */
    private BluetoothGattCharacteristic Data_characteristic_CYC = null;
    private BluetoothGattCharacteristic Send_characteristic_CYC = null;
    /**
     * Set by the connect and disconnect broadcasts.
     */
    private boolean mConnected_CYC = false;
    private boolean b_bound_CYC = false;
    /**
     * Becomes true on the first data broadcast and false on disconnect.
     */
    private boolean b_sensor_DataIn_CYC = false;
	/**
	 * Guards i_arr_cycdataGET while one frame is being parsed.
	 */
	private boolean mCYCLock = false;
    
    /**
     * The expected format is "<CYC>" followed by 15 comma-terminated integers (fields 0 to 14) and
     * a 16th integer ending in ';' (field 15, the checksum). Any string whose first 5 characters
     * are not "<CYC>", or with a missing separator or a non-numeric field, is ignored.
     */
    private void getCyclingComputerData (String str_CyclingComputer) {
        
    	// Splits off the five-character header; the rest is the comma list.
    	String strHead = str_CyclingComputer.substring(0, 5);
    	String strBody = str_CyclingComputer.substring(5, str_CyclingComputer.length());
    	String strTemp = strBody;
    	int Dataidx;
    	
    	if (strHead.equals("<CYC>")) { // Header Check
    		// A message that arrives while the flag is set is dropped, not queued. The flag is
    		// cleared once parsing ends, whether or not the frame is well formed.
    		if (!mCYCLock) {
    			mCYCLock = true;
    			try {
	    		// Example: a body of "0,5,19,..." gives field 0 = 0, field 1 = 5 and field 2 = 19,
	    		// each pass cutting off the text up to and including the next comma.
	    		for (int iCnt = 0 ; iCnt < 15; iCnt ++) {
					Dataidx = strTemp.indexOf(",");
					String strData = strTemp.substring(0, Dataidx);
					i_arr_cycdataGET[iCnt] = Integer.valueOf(strData);
					strTemp = strTemp.substring(Dataidx + 1, strTemp.length());
	    		}
				// The sixteenth value ends at ';' rather than a comma; anything after it is
				// ignored.
				Dataidx = strTemp.indexOf(";");
				String strData = strTemp.substring(0, Dataidx);
				i_arr_cycdataGET[15] = Integer.valueOf(strData);
		    	
				Cyc_dataRespond (); // Data Check.
    			} catch (StringIndexOutOfBoundsException | NumberFormatException e) {
    				// A short or malformed frame is dropped.
    			} finally {
    				mCYCLock = false;
    			}
    		}
    	}
    }
    
    /**
     * Sends a request for the given page together with the roll code from the last valid frame; it
     * does nothing while the write characteristic is unknown. Once the import has finished, the
     * service is told so first, and the page sent is then -1.
     */
    private void write_Characteristic_CYC (byte u8_page) {
    	if( Send_characteristic_CYC != null) {			// Somehow BLE is disconnect !
    		if( Send_characteristic_CYC != null) {
    			if (iConnect_Status == DEF_FILE_IMPORT_FINISH) {
    				mBluetoothLeService_CYC.setFinish();
    			}
    			mBluetoothLeService_CYC.fileSendCommand(Send_characteristic_CYC, u8_page, u8_file_rollcode);
    		}
    	}
    }
    /**
     * Field 2 of the last valid frame modulo 8; it is sent back with every page request.
     */
    private byte u8_file_rollcode;
    /**
     * Page index, field 2 divided by 8; it is then replaced by the answer from checkNextPage.
     */
    private byte u8_analy_pageIdx;
    /**
     * Acts only on a frame whose checksum matches; other frames are dropped silently. Example:
     * fields 1 and 2 of 5 and 3, with fields 3 to 14 zero, need a checksum of 5 ^ 3 = 6.
     */
    private void Cyc_dataRespond () {
        if(i_arr_cycdataGET[15] == (i_arr_cycdataGET[1] ^ i_arr_cycdataGET[2] ^ i_arr_cycdataGET[3] ^ i_arr_cycdataGET[4] ^
				  i_arr_cycdataGET[5] ^ i_arr_cycdataGET[6] ^ i_arr_cycdataGET[7] ^ i_arr_cycdataGET[8] ^
				  i_arr_cycdataGET[9] ^ i_arr_cycdataGET[10]^ i_arr_cycdataGET[11]^ i_arr_cycdataGET[12]^
				  i_arr_cycdataGET[13]^ i_arr_cycdataGET[14])) {
        	// While merely connected, a valid frame enables start and records the roll code.
        	// Example: field 2 = 19 gives roll code 19 % 8 = 3.
        	if (iConnect_Status == DEF_CONNECTED) {
        		setStartBtn (true);
        		u8_file_rollcode = (byte)(i_arr_cycdataGET[2] % 8);
        	} else if (iConnect_Status == DEF_FILE_IMPORT) {
        		u8_analy_pageIdx = (byte)(i_arr_cycdataGET[2] / 8);
        		u8_file_rollcode = (byte)(i_arr_cycdataGET[2] % 8);
        		analysis_FileData(u8_analy_pageIdx);
        		u8_analy_pageIdx = checkNextPage (u8_analy_pageIdx);
        		if (u8_analy_pageIdx != -1) {
        			write_Characteristic_CYC(u8_analy_pageIdx);
            	} else {
            		// Status changes before the write so write_Characteristic_CYC calls setFinish,
            		// and updateStatus then turns the button into Save.
            		iConnect_Status = DEF_FILE_IMPORT_FINISH;
            		write_Characteristic_CYC(u8_analy_pageIdx);
            		updateStatus();
            	}
        	}
        } 
    }
}
