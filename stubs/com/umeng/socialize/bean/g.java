// Stand-in for the Umeng share SDK: the platforms that the app names.
package com.umeng.socialize.bean;

public enum g {
	WEIXIN
}
