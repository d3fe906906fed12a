/*
 * Receives taps on the voucher list; a position counts only when position minus two indexes a
 * loaded voucher, so positions 0 and 1 fall outside the list.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class VoucherItemClickListener2 implements AdapterView.OnItemClickListener {
	final MainMineVoucherActivity activity;
	VoucherItemClickListener2(MainMineVoucherActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (position-2 >= 0 && position-2<activity.vouchers.size()) {
			if (position == 1) {
			}
		}
	
		
	}
}
