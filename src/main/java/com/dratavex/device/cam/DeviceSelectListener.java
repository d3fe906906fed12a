/*
 * Settings-button handler for one row, created by DeviceAdapter with that row's device record and
 * camera. A tap stores both as the activity's selection, builds and shows the camera menu, then
 * records a statistics event. MenuActionListener and ConfirmDeleteListener2 later act on this
 * selection.
 */
package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

/**
 * Handles device menu selection events.
 */
class DeviceSelectListener implements View.OnClickListener {

    final PushundaCameraActivity.DeviceAdapter host;
    final CameraInfo2 device;
    final CameraDevice camera;
    
    DeviceSelectListener(PushundaCameraActivity.DeviceAdapter host,
            CameraInfo2 device, CameraDevice camera) {
        this.host = host;
        this.device = device;
        this.camera = camera;
    }
    
    @Override
    public void onClick(View v) {
        // The selection must be set before showCameraMenu runs and the menu appears, because menu
        // actions read it.
        host.activity.selectedDevice = device;
        host.activity.selectedCamera = camera;
        host.activity.logger.debug("selectedDevice.pwd=" + "***");
        host.activity.showCameraMenu();
        host.activity.menuDialog.create("").show();
        
        // 统计事件：设置按钮
        HashMap<String, String> map = new HashMap<String, String>();
        UmengStatistics.recordEventWithMap(host.activity, "new_cam_setting_btn", map);
    }
    
}
