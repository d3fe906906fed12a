/*
 * Opens WuyeRepairRecordActivity with a plain intent that carries no extras. The current screen is
 * not finished, so it stays on the back stack.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

/**
 * 报修记录查询
 * 
 */
class OpenRepairRecordClickListener implements View.OnClickListener {
	final WuyeUnrepairedActivity activity;

	OpenRepairRecordClickListener(WuyeUnrepairedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WuyeRepairRecordActivity.class);
		activity.startActivity(intent);
	}
}
