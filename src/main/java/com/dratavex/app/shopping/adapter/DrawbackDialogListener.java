/*
 * Handles the refund confirmation dialog: when the right button is pressed, it asks the adapter to
 * submit refund type "6" with request code 7 for the stored detail and row position.
 */
package com.dratavex.app.shopping.adapter;

import android.content.DialogInterface;

import com.dratavex.app.shopping.entity.TescoOrderDetailEnity;
import com.dratavex.widget.dialog.MessageDialog;

class DrawbackDialogListener implements DialogInterface.OnClickListener {
	final TescoOrderListAdapter adapter;
	final TescoOrderDetailEnity detail;
	final int position;

	DrawbackDialogListener(TescoOrderListAdapter adapter,
			TescoOrderDetailEnity detail, int position) {
		this.adapter = adapter;
		this.detail = detail;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, such as cancel, sends nothing.
		if (which == MessageDialog.RIGHT_BUTTON) {
			adapter.submitRefund("6", detail, 7, position);
		}
	}
}
