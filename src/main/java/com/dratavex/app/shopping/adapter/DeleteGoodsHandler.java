/*
 * Handles the server reply to deleting one cart good, identified by goodId, from the owning
 * ShoppingCartAdapter. A loading dialog kept on the adapter is shown when the request starts and
 * dismissed when it finishes. On status "200", every matching good is removed from the adapter's
 * storeList and stores left empty are dropped. The summary and list are then refreshed and a
 * broadcast announces the change; other statuses only show the message.
 */
package com.dratavex.app.shopping.adapter;

import android.content.Intent;

import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.app.shopping.entity.ShoppingCartGoodEntity;
import com.dratavex.app.shopping.entity.ShoppingCartStoreEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Iterator;

class DeleteGoodsHandler extends AsyncHttpResponseHandler {

    final ShoppingCartAdapter owner;
    final String goodId;

    DeleteGoodsHandler(ShoppingCartAdapter owner, String goodId) {
        this.owner = owner;
        this.goodId = goodId;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and stored on the adapter, so later requests reuse one
        // instance. onFinish depends on onStart having set it.
        if (owner.dialog == null)
            owner.dialog = new LoadingDialog(owner.context);
        owner.dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.dialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        InfoResponseEntity entity = JsonUtils.fromJson(content, InfoResponseEntity.class);
        if (entity != null) {
            if ("200".equals(entity.getStatus())) {
                // Explicit iterators allow removal while looping; removing through the list inside
                // a for-each would throw ConcurrentModificationException.
                Iterator<ShoppingCartStoreEntity> storeIter = owner.storeList.iterator();
                while (storeIter.hasNext()) {

                    ShoppingCartStoreEntity storeEntity = storeIter.next();
                    Iterator<ShoppingCartGoodEntity> iter = storeEntity.getGoods_list().iterator();
                    while (iter.hasNext()) {

                        ShoppingCartGoodEntity shoppingCartGoodEntity = iter.next();
                        // Every good with a matching id is removed, not only the first, and this
                        // is checked in all stores.
                        if (shoppingCartGoodEntity.getId().equals(goodId)) {
                            iter.remove();
                        }
                    }

                    // This runs after the inner loop, so a store whose last good was just removed
                    // is dropped too. For example, a store holding one matching good ends at size
                    // 0 and is removed.
                    if (storeEntity.getGoods_list().size() == 0) {
                        storeIter.remove();
                    }
                }
                owner.updateSummary();
                owner.notifyDataSetChanged();
                // Receivers registered for this exact action string are told that the cart
                // contents changed.
                owner.context.sendBroadcast(new Intent("action_refresh_tesco_shopping_cart_num"));
                ToastUtils.showToast(owner.context, entity.getInfo());
            } else {
                ToastUtils.showToast(owner.context, entity.getInfo());
            }
        }

    }
}
