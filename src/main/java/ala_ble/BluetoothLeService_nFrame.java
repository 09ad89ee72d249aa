/*
 * Shares the 16-byte frame protocol between devices that exchange fixed frames whose byte 0 is a
 * rolling code. Incoming notifications pass through broadcastUpdate, which drops a frame that
 * repeats the previous code; extraData then renders all 16 bytes as unsigned decimals after the
 * head prefix. Outgoing writes must call newFrame first, fill the payload bytes, and then call
 * sendFrame. sendFrame optionally stores the XOR checksum and writes the characteristic.
 */
package ala_ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nFrame
 * Function : 16字节数据包设备的蓝牙4.0后台服务的共用部分（运动手表 nWAT、健身器材 nBTM）
 * 			  设备以16字节的数据包收发，收到的数据包以 "<TAG>b0,b1,...,b15;" 广播
 * */
public abstract class BluetoothLeService_nFrame extends BluetoothLeService_nGatt {

	private final String str_head;					// 数据包的开头，如 "<WAT>"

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
		super(action_connected, action_disconnected, action_discovered, action_data, extra_data, measurement);
		str_head = head;
	}

	/*
	* Method : broadcastUpdate()
	*
	* Function : 与上次相同 Rolling Code（b0）的数据包不再发送
	*
	* */
	@Override
	protected void broadcastUpdate(final BluetoothGattCharacteristic characteristic) {
		if (uuid_measurement.equals(characteristic.getUuid())) {
			int i_rolling = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			// Only consecutive duplicates are dropped: codes 5, 5, 6, 5 broadcast the first 5, the
			// 6 and the last 5. A frame whose code is 0 is never dropped, because 0 is also the
			// no-code-yet marker.
			if ((i_get_rolling != 0) && (i_get_rolling == i_rolling)) {
				return;
			}
			i_get_rolling = i_rolling;
		}
		super.broadcastUpdate(characteristic);
	}

	/*
	* Method : extraData()
	*
	* Function : 设备数据包为 <TAG>b0,b1,...,b15;，每个字节以 0..255 表示，b0 为 Rolling Code；其它特征没有数据
	*
	* */
	@Override
	protected String extraData(final BluetoothGattCharacteristic characteristic) {
		if (!uuid_measurement.equals(characteristic.getUuid())) {
			return null;
		}
		StringBuilder str_frame = new StringBuilder(str_head);
		for (int iCnt = 0; iCnt < 16; iCnt++) {
			str_frame.append(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, iCnt));
			str_frame.append(iCnt < 15 ? "," : ";");
		}
		return str_frame.toString();
	}

	/*
	* Method : notificationValue()
	*
	* Function : 设备数据特征的通知总是打开
	*
	* */
	@Override
	protected byte[] notificationValue(boolean enabled) {
		// enabled is ignored, so even a disable request writes the enable value to the descriptor
		// while the local notification flag is turned off.
		return BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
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
		// Pre-increment makes the first frame carry 1. Byte arithmetic wraps, so after 0xFF the
		// next code is 0x00.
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
				// Example: byte 1 = 0x83, byte 2 = 0x01 and the rest 0 give byte 15 = 0x82. Byte 0
				// is left out, so the checksum does not depend on the rolling code; it must be
				// computed after all payload bytes are set.
				data[15] ^= data[iCnt];
			}
		}
		characteristic.setValue(data);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
}
