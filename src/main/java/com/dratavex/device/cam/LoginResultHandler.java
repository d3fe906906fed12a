/*
 * Handles login replies posted to the login screen. For message 0, it reads a numeric result from
 * the reply and stores it on the activity, then either shows an error or opens the switch screen;
 * the login screen closes in every case.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;

class LoginResultHandler extends Handler {
	LoginResultHandler(SmartSwitchLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only message 0 is handled; any other message code is ignored.
		switch (msg.what) {
			case 0:
				org.c.a.m request = (org.c.a.m) msg.obj;
				// No reply: the login failed, so the dialog closes and the screen with it.
				if (request == null) {
					ToastUtils.showToast(this.activity, R.string.request_error);
					if (activity.progressDialog != null)
						activity.progressDialog.dismiss();
					activity.finish();
					break;
				}
				String strs= request.d("LoginSysResult").toString();

				// parseInt throws if the result text is not a whole number, which would skip the
				// dialog dismissal below.
				this.activity.pendingState = Integer.parseInt(strs);
				// Zero means the account was rejected; any other value, for example 42, is passed
				// on as "custId".
				if(activity.pendingState == 0) {
					ToastUtils.showToast(this.activity, "您的账户信息不对，请重新登录", Toast.LENGTH_SHORT);
					activity.finish();
				}else{
					Intent main = new Intent(activity, SmartSwitchActivity.class);
					main.putExtra("custId", activity.pendingState);
					main.putExtra("userName", activity.userData.getSs_uid());
					activity.startActivity(main);
					activity.finish();
				}

				// Both branches reach this point, so the dialog is dismissed after finish() has
				// already been called.
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
				break;
			default:
				break;
		}
	}

	final SmartSwitchLoginActivity activity;
}
