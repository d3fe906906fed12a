package com.dratavex.adapter;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

 /**
  * On the confirm button, posts a delete for holder.mEntity with the user's base params plus id and
  * mid. The entity is read when the button is pressed, not when the dialog was built.
  */
 class CancelOrderDialogListener implements DialogInterface.OnClickListener {
	final DingDanFuWuAdapter holder;

	CancelOrderDialogListener(DingDanFuWuAdapter dingDanFuWuAdapter) {
		holder = dingDanFuWuAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 2 is the "sure" button of the message dialog
		if (which == 2) {
			RequestParams params = HttpRequestHelper
					.getUserParams(holder.context);
			params.put("id", holder.mEntity.getId());
			params.put("mid", holder.pref.getMid() + "");
			HttpRequestHelper.postRequestWithParams(
					holder.context,
					UrlData.DELETE_FUWU_DINGDAN,
					params,
					new DeleteOrderHandler(this));
		}
	}

}
