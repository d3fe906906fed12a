/*
 * Holds one auction record together with its comment list, filled through setters and read back
 * through a smaller set of getters. Identifiers and text are Strings, while stime, paiTime and
 * endTime are longs and topScore, num, level and ping_num are ints, so the numeric fields read 0
 * until set.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class IntegralAuctionHistoryDetailData {
	private String id;
	private String title;
	private long stime;
	private int topScore;
	private String m_picurl;
	private int num;
	private String mid;
	private String nickname;
	private int level;
	private String userpic;
	private String ename;
	private long paiTime;
	private long endTime;
	private int ping_num;
	/**
	 * setList keeps the caller's ArrayList itself rather than a copy, so later edits through
	 * either reference show up in getList; it stays null until setList runs.
	 */
	private ArrayList<IntegralAuctionCommentData> list;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public void setTopScore(int topScore) {
		this.topScore = topScore;
	}

	public void setM_picurl(String m_picurl) {
		this.m_picurl = m_picurl;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setPaiTime(long paiTime) {
		this.paiTime = paiTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setPing_num(int ping_num) {
		this.ping_num = ping_num;
	}

	public void setList(ArrayList<IntegralAuctionCommentData> list) {
		this.list = list;
	}

	public ArrayList<IntegralAuctionCommentData> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public int getTopScore() {
		return topScore;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public int getNum() {
		return num;
	}

	public String getNickname() {
		return nickname;
	}

	public String getEname() {
		return ename;
	}

	/**
	 * Returns endTime exactly as stored; no unit conversion happens here.
	 */
	public long getEndTime() {
		return endTime;
	}
}
