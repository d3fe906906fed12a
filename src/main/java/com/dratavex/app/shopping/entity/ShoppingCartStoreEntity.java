/*
 * One shop in the shopping cart with its goods, parsed from the server. It holds the sums of the
 * selected goods as Strings, set after parsing, and the select and canSelectAll flags for the cart
 * screen.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;

/**
 * 购物车里的一家店铺和它的商品; select and canSelectAll are the screen state, gatherTotal/total_cost/shop_score the sums of its selected goods.
 */
public class ShoppingCartStoreEntity {
	private String shop_id;
	private String shop_name;
	private String postage_condition;
	private String gatherTotal;
	private String total_cost;
	private String shop_score;
	/**
	 * getGoods_list returns the stored list itself, so changes made to it change this store.
	 */
	private ArrayList<ShoppingCartGoodEntity> goods_list;
	private boolean select;
	private boolean canSelectAll;

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getPostage_condition() {
		return postage_condition;
	}

	public String getGatherTotal() {
		return gatherTotal;
	}

	/**
	 * The sums have setters so they can be updated whenever the selection or quantities change.
	 */
	public void setGatherTotal(String gatherTotal) {
		this.gatherTotal = gatherTotal;
	}

	public String getTotal_cost() {
		return total_cost;
	}

	public void setTotal_cost(String total_cost) {
		this.total_cost = total_cost;
	}

	public String getShop_score() {
		return shop_score;
	}

	public void setShop_score(String shop_score) {
		this.shop_score = shop_score;
	}

	public ArrayList<ShoppingCartGoodEntity> getGoods_list() {
		return goods_list;
	}

	public boolean isSelect() {
		return select;
	}

	public void setIsSelect(boolean select) {
		this.select = select;
	}

	public boolean isCanSelectAll() {
		return canSelectAll;
	}

	public void setIsCanSelectAll(boolean canSelectAll) {
		this.canSelectAll = canSelectAll;
	}
}
