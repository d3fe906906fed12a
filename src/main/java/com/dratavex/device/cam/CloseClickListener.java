/*
 * Close button for AddDeviceActivity: it finishes the activity, and when the activity was started
 * with the action "AddCameraDeviceListActivity" it first sets RESULT_CANCELED with an empty
 * intent.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(final AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((activity.getIntent().getAction() != null)
				&& (activity.getIntent().getAction().equals("AddCameraDeviceListActivity"))) {
			Intent i = new Intent();
			activity.setResult(Activity.RESULT_CANCELED, i);
		}
		activity.finish();
	}

	final AddDeviceActivity activity;
}
