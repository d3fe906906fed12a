/*
 * Describes one home-grid tile: an image URL, a local image resource id and a name, plus either a
 * red-point string or a selected flag depending on the constructor used. Only redPoint can be
 * changed after construction.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;

public class HomeGridOptionEntity implements Serializable {

	private String 	imgUrl;
	private String 	name;
	private String 	redPoint;
	private boolean isSelect;

	public String getRedPoint() {
		return redPoint;
	}

	public void setRedPoint(String redPoint) {
		this.redPoint = redPoint;
	}

	private int 	imgResId;
	public HomeGridOptionEntity(String imgUrl, int imgResId, String name, String redPoint) {
		this.imgUrl = imgUrl;
		this.name = name;
		this.imgResId = imgResId;
		this.redPoint = redPoint;
	}
	/**
	 * This constructor leaves redPoint null and the other leaves isSelect false, so callers should
	 * read only the value their constructor set.
	 */
	public HomeGridOptionEntity(String imgUrl, int imgResId, String name, boolean isSelect) {
		this.imgUrl = imgUrl;
		this.name = name;
		this.imgResId = imgResId;
		this.isSelect = isSelect;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	public String getName() {
		return name;
	}
	public int getImgResId() {
		return imgResId;
	}

}
