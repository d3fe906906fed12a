/*
 * Click listener set on each row's close area; its onClick does nothing, and it only keeps a
 * reference to the adapter.
 */
package com.dratavex.device.door.DragListView.adapter;

import android.view.View;

/**
 * 关闭按钮的点击监听（不做任何处理）
 */

class CloseClickListener implements View.OnClickListener {

    final DragItemAdapter adapter;

    CloseClickListener(DragItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
