/*
 * dispatchDraw paints the list, then draws the header of the first visible position's section on
 * top, rebuilding that view only when the section id changes. setAdapter clears the cached header
 * and id. onLayout widens the top padding to the header's height when the list must not run under
 * it.
 */
package com.dratavex.widget.sticklistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that, with a StickyHeaderAdapter, keeps the header of the section at the top pinned
 * over the list; the next section's first item pushes it up. With drawing under the header off,
 * the list leaves the header's height free at its top.
 */
public class StickyListHeadersListView extends ListView {

	private boolean headersSticky = true;
	private boolean drawingListUnderStickyHeader = true;
	private View header;
	/**
	 * Long.MIN_VALUE, together with a null header, means no header has been built yet.
	 */
	private long headerId = Long.MIN_VALUE;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAreHeadersSticky(boolean sticky) {
		this.headersSticky = sticky;
		invalidate();
	}

	public void setDrawingListUnderStickyHeader(boolean under) {
		this.drawingListUnderStickyHeader = under;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		header = null;
		headerId = Long.MIN_VALUE;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!headersSticky || !(adapter instanceof StickyHeaderAdapter) || getChildCount() == 0) {
			return;
		}
		StickyHeaderAdapter stickyAdapter = (StickyHeaderAdapter) adapter;
		int first = getFirstVisiblePosition();
		if (first >= stickyAdapter.getCount()) {
			return;
		}
		long id = stickyAdapter.getHeaderId(first);
		// The old header is passed back as convertView, so the adapter can rebind it rather than
		// inflate a new one.
		if (header == null || id != headerId) {
			header = stickyAdapter.getHeaderView(first, header, this);
			headerId = id;
			// Width is fixed to the space inside the side padding, while the height is unspecified
			// so the header takes its natural height.
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			header.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
		// When drawing under the header is off, the header sits in the padding that onLayout
		// reserved: padding 40 and a 40 px header put it at 0.
		int top = drawingListUnderStickyHeader ? getPaddingTop() : getPaddingTop() - header.getHeight();
		// The next section's first item pushes the header up.
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < stickyAdapter.getCount() && stickyAdapter.getHeaderId(position) != id) {
				int childTop = getChildAt(i).getTop();
				// With a 50 px header at top 0 and the next section's first row at 30, the header
				// is drawn at 30 − 50 = −20, sliding up by 20 px.
				if (childTop < top + header.getHeight()) {
					top = childTop - header.getHeight();
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		header.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header exists only after a first draw, so the space is reserved from the following
		// layout on; the padding here only grows to the header height, never shrinks.
		if (!drawingListUnderStickyHeader && header != null && getPaddingTop() < header.getHeight()) {
			setPadding(getPaddingLeft(), header.getHeight(), getPaddingRight(), getPaddingBottom());
		}
	}
}
