/*
 * Per-shop order block: pid, address, shopname, amount strings and a list of BoughtInOrderEntity
 * items. pid, freight, price, list, deid and shopname can be set. address, payprice and buy_score
 * have getters only, so they keep whatever value they were built with.
 */
package com.dratavex.entity;

import java.util.List;

public class StoreInOrderEntity {
	private String pid;
	private String address;
	private String freight;
	private String price;
	private List<BoughtInOrderEntity> list;
	private String deid;
	private String payprice;
	private String shopname;
	private String buy_score;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAddress() {
		return address;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<BoughtInOrderEntity> getList() {
		return list;
	}

	/**
	 * Stores the given list itself, so later edits the caller makes to that list change this block
	 * too.
	 */
	public void setList(List<BoughtInOrderEntity> list) {
		this.list = list;
	}

	public String getDeid() {
		return deid;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getBuy_score() {
		return buy_score;
	}
}
