/*
 * Forwards a tapped row's position, together with the list given at construction, to
 * TouSuDetailActivity.openPhotoViewer. The list is stored as passed, so later changes to it are
 * what the viewer receives.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final TouSuDetailActivity activity;
	final ArrayList items;
	
	ListItemClickListener(TouSuDetailActivity touSuDetailActivity, ArrayList list)
    {
        activity = touSuDetailActivity;
        items = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.openPhotoViewer(position, items);
    }
}
