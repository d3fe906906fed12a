/*
 * A Serializable record of eight string fields (RepYears, RevMoney, PaidMoney, Info, State, ResID,
 * ResName, CttID), exposed through matching getters and setters.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class ListEntry implements Serializable {
	/**
	 * With an explicit value, Java serialization checks this fixed 1 instead of computing an ID
	 * from the class shape, so data written earlier stays readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String RepYears;
	/**
	 * The money fields are strings, so any sum or comparison must parse them first; a value such
	 * as "12.50" compared as text does not order numerically.
	 */
	private String RevMoney;
	private String PaidMoney;
	private String Info;
	private String State;
	private String ResID;
	private String ResName;
	private String CttID;

	public String getRepYears() {
		return RepYears;
	}

	/**
	 * The capitalised field names differ from the parameter names, so the setters assign without
	 * needing this.
	 */
	public void setRepYears(String repYears) {
		RepYears = repYears;
	}

	public String getRevMoney() {
		return RevMoney;
	}

	public void setRevMoney(String revMoney) {
		RevMoney = revMoney;
	}

	public String getPaidMoney() {
		return PaidMoney;
	}

	public void setPaidMoney(String paidMoney) {
		PaidMoney = paidMoney;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getResID() {
		return ResID;
	}

	public void setResID(String resID) {
		ResID = resID;
	}

	public String getResName() {
		return ResName;
	}

	public void setResName(String resName) {
		ResName = resName;
	}

	public String getCttID() {
		return CttID;
	}

	public void setCttID(String cttID) {
		CttID = cttID;
	}

	/**
	 * Wraps each value in single quotes, so an empty string prints as '' while a null prints as
	 * 'null', which tells the two apart in logs.
	 */
	@Override
	public String toString() {
		return "ListEntry{" +
				"RepYears='" + RepYears + '\'' +
				", RevMoney='" + RevMoney + '\'' +
				", PaidMoney='" + PaidMoney + '\'' +
				", Info='" + Info + '\'' +
				", State='" + State + '\'' +
				", ResID='" + ResID + '\'' +
				", ResName='" + ResName + '\'' +
				", CttID='" + CttID + '\'' +
				'}';
	}
}
