/*
 * Read-only order record that mixes strings with an int status, a long subscribetime and a float
 * star. It also holds two lists: img of strings and child_list of ChildListEntity lines.
 */
package com.dratavex.app.lifeSteward.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 生活管家订单详情 */
public class LifeStewardOrderDetailEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pid;
	/**
	 * Unlike most status fields in this code, this one is an int: it is never null and reads 0
	 * when not filled.
	 */
	private int status;
	private String typename;
	private String picurl;
	/**
	 * Two forms sit side by side, the subscribe_time string and the subscribetime long; the class
	 * keeps both and never checks that they agree.
	 */
	private String subscribe_time;
	private long subscribetime;
	private String address;
	private String remark;
	private ArrayList<String> img;
	private String logo;
	private String shopname;
	private String fuwushang;
	private float star;
	private String auth;
	private String createtime;
	private String paytime;
	private String check_time;
	private ArrayList<ChildListEntity> child_list;
	private String phone;
	private String complaint_call;
	private String tip;
	/**
	 * payprice and lefttime are strings, so neither can be used in arithmetic until the caller
	 * parses it.
	 */
	private String payprice;
	private String lefttime;

	public String getPid() {
		return pid;
	}

	public int getStatus() {
		return status;
	}

	public String getTypename() {
		return typename;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getSubscribe_time() {
		return subscribe_time;
	}

	public long getSubscribetime() {
		return subscribetime;
	}

	public String getAddress() {
		return address;
	}

	public String getRemark() {
		return remark;
	}

	public ArrayList<String> getImg() {
		return img;
	}

	public String getLogo() {
		return logo;
	}

	public String getShopname() {
		return shopname;
	}

	public String getFuwushang() {
		return fuwushang;
	}

	public float getStar() {
		return star;
	}

	public String getAuth() {
		return auth;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getCheck_time() {
		return check_time;
	}

	public ArrayList<ChildListEntity> getChild_list() {
		return child_list;
	}

	public String getPhone() {
		return phone;
	}

	public String getComplaint_call() {
		return complaint_call;
	}

	public String getTip() {
		return tip;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getLefttime() {
		return lefttime;
	}

}
