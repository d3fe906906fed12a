/*
 * Holds two lists, slide entries and merchant entries, with plain getters and setters.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;

public class NearStoreListItemEntity {

	private ArrayList<NearStoreListItemsLideEntity> slide;
	private ArrayList<NearStoreListItemMerchantsEntity> merchants;

	/**
	 * Returns the stored list itself, possibly null; unlike some entities here, no empty default
	 * is supplied.
	 */
	public ArrayList<NearStoreListItemsLideEntity> getSlide() {
		return this.slide;
	}

	public void setSlide(ArrayList<NearStoreListItemsLideEntity> slide) {
		this.slide = slide;
	}

	public ArrayList<NearStoreListItemMerchantsEntity> getMerchants() {
		return this.merchants;
	}

	public void setMerchants(
			ArrayList<NearStoreListItemMerchantsEntity> merchants) {
		this.merchants = merchants;
	}

}
