/*
 * Holds the reply to a renewal order. data is a nested OrderData whose number and money are both
 * text, and it is null unless filled. OrderData is static, so it holds no reference to the reply
 * around it and can be built on its own.
 */
package com.dratavex.app.mycar.entity;

/**
 * Reply to submitting a month-card renewal order: data holds the order number and the sum to pay.
 */
public class MyCarSubmitOrderEntity {
	private String status;
	private String msg;
	private OrderData data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public OrderData getData() {
		return data;
	}

	/** The order made on the server. */
	public static class OrderData {
		private String number;
		private String money;

		public String getNumber() {
			return number;
		}

		public String getMoney() {
			return money;
		}
	}
}
