/*
 * Write-only counterpart of StoreEntity: callers fill the bought list, freight, id, name and
 * startPrice through setters, and no getter reads them back. Here the field is named startPrice,
 * not start_price.
 */
package com.dratavex.entity;

import java.util.List;

public class StoreEntity2 {
	private List<BoughtEntity> boughtList;
	private String freight;
	private String id;
	private String name;
	private String startPrice;

	public void setBoughtList(List<BoughtEntity> boughtList) {
		this.boughtList = boughtList;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}
}
