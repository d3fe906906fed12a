/*
 * Switches from goods search to shop search: it closes the popup, shows the tapped option's text
 * as the search type, then opens the shop result screen with the current keyword under "content"
 * and request code 221.
 */
package com.dratavex.app.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

// 跳转到搜索商家页面
class SearchTypeToShopClickListener implements View.OnClickListener {

	final PopupWindow window;
	final TescoSearchGoodsResultActivity activity;

	SearchTypeToShopClickListener(TescoSearchGoodsResultActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		// The clicked view must be a TextView, because its label becomes the displayed search
		// type.
		String type = ((TextView)v).getText().toString();
		activity.tvSearchType.setText(type);
		Intent intent = new Intent(activity.context, TescoSearchShopResultActivity.class);
		intent.putExtra("content", activity.keyword);
		activity.startActivityForResult(intent, 221);
	}
}
