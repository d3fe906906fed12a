/*
 * Handles the first-page reply for collected posts. The body is parsed as a JSON object and mapped
 * to a message entity. When the status is "0" and the "list" array is non-empty, tieziList is
 * rebuilt from it and a new adapter is installed. An empty list clears the adapter and shows a
 * no-collect toast. onFinish hides the loading view and ends the pull-to-refresh animation
 * whatever the outcome.
 */
package com.dratavex.app.store.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.TieziListAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class TieziListLoadHandler extends AsyncHttpResponseHandler {
    final TiezsCollectFragment fragment;

    TieziListLoadHandler(TiezsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
        }

        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // tieziList is replaced before parsing. After an empty, rejected or unparsable reply, the
        // click listeners therefore see an empty list and ignore every row.
        fragment.tieziList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A body that is not a JSON object makes the parse or cast throw, which lands in the
            // catch below and shows the get-data-error toast.
            JsonObject jsonObject = (JsonObject) parser.parse(result);
            if (jsonObject != null) {
                MsgEntity msgData = gson.fromJson(jsonObject,
                        MsgEntity.class);
                if (msgData.getStatus().equals("0")) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                    if (jsonArray == null || jsonArray.size() == 0) {
                        fragment.listView.setAdapter(null);
                        ToastUtil.showToast(
                                fragment.getActivity(),
                                R.string.no_collect);
                    } else {
                        fragment.tieziList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            TieziListItemData tieziData = gson.fromJson(jsonArray.get(i), TieziListItemData.class);
                            fragment.tieziList.add(tieziData);
                        }
                        // A fresh adapter is built over the new list, replacing the one from
                        // initViews; the more-handler later appends to this adapter.
                        fragment.adapter = new TieziListAdapter("", fragment.getActivity(), fragment.tieziList, 1);
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loadingMore = false;
                        // Page 0 has just been loaded, so the next loadMore asks for page 1.
                        fragment.page = 1;
                    }
                } else {
                    fragment.listView.setAdapter(null);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(fragment.getActivity(),
                    R.string.get_data_error);
        }
    }
}
