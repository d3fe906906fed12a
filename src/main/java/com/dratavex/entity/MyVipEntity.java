/*
 * Holds one membership record as ten Strings with getters only, and the whole object can be
 * written out with Java serialization.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class MyVipEntity implements Serializable {
	/**
	 * Every field is a String, which implements Serializable, so writing the object needs no other
	 * types to support serialization. The fixed serialVersionUID keeps the stream identifier
	 * stable.
	 */
	private static final long serialVersionUID = 1L;
	private String phone;
	private String name;
	private String m_logo;
	private String ishezuo;
	private String shophours;
	private String avg_expense;
	private String address;
	private String privilege;
	private String grade;
	private String introduce;

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	public String getM_logo() {
		return m_logo;
	}

	public String getIshezuo() {
		return ishezuo;
	}

	public String getShophours() {
		return shophours;
	}

	public String getAvg_expense() {
		return avg_expense;
	}

	public String getAddress() {
		return address;
	}

	public String getPrivilege() {
		return privilege;
	}

	public String getGrade() {
		return grade;
	}

	public String getIntroduce() {
		return introduce;
	}
}
