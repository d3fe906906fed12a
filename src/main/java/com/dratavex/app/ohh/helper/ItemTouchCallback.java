/*
 * Adapts the app's ItemMoveCallback to two small interfaces: an ItemTouchAdapter that applies
 * moves and dismissals, and an optional OnDataRefreshListener. createCallback sends each move and
 * swipe straight to the adapter and the end of each gesture to the listener. It returns what
 * setClearListener returns, ready to give to an ItemTouchHelper.
 */
package com.dratavex.app.ohh.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.dratavex.app.ohh.touch.ItemMoveCallback;

/**
 * The drag-to-sort callback under the names the door list uses: it builds the app's
 * ItemMoveCallback, passes moves and swipes to the adapter and reports the end of each gesture.
 */
public class ItemTouchCallback {

	/** The list whose rows are dragged. */
	public interface ItemTouchAdapter {
		void onItemMove(int fromPosition, int toPosition);

		void onItemDismiss(int position);
	}

	/** Told when a drag or swipe has ended, so the new order can be shown or saved. */
	public interface OnDataRefreshListener {
		void onDataRefresh();
	}

	private final ItemTouchAdapter adapter;

	public ItemTouchCallback(ItemTouchAdapter adapter) {
		this.adapter = adapter;
	}

	public ItemTouchHelper.Callback createCallback(final OnDataRefreshListener refreshListener) {
		ItemMoveCallback callback = new ItemMoveCallback(new ItemMoveCallback.MoveListener() {
			@Override
			public void onItemMoved(int fromPosition, int toPosition) {
				adapter.onItemMove(fromPosition, toPosition);
			}

			@Override
			public void onItemSwiped(int position) {
				adapter.onItemDismiss(position);
			}
		});
		// Whatever setClearListener returns is passed back, so it has to be an
		// ItemTouchHelper.Callback for this to compile.
		return callback.setClearListener(new ItemMoveCallback.ClearListener() {
			@Override
			public void onClearView() {
				// The listener may be null; the end of a gesture is then ignored.
				if (refreshListener != null) {
					refreshListener.onDataRefresh();
				}
			}
		});
	}
}
