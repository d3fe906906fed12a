/*
 * Retry click handler that calls toggleOnOff on the publish activity, the same call the submit
 * button makes.
 */
package com.dratavex.app;

import android.view.View;

class HousePublishRetryListener implements View.OnClickListener {
	
	HousePublishRetryListener(HousePublishActivity activity){
		this.activity=activity;
	}
	
	final HousePublishActivity activity;

	@Override
	public void onClick(View v) {
		activity.toggleOnOff();
	}

}
