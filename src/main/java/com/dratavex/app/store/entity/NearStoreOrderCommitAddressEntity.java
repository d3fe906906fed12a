/*
 * A mutable address holder with getters and setters for each field. The same object can be read
 * from the confirm data, edited, and then sent with the order.
 */
package com.dratavex.app.store.entity;

/**
 * 提交订单的收货地址：收货人、电话、地址和所在小区（区域）id，解析订单确认信息时读入，提交订单时作为 address_info 发出
 */
public class NearStoreOrderCommitAddressEntity {
	private String name;
	private String phone;
	private String address;
	/**
	 * The area id is text like the other fields. No format is checked here.
	 */
	private String area_id;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
}
