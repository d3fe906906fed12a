/*
 * Holds one order record as Strings plus a sub list of Strings, readable through getters and
 * Java-serializable.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picurl;
	private String nickname;
	private String title2;
	private String num;
	private String id;
	/**
	 * ArrayList and String both implement Serializable, so sub serializes with the object; getSub
	 * hands out the stored list itself, not a copy.
	 */
	private ArrayList<String> sub;
	private String logo;
	private String title;
	private String con_info;

	public String getPicurl() {
		return picurl;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle2() {
		return title2;
	}

	public String getNum() {
		return num;
	}

	public String getId() {
		return id;
	}

	public ArrayList<String> getSub() {
		return sub;
	}

	public String getLogo() {
		return logo;
	}

	public String getTitle() {
		return title;
	}

	public String getCon_info() {
		return con_info;
	}
}
