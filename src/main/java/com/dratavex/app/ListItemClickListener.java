package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final TouSuDetailActivity activity;
	final ArrayList items;
	
	ListItemClickListener(TouSuDetailActivity touSuDetailActivity, ArrayList arraylist)
    {
        activity = touSuDetailActivity;
        items = arraylist;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Opens the photo viewer with the tapped position and the list given at construction.
        activity.openPhotoViewer(i, items);
    }
}
