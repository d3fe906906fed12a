/*
 * Caches child lookups in a SparseArray stored as the parent's tag, so repeated calls for one id
 * search the hierarchy once. The parent's tag must be null or that array, or the cast throws.
 */
package com.dratavex.widget;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

	@SuppressWarnings("unchecked")
	public static <V extends View> V findViewCached(View parentView, int viewId) {

		SparseArray<View> viewCache = (SparseArray<View>) parentView.getTag();
		if (viewCache == null) {
			viewCache = new SparseArray<View>();
			parentView.setTag(viewCache);
		}

		View childView = viewCache.get(viewId);
		if (childView == null) {
			childView = parentView.findViewById(viewId);
			// A null result is stored too, and the lookup retries on every call while it stays
			// null.
			viewCache.put(viewId, childView);
		}

		return (V) childView;
	}
}
