/*
 * Handles the server reply to a submitted comment, parsing it with Gson into a StatusEntity.
 * Status "0" toasts success, broadcasts the com.dratavex.service.delete.dingdan intent and closes
 * the screen. Any other status shows the already-commented toast.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommentSubmitResponseHandler extends AsyncHttpResponseHandler {
	final PublicCommentActivity activity;
	CommentSubmitResponseHandler(PublicCommentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		StatusEntity msg = gson.fromJson((JsonObject) parser.parse(content),
				StatusEntity.class);
		if (msg.getStatus().equals("0")) {
			Toast.makeText(activity,"评论成功",Toast.LENGTH_LONG).show();
			Intent deleteIntent = new Intent("com.dratavex.service.delete.dingdan");
			activity.sendBroadcast(deleteIntent);
			activity.finish();
		} else {
			// Every non-"0" status lands here with the same message, not only a repeat comment.
			Toast.makeText(activity,"您已评论过",Toast.LENGTH_LONG).show();
		}

	}

}
