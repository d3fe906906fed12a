/*
 * Holds one review with int id, mid, createtime and type, plus String nickname, content and
 * sComface, each with a getter and a setter.
 */
package com.dratavex.entity;

public class ReviewData {
	private int id;
	private int mid;
	private String nickname;
	private String content;
	/**
	 * createtime is an int, so it reads 0 until set and cannot hold values above 2147483647.
	 */
	private int createtime;
	private int type;
	private String sComface;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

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

	public int getCreatetime() {
		return createtime;
	}

	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The accessor names keep the lowercase s, getsComface and setsComface, to match the field
	 * sComface.
	 */
	public String getsComface() {
		return sComface;
	}

	public void setsComface(String sComface) {
		this.sComface = sComface;
	}
}
