/*
 * Read-only reply with an int code, a message string and a data string. The code reads 0 if not
 * filled, while message and data may be null.
 */
package com.dratavex.app.home.entity;

/**
 * A token reply of the smart-control server: code 200 carries the token in data.
 */
public class TokenEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String message;
	private String data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
