/*
 * ConvenientBanner calls onBannerClick with the tapped page's tag, which is the position set by
 * CBViewPagerAdapter.
 */
package com.dratavex.widget.convenientbanner.listener;

/**
 * A tap on a banner page, with the page's position in the data list. Implementers override one
 * of the two names; each falls back to the other.
 */
public interface BannerClickListener {

	default void onBannerClick(int position) {
		onBannerItemClick(position);
	}

	default void onBannerItemClick(int position) {
		onBannerClick(position);
	}
}
