/*
 * Listens for Bluetooth discovery broadcasts and picks out the first found device whose name is
 * exactly YunChen. It stops discovery, stores the device's address and name on the activity, binds
 * MyService with the activity's serviceConnection and registers the GATT update receiver.
 * BleServiceConnection then connects using the stored address. Discovery-finished broadcasts are
 * matched but cause no action.
 */
package com.dratavex.device.yunchen;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratavex.utils.LogUtils;
import com.dratavex.utils.CommonUtils;

class DeviceFoundReceiver extends BroadcastReceiver {
    final YunChenHomeActivity activity;

    DeviceFoundReceiver(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 搜索蓝牙设备
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.device.action.FOUND".equals(action)) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            //如果搜素到YunChen蓝牙设备
            if ("YunChen".equals(device.getName())) {
                // Discovery stops as soon as the name matches, before the address check below; the
                // match is exact and case-sensitive.
                this.activity.stopDiscovery();
                LogUtils.log("找到目标设备", device.getName() + ":" + device.getAddress());
                if ((device != null) && (!device.getAddress().equals(""))) {
                    //连接
                    this.activity.deviceAddress = device.getAddress();
                    this.activity.deviceName = device.getName();
                    Intent gattServiceIntent = new Intent(this.activity, MyService.class);
                    // BIND_AUTO_CREATE creates the service if it is not already running.
                    this.activity.bindService(gattServiceIntent, this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    CommonUtils.registerPrivateReceiver(this.activity, this.activity.gattUpdateReceiver, YunChenHomeActivity.createGattIntentFilter());
                }
            }
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) ;
    }
}
