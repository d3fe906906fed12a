/*
 * Each scroll position change goes to the listener as onScrollChanged and then onScrolling, and
 * restarts a 100 ms stop check on a main-looper Handler. onScrollStopped fires only when no change
 * arrives for that long, so it comes once per burst of scrolling.
 */
package com.dratavex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener about every scroll position, that it is scrolling, and when
 * scrolling has stopped; isAtBottom tells whether it rests at the bottom.
 */
public class BLScrollView extends ScrollView {

	private static final long STOP_DELAY = 100;

	public interface OnScrollListener {
		void onScrollStopped();

		void onScrollChanged(int l, int t, int oldl, int oldt);

		void onScrolling();
	}

	private OnScrollListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			// The listener is read when the check runs, so a listener set after scrolling began
			// still hears the stop.
			if (listener != null) {
				listener.onScrollStopped();
			}
		}
	};

	public BLScrollView(Context context) {
		super(context);
	}

	public BLScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	/** True when the content's bottom edge is shown. */
	public boolean isAtBottom() {
		if (getChildCount() == 0) {
			return true;
		}
		View child = getChildAt(0);
		// With height 800 and a child whose bottom is 2000, and no bottom padding, this becomes
		// true once scrollY reaches 1200. An empty view counts as being at the bottom.
		return getScrollY() + getHeight() >= child.getBottom() + getPaddingBottom();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(l, t, oldl, oldt);
			listener.onScrolling();
		}
		// Reported once no new scroll position came for a short while.
		handler.removeCallbacks(stopCheck);
		handler.postDelayed(stopCheck, STOP_DELAY);
	}
}
