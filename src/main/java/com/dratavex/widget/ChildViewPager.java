package com.dratavex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager placed inside another scrolling container: while it is touched, the parents may not
 * take the gesture, so its own pages turn.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
				&& action != MotionEvent.ACTION_CANCEL);
		return super.dispatchTouchEvent(ev);
	}
}
