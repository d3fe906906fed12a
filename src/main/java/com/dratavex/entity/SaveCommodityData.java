/*
 * Carries a saved product: picture URL, collection id, name and price. All are strings with plain
 * getters and setters, and the class is serializable with no explicit version id.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 收藏商品跳转
 */
public class SaveCommodityData implements Serializable {
	private String s_picurl;
	private String collectid;
	private String name;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCollectid() {
		return collectid;
	}

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	public String getS_picurl() {
		return s_picurl;
	}

	public void setS_picurl(String s_picurl) {
		this.s_picurl = s_picurl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
