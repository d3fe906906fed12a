/*
 * Handles the minus button of one commodity row. It lowers the row's count both in the shown text
 * and in the adapter's string counts list. It then broadcasts the new count with the row position,
 * so listeners can update totals.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.mine.CommdityListActivity.CommodityAdapter;
import com.dratavex.app.mine.CommdityListActivity.CommodityAdapter.ItemHolder;

class CommodityDecreaseClickListener implements View.OnClickListener {
	final CommodityAdapter adapter;
	final ItemHolder holder;
	final int position;

	CommodityDecreaseClickListener(CommodityAdapter commodityAdapter,
                                   ItemHolder holder, int position) {
		this.adapter = commodityAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The shown text, not the list, guards the floor of zero. A row already at "0" is
		// rewritten to "0" in both places and sends no broadcast.
		if (!holder.countView.getText().toString().equals("0")) {
			int count = Integer.parseInt(adapter.counts.get(position)) - 1;
			holder.countView.setText("" + count);
			adapter.counts.set(position, "" + count);
			Intent intent = new Intent("commdity");
			intent.putExtra("count", "" + count);
			intent.putExtra("type", "jian");
			intent.putExtra("group", "" + position);
			adapter.activity.sendBroadcast(intent);
		} else {
			holder.countView.setText("0");
			adapter.counts.set(position, "0");
		}
	}
}
