/*
 * Tracks whether the store's top area is fully scrolled away. When currentY equals maxY, hasLoaded
 * becomes true; otherwise it becomes false and rlTop and rlShowPage are hidden.
 */
package com.dratavex.app.shopping;

import android.view.View;

import com.dratavex.widget.scrollableLayout.ScrollableLayout;

class StoreScrollListener implements ScrollableLayout.ScrollChangeListener {

	final TescoStoreActivity activity;

	StoreScrollListener(TescoStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int currentY, int maxY) {
		if (currentY == maxY) { // 顶部区域已隐藏
			activity.hasLoaded = true;
		} else {
			activity.hasLoaded = false;
			activity.rlTop.setVisibility(View.GONE);
			activity.rlShowPage.setVisibility(View.GONE);
		}
	}
}
