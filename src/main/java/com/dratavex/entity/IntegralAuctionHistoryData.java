/*
 * Mutable record of id, title, topScore and m_picurl strings, the same string fields
 * IntegralAuctionEntity has, so a row can be copied from one by four setter calls with no
 * conversion.
 */
package com.dratavex.entity;

public class IntegralAuctionHistoryData {
	private String id;
	private String title;
	private String topScore;
	private String m_picurl;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopScore(String topScore) {
		this.topScore = topScore;
	}

	public void setM_picurl(String m_picurl) {
		this.m_picurl = m_picurl;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTopScore() {
		return topScore;
	}

	public String getM_picurl() {
		return m_picurl;
	}
}
