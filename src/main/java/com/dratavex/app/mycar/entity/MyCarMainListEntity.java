/*
 * Mixes int and text fields: expir_status, is_card_info, month and day are ints ready for
 * comparison, while card, type, expir, stime, nowtime and money are text. Which fields matter
 * depends on type, and every field has only a getter.
 */
package com.dratavex.app.mycar.entity;

/**
 * One car in the parking list. type "0" is a month card, "1" a temporary car; a month card
 * has its expiry (expir, expir_status, months and days left), a temporary car its entry time
 * (stime), the server's time (nowtime, both in seconds) and the money due.
 */
public class MyCarMainListEntity {
	private String card;
	private String cardtype;
	private String type;
	private String expir;
	private int expir_status;
	private int is_card_info;
	private int month;
	private int day;
	private String stime;
	/**
	 * Both times are text, so they must be parsed before subtracting: with stime "1000" and
	 * nowtime "4600", the car has been in for 3600 seconds, one hour.
	 */
	private String nowtime;
	private String money;

	public String getCard() {
		return card;
	}

	public String getCardtype() {
		return cardtype;
	}

	public String getType() {
		return type;
	}

	public String getExpir() {
		return expir;
	}

	public int getExpir_status() {
		return expir_status;
	}

	public int getIs_card_info() {
		return is_card_info;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public String getStime() {
		return stime;
	}

	public String getNowtime() {
		return nowtime;
	}

	public String getMoney() {
		return money;
	}
}
