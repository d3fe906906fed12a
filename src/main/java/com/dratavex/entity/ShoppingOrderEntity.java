/*
 * Read-only order record made of status strings (is_pay, issend, iscancel, confirm_goods, is_cod,
 * is_eval, is_self, is_cmt), payment and contact strings, and an ArrayList of
 * ShoppingOrderDetailEntity lines. Only is_pay has a setter, so it is the one field callers can
 * change after the object is built. Amounts such as price, payprice, freight, balance and
 * voucherprice are strings and must be parsed before any arithmetic.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class ShoppingOrderEntity {
	private String pid;
	private String is_pay;
	private String issend;
	private String paytype;
	private String confirm_goods;
	private String shopimg;
	private String shopname;
	private String iscancel;
	private String deid;
	private String is_cod;
	private String is_eval;
	private String is_self;
	private String balance;
	private String address;
	private String phone;
	private String name;
	private String voucherprice;
	private String paytypes;
	/**
	 * May be null if never filled; getDetail returns this same list, so changes a caller makes to
	 * it show up in the order.
	 */
	private ArrayList<ShoppingOrderDetailEntity> detail;
	private String freight;
	private String is_cmt;
	private String payprice;
	private String price;
	private String goodsnum;
	private String createtime;

	public String getPid() {
		return pid;
	}

	public String getIs_pay() {
		return is_pay;
	}

	/**
	 * The only mutator, so the pay state can be overwritten in place without building a new order.
	 */
	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getIssend() {
		return issend;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getConfirm_goods() {
		return confirm_goods;
	}

	public String getShopimg() {
		return shopimg;
	}

	public String getShopname() {
		return shopname;
	}

	public String getIscancel() {
		return iscancel;
	}

	public String getDeid() {
		return deid;
	}

	public String getIs_cod() {
		return is_cod;
	}

	public String getIs_eval() {
		return is_eval;
	}

	public String getIs_self() {
		return is_self;
	}

	public String getBalance() {
		return balance;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	public String getVoucherprice() {
		return voucherprice;
	}

	public String getPaytypes() {
		return paytypes;
	}

	public ArrayList<ShoppingOrderDetailEntity> getDetail() {
		return detail;
	}

	public String getFreight() {
		return freight;
	}

	public String getIs_cmt() {
		return is_cmt;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getPrice() {
		return price;
	}

	public String getGoodsnum() {
		return goodsnum;
	}

	public String getCreatetime() {
		return createtime;
	}
}
