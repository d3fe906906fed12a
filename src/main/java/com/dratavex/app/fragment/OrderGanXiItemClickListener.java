/*
 * Holds the DingDanGanXiFragment it serves as the row click listener for; its onItemClick body is
 * empty.
 */
package com.dratavex.app.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item单击事件监听器
 */
class OrderGanXiItemClickListener implements AdapterView.OnItemClickListener {
	final DingDanGanXiFragment fragment;

	OrderGanXiItemClickListener(DingDanGanXiFragment dingDanGanXiFragment) {
		this.fragment=dingDanGanXiFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
