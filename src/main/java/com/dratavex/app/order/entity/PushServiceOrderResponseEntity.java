/*
 * Parses a pushed JSON message into a MessageResponseEntity subtype whose added field holds one
 * ServiceOrderEntity, read back through getVo.
 */
package com.dratavex.app.order.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * <p>
 * Description:服务订单的推送消息的数据实体类
 * </p>
 */
public class PushServiceOrderResponseEntity extends MessageResponseEntity{
	private ServiceOrderEntity vo;

	/** 获取实例 */
	public static PushServiceOrderResponseEntity getIntance(String response) {
		return JsonUtils.fromJson(response, PushServiceOrderResponseEntity.class);
	}

	public ServiceOrderEntity getVo() {
		return vo;
	}
	
}
