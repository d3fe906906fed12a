/*
 * Toasts the msg field of the JSON answer on the popup's activity; a null answer shows nothing,
 * and a missing msg gives an empty string from optString.
 */
package com.dratavex.widget.picker;

import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Answer of the collect request of the post popup: shows the server's message.
 */
class ReplyResultHandler extends JsonHttpResponseHandler {

	final TieziActionPopup popup;

	ReplyResultHandler(TieziActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			ToastUtils.showToast(popup.activity, response.optString("msg"));
		}
	}
}
