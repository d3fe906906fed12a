/*
 * Click handler for the photo-choice popup that only dismisses the popup. The activity's photo
 * state stays as it was.
 */
package com.dratavex.app.home;

import android.view.View;

class DialogCancelClickListener implements android.view.View.OnClickListener {

	DialogCancelClickListener(FuWuShenQingActivity.PhotoChoicePopup dialog,FuWuShenQingActivity activity){
		this.dialog=dialog;
		this.activity=activity;
	}

	final FuWuShenQingActivity activity;
	final FuWuShenQingActivity.PhotoChoicePopup dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
