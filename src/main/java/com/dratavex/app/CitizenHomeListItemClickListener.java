/*
 * Opens CitizenHomeActivity for the tapped category row, with the entity's name as "title" and its
 * id as "cateid".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.CitizenHomeListEntity;

class CitizenHomeListItemClickListener implements AdapterView.OnItemClickListener {
    final CitizenHomeListActivity activity;

    CitizenHomeListItemClickListener(CitizenHomeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions are offset by one against entities, so position 1 maps to index 0. With 3
        // entities, positions 1 to 3 open an item, while positions 0 and 4 do nothing.
        if (!(position - 1 < 0)
                && !(position - 1 >= activity.entities.size())) {
            if (activity.entities.size() + 1 != position) {
                CitizenHomeListEntity entity = activity.entities
                        .get(position - 1);
                Intent intent = new Intent(activity, CitizenHomeActivity.class);
                intent.putExtra("title", entity.getName());
                intent.putExtra("cateid", entity.getId());
                activity.startActivity(intent);
            }
        }

    }

}
