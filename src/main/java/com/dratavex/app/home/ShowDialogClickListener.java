/*
 * Click handler that asks the activity to show its type popup, passing the activity and its
 * typeButton.
 */
package com.dratavex.app.home;

import android.view.View;

class ShowDialogClickListener implements android.view.View.OnClickListener {
	 ShowDialogClickListener(FuWuShenQingActivity activity) {
		 this.activity=activity;
	}
	final FuWuShenQingActivity activity;
	@Override
	public void onClick(View v) {
		activity.showTypePopup(activity,
				activity.typeButton);
		
	}

}
