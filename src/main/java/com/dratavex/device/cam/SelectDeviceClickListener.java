/*
 * Click handler for a camera row's settings control: it records the row's info and device as the
 * owner activity's selection, then builds and shows the context menu and logs a usage event.
 */
package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

class SelectDeviceClickListener implements View.OnClickListener
{
    final CamMainActivity.CameraListAdapter adapter;
    final CameraInfo2 deviceInfo;
    final CameraDevice session;
    
    SelectDeviceClickListener(CamMainActivity.CameraListAdapter adapter, CameraInfo2 deviceInfo, CameraDevice session)
    {
        this.adapter = adapter;
        this.deviceInfo = deviceInfo;
        this.session = session;
    }
    
    @Override
    public void onClick(View v)
    {
        // Selection is set before the menu is built, so menu actions act on this row.
        adapter.owner.selectedCamera = deviceInfo;
        adapter.owner.selectedDevice = session;
        adapter.owner.logger.debug("selectedDevice set");
        adapter.owner.showContextMenu();
        adapter.owner.contextMenu.create("").show();
        HashMap hMap = new HashMap();

        UmengStatistics.recordEventWithMap(this.adapter.owner, "new_cam_setting_btn", hMap);
    }
}
