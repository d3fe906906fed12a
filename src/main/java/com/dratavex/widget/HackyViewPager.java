/*
 * Only onInterceptTouchEvent is wrapped. When the pager's own interception throws
 * IllegalArgumentException, it reports no interception, so the event goes on to the page instead
 * of ending the app.
 */
package com.dratavex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages of zoomable images: a pointer index error, which a pinch on a zoomed page
 * can raise while the pager intercepts, is swallowed instead of crashing.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
