/*
 * Loads the first page of the house-viewing list for HousePublishCheckActivity. A status "0" reply
 * replaces publishList with the entries from the "info" array and builds a new HousePublishAdapter
 * over it. It also resets page to 1, so the load-more handler continues from there. onFinish hides
 * the loading view whether the request succeeded or failed.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.deleteslide.HousePublishAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class HouseLookListResponseHandler extends AsyncHttpResponseHandler {
    private final HousePublishCheckActivity activity;

    HouseLookListResponseHandler(HousePublishCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and failure alike, so the loading view is hidden in both cases.
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }

        // Reads publishList.size(), so the list must already be set before any request finishes.
        Logger2.debugLog(activity.publishList.size() + "");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonObject json = (JsonObject) jsonParser.parse(content);

        MsgEntity result = gson.fromJson(json, MsgEntity.class);
        if (result.getStatus().equals("0")) {
            JsonArray jsonArray = json.getAsJsonArray("info");
            // A fresh list each time, so a reload discards earlier pages rather than appending to
            // them.
            activity.publishList = new ArrayList<HouseLookPublishEntity>();
            for (int i = 0; i < jsonArray.size(); i++) {
                HouseLookPublishEntity savePublishEntity = gson.fromJson(jsonArray.get(i), HouseLookPublishEntity.class);
                activity.publishList.add(savePublishEntity);
            }

            // A new adapter is built over the new list; HouseLookMoreResponseHandler later adds
            // entries through this same adapter.
            activity.adapter = new HousePublishAdapter(activity.listView, activity, activity.publishList);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            activity.listView.refreshDrawableState();

            // page counts the pages loaded; HouseLookMoreResponseHandler raises it after each page
            // it appends.
            activity.page = 1;
        }
    }
}
