/*
 * Read-only holder of a gift offer: a threshold amount, a status stored as a double, and a
 * description text.
 */
package com.dratavex.app.store.entity;

/**
 * 赠送
 */
public class NearStoreShoppingPresentPreferEntity {
	
	private double full_section,status;
	private String info;
	
	/*
	 * 赠送条件
	 */
	public double getFull_section() {
		return full_section;
	}

	/*
	 * 状态
	 */
	public double getStatus() {
		return status;
	}

	/*
	 * 赠送	描述
	 */
	public String getInfo() {
		return info;
	}

	
}
