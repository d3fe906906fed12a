/*
 * Handles the server reply for one sent chat message. On success it stores the message with its
 * server id. On failure it marks that same entity as failed and refreshes the list.
 */
package com.dratavex.app.neighbor;

import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.JsonUtils2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SendMessageResponseHandler extends AsyncHttpResponseHandler {

	final ChatActivity activity;
	/**
	 * The message entity this request sent. It is updated in place, so the list row shown for it
	 * changes too.
	 */
	final ChatDateEntity entity;

	SendMessageResponseHandler(ChatActivity activity, ChatDateEntity entity) {
		super();
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A network failure marks the message "send_fail", the same as a non-zero status.
		super.onFailure(error, content);
		// 发送失败
		// 把消息状态改为发送失败
		entity.setSend_flag("send_fail");
		activity.messageAdapter.notifyDataSetChanged();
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
	public void onSuccess(String returnData) {
		super.onSuccess(returnData);

		// The reply goes through trimToJsonStart before parsing. The raw text is logged.
		String jsonData = JsonUtils2.trimToJsonStart(returnData);

		activity.logger.log("sendMessage_result---->" + returnData);
		try {
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			int statu = jsonObject.getInt("status");
			// Only status 0 counts as success. The server id becomes latestMessageId and the
			// message's id before it is saved.
			if (statu == 0) {
				// 发送成功
				activity.latestMessageId = jsonObject.getString("id");
				entity.setId(activity.latestMessageId);
				// 存进数据库
				activity.saveMessageToDb(entity);
				// Advances historyOffset by one for the message just stored.
				activity.historyOffset = activity.historyOffset + 1;

				// Clears the voice file reference once a message has been delivered.
				if (activity.recordedVoiceFile != null)
					activity.recordedVoiceFile = null;

			} else {
				// 发送失败
				// 把消息状态改为发送失败
				entity.setSend_flag("send_fail");
				activity.messageAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			// A malformed reply is only printed. The message keeps its current send flag.
			e.printStackTrace();
		}

	}
}
