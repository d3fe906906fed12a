/*
 * Long-press handler that records a usage event, stores the pressed row's device and info as the
 * activity's selection, then builds and shows the camera menu.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

class DeviceLongClickListener implements AdapterView.OnItemLongClickListener
{
    final CamMainActivity2 activity;
    
    DeviceLongClickListener(CamMainActivity2 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int pos, long id)
    {
    	boolean result = false;
    	HashMap hMap = new HashMap();
    	// The event is recorded for every long press, even one outside the lists.
    	UmengStatistics.recordEventWithMap(activity, "new_cam_setting_longbtn", hMap);
        // Both static lists are indexed by the same position, so pos must be valid in each.
        if (pos < CamMainActivity2.cameraInfos.size() 
            && pos < CamMainActivity2.cameraDevices.size()) {
            activity.selectedCameraDevice = CamMainActivity2.cameraDevices.get(pos);
            activity.selectedCameraInfo = CamMainActivity2.cameraInfos.get(pos);
            activity.showCameraMenu();
            activity.cameraMenu.create("").show();
            // Returning true consumes the long press; false reports it as unhandled.
            result = true;
        }

        return result;
    }
}
