/*
 * Runs as a bound Android service that keeps one GATT connection to a cycling computer, turns its
 * events into broadcasts, and builds 16-byte command frames from its public fields. A client
 * binds, gets the instance from LocalBinder, then calls initialize before connect. mGattCallback
 * broadcasts connect, disconnect and service-discovery events, starting discovery itself once
 * connected. Measurement packets become a "<CYC>" text extra, and a packet that repeats the
 * previous rolling code is dropped. Every write method shares the u8_send_rolling counter in byte
 * 0 and puts an XOR checksum of bytes 1 to 14 in byte 15. Unbinding closes the GATT.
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
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nCYC
 * Function : 蓝牙4.0后台服务
 * */
public class BluetoothLeService_nCYC extends Service {

	/**
	 * The fields from here through i16_Altitude are live values that writeCharacteristicPage1
	 * packs into its frame; these three flags become bits 1, 2 and 3 of byte 1.
	 */
	public boolean b_UNIT = false;		// 单位KM/MILE
	public boolean b_PauseFlg = false;  // 是否锁定
	public boolean b_StopFlg = false;   // 是否STOP
	public byte u8_BPM = 0;					// 心跳数
	/**
	 * Sent as a low byte and a high byte, so only 0 to 65535 is carried; the (byte) casts drop any
	 * higher bits.
	 */
	public int i32_Speed = 0;				// 速度
	public byte u8_RPM = 0;					// 转速
	public int i32_Dist = 0;				// 里程
	public byte u8_Slope = 0;				// 角度值
	public byte u8_Trip_Hour = 0;			// 运动暂停的时间 H
	public byte u8_Trip_Min = 0;			// 运动暂停的时间 M
	public byte u8_Trip_Sec = 0;			// 运动暂停的时间 S
	public int i32_KCAL = 0;				// 卡路里
	/**
	 * makeAltitude reduces this modulo 16384 once it exceeds 16383, so it travels as 14 bits split
	 * into two 7-bit halves.
	 */
	public short i16_Altitude = 0;			// 高度
	/**
	 * Flipped by every makeAltitude call, so successive Page1 frames alternate between the low and
	 * high altitude halves.
	 */
	public boolean b_HighLowByte_flg = false;	// 高/低字节标志

	// *********************************用户信息********************************
	public int int_gender = 0;			// 性别  0 女  1 男
	public int int_birthday_year = 1900;// 出生日期年
	public int int_birthday_month = 0;		// 出生日期月
	public int int_birthday_day = 1;		// 出生日期日

	/**
	 * Sent as a single byte in the user-profile frame; nothing in this class computes it from the
	 * birthday fields.
	 */
	public int i_age = 0;					// 年龄
	public int int_height = 160;		// 身长
	/**
	 * Divided by 10 before sending, so the default 600 goes out as 60.
	 */
	public int int_weight = 600;		// 体重

	/**
	 * When 0, the profile, target, time and display frames set bit 1 of byte 1, and the profile
	 * frame also sets byte 2 to 1; Page1 takes its bit 1 from b_UNIT instead.
	 */
	public int int_unit = 0;				// 单位项

	public int int_max_heart_rate = 190;	// 最大心率
	public boolean b_heart_rate_alarm = false;	// 心跳报警
	public boolean b_heart_rate_sensor = false;		// 心跳传感器
	public boolean b_cycling_sensor = false;		// 脚踏车的传感器

	/**
	 * Split into bytes 11 and 12 of the profile frame, low byte first; the default 2070 becomes 22
	 * and 8.
	 */
	public int i_wheel_size = 2070;		// 自行车轮胎大小 mm

	public boolean b_auto_lap = false;		// 自动圈数
	/**
	 * Only the low byte is sent, in byte 11 of the target frame; b_auto_lap itself travels in the
	 * profile frame.
	 */
	public int i_auto_lap_distance = 1;	// 自动圈数里程 km

	// *******************************运动目标*********************************
	public int i_target_mode_idx = 0;					// 运动目标更改标准
	public int i_target_heart_rate_zone_Max = 144;		// 训练心率
	public int i_target_heart_rate_zone_Min = 129;		// 训练心率
	public int i_target_distance = 0;					// 目标距离 km
	public int i_target_duration = 0;					// 运动时间 min
	public int i_target_calories = 0;					// 运动热量 kcal

	// *******************************时间确认*******************************
	public boolean b_time_sync = false;				// 是否确认完时间
	public int i_time_display_mode = 0;				// 显示模式
	public int i_time_system = 0;					// 时间制

	// *******************************运动显示设定*********************************
	public boolean b_display_trip_time = true;		 // 是否显示运动时间
	public boolean b_display_trip_distance = true;	 // 是否显示运动里程
	public boolean b_display_calories = true;		 // 是否显示热量
	public boolean b_display_gradient = true;		 // 是否显示坡度
	public boolean b_display_altitude = true;		 // 是否显示海拔

	/**
	 * getStartTime overwrites these from the device clock on each writeCharacteristicTime call, so
	 * the initial values are never sent.
	 */
	private int i_date_year = 2014;					 // 年
	private byte u8_date_month = 1;					 // 月
	private byte u8_date_day = 1;					 // 日
	private byte u8_date_hour = 0;					 // 时
	private byte u8_date_minute = 0;				 // 分
	private byte u8_date_sec = 0;					 // 秒

	/**
	 * Frame counter shared by all write methods; it is pre-incremented, so the first frame carries
	 * 1, and as a byte it wraps from 127 to -128.
	 */
	private byte u8_send_rolling = 0;

	private BluetoothManager mBluetoothManager; // 蓝牙服务（上层）
	private BluetoothAdapter mBluetoothAdapter; // 蓝牙服务（底层）
	private String mBluetoothDeviceAddress;     // 蓝牙设备地址
	private BluetoothGatt mBluetoothGatt;       // 蓝牙服务Gatt

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_CYC";                 // 已经连接标识
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_CYC";           // 已经断开标识
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_CYC"; // 服务搜索成功标识
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_CYC";                 // 可以获取的数据标识
	public final static String EXTRA_DATA = "EXTRA_DATA_CYC";           // 从服务中获取的数据

	// 0000ff0c   Cycling Computer MEASUREMENT
	public final static UUID UUID_CYCLING_COMPUTER_MEASUREMENT = UUID.fromString("0000ff0c-0000-1000-8000-00805f9b34fb");
	/**
	 * Standard Client Characteristic Configuration descriptor UUID; setCharacteristicNotification
	 * writes it to make the device send measurement notifications.
	 */
	public final static UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Rolling code from byte 0 of the last measurement that was broadcast; while it holds 0, the
	 * duplicate check is skipped.
	 */
	private int i_get_rolling = 0;
	/**
	 * Set by setFinish and cleared by fileSendCommand after it has built one frame.
	 */
	private boolean exitFlg = false;
	/**
	 * When true, measurement packets are broadcast even if their rolling code repeats the previous
	 * one.
	 */
	public boolean b_discheck_roolingcode = false;


	/*
	* Method : mGattCallback()
	* Function : 蓝牙接收数据处理服务
	* */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		// 当蓝牙连接状态变化时（断开，接入）
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// status is ignored and only newState selects the broadcast; intermediate states such
			// as connecting send nothing.
			String intentAction;
			if (newState == BluetoothProfile.STATE_CONNECTED) {  // 连接上之后
				intentAction = ACTION_GATT_CONNECTED;
				broadcastUpdate(intentAction);
				// Discovery starts here, so clients need not request it; its result arrives in
				// onServicesDiscovered.
				mBluetoothGatt.discoverServices();  // 自动搜索服务项信息
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {  // 断开连接后
				intentAction = ACTION_GATT_DISCONNECTED;
				broadcastUpdate(intentAction);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery sends no broadcast, so listeners receive no notice of it.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// A successful read of any characteristic sends ACTION_DATA_AVAILABLE, but only
				// the measurement UUID gets EXTRA_DATA attached.
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
											BluetoothGattCharacteristic characteristic) {
			// Notifications carry no status, so each one goes through the same parsing as a
			// successful read.
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
		}
	};

	/*
	* Method : broadcastUpdate()
	*
	* Function : 发送任一特征数据的更新标识
	*
	* Param : 特征数据标识符
	*
	* */
	private void broadcastUpdate(final String action) {
		// Carries no extras, so listeners tell events apart by the action string alone.
		Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/*
	* Method : broadcastUpdate()
	*
	* Function : 发送脚踏车数据更新（<CYC0,CYC1,CYC2,CYC3,CYC4,CYC5,
	* 							    CYC6,CYC7,CYC8,CYC9,CYC10,CYC11,CYC12,CYC13,CYC14,CYC15;>)
	*
	* Param : String action（特征数据标识符）
	* 		  BluetoothGattCharacteristic characteristic（特征）
	*
	* */
	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		// For any UUID other than the measurement one, the intent goes out without EXTRA_DATA.
		String str_cyc = "";
		final Intent intent = new Intent(action);

		// 解析Feature Data
		if (UUID_CYCLING_COMPUTER_MEASUREMENT.equals(characteristic.getUuid())) {  // 这里是Cycling信息
			// 如果是上次获取的数据则不进行操作
			if ((i_get_rolling != 0) && (i_get_rolling == characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)) && (!b_discheck_roolingcode)){
				return;
			}

			// Bytes 0 to 15 are each read as unsigned 0..255 and joined with commas, ending with
			// ";", e.g. "<CYC>5,0,...,12;".
			str_cyc = "<CYC>"
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) + ","  				            // Rolling Code
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 5) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 6) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 7) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 8) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 10) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 11) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 12) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 13) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 14) + ","
					+ characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 15) + ";";
			intent.putExtra(EXTRA_DATA, str_cyc);

			// Updated only after a packet is broadcast; dropped packets leave it unchanged.
			i_get_rolling = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
		}
		// Sent even when no extra was attached.
		sendBroadcast(intent);
	}

	/*
	* Class : LocalBinder
	*
	* Function : 本地绑定
	* 			 服务通过onBind()返回自己实例，使得活动可以和服务进行通信
	*
	* */
	public class LocalBinder extends Binder {
		/**
		 * Returns the running service itself, so a bound client in the same process calls its
		 * methods and sets its public fields directly.
		 */
		public BluetoothLeService_nCYC getService() {
			return BluetoothLeService_nCYC.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client receives the same binder instance.
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// 当所有活动解除绑定时，需要关闭Gatt连接
		close();
		// After close the GATT field is null, so a client that binds again must call connect,
		// which then opens a new GATT instead of reconnecting.
		return super.onUnbind(intent);
	}

	// 服务通过onBind()返回给客户端的接口
	private final IBinder mBinder = new LocalBinder();

	/*
	* Method : initialize()
	*
	* Function : 初始化底层设备
	*
	* Param : Return: 初始化是否成功（true 成功，false 失败）
	*
	* */
	public boolean initialize() {
		// The manager is fetched once and kept, but the adapter is fetched again on every call.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			return false;
		}

		return true;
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
		// initialize must have succeeded first; otherwise connect returns false without trying.
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}

		// 如果已经连接在这个设备上，只需要重新连接
		if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// Reuses the existing BluetoothGatt for the same address; true only means the request
			// was accepted, and the outcome arrives through onConnectionStateChange.
			if (mBluetoothGatt.connect()) {
				return true;  // 连接成功
			} else {
				return false;
			}
		}

		// getRemoteDevice throws IllegalArgumentException for a malformed address instead of
		// returning null.
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}

		// 将GATT连接到远程设备上
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		// true means an attempt was started, not that the link is up; wait for
		// ACTION_GATT_CONNECTED.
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
		// Keeps the BluetoothGatt object, so a later connect to the same address can reuse it;
		// ACTION_GATT_DISCONNECTED follows through the callback.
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
			// Nulling the field afterwards turns every read, write and notification method into a
			// no-op until connect runs again.
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	/*
	* Method : readCharacteristic()
	*
	* Function : 从给定的特征中读取数据配置是异步的与onCharacteristicRead()回调函数
	*
	* Param : BluetoothGattCharacteristic characteristic（特征数据信息）
	*
	* */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		// The value comes back asynchronously through onCharacteristicRead as an
		// ACTION_DATA_AVAILABLE broadcast.
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	/*
	* Method : setCharacteristicNotification()
	*
	* Function : 当给定特征发生改变时启动或者关闭通知
	*
	* Param : BluetoothGattCharacteristic characteristic（特征数据标识符）
	*         boolean enabled（是或不）
	*
	* */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		// This only changes local routing; the device starts sending once the descriptor below is
		// written.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

		// 如果是脚踏车则进行下述操作
		if (UUID_CYCLING_COMPUTER_MEASUREMENT.equals(characteristic.getUuid())) {
			// Only the measurement characteristic gets its descriptor written; any other
			// characteristic keeps local routing only.
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CHARACTERISTIC_CONFIG);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	/*
	* Method : getSupportedGattServices()
	*
	* Function : 获取服务所有特征信息
	*
	* */
	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			// Null before connect or after close, and the list is populated only after
			// ACTION_GATT_SERVICES_DISCOVERED.
			return null;
		}
		return mBluetoothGatt.getServices();
	}

	/*
	* Method : writeCharacteristicPage1()
	*
	* Function : 写特征数据到设备，配置是异步的
	*
	* Param : BluetoothGattCharacteristic characteristic（特征数据）
	*
	* */
	public void writeCharacteristicPage1(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		// Any byte not set below stays 0 and so leaves the XOR checksum unchanged.
		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		// Byte 0 is the frame counter and is not covered by the checksum.
		data[0] = ++u8_send_rolling;

		// Command
		data[1] &= 0x0F;
		data[1] |= 0x20;

		// [bit 0] 固定值 =1：标识控制IC
		data[1] |= 0x01;

		// [bit 1] =0:km,    =1:Mile
		if(b_UNIT == true)
			data[1] |= 0x02;
		else
			data[1] &= (~0x02);

		// [bit 2] =0:运动中）,    =1:HR:暂停
		if(b_PauseFlg == true)
			data[1] |= 0x04;
		else
			data[1] &= (~0x04);

		// [bit 3] =0:unlock（未锁定）,    =1:Lock 序号
		if(b_StopFlg == true)
			data[1] |= 0x08;
		else
			data[1] &= (~0x08);

		data[2] = u8_BPM;

		// Low byte first: a speed of 300 becomes 44 and 1.
		data[3] = (byte)(i32_Speed %256);
		data[4] = (byte)(i32_Speed /256);

		data[5] = u8_RPM;

		// Split the same way as speed, so a distance of 300 also becomes 44 and 1.
		data[6] = (byte)(i32_Dist %256);
		data[7] = (byte)(i32_Dist /256);

		// Logs at verbose level on every Page1 frame.
		Log.v("slope", "u8_Slope:  " + u8_Slope);

		// u8_Slope is already a byte, so %256 leaves it unchanged, negative values included.
		data[8]  = (byte)(u8_Slope %256);
		data[9]  = (byte)(i32_KCAL %256);
		data[10] = (byte)(i32_KCAL /256);

		// Time is packed in reverse order: seconds in byte 11, minutes in 12 and hours in 13.
		data[13] = u8_Trip_Hour;
		data[12] = u8_Trip_Min;
		data[11] = u8_Trip_Sec;
		// Each call flips b_HighLowByte_flg, so which half is sent depends on how many Page1
		// frames came before.
		data[14] = makeAltitude();

		// Checksum is the XOR of bytes 1 through 14, with byte 0 excluded; every write method uses
		// this same formula.
		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		characteristic.setValue(data);
		// The write is asynchronous, and mGattCallback does not override onCharacteristicWrite, so
		// no completion is reported.
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/*
	* Method : makeAltitude()
	*
	* Function : 高/低字节 切换
	*
	* Param : byte   高度
	*
	* */
	byte makeAltitude() {
		byte u8_Altitude_Value = 0;

		// Values above 16383 wrap: 16500 becomes 116. Negative values pass through unchanged.
		if(i16_Altitude > 16383)
			i16_Altitude = (short) (i16_Altitude % 16384);

		if(b_HighLowByte_flg){
			// High half is altitude/128 minus 128: for 300 that is 2 - 128 = -126 (0x82), so bit 7
			// marks the high half.
			u8_Altitude_Value = (byte)((i16_Altitude/128) - 128);
			b_HighLowByte_flg = false;
		} else {
			// Low half keeps the seven low bits with bit 7 clear: for 300 that is 44.
			u8_Altitude_Value = (byte) (i16_Altitude % 128);
			b_HighLowByte_flg = true;
		}

		return u8_Altitude_Value;
	}

	/*
	* Method : getStartTime()
	*
	* Function : 获取时时间信息
	*
	* */
	private void getStartTime(){
		// Uses the default time zone, so the device receives local wall-clock time.
		Calendar c = Calendar.getInstance();

		i_date_year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to send months 1 to 12.
		u8_date_month = (byte)(c.get(Calendar.MONTH)+1);
		u8_date_day = (byte)c.get(Calendar.DAY_OF_MONTH);
		u8_date_hour = (byte)c.get(Calendar.HOUR_OF_DAY);
		u8_date_minute = (byte)c.get(Calendar.MINUTE);
		u8_date_sec = (byte)c.get(Calendar.SECOND);
	}

	/*
	* Method : writeCharacteristicUserProfile()
	*
	* Function : 向特征输出用户信息数据
	*
	* Param : BluetoothGattCharacteristic characteristic（特征数据）
	*
	* */
	public void writeCharacteristicUserProfile(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		data[0] = ++u8_send_rolling;
		// Bit 0 of byte 1 is set in every frame this class builds.
		data[1] |= 0x01;

		if(int_unit == 0)
			data[1] |= 0x02;
		else
			data[1] &= (~0x02);

		// Clears bit 3 and the upper nibble, then sets 0x80, giving byte 1 = 0x83 when int_unit is
		// 0 and 0x81 otherwise.
		data[1] &= (~0x08);
		data[1] &= (~0xF0);
		data[1] |= 0x80;

		if(int_unit == 0)
			data[2] = 0x01;
		else
			data[2] = 0;

		data[3] = (byte)int_gender;
		data[4] = (byte)i_age;
		data[5] = (byte)int_height;
		data[6] = (byte)(int_weight/10);
		data[7] = (byte)int_max_heart_rate;

		if(b_heart_rate_alarm)
			data[8] = 0x01;
		else
			data[8] = 0;

		if(b_heart_rate_sensor)
			data[9] = 0x01;
		else
			data[9] = 0;

		if(b_cycling_sensor)
			data[10] = 0x01;
		else
			data[10] = 0;

		data[11] = (byte)(i_wheel_size %256);
		data[12] = (byte)(i_wheel_size /256);

		if(b_auto_lap)
			data[13] = 0x01;
		else
			data[13] = 0;

		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		// This writer tolerates a null characteristic and then sends nothing, whereas the other
		// writers dereference it directly.
		if(characteristic != null)
			characteristic.setValue(data);

		if((mBluetoothGatt != null) && (characteristic != null))
			mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/*
	 * Method : writeCharacteristicTarget()
	 *
	 * Function : 向特征输出目标数据
	 *
	 * Param : BluetoothGattCharacteristic characteristic（特征数据）
	 *
	 * */
	public void writeCharacteristicTarget(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		data[0] = ++u8_send_rolling;
		data[1] |= 0x01;

		if(int_unit == 0)
			data[1] |= 0x02;
		else
			data[1] &= (~0x02);

		data[1] &= (~0x08);			// Bit[3] = 0

		data[1] &= (~0xF0);
		data[1] |= 0x80;
		// Byte 1 ends up as 0xA3 when int_unit is 0 and 0xA1 otherwise.
		data[1] |= 0x20;

		data[2] = (byte)i_target_mode_idx;
		data[3] = (byte)i_target_heart_rate_zone_Max;
		data[4] = (byte)i_target_heart_rate_zone_Min;
		data[5] = (byte)(i_target_distance %256);
		data[6] = (byte)(i_target_distance /256);
		// Duration in minutes is split into leftover minutes (byte 7) and hours (byte 8): 90 gives
		// 30 and 1.
		data[7] = (byte)(i_target_duration %60);
		data[8] = (byte)(i_target_duration /60);
		data[9] = (byte)(i_target_calories %256);
		data[10] = (byte)(i_target_calories /256);
		data[11] = (byte)(i_auto_lap_distance %256);

		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		characteristic.setValue(data);

		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/*
	 * Method : writeCharacteristicTime()
	 *
	 * Function : 向特征输出时间数据
	 *
	 * Param : BluetoothGattCharacteristic characteristic（特征数据）
	 *
	 * */
	public void writeCharacteristicTime(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		data[0] = ++u8_send_rolling;

		data[1] |= 0x01;

		if(int_unit == 0)
			data[1] |= 0x02;
		else
			data[1] &= (~0x02);
		data[1] &= (~0x08);			// Bit[3] = 0
		data[1] &= (~0xF0);
		data[1] |= 0x80;
		// Byte 1 ends up as 0xC3 when int_unit is 0 and 0xC1 otherwise.
		data[1] |= 0x40;

		data[2] = (byte)(i_time_display_mode%256);
		// The clock is read just before packing, so the frame carries the moment of this call.
		getStartTime();

		// Year is sent as its offset from 2000 in a single byte.
		data[3] = (byte)(i_date_year - 2000);
		data[4] = u8_date_month;
		data[5] = u8_date_day;
		data[6] = u8_date_hour;
		data[7] = u8_date_minute;
		data[8] = u8_date_sec;
		data[9] = (byte)i_time_system;
		data[10] = 0;
		data[14] = 0;

		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		characteristic.setValue(data);

		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/*
	 * Method : writeCharacteristicDisplay()
	 *
	 * Function : 向特征输出运动显示设定数据
	 *
	 * Param : BluetoothGattCharacteristic characteristic（特征数据）
	 *
	 * */
	public void writeCharacteristicDisplay(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		data[0] = ++u8_send_rolling;
		data[1] |= 0x01;

		if(int_unit == 0)
			data[1] |= 0x02;
		else
			data[1] &= (~0x02);
		data[1] &= (~0x08);			// Bit[3] = 0
		// With the upper nibble cleared and nothing set above it, byte 1 is 0x03 when int_unit is
		// 0 and 0x01 otherwise.
		data[1] &= (~0xF0);

		// Byte 5 holds visibility bits 0 to 4, where a set bit means visible; with all five flags
		// true it is 0x1F.
		data[5] = 0;

		// bit 0	0 : make invisible / 1 : make visible
		if(b_display_trip_time)
			data[5] |= 0x01;
		else {
			if((byte)(data[5] & (~0x01)) != 0)
				data[5] &= (~0x01);
		}

		// bit 1
		if(b_display_trip_distance)
			data[5] |= 0x02;
		else {
			if((byte)(data[5] & (~0x02)) != 0)
				data[5] &= (~0x02);
		}

		// bit 2
		if(b_display_calories)
			data[5] |= 0x04;
		else {
			if((byte)(data[5] & (~0x04)) != 0)
				data[5] &= (~0x04);
		}

		// bit 3
		if(b_display_gradient)
			data[5] |= 0x08;
		else {
			if((byte)(data[5] & (~0x08)) != 0)
				data[5] &= (~0x08);
		}

		// bit 4
		if(b_display_altitude)
			data[5] |= 0x10;
		else {
			if((byte)(data[5] & (~0x10)) != 0)
				data[5] &= (~0x10);
		}

		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		characteristic.setValue(data);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/*
	* Method : writeCharacteristicFinish()
	*
	* Function : 向特征写结束信号给设备
	*
	* Param : BluetoothGattCharacteristic characteristic（特征数据）
	*
	* */
	public void writeCharacteristicFinish(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		data[0] = ++u8_send_rolling;
		data[1] |= 0x01;

		// Bit 0 of byte 6 is the only payload bit; byte 1 is 0x01, so the upper nibble is 0.
		data[6] |= 0x01;

		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		characteristic.setValue(data);
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * Nothing but fileSendCommand resets the flag; connect and close leave it set, so it carries
	 * over to the next file command on a later connection.
	 */
	public void setFinish()
	{
		// Changes only the next fileSendCommand frame; nothing is sent here.
		exitFlg = true;
	}

	/*
    * Method : fileSendCommand()
    *
    * Function : 向设备发送数据包传输命令
    *
    * Param : BluetoothGattCharacteristic characteristic（特征数据）
    * 		  byte page_idx 数据包序号
    *         byte file_rollcode 数据包RollingCode
    * */
	public void fileSendCommand(BluetoothGattCharacteristic characteristic, byte page_idx, byte file_rollcode) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}

		byte[] data = new byte[16];
		for(int iCnt = 0; iCnt < data.length; iCnt++){
			data[iCnt] = 0;
		}

		data[0] = ++u8_send_rolling;
		// Byte 1 is assigned outright as 0x01, so this frame carries no unit bit.
		data[1] = 0x01;
		// Byte 2 carries the caller's page index and byte 3 the file rolling code.
		data[2] = page_idx;

		data[3] = file_rollcode;

		// Byte 4 echoes the file rolling code only on the first command after setFinish().
		if(exitFlg)
			data[4] = file_rollcode;
		else

			data[4] = 0;
		// Cleared after every command, whether or not it was set.
		exitFlg = false;

		// Example: page_idx 3, file_rollcode 7 with exitFlg false gives 1 ^ 3 ^ 7 = 5 in byte 15.
		data[15] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14]);

		characteristic.setValue(data);
		// Like the other writers, this is asynchronous and gets no completion callback from
		// mGattCallback.
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
}
