/*
 * Turns the server's reply to a chat message sent from NeighborChatActivity into a broadcast. The
 * flag starts as failure and becomes success only when the reply parses as JSON with status "0". A
 * parse error, caught together with NullPointerException, leaves the flag at failure without a
 * toast. Each of the two callbacks ends in notifySent, so each sends exactly one broadcast.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a message sent to the property office from NeighborChatActivity. The outcome is
 * broadcast as SEND_CHAT_ACTION with "flag" SEND_SUCCESS or SEND_FAIL; a refused message also
 * shows the server's msg.
 */
class SendChatDateResponseHandler extends AsyncHttpResponseHandler {
	final NeighborChatActivity activity;

	SendChatDateResponseHandler(NeighborChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.logger.info("send to property result:" + content);
		String flag = NeighborChatActivity.SEND_FAIL;
		try {
			JSONObject obj = new JSONObject(JsonUtils2.trimToJsonStart(content));
			if ("0".equals(obj.optString("status"))) {
				flag = NeighborChatActivity.SEND_SUCCESS;
			} else {
				ToastUtils.showToast(activity.context, obj.optString("msg"));
			}
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		notifySent(flag);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity.context, "发送失败");
		notifySent(NeighborChatActivity.SEND_FAIL);
	}

	private void notifySent(String flag) {
		Intent intent = new Intent(NeighborChatActivity.SEND_CHAT_ACTION);
		intent.putExtra("flag", flag);
		activity.sendBroadcast(intent);
	}
}
