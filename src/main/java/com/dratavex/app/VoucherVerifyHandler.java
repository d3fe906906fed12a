/*
 * Parses a voucher verification response into a VoucherEntity through Gson and
 * VoucherEntityTypeToken. A null status is treated as an unknown voucher and shows the
 * no_such_voucher toast. Otherwise the entity goes to VoucherActivity.handleVoucher, the same
 * method a list tap reaches.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * VoucherActivity的私有类
 *
 */
class VoucherVerifyHandler extends AsyncHttpResponseHandler {
	final VoucherActivity activity;

	VoucherVerifyHandler(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		activity.logger.info("验证结果:" + content);

		Gson gson = new Gson();
		// An empty body makes Gson return null, so the status call below throws; malformed JSON
		// throws JsonSyntaxException. Neither is caught here.
		VoucherEntity entity = gson.fromJson(content, new VoucherEntityTypeToken(this).getType());

		activity.logger.info("status:" + entity.getStatus());

		if (entity.getStatus() == null) {
			ToastUtils.showToast(activity.context, activity.getString(R.string.no_such_voucher));
			return;
		} else {
			activity.handleVoucher(entity);
		}
	}
}
