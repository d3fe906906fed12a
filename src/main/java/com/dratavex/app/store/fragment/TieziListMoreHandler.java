/*
 * Handles replies for later pages of collected posts. onStart sets loadingMore while the request
 * is in flight, so the scroll listener does not start another. Parsed items are appended to the
 * adapter and the scroll position is kept. page advances by one for each successful non-empty
 * page.
 */
package com.dratavex.app.store.fragment;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TieziListMoreHandler extends AsyncHttpResponseHandler {
    final TiezsCollectFragment fragment;

    TieziListMoreHandler(TiezsCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loadingMore = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingMore = true;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(result);
            if (jsonObject != null) {
                MsgEntity msgData = gson.fromJson(jsonObject,
                        MsgEntity.class);
                if (msgData.getStatus().equals("0")) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("list");
                    if (jsonArray == null || jsonArray.size() == 0) {
                        fragment.loadingMore = true;
                        ToastUtil.showToast(fragment.getActivity(), "没有更多了");
                    } else {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            TieziListItemData tieziData = gson.fromJson(jsonArray.get(i), TieziListItemData.class);
                            fragment.adapter.addItem(tieziData);
                        }
                        // The row at the old totalItemCount, the first newly added one, is placed
                        // at the offset the top visible child had when scrolling stopped. For
                        // example, with 11 rows before and a top of -40, row 11 lands at -40.
                        fragment.listView.setSelectionFromTop(fragment.totalItemCount, fragment.firstChildTop);
                        fragment.adapter.notifyDataSetChanged();

                        fragment.loadingMore = false;
                        // loadMore sends page unchanged, so a successful page-1 load makes the
                        // next request ask for page 2.
                        fragment.page++;
                    }
                } else {
                    ToastUtil.showToast(fragment.getActivity(), "没有更多了");
                    fragment.loadingMore = true;
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(fragment.getActivity(),
                    R.string.get_data_error);
        }
    }
}
