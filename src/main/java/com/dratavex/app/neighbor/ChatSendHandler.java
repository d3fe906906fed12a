/*
 * Tracks one outgoing chat message, identified by its position in messageList and by its entity.
 * onStart marks the item as sent. A network failure or a non-zero status marks it failed. Status 0
 * writes the server-assigned id back into the entity, stores it locally and advances
 * historyOffset. The raw reply is trimmed to where the JSON starts before parsing.
 */
package com.dratavex.app.neighbor;

import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ChatSendHandler extends AsyncHttpResponseHandler {
    final ChatActivity activity;
    /**
     * position indexes activity.messageList, and every callback updates the item at that index, so
     * it has to still refer to this message when the callbacks run.
     */
    final int position;
    final ChatDateEntity entity;

    ChatSendHandler(ChatActivity activity, int position, ChatDateEntity entity) {
        this.activity = activity;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.messageList.get(position).setSend_flag("send_fail");
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.messageList.get(position).setSend_flag("send_success");
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        String result = JsonUtils2.trimToJsonStart(content);

        activity.logger.log("sendMessage_result---->" + content);
        try {

            JSONObject json = (JSONObject) new JSONTokener(result).nextValue();

            // getInt throws JSONException when status is missing. The catch below only logs it, so
            // the send flag stays as onStart set it.
            if (json.getInt("status") == 0) {

                // 将messageid数据回写到缓存中
                activity.latestMessageId = json.getString("id");
                entity.setId(activity.latestMessageId);

                activity.addLocalMessage(entity);

                activity.historyOffset++;

                if (activity.recordedVoiceFile != null) {
                    activity.recordedVoiceFile = null;
                }
                ToastUtils.showToast(activity, "success");

            } else {
                // A non-zero status flags the item at position.
                activity.messageList.get(position).setSend_flag("send_fail");
                activity.messageAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
