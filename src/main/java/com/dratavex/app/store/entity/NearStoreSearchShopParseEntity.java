/*
 * Wraps shop search results as the data payload.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class NearStoreSearchShopParseEntity extends InfoResponseEntity {
	private List<NearStoreSearchShopEntity> data;

	public List<NearStoreSearchShopEntity> getData() {
		// A missing list yields a new empty list on each call, so anything added to it is not
		// kept.
		return data == null ? new ArrayList<NearStoreSearchShopEntity>() : data;
	}

}
