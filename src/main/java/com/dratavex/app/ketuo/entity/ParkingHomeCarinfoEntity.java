/*
 * Read-only car record of eleven strings, with every amount, time and flag kept as text. Callers
 * must parse these values, and any field never filled stays null.
 */
package com.dratavex.app.ketuo.entity;

/**
 * Parking state of one car: its month card (cardId, ruleId, validForm, validTo, days left), or
 * its stay as a temporary car (entryTime, payable in cents, payTime, paytime as a timestamp,
 * seconds left after paying, leave "1" once it has left).
 */
public class ParkingHomeCarinfoEntity {
	private String cardId;
	private String ruleId;
	private String validForm;
	private String validTo;
	private String day;
	private String entryTime;
	private String payable;
	/**
	 * payTime and paytime differ only in letter case; JSON names are case-sensitive, so each maps
	 * to its own key.
	 */
	private String payTime;
	private String paytime;
	private String second;
	private String leave;

	public String getCardId() {
		return cardId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public String getValidForm() {
		return validForm;
	}

	public String getValidTo() {
		return validTo;
	}

	public String getDay() {
		return day;
	}

	public String getEntryTime() {
		return entryTime;
	}

	public String getPayable() {
		return payable;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getSecond() {
		return second;
	}

	public String getLeave() {
		return leave;
	}
}
