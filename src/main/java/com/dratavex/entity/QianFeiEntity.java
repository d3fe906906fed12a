/*
 * Holds one cleaning order record as string fields: its own id, a project id, creator and changer
 * audit fields, and numbered fields Field9002 to Field9028. Plain getters and setters expose each
 * field under its own name. getItemName, getItemSpec, getItemCount and getItemUnit form a second,
 * read-only view that maps display roles onto Field9015, Field9016, Field9018 and Field9017. These
 * alias getters do no conversion, so setting a numbered field changes its alias at once.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 欠费
 */
public class QianFeiEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;//1表示收款成功
	private String WIDtotal_fee;//价格
	private String WIDout_trade_no; //13位时间戳

	public String getWIDtotal_fee() {
		return WIDtotal_fee;
	}

	public void setWIDtotal_fee(String wIDtotal_fee) {
		WIDtotal_fee = wIDtotal_fee;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWIDout_trade_no() {
		return WIDout_trade_no;
	}

	public void setWIDout_trade_no(String wIDout_trade_no) {
		WIDout_trade_no = wIDout_trade_no;
	}

	
}
