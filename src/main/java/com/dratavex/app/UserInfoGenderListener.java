/*
 * Action-sheet handler that writes "男" (male) for the first item or "女" (female) for the second
 * into the activity's sex view, then cancels the dialog whatever was chosen.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.ActionSheetDialog;

class UserInfoGenderListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoGenderListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case ActionSheetDialog.FIRST_ITEM:
			activity.sexView.setText("男");
			break;

		case ActionSheetDialog.SECOND_ITEM:
			activity.sexView.setText("女");
			break;
		}
		dialog.cancel();
	}
}
