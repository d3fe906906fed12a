/*
 * Item click handler for the repair type list. The tapped row's type id becomes repairItemId,
 * which SubmitRepairClickListener requires for type "1" repairs, and the adapter redraws to mark
 * the selection.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

class RepairTypeItemClickListener implements AdapterView.OnItemClickListener {
    final WuyeComplainActivity activity;

    RepairTypeItemClickListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes typeList directly, so the adapter must show typeList in the same
        // order.
        activity.repairItemId = activity.typeList.get(position).getType_id();

        activity.typeAdapter.setSelectedPosition(position);
        activity.typeAdapter.notifyDataSetChanged();
    }
}
