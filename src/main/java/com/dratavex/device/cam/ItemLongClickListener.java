/*
 * Long-pressing a row records an analytics event. If the position is valid in both static lists,
 * the listener stores the matching device and record as the activity's selection and shows its
 * context menu. Returning true consumes the press, while false leaves it unconsumed.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.UmengStatistics;

import java.util.HashMap;

/**
 * 设备列表长按事件
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CamMainActivity activity;

    ItemLongClickListener(CamMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        HashMap<String, String> map = new HashMap<String, String>();
        UmengStatistics.recordEventWithMap(activity,
                "new_cam_setting_longbtn", map);
        if (position < CamMainActivity.cameraInfos.size() && position < CamMainActivity.cameras.size()) {
            activity.selectedDevice = CamMainActivity.cameras.get(position);
            activity.selectedCamera = CamMainActivity.cameraInfos.get(position);
            activity.showContextMenu();
            activity.contextMenu.create("").show();
            return true;
        }
        return false;
    }
}
