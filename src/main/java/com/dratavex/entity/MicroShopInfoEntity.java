/*
 * Holds one shop record as twenty-one Strings. Only lat, lng, card1, card2, logo and l_logo have
 * setters, so those six can be replaced after the object exists, while the rest are read-only
 * through this class.
 */
package com.dratavex.entity;

public class MicroShopInfoEntity {
	/**
	 * lat and lng are text; converting them with Double.parseDouble throws NullPointerException on
	 * null and NumberFormatException on malformed text, so check them before parsing.
	 */
	private String lat;
	private String lng;
	private String name;
	private String username;
	private String address;
	private String typename;
	private String mobile;
	private String phone;
	private String shophours;
	private String scope;
	/**
	 * start_price is also a String, so arithmetic on it needs the same parsing and null check.
	 */
	private String start_price;
	private String times;
	private String introduce;
	private String yezhuyouhui;
	private String issend;
	private String is_check;
	private String card1;
	private String card2;
	/**
	 * logo and l_logo are separate fields with separate setters; setting one leaves the other
	 * untouched.
	 */
	private String logo;
	private String l_logo;
	private String id;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return username;
	}

	public String getAddress() {
		return address;
	}

	public String getTypename() {
		return typename;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return phone;
	}

	public String getShophours() {
		return shophours;
	}

	public String getScope() {
		return scope;
	}

	public String getStart_price() {
		return start_price;
	}

	public String getTimes() {
		return times;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getYezhuyouhui() {
		return yezhuyouhui;
	}

	public String getIssend() {
		return issend;
	}

	public String getIs_check() {
		return is_check;
	}

	public String getCard1() {
		return card1;
	}

	public void setCard1(String card1) {
		this.card1 = card1;
	}

	public String getCard2() {
		return card2;
	}

	public void setCard2(String card2) {
		this.card2 = card2;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getL_logo() {
		return l_logo;
	}

	public void setL_logo(String l_logo) {
		this.l_logo = l_logo;
	}

	public String getId() {
		return id;
	}
}
