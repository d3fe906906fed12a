/*
 * Carries one selectable service provider for display: shop id and name, picture, rating, count
 * and opening hours as start and end text. Every field has only a getter, so the object does not
 * change after it is filled.
 */
package com.dratavex.app.lifeSteward.entity;

import java.io.Serializable;

/** 可选的服务商（店铺） */
public class SelectServiceProviderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String child_shopid;
	private String shopname;
	private String fuwushang;
	private String img;
	/**
	 * The rating is a float, so a value such as 4.5 keeps its fraction, while the other fields are
	 * all kept as text.
	 */
	private float star;
	private String auth;
	private String num;
	private String start_time;
	private String end_time;

	public String getChild_shopid() {
		return child_shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getFuwushang() {
		return fuwushang;
	}

	public String getImg() {
		return img;
	}

	public float getStar() {
		return star;
	}

	public String getAuth() {
		return auth;
	}

	public String getNum() {
		return num;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

}
