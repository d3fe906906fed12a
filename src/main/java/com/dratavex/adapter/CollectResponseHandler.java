/*
 * Handles the reply to PostPopupWindow.collect: it trims the body to where its JSON starts, reads
 * it into a MsgEntity and toasts the server's message on the popup's activity, whatever the
 * status.
 */
package com.dratavex.adapter;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CollectResponseHandler extends AsyncHttpResponseHandler {

	public void onSuccess(String content) {
		super.onSuccess(content);
		content = JsonUtils2.trimToJsonStart(content);
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// The cast throws if the top-level JSON is not an object; that, like any parse
			// failure, lands in the catch, which shows the get_data_error string instead.
			JsonObject object = (JsonObject) parser.parse(content);
			MsgEntity entity = gson.fromJson(object, com.dratavex.entity.MsgEntity.class);
			if (entity.getStatus().equals("0")) {
			}
			ToastUtils.showToast(popup.activity, entity.getMsg());
		} catch (Exception e) {
			ToastUtils.showToast(popup.activity, R.string.get_data_error);
		}
	}

	final PostAdapter.PostPopupWindow popup;

	CollectResponseHandler(PostAdapter.PostPopupWindow postpopupwindow) {
		super();
		popup = postpopupwindow;
	}
}
