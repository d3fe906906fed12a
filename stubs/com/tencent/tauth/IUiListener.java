// Stand-in for the QQ sign-in SDK: the callbacks of a sign-in.
package com.tencent.tauth;

public interface IUiListener {
	/** Sign-in done: a JSONObject with "openid" and "access_token". */
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
