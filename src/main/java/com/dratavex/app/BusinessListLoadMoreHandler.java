/*
 * Appends the next page of shops to BusinessListActivity's adapter when a load-more request
 * returns. It shares noMoreData, pageNum, the footer progress bar and the saved scroll position
 * with the activity. onStart sets noMoreData and shows the footer. onSuccess parses the "list"
 * array, appends its items and restores the scroll position. onFinish hides the spinners and ends
 * any pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.BusinessItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 类名：BusinessListLoadMoreHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：加载更多数据
 */
class BusinessListLoadMoreHandler extends AsyncHttpResponseHandler {

    private final BusinessListActivity activity;

    BusinessListLoadMoreHandler(BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the footer bar, the loading view and
        // the refresh spinner are reset here whatever the result.
        activity.footerProgress.setVisibility(View.GONE);
        if (activity.loadingView.getVisibility() == View.VISIBLE)
            activity.loadingView.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
    }

    /**
     * noMoreData is true while this request runs, and onSuccess or onFailure sets its final value.
     */
    @Override
    public void onStart() {
        super.onStart();
        activity.noMoreData = true;
        activity.footerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Cleared before parsing, so a parse exception, which is swallowed below, leaves
        // noMoreData false rather than true.
        activity.noMoreData = false;

        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(content);
            if (jsonObject != null) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                // An absent or empty list marks the end of the data, so noMoreData stays true and
                // pageNum does not advance.
                if (jsonArray == null || jsonArray.size() == 0) {
                    activity.noMoreData = true;
                } else {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        BusinessItemEntity itemEntity = gson.fromJson(jsonArray.get(i),
                                BusinessItemEntity.class);
                        activity.adapter.addItem(itemEntity);
                    }
                    // Restores the position saved in firstVisibleItem and scrollTop after the rows
                    // are appended. pageNum then advances by one, e.g. from 1 to 2 after the first
                    // extra page.
                    activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.scrollTop);
                    activity.noMoreData = false;
                    activity.pageNum++;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // On failure pageNum is left unchanged and noMoreData is cleared, so loading is not marked
        // as finished.
        activity.noMoreData = false;
        activity.footerProgress.setVisibility(View.GONE);
    }
}
