/*
 * Runs at the end of the slide-out animation of CommonWebViewActivity's panel: it swaps the two
 * bottom layouts back and resets the panel flag.
 */
package com.dratavex.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the panel has slid out, it is hidden and the small bottom bar comes back.
 */
class CommonWebAnimationListener implements Animation.AnimationListener {

	final CommonWebViewActivity activity;

	CommonWebAnimationListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomLayoutTwo.setVisibility(View.GONE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		// Cleared only after the slide has finished, so the panel counts as shown for the whole
		// animation.
		activity.isPanelShown = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
