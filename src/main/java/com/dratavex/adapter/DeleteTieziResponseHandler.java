/*
 * Applies a delete reply: it parses the body as a MsgEntity, and on status "0" removes the
 * adapter's selectedItem from its items and refreshes the list; the msg is toasted either way.
 */
package com.dratavex.adapter;

import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteTieziResponseHandler extends AsyncHttpResponseHandler {
    final TieziListAdapter adapter;

    DeleteTieziResponseHandler(TieziListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        JsonParser jsonParser = new JsonParser();
        Gson gson = new Gson();
        JsonObject root = (JsonObject) jsonParser.parse(content);
        MsgEntity entity = gson.fromJson(root, MsgEntity.class);
        if (entity.getStatus().equals("0")) {
            // selectedItem is whatever deleteItem last set; remove drops the first element equal
            // to it, if there is one.
            adapter.items.remove(adapter.selectedItem);
            adapter.notifyDataSetChanged();
        }
        com.dratavex.utils.ToastUtils.showToast(adapter.context, entity.getMsg());
    }
}
