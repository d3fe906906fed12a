/*
 * Gathers eid, hid, uid, cttid and a PhoneEntity list through setters only.
 */
package com.dratavex.entity;

import com.dratavex.app.home.entity.PhoneEntity;

import java.util.List;

public class OwnerEntity {
	private String eid;
	private String hid;
	private String uid;
	private String cttid;
	private List<PhoneEntity> phones;

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCttid(String cttid) {
		this.cttid = cttid;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through this
	 * object.
	 */
	public void setPhones(List<PhoneEntity> phones) {
		this.phones = phones;
	}
}
