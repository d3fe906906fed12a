// Stand-in for the QQ sign-in SDK: signs in only with the account set by setAccount, else reports the sign-in cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static String accountOpenId;
	private static String accountToken;

	/**
	 * Sets the QQ account that a sign-in completes with (for tests and testers); a null openid
	 * clears it, and sign-ins are cancelled again.
	 */
	public static synchronized void setAccount(String openid, String accessToken) {
		accountOpenId = openid;
		accountToken = accessToken;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		String openid;
		String token;
		synchronized (Tencent.class) {
			openid = accountOpenId;
			token = accountToken;
		}
		// Unlike the SDK, no QQ screen opens: the listener is called at once, before login
		// returns.
		if (openid == null) {
			listener.onCancel();
			return;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("openid", openid);
			response.put("access_token", token);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
	}

	/** The stand-in opens no screen of its own, so no result is its. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
