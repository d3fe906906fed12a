/*
 * Click handler for the confirm choice: it closes the confirmation dialog and then asks the
 * adapter to delete the house by id, passing the position along for the list update.
 */
package com.dratavex.widget.deleteslide;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm of the delete sheet: closes it and sends the delete request.
 */
class DeleteConfirmListener implements View.OnClickListener {

	final HousePublishAdapter adapter;
	final int hid;
	final int position;
	final Dialog dialog;

	DeleteConfirmListener(HousePublishAdapter adapter, int hid, int position, Dialog dialog) {
		this.adapter = adapter;
		this.hid = hid;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		adapter.deleteHouse(hid, position);
	}
}
