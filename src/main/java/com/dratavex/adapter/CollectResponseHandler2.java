/*
 * Handles the server reply to TieziPopupWindow.collect: it cuts the body to where its JSON starts,
 * parses it into a MsgEntity and toasts the server's msg whatever the status.
 */
package com.dratavex.adapter;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CollectResponseHandler2 extends AsyncHttpResponseHandler {
    final TieziListAdapter.TieziPopupWindow popup;

    CollectResponseHandler2(TieziListAdapter.TieziPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        String json = com.dratavex.utils.JsonUtils2.trimToJsonStart(content);
        try {
            JsonParser jsonParser = new JsonParser();
            Gson gson = new Gson();
            // The cast throws if the top-level JSON is not an object; that, a parse error or a
            // null status all end in the catch, which shows get_data_error instead.
            JsonObject root = (JsonObject) jsonParser.parse(json);
            MsgEntity entity = gson.fromJson(root, MsgEntity.class);
            if (entity.getStatus().equals("0")) {
            }
            com.dratavex.utils.ToastUtils.showToast(popup.activity, entity.getMsg());
        } catch (Exception e) {
            com.dratavex.utils.ToastUtils.showToast(popup.activity, R.string.get_data_error);
        }
    }

}
