/*
 * Mutable bean for one property bill record: ten string fields, including creation time, order
 * number, fee elements, group name and phone, each with a getter and setter and no checks.
 */
package com.dratavex.entity;

/**
 * 获取物业账单信息（账单详细信息）
 * 
 */
public class BillInfoEntity {

	/**
	 * 生成时间
	 */
	private String CreateTime;

	/**
	 * 单号
	 */
	private String WONo;

	/**
	 * 费用元素
	 */
	private String Elements;

	/**
	 * 费用所属组名
	 */
	private String OrgName;

	/**
	 * 所属组电话
	 */
	private String CallPhone;

	/**
	 * cstid
	 */
	private String CstID;

	/**
	 * 工单ID
	 */
	private String WOID;

	/**
	 * 基本单号ID
	 */
	private String WONoBasicID;

	/**
	 * 户号
	 */
	private String RSWay;

	/**
	 * ID
	 */
	private String OrgID;

	

	public String getCreateTime() {
		return CreateTime;
	}

	/**
	 * The parameter differs from the field only in letter case, so the unqualified assignment sets
	 * the field. Every setter below relies on the same difference, and renaming a parameter to
	 * match its field would make the assignment set the parameter to itself.
	 */
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getWONo() {
		return WONo;
	}

	public void setWONo(String wONo) {
		WONo = wONo;
	}

	public String getElements() {
		return Elements;
	}

	public void setElements(String elements) {
		Elements = elements;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	public String getCallPhone() {
		return CallPhone;
	}

	public void setCallPhone(String callPhone) {
		CallPhone = callPhone;
	}

	public String getCstID() {
		return CstID;
	}

	public void setCstID(String cstID) {
		CstID = cstID;
	}

	public String getWOID() {
		return WOID;
	}

	public void setWOID(String wOID) {
		WOID = wOID;
	}

	public String getWONoBasicID() {
		return WONoBasicID;
	}

	public void setWONoBasicID(String wONoBasicID) {
		WONoBasicID = wONoBasicID;
	}

	public String getRSWay() {
		return RSWay;
	}

	public void setRSWay(String rSWay) {
		RSWay = rSWay;
	}

	public String getOrgID() {
		return OrgID;
	}

	public void setOrgID(String orgID) {
		OrgID = orgID;
	}


}
