/*
 * Groups a list of SubmitOrderBoughtEntity items with deid and mid. Only the list can be read
 * back, and setList stores the caller's list itself.
 */
package com.dratavex.entity;

import java.util.List;

public class SubmitOrderStoreEntity {
	private List<SubmitOrderBoughtEntity> list;
	private String deid;
	private String mid;

	public List<SubmitOrderBoughtEntity> getList() {
		return list;
	}

	public void setList(List<SubmitOrderBoughtEntity> list) {
		this.list = list;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
