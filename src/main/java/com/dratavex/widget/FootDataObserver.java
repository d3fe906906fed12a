package com.dratavex.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Forwards each change of the inner adapter to the recycler's wrapAdapter so the two stay in step.
 */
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
    public void onItemRangeInserted(int i, int j) {
        recycler.wrapAdapter.notifyItemRangeInserted(i, j);
    }

    @Override
    public void onItemRangeChanged(int i, int j) {
        recycler.wrapAdapter.notifyItemRangeChanged(i, j);
    }

    @Override
    public void onItemRangeRemoved(int i, int j) {
        recycler.wrapAdapter.notifyItemRangeRemoved(i, j);
    }

    @Override
    public void onItemRangeMoved(int i, int j, int k) {
        recycler.wrapAdapter.notifyItemMoved(i, j);
    }
}
