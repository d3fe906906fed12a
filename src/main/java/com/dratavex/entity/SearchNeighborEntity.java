/*
 * Holds one neighbor search result as strings: record id, sns id, avatar, nickname, owner flag,
 * housekeeper level and rank, each with a plain getter and setter. It shares the profile fields of
 * RemindNeighborEntity but has no friend id, remark, update time or member id.
 */
package com.dratavex.entity;

/**
 * 搜索邻居Entity
 */
public class SearchNeighborEntity {

	private String id;
	private String snsid;
	private String m_comface;
	private String nickname;
	private String isyezhu;
	private String guanjialevel;
	private String rank;
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getM_comface() {
		return m_comface;
	}
	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}
	public String getSnsid() {
		return snsid;
	}
	public void setSnsid(String snsid) {
		this.snsid = snsid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsyezhu() {
		return isyezhu;
	}
	public void setIsyezhu(String isyezhu) {
		this.isyezhu = isyezhu;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getGuanjialevel() {
		return guanjialevel;
	}
	public void setGuanjialevel(String guanjialevel) {
		this.guanjialevel = guanjialevel;
	}
	
}
