/*
 * Mutable record of int ids, flag and createtime beside string content, sComface and nickname;
 * every field can be set, and all but nickname can be read back.
 */
package com.dratavex.entity;

public class DialogDataEntity {
	private int id;
	private int mid;
	private String content;
	/**
	 * createtime is an int, so it cannot hold any value above 2147483647.
	 */
	private int createtime;
	private String sComface;
	private int flag;
	private String nickname;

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

	public String getsComface() {
		return sComface;
	}

	public void setsComface(String sComface) {
		this.sComface = sComface;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * nickname has a setter but no getter, so it leaves this object only through reflection, such
	 * as serialization.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
