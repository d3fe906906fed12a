/*
 * Holds a reply's status, msg, nested EinfoEntity and id as a plain bean with getters and setters.
 */
package com.dratavex.entity;

public class MsginfoEntity {
	private String status;
	private String msg;
	private EinfoEntity einfo;
	private String id;

	/**
	 * Quotes the string fields but not einfo, whose text comes from EinfoEntity.toString, or is
	 * the word null when einfo is absent.
	 */
	@Override
	public String toString() {
		return "MsginfoEntity{" +
				"status='" + status + '\'' +
				", msg='" + msg + '\'' +
				", einfo=" + einfo +
				", id='" + id + '\'' +
				'}';
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public EinfoEntity getEinfo() {
		return einfo;
	}

	public void setEinfo(EinfoEntity einfo) {
		this.einfo = einfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
