// Stand-in for the Umeng share SDK's WeChat platform handler: counts WeChat as there, so a sign-in goes on to the controller.
package com.umeng.socialize.weixin.a;

import android.content.Context;

public class a_2 {
	public a_2(Context context, String appId, String appSecret) {
	}

	/** Chooses sharing to WeChat moments; the stand-in shares nothing. */
	public void e(boolean toCircle) {
	}

	/** Adds the platform to the share panel; the stand-in shows none. */
	public void i() {
	}

	/** Whether the WeChat client is there. */
	public boolean e() {
		// Always true; the SDK checks for the WeChat client.
		return true;
	}
}
