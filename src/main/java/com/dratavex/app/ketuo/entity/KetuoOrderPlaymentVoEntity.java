/*
 * Holds one parking order's details as strings: park id and name, order number, entry, elapsed,
 * pay and delay times, an image name and the amount payable. It implements Serializable, so an
 * instance can be put into an Android Intent or Bundle.
 */
package com.dratavex.app.ketuo.entity;

import java.io.Serializable;

public class KetuoOrderPlaymentVoEntity implements Serializable{

	private String parkId;
	private String parkName;
	private String orderNo;
	private String entryTime;
	private String elapsedTime;
	private String imgName;
	private String payTime;
	private String payable;
	private String delayTime;
	
	/**
	 * Every getter in this class maps null to the empty string, so a missing field shows as blank
	 * text.
	 */
	public String getParkId() {
		return parkId == null ? "" : parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getParkName() {
		return parkName == null ? "" : parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getOrderNo() {
		return orderNo == null ? "" : orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getEntryTime() {
		return entryTime == null ? "" : entryTime;
	}
	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}
	public String getElapsedTime() {
		return elapsedTime == null ? "" : elapsedTime;
	}
	public void setElapsedTime(String elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
	public String getImgName() {
		return imgName == null ? "" : imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getPayTime() {
		return payTime == null ? "" : payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	/**
	 * Defaults to "", whereas KetuoOrderPayResponseEntity.getPayable defaults to "0"; code that
	 * parses this as a number must handle the empty string.
	 */
	public String getPayable() {
		return payable == null ? "" : payable;
	}
	public void setPayable(String payable) {
		this.payable = payable;
	}
	public String getDelayTime() {
		return delayTime == null ? "" : delayTime;
	}
	public void setDelayTime(String delayTime) {
		this.delayTime = delayTime;
	}

}
