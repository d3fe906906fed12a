/*
 * Wraps the shared order adapter so that its reset hook resets the owning fragment's paging and
 * then notifies the fragment's listener. The fragment is reached through the response handler that
 * created this adapter.
 */
package com.dratavex.app.shopping.fragment;

import android.content.Context;
import android.widget.ListView;

import com.dratavex.app.shopping.adapter.ShoppingOrderAdapter;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;

import java.util.List;

/**
 * Order list adapter that, on reset, resets the fragment's paging and
 * notifies the fragment's listener, if any.
 */
class AllShoppingOrderListAdapter extends ShoppingOrderAdapter{
    /**
     * Used only to reach the fragment; the response handler that builds this adapter passes itself
     * in here.
     */
    final AllShoppingOrderResponseHandler handler;

    AllShoppingOrderListAdapter(AllShoppingOrderResponseHandler orderResponseHandler, Context context, ListView listView, List<ShoppingOrderMultiplyEntity> entities, boolean finishAfterPay, boolean showFlag) {
        super(context, listView, entities, finishAfterPay, showFlag);
        handler = orderResponseHandler;
    }

    @Override
    public void reset() {
        handler.fragment.resetPage();
        if (handler.fragment.listener != null) {
            handler.fragment.listener.onPageReset();
        }
    }
}
