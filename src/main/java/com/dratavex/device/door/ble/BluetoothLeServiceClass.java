/*
 * Keeps a single GATT link to a door and relays its events to listeners. initialize must succeed
 * before connect does anything. connect drops any earlier link and gives a new GattCallbackHandler
 * to the new one. The package-level handlers forward service discovery and loss of the link to
 * whichever public listener is set, and do nothing when none is set. onWriteResult turns the
 * door's answer into a broadcast and then disconnects.
 */
package com.dratavex.device.door.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.dratavex.utils.LogUtils;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙门禁 (BLE): connects to a door, finds its services and writes the open command; the door
 * echoes the command when it opens, which is broadcast as the open result.
 */
public class BluetoothLeServiceClass {
	private static final String TAG = "BluetoothLeServiceClass";
	/** Client characteristic configuration descriptor, for notifications. */
	private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public interface GattConnectedListener {
		/** The door's services were discovered. */
		void onGattConnected(BluetoothGatt gatt);
	}

	public interface GattEventListener {
		/** The link to the door ended. */
		void onGattEvent();
	}

	interface OnConnectListener {
		void onConnect(BluetoothGatt gatt);
	}

	interface OnDisconnectListener {
		void onDisconnect(BluetoothGatt gatt);
	}

	interface OnServiceDiscoverListener {
		void onServiceDiscover(BluetoothGatt gatt);
	}

	interface OnDataAvailableListener {
		void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
	}

	interface DisconnectHandler {
		void onDisconnected();
	}

	private final Context context;
	private final String resultAction;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Null before connect and again after close, and every public method checks it before use.
	 */
	BluetoothGatt bluetoothGatt;
	private GattConnectedListener connectedListener;
	private GattEventListener eventListener;

	OnConnectListener onConnectListener;
	OnDisconnectListener onDisconnectListener;
	OnDataAvailableListener onDataAvailableListener;
	/**
	 * connectedListener is read at call time, so a listener set after connect still gets the
	 * event.
	 */
	final OnServiceDiscoverListener onServiceDiscoverListener = new OnServiceDiscoverListener() {
		@Override
		public void onServiceDiscover(BluetoothGatt gatt) {
			if (connectedListener != null) {
				connectedListener.onGattConnected(gatt);
			}
		}
	};
	final DisconnectHandler disconnectHandler = new DisconnectHandler() {
		@Override
		public void onDisconnected() {
			if (eventListener != null) {
				eventListener.onGattEvent();
			}
		}
	};

	public BluetoothLeServiceClass(Context context) {
		// This is the default action for callers that don't choose one; BluetoothLeClass passes
		// its own through the protected constructor.
		this(context, "ACTION_NAME_STATE_SERVICE");
	}

	/** resultAction: the broadcast that carries the open result (a boolean extra of the same name). */
	protected BluetoothLeServiceClass(Context context, String resultAction) {
		this.context = context;
		this.resultAction = resultAction;
	}

	/** False when the phone has no Bluetooth. */
	public boolean initialize() {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// Falls back to the default adapter when the system service is missing. If both are null,
		// connect always returns false.
		bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
		return bluetoothAdapter != null;
	}

	public void setConnectedListener(GattConnectedListener listener) {
		connectedListener = listener;
	}

	public void setEventListener(GattEventListener listener) {
		eventListener = listener;
	}

	/** Connects to the door with this MAC address; false when it cannot be tried. */
	public boolean connect(String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}
		BluetoothDevice device;
		try {
			// getRemoteDevice rejects a malformed address with IllegalArgumentException, which
			// becomes a false result instead of a crash.
			device = bluetoothAdapter.getRemoteDevice(address);
		} catch (IllegalArgumentException e) {
			return false;
		}
		// The old link is closed first so that it releases its resources and its callbacks stop
		// reaching this object.
		close();
		// autoConnect false asks for a direct connection attempt now, rather than waiting in the
		// background for the door to appear.
		bluetoothGatt = device.connectGatt(context, false, new GattCallbackHandler(this));
		return bluetoothGatt != null;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		// Returns null rather than an empty list when there is no link, so callers must check.
		return bluetoothGatt == null ? null : bluetoothGatt.getServices();
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothGatt == null || characteristic == null) {
			return;
		}
		// The local switch only routes notifications to the callback. The door starts sending them
		// only after the CCC descriptor is written, so both steps are needed. A characteristic
		// without the descriptor gets only the local switch.
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR);
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			// The descriptor write is asynchronous, and Android runs one GATT operation at a time,
			// so a write issued at once after this may be refused.
			bluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothGatt != null && characteristic != null) {
			// The caller must set the characteristic's value beforehand. The boolean that tells
			// whether the write was queued is ignored.
			bluetoothGatt.writeCharacteristic(characteristic);
		}
	}

	public void disconnect() {
		if (bluetoothGatt != null) {
			// Keeps the gatt object so the disconnection callback can still arrive; close is what
			// releases it.
			bluetoothGatt.disconnect();
		}
	}

	public void close() {
		if (bluetoothGatt != null) {
			// Clearing the field makes later calls no-ops until the next connect.
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}

	void onRssiRead(int rssi) {
		LogUtils.debug(TAG, "rssi:" + rssi);
	}

	/** The door answered the open command: opened when it echoed it. */
	void onWriteResult(boolean opened) {
		Intent intent = new Intent(resultAction);
		intent.putExtra(resultAction, opened);
		context.sendBroadcast(intent);
		// Disconnects after every answer, whether the door opened or not, so each open needs a
		// fresh connect.
		disconnect();
	}
}
