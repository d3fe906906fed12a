/*
 * Groups cleaning items under one category. Field7434 holds the category name, which getTypeName
 * also reads; types holds the QingXiItemEntity list and picurl holds an image URL.
 */
package com.dratavex.entity;

import java.util.ArrayList;

/**
 * 清洗下单类型实体
 */
public class QingXiTypeEntity {
	private String Field7434;
	private ArrayList<QingXiItemEntity> types;
	private String picurl;
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getField7434() {
		return Field7434;
	}
	public void setField7434(String field7434) {
		Field7434 = field7434;
	}
	/**
	 * 类型名称（Field7434）
	 */
	public String getTypeName() {
		return Field7434;
	}
	public ArrayList<QingXiItemEntity> getTypes() {
		return types;
	}
	public void setTypes(ArrayList<QingXiItemEntity> types) {
		this.types = types;
	}
	@Override
	public String toString() {
		// picurl is left out of this output.
		return "GanXiTypeEntity [Field7434=" + Field7434 + ", types=" + types + "]";
	}
	
}
