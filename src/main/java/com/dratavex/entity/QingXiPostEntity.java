/*
 * Gathers what one cleaning order submission carries: property, estate and room ids, the list of
 * QingXiJsonEntity order lines, the total, contact phone and address, the service date and time
 * slots, the assigned staff, the payment type and the payment parameters. Every value is a string
 * except the order list, and each is reached through a plain getter and setter pair. toString
 * prints every field, including the nested order lines through their own toString.
 */
package com.dratavex.entity;

import java.util.ArrayList;

/**
 * 清洗下单post
 */
public class QingXiPostEntity {
	private String mid; //物业
	private String eid; //楼盘
	/**
	 * nceid is read and written through getNcid and setNcid, and toString labels it ncid, so the
	 * field's own name appears nowhere else.
	 */
	private String nceid; //房号
	/**
	 * The list is stored by reference, so changes made to it after setOrder show in this object.
	 * It stays null until set.
	 */
	private ArrayList<QingXiJsonEntity> order;//订单
	/**
	 * balance is not computed from order in this class; the caller sets it.
	 */
	private String balance; //总价
	private String Field8980; //联系方式
	private String Field8981; //地址
	private String Field8977;//时间
	private String Field8979;//所属时段(周四到周三)
	private String Field8978;//所属时段(上午/下午)
	private String  Field8985; //员工id
	private String  Field8986; //员工名称
	private String Field9029;//支付宝用到的时间戳
	/**
	 * paytype is a code string, not a number: "1", "2" or "3" per its note. Nothing here rejects
	 * other values.
	 */
	private String paytype;//1-支付宝 2-微信 3-小区账户余额
	private String Field9031;//微信传参（预支付交易回话标识 ，有效期 2 小时）
	private String Field9032;//微信传参（随机字符串）
	
	public ArrayList<QingXiJsonEntity> getOrder() {
		return order;
	}
	public void setOrder(ArrayList<QingXiJsonEntity> order) {
		this.order = order;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getEid() {
		return eid;
	}
	public void setEid(String eid) {
		this.eid = eid;
	}
	public String getNcid() {
		return nceid;
	}
	public void setNcid(String nc_id) {
		this.nceid = nc_id;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	public String getField8980() {
		return Field8980;
	}
	public void setField8980(String field8980) {
		Field8980 = field8980;
	}
	public String getField8981() {
		return Field8981;
	}
	public void setField8981(String field8981) {
		Field8981 = field8981;
	}
	public String getField8986() {
		return Field8986;
	}
	public void setField8986(String field8986) {
		Field8986 = field8986;
	}
	public String getField8985() {
		return Field8985;
	}
	public void setField8985(String field8985) {
		Field8985 = field8985;
	}
	public String getField8977() {
		return Field8977;
	}
	public void setField8977(String field8977) {
		Field8977 = field8977;
	}
	public String getField8978() {
		return Field8978;
	}
	public void setField8978(String field8978) {
		Field8978 = field8978;
	}
	public String getField8979() {
		return Field8979;
	}
	public void setField8979(String field8979) {
		Field8979 = field8979;
	}
	public String getField9029() {
		return Field9029;
	}
	public void setField9029(String field9029) {
		Field9029 = field9029;
	}
	public String getField9031() {
		return Field9031;
	}
	public void setField9031(String field9031) {
		Field9031 = field9031;
	}
	public String getField9032() {
		return Field9032;
	}
	public void setField9032(String field9032) {
		Field9032 = field9032;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	@Override
	public String toString() {
		return "GanXiPostEntity [mid=" + mid + ", eid=" + eid + ", ncid=" + nceid
				+ ", order=" + order + ", balance=" + balance + ", Field8980=" + Field8980
				+ ", Field8981=" + Field8981 + ", Field8986=" + Field8986 + ", Field8985=" + Field8985
				+ ", Field8977=" + Field8977 + ", Field8978=" + Field8978 + ", Field8979=" + Field8979
				+ ", Field9029=" + Field9029 + ", Field9031=" + Field9031 + ", Field9032=" + Field9032
				+ ", paytype=" + paytype + "]";
	}
	
	
	
}
