package pack.ala_coach;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;

import common_function.CommonFun;
import common_function.FileOper;
import common_function.HorizontalScrollViewListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Properties;

//For workout file data show

public class result_page_file_datashow extends Activity implements HorizontalScrollViewListener,AMap.OnMapScreenShotListener{
	/**
	 * Indexed directly by u8_date_weekday, so 1 is Sunday through 7 Saturday and 0 is unknown; a
	 * value outside 0..7 (a negative byte included) throws ArrayIndexOutOfBoundsException in
	 * setSubTitle.
	 */
	private static final String[] weekdays = { "UNKNOW", "SUN", "MON", "TUE","WED", "THU", "FRI", "SAT" };

	private CommonFun mCommFun;

	private FileOper mFileOper;

	/**
	 * 0 converts distances and speeds to miles; any other value is shown as metric.
	 */
	private int int_unit = 0;			//Imperial or Metric

	private int i_sport_idx = 0;
	private int i_date_year = 0;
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
	private int i_sport_data_MAX_SPEED = 0;
	private int i_sport_data_AVG_PACE = 0;
	private int i_sport_data_AVG_INCLINE = 0;

	private int i_LevNo = 0;
	private int i_File_Source = 0;	//1: sport watch, 2: cycling computer

	private int i_WATCH_LAPS = 0;
	private byte[] u8_Lap_HR = new byte[50];
	private byte[] u8_Lap_SPD = new byte[50];
	private byte[] u8_Lap_CAD = new byte[50];
	private byte[] u8_Lap_MIN = new byte[50];
	private byte[] u8_Lap_SEC = new byte[50];

	private byte u8_note_overall = 0;
	private byte u8_note_intensity = 0;
	private byte u8_note_mood = 0;
	private byte u8_note_weather = 0;
	private String str_note_comment = "";

	private int i_sport_data_AVG_RPM = 0;
	private int i_sport_data_MAX_RPM = 0;
	private int i_sport_data_AVG_GRADIENT = 0;

	private void makeWorkoutCSV(){
		// Filled as label, value, label, value, matching the two-column "Item,Value" header passed
		// to saveCSVFile, so every label added must be followed by exactly one value.
		ArrayList<String> listWorkoutTemp = new ArrayList<String>();

		listWorkoutTemp.add("Workout date");
		// The month is stored 0-based, hence the +1; setTitle does the same.
		listWorkoutTemp.add(String.format(" %04d/%02d/%02d", i_date_year , u8_date_month+1, u8_date_day));

		listWorkoutTemp.add("Weekday");
		// Has no default, so a weekday outside 0..7 adds no value after the "Weekday" label.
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
			// Unknown sport indexes are written as RUN here, while makeSportImage shows the cardio
			// icon for them.
			default:
				listWorkoutTemp.add("RUN");
				break;
		}

		// Files from source 0 get no "Device" row.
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

		// Fat calories are written only together with a positive calorie total.
		if (i_sport_data_KCAL > 0) {
			listWorkoutTemp.add("Total Calories");
			listWorkoutTemp.add(""+i_sport_data_KCAL);

			listWorkoutTemp.add("Fat Calories");
			listWorkoutTemp.add(""+i_sport_fat_KCAL);
		}

		DecimalFormat df;
		if (i_sport_data_DISTANCE > 0) {
			String dist_data;
			// The distance is held in thousandths of a km: 5000 gives 5 km, or 3.11 miles after
			// the 0.6213712 factor; "#.##" keeps at most two decimals and drops trailing zeros.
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
			// The speed is held in thousandths of km/h: 12500 gives 12.5 km/h, or 7.77 mile/h.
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

		// Lap rows are written only for sport watch and cycling computer files; cadence and lap
		// time are added only for the cycling computer.
		if((i_File_Source == 1) || (i_File_Source == 2)) {

			if (i_WATCH_LAPS > 0) {
				//CSV File
				listWorkoutTemp.add("Laps");
				listWorkoutTemp.add(""+i_WATCH_LAPS);

				// The lap arrays hold 50 entries, so i_WATCH_LAPS must not exceed 50 or this loop
				// throws.
				for(int iCnt = 0;iCnt < i_WATCH_LAPS;iCnt++){
					listWorkoutTemp.add(String.format("Lap %d Heart Rate",iCnt+1));
					listWorkoutTemp.add(""+(int)u8_Lap_HR[iCnt]);

					listWorkoutTemp.add(String.format("Lap %d Speed",iCnt+1));
					// The (int) cast truncates the converted speed: 20 becomes 12.4, written as
					// 12.
					if (int_unit == 0)
						listWorkoutTemp.add(""+(int) (u8_Lap_SPD[iCnt] * 0.6213712f));
					else
						listWorkoutTemp.add("" + (int) u8_Lap_SPD[iCnt]);

					//Cycling computer also adds cadence and time info
					if(i_File_Source == 2){
						listWorkoutTemp.add(String.format("Lap %d Cadence",iCnt+1));
						listWorkoutTemp.add(""+(int)u8_Lap_CAD[iCnt]);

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
		// Labels are set only for the 5-level chart, 0 to 7.5 in steps of 2.5; other level counts
		// keep the layout's own text.
		if (i_LevNo == 5) {
			// findViewById returns null when the current layout has no such view, hence the checks
			// before each setText.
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
	private void readNoteFile(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();

		// Same path scheme as saveNoteFile, getFilesDir()/folder/fileName, so both must be given
		// the same folder and name to meet.
		final String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();

		prop = mFileOper.loadConfig(this, pathx);

		String str_Temp;
		// A missing key keeps the field's current value; a value that is not a number in -128..127
		// makes Byte.parseByte throw NumberFormatException.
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

	private void saveNoteFile(String fileName, String folder) {
		File file = getFilesDir();
		String path = file.getAbsolutePath();

		final String pathx = path + "/" + folder + "/" + fileName;

		Properties prop = new Properties();
		// Key names must match those read in readNoteFile.
		prop.put("u8_note_overall", Byte.toString(u8_note_overall));
		prop.put("u8_note_intensity", Byte.toString(u8_note_intensity));
		prop.put("u8_note_mood", Byte.toString(u8_note_mood));
		prop.put("u8_note_weather", Byte.toString(u8_note_weather));

		// str_note_comment must not be null here, since Properties rejects null values with
		// NullPointerException.
		prop.put("str_note_comment", str_note_comment);
		mFileOper.saveConfig(this, pathx, prop);
	}

	private void makeSportImage() {
		ImageView file_sport_mode = (ImageView) findViewById(R.id.file_sport_mode);

		if (file_sport_mode != null) {
			// Unknown sport indexes show the cardio icon.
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

	private void setTitle() {
		// Shown as month/day/year, while the CSV writes year/month/day.
		String str_FileTitle = String.format(" %02d/%02d/%04d", u8_date_month+1, u8_date_day, i_date_year);

		TextView file_date = (TextView) findViewById(R.id.file_date);
		if (file_date != null) {
			file_date.setText(str_FileTitle);
		}
	}

	private void setSubTitle() {
		String str_subFileTitle = weekdays[(int) u8_date_weekday] + String.format("  %02d:%02d:%02d", u8_date_hour, u8_date_minute, u8_date_sec);

		TextView file_week_time = (TextView) findViewById(R.id.file_week_time);
		if (file_week_time != null) {
			file_week_time.setText(str_subFileTitle);
		}
	}

	private void setSportData() {
		float f_speed;
		String speed_data;
		DecimalFormat df;

		// Slot index for the next row; each shown item advances it, and makeSportListDataItem
		// ignores slots above 15, so at most 16 rows appear.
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
			// Only source 0 files get the fat calories, fat percent and carb percent rows.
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
		// Pace is shown only for HIKE, RUN, WALK and FITNESS; the slot counter advances only for
		// those.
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

		if (i_sport_data_AVG_RPM > 0) {
			// The same field is labelled RPM for BIKE and steps per minute for HIKE, RUN and WALK.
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

		// The same field is labelled gradient in percent for BIKE and incline for FITNESS.
		if (i_sport_data_AVG_GRADIENT > 0) {
			if (i_sport_idx == 1) {
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_gradient), i_sport_data_AVG_GRADIENT + " " + getResources().getString(R.string.percent));
			} else if (i_sport_idx == 5) {
				makeSportListDataItem(iDataCnt, getResources().getString(R.string.avg_incline), i_sport_data_AVG_GRADIENT + " " + getResources().getString(R.string.inc));
			}

			iDataCnt++;
		}

		// Laps are always the last row, so the counter is not advanced after it.
		if (i_WATCH_LAPS > 0) {
			makeSportListDataItem(iDataCnt, getResources().getString(R.string.lap), i_WATCH_LAPS + " " + getResources().getString(R.string.laps));
		}
	}

	private void makeSportListDataItem(final int itemCnt, final String str_Title, final String str_Data){
		// Maps slot 0..15 to the matching row; any other slot is dropped without effect.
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
	private void makeSportListDataItem_1(final String str_Title, final String str_Data){
		// Makes the first row visible before its title and value are filled in.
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

}
