/*
 * Wraps a page of orders and a page number as the data payload; getData returns null when data is
 * absent.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

public class NearStoreOrderListParseEntity extends InfoResponseEntity {
	private int page_num;
	private NearStoreOrderListDataEntity data;

	public int getPage_num() {
		return page_num;
	}

	public NearStoreOrderListDataEntity getData() {
		return data;
	}

}
