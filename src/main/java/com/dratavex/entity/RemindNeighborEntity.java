/*
 * Holds one neighbor-reminder record as strings: a record id, two sns ids, a remark and update
 * time, and a member id, avatar, nickname, owner flag, housekeeper level and rank flag. Each field
 * has a plain getter and setter with no checks.
 */
package com.dratavex.entity;

/**
 * 提醒邻居Entity
 */
public class RemindNeighborEntity {

	private String id;
	private String my_snsid;
	private String friend_snsid;
	private String remark;
	private String updatetime;
	private String member_id;
	private String m_comface;
	private String nickname;
	/**
	 * isyezhu and guanjialevel are raw server strings with no default, so they read as null until
	 * set.
	 */
	private String isyezhu;
	private String guanjialevel;
	/**
	 * rank is a flag string, "0" or "1" per its note. The class does not convert it, so callers
	 * compare it as text.
	 */
	private String rank;//是否联保工 0，1
	
	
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMy_snsid() {
		return my_snsid;
	}
	public void setMy_snsid(String my_snsid) {
		this.my_snsid = my_snsid;
	}
	public String getFriend_snsid() {
		return friend_snsid;
	}
	public void setFriend_snsid(String friend_snsid) {
		this.friend_snsid = friend_snsid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getM_comface() {
		return m_comface;
	}
	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getIsyezhu() {
		return isyezhu;
	}
	public void setIsyezhu(String isyezhu) {
		this.isyezhu = isyezhu;
	}
	
	
	
}
