/*
 * Binds the home activity to the Bluetooth service. On connect, the service instance is stored on
 * the activity, initialized and told to connect to the activity's device address. On disconnect
 * the stored reference is cleared.
 */
package com.dratavex.device.yunchen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dratavex.utils.LogUtils;

class BleServiceConnection implements ServiceConnection {
    final YunChenHomeActivity activity;

    BleServiceConnection(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.bluetoothService = ((MyService.LocalBinder) service).getService();
        if (!this.activity.bluetoothService.initialize()) {
            LogUtils.log("-yunchenHome-", "Unable to initialize Bluetooth");
            this.activity.finish();
        }
        // deviceAddress has to be set before binding; DeviceFoundReceiver assigns it just before
        // it calls bindService.
        this.activity.bluetoothService.connect(this.activity.deviceAddress);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.bluetoothService = null;
    }
}
