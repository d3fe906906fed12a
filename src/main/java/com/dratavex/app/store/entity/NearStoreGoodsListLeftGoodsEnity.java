/*
 * Represents one selectable entry with an id, a type label and a stored position. The selected
 * flag is the only state that changes after construction.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

public class NearStoreGoodsListLeftGoodsEnity extends InfoResponseEntity {
	private String id;
	private String type;
	private boolean isSelected;
	private int rightPosition;

	/**
	 * isSelected is not a parameter, so a new entry starts unselected until setSelected is called.
	 */
	public NearStoreGoodsListLeftGoodsEnity(String id, String type,
			int rightPosition) {
		super();
		this.isSelected = isSelected;
		this.id = id;
		this.type = type;
		this.rightPosition = rightPosition;
	}

	/**
	 * Null id and type read as empty strings.
	 */
	public String getId() {
		return id == null ? "" : id;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getRightPosition() {
		return rightPosition;
	}
}
