/*
 * Redraws every visible cell when a grid item is clicked, so getView re-applies each PhotoItem's
 * selected state to its marker and background.
 */
package com.dratavex.widget.picture;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;

    GridItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.adapter.notifyDataSetChanged();
    }

}
