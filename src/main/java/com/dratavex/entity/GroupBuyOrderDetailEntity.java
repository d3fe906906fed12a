/*
 * Read-only detail of pid, shop name, score, prices, dates, picture and avgscore, all held as
 * strings.
 */
package com.dratavex.entity;

public class GroupBuyOrderDetailEntity {
	private String pid;
	private String shopname;
	private String buy_score;
	/**
	 * price and old_price are both text, so showing their difference requires the caller to parse
	 * both and handle null.
	 */
	private String price;
	private String name;
	private String old_price;
	private String createdate;
	private String m_picurl;
	private String validdate;
	private String avgscore;

	public String getPid() {
		return pid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getBuy_score() {
		return buy_score;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getOld_price() {
		return old_price;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getM_picurl() {
		return m_picurl;
	}

	public String getValiddate() {
		return validdate;
	}

	public String getAvgscore() {
		return avgscore;
	}
}
