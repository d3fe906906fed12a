/*
 * Handles taps in VoucherActivity. The title-bar left button closes the screen. The verify button
 * reads the voucher number field and passes it to verifyVoucher, or shows a custom toast when the
 * field is exactly empty; whitespace alone is passed on.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;

/**
 * VoucherActivity的私有类
 *
 */
class VoucherClickListener implements View.OnClickListener {
	final VoucherActivity activity;

	VoucherClickListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageButton_titleBarLeft) {
			activity.finish();
		} else if (v.getId() == R.id.button_verifyVoucher) {
			String voucherNum = activity.voucherNumEdit.getText().toString();
			if ("".equals(voucherNum)) {
				ToastUtils.showCustomToast(activity.activity, "请输入代金券号码");
			} else {
				activity.verifyVoucher(voucherNum);
			}
		}
	}
}
