/*
 * Passes the voucher behind a tapped list row to VoucherActivity.handleVoucher.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.VoucherEntity;

/**
 * VoucherActivity的私有类
 *
 */
class VoucherItemClickListener implements AdapterView.OnItemClickListener {
	final VoucherActivity activity;

	VoucherItemClickListener(VoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one, so position 1 reads vouchers.get(0); position 0
		// would give index -1 and throw.
		VoucherEntity entity = activity.vouchers.get(position - 1);
		activity.handleVoucher(entity);
	}
}
