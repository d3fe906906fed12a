package com.dratavex.app;

import android.view.View;

import com.dratavex.adapter.CitizenHomeClassAdapter;
import com.dratavex.entity.CitizenHomeListEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
        // The raw content is parsed here, not the trimmed string that is logged. A reply that is
        // not a JSON object makes this line throw.
        JsonObject object = (JsonObject) parser.parse(content);
        // 解析msg数据
        MsgEntity msg = gson.fromJson(object, MsgEntity.class);
        // entities is reset before the status check. A non-zero status therefore leaves it empty
        // while an earlier adapter stays on the ListView.
        activity.entities = new ArrayList<CitizenHomeListEntity>();
        if (msg.getStatus().equals("0")) {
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

                // A new adapter is built for each load. An empty volist leaves the previous
                // adapter in place.
                activity.adapter = new CitizenHomeClassAdapter(activity.entities, activity);
                activity.listView.setAdapter(activity.adapter);
            }

        }

    }

}
