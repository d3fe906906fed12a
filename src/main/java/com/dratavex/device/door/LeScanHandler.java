/*
 * LE scan callback held by BleConnector. It reads each found device's name and returns early when
 * the name is missing or does not start with "G".
 */
package com.dratavex.device.door;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

    class LeScanHandler implements BluetoothAdapter.LeScanCallback{
        final AutoOpenDoorService.BleConnector bleConnector;

        LeScanHandler(AutoOpenDoorService.BleConnector bleConnector) {
            this.bleConnector = bleConnector;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // name
            String name = device.getName();
            if (name == null || !name.startsWith("G")) {
                return;
            }
        }
    };
