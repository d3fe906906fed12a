/*
 * Read-only holder of a single card string, returned unchanged.
 */
package com.dratavex.app.ketuo.entity;

/**
 * One of the member's cars: its plate number (card).
 */
public class KetuoMineEntity {
	private String card;

	public String getCard() {
		return card;
	}
}
