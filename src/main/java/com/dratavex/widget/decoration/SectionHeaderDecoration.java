/*
 * Reserves space above each section's first item and draws its header there, with an optional
 * pinned header at the top. getItemOffsets and onDrawOver both decide section starts from the
 * adapter's header ids, and both get views from RecyclerStableIdAdapter.getHeaderView. Each draw
 * pass refills the HeaderHelper with the headers' drawn positions, which RecyclerItemTouchListener
 * reads for hit testing, so it reflects the last frame only. The observer drops cached headers on
 * any change, but only after attachAdapter has registered it with the list's adapter.
 */
package com.dratavex.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a header above the first item of each section of a list (sections by
 * RecyclerStableIdAdapter.getHeaderId) and keeps room for it. When sticky, the header of the
 * section at the top stays pinned there and is pushed up by the next one. The first skipCount
 * positions have no header. getHelper() tells which header lies under a point, for touches.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

	protected final RecyclerView recyclerView;
	protected final RecyclerStableIdAdapter headerAdapter;
	private final boolean sticky;
	private int skipCount;
	private final HeaderHelper helper = new HeaderHelper();
	/**
	 * Every change, whatever its range, clears the whole cache, since an insert or removal can
	 * shift which item each section starts with.
	 */
	private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			headerAdapter.clear();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			headerAdapter.clear();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			headerAdapter.clear();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			headerAdapter.clear();
		}
	};

	public SectionHeaderDecoration(RecyclerView recyclerView, RecyclerStableIdAdapter headerAdapter, boolean sticky) {
		this.recyclerView = recyclerView;
		this.headerAdapter = headerAdapter;
		this.sticky = sticky;
	}

	public SectionHeaderDecoration(RecyclerView recyclerView, RecyclerStableIdAdapter headerAdapter, boolean sticky,
			RecyclerView.Adapter listAdapter) {
		this(recyclerView, headerAdapter, sticky);
		attachAdapter(listAdapter);
	}

	/** Rebinds the headers whenever the list's adapter reports a change. */
	public void attachAdapter(RecyclerView.Adapter listAdapter) {
		listAdapter.registerAdapterDataObserver(observer);
	}

	public void bindAdapter(RecyclerView.Adapter listAdapter) {
		attachAdapter(listAdapter);
	}

	public void setSkipCount(int skipCount) {
		this.skipCount = skipCount;
	}

	public HeaderHelper getHelper() {
		return helper;
	}

	protected boolean hasSection(int position) {
		// Positions before skipCount, and positions past the end of the header adapter's data, get
		// no header.
		return position >= skipCount && position < headerAdapter.getItemCount();
	}

	/** True when the item at position starts a section. */
	protected boolean isFirstInSection(int position) {
		// position - 1 is read only when position > skipCount, so it never reaches a skipped item
		// or -1; e.g. with skipCount 2 and ids 5, 5, 7 at positions 2 to 4, positions 2 and 4
		// start sections.
		return hasSection(position) && (position == skipCount
				|| headerAdapter.getHeaderId(position) != headerAdapter.getHeaderId(position - 1));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION && isFirstInSection(position)) {
			// The header's laid-out height, e.g. 48 for a 48 px header, becomes the item's top
			// offset, which is the gap onDrawOver paints into.
			outRect.top = headerAdapter.getHeaderView(parent, position).getHeight();
		} else {
			outRect.set(0, 0, 0, 0);
		}
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// Cleared on each pass so taps are tested against this frame's headers only.
		helper.drawn.clear();
		int count = parent.getChildCount();
		// Float.MAX_VALUE means no section start has been found below yet, so the pinned header is
		// not pushed.
		float nextTop = Float.MAX_VALUE;
		// Walks from the bottom up, so each header knows where the header below it starts.
		for (int i = count - 1; i >= 0; i--) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || !hasSection(position)) {
				continue;
			}
			boolean first = isFirstInSection(position);
			// Only the topmost visible child can carry a pinned header, even in the middle of a
			// section.
			boolean top = i == 0 && sticky;
			if (!first && !top) {
				continue;
			}
			View header = headerAdapter.getHeaderView(parent, position);
			int height = header.getHeight();
			// Natural position: directly above the child, inside the gap reserved by
			// getItemOffsets.
			float y = child.getTop() + child.getTranslationY() - height;
			if (top) {
				// The pinned header never rises above the top padding.
				y = Math.max(parent.getPaddingTop(), y);
				// When the next section's header starts above the pinned header's bottom, the
				// pinned one moves up to sit just above it; e.g. height 40, pinned y 0 and next
				// header at 25 give y -15.
				if (nextTop < y + height) {
					y = nextTop - height;
				}
			}
			canvas.save();
			canvas.translate(parent.getPaddingLeft(), y);
			header.draw(canvas);
			canvas.restore();
			helper.drawn.add(new HeaderHelper.Drawn(header, headerAdapter.getHeaderId(position), y, height));
			// Read by the pinned header, which comes last because it is child 0.
			if (first) {
				nextTop = y;
			}
		}
	}

	/** Remembers where headers were last drawn. */
	public static class HeaderHelper {

		static class Drawn {
			final View view;
			final long id;
			final float top;
			final int height;

			Drawn(View view, long id, float top, int height) {
				this.view = view;
				this.id = id;
				this.top = top;
				this.height = height;
			}
		}

		final java.util.List<Drawn> drawn = new java.util.ArrayList<Drawn>();

		/** The header drawn at y in the list, the topmost one if several overlap, or null. */
		Drawn findHeader(float y) {
			Drawn found = null;
			for (Drawn d : drawn) {
				// Half-open range: a y exactly on a header's bottom edge belongs to the header
				// starting there, if any.
				if (y >= d.top && y < d.top + d.height) {
					// The pinned header is added last, so where it overlaps another header it
					// wins, matching the order in which they were painted.
					found = d;
				}
			}
			return found;
		}
	}
}
