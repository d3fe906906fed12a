/*
 * CBViewPagerAdapter calls newHolder for every page it builds and casts the result to ImageHolder.
 */
package com.dratavex.widget.convenientbanner.holder;

import android.content.Context;

/**
 * Makes the page holder (an ImageHolder) for each page of a ConvenientBanner. Implementers
 * override one of the two names; each falls back to the other.
 */
public interface HolderCreator {

	default Object newHolder(Context context) {
		return create(context);
	}

	default Object create(Context context) {
		return newHolder(context);
	}
}
