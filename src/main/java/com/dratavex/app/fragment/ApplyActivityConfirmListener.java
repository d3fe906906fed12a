/*
 * Deletes one applied activity once the user confirms the dialog, using the fragment and entity
 * captured when the dialog was built.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.MyActivityEntity;
import com.dratavex.widget.dialog.MessageDialog;

class ApplyActivityConfirmListener implements DialogInterface.OnClickListener {

	final MyActivityEntity entity;
	final ApplyActivityFragment fragment;
	ApplyActivityConfirmListener(ApplyActivityFragment applyActivityFragment, MyActivityEntity myActivityEntity) {
		this.fragment=applyActivityFragment;
		this.entity=myActivityEntity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the left button triggers the delete request; any other button does nothing in this
		// listener.
		if (which == MessageDialog.LEFT_BUTTON) {
			fragment.deleteActivity(entity);
		}
	}
}
