/*
 * Keeps the wheel's position as currentItem plus a pixel itemOffset, and every move goes through
 * scrollBy. scrollBy turns the offset into whole item steps, clamps or wraps at the ends, and
 * tells the changing listeners. Drag and fling input arrives through WheelGestureListener and the
 * Scroller, whose runs WheelScrollHandler steps. When movement ends, settleScroll animates or
 * jumps the leftover offset away, and finishScrolling tells scrolling listeners only once the
 * offset is 0.
 */
package com.dratavex.widget.dateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts from a WheelAdapter. The middle row is the current item; dragging and
 * flinging scroll it (WheelGestureListener drives the Scroller, WheelScrollHandler animates it) and
 * the wheel settles on a whole item. The current item's text is asked from the adapter last, so
 * adapters that remember the last text they gave hold the current one.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 300;
	/**
	 * Settle moves shorter than this many pixels are jumped rather than animated.
	 */
	private static final int SNAP_DISTANCE = 10;
	/** Message of WheelScrollHandler that settles the wheel on a whole item. */
	private static final int MESSAGE_SETTLE = 1;

	/**
	 * These fields are package-private and so within reach of WheelGestureListener and
	 * WheelScrollHandler, which are both given this view.
	 */
	WheelAdapter adapter;
	int currentItem;
	boolean cyclic;
	int visibleItems = DEFAULT_VISIBLE_ITEMS;

	/** Pixel offset of the current item from the middle row while scrolling. */
	int itemOffset;
	/**
	 * Set by startScrolling and cleared by finishScrolling, so scrolling listeners hear one start
	 * and one finish per scroll.
	 */
	boolean isScrolling;
	/**
	 * Reset to 0 each time the scroller starts, matching the scroller's starting y of 0.
	 */
	int lastScrollY;
	Scroller scroller;
	WheelScrollHandler scrollHandler;
	private GestureDetector gestureDetector;

	private Paint textPaint;
	private Paint currentPaint;
	private Paint linePaint;
	private int itemHeight;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint = new Paint(textPaint);
		currentPaint.setColor(Color.BLACK);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
		// Each row is 2.2 times the 18 sp text size tall.
		itemHeight = (int) (textSize * 2.2f);
		scroller = new Scroller(context, new DecelerateInterpolator());
		scrollHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// Long press is off, so a finger held still and then moved keeps reporting scrolls.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		itemOffset = 0;
		// The current item is clamped to the new adapter's last index, or to 0 when the adapter is
		// empty.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		touchCurrent();
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the item at once; an index outside the adapter wraps on a cyclic wheel and is
	 * ignored otherwise. Changing listeners hear about a real change.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Negative indexes wrap too: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			itemOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		// Runs even when the item is unchanged, so the adapter's last text is the current one
		// again.
		touchCurrent();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	int getItemHeight() {
		return itemHeight;
	}

	/** Asks the adapter for the current item's text, so it is the last one the adapter gave. */
	private void touchCurrent() {
		if (adapter != null && currentItem >= 0 && currentItem < adapter.getItemsCount()) {
			adapter.getItem(currentItem);
		}
	}

	private String itemText(int index) {
		int count = adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		// Out-of-range rows give null on a non-cyclic wheel, and onDraw skips them, leaving blank
		// rows past either end.
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, the wheel asks for three row heights.
			width = itemHeight * 3;
		}
		// The height asks for visibleItems rows, for example 5 rows of 88 px gives 440, within
		// whatever limit the parent sets.
		int wanted = itemHeight * visibleItems;
		int height = resolveSize(wanted, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		float top = centerY - itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		if (adapter == null) {
			return;
		}
		// Centres the text vertically on the middle row and shifts every row up by itemOffset.
		float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2 - itemOffset;
		// One extra row is drawn on each side so rows sliding in during an offset appear; with 5
		// visible items, rows -3 to 3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			if (i == 0) {
				continue;
			}
			String text = itemText(currentItem + i);
			if (text != null) {
				canvas.drawText(text, centerX, baseline + i * itemHeight, textPaint);
			}
		}
		// Drawn last, after its neighbours, so the current item's text is the last one the adapter
		// gave.
		String current = itemText(currentItem);
		if (current != null) {
			canvas.drawText(current, centerX, baseline, currentPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A lift that the detector reports as unhandled settles the wheel.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			settleScroll();
		}
		return true;
	}

	void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Called when the fling or settle animation is cut short by a touch. */
	void stopScrolling() {
		// Both kinds of pending handler message are removed, so no step of an earlier run goes on.
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(MESSAGE_SETTLE);
	}

	/** Scrolls the wheel content by delta pixels (positive moves the items down). */
	void scrollBy(int delta) {
		int count = adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		itemOffset -= delta;
		// Integer division drops whatever is under a whole row: with itemHeight 40 and currentItem
		// 3, scrollBy(-50) makes the offset 50, steps 1 and the item 4, leaving an offset of 10.
		int steps = itemOffset / itemHeight;
		int target = currentItem + steps;
		if (cyclic && count > 0) {
			target = ((target % count) + count) % count;
		} else if (target < 0) {
			steps = -currentItem;
			target = 0;
			itemOffset = Math.max(itemOffset, -itemHeight / 2 + steps * itemHeight);
		} else if (target >= count) {
			steps = count - 1 - currentItem;
			target = count - 1;
			itemOffset = Math.min(itemOffset, itemHeight / 2 + steps * itemHeight);
		}
		itemOffset -= steps * itemHeight;
		// Listeners hear only real item changes, and once per scrollBy even if several rows went
		// past.
		if (target != currentItem) {
			int old = currentItem;
			currentItem = target;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	/** Starts the handler loop: message 0 finishes scrolling at the end, any other settles. */
	void setNextMessage(int message) {
		// Pending messages are removed first, so only the new loop runs.
		stopScrolling();
		scrollHandler.sendEmptyMessage(message);
	}

	/** Animates the remaining offset away so a whole item sits in the middle row. */
	void settleScroll() {
		// The offset is an int, so this holds only when it is exactly 0.
		if (Math.abs(itemOffset) < 1) {
			finishScrolling();
			return;
		}
		// The offset goes to 0, or on to the neighbour item when more than half of it is shown.
		int change = -itemOffset;
		// With itemHeight 40, an offset of 25 gives a change of -25 + 40 = 15, which moves on to
		// the next item; an offset of 15 gives -15, which goes back to the current one.
		if (Math.abs(itemOffset) > itemHeight / 2) {
			change += itemOffset > 0 ? itemHeight : -itemHeight;
		}
		if (Math.abs(change) < SNAP_DISTANCE) {
			// Too short to animate (WheelScrollHandler cuts animations this close): jump there.
			scrollBy(-change);
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, change, SETTLE_DURATION);
		// The scroller runs from y 0 to change, and the MESSAGE_SETTLE loop of WheelScrollHandler
		// carries the run out.
		setNextMessage(MESSAGE_SETTLE);
	}

	void finishScrolling() {
		// Any offset still left sends the wheel back to settleScroll, so the end is reported only
		// on a whole item.
		if (itemOffset != 0) {
			settleScroll();
			return;
		}
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		touchCurrent();
		invalidate();
	}
}
