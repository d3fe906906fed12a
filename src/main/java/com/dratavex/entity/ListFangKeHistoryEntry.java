/*
 * A read-only record of fourteen string fields for one past visitor entry, as its doc comment
 * says. It has getters but no setters or constructor, so the values are filled only by reflection,
 * such as a JSON mapper, and otherwise stay null.
 */
package com.dratavex.entity;

/**
 * 历史访客记录 Entry
 */

public class ListFangKeHistoryEntry {
	private String name;
	private String id;
	private String code;
	private String offtime;
	private String num;
	private String eid;
	private String msgid;
	private String mid;
	private String userid;
	private String ename;

	private String balcony;
	private String address;

	private String yzname;
	/**
	 * Kept as a string, so callers compare its text rather than testing a boolean.
	 */
	private String is_usable;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getOfftime() {
		return offtime;
	}

	public String getNum() {
		return num;
	}

	public String getEid() {
		return eid;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getMid() {
		return mid;
	}

	public String getUserid() {
		return userid;
	}

	public String getEname() {
		return ename;
	}

	public String getBalcony() {
		return balcony;
	}

	public String getAddress() {
		return address;
	}

	public String getYzname() {
		return yzname;
	}

	public String getIs_usable() {
		return is_usable;
	}
}
