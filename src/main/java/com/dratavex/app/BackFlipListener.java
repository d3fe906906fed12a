/*
 * Attached to a flip animation of VipShopActivity; only the start callback acts, and the repeat
 * and end callbacks do nothing.
 */
package com.dratavex.app;

import android.view.animation.Animation;
import android.view.View;

/**
 * Listens to the card's turn towards its other face: the front layout is made visible when the
 * turn starts, as VipShopAnimationListener does for the back layout.
 */
class BackFlipListener implements Animation.AnimationListener {
	final VipShopActivity activity;

	BackFlipListener(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Made visible at the start, so the front face is already in place while it turns into
		// view.
		activity.frontLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
