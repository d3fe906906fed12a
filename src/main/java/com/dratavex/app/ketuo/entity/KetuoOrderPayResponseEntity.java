/*
 * Response wrapper with a pid and an amount payable, built from JSON by getIntance.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class KetuoOrderPayResponseEntity extends MessageResponseEntity {

	private String pid;
	private String payable;
	
	public static KetuoOrderPayResponseEntity getIntance(String jsonData){
		return (KetuoOrderPayResponseEntity) JsonUtils.fromJson(jsonData, KetuoOrderPayResponseEntity.class);
	}

	public String getPid() {
		return pid == null ? "" : pid;
	}

	/**
	 * Falls back to "0" rather than the empty string, so a missing amount reads as zero, unlike
	 * getPid's "".
	 */
	public String getPayable() {
		return payable == null ? "0" : payable;
	}
	
	
}
