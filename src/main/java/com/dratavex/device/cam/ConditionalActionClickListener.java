/*
 * Click handler that rebuilds the activity's views only when the network is available; otherwise
 * the tap has no effect.
 */
package com.dratavex.device.cam;

import android.view.View;

class ConditionalActionClickListener implements View.OnClickListener
{
	final CamMainActivity2 activity;

	ConditionalActionClickListener(CamMainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isNetworkAvailable()) {
            activity.initViews();
        }
	}
}
