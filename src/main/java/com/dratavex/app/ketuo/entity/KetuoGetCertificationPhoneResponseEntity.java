/*
 * Response wrapper that adds one card object to the MessageResponseEntity fields and builds itself
 * from a JSON string through the static factory.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class KetuoGetCertificationPhoneResponseEntity extends MessageResponseEntity {
	
	private KetuoGetCertificationPhoneEntity card;

	/**
	 * Parses jsonData with JsonUtils into this class.
	 */
	public static KetuoGetCertificationPhoneResponseEntity getIntance(String jsonData){
		return JsonUtils.fromJson(jsonData, KetuoGetCertificationPhoneResponseEntity.class);
	}
	
	/**
	 * No default is set, so this is null unless parsing filled it.
	 */
	public KetuoGetCertificationPhoneEntity getCard() {
		return card;
	}
}
