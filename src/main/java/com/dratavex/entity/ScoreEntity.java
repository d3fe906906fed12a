/*
 * Holds one rating entry: the score, an id and a price deduction, each a string with a plain
 * getter and setter.
 */
package com.dratavex.entity;

/**
 * 评价实体
 */
public class ScoreEntity {
	private String scoreSpan; //评分
	private String deid;//Id
	private String priceCut; //抵扣价格

	public String getDeid() {
		return deid;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public String getScoreSpan() {
		return scoreSpan;
	}

	public void setScoreSpan(String scoreSpan) {
		this.scoreSpan = scoreSpan;
	}

	public String getPriceCut() {
		return priceCut;
	}

	public void setPriceCut(String priceCut) {
		this.priceCut = priceCut;
	}

}
