/*
 * Handles a tap on a store voucher row. It records the voucher, its background view and its status
 * label on TescoStoreActivity, then asks the activity to receive that voucher.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.TextView;

import com.dratavex.app.shopping.entity.StoreVoucherEntity;

class StoreVoucherClickListener implements View.OnClickListener{

	
	final StoreVoucherAdapter adapter;
	final StoreVoucherEntity entity;
	final TextView view;

	StoreVoucherClickListener(StoreVoucherAdapter adapter,
			StoreVoucherEntity entity, TextView view) {
		this.adapter =adapter;
		this.entity =entity;
		this.view =view;
	}


	@Override
	public void onClick(final View v) {
		// The three fields are set before receiveVoucher runs, so the activity holds this row's
		// views when it handles the request.
		this.adapter.activity.clickedVoucher = this.entity;
		this.adapter.activity.voucherBackground = v;
		this.adapter.activity.voucherStatusText = this.view;
		this.adapter.activity.receiveVoucher(this.entity);
	}

}
