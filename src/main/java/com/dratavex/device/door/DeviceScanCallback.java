package com.dratavex.device.door;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.HashMap;

class DeviceScanCallback implements android.bluetooth.BluetoothAdapter.LeScanCallback {
    final BluetoothChatFragment.BleConnector owner;

    /**
     * Only devices whose name starts with "G" are recorded; unnamed devices are ignored.
     */
    public void onLeScan(BluetoothDevice bluetoothdevice, int rssi, byte scanRecord[]) {
        String s = bluetoothdevice.getName();
        if (s != null && s.startsWith("G")) {
            // Both collections are created together on the first match, checked through foundNames
            // alone.
            if (owner.fragment.foundNames == null) {
                owner.fragment.nameToAddress = new HashMap<>();
                owner.fragment.foundNames = new ArrayList<>();
            }
            // A duplicate name keeps the first address seen.
            if (!owner.fragment.foundNames.contains(s)) {
                owner.fragment.foundNames.add(s);
                owner.fragment.nameToAddress.put(s, bluetoothdevice.getAddress());
            }
        }
    }

    DeviceScanCallback(BluetoothChatFragment.BleConnector bleconnector) {
        super();
        owner = bleconnector;
    }
}
