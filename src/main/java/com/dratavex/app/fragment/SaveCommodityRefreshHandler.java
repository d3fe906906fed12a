/*
 * Reloads the first page of saved commodities. A status of "0" with a non-empty volist becomes a
 * fresh list behind a new adapter and resets paging to page 1; any other reply detaches the
 * adapter and shows the server's message. onFinish hides the initial loading view if it is still
 * visible and always ends the pull-to-refresh.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.adapter.SaveCommodityAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.SaveCommodityData;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class SaveCommodityRefreshHandler extends AsyncHttpResponseHandler {

    final SaveCommodityFragment fragment;

    SaveCommodityRefreshHandler(SaveCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        fragment.logger.info(content);
        // The old list is dropped before parsing, so after an empty or non-zero reply commodities
        // is empty rather than holding stale rows.
        fragment.commodities = new ArrayList<SaveCommodityData>();
        MsgEntity msg;
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(content);
        if (obj != null) {
            msg = gson.fromJson(obj, MsgEntity.class);
            if (msg.getStatus().equals("0")) {
                JsonArray array = obj.getAsJsonArray("volist");
                if (null != array && 0 != array.size()) {
                    fragment.commodities = new ArrayList<SaveCommodityData>();
                    for (int i = 0; i < array.size(); i++) {
                        SaveCommodityData data = gson.fromJson(array.get(i), SaveCommodityData.class);
                        fragment.commodities.add(data);
                    }
                    // A new adapter replaces the old one, so later load-more handlers add to this
                    // adapter.
                    fragment.adapter = new SaveCommodityAdapter(fragment.getActivity(), fragment.commodities);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.loading = false;
                    // Paging restarts from 1; the load-more handler increments pageNum after each
                    // page it adds.
                    fragment.pageNum = 1;

                } else {
                    // Detaching the adapter empties the visible list.
                    fragment.listView.setAdapter(null);
                    ToastUtils.showToast(fragment.getActivity(), msg.getMsg());
                }
            } else {
                fragment.listView.setAdapter(null);
                ToastUtils.showToast(fragment.getActivity(), msg.getMsg());
            }
        }
    }

}
