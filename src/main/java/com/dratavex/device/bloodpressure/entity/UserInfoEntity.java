/*
 * Holds the measuring user's health profile with getters only, each field a string as the server
 * sends it.
 */
package com.dratavex.device.bloodpressure.entity;

import java.io.Serializable;

/**
 * 健康设备用户资料: the measuring user's profile (suid is the user's id on the health server).
 */
public class UserInfoEntity implements Serializable {
	private String suid;
	private String name;
	private String picurl;
	private String sex;
	private String age;
	/**
	 * Height and weight stay null when the server leaves them out; nothing here checks them.
	 */
	private String height;
	private String weight;
	private String waist;
	private String hip;

	public String getSuid() {
		return suid;
	}

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getWaist() {
		return waist;
	}

	public String getHip() {
		return hip;
	}
}
