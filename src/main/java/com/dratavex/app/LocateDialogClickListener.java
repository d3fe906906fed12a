/*
 * Handles the buttons of the dialog that offers a located estate to a ChoiceEstateActivity.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.entity.SelectEstateEntity;

/**
 * Confirm button of the "located estate" dialog: switches to that estate.
 */
class LocateDialogClickListener implements DialogInterface.OnClickListener {

	final ChoiceEstateActivity activity;
	final SelectEstateEntity entity;

	LocateDialogClickListener(ChoiceEstateActivity activity, SelectEstateEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the right button (2) switches; a user without identity logs in with the estate.
		if (which == 2) {
			// A mid2 of 0 sends the entity to saveEstateAndLogin and any other value sends it to
			// onEstateSelected; this listener never dismisses the dialog.
			if (activity.userInfo.getMid2() == 0) {
				activity.saveEstateAndLogin(entity);
			} else {
				activity.onEstateSelected(entity);
			}
		}
	}
}
