/*
 * Keeps the tab cursor of BillPaymentzActivity in step with its ViewPager through the activity's
 * static selectedPage, lastSelectedPage and scrollState fields. A state change records the cursor
 * base and the current page, each scroll frame moves the cursor by its pixel offset, and a
 * selected page updates the tab highlight.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;

/**
 * ViewPage滑动事件监听
 * 
 */
class BillPaymentzPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final BillPaymentzActivity activity;

	BillPaymentzPageChangeListener(BillPaymentzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		BillPaymentzActivity.selectedPage = position;
		activity.updateTabSelection(position);
	}

	 @SuppressLint("NewApi")
	 @Override
	 	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	 			// A zero offset means the pager rests on a page, so the cursor does not move.
	 			if (positionOffsetPixels != 0) {
	 				// 1: 拖动中, 2: 自动滑向目标页
	 				if (BillPaymentzActivity.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
	 					if (BillPaymentzActivity.selectedPage == position) {
	 						activity.moveCursor(true, positionOffsetPixels);
	 					} else {
	 						activity.moveCursor(false, positionOffsetPixels);
	 					}
	 	
	 				} else if (BillPaymentzActivity.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
	 					// While settling, the page saved at the last state change is compared
	 					// instead of the newly selected one.
	 					if (BillPaymentzActivity.lastSelectedPage == position) {
	 						activity.moveCursor(true, positionOffsetPixels);
	 					} else {
	 						activity.moveCursor(false, positionOffsetPixels);
	 					}
	 				}
	 	
	 			}
	 		}
	 }
	 
	@Override
	 public void onPageScrollStateChanged(int state) {
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			 // For example, page 1 with a 540-pixel half width gives a base of 540.
			 activity.cursorBaseX = BillPaymentzActivity.selectedPage * activity.screenHalfWidth;
			 BillPaymentzActivity.scrollState = state;
			 BillPaymentzActivity.lastSelectedPage = BillPaymentzActivity.selectedPage;
		 }
	 }
}
