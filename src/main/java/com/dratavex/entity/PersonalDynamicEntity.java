/*
 * Holds one posted item: text, author, counters and up to eight image slots, all read-only
 * Strings.
 */
package com.dratavex.entity;

public class PersonalDynamicEntity {
	private String createtime;
	private String content;
	/**
	 * Images sit in eight separate fields, img1 to img8, rather than a list, so callers check each
	 * slot for null on its own; nothing here keeps filled slots contiguous.
	 */
	private String img1;
	private String img2;
	private String img3;
	/**
	 * cmtnum and zan are counts held as text and need parsing before any arithmetic.
	 */
	private String cmtnum;
	private String zan;
	private String id;
	private String mid;
	private String title;
	private String type;
	private String nickname;
	private String s_comface;
	private String img4;
	private String img5;
	private String img6;
	private String img7;
	private String img8;

	public String getCreatetime() {
		return createtime;
	}

	public String getContent() {
		return content;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getCmtnum() {
		return cmtnum;
	}

	public String getZan() {
		return zan;
	}

	public String getId() {
		return id;
	}

	public String getMid() {
		return mid;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getNickname() {
		return nickname;
	}

	public String getS_comface() {
		return s_comface;
	}

	public String getImg4() {
		return img4;
	}

	public String getImg5() {
		return img5;
	}

	public String getImg6() {
		return img6;
	}

	public String getImg7() {
		return img7;
	}

	public String getImg8() {
		return img8;
	}
}
