/*
 * Handles the plus button of one commodity row, mirroring the minus handler. It raises the count
 * stored as a string in the adapter's list, shows it and broadcasts it.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.mine.CommdityListActivity.CommodityAdapter;
import com.dratavex.app.mine.CommdityListActivity.CommodityAdapter.ItemHolder;

class CommodityIncreaseClickListener implements View.OnClickListener {
	final CommodityAdapter adapter;
	final int position;
	final ItemHolder holder;

	CommodityIncreaseClickListener(CommodityAdapter commodityAdapter,
                                   int position, ItemHolder holder) {
		this.adapter = commodityAdapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// No upper limit is checked. A count of 4 becomes 5 and is sent under the "commdity"
		// action with type "jia" and the row position as group.
		int count = Integer.parseInt(adapter.counts.get(position)) + 1;
		holder.countView.setText("" + count);
		adapter.counts.set(position, "" + count);
		Intent intent = new Intent("commdity");
		intent.putExtra("count", "" + count);
		intent.putExtra("type", "jia");
		intent.putExtra("group", "" + position);
		adapter.activity.sendBroadcast(intent);
	}
}
