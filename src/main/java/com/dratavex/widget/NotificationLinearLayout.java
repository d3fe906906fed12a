/*
 * A vertical LinearLayout clipped to the height of its first row, whose content is scrolled by
 * whole rows. current is the index of the row in view, and scrollToNext and removeAllViews both
 * keep it matched to the scroll position.
 */
package com.dratavex.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Notice bar of the home page: its rows stand one under the other and the bar shows one row at a
 * time; scrollToNext slides to the next row, and from the last back to the first. The whole bar is
 * one click target, so touches are kept from the rows inside it.
 */
public class NotificationLinearLayout extends LinearLayout {

	private static final long SCROLL_DURATION = 400;

	private int current;

	public NotificationLinearLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public NotificationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 0) {
			// As tall as one row.
			View first = getChildAt(0);
			// Rows below the first are still laid out, but they fall outside the measured height,
			// so only the row scrolled to can be seen.
			setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// New rows start again from the first one; without resetting both the index and the
		// scroll, the next scrollToNext would start from a stale row and offset.
		current = 0;
		scrollTo(0, 0);
	}

	public void scrollToNext() {
		int count = getChildCount();
		if (count < 2) {
			return;
		}
		// With 3 rows, current 2 becomes 0, so the animation runs back up to the first row.
		current = (current + 1) % count;
		// The top padding is taken off so the row's top lands where the first row's top lies at
		// scroll 0.
		int target = getChildAt(current).getTop() - getPaddingTop();
		ObjectAnimator.ofInt(this, "scrollY", getScrollY(), target).setDuration(SCROLL_DURATION).start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
