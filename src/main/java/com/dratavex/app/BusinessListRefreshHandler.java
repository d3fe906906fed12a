/*
 * Replaces BusinessListActivity's shop list with the first page returned by a refresh request.
 * onSuccess parses the "list" array into a new businessList, builds a fresh BusinessListAdapter on
 * it, and resets pageNum to 1 and noMoreData to false. onFinish hides the loading view and ends
 * the pull-to-refresh spinner, whether or not the request succeeded.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.adapter.BusinessListAdapter;
import com.dratavex.entity.BusinessItemEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * 类名：BusinessListRefreshHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：刷新数据回调
 */
class BusinessListRefreshHandler extends AsyncHttpResponseHandler {

    private final BusinessListActivity activity;

    BusinessListRefreshHandler(BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE)
            activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Any parse or cast failure is caught and dropped, leaving the old list and adapter in
        // place.
        try {
            Logger2.debugLog("详情-------------" + content);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(content);
            if (jsonObject != null) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                // A missing or empty list keeps the current rows instead of clearing them, so a
                // refresh that returns nothing still shows the previous data.
                if (jsonArray != null && jsonArray.size() != 0) {
                    // A new list object is built instead of clearing the old one. The activity's
                    // businessList and the adapter are swapped together, so
                    // BusinessListItemClickListener indexes the same data the adapter shows.
                    activity.businessList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        BusinessItemEntity itemEntity = gson.fromJson(jsonArray.get(i),
                                BusinessItemEntity.class);
                        activity.businessList.add(itemEntity);
                    }
                    activity.adapter = new BusinessListAdapter(activity, activity.businessList);
                    activity.listView.setAdapter(activity.adapter);
                    // pageNum 1 records that one page is loaded; BusinessListLoadMoreHandler
                    // increments it from here.
                    activity.pageNum = 1;
                    activity.noMoreData = false;
                }
            }
        } catch (Exception e) {

        }
    }
}
