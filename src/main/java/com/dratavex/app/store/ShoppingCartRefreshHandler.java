/*
 * Pull-down refresh handler for the cart that sets the selected merchant id to -1 and reloads the
 * cart.
 */
package com.dratavex.app.store;

import android.content.Context;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 
 * ClassName: ShoppingCartRefreshHandler
 * Description:下拉刷新购物车
 */class ShoppingCartRefreshHandler extends NetworkRefreshHandler {
    final NearStoreShoppingCartActivity activity;
    ShoppingCartRefreshHandler(NearStoreShoppingCartActivity activity,Context context){
        super(context);
        this.activity = activity;
    }
    @Override
    public void onRefreshStart(PtrFrameLayout frame) {
        // The reset happens before refreshCart, so the reload runs with selectedMerchantId already
        // at -1.
        activity.selectedMerchantId = -1;
        activity.refreshCart();
    }
}
