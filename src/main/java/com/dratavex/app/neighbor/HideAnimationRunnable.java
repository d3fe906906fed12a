package com.dratavex.app.neighbor;

import android.view.View;

/**
 * Plays the hide animation on hideView, then hides it and records the hidden state.
 */
class HideAnimationRunnable implements Runnable {
    final NeighborAnimHost host;

    HideAnimationRunnable(NeighborAnimHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.hidden = true;
        host.activity.hideView.startAnimation(host.activity.hideAnimation);
        host.activity.hideView.setVisibility(View.GONE);
    }
}
