/*
 * Acts like the system back key, but only for the view with id imageButton_titleBarLeft; clicks
 * from any other view it is attached to are ignored.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class TitleBarBackClickListener implements View.OnClickListener {
	final RechargeRecordListActivity activity;
	TitleBarBackClickListener(RechargeRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				activity.onBackPressed();
				break;
			default:
				break;
		}
	}
}
