/*
 * Updates the cart count badge on the shop search result screen from a count string. "-1" leaves
 * it unchanged, "0" hides it, and other numbers show it, with values above 99 shown as "99+".
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

/**
 * 
 * ClassName: ShopSearchCountCallback
 * Description:购物车商品数量回调
 */class ShopSearchCountCallback implements CartCountCallbacks.CountListener {
    final NearStoreSearchShopResultActivity activity;
    
    ShopSearchCountCallback(NearStoreSearchShopResultActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCountChanged(String message) {
        if (!message.equals("-1")) {
            try {
                //根据商品数量为购车状态赋值
                if (!message.equals("-1")) {
                    //数量为零字样隐藏
                    if (message.equals("0")) {
                        activity.tvCount.setVisibility(View.GONE);
                    } else {
                        String messageNew = "";
                        // Example: "42" shows 42 and "150" shows 99+. A string that is not an
                        // integer throws here; it is caught and logged, and the badge keeps its
                        // previous state.
                        if (Integer.parseInt(message) > 99) {
                            messageNew = "99+";
                        } else {
                            messageNew = message;
                        }
                        activity.tvCount.setVisibility(View.VISIBLE);
                        activity.tvCount.setText(messageNew);
                    }
                }
            } catch (Exception e) {
                activity.defaultLogger.log("this is StoreSearchGoodsResultActvity Exception : "+e);
            }
        }
    }
}
