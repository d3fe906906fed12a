/*
 * Read-only holder for the hid, uid, cttid and eid strings and a list of phone strings; no method
 * assigns the fields, so each getter returns null until they are filled from outside.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class ZhangDanJiaoFeiListEntity {
	private String hid;
	private String uid;
	private String cttid;
	private String eid;
	private ArrayList<String> phone;

	public String getHid() {
		return hid;
	}

	public String getUid() {
		return uid;
	}

	public String getCttid() {
		return cttid;
	}

	public String getEid() {
		return eid;
	}

	public ArrayList<String> getPhone() {
		return phone;
	}
}
