/*
 * Gives the pages one place to build file paths, create folders, list them, and read or write
 * Properties and CSV files. Private files sit under getFilesDir, and shared files sit under the
 * external storage root. An instance keeps state between calls: listFile fills the listing fields,
 * the sensor readers fill the sensor and treadmill fields, and the savers write from those fields.
 * A page that edits a sensor should therefore read the file, change the fields, then save, all on
 * the same instance. Read and write errors are logged and not thrown, so callers get empty
 * Properties or no file.
 */
package common_function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

/**
 * File helper shared by the pages.
 * The forms that take a Context work on the app's own folders under context.getFilesDir()
 * (sportdata, rainbow, note, hea_weight, sensor_hrm, ...). The forms without one work on the
 * shared folders under Environment.getExternalStorageDirectory() (Ala_image, ala_csv), whose files
 * are attached to e-mails.
 * The public fields hold the last listing and the last sensor file read or to be saved; each
 * read replaces them.
 */
public class FileOper {

	/** Names in the last listed folder, sorted descending: dated names (sportdata, hea_*) newest first. */
	public String[] str_fileName = new String[0];
	/**
	 * Always equals str_fileName.length after listFile.
	 */
	public int i_fileCnt = 0;
	/** List rows: a title row plus one row a file, or plus one "no file" row when the folder is empty. */
	public int i_ListCnt = 2;

	// Sensor file (sensor_hrm, sensor_foot, sensor_sc, sensor_btm, sensor_wat, sensor_cyc)
	public boolean b_sensor_enable = false;
	/**
	 * Stays null when the file has no str_sensor_uuid key, and saving with null keeps whatever
	 * uuid the file already has.
	 */
	public String str_sensor_uuid = null;
	// Treadmill (BTM) limits, kept only by the BTM forms
	public boolean b_haveInfo = false;
	public int i_maxSpd = 0;
	public int i_minSpd = 0;
	public int i_maxLev = 0;
	public int i_minLev = 0;
	public int i_LevNo = 0;

	/**
	 * All the Context forms go through this helper, so they never touch the shared folders.
	 */
	private static String appPath(Context context, String folder) {
		return context.getFilesDir().getAbsolutePath() + "/" + folder;
	}

	private static String appFile(Context context, String fileName, String folder) {
		return appPath(context, folder) + "/" + fileName;
	}

	private static String sharedPath(String folder) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder;
	}

	public void makeDir(Context context, String name) {
		new File(appPath(context, name)).mkdirs();
	}

	public void makeDir(String name) {
		new File(sharedPath(name)).mkdirs();
	}

	public boolean fileExist(Context context, String fileName, String folder) {
		return new File(appFile(context, fileName, folder)).exists();
	}

	public boolean fileExist(String fileName, String folder) {
		return new File(getFilePath(fileName, folder)).exists();
	}

	public void fileDelete(Context context, String fileName, String folder) {
		new File(appFile(context, fileName, folder)).delete();
	}

	public void fileDelete(String fileName, String folder) {
		new File(getFilePath(fileName, folder)).delete();
	}

	public String getFilePath(String fileName, String folder) {
		return sharedPath(folder) + "/" + fileName;
	}

	/**
	 * Fills str_fileName, i_fileCnt and i_ListCnt from an app folder. The names sort descending,
	 * so the newest dated record comes first and the oldest last.
	 */
	public void listFile(Context context, String folder) {
		// listFiles returns null when the folder is missing or cannot be read. The null check
		// turns that case into an empty listing instead of an exception.
		File[] files = new File(appPath(context, folder)).listFiles();
		str_fileName = new String[files == null ? 0 : files.length];
		for (int iCnt = 0; iCnt < str_fileName.length; iCnt++)
			str_fileName[iCnt] = files[iCnt].getName();
		// The comparison is by characters, not by number. Descending, "run_9" comes before
		// "run_10", because '9' sorts after '1'.
		Arrays.sort(str_fileName, Collections.reverseOrder());
		i_fileCnt = str_fileName.length;
		// An empty folder gives 2 rows (the title and "no file"). Three files give 4 rows.
		i_ListCnt = (i_fileCnt == 0) ? 2 : i_fileCnt + 1;
	}

	/** Loads a properties file by full path; a missing or unreadable file gives no keys. */
	public Properties loadConfig(Context context, String file) {
		Properties properties = new Properties();
		// A missing file is not an error. The caller gets an empty Properties object, so every
		// getProperty returns null or its default.
		if (new File(file).exists()) {
			try (FileInputStream fis = new FileInputStream(file)) {
				properties.load(fis);
			} catch (IOException e) {
				Log.e("FileOper", "loadConfig " + file, e);
			}
		}
		return properties;
	}

	/** Replaces the file at the full path; its folder must exist. */
	public void saveConfig(Context context, String file, Properties properties) {
		// The false flag truncates an existing file. FileOutputStream fails if the folder is
		// missing, and that error is only logged.
		try (FileOutputStream fos = new FileOutputStream(file, false)) {
			properties.store(fos, "store");
		} catch (IOException e) {
			Log.e("FileOper", "saveConfig " + file, e);
		}
	}

	/** Reads b_sensor_enable and str_sensor_uuid of one sensor file; the BTM fields stay. */
	public void readPropertiesFile(Context context, String fileName, String folder) {
		readSensor(context, fileName, folder);
	}

	/** Reads the sensor file with the treadmill limits; a file without them gives b_haveInfo false. */
	public void readPropertiesFileBTM(Context context, String fileName, String folder) {
		Properties prop = readSensor(context, fileName, folder);
		// parseBoolean returns false for null or for any text other than "true" (in any case), so
		// a file without the key reads as "no info".
		b_haveInfo = Boolean.parseBoolean(prop.getProperty("b_haveInfo"));
		// A missing limit reads as 0.
		i_maxSpd = Integer.parseInt(prop.getProperty("i_maxSpd", "0"));
		i_minSpd = Integer.parseInt(prop.getProperty("i_minSpd", "0"));
		i_maxLev = Integer.parseInt(prop.getProperty("i_maxLev", "0"));
		i_minLev = Integer.parseInt(prop.getProperty("i_minLev", "0"));
		i_LevNo = Integer.parseInt(prop.getProperty("i_LevNo", "0"));
	}

	/**
	 * Writes b_sensor_enable and str_sensor_uuid into the sensor file. Other keys the file holds
	 * (a treadmill's limits) are kept, so clearing the flag of every file loses nothing.
	 */
	public void savePropertiesFile(Context context, String fileName, String folder) {
		// The sensor file is loaded first and only the two sensor keys are changed, so the
		// treadmill limits written by savePropertiesFileBTM remain in the file.
		saveConfig(context, appFile(context, fileName, folder), sensorProperties(context, fileName, folder));
	}

	public void savePropertiesFileBTM(Context context, String fileName, String folder) {
		Properties prop = sensorProperties(context, fileName, folder);
		prop.setProperty("b_haveInfo", Boolean.toString(b_haveInfo));
		prop.setProperty("i_maxSpd", Integer.toString(i_maxSpd));
		prop.setProperty("i_minSpd", Integer.toString(i_minSpd));
		prop.setProperty("i_maxLev", Integer.toString(i_maxLev));
		prop.setProperty("i_minLev", Integer.toString(i_minLev));
		prop.setProperty("i_LevNo", Integer.toString(i_LevNo));
		saveConfig(context, appFile(context, fileName, folder), prop);
	}

	private Properties readSensor(Context context, String fileName, String folder) {
		Properties prop = loadConfig(context, appFile(context, fileName, folder));
		// As at b_haveInfo, a missing or non-"true" value reads as false.
		b_sensor_enable = Boolean.parseBoolean(prop.getProperty("b_sensor_enable"));
		str_sensor_uuid = prop.getProperty("str_sensor_uuid");
		return prop;
	}

	private Properties sensorProperties(Context context, String fileName, String folder) {
		Properties prop = loadConfig(context, appFile(context, fileName, folder));
		prop.setProperty("b_sensor_enable", Boolean.toString(b_sensor_enable));
		// Properties cannot hold null values. With no uuid set, the key is left as it is and not
		// removed.
		if (str_sensor_uuid != null)
			prop.setProperty("str_sensor_uuid", str_sensor_uuid);
		return prop;
	}

	/**
	 * True when a file of the sensor folder is enabled. The folder is listed and read in listing
	 * order; on true the fields hold the first enabled file, with its str_sensor_uuid.
	 */
	public boolean checkSensorEnable(Context context, String folder) {
		// Overwrites str_fileName, i_fileCnt and i_ListCnt, so any listing a caller kept is
		// replaced. If no file is enabled, the loop leaves the sensor fields holding the values of
		// the last file read.
		listFile(context, folder);
		for (String name : str_fileName) {
			readPropertiesFile(context, name, folder);
			if (b_sensor_enable)
				return true;
		}
		return false;
	}

	/**
	 * Writes a CSV file into a shared folder (the one getFilePath and fileExist without a Context
	 * look in): the title line, then the values i_column to a row, in list order.
	 */
	public void saveCSVFile(Context context, String fileName, String folder, String str_title, int i_column, List<?> list) {
		// Uses the shared form of makeDir, so the CSV file goes to the external storage folder
		// that e-mails attach from.
		makeDir(folder);
		StringBuilder sb = new StringBuilder(str_title).append("\r\n");
		for (int iCnt = 0; iCnt < list.size(); iCnt++) {
			sb.append(list.get(iCnt));
			// Example with i_column 3 and 7 values: indices 2 and 5 close a row, and index 6
			// closes the short last row. The lines therefore hold 3, 3 and 1 values, each ending
			// in CRLF.
			sb.append((iCnt % i_column == i_column - 1 || iCnt == list.size() - 1) ? "\r\n" : ",");
		}
		try (FileOutputStream fos = new FileOutputStream(getFilePath(fileName, folder), false)) {
			// Written as UTF-8 with no byte-order mark. Each value is written with its toString
			// form.
			fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e("FileOper", "saveCSVFile " + fileName, e);
		}
	}
}
