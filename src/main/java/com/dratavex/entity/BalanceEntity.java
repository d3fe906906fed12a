/*
 * Read-only holder of one balance string; no method here assigns it.
 */
package com.dratavex.entity;

public class BalanceEntity {
	private String balance;

	public String getBalance() {
		return balance;
	}
}
