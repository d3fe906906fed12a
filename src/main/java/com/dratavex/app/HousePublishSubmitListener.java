/*
 * Submit click handler that delegates to the publish activity's toggleOnOff, the same call the
 * retry button makes.
 */
package com.dratavex.app;

import android.view.View;

class HousePublishSubmitListener implements View.OnClickListener {
	
	HousePublishSubmitListener(HousePublishActivity activity){
		this.activity=activity;
	}
	
	final HousePublishActivity activity;

	@Override
	public void onClick(View v) {
		activity.toggleOnOff();
	}

}
