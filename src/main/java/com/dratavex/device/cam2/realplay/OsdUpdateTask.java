/*
 * TimerTask that updates the activity's shared timing state on each run. It counts seconds while
 * the control bars or the prompt layout are visible, stores the camera's OSD time as a string and
 * counts how often it changes, and then posts message 200 to the handler so the UI thread can act
 * on the new values. All of these fields live on the activity and are written from the timer
 * thread.
 */
package com.dratavex.device.cam2.realplay;

import android.text.TextUtils;
import android.view.View;

import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * OSD 时间更新
 */
class OsdUpdateTask extends TimerTask {
    final RealPlayActivity activity;

    OsdUpdateTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both bar views must exist, either one being visible is enough, and the count stops
        // rising at 5.
        if (null != activity.controlBar && null != activity.fullscreenControlBar && (activity.controlBar.getVisibility() == View.VISIBLE || activity.fullscreenControlBar.getVisibility() == View.VISIBLE)
                && activity.controlShowSeconds < 5) {
            activity.controlShowSeconds++;
        }

        // The prompt counter stops rising at 4.
        if (null != activity.promptLayout && (activity.promptLayout.getVisibility() == View.VISIBLE)
                && activity.promptShowSeconds < 4) {
            activity.promptShowSeconds++;
        }

        if (null != activity.cameraInfo && null != activity.osdTimeView) {
            // 更新OSD时间
            Calendar calendar = activity.cameraInfo.getOSDTime();
            if (null != calendar) {
                String strTime = Utils.OSD2Time(calendar);
                // Only a changed string bumps osdTimeChangeCount, so identical readings on later
                // ticks leave the count as it is.
                if (!TextUtils.equals(strTime, activity.osdTime)) {
                    activity.osdTimeChangeCount = activity.osdTimeChangeCount + 1;
                    activity.osdTime = strTime;
                }
            }
        }
        // Message 200 is sent on every tick, even when no counter or time changed.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(200);
        }
    }
}
