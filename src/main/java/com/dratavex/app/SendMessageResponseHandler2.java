/*
 * Tracks the server reply for one outgoing chat message, held as entity in NeighborChatActivity's
 * list. On status 0, the id assigned by the server becomes both the message id and maxReadId, the
 * message is saved, historyOffset grows by one, and any pending voiceFile is cleared. Network
 * failures and other statuses set send_flag to send_fail and refresh the adapter so the row shows
 * the failure.
 */
package com.dratavex.app;

import com.dratavex.entity.ChatDataEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SendMessageResponseHandler2 extends AsyncHttpResponseHandler {

    final NeighborChatActivity activity;
    final ChatDataEntity entity;

    SendMessageResponseHandler2(NeighborChatActivity chatActivity, ChatDataEntity dataEntity) {
        activity = chatActivity;
        entity = dataEntity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        entity.setSend_flag("send_fail");
        activity.chatlistadapter.notifyDataSetChanged();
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
        // The raw content is logged, but parsing reads the text that JsonUtils2.trimToJsonStart
        // returns.
        String json = JsonUtils2.trimToJsonStart(content);
        activity.logger.info("sendMessage result:" + content);
        try {
            JSONObject obj = (JSONObject) new JSONTokener(json)
                    .nextValue();
            if (obj.getInt("status") == 0) {
                activity.maxReadId = obj.getString("id");
                entity.setId(activity.maxReadId);
                activity.saveMessage(entity);
                // historyOffset also counts pages loaded by LoadMessagesResponseHandler, so 35
                // loaded messages plus one sent give 36.
                activity.historyOffset++;

                if (activity.voiceFile != null) {
                    activity.voiceFile = null;
                }
            } else {
                // Any other status marks this message as failed. JSON errors are only printed.
                ToastUtils.showToast(activity.context,
                        obj.getString("msg"));
                entity.setSend_flag("send_fail");
                activity.chatlistadapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
