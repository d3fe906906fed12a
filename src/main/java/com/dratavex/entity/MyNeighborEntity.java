/*
 * Holds one neighbor in public fields and derives a pinyin sort key and a one-character index
 * title from the nickname. setSortName must run on every item before sorting, because compareTo
 * orders items only by sortName.
 */
package com.dratavex.entity;

import com.dratavex.utils.PinyinUtils;
import com.dratavex.utils.CommonUtils;

/**
 * Function: 我的邻居
 */
public class MyNeighborEntity implements Comparable<MyNeighborEntity>{

	public String mid;//用户ID
	public String nickname;//用户昵称
	public String snsid;//用户社交id
	public String is_yezhu;//是否为业主
	public String m_comface;//用户中图头像
	public String rank;//用户等级
	public String score;//用户积分
	public String guanjialevel;//管家等级
	public String isyezhu;//是否是业主
	public String sortName;
	public String title;
	
	public String getSortName() {
		return sortName;
	}
	/**
	 * Builds sortName from the upper-cased pinyin of the nickname after special characters are
	 * removed, then sets title. For example, pinyin "ZHANG" gives title "Z", and pinyin starting
	 * with "3" gives "#".
	 */
	public void setSortName() {
		String pinyin = PinyinUtils.getPinyin(CommonUtils.removeSpecialChars(nickname)).toUpperCase();
		this.sortName = pinyin;
		// An empty key cannot supply a first letter, so the item goes under "#".
		if(pinyin==null||pinyin.length()==0){//空名字归为#
			setTitle("#");
			return;
		}
		String t = pinyin.substring(0, 1).toUpperCase();
		// A first character that is not an upper-case letter is grouped under "#" with the empty
		// names.
		if (!(PinyinUtils.isAllUpperLetters(t))) {
			t = "#";
		}
		setTitle(t);
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSnsid() {
		return snsid;
	}
	public void setSnsid(String snsid) {
		this.snsid = snsid;
	}
	public String getIs_yezhu() {
		return is_yezhu;
	}
	public void setIs_yezhu(String is_yezhu) {
		this.is_yezhu = is_yezhu;
	}
	public String getM_comface() {
		return m_comface;
	}
	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getGuanjialevel() {
		return guanjialevel;
	}
	public void setGuanjialevel(String guanjialevel) {
		this.guanjialevel = guanjialevel;
	}
	public String getIsyezhu() {
		return isyezhu;
	}
	public void setIsyezhu(String isyezhu) {
		this.isyezhu = isyezhu;
	}
	@Override
	public int compareTo(MyNeighborEntity other) {
		String pinyin = other.getSortName();
		return sortName.compareTo(pinyin);
	}
}
