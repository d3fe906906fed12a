/*
 * A Scroller whose startScroll multiplies the requested duration by a settable scale and truncates
 * it to int, so 250 ms at scale 2.0 runs 500 ms and the default 1.0 changes nothing.
 */
package com.dratavex.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
	private double scale = 1.0D;

	public DurationScaleScroller(Context context) {
		super(context);
	}

	public DurationScaleScroller(Context context,
			Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public void startScroll(int startX, int startY, int dx,
			int dy, int duration) {
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * this.scale));
	}
}
