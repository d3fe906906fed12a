/*
 * Close button handler that shuts the PTZ and talkback popups, stops and releases the player
 * unless playStatus is 2, and always finishes the activity.
 */
package com.dratavex.device.cam2.realplay;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RealPlayActivity activity;

    CloseClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePtzPopup();
        activity.closeTalkPopup(true, false);
        if (activity.playStatus != 2) {
            activity.stopRealPlay();
            activity.releasePlayer();
        }
        activity.finish();
    }
}
