/*
 * Stretches or shrinks each scroll started through startScroll with an explicit duration by a
 * configurable factor; the default 1.0 leaves durations unchanged.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlowScroller extends Scroller{
	
	private double scaleFactor = 1.0;
	
	public SlowScroller(Context context, Interpolator interpolator){
		super(context, interpolator);
	}
	
	public SlowScroller(Context context){
		super(context);
	}
	
	public void setScaleFactor(double factor){
		this.scaleFactor = factor;
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration is multiplied by the factor and truncated to int: 250 ms with factor 1.5
		// gives 375, and 333 ms gives 499 (from 499.5).
		super.startScroll(startX, startY, dx, dy, (int)(duration * scaleFactor));
	}

}
