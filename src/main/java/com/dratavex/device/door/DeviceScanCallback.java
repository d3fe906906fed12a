/*
 * LE scan callback that records devices whose name starts with "G" into the fragment's name list
 * and its name-to-address map, keeping one entry per name.
 */
package com.dratavex.device.door;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.HashMap;

class DeviceScanCallback implements android.bluetooth.BluetoothAdapter.LeScanCallback {
    final BluetoothChatFragment.BleConnector owner;

    public void onLeScan(BluetoothDevice device, int rssi, byte scanRecord[]) {
        String name = device.getName();
        if (name != null && name.startsWith("G")) {
            // Both containers are created together on the first match. A later device with a name
            // already seen keeps the first address.
            if (owner.fragment.foundNames == null) {
                owner.fragment.nameToAddress = new HashMap<>();
                owner.fragment.foundNames = new ArrayList<>();
            }
            if (!owner.fragment.foundNames.contains(name)) {
                owner.fragment.foundNames.add(name);
                owner.fragment.nameToAddress.put(name, device.getAddress());
            }
        }
    }

    DeviceScanCallback(BluetoothChatFragment.BleConnector connector) {
        super();
        owner = connector;
    }
}
