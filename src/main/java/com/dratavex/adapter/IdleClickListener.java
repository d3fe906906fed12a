/*
 * Click listener bound to an ItemListAdapter whose onClick does nothing.
 */
package com.dratavex.adapter;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

	final ItemListAdapter adapter;
	
	IdleClickListener(ItemListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	}
}
