// Stand-in for the Umeng share SDK's controller: shares nothing, and signs in to WeChat only with the account set by setWeixinAccount, else reports the sign-in cancelled.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	/** Status of a user-info request that was answered. */
	static final int STATUS_OK = 200;
	/** Status of a user-info request without a signed-in account. */
	static final int STATUS_NO_ACCOUNT = -1;

	private static Map<String, Object> weixinAccount;

	private final SocializeConfig config = new SocializeConfig();

	/**
	 * Sets the WeChat account that a sign-in completes with (for tests and testers); a null openid
	 * clears it, and sign-ins are cancelled again.
	 */
	public static synchronized void setWeixinAccount(String openid, String unionid, String nickname,
			int sex, String headimgurl) {
		if (openid == null) {
			weixinAccount = null;
			return;
		}
		Map<String, Object> account = new HashMap<String, Object>();
		account.put("openid", openid);
		account.put("unionid", unionid);
		account.put("nickname", nickname);
		account.put("sex", Integer.valueOf(sex));
		account.put("headimgurl", headimgurl);
		weixinAccount = account;
	}

	private static synchronized Map<String, Object> account(g platform) {
		return platform == g.WEIXIN && weixinAccount != null ? new HashMap<String, Object>(weixinAccount) : null;
	}

	/** Signs in on the platform. */
	public void a(Context context, g platform, SocializeListeners.UMAuthListener listener) {
		// Unlike the SDK, which opens the platform's sign-in and answers later, every callback
		// here runs before the method returns.
		listener.a(platform);
		Map<String, Object> account = account(platform);
		if (account == null) {
			listener.b(platform);
			return;
		}
		Bundle values = new Bundle();
		values.putString("openid", (String) account.get("openid"));
		listener.a(values, platform);
	}

	/** Same as a(Context, g, UMAuthListener), under the other name. */
	public void doOauthVerify(Context context, g platform, SocializeListeners.UMAuthListener listener) {
		a(context, platform, listener);
	}

	/** Requests the signed-in user's data. */
	public void a(Context context, g platform, SocializeListeners.UMDataListener listener) {
		// The answer also comes before returning, not later as in the SDK.
		listener.a();
		Map<String, Object> account = account(platform);
		listener.a(account != null ? STATUS_OK : STATUS_NO_ACCOUNT, account);
	}

	/** Closes the share panel; the stand-in shows none. */
	public void a() {
	}

	/** Same as a(), under the other name. */
	public void dismissShareBoard() {
		a();
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Same as getConfig, under the other name. */
	public SocializeConfig b() {
		return config;
	}
}
