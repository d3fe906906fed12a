/*
 * Fetches and appends the next page of saved posts from the reply's list array. While a request
 * runs, the fragment's loading flag is set and the footer spinner shown; after a page arrives the
 * flag clears and pageNum advances. Once a reply has no items or a non-zero status, noMore is set
 * and onFinish leaves loading true.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SaveTieziLoadMoreHandler extends AsyncHttpResponseHandler {

    final SaveTieziFragment fragment;

    /**
     * Nothing in this handler clears it once set; onStart does not reset it.
     */
    private boolean noMore;

    SaveTieziLoadMoreHandler(SaveTieziFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.footerProgress.setVisibility(View.GONE);
        // Clears loading only while more pages may exist; onFinish follows onSuccess, so a no-more
        // reply keeps the flag set.
        if (!noMore) {
            fragment.loading = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.footerProgress.setVisibility(View.VISIBLE);
        fragment.loading = true;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            MsgEntity msg;
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject obj = (JsonObject) parser.parse(content);
            if (obj != null) {
                msg = gson.fromJson(obj, MsgEntity.class);
                if (msg.getStatus().equals("0")) {
                    JsonArray array = obj.getAsJsonArray("list");
                    if (null != array && 0 != array.size()) {
                        for (int i = 0; i < array.size(); i++) {
                            TieziListItemData data = gson.fromJson(array.get(i), TieziListItemData.class);
                            fragment.adapter.addItem(data);
                        }
                        // Restores the scroll position saved by the fragment before the new rows
                        // are shown.
                        fragment.listView.setSelectionFromTop(fragment.savedPosition, fragment.savedTop);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loading = false;
                        fragment.pageNum++;
                    } else {
                        fragment.loading = true;
                        noMore = true;
                        ToastUtils.showToast(fragment.getActivity(), "没有更多了");
                    }
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "没有更多了");
                    fragment.loading = true;
                    noMore = true;
                }
            }
        } catch (Exception e) {
            // A parse or cast failure shows the generic error toast; onFinish then clears loading
            // unless an earlier reply already set noMore.
            ToastUtils.showToast(fragment.getActivity(), R.string.get_data_error);
        }
    }

}
