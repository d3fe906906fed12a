/*
 * Holds the DingDanQingXiFragment it serves as the row click listener for; its onItemClick body is
 * empty.
 */
package com.dratavex.app.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item单击事件监听器
 */
class OrderQingXiItemClickListener implements AdapterView.OnItemClickListener {
	final DingDanQingXiFragment fragment;

	OrderQingXiItemClickListener(DingDanQingXiFragment dingDanQingXiFragment) {
		this.fragment=dingDanQingXiFragment;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
