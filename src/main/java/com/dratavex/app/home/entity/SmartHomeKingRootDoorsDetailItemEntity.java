/*
 * Serializable type with no data fields; an instance holds no values.
 */
package com.dratavex.app.home.entity;

/**
 * Result of a smart-home door detail request.
 */
public class SmartHomeKingRootDoorsDetailItemEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
