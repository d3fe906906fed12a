/*
 * Handles the server's reply to deleting one applied activity. The entry is removed from the
 * fragment's list only when the reply reports success, and the server's message is toasted either
 * way.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.MyActivityEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

class ApplyActivityDeleteHandler extends AsyncHttpResponseHandler {

	final MyActivityEntity entity;
	final ApplyActivityFragment fragment;

	ApplyActivityDeleteHandler(ApplyActivityFragment applyActivityFragment, MyActivityEntity myActivityEntity) {
		this.fragment=applyActivityFragment;
		this.entity=myActivityEntity;
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		HashMap<String, String> statusMap = JsonUtils
				.parseActivityDeleteJson(responseBody);
		String msg = statusMap.get("msg");
		// Status "0" marks success. The entry is removed from the shared list with List.remove,
		// and the adapter is told to redraw, so the row vanishes without a reload.
		if ("0".equals(statusMap.get("status"))) {
			fragment.activityList.remove(entity);
			fragment.adapter.notifyDataSetChanged();
		}
		// Shown whatever the status, so a rejected delete still shows the server's text.
		ToastUtils.showToast(fragment.getActivity(), msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A failed request leaves the list unchanged and shows no message.
		super.onFailure(error, content);
	}
}
