/*
 * Wraps one existing Cart view as a single-row list; the row is that same view every time, never
 * inflated or recycled.
 */
package com.dratavex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratavex.widget.Cart;

/**
 * Puts the whole cart view into a list as its one row, so the cart scrolls and refreshes with the
 * pull-to-refresh list around it.
 */
public class ShoppingCartAdapter extends BaseAdapter {
	private Cart cart;

	public ShoppingCartAdapter(Cart cart) {
		this.cart = cart;
	}

	@Override
	public int getCount() {
		// Without a cart the list is empty, so getView is never asked for a row.
		return cart == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return cart;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return cart;
	}
}
