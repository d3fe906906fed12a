/*
 * Button listener for DialogActivity's delete-confirm dialog. It holds the message entity chosen
 * when the dialog was built. Only MessageDialog.LEFT_BUTTON deletes that message through
 * activity.deleteMessage; any other button does nothing here.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.DialogDataEntity;
import com.dratavex.widget.dialog.MessageDialog;

class DialogDeleteClickListener implements DialogInterface.OnClickListener {
	final DialogDataEntity	entity;
	final DialogActivity	activity;

	DialogDeleteClickListener(DialogActivity activity, DialogDataEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialog.LEFT_BUTTON) {
			activity.deleteMessage(entity);
		}
	}
}
