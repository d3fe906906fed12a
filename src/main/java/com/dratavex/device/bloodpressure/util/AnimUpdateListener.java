/*
 * Copies each animated float from a ValueAnimator into BPProgressView.currentAngle, the sweep
 * angle the view's progress arc reads when drawing.
 */
package com.dratavex.device.bloodpressure.util;

import android.animation.ValueAnimator;

class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BPProgressView progressView;

	AnimUpdateListener(BPProgressView progressView) {
		this.progressView = progressView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.progressView.currentAngle = ((Float) animation.getAnimatedValue())
				.floatValue();
	}
}
