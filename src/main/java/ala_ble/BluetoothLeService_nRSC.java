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
import android.os.SystemClock;

import java.util.List;
import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nRSC
 * Function : 跑步传感器(foot pod)蓝牙4.0后台服务 (standard Running Speed and Cadence profile)
 * 			  EXTRA_DATA : "<RSC>flags,speed,cadence,strideLength,totalDistance,running,steps,stepTime;"
 * 			  for the RSC Measurement, "<BAT>level;" for the Battery Level
 * */
public class BluetoothLeService_nRSC extends Service {

	private BluetoothManager mBluetoothManager; // 蓝牙服务（上层）
	private BluetoothAdapter mBluetoothAdapter; // 蓝牙服务（底层）
	private String mBluetoothDeviceAddress;     // 蓝牙设备地址
	private BluetoothGatt mBluetoothGatt;       // 蓝牙服务Gatt

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_RSC";
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_RSC";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_RSC";
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_RSC";
	public final static String EXTRA_DATA = "EXTRA_DATA_RSC";

	public final static UUID UUID_RSC_MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");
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
				l_last_time = 0;	// no steps are counted across a lost link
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

	private double df_steps = 0;		// 累计步数
	private long l_last_time = 0;	// 上次测量的时间 ms，0 = 还没有

	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);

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
			long step_time = (l_last_time == 0) ? 0 : now - l_last_time;
			df_steps += cadence * step_time / 30000.0;
			l_last_time = now;
			intent.putExtra(EXTRA_DATA, "<RSC>" + flags + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 1) + ","
					+ cadence + "," + stride + "," + distance + "," + ((flags & 0x04) >> 2) + ","
					+ (int) df_steps + "," + step_time + ";");
		} else if (UUID_BATTERY_LEVEL.equals(characteristic.getUuid())) {
			intent.putExtra(EXTRA_DATA, "<BAT>" + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) + ";");
		}
		sendBroadcast(intent);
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
		if (UUID_RSC_MEASUREMENT.equals(characteristic.getUuid())) {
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
