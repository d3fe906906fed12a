// Stand-in for the Mato proxy SDK: no proxy is started; web views load directly.
package com.mato.sdk.proxy;

import android.content.Context;

public class Proxy {
	public static void start(Context context) {
	}

	public static void supportWebview(Context context) {
	}
}
