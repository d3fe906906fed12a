/*
 * Starts a LAN search. It empties AddDeviceActivity.deviceList first so results from an earlier
 * search do not remain, launches LanSearchThread2, and shows a searching toast; the thread reports
 * back through handler when it is done.
 */
package com.dratavex.device.cam;

import android.os.Handler;
import android.view.View;

import com.dratavex.utils.ToastUtils;

class SearchClickListener implements View.OnClickListener {
	SearchClickListener(DeviceSearchHolder searchDialogBuilder, Handler handler) {
		this.searchDialogBuilder = searchDialogBuilder;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		searchDialogBuilder.activity.deviceList.clear();
		new LanSearchThread2(this).start();
		ToastUtils.showToast(searchDialogBuilder.activity,"正在搜索...");
	}

	final DeviceSearchHolder searchDialogBuilder;
	final Handler handler;
}
