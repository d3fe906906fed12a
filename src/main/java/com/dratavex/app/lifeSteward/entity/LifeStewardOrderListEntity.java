/*
 * Holds one entry of the life-steward order list: its id, status, service type, booking time,
 * address, price, child entries, complaint number, tip and remaining time. Every field has a
 * getter, but only status has a setter, so a screen can change an order's status in place while
 * every other field keeps the value it was filled with.
 */
package com.dratavex.app.lifeSteward.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 生活管家订单列表的一项 */
public class LifeStewardOrderListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pid;
	private int status;
	private String typename;
	private String picurl;
	/**
	 * The booking time is kept twice, as text in subscribe_time and as a number in subscribetime;
	 * each getter reads its own field, and nothing here keeps the two in step.
	 */
	private String subscribe_time;
	private long subscribetime;
	private String address;
	private String payprice;
	private ArrayList<ChildListEntity> child_list;
	private String complaint_call;
	private String tip;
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

	public String getPayprice() {
		return payprice;
	}

	public ArrayList<ChildListEntity> getChild_list() {
		return child_list;
	}

	public String getComplaint_call() {
		return complaint_call;
	}

	public String getTip() {
		return tip;
	}

	public String getLefttime() {
		return lefttime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
