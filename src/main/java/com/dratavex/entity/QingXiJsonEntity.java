/*
 * Carries one order line for upload: the item id and a single value in Field9018, which both
 * setField9018 and setCount write.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 清洗订单json
 */
public class QingXiJsonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; //id
	private String Field9018; //项目价格
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getField9018() {
		return Field9018;
	}
	public void setField9018(String field9018) {
		Field9018 = field9018;
	}
	/**
	 * 下单数量，放在 Field9018 中上传（订单明细的 Field9018 即数量）
	 */
	public void setCount(String count) {
		// Writes the same field as setField9018, so whichever of the two runs last decides what is
		// sent.
		Field9018 = count;
	}
	@Override
	public String toString() {
		return "GanXiJsonEntity [id=" + id + ", Field9018=" + Field9018 + "]";
	}
}
