/*
 * Holds one measurement record as received from the server, with getters only. Blood pressure
 * records fill sbp, dbp, pulse and blood_time, body composition records fill say_time and the
 * rest, and the unused group stays null.
 */
package com.dratavex.device.bloodpressure.entity;

import java.io.Serializable;

/**
 * 一条测量记录: blood pressure (sbp, dbp, pulse at blood_time) or body composition (say_time and its values), in the server's field names.
 */
public class BPDataEntity implements Serializable {
	/**
	 * Every value is a String as the server sends it; nothing here parses or checks the values.
	 */
	private String sbp;
	private String dbp;
	private String pulse;
	private String blood_time;
	private String say_time;
	private String age;
	private String bmi;
	private String bmr;
	private String bone;
	private String fat;
	private String muscle;
	private String visceral_fat;
	private String water;

	public String getSbp() {
		return sbp;
	}

	public String getDbp() {
		return dbp;
	}

	public String getPulse() {
		return pulse;
	}

	public String getBlood_time() {
		return blood_time;
	}

	public String getSay_time() {
		return say_time;
	}

	public String getAge() {
		return age;
	}

	public String getBmi() {
		return bmi;
	}

	public String getBmr() {
		return bmr;
	}

	public String getBone() {
		return bone;
	}

	public String getFat() {
		return fat;
	}

	public String getMuscle() {
		return muscle;
	}

	public String getVisceral_fat() {
		return visceral_fat;
	}

	public String getWater() {
		return water;
	}
}
