/*
 * Asks the server whether an order has been paid and reports a boolean through PayResultCallback.
 * getPayState posts the order id as pid to the order-detail endpoint and shows a shared loading
 * dialog while the request runs. It then reads is_pay from the first order returned. The callback
 * may get false at once, true or false after the response, or no call at all.
 */
package com.dratavex.app.shopping.entity;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.callback.PayResultCallback;
import com.dratavex.entity.ShoppingOrderInfoEntity;
import com.dratavex.entity.ShoppingOrderInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class LeGouOrderStateUtil {

    @SuppressWarnings("unused")
	private void sendPayBrocast(boolean success) {
        Intent intent = new Intent("com.obtain.order.pay.back");
        intent.putExtra("success", success);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    LoadingDialog loadDialog;
    PayResultCallback listener;
    Activity activity;
    public LeGouOrderStateUtil(Activity activity, PayResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void getPayState(String id) {
        // A null or empty id reports false at once, without sending any request.
        if(id == null || "".equals(id)) {
            if(listener != null) {
                listener.onPayResult(false);
            }
            return;
        }
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("pid", id);
        HttpRequestHelper.postRequestWithParams(activity, UrlData.SHOPPING_ORDER_DETAIL_URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created on first use and reused by later calls on this instance.
                if (loadDialog == null) {
                    loadDialog = new LoadingDialog(activity);
                }
                loadDialog.show();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ShoppingOrderInfoResponseEntity entity = ShoppingOrderInfoResponseEntity.getInstance(content);
                if (entity != null) {
                    // Status "0" is treated as success here, and the order counts as paid only
                    // when is_pay of the first list item is "1".
                    if ("0".equals(entity.getStatus())) {
                        ArrayList<ShoppingOrderInfoEntity> list = entity.getList();
                        // A null parsed entity, or a missing or empty list, leaves the listener
                        // uncalled.
                        if (list != null && !list.isEmpty()) {
                            final ShoppingOrderInfoEntity shoppingOrderInfoEntity = list.get(0);
                            if (listener != null)
                                listener.onPayResult("1".equals(shoppingOrderInfoEntity.getIs_pay()));
                        }
                    } else {
                        // Any status other than "0" reports false.
                        if (listener != null) {
                            listener.onPayResult(false);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure. A failed request never calls the listener,
                // because onFailure is not overridden.
                loadDialog.dismiss();
            }
        });
    }

}
