/*
 * Long-press handler for the repair list that opens the activity's delete dialog for the pressed
 * record.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class SuggestionLongClickListener implements AdapterView.OnItemLongClickListener {
    final OnlineRepairsListActivity activity;

    SuggestionLongClickListener(OnlineRepairsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
            long id) {
        // The list view position runs one ahead of repairsList, so position 3 maps to index 2.
        // Returning true consumes the long press.
        activity.showDeleteDialog(pos - 1, "" + activity.repairsList.get(pos - 1).getId());
        return true;
    }
}
