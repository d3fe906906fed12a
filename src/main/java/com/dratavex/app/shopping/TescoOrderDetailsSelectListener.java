/*
 * Maps a choice from a list dialog to a refund request for one goods entity, using two status
 * labels given at construction.
 */
package com.dratavex.app.shopping;

import com.dratavex.app.shopping.entity.TescoOrderDetailsGoodsEntiy;
import com.dratavex.widget.dialog.ListDialog;

class TescoOrderDetailsSelectListener implements ListDialog.OnSelectListener {

	final String                        firstStatus;
	final TescoOrderDetailsGoodsEntiy	entity;
	final String                        secondStatus;
	final TescoOrderDetailsActivity     activity;

	TescoOrderDetailsSelectListener(final TescoOrderDetailsActivity activity, final String firstStatus,
			final TescoOrderDetailsGoodsEntiy entity, final String secondStatus) {
		this.activity = activity;
		this.firstStatus = firstStatus;
		this.entity = entity;
		this.secondStatus = secondStatus;
	}

	@Override
	public void onSelect(final String item) {
		// Choosing firstStatus requests refund code 5, and secondStatus requests code 4. Other
		// choices do nothing. item must be non-null.
		if (item.equals(firstStatus)) {
			activity.refundOrder("5", 5 , entity);
		} else if (secondStatus.equals(item)) {
			activity.refundOrder("4", 4 , entity);
		}
	}

}
