/*
 * Updates the cart count badge on the goods search result screen from a count string. "-1" is
 * ignored, "0" hides the badge, and any other value shows it, capped at "99+".
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

/**
 * 
 * ClassName: SearchResultCountCallback 
 * Description:购物车商品数量回调 
 */class SearchResultCountCallback implements CartCountCallbacks.CountListener {
    final NearStoreSearchGoodsResultActivity activity;
    
    SearchResultCountCallback(NearStoreSearchGoodsResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCountChanged(String message) {
        // 根据商品数量为购车状态赋值
        try {
            // Example: "5" shows 5 and "120" shows 99+. A non-numeric string makes parseInt throw
            // before the badge is touched; the exception is only logged and the badge keeps its
            // previous state.
            if (!message.equals("-1")) {
                // 数量为零字样隐藏
                if (message.equals("0")) {
                    activity.tvCount.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(message) > 99) {
                        message = "99+";
                    }
                    activity.tvCount.setVisibility(View.VISIBLE);
                    activity.tvCount.setText(message);
                }
            }
        }catch (Exception e) {
            activity.defaultLogger.log("this is StoreSearchGoodsResultActvity Exception : "+e);
        }
        
    }

}
