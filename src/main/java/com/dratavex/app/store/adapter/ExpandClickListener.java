/*
 * Toggles the expanded flag of the merchant at the captured position, the same as the button
 * listener, but is attached to the row's click layout. Redrawing the list makes
 * NearShopListAdapter show or hide the extra offers.
 */
package com.dratavex.app.store.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final int position;
    final NearShopListAdapter adapter;

    ExpandClickListener(NearShopListAdapter adapter, int position) {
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
