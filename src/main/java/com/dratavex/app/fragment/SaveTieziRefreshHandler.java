/*
 * Reloads the first page of saved posts from the reply's list array. A status of "0" with items
 * builds a new TieziListAdapter over a fresh items list and resets paging; status "0" with no
 * items clears the list and tells the user there are no saves; any other status just detaches the
 * adapter. Parse failures show the generic error toast.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.TieziListAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class SaveTieziRefreshHandler extends AsyncHttpResponseHandler {

    final SaveTieziFragment fragment;

    SaveTieziRefreshHandler(SaveTieziFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The loading view is hidden only while it is still visible, so the check is a no-op on
        // later refreshes.
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Replaced before parsing, so items is empty after any reply that yields no rows or fails
        // to parse.
        fragment.items = new ArrayList<TieziListItemData>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject obj = (JsonObject) parser.parse(content);
            if (obj != null) {
                MsgEntity msg = gson.fromJson(obj, MsgEntity.class);
                if (msg.getStatus().equals("0")) {
                    JsonArray array = obj.getAsJsonArray("list");
                    if (null != array && 0 != array.size()) {
                        fragment.items = new ArrayList<TieziListItemData>();
                        for (int i = 0; i < array.size(); i++) {
                            TieziListItemData data = gson.fromJson(array.get(i), TieziListItemData.class);
                            fragment.items.add(data);
                        }
                        fragment.adapter = new TieziListAdapter("", fragment.getActivity(), fragment.items, 1);
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loading = false;
                        // Paging restarts from 1; the load-more handler increments pageNum after
                        // each page it adds.
                        fragment.pageNum = 1;
                    } else {
                        fragment.listView.setAdapter(null);
                        ToastUtils.showToast(fragment.getActivity(), "您还没有相关收藏");
                    }
                } else {
                    fragment.listView.setAdapter(null);
                    fragment.adapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            ToastUtils.showToast(fragment.getActivity(), R.string.get_data_error);
        }
    }

}
