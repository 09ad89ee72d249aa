/*
 * Tests the HRM, CSC and RSC services against a GATT service built in the test and connected
 * through Robolectric's Bluetooth shadows. Each test makes the characteristics it needs, binds the
 * service, connects, and lets the shadow device accept the link. It then pushes standard-format
 * measurement bytes into the service's GATT callback and checks the broadcast actions and text.
 * Broadcasts build up in the application shadow, so the helpers read the actions in order or the
 * extra of the last one.
 */
package ala_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/*
 * The sensors are played by Robolectric's Bluetooth shadows: they accept the connection, offer
 * their GATT service and send the bytes of the standard measurements.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeService_sensorsTest {

	private static final String ADDRESS = "C0:11:22:33:44:55";
	/**
	 * The standard Client Characteristic Configuration descriptor, which
	 * setCharacteristicNotification writes to.
	 */
	private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothGatt gatt;
	/**
	 * The tests find this service by identity through contains, so its UUID is random.
	 */
	private final BluetoothGattService sensor = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);

	private BluetoothGattCharacteristic characteristic(String uuid16, int properties) {
		BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(
				UUID.fromString("0000" + uuid16 + "-0000-1000-8000-00805f9b34fb"), properties, 0);
		// Each characteristic gets a configuration descriptor, so notification setup has a
		// descriptor to write.
		ch.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
		sensor.addCharacteristic(ch);
		return ch;
	}

	/** The sensor accepts the GATT connection the service opened and offers its service. */
	private void sensorConnects() {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
		// Must run after service.connect, which opens the first GATT on this device.
		gatt = shadowOf(device).getBluetoothGatts().get(0);
		// Added before the connection change, so discovery after connecting finds the service.
		shadowOf(gatt).addDiscoverableService(sensor);
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
	}

	private void sensorSends(BluetoothGattCharacteristic ch, int... bytes) {
		byte[] value = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			value[i] = (byte) bytes[i];
		}
		ch.setValue(value);
		// The value is also set on the characteristic, so a callback that reads either the
		// argument or the characteristic sees the same bytes.
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch, value);
	}

	private static List<Intent> broadcasts() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	private static List<String> actions() {
		List<String> actions = new ArrayList<>();
		for (Intent intent : broadcasts()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	private static String lastData(String extra) {
		List<Intent> all = broadcasts();
		// The newest broadcast is last, so each check reads what the most recent frame produced.
		return all.get(all.size() - 1).getStringExtra(extra);
	}

	@Test
	public void hrmConnectsReadsBatteryAndDecodesBothHeartRateFormats() {
		BluetoothGattCharacteristic battery = characteristic("2a19",
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		BluetoothGattCharacteristic hrm = characteristic("2a37", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		BluetoothLeService_nHRM service = ((BluetoothLeService_nHRM.LocalBinder) Robolectric
				.buildService(BluetoothLeService_nHRM.class).create().get().onBind(new Intent())).getService();
		// initialize and connect both return true here, because the shadow adapter exists and the
		// address is valid.
		assertTrue(service.initialize());
		assertTrue(service.connect(ADDRESS));
		sensorConnects();
		assertEquals(List.of("ACTION_GATT_CONNECTED_HRM", "ACTION_GATT_SERVICES_DISCOVERED_HRM"), actions());
		assertTrue(service.getSupportedGattServices().contains(sensor));

		battery.setValue(new byte[] {87});
		service.readCharacteristic(battery);
		assertEquals("ACTION_DATA_AVAILABLE_HRM", broadcasts().get(2).getAction());
		// The battery level is sent under the HRM extra with its own "<BAT>" prefix.
		assertEquals("<BAT>87;", lastData("EXTRA_DATA_HRM"));

		service.setCharacteristicNotification(hrm, true);
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, hrm.getDescriptor(CCCD).getValue());
		// Flag bit 0 is clear, so the rate is the single byte 72. Bit 4 is set, so an RR interval
		// (0x0320) follows, and it does not appear in the text.
		sensorSends(hrm, 0x16, 72, 0x20, 0x03);	// UINT8 rate with an RR interval
		assertEquals("<HRM>72;", lastData("EXTRA_DATA_HRM"));
		// Flag bit 0 is set, so the rate is a 16-bit little-endian value: 0x012C = 300.
		sensorSends(hrm, 0x01, 0x2C, 0x01);			// UINT16 rate: 300
		assertEquals("<HRM>300;", lastData("EXTRA_DATA_HRM"));
		service.setCharacteristicNotification(hrm, false);	// the sensor side is switched off too
		assertArrayEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, hrm.getDescriptor(CCCD).getValue());

		shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
				.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		// Reads the newest broadcast, because the list also holds the earlier data broadcasts.
		assertEquals("ACTION_GATT_DISCONNECTED_HRM", broadcasts().get(broadcasts().size() - 1).getAction());
	}

	@Test
	public void cscSendsPreviousAndCurrentCountsKeepingAPartTheFlagsLeaveOut() {
		BluetoothGattCharacteristic csc = characteristic("2a5b", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		BluetoothLeService_nCSC service = ((BluetoothLeService_nCSC.LocalBinder) Robolectric
				.buildService(BluetoothLeService_nCSC.class).create().get().onBind(new Intent())).getService();
		service.initialize();
		service.connect(ADDRESS);
		sensorConnects();
		assertEquals(List.of("ACTION_GATT_CONNECTED_CSC", "ACTION_GATT_SERVICES_DISCOVERED_CSC"), actions());

		// wheel 70000 revolutions at 1024, crank 300 at 2048
		sensorSends(csc, 0x03, 0x70, 0x11, 0x01, 0x00, 0x00, 0x04, 0x2C, 0x01, 0x00, 0x08);
		// Flags 0x03 carry both parts. The wheel count 0x00011170 is 70000 with time 0x0400 =
		// 1024, and the crank count 0x012C is 300 with time 0x0800 = 2048. On the first frame,
		// each previous value equals the current one.
		assertEquals("<CSC>70000,70000,1024,1024,300,300,2048,2048;", lastData("EXTRA_DATA_CSC"));
		// wheel only: 70002 at 2048
		sensorSends(csc, 0x01, 0x72, 0x11, 0x01, 0x00, 0x00, 0x08);
		// Flag 0x01 carries the wheel only: 0x00011172 = 70002 at 0x0800 = 2048. The crank pairs
		// repeat their last values.
		assertEquals("<CSC>70000,70002,1024,2048,300,300,2048,2048;", lastData("EXTRA_DATA_CSC"));
		// crank only: 301 at 3072
		sensorSends(csc, 0x02, 0x2D, 0x01, 0x00, 0x0C);
		// Flag 0x02 carries the crank only: 0x012D = 301 at 0x0C00 = 3072. The wheel's previous
		// values move up to the last current ones.
		assertEquals("<CSC>70002,70002,2048,2048,300,301,2048,3072;", lastData("EXTRA_DATA_CSC"));
	}

	@Test
	public void rscDecodesOptionalFieldsAndCountsStepsFromCadence() {
		BluetoothGattCharacteristic rsc = characteristic("2a53", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
		BluetoothLeService_nRSC service = ((BluetoothLeService_nRSC.LocalBinder) Robolectric
				.buildService(BluetoothLeService_nRSC.class).create().get().onBind(new Intent())).getService();
		service.initialize();
		service.connect(ADDRESS);
		sensorConnects();
		assertEquals(List.of("ACTION_GATT_CONNECTED_RSC", "ACTION_GATT_SERVICES_DISCOVERED_RSC"), actions());

		// running, speed 3 m/s (768/256), cadence 90, stride 1.20 m, total distance 1234.5 m
		sensorSends(rsc, 0x07, 0x00, 0x03, 90, 0x78, 0x00, 0x39, 0x30, 0x00, 0x00);
		// Flags 0x07 mean stride present, distance present and running. Speed 0x0300 is in 1/256
		// m/s, stride 0x0078 is in centimetres, and distance 0x00003039 = 12345 is in tenths of a
		// metre. The text ends with running 1, steps 0 and 0 ms elapsed.
		assertEquals("<RSC>7,768,90,120,12345,1,0,0;", lastData("EXTRA_DATA_RSC"));
		// Moves the clock that the service measures against, so the next frame sees 2000 ms
		// passed.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// walking, no stride or distance: 90 / 30 steps a second over 2 s gives 6
		sensorSends(rsc, 0x00, 0x80, 0x01, 90);
		// Speed 0x0180 = 384 is 1.5 m/s. Stride and distance are absent and walking is set, so
		// those three fields read 0.
		assertEquals("<RSC>0,384,90,0,0,0,6,2000;", lastData("EXTRA_DATA_RSC"));
		// no steps are counted across a lost link
		shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
				.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		sensorSends(rsc, 0x00, 0x80, 0x01, 90);
		// After the disconnect, elapsed time starts over at 0 while the step count stays at 6.
		assertEquals("<RSC>0,384,90,0,0,0,6,0;", lastData("EXTRA_DATA_RSC"));
	}
}
