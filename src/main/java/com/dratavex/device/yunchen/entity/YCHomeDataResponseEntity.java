/*
 * Turns a JSON string into this response type through JsonUtils.fromJson; its single field, data,
 * holds one YCHomeDataEntity and is returned unchanged.
 */
package com.dratavex.device.yunchen.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class YCHomeDataResponseEntity extends MessageResponseEntity {

	private YCHomeDataEntity data;
	public YCHomeDataResponseEntity() {
	}

	public static YCHomeDataResponseEntity getInstance(String data) {
		return JsonUtils.fromJson(data, YCHomeDataResponseEntity.class);
	}

	public YCHomeDataEntity getData() {
		return data;
	}

}
