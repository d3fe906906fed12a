/*
 * Holds one user's profile as fourteen strings: two ids, nickname, sex, two comface values, and
 * the personal fields named in the inline comments, from signature through shipping address. Every
 * field has a plain getter and setter with no checks, so a setter stores null or empty text as
 * given. toString prints every field on one line for logging.
 */
package com.dratavex.entity;

public class MineInformationEntity {
	/**
	 * id and userid are separate fields, and nothing here links or checks them against each other.
	 */
	private String id;
	private String userid;
	private String nickname; // 姓名
	private String sex; // 性别
	/**
	 * s_comface and m_comface are independent strings; setting one leaves the other unchanged.
	 */
	private String s_comface;
	private String m_comface;
	private String qianming; // 签名
	private String hangye; //行业
	private String xingzuo;// 星座
	private String jiaxiang;// 家乡
	private String qinggan;// 情感
	private String xingqu;//兴趣
	private String shuoming;// 说明
	private String shouhuo_addr;// 收货地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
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
	 * Prints values without quotes, so a null field and the text "null" look the same in the
	 * output.
	 */
	@Override
	public String toString() {
		return "MineInformationEntity [id=" + id + ", userid=" + userid
				+ ", nickname=" + nickname + ", sex=" + sex + ", s_comface="
				+ s_comface + ", m_comface=" + m_comface + ", qianming="
				+ qianming + ", hangye=" + hangye + ", xingzuo=" + xingzuo
				+ ", jiaxiang=" + jiaxiang + ", qinggan=" + qinggan
				+ ", xingqu=" + xingqu + ", shuoming=" + shuoming
				+ ", shouhuo_addr=" + shouhuo_addr + "]";
	}

}
