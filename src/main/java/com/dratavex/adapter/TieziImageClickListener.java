/*
 * Opens the photo viewer from a thumbnail in a general post row; getView passes the grid's own URL
 * list here, so the clicked position is also the viewer's starting index.
 */
package com.dratavex.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class TieziImageClickListener implements AdapterView.OnItemClickListener {
    final TieziListAdapter adapter;
    final ArrayList imageUrls;

    TieziImageClickListener(TieziListAdapter adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openPhotoViewer(position, imageUrls);
    }
}
