/*
 * The token has no setter and is filled from the reply by field.
 */
package com.dratavex.app.haoen.entity;

/**
 * Reply to logging in to the HaoEn server: the bearer token for later calls.
 */
public class HaoEnLoginEntity {
	private String token;

	public String getToken() {
		return token;
	}
}
