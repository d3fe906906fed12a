/*
 * Parses the delete response and, when its status is "0", removes the row at the listener's
 * position from the adapter and shows a toast; any other status leaves the list and screen
 * unchanged.
 */
package com.dratavex.app.fragment;

import android.widget.Toast;

import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteSavedBusinessResponseHandler extends AsyncHttpResponseHandler {
	final DeleteSavedBusinessClickListener listener;

	DeleteSavedBusinessResponseHandler(DeleteSavedBusinessClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		// A body that is not a JSON object makes this cast throw before any row is touched.
		JsonObject jobect = (JsonObject) parser.parse(content);
		MsgEntity msgEntity = gson.fromJson(jobect, MsgEntity.class);
		if (msgEntity.getStatus().equals("0")) {
			listener.fragment.adapter.removeItem(listener.position);
			Toast.makeText(listener.fragment.getActivity(), "取消收藏成功", 3000).show();
		}
	}
}
