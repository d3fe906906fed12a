/*
 * Holds a login request made of a method, an id, a system block and a params block, all read-only.
 * The nested classes have no accessors, so only reflection-based code such as a JSON mapper can
 * fill or read their fields.
 */
package com.dratavex.device.cam2;

/**
 * 平台认证接口
 */
public class LoginEntity{
	private String method, id;
	private TSystem system;
	private TParams params;
	public String getMethod() {
		return method;
	}
	public TSystem getSystem() {
		return system;
	}
	public TParams getParams() {
		return params;
	}
	public String getId() {
		return id;
	}
	public class TSystem{
		private String key, ver, sign, time;
	}
	public class TParams{
		private String type, phone, userId;
	}
}
