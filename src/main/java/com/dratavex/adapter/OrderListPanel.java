/*
 * Reads the order, context and preference straight from the adapter when the button is pressed, so
 * mEntity must still be the order the dialog was opened for. Any other button of the dialog sends
 * nothing.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

/**
 * On the confirm button of the cancel dialog, posts a cancel for adapter.mEntity with the user's
 * base params plus id and mid; CancelOrderHandler applies the reply.
 */
class OrderListPanel implements DialogInterface.OnClickListener {
	final DingDanFuWuAdapter adapter;

	OrderListPanel(DingDanFuWuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 2 is the "sure" button of the message dialog
		if (which == 2) {
			RequestParams params = HttpRequestHelper.getUserParams(adapter.context);
			params.put("id", adapter.mEntity.getId());
			// The mid is sent as text, built from the number by string concatenation.
			params.put("mid", adapter.pref.getMid() + "");
			HttpRequestHelper.postRequestWithParams(adapter.context, UrlData.QUXIAO_FUWU_DINGDAN,
					params, new CancelOrderHandler(this));
		}
	}
}
