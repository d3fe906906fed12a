/*
 * Read-only line record with sid, pid, picurl, name, num and s_price; ShoppingOrderEntity holds a
 * list of these and ShoppingOrderMultiplyEntity holds one.
 */
package com.dratavex.entity;

public class ShoppingOrderDetailEntity {
	private String sid;
	private String pid;
	private String picurl;
	private String name;
	private String num;
	private String s_price;

	public String getSid() {
		return sid;
	}

	public String getPid() {
		return pid;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getS_price() {
		return s_price;
	}
}
