/*
 * Handles the settings button of a camera row. It records that row's camera as the activity's
 * selection, then builds and shows the camera menu and logs an analytics event.
 */
package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

class OpenCamSettingClickListener implements View.OnClickListener
{
    final CamMainActivity2.CameraAdapter owner;
    final CameraInfo2 device;
    final CameraDevice camera;

    OpenCamSettingClickListener(CamMainActivity2.CameraAdapter owner, CameraInfo2 device, CameraDevice camera)
    {
        this.owner = owner;
        this.device = device;
        this.camera = camera;
    }

    @Override
    public void onClick(View v)
    {
        // The selection must be stored before the menu opens, because menu handlers such as
        // DeviceMenuClickListener2 read selectedCameraInfo and selectedCameraDevice when an item
        // is picked.
        owner.activity.selectedCameraInfo = device;
        owner.activity.selectedCameraDevice = camera;
        owner.activity.logger.debug("selectedDevice set for camera settings");
        owner.activity.showCameraMenu();
        owner.activity.cameraMenu.create("").show();

        // The event is recorded with an empty map.
        HashMap < String, String > eventMap = new HashMap<String, String>();
        UmengStatistics.recordEventWithMap(owner.activity, "new_cam_setting_btn", eventMap);
    }

}
