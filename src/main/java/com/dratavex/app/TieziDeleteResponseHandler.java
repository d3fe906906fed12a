/*
 * Handles the server's reply to a post deletion. On status "0" it removes the item at the stored
 * index from the activity's list and refreshes the adapter. It always toasts the server's message.
 */
package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 帖子删除请求回调
 */
class TieziDeleteResponseHandler extends AsyncHttpResponseHandler {

		private final TieziListActivity activity;
		private final int position;

		TieziDeleteResponseHandler(TieziListActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject json = (JsonObject) parser.parse(content);
			MsgEntity entity = gson.fromJson(json, MsgEntity.class);
			if (entity.getStatus().equals("0")) {
				// Removal is by index, so position must still point at the deleted post. If the
				// list was reloaded or shifted while the request was pending, a different item
				// would be removed.
				activity.items.remove(position);
				activity.adapter.notifyDataSetChanged();
			}
			ToastUtils.showToast(activity, entity.getMsg());
		}

	}
