/*
 * Loads the order list reply into ServiceOrderActivity1. On status "0", onSuccess builds
 * activity.orders and a new ServiceOrderAdapter. onFinish, which the HTTP library calls after both
 * success and failure, ends the pull-to-refresh and loading indicators. The orders field also
 * marks whether any load has succeeded: if it is still null at finish, the activity is replaced by
 * CommonWebViewActivity.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.adapter.ServiceOrderAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.ServiceOrderEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ServiceOrderListHandler extends AsyncHttpResponseHandler {
    final ServiceOrderActivity1 activity;

    ServiceOrderListHandler(ServiceOrderActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.INVISIBLE);
        }
        // This covers a failed request, a status other than "0", and a reply that throws before
        // orders is assigned. Once a load has set orders, later failures keep the list screen
        // open.
        if (activity.orders == null) {
            Intent intent = new Intent(activity, CommonWebViewActivity.class);
            intent.putExtra("flag", "main");
            intent.putExtra("data", activity.commonAds);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog("order list-------------------->" + content);
        // An exception here is dropped. If it occurs while entries are being added, orders keeps
        // the entries added so far and the adapter isn't replaced.
        try {
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(content);
            MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
            if (msgEntity.getStatus().equals("0")) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("comp");
                // An absent or empty "comp" still leaves a non-null empty list. This keeps
                // onFinish from leaving, and the adapter is replaced with the empty list.
                activity.orders = new ArrayList<ServiceOrderEntity>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        ServiceOrderEntity entity = gson.fromJson(jsonArray.get(i), ServiceOrderEntity.class);
                        activity.orders.add(entity);
                    }
                }
                activity.orderAdapter = new ServiceOrderAdapter(activity, activity.orders);
                activity.orderAdapter.notifyDataSetChanged();
                activity.listView.setAdapter(activity.orderAdapter);
            }
        } catch (Exception e) {
        }
    }
}
