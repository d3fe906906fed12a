/*
 * Hides the page loading bar when a message with arg1 set to 1 arrives; the chrome client sends
 * that at full progress, and other arg1 values are ignored.
 */
package com.dratavex.app.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NewBuildInfoProgressHandler extends Handler {

	final NewBuildInfoActivity activity;

	NewBuildInfoProgressHandler(NewBuildInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.arg1) {
		// 网页加载完成
		case 1:
			activity.loadingBar.setVisibility(View.GONE);
			break;
		}
	}
}
