/*
 * Data of one service order as parsed from the server, Serializable so it can travel in Intent
 * extras or a Bundle. Most fields are read-only. Only id, status and isping have setters, so a
 * screen can change a kept copy in place after paying or rating instead of parsing the order
 * again. Price, chit money and times stay Strings, and callers convert them themselves.
 */
package com.dratavex.app.order.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 服务订单（家政、干洗等）；status 和 isping 由界面在支付、评价后改写 */
public class ServiceOrderEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private String types;
	private String typename;
	private int status;
	private int isping;
	private String price;
	private String address;
	private String beizhu;
	private String createtime;
	private String field001;
	private String field002;
	private String field003;
	private String field004;
	private String field005;
	private String field006;
	private String shopname;
	private String workerid;
	private String workername;
	private String workerphone;
	private String workerpic;
	private String chitid;
	private String chitmoney;
	/**
	 * The dry-cleaning detail: categories, each holding its garments and their counts.
	 */
	private ArrayList<GanXiTypeEntity> ganxitype;

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getTypes() {
		return types;
	}

	public String getTypename() {
		return typename;
	}

	public int getStatus() {
		return status;
	}

	public int getIsping() {
		return isping;
	}

	public String getPrice() {
		return price;
	}

	public String getAddress() {
		return address;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getField001() {
		return field001;
	}

	public String getField002() {
		return field002;
	}

	public String getField003() {
		return field003;
	}

	public String getField004() {
		return field004;
	}

	public String getField005() {
		return field005;
	}

	public String getField006() {
		return field006;
	}

	public String getShopname() {
		return shopname;
	}

	public String getWorkerid() {
		return workerid;
	}

	public String getWorkername() {
		return workername;
	}

	public String getWorkerphone() {
		return workerphone;
	}

	public String getWorkerpic() {
		return workerpic;
	}

	public String getChitid() {
		return chitid;
	}

	public String getChitmoney() {
		return chitmoney;
	}

	public ArrayList<GanXiTypeEntity> getGanxitype() {
		return ganxitype;
	}

	/**
	 * Lets a caller set the id on an order it builds or reuses.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIsping(int isping) {
		this.isping = isping;
	}

}
