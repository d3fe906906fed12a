/*
 * Vertical LinearLayout that keeps the given list of shopping orders in a field; the constructor
 * adds no child views.
 */
package com.dratavex.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.dratavex.entity.ShoppingOrderEntity;

import java.util.List;

public class OrderListLayout extends LinearLayout {

	private List<ShoppingOrderEntity> orders;

	public OrderListLayout(Context context,List<ShoppingOrderEntity> orders) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.orders=orders;
	}



}
