/*
 * Groups a cart count and cart sum with a merchant header and a goods list; the getters for the
 * two nested parts never return null.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;
import java.util.List;

public class NearStoreGoodsListDataEntity {

	private String cart_num;
	private double cart_sum;
	private NearStoreGoodsListHaederInfoEntity merchant;
	private List<NearStoreShopsAllGoodEntity> goods;

	public NearStoreGoodsListDataEntity() {
		super();
	}

	public String getCart_num() {
		return cart_num;
	}

	public double getCart_sum() {
		return cart_sum;
	}

	/**
	 * A null list yields a new empty list on each call, so anything added to that list is not kept
	 * here.
	 */
	public List<NearStoreShopsAllGoodEntity> getGoods() {
		return goods == null ? new ArrayList<NearStoreShopsAllGoodEntity>()
				: goods;
	}

	/**
	 * When merchant is missing, a fresh header with every field null is returned instead.
	 */
	public NearStoreGoodsListHaederInfoEntity getMerchant() {
		return merchant == null ? new NearStoreGoodsListHaederInfoEntity()
				: merchant;
	}

}
