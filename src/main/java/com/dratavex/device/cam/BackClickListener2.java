/*
 * Forwards a click on a view to the camera activity's onBackPressed, so that button behaves like
 * the system back key.
 */
package com.dratavex.device.cam;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final PushundaCameraActivity cameraActivity;

	BackClickListener2(PushundaCameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}

	@Override
	public void onClick(View v) {
		cameraActivity.onBackPressed();
	}
}
