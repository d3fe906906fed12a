/*
 * Closes the popup window it was built with when its view is clicked, without touching the
 * activity.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.PopupWindow;

class ShopPopupCloseClickListener implements View.OnClickListener {

	final TescoSearchShopResultActivity activity;
	final PopupWindow window;

	ShopPopupCloseClickListener(TescoSearchShopResultActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
