/*
 * Adds getView, which passes row and id straight to ViewCache.findViewCached and returns its
 * result typed as the caller's view class.
 */
package com.dratavex.widget;

import android.view.View;

/**
 * The row view cache (ViewCache) under the holder name some list adapters use.
 */
public class SparseViewHolder extends ViewCache {

	public static <T extends View> T getView(View row, int id) {
		return findViewCached(row, id);
	}
}
