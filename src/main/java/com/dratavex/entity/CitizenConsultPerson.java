/*
 * Holds one person record as plain String properties, each with a getter and setter and no other
 * logic; Serializable lets instances be written with standard Java serialization.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and objects serialized before such a change will then fail to
 * deserialize.
 */
public class CitizenConsultPerson implements Serializable {
	/**
	 * All fields start as null and stay so until a setter runs; no field is checked or normalized
	 * anywhere in this class.
	 */
	private String id;
	private String name;
	private String picurl;
	private String phone;
	private String detail;
	/**
	 * stime, stimehour and stimemin are three separate strings that nothing here joins or checks
	 * against each other, so changing one leaves the others as they were.
	 */
	private String stime;
	private String stimehour;
	private String stimemin;
	/**
	 * endtime, endtimehour and endtimemin follow the same pattern, with no check that they relate
	 * to the stime fields.
	 */
	private String endtime;
	private String endtimehour;
	private String endtimemin;
	private String account;
	private String zhengzhou1;
	private String password;
	/**
	 * login_num is text, not a number; code that counts or compares it must parse it and handle
	 * null or non-numeric values.
	 */
	private String login_num;
	private String last_logintime;
	private String createtime;
	private String pingfen;
	/**
	 * The four rule_ fields are independent strings with no shared type or validation, so any
	 * meaning of their values lives in the code that reads them.
	 */
	private String rule_inform;
	private String rule_msg;
	private String rule_erweima;
	private String rule_member;
	private String phonetype;
	private String clientid;
	private String top;
	private String city;
	private String daili_id;
	private String f_id;
	/**
	 * unread is kept as a string, so an empty string and null are both possible and distinct from
	 * zero.
	 */
	private String unread;

	public String getId() {
		return id;
	}

	/**
	 * Each setter keeps the reference it is given without copying or checking, null included.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getStimehour() {
		return stimehour;
	}

	public void setStimehour(String stimehour) {
		this.stimehour = stimehour;
	}

	public String getStimemin() {
		return stimemin;
	}

	public void setStimemin(String stimemin) {
		this.stimemin = stimemin;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEndtimehour() {
		return endtimehour;
	}

	public void setEndtimehour(String endtimehour) {
		this.endtimehour = endtimehour;
	}

	public String getEndtimemin() {
		return endtimemin;
	}

	public void setEndtimemin(String endtimemin) {
		this.endtimemin = endtimemin;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getZhengzhou1() {
		return zhengzhou1;
	}

	public void setZhengzhou1(String zhengzhou1) {
		this.zhengzhou1 = zhengzhou1;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogin_num() {
		return login_num;
	}

	public void setLogin_num(String login_num) {
		this.login_num = login_num;
	}

	public String getLast_logintime() {
		return last_logintime;
	}

	public void setLast_logintime(String last_logintime) {
		this.last_logintime = last_logintime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPingfen() {
		return pingfen;
	}

	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}

	public String getRule_inform() {
		return rule_inform;
	}

	public void setRule_inform(String rule_inform) {
		this.rule_inform = rule_inform;
	}

	public String getRule_msg() {
		return rule_msg;
	}

	public void setRule_msg(String rule_msg) {
		this.rule_msg = rule_msg;
	}

	public String getRule_erweima() {
		return rule_erweima;
	}

	public void setRule_erweima(String rule_erweima) {
		this.rule_erweima = rule_erweima;
	}

	public String getRule_member() {
		return rule_member;
	}

	public void setRule_member(String rule_member) {
		this.rule_member = rule_member;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDaili_id() {
		return daili_id;
	}

	public void setDaili_id(String daili_id) {
		this.daili_id = daili_id;
	}

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

}
