/*
 * Handles each page of window types for CitizenWindowListActivity. It appends the types to the
 * activity's shared types list and refreshes the existing adapter in place. activity.page drives
 * paging: at 0 the list is cleared first. Each status "0" reply increments page, whether or not it
 * returned rows. A non-zero status shows the server's message and leaves page and the list
 * unchanged. onFinish hides the loading view and ends a running pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.CitizenWindowTypeEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CitizenWindowListDataHandler extends AsyncHttpResponseHandler {
    final CitizenWindowListActivity activity;

    CitizenWindowListDataHandler(final CitizenWindowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }

        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog("getData------------------------"
                + JsonUtils2.trimToJsonStart(content));

        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        JsonObject object = (JsonObject) parser.parse(content);
        // 解析msg数据
        MsgEntity msg = gson.fromJson(object, MsgEntity.class);
        if (msg.getStatus().equals("0")) {
            // list数据解析
            JsonArray array = object.getAsJsonArray("list");
            // The refresh listener sets page to 0, so a pull-to-refresh replaces the list. Pages
            // loaded by scrolling are appended.
            if(activity.page == 0) {
                activity.types.clear();
            }
            // 判断列表是否有数据
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {

                    CitizenWindowTypeEntity temp = gson.fromJson(array.get(i),
                            CitizenWindowTypeEntity.class);
                    activity.types.add(temp);
                }

                // The adapter is notified only when rows were added. An empty page still advances
                // page below.
                activity.adapter.notifyDataSetChanged();
            }
            activity.page++;
        }else{
            ToastUtils.showToast(activity, msg.getMsg());
        }
    }
}
