/*
 * Serializable pair of a status string and a list of ServiceTypeEntity items, both passed through
 * unchanged by plain accessors.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceTypeBEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 公服状态 */
	private String status;

	/** json集合 */
	private ArrayList<ServiceTypeEntity> sub;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's edits change this object; it is
	 * null unless setSub has been called.
	 */
	public ArrayList<ServiceTypeEntity> getSub() {
		return sub;
	}

	public void setSub(ArrayList<ServiceTypeEntity> sub) {
		this.sub = sub;
	}

	@Override
	public String toString() {
		return "ServiceTypeBEntity [status=" + status + ", sub=" + sub + "]";
	}

}
