/*
 * Handles callbacks from the WeChat authorization step. a(g) shows a new loading dialog, and
 * a(Bundle, g) asks the social service for the user's data through WeChatDataListener. The error
 * and b(g) callbacks both dismiss the dialog and show the login-failure toast.
 */
package com.dratavex.utils;

import android.os.Bundle;

import com.dratavex.R;
import com.dratavex.widget.dialog.LoadingDialog;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeChatAuthListener implements SocializeListeners.UMAuthListener {
	final ThirdPartyLoginManager manager;

	WeChatAuthListener(ThirdPartyLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(g platform) {
		System.out.println("onStart===================");
		manager.loadingDialog = new LoadingDialog(ThirdPartyLoginManager.activity);
		manager.loadingDialog.show();
	}

	@Override
	public void a(Bundle values, g platform) {
		System.out.println("onStart===================");

		manager.umSocialService.a(ThirdPartyLoginManager.activity, g.WEIXIN,
				new WeChatDataListener(this));

	}

	@Override
	public void a(com.umeng.socialize.a.a_2 error, g platform) {
		// Dismissing relies on a(g) having stored loadingDialog first; otherwise it acts on
		// whatever dialog the manager last held.
		manager.loadingDialog.dismiss();
		ToastUtil.showToast(ThirdPartyLoginManager.activity,
				ThirdPartyLoginManager.activity.getString(R.string.login_failure));
	}

	@Override
	public void b(g platform) {
		manager.loadingDialog.dismiss();
		ToastUtil.showToast(ThirdPartyLoginManager.activity,
				ThirdPartyLoginManager.activity.getString(R.string.login_failure));
	}

}
