/*
 * Decodes the standard Heart Rate Measurement into a "<HRM>bpm;" broadcast and hands every other
 * characteristic to batteryData. Connecting, notifications and broadcasting come from the shared
 * GATT base, which clients reach by binding through LocalBinder.
 */
package ala_ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nHRM
 * Function : 心率带蓝牙4.0后台服务 (standard Heart Rate profile)
 * 			  EXTRA_DATA : "<HRM>bpm;" for the Heart Rate Measurement, "<BAT>level;" for the Battery Level
 * */
public class BluetoothLeService_nHRM extends BluetoothLeService_nGatt {

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_HRM";
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_HRM";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_HRM";
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_HRM";
	public final static String EXTRA_DATA = "EXTRA_DATA_HRM";

	public final static UUID UUID_HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

	public BluetoothLeService_nHRM() {
		super(ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
				ACTION_DATA_AVAILABLE, EXTRA_DATA, UUID_HEART_RATE_MEASUREMENT);
	}

	@Override
	protected String extraData(final BluetoothGattCharacteristic characteristic) {
		if (UUID_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
			// Flags bit 0 gives the size of the heart rate that follows the flags: UINT8 or UINT16.
			int format = ((characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) & 0x01) != 0)
					? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
			// Example: flags 0x00 followed by 72 give "<HRM>72;"; flags 0x01 followed by 0x2C
			// 0x01, read as a little-endian UINT16, give "<HRM>300;". Other flag bits and any
			// fields after the rate are ignored.
			return "<HRM>" + characteristic.getIntValue(format, 1) + ";";
		}
		return batteryData(characteristic);
	}

	public class LocalBinder extends Binder {
		public BluetoothLeService_nHRM getService() {
			return BluetoothLeService_nHRM.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IBinder mBinder = new LocalBinder();
}
