/*
 * Wraps goods search results as the data payload.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class NearStoreSearchGoodsParseEntity extends InfoResponseEntity {
	private List<NearStoreSearchGoodsResultEntity> data;

	public List<NearStoreSearchGoodsResultEntity> getData() {
			// A missing list yields a new empty list on each call, and that list is not stored.
			return data == null ? new ArrayList<NearStoreSearchGoodsResultEntity>() : data;
		}

}
