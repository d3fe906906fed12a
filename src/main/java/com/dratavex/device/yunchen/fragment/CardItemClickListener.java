/*
 * Click listener that CardListAdapter.bindCard sets on each card view, holding a reference to that
 * adapter.
 */
package com.dratavex.device.yunchen.fragment;

import android.view.View;

class CardItemClickListener implements View.OnClickListener {
    final CardListAdapter adapter;

    CardItemClickListener(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
