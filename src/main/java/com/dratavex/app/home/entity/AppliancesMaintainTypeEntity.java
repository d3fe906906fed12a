/*
 * Serializable node of a tree of types: each entry has a name and a guzhang list of entries of the
 * same class, which stays null unless it is filled. A caller walking the faults must check for
 * null at each level.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

/**
 * One appliance type for repair, with its faults (guzhang), each an entry of the same shape.
 */
public class AppliancesMaintainTypeEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String typename;
	private ArrayList<AppliancesMaintainTypeEntity> guzhang;

	public String getTypename() {
		return typename;
	}

	public ArrayList<AppliancesMaintainTypeEntity> getGuzhang() {
		return guzhang;
	}
}
