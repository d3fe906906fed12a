/*
 * Reacts to the JSON answer of a like: a status of "0" raises the item's stored count by one, and
 * the msg text is toasted whatever the status, unless the answer is null.
 */
package com.dratavex.widget.picker;

import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Answer of the like request of the post popup: status "0" adds one to the post's like count;
 * the server's message is shown either way.
 */
class ZanResponseHandler extends JsonHttpResponseHandler {

	final TieziActionPopup popup;
	final TieziListItemData item;

	ZanResponseHandler(TieziActionPopup popup, TieziListItemData item) {
		this.popup = popup;
		this.item = item;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response == null) {
			return;
		}
		if ("0".equals(response.optString("status"))) {
			try {
				// The count is kept as text, so "12" becomes "13"; a null or non-numeric value
				// makes parseInt throw, and the count stays unchanged.
				item.setZan(String.valueOf(Integer.parseInt(item.getZan()) + 1));
			} catch (NumberFormatException e) {
				// A count that is not a number is left as it is.
			}
		}
		ToastUtils.showToast(popup.activity, response.optString("msg"));
	}
}
