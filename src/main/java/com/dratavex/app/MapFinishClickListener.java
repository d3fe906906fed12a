/*
 * Closes the map screen on click without sending any address back to the caller.
 */
package com.dratavex.app;

import android.view.View;

class MapFinishClickListener implements View.OnClickListener{
	final MapActivity activity;
	
	MapFinishClickListener(MapActivity activity)
	{
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
