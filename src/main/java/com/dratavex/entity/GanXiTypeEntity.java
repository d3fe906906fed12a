/*
 * Groups a list of GanXiItemEntity under one numbered String property. Both start null, and the
 * list reference is stored and returned as is, without copying.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class GanXiTypeEntity {
	private String Field7434;
	private ArrayList<GanXiItemEntity> types;
	
	public String getField7434() {
		return Field7434;
	}
	public void setField7434(String field7434) {
		Field7434 = field7434;
	}
	public ArrayList<GanXiItemEntity> getTypes() {
		return types;
	}
	public void setTypes(ArrayList<GanXiItemEntity> types) {
		this.types = types;
	}
	@Override
	public String toString() {
		return "GanXiTypeEntity [Field7434=" + Field7434 + ", types=" + types
				+ "]";
	}
	
}
