/*
 * Handles the home button in the same way as the back listener. It finishes the confirmation
 * screen and opens GanXiActivity for "ganxi", QingXiActivity for "qingxi", or JiaZhengActivity
 * otherwise, with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class ZhongDianGongOrderOkHomeListener implements View.OnClickListener {

	final ZhongDianGongOrderOkActivity activity;

	ZhongDianGongOrderOkHomeListener(ZhongDianGongOrderOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// equals is called on type, so type must be set before any click.
		if (activity.type.equals("ganxi")) {
			Intent intent = new Intent(activity, GanXiActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else if (activity.type.equals("qingxi")) {
			Intent intent = new Intent(activity, QingXiActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, JiaZhengActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

}
