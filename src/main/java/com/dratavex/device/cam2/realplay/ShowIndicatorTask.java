/*
 * Runnable that shows the floating indicator. It reads the anchor view's window position into
 * anchorLocation and sets floatLocation to 20dp from the left at the anchor's y. It then hides
 * operationLayout and shows the indicator and the float layout.
 */
package com.dratavex.device.cam2.realplay;

import android.view.View;

import com.videogo.util.Utils;

/**
 * 显示悬浮指标
 */
class ShowIndicatorTask implements Runnable {
    final RealPlayActivity activity;

    ShowIndicatorTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.indicatorAnchorView.getLocationInWindow(activity.anchorLocation);
        activity.floatLocation[0] = Utils.dip2px(activity, 20);
        activity.floatLocation[1] = activity.anchorLocation[1];
        activity.operationLayout.setVisibility(View.GONE);
        activity.indicatorView.setVisibility(View.VISIBLE);
        activity.floatLayout.setVisibility(View.VISIBLE);
    }
}
