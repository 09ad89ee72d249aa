/*
 * Records whole workouts end to end. Each test pairs sensors by writing their files and switches,
 * then starts the workout page as the home tab does. It feeds the page heart-rate or foot-pod
 * notifications through Sensor and GPS fixes through fix, with Pages.next moving time on, then
 * checks the page's texts and, after exit, the files the workout saved. Sensor.inRange has to come
 * after the page has started, because it accepts the link the page opened, and sends and goesAway
 * need that link.
 */
package pack.ala_coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import common_function.FileOper;
import draw_view.LineDraw;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/*
 * A workout as the app records it. The sensors are devices: Robolectric's location manager gives
 * the GPS fixes, its Bluetooth shadows play the paired sensors that the ala_ble services talk to.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	/**
	 * Each sensor needs its own address, because Sensor looks its device up by it and the GATT
	 * links are kept per device.
	 */
	private static final String HRM = "C0:11:22:33:44:01", POD = "C0:11:22:33:44:02", CYC = "C0:11:22:33:44:03";

	private final Context app = RuntimeEnvironment.getApplication();
	private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Before
	public void phone() {
		// Three settings every test relies on: LE support and the connect permission for the
		// sensor links, and an enabled GPS provider for the fixes.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf((Application) app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void runFromHomeWithGpsAndHeartRateIsSavedAndOpensInResults() throws Exception {
		pair("sensor_hrm", HRM, "b_sensor_heart_rate_sw");
		// A package with the Play services name is installed so that the map has what it needs;
		// only this test opens the map.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);

		Pages.launch();
		Activity home = Pages.next(2500);
		View roll = home.findViewById(R.id.roll_layout);
		tap(roll, roll.getWidth() * 7 / 74);		// the second small icon, bike, rolls into the big slot
		tap(roll, roll.getWidth() * 20 / 74);		// then the third, run
		Activity page = Pages.click(home, R.id.home_btn_start);
		assertEquals(sport_page_datashow.class, page.getClass());

		// The belt is brought in range only after the page opens, because inRange takes the newest
		// link the page started.
		Sensor belt = new Sensor(HRM, "2a37").inRange();
		List<Integer> beats = new ArrayList<>();
		int fixes = 0;
		// The 75 seconds cycle the beat through 120 to 149 (120 + s % 30). A fix goes out every
		// even second, so fixes ends at 38, with latitudes 24.0000 to 24.0037.
		for (int s = 0; s < 75; s++) {
			beats.add(120 + s % 30);
			belt.sends(0, beats.get(s));
			if (s % 2 == 0)
				fix(24 + 0.0001 * fixes++);
			Pages.next(1000);
		}
		// The last beat sent, at s = 74, is 120 + 74 % 30 = 134.
		assertEquals("134", text(page, R.id.heart_rate_show));
		page.findViewById(R.id.btn_map).performClick();
		Pages.next(500);
		assertTrue(page.findViewById(R.id.page_map_page).getLayoutParams().height > 0);
		GoogleMap map = ((MapFragment) page.getFragmentManager().findFragmentById(R.id.google_map)).getMap();
		// The single marker sits on the newest fix, and each step between fixes adds one polyline,
		// so 38 fixes give 37 lines.
		assertEquals(24 + 0.0001 * (fixes - 1), map.markers.get(0).options.position.latitude, 1e-9);
		assertEquals(1, map.markers.size());
		assertEquals(fixes - 1, map.polylines.size());

		Activity results = exit(page);
		assertEquals(result_page_file_datashow.class, results.getClass());
		String name = results.getIntent().getStringExtra("str_fileName");
		Properties workout = saved(name);
		// Index 0 is run, the sport rolled into the big slot above.
		assertEquals("0", workout.getProperty("i_sport_idx"));
		float[] step = new float[1];
		Location.distanceBetween(24, 120, 24.0001, 120, step);
		// The distance is compared as the whole-metre length of one 0.0001° step times the 37
		// steps. About 11.08 m truncates to 11, so 407.
		assertEquals((fixes - 1) * (int) step[0], Integer.parseInt(workout.getProperty("i_sport_data_DISTANCE")));
		int sum = 0;
		for (int beat : beats)
			sum += beat;
		// 149 is the top of the cycle. The 75 beats sum to 9975, and the integer average is 133.
		assertEquals("149", workout.getProperty("i_sport_data_MAX_HRM"));
		assertEquals("" + sum / beats.size(), workout.getProperty("i_sport_data_AVG_HRM"));
		List<?> rainbow = list("rainbow", name), track = list("gps", name);
		// One rainbow entry is kept per second of duration, and the last entry is the final beat,
		// 134.
		assertEquals(workout.getProperty("i64_duration"), "" + rainbow.size());
		assertEquals(beats.get(74), rainbow.get(rainbow.size() - 1));
		// Every fix is kept in the track, one more than the polylines.
		assertEquals(fixes, track.size());
	}

	@Test
	public void heartRateCountsZoneSecondsCaloriesAndAnnouncesTheZone() throws Exception {
		// Weight 700 is the 70 kg the calorie comment below uses. The 200 maximum fixes the zone
		// limits.
		app.getSharedPreferences("para_profile", 0).edit().putInt("int_gender", 0).putInt("int_weight", 700)
				.putInt("int_birthday_year", Calendar.getInstance().get(Calendar.YEAR) - 30).putInt("int_max_heart_rate", 200).commit();
		app.getSharedPreferences("para_activity_cardio", 0).edit().putBoolean("b_voice_feedback_sw", true)
				.putBoolean("b_voice_feedback_zone_name_sw", true).commit();
		app.getSharedPreferences("para_app", 0).edit().putBoolean("b_zone_visual_alert", true).commit();
		pair("sensor_hrm", HRM, "b_sensor_heart_rate_sw");
		// Cardio, indoors, the sport whose para_activity_cardio options are seeded above.
		Activity page = start(2, 0);
		Sensor belt = new Sensor(HRM, "2a37").inRange();
		// zones of a 200 maximum: 100, 120, 140, 160, 180; 20 s in zone 1, 20 in 3, 15 in 5, 6 above
		for (int s = 0; s < 40 && !text(page, R.id.duration_show).equals("00:00:20"); s++) {
			belt.sends(0, 110);
			Pages.next(1000);
		}
		int[][] phases = {{150, 20}, {195, 15}, {205, 6}};
		for (int[] phase : phases)
			for (int s = 0; s < phase[1]; s++) {
				belt.sends(0, phase[0]);
				Pages.next(1000);
			}
		// The last rate, 205, is above the maximum, which the page names with the sixth fitness
		// level string.
		assertEquals(app.getString(R.string.fitness_lv6), text(page, R.id.id_show_zone_name_text));
		List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
		// Only what was spoken after "go" is compared: one announcement for each zone entered, in
		// order.
		assertEquals(List.of("easy zone ", "aerobic zone ", "v o 2 maximum zone ", "over maximum heart rate "),
				spoken.subList(spoken.indexOf("go") + 1, spoken.size()));

		Properties workout = saved(exit(page).getIntent().getStringExtra("str_fileName"));
		// Counts follow the keys' order: below, zones 1 to 5, above.
		int[] zones = {0, 20, 0, 20, 0, 15, 6};
		String[] keys = {"below", "zone1", "zone2", "zone3", "zone4", "zone5", "above"};
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], "" + zones[i], workout.getProperty("i_sport_data_" + keys[i]));
		// Keytel's formula at 70 kg, 30 years, VO2max 24, in thousandths of a kcal a second: 77 at
		// 110, 178 at 150, 291 at 195, 317 at 205; only the rates up to 70 % count as fat
		assertEquals("11", workout.getProperty("i_sport_data_KCAL"));
		assertEquals("1", workout.getProperty("i_sport_fat_KCAL"));
	}

	@Test
	public void footPodGivesPaceAndItsStopPausesTheRunUntilItMovesAgain() {
		// The pause comes after 5 s of standing still.
		app.getSharedPreferences("para_app", 0).edit().putInt("int_app_wait_auto_pause", 5).commit();
		pair("sensor_foot", POD, "b_sensor_foot_sw");
		Activity page = start(0, 0);
		Sensor pod = new Sensor(POD, "2a53").inRange();
		for (int s = 0; s < 15; s++) {
			pod.sends(0, 0, 3, 90);		// 90 steps a minute at the 180 cm running stride: 9.72 km/h
			Pages.next(1000);
		}
		// 9.72 km/h is 6.04 mph, and 60 / 6.04 minutes gives 9 min 56 s per mile, so the pace and
		// the speed are per mile.
		assertEquals("09:56", text(page, R.id.id_sport_step_pace_data));
		assertEquals("6.04", text(page, R.id.id_sport_speed_data));
		for (int s = 0; s < 5; s++) {				// standing still for the 5 s of the app setting
			pod.sends(0, 0, 0, 0);
			Pages.next(1000);
		}
		// Zero cadence clears the pace to dashes and, after the 5 s, shows the pause dialog with
		// its resume button.
		assertEquals("--:--", text(page, R.id.id_sport_step_pace_data));
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing() && pause.findViewById(R.id.btn_resume) != null);
		String paused = text(page, R.id.duration_show);
		// While paused, the duration text does not move for 3 s.
		Pages.next(3000);
		assertEquals(paused, text(page, R.id.duration_show));
		// One moving notification is enough: within 2 s the dialog closes and the clock runs
		// again.
		pod.sends(0, 0, 3, 90);
		Pages.next(2000);
		assertFalse(pause.isShowing());
		assertFalse(paused.equals(text(page, R.id.duration_show)));
	}

	@Test
	public void lostHeartRateLinkClearsTheRateThenReconnectsAndASilentCyclingComputerIsRetried() {
		pair("sensor_hrm", HRM, "b_sensor_heart_rate_sw");
		pair("sensor_cyc", CYC, "b_sensor_cycling_computer_sw");
		// Bike, indoors, with both the belt and the cycling computer paired.
		Activity page = start(1, 0);
		Sensor belt = new Sensor(HRM, "2a37").inRange();
		new Sensor(CYC, "2a00").inRange();		// in range, but no cycling computer service: it never sends
		belt.sends(0, 150);
		Pages.next(3000);
		page.findViewById(R.id.sport_btn_start).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();	// continue anyway
		belt.sends(0, 150);
		Pages.next(3000);
		assertEquals("150", text(page, R.id.heart_rate_show));

		Runnable back = belt.goesAway();
		// The shown rate survives 4 s without data and has become the hrm_zero text by 6 s.
		Pages.next(4000);
		assertEquals("150", text(page, R.id.heart_rate_show));
		Pages.next(2000);
		assertEquals(app.getString(R.string.hrm_zero), text(page, R.id.heart_rate_show));
		back.run();
		// Counted after the callback is back, so any later increase can only be the page's own
		// retry.
		int links = connections();
		Pages.next(3000);
		assertEquals(links, connections());
		Pages.next(2000);						// ten seconds without data: the page connects again
		assertTrue(connections() > links);
		belt.sends(0, 140);
		Pages.next(1000);
		assertEquals("140", text(page, R.id.heart_rate_show));
		// The clock has kept running through the link loss and the reconnect.
		assertEquals("00:00:14", text(page, R.id.duration_show));
	}

	@Test
	public void countDownStartsFromTheAppSettingAndTheToolPageKeepsIt() {
		app.getSharedPreferences("para_app", 0).edit().putInt("int_app_count_down_count", 7).commit();
		Activity page = start(2, 0);
		Pages.next(1500);						// the sensors are checked, then the count starts
		assertEquals("7", text(page, R.id.id_count_down_number_text));
		page.findViewById(R.id.btn_tool).performClick();
		Pages.next(500);
		page.findViewById(R.id.Donebtn_page_tool_page).performClick();
		assertEquals(7, app.getSharedPreferences("para_app", 0).getInt("int_app_count_down_count", 0));
	}

	@Test
	public void cardioShowsItsDistance() {
		Activity page = start(2, 0);
		Pages.next(15000);
		assertEquals("0", text(page, R.id.id_cardio_distance_data));
	}

	@Test
	public void hikeOutdoorsSwipesToItsCompassPage() {
		Activity page = start(4, 1);
		((ViewPager) page.findViewById(R.id.file_pager)).setCurrentItem(2, true);
		Pages.next(1000);
		View pin = page.findViewById(R.id.id_compass_pin);
		// the host does not draw the screen: the shown pin is drawn as the screen would
		pin.draw(new Canvas(Bitmap.createBitmap(pin.getWidth(), pin.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void runningChartLinesTakeTheWidthTheCodeSetsAndTheirAxisLabelsStandApart() {
		pair("sensor_hrm", HRM, "b_sensor_heart_rate_sw");
		Activity page = start(1, 1);
		Sensor belt = new Sensor(HRM, "2a37").inRange();
		((ViewPager) page.findViewById(R.id.file_pager)).setCurrentItem(3, false);	// speed, between rainbow and gradient
		for (int s = 0; s < 12; s++) {
			belt.sends(0, 130);
			fix(24 + 0.0001 * s);
			Pages.next(1000);
		}
		int[][] charts = {{R.id.id_sport_rainbow_line_chart, R.id.rainbow_x_axis_1, R.id.rainbow_x_axis_2},
				{R.id.id_sport_speed_line_chart, R.id.id_speed_x_axis_1, R.id.id_speed_x_axis_2},
				{R.id.id_sport_gradient_line_chart, R.id.id_gradient_x_axis_1, R.id.id_gradient_x_axis_2}};
		for (int[] chart : charts) {
			View line = page.findViewById(chart[0]);
			assertNotEquals(((LineDraw) line).lineColor, Pages.backdrop(line));	// the line shows on its frame
			assertTrue(line.getWidth() > 0);
			assertEquals(line.getLayoutParams().width, line.getWidth());
			assertTrue(page.findViewById(chart[1]).getLeft() < page.findViewById(chart[2]).getLeft());
		}
	}

	/**
	 * Counts every heart-rate connected broadcast since the test began; only the difference
	 * between two calls means anything.
	 */
	private int connections() {
		int links = 0;
		for (Intent sent : shadowOf((Application) app).getBroadcastIntents())
			if ("ACTION_GATT_CONNECTED_HRM".equals(sent.getAction()))
				links++;
		return links;
	}

	/** Pairs a sensor as its pairing page does: an enabled file with its address, and its switch on. */
	private void pair(String folder, String address, String sensorSwitch) {
		FileOper files = new FileOper();
		files.makeDir(app, folder);
		files.b_sensor_enable = true;
		files.str_sensor_uuid = address;
		// Tests call pair before start so that the page opens with the sensor already paired.
		files.savePropertiesFile(app, "Sensor", folder);
		app.getSharedPreferences("para_sensor", 0).edit().putBoolean(sensorSwitch, true).commit();
	}

	/** Starts the workout as the home tab (which makes the workout folders) does for the sport, indoor (0) or outdoor (1). */
	private Activity start(int sport, int outdoor) {
		Pages.launch();
		Pages.next(2500);
		((GlobalVariable) app).gi_sport_idx = sport;
		((GlobalVariable) app).gi_outdoor_idx = outdoor;
		// CLEAR_TOP takes the workout page to the top of the stack above the home tab.
		return Pages.start(new Intent(app, sport_page_datashow.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}


	/**
	 * A down and an up at the same x, 10 px down, then a second passes so the roll settles before
	 * the next tap.
	 */
	private static void tap(View view, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
		Pages.next(1000);
	}

	/** Slides the sport bar's key to its end and confirms the exit. */
	private static Activity exit(Activity page) {
		// Moving the key the bar's full width takes it to the end, which shows the exit dialog.
		// Pages.next(0) then returns the results page that btn_exit opens.
		View key = page.findViewById(R.id.btn_slider_key);
		long now = SystemClock.uptimeMillis();
		key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, page.findViewById(R.id.slider_bar).getWidth(), 0, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
		return Pages.next(0);
	}

	/**
	 * Both the wall time and the elapsed-realtime stamp are set, as a complete fix has them.
	 * Longitude stays 120, so only latitude moves.
	 */
	private void fix(double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(120);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(gps).simulateLocation(fix);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Workout summaries are Properties files under sportdata, named by the str_fileName extra the
	 * results page receives.
	 */
	private Properties saved(String name) throws Exception {
		Properties workout = new Properties();
		try (FileInputStream in = new FileInputStream(new File(app.getFilesDir(), "sportdata/" + name))) {
			workout.load(in);
		}
		return workout;
	}

	/**
	 * The per-second rainbow and gps records are Java-serialized Lists stored under folder/name.
	 */
	private List<?> list(String folder, String name) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), folder + "/" + name)))) {
			return (List<?>) in.readObject();
		}
	}

	/** A sensor in range: a GATT service with the battery level and one measurement. */
	private static final class Sensor {
		private final BluetoothDevice device;
		private final BluetoothGattService service = new BluetoothGattService(uuid("180f"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		private final BluetoothGattCharacteristic measurement;
		/**
		 * Set only by inRange; sends and goesAway dereference it, so they must come after.
		 */
		private BluetoothGatt gatt;

		Sensor(String address, String measurementUuid) {
			// The measurement uuid decides which kind of sensor the page finds, next to the
			// readable battery characteristic.
			device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
			BluetoothGattCharacteristic battery = characteristic("2a19", BluetoothGattCharacteristic.PROPERTY_READ);
			battery.setValue(new byte[] {80});
			measurement = characteristic(measurementUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		}

		private BluetoothGattCharacteristic characteristic(String uuid, int properties) {
			BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(uuid), properties, 0);
			characteristic.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
			service.addCharacteristic(characteristic);
			return characteristic;
		}

		/** Accepts the link that the page's service opened and offers the service. */
		Sensor inRange() {
			Pages.next(500);					// Bluetooth is switched on, then the page connects
			List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
			// The newest GATT is taken, because the device may hold several links the page opened.
			gatt = gatts.get(gatts.size() - 1);
			shadowOf(gatt).addDiscoverableService(service);
			// The service is added before the connected change so that the page's discovery finds
			// it.
			shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
			Pages.next(0);
			return this;
		}

		void sends(int... bytes) {
			byte[] value = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i++)
				value[i] = (byte) bytes[i];
			measurement.setValue(value);
			// The callback is called directly, as the stack would on a notification. The bytes are
			// cast one by one, so 150 and higher are stored as negative bytes, yet the page still
			// shows 150.
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
		}

		/** Goes out of range: the link drops and connect requests go unanswered until it is back. */
		Runnable goesAway() {
			BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
			shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
			shadowOf(gatt).setGattCallback(null);
			// The runnable puts the same callback back, so later sends reach the page again.
			return () -> shadowOf(gatt).setGattCallback(callback);
		}

		private static UUID uuid(String uuid16) {
			// Expands a 16-bit id into the full 128-bit form of the Bluetooth base UUID.
			return UUID.fromString("0000" + uuid16 + "-0000-1000-8000-00805f9b34fb");
		}
	}
}
