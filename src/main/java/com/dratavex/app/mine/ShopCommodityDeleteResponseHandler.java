/*
 * Handles the server reply to deleting one commodity. Status "0" shows a success toast, drops the
 * entity from goodsList by equals and refreshes the adapter. A null parse result or any other
 * status shows the delete-error toast. No loading dialog is tied to this request.
 */
package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.ShopGoodsEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShopCommodityDeleteResponseHandler extends AsyncHttpResponseHandler {

	final ShopCommodityListActivity activity;

	final ShopGoodsEntity entity;

	ShopCommodityDeleteResponseHandler(ShopCommodityListActivity activity, ShopGoodsEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity response = MessageResponseEntity.getInstance(content);
		if (response != null && "0".equals(response.getStatus())) {
			ToastUtil.showToast(activity.context, R.string.success_delete);
			// The contains check skips the removal and redraw when the entity is no longer in the
			// list.
			if (activity.goodsList.contains(entity)) {
				activity.goodsList.remove(entity);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtil.showToast(activity.context, R.string.error_delete);
		}
	}
}
