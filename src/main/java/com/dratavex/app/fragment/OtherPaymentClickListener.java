package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.utils.ToastUtils;

class OtherPaymentClickListener implements View.OnClickListener {
	final OtherPaymentFragment fragment;

	OtherPaymentClickListener(OtherPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Every click only shows a toast; nothing else happens.
		ToastUtils.showToast(fragment.activity, "该功能暂未开通");
	}
}
