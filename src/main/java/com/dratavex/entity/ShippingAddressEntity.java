/*
 * Mutable holder for one address record: is_use, name, phone, address, the sheng, shi and qu
 * parts, id and mid, all kept as strings. Every field but mid has both a getter and a setter.
 */
package com.dratavex.entity;

public class ShippingAddressEntity {
	private String is_use;
	private String name;
	private String phone;
	private String address;
	private String sheng;
	private String shi;
	private String qu;
	private String id;
	private String mid;

	public String getIs_use() {
		return is_use;
	}

	public void setIs_use(String is_use) {
		this.is_use = is_use;
	}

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

	public String getSheng() {
		return sheng;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getQu() {
		return qu;
	}

	public void setQu(String qu) {
		this.qu = qu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * mid has no getter, so a value set here cannot be read back through this class's methods;
	 * only reflection can reach it.
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}
}
