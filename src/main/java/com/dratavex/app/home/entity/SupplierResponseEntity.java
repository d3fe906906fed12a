/*
 * Parses a supplier response string with JsonUtils into this MessageResponseEntity subclass and
 * exposes a single SupplierEntity under detail, which is null when absent.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * @ClassName: SupplierResponseEntity
 * @Description: TODO(供应商返回数据实体)
 */
public class SupplierResponseEntity extends MessageResponseEntity {
	private SupplierEntity detail;

	public static SupplierResponseEntity getIntance(String data) {
		return JsonUtils.fromJson(data, SupplierResponseEntity.class);
	}

	public SupplierEntity getDetail() {
		return detail;
	}
	
}
