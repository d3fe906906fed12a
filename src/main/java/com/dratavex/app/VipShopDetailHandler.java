/*
 * Hides the VipShopDetailActivity loading bar on a message with arg1 equal to 1, which
 * VipShopDetailChromeClient posts once a page reaches 100 percent; any other arg1 is ignored.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * VipShopDetailActivity的私有类
 *
 */
class VipShopDetailHandler extends Handler {
	final VipShopDetailActivity activity;

	VipShopDetailHandler(VipShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
			case 1:
				activity.loadingBar.setVisibility(View.GONE);// 加载webview中的圈 隐藏
				break;
		}
	}
}
