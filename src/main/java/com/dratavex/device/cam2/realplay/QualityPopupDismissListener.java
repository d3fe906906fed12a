/*
 * Dismiss callback for the quality popup. It logs, clears the activity's qualityPopupWindow
 * reference and then calls closeQualityPopup, which runs with that field already null.
 */
package com.dratavex.device.cam2.realplay;

import android.widget.PopupWindow;

import com.videogo.util.LogUtil;

class QualityPopupDismissListener implements PopupWindow.OnDismissListener {
    final RealPlayActivity activity;

    QualityPopupDismissListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        LogUtil.infoLog("RealPlayerActivity", "KEYCODE_BACK DOWN");
        activity.qualityPopupWindow = null;
        activity.closeQualityPopup();
    }
}
