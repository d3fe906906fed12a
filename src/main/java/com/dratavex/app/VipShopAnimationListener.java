/*
 * Animation listener that only makes backLayout visible when the animation starts and prints a
 * line to stdout. The repeat and end callbacks do nothing.
 */
package com.dratavex.app;

import android.view.View;
import android.view.animation.Animation;

class VipShopAnimationListener implements Animation.AnimationListener {
	final VipShopActivity activity;

	VipShopAnimationListener(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.backLayout.setVisibility(View.VISIBLE);
		System.out.println("backll is visible");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

}
