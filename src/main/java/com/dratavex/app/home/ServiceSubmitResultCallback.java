/*
 * Turns submit results posted to the activity's handler into UI. An arg1 of 0 broadcasts a
 * "fuwushenqing" intent, shows a success toast and finishes the screen. An arg1 of 1 shows a
 * failure toast and also finishes; other values are ignored. It returns false in every case.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ServiceSubmitResultCallback implements Handler.Callback {

	ServiceSubmitResultCallback(FuWuShenQingActivity activity) {
		this.activity=activity;
	}

	final FuWuShenQingActivity activity;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			try {
				Intent intent = new Intent("fuwushenqing");
				activity.sendBroadcast(intent);
				Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			} catch (Exception e) {

			}
			break;
		case 1:
			Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show();
			activity.finish();

			break;
		}

		return false;
	}
}
