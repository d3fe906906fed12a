/*
 * Handles the reply that loads the first page of the citizen window list. On status "0" it
 * rebuilds activity.items from the "list" array, fills their time tags and installs a new
 * CitizenHomeAdapter. It also clears loading and sets page to 1, so load-more requests continue
 * from there. Any other status detaches the adapter and shows the server's message. A parse error
 * or cast error only detaches the adapter. onFinish hides the loading layout and ends a running
 * pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.adapter.CitizenHomeAdapter;
import com.dratavex.entity.CitizenHomeEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class CitizenWindowDataHandler extends AsyncHttpResponseHandler {
    final CitizenWindowActivity activity;

    CitizenWindowDataHandler(CitizenWindowActivity activity) {
        this.activity = activity;
    }

    public void onFinish() {
        super.onFinish();
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }

        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog("data------------" + content);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The cast expects the reply to be a JSON object. If the parse or the cast throws, the
            // catch below clears the list.
            JsonObject object = (JsonObject) parser.parse(content);
            MsgEntity msg = gson.fromJson(object, MsgEntity.class);
            if (msg.getStatus().equals("0")) {
                // list信息
                JsonArray array = object.getAsJsonArray("list");
                // items is replaced only on status 0, and the adapter with it, also by an empty
                // list.
                activity.items = new ArrayList<CitizenHomeEntity>();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        CitizenHomeEntity entity = gson.fromJson(array.get(i),
                                CitizenHomeEntity.class);
                        activity.items.add(entity);
                    }
                }

                activity.fillTimeTags(activity.items);
                activity.adapter = new CitizenHomeAdapter(activity,
                        activity.items);
                activity.listView.setAdapter(activity.adapter);
                activity.loading = false;
                // Page 1 marks the first page as loaded. CitizenWindowLoadMoreHandler increments
                // page after each non-empty page it appends.
                activity.page = 1;

            }else{
                activity.listView.setAdapter(null);
                ToastUtils.showToast(activity, msg.getMsg());
            }
        } catch (Exception e) {
            activity.listView.setAdapter(null);
        }

    }

}
