/*
 * Passes the BLE service's connection event on to AutoOpenDoorService.BleConnector. Once a GATT
 * connection is reported, it fetches the supported services from the shared static bleService and
 * hands them to the connector's onServicesDiscovered.
 */
package com.dratavex.device.door;

import android.bluetooth.BluetoothGatt;

import com.dratavex.device.door.ble.BluetoothLeServiceClass;

class GattConnectedCallback implements BluetoothLeServiceClass.GattConnectedListener{
        final AutoOpenDoorService.BleConnector bleConnector;

        GattConnectedCallback(AutoOpenDoorService.BleConnector bleConnector) {
            this.bleConnector = bleConnector;
        }

        @Override
        public void onGattConnected(BluetoothGatt gatt) {
            bleConnector.onServicesDiscovered(AutoOpenDoorService.bleService.getSupportedGattServices());
        }
    }
