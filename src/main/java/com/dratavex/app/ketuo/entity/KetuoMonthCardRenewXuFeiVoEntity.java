/*
 * Read-only pair of strings; validTo is not parsed as a date here.
 */
package com.dratavex.app.ketuo.entity;

/**
 * Month card to renew: its card id and the date it is valid to.
 */
public class KetuoMonthCardRenewXuFeiVoEntity {
	private String cardId;
	private String validTo;

	public String getCardId() {
		return cardId;
	}

	public String getValidTo() {
		return validTo;
	}
}
