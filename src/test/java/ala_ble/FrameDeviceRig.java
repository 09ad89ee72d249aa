/*
 * Stands in for a Bluetooth LE device in the BluetoothLeService_nFrame tests, using Robolectric's
 * shadows. The constructor builds a primary service that holds a notifying measurement
 * characteristic and a write characteristic. connect ties that service to a bound service.
 * deviceConnects and deviceNotifies then drive the service's GATT callback, while written and
 * broadcasts read back what the service sent. connect must run first, because deviceConnects,
 * deviceNotifies and written all use the gatt it stores.
 */
package ala_ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test rig: stands for a device that sends 16-byte frames on a measurement characteristic and
 * takes them on a write characteristic, through Robolectric's Bluetooth shadows.
 */
final class FrameDeviceRig {
	static final String ADDRESS = "00:11:22:33:AA:BB";

	final BluetoothGattCharacteristic measurement;
	final BluetoothGattCharacteristic write;
	private final BluetoothGattService service_ff00;
	/**
	 * Set by connect to the first GATT the shadow device recorded, and null until then.
	 */
	BluetoothGatt gatt;

	FrameDeviceRig(UUID measurementUuid, UUID writeUuid) {
		BluetoothGattService service = new BluetoothGattService(
				UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		measurement = new BluetoothGattCharacteristic(measurementUuid,
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		// The client characteristic config descriptor is what the service writes to turn on
		// notifications, and its UUID comes from the service class so both sides use the same one.
		measurement.addDescriptor(new BluetoothGattDescriptor(
				BluetoothLeService_nFrame.UUID_CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		write = new BluetoothGattCharacteristic(writeUuid,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(measurement);
		service.addCharacteristic(write);
		service_ff00 = service;
	}

	/** Connects a bound service to this device, as a page does after binding. */
	void connect(BluetoothLeService_nFrame service) {
		// Granted before initialize and connect, so the connect path runs with the permission
		// already held by the shadow application.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		if (!service.initialize() || !service.connect(ADDRESS)) {
			throw new AssertionError("no connect");
		}
		// get(0) takes the first GATT opened to ADDRESS in this test, and the ff00 service is made
		// discoverable so the discovery that follows deviceConnects finds both characteristics.
		gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
		shadowOf(gatt).addDiscoverableService(service_ff00);
	}

	/** What a page's bindService hands to onServiceConnected. */
	static IBinder bind(Class<? extends BluetoothLeService_nFrame> cls) {
		// Creates a new service instance of cls through Robolectric and returns its onBind result,
		// the binder a page would receive.
		return Robolectric.buildService(cls).create().get().onBind(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The device accepts the link; the service then discovers its services. */
	void deviceConnects() {
		shadowOf(gatt).notifyConnection(ADDRESS);
	}

	/** The device notifies a frame on its measurement characteristic. */
	void deviceNotifies(int... frame) {
		// Taking ints lets tests pass values such as 0xAA without casts, and the cast keeps the
		// low eight bits, so 0xAA becomes -86.
		byte[] bytes = new byte[frame.length];
		for (int i = 0; i < frame.length; i++) {
			bytes[i] = (byte) frame[i];
		}
		measurement.setValue(bytes);
		// The frame is stored on the characteristic as well as passed in, so a callback that reads
		// getValue sees the same bytes as one that reads the array argument.
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, bytes);
	}

	/** The intents broadcast so far, actions and extras. */
	static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	/** The last frame written to the device, as unsigned values. */
	int[] written() {
		// Masking with 0xFF maps each signed byte back to 0..255, so -86 reads as 170 again.
		byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
		int[] values = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			values[i] = bytes[i] & 0xFF;
		}
		return values;
	}
}
