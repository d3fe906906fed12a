/*
 * Read-only shop record of seven strings. pingfen, haoping, zhongping and chaping stay text, so a
 * caller must parse them before any comparison or arithmetic.
 */
package com.dratavex.app.home.entity;

/**
 * One shop of the other-shop list.
 */
public class OtherShopEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String picurl;
	private String url;
	private String pingfen;
	private String haoping;
	private String zhongping;
	private String chaping;

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}

	public String getPingfen() {
		return pingfen;
	}

	public String getHaoping() {
		return haoping;
	}

	public String getZhongping() {
		return zhongping;
	}

	public String getChaping() {
		return chaping;
	}
}
