/*
 * Handles the HTTP response for one page of the order list and writes the results straight into
 * fields of the DingDanQingXiActivity it was built with. onStart raises the activity's loading
 * flag and shows the footer spinner. onSuccess parses the JSON, checks its status, and appends
 * each volist element to the activity's adapter as a GanXiDingDanEntity. onFinish hides the
 * spinner, ends the pull-to-refresh state and sets loading to noMore, so loading stays raised once
 * the list has ended.
 */
package com.dratavex.app.order;

import android.view.View;

import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderListResponseHandler extends AsyncHttpResponseHandler{
    final DingDanQingXiActivity activity;
    /**
     * Set on a non-zero status or an empty page, so that onFinish leaves the activity's loading
     * flag true.
     */
    private boolean noMore;
    OrderListResponseHandler(DingDanQingXiActivity act) {
        activity=act;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loading = noMore;
        activity.footerProgress.setVisibility(View.INVISIBLE);
        if (activity.footerProgress.getVisibility() == View.VISIBLE)
            activity.footerProgress.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks a page request as in flight; onFinish clears the flag unless the list has ended.
        noMore = false;
        activity.loading = true;
        activity.footerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.log(content);
        Gson gson = new Gson();
        JsonParser paser = new JsonParser();
        JsonObject result = (JsonObject) paser.parse(content);
        StatusEntity status = gson.fromJson(result, StatusEntity.class);
        // Any status other than "0" is treated as the end of the list.
        if (!status.getStatus().equals("0")) {
            noMore = true;
            activity.loading = true;
            ToastUtil.showToast(activity, "没有更多了");
            return;
        }
        JsonArray array = result.getAsJsonArray("volist");
        if (array != null && array.size() != 0) {
            for (int j = 0; j < array.size(); j++) {
                JsonElement element = array.get(j);
                GanXiDingDanEntity task = gson.fromJson(element, GanXiDingDanEntity.class);
                activity.adapter.addItem(task);
            }
            activity.refreshListView.onRefreshComplete();
            // Re-applies the scroll position saved on the activity in firstVisibleItem and
            // scrollTop after the new rows are added.
            activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.scrollTop);
            activity.listView.setSelection(activity.firstVisibleItem);
            activity.adapter.notifyDataSetChanged();
            // page advances only when a non-empty page has been appended.
            activity. page++;
            activity.loading = false;
        } else {
            noMore = true;
            activity.loading = true;
            ToastUtil.showToast(activity, "没有更多了");
        }
    }
}
