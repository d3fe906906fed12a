/*
 * Read-only row of fifteen strings covering goods name, picture, prices, quantity, freight and
 * several status values.
 */
package com.dratavex.entity;

public class GroupBuyOrderListEntity {
	private String pid;
	private String m_picurl;
	private String goodsname;
	private String paytype;
	private String createtime;
	private String price;
	/**
	 * num, price, sprice and freight are text; nothing here multiplies or adds them, so any
	 * arithmetic is the caller's.
	 */
	private String num;
	private String sprice;
	private String freight;
	/**
	 * iscancel, is_pay, issend, confirm_goods and is_cmt are strings rather than booleans, so
	 * callers test them by string comparison and must handle null for a missing key.
	 */
	private String iscancel;
	private String is_pay;
	private String issend;
	private String confirm_goods;
	private String usetype;
	private String is_cmt;

	public String getPid() {
		return pid;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getSprice() {
		return sprice;
	}

	public String getFreight() {
		return freight;
	}

	public String getIscancel() {
		return iscancel;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public String getIssend() {
		return issend;
	}

	public String getConfirm_goods() {
		return confirm_goods;
	}

	public String getUsetype() {
		return usetype;
	}

	public String getIs_cmt() {
		return is_cmt;
	}
}
