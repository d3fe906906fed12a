// Stand-in for the Umeng share SDK: the platform names under their other name, the same values as g.
package com.umeng.socialize.bean;

public final class SHARE_MEDIA {
	public static final g WEIXIN = g.WEIXIN;

	private SHARE_MEDIA() {
	}
}
