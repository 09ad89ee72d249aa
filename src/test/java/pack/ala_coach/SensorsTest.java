/*
 * Checks the setting tab's sensor pages against sensors played by Robolectric's Bluetooth shadows.
 * A test reaches set_page_sensor through sensorPage() and makes a device appear with found() or
 * saveSensor(). Once the page's service has opened a GATT link, a Device wraps it, offers
 * characteristics built by characteristic() and sends notifications, while written() and command()
 * read back what the page wrote. The watch and cycling computer tests share start() and
 * editAndSync(), which leave the operation page in the operation field for saveImport(). Frames
 * are 16 bytes ending in an XOR check made by frame(), and idle() advances the main looper's clock
 * so timers and posted work run.
 */
package pack.ala_coach;

import static java.util.Arrays.copyOfRange;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ala_ble.BluetoothLeService_nCYC;
import ala_ble.BluetoothLeService_nWAT;
import common_function.FileOper;

/*
 * The sensor settings, from the setting tab's sensor page. The sensors are played by Robolectric's
 * Bluetooth shadows: the scan finds them, and their GATT answers with the bytes they send.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

	/**
	 * The two addresses the scans report: B is the one paired in every test, and A is the other.
	 */
	private static final String A = "C0:11:22:33:44:01", B = "C0:11:22:33:44:02";
	/**
	 * Property flags for the characteristics a Device offers.
	 */
	private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ, NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY,
			WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;

	/** Per kind: its setting row on the sensor page, the pairing page's list, the name it advertises, its folder, its switch. */
	private static final Object[][] KINDS = {
		{R.id.sensor_subitem_heart_rate_setting_TableRow, R.id.hrm_sensor_listView, "TICKR", "sensor_hrm", R.id.sensor_subitem_heart_rate_ToggleButton},
		{R.id.sensor_subitem_speed_cadence_setting_TableRow, R.id.sc_sensor_listView, "SC002", "sensor_sc", R.id.sensor_subitem_speed_cadence_ToggleButton},
		{R.id.sensor_subitem_foot_pod_setting_TableRow, R.id.foot_sensor_listView, "RSC", "sensor_foot", R.id.sensor_subitem_foot_pod_ToggleButton},
		{R.id.sensor_subitem_btm_setting_TableRow, R.id.btm_sensor_listView, "ALATECH BTM", "sensor_btm", R.id.sensor_subitem_btm_ToggleButton},
		{R.id.sensor_subitem_sportwatch_setting_TableRow, R.id.wat_sensor_listView, "SMART WATCH", "sensor_wat", R.id.sensor_subitem_sportwatch_ToggleButton},
		{R.id.sensor_subitem_cyclingcomputer_setting_TableRow, R.id.cyc_sensor_listView, "SMART CYCLING", "sensor_cyc", R.id.sensor_subitem_cyclingcomputer_ToggleButton},
	};

	/**
	 * The watch and the cycling computer: user setting row, its time sync row, one reading's row
	 * and label, switch, sync row, import row, folder, data and write characteristics.
	 */
	private static final Object[] WATCH = {R.id.sensor_subitem_sportwatch_usersetting_TableRow, R.id.tableRow_wat_time_sync,
		R.id.tableRow_wat_display_step, "Step", R.id.sensor_subitem_sportwatch_TableRow, R.id.sensor_subitem_sportwatch_sync_TableRow,
		R.id.sensor_subitem_sportwatch_dataimport_TableRow, "sensor_wat", "ff07", "ff09"};
	/**
	 * The cycling computer's entries, in the same order as WATCH. Indexes 5 and 6 are the sync and
	 * import rows that start() opens.
	 */
	private static final Object[] CYCLING = {R.id.sensor_subitem_cyclingcomputer_usersetting_TableRow, R.id.tableRow_cyc_time_sync,
		R.id.tableRow_cyc_display_calories, "Calories", R.id.sensor_subitem_cyclingcomputer_TableRow, R.id.sensor_subitem_cyclingcomputer_sync_TableRow,
		R.id.sensor_subitem_cyclingcomputer_dataimport_TableRow, "sensor_cyc", "ff0c", "ff0e"};

	@Before
	public void phoneWithBluetoothOn() {
		// Before each test the default adapter reports Bluetooth on and the package manager
		// reports the BLE feature.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	@Test
	public void eachKindIsPairedFromTheDevicesFoundAndShownOnItsSettingPage() {
		Activity sensor = sensorPage();
		for (int k = 0; k < KINDS.length; k++) {
			String name = (String) KINDS[k][2];
			Activity pairing = Pages.click(Pages.click(sensor, (int) KINDS[k][0]), R.id.addbtn_imgView);
			found(name + " 1", A, -55);
			// This name lacks the kind's advertised name, and the assertion below shows it is left
			// out of the list.
			found("Phone", "C0:11:22:33:44:03", -40);
			found(name + " 2", B, -85);
			ListView list = pairing.findViewById((int) KINDS[k][1]);
			assertEquals(name + " 1\n" + A + "\n" + name + " 2\n" + B + "\n", Pages.texts(list));
			// The stronger signal of -55 shows the ble_5 icon, and -85 shows ble_2.
			assertEquals(R.drawable.ble_5, icon(list.getChildAt(0), R.id.sensor_strength));
			assertEquals(R.drawable.ble_2, icon(list.getChildAt(1), R.id.sensor_strength));

			// Picks the second listed device, which is B.
			list.performItemClick(list.getChildAt(1), 1, 1);
			// The first three kinds answer a standard Battery Level read (0x2A19), where 87 shows
			// the battery_3 icon. The watch and cycling computer need no answer before the status
			// reads OK.
			if (k < 3) {
				new Device(B, characteristic("2a19", READ, 87));
				assertEquals(R.drawable.battery_3, icon(pairing.getWindow().getDecorView(), R.id.sensor_battery));
			} else if (k == 3) {
				// The treadmill answers on ff02 with the "app:" text and the limits that are read
				// back at the end.
				new Device(B, characteristic("ff02", READ | NOTIFY, 7, 'a', 'p', 'p', ':', 30, 5, 20, 1, 20, 0, 0, 0, 0, 0, 0));
			}
			assertEquals("OK", text(pairing, R.id.textView_status));

			Activity setting = Pages.click(pairing, R.id.backbtn_textView);
			// The setting page lists the newly paired B, switched on.
			assertEquals("Paired sensors\n" + name + " 2\n" + B + "\nON\n", Pages.texts(setting.findViewById(R.id.sensor_listView)));
			sensor = Pages.click(setting, R.id.backbtn_textView);
			assertTrue(((ToggleButton) sensor.findViewById((int) KINDS[k][4])).isChecked());
		}
		// the treadmill's limits from its "app:" answer are kept with it
		FileOper treadmill = new FileOper();
		// Reads back what pairing saved for "ALATECH BTM 2" in the treadmill's folder. The five
		// limits are the values after the "app:" text in the ff02 answer.
		treadmill.readPropertiesFileBTM(app(), "ALATECH BTM 2", "sensor_btm");
		assertTrue(treadmill.b_haveInfo);
		assertArrayEquals(new int[] {30, 5, 20, 1, 20},
				new int[] {treadmill.i_maxSpd, treadmill.i_minSpd, treadmill.i_maxLev, treadmill.i_minLev, treadmill.i_LevNo});
	}

	@Test
	public void aScanThatFindsNoneSavesNothing() {
		Activity sensor = sensorPage();
		for (Object[] kind : KINDS) {
			Activity pairing = Pages.click(Pages.click(sensor, (int) kind[0]), R.id.addbtn_imgView);
			ListView list = pairing.findViewById((int) kind[1]);
			// With nothing found, the list's only row is the "Searching" placeholder, and clicking
			// it must not pair anything.
			assertEquals("Searching\n", Pages.texts(list));
			list.performItemClick(list.getChildAt(0), 0, 0);
			Activity setting = Pages.click(pairing, R.id.backbtn_textView);
			assertEquals("Paired sensors\nNo sensor\n", Pages.texts(setting.findViewById(R.id.sensor_listView)));
			// The kind's folder exists but holds no file.
			assertEquals(0, new File(app().getFilesDir(), (String) kind[3]).list().length);
			sensor = Pages.click(setting, R.id.backbtn_textView);
		}
	}

	@Test
	public void aSettingPageEnablesOneSensorAtATimeAndRemovesOne() {
		Activity sensor = sensorPage();
		for (Object[] kind : KINDS) {
			// Old is saved off and New on. Clicking Old's row (child 1, below the "Paired sensors"
			// heading) then shows that enabling one switches the other off.
			saveSensor((String) kind[3], "Old", A, false);
			saveSensor((String) kind[3], "New", B, true);
			Activity setting = Pages.click(sensor, (int) kind[0]);
			ListView list = setting.findViewById(R.id.sensor_listView);
			list.performItemClick(list.getChildAt(1), 1, 0);
			idle(0);
			assertEquals("Paired sensors\nOld\n" + A + "\nON\nNew\n" + B + "\nOFF\n", Pages.texts(list));
			// Child 2 is New's row: the long click asks, and the negative button removes it.
			list.getChildAt(2).performLongClick();
			dialogButton(DialogInterface.BUTTON_NEGATIVE);
			assertEquals("Paired sensors\nOld\n" + A + "\nON\n", Pages.texts(list));
			sensor = Pages.click(setting, R.id.backbtn_textView);
		}
	}

	@Test
	public void footPodCalibrationSavesTheStrideThatTheWorkoutReads() {
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : location.getAllProviders())
			shadowOf(location).setProviderEnabled(provider, false);		// location off: a set distance needs none
		saveSensor("sensor_foot", "Pod", B, true);
		Activity sensor = sensorPage();
		// Clicking the foot pod's switch row enables the saved pod before calibrating.
		sensor.findViewById(R.id.sensor_subitem_foot_pod_TableRow).performClick();
		// Row 1 is the first saved sensor below the list heading, and its page then leads to the
		// walking stride row.
		Activity select = pick(Pages.click(sensor, R.id.sensor_subitem_foot_pod_calibration_TableRow), 1);
		Activity calibration = Pages.click(select, R.id.stride_row_walk);
		// 0x2A53 is the standard Running Speed and Cadence measurement, and it starts all zero.
		BluetoothGattCharacteristic rsc = characteristic("2a53", READ | NOTIFY, 0, 0, 0, 0);
		Device pod = new Device(B, rsc);
		// A second passes so the page can link to the pod before the mode is chosen.
		idle(1000);
		calibration.findViewById(R.id.select_button_calib_mode2).performClick();	// over 400 m
		calibration.findViewById(R.id.id_start).performClick();
		pod.notifies(rsc, 0, 0, 2, 60);		// walking, cadence 60: 2 steps a second
		// Each idle moves one second, and the loop stops as soon as 200 steps show. At 2 steps a
		// second that takes about 100 passes, and the bound of 200 only ends a stalled count.
		for (int second = 0; second < 200 && !text(calibration, R.id.textView_steps_show).equals("200"); second++)
			idle(1000);
		assertEquals("200", text(calibration, R.id.textView_steps_show));
		// A second click on the start button stops the measurement.
		calibration.findViewById(R.id.id_start).performClick();
		// The text is read from the dialog that shows on stopping, before its negative button is
		// pressed.
		assertTrue(Pages.texts(dialogButton(DialogInterface.BUTTON_NEGATIVE)).contains("Walking stride: 400 cm"));
		dialogButton(DialogInterface.BUTTON_POSITIVE);		// saved under the name "Stride"
		select = Pages.leave(calibration);
		assertTrue(Pages.texts(select.findViewById(R.id.stride_listView)).contains("Stride\nMode: Walk  Stride: 400 cm"));
		// The stride also lands, as 400, in the foot pod preferences that the workout reads.
		assertEquals(400, prefs("para_foot_pod").getInt("i_walk_stride", 0));
	}

	@Test
	public void watchUserSettingsAreSyncedWithTimeProfileAndTarget() {
		List<int[]> sent = editAndSync(WATCH);
		assertProfileTargetTime(sent);
		// 0xFF with bit 5 cleared is 0xDF, which is 223.
		assertEquals(0xFF & ~(1 << 5), sent.get(3)[5]);		// every reading shown but the steps
	}

	@Test
	public void cyclingComputerUserSettingsAreSyncedWithTimeProfileAndTarget() {
		// With the cycling sensor preference set, byte 10 of the profile frame is 1.
		prefs("para_cycling").edit().putBoolean("b_cycling_sensor", true).commit();
		List<int[]> sent = editAndSync(CYCLING);
		assertProfileTargetTime(sent);
		// Read low byte first: 8 × 256 + 22 = 2070.
		assertArrayEquals(new int[] {22, 8}, new int[] {sent.get(0)[11], sent.get(0)[12]});	// wheel 2070 mm
		assertArrayEquals(new int[] {1, 0}, new int[] {sent.get(0)[10], sent.get(0)[13]});	// cycling sensor on, auto lap off
		// 0x1F with bit 2 cleared is 0x1B, which is 27.
		assertEquals(0x1F & ~0x04, sent.get(3)[5]);		// every reading shown but the calories
		assertEquals(0, sent.get(0)[1] & 0x02);		// km: the profile's mile bit is clear
	}

	/** In pounds the weight dialog opens on the weight that its row shows, and OK keeps it. */
	@Test
	public void poundsWeightDialogKeepsTheWeight() {
		// 600 shows as 132.3 lbs, that is 60.0 kg × 2.2046. OK must leave the stored value at
		// exactly 600 after the trip through pounds.
		prefs("para_profile").edit().putInt("int_weight", 600).commit();
		Activity sensor = sensorPage();
		// Each pair is a device's user setting row and its weight row, and the loop returns to the
		// sensor page after each.
		for (int[] row : new int[][] {{(int) WATCH[0], R.id.tableRow_wat_profile_weight}, {(int) CYCLING[0], R.id.tableRow_cyc_profile_weight}}) {
			Activity settings = Pages.click(sensor, row[0]);
			settings.findViewById(row[1]).performClick();
			dialogButton(DialogInterface.BUTTON_POSITIVE);
			assertTrue(Pages.texts(settings.findViewById(row[1])).contains("132.3 lbs"));
			sensor = Pages.click(settings, R.id.backbtn_textView);
			assertEquals(600, prefs("para_profile").getInt("int_weight", 0));
		}
	}

	@Test
	public void watchSyncSendsTheDefaultStridesBeforeItsUserSettingsWereOpened() {
		Device watch = start(sensorPage(), WATCH, 5, 0);
		idle(1000);
		// Bytes 11 and 12 of the frame written after one second hold the two default strides.
		assertArrayEquals(new int[] {180, 180}, copyOfRange(watch.written(), 11, 13));	// cm, running and walking
	}

	@Test
	public void watchWorkoutIsImportedPageByPageIntoTheSavedWorkouts() {
		Device watch = start(sensorPage(), WATCH, 6, 3);
		// The import first asks for page 0 with no echo.
		assertArrayEquals(request(0, 0), watch.command());
		// The short frame is dropped, so page 0 is still the answer the page waits for.
		truncated(BluetoothLeService_nWAT.ACTION_DATA_AVAILABLE, BluetoothLeService_nWAT.EXTRA_DATA, "<WAT>1,1;");
		// page 0: 5 March 2024, 1:02:03 long, 10000 steps, average 130 bpm; the roll code is 3
		watch.notifies(frame(2, 1, 0x03, 0, 0, 24, 3, 5, 1, 2, 3, 0x10, 0x27, 0, 130));
		// Byte 2 of each watch answer is the page × 0x10 plus roll code 3: 0x03, 0x13, 0x23 and
		// 0x33. After page 0 the page asks for page 1.
		assertArrayEquals(request(1, 0), watch.command());
		// page 1: max 170 bpm, 8 laps, 600 kcal, 5 km, started 10:07
		watch.notifies(frame(3, 1, 0x13, 170, 80, 95, 30, 40, 8, 0x58, 2, 5, 0, 10, 7));
		// Page 2 holds laps 0 to 5 as pairs that begin with the heart rate, 150 to 155. Page 3
		// adds laps 6 and 7, so lap 7's rate is 161 and lap 8 stays empty.
		watch.notifies(frame(4, 1, 0x23, 150, 30, 151, 31, 152, 32, 153, 33, 154, 34, 155, 35));
		assertArrayEquals(request(3, 0), watch.command());
		watch.notifies(frame(5, 1, 0x33, 160, 40, 161, 41, 0, 0, 0, 0, 0, 0, 0, 0));
		assertArrayEquals(request(0xFF, 3), watch.command());		// the finish, with the roll code echoed

		Properties workout = saveImport("20240205100700", "01:02:03 Sport watch");
		// 1:02:03 is 3600 + 120 + 3 = 3723 s.
		assertEquals("3723", workout.getProperty("i64_duration"));
		assertEquals("10000", workout.getProperty("i_sport_data_STEPS"));
		// The 5 in page 1 is stored as 500.
		assertEquals("500", workout.getProperty("i_sport_data_DISTANCE"));
		assertEquals("8", workout.getProperty("i_WATCH_LAPS"));
		// As a signed byte, 161 − 256 = −95.
		assertEquals("-95", workout.getProperty("u8_Lap_HR[7]"));		// 161 kept as a signed byte
		assertEquals("0", workout.getProperty("u8_Lap_HR[8]"));
	}

	@Test
	public void cyclingComputerWorkoutIsImportedPageByPageIntoTheSavedWorkouts() {
		Device computer = start(sensorPage(), CYCLING, 6, 3);
		// A cut-short cycling frame, dropped like the watch's.
		truncated(BluetoothLeService_nCYC.ACTION_DATA_AVAILABLE, BluetoothLeService_nCYC.EXTRA_DATA, "<CYC>1,1;");
		// page 0 (field 2 = page * 8 + roll code): 5 March 2024, 1:02:03, 130/170 bpm, 80/95 rpm, 3 laps
		computer.notifies(frame(2, 1, 0x03, 0, 24, 3, 5, 1, 2, 3, 130, 170, 80, 95, 3));
		// page 1: speed 4660 / 5440, 600 kcal, 5 km, started 10:07
		computer.notifies(frame(3, 1, 8 + 3, 0x34, 0x12, 0x40, 0x15, 0x58, 2, 5, 0, 10, 7, 0, 0));
		// Page 2 holds five-byte laps that start with the heart rate: 150 …, 151 …, and lap 2's
		// 152, 32, which go on in page 3 with 92, 7, 30.
		computer.notifies(frame(4, 1, 16 + 3, 150, 30, 90, 5, 10, 151, 31, 91, 6, 20, 152, 32));
		assertArrayEquals(request(3, 0), computer.command());
		computer.notifies(frame(5, 1, 24 + 3, 92, 7, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		assertArrayEquals(request(0xFF, 3), computer.command());

		Properties workout = saveImport("20240205100700", "01:02:03 Cycling computer");
		// 0x34, 0x12 read low byte first give 0x1234 = 4660, and the maximum 0x40, 0x15 gives
		// 0x1540 = 5440.
		assertEquals("4660", workout.getProperty("i_WATCH_SPEED_AVG"));
		assertEquals("600", workout.getProperty("i_sport_data_KCAL"));
		// Lap 2's 152 as a signed byte is 152 − 256 = −104, and the lap's fourth byte, 7, is
		// u8_Lap_MIN[2].
		assertEquals("-104", workout.getProperty("u8_Lap_HR[2]"));
		assertEquals("7", workout.getProperty("u8_Lap_MIN[2]"));
	}

	/* ---------------------------------------------------------------- the user's way */

	/** set_page_sensor as the user reaches it: home tab, setting tab, its sensor entry. */
	private static Activity sensorPage() {
		Pages.launch();
		return Pages.click(Pages.click(Pages.next(2500), R.id.dummy_button4), R.id.set_tableRow3);
	}

	/** Picks the row of the page's sensor list and goes to the page it opens. */
	private static Activity pick(Activity page, int row) {
		ListView list = page.findViewById(R.id.sensor_listView);
		// Row 0 of the sensor list is the "Paired sensors" heading, so the first saved sensor is
		// row 1.
		list.performItemClick(list.getChildAt(row), row, 0);
		return Pages.leave(page);
	}

	/** Clicks a button of the dialog that shows; returns the dialog's view. */
	private static View dialogButton(int which) {
		// Idles first so a dialog posted by the last click is showing, and takes its view before
		// the click so its text can still be read afterwards.
		idle(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View view = dialog.getWindow().getDecorView();
		dialog.getButton(which).performClick();
		idle(0);
		return view;
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int icon(View parent, int id) {
		// The shadow records the resource id the drawable was made from, which is compared with
		// R.drawable ids.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * With the user's profile as the profile pages keep it, edits the device's user settings (km,
	 * time sync on and one reading off, which its own row shows) and syncs the paired device: it
	 * answers each write with the page it wants next, the first answer spoiled in the air.
	 * Returns what was written: profile, target, time, display, finish.
	 */
	private List<int[]> editAndSync(Object[] kind) {
		// Weight 725 goes out as 72, and the birth year 1990 goes out as an age.
		prefs("para_profile").edit().putInt("int_birthday_year", 1990).putInt("int_height", 175)
				.putInt("int_weight", 725).putInt("int_max_heart_rate", 185).commit();
		Activity settings = Pages.click(sensorPage(), (int) kind[0]);
		settings.findViewById(R.id.select_button_unit2).performClick();
		settings.findViewById((int) kind[1]).performClick();
		settings.findViewById((int) kind[2]).performClick();
		// The reading's own row now reads OFF.
		assertEquals(kind[3] + "\nOFF\n", Pages.texts(settings.findViewById((int) kind[2])));

		// The sync row (index 5) is opened with a device that reports roll code 0.
		Device device = start(Pages.click(settings, R.id.backbtn_textView), kind, 5, 0);
		List<int[]> sent = new ArrayList<>();
		int roll = 2;
		// -4 is answer 4 with a spoiled check byte. The first write must be sent again, which the
		// comparison below checks before the spoiled try is dropped from the list.
		for (int answer : new int[] {-4, 4, 5, 6, 0, 0}) {
			idle(1000);
			sent.add(device.written());
			// The roll starts at 2 because frame 1 is the value the data characteristic offers at
			// connect.
			int[] frame = frame(roll++, 1, Math.abs(answer));
			// Flipping bit 0 of byte 15 breaks the XOR check.
			frame[15] ^= (answer < 0) ? 1 : 0;
			device.notifies(frame);
		}
		assertEquals("Finish", text(operation, R.id.textView_status_show));
		// The repeat must be byte for byte the same profile frame over bytes 1 to 15.
		assertArrayEquals(copyOfRange(sent.get(0), 1, 16), copyOfRange(sent.get(1), 1, 16));
		sent.remove(0);
		return sent;
	}

	/** Byte 1 holds the kind of frame in its high half. */
	private static void assertProfileTargetTime(List<int[]> sent) {
		// age is the current year minus 1990.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		// Masking with 0xF1 keeps the kind nibble and bit 0 but ignores bits 1 to 3, the mile bit
		// among them, so the check holds for both devices.
		assertEquals(0x81, sent.get(0)[1] & 0xF1);
		assertArrayEquals(new int[] {0, 0, age, 175, 72, 185}, copyOfRange(sent.get(0), 2, 8));
		assertArrayEquals(new int[] {0xA1, 0, 144, 129}, copyOfRange(sent.get(1), 1, 5));
		assertEquals(0xC1, sent.get(2)[1]);
		// The time frame carries the year less 2000 and the month counted from 1, while Calendar
		// counts months from 0.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, sent.get(2)[3]);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, sent.get(2)[4]);
		assertEquals(0x01, sent.get(3)[1]);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 1}, copyOfRange(sent.get(4), 1, 7));
	}

	/**
	 * Switches the device on the sensor page and opens the operation page of the given row (sync
	 * or import) for the paired device, which connects reporting the roll code; starts.
	 */
	private Device start(Activity sensor, Object[] kind, int row, int roll) {
		// The saved sensor is the only one in its folder, so row 1 opens the page for it.
		saveSensor((String) kind[7], "Mine", B, true);
		sensor.findViewById((int) kind[4]).performClick();
		// kind[row] is the sync row at index 5 or the import row at index 6.
		operation = pick(Pages.click(sensor, (int) kind[row]), 1);
		// The data characteristic comes first because notifies(int...) sends on the service's
		// first characteristic.
		Device device = new Device(B, characteristic((String) kind[8], READ | NOTIFY, frame(1, 1, roll)),
				characteristic((String) kind[9], WRITE));
		// A second passes so the page links and reads the roll code before start is pressed.
		idle(1000);
		operation.findViewById(R.id.id_start).performClick();
		return device;
	}

	/**
	 * Set by start() and read by editAndSync() and saveImport(), so those two only work after
	 * start() has run.
	 */
	private Activity operation;

	/** Saves the imported workout; the result tab lists it. Returns its file. */
	private Properties saveImport(String file, String listed) {
		assertEquals("Finish", text(operation, R.id.textView_status_show));
		// Pressing start on a finished import saves the workout and opens the list page, whose
		// result tab is then checked.
		Activity list = Pages.click(operation, R.id.id_start);
		assertTrue(Pages.texts(Pages.click(list, R.id.dummy_button2).getWindow().getDecorView()).contains(listed));
		// Reads the saved workout back as properties from the sportdata folder, under the given
		// file name.
		return new FileOper().loadConfig(app(), app().getFilesDir() + "/sportdata/" + file);
	}

	/* ---------------------------------------------------------------- the devices */

	/** The phone's scan finds the device. */
	private static void found(String name, String address, int rssi) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		// Every registered LE scan callback gets the device as a scan would report it, with an
		// empty advertising record.
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())
			callback.onLeScan(device, rssi, new byte[0]);
		idle(0);
	}

	private static BluetoothGattCharacteristic characteristic(String uuid16, int properties, int... value) {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
				UUID.fromString("0000" + uuid16 + "-0000-1000-8000-00805f9b34fb"), properties, 0);
		// Descriptor 0x2902 is the Client Characteristic Configuration, which is written to turn
		// notifications on.
		characteristic.addDescriptor(new BluetoothGattDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
		characteristic.setValue(bytes(value));
		return characteristic;
	}

	/** A 16-byte frame: the given head, then zeros, with the XOR of bytes 1 to 14 in byte 15. */
	private static int[] frame(int... head) {
		int[] frame = new int[16];
		System.arraycopy(head, 0, frame, 0, head.length);
		// For frame(1, 1, 3), bytes 1 and 2 are 1 and 3, so byte 15 is 1 ^ 3 = 2. Byte 0 is left
		// out of the check.
		for (int i = 1; i < 15; i++)
			frame[15] ^= frame[i];
		return frame;
	}

	/** A file page request to a device that reported roll code 3, bytes 1 to 15; byte 4 echoes it in the finish. */
	private static int[] request(int page, int echo) {
		// For page 1, bytes 1 to 4 are 1, 1, 3, 0, followed by zeros and the check 1 ^ 1 ^ 3 = 3.
		return copyOfRange(frame(0, 1, page, 3, echo), 1, 16);
	}

	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			bytes[i] = (byte) values[i];
		return bytes;
	}

	/** A sensor that accepts the link the page's service opened and offers its characteristics. */
	private static final class Device {
		private final BluetoothGatt gatt;

		Device(String address, BluetoothGattCharacteristic... characteristics) {
			// Idles first so the page's pending connect has made its GATT. The newest one is taken
			// because each connect adds one to the list.
			idle(0);
			List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts();
			gatt = gatts.get(gatts.size() - 1);
			// The service UUID is random: only the characteristics carry fixed UUIDs.
			BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
			for (BluetoothGattCharacteristic characteristic : characteristics)
				service.addCharacteristic(characteristic);
			shadowOf(gatt).addDiscoverableService(service);
			// Reports the link as connected so the page can go on to the offered service.
			shadowOf(gatt).notifyConnection(address);
			idle(0);
		}

		void notifies(BluetoothGattCharacteristic characteristic, int... value) {
			// The value is also set on the characteristic, so a later read returns the same bytes.
			characteristic.setValue(bytes(value));
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, bytes(value));
			idle(0);
		}

		void notifies(int... frame) {
			notifies(gatt.getServices().get(0).getCharacteristics().get(0), frame);
		}

		int[] written() {
			byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
			int[] values = new int[bytes.length];
			for (int i = 0; i < bytes.length; i++)
				values[i] = bytes[i] & 0xFF;
			return values;
		}

		int[] command() {
			// Drops byte 0, which request() also leaves out.
			return copyOfRange(written(), 1, 16);
		}
	}

	/* ---------------------------------------------------------------- the app's files */

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE.
		return app().getSharedPreferences(name, 0);
	}

	/** A paired sensor, as the pairing pages save it. */
	private static void saveSensor(String folder, String name, String address, boolean enabled) {
		FileOper file = new FileOper();
		// Makes sure the folder exists before the file is written into it.
		file.makeDir(app(), folder);
		file.b_sensor_enable = enabled;
		file.str_sensor_uuid = address;
		file.savePropertiesFile(app(), name, folder);
	}

	/** A frame cut short in the air, as the device's service hands it on: the page drops it. */
	private static void truncated(String action, String extra, String frame) {
		// The broadcast stands in for the device's service handing on a frame, and idling lets the
		// page's receiver handle it.
		app().sendBroadcast(new Intent(action).putExtra(extra, frame));
		idle(0);
	}

	private static void idle(long millis) {
		// Moves the main looper's clock forward by millis and runs what falls due, while 0 runs
		// only what is already due.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}
}
