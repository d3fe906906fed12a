/*
 * Close-button handler that empties the static ImageSelection.selectedBitmaps list when it holds
 * entries, then finishes the activity. Because the list is static, clearing it affects every
 * reader of it.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.widget.picture.ImageSelection;

class UserInformationCloseListener implements View.OnClickListener {
	final UserInformationActivity activity;

	UserInformationCloseListener(UserInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ImageSelection.selectedBitmaps != null
				&& ImageSelection.selectedBitmaps.size() > 0) {
			ImageSelection.selectedBitmaps.clear();
		}
		activity.finish();
	}
}
