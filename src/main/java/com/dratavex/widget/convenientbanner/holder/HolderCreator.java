package com.dratavex.widget.convenientbanner.holder;

import android.content.Context;

/**
 * Makes the page holder (an ImageHolder) for each page of a ConvenientBanner.
 */
public interface HolderCreator {
	Object newHolder(Context context);
}
