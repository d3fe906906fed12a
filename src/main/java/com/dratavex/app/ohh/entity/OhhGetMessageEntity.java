/*
 * Holds the gateway reply: a status string and a nested Gateway object whose sid and password are
 * reached through getList().
 */
package com.dratavex.app.ohh.entity;

/**
 * Reply to asking for the member's OHH gateway: list holds its serial number (sid) and password.
 */
public class OhhGetMessageEntity {
	private String status;
	private Gateway list;

	public String getStatus() {
		return status;
	}

	public Gateway getList() {
		return list;
	}

	/** The gateway bound to the member. */
	public static class Gateway {
		private String sid;
		private String password;

		public String getSid() {
			return sid;
		}

		public String getPassword() {
			return password;
		}
	}
}
