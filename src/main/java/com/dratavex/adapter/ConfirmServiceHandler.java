/*
 * Handles the reply to a confirm-service request for adapter.mEntity. Status "0" sets the entity's
 * status to "3" and redraws the list. Any other status only shows a failure toast. The entity is
 * read when the reply arrives, not when the request was sent.
 */
package com.dratavex.adapter;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class ConfirmServiceHandler extends AsyncHttpResponseHandler {
	final DingDanFuWuAdapter adapter;

	ConfirmServiceHandler(DingDanFuWuAdapter dingDanFuWuAdapter) {
		adapter = dingDanFuWuAdapter;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MsgEntity msg = new Gson().fromJson(
				(JsonObject) new JsonParser().parse(content),
				MsgEntity.class);
		if (msg.getStatus().equals("0")) {
			adapter.mEntity.setStatus("3");
			adapter.notifyDataSetChanged();
			ToastUtils.showToast(adapter.context, "确认服务成功");
		} else {
			ToastUtils.showToast(adapter.context, "确认服务失败");
		}
	}
}
