/*
 * Serializable list item with the same fields as FunTimeDetailEntity except showtime and
 * createtime. funnynum and commentnum are the only settable fields, and both counts are held as
 * text.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class FunTimeEntity implements Serializable {

	private String id;
	private String title;//标题
	private String content;//段子
    private String commentnum;//评论
    private String funnynum;//笑点
    private String picurl;


	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCommentnum() {
		return commentnum;
	}

	public String getFunnynum() {
		return funnynum;
	}
	public String getPicurl() {
		return picurl;
	}

	public void setFunnynum(String funnynum) {
		this.funnynum = funnynum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}
}
