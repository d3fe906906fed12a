/*
 * Records the tapped row position in TouSuDetailActivity.pageCount, which the delete reply in
 * TouSuDetailHandlerCallback uses to pick the row to remove.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class TouSuDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final TouSuDetailActivity activity;
	
	TouSuDetailItemClickListener(TouSuDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        System.out.println((new StringBuilder("position -->")).append(position).toString());
        // A tap on position 0 leaves pageCount as it was, so a later delete still targets the row
        // tapped before.
        if(position != 0)
            activity.pageCount = position;
    }
}
