/*
 * Response wrapper for the parking home data: a ParkingHomeVoEntity for the park, a list of
 * ParkingHomeCarinfoEntity items and two flag strings, islock and ispass, all read from JSON by
 * getIntance. The object fields return null when absent, while the flags fall back to the empty
 * string.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ParkingHomeResponseEntity extends MessageResponseEntity {

	private ParkingHomeVoEntity vo;
	private ArrayList<ParkingHomeCarinfoEntity> carinfo;
	private String islock;
	private String ispass;
	
	public static ParkingHomeResponseEntity getIntance(String jsonData){
		return JsonUtils.fromJson(jsonData, ParkingHomeResponseEntity.class);
	}

	/**
	 * No null fallback here, unlike the flag getters.
	 */
	public ParkingHomeVoEntity getVo() {
		return vo;
	}

	public void setVo(ParkingHomeVoEntity vo) {
		this.vo = vo;
	}

	public ArrayList<ParkingHomeCarinfoEntity> getCarinfo() {
		return carinfo;
	}

	public void setCarinfo(ArrayList<ParkingHomeCarinfoEntity> carinfo) {
		this.carinfo = carinfo;
	}

	/**
	 * The flags are strings rather than booleans and read as "" when absent, so compare them with
	 * equals instead of testing for null.
	 */
	public String getIslock() {
		return islock == null ? "" : islock;
	}

	public void setIslock(String islock) {
		this.islock = islock;
	}

	public String getIspass() {
		return ispass == null ? "" : ispass;
	}

	public void setIspass(String ispass) {
		this.ispass = ispass;
	}
	
}
