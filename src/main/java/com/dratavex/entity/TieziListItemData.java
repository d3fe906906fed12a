/*
 * Mutable list-item record holding text fields, counters kept as strings (zan, cmtnum), a
 * createtime string, eight image strings img1 to img8, and a nested ZanMan with its own status and
 * list of NickName entries. Every field except zanlist has a setter, so callers can edit an item
 * in place. zanlist keeps whatever value the object was built with.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class TieziListItemData {
	private String nickname;
	private String id;
	private String title;
	private String content;
	private String zan;
	private String cmtnum;
	private String createtime;
	private String s_comface;
	private ZanMan zanlist;
	private String type;
	/**
	 * These are eight separate fields rather than a list, so code that shows the images must read
	 * img1 to img8 one by one. Any of them is null when never set.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;
	private String mid;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public String getCmtnum() {
		return cmtnum;
	}

	public void setCmtnum(String cmtnum) {
		this.cmtnum = cmtnum;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getS_comface() {
		return s_comface;
	}

	public void setS_comface(String s_comface) {
		this.s_comface = s_comface;
	}

	public ZanMan getZanlist() {
		return zanlist;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getImg6() {
		return img6;
	}

	public void setImg6(String img6) {
		this.img6 = img6;
	}

	public String getImg7() {
		return img7;
	}

	public void setImg7(String img7) {
		this.img7 = img7;
	}

	public String getImg8() {
		return img8;
	}

	public void setImg8(String img8) {
		this.img8 = img8;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * Static nested holder with a status string and an ArrayList of NickName. Both have getters
	 * only, so its content comes only from how it was built.
	 */
	public static class ZanMan {
		private String status;
		private ArrayList<NickName> list;

		public String getStatus() {
			return status;
		}

		public ArrayList<NickName> getList() {
			return list;
		}
	}

	/**
	 * Wraps a single nickname string, one per entry in ZanMan's list.
	 */
	public static class NickName {
		private String nickname;

		public String getNickname() {
			return nickname;
		}
	}
}
