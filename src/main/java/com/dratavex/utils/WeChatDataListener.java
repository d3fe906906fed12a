/*
 * Handles the WeChat profile result. Code 200 with a non-null map goes to onWeChatUserInfo, which
 * leaves the loading dialog showing for the upload that follows. Any other result dismisses the
 * dialog and shows the login-failure toast.
 */
package com.dratavex.utils;

import com.dratavex.R;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeChatDataListener implements SocializeListeners.UMDataListener {
	final WeChatAuthListener authListener;

	WeChatDataListener(WeChatAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(int code, Map<String, Object> map) {
		System.out.println("complete===================");
		if (code == 200 && map != null) {
			authListener.manager.onWeChatUserInfo(map);
		} else {
			authListener.manager.loadingDialog.dismiss();
			ToastUtil
					.showToast(ThirdPartyLoginManager.activity,
							ThirdPartyLoginManager.activity.getString(R.string.login_failure));
		}

	}

}
