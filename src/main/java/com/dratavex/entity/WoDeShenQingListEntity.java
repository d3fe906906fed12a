/*
 * Holds one application record as five strings: its detail text, time added, state code, its own
 * ID and a resource ID, each stored and returned as given.
 */
package com.dratavex.entity;

public class WoDeShenQingListEntity {

	private String Detail; // 申请详情
	private String AddTime; // 申请时间
	private String State; // 状态：1 未确认 2已确认
	private String ID; // 申请编号
	private String ResID; // 社区资源ID

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getResID() {
		return ResID;
	}

	public void setResID(String resId) {
		ResID = resId;
	}

	/**
	 * Prints all five fields for logging; unset fields show as the word null.
	 */
	@Override
	public String toString() {
		return "WoDeShenQingListEntity [Detail=" + Detail + ", AddTime=" + AddTime + ", State=" + State + ", ID=" + ID
				+ ", ResID=" + ResID + "]";
	}

}
