/*
 * Read-only record of one month-card payment, with eleven string fields and no setters or
 * constructor arguments, so values can arrive only through reflection, such as field-level JSON
 * binding. It carries both endtime and new_endtime, so one record holds two end times.
 */
package com.dratavex.app.ketuo.entity;

public class KetuoParkingMonthCardRecordEntity {
	
	private String id;
	private String eid;
	private String parkid;
	private String card;
	private String paytime;
	private String payable;
	private String endtime;
	private String new_endtime;
	private String num;
	private String paytype;
	private String name;
	
	
	/**
	 * Each getter returns "" for a field that was never filled, so list rows can show values
	 * without null checks.
	 */
	public String getId() {
		return id == null ? "" : id;
	}
	public String getEid() {
		return eid == null ? "" : eid;
	}
	public String getParkid() {
		return parkid == null ? "" : parkid;
	}
	public String getCard() {
		return card == null ? "" : card;
	}
	public String getPaytime() {
		return paytime == null ? "" : paytime;
	}
	public String getPayable() {
		return payable == null ? "" : payable;
	}
	public String getEndtime() {
		return endtime == null ? "" : endtime;
	}
	public String getNew_endtime() {
		return new_endtime == null ? "" : new_endtime;
	}
	public String getNum() {
		return num == null ? "" : num;
	}
	public String getPaytype() {
		return paytype == null ? "" : paytype;
	}
	public String getName() {
		return name == null ? "" : name;
	}
	
}
