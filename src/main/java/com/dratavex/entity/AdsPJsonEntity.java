/*
 * Serializable ad jump data: type, secondary tag and parameters; getType maps null to "0" and
 * getPramstr maps null to an empty string.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 广告点击跳转类型实体类
 * 
 */
public class AdsPJsonEntity implements Serializable{

	private String type;	//跳转方式 0为网页，其它为原生
	private String tag;		//二级跳转类型
	private String pramstr;	//跳转参数，可用分号分隔

	public String getType() {
		return type == null ? "0" : type;
	}

	public String getTag() {
		return tag;
	}

	public String getPramstr() {
		return pramstr == null ? "" : pramstr;
	}

	
}
