/*
 * Runs the deletion confirmed in the long-press dialog for one commodity in goodsList, using the
 * list position captured when the dialog was built.
 */
package com.dratavex.app.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.dratavex.entity.ShopGoodsEntity;
import com.dratavex.utils.ToastUtil;

/**
 * 删除确认，如果确定,执行删除的操作
 */
class ShopCommodityDeleteConfirmListener implements OnClickListener {

	final ShopCommodityDeleteListener outer;
	final int position;

	ShopCommodityDeleteConfirmListener(ShopCommodityDeleteListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a click reported as 2 deletes; any other button does nothing here. The position is
		// used directly as a goodsList index, with no header offset.
		if (which == 2) {
			if (outer.activity.goodsList == null || outer.activity.goodsList.get(position) == null) {
				ToastUtil.showToast(outer.activity.context, "删除失败！");
				return;
			}
			outer.activity.deleteCommodity(outer.activity.goodsList.get(position));
		}
	}
}
