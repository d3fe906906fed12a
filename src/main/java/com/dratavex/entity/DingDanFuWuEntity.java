/*
 * Holds one record as String properties with plain getters and setters and a toString that lists
 * them; it is Serializable with a fixed serialVersionUID and contains no logic that reads or
 * checks values.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 服务的实体
 * 
 */

public class DingDanFuWuEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream identifier stable when fields are added or
	 * removed, so older serialized objects still load, with new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * iscancel has a getter and setter but is left out of toString.
	 */
	private String iscancel;
	/**
	 * id, pid, mid, eid and nceid are separate string identifiers; nothing here links them to each
	 * other.
	 */
	private String id;

	private String pid;
	private String mid;
	private String eid;
	private String nceid;
	private String ename;

	private String name;
	private String userid;
	/**
	 * address and content are kept as one string each, with no length or format limit in this
	 * class.
	 */
	private String address;
	private String content;// 服务内容

	/**
	 * jzid and jzname are two independent strings; setting one does not update the other.
	 */
	private String jzid;
	private String jzname;

	private String sub;// 工种
	/**
	 * salary, jijia, price and balance are text, so any arithmetic must parse them first and
	 * decide what to do with null or non-numeric values.
	 */
	private String salary;// 工资
	private String jijia;// 基价
	private String picurl;
	/**
	 * old and year hold numbers as text too; "0", "" and null are three different states the class
	 * does not reconcile.
	 */
	private String old;// 年龄
	private String jiguan;
	private String comp;// 公司
	private String phone;
	private String shenfenzheng;
	private String techang;// 特长
	private String pingjia;// 工人评价
	private String year;// 工龄

	/**
	 * createtime and viewtime are stored as given; nothing here checks that one precedes the
	 * other.
	 */
	private String createtime;// 创建时间
	private String viewtime;// 查看时间
	/**
	 * is_view, is_pay and isping are yes/no markers kept as strings, so callers compare text
	 * rather than test booleans, and null means never set.
	 */
	private String is_view;// 是否查看过
	private String mark;// 备注
	private String fuwutime;// 服务时间
	private String fuwuhour;// 服务时长
	private String price;// 服务金额
	private String balance;// 账户余额
	private String paytype;// 支付方式
	private String is_pay;// 是否已付款
	/**
	 * status is free text; the class defines no allowed set of order states.
	 */
	private String status;// 订单状态
	private String isping;// 是否已评价

	/**
	 * Getters return the stored reference, or null when nothing has assigned it.
	 */
	public String getIscancel() {
		return iscancel;
	}

	/**
	 * Setters accept any value, including null or empty, without checking or copying.
	 */
	public void setIscancel(String iscancel) {
		this.iscancel = iscancel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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

	public String getNceid() {
		return nceid;
	}

	public void setNceid(String nceid) {
		this.nceid = nceid;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJzid() {
		return jzid;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public String getJzname() {
		return jzname;
	}

	public void setJzname(String jzname) {
		this.jzname = jzname;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getJijia() {
		return jijia;
	}

	public void setJijia(String jijia) {
		this.jijia = jijia;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getOld() {
		return old;
	}

	public void setOld(String old) {
		this.old = old;
	}

	public String getJiguan() {
		return jiguan;
	}

	public void setJiguan(String jiguan) {
		this.jiguan = jiguan;
	}

	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShenfenzheng() {
		return shenfenzheng;
	}

	public void setShenfenzheng(String shenfenzheng) {
		this.shenfenzheng = shenfenzheng;
	}

	public String getTechang() {
		return techang;
	}

	public void setTechang(String techang) {
		this.techang = techang;
	}

	public String getPingjia() {
		return pingjia;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getViewtime() {
		return viewtime;
	}

	public void setViewtime(String viewtime) {
		this.viewtime = viewtime;
	}

	public String getIs_view() {
		return is_view;
	}

	public void setIs_view(String is_view) {
		this.is_view = is_view;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * fuwutime and fuwuhour are unparsed strings; no format or unit is enforced here.
	 */
	public String getFuwutime() {
		return fuwutime;
	}

	public void setFuwutime(String fuwutime) {
		this.fuwutime = fuwutime;
	}

	public String getFuwuhour() {
		return fuwuhour;
	}

	public void setFuwuhour(String fuwuhour) {
		this.fuwuhour = fuwuhour;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsping() {
		return isping;
	}

	public void setIsping(String isping) {
		this.isping = isping;
	}

	/**
	 * Fields appear in declaration order from id to isping; iscancel and serialVersionUID are
	 * omitted, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "DingDanFuWuEntity [id=" + id + ", pid=" + pid + ", mid=" + mid + ", eid=" + eid + ", nceid=" + nceid
				+ ", ename=" + ename + ", name=" + name + ", userid=" + userid + ", address=" + address + ", content="
				+ content + ", jzid=" + jzid + ", jzname=" + jzname + ", sub=" + sub + ", salary=" + salary + ", jijia="
				+ jijia + ", picurl=" + picurl + ", old=" + old + ", jiguan=" + jiguan + ", comp=" + comp + ", phone="
				+ phone + ", shenfenzheng=" + shenfenzheng + ", techang=" + techang + ", pingjia=" + pingjia + ", year="
				+ year + ", createtime=" + createtime + ", viewtime=" + viewtime + ", is_view=" + is_view + ", mark="
				+ mark + ", fuwutime=" + fuwutime + ", fuwuhour=" + fuwuhour + ", price=" + price + ", balance="
				+ balance + ", paytype=" + paytype + ", is_pay=" + is_pay + ", status=" + status + ", isping=" + isping
				+ "]";
	}

}
