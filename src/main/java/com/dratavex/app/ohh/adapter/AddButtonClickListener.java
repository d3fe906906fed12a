/*
 * Forwards a tap on the trailing add row of an EditableButtonAdapter to that adapter's item-click
 * callback, passing the adapter's group index and the row index read when the tap happens.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

class AddButtonClickListener implements View.OnClickListener {
    final EditableButtonAdapter adapter;
    final CommonViewHolder holder;

    AddButtonClickListener(EditableButtonAdapter editableButtonAdapter, CommonViewHolder commonViewHolder) {
        this.adapter = editableButtonAdapter;
        this.holder = commonViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Reading the layout position at click time, not at bind time, keeps the reported index
        // current after rows have been dragged.
        int layoutPosition = holder.getLayoutPosition();
        adapter.listener.onItemClick(holder.itemView, adapter.groupPosition, layoutPosition,
                adapter);
    }
}
