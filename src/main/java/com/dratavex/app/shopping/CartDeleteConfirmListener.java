package com.dratavex.app.shopping;

import android.content.DialogInterface;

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
		// Only a which value of 2 deletes. Any other button leaves the cart unchanged.
		if (which == 2) {
			activity.deleteGoods(content);
		}
	}
}
