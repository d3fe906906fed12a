/*
 * Declares no data fields, so an instance carries only its type.
 */
package com.dratavex.app.home.entity;

/**
 * Result of editing a smart-home key.
 */
public class SmartHomeKeyEditItemEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
