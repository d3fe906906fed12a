/*
 * Watches Bluetooth discovery broadcasts for a device whose name is exactly "Bluetooth BP". When
 * it finds one, it stops discovery on the activity's adapter, logs the device's name and address,
 * and asks the activity to connect to that address. Discovery-finished broadcasts are matched but
 * cause no action.
 */
package com.dratavex.device.bloodpressure;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratavex.utils.LogUtils;

class DeviceFoundReceiver extends BroadcastReceiver {
    final BloodPressureHomeActivity activity;

    DeviceFoundReceiver(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device;
        String action = intent.getAction();
        if ("android.bluetooth.device.action.FOUND".equals(action)) {
            device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // Every other device found during the scan is ignored, and a device with a null name
            // fails this equals check.
            if ("Bluetooth BP".equals(device.getName())) {
                // Discovery is cancelled before connecting so the scan stops once the target is
                // found and does not compete with the connection.
                this.activity.bluetoothAdapter.cancelDiscovery();
                LogUtils.log("-找到目标设备-", device.getName() + ":" + device.getAddress());
                if (device != null && !device.getAddress().equals("")) {
                    // A connection is attempted only for a non-empty address.
                    this.activity.connectDevice(device.getAddress());
                }
            }
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
        }
    }
}
