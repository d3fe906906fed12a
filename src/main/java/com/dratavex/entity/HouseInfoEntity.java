/*
 * Extends MessageResponseEntity with code, message and a HouseInfoData payload, all read-only.
 * Unlike its sibling response classes, it has no getInstance factory.
 */
package com.dratavex.entity;

public class HouseInfoEntity extends MessageResponseEntity {

	private String code;
	private String message;
	private HouseInfoData data;
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public HouseInfoData getData() {
		return data;
	}
	
}
