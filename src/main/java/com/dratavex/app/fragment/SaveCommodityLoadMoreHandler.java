/*
 * Handles a request for the next page of saved commodities: it shows the footer spinner, adds each
 * item of the reply's volist to the fragment's adapter and advances the page counter. The
 * fragment's loading flag doubles as a stop signal: it is set for the request, cleared after a
 * page arrives, and left set once the server reports no more items, which noMore tracks between
 * onSuccess and onFinish.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.SaveCommodityData;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SaveCommodityLoadMoreHandler extends AsyncHttpResponseHandler {

    final SaveCommodityFragment fragment;

    /**
     * Set when the last reply had no items or a non-zero status; reset at every start.
     */
    private boolean noMore;

    SaveCommodityLoadMoreHandler(SaveCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.footerProgress.setVisibility(View.INVISIBLE);
        // Runs after onSuccess, so loading ends false after a normal page and stays true once the
        // end is reached.
        fragment.loading = noMore;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.footerProgress.setVisibility(View.VISIBLE);
        fragment.loading = true;
        noMore = false;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog("save------------->" + content);
        MsgEntity msg;
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(content);
        if (obj != null) {
            msg = gson.fromJson(obj, MsgEntity.class);
            if (msg.getStatus().equals("0")) {
                JsonArray array = obj.getAsJsonArray("volist");
                if (null != array && 0 != array.size()) {
                    for (int i = 0; i < array.size(); i++) {
                        SaveCommodityData data = gson.fromJson(array.get(i), SaveCommodityData.class);
                        fragment.adapter.addCommodity(data);
                    }
                    // Restores the scroll position the fragment saved before the request, so
                    // adding rows does not make the list jump.
                    fragment.listView.setSelectionFromTop(fragment.savedPosition, fragment.savedTop);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loading = false;
                    // Advanced only when items arrived; an empty reply leaves pageNum unchanged.
                    fragment.pageNum++;
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "没有更多收藏商品了");
                    fragment.loading = true;
                    noMore = true;
                }
            } else {
                ToastUtils.showToast(fragment.getActivity(), "没有更多收藏商品了");
                fragment.loading = true;
                noMore = true;
            }
        }
    }

}
