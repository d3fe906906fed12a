/*
 * Read-only name, score and rank strings, so any numeric comparison needs parsing by the caller.
 */
package com.dratavex.entity;

public class EstateRankEntity {
	private String name;
	private String score;
	private String rank;

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public String getRank() {
		return rank;
	}
}
