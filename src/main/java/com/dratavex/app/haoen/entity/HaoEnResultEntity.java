/*
 * Read-only holder for the key and secret, which have no setters and are filled from the reply by
 * field.
 */
package com.dratavex.app.haoen.entity;

/**
 * Reply to asking the HaoEn server for the device keys: key and secret.
 */
public class HaoEnResultEntity {
	private String key;
	private String secret;

	public String getKey() {
		return key;
	}

	public String getSecret() {
		return secret;
	}
}
