/*
 * Delete confirmation handler for cart goods. For button code 2 it records the goods on the
 * activity, builds the request JSON from the cart ids, encrypts it into a token, and sends both
 * with the user parameters to the delete endpoint. For every button it then dismisses the dialog.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

/**
 * 
 * ClassName: ShoppingCartDeleteListener
 * Description:删除商品监听
 */class ShoppingCartDeleteListener implements android.content.DialogInterface.OnClickListener {
    final NearStoreShoppingCartActivity activity;
    final NearStoreShoppingGoodsEntity goods;
    final String cartIds;
    
    ShoppingCartDeleteListener(NearStoreShoppingCartActivity activity, NearStoreShoppingGoodsEntity goods, String cartIds){
        this.activity = activity;
        this.goods = goods;
        this.cartIds = cartIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(2 == which) {
            activity.pendingGoods = goods;
            //删除
            String midJson = activity.buildMidJson("cart_ids", cartIds);
            String encData = CommonUtils2.encryptParam(activity.context, midJson);
            final RequestParams params = HttpRequestHelper.getUserParams(activity.context);
            // The plain JSON goes in "data" and its encrypted form in "token", so both come from
            // the same midJson string.
            params.put("data", midJson);
            params.put("token", encData);
            activity.sendRequest(params, UrlData.SHOPPING_DELECT_GOODS, 1, true);
        }
        // Runs for every button, so on the delete path the dialog closes right after the request
        // is handed to sendRequest.
        dialog.dismiss();
    }
}
