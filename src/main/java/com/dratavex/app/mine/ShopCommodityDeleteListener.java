/*
 * Answers a long press on a commodity row with a confirm dialog whose listener carries that row's
 * position. Returning true marks the long press as handled, so the list does not also treat it as
 * an item click.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * 删除功能的长按事件监听
 */
class ShopCommodityDeleteListener implements OnItemLongClickListener {

	final ShopCommodityListActivity activity;

	ShopCommodityDeleteListener(ShopCommodityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// One MessageDialog is created lazily and kept on the activity. Each long press resets its
		// title, message and buttons, so the newest position replaces the earlier one.
		if (activity.progressDialog == null) {
			activity.progressDialog = new MessageDialog(activity);
		}
		activity.progressDialog.setTitle("提示");
		activity.progressDialog.setMessage("确认要删除此商品么");
		activity.progressDialog.setButtons(R.string.cancel, R.string.sure, new ShopCommodityDeleteConfirmListener(this,
				position));
		activity.progressDialog.create().show();
		return true;
	}
}
