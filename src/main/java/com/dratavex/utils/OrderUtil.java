/*
 * Turns order codes from the server into Chinese display text: a payment-type label, an order
 * status derived from several flags, and a confirmation prompt per action. The cancel-status table
 * is built into a shared static map the first time it is needed.
 */
package com.dratavex.utils;

import java.util.HashMap;

public class OrderUtil {

	/**
	 * Stays null until an order with a cancel flag other than "0" is first evaluated.
	 */
	private static HashMap<String, String> orderStates;
	
	public static String getPayTypeStr(String s) {
		String pay = "";
		// Codes 1 and 2 give the same label. Anything outside 1 to 8, including null, gives the
		// empty string.
		if ("1".equals(s)) {
			pay = "支付宝支付";
		} else if ("2".equals(s)) {
			pay = "支付宝支付";
		} else if ("3".equals(s)) {
			pay = "现金支付";
		} else if ("4".equals(s)) {
			pay = "微信支付";
		} else if ("5".equals(s)) {
			pay = "银联支付";
		} else if ("6".equals(s)) {
			pay = "余额支付";
		} else if ("7".equals(s)) {
			pay = "代金券支付";
		} else if ("8".equals(s)) {
			pay = "代金券+余额";
		}
		return pay;
	}
	
	private static HashMap<String, String> initOrderState() {
		orderStates = new HashMap<String, String>();
		orderStates.put("0", "正常");
		orderStates.put("1", "已取消");
		orderStates.put("2", "已退款");
		orderStates.put("3", "退款中");
		orderStates.put("4", "取消审核中");
		orderStates.put("5", "已换货");
		orderStates.put("10", "换货审核中");
		orderStates.put("11", "换货中");
		orderStates.put("19", "不同意换货");
		orderStates.put("20", "退货审核中");
		orderStates.put("21", "已发货");
		orderStates.put("29", "不同意退货");
		return orderStates;
	}
	
	public static String getOrderState(String is_cancel, String is_pay, String is_send, String is_confirm_goods, String pay_type) {
		String orderState = "";
		// A cancel flag other than "0" overrides every payment flag. A code absent from the table,
		// such as "6", makes get return null.
		if (!"0".equals(is_cancel)) {
			if (orderStates == null) {
				initOrderState();
			}
			orderState = orderStates.get(is_cancel);
		} else if ("1".equals(is_pay)) {
			if ("1".equals(is_send)) {
				if ("1".equals(is_confirm_goods)) {
					orderState = "已完成";
				} else {
					orderState = "已发货";
				}
			} else {
				orderState = "待发货";
			}
		} else {
			// For pay type 3 the unpaid flag is ignored and the shipping flags decide. Every other
			// unpaid type shows awaiting payment.
			if ("3".equals(pay_type)) { // 现金支付
				if ("1".equals(is_send)) {
					if ("1".equals(is_confirm_goods)) {
						orderState = "已完成";
					} else {
						orderState = "已发货";
					}
				} else {
					orderState = "待发货";
				}
			} else {
				orderState = "待付款";
			}
		}
		return orderState;
	}
	
	public enum OrderHandle {
		PAY, RETURN, CHANGE, CANCEL, DELETE, CONFIRM
	}

	public static String getOrderHandleMessage(OrderHandle orderHandle) {
		String message = "";
		// PAY has no case, so it yields the empty string.
		switch (orderHandle) {
			case CANCEL:
				message = "确定要取消订单吗";
				break;
			case DELETE:
				message = "确定要删除订单吗？";
				break;
			case RETURN:
				message = "确定要退货吗？";
				break;
			case CHANGE:
				message = "确定要换货吗？";
				break;
			case CONFIRM:
				message = "确认要收货吗？";
				break;
		}
		return message;
	}
}
