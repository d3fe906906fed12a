/*
 * Item click listener for the DingDanFuWuActivity list; onItemClick has an empty body, so clicking
 * an order row changes nothing.
 */
package com.dratavex.app.order;

import android.view.View;
import android.widget.AdapterView;

class DingDanFuWuItemClickListener implements AdapterView.OnItemClickListener {

	private final DingDanFuWuActivity activity;
	
	DingDanFuWuItemClickListener(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
