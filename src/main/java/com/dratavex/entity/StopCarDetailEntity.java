/*
 * Response built from a JSON string by getInstance through JsonUtils.fromJson. It extends
 * MessageResponseEntity with a StopCarData body, a list of paytype strings and a message, all
 * read-only after parsing.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class StopCarDetailEntity extends MessageResponseEntity {
	private StopCarData data;
	private ArrayList<String> paytype;
	/**
	 * Declared in this class; if MessageResponseEntity also has a message field, this one hides it
	 * rather than sharing it.
	 */
	private String message;

	public static StopCarDetailEntity getInstance(String json) {
		return JsonUtils.fromJson(json, StopCarDetailEntity.class);
	}

	public StopCarData getData() {
		return data;
	}

	public ArrayList<String> getPaytype() {
		return paytype;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Static, so it can be created without a StopCarDetailEntity instance; all seven values stay
	 * strings, including money and balance, and need parsing before any arithmetic.
	 */
	public static class StopCarData {
		private String autopay;
		private String balance;
		private String money;
		private String number;
		private String expir;
		private String paytime;
		private String stime;

		public String getAutopay() {
			return autopay;
		}

		public String getBalance() {
			return balance;
		}

		public String getMoney() {
			return money;
		}

		public String getNumber() {
			return number;
		}

		public String getExpir() {
			return expir;
		}

		public String getPaytime() {
			return paytime;
		}

		public String getStime() {
			return stime;
		}
	}
}
