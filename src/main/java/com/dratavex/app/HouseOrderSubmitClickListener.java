/*
 * Submit click handler: submitOrder runs only when validateInput returns false; otherwise nothing
 * happens.
 */
package com.dratavex.app;

import android.view.View;

class HouseOrderSubmitClickListener implements View.OnClickListener{

	HouseOrderSubmitClickListener(HouseOrderLookActivity activity){
		this.activity=activity;
	}
	
	final HouseOrderLookActivity activity;
	@Override
	public void onClick(View v) {
		
		if (!activity.validateInput()) {
			activity.submitOrder();
		}

	}

}
