/*
 * Serializable record of one item: id, title, content, comment and funny counts, a picture path
 * and two time strings, all held as text. Only commentnum can be changed after creation; the other
 * fields have getters only.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class FunTimeDetailEntity implements Serializable {

	private String id;
	private String title;//标题
	private String content;//段子
    private String commentnum;//评论
    private String funnynum;//笑点
    private String picurl;
	private String showtime;
	private String createtime;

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
	
	public String getShowtime() {
		return showtime;
	}
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * The count is text, so any increment must be parsed and rebuilt by the caller before it is
	 * stored here.
	 */
	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

}
