/*
 * Dialog button handler that deletes its stored commodity only when the pressed button index is
 * exactly 2; any other value does nothing here.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

import com.dratavex.entity.SaveCommodityData;

class SaveCommodityDeleteClickListener implements DialogInterface.OnClickListener {
	final SaveCommodityFragment fragment;
	private final SaveCommodityData data;

	SaveCommodityDeleteClickListener(SaveCommodityFragment fragment, SaveCommodityData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 2) {
			fragment.deleteCommodity(data);
		}
	}
}
