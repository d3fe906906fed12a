/*
 * Read-only order detail record: status strings, contact and shop fields, express_way, express_no
 * and express_name, amount strings (price, freight, balance, voucherprice, scoreprice, payprice)
 * and an ArrayList of ShoppingInfoEntity lines. Compared with ShoppingOrderEntity it adds
 * shopaddress, the express fields, scoreprice, count and isQiangGou, and uses a different line
 * type. Only confirm_goods has a setter.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class ShoppingOrderInfoEntity {
	private String is_pay;
	private String isQiangGou;
	private String createtime;
	private String pid;
	private String iscancel;
	private String issend;
	private String confirm_goods;
	private String paytype;
	private String phone;
	private String shopaddress;
	private String name;
	private String address;
	private String is_self;
	private String express_way;
	private String express_no;
	private String express_name;
	private String shopname;
	private String price;
	private String freight;
	private String balance;
	private String voucherprice;
	private String scoreprice;
	private String shopImg;
	private String payprice;
	private String count;
	/**
	 * Holds ShoppingInfoEntity items, which are Serializable, although this class is not;
	 * getDetail returns this same list, so edits through it change this order.
	 */
	private ArrayList<ShoppingInfoEntity> detail;
	private String paytypes;
	private String deid;
	private String is_cmt;

	public String getIs_pay() {
		return is_pay;
	}

	public String getIsQiangGou() {
		return isQiangGou;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPid() {
		return pid;
	}

	public String getIscancel() {
		return iscancel;
	}

	public String getIssend() {
		return issend;
	}

	public String getConfirm_goods() {
		return confirm_goods;
	}

	/**
	 * The one mutator, so confirm_goods can change in place while every other field keeps the
	 * value it was built with.
	 */
	public void setConfirm_goods(String confirm_goods) {
		this.confirm_goods = confirm_goods;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getPhone() {
		return phone;
	}

	public String getShopaddress() {
		return shopaddress;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getIs_self() {
		return is_self;
	}

	public String getExpress_way() {
		return express_way;
	}

	public String getExpress_no() {
		return express_no;
	}

	public String getExpress_name() {
		return express_name;
	}

	public String getShopname() {
		return shopname;
	}

	public String getPrice() {
		return price;
	}

	public String getFreight() {
		return freight;
	}

	public String getBalance() {
		return balance;
	}

	public String getVoucherprice() {
		return voucherprice;
	}

	public String getScoreprice() {
		return scoreprice;
	}

	public String getShopImg() {
		return shopImg;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getCount() {
		return count;
	}

	public ArrayList<ShoppingInfoEntity> getDetail() {
		return detail;
	}

	public String getPaytypes() {
		return paytypes;
	}

	public String getDeid() {
		return deid;
	}

	public String getIs_cmt() {
		return is_cmt;
	}
}
