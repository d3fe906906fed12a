/*
 * Carries an order's recipient in both directions: as read from the confirm data and as sent back
 * when the order is created. Name, phone, area id and address can be read and changed, mid can
 * only be set, and the full address can only be read.
 */
package com.dratavex.app.shopping.entity;

/**
 * 收货人信息 of an order: the server gives it with the confirm data ("address"), and the order
 * creation request sends it back as "user_info".
 */
public class TescoCreateOrderRecipientsInfoEntity {
	/**
	 * This field has a setter but no getter in this class, so it is visible only through toString
	 * or serialization.
	 */
	private String mid;
	private String name;
	private String phone;
	private String area_id;
	private String address;
	/**
	 * This field has no setter, so it only ever holds what the parsed reply supplied.
	 */
	private String complete_address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/** The whole address (province, city, area and street) as the server writes it. */
	public String getComplete_address() {
		return complete_address;
	}

	/**
	 * The output lists every field except complete_address.
	 */
	@Override
	public String toString() {
		return "mid=" + mid + ", name=" + name + ", phone=" + phone + ", area_id=" + area_id
				+ ", address=" + address;
	}
}
