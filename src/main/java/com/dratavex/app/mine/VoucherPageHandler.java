/*
 * Appends a further page of vouchers to the list built by VoucherListHandler. onStart shows the
 * footer progress and onFinish hides it. onSuccess adds each parsed item to the existing
 * voucherAdapter, restores the scroll position and advances page. A non-zero status toasts the
 * server's message and sets noMore. It depends on voucherAdapter having been created by a
 * first-page load.
 */
package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VoucherPageHandler extends
        AsyncHttpResponseHandler {
    final MyVoucherListActivity activity;

    VoucherPageHandler(MyVoucherListActivity myVoucherListActivity) {
        activity = myVoucherListActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.footerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        activity.footerProgress.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        Logger2.debugLog(content);
        JsonObject obj = (JsonObject) parser.parse(content);
        MsgEntity msgEntity = gson.fromJson(obj, MsgEntity.class);
        if (msgEntity.getStatus().equals("0")) {
            JsonArray array = obj.getAsJsonArray("list");
            // A status "0" reply with an empty list changes neither page nor noMore.
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); ++i) {
                    VoucherEntity commodity = gson.fromJson(
                            array.get(i), VoucherEntity.class);
                    activity.voucherAdapter.addData(commodity);
                }
                // Restoring firstVisible and listScrollTop keeps the rows the user was viewing in
                // place while items are appended.
                activity.listView
                        .setSelectionFromTop(activity.firstVisible,
                                activity.listScrollTop);
                activity.voucherAdapter.notifyDataSetChanged();
                activity.noMore = false;
                activity.page++;
            }
        } else {
            ToastUtil
                    .showToast(activity, msgEntity.getMsg());
            activity.noMore = true;
        }
    }
}
