/*
 * Measures by binding and measuring every item through the recycler, summing sizes along the
 * orientation and taking the largest across it, then adding padding. Each view is recycled right
 * after it is measured, so this only sizes the list, and every measure binds every item.
 */
package com.dratavex.widget.recyclerviewlayoutmanage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager for a RecyclerView inside a scroll view: the list measures as tall (or
 * wide) as all its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int width = View.MeasureSpec.getSize(widthSpec);
		int height = View.MeasureSpec.getSize(heightSpec);
		int totalWidth = 0;
		int totalHeight = 0;
		for (int i = 0; i < state.getItemCount(); i++) {
			View view;
			try {
				view = recycler.getViewForPosition(i);
			} catch (IndexOutOfBoundsException e) {
				// If the recycler cannot give a view the loop stops, and the size covers only the
				// items measured so far.
				break;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
			view.measure(childWidthSpec, childHeightSpec);
			int w = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
			int h = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
			recycler.recycleView(view);
			// Vertical, with items 100, 120 and 80 tall, 300, 250 and 320 wide and margins 0,
			// gives height 300 and width 320.
			if (getOrientation() == HORIZONTAL) {
				totalWidth += w;
				totalHeight = Math.max(totalHeight, h);
			} else {
				totalHeight += h;
				totalWidth = Math.max(totalWidth, w);
			}
		}
		// An EXACTLY spec keeps its size; any other mode takes the content size, even above an
		// AT_MOST limit.
		if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.EXACTLY) {
			width = totalWidth + getPaddingLeft() + getPaddingRight();
		}
		if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
			height = totalHeight + getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(width, height);
	}
}
