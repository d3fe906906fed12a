/*
 * The reply to deleting favourites. It adds only a factory that parses the JSON through JsonUtils.
 */
package com.dratavex.app.store.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * 删除收藏的返回信息：status 为 "200" 表示删除成功
 */
public class NearStoreDellectInfoEntity extends MessageResponseEntity {

	public static NearStoreDellectInfoEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NearStoreDellectInfoEntity.class);
	}
}
