/*
 * Binds a treadmill-style fitness device to the shared 16-byte frame service. The constructor
 * hands the base class this device's broadcast action names, the "<BTM>" prefix and the
 * measurement characteristic, and the base classes handle connecting, deduplicating and
 * broadcasting. To send a command, the page fills arr_data and then calls writeCharacteristicPage
 * with the write characteristic. That call stamps the next rolling code into a fresh frame and
 * sends it. Clients reach the instance through the LocalBinder returned from onBind.
 */
package ala_ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nBTM
 * Function : 健身器材（跑步机）的蓝牙4.0后台服务
 * 			  收到的数据包以 EXTRA_DATA_BTM = "<BTM>b0,b1,...,b15;" 广播（b0 序号，b1.. 如 "app:"、"sta:" 的 ASCII 字节）
 * */
public class BluetoothLeService_nBTM extends BluetoothLeService_nFrame {

	/**
	 * The command to send, filled by the page ("sta:0207", "set:...", "prs:..."); byte 0 is
	 * replaced by the rolling code when sent.
	 */
	public byte[] arr_data = new byte[16];

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_BTM";                 // 已经连接标识
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_BTM";           // 已经断开标识
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_BTM"; // 服务搜索成功标识
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_BTM";                 // 可以获取的数据标识
	public final static String EXTRA_DATA = "EXTRA_DATA_BTM";           // 从服务中获取的数据

	// 0000ff02   Fitness MEASUREMENT, 0000ff05 Fitness WRITE
	public final static UUID UUID_FITNESS_MEASUREMENT = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
	public final static UUID UUID_FITNESS_WRITE = UUID.fromString("0000ff05-0000-1000-8000-00805f9b34fb");

	public BluetoothLeService_nBTM() {
		super(ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
				ACTION_DATA_AVAILABLE, EXTRA_DATA, "<BTM>", UUID_FITNESS_MEASUREMENT);
	}

	/*
	* Class : LocalBinder
	*
	* Function : 本地绑定，服务通过onBind()返回自己实例
	*
	* */
	public class LocalBinder extends Binder {
		public BluetoothLeService_nBTM getService() {
			return BluetoothLeService_nBTM.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/*
	* Method : writeCharacteristicPage()
	*
	* Function : 把 arr_data 的命令写到设备：byte 0 为 Rolling Code，byte 1..15 照 arr_data（没有 checksum）
	*
	* */
	public void writeCharacteristicPage(BluetoothGattCharacteristic characteristic) {
		// This is null when the adapter or GATT is missing; then nothing is sent and no rolling
		// code is used up.
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		// Only bytes 1..15 are copied, so whatever the page put in arr_data[0] is never sent; byte
		// 0 keeps the rolling code from newFrame.
		System.arraycopy(arr_data, 1, data, 1, 15);
		// false leaves byte 15 exactly as copied from arr_data[15], since these frames carry no
		// XOR checksum.
		sendFrame(characteristic, data, false);
	}
}
