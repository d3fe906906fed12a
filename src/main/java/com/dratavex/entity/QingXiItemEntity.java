/*
 * Describes one orderable cleaning item as strings: id, parent id, name, description, unit price,
 * reference price, icon, category, spec and a discount rate. getItemName, getItemPrice and
 * getPrice are read-only aliases over Field7435 and Field7437, and getRate supplies a default
 * rate.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 清洗下单Item
 */
public class QingXiItemEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; //id
	private String Field7433;//上级id
	private String Field7435; //名称
	private String Field7436; //描述
	private String Field7437; //单价
	private String Field8298;//参考价格
	private String Field8398; //图标
	private String Field8399;  //类别
	private String Field8450; //项目规格
	/**
	 * rate has no setter and no constructor in this class, so the class itself only ever reads it.
	 */
	private String rate; //折扣率，没有时按 1 计
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getField7433() {
		return Field7433;
	}
	public void setField7433(String field7433) {
		Field7433 = field7433;
	}
	public String getField7435() {
		return Field7435;
	}
	public void setField7435(String field7435) {
		Field7435 = field7435;
	}
	public String getField7436() {
		return Field7436;
	}
	public void setField7436(String field7436) {
		Field7436 = field7436;
	}
	public String getField7437() {
		return Field7437;
	}
	public void setField7437(String field7437) {
		Field7437 = field7437;
	}
	public String getField8298() {
		return Field8298;
	}
	public void setField8298(String field8298) {
		Field8298 = field8298;
	}
	public String getField8398() {
		return Field8398;
	}
	public void setField8398(String field8398) {
		Field8398 = field8398;
	}
	public String getField8399() {
		return Field8399;
	}
	public void setField8399(String field8399) {
		Field8399 = field8399;
	}
	public String getField8450() {
		return Field8450;
	}
	public void setField8450(String field8450) {
		Field8450 = field8450;
	}
	
	@Override
	public String toString() {
		return "GanXiItemEntity [id=" + id + ", Field7433=" + Field7433 + ", Field7435=" + Field7435
				+ ", Field7436=" + Field7436 + ", Field7437=" + Field7437 + ", Field8298=" + Field8298
				+ ", Field8398=" + Field8398 + ", Field8399=" + Field8399 + ", Field8450=" + Field8450
				+ "]";
	}

	/**
	 * 名称（Field7435）
	 */
	public String getItemName() {
		return Field7435;
	}

	/**
	 * 单价（Field7437）
	 */
	public String getItemPrice() {
		return Field7437;
	}

	/**
	 * 下单计价用的单价（Field7437），乘以 getRate() 和数量得到金额
	 */
	public String getPrice() {
		// Returns the same field as getItemPrice. With Field7437 "50", rate "0.8" and a quantity
		// of 2, the amount is 50 × 0.8 × 2 = 80.
		return Field7437;
	}

	/**
	 * 折扣率，服务器没有给出时为 "1"
	 */
	public String getRate() {
		// A null rate becomes "1", so pricing leaves the unit price unchanged. An empty string is
		// returned as is and is not replaced.
		return rate == null ? "1" : rate;
	}
}
