/*
 * Confirms a post deletion: when the dialog's right button is pressed, it passes the long-clicked
 * post, with its id and type, to PostAdapter.deletePost; any other button does nothing.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialog.RIGHT_BUTTON) {
			// delete stick
			adapter.deletePost(longClickListener.post.getId(),
					longClickListener.post.getType(), longClickListener.post);
		}
	}
	final PostAdapter.LongClickDeleteListener longClickListener;
	final PostAdapter adapter;
	
	DeleteConfirmListener(PostAdapter.LongClickDeleteListener longclicklistener, PostAdapter adapter) {
		longClickListener = longclicklistener;
		this.adapter = adapter;
	}
}
