/*
 * Once the BLE helper reports a GATT connection, passes the helper's supported services to the
 * connector for discovery.
 */
package com.dratavex.device.door;

import android.bluetooth.BluetoothGatt;

import com.dratavex.device.door.ble.BluetoothLeClass;

class GattConnectCallback implements BluetoothLeClass.ConnectCallback {
    final BluetoothChatFragment.BleConnector owner;

    public void onConnected(BluetoothGatt gatt) {
        owner.discoverServices(BluetoothChatFragment.bleHelper.getSupportedGattServices());
    }

    GattConnectCallback(BluetoothChatFragment.BleConnector connector) {
        super();
        owner = connector;
    }
}
