/*
 * Parses a JSON response into a MessageResponseEntity subtype that adds a list of
 * ServiceOrderEntity items. ServiceOrderResponseHandler reads its status and this list to fill the
 * service order page.
 */
package com.dratavex.app.order.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * <p>
 * Description:异步请求服务订单的返回值
 * </p>
 */
public class ServiceOrderResponseEntity extends MessageResponseEntity {
	private ArrayList<ServiceOrderEntity> volist;

	/** 获取实例 */
	public static ServiceOrderResponseEntity getIntance(String response) {
		return JsonUtils.fromJson(response,
				ServiceOrderResponseEntity.class);
	}

	public ArrayList<ServiceOrderEntity> getVolist() {
		return volist;
	}
}
