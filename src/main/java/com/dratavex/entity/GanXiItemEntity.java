/*
 * Holds one item as an id plus eight numbered String properties with plain accessors and no
 * validation. It is Serializable so an instance can be passed or stored in serialized form.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class GanXiItemEntity implements Serializable {
	/**
	 * Serialization compares this fixed id when reading an instance back. It has to change
	 * whenever a field change makes older serialized forms incompatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Number 7434 is absent from this class. It is the single property on GanXiTypeEntity, which
	 * holds a list of these items.
	 */
	private String Field7433;
	private String Field7435;
	private String Field7436;
	private String Field7437;
	private String Field8298;
	private String Field8398;
	private String Field8399;
	private String Field8450;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getField7433() {
		return Field7433;
	}
	public void setField7433(String field7433) {
		Field7433 = field7433;
	}
	public String getField7435() {
		return Field7435;
	}
	public void setField7435(String field7435) {
		Field7435 = field7435;
	}
	public String getField7436() {
		return Field7436;
	}
	public void setField7436(String field7436) {
		Field7436 = field7436;
	}
	public String getField7437() {
		return Field7437;
	}
	public void setField7437(String field7437) {
		Field7437 = field7437;
	}
	public String getField8298() {
		return Field8298;
	}
	public void setField8298(String field8298) {
		Field8298 = field8298;
	}
	public String getField8398() {
		return Field8398;
	}
	public void setField8398(String field8398) {
		Field8398 = field8398;
	}
	public String getField8399() {
		return Field8399;
	}
	public void setField8399(String field8399) {
		Field8399 = field8399;
	}
	public String getField8450() {
		return Field8450;
	}
	public void setField8450(String field8450) {
		Field8450 = field8450;
	}
	@Override
	public String toString() {
		// Unset fields print as the text null.
		return "GanXiItemEntity [id=" + id + ", Field7433=" + Field7433
				+ ", Field7435=" + Field7435 + ", Field7436=" + Field7436
				+ ", Field7437=" + Field7437 + ", Field8298=" + Field8298
				+ ", Field8398=" + Field8398 + ", Field8399=" + Field8399
				+ ", Field8450=" + Field8450 + "]";
	}
	
}
