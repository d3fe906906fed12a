/*
 * Read-only holder of one code string, returned exactly as received; unlike the home entities, it
 * is not Serializable.
 */
package com.dratavex.app.ketuo.entity;

/**
 * The phone number (code) on record for a car that is to be certified.
 */
public class KetuoGetCertificationPhoneEntity {
	private String code;

	public String getCode() {
		return code;
	}
}
