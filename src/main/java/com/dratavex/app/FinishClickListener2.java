/*
 * Finishes ShopServiceTimeActivity on click. It sets no result of its own.
 */
package com.dratavex.app;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	final ShopServiceTimeActivity activity;

	FinishClickListener2(ShopServiceTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
