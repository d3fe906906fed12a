/*
 * Runnable that uses the same placement as the indicator task but for the loading animation. It
 * sets floatLocation 20dp in at the loading anchor's y, swaps operationLayout for the animation
 * view and the float layout, and then starts the view's frame animation.
 */
package com.dratavex.device.cam2.realplay;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.videogo.util.Utils;

class ShowLoadingAnimTask implements Runnable {
    final RealPlayActivity activity;

    ShowLoadingAnimTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadingAnchorView.getLocationInWindow(activity.anchorLocation);
        activity.floatLocation[0] = Utils.dip2px(activity, 20);
        activity.floatLocation[1] = activity.anchorLocation[1];
        activity.operationLayout.setVisibility(View.GONE);
        activity.loadingAnimView.setVisibility(View.VISIBLE);
        activity.floatLayout.setVisibility(View.VISIBLE);
        // The cast requires loadingAnimView's background to be an AnimationDrawable. Without
        // start() the frames would stay still even though the view is visible.
        AnimationDrawable animationDrawable = (AnimationDrawable) activity.loadingAnimView.getBackground();
        animationDrawable.start();
    }
}
