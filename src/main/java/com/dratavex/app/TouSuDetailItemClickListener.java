package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class TouSuDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final TouSuDetailActivity activity;
	
	TouSuDetailItemClickListener(TouSuDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        System.out.println((new StringBuilder("position -->")).append(i).toString());
        // Position 0 is ignored, so pageCount keeps the last nonzero tap, which the delete handler
        // uses as index pageCount - 1.
        if(i != 0)
            activity.pageCount = i;
    }
}
