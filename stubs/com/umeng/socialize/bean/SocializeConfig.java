// Stand-in for the Umeng share SDK: the controller's settings; no single sign-on handler is ever registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.z;

public class SocializeConfig {
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	/** Same as getSsoHandler, under the other name. */
	public z a(int requestCode) {
		return null;
	}
}
