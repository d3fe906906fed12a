/*
 * Carries one order-list request and writes its outcome into the fragment's shared state:
 * isLoading, page, orders, adapter, and the footer, empty and loading views. onStart marks the
 * load as running. onSuccess appends the parsed orders and advances page. onFinish clears the flag
 * and hides whichever progress UI isRefresh selects.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.ShoppingOrderEntity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * Handles the HTTP response for order list queries.
 * Parses the JSON, updates the adapter, and shows/hides the empty view.
 */
class AllShoppingOrderResponseHandler extends AsyncHttpResponseHandler {
    final AllShoppingOrderFragment fragment;
    /**
     * True when the caller showed the loading dialog; it decides what onFinish hides and is passed
     * to the adapter as its showFlag.
     */
    final boolean isRefresh;

    AllShoppingOrderResponseHandler(AllShoppingOrderFragment orderFragment, boolean isRefresh) {
        fragment = orderFragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The order scroll listener reads this flag so that reaching the bottom does not start a
        // second load while this one runs.
        fragment.isLoading = true;

        // The footer spinner appears only when appending to pages already loaded.
        if (fragment.page > 0) {
            fragment.footerView.setVisibility(View.VISIBLE);
        }

        if (isRefresh) {
            // full-screen loading indicator is shown by caller
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.isLoading = false;

        fragment.footerView.setVisibility(View.GONE);
        // Refresh loads close the dialog; other loads end the inline loading view and the
        // pull-to-refresh animation.
        if (isRefresh) {
            fragment.loadingDialog.dismiss();
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        List<ShoppingOrderEntity> rawOrders = fragment.parseOrders(response);
        fragment.logger.debug((Object) ("shopping order list size:" + rawOrders.size()));

        List<ShoppingOrderMultiplyEntity> multiplyEntities = fragment.toMultiplyEntities(rawOrders);

        if (rawOrders == null || rawOrders.size() == 0) {
            // An empty page after earlier pages keeps the existing rows and toasts the end; an
            // empty first page detaches the adapter and shows the empty view.
            if (fragment.page > 0) {
                // User already has data, reached the end
                ToastUtil.showToast(fragment.context, fragment.getString(R.string.no_more_data));
            } else {
                // Empty result for first page
                fragment.listView.setAdapter(null);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.orders.addAll(multiplyEntities);
            // Page 0 creates an adapter over the shared orders list; later pages push the grown
            // list into it, e.g. 10 entries and then 20.
            if (fragment.page == 0) {
                fragment.adapter = new AllShoppingOrderListAdapter(this,
                        fragment.context, fragment.listView, fragment.orders,
                        false, isRefresh);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.updateEntities(fragment.orders);
                fragment.logger.debug((Object) "notify data changed");
            }

            // Advanced only when orders arrived, so an empty response leaves page unchanged.
            fragment.page++;
        }
    }
}
