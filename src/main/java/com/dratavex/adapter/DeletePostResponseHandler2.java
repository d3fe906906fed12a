/*
 * Handles the reply to PostAdapter.deletePost: on status "0" it removes the adapter's selectedPost
 * from the list and redraws, and in every case it toasts the server's message.
 */
package com.dratavex.adapter;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeletePostResponseHandler2 extends AsyncHttpResponseHandler {

	final PostAdapter adapter;

	DeletePostResponseHandler2(PostAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject object = (JsonObject) parser.parse(content);
		MsgEntity entity = gson.fromJson(object, MsgEntity.class);

		if (entity.getStatus().equals("0")) {
			// selectedPost is the post that deletePost stored; List.remove drops the first element
			// equal to it.
			adapter.posts.remove(adapter.selectedPost);
			adapter.notifyDataSetChanged();
		}
		ToastUtils.showToast(adapter.activity, entity.getMsg());
	}
}
