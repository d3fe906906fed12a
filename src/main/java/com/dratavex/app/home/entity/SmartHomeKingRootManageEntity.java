/*
 * Read-only reply holder with a string status and a result list of
 * SmartHomeKingRootManageItemEntity entries, one per person, in list order.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The people who hold rights on the smart-home door: status "200" is success.
 */
public class SmartHomeKingRootManageEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private ArrayList<SmartHomeKingRootManageItemEntity> result;

	public String getStatus() {
		return status;
	}

	public ArrayList<SmartHomeKingRootManageItemEntity> getResult() {
		return result;
	}
}
