/*
 * Describes one life-service entry: id, name, pictures, link, flags and a count. The constructor
 * sets six fields, while type, url, istop, picurl2, updatetime and uid have no setter and are
 * never assigned in this class.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 生活服务实体
 */
public class ServiceDataEntity implements Serializable {
	private String type;
	private String id;
	private String name;
	private String url;// 列表跳转
	private String istop;// 1不为空
	private String picurl;
	private String picurl2;
	private String updatetime;
	private String uid;
	private String isopen;// 1有url地址（不能直接跳转） 传url跳转
	private String isopen2;// 1:有保存按钮
	private String fuwunum;// productnum数量

	public ServiceDataEntity(String id, String name, String picurl, String isopen,
			String isopen2, String fuwunum) {
		super();
		this.id = id;
		this.name = name;
		this.picurl = picurl;
		this.isopen = isopen;
		this.isopen2 = isopen2;
		this.fuwunum = fuwunum;
	}

	public String getFuwunum() {
		return fuwunum;
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIstop() {
		return istop;
	}

	public String getType() {
		return type;
	}

	public String getPicurl() {
		// Prepends UrlData.SERVER_IMAGE_URL on every call without storing the result. picurl2 gets
		// no such prefix.
		return UrlData.SERVER_IMAGE_URL + picurl;
	}

	public String getPicurl2() {
		return picurl2;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getUid() {
		return uid;
	}

	public String getIsopen() {
		return isopen;
	}

	public String getIsopen2() {
		return isopen2;
	}
}
