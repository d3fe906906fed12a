/*
 * Switches from shop search to goods search: it shows the tapped option's text as the search type,
 * closes the popup, and opens the goods result screen with searchKeyword as "content" and request
 * code 121.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

// 跳转到搜索商品页面
class ShopSearchTypeClickListener implements View.OnClickListener {

	final PopupWindow window;
	final TescoSearchShopResultActivity activity;

	ShopSearchTypeClickListener(TescoSearchShopResultActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// v must be a TextView, because its label becomes the search type text.
		String type = ((TextView)v).getText().toString();
		activity.tvSearchType.setText(type);
		window.dismiss();
		Intent intent = new Intent(activity.activity, TescoSearchGoodsResultActivity.class);
		intent.putExtra("content", activity.searchKeyword);
		activity.startActivityForResult(intent, 121);
	}
}
