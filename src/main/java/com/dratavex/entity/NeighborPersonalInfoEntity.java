/*
 * Holds a neighbor's profile as strings with plain accessors. Four getters substitute a value for
 * null: f_id, nickname and snsid return "", and unread returns "0". Every other getter can return
 * null.
 */
package com.dratavex.entity;

/**
 * Function: 邻居个人资料
 */
public class NeighborPersonalInfoEntity {
	/**
	 * Accessors come before the field declarations; the readid field is declared further down with
	 * the others.
	 */
	public String getReadid() {
		return readid;
	}

	public void setReadid(String readid) {
		this.readid = readid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String id;
	private String userid;
	private String nickname;
	private String sex;
	private String s_comface;
	private String m_comface;
	private String qianming;
	private String hangye;
	private String xingzuo;
	private String jiaxiang;
	private String qinggan;
	private String xingqu;
	private String shuoming;
	private String shouhuo_addr;
	private String snsid;
	private String readid;
	private String ismyfriend;
	/**
	 * Returns "" instead of null, so callers can call string methods on the result or compare it
	 * without a null check.
	 */
	public String getF_id() {
		if(f_id==null)return "";
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	/**
	 * Declared among the profile fields but read only through getF_id, which hides null.
	 */
	private String f_id;
	private String trendnum;
	private String ismyblack;
	private String unread;//الرسائل غير المقروءة
	private String remark	;
	
	/**
	 * Returns "0" when unset, so Integer.parseInt on the result yields 0 instead of throwing
	 * NumberFormatException on null. Any non-null value, including a non-numeric one, passes
	 * through unchanged.
	 */
	public String getUnread() {
		if(unread==null)return "0";
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsmyblack() {
		return ismyblack;
	}

	public void setIsmyblack(String ismyblack) {
		this.ismyblack = ismyblack;
	}

	public String getTrendnum() {
		return trendnum;
	}

	public void setTrendnum(String trendnum) {
		this.trendnum = trendnum;
	}

	public String getIsmyfriend() {
		return ismyfriend;
	}

	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns "" when unset, so the name can be shown or concatenated without null checks.
	 */
	public String getNickname() {
		if(nickname==null)return "";
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getS_comface() {
		return s_comface;
	}

	public void setS_comface(String s_comface) {
		this.s_comface = s_comface;
	}
	public String getM_comface() {
		return m_comface;
	}

	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}

	public String getQianming() {
		return qianming;
	}

	public void setQianming(String qianming) {
		this.qianming = qianming;
	}

	public String getHangye() {
		return hangye;
	}

	public void setHangye(String hangye) {
		this.hangye = hangye;
	}

	public String getXingzuo() {
		return xingzuo;
	}

	public void setXingzuo(String xingzuo) {
		this.xingzuo = xingzuo;
	}

	public String getJiaxiang() {
		return jiaxiang;
	}

	public void setJiaxiang(String jiaxiang) {
		this.jiaxiang = jiaxiang;
	}

	public String getQinggan() {
		return qinggan;
	}

	public void setQinggan(String qinggan) {
		this.qinggan = qinggan;
	}

	public String getXingqu() {
		return xingqu;
	}

	public void setXingqu(String xingqu) {
		this.xingqu = xingqu;
	}

	public String getShuoming() {
		return shuoming;
	}

	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}

	public String getShouhuo_addr() {
		return shouhuo_addr;
	}

	public void setShouhuo_addr(String shouhuo_addr) {
		this.shouhuo_addr = shouhuo_addr;
	}

	/**
	 * Same null-to-empty substitution as getF_id and getNickname; the setter stores null as given.
	 */
	public String getSnsid() {
		if(snsid==null)return "";
		return snsid;
	}

	public void setSnsid(String snsid) {
		this.snsid = snsid;
	}

}
