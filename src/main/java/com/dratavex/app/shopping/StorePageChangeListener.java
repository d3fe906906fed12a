/*
 * When a topic page is selected, it records that page as currentFragment and currentTopicIndex and
 * points the scrollable layout's helper at that fragment. It then asks the fragment to ensure its
 * data is loaded. Every entry of topicFragments must be both a topic fragment and a
 * ScrollableContainer, or the casts throw.
 */
package com.dratavex.app.shopping;

import android.support.v4.view.ViewPager;

import com.dratavex.app.shopping.fragment.TescoStoreTopicFragment;
import com.dratavex.widget.scrollableLayout.ScrollableHelper;

class StorePageChangeListener implements ViewPager.OnPageChangeListener {

	final TescoStoreActivity activity;

	StorePageChangeListener(TescoStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentFragment = (TescoStoreTopicFragment) activity.topicFragments.get(position);
		activity.currentTopicIndex = position;
		activity.mScrollable.getHelper().setScrollableView((ScrollableHelper.ScrollableContainer) activity.topicFragments.get(position));
		// While hasLoaded is false, the new page is scrolled back to its top; StoreScrollListener
		// sets hasLoaded to true only when currentY reaches maxY.
		if (!activity.hasLoaded) {
			((TescoStoreTopicFragment) activity.topicFragments.get(position)).scrollToPosition(0);
		}

		activity.currentFragment.ensureLoaded();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
