/*
 * Click handler for the cancel choice of a delete confirmation: it only dismisses the dialog, so
 * no request is sent and the row stays as it was.
 */
package com.dratavex.widget.deleteslide;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of the delete sheet: closes it and keeps the house.
 */
class DeleteCancelListener implements View.OnClickListener {

	final HousePublishAdapter adapter;
	final Dialog dialog;

	DeleteCancelListener(HousePublishAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
