/*
 * Loads the first page of vouchers for the voucher list screen. onSuccess parses the body with
 * Gson and replaces activity.voucherList with a new list. On status "0" with a non-empty list
 * array, it binds a fresh MyVoucherListAdapter and resets paging to page 1; a non-zero status
 * removes the list view's adapter. onFinish hides the loading view and closes any running
 * pull-to-refresh.
 */
package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.app.mine.adapter.MyVoucherListAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.VoucherEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class VoucherListHandler extends AsyncHttpResponseHandler {
    final MyVoucherListActivity activity;

    VoucherListHandler(MyVoucherListActivity myVoucherListActivity) {
        activity = myVoucherListActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Any exception, such as one from a body that is not a JSON object, is caught and dropped,
        // and onFinish still runs its cleanup.
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject obj = (JsonObject) parser.parse(content);
            MsgEntity msgEntity = gson.fromJson(obj, MsgEntity.class);
            // The new list is set before the status is checked, so it stays empty until items are
            // parsed into it.
            activity.voucherList = new ArrayList<VoucherEntity>();
            if (msgEntity.getStatus().equals("0")) {
                JsonArray array = obj.getAsJsonArray("list");
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); ++i) {
                        VoucherEntity commodity = gson.fromJson(
                                array.get(i), VoucherEntity.class);
                        activity.voucherList.add(commodity);
                    }
                    activity.voucherAdapter = new MyVoucherListAdapter(
                            activity, activity.voucherList, activity);
                    activity.listView
                            .setAdapter(activity.voucherAdapter);
                    // noMore and page are the paging state that VoucherPageHandler continues from;
                    // it raises page by one after each further page it appends.
                    activity.noMore = false;
                    activity.page = 1;
                }
            } else {

                activity.listView.setAdapter(null);
            }
        } catch (Exception e) {
        }
    }
}
