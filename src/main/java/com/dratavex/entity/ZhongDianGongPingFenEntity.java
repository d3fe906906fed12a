/*
 * Holds a status, a message and three rating strings, ping1 to ping3, each stored and returned as
 * given with no parsing, plus a toString for logging.
 */
package com.dratavex.entity;

/**
 * 钟点工查询看保洁师评分返回的实体类
 * 
 */
public class ZhongDianGongPingFenEntity {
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
	 * Prints the status, the message and all three ratings; fields never set appear as null.
	 */
	@Override
	public String toString() {
		return "ZhongDianGongPingFenEntity [status=" + status + ", msg=" + msg
				+ ", ping1=" + ping1 + ", ping2=" + ping2 + ", ping3=" + ping3
				+ "]";
	}
}
