/*
 * Closes MainMineVoucherActivity when its close control is clicked; no result is set for the
 * caller.
 */
package com.dratavex.app;

import android.view.View;

class VoucherFinishClickListener implements View.OnClickListener{
	final MainMineVoucherActivity activity;
	

	VoucherFinishClickListener(MainMineVoucherActivity activity)
	{
		
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
