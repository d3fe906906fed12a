/*
 * Click handler that closes the house description screen by calling finish, sending nothing back.
 */
package com.dratavex.app;

import android.view.View;

class HouseDescriptionCloseListener implements
		View.OnClickListener {
	
	HouseDescriptionCloseListener(HouseDescriptionActivity activity){
		this.activity=activity;
	}
	
	final HouseDescriptionActivity activity;

	@Override
	public void onClick(View v) {

		
		activity.finish();
	}

	

}
