/*
 * Serializable, read-only record of five string fields. None has a setter, so the class never
 * assigns them itself.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class BillRoomListEntity implements Serializable {
	/**
	 * Fixed version id kept with the serialized form.
	 */
	private static final long serialVersionUID = 1L;
	private String balcony;
	private String s_comface;
	private String name;
	private String address;
	private String eid;

	public String getBalcony() {
		return balcony;
	}

	public String getS_comface() {
		return s_comface;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getEid() {
		return eid;
	}
}
