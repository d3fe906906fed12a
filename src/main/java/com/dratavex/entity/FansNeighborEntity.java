/*
 * Flat bean for one follow relation between the acting user and another user, plus that user's
 * display and status details. Every field is a String with a plain getter and setter, and nothing
 * is parsed or checked, so numbers, times and flags go in and out as raw text.
 * FansNeighborListResponseEntity holds a list of these.
 */
package com.dratavex.entity;

public class FansNeighborEntity {
	private String id;
	private String my_snsid;//当前操作用户
	private String friend_snsid;//我关注的人
	private String remark;//备注
	/**
	 * Raw time text with no parsing, so comparing two values is string comparison, not date
	 * comparison.
	 */
	private String updatetime;
	private String member_id;
	private String m_comface;//头像
	private String nickname; //昵称
	/**
	 * Flag kept as text. The class defines no true/false encoding, so callers must compare against
	 * whatever values the source supplies.
	 */
	private String isyezhu;//是否业主
	private String guanjialevel;//等级
    private String rank;//会员等级
	private String ismyfriend;//是否已关注
	private String ismyblack;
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
	public String getGuanjialevel() {
		return guanjialevel;
	}
	public void setGuanjialevel(String guanjialevel) {
		this.guanjialevel = guanjialevel;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getIsmyfriend() {
		return ismyfriend;
	}
	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}
	public String getIsmyblack() {
		return ismyblack;
	}
	public void setIsmyblack(String ismyblack) {
		this.ismyblack = ismyblack;
	}




}
