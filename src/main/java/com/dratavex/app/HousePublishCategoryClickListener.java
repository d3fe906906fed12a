/*
 * Click handler that asks the publish activity to show its photo source dialog.
 */
package com.dratavex.app;

import android.view.View;

class HousePublishCategoryClickListener implements View.OnClickListener {
	
	HousePublishCategoryClickListener(HousePublishActivity activity) {
		this.activity=activity;
	}
	
	final HousePublishActivity activity;

	@Override
	public void onClick(View v) {
		activity.showPhotoSourceDialog();

	}

}
