/*
 * Swipe-to-reveal row driven by a ViewDragHelper: drags of the top child are clamped between 0 and
 * minus the width of the first child. Every movement, whether dragged, settled or animated by open
 * or close, passes through updateState, which maps the left edge to closed, moving or opened and
 * notifies listeners only when the state changes. onLayout re-applies the open offset because a
 * relayout would otherwise snap the surface back. On release the surface settles open or closed
 * from the fling direction, or from how far it was dragged.
 */
package com.dratavex.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左滑的条目：最后一个子视图是表层，第一个子视图是藏在右侧的操作区（如删除、修改）。
 * 向左拖动表层露出操作区，松手后按速度和位置停在打开或关闭状态。
 */
public class SwipeLayout extends FrameLayout {

	/**
	 * 滑动状态的回调
	 */
	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpened(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClosed(SwipeLayout layout);

		/**
		 * 表层移动时调用，left、top 为表层新的位置
		 */
		void onLayout(SwipeLayout layout, int left, int top);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	/**
	 * Closed means left is 0, opened means left equals minus the drag distance, and anything
	 * between is moving.
	 */
	private static final int STATE_CLOSED = 0;
	private static final int STATE_MOVING = 1;
	private static final int STATE_OPENED = 2;

	private final ViewDragHelper dragHelper;
	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private boolean swipeEnabled = true;
	/**
	 * Read by onLayout to keep an opened row open across relayouts.
	 */
	private int state = STATE_CLOSED;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The callback is an inner class so it reads the live children and listeners each time.
		dragHelper = ViewDragHelper.create(this, new DragCallback());
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	public void removeSwipeListener(SwipeListener listener) {
		listeners.remove(listener);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public void open() {
		// Opening slides the surface left by the full width of the action area.
		moveSurface(-getDragDistance());
	}

	public void close() {
		moveSurface(0);
	}

	private View getSurfaceView() {
		// The last child is drawn on top, which is why it serves as the surface.
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		// With fewer than two children there is no action area, so the drag distance is 0 and
		// dragging is refused.
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	private int getDragDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getWidth();
	}

	private void moveSurface(int left) {
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		// smoothSlideViewTo returns false when the view is already at the target, so no animation
		// frames come and the state must be set here directly.
		if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			updateState(surface.getLeft());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View bottom = getBottomView();
		View surface = getSurfaceView();
		if (bottom != null) {
			// The action area sits against the right edge, behind the surface.
			int width = bottom.getMeasuredWidth();
			// Positions are relative to this layout, so r - l is its width; for a width of 400 and
			// an action area of 160 the area spans 240 to 400.
			bottom.layout(r - l - width, bottom.getTop(), r - l, bottom.getBottom());
		}
		if (surface != null && state == STATE_OPENED) {
			// Shifts by the difference to the open position, so for a drag distance of 160 and a
			// surface reset to 0 the offset is -160.
			surface.offsetLeftAndRight(-getDragDistance() - surface.getLeft());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When swipe is off, touches go to the normal FrameLayout handling.
		if (!swipeEnabled) {
			return super.onInterceptTouchEvent(ev);
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Once the finger moves, the parent is stopped from intercepting, so a list does not
			// scroll away mid-drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Consuming every event keeps the rest of the gesture flowing to the drag helper.
		return true;
	}

	@Override
	public void computeScroll() {
		// Advances a settle or slide started by moveSurface or onViewReleased, one frame per call.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void updateState(int left) {
		int newState;
		// Checking 0 first means a layout with no action area (distance 0) always reads as closed.
		if (left == 0) {
			newState = STATE_CLOSED;
		} else if (left == -getDragDistance()) {
			newState = STATE_OPENED;
		} else {
			newState = STATE_MOVING;
		}
		// Repeated moves within the moving state send nothing, so the start events fire once per
		// transition.
		if (newState == state) {
			return;
		}
		int oldState = state;
		state = newState;
		for (SwipeListener listener : listeners) {
			if (newState == STATE_OPENED) {
				listener.onOpened(this);
			} else if (newState == STATE_CLOSED) {
				listener.onClosed(this);
			} else if (oldState == STATE_CLOSED) {
				listener.onStartOpen(this);
			} else {
				listener.onStartClose(this);
			}
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Only the surface is draggable, and only when an action area exists to reveal.
			return swipeEnabled && child == getSurfaceView() && getBottomView() != null;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// With a distance of 160, a requested left of -200 clamps to -160 and +30 clamps to 0.
			return Math.max(-getDragDistance(), Math.min(0, left));
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A nonzero range lets the helper treat horizontal moves on clickable children as
			// drags.
			return getDragDistance();
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			for (SwipeListener listener : listeners) {
				listener.onLayout(SwipeLayout.this, left, top);
			}
			// Called for both finger drags and settling, so listeners also see open and close
			// completions.
			updateState(left);
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			for (SwipeListener listener : listeners) {
				listener.onHandRelease(SwipeLayout.this, xvel, yvel);
			}
			int distance = getDragDistance();
			// Any leftward fling opens and any rightward fling closes; with no fling and a
			// distance of 160, a surface released at -90 opens (below -80) and at -70 closes.
			boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -distance / 2);
			dragHelper.settleCapturedViewAt(open ? -distance : 0, releasedChild.getTop());
			ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
		}
	}
}
