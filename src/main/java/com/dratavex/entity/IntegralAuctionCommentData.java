/*
 * Mutable comment record with string content and names, a long updatetime and an int mid; id can
 * be set but never read through a getter.
 */
package com.dratavex.entity;

public class IntegralAuctionCommentData {
	private String nickname;
	private String content;
	/**
	 * updatetime is a long, so values above the int limit of 2147483647 fit, and it reads 0 when
	 * never set.
	 */
	private long updatetime;
	private String picurl;
	private int mid;
	private String f_id;
	private String id;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	/**
	 * Without a getter, id leaves this object only through reflection, such as serialization.
	 */
	public void setId(String id) {
		this.id = id;
	}
}
