/*
 * Pairs one OrgInfoEntity with a list of TypeArrEntity items, both named after their JSON keys,
 * and prints them together for debugging.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class ItemfoEntity {
	private OrgInfoEntity org_info;
	private ArrayList<TypeArrEntity> type_arr;

	public OrgInfoEntity getOrg_info() {
		return org_info;
	}

	public void setOrg_info(OrgInfoEntity org_info) {
		this.org_info = org_info;
	}

	public ArrayList<TypeArrEntity> getType_arr() {
		return type_arr;
	}

	public void setType_arr(ArrayList<TypeArrEntity> type_arr) {
		this.type_arr = type_arr;
	}

	/**
	 * Uses the toString of OrgInfoEntity and of each list item; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "ItemfoEntity{" +
				"org_info=" + org_info +
				", type_arr=" + type_arr +
				'}';
	}
}
