/*
 * Holds freight amounts as doubles, with status and freight_free as strings; setStatus is the only
 * setter.
 */
package com.dratavex.app.store.entity;

public class NearStoreShoppingFreightEntity {
	private double freight_sum;
	private double freight_free_sum;
	private String status;
	private String freight_free;
	
	public String getStatus() {
		return status;
	}

	public double getFreight_sum() {
		return freight_sum;
	}

	public double getFreight_free_sum() {
		return freight_free_sum;
	}

	public String getFreight_free() {
		return freight_free;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
