/*
 * Leaves the publish screen. When it was entered with flag "main" or "camera", refreshTypeGrid()
 * runs first; a null flag simply finishes.
 */
package com.dratavex.app;

import android.view.View;

class PublishInfoBackListener implements View.OnClickListener {
	final PublishInfoActivity activity;
	PublishInfoBackListener(PublishInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.entryFlag != null
				&& (activity.entryFlag.equals("main") || activity.entryFlag
				.equals("camera"))) {
			activity.refreshTypeGrid();
		}
		activity.finish();
	}
}
