/*
 * The layout's own scrollY runs from 0, header fully shown, to maxY, header hidden, and scrollTo
 * clamps every drag and fling to that range. onMeasure takes maxY from the first child and gives
 * the children the layout's height plus maxY. onInterceptTouchEvent decides whether a vertical
 * drag belongs to the layout, onTouchEvent moves it and starts a fling on release, and
 * computeScroll advances that fling each frame. Every change reaches the ScrollChangeListener with
 * the offset and maxY.
 */
package com.dratavex.widget.scrollableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child (the header) scrolls away before the content below it
 * scrolls: dragging up moves the whole layout until the header is hidden (maxY), then the inner
 * scrollable view (ScrollableHelper) takes over; dragging down brings the header back once the
 * inner view is at its top. setMaxY(-1) uses the header's height, another value fixes it.
 */
public class ScrollableLayout extends LinearLayout {

	public interface ScrollChangeListener {
		void onScrollChanged(int currentY, int maxY);
	}

	private final ScrollableHelper helper = new ScrollableHelper();
	private final Scroller scroller;
	private final int touchSlop;
	private final int minimumVelocity;
	private final int maximumVelocity;
	private VelocityTracker velocityTracker;
	private ScrollChangeListener listener;
	/**
	 * -1 means the header's measured height is used.
	 */
	private int fixedMaxY = -1;
	private int maxY;
	private float lastY;
	/**
	 * downY is where the gesture began, for the slop test; lastY is the last Y used for the
	 * step-by-step delta.
	 */
	private float downY;
	private boolean dragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public ScrollableHelper getHelper() {
		return helper;
	}

	public void setOnScrollListener(ScrollChangeListener listener) {
		this.listener = listener;
	}

	/** True when the header is fully shown, so a pull down may refresh the page. */
	public boolean isCanPullToRefresh() {
		return getScrollY() <= 0;
	}

	public void setMaxY(int maxY) {
		this.fixedMaxY = maxY;
		// Lays out again so onMeasure recomputes maxY.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View header = getChildAt(0);
		if (header != null) {
			// The height is unspecified so the header reports its full natural height.
			measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
			// A 200 px header gives maxY 200 while fixedMaxY is -1; after setMaxY(150) it is 150.
			maxY = fixedMaxY < 0 ? header.getMeasuredHeight() : fixedMaxY;
		}
		// The content may be as tall as the layout plus the part that scrolls away.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getY();
			dragging = false;
			if (!scroller.isFinished()) {
				// A touch stops a running fling.
				scroller.forceFinished(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, so the slop applies to the total travel.
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				boolean up = dy < 0;
				// Up while the header shows, or down while the content is at its top.
				dragging = (up && getScrollY() < maxY) || (!up && getScrollY() > 0 && helper.isTop());
				// Resetting lastY here keeps the first move in onTouchEvent from jumping by the
				// slop distance.
				lastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving from 500 to 470 gives +30, scrolling toward maxY; scrollBy goes
			// through the clamping scrollTo.
			int delta = (int) (lastY - ev.getY());
			lastY = ev.getY();
			scrollBy(0, delta);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			// Negated so an upward swipe, whose Y velocity is negative, flings toward maxY.
			int velocity = (int) -velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > minimumVelocity) {
				scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxY);
				invalidate();
				// Only when the layout is already collapsed and the fling is upward is the
				// velocity handed to the inner view.
				if (velocity > 0 && getScrollY() >= maxY) {
					helper.fling(velocity, 0, 0);
				}
			}
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// With maxY 200, 250 becomes 200 and -30 becomes 0.
		int clamped = Math.max(0, Math.min(maxY, y));
		super.scrollTo(x, clamped);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(t, maxY);
		}
	}
}
