/*
 * Long-press handler for the message list. Positions are shifted down by one, so position 1 maps
 * to messages.get(0). The index is kept in sendIndex, which the delete reply later uses to remove
 * the same row.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class DialogItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DialogActivity activity;

	DialogItemLongClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sendIndex = position - 1;
		activity.showDeleteConfirm(activity.messages.get(position - 1));
		return true;
	}
}
