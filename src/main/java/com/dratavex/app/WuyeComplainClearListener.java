/*
 * Cancels a complaint draft. It clears the text field and the static SelectedImages path and
 * bitmap lists, refreshes the grid adapter and finishes WuyeComplainActivity. Because those lists
 * are static, any other code reading them also sees them emptied.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.utils.SelectedImages;

/**
 * WuyeComplainActivity的私有类
 *
 */
class WuyeComplainClearListener implements View.OnClickListener {
	final WuyeComplainActivity activity;

	WuyeComplainClearListener(WuyeComplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.contentEdit.setText("");
		SelectedImages.paths.clear();
		SelectedImages.bitmaps.clear();
		activity.gridAdapter.notifyDataSetChanged();
		activity.finish();
	}
}
