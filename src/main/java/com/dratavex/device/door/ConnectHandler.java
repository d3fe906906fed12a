/*
 * Starts a BLE connection from a Handler message. On message 1, and only when a door entity is
 * present, it stops any LE scan the service still marks as busy. It then asks the shared static
 * bleService to connect to the stored address and logs the result.
 */
package com.dratavex.device.door;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratavex.device.door.entiy.SmartDoorEntity;

    class ConnectHandler extends Handler{
        final AutoOpenDoorService.BleConnector bleConnector;
        final SmartDoorEntity entity;
        final String address;

        ConnectHandler(AutoOpenDoorService.BleConnector bleConnector, SmartDoorEntity entity, String address) {
            this.bleConnector = bleConnector;
            this.entity = entity;
            this.address = address;
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && entity != null) {// 连接
                // The scan is stopped and busy cleared before connecting, so the scan callback
                // stops firing during the connection.
                if (bleConnector.service.busy) {
                    bleConnector.service.bluetoothAdapter.stopLeScan(bleConnector.scanCallback);// 停止查找
                    bleConnector.service.busy = false;
                }
                boolean bRet = AutoOpenDoorService.bleService.connect(address);
                Log.e("AutoOpenDoorService", "connect bRet = " + bRet);
            }
        }
    }
