/*
 * Behaves exactly like OtherPaymentComingSoonListener: every click shows the same fixed toast
 * message in the fragment's activity.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.utils.ToastUtil;

class OtherPaymentComingSoonSecondListener implements View.OnClickListener {
	final OtherPaymentFragment fragment;

	OtherPaymentComingSoonSecondListener(OtherPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(fragment.activity, "该功能暂未开通");
	}
}
