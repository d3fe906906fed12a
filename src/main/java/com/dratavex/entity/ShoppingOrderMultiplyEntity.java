/*
 * Mutable holder with nearly the same order fields as ShoppingOrderEntity, but carrying one
 * ShoppingOrderDetailEntity instead of a list, plus a String tag and an int groupId. Because each
 * object holds a single line, several of them can carry the same pid and groupId while each keeps
 * its own detail. Every field has a setter and most have getters; deid and price can only be
 * written. Nothing here checks or links the values, so whoever fills the object decides how tag,
 * groupId and detail fit together.
 */
package com.dratavex.entity;

public class ShoppingOrderMultiplyEntity {
	/**
	 * Free-form string set by the caller; no method here reads or checks its value.
	 */
	private String tag;
	private String pid;
	/**
	 * A primitive int, so it is 0 when never set, unlike the string fields, which start as null.
	 * An unset groupId therefore cannot be told apart from an explicit 0.
	 */
	private int groupId;
	private String shopname;
	private String shopimg;
	/**
	 * Holds a single line; setDetail stores the reference it is given, so later changes to that
	 * detail object are seen through getDetail.
	 */
	private ShoppingOrderDetailEntity detail;
	private String payprice;
	private String balance;
	private String voucherprice;
	private String freight;
	private String goodsnum;
	private String iscancel;
	private String is_pay;
	private String issend;
	private String paytype;
	private String confirm_goods;
	private String is_cod;
	private String phone;
	private String address;
	private String name;
	private String is_self;
	private String paytypes;
	private String is_eval;
	private String is_cmt;
	private String deid;
	private String price;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopimg() {
		return shopimg;
	}

	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}

	public ShoppingOrderDetailEntity getDetail() {
		return detail;
	}

	public void setDetail(ShoppingOrderDetailEntity detail) {
		this.detail = detail;
	}

	public String getPayprice() {
		return payprice;
	}

	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVoucherprice() {
		return voucherprice;
	}

	public void setVoucherprice(String voucherprice) {
		this.voucherprice = voucherprice;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getIscancel() {
		return iscancel;
	}

	public void setIscancel(String iscancel) {
		this.iscancel = iscancel;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getIssend() {
		return issend;
	}

	public void setIssend(String issend) {
		this.issend = issend;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getConfirm_goods() {
		return confirm_goods;
	}

	public void setConfirm_goods(String confirm_goods) {
		this.confirm_goods = confirm_goods;
	}

	public String getIs_cod() {
		return is_cod;
	}

	public void setIs_cod(String is_cod) {
		this.is_cod = is_cod;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_self() {
		return is_self;
	}

	public void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public String getPaytypes() {
		return paytypes;
	}

	public void setPaytypes(String paytypes) {
		this.paytypes = paytypes;
	}

	public String getIs_eval() {
		return is_eval;
	}

	public void setIs_eval(String is_eval) {
		this.is_eval = is_eval;
	}

	public String getIs_cmt() {
		return is_cmt;
	}

	public void setIs_cmt(String is_cmt) {
		this.is_cmt = is_cmt;
	}

	/**
	 * deid has no getter, so a value set here cannot be read back through this class's methods.
	 */
	public void setDeid(String deid) {
		this.deid = deid;
	}

	/**
	 * price is also write-only through the methods shown; callers cannot read it back from this
	 * object.
	 */
	public void setPrice(String price) {
		this.price = price;
	}
}
