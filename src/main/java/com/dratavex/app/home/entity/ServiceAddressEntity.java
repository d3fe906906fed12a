/*
 * Address record of twelve string fields, all read-only except is_use.
 */
package com.dratavex.app.home.entity;

/**
 * One service address of the user; is_use "1" marks the default one.
 */
public class ServiceAddressEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String mid;
	private String name;
	private String phone;
	private String sheng;
	private String shi;
	private String qu;
	private String address;
	/**
	 * province_id, city_id and area_id are stored separately from the text fields above; nothing
	 * here keeps the two sets consistent.
	 */
	private String province_id;
	private String city_id;
	private String area_id;
	private String is_use;

	public String getId() {
		return id;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSheng() {
		return sheng;
	}

	public String getShi() {
		return shi;
	}

	public String getQu() {
		return qu;
	}

	public String getAddress() {
		return address;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getIs_use() {
		return is_use;
	}

	/**
	 * Changes only this instance: marking one address with "1" does not clear the mark on any
	 * other, so a caller that wants a single default must reset the rest itself.
	 */
	public void setIs_use(String is_use) {
		this.is_use = is_use;
	}
}
