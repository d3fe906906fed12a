/*
 * Turns the number chosen in the quantity dialog into a change against position, which holds the
 * count captured when the dialog opened. It then forwards that change to increaseGoodsCount or
 * decreaseGoodsCount.
 */
package com.dratavex.app.store.adapter;

import android.view.View;

import com.dratavex.widget.dialog.EditCountDialog;

class QuantityDialogListener implements EditCountDialog.NumberSelectListener {

	final StoreOrderCommitAdapter owner;

	final int position;

	final View anchorView;

	QuantityDialogListener(final StoreOrderCommitAdapter owner, int position, final View anchorView) {
		super();
		this.owner = owner;
		this.position = position;
		this.anchorView = anchorView;
	}

	@Override
	public void onNumberSelected(int number) {
		// For example, a count of 3 and a pick of 5 add 2, while a pick of 3 calls decrease with
		// 0.
		if (number > position) {
			int interval = number - position;
			owner.increaseGoodsCount(interval, anchorView);

		} else {
			int interval = position - number;
			owner.decreaseGoodsCount(interval, anchorView);
		}
	}
}
