/*
 * Reacts to GATT broadcasts for the home activity. A connection sets isSaving and starts polling.
 * A disconnection clears isSaving, releases Bluetooth resources and schedules an 8000 ms refresh.
 * Discovered services are passed to showGattServices, and incoming data is parsed only when the
 * stored user profile is complete.
 */
package com.dratavex.device.yunchen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;

class GattEventReceiver extends BroadcastReceiver {
    final YunChenHomeActivity activity;

    GattEventReceiver(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 针对接收的蓝牙连接状态和数据进行相应处理
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            activity.isSaving = true;
            LogUtils.log("-蓝牙状态-", "蓝牙设备已连接");
            ToastUtils.showToast(context, "蓝牙连接中...");
            activity.startPolling();
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            activity.isSaving = false;
            LogUtils.log("-蓝牙状态-", "连接已关闭");
            activity.releaseBluetoothResources();
            activity.postRefreshDelayed(8000);
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action))
            //处理服务数据
            try {
                // This reads activity.bluetoothService, which onServiceDisconnected sets to null;
                // any exception here is swallowed and the broadcast is dropped.
                activity.showGattServices(activity.bluetoothService.getSupportedGattServices());
                return;
            } catch (Exception e) {
                return;
            }
        else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            //处理数据
            if (intent.hasExtra("com.example.bluetooth.le.EXTRA_DATA")) {
                // Readings are parsed only for a status-200 profile that has non-empty height and
                // weight and a waist and hip other than "0" or "0.0". For example, a hip of "0.0"
                // silently discards every reading.
                if ((activity.userInfo != null) && ("200".equals(activity.userInfo.getStatus())) &&
                        !activity.userInfo.getData().getHeight().equals("") && !activity.userInfo.getData().getWeight().equals("") &&
                        !activity.userInfo.getData().getWaist().equals("0.0") && !activity.userInfo.getData().getWaist().equals("0") &&
                        !activity.userInfo.getData().getHip().equals("0.0") && !activity.userInfo.getData().getHip().equals("0")) {
                    activity.parseMeasurement(intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
                }
            }
        }
    }
}
