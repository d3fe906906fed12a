/*
 * Runs the chosen order action once the user confirms in the dialog. Only the right button acts.
 * It deletes the order by its cid, confirms receipt, or cancels the order, depending on action.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;

import com.dratavex.utils.OrderTextUtils;
import com.dratavex.widget.dialog.MessageDialog;

class TescoOrderDetailsActionListener implements DialogInterface.OnClickListener {
	final TescoOrderDetailsActivity	activity;
	final OrderTextUtils.OrderAction action;

	TescoOrderDetailsActionListener(final TescoOrderDetailsActivity activity, final OrderTextUtils.OrderAction action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case MessageDialog.RIGHT_BUTTON:
			// Any action other than these three is ignored, as is any button other than the right
			// one.
			switch (action) {

				case DELETE:
					activity.deleteOrder(activity.orderEntity.getCid());
					break;
				case CONFIRM:
					activity.confirmReceiving();
					break;
				case CANCEL:
					activity.cancelOrder();
					break;
				default:
					break;
			}
			break;
		default:
			break;
		}
	}
}
