/*
 * Read-only record of one parking entry with nine string fields and no setters, so values can
 * arrive only through reflection, such as field-level JSON binding.
 */
package com.dratavex.app.ketuo.entity;

public class KetuoParkingRecordEntity {
	
	private String id;
	private String eid;
	private String parkid;
	private String card;
	private String paytime;
	private String entrytime;
	private String payable;
	private String paytype;
	private String name;
	
	
	/**
	 * Every getter here turns null into "", so callers can display any field without a null check.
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
	public String getEntrytime() {
		return entrytime == null ? "" : entrytime;
	}
	public String getPaytime() {
		return paytime == null ? "" : paytime;
	}
	public String getPayable() {
		return payable == null ? "" : payable;
	}
	public String getPaytype() {
		return paytype == null ? "" : paytype;
	}
	public String getName() {
		return name == null ? "" : name;
	}
	
}
