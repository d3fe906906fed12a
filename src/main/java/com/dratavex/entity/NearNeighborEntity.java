/*
 * Holds one entry of seven read-only Strings, including a distance.
 */
package com.dratavex.entity;

public class NearNeighborEntity {
	private String nickname;
	private String snsid;
	private String rank;
	private String guanjialevel;
	private String m_comface;
	private String is_yezhu;
	/**
	 * distance is text, so sorting entries by it compares characters unless it is parsed first;
	 * for example "12" comes before "3".
	 */
	private String distance;

	public String getNickname() {
		return nickname;
	}

	public String getSnsid() {
		return snsid;
	}

	public String getRank() {
		return rank;
	}

	public String getGuanjialevel() {
		return guanjialevel;
	}

	public String getM_comface() {
		return m_comface;
	}

	public String getIs_yezhu() {
		return is_yezhu;
	}

	public String getDistance() {
		return distance;
	}
}
