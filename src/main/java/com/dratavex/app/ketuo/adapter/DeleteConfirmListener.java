/*
 * Confirmation dialog handler that carries the row's clicked view and swipe layout through to the
 * adapter's deleteCar.
 */
package com.dratavex.app.ketuo.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.dratavex.swipe.SwipeLayout;

/**
 * 功能：车辆列表项、删除确认点击监听
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MineCarListAdapter adapter;
    final View view;
    final SwipeLayout layout;
    DeleteConfirmListener(MineCarListAdapter adapter, View view, SwipeLayout layout) {
        this.adapter = adapter;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button index 2 deletes; any other button leaves the car in place.
        if (which == 2) {
            adapter.deleteCar(view, layout);
        }
    }
}
