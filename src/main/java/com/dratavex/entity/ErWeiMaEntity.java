/*
 * Adds to MessageResponseEntity one read-only string taken from the response's checkCode key.
 */
package com.dratavex.entity;

import com.google.gson.annotations.SerializedName;

public class ErWeiMaEntity extends MessageResponseEntity {
	/** The pass's check code: the answer's checkCode (its "code" is "0" on success, as FangKeTongXingNextActivity reads it). */
	@SerializedName("checkCode")
	private String code;

	public String getCode() {
		return code;
	}
}
