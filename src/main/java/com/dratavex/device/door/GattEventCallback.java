/*
 * Listens for GATT events from the BLE service class and answers every one by having the
 * BleConnector close the BLE connection.
 */
package com.dratavex.device.door;

import com.dratavex.device.door.ble.BluetoothLeServiceClass;

class GattEventCallback implements BluetoothLeServiceClass.GattEventListener{
        final AutoOpenDoorService.BleConnector bleConnector;

        GattEventCallback(AutoOpenDoorService.BleConnector bleConnector) {
            this.bleConnector = bleConnector;
        }

        @Override
        public void onGattEvent() {
            bleConnector.closeBle();
        }
    }
