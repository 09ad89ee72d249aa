/*
 * Turns Cycling Speed and Cadence measurements into broadcast strings that pair each counter with
 * its previous value, so a receiver can work out speed and cadence from the differences. The base
 * class calls extraData for every read or notified characteristic. Measurement packets update
 * i_last, and anything else falls through to batteryData, which yields a battery string or null.
 * i_last is kept across reconnects, since this class does not override onGattDisconnected.
 */
package ala_ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nCSC
 * Function : 速度踏频传感器蓝牙4.0后台服务 (standard Cycling Speed and Cadence profile)
 * 			  EXTRA_DATA : "<CSC>preWheelRev,wheelRev,preWheelTime,wheelTime,preCrankRev,crankRev,preCrankTime,crankTime;"
 * 			  for the CSC Measurement, "<BAT>level;" for the Battery Level
 * */
public class BluetoothLeService_nCSC extends BluetoothLeService_nGatt {

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_CSC";
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_CSC";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_CSC";
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_CSC";
	public final static String EXTRA_DATA = "EXTRA_DATA_CSC";

	public final static UUID UUID_CSC_MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");

	public BluetoothLeService_nCSC() {
		super(ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
				ACTION_DATA_AVAILABLE, EXTRA_DATA, UUID_CSC_MEASUREMENT);
	}

	/**
	 * Wheel revolutions, wheel event time, crank revolutions and crank event time of the last
	 * measurement; null before the first one.
	 */
	private int[] i_last = null;

	@Override
	protected String extraData(final BluetoothGattCharacteristic characteristic) {
		if (UUID_CSC_MEASUREMENT.equals(characteristic.getUuid())) {
			// A part the flags leave out keeps its last values, so it reads as no change. The
			// first measurement is its own previous one.
			int[] cur = (i_last == null) ? new int[4] : i_last.clone();
			// Cloning matters: cur is filled in place, and pre must still see the untouched old
			// values in i_last. Offsets follow the flags. The wheel block takes 6 bytes after the
			// flags byte, so crank data starts at offset 7 when both bits are set, or at offset 1
			// when only bit 1 is set.
			int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			int offset = 1;
			if ((flags & 0x01) != 0) {  // Wheel: UINT32 revolutions, UINT16 event time (1/1024 s)
				cur[0] = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, offset);
				cur[1] = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset + 4);
				offset += 6;
			}
			if ((flags & 0x02) != 0) {  // Crank: UINT16 revolutions, UINT16 event time (1/1024 s)
				cur[2] = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
				cur[3] = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset + 2);
			}
			// Example: after a packet with flags 3, wheel 100 at 2048 and crank 50 at 1024, a
			// packet with flags 1 and wheel 102 at 3072 gives
			// "<CSC>100,102,2048,3072,50,50,1024,1024;", with the crank pair unchanged. On the
			// very first packet pre is cur, so every difference is 0.
			int[] pre = (i_last == null) ? cur : i_last;
			i_last = cur;
			return "<CSC>" + pre[0] + "," + cur[0] + "," + pre[1] + "," + cur[1] + ","
					+ pre[2] + "," + cur[2] + "," + pre[3] + "," + cur[3] + ";";
		}
		return batteryData(characteristic);
	}

	public class LocalBinder extends Binder {
		public BluetoothLeService_nCSC getService() {
			return BluetoothLeService_nCSC.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IBinder mBinder = new LocalBinder();
}
