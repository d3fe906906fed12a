/*
 * Parses a service-address response string with JsonUtils into this MessageResponseEntity subclass
 * and exposes the resulting list of ServiceAddressEntity items.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * @ClassName: ServiceAddressResponseEntity
 */
public class ServiceAddressResponseEntity extends MessageResponseEntity {
	private ArrayList<ServiceAddressEntity> list;
	
	public static ServiceAddressResponseEntity getIntance(String data){
		return JsonUtils.fromJson(data, ServiceAddressResponseEntity.class);
	}

	public ArrayList<ServiceAddressEntity> getList() {
		// Returned as stored, so it is null when the parsed data set no list.
		return list;
	}
}
