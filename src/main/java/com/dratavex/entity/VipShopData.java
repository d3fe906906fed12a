/*
 * Serializable record for one member-card shop: IDs, logos, contact and address text, offers,
 * pricing, hours and paging data. Each field sits behind a getter and setter that store and return
 * the value as given, with no checks. No toString is defined, so printing an instance shows only
 * the default class-and-hash form.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class VipShopData implements Serializable {
	/**
	 * Fixed serial version so serialized copies keep loading; change it only when old copies
	 * should be rejected.
	 */
	private static final long serialVersionUID = 1L;
	// 会员卡ID
	private int id;
	// 用于商家回复信息左边的小图标
	private String s_logo;
	// 店号
	private String name;
	// 电话
	private String phone;
	// 大图地址
	private String m_logo;
	// 详细地址
	private String address;
	// 简介
	private String introduce;
	// 最后更新时间
	private String updatetime;
	// 商家优惠
	private String privilege;
	// 人均消费
	private String avg_expense;
	// 跟我换购卡费
	private String grade;
	/**
	 * These accessors sit above the ishezuo field they use. Java resolves fields regardless of
	 * declaration order, so moving either one changes nothing.
	 */
	public String getIshezuo() {
		return ishezuo;
	}

	public void setIshezuo(String ishezuo) {
		this.ishezuo = ishezuo;
	}

	// 是否加入返利 1为加入，0为未加入
	private String ishezuo;
	// 会员卡代码
	private String card_code;
	// 营业时间
	private String shophours;
	// 服务器总页数
	private int totalpage;
	
	
	/**
	 * id and totalpage are ints, so an object never filled from data reports 0 for both rather
	 * than null.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	
	public String getShophours() {
		return shophours;
	}

	public void setShophours(String shophours) {
		this.shophours = shophours;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getS_logo() {
		return s_logo;
	}

	public void setS_logo(String s_logo) {
		this.s_logo = s_logo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getM_logo() {
		return m_logo;
	}

	public void setM_logo(String m_logo) {
		this.m_logo = m_logo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getAvg_expense() {
		return avg_expense;
	}

	public void setAvg_expense(String avg_expense) {
		this.avg_expense = avg_expense;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCard_code() {
		return card_code;
	}

	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}

}
