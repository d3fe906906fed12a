/*
 * Receives broadcasts for the camera list screen, logs every action it gets, and calls
 * onAddDeviceSuccess on the owning activity only when the action equals the add-device-success
 * string.
 */
package com.dratavex.device.cam2.cameralist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratavex.utils.LogUtils;

/**
 * 添加设备通知刷新
 * 
 */
class AddDeviceReceiver extends BroadcastReceiver {
    /**
     * Screen that is told about a successful add; any other action is only logged.
     */
    final CameraListActivity activity;

    AddDeviceReceiver(CameraListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debug("CameraListActivity","onReceive:" + action);
        if (action.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
            activity.onAddDeviceSuccess();
        }
    }

}
