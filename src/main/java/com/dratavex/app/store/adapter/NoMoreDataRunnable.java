/*
 * Runnable that shows the no-more-data toast and hides the loading footer view that the goods
 * adapter stored on the owner adapter.
 */
package com.dratavex.app.store.adapter;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;

class NoMoreDataRunnable implements Runnable {
    final NearStoreOrderListAdapter adapter;

    NoMoreDataRunnable(NearStoreOrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ToastUtils.showToast(adapter.context, R.string.no_more_data);
        adapter.footerView.setVisibility(View.INVISIBLE);
    }
}
