/*
 * Delete-button handler for one car row: it finds the row's swipe layout and asks the adapter to
 * show the delete confirmation dialog.
 */
package com.dratavex.app.ketuo.adapter;

import android.view.View;

import com.dratavex.swipe.SwipeLayout;
import com.dratavex.widget.ViewCache;

/**
 * 功能：车辆列表项、删除点击（点击事件）
 */
class CarDeleteClickListener implements View.OnClickListener {
    final MineCarListAdapter adapter;
    final View view;
    final int position;
    CarDeleteClickListener(MineCarListAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v, whose tag holds the row position, is the view that deleteCar later
        // reads the position from.
        SwipeLayout swipeLayout = (SwipeLayout) ViewCache.findViewCached(view, adapter.getSwipeResId(position));
        adapter.showDeleteConfirm(v, swipeLayout);
    }
}
