/*
 * Bound service that holds one GATT link to the body fat scale. A client binds, calls initialize
 * and then connect. MyServiceGattCallback receives the link's events and reports them through the
 * broadcastUpdate methods. write sends bytes only once targetCharacteristic is non-null, and
 * unbinding closes the link.
 */
package com.dratavex.device.yunchen;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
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

import com.dratavex.device.bloodpressure.util.BPServiceUuids;

import java.util.List;
import java.util.UUID;

/**
 * 云辰体脂秤的BLE服务: connects to the scale, subscribes to its measurement characteristic, writes
 * the user's data to it and broadcasts the GATT events (see MyServiceGattCallback).
 */
public class MyService extends Service {
	static final String TAG = MyService.class.getSimpleName();
	/** The scale's service and its measurement characteristic (notify and write). */
	static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	BluetoothGatt bluetoothGatt;
	/**
	 * connect sets this to connecting; nothing else in this class changes it.
	 */
	int connectionState = BluetoothProfile.STATE_DISCONNECTED;
	BluetoothGattService linkLossService;
	/**
	 * Never assigned in this class; write does nothing while it is null.
	 */
	BluetoothGattCharacteristic targetCharacteristic;
	private BluetoothAdapter bluetoothAdapter;
	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		/**
		 * Package-private, so only code in this package can get the service instance through the
		 * binder.
		 */
		MyService getService() {
			return MyService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Closing here frees the link when clients unbind. Returning super's false means onRebind
		// will not be called.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		return super.onUnbind(intent);
	}

	public boolean initialize() {
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// Unlike the door class, there is no fallback to the default adapter, so a missing
		// BluetoothManager makes initialize fail.
		bluetoothAdapter = manager == null ? null : manager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	/** Connects to the scale; false when Bluetooth is not ready or the address is not valid. */
	public boolean connect(String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}
		BluetoothDevice device;
		try {
			device = bluetoothAdapter.getRemoteDevice(address);
		} catch (IllegalArgumentException e) {
			return false;
		}
		// The earlier link is closed so its callbacks stop, and the field is then overwritten by
		// the new link.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
		}
		bluetoothGatt = device.connectGatt(this, false, new MyServiceGattCallback(this));
		// Set right after the attempt starts, before the callback can report the outcome.
		connectionState = BluetoothProfile.STATE_CONNECTING;
		return bluetoothGatt != null;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		return bluetoothGatt == null ? null : bluetoothGatt.getServices();
	}

	void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		// The descriptor UUID comes from the blood pressure module's constants. A characteristic
		// without that descriptor gets local routing only.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BPServiceUuids.CLIENT_CONFIG_UUID_STRING));
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			bluetoothGatt.writeDescriptor(descriptor);
		}
	}

	/** Writes data to the scale with the given write type (BluetoothGattCharacteristic.WRITE_TYPE_*). */
	public void write(int writeType, byte[] data) {
		if (bluetoothGatt == null || targetCharacteristic == null) {
			return;
		}
		// Write type and value are set on the shared characteristic object, so they stay on it
		// until the next call.
		targetCharacteristic.setWriteType(writeType);
		targetCharacteristic.setValue(data);
		// This only starts the write; the outcome arrives through the GATT callback, and a second
		// write sent before then may be refused.
		bluetoothGatt.writeCharacteristic(targetCharacteristic);
	}

	void broadcastUpdate(String action) {
		sendBroadcast(new Intent(action));
	}

	/** Sends the characteristic's value as hex ("0A FF ") in EXTRA_DATA. */
	void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
		Intent intent = new Intent(action);
		byte[] data = characteristic.getValue();
		// With an empty or null value, the broadcast goes out without EXTRA_DATA, so receivers
		// read null.
		if (data != null && data.length > 0) {
			// Each byte takes three characters, two hex digits and a space.
			StringBuilder text = new StringBuilder(data.length * 3);
			for (byte b : data) {
				// Formatter prints a Byte as unsigned for %X, so bytes {0x0A, -1} give "0A FF "
				// with a trailing space.
				text.append(String.format("%02X ", b));
			}
			intent.putExtra(EXTRA_DATA, text.toString());
		}
		sendBroadcast(intent);
	}
}
