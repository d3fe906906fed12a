/*
 * Read-only holder for one smart-device shop item, with six string fields, getters, and no setters
 * or constructor. Nothing in this class assigns the fields, and each getter returns null for a
 * value that was never filled.
 */
package com.dratavex.app.home.entity;

/**
 * @ClassName: SmartDeviceShopEntity
 * @Description: TODO(智能装备实体类)
 */
public class SmartDeviceShopEntity {
	private String name; // 设备名
	private String describe;
	private String picurl; // 图片链接
	private String url;
	private String link;
	private String id;// 设备id

	public String getName() {
		return name;
	}

	public String getDescribe() {
		return describe;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}

	public String getLink() {
		return link;
	}

	public String getId() {
		return id;
	}
}
