/*
 * Handles the reply to the cancel-or-delete post that DeleteOrderDialogListener sends. The entity
 * is fixed when the handler is built, but the button label is read when the reply arrives. On
 * status "0", a "取消订单" label sets is_cancel to "4", which getView shows as 等待审核 with no buttons.
 * Any other label removes the entity from the adapter's list. A reply that can't be parsed shows
 * the failure toast and changes nothing.
 */
package com.dratavex.adapter;

import android.widget.Toast;

import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class DeleteOrderResultHandler extends AsyncHttpResponseHandler {
	final DeleteOrderDialogListener listener;
	final DingDanGanXiEntity entity;

	DeleteOrderResultHandler(DeleteOrderDialogListener deleteOrderDialogListener) {
		listener = deleteOrderDialogListener;
		// The same object the request was built from, so the update below hits the right order
		// even if selectedEntity has moved on.
		entity = deleteOrderDialogListener.adapter.selectedEntity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MsgEntity msg;
		try {
			msg = new Gson().fromJson(
					(JsonObject) new JsonParser().parse(content),
					MsgEntity.class);
		} catch (RuntimeException e) {
			Toast.makeText(listener.adapter.context,
					listener.button.getText() + "失败", 2000).show();
			return;
		}
		if (msg.getStatus().equals("0")) {
			// Checked before the list is redrawn, so it still reads the label that the user
			// pressed.
			if (listener.button.getText().equals("取消订单")) {
				entity.setIs_cancel("4");
				listener.adapter.notifyDataSetChanged();
			} else {
				listener.adapter.entities
						.remove(entity);
				listener.adapter.notifyDataSetChanged();
			}
			Toast.makeText(listener.adapter.context,
					listener.button.getText() + "成功", 2000).show();
		} else {
			Toast.makeText(listener.adapter.context,
					listener.button.getText() + "失败", 2000).show();
		}
	}
}
