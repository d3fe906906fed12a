/*
 * Routes taps that land on a section header to an ItemTouchListener. onInterceptTouchEvent asks
 * the HeaderHelper, which holds where SectionHeaderDecoration last drew headers, and feeds only
 * those events to a GestureDetector. A completed single tap is turned into header-local
 * coordinates and reported.
 */
package com.dratavex.widget.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Makes the headers drawn by a SectionHeaderDecoration tappable: a tap on a header goes to the
 * ItemTouchListener instead of the item under it.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

	private final SectionHeaderDecoration.HeaderHelper helper;
	private final GestureDetector gestureDetector;
	private ItemTouchListener listener;

	public RecyclerItemTouchListener(final RecyclerView recyclerView, SectionHeaderDecoration.HeaderHelper helper) {
		this.helper = helper;
		gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Uses the up event's y, so a header must still lie under the finger when it
				// lifts.
				SectionHeaderDecoration.HeaderHelper.Drawn header = RecyclerItemTouchListener.this.helper.findHeader(e.getY());
				if (header == null || listener == null) {
					return false;
				}
				// x is measured from the list's left padding, where headers are drawn, and y from
				// the header's drawn top; e.g. a tap at y 130 on a header drawn at 100 reports 30.
				listener.onItemTouch(header.view, header.id, e.getX() - recyclerView.getPaddingLeft(), e.getY() - header.top);
				return true;
			}
		});
	}

	public void setItemClickListener(ItemTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		// Events outside every header never reach the detector, so the list scrolls and clicks
		// normally there. The list takes over the gesture only when onSingleTapUp returned true.
		return helper.findHeader(e.getY()) != null && gestureDetector.onTouchEvent(e);
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
