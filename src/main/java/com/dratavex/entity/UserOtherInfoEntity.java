/*
 * Serializable holder for a user's profile extras such as points, experience, level, balance,
 * title, location, sex and points rank, with plain getters and setters and a toString that prints
 * every field. Most values are kept as strings. next_level and beat are ints, so they read as 0
 * until set, while the string fields read as null.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * 我的 其他信息
 *
 */
public class UserOtherInfoEntity implements Serializable {

	/**
	 * Fixed serial version. Java serialization rejects a stream whose stored version differs, so
	 * keep it unchanged unless old serialized copies should stop loading.
	 */
	private static final long serialVersionUID = 1L;
	// 总积分
	private String score;
	// 总经验
	private String experience;
	// 用户等级
	private String level;
	// 余额
	private String balance;
	// 级别
	private String title;
	// 距离上一级还需挣的经验
	private int next_level;
	/**
	 * Held as a plain int with no checks in its setter, so any value, including a negative one, is
	 * stored as given.
	 */
	private int beat;
	// 我的位置
	private String myaddr;
	// 性别
	private String sex;
	// 积分排行
	private String score_rank;
	
	
	public String getScore() {
		return score;
	}


	public void setScore(String score) {
		this.score = score;
	}


	public String getExperience() {
		return experience;
	}


	public void setExperience(String experience) {
		this.experience = experience;
	}


	public String getLevel() {
		return level;
	}


	public void setLevel(String level) {
		this.level = level;
	}


	public String getBalance() {
		return balance;
	}


	public void setBalance(String balance) {
		this.balance = balance;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public int getNext_level() {
		return next_level;
	}


	public void setNext_level(int next_level) {
		this.next_level = next_level;
	}


	public int getBeat() {
		return beat;
	}


	public void setBeat(int beat) {
		this.beat = beat;
	}


	public String getMyaddr() {
		return myaddr;
	}


	public void setMyaddr(String myaddr) {
		this.myaddr = myaddr;
	}
	

	public String getSex() {
		return sex;
	}


	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getScore_rank() {
		return score_rank;
	}


	public void setScore_rank(String score_rank) {
		this.score_rank = score_rank;
	}


	@Override
	public String toString() {
		return "UserOtherInfoEntity [score=" + score + ", experience=" + experience + ", level=" + level + ", balance="
				+ balance + ", title=" + title + ", next_level=" + next_level + ", beat=" + beat + ", myaddr=" + myaddr
				+ ", sex=" + sex + ", score_rank=" + score_rank + "]";
	}
	
	

}
