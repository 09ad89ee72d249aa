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
 * ClassName : BluetoothLeService_nFrame
 * Function : 蓝牙4.0后台服务的共用部分（运动手表 nWAT、健身器材 nBTM）
 * 			  设备以16字节的数据包收发，收到的数据包以 "<TAG>b0,b1,...,b15;" 广播
 * */
public abstract class BluetoothLeService_nFrame extends Service {

	private BluetoothManager mBluetoothManager; // 蓝牙服务（上层）
	private BluetoothAdapter mBluetoothAdapter; // 蓝牙服务（底层）
	private String mBluetoothDeviceAddress;     // 蓝牙设备地址
	private BluetoothGatt mBluetoothGatt;       // 蓝牙服务Gatt

	public final static UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final String str_action_connected;		// 已经连接标识
	private final String str_action_disconnected;	// 已经断开标识
	private final String str_action_discovered;		// 服务搜索成功标识
	private final String str_action_data;			// 可以获取的数据标识
	private final String str_extra_data;			// 从服务中获取的数据
	private final String str_head;					// 数据包的开头，如 "<WAT>"
	private final UUID uuid_measurement;			// 设备送出数据的特征

	/**
	 * Outgoing rolling code, shared by every write, so frames of all kinds are numbered in one
	 * sequence.
	 */
	private byte u8_send_rolling = 0;

	/**
	 * Last accepted incoming rolling code; 0 means none yet.
	 */
	private int i_get_rolling = 0;

	protected BluetoothLeService_nFrame(String action_connected, String action_disconnected,
			String action_discovered, String action_data, String extra_data, String head, UUID measurement) {
		str_action_connected = action_connected;
		str_action_disconnected = action_disconnected;
		str_action_discovered = action_discovered;
		str_action_data = action_data;
		str_extra_data = extra_data;
		str_head = head;
		uuid_measurement = measurement;
	}

	/*
	* Method : mGattCallback()
	* Function : 蓝牙接收数据处理服务
	* */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {  // 连接上之后
				broadcastUpdate(str_action_connected);
				mBluetoothGatt.discoverServices();  // 自动搜索服务项信息
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {  // 断开连接后
				broadcastUpdate(str_action_disconnected);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(str_action_discovered);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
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
	* Function : 发送设备数据更新（<TAG>b0,b1,...,b15;），每个字节以 0..255 表示，b0 为 Rolling Code
	* 			  与上次相同 Rolling Code 的数据包不再发送
	*
	* */
	private void broadcastUpdate(final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(str_action_data);

		if (uuid_measurement.equals(characteristic.getUuid())) {
			int i_rolling = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			if ((i_get_rolling != 0) && (i_get_rolling == i_rolling)) {
				return;
			}

			StringBuilder str_frame = new StringBuilder(str_head);
			for (int iCnt = 0; iCnt < 16; iCnt++) {
				str_frame.append(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, iCnt));
				str_frame.append(iCnt < 15 ? "," : ";");
			}
			intent.putExtra(str_extra_data, str_frame.toString());
			i_get_rolling = i_rolling;
		}
		sendBroadcast(intent);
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
			return mBluetoothGatt.connect();
		}

		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}

		// 将GATT连接到远程设备上
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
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
	* Function : 当给定特征发生改变时启动或者关闭通知；设备数据特征另写 CCC 描述符
	*
	* */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

		if (uuid_measurement.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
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
		return mBluetoothGatt.getServices();
	}

	/*
	* Method : newFrame()
	*
	* Function : 新的16字节数据包，byte 0 为下一个 Rolling Code；未连接时为 null
	*
	* */
	protected byte[] newFrame() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return null;
		}
		byte[] data = new byte[16];
		data[0] = ++u8_send_rolling;
		return data;
	}

	/*
	* Method : sendFrame()
	*
	* Function : 写数据包到设备；b_checksum 时 byte 15 为 byte 1..14 的 XOR
	*
	* */
	protected void sendFrame(BluetoothGattCharacteristic characteristic, byte[] data, boolean b_checksum) {
		if (b_checksum) {
			data[15] = 0;
			for (int iCnt = 1; iCnt < 15; iCnt++) {
				data[15] ^= data[iCnt];
			}
		}
		characteristic.setValue(data);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
}
