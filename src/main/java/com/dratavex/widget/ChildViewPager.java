/*
 * dispatchTouchEvent asks the parent chain not to intercept for every event of a gesture except
 * lift and cancel, which hand interception back. onMeasure first measures normally. Only under
 * wrap_content does it measure each page at the pager's exact width with an open height, then
 * measure again at the largest page height.
 */
package com.dratavex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * ViewPager placed inside another scrolling container: while it is touched, the parents may not
 * take the gesture, so its own pages turn. With a wrap_content height it takes its tallest page's
 * height, so none while it has no pages.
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			return;
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, so AT_MOST with it
			// leaves the pages practically unbounded.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
