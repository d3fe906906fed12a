/*
 * Turns the result posted by WuyeComplainSubmitTask into UI. arg1 = 0 shows a success toast, opens
 * WoDeShenQingActivity and finishes the complaint screen. arg1 = 1 shows a failure toast and
 * leaves the screen open.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.app.home.WoDeShenQingActivity;

/**
 * WuyeComplainActivity的私有类
 *
 */
class WuyeComplainResultCallback implements Handler.Callback {
	final WuyeComplainActivity activity;

	WuyeComplainResultCallback(WuyeComplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Toast toast = null;
		switch (msg.arg1) {
		case 0:
			// 上传成功后，吐出成功单子并且关闭上传页面
			toast = Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT);
			toast.show();
			Intent intent = new Intent(activity, WoDeShenQingActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 1:
			toast = Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
