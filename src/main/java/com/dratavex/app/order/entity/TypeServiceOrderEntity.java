/*
 * A plain mutable holder for a service order category: a title, an int icon value and a flag
 * saying whether the entry may be removed.
 */
package com.dratavex.app.order.entity;

public class TypeServiceOrderEntity {
	private String title;
	/**
	 * Defaults to true, so the no-argument constructor gives a removable entry.
	 */
	private boolean canRemove = true;// 能不能删除，默认为可删除的
	private int typeLogo;// 分类图标
	
	public TypeServiceOrderEntity() {
	}

	public TypeServiceOrderEntity(int typeLogo, String title,boolean canRemove) {
		this.typeLogo = typeLogo;
		this.title = title;
		this.canRemove= canRemove;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCanRemove() {
		return canRemove;
	}

	public int getTypeLogo() {
		return typeLogo;
	}

	public void setTypeLogo(int typeLogo) {
		this.typeLogo = typeLogo;
	}
	
	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}
	
}
