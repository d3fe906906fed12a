package com.dratavex.app.home.entity;

/**
 * One person who holds rights on the smart-home door.
 */
public class SmartHomeKingRootManageItemEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
