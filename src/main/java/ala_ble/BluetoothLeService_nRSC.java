/*
 * Decodes Running Speed and Cadence measurements into one broadcast string and keeps a running
 * step total, which the sensor itself does not report. extraData reads the fields in flag order,
 * integrates cadence over the time since the previous measurement, and emits the total.
 * onGattDisconnected clears only the timestamp, so the total carries across a reconnect while the
 * gap itself is not counted.
 */
package ala_ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nRSC
 * Function : 跑步传感器(foot pod)蓝牙4.0后台服务 (standard Running Speed and Cadence profile)
 * 			  EXTRA_DATA : "<RSC>flags,speed,cadence,strideLength,totalDistance,running,steps,stepTime;"
 * 			  for the RSC Measurement, "<BAT>level;" for the Battery Level
 * */
public class BluetoothLeService_nRSC extends BluetoothLeService_nGatt {

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_RSC";
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_RSC";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_RSC";
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_RSC";
	public final static String EXTRA_DATA = "EXTRA_DATA_RSC";

	public final static UUID UUID_RSC_MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

	public BluetoothLeService_nRSC() {
		super(ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
				ACTION_DATA_AVAILABLE, EXTRA_DATA, UUID_RSC_MEASUREMENT);
	}

	@Override
	protected void onGattDisconnected() {
		l_last_time = 0;	// no steps are counted across a lost link
	}

	/**
	 * This is a double so that fractions of a step add up across measurements; the broadcast
	 * truncates it to an int.
	 */
	private double df_steps = 0;		// 累计步数
	private long l_last_time = 0;	// 上次测量的时间 ms，0 = 还没有

	@Override
	protected String extraData(final BluetoothGattCharacteristic characteristic) {
		if (UUID_RSC_MEASUREMENT.equals(characteristic.getUuid())) {
			// Flags, UINT16 speed (1/256 m/s), UINT8 cadence (1/min), then the UINT16 stride
			// length (1/100 m) if bit 0 is set and the UINT32 total distance (1/10 m) if bit 1 is
			// set; bit 2 is set while running. An absent field is sent as 0.
			int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			int cadence = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3);
			int stride = 0;
			int distance = 0;
			int offset = 4;
			if ((flags & 0x01) != 0) {
				stride = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
				offset += 2;
			}
			if ((flags & 0x02) != 0) {
				distance = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, offset);
			}
			// The sensor sends no step count: steps are counted here at cadence / 30 a second, as
			// the foot pod calibration does, over the time since the last measurement.
			long now = SystemClock.elapsedRealtime();
			// The first measurement, and the first after a disconnect, gives step_time 0 and adds
			// nothing. Example: cadence 90 with 2000 ms since the last packet adds 90 * 2000 /
			// 30000 = 6 steps.
			long step_time = (l_last_time == 0) ? 0 : now - l_last_time;
			df_steps += cadence * step_time / 30000.0;
			l_last_time = now;
			// Speed is read raw at offset 1 (1/256 m/s), and the running field is 1 or 0 from flag
			// bit 2. Absent stride or distance fields print as 0, and the leading flags tell which
			// fields were present.
			return "<RSC>" + flags + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 1) + ","
					+ cadence + "," + stride + "," + distance + "," + ((flags & 0x04) >> 2) + ","
					+ (int) df_steps + "," + step_time + ";";
		}
		return batteryData(characteristic);
	}

	public class LocalBinder extends Binder {
		public BluetoothLeService_nRSC getService() {
			return BluetoothLeService_nRSC.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IBinder mBinder = new LocalBinder();
}
