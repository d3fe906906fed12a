/*
 * Sets the activity's hidden flag, then plays the slide-up animation on the tip text and marks the
 * text gone.
 */
package com.dratavex.app.neighbor;

import android.view.View;

class HideAnimationRunnable implements Runnable {
    final NeighborAnimHost host;

    HideAnimationRunnable(NeighborAnimHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.hidden = true;
        host.activity.tipText.startAnimation(host.activity.slideUpAnimation);
        host.activity.tipText.setVisibility(View.GONE);
    }
}
