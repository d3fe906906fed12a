/*
 * Describes one life-steward service category by id, name and picture, plus a checked flag the
 * list can change. setChecked sets the flag to a given value, while updateCheckedStatus flips it,
 * so calling updateCheckedStatus twice restores the starting state.
 */
package com.dratavex.app.lifeSteward.entity;

import java.io.Serializable;

/** 生活管家的服务分类；checked 是界面上的选中状态，不来自服务器 */
public class LifeStewardTypeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String picurl;
	private boolean checked;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** 切换选中状态 */
	public void updateCheckedStatus() {
		checked = !checked;
	}

}
