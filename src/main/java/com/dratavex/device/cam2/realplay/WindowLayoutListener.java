/*
 * Global layout callback that stores the window's visible display frame in displayFrameRect the
 * first time it runs. After that the field is no longer null, so later layouts keep the first
 * measured frame.
 */
package com.dratavex.device.cam2.realplay;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RealPlayActivity activity;

    WindowLayoutListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.displayFrameRect == null) {
            activity.displayFrameRect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(activity.displayFrameRect);
        }
    }
}
