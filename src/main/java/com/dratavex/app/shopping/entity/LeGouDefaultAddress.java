/*
 * Default shopping delivery address from the login reply. It is Serializable so it can be stored
 * or passed in Intent extras, and all its parts are plain Strings.
 */
package com.dratavex.app.shopping.entity;

// The user's default shopping (乐购) delivery address, as the login reply's "address" object gives it.
public class LeGouDefaultAddress implements java.io.Serializable {
	private String name;
	private String phone;
	private String province;
	private String city;
	private String area;
	private String address;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}
}
