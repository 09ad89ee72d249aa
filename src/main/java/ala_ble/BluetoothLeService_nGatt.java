/*
 * Runs the GATT side of a bound Bluetooth LE service and reports everything as broadcasts whose
 * action names each subclass supplies. The expected order is initialize, then connect. The
 * callback then announces the connection, starts service discovery and announces the discovered
 * services. The client next picks characteristics from getSupportedGattServices to read or to
 * enable notifications on. Each read result or notification goes through broadcastUpdate, which
 * asks the subclass's extraData for the payload string. mBluetoothGatt is shared by every method;
 * it is set only by connect and cleared only by close.
 */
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

import java.util.List;
import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nGatt
 * Function : 蓝牙4.0后台服务的共用部分（GATT 连接、读特征、通知、广播），
 * 			  16字节数据包的设备（BluetoothLeService_nFrame：nWAT、nBTM）与心率带 nHRM、速度踏频 nCSC、跑步传感器 nRSC 共用
 * 			  收到的特征由子类的 extraData() 变成 EXTRA_DATA 广播
 * */
public abstract class BluetoothLeService_nGatt extends Service {

	private BluetoothManager mBluetoothManager; // 蓝牙服务（上层）
	protected BluetoothAdapter mBluetoothAdapter; // 蓝牙服务（底层）
	private String mBluetoothDeviceAddress;     // 蓝牙设备地址
	protected BluetoothGatt mBluetoothGatt;       // 蓝牙服务Gatt

	public final static UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public final static UUID UUID_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

	private final String str_action_connected;		// 已经连接标识
	private final String str_action_disconnected;	// 已经断开标识
	private final String str_action_discovered;		// 服务搜索成功标识
	private final String str_action_data;			// 可以获取的数据标识
	private final String str_extra_data;			// 从服务中获取的数据
	/**
	 * Only this characteristic has its CCC descriptor written in setCharacteristicNotification,
	 * and BluetoothLeService_nFrame checks rolling codes only on it.
	 */
	protected final UUID uuid_measurement;			// 设备送出数据的特征

	protected BluetoothLeService_nGatt(String action_connected, String action_disconnected,
			String action_discovered, String action_data, String extra_data, UUID measurement) {
		str_action_connected = action_connected;
		str_action_disconnected = action_disconnected;
		str_action_discovered = action_discovered;
		str_action_data = action_data;
		str_extra_data = extra_data;
		uuid_measurement = measurement;
	}

	/*
	* Method : mGattCallback()
	* Function : 蓝牙接收数据处理服务
	* */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Discovery is started here rather than by the client, so the discovered broadcast can
			// follow every successful connection without further calls.
			if (newState == BluetoothProfile.STATE_CONNECTED) {  // 连接上之后
				broadcastUpdate(str_action_connected);
				mBluetoothGatt.discoverServices();  // 自动搜索服务项信息
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {  // 断开连接后
				broadcastUpdate(str_action_disconnected);
				// This runs after the disconnected broadcast is sent. The GATT object is kept, so
				// a later connect to the same address can reuse it.
				onGattDisconnected();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery sends no broadcast at all, so a client waiting for this action
			// gets nothing.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(str_action_discovered);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Failed reads are dropped silently, whereas notifications in
				// onCharacteristicChanged carry no status and are always forwarded.
				broadcastUpdate(characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
											BluetoothGattCharacteristic characteristic) {
			broadcastUpdate(characteristic);
		}
	};

	private void broadcastUpdate(final String action) {
		sendBroadcast(new Intent(action));
	}

	/*
	* Method : broadcastUpdate()
	*
	* Function : 发送特征数据更新，EXTRA_DATA 为 extraData() 的结果（null 时没有 EXTRA_DATA）
	*
	* */
	protected void broadcastUpdate(final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(str_action_data);
		// The action is sent even when extraData returns null, for a characteristic the subclass
		// does not decode, so receivers must handle a missing extra.
		String str_data = extraData(characteristic);
		if (str_data != null) {
			intent.putExtra(str_extra_data, str_data);
		}
		sendBroadcast(intent);
	}

	/*
	* Method : extraData()
	*
	* Function : 特征的 EXTRA_DATA 字符串；没有数据时为 null
	*
	* */
	protected abstract String extraData(BluetoothGattCharacteristic characteristic);

	/*
	* Method : batteryData()
	*
	* Function : Battery Level 特征的 EXTRA_DATA "<BAT>level;"；其它特征为 null
	*
	* */
	protected static String batteryData(BluetoothGattCharacteristic characteristic) {
		if (!UUID_BATTERY_LEVEL.equals(characteristic.getUuid())) {
			return null;
		}
		// Example: a level byte of 87 gives "<BAT>87;".
		return "<BAT>" + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) + ";";
	}

	/*
	* Method : onGattDisconnected()
	*
	* Function : 连接断开（已广播）后子类的处理，默认没有
	*
	* */
	protected void onGattDisconnected() {
	}

	/*
	* Method : notificationValue()
	*
	* Function : 设备数据特征 CCC 描述符写的值：enabled 时打开通知，否则关闭
	*
	* */
	protected byte[] notificationValue(boolean enabled) {
		return enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// 当所有活动解除绑定时，需要关闭Gatt连接
		close();
		return super.onUnbind(intent);
	}

	/*
	* Method : initialize()
	*
	* Function : 初始化底层设备
	*
	* Param : Return: 初始化是否成功（true 成功，false 失败）
	*
	* */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}

		// The adapter is fetched again on every call, even when the manager is cached. A false
		// result leaves mBluetoothAdapter null, which makes connect, disconnect,
		// readCharacteristic and setCharacteristicNotification do nothing.
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/*
	* Method : connect()
	*
	* Function : 连接蓝牙设备
	*
	* Param : String address（设备地址）
	*		  Return: 连接是否成功（true 成功，false 失败）
	*
	* */
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}

		// 如果已经连接在这个设备上，只需要重新连接
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// This reuses the existing GATT object. After close() the field is null, so the same
			// address takes the new-connection path below.
			return mBluetoothGatt.connect();
		}

		// getRemoteDevice throws IllegalArgumentException for a malformed address rather than
		// returning null.
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}

		// 将GATT连接到远程设备上
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		// The address is recorded so that the next connect to it reuses mBluetoothGatt. Returning
		// true means only that connectGatt started a direct (autoConnect false) attempt; the
		// outcome arrives through mGattCallback.
		mBluetoothDeviceAddress = address;
		return true;
	}

	/*
	* Method : disconnect()
	*
	* Function : 断开连接
	*
	* */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		// This only requests the disconnect. The DISCONNECTED state arrives through the callback,
		// and the GATT object stays open until close().
		mBluetoothGatt.disconnect();
	}

	/*
	* Method : close()
	*
	* Function : 关闭连接
	*
	* */
	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			// Nulling the field makes later reads, notification calls and frame writes return
			// early until the next connect.
			mBluetoothGatt = null;
		}
	}

	/*
	* Method : readCharacteristic()
	*
	* Function : 从给定的特征中读取数据，结果由 onCharacteristicRead() 送出
	*
	* */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	/*
	* Method : setCharacteristicNotification()
	*
	* Function : 当给定特征发生改变时启动或者关闭通知；只有设备数据特征另写 CCC 描述符（notificationValue()）
	*
	* */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

		// For other characteristics only the local notification setting changes. For the
		// measurement one the peer is also told through its CCC descriptor, with the value chosen
		// by notificationValue.
		if (uuid_measurement.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
			descriptor.setValue(notificationValue(enabled));
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	/*
	* Method : getSupportedGattServices()
	*
	* Function : 获取服务所有特征信息（没有Gatt时为 null）
	*
	* */
	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			return null;
		}
		// The list is filled only after discovery has succeeded, so call this after the discovered
		// broadcast.
		return mBluetoothGatt.getServices();
	}
}
