/*
 * Checks the commodity form before sending it. An empty trimmed name or price stops with a toast,
 * and in "add" mode a missing croppedFile does too. Then "add" mode calls updateCommodity,
 * "update" mode calls uploadNewCommodity, and any other commodityType does nothing.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.view.View.OnClickListener;

import com.dratavex.utils.ToastUtil;

class AddCommoditySubmitListener implements OnClickListener {

	final AddCommodityActivity activity;

	AddCommoditySubmitListener(AddCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if ("".equals(activity.nameEdit.getText().toString().trim())) {
			ToastUtil.showToast(activity, "请输入商品名");
			return;
		}
		if ("".equals(activity.priceEdit.getText().toString().trim())) {
			ToastUtil.showToast(activity, "请输入商品价格");
			return;
		}
		if (activity.commodityType.equals("add")) {
			if (activity.croppedFile == null) {
				ToastUtil.showToast(activity, "请上传商品图片");
				return;
			}
			activity.updateCommodity();
		} else if (activity.commodityType.equals("update")) {
			activity.uploadNewCommodity();
		}
	}
}
