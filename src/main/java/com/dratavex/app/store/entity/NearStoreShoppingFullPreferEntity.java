/*
 * Holds a full-reduction offer: an int status, two double amounts and a list of section entities.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;

public class NearStoreShoppingFullPreferEntity {
	private int status;

	private double prefer_sum;
	private double full_section;
	private ArrayList<NearStoreShoppingSectionEntity> section;

	public int getStatus() {
		return status;
	}

	public double getPrefer_sum() {
		return prefer_sum;
	}

	public double getFull_section() {
		return full_section;
	}

	/**
	 * Returns the stored list itself, null included, so changes to it change this object.
	 */
	public ArrayList<NearStoreShoppingSectionEntity> getSection() {
		return section;
	}

}
