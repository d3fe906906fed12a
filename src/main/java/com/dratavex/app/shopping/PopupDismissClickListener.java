/*
 * Click listener that closes the given popup window; the activity reference is kept, but a click
 * only dismisses the window.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.PopupWindow;

// Popup点击关闭
class PopupDismissClickListener implements View.OnClickListener {

	final PopupWindow window;
	final TescoSearchGoodsResultActivity activity;

	PopupDismissClickListener(TescoSearchGoodsResultActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
