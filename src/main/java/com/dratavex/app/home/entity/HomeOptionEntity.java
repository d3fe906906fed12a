/*
 * Read-only tile record of ten string fields, returned exactly as received. Even fuwunum, isopen
 * and isopen2 stay text, so a caller compares or parses them itself.
 */
package com.dratavex.app.home.entity;

/**
 * One option (service tile) of a home-screen section.
 */
public class HomeOptionEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String picurl;
	private String url;
	private String jump;
	private String type;
	private String describe;
	private String fuwunum;
	/**
	 * isopen and isopen2 are independent strings; this class neither compares nor combines them.
	 */
	private String isopen;
	private String isopen2;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}

	public String getJump() {
		return jump;
	}

	public String getType() {
		return type;
	}

	public String getDescribe() {
		return describe;
	}

	public String getFuwunum() {
		return fuwunum;
	}

	public String getIsopen() {
		return isopen;
	}

	public String getIsopen2() {
		return isopen2;
	}
}
