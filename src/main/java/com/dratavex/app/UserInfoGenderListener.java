package com.dratavex.app;

import android.content.DialogInterface;

/**
 * Choice 0 or 1 sets the gender text. Any other index leaves it unchanged, and the dialog is
 * always cancelled.
 */
class UserInfoGenderListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoGenderListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int witch) {
		switch (witch) {
		case 0:
			activity.sexView.setText("男");
			break;

		case 1:
			activity.sexView.setText("女");
			break;
		}
		dialog.cancel();
	}
}
