/*
 * Holds the details of one hourly-worker service appointment, grouping the price and service time
 * with the assigned worker's identity and contact details and the shop and type names. Every field
 * is a string read and written through plain accessors with no parsing or defaults, so values keep
 * the format they were set with and anything never set stays null.
 */
package com.dratavex.app.home.entity;

public class HourlyServiceAppointmentDetailEntity {

	private String field001;
	/**
	 * The price is stored as text, so any arithmetic needs parsing first, and an unset price stays
	 * null.
	 */
	private String price;
	private String pid;
	/**
	 * The service time is kept in whatever string format it was set with; no date parsing happens
	 * here.
	 */
	private String  fuwutime;
	private String workerid;
	private String workername;
	private String workerphone;
	private String workerpic;
	private String shopname;
	private String typename;
	private String types;
	private String sendnum;

	public String getSendnum() {
		return sendnum;
	}

	public void setSendnum(String sendnum) {
		this.sendnum = sendnum;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getWorkerpic() {
		return workerpic;
	}

	public void setWorkerpic(String workerpic) {
		this.workerpic = workerpic;
	}

	public String getWorkerid() {
		return workerid;
	}

	public void setWorkerid(String workerid) {
		this.workerid = workerid;
	}

	public String getWorkername() {
		return workername;
	}

	public void setWorkername(String workername) {
		this.workername = workername;
	}

	public String getWorkerphone() {
		return workerphone;
	}

	public void setWorkerphone(String workerphone) {
		this.workerphone = workerphone;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getField001() {
		return field001;
	}

	public void setField001(String field001) {
		this.field001 = field001;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFuwutime() {
		return fuwutime;
	}

	public void setFuwutime(String fuwutime) {
		this.fuwutime = fuwutime;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	
}
