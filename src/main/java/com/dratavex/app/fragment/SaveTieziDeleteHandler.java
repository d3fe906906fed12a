/*
 * Applies the server's answer to a delete of a saved post: on status "0" it removes the row at the
 * position captured when the delete was confirmed and refreshes the list. The server's message is
 * shown in a toast whatever the status.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SaveTieziDeleteHandler extends AsyncHttpResponseHandler {

    final SaveTieziFragment fragment;
    final int position;

    SaveTieziDeleteHandler(SaveTieziFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        MsgEntity msg;
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(content);
        Logger2.debugLog(content);
        msg = gson.fromJson(obj, MsgEntity.class);
        if (msg.getStatus().equals("0")) {
            // Removes by index, so it relies on items still matching the list that was
            // long-pressed.
            fragment.items.remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(fragment.getActivity(), msg.getMsg());
    }
}
