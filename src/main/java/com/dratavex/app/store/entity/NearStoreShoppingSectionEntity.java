/*
 * One tier of a full-reduction offer. getFullPrefer in the merchant entity returns the first tier,
 * in list order, whose prefer_section the total reaches.
 */
package com.dratavex.app.store.entity;

/**
 * 满减价多区间
 * 
 */
public class NearStoreShoppingSectionEntity {

	private double prefer_section;
	private double prefer_sum;

	/**
	 * 优惠价阶段
	 * 
	 * @return
	 */
	public double getPrefer_section() {
		return prefer_section;
	}

	/**
	 * 该阶段可获得被减免价额
	 * 
	 * @return
	 */
	public double getPrefer_sum() {
		return prefer_sum;
	}

}
