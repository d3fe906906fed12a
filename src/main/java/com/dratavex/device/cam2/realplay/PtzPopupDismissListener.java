/*
 * Dismiss callback for the PTZ popup. It logs, drops the activity's references to the popup window
 * and the PTZ control layout, and then calls closePtzPopup, with both fields already null by the
 * time that call runs.
 */
package com.dratavex.device.cam2.realplay;

import android.widget.PopupWindow;

import com.videogo.util.LogUtil;

/**
 * 关闭云台视图
 */
class PtzPopupDismissListener implements PopupWindow.OnDismissListener {
    final RealPlayActivity activity;

    PtzPopupDismissListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        LogUtil.infoLog("RealPlayerActivity", "KEYCODE_BACK DOWN");
        activity.ptzPopupWindow = null;
        activity.ptzControlLayout = null;
        activity.closePtzPopup();
    }
}
