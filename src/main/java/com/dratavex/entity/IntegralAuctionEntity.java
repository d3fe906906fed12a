/*
 * Mutable list entry with title, topScore, picture url and id as strings and startTime as a long,
 * each with a getter and setter.
 */
package com.dratavex.entity;

public class IntegralAuctionEntity {
	private String title;
	private String topScore;
	private String m_picurl;
	/**
	 * startTime is the only non-string field, so it reads 0 rather than null when never set.
	 */
	private long startTime;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopScore() {
		return topScore;
	}

	public void setTopScore(String topScore) {
		this.topScore = topScore;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public void setM_picurl(String m_picurl) {
		this.m_picurl = m_picurl;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
