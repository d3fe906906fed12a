/*
 * Dialog button handler that deletes the reminder entity it was built with, but only when the
 * pressed button equals MessageDialog.LEFT_BUTTON; any other button does nothing here.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.MyActivityEntity;
import com.dratavex.widget.dialog.MessageDialog;

class RemindActivityDeleteClickListener implements
		DialogInterface.OnClickListener {
	final RemindActivityFragment fragment;
	private final MyActivityEntity entity;

	RemindActivityDeleteClickListener(RemindActivityFragment fragment, MyActivityEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialog.LEFT_BUTTON) {
			fragment.deleteActivity(entity);
		}
	}

}
