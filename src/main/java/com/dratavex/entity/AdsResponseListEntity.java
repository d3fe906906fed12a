/*
 * Carries one ad record parsed from the ads response JSON: title, jump content and jump type,
 * image and update time, all strings with getters only.
 */
package com.dratavex.entity;

public class AdsResponseListEntity {
	/** 广告标题 */
	private  String title;
	/** 跳转内容 */
	private String jump;
	/** 图片 */
	private  String img;
	/** 跳转类型 */
	private String jumpType;
	/** 更新时间 */
	private String updateTime;

	public String getUpdateTime() {
		return updateTime;
	}

	public String getJumpType() {
		return jumpType;
	}

	public  String getJump() {
		return jump;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}
}
