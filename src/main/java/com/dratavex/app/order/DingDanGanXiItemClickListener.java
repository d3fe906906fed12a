/*
 * Item click listener for the DingDanGanXiActivity list; onItemClick has an empty body, so
 * clicking a row changes nothing.
 */
package com.dratavex.app.order;

import android.view.View;
import android.widget.AdapterView;

class DingDanGanXiItemClickListener implements AdapterView.OnItemClickListener {

	private final DingDanGanXiActivity activity;

	DingDanGanXiItemClickListener(DingDanGanXiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
