/*
 * Click handler that starts BillPowerRateActivity, with the fragment's activity field as the
 * Intent context and the fragment launching it; the clicked view is not read.
 */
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
		// Opens the power rate screen.
		fragment.startActivity(new android.content.Intent(fragment.activity, com.dratavex.app.BillPowerRateActivity.class));
	}
}
