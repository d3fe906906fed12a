/*
 * Requests refund code 6 for one goods entity when the right dialog button is pressed. Other
 * buttons do nothing.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

import com.dratavex.app.shopping.entity.TescoOrderDetailsGoodsEntiy;
import com.dratavex.widget.dialog.MessageDialog;

class TescoOrderDetailsDialogListener implements DialogInterface.OnClickListener {

	final TescoOrderDetailsActivity		activity;
	final TescoOrderDetailsGoodsEntiy	entity;

	TescoOrderDetailsDialogListener(final TescoOrderDetailsActivity activity, final TescoOrderDetailsGoodsEntiy entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case MessageDialog.RIGHT_BUTTON:
			activity.refundOrder("6", 6 , entity);
			break;
		default:
			break;
		}
	}

}
