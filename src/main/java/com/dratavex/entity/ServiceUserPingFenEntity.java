/*
 * Plain holder for a status, a message and three values ping1 to ping3, all kept as unchecked
 * strings with a getter and setter each; unlike several neighbouring entities it does not
 * implement Serializable.
 */
package com.dratavex.entity;

public class ServiceUserPingFenEntity{

	private String status;
	private String msg;
	
	
	private String ping1;
	private String ping2;
	private String ping3;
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
	public String getPing1() {
		return ping1;
	}
	public void setPing1(String ping1) {
		this.ping1 = ping1;
	}
	public String getPing2() {
		return ping2;
	}
	public void setPing2(String ping2) {
		this.ping2 = ping2;
	}
	public String getPing3() {
		return ping3;
	}
	public void setPing3(String ping3) {
		this.ping3 = ping3;
	}
	/**
	 * Joins all five fields into one line; any null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "ZhongDianGongPingFenEntity [status=" + status + ", msg=" + msg
				+ ", ping1=" + ping1 + ", ping2=" + ping2 + ", ping3=" + ping3
				+ "]";
	}

}
