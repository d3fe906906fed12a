/*
 * Opens CitizenWindowActivity for the tapped window type, with its name as "title" and its id as
 * "typeid".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.CitizenWindowTypeEntity;

class CitizenWindowListItemClickListener implements AdapterView.OnItemClickListener {
    final CitizenWindowListActivity activity;

    CitizenWindowListItemClickListener(CitizenWindowListActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions are shifted by one against types. With 2 types, positions 1 and 2 open indices
        // 0 and 1, while positions 0 and 3 are ignored.
        if (!(position - 1 < 0) && !(position - 1 >= activity.types.size())) {
            if (activity.types.size() + 1 != position) {
                CitizenWindowTypeEntity entity = activity.types.get(position - 1);
                Intent intent = new Intent(activity, CitizenWindowActivity.class);
                intent.putExtra("title", entity.getName());
                intent.putExtra("typeid", entity.getId());
                activity.startActivity(intent);
            }
        }
    }

}
