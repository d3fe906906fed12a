/*
 * Mutable detail record mixing strings, ints and longs, with a getter and setter for every field
 * except mid, which can only be set.
 */
package com.dratavex.entity;

public class IntegralAuctionDetailEntity {
	private String title;
	/**
	 * num, topScore, level, jifen and ping_num are ints and default to 0 when absent, so 0 cannot
	 * be told apart from a missing key.
	 */
	private int num;
	private String m_picurl;
	/**
	 * topScore is an int here but a String in IntegralAuctionEntity and
	 * IntegralAuctionHistoryData, so copying it between them needs conversion.
	 */
	private int topScore;
	/**
	 * paiTime, times, stime and endTime are longs, so values past 2147483647 fit; any difference
	 * between two of them must also be computed in long to avoid int overflow.
	 */
	private long paiTime;
	private long times;
	private long stime;
	private long endTime;
	private String nickname;
	private int level;
	private String ename;
	private String userpic;
	private int jifen;
	private int ping_num;
	private String id;
	private String mid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public void setM_picurl(String m_picurl) {
		this.m_picurl = m_picurl;
	}

	public int getTopScore() {
		return topScore;
	}

	public void setTopScore(int topScore) {
		this.topScore = topScore;
	}

	public long getPaiTime() {
		return paiTime;
	}

	public void setPaiTime(long paiTime) {
		this.paiTime = paiTime;
	}

	public long getTimes() {
		return times;
	}

	public void setTimes(long times) {
		this.times = times;
	}

	public long getStime() {
		return stime;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public int getPing_num() {
		return ping_num;
	}

	public void setPing_num(int ping_num) {
		this.ping_num = ping_num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * mid has no getter, so it is read back only through reflection such as serialization.
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}
}
