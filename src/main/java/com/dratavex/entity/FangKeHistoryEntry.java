/*
 * Parses a JSON reply into the MessageResponseEntity fields plus a list of history rows, each
 * holding address, offtime, num and code strings.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class FangKeHistoryEntry extends MessageResponseEntity {
	/**
	 * No initializer, so the list stays null unless the parsed text supplies data.
	 */
	private ArrayList<FangKeHistoryData> data;

	/**
	 * Delegates to JsonUtils.fromJson, so the result for malformed or empty text is whatever that
	 * method returns.
	 */
	public static FangKeHistoryEntry getInstance(String json) {
		return JsonUtils.fromJson(json, FangKeHistoryEntry.class);
	}

	public ArrayList<FangKeHistoryData> getData() {
		return data;
	}

	/**
	 * Static so it can be created without an enclosing instance, which reflection-based parsers
	 * need.
	 */
	public static class FangKeHistoryData {
		private String address;
		private String offtime;
		private String num;
		private String code;

		public String getAddress() {
			return address;
		}

		public String getOfftime() {
			return offtime;
		}

		public String getNum() {
			return num;
		}

		public String getCode() {
			return code;
		}
	}
}
