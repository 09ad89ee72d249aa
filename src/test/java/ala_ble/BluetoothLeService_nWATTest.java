/*
 * Checks BluetoothLeService_nWAT from a fresh service bound before each test. It covers the
 * connection broadcasts, notification setup, frame forwarding with duplicate suppression on the
 * rolling code, and disconnect and close. It also checks the bytes of every outgoing command. In
 * all the written frames, byte 0 is a counter that starts at 1 for each new service and rises by
 * one on each write, multi-byte numbers are little-endian, and byte 15 is the XOR of bytes 1 to
 * 14.
 */
package ala_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeService_nWATTest {

	private FrameDeviceRig watch;
	private BluetoothLeService_nWAT service;

	/**
	 * Runs before each test, so every test starts with a new service and its write counter starts
	 * at 1 again.
	 */
	@Before
	public void bindAsThePagesDo() {
		watch = new FrameDeviceRig(BluetoothLeService_nWAT.UUID_SPORT_WATCH_MEASUREMENT,
				BluetoothLeService_nWAT.UUID_SPORT_WATCH_WRITE);
		service = ((BluetoothLeService_nWAT.LocalBinder) FrameDeviceRig.bind(BluetoothLeService_nWAT.class)).getService();
	}

	@Test
	public void watchLinkAndFramesAreBroadcastAsThePagesRegisterAndParseThem() {
		watch.connect(service);
		watch.deviceConnects();
		List<Intent> sent = FrameDeviceRig.broadcasts();
		assertEquals("ACTION_GATT_CONNECTED_WAT", sent.get(0).getAction());
		assertEquals("ACTION_GATT_SERVICES_DISCOVERED_WAT", sent.get(1).getAction());
		assertTrue(service.getSupportedGattServices().get(0).getCharacteristics().contains(watch.measurement));

		// the page turns notification on: the CCC descriptor of the measurement is written
		service.setCharacteristicNotification(watch.measurement, true);
		// Turning notification off leaves the ENABLE value in the descriptor, as the next
		// assertion shows.
		service.setCharacteristicNotification(watch.measurement, false);	// the watch side stays on
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
				watch.measurement.getDescriptor(BluetoothLeService_nFrame.UUID_CLIENT_CHARACTERISTIC_CONFIG).getValue());

		// a file page answer: rolling code 0x81, field 2 = page 2 * 16 + roll code 3, XOR in byte 15
		int[] frame = {0x81, 0x01, 0x23, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x22};
		// Only bytes 1 and 2 are non-zero among bytes 1 to 14, and 0x01 ^ 0x23 = 0x22.
		watch.deviceNotifies(frame);
		Intent data = sent.get(2);
		assertEquals("ACTION_DATA_AVAILABLE_WAT", data.getAction());
		assertEquals("<WAT>129,1,35,0,0,0,0,0,0,0,0,0,0,0,0,34;", data.getStringExtra("EXTRA_DATA_WAT"));

		// the same rolling code again is not passed on; a new one is
		watch.deviceNotifies(frame);
		// Still 3 broadcasts: connected, discovered and the first frame. The repeated frame was
		// dropped.
		assertEquals(3, FrameDeviceRig.broadcasts().size());
		frame[0] = 0x82;
		watch.deviceNotifies(frame);
		assertEquals("<WAT>130,1,35,0,0,0,0,0,0,0,0,0,0,0,0,34;",
				FrameDeviceRig.broadcasts().get(3).getStringExtra("EXTRA_DATA_WAT"));

		shadowOf(watch.gatt).notifyDisconnection(FrameDeviceRig.ADDRESS);
		assertEquals("ACTION_GATT_DISCONNECTED_WAT", FrameDeviceRig.broadcasts().get(4).getAction());

		// after close nothing is written and there are no services
		service.close();
		service.writeCharacteristicFinish(watch.write);
		assertNull(watch.write.getValue());
		assertNull(service.getSupportedGattServices());
	}

	@Test
	public void syncWritesCarryProfileTargetTimeAndDisplay() {
		watch.connect(service);
		service.int_unit = 1;
		service.int_gender = 1;
		service.i_age = 35;
		service.int_height = 175;
		service.int_weight = 725;
		service.int_max_heart_rate = 185;
		service.b_heart_rate_alarm = true;
		service.b_foot_pod_sensor = true;
		service.i_running_stride = 120;
		service.i_walking_stride = 80;
		service.writeCharacteristicUserProfile(watch.write);
		// Weight 725 goes out as 72, so the last digit is dropped. The XOR of bytes 1 to 14 comes
		// to 213, and this is write 1.
		assertArrayEquals(new int[] {1, 0x81, 0, 1, 35, 175, 72, 185, 1, 0, 1, 120, 80, 0, 0, 213}, watch.written());

		service.i_target_mode_idx = 5;
		service.i_target_heart_rate_zone_Max = 150;
		service.i_target_heart_rate_zone_Min = 120;
		service.i_target_distance = 300;
		service.i_target_duration = 90;
		service.i_target_calories = 500;
		service.i_target_steps = 70000;
		service.writeCharacteristicTarget(watch.write);
		// Write 2. Distance 300 is 0x012C, sent as 44 and 1. Calories 500 is 0x01F4, sent as 244
		// and 1. Steps 70000 is 0x011170, sent in three bytes. The XOR comes to 237.
		assertArrayEquals(new int[] {2, 0xA1, 5, 150, 120, 44, 1, 30, 1, 244, 1, 0x70, 0x11, 1, 0, 237}, watch.written());

		service.int_unit = 0;
		service.b_time_alarm = true;
		// 405 minutes, which the frame carries as hour 6 and minute 45.
		service.i_time_alarm_setting = 6 * 60 + 45;
		service.writeCharacteristicTime(watch.write);
		int[] time = watch.written();
		Calendar now = Calendar.getInstance();
		assertEquals(0xC3, time[1]);
		// Year minus 2000, and Calendar months count from 0, so the month is checked as MONTH + 1.
		assertEquals(now.get(Calendar.YEAR) - 2000, time[3]);
		assertEquals(now.get(Calendar.MONTH) + 1, time[4]);
		// Byte 10 is the alarm flag, followed by the hour and minute.
		assertArrayEquals(new int[] {1, 6, 45}, new int[] {time[10], time[11], time[12]});

		service.int_unit = 1;
		service.b_display_speed = false;
		service.b_display_date_time = false;
		service.writeCharacteristicDisplay(watch.write);
		// Byte 0 is 4 because the time frame was write 3. The check byte is 0x01 ^ 0x7D = 0x7C.
		assertArrayEquals(new int[] {4, 0x01, 0, 0, 0, 0x7D, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x7C}, watch.written());
	}

	@Test
	public void workoutPagesAndFileCommands() {
		watch.connect(service);
		service.b_UNIT = true;
		service.b_StopFlg = true;
		service.u8_BPM = (byte) 180;
		service.i32_Speed = 300;
		service.u8_RPM = 90;
		service.i32_Dist = 1234;
		service.i32_Step = 70000;
		service.u8_Trip_Hour = 1;
		service.u8_Trip_Min = 2;
		service.u8_Trip_Sec = 3;
		service.writeCharacteristicPage1(watch.write);
		// Speed 300 is sent as 44 and 1, and distance 1234 (0x04D2) as 0xD2 and 4. Trip time goes
		// out seconds first: 3, 2, 1. The XOR comes to 94.
		assertArrayEquals(new int[] {1, 0x2B, 180, 44, 1, 90, 0xD2, 4, 0x70, 0x11, 1, 3, 2, 1, 0, 94}, watch.written());
		service.i32_KCAL = 600;
		service.writeCharacteristicPage2(watch.write);
		// 600 is 0x0258, sent as 88 and 2, and 0x4B ^ 88 ^ 2 = 17.
		assertArrayEquals(new int[] {2, 0x4B, 88, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17}, watch.written());

		// a page request, then the finish command that echoes the roll code in byte 4
		service.fileSendCommand(watch.write, (byte) 2, (byte) 3);
		// 1 ^ 2 ^ 3 = 0, so byte 15 is 0.
		assertArrayEquals(new int[] {3, 1, 2, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, watch.written());
		service.setFinish();
		// (byte) -1 goes out as 255. After setFinish, byte 4 repeats the roll code 3, and 1 ^ 255
		// ^ 3 ^ 3 = 0xFE.
		service.fileSendCommand(watch.write, (byte) -1, (byte) 3);
		assertArrayEquals(new int[] {4, 1, 255, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xFE}, watch.written());
		service.writeCharacteristicFinish(watch.write);
		assertArrayEquals(new int[] {5, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, watch.written());
	}
}
