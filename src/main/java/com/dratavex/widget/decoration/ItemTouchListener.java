/*
 * Callback through which RecyclerItemTouchListener reports a tap on a drawn section header.
 */
package com.dratavex.widget.decoration;

import android.view.View;

/**
 * A tap on a section header: the header view, its id and the point within the header.
 */
public interface ItemTouchListener {
	void onItemTouch(View view, long itemId, float x, float y);
}
