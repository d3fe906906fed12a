/*
 * Serializable holder for one measurement's body composition values, all kept as strings, so
 * callers parse them before doing arithmetic. Weight has only a getter, so code cannot set it
 * directly.
 */
package com.dratavex.device.yunchen.entity;

import java.io.Serializable;

/**
 * 体脂秤测量结果: the latest body composition of the user.
 */
public class YCHomeDataEntity implements Serializable {
	/**
	 * As text, an empty or non-numeric value is stored unchanged and is checked only where it is
	 * parsed.
	 */
	private String weight;
	private String age;
	private String bmi;
	private String bmr;
	private String bone;
	private String fat;
	private String muscle;
	private String visceral_fat;
	private String water;

	public String getWeight() {
		return weight;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getBmr() {
		return bmr;
	}

	public void setBmr(String bmr) {
		this.bmr = bmr;
	}

	public String getBone() {
		return bone;
	}

	public void setBone(String bone) {
		this.bone = bone;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getMuscle() {
		return muscle;
	}

	public void setMuscle(String muscle) {
		this.muscle = muscle;
	}

	public String getVisceral_fat() {
		return visceral_fat;
	}

	public void setVisceral_fat(String visceral_fat) {
		this.visceral_fat = visceral_fat;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}
}
