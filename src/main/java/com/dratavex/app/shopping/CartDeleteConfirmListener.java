/*
 * Confirmation callback for deleting cart goods that passes the stored content string to the
 * activity's deleteGoods.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

// 确认删除商品
class CartDeleteConfirmListener implements DialogInterface.OnClickListener{

	final TescoShoppingCartActivity activity;
	final String content;

	CartDeleteConfirmListener(TescoShoppingCartActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button does nothing, so nothing is deleted.
		if (which == MessageDialog.RIGHT_BUTTON) {
			activity.deleteGoods(content);
		}
	}
}
