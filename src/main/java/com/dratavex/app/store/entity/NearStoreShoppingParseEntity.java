/*
 * Adds a data list of merchant entries to InfoResponseEntity; the list has a getter but no setter.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

import java.util.ArrayList;

public class NearStoreShoppingParseEntity extends InfoResponseEntity {

	private ArrayList<NearStoreShoppingMerchantEntity> data;

	public ArrayList<NearStoreShoppingMerchantEntity> getData() {
		return data;
	}
	
}
