package com.dratavex.entity;

public class ErWeiMaEntity extends MessageResponseEntity {
	private String code;

	public String getCode() {
		return code;
	}
}
