/*
 * Declares no fields beyond its serialVersionUID, so it stores nothing.
 */
package com.dratavex.app.home.entity;

/**
 * The share data of a smart-home permission.
 */
public class SmartHomeKingRootPermissionShareDateEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
