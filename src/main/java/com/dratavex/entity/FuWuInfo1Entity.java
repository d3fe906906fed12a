/*
 * Top of a three-level service-detail structure. This list holds FuWuInfo2Entity items, and each
 * of those holds image and FuWuInfoEntity lists.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class FuWuInfo1Entity {
	private ArrayList<FuWuInfo2Entity> User_GetServiceDetail;

	public ArrayList<FuWuInfo2Entity> getUser_GetServiceDetail() {
		return User_GetServiceDetail;
	}

	public void setUser_GetServiceDetail(ArrayList<FuWuInfo2Entity> user_GetServiceDetail) {
		User_GetServiceDetail = user_GetServiceDetail;
	}
	

}
