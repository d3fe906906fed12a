/*
 * Handles the server's reply to a delete request by parsing it as a MsgEntity with Gson. On status
 * "0" it removes the row's item from the adapter's list and refreshes the views.
 */
package com.dratavex.widget.deleteslide;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Answer of the delete request: status "0" takes the row out of the list, "401" reports the
 * failure.
 */
class DeleteResponseHandler extends AsyncHttpResponseHandler {

	final HousePublishAdapter adapter;
	final int position;
	final Object item;

	DeleteResponseHandler(HousePublishAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		// The item is captured now, rather than looked up by position when the reply arrives, so a
		// list that changed while the request ran still loses the right item. An out-of-range
		// position captures null.
		this.item = position < adapter.entities.size() ? adapter.entities.get(position) : null;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		MsgEntity entry = new Gson().fromJson(response, MsgEntity.class);
		if (entry == null) {
			return;
		}
		if ("0".equals(entry.getStatus())) {
			adapter.entities.remove(item);
			adapter.notifyDataSetChanged();
			// Runs after the data refresh so the open row's content is put back to closed.
			adapter.listView.deleteItem();
			// One fixed message on status "0", another on "401"; any other status shows nothing.
			ToastUtil.showMessage(adapter.activity, "删除成功");
		} else if ("401".equals(entry.getStatus())) {
			ToastUtil.showMessage(adapter.activity, "删除失败");
		}
	}
}
