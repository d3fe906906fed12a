package com.dratavex.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are multiplied by scale. The default 1.0 leaves them unchanged.
 */
public class DurationScaleScroller extends Scroller {
	private double scale = 1.0D;

	public DurationScaleScroller(Context paramContext) {
		super(paramContext);
	}

	public DurationScaleScroller(Context paramContext,
			Interpolator paramInterpolator) {
		super(paramContext, paramInterpolator);
	}

	public void setScale(double paramDouble) {
		this.scale = paramDouble;
	}

	@Override
	public void startScroll(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4, int paramInt5) {
		// Example: a duration of 250 with scale 2.5 becomes 625. The cast truncates any fraction.
		super.startScroll(paramInt1, paramInt2, paramInt3, paramInt4,
				(int) (paramInt5 * this.scale));
	}
}
