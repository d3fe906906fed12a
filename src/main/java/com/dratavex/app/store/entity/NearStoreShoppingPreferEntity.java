/*
 * Bundles a merchant's offer rules as nested objects: full_prefer tiers, a present_prefer gift, a
 * frist_prefer first-order offer, a freight rule and a send_out minimum, plus send_info text and
 * two prices. NearStoreShoppingMerchantEntity reads freight, send_out, full_prefer and
 * frist_prefer from here. last_price is the only field with a setter.
 */
package com.dratavex.app.store.entity;

public class NearStoreShoppingPreferEntity {

	private NearStoreShoppingFullPreferEntity full_prefer;
	private NearStoreShoppingPresentPreferEntity present_prefer;
	private NearStoreShoppingFirstPreferEntity frist_prefer;
	private NearStoreShoppingFreightEntity freight;
	private NearStoreShoppingSendOutEntity send_out;
	private String send_info;
	private double last_price, ziti_price;

	/*
	 * 配送说明
	 */
	public String getSend_info() {
		return send_info;
	}

	/*
	 * 包邮说明 状态 配送金额
	 */
	public NearStoreShoppingFreightEntity getFreight() {
		return freight;
	}

	/*
	 * 首单满减
	 */
	public NearStoreShoppingFirstPreferEntity getFrist_prefer() {
		return frist_prefer;
	}

	/*
	 * 满减
	 */
	public NearStoreShoppingFullPreferEntity getFull_prefer() {
		return full_prefer;
	}

	public void setLast_price(double last_price) {
		this.last_price = last_price;
	}

	/*
	 * 起送条件
	 */
	public NearStoreShoppingSendOutEntity getSend_out() {
		return send_out;
	}

	public double getLast_price() {
		return last_price;
	}

	public double getZiti_price() {
		return ziti_price;
	}

	/*
	 * 赠送
	 */
	public NearStoreShoppingPresentPreferEntity getPresent_prefer() {
		return present_prefer;
	}

}
