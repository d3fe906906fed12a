/*
 * Reports a tap on a SmartHomeButtonAdapter cell to that adapter's listener, with the group index
 * held by the adapter and the row index read from the holder when tapped.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final SmartHomeButtonAdapter adapter;
    final SmartHomeButtonAdapter.ButtonViewHolder holder;

    ButtonClickListener(SmartHomeButtonAdapter smartHomeButtonAdapter, SmartHomeButtonAdapter.ButtonViewHolder smartHomeGroupViewHolder) {
        this.adapter = smartHomeButtonAdapter;
        this.holder = smartHomeGroupViewHolder;
    }

    @Override
    public void onClick(View view) {
        int layoutPosition = holder.getLayoutPosition();
        adapter.listener.onItemClick(holder.itemView, adapter.position, layoutPosition,
                adapter);
    }
}
