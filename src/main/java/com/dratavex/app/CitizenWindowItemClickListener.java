/*
 * Opens CitizenWindowInfoActivity for the tapped row, passing the matching entry of activity.items
 * as the "entity" extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CitizenWindowItemClickListener implements AdapterView.OnItemClickListener {
    final CitizenWindowActivity activity;

    CitizenWindowItemClickListener(CitizenWindowActivity activity) {
        this.activity = activity;

    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // Rows are offset by one: with 5 items, positions 1 to 5 map to indices 0 to 4, and every
        // other position is ignored.
        if (!(position - 1 < 0) && !(position - 1 >= activity.items.size())) {
            if (activity.items.size() + 1 != position) {
                Intent intent = new Intent();
                intent.setClass(activity, CitizenWindowInfoActivity.class);
                // The cast requires the item to be Serializable. Otherwise it throws
                // ClassCastException.
                intent.putExtra("entity", (Serializable) activity.items.get(position - 1));
                activity.startActivity(intent);
            }
        }
    }

}
