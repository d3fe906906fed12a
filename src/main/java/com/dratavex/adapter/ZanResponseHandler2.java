/*
 * Applies a zan reply for TieziPopupWindow.zan: it trims the body to its JSON start and parses a
 * MsgEntity; on status "0" it shows the popup's zan bar, adds one to the adapter's selectedItem
 * zan count and refreshes the list, then toasts msg.
 */
package com.dratavex.adapter;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ZanResponseHandler2 extends AsyncHttpResponseHandler {
    final TieziListAdapter.TieziPopupWindow popup;

    ZanResponseHandler2(TieziListAdapter.TieziPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Any failure inside, such as a non-numeric zan value, ends in the empty catch with no
        // toast.
        try {
            String json = com.dratavex.utils.JsonUtils2.trimToJsonStart(content);
            JsonParser jsonParser = new JsonParser();
            Gson gson = new Gson();
            JsonObject root = (JsonObject) jsonParser.parse(json);
            MsgEntity entity = gson.fromJson(root, MsgEntity.class);
            if (entity.getStatus().equals("0")) {
                popup.zanBackground.setVisibility(View.VISIBLE);
                // zan is stored as a string, so it is parsed, incremented and written back: "4"
                // becomes "5", which getView can then show as "( 5 ): ".
                int zanNum = Integer.parseInt(popup.getAdapter().selectedItem.getZan());
                zanNum++;
                popup.getAdapter().selectedItem.setZan("" + zanNum);

                popup.getAdapter().notifyDataSetChanged();
            }
            com.dratavex.utils.ToastUtils.showToast(popup.activity, entity.getMsg());
        } catch (Exception e) {

        }
    }
}
