package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

/**
 * Click on a device row. Stores that row's camera info and device before the menu opens.
 */
class SelectDeviceClickListener implements View.OnClickListener
{
    final CamMainActivity.CameraListAdapter activity;
    final CameraInfo2 deviceInfo;
    final CameraDevice session;
    
    SelectDeviceClickListener(CamMainActivity.CameraListAdapter tvc, CameraInfo2 tdc, CameraDevice tc)
    {
        activity = tvc;
        deviceInfo = tdc;
        session = tc;
    }
    
    @Override
    public void onClick(View v)
    {
        // Set both before showing the menu, since the menu items read them.
        activity.owner.selectedCamera = deviceInfo;
        activity.owner.selectedDevice = session;
        activity.owner.logger.debug("selectedDevice set");
        activity.owner.showContextMenu();
        activity.owner.contextMenu.create("").show();
        HashMap hMap = new HashMap();

        UmengStatistics.recordEventWithMap(this.activity.owner, "new_cam_setting_btn", hMap);
    }
}
