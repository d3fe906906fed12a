/*
 * Handles the reply to the delete request that CancelOrderDialogListener sends. Status "0" removes
 * holder.mEntity from holder.entities and redraws the list. Both toasts show the pid of mEntity,
 * and mEntity still refers to the removed object after the removal. holder's fields are read when
 * the reply arrives, not when the request was sent.
 */
package com.dratavex.adapter;

import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

 /**
  * Handles the delete reply for holder.mEntity.
  */
 class DeleteOrderHandler extends AsyncHttpResponseHandler {
	final CancelOrderDialogListener listener;

	DeleteOrderHandler(CancelOrderDialogListener cancelOrderDialogListener) {
		listener = cancelOrderDialogListener;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		StatusEntity status = new Gson().fromJson(
				(JsonObject) new JsonParser().parse(content),
				StatusEntity.class);
		if (status.getStatus().equals("0")) {
			listener.holder.entities.remove(listener.holder.mEntity);
			listener.holder.notifyDataSetChanged();
			Toast.makeText(
					listener.holder.context,
					"订单号" + listener.holder.mEntity.getPid() + "删除成功",
					2000).show();
		} else {
			Toast.makeText(
					listener.holder.context,
					"订单号" + listener.holder.mEntity.getPid() + "删除失败",
					2000).show();
		}
	}
}
