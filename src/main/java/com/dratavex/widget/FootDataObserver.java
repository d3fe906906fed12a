/*
 * Forwards every change notification from the observed adapter to the MyFootXRecycler's
 * wrapAdapter, so the wrapper refreshes when the inner data changes. Positions and counts pass
 * through with no offset added.
 */
package com.dratavex.widget;

import android.support.v7.widget.RecyclerView;

class FootDataObserver extends RecyclerView.AdapterDataObserver {
    final MyFootXRecycler recycler;

    FootDataObserver(MyFootXRecycler recycler) {
        super();
        this.recycler = recycler;
    }

    @Override
    public void onChanged() {
        recycler.wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recycler.wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        recycler.wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recycler.wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // The adapter only offers the single-item notifyItemMoved, so itemCount is dropped and
        // just the item at fromPosition is reported as moved.
        recycler.wrapAdapter.notifyItemMoved(fromPosition, toPosition);
    }
}
