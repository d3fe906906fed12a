/*
 * Runs the login call off the UI thread. An RpcClient, given activity.uiHandler for its reply,
 * sends the stored gateway, user id and password through the "LoginSys" method.
 */
package com.dratavex.device.cam;

import com.dratavex.utils.RpcClient;

/**
 *登录的子线程
 */
class LoginRunnable implements Runnable {
	LoginRunnable(SmartSwitchLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RpcClient client = new RpcClient("http://203.0.113.10/webservice/", SmartSwitchLoginActivity.serviceUrl, "LoginSys",
				SmartSwitchLoginActivity.webServiceUrl, activity.uiHandler);
		client.login(activity.userData.getSs_gateway(), activity.userData.getSs_uid(),activity.userData.getSs_password(), 0, null, 0);
	}

	final SmartSwitchLoginActivity activity;
}
