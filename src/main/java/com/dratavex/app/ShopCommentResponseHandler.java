/*
 * Handles a shop comment reply. Status "0" toasts success, broadcasts com.dratavex.shop.comment.ok
 * with success="shopReview", reuses that same intent as the result with code 1, and closes. Any
 * other status shows nothing and leaves the screen open.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShopCommentResponseHandler extends AsyncHttpResponseHandler {
	final PublicCommentActivity activity;
	ShopCommentResponseHandler(PublicCommentActivity activity){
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
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("com.dratavex.shop.comment.ok");
			intent.putExtra("success", "shopReview");
			activity.sendBroadcast(intent);
			activity.setResult(1, intent);
			activity.finish();
		}
	}
}
