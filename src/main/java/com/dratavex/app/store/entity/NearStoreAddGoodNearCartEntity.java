/*
 * A write-only request body for adding a good to the nearby-store cart. Every value, count
 * included, is set as text and has no getter.
 */
package com.dratavex.app.store.entity;

/**
 * 加入附近门店购物车的提交数据：会员 mid、商品 goods_id、数量 num、加入方式 add_style
 */
public class NearStoreAddGoodNearCartEntity {
	private String mid;
	private String goods_id;
	private String num;
	private String add_style;

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setAdd_style(String add_style) {
		this.add_style = add_style;
	}
}
