/*
 * Forwards a tap on the empty-list placeholder to the adapter's EmptyClickListener.
 */
package com.dratavex.adapter;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener{
final ReviewAdapter2 adapter;

EmptyViewClickListener(ReviewAdapter2 adapter){
	this.adapter=adapter;
}

@Override
public void onClick(View v) {
	adapter.emptyClickListener.onEmptyClick();
}
}
