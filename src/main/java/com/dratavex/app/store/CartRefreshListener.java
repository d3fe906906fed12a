/*
 * Receives cart-count changes and mirrors them on the badge of the search-results screen. It
 * writes directly into the activity's tvCount view.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

/**
 * 购物车商品数量回调：刷新搜索结果界面购物车上的数量角标
 */
class CartRefreshListener implements CartCountCallbacks.CountListener {
    final NearStoreSearchGoodsResultActivity activity;

    CartRefreshListener(NearStoreSearchGoodsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(String message) {
        // "-1" means the count could not be read; "0" hides the badge; above 99 shows "99+".
        if (message == null || message.equals("-1")) {
            return;
        }
        try {
            if (message.equals("0")) {
                activity.tvCount.setVisibility(View.GONE);
            } else {
                activity.tvCount.setVisibility(View.VISIBLE);
                // For example, "150" parses to 150, which is above 99, so the badge shows "99+",
                // while "7" is shown as it is.
                activity.tvCount.setText(Integer.parseInt(message) > 99 ? "99+" : message);
            }
        } catch (NumberFormatException e) {
            // A count that is not a number leaves the badge as it is.
        }
    }
}
