/*
 * One good in a shopping cart store, parsed from the server. Quantity, price, score and totals
 * stay Strings, with setters so they can be overwritten after parsing. select and editStatus carry
 * the cart screen's own checkbox and edit-mode state, so they are not kept by the server.
 */
package com.dratavex.app.shopping.entity;

/**
 * 购物车里的一件商品 (goods_list of a ShoppingCartStoreEntity); select and editStatus are the screen state.
 */
public class ShoppingCartGoodEntity {
	private String id;
	private String goods_id;
	private String name;
	private String price;
	/**
	 * The quantity is a String, so callers parse it before doing any sums and write it back as
	 * text.
	 */
	private String nums;
	private String score;
	private String sku_val;
	private String sku_rel_id;
	private String thumbnail_url;
	private String postage_type;
	private String postage_condition;
	private String buy_type;
	private String abnormal_status;
	/**
	 * total, total_price and total_score can be rewritten, for example after nums changes.
	 */
	private String total;
	private String total_price;
	private String total_score;
	private String subPostage;
	private boolean select;
	private boolean editStatus;

	public String getId() {
		return id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSku_val() {
		return sku_val;
	}

	public String getSku_rel_id() {
		return sku_rel_id;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public String getPostage_type() {
		return postage_type;
	}

	public String getPostage_condition() {
		return postage_condition;
	}

	public String getBuy_type() {
		return buy_type;
	}

	public String getAbnormal_status() {
		return abnormal_status;
	}

	public void setAbnormal_status(String abnormal_status) {
		this.abnormal_status = abnormal_status;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	/**
	 * subPostage has a setter but no getter, so its value can only be read inside this class.
	 */
	public void setSubPostage(String subPostage) {
		this.subPostage = subPostage;
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * The setters are named setIsSelect and setIsEditStatus, while the getters are isSelect and
	 * isEditStatus.
	 */
	public void setIsSelect(boolean select) {
		this.select = select;
	}

	public boolean isEditStatus() {
		return editStatus;
	}

	public void setIsEditStatus(boolean editStatus) {
		this.editStatus = editStatus;
	}
}
