/*
 * Turns the base listener's item long-press event into the abstract onLongPress, so a subclass
 * only supplies what a long press on a row does.
 */
package com.dratavex.app.ohh.helper;

import android.support.v7.widget.RecyclerView;

import com.dratavex.app.ohh.touch.GestureTouchListener;

/**
 * The app's GestureTouchListener under the name the door list uses: a long press on a row is
 * handed to onLongPress, which the list overrides to start a drag.
 */
public abstract class RecyclerItemTouchListener extends GestureTouchListener {

	public RecyclerItemTouchListener(RecyclerView recyclerView) {
		super(recyclerView);
	}

	@Override
	public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
		// The ViewHolder is passed on unchanged.
		onLongPress(viewHolder);
	}

	public abstract void onLongPress(RecyclerView.ViewHolder child);
}
