/*
 * Click listener that shows a fixed toast message in the fragment's activity on every click and
 * ignores the clicked view.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.utils.ToastUtil;

class OtherPaymentComingSoonListener implements View.OnClickListener {
	final OtherPaymentFragment fragment;

	OtherPaymentComingSoonListener(OtherPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(fragment.activity, "该功能暂未开通");
	}
}
