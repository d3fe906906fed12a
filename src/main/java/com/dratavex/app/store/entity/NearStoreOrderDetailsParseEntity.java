/*
 * Wraps order details as the data payload; getData returns null when data is absent.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

public class NearStoreOrderDetailsParseEntity extends InfoResponseEntity {
	private NearStoreOrderDetailsEntity data;

	public NearStoreOrderDetailsEntity getData() {
		return data;
	}
}
