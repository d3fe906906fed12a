/*
 * Runnable that sets the talkback ring's minimum radius to half the talkback button's height and
 * its distance to 22dp, so a 120px tall button gives a radius of 60px.
 */
package com.dratavex.device.cam2.realplay;

import com.videogo.util.Utils;

class TalkbackRadiusTask implements Runnable {
    final RealPlayActivity activity;

    TalkbackRadiusTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the ring view is null-checked, so talkbackControlButton must already exist when
        // this task runs.
        if (activity.talkbackRingView != null) {
            activity.talkbackRingView.setMinRadiusAndDistance(activity.talkbackControlButton.getHeight() / 2.0f,
                    Utils.dip2px(activity, 22f));
        }
    }
}
