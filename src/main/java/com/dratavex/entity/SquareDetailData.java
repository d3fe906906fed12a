/*
 * Serializable read-only record holding content, a long createtime, int fields review, isreply,
 * id, eid, mid and typeid, and picture and profile strings. Only getters exist; no code here
 * assigns the fields.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class SquareDetailData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * Kept as a long, unlike the string times in the other records; this class fixes no unit for
	 * it, so any date conversion has to know the unit used by the producer.
	 */
	private long createtime;
	private int review;
	/**
	 * isreply is an int, so an unset value reads as 0, the same as an explicit 0.
	 */
	private int isreply;
	private String b_picture;
	private String picture2;
	private String picture3;
	private String picture4;
	private int id;
	private int eid;
	private int mid;
	private int typeid;
	private String m_picture;
	private String nickname;
	private String s_comface;
	private String s_picture;

	public String getContent() {
		return content;
	}

	public long getCreatetime() {
		return createtime;
	}

	public int getReview() {
		return review;
	}

	public int getIsreply() {
		return isreply;
	}

	public String getB_picture() {
		return b_picture;
	}

	public String getPicture2() {
		return picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public String getPicture4() {
		return picture4;
	}

	public int getId() {
		return id;
	}

	public int getEid() {
		return eid;
	}

	public int getMid() {
		return mid;
	}

	public int getTypeid() {
		return typeid;
	}

	public String getM_picture() {
		return m_picture;
	}

	public String getNickname() {
		return nickname;
	}

	public String getS_comface() {
		return s_comface;
	}

	public String getS_picture() {
		return s_picture;
	}
}
