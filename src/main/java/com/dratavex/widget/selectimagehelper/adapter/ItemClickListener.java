/*
 * Forwards a tap on a cell's image to the adapter's item-click callback, passing the position
 * fixed when the cell was bound.
 */
package com.dratavex.widget.selectimagehelper.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    private final SelectImageAdapter adapter;
    private final int position;

    ItemClickListener(SelectImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so with none set the tap does nothing.
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, position);

    }
}
