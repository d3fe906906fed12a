/*
 * Holds the parsed shopping-cart reply. It adds to the shared info fields a list of stores, each
 * with its goods, and the user's score as text.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;

/**
 * 购物车的回复: the stores with their goods ("data") and the user's score.
 */
public class ShoppingCartStoreResponseEntity extends InfoResponseEntity {
	private ArrayList<ShoppingCartStoreEntity> data;
	/**
	 * The score is kept as a string, so callers must parse it before doing any arithmetic.
	 */
	private String user_score;

	public ArrayList<ShoppingCartStoreEntity> getData() {
		return data;
	}

	public String getUser_score() {
		return user_score;
	}
}
