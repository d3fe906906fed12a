/*
 * Handles the reply to PostPopupWindow.zan: it trims the body to its JSON start and reads it into
 * a MsgEntity. On status "0" it shows the row's like area and raises the adapter's selectedPost
 * like count by one before a redraw; then it toasts the server's message.
 */
package com.dratavex.adapter;

import android.view.View;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ZanResponseHandler extends AsyncHttpResponseHandler {

	public void onFinish() {
		super.onFinish();
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			String json = JsonUtils2.trimToJsonStart(s);
			Gson gson = new Gson();
			JsonParser jsonparser = new JsonParser();
			JsonObject jsonobject = (JsonObject) jsonparser.parse(json);
			MsgEntity msgentity = gson.fromJson(jsonobject, com.dratavex.entity.MsgEntity.class);
			if (msgentity.getStatus().equals("0")) {
				popup.zanBgLayout.setVisibility(View.VISIBLE);
				// The count is kept as a string: "12" parses to 12 and is stored back as "13". A
				// non-numeric value, like bad JSON, throws into the empty catch, so nothing is
				// shown.
				int i = Integer.parseInt(adapter.selectedPost.getZan()) + 1;
				adapter.selectedPost.setZan((new StringBuilder()).append(i).append("").toString());
				adapter.notifyDataSetChanged();
			}
			ToastUtils.showToast(popup.activity, msgentity.getMsg());
		} catch (Exception exception) {
		}
	}

	final PostAdapter.PostPopupWindow popup;
	final PostAdapter adapter;

	ZanResponseHandler(PostAdapter.PostPopupWindow postpopupwindow, PostAdapter postadapter) {
		super();
		popup = postpopupwindow;
		adapter = postadapter;
	}
}
