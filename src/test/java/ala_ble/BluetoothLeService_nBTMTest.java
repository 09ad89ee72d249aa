/*
 * Drives BluetoothLeService_nBTM against a FrameDeviceRig that stands for the treadmill. The test
 * binds the service, lets the device connect, reads and receives measurement frames, then writes a
 * command twice. It checks the broadcast actions and the "<BTM>" text, which lists every byte as
 * an unsigned decimal. It also checks that byte 0 of each write is replaced by a counter that
 * rises with each write.
 */
package ala_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeService_nBTMTest {

	@Test
	public void treadmillAnswersAreBroadcastAndCommandsWrittenWithRollingCode() {
		FrameDeviceRig treadmill = new FrameDeviceRig(BluetoothLeService_nBTM.UUID_FITNESS_MEASUREMENT,
				BluetoothLeService_nBTM.UUID_FITNESS_WRITE);
		BluetoothLeService_nBTM service =
				((BluetoothLeService_nBTM.LocalBinder) FrameDeviceRig.bind(BluetoothLeService_nBTM.class)).getService();
		treadmill.connect(service);
		treadmill.deviceConnects();
		// Index 0 and 1 are the connection and discovery broadcasts, so later frames are read from
		// index 2 on.
		List<Intent> sent = FrameDeviceRig.broadcasts();
		assertEquals("ACTION_GATT_CONNECTED_BTM", sent.get(0).getAction());
		assertEquals("ACTION_GATT_SERVICES_DISCOVERED_BTM", sent.get(1).getAction());

		// the pairing page reads the measurement: the machine's "app:" answer with its limits
		treadmill.measurement.setValue(new byte[] {7, 'a', 'p', 'p', ':', 30, 5, 20, 1, 20, 0, 0, 0, 0, 0, 0});
		service.readCharacteristic(treadmill.measurement);
		assertEquals("ACTION_DATA_AVAILABLE_BTM", sent.get(2).getAction());
		// Characters go out as their character codes, for example 'a' as 97 and ':' as 58.
		assertEquals("<BTM>7,97,112,112,58,30,5,20,1,20,0,0,0,0,0,0;", sent.get(2).getStringExtra("EXTRA_DATA_BTM"));
		// 200 does not fit a signed byte, yet it is broadcast as 200, so each byte is read as
		// unsigned.
		treadmill.deviceNotifies(8, 's', 't', 'a', ':', '0', '2', '0', '7', 0, 0, 0, 0, 0, 0, 200);
		assertEquals("<BTM>8,115,116,97,58,48,50,48,55,0,0,0,0,0,0,200;",
				FrameDeviceRig.broadcasts().get(3).getStringExtra("EXTRA_DATA_BTM"));

		// sport_page_datashow copies its command into arr_data; byte 0 becomes the rolling code
		byte[] command = {0, 's', 'e', 't', ':', '3', '5', '0', '7', '2', '3', '0', 0, 0, 0, 9};
		System.arraycopy(command, 0, service.arr_data, 0, 16);
		service.writeCharacteristicPage(treadmill.write);
		// The second write sends counter 2. That is why the expected array sets command[0] to 2,
		// overwriting the 0 that was copied into arr_data.
		service.writeCharacteristicPage(treadmill.write);
		command[0] = 2;
		int[] expected = new int[16];
		// The values are widened to int because written() is compared as an int array.
		for (int i = 0; i < 16; i++) {
			expected[i] = command[i];
		}
		assertArrayEquals(expected, treadmill.written());
	}
}
