/*
 * One Runnable on a main-looper Handler turns the pages. startAutoScroll sets the flag and posts
 * the Runnable after interval; each run advances a page when there is more than one and posts
 * itself again. schedule always removes the pending post first, so at most one is queued. Touch
 * down removes the post and lift or cancel reschedules it, while stopAutoScroll and detaching
 * remove it.
 */
package com.dratavex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every interval while auto scroll is on; a touch pauses it
 * until the finger lifts. After the last page it goes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final long DEFAULT_INTERVAL = 3000;

	private long interval = DEFAULT_INTERVAL;
	private boolean autoScroll;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (autoScroll && adapter != null && adapter.getCount() > 1) {
				// Wraps at the end: with three pages and item 2 showing, next is 3, so it goes to
				// 0.
				int next = getCurrentItem() + 1;
				setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
			}
			schedule();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A post already queued keeps its old delay; the new interval applies from the next schedule.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		schedule();
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/** Starts again after a pause, as startAutoScroll does. */
	public void resumeAutoScroll() {
		startAutoScroll();
	}

	private void schedule() {
		handler.removeCallbacks(scrollTask);
		if (autoScroll) {
			handler.postDelayed(scrollTask, interval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(scrollTask);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			schedule();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The flag stays set, so after reattaching, turning resumes only on a touch release or
		// another startAutoScroll.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
