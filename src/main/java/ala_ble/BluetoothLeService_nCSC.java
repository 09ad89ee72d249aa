package ala_ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nCSC
 * Function : 速度踏频传感器蓝牙4.0后台服务 (standard Cycling Speed and Cadence profile)
 * 			  EXTRA_DATA : "<CSC>preWheelRev,wheelRev,preWheelTime,wheelTime,preCrankRev,crankRev,preCrankTime,crankTime;"
 * 			  for the CSC Measurement, "<BAT>level;" for the Battery Level
 * */
public class BluetoothLeService_nCSC extends Service {

	private BluetoothManager mBluetoothManager; // 蓝牙服务（上层）
	private BluetoothAdapter mBluetoothAdapter; // 蓝牙服务（底层）
	private String mBluetoothDeviceAddress;     // 蓝牙设备地址
	private BluetoothGatt mBluetoothGatt;       // 蓝牙服务Gatt

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_CSC";
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_CSC";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_CSC";
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_CSC";
	public final static String EXTRA_DATA = "EXTRA_DATA_CSC";

	public final static UUID UUID_CSC_MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
	public final static UUID UUID_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
	public final static UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED);
				mBluetoothGatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
		}
	};

	private void broadcastUpdate(final String action) {
		sendBroadcast(new Intent(action));
	}

	/**
	 * Wheel revolutions, wheel event time, crank revolutions and crank event time of the last
	 * measurement; null before the first one.
	 */
	private int[] i_last = null;

	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);

		if (UUID_CSC_MEASUREMENT.equals(characteristic.getUuid())) {
			// A part the flags leave out keeps its last values, so it reads as no change. The
			// first measurement is its own previous one.
			int[] cur = (i_last == null) ? new int[4] : i_last.clone();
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
			int[] pre = (i_last == null) ? cur : i_last;
			intent.putExtra(EXTRA_DATA, "<CSC>" + pre[0] + "," + cur[0] + "," + pre[1] + "," + cur[1] + ","
					+ pre[2] + "," + cur[2] + "," + pre[3] + "," + cur[3] + ";");
			i_last = cur;
		} else if (UUID_BATTERY_LEVEL.equals(characteristic.getUuid())) {
			intent.putExtra(EXTRA_DATA, "<BAT>" + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) + ";");
		}
		sendBroadcast(intent);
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

	@Override
	public boolean onUnbind(Intent intent) {
		close();
		return super.onUnbind(intent);
	}

	private final IBinder mBinder = new LocalBinder();

	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			return mBluetoothGatt.connect();
		}
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		return true;
	}

	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.disconnect();
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

		// Only the measurement is switched on the sensor side too, through its client configuration.
		if (UUID_CSC_MEASUREMENT.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}
}
