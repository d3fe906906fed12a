package com.dratavex.app;

import android.view.View;

import com.dratavex.adapter.CitizenHomeClassAdapter;
import com.dratavex.entity.CitizenHomeListEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * Each successful load replaces the whole category list with the server's volist.
 */
class CitizenHomeListDataHandler extends AsyncHttpResponseHandler {

    final CitizenHomeListActivity activity;

    CitizenHomeListDataHandler(CitizenHomeListActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the first-load view and ends pull-to-refresh after success or failure.
     */
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }

        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }

    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog("getData------------------------"
                + JsonUtils2.trimToJsonStart(content));

        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        // The trimmed string is parsed. A reply that is not a JSON object is ignored.
        JsonElement element;
        try {
            element = parser.parse(JsonUtils2.trimToJsonStart(content));
        } catch (RuntimeException e) {
            return;
        }
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        // 解析msg数据
        MsgEntity msg = gson.fromJson(object, MsgEntity.class);
        // entities is reset only after a successful status. A non-zero status keeps the earlier
        // rows and their entities together.
        if (msg.getStatus().equals("0")) {
            activity.entities = new ArrayList<CitizenHomeListEntity>();
            // volist数据解析
            JsonArray array = object.getAsJsonArray("volist");

            // 判断是否有数据
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {

                    CitizenHomeListEntity temp = gson
                            .fromJson(array.get(i),
                                    CitizenHomeListEntity.class);
                    activity.entities.add(temp);
                }
            }

            // A new adapter is built for each load. An empty volist shows an empty list.
            activity.adapter = new CitizenHomeClassAdapter(activity.entities, activity);
            activity.listView.setAdapter(activity.adapter);

        }

    }

}
