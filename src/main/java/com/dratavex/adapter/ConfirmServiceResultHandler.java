/*
 * Handles the reply to the confirm-service post that OrderGanxiAdapter.onClick sends. The entity
 * is captured from selectedEntity when the handler is built, so later clicks on other rows don't
 * change which order is updated. Status "0" sets is_cancel to "1", which getView shows as 已完成.
 * Toasts are the button's label followed by 成功 or 失败.
 */
package com.dratavex.adapter;

import android.widget.Button;
import android.widget.Toast;

import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class ConfirmServiceResultHandler extends AsyncHttpResponseHandler {
	final OrderGanxiAdapter adapter;
	final Button button;
	final DingDanGanXiEntity entity;

	ConfirmServiceResultHandler(OrderGanxiAdapter orderGanxiAdapter,
			Button button) {
		adapter = orderGanxiAdapter;
		this.button = button;
		// Captured now because selectedEntity is overwritten on every button click in the list.
		entity = orderGanxiAdapter.selectedEntity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Any exception here, parsing included, ends the method with no toast and no change to the
		// entity.
		try {
			StatusEntity status = new Gson().fromJson(
					(JsonObject) new JsonParser().parse(content),
					StatusEntity.class);
			if (status.getStatus().equals("0")) {
				entity.setIs_cancel("1");
				adapter.notifyDataSetChanged();
				Toast.makeText(adapter.context,
						button.getText() + "成功", 2000).show();
			} else {
				Toast.makeText(adapter.context,
						button.getText() + "失败", 2000).show();
			}
		} catch (Exception exception) {
		}
	}
}
