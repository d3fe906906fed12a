/*
 * Reuses SectionHeaderDecoration's section rules and header adapter to place a view below the last
 * item of each section, instead of above the first. getItemOffsets adds the view's height as
 * bottom space and onDrawOver paints the view into it. Nothing is pinned and the HeaderHelper is
 * never filled, so these views take no taps through RecyclerItemTouchListener.
 */
package com.dratavex.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Section footer: the view of the adapter drawn below the last item of each section (for example
 * a merchant's total under its goods), with room kept for it.
 */
public class StickyHeaderDecoration extends SectionHeaderDecoration {

	public StickyHeaderDecoration(RecyclerView recyclerView, RecyclerStableIdAdapter footerAdapter) {
		super(recyclerView, footerAdapter, false);
	}

	private boolean isLastInSection(int position) {
		// A section ends at the data's last item or where the next item's id differs; e.g. ids 5,
		// 5, 7 end sections at positions 1 and 2.
		return hasSection(position) && (position == headerAdapter.getItemCount() - 1
				|| headerAdapter.getHeaderId(position) != headerAdapter.getHeaderId(position + 1));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION && isLastInSection(position)) {
			outRect.bottom = headerAdapter.getHeaderView(parent, position).getHeight();
		} else {
			outRect.set(0, 0, 0, 0);
		}
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || !isLastInSection(position)) {
				continue;
			}
			View footer = headerAdapter.getHeaderView(parent, position);
			canvas.save();
			canvas.translate(parent.getPaddingLeft(), child.getBottom() + child.getTranslationY());
			footer.draw(canvas);
			canvas.restore();
		}
	}
}
