/*
 * Forwards a tap on a row's delete handle to the EditableButtonAdapter callback with the group
 * index and current row index, the same arguments an add tap sends, so only the position tells
 * them apart.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

class DeleteButtonClickListener implements View.OnClickListener {
    final EditableButtonAdapter adapter;
    final CommonViewHolder holder;

    DeleteButtonClickListener(EditableButtonAdapter editableButtonAdapter, CommonViewHolder commonViewHolder) {
        this.adapter = editableButtonAdapter;
        this.holder = commonViewHolder;
    }

    @Override
    public void onClick(View view) {
        int layoutPosition = this.holder.getLayoutPosition();
        adapter.listener.onItemClick(holder.itemView, adapter.groupPosition, layoutPosition,
                adapter);
    }
}
