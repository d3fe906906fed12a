/*
 * Opens the order list that matches activity.type: DingDanFuWuActivity for "jiazheng",
 * DingDanQingXiActivity for "qingxi" and DingDanGanXiActivity for "ganxi". Unlike the back and
 * home listeners, it keeps this screen open and sets no flags, and any other type does nothing.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.order.DingDanFuWuActivity;
import com.dratavex.app.order.DingDanGanXiActivity;
import com.dratavex.app.order.DingDanQingXiActivity;

class ZhongDianGongOrderOkOrderListener implements View.OnClickListener {

	final ZhongDianGongOrderOkActivity activity;

	ZhongDianGongOrderOkOrderListener(ZhongDianGongOrderOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.type.equals("jiazheng")) {
			Intent intent = new Intent(activity,
					DingDanFuWuActivity.class);
			activity.startActivity(intent);
		} else if (activity.type.equals("qingxi")) {
			Intent intent = new Intent(activity,
					DingDanQingXiActivity.class);
			activity.startActivity(intent);
		} else if (activity.type.equals("ganxi")) {
			Intent intent = new Intent(activity,
					DingDanGanXiActivity.class);
			activity.startActivity(intent);
		}
	}
}
