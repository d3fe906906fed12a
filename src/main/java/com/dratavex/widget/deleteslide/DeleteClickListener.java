/*
 * Click handler that passes a house id and its list position to the adapter's confirmation step,
 * so the row's action itself only opens the confirmation.
 */
package com.dratavex.widget.deleteslide;

import android.view.View;

/**
 * The row's delete action: asks for confirmation first.
 */
class DeleteClickListener implements View.OnClickListener {

	final HousePublishAdapter adapter;
	final int hid;
	final int position;

	DeleteClickListener(HousePublishAdapter adapter, int hid, int position) {
		this.adapter = adapter;
		this.hid = hid;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.showDeleteConfirm(hid, position);
	}
}
