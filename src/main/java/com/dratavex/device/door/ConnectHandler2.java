/*
 * Handler that reacts only to message 1. It starts a BLE connection to its stored MAC address
 * through the fragment's shared helper, stopping a pending LE scan first.
 */
package com.dratavex.device.door;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratavex.device.door.entiy.SmartDoorEntity;

class ConnectHandler2 extends Handler {
    final BluetoothChatFragment.BleConnector owner;
    final SmartDoorEntity entity;
    final String mac;

    public void handleMessage(Message message) {
        if (message.what != 1 || entity == null) {
            return;
        } else {
            if (owner.fragment.pendingOpen) {
                owner.fragment.bluetoothAdapter.stopLeScan(owner.leScanCallback);
                owner.fragment.pendingOpen = false;
            }
            // The connect call is made inside this log expression, so it must be kept if the
            // logging changes. Its result is only logged.
            Log.e("BluetoothChat", (new StringBuilder()).append("connect bRet = ").append(BluetoothChatFragment.bleHelper.connect(mac)).toString());
        }
    }

    ConnectHandler2(BluetoothChatFragment.BleConnector connector, SmartDoorEntity entity, String mac) {
        super();
        owner = connector;
        this.entity = entity;
        this.mac = mac;
    }
}
