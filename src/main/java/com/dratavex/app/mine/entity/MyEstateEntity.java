/*
 * Holds one estate of the user's estate list, read through getters only; EstateListAdapter shows
 * its s_comface image path, name and address.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;

/** 我的小区列表里的一个小区 */
public class MyEstateEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String address;
	private String s_comface;
	/**
	 * is_yezhu is an int while is_hezuo is a String, so the two are compared in different ways.
	 */
	private int is_yezhu;
	private String is_hezuo;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getS_comface() {
		return s_comface;
	}

	public int getIs_yezhu() {
		return is_yezhu;
	}

	public String getIs_hezuo() {
		return is_hezuo;
	}

}
