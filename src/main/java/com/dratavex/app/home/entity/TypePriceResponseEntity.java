/*
 * Parses a price response string with JsonUtils into this MessageResponseEntity subclass and
 * exposes the single TypePriceEntity under volist, returned as stored.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * @ClassName: TypePriceResponseEntity
 * @Description: TODO(生活管家的金额)
 */
public class TypePriceResponseEntity extends MessageResponseEntity {
	private TypePriceEntity volist;
	
	public static TypePriceResponseEntity getIntance(String data){
		return JsonUtils.fromJson(data, TypePriceResponseEntity.class);
	}

	public TypePriceEntity getVolist() {
		return volist;
	}
}
