/*
 * A ViewPager with one flag, pagerMoving, which decides whether touches reach the pager's own
 * swipe handling at all.
 */
package com.dratavex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages turn only through setCurrentItem once swiping is switched off with
 * setPagerMoving(false).
 */
public class NotMoveViewPager extends ViewPager {

	private boolean pagerMoving = true;

	public NotMoveViewPager(Context context) {
		super(context);
	}

	public NotMoveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagerMoving(boolean moving) {
		this.pagerMoving = moving;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With moving off, returning false here lets every touch pass down to the page's children,
		// so buttons on a page still work while no swipe can start.
		return pagerMoving && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagerMoving && super.onTouchEvent(ev);
	}
}
