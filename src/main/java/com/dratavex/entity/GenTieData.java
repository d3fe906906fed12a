/*
 * Holds one comment with its author details and a list of replies. It is built either by the
 * all-argument constructor or by parsing JSON through getInstance. The no-argument constructor and
 * getReply both make sure reply is a list rather than null, so callers can iterate or add to
 * getReply() without a null check.
 */
package com.dratavex.entity;

import com.dratavex.app.neighbor.entity.PersonalHuiFuEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class GenTieData {

	private String id;
	private String qid;
	private String parentid;
	private String comment;
	private String cmttime;
	private String m_comface;
	private String nickname;
	private String weitype;
	private ArrayList<PersonalHuiFuEntity> reply;


	/**
	 * Stores reply exactly as passed, so a null here leaves the field null until getReply replaces
	 * it.
	 */
	public GenTieData(String id, String qid, String parentid, String comment,
								String cmttime, String m_comface, String nickname, String weitype,
								ArrayList<PersonalHuiFuEntity> reply) {
		super();
		this.id = id;
		this.qid = qid;
		this.parentid = parentid;
		this.comment = comment;
		this.cmttime = cmttime;
		this.m_comface = m_comface;
		this.nickname = nickname;
		this.weitype = weitype;
		this.reply = reply;
	}
	
	public static GenTieData getInstance(String jsonStr) {
		// The result depends on JsonUtils. If the parser bypasses the no-argument constructor, or
		// the JSON holds null for reply, the field can still be null, and getReply covers that
		// case.
		return JsonUtils.fromJson(jsonStr, GenTieData.class);
	}
	
	public GenTieData() {
		// The field has no initializer, so it is always null at this point and an empty list is
		// always created.
		if (reply == null) {
			reply = new ArrayList<PersonalHuiFuEntity>();
		}
	}
	public String getId() {
		return id;
	}
	public String getQid() {
		return qid;
	}
	public String getParentid() {
		return parentid;
	}
	public String getComment() {
		return comment;
	}
	public String getCmttime() {
		return cmttime;
	}
	public String getM_comface() {
		return m_comface;
	}
	public String getNickname() {
		return nickname;
	}
	public String getWeitype() {
		return weitype;
	}
	public ArrayList<PersonalHuiFuEntity> getReply() {
		// Lazily replaces a null list and returns the stored one, so additions made through the
		// returned list persist in this object.
		if (reply == null) {
			reply = new ArrayList<PersonalHuiFuEntity>();
		}
		return reply;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCmttime(String cmttime) {
		this.cmttime = cmttime;
	}
	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setWeitype(String weitype) {
		this.weitype = weitype;
	}
	public void setReply(ArrayList<PersonalHuiFuEntity> reply) {
		this.reply = reply;
	}
	
}
