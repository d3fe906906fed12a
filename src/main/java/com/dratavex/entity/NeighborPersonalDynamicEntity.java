/*
 * Read-only holder for one post's title, content, first image and creation time. It has no setters
 * and is carried as the trend field of NeighborPersonalInfoResponseEntity.
 */
package com.dratavex.entity;

/**
 * Function: 个人动态
 */
public class NeighborPersonalDynamicEntity {
	private String title;
	private String content;
	private String img1;
	private String createtime;
	
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getImg1() {
		return img1;
	}
	public String getCreatetime() {
		return createtime;
	}
}
