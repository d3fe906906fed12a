/*
 * Adds to InfoResponseEntity a data field holding one ShopDetailEntity, read and written through
 * plain accessors.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

public class NearStoreStoresDetailResponseEntity extends InfoResponseEntity{

	private ShopDetailEntity data;
		
	public void setData(ShopDetailEntity data) {
		this.data = data;
	}

	public ShopDetailEntity getData() {
		return data;
	}

	
	
}
