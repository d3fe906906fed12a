/*
 * On click, builds a new PhotoChoicePopup from the activity and its imageView and changes no other
 * state.
 */
package com.dratavex.app.home;

import android.view.View;

class AreaPickerClickListener implements android.view.View.OnClickListener {

	AreaPickerClickListener(FuWuShenQingActivity activity) {
		this.activity=activity;
	}

	final FuWuShenQingActivity activity;

	@Override
	public void onClick(View v) {
		
		activity.new PhotoChoicePopup(activity, activity.imageView);
		
	}
}
