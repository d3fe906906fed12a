/*
 * Handles the server reply to a cancel request. The reply is parsed as a StatusEntity, and a reply
 * that fails to parse counts as a failure. On status "0" it marks adapter.adapter.mEntity with
 * iscancel "1", redraws the list and shows the order's pid. Because mEntity is read when the reply
 * arrives, the update lands on whatever entity is current at that moment.
 */
package com.dratavex.adapter;

import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CancelOrderHandler extends AsyncHttpResponseHandler {
	final OrderListPanel adapter;

	CancelOrderHandler(OrderListPanel orderListPanel) {
		adapter = orderListPanel;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Stays null when the JSON or Gson step throws, so bad content takes the failure branch
		// below.
		StatusEntity status;
		try {
			status = new Gson().fromJson(
					(JsonObject) new JsonParser().parse(content),
					StatusEntity.class);
		} catch (RuntimeException e) {
			status = null;
		}
		if (status != null && "0".equals(status.getStatus())) {
			adapter.adapter.mEntity.setIscancel("1");
			adapter.adapter.notifyDataSetChanged();
			Toast.makeText(
					adapter.adapter.context,
					"订单号" + adapter.adapter.mEntity.getPid() + "取消成功",
					2000).show();
		} else {
			Toast.makeText(
					adapter.adapter.context,
					"订单号" + adapter.adapter.mEntity.getPid() + "取消失败",
					2000).show();
		}
	}
}
