/*
 * On status 0 the server's id becomes both this message's id and the activity's lastChatId. The
 * message is then stored, unreadOffset is incremented and the voice file reference is dropped. A
 * non-zero status or a request failure marks the message "send_fail" and refreshes the chat list.
 */
package com.dratavex.app;

import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.JsonUtils2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the reply to sending one chat message. entity is the message being sent.
 */
class SendMessageHandler extends AsyncHttpResponseHandler {

    /**
	 * 聊天界面
	 */
	final CitizenHomeChatActivity activity;

	final ChatDateEntity entity;

	SendMessageHandler(CitizenHomeChatActivity activity, final ChatDateEntity entity) {
        this.activity = activity;
		this.entity = entity;
	}

	@Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Marks this message as failed.
        entity.setSend_flag("send_fail");
        activity.chatAdapter.notifyDataSetChanged();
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
        String json = JsonUtils2.trimToJsonStart(content);
        activity.sendLogger.info("sendMessage_result---->" + content);
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            // getInt throws JSONException when status is missing. The catch only prints the trace,
            // so the message keeps its current send flag.
            int status = jsonObject.getInt("status");
            if(status == 0) {
                activity.lastChatId = jsonObject.getString("id");
                entity.setId(activity.lastChatId);
                activity.saveMessageToDb(entity);

                // Each confirmed send adds one to unreadOffset, as ChatMessagesHandler adds the
                // count of fetched messages.
                activity.unreadOffset++;
                if (activity.voiceFile != null) {
                    activity.voiceFile = null;
                }

            }else {
                entity.setSend_flag("send_fail");
                activity.chatAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
