/*
 * Bound to one post and its list index when the delete dialog is built. It asks the list activity
 * to delete that post only when the dialog's right button is pressed, and any other button does
 * nothing.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.TieziListItemData;
import com.dratavex.widget.dialog.MessageDialog;

class TieziDeleteConfirmListener implements DialogInterface.OnClickListener{

	private final TieziListItemLongClickListener longClickListener;
	private final TieziListItemData item;
	/**
	 * Index into the activity's items list, already shifted past the header row by the long-click
	 * handler.
	 */
	private final int position;

	TieziDeleteConfirmListener(TieziListItemLongClickListener longClickListener, TieziListItemData item, int position) {
		this.longClickListener = longClickListener;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 2 为确定按钮
		if (which == MessageDialog.RIGHT_BUTTON) {
			this.longClickListener.activity.deleteItem(item.getId(), item.getType(),
					position);
		}
	}
}
