/*
 * Delete-area click handler: it finds the SwipeLayout in the captured row view by the owner's
 * swipe id and hands it, with the clicked view, to deleteCar, which takes the row position from
 * that view's tag.
 */
package com.dratavex.app.mycar.adapter;

import android.view.View;

import com.dratavex.swipe.SwipeLayout;
import com.dratavex.widget.ViewCache;

class ItemDeleteClickListener implements View.OnClickListener {
    final MyCarListAdapter owner;
    final View itemView;
    final int position;

    ItemDeleteClickListener(MyCarListAdapter owner, View itemView, int position) {
        this.owner = owner;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        SwipeLayout swipeLayout = ViewCache.findViewCached(itemView,
                owner.getSwipeResId(position));
        owner.deleteCar(v, swipeLayout);
    }
}
