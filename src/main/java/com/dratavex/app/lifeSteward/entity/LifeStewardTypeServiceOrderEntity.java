/*
 * Plain holder for one type entry: an int image id, a title, and a flag that says whether the
 * entry may be removed.
 */
package com.dratavex.app.lifeSteward.entity;

/**
 * 生活管家实体
 * 
 */
public class LifeStewardTypeServiceOrderEntity {

	/**
	 * 显示的图片ID
	 */
	private int typeLogo;
	/**
	 * 显示的标题
	 */
	private String title;
	/**
	 * 是否可以删除(true: 可以 false: 不可以,默认可以删除)
	 */
	private boolean canRemove = true;

	/**
	 * This constructor leaves typeLogo at 0 and title null, while canRemove keeps its default of
	 * true.
	 */
	public LifeStewardTypeServiceOrderEntity() {
	}

	public LifeStewardTypeServiceOrderEntity(int typeLogo, String title,
			boolean canRemove) {
		super();
		this.typeLogo = typeLogo;
		this.title = title;
		this.canRemove = canRemove;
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
