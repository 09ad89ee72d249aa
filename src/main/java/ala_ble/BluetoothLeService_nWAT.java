/*
 * Drives a sport watch over the shared 16-byte frame protocol. The app fills the public fields and
 * then calls a write method with the watch's write characteristic. Each write builds one frame and
 * sends it with an XOR checksum in byte 15. Byte 1 is a command byte whose high nibble selects the
 * page. Live workout pages take their unit and pause/stop bits from b_UNIT, b_PauseFlg and
 * b_StopFlg, while settings pages take the unit from int_unit. setFinish and fileSendCommand share
 * exitFlg, and every write is skipped when not connected.
 */
package ala_ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;
import java.util.UUID;

/*
 * ClassName : BluetoothLeService_nWAT
 * Function : 运动手表的蓝牙4.0后台服务
 * 			  收到的数据包以 EXTRA_DATA_WAT = "<WAT>b0,b1,...,b15;" 广播（b0 Rolling Code，b1 flag，b15 XOR）
 * */
public class BluetoothLeService_nWAT extends BluetoothLeService_nFrame {

	/**
	 * This unit bit is used only by the live pages; the settings pages use int_unit instead.
	 */
	public boolean b_UNIT = false;		// 单位KM/MILE
	public boolean b_PauseFlg = false;  // 是否锁定
	public boolean b_StopFlg = false;   // 是否STOP
	public byte u8_BPM = 0;					// 心跳数
	public int i32_Speed = 0;				// 速度
	public byte u8_RPM = 0;					// 转速
	public int i32_Dist = 0;				// 里程
	public int i32_Step = 0;				// 步数
	public byte u8_Trip_Hour = 0;			// 运动的时间 H
	public byte u8_Trip_Min = 0;			// 运动的时间 M
	public byte u8_Trip_Sec = 0;			// 运动的时间 S
	public int i32_KCAL = 0;				// 卡路里

	// *********************************用户信息********************************
	public int int_gender = 0;			// 性别
	public int int_birthday_year = 1900;// 出生日期年
	public int int_birthday_month = 0;		// 出生日期月
	public int int_birthday_day = 1;		// 出生日期日

	public int i_age = 0;					// 年龄
	public int int_height = 160;		// 身长 cm
	/**
	 * The weight is sent divided by 10, in whole kilograms: 600 becomes 60 and 655 becomes 65.
	 */
	public int int_weight = 600;		// 体重 0.1kg

	public int int_unit = 0;				// 单位项 0:US 1:Metric

	public int int_max_heart_rate = 190;	// 最大心率
	public boolean b_heart_rate_alarm = false;	// 心跳报警
	public boolean b_heart_rate_sensor = false;		// 心跳传感器
	public boolean b_foot_pod_sensor = false;		// 计步器传感器

	/**
	 * Strides go as a single byte, so only values 0..255 arrive intact.
	 */
	public int i_running_stride = 180;		// 跑步步幅 cm
	public int i_walking_stride = 180;		// 走路步幅 cm

	// *******************************运动目标*********************************
	public int i_target_mode_idx = 0;					// 运动目标更改标准
	public int i_target_heart_rate_zone_Max = 144;		// 训练心率
	public int i_target_heart_rate_zone_Min = 129;		// 训练心率
	public int i_target_distance = 0;					// 目标距离 0.1 km/mile
	public int i_target_duration = 0;					// 运动时间 min
	public int i_target_calories = 0;					// 运动热量 kcal
	public int i_target_steps = 0;						// 目标步数

	// *******************************时间确认*******************************
	public boolean b_time_sync = false;				// 是否确认完时间
	public int i_time_display_mode = 0;				// 显示模式
	public int i_time_system = 0;					// 时间制
	public boolean b_time_alarm = false;			// 闹钟
	public int i_time_alarm_setting = 0;			// 闹钟时间 min（时*60+分）

	// *******************************运动显示设定*********************************
	public boolean b_display_trip_time = true;		 // 是否显示运动时间
	public boolean b_display_speed = true;			 // 是否显示速度
	public boolean b_display_cadence = true;		 // 是否显示步频
	public boolean b_display_pace = true;			 // 是否显示配速
	public boolean b_display_trip_distance = true;	 // 是否显示运动里程
	public boolean b_display_step = true;			 // 是否显示步数
	public boolean b_display_calories = true;		 // 是否显示热量
	public boolean b_display_date_time = true;		 // 是否显示日期时间

	/**
	 * Set by setFinish and cleared by the next fileSendCommand that builds a frame, so it marks
	 * exactly one transfer command.
	 */
	private boolean exitFlg = false;

	public final static String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED_WAT";                 // 已经连接标识
	public final static String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED_WAT";           // 已经断开标识
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED_WAT"; // 服务搜索成功标识
	public final static String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE_WAT";                 // 可以获取的数据标识
	public final static String EXTRA_DATA = "EXTRA_DATA_WAT";           // 从服务中获取的数据

	// 0000ff07   Sport Watch MEASUREMENT, 0000ff09 Sport Watch WRITE
	public final static UUID UUID_SPORT_WATCH_MEASUREMENT = UUID.fromString("0000ff07-0000-1000-8000-00805f9b34fb");
	public final static UUID UUID_SPORT_WATCH_WRITE = UUID.fromString("0000ff09-0000-1000-8000-00805f9b34fb");

	public BluetoothLeService_nWAT() {
		super(ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
				ACTION_DATA_AVAILABLE, EXTRA_DATA, "<WAT>", UUID_SPORT_WATCH_MEASUREMENT);
	}

	/*
	* Class : LocalBinder
	*
	* Function : 本地绑定，服务通过onBind()返回自己实例
	*
	* */
	public class LocalBinder extends Binder {
		public BluetoothLeService_nWAT getService() {
			return BluetoothLeService_nWAT.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/*
	* Method : makeCommand()
	*
	* Function : byte 1：bit 0 固定值 =1，bit 1 =1:Mile（int_unit 0），高4位为数据包种类
	*
	* */
	private byte makeCommand(int i_kind) {
		// Example: with int_unit 0, makeCommand(0x80) gives 0x80 | 0x01 | 0x02 = 0x83; with
		// int_unit 1 it gives 0x81.
		return (byte) (i_kind | 0x01 | ((int_unit == 0) ? 0x02 : 0));
	}

	/*
	* Method : makeLiveCommand()
	*
	* Function : 运动中数据包的 byte 1：bit 1 Mile，bit 2 暂停，bit 3 STOP，高4位 0x2 Page1 / 0x4 Page2
	*
	* */
	private byte makeLiveCommand(int i_kind) {
		// Example: with b_UNIT true and the workout paused, makeLiveCommand(0x20) gives 0x20 |
		// 0x01 | 0x02 | 0x04 = 0x27.
		return (byte) (i_kind | 0x01 | (b_UNIT ? 0x02 : 0) | (b_PauseFlg ? 0x04 : 0) | (b_StopFlg ? 0x08 : 0));
	}

	/*
	* Method : writeCharacteristicPage1()
	*
	* Function : 运动中数据 Page1：心跳、速度、转速、里程、步数、运动时间
	*
	* */
	public void writeCharacteristicPage1(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		data[1] = makeLiveCommand(0x20);
		data[2] = u8_BPM;
		// Two-byte values go low byte first: a speed of 1000 is sent as 232 then 3.
		data[3] = (byte)(i32_Speed %256);
		data[4] = (byte)(i32_Speed /256);
		data[5] = u8_RPM;
		data[6] = (byte)(i32_Dist %256);
		data[7] = (byte)(i32_Dist /256);
		// Steps take three bytes, low byte first, so counts up to 16777215 fit; 70000 is sent as
		// 112, 17, 1.
		data[8] = (byte)i32_Step;
		data[9] = (byte)(i32_Step >> 8);
		data[10] = (byte)(i32_Step >> 16);
		// 运动时间：秒 byte 11，分 byte 12，时 byte 13
		data[11] = u8_Trip_Sec;
		data[12] = u8_Trip_Min;
		data[13] = u8_Trip_Hour;
		// Byte 14 stays 0 but is still part of the XOR.
		sendFrame(characteristic, data, true);
	}

	/*
	* Method : writeCharacteristicPage2()
	*
	* Function : 运动中数据 Page2：卡路里
	*
	* */
	public void writeCharacteristicPage2(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		data[1] = makeLiveCommand(0x40);
		// Calories go low byte then high byte: 300 is sent as 44 and 1.
		data[2] = (byte)(i32_KCAL %256);
		data[3] = (byte)(i32_KCAL /256);
		sendFrame(characteristic, data, true);
	}

	/*
	* Method : writeCharacteristicUserProfile()
	*
	* Function : 向特征输出用户信息数据（手表 Page 1~3）
	*
	* */
	public void writeCharacteristicUserProfile(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		data[1] = makeCommand(0x80);
		// The unit is sent twice: for int_unit 0 both bit 1 of byte 1 and byte 2 are set.
		data[2] = (byte)((int_unit == 0) ? 1 : 0);
		data[3] = (byte)int_gender;
		data[4] = (byte)i_age;
		data[5] = (byte)int_height;
		data[6] = (byte)(int_weight/10);
		data[7] = (byte)int_max_heart_rate;
		data[8] = (byte)(b_heart_rate_alarm ? 1 : 0);
		data[9] = (byte)(b_heart_rate_sensor ? 1 : 0);
		data[10] = (byte)(b_foot_pod_sensor ? 1 : 0);
		data[11] = (byte)i_running_stride;
		data[12] = (byte)i_walking_stride;
		sendFrame(characteristic, data, true);
	}

	/*
	 * Method : writeCharacteristicTarget()
	 *
	 * Function : 向特征输出目标数据（手表 Page 4）
	 *
	 * */
	public void writeCharacteristicTarget(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		data[1] = makeCommand(0xA0);
		data[2] = (byte)i_target_mode_idx;
		data[3] = (byte)i_target_heart_rate_zone_Max;
		data[4] = (byte)i_target_heart_rate_zone_Min;
		data[5] = (byte)(i_target_distance %256);
		data[6] = (byte)(i_target_distance /256);
		// The duration is split into minutes and hours: 90 min gives byte 7 = 30 and byte 8 = 1.
		data[7] = (byte)(i_target_duration %60);
		data[8] = (byte)(i_target_duration /60);
		data[9] = (byte)(i_target_calories %256);
		data[10] = (byte)(i_target_calories /256);
		data[11] = (byte)i_target_steps;
		data[12] = (byte)(i_target_steps >> 8);
		data[13] = (byte)(i_target_steps >> 16);
		sendFrame(characteristic, data, true);
	}

	/*
	 * Method : writeCharacteristicTime()
	 *
	 * Function : 向特征输出时间数据（手表 Page 5），时间取发送时的手机时间
	 *
	 * */
	public void writeCharacteristicTime(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		// The clock is read at send time, so each call carries the phone's current time.
		Calendar c = Calendar.getInstance();

		data[1] = makeCommand(0xC0);
		data[2] = (byte)i_time_display_mode;
		// The year goes as its offset from 2000. Calendar.MONTH is zero-based, hence the +1 on the
		// next line.
		data[3] = (byte)(c.get(Calendar.YEAR) - 2000);
		data[4] = (byte)(c.get(Calendar.MONTH) + 1);
		data[5] = (byte)c.get(Calendar.DAY_OF_MONTH);
		data[6] = (byte)c.get(Calendar.HOUR_OF_DAY);
		data[7] = (byte)c.get(Calendar.MINUTE);
		data[8] = (byte)c.get(Calendar.SECOND);
		data[9] = (byte)i_time_system;
		data[10] = (byte)(b_time_alarm ? 1 : 0);
		// Example: an alarm setting of 450 is sent as hour 7 in byte 11 and minute 30 in byte 12.
		data[11] = (byte)(i_time_alarm_setting /60);
		data[12] = (byte)(i_time_alarm_setting %60);
		sendFrame(characteristic, data, true);
	}

	/*
	 * Method : writeCharacteristicDisplay()
	 *
	 * Function : 向特征输出运动显示设定数据（手表 Page 6，byte 1 高4位为 0，同 nCYC 的显示设定），byte 5 的 bit 0..7 =1 显示：
	 * 			  运动时间、速度、步频、配速、里程、步数、热量、日期时间
	 *
	 * */
	public void writeCharacteristicDisplay(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		// The array order sets the bit, from index 0 (trip time) at bit 0 to index 7 (date and
		// time) at bit 7. All shown gives 0xFF, and only trip time and speed gives 0x03; bytes
		// 2..4 stay 0.
		boolean[] b_shown = {b_display_trip_time, b_display_speed, b_display_cadence, b_display_pace,
				b_display_trip_distance, b_display_step, b_display_calories, b_display_date_time};

		data[1] = makeCommand(0);
		for (int iCnt = 0; iCnt < b_shown.length; iCnt++) {
			if (b_shown[iCnt])
				data[5] |= (byte)(1 << iCnt);
		}
		sendFrame(characteristic, data, true);
	}

	/*
	* Method : writeCharacteristicFinish()
	*
	* Function : 向特征写结束信号给设备
	*
	* */
	public void writeCharacteristicFinish(BluetoothGattCharacteristic characteristic) {
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		// Byte 1 is 0x01, with no page nibble and no unit bit, unlike the frames built with
		// makeCommand.
		data[1] = 0x01;
		data[6] = 0x01;
		sendFrame(characteristic, data, true);
	}

	/*
	* Method : setFinish()
	*
	* Function : 下一次 fileSendCommand 为结束命令（byte 4 带 file_rollcode）
	*
	* */
	public void setFinish() {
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
		byte[] data = newFrame();
		if (data == null) {
			return;
		}
		data[1] = 0x01;
		data[2] = page_idx;
		data[3] = file_rollcode;
		// Example: after setFinish, fileSendCommand(c, 3, 9) sends 9 in both byte 3 and byte 4 and
		// clears the flag, so the next command sends byte 4 = 0 again. If newFrame returns null,
		// the flag stays set.
		data[4] = exitFlg ? file_rollcode : 0;
		exitFlg = false;
		sendFrame(characteristic, data, true);
	}
}
