/*
 * Leaves the order-confirmation screen for the service screen that matches activity.type:
 * GanXiActivity for "ganxi", QingXiActivity for "qingxi", and JiaZhengActivity for any other
 * value. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that screen to the top and removes
 * the activities above it, instead of stacking a new copy.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class ZhongDianGongOrderOkBackListener implements View.OnClickListener {

	final ZhongDianGongOrderOkActivity activity;

	ZhongDianGongOrderOkBackListener(ZhongDianGongOrderOkActivity activity) {
		this.activity = activity;
	 }

	@Override
	public void onClick(View v) {
		activity.finish();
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
