// Stand-in for the Umeng share SDK: holds nothing to release.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
	public static UMShareAPI get(Context context) {
		// A new object on each call, unlike the SDK's single shared one.
		return new UMShareAPI();
	}

	public void release() {
	}
}
