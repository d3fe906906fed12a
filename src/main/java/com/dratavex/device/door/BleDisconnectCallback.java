/*
 * Passes the BLE helper's disconnect notice to the owning connector, which runs release() on every
 * disconnect.
 */
package com.dratavex.device.door;

import com.dratavex.device.door.ble.BluetoothLeClass;

class BleDisconnectCallback implements BluetoothLeClass.ServiceCallback {
    final BluetoothChatFragment.BleConnector owner;

    BleDisconnectCallback(BluetoothChatFragment.BleConnector connector) {
        super();
        owner = connector;
    }

    public void onDisconnected() {
        owner.release();
    }
}
