/*
 * Extends the shopping parse entity with an address, which may be null.
 */
package com.dratavex.app.store.entity;

public class NearStoreOrderParseEntity extends NearStoreShoppingParseEntity {
	private NearStoreOrderCommitAddressEntity address;

	public NearStoreOrderCommitAddressEntity getAddress() {
		return address;
	}

}
