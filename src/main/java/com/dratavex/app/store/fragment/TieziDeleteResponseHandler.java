/*
 * Handles the server reply to deleting one collected post. The body is parsed as a JSON object and
 * mapped to a message entity. On status "0", the item at the remembered position is removed from
 * tieziList and the adapter is refreshed. The server's message is toasted whether or not the
 * delete succeeded.
 */
package com.dratavex.app.store.fragment;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TieziDeleteResponseHandler extends AsyncHttpResponseHandler {
    final TiezsCollectFragment fragment;
    final int position;

    TieziDeleteResponseHandler(TiezsCollectFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(content);
        Logger2.debugLog(content);
        MsgEntity msgData = gson.fromJson(jsonObject, MsgEntity.class);
        if (msgData.getStatus().equals("0")) {
            fragment.tieziList.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(fragment.getActivity(), msgData.getMsg());
    }
}
