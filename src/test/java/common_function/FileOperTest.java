/*
 * Exercises FileOper on Robolectric's file system: folder listing and deletion, the split between
 * the Context forms under the app's files dir and the plain forms under external storage,
 * Properties save and load, the sensor files, and CSV export. Most FileOper calls report through
 * public fields such as str_fileName, i_fileCnt, i_ListCnt and the sensor fields rather than
 * through return values. So each check reads those fields straight after the call that fills them,
 * and the sensor test sets them before a save.
 */
package common_function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Environment;

@RunWith(RobolectricTestRunner.class)
public class FileOperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final FileOper mFileOper = new FileOper();

	/**
	 * Builds the absolute path that saveConfig and loadConfig take, inside the folder that the
	 * Context form of makeDir creates under getFilesDir.
	 */
	private String appFile(String folder, String fileName) {
		return context.getFilesDir().getAbsolutePath() + "/" + folder + "/" + fileName;
	}

	/** sportdata as main_page_result and the health logs use it: newest first, title row counted. */
	@Test
	public void listFile_newestFirstWithTitleRow_andDeleteRelists() {
		mFileOper.makeDir(context, "sportdata");
		mFileOper.listFile(context, "sportdata");
		// An empty folder still gives an array of length zero rather than null.
		assertEquals(0, mFileOper.str_fileName.length);
		assertEquals(0, mFileOper.i_fileCnt);
		assertEquals(2, mFileOper.i_ListCnt);	// title + "no file" row

		// Three fourteen-digit names are written out of order, so the listing's newest-first order
		// must come from descending name order rather than write order, and i_ListCnt is i_fileCnt
		// plus the title row.
		for (String name : new String[] { "20240105080000", "20231231235959", "20240210070000" }) {
			Properties prop = new Properties();
			prop.put("i_sport_data_AVG_HRM", "150");
			mFileOper.saveConfig(context, appFile("sportdata", name), prop);
		}
		mFileOper.listFile(context, "sportdata");
		assertArrayEquals(new String[] { "20240210070000", "20240105080000", "20231231235959" }, mFileOper.str_fileName);
		assertEquals(3, mFileOper.i_fileCnt);
		assertEquals(4, mFileOper.i_ListCnt);

		mFileOper.fileDelete(context, "20240105080000", "sportdata");
		assertFalse(mFileOper.fileExist(context, "20240105080000", "sportdata"));
		// listFile runs again so the check reads a fresh listing taken after the delete.
		mFileOper.listFile(context, "sportdata");
		assertArrayEquals(new String[] { "20240210070000", "20231231235959" }, mFileOper.str_fileName);
	}

	/** The Context forms use the app's files dir, the others the shared external folders. */
	@Test
	public void storageForms_keepAppAndSharedFoldersApart() throws Exception {
		mFileOper.makeDir(context, "note");
		mFileOper.makeDir("Ala_image");
		assertTrue(new File(context.getFilesDir(), "note").isDirectory());
		File shared = new File(Environment.getExternalStorageDirectory(), "Ala_image/map.png");
		// The plain getFilePath resolves under the external storage root, the same place the plain
		// makeDir, fileExist and fileDelete use.
		assertEquals(shared.getAbsolutePath(), mFileOper.getFilePath("map.png", "Ala_image"));

		Files.write(shared.toPath(), new byte[] { 1 });
		assertTrue(mFileOper.fileExist("map.png", "Ala_image"));
		// The Context form looks under the app's files dir, so the same name and folder are not
		// found there.
		assertFalse(mFileOper.fileExist(context, "map.png", "Ala_image"));
		mFileOper.fileDelete("map.png", "Ala_image");
		assertFalse(shared.exists());
	}

	/** saveConfig replaces the file, loadConfig reads it back; a missing file has no keys. */
	@Test
	public void config_roundTrip_andMissingFileIsEmpty() {
		mFileOper.makeDir(context, "note");
		String path = appFile("note", "20240210070000");
		Properties prop = new Properties();
		prop.put("u8_note_mood", "3");
		// A value holding '=' and ':' checks that Properties escaping survives the round trip.
		prop.put("str_note_comment", "a=b: c");
		mFileOper.saveConfig(context, path, prop);
		prop.remove("u8_note_mood");
		// Saving again after removing a key checks that saveConfig replaces the file rather than
		// merging into it, so u8_note_mood must be gone on read.
		mFileOper.saveConfig(context, path, prop);

		Properties read = mFileOper.loadConfig(context, path);
		assertEquals("a=b: c", read.getProperty("str_note_comment"));
		assertNull(read.getProperty("u8_note_mood"));
		// A file that was never written loads as an empty Properties rather than null or an
		// exception.
		assertTrue(mFileOper.loadConfig(context, appFile("note", "none")).isEmpty());
	}

	/**
	 * The pairing pages' flow: clear every file's flag with the plain forms, then save the new
	 * treadmill with its limits. The plain forms must keep a file's limits, and
	 * checkSensorEnable finds the enabled file and its address.
	 */
	@Test
	public void sensorFiles_pairingKeepsLimits_andCheckSensorEnableFindsTheEnabledOne() {
		mFileOper.makeDir(context, "sensor_btm");
		// The sensor record lives in FileOper's public fields: each save writes whatever the
		// fields hold, and each read fills them.
		mFileOper.b_sensor_enable = true;
		mFileOper.str_sensor_uuid = "00:11:22:33:44:55";
		mFileOper.b_haveInfo = true;
		mFileOper.i_maxSpd = 160;
		mFileOper.i_minSpd = 8;
		mFileOper.i_maxLev = 15;
		mFileOper.i_minLev = 1;
		mFileOper.i_LevNo = 5;
		mFileOper.savePropertiesFileBTM(context, "old", "sensor_btm");

		// a new treadmill answered: its limits are set before cleanFlg runs
		mFileOper.i_maxSpd = 200;
		// i_maxSpd now holds 200, yet the plain read and save below must leave the limits stored
		// in old at 160, 8, 15, 1 and 5, which the checks at the end confirm.
		mFileOper.listFile(context, "sensor_btm");
		for (String name : mFileOper.str_fileName) {
			mFileOper.readPropertiesFile(context, name, "sensor_btm");
			mFileOper.b_sensor_enable = false;
			mFileOper.savePropertiesFile(context, name, "sensor_btm");
		}
		// With every file's flag cleared, no enabled sensor file is found.
		assertFalse(mFileOper.checkSensorEnable(context, "sensor_btm"));
		mFileOper.b_sensor_enable = true;
		mFileOper.str_sensor_uuid = "AA:BB:CC:DD:EE:FF";
		mFileOper.savePropertiesFileBTM(context, "new", "sensor_btm");

		// A fresh reader proves the values come from the files rather than from fields left over
		// in mFileOper; checkSensorEnable also loads the enabled file's address into
		// str_sensor_uuid.
		FileOper reader = new FileOper();
		assertTrue(reader.checkSensorEnable(context, "sensor_btm"));
		assertEquals("AA:BB:CC:DD:EE:FF", reader.str_sensor_uuid);
		reader.readPropertiesFileBTM(context, "new", "sensor_btm");
		assertEquals(200, reader.i_maxSpd);

		reader.readPropertiesFileBTM(context, "old", "sensor_btm");
		assertFalse(reader.b_sensor_enable);
		assertEquals("00:11:22:33:44:55", reader.str_sensor_uuid);
		assertTrue(reader.b_haveInfo);
		assertEquals(Arrays.asList(160, 8, 15, 1, 5),
				Arrays.asList(reader.i_maxSpd, reader.i_minSpd, reader.i_maxLev, reader.i_minLev, reader.i_LevNo));
	}

	/** CSV rows for the e-mail: the title, then i_column values a row, in the shared folder. */
	@Test
	public void saveCSVFile_writesTitleAndRowsWhereTheMailLooks() throws Exception {
		// 4 is the column count, so the eight values become two rows of four, each written with
		// Double's text form, and every line, the title included, ends in CRLF.
		mFileOper.saveCSVFile(context, "GPS.csv", "ala_csv", "latitude,longitude,altitude,timemark", 4,
				Arrays.asList(25.0, 121.5, 10.0, 1.0, 25.1, 121.6, 12.0, 2.0));
		// It is found by the plain form, so the CSV sits in the shared external folder and not in
		// the app's files dir.
		assertTrue(mFileOper.fileExist("GPS.csv", "ala_csv"));
		String csv = new String(Files.readAllBytes(new File(mFileOper.getFilePath("GPS.csv", "ala_csv")).toPath()),
				StandardCharsets.UTF_8);
		assertEquals("latitude,longitude,altitude,timemark\r\n25.0,121.5,10.0,1.0\r\n25.1,121.6,12.0,2.0\r\n", csv);
	}
}
