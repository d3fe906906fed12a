/*
 * Click handler that closes the house publish screen by calling finish.
 */
package com.dratavex.app;

import android.view.View;

class HousePublishCloseListener implements View.OnClickListener {
	
	HousePublishCloseListener(HousePublishActivity activity){
		this.activity=activity;
	}
	
	final HousePublishActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
