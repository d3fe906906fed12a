/*
 * Parses a smart-device response string with JsonUtils into a code, a message and a nested
 * DataEntity. The DataEntity holds the controller and device lists plus the buybuybuy string.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * @ClassName: SmartDeviceResponseEntity
 * @Description: TODO(智能设备返回数据实体类)
 */
public class SmartDeviceResponseEntity extends MessageResponseEntity {
	private String code;
	private String message;
	private SmartDeviceResponseEntity.DataEntity data;

	public static SmartDeviceResponseEntity getInstance(String data) {
		return JsonUtils.fromJson(data, SmartDeviceResponseEntity.class);
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public SmartDeviceResponseEntity.DataEntity getData() {
		return data;
	}
	

	/**
	 * @ClassName: DataEntity
	 * @Description: TODO(返回数据)
	 */
	public static class DataEntity {
		/**
		 * Both lists are returned as stored and stay null when the data has no such entry; only
		 * buybuybuy gets an empty-string fallback.
		 */
		private ArrayList<SmartDeviceEntity> controller_list;
		private ArrayList<SmartDeviceShopEntity> devices_list;
		public String buybuybuy;//跳转商城链接到
		
		public ArrayList<SmartDeviceEntity> getController_list() {
			return controller_list;
		}
		
		public ArrayList<SmartDeviceShopEntity> getDevices_list() {
			return devices_list;
		}
		
		public String getBuybuybuy(){
			// An absent value reads as "", so callers can test isEmpty() instead of checking for
			// null.
			return buybuybuy ==null ? "" :buybuybuy;
		}
		
		public void setBuybuybuy(String bb){
			this.buybuybuy = bb;
		}
	}
}
