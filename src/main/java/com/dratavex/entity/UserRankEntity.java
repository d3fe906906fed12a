/*
 * Read-only ranking row of nickname, score, guanjialevel and rank, all strings, so sorting by rank
 * or score needs parsing first.
 */
package com.dratavex.entity;

public class UserRankEntity {
	private String nickname;
	private String score;
	private String guanjialevel;
	private String rank;

	public String getNickname() {
		return nickname;
	}

	public String getScore() {
		return score;
	}

	public String getGuanjialevel() {
		return guanjialevel;
	}

	public String getRank() {
		return rank;
	}
}
