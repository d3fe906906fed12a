/*
 * Adapts the shared BLE door link to the screen's own callback interfaces. Each setter wraps the
 * screen callback in the base class's listener, so discovered services reach onConnected and the
 * end of the link reaches onDisconnected. Notification and write calls pass straight to the base
 * class.
 */
package com.dratavex.device.door.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

/**
 * 蓝牙门禁 (BLE) for the door screen: the same link as the auto-open service's, with the screen's
 * callbacks; the open result is broadcast as "ACTION_NAME_STATE".
 */
public class BluetoothLeClass extends BluetoothLeServiceClass {
	public interface ConnectCallback {
		void onConnected(BluetoothGatt gatt);
	}

	public interface ServiceCallback {
		void onDisconnected();
	}

	public BluetoothLeClass(Context context) {
		super(context, "ACTION_NAME_STATE");
	}

	public void setConnectCallback(final ConnectCallback callback) {
		setConnectedListener(new GattConnectedListener() {
			@Override
			public void onGattConnected(BluetoothGatt gatt) {
				callback.onConnected(gatt);
			}
		});
	}

	/**
	 * The base class keeps one listener, so a new callback replaces the previous one.
	 */
	public void setServiceCallback(final ServiceCallback callback) {
		setEventListener(new GattEventListener() {
			@Override
			public void onGattEvent() {
				callback.onDisconnected();
			}
		});
	}

	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		setCharacteristicNotification(characteristic, enabled);
	}

	public void writeValue(BluetoothGattCharacteristic characteristic) {
		writeCharacteristic(characteristic);
	}
}
