/*
 * Holds a first-order discount sum and a status. isFirstOne is true only for status 0, and status
 * starts at 1, so it is false unless 0 is filled in.
 */
package com.dratavex.app.store.entity;

public class NearStoreShoppingFirstPreferEntity {
	private int status = 1;

	private double frist_prefer_sum;

	public double getFrist_prefer_sum() {
		return frist_prefer_sum;
	}

	public boolean isFirstOne() {
		return status == 0;
	}

}
