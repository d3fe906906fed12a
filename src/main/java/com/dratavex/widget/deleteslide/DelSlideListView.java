/*
 * Adds swipe-to-reveal and long-press options to ListView rows by running every touch through a
 * GestureDetector alongside the list's own handling. onScroll flags a mostly horizontal drag as a
 * swipe, which makes the list intercept and consume the rest of the gesture so rows and scrolling
 * don't react. onFling then opens or closes the row under the starting point. Only one row is open
 * at a time: slidRow and slidPosition name it, and closeSlideView or deleteItem resets them.
 */
package com.dratavex.widget.deleteslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show the delete action. A row is a layout whose first child is
 * the delete action and whose last child is the content lying over it; a left swipe moves the
 * content away by the width of the delete action (if the DeleteListener allows), a right swipe or
 * a tap elsewhere closes it. A tap calls the single-tap callback, a long press asks for the row's
 * options.
 */
public class DelSlideListView extends ListView implements GestureDetector.OnGestureListener {

	/**
	 * Horizontal travel in pixels from the down point before a drag counts as a swipe.
	 */
	private static final int MIN_SWIPE = 40;

	private GestureDetector gestureDetector;
	private DeleteListener deleteListener;
	private SimpleCallback singleTapUpListener;
	/** The row shown slid open, null when none is. */
	private View slidRow;
	private int slidPosition = INVALID_POSITION;
	private boolean swiping;

	public DelSlideListView(Context context) {
		super(context);
		init(context);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	public void setDeleteListioner(DeleteListener listener) {
		this.deleteListener = listener;
	}

	public void setSingleTapUpListenner(SimpleCallback callback) {
		this.singleTapUpListener = callback;
	}

	/** Closes the row shown slid open, if any. */
	public void closeSlideView() {
		if (slidRow != null) {
			View content = contentOf(slidRow);
			if (content != null) {
				// Animates back over 150 ms, the same duration as opening.
				content.animate().translationX(0).setDuration(150).start();
			}
			slidRow = null;
			slidPosition = INVALID_POSITION;
			if (deleteListener != null) {
				deleteListener.onSlideBack();
			}
		}
	}

	/** Called once the open row's item is removed: the recycled row must show closed. */
	public void deleteItem() {
		if (slidRow != null) {
			View content = contentOf(slidRow);
			if (content != null) {
				// Reset at once without animation, since the same row view may now be rebound to
				// another item; unlike closeSlideView, onSlideBack is not called.
				content.setTranslationX(0);
			}
			slidRow = null;
			slidPosition = INVALID_POSITION;
		}
	}

	/**
	 * Returns null for rows with fewer than two children, and callers then leave such rows alone.
	 */
	private static View contentOf(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return null;
	}

	private static int actionWidth(View row) {
		// Width of the first child, which is how far the content slides; 0 when the row has no
		// separate action.
		return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1
				? ((ViewGroup) row).getChildAt(0).getWidth() : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Reset at each new gesture so an earlier swipe doesn't keep intercepting.
			swiping = false;
		}
		// Fed here as well, so the detector sees moves while a row child holds the touch and can
		// still spot the swipe.
		gestureDetector.onTouchEvent(ev);
		// Once swiping is true the list intercepts, its children get a cancel, and later events
		// arrive in onTouchEvent.
		return swiping || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While swiping, every event is consumed here so ListView neither scrolls nor clicks the
		// row.
		if (gestureDetector.onTouchEvent(ev) || swiping) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the down event's handling to ListView.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		// A tap on another row closes the open one; a tap on the open row leaves it open.
		if (slidRow != null && position != slidPosition) {
			closeSlideView();
		}
		if (singleTapUpListener != null) {
			singleTapUpListener.onAction();
		}
		// Returning false lets ListView still perform its own click on the row.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// A swipe needs more than MIN_SWIPE px of horizontal travel from the down point and a step
		// that is more horizontal than vertical; e.g. 50 px right with distanceX 6 and distanceY 2
		// qualifies.
		if (e1 != null && Math.abs(e2.getX() - e1.getX()) > MIN_SWIPE
				&& Math.abs(distanceX) > Math.abs(distanceY)) {
			swiping = true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int position = pointToPosition((int) e.getX(), (int) e.getY());
		// Skipped once the gesture has become a swipe.
		if (position != INVALID_POSITION && deleteListener != null && !swiping) {
			deleteListener.onItemOptions(position);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Mostly vertical flings are left to the list's scrolling.
		if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
			return false;
		}
		// The row is taken from where the fling started, not where it ended.
		int position = pointToPosition((int) e1.getX(), (int) e1.getY());
		if (position == INVALID_POSITION) {
			return false;
		}
		// A right fling closes whichever row is open, even one elsewhere in the list.
		if (velocityX > 0) {
			closeSlideView();
			return true;
		}
		// With no DeleteListener, every row may open.
		if (deleteListener != null && !deleteListener.canDelete(position)) {
			return false;
		}
		// Closes the previously open row first, so at most one stays open.
		closeSlideView();
		// pointToPosition gives an adapter position; subtracting the first visible position gives
		// the child index.
		View row = getChildAt(position - getFirstVisiblePosition());
		View content = row == null ? null : contentOf(row);
		if (content != null) {
			// Slides the content left by the action's width; e.g. a 120 px delete action gives
			// translationX -120.
			content.animate().translationX(-actionWidth(row)).setDuration(150).start();
			slidRow = row;
			slidPosition = position;
		}
		return true;
	}
}
