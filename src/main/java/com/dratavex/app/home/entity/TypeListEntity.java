/*
 * Read-only record of four strings. min_price and max_price stay text, and nothing here parses
 * them or checks that one is not above the other.
 */
package com.dratavex.app.home.entity;

/**
 * One repair type with its price range.
 */
public class TypeListEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String min_price;
	private String max_price;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMin_price() {
		return min_price;
	}

	public String getMax_price() {
		return max_price;
	}
}
