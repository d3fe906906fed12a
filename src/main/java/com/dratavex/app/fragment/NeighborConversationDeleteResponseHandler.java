/*
 * Applies a conversation delete response to the fragment. Status "0" removes the entry at position
 * from conversations and refreshes the adapter; any other status only logs the server's msg.
 * onFinish and onFailure add nothing to the superclass.
 */
package com.dratavex.app.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class NeighborConversationDeleteResponseHandler extends
		AsyncHttpResponseHandler {
	final NeighborConversationFragment fragment;
	final int position;

	NeighborConversationDeleteResponseHandler(
			NeighborConversationFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		fragment.logger.info((Object) ("删除会话结果：" + content));
		try {
			JSONObject jsonObject = new JSONObject(content);
			String status = jsonObject.getString("status");
			if (status.equals("0")) {
				// position is a zero-based index into conversations here.
				fragment.conversations.remove(position);
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.logger.info((Object) ("msg:" + jsonObject.getString("msg")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
}
