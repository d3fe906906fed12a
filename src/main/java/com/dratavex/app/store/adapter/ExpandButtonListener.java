/*
 * Toggles the expanded flag (getDataSetChanged) of the merchant at the captured position and
 * redraws the whole list. NearShopListAdapter then switches that row between showing every offer
 * and the collapsed layout.
 */
package com.dratavex.app.store.adapter;

import android.view.View;

class ExpandButtonListener implements View.OnClickListener {

    final int position;
    final NearShopListAdapter adapter;

    ExpandButtonListener(NearShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.merchants.get(position).getDataSetChanged()) { //目前是展开状态，进行收缩操作
            adapter.merchants.get(position).setDataSetChanged(false);
        }else { //目前是收缩状态，进行展开操作
            adapter.merchants.get(position).setDataSetChanged(true);
        }
        adapter.notifyDataSetChanged();
    }

}
