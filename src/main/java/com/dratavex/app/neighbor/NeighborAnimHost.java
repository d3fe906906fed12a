/*
 * An animation listener for the slide-in: when that animation ends, it schedules
 * HideAnimationRunnable on tipText.
 */
package com.dratavex.app.neighbor;

import android.view.animation.Animation;

/**
 * Listens to the tip's slide-in on the activity detail screen: once it has come in, the tip stays
 * for two seconds and then slides out.
 */
class NeighborAnimHost implements Animation.AnimationListener {
	final ActivityDetailActivity activity;

	NeighborAnimHost(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// postDelayed on the tip view runs the runnable on the UI thread after 2000 ms and hands
		// it this listener.
		activity.tipText.postDelayed(new HideAnimationRunnable(this), 2000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
