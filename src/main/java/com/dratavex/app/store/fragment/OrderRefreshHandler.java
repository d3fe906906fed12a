/*
 * Refresh handler for the order list: starting a pull-down resets the fragment's page index to
 * zero and requests the order list again from the first page.
 */
package com.dratavex.app.store.fragment;

import android.content.Context;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

class OrderRefreshHandler extends NetworkRefreshHandler {
    final NearStoreOrderFragment fragment;

    OrderRefreshHandler(NearStoreOrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.pageIndex = 0;
        fragment.requestOrderList();
    }
}
